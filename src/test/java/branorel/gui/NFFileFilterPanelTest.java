/*
 * Checks the file load panel's filters and listing: a file name's extension picks the filter
 * whatever its case, a folder on disk is listed through the current filter, and sorting by size
 * orders the list. shown and listed are also used by ChartServerPanelsTest.
 */
package branorel.gui;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

/**
 * File panels: the filter picked by a file name's extension, and a folder listed through the
 * selected filter, with a pick going into the file name field.
 */
public class NFFileFilterPanelTest {

	@Test
	public void fileNameExtensionPicksTheFilter() {
		NFFileLoadPanel p = new NFFileLoadPanel();
		// HTM maps to the HTML filter, whose extension is .html; getFileType gives .htm in lower
		// case for x.Htm, and null for an extension no filter knows.
		p.setFileNameAndFilter("report.HTM");
		assertEquals("HTML Files (*.html)", p.getFilterChoice());
		assertEquals(".html", p.getFilter());
		assertEquals(".htm", p.getFileType("x.Htm"));
		assertNull(p.getFileType("notes.txt"));
		// An unknown extension falls back to the chart filter.
		p.setFileNameAndFilter("notes.txt");
		assertEquals("Chart Files (*.cdl)", p.getFilterChoice());
	}

	/** A frame showing the panel, which lists its folders from now on. */
	static Frame shown(NFFilePanel p) {
		Frame f = new Frame();
		f.add("Center", p);
		f.pack();
		f.setVisible(true);
		p.setDisplayed(true);
		return f;
	}

	/**
	 * Polls every 50 ms for about 5 s, rebuilding the list of item ids each time, and returns the
	 * last listing seen, so a failing assertion shows what was actually listed.
	 */
	static Vector listed(NFFilePanel p, int count) throws Exception {
		Vector v = new Vector();
		for (int t = 0; t < 100; t++) {
			Thread.sleep(50);
			v.removeAllElements();
			for (int i = 0; i < p.dirList.getItemCount(); i++) v.addElement(p.dirList.getItem(i).id);
			if (v.size() == count) break;
		}
		return v;
	}

	@Test
	public void folderIsListedThroughTheFilterAndAFileIsChosen() throws Exception {
		File dir = Files.createTempDirectory("nffilter").toFile();
		// Under the chart filter only a.cdl and the folder, shown with a trailing separator, are
		// expected; under the HTML filter both .html and .htm appear.
		for (String n : new String[] {"a.cdl", "b.html", "c.htm", "d.txt"}) new File(dir, n).createNewFile();
		new File(dir, "sub").mkdir();
		NFFileLoadPanel p = new NFFileLoadPanel();
		Frame f = shown(p);
		try {
			p.setFolder(dir.getPath(), true);
			Vector v = listed(p, 2);
			assertTrue(v.toString(), v.contains("a.cdl") && v.contains("sub" + File.separator));
			p.setFilterChoice("HTML Files (*.html)");
			v = listed(p, 3);
			assertTrue(v.toString(), v.contains("b.html") && v.contains("c.htm") && !v.contains("a.cdl"));
			p.dirList.selectItem("c.htm");
			// Calling valueChanged with the list passes the selected item to the file name field.
			p.valueChanged(p.dirList);
			assertEquals("c.htm", p.getFileName());
		} finally {
			f.dispose();
		}
	}

	/**
	 * The attributes are permissions, size and a zero third value, the order in which the size
	 * sort below is expected to read them.
	 */
	static NFItem sized(String name, long size) {
		NFItem item = new NFItem(name);
		Vector a = new Vector();
		a.addElement("rw");
		a.addElement(Long.valueOf(size));
		a.addElement(Long.valueOf(0));
		item.setAttributes(a);
		return item;
	}

	@Test
	public void ascendingSizeSortPutsTheSmallerFileFirst() {
		NFFileLoadPanel p = new NFFileLoadPanel();
		p.dirList.clear();
		p.dirList.addItem(sized("big.cdl", 9000));
		p.dirList.addItem(sized("small.cdl", 20));
		p.sortDirList("size", NFFilePanel.ASCEND);
		assertEquals("small.cdl", p.dirList.getItem(0).getLabel());
	}
}
