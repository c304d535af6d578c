/*
 * Lays out a row of items followed by up and down arrow buttons stacked at the right edge, in a
 * grid that observes itself. The constructor adds both buttons. Each later addItem removes them,
 * appends the new item and appends them again, so they stay in the last two slots. positionItems
 * relies on that order: it places every other item left to right and gives each button half the
 * height. Button presses come back through buttonPressed, which reports up and down to the one
 * registered observer with this control as the source.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import branorel.util.NFColor;
import branorel.util.NFImageCache;
import branorel.util.NFUtil;

/**
 This class represents an NFItem grid containing a set of NFItems
 treated as a single entity with up/down arrow buttons whose presses
 are passed on to the observer.
 */
public class NFSpinControl extends NFItemGrid implements NFItemGridObserver {
  /**
   * Ids given to the two buttons, also passed as the command to the observer.
   */
  public static final String UP = "up", DOWN = "down";
  private Image upIcon, downIcon;
  private NFItem upButton, downButton;
  private NFGuiObserver observer;
  /**
   * margin is the inset of the first item from the left and top; gap is the spacing between items
   * and before the buttons.
   */
  private int gap = 2, margin = 2;
  private Font itemFont = NFUtil.getFont("TimesRoman", Font.PLAIN, 12);
  private Color itemBackground = Color.white, itemForeground = Color.black;
  private NFImageCache imageCache;

  public NFSpinControl() {
    super(1);
    enableDefaultLayout(false);
    // Icons are loaded through an image cache bound to this component.
    imageCache = new NFImageCache(this);
    upButton = new NFItem(imageCache.getImage("$ICONS/uparrow.gif"));
    upButton.id = UP;
    upButton.setMargin(3);
    upButton.setBackground(NFColor.get("lightgray"));
    upButton.setHiliteMode(2);
    upButton.setMargin(2);
    upButton.setBorderWidth(2);
    createGroup("button", 2);
    setRowsAndCols(0, 0);
    setMargin(margin);
    setGaps(gap, gap);
    // The grid observes itself so that clicks on its items reach buttonPressed below.
    addNFItemGridObserver(this);
    downButton = new NFItem(imageCache.getImage("$ICONS/downarrow.gif"));
    downButton.id = DOWN;
    downButton.setMargin(2);
    downButton.setBackground(NFColor.get("lightgray"));
    downButton.setHiliteMode(2);
    downButton.setMargin(2);
    downButton.setBorderWidth(2);
    // These calls take the early return in the addItem override, since each item is one of the
    // buttons.
    addItem(downButton);
    addItem(upButton);
    addItemToGroup("button", UP);
    addItemToGroup("button", DOWN);
  }

  public void addObserver(NFGuiObserver observer) {
    this.observer = observer;
  }

  /**
   Add the specified NFItem into the grid.
   */
  public NFItem addItem(NFItem item) {
    // Buttons are added directly; any other item is inserted ahead of them.
    if (item == upButton) return super.addItem(item);
    if (item == downButton) return super.addItem(item);
    // Removing and re-adding the buttons keeps them as the last two entries, which positionItems
    // depends on.
    removeItem(upButton);
    removeItem(downButton);
    // A new item takes the control's current background and the font and foreground set so far;
    // later setItemFont or setItemForeground calls do not change items already added.
    item.setBackground(getBackground());
    item.setFont(itemFont);
    item.setForeground(itemForeground);
    super.addItem(item);
    super.addItem(upButton);
    super.addItem(downButton);
    return item;
  }

  /**
   Set the font for displaying the label text.
   */
  public void setItemFont(Font f) {
    itemFont = f;
  }

  /**
   Set the foreground for displaying the label text.
   */
  public void setItemForeground(Color c) {
    itemForeground = c;
  }

  /**
   Set the background color for the buttons.
   */
  public void setButtonBackground(Color c) {
    upButton.setBackground(c);
    downButton.setBackground(c);
  }

  /**
   Enable/disable the items in the grid.
   */
  public void enable(boolean enable) {
    // Every item, the arrow buttons included, is enabled or disabled.
    for (int i = 0, si = getItemCount(); i < si; i++) {
      NFItem item = getItem(i);
      item.setEnabled(enable);
    }
  }

  /**
   Overridden method sets the vertical size but retains
   the component's width.
   */
  public void reshape(int x, int y, int width, int height) {
    // The requested height is replaced by the preferred height, so layouts can widen the control
    // but not stretch it vertically.
    super.reshape(x, y, width, preferredSize().height);
  }

  /**
   Override logical positioning done in NFItemGrid class.
   */
  public Vector positionItems(Graphics g, Vector itemList, Dimension size) {
    // Every item except the last two is placed in one row from the left margin; the last two are
    // taken to be the buttons.
    int count = itemList.size();
    Vector newList = new Vector();
    int cx = margin;
    int maxHeight = 0;
    for (int i = 0; i < count - 2; i++) {
      NFItem item = (NFItem) itemList.elementAt(i);
      if (item.sizeNeeded) {
        item.sizeItem(g);
      }
      item.x = cx;
      item.y = margin;
      // After the loop, cx is the x just past the last item plus one gap.
      cx += (item.totalDim.width + gap);
      if (item.totalDim.height > maxHeight)
        maxHeight = item.totalDim.height;
      newList.addElement(item);
    }
    if (upButton.sizeNeeded) upButton.sizeItem(g);
    if (downButton.sizeNeeded) downButton.sizeItem(g);
    if ((upButton.totalDim.height + downButton.totalDim.height) > maxHeight)
      maxHeight = upButton.totalDim.height + downButton.totalDim.height;
    if (size.height > maxHeight) maxHeight = size.height;
    // The buttons are right-aligned but never placed over the items: with width 100, button width
    // 16 and cx 90, buttonX becomes 92 instead of 84.
    int buttonX = size.width - upButton.totalDim.width;
    if (buttonX <= cx) buttonX = cx + gap;
    upButton.x = buttonX;
    upButton.y = 0;
    // Each button gets half the height, e.g. a height of 21 gives two buttons of height 10 at y 0
    // and y 10.
    int halfHeight = size.height / 2;
    upButton.totalDim.height = halfHeight;
    downButton.x = buttonX;
    downButton.y = upButton.totalDim.height;
    downButton.totalDim.height = upButton.totalDim.height;
    newList.addElement(upButton);
    newList.addElement(downButton);
    return newList;
  }

  /**
   Notify internal listeners of item selection.
   */
  public void buttonPressed(Object source, String cmd) {
    // Only up and down go to the observer; every command, these included, also goes on to the
    // grid's own handling.
    if ((cmd.equals(UP) || cmd.equals(DOWN)) && observer != null)
      observer.buttonPressed(this, cmd);
    super.buttonPressed(source, cmd);
  }

  public static void main(String argv[]) {
    Frame f = new Frame();
    f.setLayout(new BorderLayout());
    NFItemGrid c = new NFSpinControl();
    c.addItem("spin");
    c.addItem(":");
    f.add("Center", c);
    f.show();
    f.pack();
  }
}
