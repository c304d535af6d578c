package appsource.gui;

import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;

import java.awt.AWTEventMulticaster;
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
import java.util.Vector;

/**
 * The check list box displays a group of lines with a check mark icon.
 *
 * <p>
 * If an <tt>ItemListener</tt> is registered, the <tt>CheckListBox</tt>
 * sends item events <tt>ItemEvent</tt> for each line that is:
 *
 * <ul><li>the selected item</li></ul>
 * </p>
 *
 * <p>The action event can be caught by calling the <tt>addItemListener
 * </tt> and <tt>ItemListener</tt> methods.
 * </p>
 */
public class CheckListBox extends DrawListBox implements ItemSelectable {

	protected Cursor lastCursor;
	protected int lastSelected = -1;
	protected ListItem selectedItem;
	protected Vector items;
	protected Image checkImage;

	HintListener hintListener;
	ItemListener itemListener;

	// the internal line class
	class ListItem {
		String text;
		boolean selected;

		public ListItem(String s, boolean b) {
			text = s;
			selected = b;
		}
	}

	/**
	 * Constructs a <tt>CheckListBox</tt> with zero items.
	 */
	public CheckListBox() {
		this(null, null, null);
	}

	/**
	 * Constructs a <tt>CheckListBox</tt> from the given lines. Lines that
	 * appear in <I>chosenItems</I> are checked.
	 */
	public CheckListBox(Image check, String[] items, String[] chosenItems) {
		addMouseListener(new MouseProcessor(this));
		checkImage = check;
		this.items = new Vector();
		if (items != null) setFromStrings(items, chosenItems);
		lastCursor = getCursor();
	}

	/**
	 * Adds the specified line to the end of this check box list.
	 */
	public void addItem(String item, boolean selected) {
		items.addElement(new ListItem(item, selected));
		setCellCount(cellCount + 1);
	}

	/**
	 * Deletes the item at the specified index in this check box list.
	 */
	public void removeItem(int n) {
		if (n < 0 || n >= items.size()) return;
		items.removeElementAt(n);
		setCellCount(cellCount - 1);
		setSelection(-1); // invalidate the last selection
	}

	/**
	 * Searches for the first occurrence of the given item.
	 */
	public int indexOf(String item) {
		if (item != null) {
			for (int i = 0; i < items.size(); i++) {
				if (item.equals(((ListItem) items.elementAt(i)).text))
					return i;
			}
		}
		return -1;
	}

	/**
	 * Remove all items from the list.
	 */
	public void clear() {
		items.removeAllElements();
		setCellCount(0);
		setSelection(-1); // invalidate the last selection
	}

	/**
	 * Sets or clears the checks on all lines.
	 */
	public void setAllChecks(boolean selected) {
		setAllowUpdate(false);
		try {
			for (int i = 0; i < items.size(); i++)
				((ListItem) items.elementAt(i)).selected = selected;
		} finally {
			setAllowUpdate(true);
		}
	}

	/**
	 * Fills the list from an array of labels.
	 */
	public synchronized void setFromStrings(String[] items, String[] selectedItems) {
		this.items.removeAllElements();
		setSelection(-1); // invalidate the last selection

		setAllowUpdate(false);
		try {
			setCellCount(0);
			for (int i = 0; i < items.length; i++) {
				boolean b = false;
				if (selectedItems != null) {
					for (int j = 0; j < selectedItems.length; j++) {
						if (items[i].equals(selectedItems[j])) {
							b = true;
							break;
						}
					}
				}

				// add the new ListItem, which also increases the cell count
				addItem(items[i], b);
			}

		} catch (Exception e) {
		}

		setAllowUpdate(true);
	}

	/**
	 * Set the current selection to line n. n values < 0 set no selection.
	 */
	public synchronized void setSelection(int n) {
		if (n >= 0 && n < items.size()) {
			lastSelected = n;
			selectedItem = ((ListItem) items.elementAt(n));
			selectedItem.selected = !selectedItem.selected; // toggle it
			// we have a choice. send a notify
			if (itemListener != null) {
				itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
						selectedItem, selectedItem.selected ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
			}

		} else { // invalidate the last selection
			selectedItem = null;
			lastSelected = -1;
		}
		doUpdate();
	}

	/**
	 * Returns the index of the selected line or -1 if none selected.
	 */
	public int getSelection() {
		return lastSelected;
	}

	/**
	 * Returns the size of one cell in the list box.
	 */
	public Dimension getPreferredCellSize() {
		Font f;
		FontMetrics fm;
		cellHeight = 20;
		if (checkImage != null) {
			cellHeight = checkImage.getHeight(this);
		}

		// make room for the text
		if ((f = getFont()) != null) {
			if ((fm = getFontMetrics(f)) != null)
				cellHeight = Math.max(fm.getHeight(), cellHeight);
		}

		return new Dimension(cellWidth, cellHeight);
	}

	/**
	 * Paints the component.
	 *
	 * @param g      The graphics object used to paint the component.
	 * @param width  The width of the component.
	 * @param height The height of the component.
	 */
	public void onPaint(Graphics g, int width, int height) {
	}

	/**
	 * Paints the component's memory buffer image.
	 *
	 * @param g     Graphics context.
	 * @param width The width of the component.
	 * @param height The height of the component.
	 */
	public void onDrawBufferImage(Graphics g, int width, int height) {
		// clear the buffer image
		g.clearRect(0, 0, width, height);

		Font f;
		FontMetrics fm;
		g.setColor(getForeground());

		// draw each line with its check mark
		if ((f = getFont()) != null) {
			if ((fm = getFontMetrics(f)) != null) {
				g.setFont(f);
				int yText = fm.getMaxAscent();
				int ofs = DrawListBox.BORDERGAP;
				for (int n = 0; n < cellCount; n++) {
					ListItem li = (ListItem) items.elementAt(n);
					if (li.selected && checkImage != null) {
						g.drawImage(checkImage, DrawListBox.BORDERGAP, ofs, null);
					}
					g.drawString(li.text, cellHeight + 2 * DrawListBox.BORDERGAP, ofs + yText);
					ofs += cellHeight;
				}
			}
		}
	}

	/**
	 * Sends a hint to the hint listeners.
	 */
	public void setHint(String hint) {
		if (hintListener != null)
			hintListener.hintChanged(new HintEvent(this, HintEvent.HINT_HINT, hint));
	}

	/**
	 * Adds the specified action listener to receive hint events
	 * from this check list box.
	 */
	public void addHintListener(HintListener l) {
		hintListener = GUIEventMulticaster.add(hintListener, l);
	}

	/**
	 * Removes the specified action listener so it no longer receives
	 * hint events from this check list box.
	 */
	public void removeHintListener(HintListener l) {
		hintListener = GUIEventMulticaster.remove(hintListener, l);
	}

	void setBusyCursor() {
		super.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	//
	// private local classes
	//

	// MouseAdapter
	static class MouseProcessor extends MouseAdapter {

		final CheckListBox cb;

		MouseProcessor(CheckListBox _cb) {
			cb = _cb;
		}

		public void mousePressed(MouseEvent e) {
			int n = cb.getCellFromPoint(e.getY());
			if (n < 0) return; // invalid location

			// maybe it is time for a popup display??
			if (e.isMetaDown()) {
				cb.lastSelected = n;
				cb.selectedItem = (ListItem) cb.items.elementAt(n);
				cb.showPopup(e);
				return;
			}
			cb.setSelection(n);
		}
	}

	/**
	 * Returns the texts of the checked lines or an empty
	 * array if no lines are checked.
	 */
	public synchronized Object[] getSelectedObjects() {

		// determine how many are active
		int n = 0;
		for (int i = 0; i < items.size(); i++) {
			if (((ListItem) items.elementAt(i)).selected) n++;
		}
		// now fill the array
		Object[] objects = new String[n];
		n = 0;
		for (int i = 0; i < items.size(); i++) {
			if (((ListItem) items.elementAt(i)).selected)
				objects[n++] = ((ListItem) items.elementAt(i)).text;
		}
		return objects;
	}

	/**
	 * Adds the specified item listener to receive item events from
	 * this check list box.  Item events are sent whenever a line
	 * is toggled.
	 */
	public void addItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	/**
	 * Removes the specified item listener so it no longer receives item
	 * events from this check list box.
	 */
	public void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}
}
