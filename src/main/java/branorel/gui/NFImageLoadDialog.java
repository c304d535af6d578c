/*
 * Puts an NFImageLoadPanel (a load panel with an image preview) in the base file dialog,
 * registers the dialog as the panel's observer and sizes the window to the panel.
 */
package branorel.gui;

import java.awt.Component;

public class NFImageLoadDialog extends NFFileDialog {

public NFImageLoadDialog(Component parent, String title) {
	super(parent, title);
	filePanel = new NFImageLoadPanel();
	filePanel.addObserver(this);

	add("Center", filePanel);
	pack();
}

}
