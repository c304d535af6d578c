/*
 * Wraps an NFTemplatePanel in the file dialog inherited from NFFileDialog and hands reset and
 * template requests straight to it.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.util.Vector;

public class NFTemplateDialog extends NFFileDialog {

/**
 * Constructor for the NFTemplateDialog class
 *
 *@param  parent         the parent component
 *@param  proposedTitle  the dialog title
 *@param  baseFolder     the folder holding the template folders
 */

public NFTemplateDialog(Component parent, String proposedTitle, String baseFolder) {

	super(parent, proposedTitle);

	// The dialog observes the panel and stores it in the inherited filePanel field, so code using
	// filePanel reaches this template panel.
	templatePanel = new NFTemplatePanel(baseFolder);
	templatePanel.addObserver(this);
	filePanel = templatePanel;
	add(templatePanel);
	pack();

}
public void reset() {
	templatePanel.reset();
}
/**
 * Gets the templates attribute of the TemplatePanel Panel
 *
 *@return    The templates value
 */
public Vector getTemplates() {
	// Null when no Chart template is selected, as decided by the panel.
	return templatePanel.getTemplates();
}
private NFTemplatePanel templatePanel;
public static void main( String[] args ) {

  Frame frame = new Frame("TemplateDialog Test");
  frame.setLayout(new BorderLayout());
  frame.resize( 100,100 );
  frame.move( 200,200 );
  frame.show();
  NFTemplateDialog templatedialog
  	= new NFTemplateDialog(frame, "TemplateDialog Test", "f:/work/cb/tmp");
	templatedialog.reset();
	templatedialog.show();
}

}
