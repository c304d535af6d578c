/*
 * A drag handle that resizes one sibling in the same container. On first use it finds that sibling
 * by matching splitControl against sibling names, then caches it. A press records the parent's
 * inner rectangle, the grab offset and which side of the target the splitter is on. Each drag
 * moves the splitter along its axis and resizes the target so that the target's far edge stays
 * put. Vertical splitters move on x and horizontal ones on y. Both listeners revalidate the parent
 * so its layout takes up the new bounds.
 */
package appsource.wapplet.gui.view.forms;

import appsource.gui.PicPanel;
import appsource.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class DesignerSplitterScr extends PicPanel {
  /**
   * The target component, looked up lazily by getMyComp and kept once found.
   */
  private Component myComp=null;
  /**
   * True when the splitter starts right of or below the target, so dragging changes the target's
   * width or height; false means the target lies after the splitter and its leading edge follows
   * it.
   */
  private boolean rightBottom=false;
  /**
   * The press point plus the parent's left and top insets, subtracted while dragging so the
   * splitter keeps its grab point.
   */
  private Point offsetPt=new Point(0,0);
  private Rectangle parentRect=new Rectangle(0,0,0,0);

  public boolean isVert=false;
  String splitControl;

  public DesignerSplitterScr(boolean vert,String control) {
    super(null,0,"",0,2,1,1,true,false);
    isVert=vert;
    splitControl=control;
    if(isVert)
      setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
    else
      setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
    addMouseMotionListener(new SplitDragListener(this));
    addMouseListener(new SplitMouseListener(this));
  }
  static class SplitDragListener extends MouseMotionAdapter {
    final DesignerSplitterScr splitter;
    public void mouseDragged(MouseEvent e) {
      // Drags do nothing until a press has found the target, since only getMyComp sets myComp and
      // mousePressed is what calls it.
      if(splitter.myComp == null)
        return;
      Rectangle splitBounds=splitter.getBounds();
      Rectangle compBounds=splitter.myComp.getBounds();
      // A splitter at x=200, pressed at e.x=3 with left inset 2 (offset 5) and dragged to e.x=13,
      // moves to 200+13-5 = 208.
      int x=splitBounds.x+e.getX()-splitter.offsetPt.x;
      int y=splitBounds.y+e.getY()-splitter.offsetPt.y;
      if(splitter.isVert) {
        // Util.clamp gets parentRect.x and parentRect.width as its bounds for the new x.
        x=Util.clamp(x,splitter.parentRect.x,splitter.parentRect.width);
        splitter.setLocation(x,splitBounds.y);
        // The target's width becomes the gap from its left edge to the splitter, but at least
        // parentRect.x+1; a target at x=10 with the splitter moved to 150 gets width 140.
        if(splitter.rightBottom)
          splitter.myComp.setSize(Math.max(x-compBounds.x,splitter.parentRect.x+1),compBounds.height);
        else {
          // The target starts just past the splitter and keeps its right edge: a target at 100
          // with width 300 (right edge 400) and a 4-wide splitter moved to 150 becomes x=154,
          // width 246, and never narrower than 0.
          int splitRight=x+splitBounds.width;
          int endRight=compBounds.x+compBounds.width-splitRight;
          splitter.myComp.setBounds(splitRight,compBounds.y,Math.max(endRight,0),compBounds.height);
        }
      }
      else {
        // The same steps run on the y axis with heights for horizontal splitters.
        y=Util.clamp(y,splitter.parentRect.y,splitter.parentRect.height);
        splitter.setLocation(splitBounds.x,y);
        if(splitter.rightBottom)
          splitter.myComp.setSize(compBounds.width,Math.max(y-compBounds.y,splitter.parentRect.y+1));
        else {
          int splitBottom=y+splitBounds.height;
          int endBottom=compBounds.y+compBounds.height-splitBottom;
          splitter.myComp.setBounds(compBounds.x,splitBottom,compBounds.width,Math.max(endBottom,0));
        }
      }
      splitter.invalidate();
      splitter.getParent().validate();
    }
    SplitDragListener(DesignerSplitterScr jsplitter) {
      super(); splitter=jsplitter;
    }
  }
  static class SplitMouseListener extends MouseAdapter {
    final DesignerSplitterScr splitter;
    public void mousePressed(MouseEvent e) {
      Component myComp=splitter.getMyComp();
      if(myComp!=null) {
        Point origPt=splitter.getMyComp().getLocation();
        Point currPt=splitter.getLocation();
        // The parent's area inside its insets, used as the drag bounds.
        Insets insets=splitter.getParent().getInsets();
        Dimension dim=splitter.getParent().getSize();
        splitter.parentRect=new Rectangle(insets.left,insets.top,dim.width-insets.left-insets.right,dim.height-insets.top-insets.bottom);
        // The side is decided from the positions at press time and kept for the whole drag.
        if(splitter.isVert)
          splitter.rightBottom=(currPt.x>origPt.x);
        else
          splitter.rightBottom=(currPt.y>origPt.y);
        splitter.offsetPt.x=e.getX()+insets.left;
        splitter.offsetPt.y=e.getY()+insets.top;
      }
    }
    /**
     * Revalidating on release settles the layout after the last drag step.
     */
    public void mouseReleased(MouseEvent e) {
      splitter.invalidate();
      splitter.getParent().validate();
    }
    SplitMouseListener(DesignerSplitterScr jsplitter) {
      super(); splitter=jsplitter;
    }
  }
  /**
   * Returns null while there is no name, no parent or no sibling whose name matches, and tries
   * again on each call until one is found.
   */
  private Component getMyComp() {
    if(myComp!=null)
      return myComp;
    if(splitControl==null)
      return null;
    Container myParent=this.getParent();
    if(myParent==null)
      return null;
    Component[] comps=myParent.getComponents();
    for(int i=0; i<comps.length; i++) {
      if(splitControl.equals(comps[i].getName())) {
        myComp=comps[i];
        return myComp;
      }
    }
    return null;
  }
}
