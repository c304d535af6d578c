/*
 * Lays out two child components side by side or stacked, separated by a draggable SplitBar whose
 * position decides how the space is divided. One pair of mouse listeners is registered on the
 * panel, the bar and each child, so a drag that starts on the bar keeps tracking when the pointer
 * crosses a child. While a drag is active, isSizing blocks relayout and only the bar moves. On
 * release, the mouse position becomes desiredSplitPos and SplitPanelLayout resizes both children
 * around the bar. Until setSplit is called or the bar is dragged, splitHalf keeps the bar centred.
 */
package appsource.gui;

import appsource.util.Util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * A Container to hold exactly two child Components and which may be split either horizontally or vertically. The
 * user can change the size of the components by dragging a moveable split bar present between the two components.
 * Any orientation other than VERTICAL is treated as HORIZONTAL.
 *
 * <pre><code class="language-java">SplitPanel p = new SplitPanel(VERTICAL, comp1, comp2);</code></pre>
 *
 */
public class SplitPanel extends Panel
{
 // Orientation constants
 public static final int VERTICAL = 0;
 public static final int HORIZONTAL = 1;

 public SplitPanel(int orientation, Component firstComponent, Component secondComponent)
 {
  // The bar starts hidden; layoutContainer shows it only when both children are visible.
  sizerBar = new SplitBar(this);
  sizerBar.setVisible(false);
  if (orientation == VERTICAL)
  {
   panelType = VERTICAL;
   sizerBar.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
  }
  else
  {
   panelType = HORIZONTAL;
   sizerBar.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
  }
  // The bar is added through Container.add, so it is a real child but never takes slot "0" or "1".
  super.add(sizerBar);
  // The listeners must exist before the add calls below, which register them on each child.
  compMouseMotionProcessor = new MouseMotionProcessor(this);
  addMouseMotionListener(compMouseMotionProcessor);
  sizerBar.addMouseMotionListener(compMouseMotionProcessor);
  compMouseEventProcessor = new MouseEventProcessor(this);
  addMouseListener(compMouseEventProcessor);
  sizerBar.addMouseListener(compMouseEventProcessor);
  setLayout(new SplitPanelLayout());
  add("0", firstComponent);
  add("1", secondComponent);
 }

 /**
  * Sets the split position and splits the window at that point
  * @return the previous split position
  */
 public synchronized int setSplit(int xory)
 {
  // Clearing splitHalf makes every later layout use desiredSplitPos instead of centring the bar.
  splitHalf = false;
  desiredSplitPos = xory;
  // The split is read before the bar moves, so the previous position is what gets returned.
  int retval_min = getSplit();
  // The same value is passed as both x and y; the bar uses whichever one matches the orientation.
  setSplitLocation(xory, desiredSplitPos);
  doUpdate();
  return (retval_min);
 }

 protected void setSplitLocation(int x, int y)
 {
  if (sizerBar != null)
   sizerBar.setSplitLocation(x, y);
 }

 /**
  * @return the relative position of the demarcation between the two split regions.
  */
 public synchronized int getSplit()
 {
  return (sizerBar.getSplitLocation());
 }

 public synchronized Component add(String name, Component comp)
 {
  Component old;
  // Only the names "0" and "1" select a slot; any other name changes nothing and returns null.
  if ("0".equals(name))
  {
   old = comp1;
   comp1 = comp;
  }
  else if ("1".equals(name))
  {
   old = comp2;
   comp2 = comp;
  }
  else
   return (null);
  // The replaced child loses the shared listeners, so it no longer drives resizing.
  if (old != null)
  {
   super.remove(old);
   old.removeMouseMotionListener(compMouseMotionProcessor);
   old.removeMouseListener(compMouseEventProcessor);
  }
  if (comp != null)
  {
   super.add(comp);
   comp.addMouseMotionListener(compMouseMotionProcessor);
   comp.addMouseListener(compMouseEventProcessor);
  }
  doUpdate();
  return (comp);
 }

 public void remove(Component comp)
 {
  // Removing a component that is in neither slot, including the bar, does nothing.
  if (comp1 == comp)
   add("0", null);
  else if (comp2 == comp)
   add("1", null);
 }

 protected synchronized void doUpdate()
 {
  // This is skipped before the panel is showing and during a drag, so the children keep their size
  // until the mouse is released.
  if (isShowing() && !isSizing)
  {
   if (comp1 != null)
    comp1.invalidate();
   if (comp2 != null)
    comp2.invalidate();
   sizerBar.invalidate();
   validate();
  }
 }

 protected void processMouseMovement(MouseEvent e)
 {
  if (isSizing)
  {
   Component comp = (Component) e.getSource();
   // Events from a child or the bar are in that component's coordinates; adding its location
   // converts them to panel coordinates, so x 2 on a bar at x 98 becomes 100. The event is changed
   // in place.
   if (comp != this)
   {
    Point mouseLoc = comp.getLocation();
    e.translatePoint(mouseLoc.x, mouseLoc.y);
   }
   setSplitLocation(e.getX(), e.getY());
  }
 }

 static class MouseEventProcessor extends MouseAdapter
 {
  MouseEventProcessor(SplitPanel i)
  {
   this$0 = i;
  }

  public void mousePressed(MouseEvent e)
  {
   // Drags begin only on the bar and only without meta down. The bar is visible only when both
   // children are, so comp1 and comp2 are non-null here.
   if (!this$0.isSizing && e.getSource() == this$0.sizerBar && !e.isMetaDown())
   {
    this$0.isSizing = true;  // startSizing
    this$0.splitHalf = false;
    // Both children are disabled for the drag, and their earlier enabled states are saved so that
    // release can restore them.
    this$0.enaComp1 = this$0.comp1.isEnabled();
    this$0.enaComp2 = this$0.comp2.isEnabled();
    this$0.comp1.setEnabled(false);
    this$0.comp2.setEnabled(false);
    this$0.sizerBar.setSplitting(true);
    this$0.processMouseMovement(e);
   }
  }

  public void mouseReleased(MouseEvent e)
  {
   if (!e.isMetaDown() && this$0.isSizing)
   {
    // processMouseMovement first translates e to panel coordinates, so the getX or getY read below
    // is a panel position.
    this$0.processMouseMovement(e);
    this$0.sizerBar.setSplitting(false);
    if (this$0.panelType == VERTICAL)
     this$0.desiredSplitPos = e.getX();
    else
     this$0.desiredSplitPos = e.getY();
    this$0.comp2.setEnabled(this$0.enaComp2);
    this$0.comp1.setEnabled(this$0.enaComp1);
    // isSizing must be cleared before doUpdate, which does nothing while it is true.
    this$0.isSizing = false;  // stopSizing
    this$0.doUpdate();
   }
  }

  final SplitPanel this$0;
 }

 static class MouseMotionProcessor extends MouseMotionAdapter
 {
  MouseMotionProcessor(SplitPanel i)
  {
   this$0 = i;
  }

  public void mouseDragged(MouseEvent e)
  {
   this$0.processMouseMovement(e);
  }

  final SplitPanel this$0;
 }

 class SplitPanelLayout implements LayoutManager
 {
  public void addLayoutComponent(String name, Component comp)
  {
  }

  public void removeLayoutComponent(Component comp)
  {
  }

  /** Calculates the preferred size for the container */
  public Dimension preferredLayoutSize(Container parent)
  {
   return (calculatePanelSize(false));
  }

  /** Calculates the minimum size for the container */
  public Dimension minimumLayoutSize(Container parent)
  {
   return (calculatePanelSize(true));
  }

  /**
   * Sums the children along the split direction, adds the bar width of 2 * HALF_SPLIT_GAP, and
   * takes the larger size across it: vertical children 100 and 150 wide give 254.
   */
  protected Dimension calculatePanelSize(boolean restrictions)
  {
   Dimension comp1_size = new Dimension(0, 0);
   if (comp1 != null)
   {
    if (restrictions == true)
     comp1_size = comp1.getMinimumSize();
    else
     comp1_size = comp1.getPreferredSize();
   }
   Dimension comp2_size = new Dimension(0, 0);
   if (comp2 != null)
   {
    if (restrictions == true)
     comp2_size = comp2.getMinimumSize();
    else
     comp2_size = comp2.getPreferredSize();
   }
   Dimension retval = new Dimension(0, 0);
   if (panelType == VERTICAL)
   {
    retval.width = comp1_size.width + comp2_size.width + HALF_SPLIT_GAP * 2;
    retval.height = Math.max(comp1_size.height, comp2_size.height);
   }
   else
   {
    retval.width = Math.max(comp1_size.width, comp2_size.width);
    retval.height = comp1_size.height + comp2_size.height + HALF_SPLIT_GAP * 2;
   }
   return (retval);
  }

  public void layoutContainer(Container parent)
  {
   boolean comp1_vis, comp2_vis;
   comp1_vis = (comp1 != null && comp1.isVisible() == true);
   comp2_vis = (comp2 != null && comp2.isVisible() == true);
   // This uses the panel's own bounds, so insets are not subtracted.
   Rectangle parentBounds = SplitPanel.this.getBounds();
   sizerBar.setVisible(false);
   // With neither child visible nothing is placed; with only one visible, that child fills the
   // panel and the bar stays hidden.
   if (comp1_vis == false && comp2_vis == false)
   {
   }
   else if (comp1_vis == false)
   {
    comp2.setBounds(0, 0, parentBounds.width, parentBounds.height);
   }
   else if (comp2_vis == false)
   {
    comp1.setBounds(0, 0, parentBounds.width, parentBounds.height);
   }
   else
   {
    if (splitHalf == true)
     sizerBar.setSplitLocation(parentBounds.width / 2, parentBounds.height / 2);
    else if (desiredSplitPos != sizerBar.getSplitLocation())
     sizerBar.setSplitLocation(desiredSplitPos, desiredSplitPos);
    if (panelType == VERTICAL)
    {
     int xloc = sizerBar.getLocation().x;
     sizerBar.setBounds(xloc, 0, 2 * HALF_SPLIT_GAP, parentBounds.height);
     // Example with width 300 and the bar at x 98: comp1 gets x 0 and width 97, the bar covers 98
     // to 101, and comp2 starts at 103 with width 300 - 4 - 98 - 1 = 197, reaching the right edge.
     comp1.setBounds(0, 0, xloc - 1, parentBounds.height);
     comp2.setBounds(xloc + 2 * HALF_SPLIT_GAP + 1, 0, parentBounds.width - 2 * HALF_SPLIT_GAP - xloc - 1, parentBounds.height);
    }
    else
    {
     int yloc = sizerBar.getLocation().y;
     sizerBar.setBounds(0, yloc, parentBounds.width, 2 * HALF_SPLIT_GAP);
     comp1.setBounds(0, 0, parentBounds.width, yloc - 1);
     comp2.setBounds(0, yloc + 2 * HALF_SPLIT_GAP + 1, parentBounds.width, parentBounds.height - 2 * HALF_SPLIT_GAP - yloc - 1);
    }
    sizerBar.setVisible(true);
   }
  }
 }

 protected int panelType;
 protected Component comp1, comp2;
 protected boolean enaComp1, enaComp2;
 protected MouseMotionProcessor compMouseMotionProcessor;
 protected MouseEventProcessor compMouseEventProcessor;
 boolean splitHalf = true, isSizing = false;
 int desiredSplitPos = 0;
 Cursor splitCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
 /**
  * The bar is twice this wide, and the split point sits this far inside its leading edge.
  */
 protected static final int HALF_SPLIT_GAP = 2;
 SplitBar sizerBar;

 /**
  * SplitBar renders the special Canvas object that does the display of the demarcation areas in a split panel. This is
  * drawn as a 3D raised bevel region in the default case and as a black rectangle during sizing of the two split
  * sections.
  */
 static class SplitBar extends Canvas
 {
  SplitBar(SplitPanel i)
  {
   this$0 = i;
  }

  public void setSplitting(boolean split)
  {
   splitting = split;
   repaint();
  }

  public void setSplitLocation(int x, int y)
  {
   // The bounds passed to Util.clamp are: vertical, x - 2 between 1 and width - 5; horizontal, y -
   // 2 between 1 and height - 5.
   Rectangle parentBounds = getParent().getBounds();
   if (this$0.panelType == VERTICAL)
    setLocation(Util.clamp(x - HALF_SPLIT_GAP, 1, parentBounds.width - HALF_SPLIT_GAP * 2 - 1), 0);
   else
    setLocation(0, Util.clamp(y - HALF_SPLIT_GAP, 1, parentBounds.height - HALF_SPLIT_GAP * 2 - 1));
   repaint();
  }

  public int getSplitLocation()
  {
   // the split point is the middle of the bar, not its location
   return ((this$0.panelType == VERTICAL) ? getLocation().x : getLocation().y) + HALF_SPLIT_GAP;
  }

  public void update(Graphics g)
  {
   // This skips the default background clear, since paint covers the whole bar itself.
   paint(g);
  }

  public void paint(Graphics g)
  {
   Dimension size = getSize();
   // The mouse handlers set splitting for the length of a drag.
   if (!splitting)
   {
    g.setColor(getBackground());
    g.clearRect(0, 0, size.width, size.height);
    g.draw3DRect(0, 0, size.width - 1, size.height - 1, true);
   }
   else
   {
    g.setColor(Color.black);
    g.fillRect(0, 0, size.width, size.height);
   }
  }

  protected boolean splitting;

  final SplitPanel this$0;
 }
}
