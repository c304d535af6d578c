/*
 * Checks item grids and lists: label order in a sorted list, column sorts in search results driven
 * by header clicks, group membership when groups are removed or cleared, keyboard scrolling that
 * moves the scrollbar along with the view, and item placement in grid layout. Tests that need
 * layout show the component in a Frame and poll, since layout happens on the event thread.
 */
package branorel.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.util.Vector;

import branorel.util.NFResourceItem;

import org.junit.Test;

/**
 * Item grids: a sorted list keeps its items in label order, and a result table sorts by the
 * column whose header is clicked, the other way round on the next click.
 */
public class NFItemGridTest {

	@Test
	public void sortedListKeepsLabelOrder() {
		// Items added in any order come back sorted by label.
		NFList list = new NFList();
		list.addItem("red");
		list.addItem("green");
		list.addItem("blue");
		assertEquals("blue", list.getItem(0).getLabel());
		assertEquals("green", list.getItem(1).getLabel());
		assertEquals("red", list.getItem(2).getLabel());
	}

	/**
	 * Builds a search result record with the keys loadResults reads; its url becomes the item's
	 * id, which the asserts compare.
	 */
	static NFResourceItem file(String name, int size) {
		NFResourceItem r = new NFResourceItem();
		r.put("name", name);
		r.put("mimeType", "text/plain");
		r.put("url", "/charts/" + name);
		r.put("size", "" + size);
		r.put("lastModified", "Dec 18, 2026 10:00:00");
		r.put("attributes", "rw");
		return r;
	}

	@Test
	public void headerClickSortsByThatColumn() {
		NFSearchResults results = new NFSearchResults();
		Vector v = new Vector();
		v.addElement(file("b.cdl", 3000));
		v.addElement(file("a.cdl", 90000));
		v.addElement(file("c.cdl", 500));
		results.loadResults(v);
		// The first click on a header sorts descending, so a.cdl (90000) comes first; the second
		// click sorts ascending and puts c.cdl (500) first.
		results.buttonPressed(results.canvas, "sizeheader");
		assertEquals("/charts/a.cdl", results.getItem(0).id);
		results.buttonPressed(results.canvas, "sizeheader");
		assertEquals("/charts/c.cdl", results.getItem(0).id);
		// Switching to the name column starts descending again, so c.cdl leads, and a.cdl leads
		// after another click.
		results.buttonPressed(results.canvas, "nameheader");
		assertEquals("/charts/c.cdl", results.getItem(0).id);
		results.buttonPressed(results.canvas, "nameheader");
		assertEquals("/charts/a.cdl", results.getItem(0).id);
	}

	@Test
	public void itemMovedToAnotherGroupStaysThereAndGroupsClear() {
		NFList list = new NFList();
		NFItem a = list.addItem("a");
		NFItem b = list.addItem("b");
		list.createGroup("one", NFItemGrid.RADIO);
		list.createGroup("two", NFItemGrid.RADIO);
		list.createGroup("three", NFItemGrid.RADIO);
		// a is moved from group one to group two, so removing one leaves a's group set;
		// clearGroups then empties every item's group.
		list.addItemToGroup("one", "a");
		list.addItemToGroup("two", "a");
		list.addItemToGroup("three", "b");
		list.removeGroup("one");
		assertNotNull(a.group);
		list.clearGroups();
		assertNull(a.group);
		assertNull(b.group);
	}

	@Test
	public void typedLetterScrollsTheScrollbarWithTheView() throws Exception {
		NFList list = new NFList();
		// Forty labels run a to z and then a to n, so the only y item sorts 39th of 40 and can
		// only be reached by scrolling.
		for (int i = 0; i < 40; i++) list.addItem((char) ('a' + i % 26) + "item" + (100 + i));
		Frame f = new Frame();
		f.add("Center", list);
		f.setSize(200, 200);
		f.setVisible(true);
		try {
			Scrollbar bar = null;
			for (Component c : list.getComponents())
				if (c instanceof Scrollbar && ((Scrollbar) c).getOrientation() == Scrollbar.VERTICAL) bar = (Scrollbar) c;
			// Waits until the scrollbar's maximum exceeds 100, showing the list has been laid out
			// and sized.
			for (int t = 0; t < 100 && bar.getMaximum() <= 100; t++) Thread.sleep(50);
			// A key press of y should scroll to the y item; after the pause, the canvas offset and
			// the scrollbar value must agree.
			list.handleEvent(new Event(list, 0, Event.KEY_PRESS, 0, 0, 'y', 0));
			Thread.sleep(500);
			assertTrue(list.canvas.getVertOffset() > 0);
			assertEquals(list.canvas.getVertOffset(), bar.getValue());
		} finally {
			f.dispose();
		}
	}

	@Test
	public void gridLayoutPaintsWithItsDefaultColumnCount() throws Exception {
		NFItemGrid grid = new NFItemGrid(NFItemGrid.GRID);
		grid.addItem("docs");
		grid.addItem("music");
		Frame f = new Frame();
		f.add("Center", grid);
		f.setSize(300, 200);
		f.setVisible(true);
		try {
			// Both items share an x until they are laid out; side-by-side placement shows the
			// default column count is above one.
			for (int t = 0; t < 100 && grid.getItem(1).x <= grid.getItem(0).x; t++) Thread.sleep(50);
			assertTrue(grid.getItem(1).x > grid.getItem(0).x);
		} finally {
			f.dispose();
		}
	}

	@Test
	public void permissionHeaderClickSortsByAttributes() {
		NFSearchResults results = new NFSearchResults();
		Vector v = new Vector();
		v.addElement(file("a.cdl", 10));
		v.addElement(file("b.cdl", 20));
		((NFResourceItem)v.elementAt(0)).put("attributes", "r-");
		results.loadResults(v);
		results.buttonPressed(results.canvas, "permissionheader");
		assertEquals("/charts/b.cdl", results.getItem(0).id);
		results.buttonPressed(results.canvas, "permissionheader");
		assertEquals("/charts/a.cdl", results.getItem(0).id);
	}
}
