/*
 * Receives DragDropEvents when an item is dragged, dropped, or the drag is canceled.
 */
package appsource.gui.event;

import java.util.EventListener;

/**
 Class: DragDropListener
 */
public interface DragDropListener
    extends EventListener
{
  public void itemDragged(DragDropEvent e);
  public void itemDropped(DragDropEvent e);
  public void dragCanceled(DragDropEvent e);
}
