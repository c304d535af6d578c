/*
 * Shows a view's info items as a list of drawn rows and turns mouse gestures on those rows into
 * hints, popup menus and action events. setFromView flattens each InfoPaneObject into one row per
 * entry of its items array. Painting, hints, clicks and drag-and-drop all call back into that
 * object with the row's index. A right-click asks the object for a command and shows a one-item
 * popup that fires the stored command when chosen; a double-click fires the object's command with
 * a D or U prefix. A drag starts after a few motion events, shows hints while over rows and ends
 * on release, where the target object may return a command to fire.
 */
package appsource.wapplet.gui.view;

import appsource.gui.DrawListBox;
import appsource.gui.GUIEventMulticaster;
import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.wapi.InfoPaneObject;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;

import java.awt.AWTEventMulticaster;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.MessageFormat;
import java.util.Vector;

/**
 *
 * Draw list box.
 *
 *
 */
public class InfoPane extends DrawListBox
{
	public static String ip_DRAG_TEXT 		= WappletResource.getStr("ip_DRAG_TEXT");
	public static String ip_VIEWNOTE_MENU = WappletResource.getStr("ip_VIEWNOTE_MENU");
	public static String ip_DBNOTE_MENU 	= WappletResource.getStr("ip_DBNOTE_MENU");
	public static String ip_BROWSER_MENU 	= WappletResource.getStr("ip_BROWSER_MENU");

	/**
	 * The drag count is used to suppress 'drags'.
	 * Consecutive drag events come in pieces, we watch
	 * for 'dragCount' piece to go by before processing.
	 */
	protected int dragCount=0;

	/** This is set if user drags from the left panel.*/
	protected boolean isDragging;
	
	/** We need this stored to get a hold of it when the drag is dropped.*/
	protected InfoListItem itemDragging;
	
	/** Index of the last selected list item.*/
	protected int lastSelected = -1;

	/**
	 * Row at lastSelected, or null when the last selection fell outside the list; only
	 * setSelection changes it.
	 */
	protected InfoListItem selectedItem;
	
	/* Popup menu.*/
	protected MenuItem viewNoteMI, dbNoteMI, browseMI;
	/**
	 * Built with three items, but showMenu empties it and re-adds just one before each showing.
	 */
	protected PopupMenu popupMenu;
	
	/** Remember which popup menu item was selected, for handling the popup menu action.*/
	protected String menuCmd = "";

	/**
	 * One InfoListItem per painted row, in display order; cell i of the list box is element i.
	 */
	private Vector items;

	protected View myView;

	/**
	 * Formats the drag hint, with the dragged name as its only argument.
	 */
	protected MessageFormat fmtDrag	 = new MessageFormat(ip_DRAG_TEXT);
	/**
	 * Listener chains built by the multicasters; each is null until a listener is added, which is
	 * why every fire checks for null.
	 */
	HintListener hintListener;
	ActionListener actionListener;

	/**
	 * Simple constructor
	 */
	public InfoPane()
	{
		super();
		// The processors read and write this pane's selection and drag fields directly.
		this.addMouseListener(new MouseProcessor(this));
		this.addMouseMotionListener(new MouseMotionProcessor(this));

		viewNoteMI = new MenuItem(ip_VIEWNOTE_MENU);
		dbNoteMI   = new MenuItem(ip_DBNOTE_MENU);
		browseMI   = new MenuItem(ip_BROWSER_MENU);
		popupMenu = new PopupMenu();
		popupMenu.add(viewNoteMI);
		popupMenu.add(dbNoteMI);
		popupMenu.add(browseMI);
		popupMenu.addActionListener(new PopupMenuActionListener());
		// AWT can only show a PopupMenu over a component it has been added to.
		this.add(popupMenu);
		this.setPopupMenu(popupMenu);

		items = new Vector();
	}

	class PopupMenuActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			// Whichever item was chosen, the command fired is the one mousePressed stored in
			// menuCmd, since the menu holds only the item that matches it.
			fireActionEvent(menuCmd);
		}
	}

	/**
	 * Set InfoPane items from the view's info items.
	 */
	public synchronized void setFromView(View view)
	{
		// The rebuild holds the pane's lock, which onDrawBufferImage and setSelection also take,
		// so buffered painting does not see a half-built list.
		myView = view;
		items.removeAllElements();
		if (myView != null) 
		{
			int[] infoKeys = view.getInfoItemKeys();
			for (int i = 0; i < infoKeys.length; i++) 
			{
				// An object with no entries still gets one row, with index 0; an object with three
				// entries gets rows with indexes 0, 1 and 2.
				InfoPaneObject ipObj = InfoPaneObject.Create(
					infoKeys[i], view.getInfoItem(infoKeys[i]), view, this);
				if (ipObj.items == null || ipObj.items.length == 0) {
					items.addElement(new InfoListItem(ipObj, 0));
				} 
				else 
				{
					for (int k = 0; k < ipObj.items.length; k++) {
						items.addElement(new InfoListItem(ipObj, k));
					}
				}
			}
		}
		// The cell count must match items, because drawing loops over cellCount and reads items at
		// each index.
		setCellCount(items.size());
		doUpdate();
	}

	/**
	 * Returns new Dimension() for preferredSize()
	 */
	public Dimension getPreferredCellSize()
	{
		Font cFont = getFont();
		FontMetrics cm;
		// Also stores the height in cellHeight, which both painting paths use to place rows; with
		// no font or metrics the height falls back to 20 pixels, and the width is returned
		// unchanged.
		if (cFont == null 
			|| (cm = getFontMetrics(cFont)) == null)
			cellHeight = 20;
		else
			cellHeight = cm.getHeight();
		return(new Dimension(cellWidth, cellHeight));
	}
	
	/**
	 * Implements draw buffer update
	 */
	public synchronized void onDrawBufferImage(Graphics g, int width, int height)
	{
		g.clearRect(0, 0, width, height);
		g.setColor(this.getForeground());

		Font cFont = getFont();
		FontMetrics cm;
		if (cFont == null 
				|| (cm = getFontMetrics(cFont)) == null) 
		{
		} 
		else 
		{
			// Bold copy of the current font, used for rows with a negative index and passed to
			// paint for the object's own use.
			Font scFont = new Font(cFont.getName(), (cFont.getStyle() | Font.BOLD), cFont.getSize());
			int baseOffset = cm.getMaxAscent();
			// Rows stack down from the border gap: with cellHeight 20 and maxAscent 15, row 2
			// starts at BORDERGAP+40 and its baseline is BORDERGAP+55.
			int y = BORDERGAP;
			for (int i = 0; i < cellCount; i++) 
			{
				InfoListItem ipli = (InfoListItem)items.elementAt(i);
				g.setFont(ipli.index<0? scFont : cFont);
				ipli.infoObj.paint(g, new Rectangle(0, y, width, cellHeight), 
						y+baseOffset, ipli.index, scFont);
				y += cellHeight;
			}
		}
	}

	/**
	 * Implements the draw on screen.
	 */
	public void drawCellOnScreen(int cell)
	{
		// Paints one row straight to the screen without clearing it or touching the buffer, at the
		// same offset onDrawBufferImage uses; with no font nothing is drawn.
		if (cell >= 0) 
		{
			InfoListItem ipli = (InfoListItem)items.elementAt(cell);
			if (ipli != null) 
			{
				Graphics g = getClientGraphics();
				if (g != null) 
				{
					Dimension size = getClientSize();
					Font cFont = getFont();
					FontMetrics cm;
					if (cFont == null 
							|| (cm = getFontMetrics(cFont)) == null) 
					{
					} 
					else 
					{
						Font scFont = new Font(cFont.getName(), (cFont.getStyle() | Font.BOLD), cFont.getSize());
						g.setFont(ipli.index<0? scFont : cFont);
						int baseOffset = cm.getMaxAscent();
						int y = cell*cellHeight+BORDERGAP;
						ipli.infoObj.paint(g, new Rectangle(0, y, size.width, cellHeight), 
								y+baseOffset, ipli.index, scFont);
					}
				}
			}
		}
	}

	public synchronized void setSelection(int sel)
	{
		// Any value outside 0 to size-1, including a negative cell, clears the selection instead
		// of failing.
		if (sel >= 0 && sel < items.size()) 
		{
			selectedItem = (InfoListItem)items.elementAt(sel);
			lastSelected = sel;
		} else {
			selectedItem = null;
			lastSelected = -1;
		}
	}

	/**
	 * item in InfoPanel
	 */
	public class InfoListItem
	{

		public InfoPaneObject infoObj;

		/**
		 * Entry of infoObj.items this row shows; it is passed back on every callback to the
		 * object.
		 */
		public int index;

		public InfoListItem(InfoPaneObject infoObj, int n)
		{
			this.infoObj = infoObj;
			index = n;
		}

	}

	//	========================================================================
	//	
	//	 Event methods.

	public void setHint(String hintText)
	{
		// A null or empty hint restores the default cursor and any other text shows the hand
		// cursor; listeners receive the text either way, null included.
		if (hintText == null || hintText.length() == 0) 
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} 
		else 
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		if (hintListener != null) 
		{
			hintListener.hintChanged(new HintEvent(this, HintEvent.HINT_HINT, hintText));
		}
	}

	/**
	 * Add to the listener chain.
	 */
	public void addHintListener(HintListener listener)
	{
		hintListener = GUIEventMulticaster.add(hintListener, listener);
	}

	/**
	 * Remove from the listener chain.
	 */
	public void removeHintListener(HintListener listener)
	{
		hintListener = GUIEventMulticaster.remove(hintListener, listener);
	}

	protected void cancelDrag()
	{
		// Also lets the dragged object clear its own drag state before the reference is dropped;
		// each left press on a row calls this, so a leftover drag ends there.
		isDragging = false;
		dragCount = 0;
		if (itemDragging != null) 
		{
			itemDragging.infoObj.cancelDrag(itemDragging.index);
			itemDragging = null;
		}
		setHint("");
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		repaint();
	}

	//	========================================================================
	//	
	//	Mouse listeners

	/** Mouse listener builtin. */
	static class MouseProcessor extends MouseAdapter
	{
		final InfoPane pane;

		MouseProcessor(InfoPane pane)
		{
			this.pane = pane;
		}

		public void mousePressed(MouseEvent e)
		{
			int cell = pane.getCellFromPoint(e.getY());
			// Presses outside any row are ignored, for popups and selection alike.
			if (cell < 0) return;
			// In AWT isMetaDown is true for the right mouse button, so this branch handles popups
			// without touching the selection or drag state.
			if (e.isMetaDown()) 
			{								/* POPUP MENU STUFF: */
				InfoListItem ii = (InfoListItem)pane.items.elementAt(cell);
				String cmd;
				if ((cmd = ii.infoObj.rightClick(e.getX(), e.getY(), ii.index)) != null) {
					pane.menuCmd = cmd;
					// A null command shows no menu. XViewNote and XDbNote show their note item
					// unchanged; any other command, say abc, becomes Babc with the browse item,
					// and InfoPaneScreen reads the B as a browse request.
					if (cmd.equals("XViewNote")) {
						pane.showMenu(e, pane.viewNoteMI);
					} 
					else if (cmd.equals("XDbNote")) {
						pane.showMenu(e, pane.dbNoteMI);
					} 
					else {
						pane.menuCmd = "B" + pane.menuCmd;
						pane.showMenu(e, pane.browseMI);
					}
				}
				return;
			}

			pane.cancelDrag();
			pane.setSelection(cell);

			// The selection was just set to this cell, so the double-clicked row supplies the
			// command, prefixed U when Shift is held and D otherwise.
			if (e.getClickCount() == 2) {
				String cmd;
				if ((cmd = pane.selectedItem.infoObj.doubleClick(
						e.getX(), e.getY(), pane.selectedItem.index)) != null) {
					if (e.isShiftDown()) {
						pane.fireActionEvent("U" + cmd);
					} else {
						pane.fireActionEvent("D" + cmd);
					}
				}
			}
		}

		public void mouseReleased(MouseEvent e)
		{
			int cell = pane.getCellFromPoint(e.getY());
			// The row under the release point becomes the selection and so the drop target.
			pane.setSelection(cell);
			if (pane.isDragging) {
				// The target object builds the command from its own index and the dragged object
				// and index; a null command fires nothing, and the pane is updated either way.
				if (pane.itemDragging != null && pane.selectedItem != null) {
					String cmd = pane.selectedItem.infoObj.dragDrop(
									pane.selectedItem.index,
									pane.itemDragging.infoObj,
									pane.itemDragging.index);
					if (cmd != null) {
						pane.fireActionEvent(cmd);
					}
				}
				pane.doUpdate();
			}
			// Runs even when no drag happened, clearing the hint and cursor and resetting
			// dragCount.
			pane.cancelDrag();
		}

	}  // inner class MouseProcessor

	/** mouse motion listener */
	static class MouseMotionProcessor extends MouseMotionAdapter
	{
		final InfoPane pane;

		MouseMotionProcessor(InfoPane pane)
		{
			this.pane = pane;
		}

		public void mouseDragged(MouseEvent e)
		{
			int cell = pane.getCellFromPoint(e.getY());
			if (!pane.isDragging && pane.selectedItem != null) {
				// With dragCount at 0 and then 1 the event is only counted, so the third drag
				// event after a press asks for a drag; an object that returns null resets the
				// count and is asked again after two more events.
				if (pane.dragCount > 1) {
					String dragName = pane.selectedItem.infoObj.beginDrag(pane.selectedItem.index);
					if (dragName != null) {
						pane.itemDragging = pane.selectedItem;
						pane.isDragging = true;
						pane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
						pane.drawCellOnScreen(cell);
						Object[] args = {dragName};
						pane.setHint(pane.fmtDrag.format(args));
					} else {
						pane.dragCount = 0;
					}
				} else {
					pane.dragCount++;
				}
			}
			// Shares hint handling with plain motion, so the hint also follows the pointer during
			// a drag.
			mouseMoved(e);
		}

		public void mouseMoved(MouseEvent e)
		{
			int cell = pane.getCellFromPoint(e.getY());
			if (cell >= 0) 
			{
				InfoListItem ii = (InfoListItem)pane.items.elementAt(cell);
				if (ii != null) 
				{
					if (pane.isDragging) 
					{
						// The row under the pointer may name a drop target; when it returns null,
						// the hint falls back to the dragged entry's own text.
						String dragMember = ii.infoObj.dragOver(ii.index, pane.itemDragging.infoObj, pane.itemDragging.index);
						if (dragMember == null) {
							Object[] args = { pane.itemDragging.infoObj.items[pane.itemDragging.index] };
							pane.setHint(pane.fmtDrag.format(args));
						} else {
							pane.setHint(dragMember);
						}
					} 
					else 
					{
						pane.setHint(ii.infoObj.getHint(ii.index, pane.isDragging));
					}
				} 
				else pane.setHint(null);
			} 
			else pane.setHint(null);
		}
	}  // end inner class

	/**
	 * Manage menu items.
	 */
	protected void showMenu(MouseEvent e, MenuItem menuItem)
	{
		// Empties the popup and adds only the given item, so the menu offers just the action that
		// matches menuCmd.
		popupMenu.removeAll();
		popupMenu.add(menuItem);
		showPopup(e);
	}

	/**
	 * The event dispatcher.
	 */
	private void fireActionEvent(String command)
	{
		if (actionListener != null)
			actionListener.actionPerformed(
				new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
	}

	/**
	 * Add to the listener chain.
	 */
	public void addActionListener(ActionListener listener)
	{
		actionListener = AWTEventMulticaster.add(actionListener, listener);
	}

	/**
	 * Remove from the listener chain
	 */
	public void removeActionListener(ActionListener listener)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, listener);
	}

}  // class InfoPane
