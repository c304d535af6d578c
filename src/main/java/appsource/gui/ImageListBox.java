/*
 * Keeps a vector of ListItem entries (image, text, attached object) and presents them as a
 * one-column list whose cell size comes from the widest image, the widest text and the tallest
 * image. All rows are drawn into a buffer image, and the selected row is painted over them with a
 * highlight. A mouse press selects a cell. Dragging past a small threshold marks the selected item
 * as being dragged, and on release MouseDragEvent is asked for a drop target, which receives the
 * item after it is removed here. Selection is held as lastSelected plus selectedItem, kept in step
 * by setSelection. Painting relies on cellCount matching items.size().
 */
package appsource.gui;

import appsource.gui.event.DragListener;
import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.gui.event.MouseDragEvent;
import appsource.wapplet.WappletResource;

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
import java.text.MessageFormat;
import java.util.Vector;

public class ImageListBox extends DrawListBox implements ItemSelectable, DragListener {
  
  /**
   * Resource pattern for the drag hint; fmtDrag formats it with the dragged item's text as its
   * single argument.
   */
  public static String ilb_DRAG_TEXT = WappletResource.getStr("ilb_DRAG_TEXT");
  protected boolean bIsDragging;
  /**
   * Counts mouseDragged events while a selection exists and no drag has begun; a drag starts on
   * the event after the count reaches 2 (0→1→2, then the third event starts it), so small jitters
   * during a click do not start a drag.
   */
  protected int dragCount = 0;
  protected ListItem itemDragging;
  protected Cursor lastCursor;
  /**
   * -1 means no selection; inserting at or before this index shifts it so it still points at the
   * same item.
   */
  protected int lastSelected = -1;
  protected ListItem selectedItem;
  protected boolean allowDrag;
  protected boolean allowDrop;
  protected MessageFormat fmtDrag = new MessageFormat(ilb_DRAG_TEXT);
  protected Vector items;
  /**
   * Set by getPreferredCellSize and used by both drawing methods as the x offset of the text
   * column.
   */
  int maxImageWidth;
  protected String defHint = "";
  HintListener hintListener;
  ItemListener itemListener;
  
  public ImageListBox()		{ this(null,true); }
  public ImageListBox(boolean canSelect)		{ this(null,canSelect); }
  public ImageListBox(String[] params)		{ this(params,true); }
  public ImageListBox(String[] params,boolean canSelect) {
    super();
    addMouseListener(new MouseProcessor(this));
    addMouseMotionListener(new MouseMotionProcessor(this));
    
    allowDrop = true;
    allowDrag = true;
    items = new Vector();
    if(params != null)
      setFromStrings(params);
    // Saved so cancelDrag can restore it after drag feedback has changed the cursor through
    // super.setCursor.
    lastCursor = getCursor();
    maxImageWidth = 0;
    hintListener = null;
    itemListener = null;
    bIsDragging = false;
  }
  
  public void setDefaultHint(String hint) {
    defHint = hint;
  }
  
  public void setCanDrag(boolean val) { allowDrag = val; }
  public void setCanDrop(boolean val) { allowDrop = val; }
  
  public void insertItemAt(Image image, String text,int position) {
    insertItemAt(image,text,null,position);
  }
  
  public void insertItemAt(Image image, String text, Object obj,int position) {
    // Any out-of-range position, such as -1, appends. With 3 items, position 3 appends; position 1
    // inserts, and a lastSelected of 2 becomes 3.
    if(position < 0 || position >= items.size()) {
      addItem(image,text,obj);
    } else {
      items.insertElementAt(new ListItem(image,text,obj),position);
      if(lastSelected >= position) lastSelected++;
    }
    // Insertion bypasses setCellCount, so cellCount is resynchronised with the vector here.
    cellCount = items.size();
    doUpdate();
  }
  
  public void insertItemAt(ListItem li,int position) {
    if(position < 0 || position >= items.size()) {
      items.addElement(li);
    } else {
      items.insertElementAt(li,position);
      if(lastSelected >= position) lastSelected++;
    }
    cellCount = items.size();
    doUpdate();
  }
  
  public void addItem(Image image, String text) {
    addItem(image,text,null);
  }
  public void addItem(Image image, String text, Object obj) {
    items.addElement(new ListItem(image,text,obj));
    // Increments rather than reading items.size(), so this assumes cellCount already matched the
    // vector before the add.
    setCellCount(cellCount+1);
  }
  
  public void removeItem(ListItem li)  {
    if(items.removeElement(li)) {
      setCellCount(cellCount-1);
      // The selection is cleared rather than recomputed, because indices after the removed item
      // have shifted.
      setSelection(-1);
    }
  }
  
  public void removeItem(int pos)  {
    if(pos >= 0 && pos < items.size()) {
      items.removeElementAt(pos);
      setCellCount(cellCount-1);
      setSelection(-1);
    }
  }
  
  public void changeImage(int pos,Image image) {
    if(pos >= 0 && pos < items.size()) ((ListItem)items.elementAt(pos)).setImage(image);
  }
  
  public void changeObject(int pos,Object obj) {
    if(pos >= 0 && pos < items.size()) ((ListItem)items.elementAt(pos)).setObject(obj);
  }
  
  public void changeText(int pos,String text) {
    if(pos >= 0 && pos < items.size()) ((ListItem)items.elementAt(pos)).setText(text);
  }
  
  public Object getObjectAt(int pos) {
    if(pos >= 0 && pos < items.size()) {
      return ((ListItem)items.elementAt(pos)).getObject();
    }
    return null;
  }
  
  /**
   * Compares by identity (==), not equals, and returns the first match.
   */
  public int indexOf(Object obj) {
    for(int i=0;i<items.size();i++)
      if(((ListItem)items.elementAt(i)).getObject() == obj) return i;
    return -1;
  }
  
  public void clear() {
    items.removeAllElements();
    setCellCount(0);
    setSelection(-1);
  }

  /**
   * Only cursors set through this method are remembered; drag feedback calls super.setCursor so it
   * never overwrites lastCursor.
   */
  public synchronized void setCursor(Cursor cur) {
		lastCursor = cur;
		super.setCursor(cur);
	}
  
  public synchronized void setFromStrings(String[] params) {
    items.removeAllElements();
    setSelection(-1);
    // Updates are suspended while items are re-added one by one; the finally block re-enables them
    // even if adding throws.
    setAllowUpdate(false);
    try {
      setCellCount(0);
      for(int i=0;i<params.length;i++)
        addItem(null,params[i]);
    } finally {
      setAllowUpdate(true);
    }
  }
  
  /**
   * A valid index fires SELECTED to item listeners even when it is already selected. An
   * out-of-range index, including -1, clears the selection silently. Exceptions are printed and
   * swallowed.
   */
  public synchronized void setSelection(int pos) {
    try {
      if(pos >= 0 && pos < items.size()) {
        selectedItem = (ListItem)items.elementAt(pos);
        lastSelected = pos;

        if(itemListener != null) {
          itemListener.itemStateChanged(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,selectedItem,ItemEvent.SELECTED));
        }
      } else {
        selectedItem = null;
        lastSelected = -1;
      }
      theCanvas.repaint();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  public int getSelection() { return lastSelected; }
  
  /**
   * Example: font height 15, images 16x20 and 24x12, text widths 40 and 60 give cellHeight 20 and
   * cellWidth 24+60=84. Image.getWidth returns -1 while the size is unknown, which Math.max
   * ignores.
   */
  public Dimension getPreferredCellSize() {
    // Order: image, space, text
    Font f;
    FontMetrics fm = null;
    if((f = getFont()) != null && (fm = getFontMetrics(f)) != null) {
      cellHeight  = fm.getHeight();
    } else {
      cellHeight = 20;
    }
    int maxTextWidth = 0;
    maxImageWidth = 0;
    for(int i=0;i<items.size();i++) {
      ListItem li = (ListItem)items.elementAt(i);
      if(li != null) {
        Image img = li.getImage();
        if(img != null) {
          maxImageWidth = Math.max(maxImageWidth,img.getWidth(this));
          cellHeight = Math.max(cellHeight,img.getHeight(this));
        }
        String text = li.getText();
        if(fm != null && text != null)
          maxTextWidth      = Math.max(maxTextWidth,fm.stringWidth(text));
      }
    }
    cellWidth = Math.max(1,maxImageWidth + maxTextWidth);
    return new Dimension(cellWidth,cellHeight);
  }
  
  public void onPaint(Graphics g,int wd,int ht) {
    drawSelectedCell(g,wd,ht);
  }
 
  /**
   * Each row steps down by cellHeight from a y that centres the font height within the cell.
   * Images sit at the left border, and text starts at maxImageWidth+2*BORDERGAP on the max-ascent
   * baseline. Nothing is drawn when no font is available.
   */
  public void onDrawBufferImage(Graphics g2, int wd, int ht) { 
    g2.clearRect(0,0,wd,ht);
    g2.setColor(getForeground());
    
    ListItem listItem;
    int y = 0;
    int h = 0;
    Font f;
    FontMetrics fm;
    if((f = getFont()) != null && (fm = getFontMetrics(f)) != null) {
      g2.setFont(f);
      h = fm.getMaxAscent();
      y = DrawListBox.BORDERGAP + (cellHeight-fm.getHeight())/2;
      for(int i=0;i<cellCount;i++) {
        // Bounded by cellCount, which must equal items.size() or elementAt fails.
        listItem = (ListItem)items.elementAt(i);
        if(listItem.getImage() != null) {
          g2.drawImage(listItem.getImage(),DrawListBox.BORDERGAP,y,null);
        }
        g2.drawString(listItem.getText(),maxImageWidth+2*DrawListBox.BORDERGAP,y+h);
        y += cellHeight;
      }
    }
  }
  
  /**
   * Recomputes the selected row's y with the same formula used in onDrawBufferImage, so the
   * highlight lines up. Example: cellHeight 20, font height 16, row 2 gives y = 40 + BORDERGAP +
   * 2.
   */
  public void drawSelectedCell(Graphics g,int wd,int ht) { 
    
    int xPos,y = 0;
    int h = 0;
    Font f;
    FontMetrics fm;
    if(selectedItem != null && (f = getFont()) != null && (fm = getFontMetrics(f)) != null) {
      h = fm.getMaxAscent();
      y = lastSelected * cellHeight + DrawListBox.BORDERGAP + (cellHeight-fm.getHeight())/2;
      xPos = maxImageWidth+2*DrawListBox.BORDERGAP;
      g.setColor(Color.blue);
      // The fill starts at the text column, so the image stays visible, and runs to the right
      // edge.
      g.fillRect(xPos,y,wd-xPos,cellHeight);
      g.setFont(f);
      g.setColor(Color.white);
      g.drawString(selectedItem.getText(),xPos,y+h);
    }
  }
  
  public boolean canDrop(Object obj,MouseDragEvent evt) {
    // Accepts any ListItem, including one from another ImageListBox.
    return (allowDrop && obj instanceof ListItem);
  }
  
  public boolean itemDropped(Object obj,MouseDragEvent evt) {
    if(canDrop(obj,evt)) {
      // Uses the cell under the pointer; an out-of-range cell appends through insertItemAt.
      insertItemAt((ListItem)obj,getCellFromPoint(evt.getY()));
      return true;
    }
    return false;
  }
  
  public Object getDragObject() { return itemDragging; }
  
  public void setHint() { setHint(-1); }
  /**
   * The index argument is ignored; the hint depends only on whether an item is being dragged.
   */
  public void setHint(int which_) {
    if(itemDragging != null) {
      Object[] msgParams = new Object[1];
      msgParams[0] = itemDragging.getText();
      setHint(fmtDrag.format(msgParams));
    } else {
      setHint(defHint);
    }
  }
  
  public void setHint(String hint_) {
    if(hintListener != null)
      hintListener.hintChanged(new HintEvent(this,HintEvent.HINT_HINT,hint_ != null ? hint_ : ""));
  }

  public void addHintListener(HintListener l)    { hintListener = GUIEventMulticaster.add(hintListener,l); }
  public void removeHintListener(HintListener l) { hintListener = GUIEventMulticaster.remove(hintListener,l); }
  
  
  /**
   * Resets every part of the drag state and restores the cursor remembered in lastCursor.
   */
  protected void cancelDrag() {
    bIsDragging = false;
    dragCount = 0;
    if(itemDragging != null) {
      itemDragging = null;
    }
    setHint(" ");
    super.setCursor(lastCursor);
    repaint();
  }
  
  protected void setDragCursor(boolean candrop) {
    if(candrop)
      super.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    else
      super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
  
  /**
   * The item is removed first, so pos indexes the list after removal. Example: with A,B,C,
   * moveItem(A,2) gives B,C,A and selects index 2. A pos of -1 appends. The moved item becomes
   * selected, which notifies item listeners.
   */
  public void moveItem(ListItem listItem,int pos) {
    if(listItem != null) {
      items.removeElement(listItem);
      if(pos == -1) {
        items.addElement(listItem);
        pos = items.size() - 1;
      } else {
        items.insertElementAt(listItem,pos);
      }
      setSelection(pos);
    }
  }
  public void moveItem(int idxFrom, int idxTo) {
    // idxTo may be -1 (append) or any current index; after removal the list is one shorter, so
    // size-1 is still a valid insert position.
    if(idxFrom >= 0 && idxFrom < items.size() && idxTo >= -1 && idxTo < items.size())
      moveItem((ListItem)items.elementAt(idxFrom),idxTo);
  }
  public synchronized Object[] getObjects() {
    Object[] objs = new Object[items.size()];
    for(int i=0;i<items.size();i++)
      objs[i] = ((ListItem)items.elementAt(i)).getObject();
    return objs;
  }

  /**
   * Always returns a one-element array holding the attached object, or null when nothing is
   * selected.
   */
  public synchronized Object[] getSelectedObjects2() {
    Object[] objs = new Object[1];
    if(selectedItem == null) return objs;
    objs[0] = selectedItem.getObject();
    return objs;
  }
  
  /**
   * Follows ItemSelectable by returning the selected item's text, or null rather than an empty
   * array.
   */
  public synchronized Object[] getSelectedObjects() {
    if(selectedItem != null) {
      Object[] objs = new Object[1];
      objs[0] = selectedItem.getText();
      return objs;
    }
    return null;
  }
  
  public void addItemListener(ItemListener l) {
    itemListener = AWTEventMulticaster.add(itemListener,l);
  }
  public void removeItemListener(ItemListener l) {
    itemListener = AWTEventMulticaster.remove(itemListener,l);
  }

// Implement dragDrop listeners.
  public static class MouseProcessor extends MouseAdapter {
    final ImageListBox owner;
    public MouseProcessor(ImageListBox owner) {
      this.owner = owner;
    }
    public void mousePressed(MouseEvent evt) {
      int which = owner.getCellFromPoint(evt.getY());
      // Presses outside any cell are ignored; the cell is selected before a meta-down
      // (right-button) press opens the popup.
      if(which < 0) return;
      owner.setSelection(which);
      if(evt.isMetaDown())
        owner.showPopup(evt);
    }
    
    public void mouseReleased(MouseEvent evt) {
      // The item is removed from this list before the target gets it, so dropping back on the same
      // list reinserts it at the pointer's cell.
      if(owner.bIsDragging && owner.itemDragging != null) {
        MouseDragEvent drop = MouseDragEvent.canDrop(owner,owner.getDragObject(),evt);
        if(drop != null) {
          Object obj = owner.getDragObject();
          owner.removeItem(owner.itemDragging);
          drop.getTarget().itemDropped(obj,drop);
        }
      }
      // Runs on every release, so dragCount restarts from zero for the next press.
      owner.cancelDrag();
    }
    
    public void mouseExited(MouseEvent evt) { owner.setHint(" "); }
  }
  
  
  
  public static class MouseMotionProcessor extends MouseMotionAdapter {
    final ImageListBox owner;
    public MouseMotionProcessor(ImageListBox owner) {
      this.owner = owner;
    }
    public void mouseDragged(MouseEvent evt) {
	    try {
        if(!owner.bIsDragging && owner.selectedItem != null) {
          if(owner.dragCount > 1) {
            owner.itemDragging = owner.selectedItem;
            owner.bIsDragging = true;
          } else {
            owner.dragCount++;
          }
        }
        
		    // The cursor is refreshed on every drag event from whether any target would accept the
		    // current drag object.
		    MouseDragEvent drop = MouseDragEvent.canDrop(owner,owner.getDragObject(),evt);
        owner.setDragCursor(drop != null);
        owner.setHint(owner.getCellFromPoint(evt.getY()));
	    } catch(Exception e) {
	      e.printStackTrace();
	    }
	  }
    public void mouseMoved(MouseEvent evt) {
		  try {
		    owner.setHint(owner.getCellFromPoint(evt.getY()));
	    } catch(Exception e) {
	      e.printStackTrace();
	    }
	  }
    
	}
  
  /**
   * An inner class, so its setters can call the enclosing list's doUpdate when text or image
   * changes.
   */
  class ListItem {
    private String text;
    private Image image;
    private Object object;
    
    public ListItem(String text)           { this(null,text,null); }
    public ListItem(Image image,String text) { this(image,text,null); }
    public ListItem(Image image,String text,Object object) {
      // A null text is stored as an empty string, so getText never returns null and setText can
      // call equals safely.
      this.text = (text != null ? text : new String());
      setImage(image);
      setObject(object);
    }
    public void  setText(String text)      { if(text == null) text = new String(); 
      if(!this.text.equals(text)) { this.text = text; doUpdate(); } }
    public String getText()                { return text; }
    /**
     * Setting the same image reference does nothing; a new non-null image is passed to
     * DrawUtil.getImageNow before it is stored.
     */
    public void  setImage(Image i)         { if(image != i) { if(i != null) DrawUtil.getImageNow(i,null); image = i; doUpdate(); } }
    public Image getImage()                { return image; }
    public void  setObject(Object object)  { this.object = object; }
    public Object getObject()              { return object; }
  }
  
}
