/*
 * Lists a tree of TreeListNode rows that can be checked, unchecked, expanded and collapsed, drawn
 * through DrawListBox's buffered-image painting. Top-level nodes hang off rootNode as its
 * siblings. getVisibleNodes flattens the expanded tree into visNodes and sets cellCount, and
 * doUpdate calls it before each redraw, so onDrawBufferImage and setSelection see the same rows. A
 * mouse press maps its y to a row and its x to either the indent area or the check area, and
 * setSelection then toggles the expansion or the check and notifies the item listeners. The
 * checked-node queries walk every node through getAllNodes, whether it is expanded or not.
 */
package appsource.gui;

import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.util.Hack;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * TreeListBox -> a list of items which can be checked/unchecked
 *                 as well as expanded and collapsed
 *
 * @see DrawListBox
 *
 */

public class TreeListBox extends DrawListBox
                         implements ItemSelectable
{
  /**
   * Width in pixels of each indent level and of the expander, check and type-image columns. It is
   * public and static, so a change affects every instance and both sizing and drawing.
   */
  public static int COLUMN_WIDTH = 16;

  protected boolean               isDragging; //true if we're currently dragging
	protected int                   dragCount=0;   //counter used to figure out when to start dragging
	protected TreeListNode          itemDragging;  //the item we are dragging now
  /**
   * Index of the selected visible row, or -1 when nothing is selected.
   */
  protected int                   lastSelected = -1;
  protected TreeListNode          selectedItem;

  private   java.util.Vector      items;

  protected Image                 defaultChkImage;
  protected Image                 defaultDisabledImage;
  protected boolean               parentSelectable;
  protected boolean               selectOnMouseUp;
  protected TreeListNode          rootNode;
  protected Vector                visNodes;
  /**
   * When true, a toggle is applied by text through the root node's setChecked; when false, only
   * the clicked node changes.
   */
  protected boolean               allowSetAll = true;
  /**
   * When false, every check is cleared before a click toggles a node.
   */
  protected boolean  					    bAllowMultiSelect = true;
  HintListener hintListener;
  ItemListener   itemListener;
  ItemListener   childListener;

/**
 * Constructor
 */
public TreeListBox()
{
  this( (Image)null );
}

public TreeListBox(Image chkImage)
{
  parentSelectable = true;
  selectOnMouseUp = false;
  bAllowMultiSelect = true;

  setCheckImage(chkImage);

  visNodes = new Vector();

  addMouseListener(new MouseProcessor(this));
  addMouseMotionListener(new MouseMotionProcessor(null));
}

public TreeListNode addItem(TreeListNode parent, String text)
{
  return addItem(parent, text, false, 0);
}

public TreeListNode addItem(TreeListNode parent, String text, boolean isChecked, int typeIndex)
{
  return addItem(parent, text, isChecked, typeIndex, null);
}

/**
 * Builds the node with the list's current check image; a null parent makes it a top-level node.
 */
public TreeListNode addItem(final TreeListNode parent, String text, boolean isChecked, int typeIndex, Object userData)
{
  TreeListNode item = new TreeListNode(text, defaultChkImage, isChecked, typeIndex, userData);

  if(parent == null)
  {
    addItem(item);
  }
  else
  {
    addItem(parent, item);
  }

  return item;
}

public void addItem(TreeListNode item)
{
  if(rootNode != null)
  {
    // Later top-level items join the root's sibling chain; the first one becomes the root itself.
    rootNode.addSibling(item);
  }
  else
  {
    rootNode = item;
  }
  doUpdate();
}

public void addItem(final TreeListNode parent,TreeListNode item)
{
  // A null parent is ignored, and no update happens.
  if(parent != null)
  {
    parent.addChild(item);
	doUpdate();
  }
}

public Dimension getPreferredCellSize()
{
  Font font;
  FontMetrics fm;

  if( ( font = getFont() ) != null
      && ( fm = getFontMetrics(font) ) != null )
  {
	// Reset before the scan, so the widest visible row decides. For example, depth 2 with a check
	// image and 40-pixel text gives 16 * 3 + 16 + 40 = 104.
	cellWidth = 0;
    getVisibleNodes();
    for( int i=0; i < visNodes.size(); i++)
    {
      TreeListNode item = (TreeListNode)visNodes.elementAt(i);
      cellWidth = Math.max( cellWidth
                          , COLUMN_WIDTH * (item.getDepth()+1)
                          + (defaultChkImage != null ? COLUMN_WIDTH : 0)
                          + fm.stringWidth(item.getText()) );
    }
    // Rows are at least COLUMN_WIDTH tall so the images fit; without a font the defaults are a
    // height of 20 and a width of 150.
    setCellHeight(Math.max( fm.getHeight(), COLUMN_WIDTH));
  }
  else
  {
    setCellHeight(20);
    cellWidth = 150;
  }

  return new Dimension(cellWidth,cellHeight);
}

public TreeListNode getRootNode()
{
  return rootNode;
}

public void setCheckImage(Image chkImage)
{
  defaultChkImage = chkImage;
  repaint();
}

public Image getCheckImage()
{
  return defaultChkImage;
}

public void setDisabledImage(Image disabledImage)
{
  defaultDisabledImage = disabledImage;
  repaint();
}

public Image getDisabledImage()
{
  return defaultDisabledImage;
}

public void setParentSelectable(boolean parentSelectable)
{
  this.parentSelectable = parentSelectable;
}

public boolean getParentSelectable()
{
  return parentSelectable;
}

public void setSelectOnMouseUp(boolean selOnMouseUp)
{
  selectOnMouseUp = selOnMouseUp;
}

public boolean getSelectOnMouseUp()
{
  return selectOnMouseUp;
}

public void setAllSelect(boolean select)
{
  allowSetAll = select;
}

public void setMultiSelect(boolean multi)
{
	bAllowMultiSelect = multi;
	// Turning multi-selection off clears every check at once.
	if (!bAllowMultiSelect)
		setAllChecks(false);
}

public boolean getMultiSelect()
{	
	return bAllowMultiSelect;
}

public synchronized void setSelection(int cell)
{
  // Passes true, so only the selection moves and no check or expansion changes.
  setSelection(cell,getSize().width,true);
}

public synchronized void setSelection(int cell, int width, boolean setSelectedOnly)
{
  if( cell >= 0 && cell < cellCount )
  {
    lastSelected = cell;
    selectedItem = rootNode;

    // Walks the visible rows from the root, so cell n is the n-th node in display order, the same
    // order getVisibleNodes uses.
    for(int i=0; i < lastSelected && selectedItem != null; i++)
    {
        selectedItem = selectedItem.getNextVisibleNode();
    }

    if(setSelectedOnly == false)
    {
      // width carries the click's x. Past the indent (beyond 32 plus BORDERGAP for a depth-1 node)
      // the click toggles the check; at or left of that it toggles expansion.
      if(width > (COLUMN_WIDTH * ( selectedItem.getDepth() + 1))
                  + DrawListBox.BORDERGAP )
      {
        if(selectedItem.isEnabled())
        {
          // Expandable nodes can be checked only when parentSelectable is set, and disabled nodes
          // are never toggled.
          if( !selectedItem.isExpandable() || parentSelectable)
          {
						// The state is read before any clearing. With multi-selection off, a
						// checked node therefore ends unchecked along with all the others, while
						// an unchecked one becomes checked.
						boolean checked = selectedItem.isChecked();
						if (!bAllowMultiSelect)
							setAllChecks(false);
						if (allowSetAll)
							setChecked(selectedItem.getText(), !checked);
						else
							selectedItem.setChecked(!checked);
	          // Listeners receive the node's state after the toggle: SELECTED when it is now
	          // checked.
	          if ( itemListener != null )
  	          itemListener.itemStateChanged(new ItemEvent( this
	                                                      , ItemEvent.ITEM_STATE_CHANGED
                                                        , selectedItem
                                                        , selectedItem.isChecked()
                                                          ? ItemEvent.SELECTED
                                                          : ItemEvent.DESELECTED));
          }
        }
      }
      else
      {
        toggleExpanded(selectedItem);
      }
    }
  }
  else
  {
    lastSelected = -1;
    selectedItem = null;
  }

  // Always refreshes, which also recounts the visible rows after an expansion change.
  doUpdate();
}

public void toggleExpanded(TreeListNode item)
{
  setExpanded(item,!item.isExpanded());
}

public void setExpanded(TreeListNode item, boolean expand)
{
  item.setExpanded(expand);
  // Reads the state back after setting it, and only an expansion fires the child listener.
  if( item.isExpanded() && childListener != null)
  {
    childListener.itemStateChanged(new ItemEvent( this
                                                , ItemEvent.ITEM_STATE_CHANGED
                                                , item
                                                , ItemEvent.SELECTED));
  }

  if( !item.isExpanded() )
  {
    // Collapsing also collapses every descendant, so reopening the node shows its children folded.
    item.expandAllChildren(false);
  }
}

public int getSelection()
{
  return lastSelected;
}

public TreeListNode getSelectedItem()
{
  return selectedItem;
}

public void setChecked(String text, boolean checked)
{
  if(rootNode != null)
  {
    // Passes the text to the root node, which does the matching across the tree, then refreshes
    // the display.
    rootNode.setChecked(text,checked);
    doUpdate();
  }
}

public void setAllChecks(boolean checked)
{
  if(rootNode != null)
  {
    rootNode.setAllChecks(checked);
    doUpdate();
  }
}

public void replaceText(String[] search, String[] replace)
{
  // Either array being null makes this a no-op.
  if(search == null || replace == null)
  {
    return;
  }

  if(rootNode != null)
  {
    rootNode.replaceText(search,replace);
    doUpdate();
  }
}

protected int getVisibleNodes()
{
  TreeListNode rem;
  TreeListNode item = rootNode;

  // Rebuilt from scratch on each call by following getNextVisibleNode from the root, so collapsed
  // subtrees are left out.
  visNodes.removeAllElements();

  for(;item != null;)
  {
    visNodes.addElement(item);
    rem = item.getNextVisibleNode();
    item = rem;
  }

  // cellCount must match visNodes, because painting and setSelection index rows up to it.
  cellCount = visNodes.size();
  return cellCount;
}

public synchronized void doUpdate()
{
  // Skip updates while they are not allowed
 	if (!allowUpdate)    return;

  getVisibleNodes();

	// When Hack.addRemoveOK() returns true, the base class refresh is used. Otherwise, only while
	// showing, the bufferImage reference is dropped, the component, its canvas and the parent are
	// revalidated, and the canvas is repainted.
	if (Hack.addRemoveOK())  super.doUpdate();
  else if( isShowing() )
  {
      bufferImage=null;
      invalidate();
      theCanvas.invalidate();
      getParent().validate();
      theCanvas.repaint();
  }
}

public void onDrawBufferImage(Graphics g, int w, int h)
{
  g.clearRect(0, 0, w, h);
  g.setColor(getForeground());

  Font font;
  FontMetrics fm;
  if( ( font = getFont() ) != null
      && ( fm = getFontMetrics(font) ) != null )
  {
    g.setFont(font);
    int ascent = fm.getMaxAscent();

    int         x;
    int         y = BORDERGAP;

    // prevDraw holds, for each depth, whether the latest node seen at that depth has a following
    // sibling. A deeper row draws an ancestor's vertical line only while that ancestor's chain
    // continues.
    Vector      prevDraw = new Vector();

    for(int i=0; i < cellCount; i++)
    {
      TreeListNode  item = (TreeListNode)visNodes.elementAt(i);

      // A missing row stops drawing for the rest of the buffer.
      if( item == null)
        return;

      // The vertical centre of the row, where the horizontal connector and the plus/minus box sit.
      int xaxys = y + cellHeight/2;
      int level = item.getDepth();
      if(level >= prevDraw.size())
      {
        prevDraw.addElement(new Boolean( item.getSibling() != null));
      }
      else
      {
        prevDraw.setElementAt(new Boolean(item.getSibling() != null), level);
      }

      x = BORDERGAP;
      // xaxis runs five pixels right of x and is the column where the dotted lines are drawn.
      int xaxis = x + 5;

      // Draw the appropriate vertical lines
      for(int lv = 0; lv < level; lv++)
      {
        if(((Boolean)prevDraw.elementAt(lv)).booleanValue() == true)
        {
          DrawUtil.drawDotLine(g,xaxis,y,xaxis,y+cellHeight);
        }
        x += COLUMN_WIDTH;
        xaxis += COLUMN_WIDTH;
      }

      // The last sibling gets a half line ending at the row centre, forming an elbow; other nodes
      // continue the line to the next row.
      if(item.getSibling() == null)
      {
        DrawUtil.drawDotLine(g,xaxis,y,xaxis,xaxys);
      }
      else
      {
        DrawUtil.drawDotLine(g,xaxis,y,xaxis,y+cellHeight);
      }
      DrawUtil.drawDotLine(g,xaxis,xaxys,x+COLUMN_WIDTH,xaxys);

      if(item.isExpandable())
      {
        DrawUtil.drawPlusMinus(g, xaxis, xaxys, !item.isExpanded());
      }

      // Row layout at depth 1: lines up to BORDERGAP + 16, expander up to + 32, check or disabled
      // image at + 32, type image at + 48. The text then starts at + 72, or at + 48 when there is
      // no type image.
      x += COLUMN_WIDTH;
      xaxis += COLUMN_WIDTH;

      if(item.isEnabled())
      {
        if(defaultChkImage != null && item.isChecked())
        {
          g.drawImage(defaultChkImage, x, y, null );
        }
      }
      else if(defaultDisabledImage != null)
      {
        g.drawImage(defaultDisabledImage, x, y, null );
      }

      x += COLUMN_WIDTH;
      xaxis += COLUMN_WIDTH;

      if(item.getTypeImage() != null)
      {
        g.drawImage(item.getTypeImage(), x, y, null);
        x += COLUMN_WIDTH + COLUMN_WIDTH/2;
        xaxis += COLUMN_WIDTH + COLUMN_WIDTH/2;
      }

      if(item.isEnabled() == false)
      {
        // Disabled text is drawn light grey, and the previous colour is restored for the following
        // rows.
        Color col = g.getColor();
        g.setColor(Color.lightGray);
        g.drawString(item.getText(), x, y+ascent);
        g.setColor(col);
      }
      else
      {
        g.drawString(item.getText(), x, y+ascent);
      }

      y += cellHeight;
    }
  }
}

public void setHint(String hint)
{
	if(hintListener != null)
	{
    // Sends the hint as a HINT_HINT event, which a StatusArea listener shows in its left box; with
    // no listener it is dropped.
    hintListener.hintChanged(new HintEvent(this,HintEvent.HINT_HINT,hint));
  }
}

public void addHintListener(HintListener hl)
{
	// Hint listeners are chained through GUIEventMulticaster, the same way as the item listeners.
	hintListener = GUIEventMulticaster.add(hintListener, hl);
}

public void removeHintListener(HintListener hl)
{
	hintListener = GUIEventMulticaster.remove(hintListener, hl);
}

//if the current drag operation is not completing normally
//then cancel it completely and restore the default state
protected void cancelDrag()
{
  // Resets all drag state; setHint(null) below clears any drag hint, which a StatusArea shows as
  // an empty string.
  isDragging=false;
  dragCount=0;

  if(itemDragging !=null)
  {
    itemDragging=null;
  }

  setHint(null);
  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  repaint();
}

//handles mouse press and release events on the TreeListBox
static class MouseProcessor extends MouseAdapter
{
  final TreeListBox listBox;

  MouseProcessor(TreeListBox candidate)
  {
    super();
    listBox=candidate;
  }

  public void mousePressed(MouseEvent e)
  {
    // getCellFromPoint maps the press's y to a visible row; a negative index means empty space
    // below the rows.
    int index = listBox.getCellFromPoint(e.getY());
    if (index<0) return; //clicking on a space where there is no object

    //if the user right clicked, show pop menu
    if(e.isMetaDown()) //metaDown is right click *or* option-click
    {
      // A right or option click only moves the selection, then opens the popup for enabled nodes.
      listBox.setSelection(index,e.getX(),true);
      if(listBox.selectedItem.isEnabled())
        listBox.showPopup(e);
    }
    else //did not right click
    {
      // A plain click passes its x as the width, so setSelection can choose between check and
      // expand.
      listBox.setSelection(index,e.getX(),false);
    }
  }

  public void mouseReleased(MouseEvent e)
  {
    // Acts only when a drag is in progress with a node, and the drag state is always reset
    // afterwards.
    if (listBox.isDragging && listBox.itemDragging != null)
    {
      int index = listBox.getCellFromPoint(e.getY());
      if (index >= 0 && index<listBox.items.size())
      {
        //move itemDragging to index
        listBox.items.removeElement(listBox.itemDragging);
        listBox.items.insertElementAt(listBox.itemDragging,index);
        listBox.setSelection(index);
      }
      listBox.doUpdate();
    }
    listBox.cancelDrag();
  }
}

static class MouseMotionProcessor extends MouseMotionAdapter
{
   final TreeListBox listBox;
   MouseMotionProcessor(TreeListBox candidate)
   {
      super();
      listBox=candidate;
   }
}
// Counts total items
public synchronized int getNumberItems()
{
  int count=0;
  if (rootNode == null) return count;
  // Counts every node returned by getAllNodes, including collapsed ones.
  Enumeration e = rootNode.getAllNodes().elements();

  while (e.hasMoreElements())
  {
    e.nextElement();  count++;
  }

  return count;
}

// Counts total selected items
public synchronized int getNumberSelected()
{
  int count=0;
  if (rootNode == null) return count;
  Enumeration e = rootNode.getAllNodes().elements();
  while (e.hasMoreElements())
  {
    TreeListNode item = (TreeListNode)e.nextElement();
    if ( item.isChecked()) count++;
  }

  return count;
}

// Return selected items
public synchronized TreeListNode[] getSelectedItems()
{
  int      count = 0;
  // Sized by a first pass over the checked nodes and filled by a second pass.
  TreeListNode[] selectedItems = new TreeListNode[getNumberSelected()];
  if (rootNode == null) return selectedItems;
  Enumeration    e = rootNode.getAllNodes().elements();
  while (e.hasMoreElements())
  {
    TreeListNode item = (TreeListNode)e.nextElement();
    if ( item.isChecked()) selectedItems[count++] = item;
  }

  return selectedItems;
}

// return total items
public synchronized TreeListNode[] getItems()
{
  int      count = 0;
  TreeListNode[] items = new TreeListNode[getNumberItems()];
  if (rootNode == null) return items;
  Enumeration    e = rootNode.getAllNodes().elements();
  while (e.hasMoreElements())
  {
    items[count++] = (TreeListNode)e.nextElement();
  }

  return items;
}

// return selected object
public synchronized Object[] getSelectedObjects()
{
	// Returns the highlighted row, not the checked nodes, as a one-element array, or null when
	// there is none.
	if (selectedItem!=null)
	{
		Object[] selection=new Object[1];
		selection[0]=selectedItem;
		return selection;
	}
	else
	{
		return null;
	}
}

// Item listener
public void addItemListener(ItemListener l)
{
  // Listeners are chained through AWTEventMulticaster, so adding several builds a chain and
  // removing one leaves the rest.
  itemListener = AWTEventMulticaster.add(itemListener, l);
}

public void removeItemListener(ItemListener l)
{
  itemListener = AWTEventMulticaster.remove(itemListener, l);
}

// Child listener
public void addChildListener(ItemListener l)
{
  childListener = AWTEventMulticaster.add(childListener, l);
}

public void removeChildListener(ItemListener l)
{
  childListener = AWTEventMulticaster.remove(childListener, l);
}

}
