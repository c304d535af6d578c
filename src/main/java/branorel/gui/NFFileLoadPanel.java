/*
 * File panel set up for choosing a file to load. It relabels the prompt and the Select button,
 * installs chart, HTML and catch-all filters, and clears the file name whenever the folder
 * changes.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;

import branorel.util.NFColor;

public class NFFileLoadPanel extends NFFileFilterPanel {
 
public NFFileLoadPanel() {
	super();

	prompt.clear();
	prompt.addText("Left", "Please Select A File To Be Loaded:");
	renameButton("Select",	"Load");
	
	// Add filters.
	addFilter("Chart Files (*.cdl)",".cdl");
	addFilter("HTML Files (*.html)",".html",".htm");
	addFilter("All Files (*.*)",(String[]) null);

	setFilter(0);
}
/**
 * setFilter re-lists the folder through this method, so choosing a filter also empties the name. A
 * failed folder change keeps the name.
 */
public boolean setFolder(String folder, boolean silent) {
	if (!super.setFolder(folder, silent))
		return false;

	setFileName("");
	return true;
}

public static void main(String args[]) {
	NFDialogPanel.setDefaultColors(NFColor.get("lightBlue"),Color.black,
	Color.white,Color.black);
	NFFileLoadPanel panel = new NFFileLoadPanel();
	panel.addObserver(panel);

	panel.setFileName("trythis.html");

	Frame f=new Frame("FileLoadPanel Test");
	f.setLayout(new BorderLayout());
	f.move(200,200);
	f.add("Center",panel);
	f.pack();
	f.show();
}

}
