package appsource.gui.event;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class DragDropAdapter 
  implements DragDropListener
{
  public void itemDragged(DragDropEvent e){}
  public void itemDropped(DragDropEvent e){}
  public void dragCanceled(DragDropEvent e){}

  public void addTarget(Component targetComponent)
  {
    if (targetComponent != null)
    {
      int idx = _targets.indexOf(targetComponent);
      if (idx < 0 || idx >= _targets.size())
        _targets.addElement(targetComponent); // add target
    }
  }
  
  public void removeTarget(Component targetComponent)
  {
    _targets.removeElement(targetComponent);
  }
  
  // call this method in itemDropped( DragDropEvent e )
  // It needs the event because it needs the item location on screen
  public Component getTarget(DragDropEvent e)
  {
    Component target = null;
    try
    {
      if (e!=null)
      {
        Point pointTL = e.getPointOnScreen();
        if (pointTL!=null)
        {
          Enumeration en = _targets.elements(); 
          Rectangle r = new Rectangle();

          while (en.hasMoreElements() && target==null)
          {
            Component test = (Component) en.nextElement();
            Dimension dim = test.getSize();
            Point location;
            try { location = test.getLocationOnScreen(); }
            catch (java.awt.IllegalComponentStateException notShowing) { continue; }
            
            r.setBounds(location.x, location.y, dim.width, dim.height);
                // See if target location is contained within the bounds rectangle
                if (r.contains(pointTL))
                {
                    target = test;
                } // end of if ()
                
            } // end of while ()
        } // end of if ()
      }
    }
    catch(Exception ex){}

    return target;      
  }
  
  //== Private data members
  Vector _targets = new Vector();
}
