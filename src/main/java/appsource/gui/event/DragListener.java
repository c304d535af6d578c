/*
 * Drop-target callbacks; MouseDragEvent.canDrop returns null when this canDrop returns false.
 */
package appsource.gui.event;

import java.util.EventListener;

public interface DragListener
    extends EventListener
{
  public boolean canDrop(Object src, MouseDragEvent e);
  public boolean itemDropped(Object src, MouseDragEvent e);
}
