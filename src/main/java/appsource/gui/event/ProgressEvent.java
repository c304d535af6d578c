package appsource.gui.event;

import java.awt.AWTEvent;

//======================================================================
/** A ProgressEvent Class
 * This class generates an event when there's progress to report.
 */
public class ProgressEvent
  extends AWTEvent
{

//== Public Constants
  /** This is a generic "progress value" type of message
   *
   */
  public static final int PROG_VALUE  = 10010;

  public static final int PROG_FIRST     = PROG_VALUE;
  public static final int PROG_LAST      = PROG_VALUE;

  /** Creates a new ProgressEvent object
   * @param source An object that is has some relation to the message you'd send here (like mouse location)
   * @param int Used by the listener to control what type of hint or info is interested or required.
   *        See index.html of the java doc to see the different kinds of IDs (some of these are defined in  appsource.app.AppResource)
   * @param double between 0 and 1 value where 1 means completed
   */
  public ProgressEvent(Object source, int id, double d)
  {
    super(source, id);
    percent = d;
  }

  /** Get the progress percentage associated with this event
   * @return double the progress value
   */
  public double getPercent()
  {
    return percent;
  }

  /** Tells what type of event this is.
   * @return String The String will show the progress value of this event.  For debugging purposes
   */
  public String paramString()
  {
    return "Progress value="+percent;
  }

  double percent;
}
