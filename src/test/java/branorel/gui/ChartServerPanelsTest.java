/*
 * Runs the chart server on a temporary folder and drives two client views against it over HTTP:
 * the server file panel lists the folder and deletes a file through the server, and the search
 * frame finds chart files by part of their name in subfolders. Both tests reuse
 * NFFileFilterPanelTest's helpers to show a panel and wait for its listing. Each test closes the
 * server and disposes its windows in finally.
 */
package branorel.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file panel and the search frame on a folder served by the chart server stand-in.
 */
public class ChartServerPanelsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void serverFolderIsBrowsedAndAFileDeleted() throws Exception {
		tmp.newFolder("sub");
		tmp.newFile("a.cdl");
		tmp.newFile("b.txt");
		ServerSocket server = chartserver.ChartServer.start(tmp.getRoot().getPath(), 0);
		NFServerFilePanel p = new NFServerFilePanel();
		Frame f = NFFileFilterPanelTest.shown(p);
		try {
			String volume = "http://127.0.0.1:" + server.getLocalPort();
			p.setFolder(volume + "/", true);
			// The listing arrives later, so listed polls until three entries appear, with folders
			// marked by a trailing slash.
			Vector v = NFFileFilterPanelTest.listed(p, 3);
			assertTrue(v.toString(), v.contains("a.cdl") && v.contains("b.txt") && v.contains("sub/"));
			assertTrue(p.delete(volume + "/a.cdl"));
			// The file is checked on disk, which shows that the delete reached the served folder.
			assertFalse(new File(tmp.getRoot(), "a.cdl").exists());
		} finally {
			f.dispose();
			server.close();
		}
	}

	@Test
	public void searchFrameFindsChartFilesByNameInSubfolders() throws Exception {
		tmp.newFolder("sub");
		for (String n : new String[] {"sub/sales.cdl", "sales.html", "other.cdl"})
			tmp.newFile(n);
		ServerSocket server = chartserver.ChartServer.start(tmp.getRoot().getPath(), 0);
		Frame f = new Frame();
		NFSearchFrame s = new NFSearchFrame(f, new URL("http://127.0.0.1:" + server.getLocalPort() + "/"));
		try {
			Vector fields = new Vector(), labels = new Vector();
			collect(s, fields, labels);   // Look In, Named, Containing Text, the results
			((TextField)fields.elementAt(1)).setText("sal");
			// The count label starts with 0 until the search has results, so it is polled below
			// for up to 5 s.
			s.startSearch();
			Label count = null;
			// The count label is the one whose text ends in found.
			for (int i = 0; i < labels.size(); i++)
				if (((Label)labels.elementAt(i)).getText().endsWith("found."))
					count = (Label)labels.elementAt(i);
			for (int t = 0; t < 100 && count.getText().startsWith("0"); t++)
				Thread.sleep(50);
			// Only sub/sales.cdl is expected: sales.html matches the name but is left out, and
			// other.cdl doesn't contain sal.
			assertEquals("1 file(s) found.", count.getText());
			NFSearchResults results = (NFSearchResults)fields.lastElement();
			assertNotNull(results.getItem("/sub/sales.cdl"));
		} finally {
			s.dispose();
			f.dispose();
			server.close();
		}
	}

	/**
	 * Walks the component tree depth first, keeping the order getComponents gives, so the search
	 * results list comes after the three text fields.
	 */
	static void collect(Container c, Vector fields, Vector labels) {
		for (Component k : c.getComponents()) {
			if (k instanceof TextField || k instanceof NFSearchResults) fields.addElement(k);
			if (k instanceof Label) labels.addElement(k);
			if (k instanceof Container) collect((Container)k, fields, labels);
		}
	}
}
