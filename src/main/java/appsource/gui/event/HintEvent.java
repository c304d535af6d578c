package appsource.gui.event;

import java.awt.AWTEvent;

//======================================================================
/** A HintEvent Class
 * Sends String messages used by visual classes to the AppFrame to
 * show a hint.  The source is a component and the message becomes the
 * payload of the event.
 */
public class HintEvent
  extends AWTEvent
{

//== Public Constants
  /** Showing a Hint at a Component where the mouse is located */
  public static final int HINT_HINT      = 10001;

  /** Showing a Hint or a Status */
  public static final int HINT_STATUS    = 10002;

  public static final int HINT_FIRST     = HINT_HINT;
  public static final int HINT_LAST      = HINT_STATUS;

  /** Creates a new HintEvent object
   * @param Object An object that is has some relation to the message you'd send here (like mouse location)
   * @param int Used by the listener to control what type of hint or info is interested or required.
   *        See index.html of the java doc to see the different kinds of IDs (some of these are defined in  appsource.app.AppResource)
   * @param String The message - could be a string resource ID or a non-localization string
   */
  public HintEvent(Object source, int id, String message)
  {
    super(source, id);
    this.message = message;
  }

  public String getMessage()
  {
    return message;
  }

  /** Tells what type of event this is.  It will try to figure out the type of id
   * @return String The String will show the message and the type of hint this event is.  For debugging purposes
   */
  public String paramString()
  {
    String typeStr;
    switch(id) {
      case HINT_HINT:
        typeStr = "HINT MESSAGE";
        break;
      case HINT_STATUS:
        typeStr = "STATUS MESSAGE";
        break;
      default:
        typeStr = "unknown type";
    }
    return typeStr + ",message=" + message;
  }

  String message; // but really, it would be an ID

}
