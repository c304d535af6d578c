/*
 * File panel set up for choosing where to save. It adds a version radio field and four filters,
 * and puts an overwrite check between the Save button and the panel's observers. A "Save" for an
 * existing file is held back while a Yes/No/Cancel query is shown, and the answer, arriving
 * through buttonPressed, decides what is sent on.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.io.File;

import branorel.util.NFColor;

public class NFFileSavePanel extends NFFileFilterPanel {
	protected NFRadioButton version;
	protected boolean		bUseVersioning = true;
	private NFQuery			overwriteQuery;

public NFFileSavePanel() {
	super();

	prompt.clear();
 	prompt.addText("Left", "Please Designate A File To Be Saved:");
 	renameButton("Select",	"Save");

	version = new NFRadioButton(1, 0); 
	version.addItem("3.0", true);
	version.addItem("2.1", false);
	version.addItem("2.0", false);
 	fileForm.addRadioButton("version", "Version:", version);

	// Add filters.
	addFilter("Chart Files (*.cdl)", ".cdl");
	addFilter("GIF Images (*.gif)", ".gif");
	addFilter("HTML Files (*.html)", ".html", ".htm");
	addFilter("All Files (*.*)", (String[]) null);

	setFilter(0);
}
/**
 * After this call setVersion does nothing and getVersion returns an empty string.
 */
public void disableVersioning() {
	bUseVersioning = false;
	fileForm.removeField("version");
}
public void setVersion(String version) {
	if(bUseVersioning) 
		fileForm.setField("version", version);
}
public String getVersion() {
	String retval = "";
	if(bUseVersioning) 
		retval = fileForm.getField("version");
	return(retval);
}

public void notifyObserver(String msg) {
	if (msg.equals("Save")) {
		String iDir = getFolder();
		String name = getFileName();
		// The folder string and the name are joined as they are, with no separator added.
		File file = new File(iDir + name);
		if (file.exists()) {
			confirmOverwrite(iDir, name);
			return;
		}
	}
	super.notifyObserver(msg);
}
/**
 * Yes forwards Save through the base class, which skips the existence check so the query does not
 * appear again. No drops the save, and Cancel forwards Cancel. Presses from other sources go to
 * the base class.
 */
public void buttonPressed(Object source, String label) {
	// Our private queries?
	if (overwriteQuery != null  &&  source == overwriteQuery) {
		if (label.equals("Yes"))
			super.notifyObserver("Save");
		else if (label.equals("No"))
			return;
		else if (label.equals("Cancel"))
			super.notifyObserver("Cancel");
		return;
	}

	// Base class's buttons.
	super.buttonPressed(source, label);
}
/**
 * The query is created once with this panel as its observer, then reused with fresh text.
 */
private void confirmOverwrite(String iDir, String name) {
	if (overwriteQuery == null) {
		overwriteQuery = new NFQuery(this, "Save File Confirmation");
		overwriteQuery.addObserver(this);
	}
	overwriteQuery.setText("File " + name + " already exists.\n"
			+ "Do you want to overwrite it?");
	overwriteQuery.show();
}

public static void main(String args[]) {
	NFDialogPanel.setDefaultColors(NFColor.get("lightBlue"),Color.black,
	Color.white,Color.black);
	NFFileSavePanel panel = new NFFileSavePanel();
	panel.addObserver(panel);

	panel.setFileNameAndFilter("trythis.html");

	Frame f=new Frame("FileSavePanel Test");
	f.setLayout(new BorderLayout());
	f.move(200,200);
	f.add("Center",panel);
	f.pack();
	f.show();
}

}
