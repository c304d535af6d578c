package appsource.gui.event;

import java.util.EventListener;

public interface HintListener
    extends EventListener
{
  /** Inform all registered HintListeners that a hint has been issued.
   * @param e A HintEvent carrying the payload of message needed for the hint
   * @return void
   */
  public void hintChanged(HintEvent e);
};
