package appsource.gui.event;

import java.util.EventListener;

public interface HelpListener
    extends EventListener
{
  /** Inform all registered HelpListeners that a help request has been issued.
   * @param e A HelpEvent carrying the payload of info needed for showing the HTML page
   * @return void
   */
  public void helpRequested(HelpEvent e);
};
