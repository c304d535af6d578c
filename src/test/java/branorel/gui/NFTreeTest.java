/*
 * Builds a three-level tree, shows it in a Frame and checks that pressing a folder's id opens it
 * and shows its child, and that pressing it again closes it.
 */
package branorel.gui;

import static org.junit.Assert.*;

import java.awt.Frame;

import org.junit.Test;

/**
 * Tree: pressing a folder with children opens it, pressing it again closes it.
 */
public class NFTreeTest {

	/**
	 * The id is set explicitly, because getItem and buttonPressed find items by it.
	 */
	static NFTreeItem folder(String id) {
		NFTreeItem f = new NFTreeItem(id);
		f.id = id;
		return f;
	}

	@Test
	public void pressingAFolderExpandsAndCollapsesIt() throws Exception {
		NFTreeItem root = folder("root");
		NFTreeItem child = folder("child");
		child.folders.addElement(folder("grandchild"));
		root.folders.addElement(child);
		NFTree tree = new NFTree();
		tree.addItem(root);
		Frame f = new Frame();
		f.add("Center", tree);
		f.setSize(300, 300);
		f.setVisible(true);
		try {
			// Only the root's children show at first; update is called while polling until child
			// appears.
			for (int t = 0; t < 100 && tree.getItem("child") == null; t++) {
				Thread.sleep(50);
				tree.update();
			}
			assertNotNull(tree.getItem("child"));
			assertNull(tree.getItem("grandchild"));
			tree.buttonPressed(tree, "child");
			assertTrue(child.open);
			assertNotNull(tree.getItem("grandchild"));
			tree.buttonPressed(tree, "child");
			assertFalse(child.open);
			assertNull(tree.getItem("grandchild"));
		} finally {
			f.dispose();
		}
	}
}
