package appsource.gui.event;

import java.awt.AWTEvent;
import java.util.Date;

//======================================================================
/** An IntervalEvent Class
 * This class generates an event on a regular basis.
 * The payload is a Date object.
 */
public class IntervalEvent
  extends AWTEvent
{

//== Public Constants
  /** This is a generic "timer expired" type of message
   *
   */
  public static final int TIMER_EXPIRED  = 10001;
  public static final int HINT_FIRST     = TIMER_EXPIRED;
  public static final int HINT_LAST      = TIMER_EXPIRED;

  /** Creates a new IntervalEvent object
   * @param Object An object that is has some relation to the message you'd send here (like mouse location)
   * @param int Used by the listener to control what type of hint or info is interested or required.
   *        See index.html of the java doc to see the different kinds of IDs (some of these are defined in  appsource.app.AppResource)
   * @param Date The date carried by the event
   */
  public IntervalEvent(Object source, int id, Date dte)
  {
    super(source, id);
    intervalDate = dte;
  }

  /** Get the "payload" of the event - it's just the date (what else)
   * @return Date the date object
   */
  public Date getDate()
  {
    return intervalDate;
  }

  /** Tells what type of event this is.
   * @return String The String will show the date of this event.  For debugging purposes
   */
  public String paramString()
  {
    String str = "Timer Event=";
    return str + intervalDate.toString();
  }

  Date intervalDate;
}
