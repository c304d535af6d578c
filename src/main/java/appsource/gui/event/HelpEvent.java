package appsource.gui.event;

import java.util.EventObject;

//======================================================================
/** A HelpEvent Class
 * This event is gennerated when a Help- button, menu item or hyper link
 * is clicked.  The URL and anchor becomes the payload of the event.
 */
public class HelpEvent
    extends EventObject
{
//== Public Constants
  /** Requesting help associated with a RELATIVE url and possible anchor */
  public static final int HELP_RELATIVE_URL       = 10101;

  public static final int HELP_FIRST            = HELP_RELATIVE_URL;
  public static final int HELP_LAST             = HELP_RELATIVE_URL;

//== Constructor
// Constructor taking a URL and and anchor
  public HelpEvent(Object src, int id, String url, String anchor)
  {
    super(src);
    this.src    = src;
      this.id     = id;
      this.url    = new String(url);

      if (anchor!=null)
      {
          this.anchor = anchor.equals("")?null:anchor;
      } // end of if ()
      else
      {
          this.anchor = null;
      } // end of else
  }

  /** Get the ID */
  public int getID()
  {
      return id;
  }

  /** Get the URL */
  public String getURL()
  {
      return url;
  }

  /** Get the anchors */
  public String getAnchor()
  {
      return anchor;
  }

  /** Get the source object
   * @return Object The source that generated the Help event
   */
  public Object getSource()
  {
    return src;
  }//

//== Protected Data
  protected int id;
  protected String url;
  protected String anchor;
  protected Object src;
}
