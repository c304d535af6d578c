package appsource.gui.event;

import java.util.EventListener;

public interface ProgressListener
    extends EventListener
{
  /** Inform all registered ProgressListeners about a progress change or info
   * @param e A ProgressEvent carrying the progress value
   * @return void
   */
  public void progressChanged(ProgressEvent e);
};
