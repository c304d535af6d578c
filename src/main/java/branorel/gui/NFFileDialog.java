/*
 * Base for file dialogs whose subclasses assign filePanel in their constructors. Showing, hiding
 * and disposing keep the panel's displayed flag in step with the dialog, and dispose also clears
 * the panel.
 */
package branorel.gui;

import java.awt.Component;

public class NFFileDialog extends NFDialog {
	public NFFilePanel filePanel;

public NFFileDialog(Component parent, String title) { 
	super(parent, title); 
}

public void show() {
	show(true);
}

/**
 * The name is read before the panel is marked displayed and written back afterwards, so with
 * keepName true it survives setDisplayed.
 */
public void show(boolean keepName) {
	// Save these in case user closes, or copies this dialog to be displayed again
	String fileName = filePanel.getFileName();
	filePanel.setDisplayed(true);
	if (keepName  &&  fileName != null)
		filePanel.setFileName(fileName);
	super.show();
}

public void hide() {
	filePanel.setDisplayed(false);
	super.hide();
}

public void dispose() {
	super.dispose();
	filePanel.clear();
	filePanel.setDisplayed(false);
}
	
} /* NFFileDialog */
