package appsource.gui.event;

import java.util.EventListener;

public interface IntervalListener
    extends EventListener
{
  /** Inform all registered IntervalListeners that a timer cycle has completed
   * @param e A IntervalEvent carrying the payload of message needed for the Date object
   * @return void
   */
  public void timerExpired(IntervalEvent e);
};
