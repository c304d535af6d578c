/*
 * Lets the user pick one .cdl template from each subfolder of a base folder; the subfolder named
 * Chart must be picked before Finish is enabled. reset scans the base folder and gives each
 * readable subfolder a read-only form field showing None Selected, recording its path in
 * templateDirPaths and selectedPaths. On a file pick, buttonPressed finds the subfolder whose path
 * prefixes the current folder and stores the relative name in that field. For Chart it also
 * previews a matching .gif, then it returns to the base folder. getTemplates joins the stored
 * prefixes and field values into full .cdl paths.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import branorel.util.NFColor;
import branorel.util.NFFile;

public class NFTemplatePanel extends NFFilePanel {

	private String finishLabel		= "Finish";
	private String chartKey				= "Chart";
	private String noSelectionText	= "None Selected";

	private String templateExtensions[] = { ".cdl" };

	private String baseFolder;
	private NFItem selectButton;
	private Panel northPanel;
	/**
	 * Maps a subfolder name to the prefix getTemplates puts before the field value; it holds the
	 * plain subfolder path until a pick stores that path with a trailing separator.
	 */
	private Hashtable selectedPaths;
	/**
	 * Maps a subfolder name to its absolute path; it is fixed after reset and used to match the
	 * current folder.
	 */
	private Hashtable templateDirPaths;
	private NFSimpleForm templateForm;
	private NFImageCanvas previewCanvas;

/**
 * Constructor for the TemplatePanel class
 *
 *@param  baseFolder  the folder holding the template folders
 */

public NFTemplatePanel(String baseFolder) {

	super();

	this.baseFolder = baseFolder;

	prompt.clear();
	prompt.addText("Left", "Select a Chart and any optional styles.");
	prompt.addText("Left", "Then, press '" + finishLabel + "' to create the chart.");

	// Ditch peculiarities of super NFFilePanel for this panel.

	remove(prompt);
	folderForm.remove(folderButtons);
	folderForm.hide();
	filePanel.remove(fileForm);

	// Add prompt and folderButtons in a new north panel

	northPanel = new Panel();
	northPanel.setLayout(new BorderLayout());
	northPanel.add("West", prompt);
	northPanel.add("East", folderButtons);
	add("North", northPanel);

	// Rename the Select button

	selectButton = renameButton("Select", finishLabel);

	// tweak the dirList panel

	dirList.setLayout(2);
	dirList.setHiliteType(2);
	dirList.setGaps(20,10);

	iconSize = 48;
 	filterExt = templateExtensions;
	templateDirPaths = new Hashtable();
	selectedPaths = new Hashtable();

	// Add templateForm and previewCanvas to previewPanel

	templateForm = new NFSimpleForm();
	previewCanvas = new NFImageCanvas(null);
	previewPanel.setLayout(new BorderLayout());
	previewPanel.add("North",templateForm);
	previewPanel.add("Center",previewCanvas);

}
/**
 * Clears all selections and reloads the template folders from the base folder.
 */
public void reset() {

	selectedPaths.clear();
	templateDirPaths.clear();
	previewCanvas.close();
	String item;
	// Fields from the previous scan are removed so subfolders that no longer exist leave no entry.
	for (Enumeration e = templateForm.elements(); e.hasMoreElements(); ) {
		item = (String) e.nextElement();
		templateForm.removeField(item);
	}
	setFolder(baseFolder);
	// Replaces baseFolder with the folder string the panel reports, so the later comparisons in
	// setFolder use that same form.
	baseFolder = getFolder();
	isExistingDirectory(baseFolder);
	selectButton.setEnabled(false);
}
/**
 * Gets the templates attribute of the TemplatePanel Panel
 *
 *@return    The templates value
 */
public Vector getTemplates() {

	String name = templateForm.getField(chartKey), fullname;

	// Without a Chart pick the result is null, even if other fields are set.
	if (name == null || name.length() == 0 || name.equals(noSelectionText)) {
		return null;
	}

	Vector templates = new Vector();
	// The Chart template comes first, then the other subfolders in Hashtable order, skipping those
	// still showing None Selected; prefix /base/Chart/ with field Bars/pie gives
	// /base/Chart/Bars/pie.cdl.
	fullname = ((String)selectedPaths.get(chartKey)) + name + ".cdl";
	templates.addElement(fullname);

	String path;
	for (Enumeration e = selectedPaths.keys(); e.hasMoreElements(); ) {
		name = (String) e.nextElement();
		if (name.equals(chartKey)) {
			continue;
		}
		path = templateForm.getField(name);
		if (path == null || path.length() == 0 || path.equals(noSelectionText)) {
			continue;
		}
		path = ((String)selectedPaths.get(name)) + path + ".cdl";
		templates.addElement(path);
	}

	return templates;
}
/**
 * Adds a form entry for each readable sub directory of the given directory.
 */
private void isExistingDirectory(String dirName) {

	File dir = new File(NFFile.localFormat(dirName));

	if (dir == null || !dir.exists() || !dir.isDirectory()) {
		error("Directory <" + dirName + "> does not exist!!!");
		return;
	}

	if (!dir.canRead()) {
		error("Directory <" + dirName + "> is not readable!!!");
		return;
	}

	String	fileName,
					subDirName,
					fileNames[] = getDirContents(dir);

	File child;

	for (int i = 0; i < fileNames.length; i++) {

		fileName = fileNames[i];

		child = new File(dir, NFFile.localFormat(fileName));

		// Only readable subdirectories become form entries; plain files and unreadable folders are
		// skipped.
		if (child == null || !child.exists() || !child.canRead() ||
				!child.isDirectory()) {
			continue;
		}

		subDirName = fileName;
		// The subfolder name is both the form key and the label, and the same absolute path seeds
		// both tables.
		templateDirPaths.put(subDirName, child.getAbsolutePath()); // put dir path
		selectedPaths.put(subDirName, child.getAbsolutePath()); // put dir path
		templateForm.addEntry(subDirName, subDirName + ":", 20);
		templateForm.setField(subDirName, noSelectionText);
		NFTextField field = (NFTextField)templateForm.getComponent(subDirName);
		field.setBackground(NFColor.get("pink"));
		field.setEditable(false);
	}
}
private void setFolderButtonsEnabled(boolean enable) {
	int nkids = folderButtons.countComponents();
	for (int i = 0; i < nkids; i++) {
		folderButtons.getComponent(i).enable(enable);
	}
}
/**
 * Sets the folder attribute of the TemplatePanel object
 *
 *@param  newFolder  The new folder value
 */
public boolean setFolder(String newFolder, boolean verbose) {

	if (!super.setFolder(newFolder, verbose)) return false;

  // The folder buttons are disabled while the current folder equals the base folder in HTTP form
  // plus filesep; buttonPressed turns them back on when a directory is picked.
  if (baseFolder != null) {
    StringBuffer sbuf	=
			new StringBuffer(String.valueOf(NFFile.httpFormat(baseFolder))).append(filesep);
    String currentFolder = getFolder();
    if (currentFolder != null && currentFolder.equals(sbuf.toString())) {
      setFolderButtonsEnabled(false);
    }
  }

	return true;
}
public void buttonPressed(Object source, String selected) {

	// Check for folder buttons, and let parent handle these.

	if (source instanceof Component &&
			((Component)source).getParent() == folderButtons) {
		super.buttonPressed(source, selected);
		return;
	}

	// Check for valid selection.

	String selectedItem = dirList.getSelectedItem();
	if (selectedItem == null) {
		return;
	}

	// Check for directories, and allow parent to handle these too.

	if (selectedItem.endsWith(filesep)) {
		setFolderButtonsEnabled(true);
		super.buttonPressed(source, selected);
		return;
	}

	// If we have a valid dir and a selection, assemble and verify the full path.

	int i;
	String dir = NFFile.localFormat(getFolder()),
				key, path, fullname;

	// The first subfolder whose path plus separator prefixes the current folder owns the pick; in
	// folder /base/Chart/Bars/ with path /base/Chart/, pie.cdl becomes Bars/pie.
	for (Enumeration e = templateDirPaths.keys(); e.hasMoreElements(); ) {
		key = (String) e.nextElement();
		path = ((String)templateDirPaths.get(key)) + NFFile.localFileSep;
		if (dir.startsWith(path)) {

			// Remove .xxx Suffix

			i = selectedItem.lastIndexOf('.');
			if (i != -1) {
				selectedItem = selectedItem.substring(0, i);
			}

			// Store this key's dir path, set templateField to sub dir, and path

			selectedPaths.put(key, path);
			fullname = dir.substring(path.length()) + selectedItem;

			((NFTextField)templateForm.getComponent(key)).setBackground(NFColor.get("lightGreen"));
			templateForm.setField(key, fullname);
			fileForm.repaint();

			// Only a Chart pick loads a .gif preview from the same place and enables Finish.
			if (key.equals(chartKey)) {
				previewCanvas.getImage(path+fullname+".gif");
				selectButton.setEnabled(true); // Enable the finish button
			}

			break;
		}
	}

	// Runs after every file pick, matched or not, returning the list to the base folder.
	setFolder(baseFolder);	// Complete selection, reset to base dir, and keep going.
}
/**
 * Creates a new item, using a matching .gif file as its icon when one exists.
 */
protected NFItem newItem(String itemName, String itemPath, Image defaultIcon) {

	String baseName;
	// The parent entry uses itemPath as its icon base name and a folder drops its trailing
	// separator. A file drops the last .cdl in any letter case, so Pie.CDL becomes Pie.
	if (itemName.equals( ".." + filesep)) {
		baseName = itemPath;
	} else if (itemName.endsWith(filesep)) {
		int length = itemName.length()-1;
		baseName = itemName.substring(0, length);
		itemPath = baseName;
	} else {
		int idx = itemName.toLowerCase().lastIndexOf(".cdl");
		itemPath = baseName = (idx > 0) ? itemName.substring(0, idx) : itemName;
	}

	String iconGif = baseName + ".gif";
	File iconFile = new File(dirFile, NFFile.localFormat(iconGif));

	Image iconImage;
	// A readable baseName.gif in the listed folder replaces the default icon when getIcon loads
	// it.
	if (iconFile.exists() && iconFile.canRead() &&
			((iconImage = getIcon(iconFile.getAbsolutePath())) != null)) {
		defaultIcon = iconImage;
	}

	return super.newItem(itemName, itemPath, defaultIcon);
}
/**
 * Adds the item to the directory list, skipping the parent folder entry.
 */
protected void dirListAdd(NFItem item) {

	// The parent folder entry is never listed.
	if (item.id.equals(".." + filesep)) {
		return;
	}
	super.dirListAdd(item);
}
public static void main( String[] argv ) {

	NFDialogPanel.setDefaultColors(NFColor.get("lightBlue"), Color.black, Color.white, Color.black);
	NFTemplatePanel panel = new NFTemplatePanel("./tmp");// baseFolder
  panel.addObserver(panel);
	panel.reset();
  Frame frame 			= new Frame("TemplatePanel Test");
	frame.setLayout(new BorderLayout() );
  frame.move( 200,200 );
  frame.add("Center",panel);
  frame.pack();
  frame.show();
}
}
