package appsource.gui.event;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

/**
 Class: DragDropEvent
 This is the equivalent to the MouseDragEvent, but
 it's for the simple DragDropLabel-type of thing instead
 of the DragListener implementation
 */
public class DragDropEvent
  extends ComponentEvent
{
  //== Public Constructor
  public DragDropEvent(Component component, int id, Object item,  MouseEvent mEvent)
  {
    super(component, id);

    this._mouseEvent = mEvent;
    this._item = item;
  }
  
  public MouseEvent getMouseEvent()
  {
    return _mouseEvent;
  }
  
  public Object getItem()
  {
    return _item;
  }
  
  // The mouse location translated into screen coordinates
  public Point getPointOnScreen()
  {
    Point point = null;
    if (_mouseEvent!=null)
    {
      Component dragSrc = _mouseEvent.getComponent();
      Point location = dragSrc.getLocationOnScreen();
      point = new Point(_mouseEvent.getX(), _mouseEvent.getY());
      point.translate(location.x, location.y);
    }
    return point;
  }
  //== Public constants
  public static final int DND_FIRST       = 1000;
  public static final int DND_ITEM_DRAGGED    = 1001;
  public static final int DND_ITEM_DROPPED    = 1002;
  public static final int DND_DRAG_CANCELED   = 1003;
  public static final int DND_LAST      = DND_DRAG_CANCELED;

  //== Protected Members
  protected Object _item;
  protected MouseEvent _mouseEvent;
}
