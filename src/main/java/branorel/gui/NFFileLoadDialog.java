/*
 * Puts an NFFileLoadPanel in the base file dialog, registers the dialog as the panel's observer
 * and sizes the window to the panel.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

public class NFFileLoadDialog extends NFFileDialog {

public NFFileLoadDialog(Component parent, String title) { 
	super(parent, title); 
	filePanel = new NFFileLoadPanel(); 
	filePanel.addObserver(this);

	add("Center", filePanel);
	pack();
}

/**
 * Demo: opens a parent frame, then the load dialog with a preset file name.
 */
public static void main(String args[]) {
	Frame f=new Frame("FileLoadDialog Test");
	f.setLayout(new BorderLayout());
	f.resize(100,100);
	f.move(200,200);
	f.show();
	NFFileDialog fileDialog = new NFFileLoadDialog(f,
		"FileLoadDialog Test");
	fileDialog.filePanel.setFileName("trythis.html");
	fileDialog.show();
}

}
