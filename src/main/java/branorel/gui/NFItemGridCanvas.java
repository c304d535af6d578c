/*
 * Shows a Vector of NFItem objects on an AWT canvas. The canvas lays the items out in one of five
 * arrangements, paints them through a double buffer, and turns mouse input into selection, hover
 * hints and drag-and-drop reordering. A paint runs layoutItems, which calls positionItems (or a
 * plugged-in NFItemGridObserver) to set each item's x and y, then drawItemList, drawItems (or a
 * plugged-in NFItemDraw) and drawItem. The flags layoutStale and sizesStale make items take the
 * canvas defaults again and be re-measured. The scroll offsets horizOffset and vertOffset are
 * subtracted from item coordinates when drawing and added to mouse coordinates when hit-testing. A
 * drag runs mouseDown, then mouseDrag, then mouseUp: mouseDown builds the drag buffers and mouseUp
 * releases them.
 */
package branorel.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

import branorel.graphics.NFActiveLabel;
import branorel.graphics.NFActiveRegion;
import branorel.graphics.NFDwellObserver;
import branorel.graphics.NFLabel;
import branorel.graphics.NFRegion;
import branorel.graphics.NFRegionBorder;
import branorel.util.NFColor;
import branorel.util.NFUtil;

/**
 * The canvas implements the layout, draw, dwell and drag interfaces itself, so it is its own
 * default agent for each of them. addNFItemGridObserver, addNFItemDraw and addNFDragObserver
 * replace the layout, drawing and drag agents with outside objects. Each holds one reference, and
 * a later call replaces the earlier one.
 */
public class NFItemGridCanvas extends Canvas implements NFItemGridObserver, NFItemDraw, NFDwellObserver, NFItemDragObserver
{

  // Static constants:
  // Label justification
  static public final int LEFT = 0;
  static public final int RIGHT = 1;
  static public final int TOP = 2;
  static public final int BOTTOM = 3;
  static public final int CENTER = 4;

  // Layout types:
  static public final int HORIZONTAL = 1;
  static public final int VERTICAL = 2;
  static public final int COLUMN = 3;
  static public final int ROW = 4;
  static public final int GRID = 5;

  // Highlight Styles:
  static public final int BLOCK = 1;
  /**
   * BLOCK and OUTLINE have the same values as SELECT and BUTTON, so code that switches on BLOCK
   * and OUTLINE matches the SELECT and BUTTON click modes too.
   */
  static public final int OUTLINE = 2;
  static public final int FIT = 3;

  // Item Hilite Types:
  static public final int SELECT = 1;
  static public final int BUTTON = 2;

  // Hilite Modes:
  static public final int RADIO = 3;
  /**
   * RADIO and PUSHBUTTON continue the numbering after SELECT and BUTTON, so all four click modes
   * can be told apart in one switch.
   */
  static public final int PUSHBUTTON = 4;

   /*
    * Saved remainder scrolling buffer
    */
    private int scrollBuffer;
    /**
     * When false, COLUMN layout keeps scrollBuffer pixels free at the bottom of each column. When
     * true, the columns run down to the bottom margin.
     */
    public boolean horizScrollOn = false;

  // Default font information:
  private int itemJustify = RIGHT;
  /**
   * applyItemSettings copies these item defaults onto each item. Setters only mark the layout
   * stale, so items pick up a change at the next layout or draw.
   */
  private int itemBorderType = 0;
  private int itemBorderWidth = 3;
  private int itemMargin;
  private Color itemBackground;
  private Color foregroundColor = Color.black;
  private int itemHiliteMode = BLOCK;
  private Font itemFont = NFUtil.getFont("TimesRoman", Font.BOLD, 12);
  private NFLabel dwellLabel;
  private NFLabel measureLabel; // Used to estimate the preferred size.

  // Region for dwell label:
  private NFRegion spareRegion;
  private NFRegion labelRegion;
  protected NFActiveRegion activeRegion;

  // Vector of dwell labels:
  private Vector dwellLabels;

  // Temporary items buffer:
  private Vector pendingItems;

  /**
   * Set in mouseDown and cleared in mouseUp. While it is set, dwellDisplay refuses every hint, so
   * no tooltip appears during a press or a drag.
   */
  private boolean dwellSuppressed = false;
  /**
   * Records whether a dwell label is showing, so that mouseDown and mouseExit know to repaint it
   * away.
   */
  private boolean dwellActive = false;
  private boolean toolHintsEnabled = false;
  /**
   * The item last reported under the pointer by mouseMove. It lets repeated moves over the same
   * item return early.
   */
  private NFItem hoverItem;

  // Drag information:
  private Image dragImage;
  /**
   * Marks that no drop cursor is drawn. It differs from -1, which indexAt returns for "before the
   * first item", so markDragPosition treats any value greater than NO_INDEX as a cursor on the
   * buffer.
   */
  private static final int NO_INDEX = -2;
  /**
   * The index whose drop cursor is currently drawn in XOR on the drag buffer. mouseUp resets it to
   * NO_INDEX.
   */
  private int dragPosition = NO_INDEX;
  private int unusedCounter;
  private NFItem dragItem;
  private boolean dragMoved = false;
  private boolean dragMode = false;
  /**
   * Distance from the item's stored position to the press point. mouseDrag subtracts it so the
   * dragged image keeps the same grip under the pointer.
   */
  private int dragOffsetX;
  private int dragOffsetY;
  /**
   * Where the drag image was last drawn, in screen terms minus the scroll offsets at the start of
   * the drag. Null means nothing has to be XOR-undrawn before the next draw.
   */
  private Point dragPoint;

  /**
   * This is the caller's Vector itself, kept by reference. positionDragItem reorders it in place,
   * so the caller sees the new order.
   */
  private Vector items;

  // Layout parameters:
  private int columnGap = 20;
  private int rowGap = 2;
  private int margin = 5;
  private int unusedExtent;
  /**
   * layoutItems recomputes these as the furthest right and bottom item edges plus margin.
   * mouseDrag reads them to decide whether edge scrolling can happen.
   */
  private int totalWidth;
  private int totalHeight;
  /**
   * Scroll offsets in pixels. Drawing subtracts them from item positions, and hit-testing adds
   * them to mouse positions, except for header items, which are drawn unscrolled vertically.
   */
  private int vertOffset;
  private int horizOffset;
  private int layoutMode = COLUMN;

  /**
   * Observer responsible for reporting interesting relevant events
   * that occur.  Usually a call-back into the application.
   */
  private NFGuiObserver guiObserver;
  /**
   * True from a mouseDown that hit an item until the matching mouseUp. selectAt clears it on a
   * disabled item, so the release then does no selection work.
   */
  private boolean pressed = false;
  private int unusedMode = SELECT;
  private int hiliteType = SELECT;
  /**
   * hiliteMode sets how clicks change the selection in selectAt and drawHilite. hiliteType is only
   * handed on to items by applyItemSettings.
   */
  private int hiliteMode = SELECT;
  private int hiliteWidth = 1;
  private Color hiliteColor = NFColor.get("navy");
  private Color secondaryColor = new Color(0, 90, 255);
  /**
   * While true, every item met by layout or drawing goes through applyItemSettings again.
   * positionItems clears it once it has run.
   */
  private boolean layoutStale = true;

  // Use default layout of items (Uncheck this if you are customizing
  // the positioning of your group items.)
  private boolean defaultLayoutEnabled = true;

  // Pluggable Layout Algorithm:
  private NFItemGridObserver gridObserver;
  /**
   * When these agents are null, the canvas's own drawItems, positionDragItem and markDragPosition
   * are used.
   */
  private NFItemDraw itemDraw;
  private NFItemDragObserver dragObserver;
  private boolean itemsSameSize = false;
  /**
   * Only preferredSize reads rowCount and colCount. It uses them to size the estimate in character
   * cells the size of the letter W.
   */
  private int rowCount = 10;
  private int colCount = 20;

  // Grid layout specific:
  private int columns = 10;
  /**
   * While true, items are re-measured with sizeItem during layout. Several places clear it once a
   * pass has used it.
   */
  private boolean sizesStale = true;

  // Grid layout header column if any:
  private Vector headerItems;
  private int headerHiliteMode = SELECT;

  /**
   * For COLUMN layout, positionItems stores each finished column's width plus columnGap here. For
   * ROW layout, it stores each finished row's height plus rowGap in rowHeights. Either list ends
   * with the full canvas extent. indexAt reads them to turn a drop point into an index.
   */
  private Vector columnWidths;
  private Vector rowHeights;
  /**
   * One entry a column, all LEFT until setColumnJustify; setColumns builds it anew. GRID
   * positioning and setColumnJustify index it.
   */
  private int[] columnJustify = new int[columns];
  // Selection information:
  private boolean multipleSelections = false;

  // Drag position cursor:
  private int dragCursorSize = 1;
  private Color dragCursorColor = Color.black;
  /**
   * Template region and label. applyItemSettings creates them lazily and gives each item a new
   * object built from them.
   */
  private NFRegion itemRegion;
  private NFLabel itemLabel;
  private double scale;

  // Temporary variable:
  private int spareIndex;
  /**
   * Size of the current double buffer. paint builds a new buffer whenever the canvas size differs
   * from it.
   */
  private Dimension offscreenSize = new Dimension();
  private Image offscreenImage;
  private Graphics offscreenGraphics;
  private NFRegionBorder defaultBorder = new NFRegionBorder();

  // Private data:
  private Image dragBuffer;
  /**
   * dragBuffer holds a full-canvas paint made in mouseDown. mouseDrag XOR-draws the item image and
   * drop cursor onto it and copies it to the screen. mouseUp disposes the buffer and its graphics.
   */
  private Graphics dragBufferGraphics;
  private Graphics dragItemGraphics;
  /**
   * Scroll offsets saved at mouseDown. mouseDrag places the drag image relative to them, so edge
   * scrolling during the drag keeps the image under the pointer.
   */
  private int dragStartY;
  private int dragStartX;

  /**
   * Uses COLUMN layout, LEFT text justification and border style 0.
   */
  public NFItemGridCanvas(Vector items)
  {
    this(items, COLUMN, LEFT, 0);
  }

  public NFItemGridCanvas(Vector items, int itemLayoutType)
  {
    this(items, itemLayoutType, LEFT, 0);
  }

  public NFItemGridCanvas(Vector items, int itemLayoutType, int itemTextLayout)
  {
    this(items, itemLayoutType, itemTextLayout, 0);
  }

  /**
   * Keeps the item Vector by reference. Builds the tool-hint label on a yellow, black-bordered
   * region, and creates an NFActiveRegion that takes this canvas as its NFDwellObserver. Then
   * applies the layout, justification and border.
   */
  public NFItemGridCanvas(Vector items, int itemLayoutType, int itemTextLayout, int borderStyle)
  {
    // Initialize the grid item list:
    this.items = items;

    // Setup the dwell label objects:
    dwellLabel = new NFLabel();
    labelRegion = new NFRegion();
    dwellLabel.setRegion(labelRegion);
    // Store dwell labels in an initialized vector:
    dwellLabels = new Vector();
    activeRegion = new NFActiveRegion(500L, this);
    activeRegion.setLabel(dwellLabel, this);
    labelRegion.setColor(NFColor.get("lightgoldenrodyellow"));
    labelRegion.setBorder(1, 1, Color.black);
    labelRegion.setBorderWidth(1);
    dwellLabel.setColor(Color.black);
    dwellLabel.setFont(NFUtil.getFont("Helvetica", Font.PLAIN, 10));

    // Set the current layout style if specified:
    setLayout(itemLayoutType, itemTextLayout);
    // setLayout and setItemBorder only set fields and flags, so they can run before the measuring
    // label and size vectors exist.
    setItemBorder(borderStyle);

    // Miscellaneous set-up:
    measureLabel = new NFLabel();
    measureLabel.setFont(NFUtil.getFont("TimesRoman", Font.BOLD, 12));
    // Both vectors must exist before any layout, because positionItems clears them and indexAt
    // reads them.
    columnWidths = new Vector();
    rowHeights = new Vector();
    // The setForeground defined below stores foregroundColor and marks the layout stale. It does
    // not call Component.setForeground, so getForeground in paint still returns the component's
    // own color.
    setForeground(Color.black);
  }

  /**
   * Add a layout observer for this grid.
   */
  public void addNFItemGridObserver(NFItemGridObserver observer)
  {
    gridObserver = observer;
  }

  /**
   * Affects only the preferredSize estimate. It does not mark the layout stale.
   */
  public void setRowsAndCols(int rowCount, int colCount)
  {
    this.rowCount = rowCount;
    this.colCount = colCount;
  }

  /**
   * Add an item drawing agent.
   */
  public void addNFItemDraw(NFItemDraw idraw)
  {
    itemDraw = idraw;
  }

  /**
   * Enables/disables tooltip labels
   */
  public void enableToolHints(boolean mode)
  {
    // Starting or stopping the active region also gates mouseMove, mouseEnter and mouseExit, which
    // return false at once while hints are off.
    if (mode)
    {
      toolHintsEnabled = true;
      activeRegion.start();
    }
    else
    {
      toolHintsEnabled = false;
      activeRegion.stop();
    }
  }

  /**
   * Selections are overlaid on the item to cause it to be highlighted in
   * some way other than modifying the base item appearance.  This method
   * removes the highlighting from all items.
   */
  public void clearSelection()
  {
    // Cache information:
    int iCount = items.size();
    // Draws straight onto the screen. Before the canvas is displayable, getGraphics returns null
    // and the method returns without clearing any selected flags.
    Graphics g = getGraphics();

    if (g == null)
    {
      return;
    }

    // Iterate across the loaded item list:
    for (int i = 0; i < iCount; i++)
    {
      // Group members are skipped here. clearGroupSelection handles them, so a grouped item keeps
      // its selection through this call.
      NFItem item = (NFItem)items.elementAt(i);

      // Don't deal with grouped items here:
      if (item.group == null)
      {
        if (item.selected)
        {
          // The flag is cleared before the item is redrawn, so a later getSelectedItem no longer
          // returns this item.
          item.selected = false;

          // In GRID layout with headers, an item scrolled partly under the header row is redrawn
          // from just below the header. Its y and hilite height are cut for the call and then put
          // back. Example: header height 20, item.y 30, vertOffset 25, hilite height 18. Then 30 -
          // 25 = 5 is under the header, y becomes 21, and the height becomes (30 + 18 - 25) - 20 =
          // 3.
          if (layoutMode == GRID && headerItems != null && headerItems.size() > 0)
          {
            NFItem header = (NFItem)headerItems.elementAt(0);

            if (item.y - vertOffset < header.totalDim.height)
            {
              // Undraw the highlight around base item (if any):
              int currentY = item.y;
              Dimension currentHilite = new Dimension(item.hiliteDim.width, item.hiliteDim.height);
              Dimension currentDim = new Dimension(item.totalDim.width, item.totalDim.height);
              item.y = header.totalDim.height + 1;
              item.hiliteDim.height = ((currentY + currentHilite.height) - vertOffset) - header.totalDim.height;
              item.hiliteItem(g, item.x - horizOffset, item.y);

              // Restore position and hilite information
              item.y = currentY;
              item.hiliteDim = new Dimension(currentHilite.width, currentHilite.height);
              item.totalDim = new Dimension(currentDim.width, currentDim.height);
              continue;
            }
          }

          // Undraw the highlight around base item (if any):
          item.hiliteItem(g, item.x - horizOffset, item.y - vertOffset);
        }
      }
    }

    // The graphics came from getGraphics, so it is disposed here once every item has been handled.
    g.dispose();
  }


  /**
   * Change the layout of the items in the grid.  Layouts can be HORIZONTAL,
   * VERTICAL, COLUMN, ROW, and GRID (multi-column) for now.
   */
  public synchronized void setLayout(int layout)
  {
    // Selecting a layout alone always resets the text justification to LEFT.
    setLayout(layout, LEFT);
  }

  /**
   * Change the layout of the items in the grid, and change the text justification.
   * Text justification is LEFT, RIGHT, TOP or BOTTOM.
   */
  public synchronized void setLayout(int layout, int justification)
  {
    // Justification is applied first. Values other than LEFT, RIGHT, TOP and BOTTOM are ignored
    // and keep the current justification.
    setItemTextLayout(justification);

    // Verify layout:
    switch (layout)
    {
    case NFItemGridCanvas.HORIZONTAL:
    case NFItemGridCanvas.VERTICAL:
    case NFItemGridCanvas.COLUMN:
    case NFItemGridCanvas.ROW:
    case NFItemGridCanvas.GRID:
      layoutMode = layout;
      layoutStale = true;
      break;

    // An unknown layout value falls back to COLUMN instead of being rejected.
    default:
      layoutMode = COLUMN;
      layoutStale = true;
      break;
    }

    // Re-layout items:
    sizesStale = true;
  }

  /**
   * Returns the number of columns for GRID layout.
   */
  public int getColumns()
  {
    return columns;
  }

  /**
   * Set the text justification for a column of items if the layout mode
   * is GRID.
   */
  public synchronized void setColumnJustify(int column, int justify)
  {
    // Columns at or beyond the column count are ignored. Only LEFT, RIGHT and CENTER are stored;
    // TOP, BOTTOM and other values leave the column as it was.
    if (column >= columns)
    {
      return;
    }

    // Verify & apply justification:
    switch (justify)
    {
    case LEFT:
    case RIGHT:
    case CENTER:
      columnJustify[column] = justify;
      break;
    }
  }

  /**
   * Sets the total number of columns for GRID layout.
   */
  public synchronized void setColumns(int newColumns)
  {
    // Must be a positive value:
    if (newColumns <= 0)
    {
      // Zero or negative counts are ignored and the previous count stays.
      return;
    }

    columns = newColumns;
    // Builds a fresh justification array, so every column returns to LEFT, including columns set
    // earlier with setColumnJustify.
    columnJustify = new int[columns];

    // Point to beginning of array:
    for (int i = 0; i < columns; i++)
    {
      columnJustify[i] = LEFT;
    }

  }

  /**
   * Return the current layout mode of the grid items
   */
  public int getLayout()
  {
    return layoutMode;
  }

  /**
   * Returns true if multiple selections allowed.
   */
  public synchronized boolean allowsMultipleSelections()
  {
    return multipleSelections;
  }

  /**
   * Causes multiple selection to be possible in the group.  By default,
   * you can only select one item at a time (i.e., radio button style).
   */
  public synchronized void setMultipleSelections(boolean mode)
  {
    multipleSelections = mode;
  }

  /**
   * Setting this mode to true forces all items in the grid to be layed out
   * using the size (height and width) of the largest item.
   */
  public synchronized void setItemsToSameSize(boolean mode)
  {
    // Marks sizes stale so the next positionItems runs equalizeItemSizes again, or lets items
    // return to their own sizes.
    itemsSameSize = mode;
    sizesStale = true;
  }

  /**
   * Sets equalize item sizes to true.
   */
  public synchronized void setItemsToSameSize()
  {
    itemsSameSize = true;
    sizesStale = true;
  }

  /**
   * Returns the drag cursor size
   */
  public int getDragCursorSize()
  {
    return dragCursorSize;
  }

  /**
   * Returns the drag cursor color
   */
  public Color getDragCursorColor()
  {
    return dragCursorColor;
  }

  /**
   * Specify a reasonable size for the drag cursor.
   */
  public synchronized void setDragCursorSize(int width)
  {
    // The cursor is drawn as this many one-pixel lines side by side, centred on the gap between
    // items.
    dragCursorSize = width;
  }

  /**
   * Specify a drag cursor color
   */
  public synchronized void setDragCursorColor(Color color)
  {
    dragCursorColor = color;
  }

  /**
   * Initialize a header column.
   */
  public synchronized void setColumnHeader(Vector columns)
  {
    // Store reference to column header:
    headerItems = columns;

    // Turn hilite type to assigned header type:
    if (headerItems != null && headerItems.size() > 0)
    {
      // Set all items to header hilite mode:
      int iCount = headerItems.size();

      for (int i = 0; i < iCount; i++)
      {
        // Headers take headerHiliteMode right away. setHeaderHiliteMode applies it again if the
        // mode changes later. The Vector is kept by reference.
        NFItem header = (NFItem)headerItems.elementAt(i);
        header.setHiliteMode(headerHiliteMode);
      }
    }
  }

  /**
   * Sets the style of hiliting used when the user selects an item using
   * the mouse.  Hilite modes can be set to SELECT, BUTTON, RADIO or
   * PUSHBUTTON.
   */
  public synchronized void setHiliteMode(int mode)
  {
    // Values outside the switch leave the mode unchanged. Because BLOCK and OUTLINE equal SELECT
    // and BUTTON, SELECT, BUTTON, RADIO and PUSHBUTTON can all be set.
    switch (mode)
    {
      case BLOCK:
      case OUTLINE:
      case RADIO:
      case PUSHBUTTON:
        hiliteMode = mode;
        break;
    }
  }

  /**
   * Returns the current hilite mode (SELECT, BUTTON, RADIO or PUSHBUTTON).
   */
  public synchronized int getHiliteMode()
  {
    return hiliteMode;
  }

  /**
   * Sets the style of the hilite drawn on the items: BLOCK, OUTLINE
   * or FIT.
   */
  public synchronized void setHiliteType(int type)
  {
    // Accepts the values 1, 2 and 3. The layout is marked stale even when the value is rejected,
    // so every item gets its defaults again at the next layout.
    switch (type)
    {
    case SELECT:
    case BUTTON:
    case FIT:
      hiliteType = type;
      break;
    }

    layoutStale = true;
  }

  /**
   * Set the item hilite color.
   */
  public synchronized void setHiliteColor(Color color)
  {
    hiliteColor = color;
    layoutStale = true;
  }

  /**
   * Set the item hilite width.
   */
  public synchronized void setHiliteWidth(int width)
  {
    hiliteWidth = width;
    layoutStale = true;
  }

  /**
   * Changes the gap between grid items.  Values must be 0 or greater.
   */
  public synchronized void setGaps(int columns, int rows)
  {
    // Each gap is checked on its own, and a negative value leaves that gap unchanged. No flag is
    // set, because positionItems reads the gaps on every layout.
    if (columns >= 0)
    {
      columnGap = columns;
    }

    if (rows >= 0)
    {
      rowGap = rows;
    }
  }

  /**
   * Changes the margin around the canvas at which the items are placed.
   */
  public synchronized void setMargin(int margin)
  {
    // A negative margin is ignored. The margin is the starting x and y of the layout and the
    // padding added to the total size.
    if (margin >= 0)
    {
      this.margin = margin;
    }
  }

  /**
   * Returns the current row gap
   */
  public synchronized int getRowGap()
  {
    return rowGap;
  }

  /**
   * Returns the current margin
   */
  public synchronized int getMargin()
  {
    return margin;
  }

  /**
   * Returns the width of the canvas required to hold all of the items.
   */
  public synchronized int getTotalWidth()
  {
    return totalWidth;
  }

  /**
   * Returns the height of the canvas required to hold all of the items.
   */
  public synchronized int getTotalHeight()
  {
    return totalHeight;
  }

  /**
   * Assign the horizontal offset for this object to view -- i.e., scrolling
   * position.
   */
  public synchronized void setHorizOffset(int yoffset)
  {
    // Only stores the offset. Nothing is repainted until the next paint, and hit-tests use the new
    // value at once.
    horizOffset = yoffset;
  }

  /**
   * Assign the vertical offset for this object to view -- i.e., scrolling
   * position.
   */
  public synchronized void setVertOffset(int yoffset)
  {
    vertOffset = yoffset;
  }
  
  /*
   * Set scrolling buffer
   */
  public void setScrollBuffer(int buffer)
  {
      // Only COLUMN layout reads this, and only while horizScrollOn is false.
      scrollBuffer = buffer;
  }   

  /**
   * Returns the horizontal position which the canvas is offset from top-most-left-most position
   */
  public synchronized int getHorizOffset()
  {
    return horizOffset;
  }

  /**
   * Returns the vertical offset for this object's view -- i.e., scrolling
   * position.
   */
  public synchronized int getVertOffset()
  {
    return vertOffset;
  }

  // Returns the index of the item after which a dragged item would be
  // dropped, -1 for before the first item, or the current drag position
  // if the point lies outside the canvas.
  private int indexAt(int x, int y)
  {
    Dimension size = size();
    int index = 0;

    // Outside the canvas the current dragPosition is returned, so markDragPosition sees no change
    // and leaves the cursor where it is.
    if (y < 0 || y > size.height || x < 0 || x > size.width)
    {
      return dragPosition;
    }

    // Moves the point into layout coordinates, the same space as the items' x and y.
    x += horizOffset;
    y += vertOffset;
    int iCount = items.size();
    items.indexOf(dragItem);

    switch (layoutMode)
    {
    // Scans the items in pairs. Each item's slot runs from its own x to the next item's x on the
    // same row, or to the canvas width when the next item starts a new row. Rows are rowHeights[0]
    // tall, and the first row starts at y 0. Example: items at x 5, 85 and 165 on the first row
    // with a row height of 22. The point (90, 10) falls in slot 85..165, so 1 is returned.
    case HORIZONTAL:
    case ROW:
      NFItem firstItem = (NFItem)items.elementAt(0);
      int itemHeight = 0;

      if (rowHeights.size() > 0)
      {
        itemHeight = ((Integer)rowHeights.elementAt(0)).intValue();
      }
      else
      {
        itemHeight = size.height;
      }

      // The left margin of the first row means a drop before the first item.
      if (x <= margin && y < itemHeight)
      {
        return -1;
      }

      int row = 0;

      // Get total width & heights:
      for (int ii = 0; ii < iCount - 1; ii++)
      {
        NFItem iterItem = (NFItem)items.elementAt(ii);
        NFItem nextItem = (NFItem)items.elementAt(ii + 1);
        int maxHeight = 0;
        int minHeight = 0;

        if (row == 0)
        {
          minHeight = 0;
        }
        else
        {
          minHeight = iterItem.y;
        }

        if (rowHeights.size() > 0)
        {
          maxHeight = minHeight + ((Integer)rowHeights.elementAt(0)).intValue();
        }
        else
        {
          maxHeight = size.height;
        }

        int minWidth = 0;
        int maxWidth = 0;

        // Put first time offsets at 0:
        if (iterItem.x <= margin + 1)
        {
          minWidth = 0;
        }
        else
        {
          minWidth = iterItem.x;
        }

        if (iterItem.y == nextItem.y)
        {
          maxWidth = nextItem.x;
        }
        else
        {
          maxWidth = size.width;
          row++;
        }

        if (x >= minWidth && x < maxWidth && y >= minHeight && y < maxHeight)
        {
          // Inside the margin of a later row, the drop goes before that row's first item, which
          // means after the previous item.
          if (x <= margin)
          {
            return ii - 1;
          }

          return ii;
        }
      }

      // Points past every slot, such as beyond the last row, drop after the last item.
      return iCount - 1;
    // The same pairwise scan, turned sideways. Each item's slot runs from its y down to the next
    // item's y in the same column, or to the canvas height at the end of a column. Slot widths
    // come from columnWidths, indexed by a column counter that advances whenever the x position
    // changes.
    case COLUMN:
    case VERTICAL:
    	  // Get current column
    	  int topRow = ((NFItem) items.elementAt(0)).y;
    	  int topColumnWidth = 0;
    	  if (columnWidths.size() > 0)
    	  {
    		  topColumnWidth = (Integer)columnWidths.elementAt(0);
    	  }
    	  else
    	  {
    		  topColumnWidth = size.width;
    	  }

    	  int col = 0;
    	  // The top margin of the first column means a drop before the first item.
    	  if (x < topColumnWidth && y <= margin)
    	  {
    		  return -1;
    	  }

    	  // Get total width & heights:
    	  for (int ii = 0; ii < iCount - 1; ii++)
    	  {
    		  NFItem iterItem = (NFItem)items.elementAt(ii);
    		  NFItem nextItem = (NFItem)items.elementAt(ii + 1);
    		  int startWidth = 0;
    		  int endWidth = 0;

    		  if (col == 0)
    		  {
    			  startWidth = 0;
    		  }
    		  else
    		  {
    			  startWidth = iterItem.x;
    		  }

    		  if (columnWidths.size() > 0)
    		  {
    			  endWidth = startWidth + (Integer)columnWidths.elementAt(col);
    		  }
    		  else
    		  {
    			  endWidth = size.width;
    		  }

    		  int minHeight = 0;
    		  int maxHeight = 0;

    		  // Put first time offsets at 0:
    		  if (iterItem.y <= margin + 1)
    		  {
    			  minHeight = 0;
    		  }
    		  else
    		  {
    			  minHeight = iterItem.y;
    		  }

    		  if (nextItem.x == iterItem.x)
    		  {
    			  maxHeight = nextItem.y;
    		  }
    		  else
    		  {
    			  maxHeight = size.height;
    			  col++;
    		  }

    		  if (x >= startWidth && x < endWidth && y >= minHeight && y < maxHeight)
    		  {
    			  // Near the top of a later column, the drop goes before that column's first item.
    			  if (y <= margin + 1)
    			  {
    				  return ii - 1;
    			  }

    			  return ii;
    		  }
    	  }

    	  return iCount - 1;
    // GRID has no drop mapping, so the zero in index is returned.
    case GRID:

      break;
    }

    return index;
  }

  /**
   * Uses two passes. The first applies defaults and measures every item that is not a logical gap,
   * keeping the largest width and height separately. The second gives each of those items that
   * size. Example: items of 40x20 and 30x25 both become 40x25. All items are given their own copies
   * of maxDim.
   */
  private void equalizeItemSizes(Graphics g)
  {
    int iCount = items.size();
    Dimension maxDim = new Dimension(0, 0);

    // Set maxDim to be the largest dimension of any item:
    for (int i = 0; i < iCount; i++)
    {
      NFItem item = (NFItem)items.elementAt(i);

      if (item.isLogicalGap())
      {
        continue;
      }

      if (defaultLayoutEnabled && (item.layoutNeeded || layoutStale))
      {
        applyItemSettings(item);
      }

      if (item.sizeNeeded)
      {
        item.sizeItem(g);
      }

      if (item.totalDim.width > maxDim.width)
      {
        maxDim.width = item.totalDim.width;
      }

      if (item.totalDim.height > maxDim.height)
      {
        maxDim.height = item.totalDim.height;
      }
    }

    for (int i = 0; i < iCount; i++)
    {
      NFItem item = (NFItem)items.elementAt(i);

      if (item.isLogicalGap())
      {
        continue;
      }

      item.totalDim = new Dimension(maxDim);
      item.hiliteDim = new Dimension(maxDim);
    }

  }

  // Returns the current selected item for this grid or null if none
  // selected.
  private NFItem getSelectedItem()
  {
    // Returns the first selected item in list order, grouped items included.
    int iCount = items.size();
    for (int i = 0; i < iCount; i++)
    {
      NFItem item = (NFItem)items.elementAt(i);

      if (item.selected == true)
      {
        return item;
      }
    }

    return null;
  }

  /**
   * Set the default dwell label for the items in this grid.
   */
  public synchronized void setDwellLabel(NFLabel label)
  {
    // Replaces the label held by the active region. The tool-hint styling set up in the
    // constructor does not carry over.
    dwellLabel = label;
    activeRegion.setLabel(dwellLabel, this);
  }

  /**
   * This observer is notified of drag events, and should be responsible
   * for positioning the items after a drag move.
   */
  public void addNFDragObserver(NFItemDragObserver observer)
  {
    dragObserver = observer;
  }

  /**
   * Add an observer for this chart's GUI.
   */
  public void addNFGuiObserver(NFGuiObserver observer)
  {
    guiObserver = observer;
  }

  /**
   * Return a "reasonable" dimension for this object
   */
  public Dimension preferredSize()
  {
    // See if we have access to system resources to figure out
    // what the size is
    Graphics g = getGraphics();

    // Measuring needs a graphics context, so before the canvas is displayable the Canvas default
    // size is returned.
    if (g == null)
    {
      return super.preferredSize();
    }

    // Estimate size based on rowCount and colCount:
    measureLabel.setLabel("W");
    // Example: W measures 11x14 with colCount 20, rowCount 10, margin 5 and rowGap 2. The width is
    // 20 * 11 + 10 = 230, and the height is 10 * (14 + 2) + 10 - 2 = 168.
    Dimension dim = measureLabel.getBounds(g);
    dim.width = (colCount * dim.width) + margin + margin;
    dim.height = (rowCount * (dim.height + rowGap)) + margin + margin - rowGap;

    // Layout items and return real bounds:
    layoutItems(g, false, dim);
    // This measuring layout also moves items and clears the stale flags, just as a painted layout
    // would.
    g.dispose();
    g = null;

    // The estimate only grows. Laid-out content bigger than the estimate widens or heightens it,
    // but smaller content never shrinks it.
    if (totalWidth > dim.width)
    {
      dim.width = totalWidth;
    }

    if (totalHeight > dim.height)
    {
      dim.height = totalHeight;
    }

    return dim;
  }

  /**
   * Allows a new font to be applied to the item labels.
   */
  public synchronized void setItemFont(Font font)
  {
    // Does not mark the layout stale. Items already set keep their old font until something else
    // triggers applyItemSettings on them.
    itemFont = font;
  }

  /**
   * Default region object that is put onto the item when layout is performed.
   */
  public synchronized void setItemRegion(NFRegion rgn)
  {
    if (rgn == null)
    {
      return;
    }

    itemRegion = rgn;
    itemBackground = rgn.getColor();
    itemBorderType = rgn.getBorderType();
    // The border width becomes the largest of the four sides, so sides of 1, 3, 2 and 0 give 3. A
    // region without a border gives 0.
    NFRegionBorder border = rgn.getBorder();

    if (border != null)
    {
      // Scope the border width:
      int top = border.top;

      // Find the biggest:
      if (border.bottom > top)
      {
        top = border.bottom;
      }

      if (border.left > top)
      {
        top = border.left;
      }

      if (border.right > top)
      {
        top = border.right;
      }

      // Assign biggest:
      itemBorderWidth = top;
    }
    else
    {
      itemBorderWidth = 0;
    }

    layoutStale = true;
  }

  /**
   * Default label object that is put onto the item when layout is performed.
   */
  public synchronized void setItemLabel(NFLabel label)
  {
    if (label == null)
    {
      return;
    }

    // Takes the label's color and font as the new item defaults. The label itself becomes the
    // template copied to each item.
    itemLabel = label;
    foregroundColor = label.getColor();
    itemFont = label.getFont();
    layoutStale = true;
  }

  /**
   * Scaling factor
   */
  public synchronized void setScale(double scalingFactor)
  {
    // Headers never go through applyItemSettings, so they are scaled right away. Normal items
    // receive the factor at their next applyItemSettings.
    scale = scalingFactor;

    if (headerItems != null)
    {
      for (int i = 0; i < headerItems.size(); i++)
      {
        NFItem item = (NFItem)headerItems.elementAt(i);
        item.setScale(scalingFactor);
        item.sizeNeeded = true;
      }
    }

    layoutStale = true;
    sizesStale = true;
  }

  /**
   * Allows automatic setting of attributes and such.
   */
  public void enableDefaultLayout(boolean mode)
  {
    // When false, no item is given the canvas defaults, so items keep whatever settings they were
    // built with.
    defaultLayoutEnabled = mode;
  }

  /**
   * Pushes every canvas default onto one item. The shared template region and label are
   * reconfigured here, and the item gets new objects built from them, so items do not hold the
   * templates themselves.
   */
  private void applyItemSettings(NFItem item)
  {
    // Set default layout attributes:
    item.setJustify(itemJustify);
    item.setMargin(itemMargin);
    item.setHiliteMode(itemHiliteMode);
    item.setHiliteType(hiliteType);
    item.setHiliteColor(hiliteColor);
    item.setHiliteWidth(hiliteWidth);

    if (itemRegion == null)
    {
      itemRegion = new NFRegion();
    }

    itemRegion.setBorderType(itemBorderType);
    itemRegion.setBorderWidth(itemBorderWidth);

    // The background is taken from the canvas the first time it is needed and then kept. Later
    // background changes on the canvas do not reach items.
    if (itemBackground == null)
    {
      itemBackground = this.getBackground();
    }

    itemRegion.setColor(itemBackground);

    if (itemLabel == null)
    {
      itemLabel = new NFLabel();
    }

    itemLabel.setFont(itemFont);
    itemLabel.setColor(foregroundColor);
    item.setLabel(new NFLabel(itemLabel));
    // New region to preserve drawing attributes (left/top/right/bottom,
    // etc.)
    item.setBackgroundRegion(new NFRegion(itemRegion));

    // Scaling factor handled here:
    item.setScale(scale);

    // reset flag:
    item.layoutNeeded = false;
  }

  /**
   * Sets the label justification: LEFT, RIGHT, TOP or BOTTOM.
   *
   * @param style is the style type to use: LEFT, RIGHT, TOP or BOTTOM.
   * The default style is LEFT.
   */
  public void setItemTextLayout(int style)
  {
    // Perform selection validation:
    switch (style)
    {
    // CENTER and other values are ignored. Only a value that is accepted marks the layout stale.
    case LEFT:
    case RIGHT:
    case TOP:
    case BOTTOM:
      itemJustify = style;
      layoutStale = true;
      break;
    }
  }

  /**
   * Returns the margin around each item in the grid.
   */
  public int getItemMargin()
  {
    return itemMargin;
  }

  /**
   * Set the offset between the top left corner and the item label for
   * each item.
   */
  public void setItemMargin(int margin)
  {
    itemMargin = margin;
    layoutStale = true;
  }

  /**
   * Set the visual appearance of the border surrounding each item.
   */
  public void setItemBorder(int style)
  {
    // Verify value:
    switch (style)
    {
    // Styles 0 to 4 are stored. Other values are ignored, but the layout and sizes are still
    // marked stale.
    case 0:
    case 1:
    case 2:
    case 3:
    case 4:
      itemBorderType = style;
      layoutStale = true;
      break;
    }

    layoutStale = true;
    sizesStale = true;
  }

  /**
   * Sets the width of the default item border.
   */
  public void setItemBorderWidth(int size)
  {
    itemBorderWidth = size;
    layoutStale = true;
  }

  /**
   * Sets the item hilite type.
   */
  public void setItemHiliteMode(int hiliteMode)
  {
    // This is the mode applyItemSettings copies onto each item. It is separate from the canvas's
    // own click-handling hiliteMode.
    itemHiliteMode = hiliteMode;
    layoutStale = true;
  }

  /**
   * Sets style of hilite to be applied to header items.
   */
  public void setHeaderHiliteMode(int hiliteMode)
  {
    // mouseDown, mouseUp and mouseDrag also use this mode as the click mode when the pointer is on
    // a header.
    headerHiliteMode = hiliteMode;

    if (headerItems != null && headerItems.size() > 0)
    {
      // Set all items to header hilite mode:
      int iCount = headerItems.size();

      for (int i = 0; i < iCount; i++)
      {
        NFItem header = (NFItem)headerItems.elementAt(i);
        header.setHiliteMode(headerHiliteMode);
      }
    }
  }

  /**
   * Sets the default grid item background color.
   */
  public void setItemBackground(Color color)
  {
    itemBackground = color;
    layoutStale = true;
  }

  /**
   * Change the color used to paint the text of each label in this chart.
   */
  public void setForeground(Color color)
  {
    // Stores the label color that applyItemSettings copies to items. The component's own
    // foreground is not changed.
    foregroundColor = color;
    layoutStale = true;
  }

  /**
   * Enables/disables the drag handler for this instance.
   */
  public synchronized void setDragMode(boolean mode)
  {
    dragMode = mode;
  }

  /**
   * Returns the active region that manages the tool-hints of this canvas.
   */
  public NFActiveRegion getActiveRegion()
  {
    return activeRegion;
  }

  /**
   * Force re-size of grid items.
   */
  public synchronized void resizeGrid()
  {
    // Re-measurement happens at the next paint, because this only sets the flag.
    sizesStale = true;
  }

  /**
   * Complete update request, but don't erase the previous appearance
   */
  public void update(Graphics gc)
  {
    // Render items:
    paint(gc);
  }

  /**
   * Completely update the screen if possible -- i.e., recompute layout
   */
  public void update()
  {
    // Obtain a copy of the primary graphics context to paint into:
    Graphics gc = getGraphics();

    // Nothing can be drawn before the canvas is displayable, so the call does nothing until then.
    if (gc == null)
    {
      return;
    }

    // Render items:
    paint(gc);
    gc.dispose();
    gc = null;
  }

  /**
   * Draws the appearance of the grid
   */
  public synchronized void paint(Graphics gc)
  {
    // Get canvas dimensions:
    Dimension size = this.size();

    // A zero-size canvas is skipped entirely, and the previous totals and buffer stay as they are.
    if (size.width <= 0 || size.height <= 0)
    {
      return;
    }

    // Verify if there are any items to display:
    if (items == null || items.size() == 0)
    {
      // Erase the canvas:
      gc.setColor(getBackground());
      // With no items the canvas is cleared and the totals become the canvas size. The observer
      // still receives UPDATED.
      gc.fillRect(0, 0, size.width, size.height);
      totalWidth = size.width;
      totalHeight = size.height;

      if (guiObserver != null)
      {
        guiObserver.buttonPressed(this, "UPDATED");
      }
      return;
    }

    // Create offscreen buffer:
    if (offscreenImage == null || offscreenGraphics == null || size.width != offscreenSize.width || size.height != offscreenSize.height)
    {
      // The buffer is rebuilt only when the canvas size changes. The old graphics is disposed and
      // the old image flushed first.
      if (offscreenGraphics != null)
      {
        offscreenGraphics.dispose();
      }

      if (offscreenImage != null)
      {
        offscreenImage.flush();
      }

      // Create a double-buffer graphics context:
      offscreenSize.width = size.width;
      offscreenSize.height = size.height;
      offscreenImage = this.createImage(offscreenSize.width, offscreenSize.height);
      offscreenGraphics = offscreenImage.getGraphics();
    }

    // Plot grid background color to double buffer:
    offscreenGraphics.setColor(getBackground());
    // The whole buffer is cleared on every paint, so items must all be drawn again. This is also
    // why update skips the usual erase.
    offscreenGraphics.fillRect(0, 0, size.width, size.height);
    offscreenGraphics.setColor(getForeground());

    // Re-layout items:
    layoutItems(offscreenGraphics, true, size);

    getSelectedItem();

    // Blit double-buffer:
    gc.drawImage(offscreenImage, 0, 0, null);

    // UPDATED is sent after every paint that has items, including the paints into the drag buffer
    // made during drags.
    if (guiObserver != null)
    {
      guiObserver.buttonPressed(this, "UPDATED");
    }
  }

  /**
   * The lable flag decides whether the items are drawn after positioning. preferredSize passes
   * false to measure without drawing.
   */
  private void layoutItems(Graphics g, boolean lable, Dimension size)
  {
    Vector drawItems = new Vector();
    Vector items;

    // Perform item layout:
    if (gridObserver != null)
    {
      // A plugged-in layout agent gets this canvas's Vector and returns the items to draw. Only
      // the returned items count toward the totals.
      items = gridObserver.positionItems(g, this.items, size);
    }
    else
    {
      items = positionItems(g, this.items, size);
    }

    // Obtain the number of items:
    int iCount = items.size();

    int maxHeight = 0;
    int maxWidth = 0;
    int column = 0;

    // Render the items:
    for (int i = 0; i < iCount; i++)
    {
      // Obtain the item handle:
      NFItem item = (NFItem)items.elementAt(i);

      // Defaults and sizing are applied again to the returned items, so items from an outside
      // agent are set up too.
      if (defaultLayoutEnabled && (item.layoutNeeded || layoutStale))
      {
        applyItemSettings(item);
      }

      // Make sure item is sized properly:
      if (item.sizeNeeded || sizesStale)
      {
        item.sizeItem(g);
        // sizesStale is cleared after the first item that is sized, so the flag can force a resize
        // here for at most one item. The rest resize only when they report sizeNeeded.
        sizesStale = false;
      }

      // Get item drawing parameters:
      Dimension itemSize = item.totalDim;
      int x = item.x; // This may not be needed.
      int y = item.y;

      // Optimize drawing:
      drawItems.addElement(item);

      // Tracks the furthest bottom and right edges. Example: an item at y 40 that is 20 tall gives
      // 60, and with margin 5 the total height becomes 65.
      if (y + itemSize.height > maxHeight)
      {
        maxHeight = item.y + itemSize.height;
      }

      if (x + itemSize.width > maxWidth)
      {
        maxWidth = x + itemSize.width;
      }
    }

    // The dwell label is given this canvas's bounds, read fresh on every layout.
    dwellLabel.setParentBounds(this.bounds());
    totalWidth = maxWidth + margin;
    totalHeight = maxHeight + margin;

    // Draw items:
    if (drawItems.size() > 0 && lable)
    {
      drawItemList(g, drawItems);
    }
  }

  private void drawItemList(Graphics g, Vector drawItems)
  {

    // Activate drawing agent, or default:
    if (itemDraw != null)
    {
      // An outside drawing agent replaces the whole default drawing, headers included.
      itemDraw.drawItems(g, drawItems);
    }
    else
    {
      drawItems(g, drawItems);
    }
  }

  /**
   * Implements the NFItemDraw interface, which gives the ability to
   * have a separate agent responsible for drawing this grid's items.
   */
  public Vector drawItems(Graphics g, Vector items)
  {
    // saved records the right edge, in screen terms, of the last header drawn.
    int saved = 0;
    int iCount = items.size();

    // Hint regions are cleared first. drawItem adds one for each item drawn, so the hints match
    // what is on screen.
    activeRegion.removeAllLabels();

    for (int i = 0; i < iCount; i++)
    {
      drawItem(g, (NFItem)items.elementAt(i));
    }

    // Headers are drawn after the items at y 0 without subtracting vertOffset, so they stay fixed
    // over the items that scroll under them. The header Vector must hold at least as many items as
    // there are columns.
    if (layoutMode == GRID && headerItems != null && headerItems.size() > 0)
    {
      int totalSize = 0;

      // Draw column header items:
      for (int column = 0; column < columns; column++)
      {
        NFItem header = (NFItem)headerItems.elementAt(column);
        totalSize = header.totalDim.height;
        header.draw(g, header.x - horizOffset, 0, header.totalDim.width, header.totalDim.height);
        saved = header.x + header.totalDim.width - horizOffset;
      }

      /* Fill the remaining width with the extra header item, if any */
      int col = columns;

      // A header past the last column fills the strip from the last column's right edge to the
      // canvas edge. Example: with no horizontal scroll, columns 300 wide in total and a canvas
      // 400 wide, it is drawn at x 300 with width 100.
      if (headerItems.size() > columns)
      {
        NFItem currentHeader = (NFItem)headerItems.elementAt(col);
        if (saved < size().width)
        {
          currentHeader.draw(g, saved, 0, size().width - saved, totalSize);
        }
      }
    }

    return items;
  }

  /*
   *  Draw an NFItem, typically this method is called by the implementation
   *  of the NFItemDraw interface (drawItems method).
   */
  public void drawItem(NFItem item)
  {
    // Draws one item on the screen outside a paint. Before the canvas is displayable, getGraphics
    // gives null and nothing is drawn.
    Graphics g = getGraphics();

    if (g != null)
    {
      drawItem(g, item);
      g.dispose();
      g = null;
    }
  }

  /**
   * Draws one item at its layout position minus the scroll offsets. Its dwell label is registered
   * with the active region at the same screen bounds, and the selection hilite is laid on top if
   * the item is selected.
   */
  public void drawItem(Graphics g, NFItem item)
  {

    // Apply the default item settings if needed:
    if (defaultLayoutEnabled && (item.layoutNeeded || layoutStale))
    {
      applyItemSettings(item);
    }

    int x = item.x - horizOffset;
    int y = item.y - vertOffset;

    // Get new bounds for possible label change:
    item.getBounds(g);

    // Set drawing parameters for use by any
    // observers:
    NFActiveLabel activeLabel = item.getDwellLabel();

    // Items without a dwell label get no hint region.
    if (activeLabel != null)
    {
      activeRegion.addLabel(activeLabel);
      activeLabel.setBounds(x, y, item.totalDim.width, item.totalDim.height);
    }

    // Draw items:
    item.draw(g, x, y, item.totalDim.width, item.totalDim.height);

    // Passing false for notify makes SELECT and RADIO modes draw the hilite even for an item
    // already selected. In BUTTON and PUSHBUTTON modes the selected flag is set to true.
    if (item.selected)
    {
      // Draw the selection hilite:
      drawHilite(g, item, hiliteMode, false);
    }
  }

  /**
   * Implements the NFItemGridObserver interface, which gives the ability to
   * have a separate agent responsible for laying out the grid items
   * in the GUI.
   */
  public Vector positionItems(Graphics g, Vector items, Dimension size)
  {
    // Every mode starts at (margin, margin) and writes item.x and item.y in layout coordinates,
    // before any scroll offset.
    int currentRowHeight = 0;
    int currentColumnWidth = 0;
    int totalWidth = 0;
    int x = margin;
    int y = margin;
    int column = 0;
    int row = 0;
    NFItem h = null;

    Dimension itemSize = new Dimension(0, 0);
    Vector drawItems = new Vector();
    int iCount = items.size();

    // Item layout to same sizes
    if (sizesStale && itemsSameSize)
    {
      // When items are equalised, the sizes are settled here first. The per-mode loops below skip
      // applyItemSettings and sizeItem when itemsSameSize is true for that reason.
      equalizeItemSizes(g);
      sizesStale = false;
    }

    switch (layoutMode)
    {
      // Places items in a single row that never wraps. Example: widths 50 and 40 with columnGap 20
      // and margin 5 give x positions 5 and 75.
      case HORIZONTAL:
      {
        for (int i = 0; i < iCount; i++)
        {
          NFItem item = (NFItem)items.elementAt(i);

          if (itemsSameSize == false)
          {
            if (defaultLayoutEnabled && (item.layoutNeeded || layoutStale))
            {
              applyItemSettings(item);
            }
            if (item.sizeNeeded || sizesStale)
            {
              item.sizeItem(g);
            }
          }

          itemSize = item.totalDim;
          y = margin;
          item.x = x;
          item.y = y;

          // Optimize drawing:
          drawItems.addElement(item);
          x += itemSize.width + columnGap;
          row++;
        }

        sizesStale = false;
      }
      break;
      // Places items in a single column that never wraps. It starts below the first header's
      // height plus rowGap when headers are set.
      case VERTICAL:

        // Leave room for the header:
        if (headerItems != null && headerItems.size() > 0)
        {
          NFItem header = (NFItem)headerItems.elementAt(0);
          Dimension hDim = header.getBounds(g);
          y += hDim.height + rowGap;
        }

        for (int i = 0; i < iCount; i++)
        {
          NFItem item = (NFItem)items.elementAt(i);

          if (itemsSameSize == false)
          {
            if (defaultLayoutEnabled && (item.layoutNeeded || layoutStale))
            {
              applyItemSettings(item);
            }
            if (item.sizeNeeded || sizesStale)
            {
              item.sizeItem(g);
            }
          }

          itemSize = item.totalDim;
          item.x = x;
          item.y = y;

          // Optimize drawing:
          drawItems.addElement(item);

          if (itemSize.width > currentColumnWidth)
          {
            currentColumnWidth = itemSize.width;
          }

          y += itemSize.height + rowGap;
          column++;
        }

        sizesStale = false;
        break;
      // Uses two passes. The first finds the widest item plus columnGap, which becomes the width
      // of every cell. The second wraps to a new row when the next cell would pass the canvas
      // width. Example: widest 60, gap 20, canvas 250, margin 5. The cells start at x 5, 85 and
      // 165, and the next one would end at 325, so it wraps.
      case ROW:

        // custom row height
        rowHeights.removeAllElements();

        for (int i = 0; i < iCount; i++)
        {
          NFItem item = (NFItem)items.elementAt(i);

          if (itemsSameSize == false)
          {
            if (defaultLayoutEnabled && (item.layoutNeeded || layoutStale))
            {
              applyItemSettings(item);
            }
            if (item.sizeNeeded || sizesStale)
            {
              item.sizeItem(g);
            }
          }

          itemSize = item.totalDim;
          totalWidth = itemSize.width + columnGap;

          if (currentColumnWidth < totalWidth)
          {
            currentColumnWidth = totalWidth;
          }
        }

        sizesStale = false;

        for (int i = 0; i < iCount; i++)
        {
          NFItem item = (NFItem)items.elementAt(i);

          if (itemsSameSize == false)
          {
            if (defaultLayoutEnabled && (item.layoutNeeded || layoutStale))
            {
              applyItemSettings(item);
            }
            if (item.sizeNeeded || sizesStale)
            {
              item.sizeItem(g);
            }
          }

          itemSize = item.totalDim;

          // See if we need to start a new line:
          if (column > 0 && x + currentColumnWidth > size.width)
          {
            // Each finished row's height plus rowGap is stored for indexAt. The first item of a
            // row never wraps, because column is above 0 only after it.
            x = margin;
            y += currentRowHeight + rowGap;
            rowHeights.addElement(new Integer(currentRowHeight + rowGap));
            currentRowHeight = 0;
          }

          item.x = x;
          item.y = y;

          // Optimize drawing:
          drawItems.addElement(item);
          x += currentColumnWidth;

          if (itemSize.height > currentRowHeight)
          {
            currentRowHeight = itemSize.height;
          }

          column++;
        }

        sizesStale = false;

        // add the graph height as a reference point
        rowHeights.addElement(new Integer(size.height));
        break;
      // Items run downward, and a new column starts when the next item would pass the bottom
      // margin minus the scroll buffer. Example: canvas height 100, margin 5, buffer 0, items 20
      // tall, rowGap 2. The items sit at y 5, 27, 49 and 71, and the next would end at 113, past
      // 95, so it starts a new column.
      case COLUMN:
        // custom columnwidth
        columnWidths.removeAllElements();

        // Add an extra 'scrollBuffer' of pixels so that there is always enough room to scroll all items
        // into view
        int scrollBufferWithGap = horizScrollOn ? 0 : scrollBuffer;

        for (int i = 0; i < iCount; i++)
        {
          NFItem item = (NFItem)items.elementAt(i);

          if (itemsSameSize == false)
          {
            if (defaultLayoutEnabled && (item.layoutNeeded || layoutStale))
            {
              applyItemSettings(item);
            }
            if (item.sizeNeeded || sizesStale)
            {
              item.sizeItem(g);
            }
          }

          itemSize = item.totalDim;

          // See if we need to start a new line:
          if (row > 0 && (y + itemSize.height > (size.height - margin) - scrollBufferWithGap))
          {
            // The first item of a column never starts a new one, so an item taller than the canvas
            // still gets placed. Each finished column's width plus columnGap is stored for
            // indexAt.
            y = margin;
            x += currentColumnWidth + columnGap;
            columnWidths.addElement(new Integer(currentColumnWidth + columnGap));
            currentColumnWidth = 0;
          }

          item.x = x;
          item.y = y;

          // Optimize drawing:
          drawItems.addElement(item);

          if (itemSize.width > currentColumnWidth)
          {
            currentColumnWidth = itemSize.width;
          }

          y += itemSize.height + rowGap;
          row++;
        }

        sizesStale = false;

        // add the graph width as a reference point
        columnWidths.addElement(new Integer(size.width));
        break;

      // The first pass fills the rows left to right. Each row height is the tallest item in that
      // row plus rowGap, and each column width is the widest item in that column plus columnGap.
      // iCount / columns + 1 always leaves room: for 7 items in 3 columns that is 3 rows, indexed
      // 0 to 2.
      case GRID:

        // Column widths and row heights:
        int nextX = 0;

        // Custom columnwidth
        int[] columnWidths = new int[columns];
        int rows = (iCount / columns) + 1;
        int[] rowHeights = new int[rows];

        for (int i = 0; i < iCount; i++)
        {
          NFItem item = (NFItem)items.elementAt(i);

          if (itemsSameSize == false)
          {
            if (defaultLayoutEnabled && (item.layoutNeeded || layoutStale))
            {
              applyItemSettings(item);
            }
            if (item.sizeNeeded || sizesStale)
            {
              item.sizeItem(g);
            }
          }

          // A new row starts once the last column has been filled.
          if (column == columns)
          {
            // Next row:
            column = 0;
            row++;
          }

          itemSize = item.totalDim;

          if (rowHeights[row] < itemSize.height + rowGap)
          {
            rowHeights[row] = itemSize.height + rowGap;
          }

          if (columnWidths[column] < itemSize.width + columnGap)
          {
            columnWidths[column] = itemSize.width + columnGap;
          }

          column++;
        }

        // Reset column and row count
        column = 0;
        row = 0;
        sizesStale = false;

        // Handle header if any present:
        currentRowHeight = 0;
        nextX = 0;

        // Headers can only widen columns. All headers take the first header's height and sit at x
        // positions from 0, not from margin. Their totalDim is overwritten to fit their cells.
        if (headerItems != null && headerItems.size() > 0)
        {
          h = (NFItem)headerItems.elementAt(0);
          Dimension hDim = h.getBounds(g);
          currentRowHeight = hDim.height;

          // Widen columns to fit their headings:
          for (int i = 0; i < columns; i++)
          {
            h = (NFItem)headerItems.elementAt(i);
            hDim = h.getBounds(g);

            if (hDim.width + columnGap > columnWidths[i])
            {
              columnWidths[i] = hDim.width + columnGap;
            }
          }

          // Assign header positions:
          for (int i = 0; i < columns; i++)
          {
            h = (NFItem)headerItems.elementAt(i);
            h.totalDim.width = columnWidths[i];
            h.totalDim.height = currentRowHeight;
            h.x = nextX;
            nextX += columnWidths[i];
          }
        }

        // Layout items underneath the heading:
        y += currentRowHeight + rowGap;

        // Items start one header height plus rowGap below the top margin. Without headers the
        // height is 0, so rows start at margin plus rowGap.
        for (int i = 0; i < iCount; i++)
        {
          NFItem item = (NFItem)items.elementAt(i);

          if (itemsSameSize == false)
          {
            if (defaultLayoutEnabled && (item.layoutNeeded || layoutStale))
            {
              applyItemSettings(item);
            }
            if (item.sizeNeeded || sizesStale)
            {
              item.sizeItem(g);
              sizesStale = false;
            }
          }

          // Check to see if we need to go to the next row:
          if (column == columns)
          {
            // The stored row heights already include rowGap, so adding one moves straight to the
            // next row.
            x = margin;
            y += rowHeights[row];
            column = 0;
            row++;
          }

          // Position various types of items:
          switch (columnJustify[column])
          {
          // Reads columnJustify. Example: x 5, a cell 100 wide, an
          // item 40 wide and margin 5. RIGHT gives 5 + 100 - 40 - 10 = 55, and CENTER gives 0 + 50
          // - 20 = 30.
          case LEFT:
            item.x = x;
            item.y = y;
            break;
          case RIGHT:
            item.x = (x + columnWidths[column]) - item.totalDim.width - margin * 2;
            item.y = y;
            break;
          case CENTER:
            item.x = (x - margin) + (columnWidths[column] / 2) - (item.totalDim.width / 2);
            item.y = y;
            break;
          }

          // Add to list of things to draw:
          drawItems.addElement(item);

          // Skip to next column:
          x += columnWidths[column];
          // x advances by the whole cell width whatever the justification, so the columns line up
          // down the rows.
          column++;
        }

        break;
    }

    // Reset layout flag:
    layoutStale = false;
    // The returned Vector holds the same items in the same order as the input.
    return drawItems;
  }

  /**
   * Dwell label implementation
   */
  public boolean dwellDisplay(boolean showMode, NFActiveLabel al)
  {

    // If we are dealing with a drag event, then ignore it:
    if (dwellSuppressed)
    {
      // During a press the hint is refused, just as it is below for disabled or selected items.
      return true;
    }

    // See if we are dealing with an item's label, or our optional dwell label:
    int iCount = -1;

    for (int i = 0; al != null && iCount < 0 && i < items.size(); i++)
    {
      if (((NFItem)items.elementAt(i)).getDwellLabel() == al)
      {
        iCount = i;
      }
    }

    // The item whose dwell label is al is looked up by its position in items.
    if (iCount >= 0)
    {
      // Got a label match, prepare for rendering:
      NFItem item = (NFItem)items.elementAt(iCount);

      // Don't display any labels if mouse if over an item that is currently
      // selected.
      if (!item.isEnabled() || item.selected)
      {
        return true;
      }
    }

    //Set the dwell active field
    dwellActive = showMode;

    // Note that we erase the current active label by calling repaint here:
    if (!showMode)
    {
      // Hiding a hint repaints the whole canvas to erase it.
      repaint();
    }

    // Allow default dwell label info to be rendered:
    return false;
  }

  /**
   * Dwell label press events are not handled.
   */
  public boolean dwellPress(Event event, int x, int y, NFActiveLabel al)
  {
    return false;
  }

  /**
   * Moves the dragged item to the position dropped at (x, y), then
   * updates the grid.
   */
  public void positionDragItem(NFItem item, int x, int y)
  {
    // With fewer than two items there is nothing to reorder.
    if (items.size() < 2)
    {
      return;
    }

    // indexAt gives the item after which to drop, so adding 1 gives the insertion index, and -1
    // becomes 0. Example: items A B C D, A dropped after C. indexAt gives 2 and newIndex is 3.
    // Inserting gives A B C A D, and removeElement removes the first A, leaving B C A D.
    int newIndex = indexAt(x, y) + 1;
    int oldIndex = items.indexOf(item);

    if (newIndex == items.size())
    {
      items.removeElement(item);
      items.addElement(item);
    }
    else if (newIndex < oldIndex)
    {
      items.removeElement(item);
      items.insertElementAt(item, newIndex);
    }
    else
    {
      items.insertElementAt(item, newIndex);
      items.removeElement(item);
    }

    // Paints again at once, so the new order is laid out and shown.
    update();
  }

  /**
   * Marks the drop position under (x, y) with the drag cursor, erasing
   * the previous mark.
   */
  public void markDragPosition(Graphics g, int x, int y, int xOffset, int yOffset)
  {
    int index = indexAt(x, y);

    // The same position needs no redraw.
    if (index == dragPosition)
    {
      return;
    }

    // Drawn in XOR mode, so drawing twice erases the cursor:
    if (index > NO_INDEX)
    {
      // Both cursors are drawn in XOR mode, so drawing the old one again erases it. The caller
      // must set XOR mode first, as mouseDrag does.
      drawDragCursor(g, index);
    }

    if (dragPosition > NO_INDEX)
    {
      drawDragCursor(g, dragPosition);
    }

    dragPosition = index;
  }

  /**
   * Draws the drag cursor after the item at the given index, or before
   * the first item if the index is negative.
   */
  private void drawDragCursor(Graphics g, int index)
  {
    // In HORIZONTAL and ROW layouts the cursor is a vertical bar as tall as an item. In VERTICAL
    // and COLUMN layouts it is a horizontal bar as wide as the dragged item. GRID draws nothing.
    switch (layoutMode)
    {
    case HORIZONTAL:
    case ROW:
      if (index < 0)
      {
        NFItem item = (NFItem)items.firstElement();
        // The bar for "before the first item" sits at half the first item's x, in the middle of
        // the left margin.
        int cursorX = item.x / 2 - horizOffset - dragCursorSize / 2;
        int cursorY = item.y - vertOffset;
        g.setColor(dragCursorColor);

        for (int i = 0; i < dragCursorSize; i++)
        {
          g.drawLine(cursorX + i, cursorY, cursorX + i, cursorY + item.totalDim.height);
        }

        return;
      }

      if (index < items.size() - 1)
      {
        NFItem item = (NFItem)items.elementAt(index);
        NFItem nextItem = (NFItem)items.elementAt(index + 1);

        // Item ends a row: mark the start of the next row instead
        if (item.y != nextItem.y && dragItem.y > item.y)
        {
          // When this item ends a row and the dragged item sits on a later row, the bar goes at
          // the start of the next row instead.
          int cursorX = nextItem.x / 2 - horizOffset - dragCursorSize / 2;
          int cursorY = nextItem.y - vertOffset;
          g.setColor(dragCursorColor);

          for (int i = 0; i < dragCursorSize; i++)
          {
            g.drawLine(cursorX + i, cursorY, cursorX + i, cursorY + item.totalDim.height);
          }

          return;
        }

        int gap;

        // Example: an item at x 5 that is 50 wide, with the next item at x 85, gives a gap of 30.
        // With a cursor size of 1, the bar is at 5 + 50 + 15 - 0 = 70 before scrolling.
        if (item.y == nextItem.y)
        {
          gap = nextItem.x - (item.x + item.totalDim.width);
        }
        else
        {
          gap = columnGap;
        }

        int cursorX = item.x + item.totalDim.width + gap / 2 - dragCursorSize / 2 - horizOffset;
        int cursorY = item.y - vertOffset;
        g.setColor(dragCursorColor);

        for (int i = 0; i < dragCursorSize; i++)
        {
          g.drawLine(cursorX + i, cursorY, cursorX + i, cursorY + item.totalDim.height);
        }

        return;
      }

      if (index == items.size() - 1)
      {
        // After the last item, ROW uses columnGap and HORIZONTAL uses margin, because HORIZONTAL
        // adds no gap after its last item.
        int gap = layoutMode == ROW ? columnGap : margin;
        NFItem item = (NFItem)items.elementAt(index);
        int cursorX = item.x + item.totalDim.width + gap / 2 - dragCursorSize / 2 - horizOffset;
        int cursorY = item.y - vertOffset;
        g.setColor(dragCursorColor);

        for (int i = 0; i < dragCursorSize; i++)
        {
          g.drawLine(cursorX + i, cursorY, cursorX + i, cursorY + item.totalDim.height);
        }

        return;
      }

      break;
    case VERTICAL:
    case COLUMN:
      if (index < 0)
      {
        NFItem item = (NFItem)items.firstElement();
        int cursorX = item.x - horizOffset;
        // The bar for "before the first item" sits at half the first item's y, in the middle of
        // the top margin.
        int cursorY = item.y / 2 - dragCursorSize / 2 - vertOffset;
        g.setColor(dragCursorColor);

        for (int i = 0; i < dragCursorSize; i++)
        {
          g.drawLine(cursorX, cursorY + i, cursorX + dragItem.totalDim.width, cursorY + i);
        }

        return;
      }

      if (index < items.size() - 1)
      {
        NFItem item = (NFItem)items.elementAt(index);
        NFItem nextItem = (NFItem)items.elementAt(index + 1);

        // Item ends a column: mark the start of the next column instead
        if (item.x != nextItem.x && dragItem.x > item.x)
        {
          // When this item ends a column and the dragged item sits in a later column, the bar goes
          // at the top of the next column instead.
          int cursorX = nextItem.x - horizOffset;
          int cursorY = nextItem.y / 2 - dragCursorSize / 2 - vertOffset;
          g.setColor(dragCursorColor);

          for (int i = 0; i < dragCursorSize; i++)
          {
            g.drawLine(cursorX, cursorY + i, cursorX + dragItem.totalDim.width, cursorY + i);
          }

          return;
        }

        int gap;

        if (item.x == nextItem.x)
        {
          gap = nextItem.y - (item.y + item.totalDim.height);
        }
        else
        {
          gap = rowGap;
        }

        int cursorX = item.x - horizOffset;
        int cursorY = item.y + item.totalDim.height + gap / 2 - dragCursorSize / 2 - vertOffset;
        g.setColor(dragCursorColor);

        for (int i = 0; i < dragCursorSize; i++)
        {
          g.drawLine(cursorX, cursorY + i, cursorX + dragItem.totalDim.width, cursorY + i);
        }

        return;
      }

      if (index == items.size() - 1)
      {
        // After the last item, COLUMN uses rowGap and VERTICAL uses margin.
        int gap = layoutMode == COLUMN ? rowGap : margin;
        NFItem item = (NFItem)items.elementAt(index);
        int cursorX = item.x - horizOffset;
        int cursorY = item.y + item.totalDim.height + gap / 2 - dragCursorSize / 2 - vertOffset;
        g.setColor(dragCursorColor);

        for (int i = 0; i < dragCursorSize; i++)
        {
          g.drawLine(cursorX, cursorY + i, cursorX + dragItem.totalDim.width, cursorY + i);
        }

        return;
      }

      break;
    default:
      break;
    }
  }

  /**
   * Mouse motion overridden to detect dwell events, and enable/disable
   * tool hints
   */
  public boolean mouseMove(Event event, int x, int y)
  {
    if (!toolHintsEnabled)
    {
      return false;
    }

    // Determine if mouse is over an active item:
    NFItem item = findItemAt(x + horizOffset, y + vertOffset, items);
    // The active region gets screen coordinates, while the item search uses layout coordinates.
    activeRegion.mousePos(x, y);

    // See if we are over the same item:
    if (item != null)
    {
      // Staying over the same item returns false. Moving to another item or to empty space records
      // it and returns true.
      if (item.equals(hoverItem))
      {
        return false;
      }
    }

    // Mouse is over a new item, put up dwell:
    hoverItem = item;
    return true;
  }

  /**
   * Overridden to enable this object to listen to the mouse
   * event.  Tells super object to ignore this event.
   */
  public synchronized boolean mouseDown(Event event, int x, int y)
  {
    // *MUST* obtain focus to do any kind of keyboard
    // listening:
    requestFocus();

    // Disable Dwell label:
    dwellSuppressed = true;

    // First see if we are pressing on the table header, if any:
    int hMode = hiliteMode;
    // Set when the press lands on a header, so the double-click rule below and the header hilite
    // mode apply.
    boolean isHeader = false;

    // Headers are hit-tested with y unscrolled, because they are drawn fixed at the top.
    if (layoutMode == GRID)
    {
      // Only necessary if we have a header attached and graph configuration is GRID
      dragItem = findItemAt(x + horizOffset, y, headerItems);
    }

    // The layout is tested again because, outside GRID, dragItem was not just assigned and may
    // still hold an older value.
    if (dragItem != null && layoutMode == GRID)
    {
      // Hiliting modes have to be the same as on the header:
      hMode = headerHiliteMode;
      isHeader = true;
    }
    else
    {
      dragItem = findItemAt(x + horizOffset, y + vertOffset, items);
    }

    // Handle selection with drag:
    if (dragItem == null)
    {
      // A press on empty space is passed on. dwellSuppressed stays set until mouseUp.
      return false;
    }

    // Remove tool hints if active:
    if (dwellActive)
    {
      // An open tooltip is repainted away before the press changes any hilite.
      repaint();
    }

    pressed = true;

    // Trap for multiple selections that aren't group related:
    if (multipleSelections && event.clickCount >= 2 && isHeader == false)
    {
      // Double-click with multiple selections: leave the selection as is
    }
    else
    {
      // selectAt takes screen coordinates and adds the scroll offsets itself.
      selectAt(x, y, hMode, true);
    }

    // Handle dragging:
    if (dragMode)
    {
      // Save the current scroll offsets:
      dragStartY = vertOffset;
      // The scroll offsets at the start of the drag let mouseDrag place the image correctly after
      // edge scrolling.
      dragStartX = horizOffset;

      if (dragItem == null)
      {
        return false;
      }

      // Save difference between X, and Y of focus item:
      if (dragItem != null)
      {
        // Press point minus the item's layout position. Example: an item at x 100, horizOffset 30,
        // press at screen x 80 gives -20. mouseDrag then draws at 80 + 20 - 30 = 70, the item's
        // screen x.
        dragOffsetX = x - dragItem.x;
        dragOffsetY = y - dragItem.y;
      }

      // Create temporary offscreen graphic contexts for offscreen buffers:
      Dimension size = size();
      // Takes one image of the item at its own size. Then the whole canvas is painted into a
      // buffer that later XOR drawing works on, and that paint also sends UPDATED.
      dragImage = createImage(dragItem.totalDim.width, dragItem.totalDim.height);
      dragItemGraphics = dragImage.getGraphics();
      dragItem.draw(dragItemGraphics, 0, 0, dragItem.totalDim.width, dragItem.totalDim.height);
      dragBuffer = createImage(size.width, size.height);
      dragBufferGraphics = dragBuffer.getGraphics();
      paint(dragBufferGraphics);

    }

    // Don't send event on, we handled it:
    return true;
  }

  /**
   * Overridden to stop listening to the mouse-up event.
   */
  public synchronized boolean mouseUp(Event event, int x, int y)
  {
    // Indicate that the drag is no-longer in affect
    // and drag variable is no longer stale:
    dragPoint = null;
    // Cleared before the pressed check, so tooltips come back even for releases that did no
    // selection.
    dwellSuppressed = false;

    // Don't process if an on-grid press event occured.
    if (!pressed)
    {
      // A release that did not begin with a press on an enabled item does no reordering.
      dragMoved = false;
    }

    // Only change position if the controller is set to drag mode,
    // and also we are moving an item:
    if (dragItem != null && dragMoved && dragMode)
    {
      Dimension size = this.size();

      // Move the item:
      if (dragObserver != null)
      {
        // Either agent reorders, and REORDERED is sent in both cases.
        dragObserver.positionDragItem(dragItem, x, y);
      }
      else
      {
        positionDragItem(dragItem, x, y);
      }

      if (guiObserver != null)
      {
        guiObserver.buttonPressed(this, "REORDERED");
      }

      // Clearing dragItem here means the BUTTON release check below cannot match after a reorder.
      dragMoved = false;
      dragItem = null;
    }

    // Resets the drop cursor before the drag buffers that held it are released.
    dragPosition = NO_INDEX;

    // Release the offscreen buffers:
    if (dragBufferGraphics != null)
    {
      // Frees the drag buffers made in mouseDown. Later presses build new ones.
      dragBufferGraphics.dispose();
      dragBufferGraphics = null;
    }

    if (dragBuffer != null)
    {
      dragBuffer.flush();
      dragBuffer = null;
    }

    if (dragImage != null)
    {
      dragImage.flush();
      dragImage = null;
    }

    if (dragItemGraphics != null)
    {
      dragItemGraphics.dispose();
      dragItemGraphics = null;
    }

    if (!pressed)
    {
      // A release that did not begin with a press on an enabled item is passed on.
      dragItem = null;
      return false;
    }

    // Inform gui observer of this drag-drop event:
    NFItem upItem = null;
    // Finds the release target the same way as mouseDown: a header first in GRID layout, then the
    // scrolled items.
    int upMode = hiliteMode;

    // Find the header item at x,y if any -- must be GRID layout:
    if (layoutMode == GRID)
    {
      upItem = findItemAt(x + horizOffset, y, headerItems);

      if (upItem != null)
      {
        upMode = headerHiliteMode;
      }
    }

    if (upItem == null)
    {
      upItem = findItemAt(x + horizOffset, y + vertOffset, items);
    }

    if (upItem != null)
    {
      // Fetch & save the item parent group's hilite-mode
      if (upItem.group != null)
      {
        // An item in a group follows its group's mode instead of the canvas or header mode.
        upMode = upItem.group.hiliteMode;
      }

      // See if any observers are listening to the GUI:
      if (guiObserver != null)
      {
        switch (upMode)
        {
        // In SELECT mode a double click sends buttonPressed with the item's id, and a single click
        // sends valueChanged.
        case NFItemGridCanvas.SELECT:

          if (upItem != null)
          {
            // Did user double-click or single click:
            if (event.clickCount > 1)
            {
              guiObserver.buttonPressed(this, upItem.id);
            }
            else
            {
              guiObserver.valueChanged(this);
            }
          }

          break;
        // A button only fires when released over the item it was pressed on.
        case NFItemGridCanvas.BUTTON:

          // Notify application if released over the pressed item:
          if (upItem != null && upItem == dragItem)
          {
            // hiliteItemAs in BUTTON mode with notify turns a pressed item's selected flag back
            // off, so the button pops up before the observer is told.
            hiliteItemAs(upItem, upMode, true);
            guiObserver.buttonPressed(this, upItem.id);
          }

          break;
        // In RADIO mode, releasing on the selected item sends valueChanged. Otherwise the
        // selection is cleared without telling the observer.
        case NFItemGridCanvas.RADIO:

          if (upItem != null)
          {

            if (upItem.selected)
            {
              guiObserver.valueChanged(this);
            }
            else
            {
              clearSelection();
            }
          }

          break;
        // In PUSHBUTTON mode every release over an item sends buttonPressed.
        case NFItemGridCanvas.PUSHBUTTON:

          if (upItem != null)
          {
            guiObserver.buttonPressed(this, upItem.id);
          }

          break;
        }
      }

    }

    // Clears the press state whatever path was taken above.
    dragMoved = false;
    pressed = false;
    dragItem = null;

    return true;
  }

  /**
   * Over-rid the mouse-drag event so that the object being dragged moves with
   * the mouse.
   */
  public boolean mouseDrag(Event event, int x, int y)
  {
    // The code to deal with dragging is somewhat convoluted, as
    // it has to deal with supporting drags for disabled buttons,
    // and button groups, etc.

    // We use a persistent offscreen graphics context to avoid
    // possible expensive allocations.

    // Make sure we started off with an focus item:
    if (dragItem == null)
    {
      // Drags that did not start on an item are passed on.
      return false;
    }

    // First determine if we want to cause a move,
    // or a hilite event:
    if (dragMode && (headerItems == null || headerItems.indexOf(dragItem) < 0))
    {
      // Header items are never moved. They fall through to hilite tracking below.
      Dimension size = size();

      // Get the accumulated offsets:
      int startY = dragStartY;
      int startX = dragStartX;
      boolean offChange = false;
      // The scroll step, in pixels, for each drag event near an edge.
      int Dr = 1;
      // Scroll by one pixel when dragging near the edges:

      if (y <= margin && totalHeight > size.height && vertOffset > 0)
      {
        // Scrolls up only while something is scrolled off the top and the content is taller than
        // the canvas, never going below 0.
        if (vertOffset - Dr < 0)
        {
          vertOffset = 0;
        }
        else
        {
          vertOffset = vertOffset - Dr;
        }

        offChange = true;
        y -= vertOffset;
      }

      if (y >= size.height - margin && totalHeight > size.height)
      {
        // Scrolls down while the content is taller than the canvas. vertOffset can reach at most
        // totalHeight - 1.
        if (vertOffset + Dr < totalHeight)
        {
          vertOffset = vertOffset + Dr;
        }

        offChange = true;
        y += vertOffset;
      }

      // The horizontal edges follow the same rules as the vertical ones, using totalWidth and
      // horizOffset.
      if (x <= margin && totalWidth > size.width && horizOffset > 0)
      {
        if (horizOffset - Dr < 0)
        {
          horizOffset = 0;
        }
        else
        {
          horizOffset = horizOffset - Dr;
        }

        offChange = true;
        x -= horizOffset;
      }

      if (x >= size.width - margin && totalWidth > size.width)
      {
        if (horizOffset + Dr < totalWidth)
        {
          horizOffset = horizOffset + Dr;
        }

        offChange = true;
        x += horizOffset;
      }

      // After a scroll, the buffer is painted again at the new offsets. dragPoint is cleared
      // because the fresh buffer no longer holds the old image, so XOR-undrawing it would leave a
      // ghost.
      if (offChange)
      {
        // Create temporary graphic contexts for offscreen buffers:
        dragBuffer.flush();
        dragBufferGraphics.dispose();
        dragBuffer = createImage(size.width, size.height);
        dragBufferGraphics = dragBuffer.getGraphics();
        paint(dragBufferGraphics);
        // Fix for scrolling and drag code.  This causes any
        // previous drag instance to be re-drawn with new
        // horiz/vert offset information.
        dragPoint = null;
        dragPosition = NO_INDEX;
      }

      boolean moved = true;

      // Inform observer if available
      dragMoved = moved;
      Graphics g = getGraphics();

      // Perform XOR Image drag operation:
      dragBufferGraphics.setXORMode(getBackground());

      // See if this is the first time around:
      if (dragPoint == null)
      {
        // The first draw has nothing to undraw, so it only records the position.
        dragPoint = new Point(x - startX, y - startY);
      }
      else
      {
        // UNDRAW the previously drawn image:
        dragBufferGraphics.drawImage(dragImage, dragPoint.x - dragOffsetX, dragPoint.y - dragOffsetY, this);
      }

      // Draw the image at the current position:
      dragBufferGraphics.drawImage(dragImage, x - dragOffsetX - startX, y - dragOffsetY - startY, this);

      // Display image:
      g.drawImage(dragBuffer, 0, 0, this);

      // Draw drag-position indicator:
      if (dragObserver != null)
      {
        // The cursor is drawn into the buffer after the copy to screen, so it appears with the
        // next drag event's copy.
        dragObserver.markDragPosition(dragBufferGraphics, x, y, horizOffset, vertOffset);
      }
      else
      {
        markDragPosition(dragBufferGraphics, x, y, horizOffset, vertOffset);
      }

      // Remember where the image was drawn:
      dragPoint.x = x - startX;
      dragPoint.y = y - startY;
      g.dispose();
      g = null;
      return true;
    }

    // Determine if drag occured over an active item
    NFItem destItem = null;
    // The path without dragging: tracks hilites as the pointer moves across items.
    int destMode = hiliteMode;

    // Header items first, then the main items:
    destItem = findItemAt(x + horizOffset, y, headerItems);

    if (destItem != null)
    {
      destMode = headerHiliteMode;
    }
    else
    {
      destItem = findItemAt(x + horizOffset, y + vertOffset, items);
    }

    // Don't allow drag over disabled items
    if (destItem != null && !destItem.isEnabled())
    {
      // Over a disabled item the event is consumed without changing any hilite.
      return true;
    }

    // Use proper hilite mode to key of header hilite mode if dragging over the header
    if (headerItems != null && headerItems.indexOf(dragItem) >= 0)
    {
      // A drag that began on a header keeps using the header mode wherever it goes.
      destMode = headerHiliteMode;
    }

    // If we're dealing with a BUTTON metaphor, perform
    // drag-like processing:
    if ((dragItem != null && dragItem.group != null && dragItem.group.hiliteMode == NFItemGridCanvas.BUTTON) || destMode == BUTTON)
    {
      Dimension size = size();

      // Allow drags to be cancelled:
      if (dragItem == destItem && destItem != null)
      {
        // Moving back onto the pressed button presses it again if it is up. Leaving it releases it
        // if it is down. Both go through BUTTON toggling in drawHilite.
        if (destItem == dragItem && destItem.selected == false)
        {
          hiliteItemAs(destItem, BUTTON, true);
        }
      }
      else
      {
        if (dragItem.selected)
        {
          // Restore saved mode:
          hiliteItemAs(dragItem, BUTTON, true);
        }
      }
    }
    else
    {
      // If we're dealing with the SELECT metaphor,
      // perform selection mode type highlighting:
      // Make sure we're not "deselecting" an existing item.
      if (destMode == NFItemGridCanvas.SELECT && destItem != null && destItem.selected == false)
      {
        // Do a clear if "radio" emulation.
        if (multipleSelections == false)
        {
          // Drag-selecting across unselected SELECT items. With single selection, each new item
          // replaces the last one.
          clearSelection();
        }

        selectAt(x, y, destMode, true);
      }
    }

    // Event handled:
    return true;
  }

  /**
   * Handles HTML-like mouse-over effect and tool hints on any items that
   * still need to have tool-hint implementation substitued.
   */
  public boolean mouseEnter(Event event, int x, int y)
  {

    // Only repaints to show an item's hint when hints are on and the pointer enters over an item
    // that has one.
    if (!toolHintsEnabled)
    {
      return false;
    }

    // See if we are over an item that has a label:
    NFItem item = findItemAt(x + horizOffset, y + vertOffset, items);

    if (item != null)
    {
      NFActiveLabel al = item.getDwellLabel();

      // Repaint to show the item's label:
      if (al != null)
      {
        repaint();
      }
    }

    return true;
  }

  /**
   * Handles mouse exit events
   */
  public boolean mouseExit(Event event, int x, int y)
  {

    // Ignore if tool hints are disabled:
    if (!toolHintsEnabled)
    {
      return false;
    }

    // Tell active region that we're off the image region:
    activeRegion.mousePos(-1, -1);

    // Erase hover effect if any
    if (hoverItem != null)
    {
      // Erase any previously displayed tool hints by invoking repaint here:
      repaint();
      // Any hover or tooltip is erased with a repaint, and the hover and dwell state are reset.
      hoverItem = null;
    }

    if (dwellActive)
    {
      repaint();
      dwellActive = false;
    }

    // Allow super object to handle mouse event:
    return false;
  }

  /**
   * Returns the item at the specified position, if any.  Returns null
   * if no item contains the position.
   */
  private NFItem findItemAt(int x, int y, Vector itemList)
  {

    // Verify:
    if (itemList == null)
    {
      // A null list gives null, so callers can pass headerItems before any header is set.
      return null;
    }

    // Obtain the number of items:
    int iCount = itemList.size();

    // Find the item at the specified X, and Y coordinate:
    for (int i = 0; i < iCount; i++)
    {
      NFItem item = (NFItem)itemList.elementAt(i);

      // See if mouse coordinates lie within this item's bounds:
      if (x >= item.x && x <= item.x + item.totalDim.width && y >= item.y && y <= item.y + item.totalDim.height)
      {
        // Edges count as inside, and the first match in list order wins. An item at x 5 that is 50
        // wide matches x 5 through 55. Coordinates must be in layout space.
        return item;
      }
    }

    // Default is to assume that we're not mouse pressing any item.
    return null;
  }

  /**
   * Takes screen coordinates and moves them into layout space. Headers are hit-tested with y put
   * back to screen terms, because they do not scroll vertically.
   */
  private void selectAt(int x, int y, int hiliteMode, boolean notify)
  {

    // Hit-test the current selection point to see what we're over:
    NFItem sItem = null;
    x += horizOffset;
    y += vertOffset;

    // Get the item that we have selected:
    // Try grid first:
    if (layoutMode == GRID && headerItems != null && headerItems.size() > 0)
    {
      sItem = findItemAt(x, y - vertOffset, headerItems);
    }

    if (sItem == null)
    {
      // Not grid, so use main items:
      sItem = findItemAt(x, y, items);
    }

    if (sItem != null)
    {
      // See if item belongs to group:
      if (sItem.group != null)
      {
        // Hand off group-based selection event to
        // appropriate method:
        selectGroupItem(sItem, notify);
        // Grouped items follow their group's rules, whatever the mode passed in.
        return;
      }

      if (!sItem.isEnabled())
      {
        // Do nothing.  This item is disabled.
        pressed = false;
        // A disabled item clears pressed, so the matching mouseUp does nothing.
        return;
      }

      // See if we push/check the button:
      switch (hiliteMode)
      {
      // In SELECT mode with single selection, pressing the selected item does nothing. Otherwise
      // the previous selection is cleared, the hilite is drawn while the flag is still false, and
      // then the flag is flipped.
      case NFItemGridCanvas.SELECT:

        // See if item is already selected:
        if (sItem.selected && multipleSelections == false)
        {
          // Do nothing, multiple selections not allowed.
          return;
        }

        if (multipleSelections == false)
        {
          // Only one selection allowed: remove the previous one
          clearSelection();
        }

        hiliteItemAs(sItem, hiliteMode, notify);
        sItem.selected = !sItem.selected;
        break;
      // BUTTON mode clears the other selections, then drawHilite toggles this item's flag and
      // draws it.
      case NFItemGridCanvas.BUTTON:
        // Un-select previous item:
        clearSelection();
        hiliteItemAs(sItem, hiliteMode, notify);
        break;
      // RADIO mode ignores a press on the selected item. Otherwise it clears all selections and
      // selects this item.
      case NFItemGridCanvas.RADIO:

        // Check to see if item already pressed:
        if (sItem.selected)
        {
          return;
        }

        // Clear any existing items:
        clearSelection();
        // Select this item:
        hiliteItemAs(sItem, hiliteMode, notify);
        sItem.selected = true;
        break;
      // PUSHBUTTON mode first toggles off the previously selected item under single selection,
      // then toggles the pressed one.
      case NFItemGridCanvas.PUSHBUTTON:
        NFItem old = getSelectedItem();

        if (old != null && old != sItem && multipleSelections == false)
        {
          // Release any previous item, if any, and not aggregating selections
          hiliteItemAs(old, hiliteMode, notify);
        }

        // Hilite current item as is required, and don't undo the
        // previous press.
        hiliteItemAs(sItem, hiliteMode, notify);
        break;
      default:
        break;
      }
    }
  }

  /**
   * Delegated to because of it's lengthy nature.
   */
  private void selectGroupItem(NFItem sItem, boolean notify)
  {
    // Same rules as selectAt, but cleared and limited within the item's group using the group's
    // hilite mode.
    if (sItem == null)
    {
      return;
    }

    // Preserve check variable:
    NFItemGroup group = sItem.group;

    if (group == null)
    {
      return;
    }

    // Get hilite mode:
    int hiliteMode = group.hiliteMode;

    // See if item is disabled:
    if (!sItem.isEnabled())
    {
      // Do nothing.  This item is disabled.
      pressed = false;
      return;
    }

    switch (hiliteMode)
    {
    case NFItemGridCanvas.SELECT:

      // See if an item is already selected:
      if (sItem.selected && group.multipleSelections == false)
      {
        // Do nothing because we unselect an individual button
        // in a group by selecting another button.
        // Note that RADIO style is available to allow unselecting
        // group.
        return;
      }

      // This test reads the canvas-wide multipleSelections, while the return above reads the
      // group's own setting.
      if (multipleSelections == false)
      {
        clearGroupSelection(group);
      }

      hiliteItemAs(sItem, hiliteMode, notify);
      sItem.selected = !sItem.selected;
      break;

    case NFItemGridCanvas.BUTTON:
      // Un-select previous items:
      clearGroupSelection(group);
      hiliteItemAs(sItem, hiliteMode, notify);
      break;
    case NFItemGridCanvas.RADIO:
      // Clear any existing items:
      clearGroupSelection(group);
      // Select this item:
      hiliteItemAs(sItem, hiliteMode, notify);
      sItem.selected = true;
      break;
    case NFItemGridCanvas.PUSHBUTTON:
      // Get current selection:
      NFItem old = getSelectedItem();

      // The previous item comes from the whole list, not only from this group.
      if (old != null && old != sItem && group.multipleSelections == false)
      {
        hiliteItemAs(old, hiliteMode, notify);
      }

      // Hilite current item as is required, and don't undo the
      // previous press.
      hiliteItemAs(sItem, hiliteMode, notify);
      break;
    default:
      break;
    }
  }

  /**
   * Undraw all items within a group
   */
  private void clearGroupSelection(NFItemGroup group)
  {
    // A group without a member list has nothing to clear.
    if (group == null || group.members == null)
    {
      return;
    }

    int iCount = group.members.size();

    for (int i = 0; i < iCount; i++)
    {
      NFItem iterItem = (NFItem)group.members.elementAt(i);

      // Only operate on selected items:
      if (iterItem.selected)
      {
        // The flag is cleared before drawing so SELECT and RADIO do not return early and skip the
        // redraw. It is cleared again afterwards because BUTTON and PUSHBUTTON toggling in
        // drawHilite sets it back to true.
        iterItem.selected = false;
        // Undraw hilite for this object:
        hiliteItemAs(iterItem, group.hiliteMode, true);
        // Keep it deselected:
        iterItem.selected = false;
      }
    }
  }

  /**
   * Internally re-calcs the hilite region, and then draws it.
   */
  public void hiliteItem(NFItem item)
  {

    // Public entry point that uses the canvas hilite mode with notify on.
    hiliteItemAs(item, hiliteMode, true);
  }

  /**
   * Internally re-calcs the hilite region, and then draws it.  This
   * method allows you to override the default hilite mode when drawing
   * the hilite region.
   */
  private void hiliteItemAs(NFItem item, int mode, boolean notify)
  {

    // Obtain graphics context:
    Graphics g = getGraphics();

    // Nothing is drawn before the canvas is displayable.
    if (g == null)
    {
      return;
    }

    // Save current item settings:
    int currentY = item.y;
    Dimension hiliteDimension = new Dimension(item.hiliteDim.width, item.hiliteDim.height);
    Dimension size = new Dimension(item.totalDim.width, item.totalDim.height);

    // A non-header item scrolled under the header row has its hilite moved just below the header
    // and shortened. Example: header height 20, vertOffset 25, item.y 30, hilite height 18. y
    // becomes 46, which is 21 on screen, and the height becomes 5 + 18 - 20 = 3.
    if (item != null && layoutMode == GRID && headerItems != null && headerItems.size() > 0)
    {
      if (headerItems.indexOf(item) < 0)
      {
        // See if we're positioned on a header:
        NFItem header = (NFItem)headerItems.elementAt(0);

        if (item.y - vertOffset < header.totalDim.height)
        {
          // Adjust item heights to ensure that hilite regions don't
          // overlap the headerItems:
          item.y = header.totalDim.height + vertOffset + 1;
          item.hiliteDim.height = (currentY - vertOffset) + hiliteDimension.height - header.totalDim.height;
        }
      }
    }

    // Draw item appropriately, then restore the saved settings:
    drawHilite(g, item, mode, notify);
    // The saved y and sizes are put back as new Dimension objects after drawing.
    item.y = currentY;
    item.hiliteDim = new Dimension(hiliteDimension.width, hiliteDimension.height);
    item.totalDim = new Dimension(size.width, size.height);
    g.dispose();
    g = null;
  }

  /**
   * BUTTON and PUSHBUTTON toggle the selected flag when notify is true and set it to true when
   * notify is false, then draw. SELECT and RADIO draw without touching the flag, but with single
   * selection and notify on they skip an item that is already selected.
   */
  private void drawHilite(Graphics g, NFItem item, int mode, boolean notify)
  {
    switch (mode)
    {
    case NFItemGridCanvas.BUTTON:
    case NFItemGridCanvas.PUSHBUTTON:

      // Toggle hilite state:
      if (item.selected == true && notify)
      {
        item.selected = false;
      }
      else
      {
        item.selected = true;
      }

      // Header items are drawn without the vertical offset, matching where drawItems places them.
      if (headerItems != null && headerItems.indexOf(item) >= 0)
      {
        // Don't subtract off vertoffset on header items:
        item.hiliteItem(g, item.x - horizOffset, item.y);
      }
      else
      {
        item.hiliteItem(g, item.x - horizOffset, item.y - vertOffset);
      }

      break;
    case NFItemGridCanvas.SELECT:
    case NFItemGridCanvas.RADIO:

      // Only hilite if not already hilited and we're following
      // group rules:
      if (!multipleSelections)
      {
        if (item.selected && notify)
        {
          return;
        }
      }

      if (headerItems != null && headerItems.indexOf(item) >= 0)
      {
        item.hiliteItem(g, item.x - horizOffset, item.y);
      }
      else
      {
        item.hiliteItem(g, item.x - horizOffset, item.y - vertOffset);
      }

      break;
    }
  }

  /**
   * Walks up the parent chain and returns the topmost container. It returns null when the canvas
   * has no parent.
   */
  private Container getRootContainer()
  {

    // Walk up the container hierarchy until we
    // find the root container:
    Container parent = getParent();
    Container currParent = null;

    while (parent != null)
    {
      currParent = parent;
      parent = currParent.getParent();

      if (parent == null)
      {
        return currParent;
      }
    }

    return currParent;
  }
}
