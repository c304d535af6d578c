package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Scrollbar;
import java.util.Vector;

import branorel.graphics.NFActiveRegion;
import branorel.graphics.NFLabel;
import branorel.graphics.NFRegion;
import branorel.graphics.NFTableIntf;
import branorel.graphics.NFTableItemIntf;
import branorel.util.NFColor;
import branorel.util.NFCompare;
import branorel.util.NFImageCache;
import branorel.util.NFSort;

/**
 * This class is to handle a list of items, like files in a container.
 * User objects are NFItems and callbacks come through the NFGuiObserver.
 */
public class NFItemGrid extends NFBorderPanel implements NFGuiObserver,
		NFCompare, NFTableIntf {

	/* Border Types */
	static public final int NONE = 0;
	static public final int BOX = 1;
	static public final int SHADOW = 2;
	static public final int RAISED = 3;
	static public final int RECESS = 4;

	/* Text Justification */
	static public final int LEFT = 0;
	static public final int RIGHT = 1;
	static public final int TOP = 2;
	static public final int BOTTOM = 3;
	static public final int CENTER = 4;

	/* Hilite Modes */
	static public final int HILITEMODE = 1;
	static public final int BUTTONMODE = 2;

	/* Layout Modes */
	static public final int HORIZONTAL = 1;
	static public final int VERTICAL = 2;
	static public final int COLUMN = 3;
	static public final int ROW = 4;
	static public final int GRID = 5;

	/* Group Modes */
	static public final int SELECT = 1;
	static public final int BUTTON = 2;
	static public final int RADIO = 3;
	static public final int PUSHBUTTON = 4;

	/* HiliteWidth */
	static public final int BLOCK = 1;
	static public final int OUTLINE = 2;
	static public final int FIT = 3;

	/* Keys */
	private final static int COPY_KEY = 3;
	private final static int PASTE_KEY = 22;

	/* objects */
	public NFItemGridCanvas canvas;

	private NFItemEditObserver editObserver;

	private Vector clipboard;
	protected Vector items = new Vector();
	protected Vector groups;

	private boolean sorted = false;

	private Scrollbar vertScrollbar;
	private Scrollbar horizScrollbar;

	protected NFGuiObserver observer;

	private int layoutJustify = RIGHT;
	private int layoutMode = COLUMN;

	protected int horizOffset, vertOffset;

	private NFRegion backgroundRegion;
	private int borderWidth = 2;

	private boolean needsRelayout = false;
	private boolean defaultLayoutEnabled = true;

	/* constructor */
	public NFItemGrid() {
		this(COLUMN, LEFT, 0);
	}

	public NFItemGrid(int lm) {
		this(lm, LEFT, 0);
	}

	public NFItemGrid(int lm, int lj) {
		this(lm, lj, 0);
	}

	public NFItemGrid(int lm, int lj, int g) {
		this(lm, lj, g, 10, 20);
	}

	public NFItemGrid(int lm, int lj, int g, int rows, int cols) {
		backgroundRegion = new NFRegion();
		backgroundRegion.setColor(NFColor.get("darkgray"));
		backgroundRegion.setBorder(RECESS);
		backgroundRegion.setBorderWidth(borderWidth);
		super.setBorder(backgroundRegion);

		layoutMode = lm;
		layoutJustify = lj;

		canvas = new NFItemGridCanvas(items, lm, lj, g);
		canvas.setBackground(Color.white);
		canvas.setForeground(Color.black);

		setRowsAndCols(rows, cols);

		canvas.addNFGuiObserver(this);
		setLayout(new BorderLayout());

		initScrollbars();

		canvas.setScrollBuffer(15);

		add("Center", canvas);
	}

	public void setRowsAndCols(int rows, int cols) {
		synchronized (canvas) {
			canvas.setRowsAndCols(rows, cols);
		}
	}

	public void setLayout(int mode) {
		setLayout(mode, layoutJustify);
	}

	public void setLayout(int mode, int justify) {
		switch (justify) {
		case LEFT:
			layoutJustify = LEFT;
			break;

		case RIGHT:
			layoutJustify = RIGHT;
			break;

		case TOP:
			layoutJustify = TOP;
			break;

		case BOTTOM:
			layoutJustify = BOTTOM;
			break;
		}

		switch (mode) {
		case HORIZONTAL:
			layoutMode = HORIZONTAL;
			break;

		case VERTICAL:
			layoutMode = VERTICAL;
			break;

		case COLUMN:
			layoutMode = COLUMN;
			break;

		case ROW:
			layoutMode = ROW;
			break;

		case GRID:
			layoutMode = GRID;
			break;
		}

		vertOffset = 0;
		horizOffset = 0;
		canvas.setHorizOffset(0);
		canvas.setVertOffset(0);

		canvas.setLayout(layoutMode, layoutJustify);

		canvas.repaint();
	}

	/**
	 * Sets the justification for a column.
	 * 
	 * @param col
	 *            column number
	 * @param justify
	 *            the justification
	 */
	public void setColumnJustify(int col, int justify) {
		synchronized (canvas) {
			canvas.setColumnJustify(col, justify);
		}
	}

	public void setColumns(int c) {
		synchronized (canvas) {
			canvas.setColumns(c);
		}
	}

	public int getColumns() {
		synchronized (canvas) {
			return canvas.getColumns();
		}
	}

	public void setMargin(int m) {
		synchronized (canvas) {
			canvas.setMargin(m);
		}
	}

	public void setGap(int g) {
		setGaps(g, g);
	}

	public void setGaps(int hgap, int vgap) {
		synchronized (canvas) {
			canvas.setGaps(hgap, vgap);
		}
	}

	public int getMargin() {
		synchronized (canvas) {
			return canvas.getMargin();
		}
	}

	public int getItemMargin() {
		synchronized (canvas) {
			return canvas.getItemMargin();
		}
	}

	public void setFont(Font font) {
		setItemFont(font);
	}

	public void setItemFont(Font font) {
		synchronized (canvas) {
			canvas.setItemFont(font);
		}
	}

	/**
	 * Sets the default label to use for items in the grid.
	 */
	public void setItemLabel(NFLabel nflabel) {
		synchronized (canvas) {
			canvas.setItemLabel(nflabel);
		}
	}

	public void setItemRegion(NFRegion nfregion) {
		synchronized (canvas) {
			canvas.setItemRegion(nfregion);
		}
	}

	public void setScale(double s) {
		synchronized (canvas) {
			canvas.setScale(s);
		}
	}

	public void setItemTextLayout(int layout) {
		canvas.setItemTextLayout(layout);
	}

	public void setItemMargin(int m) {
		canvas.setItemMargin(m);
	}

	public void setItemBorder(int b) {
		canvas.setItemBorder(b);
	}

	public void setItemBorderWidth(int width) {
		canvas.setItemBorderWidth(width);
	}

	public void setItemHiliteMode(int mode) {
		canvas.setItemHiliteMode(mode);
	}

	public void setBorder(int border) {
		switch (border) {
		case NONE:
		case BOX:
		case SHADOW:
		case RAISED:
		case RECESS:
			backgroundRegion.setBorder(border);
			break;

		default:
			// No Op
		}
	}

	public void setBorderWidth(int w) {
		backgroundRegion.setBorderWidth(w);
	}

	public void setItemBackground(Color c) {
		canvas.setItemBackground(c);
	}

	public void setItemsToSameSize(boolean sameSize) {
		synchronized (canvas) {
			canvas.setItemsToSameSize(sameSize);
		}
	}

	public void setItemsToSameSize() {
		synchronized (canvas) {
			canvas.setItemsToSameSize();
		}
	}

	public void setColumnHeader(Vector header) {
		synchronized (canvas) {
			canvas.setColumnHeader(header);
		}
	}

	/**
	 * Enables or disables the default layouts. The default layout set the origin
	 * (top to bottom and left to right) and the size of all the items of the
	 * list. If <B>false</B>, the origin and size of all objects in the list must
	 * be set by the user before calling update to draw the chart.
	 * 
	 * @param enable
	 *            true to enable the default layout.
	 * @see #update
	 */
	public void enableDefaultLayout(boolean enable) {
		synchronized (canvas) {
			canvas.enableDefaultLayout(enable);
		}
	}

	/**
	 * Enable or disables an Item by Id.
	 * 
	 * @param id
	 *            Item Id.
	 * @param e
	 *            true for enable and false for disable
	 */
	public void enableItem(String id, boolean e) {
		enableItem(getItem(id), e, false);
	}

	/**
	 * Enable or disables an Item by Id.
	 * 
	 * @param id
	 *            Item Id.
	 * @param e
	 *            true for enable and false for disable
	 * @param dimmed
	 *            true if dimmed when disabled.
	 */
	public void enableItem(String id, boolean e, boolean dimmed) {
		enableItem(getItem(id), e, dimmed);
	}

	public void enableItem(NFItem item, boolean e) {
		enableItem(item, e, false);
	}

	/**
	 * Enable or disables an Item.
	 * 
	 * @param item
	 *            NFItem to disable.
	 * @param e
	 *            true for enable and false for disable
	 * @param dimmed
	 *            true if dimmed when disabled.
	 */
	public void enableItem(NFItem item, boolean e, boolean dimmed) {
		if (item == null)
			return;

		// make the item disabled and repaint
		item.setEnabled(e, dimmed, false);
		synchronized (canvas) {
			canvas.drawItem(item);
		}
	}

	public boolean isItemEnabled(String id) {
		NFItem item = getItem(id);
		if (item != null)
			return item.isEnabled();
		else
			return false;
	}

	public void enableToolHints(boolean enable) {
		synchronized (canvas) {
			canvas.enableToolHints(enable);
		}
	}

	public void sortItems(boolean flag) {
		// Sorts Items by comparing the Item labels.
		NFSort.qsort(items, this);

		sorted = flag;
		update();
	}

	private void initScrollbars() {
		// Create the Scrollbars
		if (horizScrollbar == null) {
			horizScrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
			add("South", horizScrollbar);
		}

		if (vertScrollbar == null) {
			vertScrollbar = new Scrollbar(Scrollbar.VERTICAL);
			add("East", vertScrollbar);
		}

		horizScrollbar.hide();
		vertScrollbar.hide();
	}

	public void addObserver(NFGuiObserver observer) {
		this.observer = observer;
	}

	public void addNFDragObserver(NFItemDragObserver dO) {
		synchronized (canvas) {
			canvas.addNFDragObserver(dO);
		}
	}

	public void addNFItemDraw(NFItemDraw itemDraw) {
		synchronized (canvas) {
			canvas.addNFItemDraw(itemDraw);
		}
	}

	public void addNFItemEditObserver(NFItemEditObserver editObserver) {
		this.editObserver = editObserver;
	}

	public void addNFItemGridObserver(NFItemGridObserver gO) {
		synchronized (canvas) {
			canvas.addNFItemGridObserver(gO);
		}
	}

	public void clear() {
		synchronized (canvas) {
			canvas.clearSelection();
			vertOffset = 0;
			horizOffset = 0;
			canvas.setVertOffset(0);
			canvas.setHorizOffset(0);
			items.removeAllElements();
			needsRelayout = true;
		}
	}

	/**
	 * Clears all the selections. Clears the active selections of this list so
	 * that no items end up being selected.
	 */
	public void clearSelection() {
		synchronized (canvas) {
			canvas.clearSelection();
		}
	}

	public NFItem addItem(String label) {
		return addItem(label, label, null);
	}

	public NFItem addItem(String label, Image image) {
		NFItem item = new NFItem(image);
		item.id = label;

		return addItem(item);
	}

	public NFItem addItem(String id, String label, Image image) {
		NFItem item = new NFItem(image, label);
		item.id = id;

		return addItem(item);
	}

	public NFItem addItem(NFItem item) {
		synchronized (canvas) {
			items.addElement(item);
			if (sorted)
				NFSort.qsort(items, this);

			item.setParent(this);

			item.sizeNeeded = true;
		}

		return item;
	}

	/**
	 * Inserts an item at a given point in the collection.
	 */
	public NFItem insertItemAt(NFItem item, int i) {
		if (item == null)
			return null;

		int count = (i < 0) ? 0 : i;
		int index = (count > items.size()) ? items.size() : count;

		item.setParent(this);
		item.sizeNeeded = true;

		items.insertElementAt(item, index);
		return item;
	}

	/**
	 * Adds a table item, which must be an NFItem.
	 */
	public NFTableItemIntf addTableItem(NFTableItemIntf item) {
		return addItem((NFItem) item);
	}

	/**
	 * Removes an item from the list of items.
	 * 
	 * @param id
	 *            The id of the item to be deleted
	 */
	public void removeItem(String id) {
		synchronized (canvas) {
			int s = items.size();
			for (int i = 0; i < s; i++) {
				NFItem item = (NFItem) items.elementAt(i);

				if (item.id.equals(id)) {
					removeItem(item);
					return;
				}
			}
		}
	}

	public void removeItem(NFItem item) {
		if (item == null)
			return;

		synchronized (canvas) {
			items.removeElement(item);
			item.setParent(null);
		}
	}

	public void addItems(String[] labels, Image icon) {
		int len = labels.length;

		for (int i = 0; i < len; i++) {
			addItem(labels[i], labels[i], icon);
		}
	}

	public void createGroup(String id, int mode) {
		createGroup(id, mode, false);
	}

	public void createGroup(String id, int mode, boolean interlock) {
		switch (mode) {
		case SELECT:
		case BUTTON:
		case RADIO:
		case PUSHBUTTON:
			break;

		default:
			mode = SELECT;
		}

		NFItemGroup g = new NFItemGroup(id, mode, interlock);
		if (groups == null)
			groups = new Vector();

		g.members = new Vector();
		groups.addElement(g);
	}

	public void addItemToGroup(String groupId, String itemId) {
		NFItem item = getItem(itemId);
		NFItemGroup group = findGroup(groupId);

		if (item != null && group != null) {
			if (item.group != null)
				item.group.members.removeElement(item);
			group.members.addElement(item);
			item.group = group;
		}
	}

	public void removeItemFromGroup(String groupId, String itemId) {
		NFItem item = getItem(itemId);
		NFItemGroup group = findGroup(groupId);

		if (item != null && group != null) {
			group.members.removeElement(item);
			item.group = null;
		}
	}

	public void removeGroup(String id) {
		NFItemGroup group = findGroup(id);

		if (group != null) {
			groups.removeElement(group);

			// Now mark all the Items as not belonging to a group
			int s = group.members.size();
			for (int i = 0; i < s; i++)
				((NFItem) group.members.elementAt(i)).group = null;

			group.members.removeAllElements();
		}
	}

	public void clearGroups() {
		if (groups == null)
			return;

		int s = groups.size();
		for (int i = s - 1; i >= 0; i--) {
			NFItemGroup group = (NFItemGroup) groups.elementAt(i);
			removeGroup(group.id);
		}
	}

	private NFItemGroup findGroup(String id) {
		if (groups == null)
			return null;

		int s = groups.size();
		for (int i = 0; i < s; i++) {
			NFItemGroup group = (NFItemGroup) groups.elementAt(i);

			if (group.id.equals(id))
				return group;
		}

		return null;
	}

	public int compare(Object o1, Object o2) {
		NFItem i1 = (NFItem) o1;
		NFItem i2 = (NFItem) o2;

		return i1.getLabel().compareTo(i2.getLabel());
	}

	public void addLogicalGap(int hgap) {
		NFItem item = new NFItem();
		item.id = "LOGICALGAP";

		item.setLogicalGap(true);
		item.setItemMode(3);
		item.setBounds(hgap, hgap);

		addItem(item);
	}

	/**
	 * Sets the hint that pops up when the cursor is over an item
	 * 
	 * @param id
	 *            Id of the item to set
	 * @param hint
	 *            Hint message
	 */
	public void setItemHint(String id, String hint) {
		synchronized (canvas) {
			NFItem item = getItem(id);

			if (item != null)
				item.setItemHint(hint);
		}
	}

	public String getItemHint(String id) {
		synchronized (canvas) {
			NFItem item = getItem(id);
			if (item == null)
				return null;

			return item.getDwellLabel().label;
		}
	}

	/**
	 * Sets the drag cursor size.
	 * 
	 * @param size
	 *            The new drag cursor size.
	 */
	public void setDragCursorSize(int size) {
		synchronized (canvas) {
			canvas.setDragCursorSize(size);
		}
	}

	/**
	 * Sets the drag cursor color.
	 * 
	 * @param color
	 *            The new drag cursor color.
	 */
	public void setDragCursorColor(Color color) {
		synchronized (canvas) {
			canvas.setDragCursorColor(color);
		}
	}

	public int getDragCursorSize() {
		return canvas.getDragCursorSize();
	}

	public Color getDragCursorColor() {
		return canvas.getDragCursorColor();
	}

	/**
	 * Sets the hilite functionality for the column headers of the list.
	 * 
	 * @param mode
	 *            the header hilite mode
	 */
	public void setHeaderHiliteMode(int mode) {
		synchronized (canvas) {
			canvas.setHeaderHiliteMode(mode);
		}
	}

	public void setHiliteMode(int mode) {
		synchronized (canvas) {
			canvas.setHiliteMode(mode);
		}
	}

	/**
	 * Sets the hilite type of the list.
	 * 
	 * @param hiliteType
	 *            valid types are: BLOCK, OUTLINE, FIT
	 */
	public void setHiliteType(int hiliteType) {
		synchronized (canvas) {
			canvas.setHiliteType(hiliteType);
		}
	}

	public void setHiliteColor(Color color) {
		synchronized (canvas) {
			canvas.setHiliteColor(color);
		}
	}

	public void setHiliteWidth(int width) {
		synchronized (canvas) {
			canvas.setHiliteWidth(width);
		}
	}

	public NFItem getItem(String id) {
		int s = items.size();
		for (int i = 0; i < s; i++) {
			NFItem item = (NFItem) items.elementAt(i);

			if (item.id.equals(id))
				return item;
		}

		return null;
	}

	public NFItem getItem(int index) {
		if (index < 0 || index >= items.size())
			return null;
		else
			return (NFItem) items.elementAt(index);
	}

	public int getItemCount() {
		int visible = 0;
		int s = items.size();
		for (int i = 0; i < s; i++)
			if (((NFItem) items.elementAt(i)).getItemMode() != -1)
				visible++;

		return visible;
	}

	public int itemCount() {
		return getItemCount();
	}

	public String[] getSelectedItems() {
		Vector sel = new Vector();

		int s = items.size();
		for (int i = 0; i < s; i++) {
			NFItem item = (NFItem) items.elementAt(i);
			if (item.selected)
				sel.addElement(item);
		}

		int len = sel.size();
		String[] array = new String[len];
		for (int i = 0; i < len; i++)
			array[i] = ((NFItem) sel.elementAt(i)).id;

		return array;
	}

	public boolean allowsMultipleSelections() {
		synchronized (canvas) {
			return canvas.allowsMultipleSelections();
		}
	}

	/**
	 * Allows multiple selections.
	 * 
	 * @param allow
	 *            Set this value to <b>true</b> if you want more then one
	 *            selection possibility.
	 */
	public void setMultipleSelections(boolean allow) {
		synchronized (canvas) {
			canvas.setMultipleSelections(allow);
		}
	}

	public String getSelectedItem() {
		NFItem selected = getSelectedObject();
		if (selected != null)
			return selected.id;
		else
			return null;
	}

	public NFItem[] getSelectedObjects() {
		Vector sel = new Vector();
		int s = items.size();
		for (int i = 0; i < s; i++) {
			NFItem item = (NFItem) items.elementAt(i);
			if (item.selected)
				sel.addElement(item);
		}

		int len = sel.size();
		NFItem[] selected = new NFItem[len];
		for (int i = 0; i < len; i++)
			selected[i] = (NFItem) sel.elementAt(i);

		return selected;
	}

	/**
	 * Returns the currently selected NFItem object.
	 * 
	 * @return The NFItem that is currently selected
	 */
	public NFItem getSelectedObject() {
		synchronized (canvas) {
			// If no selection, then return null
			int s = items.size();
			for (int i = 0; i < s; i++) {
				NFItem item = (NFItem) items.elementAt(i);
				if (item.selected)
					return item;
			}

			return null;
		}
	}

	/**
	 * Returns the index of the currently selected Object in the list of items.
	 * 
	 * @return The index of the currently selected NFObject
	 */
	public int getSelectedIndex() {
		synchronized (canvas) {
			// If no selection, then return -1
			int s = items.size();
			for (int i = 0; i < s; i++) {
				NFItem item = (NFItem) items.elementAt(i);

				if (item.selected)
					return i;
			}

			return -1;
		}
	}

	public int[] getSelectedIndexes() {
		Vector sel = new Vector();
		int s = items.size();
		for (int i = 0; i < s; i++) {
			NFItem item = (NFItem) items.elementAt(i);
			if (item.selected)
				sel.addElement(item);
		}

		int len = sel.size();
		int[] selected = new int[len];
		for (int i = 0; i < len; i++) {
			NFItem item = (NFItem) sel.elementAt(i);
			selected[i] = items.indexOf(item);
		}

		return selected;
	}

	/**
	 * Deselects an item in the list.
	 * 
	 * @param index
	 *            The index of the item to be deselected
	 */
	public void deselectItem(int index) {
		synchronized (canvas) {
			if (index < 0 || index >= items.size())
				return;

			deselectItem((NFItem) items.elementAt(index));
		}
	}

	/**
	 * Deselects an item in the list.
	 * 
	 * @param id
	 *            The id of the item to be deselected
	 */
	public void deselectItem(String id) {
		deselectItem(getItem(id));
	}

	/**
	 * Deselects an item in the list.
	 * 
	 * @param item
	 *            The item to be deselected
	 */
	public void deselectItem(NFItem item) {
		if (item != null && item.selected && item.isEnabled()) {
			synchronized (canvas) {
				canvas.hiliteItem(item);
				item.selected = false;
			}
		}
	}

	public void selectItem(String id) {
		int s = items.size();
		for (int i = 0; i < s; i++) {
			NFItem item = (NFItem) items.elementAt(i);

			if (item.id.equals(id)) {
				selectItem(item);
				return;
			}
		}
	}

	public void selectItem(NFItem item) {
		if (item != null && !item.selected && item.isEnabled()) {
			synchronized (canvas) {
				canvas.hiliteItem(item);
				item.selected = true;
			}
		}
	}

	public void selectItem(int index) {
		if (index < 0 || index >= items.size())
			return;

		selectItem((NFItem) items.elementAt(index));
	}

	/**
	 * Returns the region which holds the backdrop style for the List. This
	 * region is realy for backdrop character. Use setBorder and setBorderWidth
	 * to control the affects of the border boundary and in setting border
	 * properties.
	 * 
	 * @see setBorder
	 * @see branorel.graphics.NFRegion
	 */
	public NFRegion getBackgroundRegion() {
		return backgroundRegion;
	}

	public void resizeGrid() {
		synchronized (canvas) {
			canvas.resizeGrid();
		}
	}

	public void setDwellLabel(NFLabel label) {
		synchronized (canvas) {
			canvas.setDwellLabel(label);
		}
	}

	public boolean handleEvent(Event event) {
		// Work hard to make sure that the canvas' offsets
		// are synced up with the scrollbar positions.
		if (event.target == vertScrollbar || event.target == horizScrollbar) {
			syncScrollbars();
			return true;
		}

		boolean success = super.handleEvent(event);

		// If we get an UP, DOWN, or KEY event, then try to select a diffent
		// item in the list

		int hiliteMode = canvas.getHiliteMode();
		if (event.id == Event.KEY_ACTION && hiliteMode != BUTTONMODE) {
			return handleNavigationKey(event.key);
		} else if (event.id == Event.KEY_PRESS) {
			if ((event.modifiers & Event.CTRL_MASK) == Event.CTRL_MASK)
				return handleClipboardKey(event.key);
			else
				return handleKeyChar((char) event.key);
		}

		if (horizScrollbar != null && event.target == horizScrollbar) {
			horizOffset = horizScrollbar.getValue();
			canvas.setHorizOffset(horizOffset);
			canvas.repaint();
		}

		if (vertScrollbar != null && event.target == vertScrollbar) {
			vertOffset = vertScrollbar.getValue();
			canvas.setVertOffset(vertOffset);
			canvas.repaint();
		}

		return success;
	}

	private boolean handleClipboardKey(int key) {
		NFItem item = null;

		switch (key) {
		case COPY_KEY:
			if (clipboard == null)
				clipboard = new Vector();
			else
				clipboard.removeAllElements();

			item = getSelectedObject();
			clipboard.addElement(item);

			if (editObserver != null)
				editObserver.itemsCopied(this);
			return true;

		case PASTE_KEY:
			item = getSelectedObject();
			if (editObserver != null)
				editObserver.itemsPasted(this, item, clipboard);
			return true;
		}

		return false;
	}

	private NFItem selectEnabledForward(int index) {
		int s = getItemCount();
		NFItem item = getItem(index);
		if (item == null)
			return null;

		int i = index;
		while (!item.isEnabled() && i < s)
			item = getItem(i++);

		if (item.isEnabled()) {
			selectItem(item);
			return item;
		} else
			return null;
	}

	private NFItem selectEnabledBackward(int index) {
		getItemCount();
		NFItem item = getItem(index);

		int i = index;
		while (!item.isEnabled() && i >= 0)
			item = getItem(i--);

		if (item.isEnabled()) {
			selectItem(item);
			return item;
		} else
			return null;
	}

	private boolean handleNavigationKey(int key) {
		Dimension canvasSize = canvas.size();
		int canvasTHeight = canvas.getTotalHeight();

		int offset = canvas.getVertOffset();

		switch (key) {
		case Event.HOME:
			int homeSelected = getSelectedIndex();
			if (homeSelected >= 0)
				deselectItem(homeSelected);

			selectEnabledForward(0);

			// Inovke the valueChange callback
			if (canvas.getHiliteMode() == HILITEMODE && observer != null) {
				observer.valueChanged(this);
			}

			vertScrollbar.setValue(0);
			canvas.setVertOffset(0);
			update();
			return true;

		case Event.END:
			int endSelected = getSelectedIndex();
			if (endSelected >= 0)
				deselectItem(endSelected);

			int lastIndex = items.size() - 1;
			selectEnabledForward(lastIndex);

			// Inovke the valueChange callback
			if (canvas.getHiliteMode() == HILITEMODE && observer != null) {
				observer.valueChanged(this);
			}

			// This is to handle Canvas Scrolling
			NFItem lastItem = getItem(lastIndex);
			int endOfCanvas = (lastItem == null) ? 0 : lastItem.y - offset;

			if (endOfCanvas > canvasSize.height) {
				// Scroll to the bottom
				int newOffset = canvasTHeight - canvasSize.height;
				vertScrollbar.setValue(newOffset);
				canvas.setVertOffset(newOffset);
			}

			update();
			return true;

		case Event.PGUP:
		case Event.UP:
		case Event.LEFT:
			int index = getSelectedIndex();

			if (index >= 0) {
				NFItem item = getItem(index - 1);
				int forwardIndex = index - 1;

				// Check to see if the item is null
				if (item != null) {
					// Skip over logical gap items (item mode 3)
					int i = index - 1;
					while (i >= 0 && item.getItemMode() == 3) {
						item = getItem(i);
						forwardIndex = i;
						i--;
					}

					if (item != null && item.getItemMode() != 3) {
						// Canvas Scrolling Check
						if ((item.y + item.totalHeight - offset) > canvasSize.height) {
							int margin = canvas.getMargin();
							int newOffset = item.y + item.totalHeight + margin
									- canvasSize.height;
							vertScrollbar.setValue(newOffset);
							canvas.setVertOffset(newOffset);
						}

						NFItem newItem = selectEnabledBackward(forwardIndex);
						if (newItem != null)
							deselectItem(index);

						// Invoke the valueChange Callback
						if (canvas.getHiliteMode() == HILITEMODE && observer != null) {
							observer.valueChanged(this);
						}

						// Scroll up if the item is above the visible area.
						if ((item.y - offset) < 0) {
							vertScrollbar.setValue(item.y);
							canvas.setVertOffset(item.y);
						}
					}
				}
			} else { // No Selection - Select the First One
				selectEnabledForward(0);

				// Invoke the valueChange callback
				if (canvas.getHiliteMode() == HILITEMODE && observer != null) {
					observer.valueChanged(this);
				}
			}

			update();
			return true;

		case Event.PGDN:
		case Event.DOWN:
		case Event.RIGHT:
			int index2 = getSelectedIndex();

			if (index2 >= 0) {
				int margin = canvas.getMargin();

				NFItem item1 = getItem(index2 + 1);
				int forwardIndex = index2 + 1;

				int s = items.size();

				// Skip over logical gap items (item mode 3)
				int i = index2 + 1;
				while (i < s && item1.getItemMode() == 3) {
					item1 = getItem(i);
					forwardIndex = i;
					i++;
				}

				// Check to see if the item selected is not null AND
				// it is not a logical gap.
				if (item1 != null && item1.getItemMode() != 3) {
					NFItem newItem = selectEnabledForward(forwardIndex);
					if (newItem != null)
						deselectItem(index2);

					// Notify the client of the any change in the value of the this
					// selection list. Clients who implement the NFGuiObserver
					// currently
					// get a 'valueChanged' call back when their selection changes
					// and
					// are expected to discover the current selection and show the
					// item selected.
					if (canvas.getHiliteMode() == HILITEMODE && observer != null) {
						observer.valueChanged(this);
					}

					// This is to handle DOWN KEY Scrolling
					int itemBTMBuffer = item1.y + item1.totalDim.height - offset;

					if (itemBTMBuffer > canvasSize.height) {
						// Calculate the new scrollbar position
						int newOffset = item1.y + item1.totalHeight + margin
								- canvasSize.height;
						vertScrollbar.setValue(newOffset);

						if (newOffset > canvasTHeight)
							newOffset = canvasTHeight;

						canvas.setVertOffset(newOffset);
					}
				}
			} else { // No Selection - Select the First One
				// Now select the first item which is enabled
				selectEnabledForward(0);

				// Inovke the valueChange callback
				if (canvas.getHiliteMode() == HILITEMODE && observer != null) {
					observer.valueChanged(this);
				}
			}

			update();
			return true;
		}

		return false;
	}

	private boolean handleKeyChar(char ch) {
		// If its a newline character, then invoke
		// the buttonPressed method - let the user
		// take it from there. Otherwise, check to
		// see if the key character is used as the
		// label of one of the objects in the selection
		// list. If so, then highlight the next
		// occurance, if any
		if (ch == '\n') {
			// If it is a button mode, then invoke the button pressed
			int index = getSelectedIndex();

			if (index < 0)
				return true;

			NFItem item = getItem(index);

			switch (canvas.getHiliteMode()) {
			case BUTTONMODE:
			case SELECT:
			case PUSHBUTTON:
				if (observer != null)
					buttonPressed(canvas, item.id);

				return true;

			case RADIO:
				if (observer != null)
					valueChanged(canvas);

				return true;
			}

			return false;
		} else {
			return selectItemByChar(ch);
		}
	}

	private boolean selectItemByChar(char ch) {
		int s = items.size();

		int margin = canvas.getMargin();
		int offset = canvas.getVertOffset();

		Dimension canvasSize = canvas.size();

		// Check to see if the label char matches the
		// currently selected item. If it does, then
		// short circuit the search. If there is no
		// item selected, then simply proceed with the search
		int index = getSelectedIndex();

		if (index >= 0) {
			NFItem nfitem = getItem(index);
			String label = nfitem.getLabel().toLowerCase();
			char lch = label.charAt(0);

			// Compare the chars
			if (lch == ch // if lowercase comparison
					|| label.toUpperCase().charAt(0) == ch) { // if
																// uppercase
																// comparison
				// So we got a match, then try the next item over
				NFItem aItem = getItem(index + 1);

				if (aItem != null) {
					String insideLabel = aItem.getLabel().toLowerCase();
					char _i_lch = insideLabel.charAt(0);

					// Now compare the chars
					if (_i_lch == ch // if lowercase comparison
							|| insideLabel.toUpperCase().charAt(0) == ch) { // if
																			// uppercase
																			// comparison
						deselectItem(index);
						selectItem(index + 1);

						if (canvas.getHiliteMode() == HILITEMODE
								&& observer != null) {
							observer.valueChanged(this);
						}

						if (((aItem.y + aItem.totalHeight) - offset) > canvasSize.height) {
							// Calculate the new scrollbar position
							int newOffset = aItem.y + aItem.totalHeight
									+ margin - canvasSize.height;
							vertScrollbar.setValue(newOffset);
							canvas.setVertOffset(newOffset);
						}

						update();
						return true;
					}
				}
			}
		}

		// Begin the search among all the items in the list
		for (int i = 0; i < s; i++) {
			NFItem item1 = (NFItem) items.elementAt(i);

			String label = item1.getLabel().toLowerCase();
			char lch = label.charAt(0);

			// Compare the chars
			if (lch == ch // if lowercase comparison
					|| label.toUpperCase().charAt(0) == ch) { // if
																// uppercase
																// comparison
				// First clear the Selection List
				clearSelection();

				// Now, force the item at that index to be selected
				selectItem(i);

				if (canvas.getHiliteMode() == HILITEMODE && observer != null) {
					observer.valueChanged(this);
				}

				// Check to see if the item is in the visible region
				// Check the bottom of the item
				if (((item1.y + item1.totalHeight) - offset) > canvasSize.height) {
					// Calculate the new scrollbar position
					int newOffset = item1.y + item1.totalHeight + margin
							- canvasSize.height;
					vertScrollbar.setValue(newOffset);
					canvas.setVertOffset(newOffset);
				}

				// Check to see whether the item is over the top of the
				// visible region.
				if ((item1.y - offset) < 0) {
					int newOffset = item1.y - margin;
					vertScrollbar.setValue(newOffset);
					canvas.setVertOffset(newOffset);
				}

				update();
				return true;
			}
		}

		return false;
	}

	/**
	 * Synces the scrollbars to enforce positions of scrollbars and the
	 * changeable canvas properties like totaldim, offsets, etc.
	 */
	private void syncScrollbars() {
		Dimension imageDim = size();
		Dimension canvasDim = canvas.size();

		int totalWidth = canvas.getTotalWidth();
		int totalHeight = canvas.getTotalHeight();

		// Canvas Offset and Scrollbar Value
		int canvasVOffset = canvas.getVertOffset();
		int vValue = vertScrollbar.getValue();

		// Handle method events for the scrollbars
		if (vertScrollbar.isShowing() && canvasVOffset != vValue) {
			canvas.setVertOffset(vValue);
			vertOffset = vValue;
			update();
		}

		int canvasHOffset = canvas.getHorizOffset();
		int hValue = horizScrollbar.getValue();

		if (horizScrollbar.isShowing() && canvasHOffset != hValue) {
			canvas.setHorizOffset(hValue);
			horizOffset = hValue;
			update();
		}
	}

	public void valueChanged(Object obj) {
		if (observer != null)
			observer.valueChanged(this);
	}

	public void buttonPressed(Object obj, String info) {
		// Did we receive notice from the canvas to relayout
		if (obj == canvas && info != null && info.equals("UPDATED")) {
			Dimension gridSize = size();
			Dimension canvasSize = canvas.size();
			int totalWidth = canvas.getTotalWidth();
			int totalHeight = canvas.getTotalHeight();
			int horizontalOffset = canvas.getHorizOffset();
			int verticalOffset = canvas.getVertOffset();

			needsRelayout = false;

			// Now set to scroll the scroll bars if necessary
			boolean vScrollNeeded = false;
			boolean hScrollNeeded = false;

			if (totalHeight > gridSize.height && layoutMode != COLUMN)
				vScrollNeeded = true;

			if (totalWidth > gridSize.width && layoutMode != ROW)
				hScrollNeeded = true;

			// One last check
			if (vScrollNeeded == true && layoutMode != ROW) {
				if (totalWidth > (gridSize.width - vertScrollbar.size().width))
					hScrollNeeded = true;
			}

			if (hScrollNeeded == true && layoutMode != COLUMN) {
				if (totalHeight > (gridSize.height - horizScrollbar.size().height))
					vScrollNeeded = true;
			}

			// Set or turn off the vertical scroll bar
			if (vScrollNeeded == true) {
				int maxVal = totalHeight - canvasSize.height + 2 * getMargin();

				if (maxVal != vertScrollbar.getMaximum())
					vertScrollbar.setMaximum((maxVal < 0) ? 0 : maxVal);

				if (!vertScrollbar.isShowing()) {
					vertScrollbar.show();
					needsRelayout = true;
				}
			} else {
				// Turn off the vertical scroll bar and reset the offset
				if (vertScrollbar.isShowing()) {
					vertScrollbar.hide();
					vertOffset = 0;
					canvas.setVertOffset(0);
					needsRelayout = true;
				}
			}

			if (hScrollNeeded == true) {
				int maxVal = totalWidth - canvasSize.width + 2 * getMargin();

				if (maxVal != horizScrollbar.getMaximum())
					horizScrollbar.setMaximum((maxVal < 0) ? 0 : maxVal);

				if (!horizScrollbar.isShowing()) {
					horizScrollbar.show();

					// Set the scroll buffer back to the canvas
					canvas.setScrollBuffer(horizScrollbar.size().height);
					canvas.horizScrollOn = true;

					needsRelayout = true;
				}
			} else {
				if (horizScrollbar.isShowing()) {
					horizOffset = 0;
					canvas.setHorizOffset(0);
					horizScrollbar.hide();

					// Tell the canvas the horizontal scrollbar is off
					canvas.horizScrollOn = false;

					needsRelayout = true;
				}
			}

			// Now relayout the components if necessary.
			if (needsRelayout) {
				canvas.invalidate();

				validate();
				layout();

				needsRelayout = false;
			}
		} else if (obj == canvas && observer != null) { // Callbacks
			observer.buttonPressed(this, info);
		}
	}

	/**
	 * Sets the drag mode functionality for the list. If this value is set to
	 * <b>true</b> then dragging of values in the list is enabled.
	 * 
	 * @param mode
	 *            true to enable dragging
	 */
	public void setDragMode(boolean mode) {
		synchronized (canvas) {
			canvas.setDragMode(mode);
		}
	}

	public void setBackground(Color c) {
		canvas.setBackground(c);
		super.setBackground(c);
	}

	/**
	 * Sets the foreground color for the Labels of the items in the list.
	 */
	public void setItemForeground(Color c) {
		setForeground(c);
	}

	public void setForeground(Color c) {
		canvas.setForeground(c);
	}

	public Vector drawItems(Graphics g, Vector labels) {
		return canvas.drawItems(g, labels);
	}

	public void repaint() {
		super.repaint();
		canvas.update();
	}

	public void update() {
		this.repaint();
	}

	public NFActiveRegion getActiveRegion() {
		return canvas.getActiveRegion();
	}

	/***************************************************************************
	 * A simple test of this class.
	 **************************************************************************/
	public static void main(String[] argv) {
		Frame f = new Frame("FileList Test");
		f.setLayout(new BorderLayout());
		f.move(200, 200);

		// Here we are setting the image handler which is required by the
		// NFItemGrid when working with images.
		NFImageCache imageHandler = new NFImageCache(f);

		Image img = imageHandler.getImage("$ICONS/16dir.gif");
		imageHandler.waitForImage(img, 100, 0);
		NFItemGrid itemGrid = new NFItemGrid(NFItemGrid.GRID, 10);

		itemGrid.setLayout(NFItemGrid.HORIZONTAL);

		// Adding Items is simple. You can independently add the label of an each
		// item and the image that that item is to have.
		itemGrid.addItem("docs", "docs", img);
		itemGrid.addItem("music", "music", img);
		itemGrid.addItem("photos", "photos", img);

		f.add("Center", itemGrid);
		f.pack();
		f.show();
	}
}
