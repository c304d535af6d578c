/*
 * Adds named extension filters to the server file panel and keeps three things in step: the
 * filters Vector of key/value pairs, the "filter" choice in the file form, and the inherited
 * filterExt array used when listing the folder. Every change of selection goes through
 * setFilter(NFKeyValue), which stores the extensions, re-lists the current folder and updates the
 * form's choice. When the user picks a filter, action also rewrites the extension of the file name
 * to match. A filter with null extensions can be found only by its label, never by an extension.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

import branorel.util.NFColor;
import branorel.util.NFKeyValue;

/** <b>NFFileFilterPanel</b> extends the functionality of {@link
 * branorel.gui.NFServerFilePanel NFServerFilePanel} by adding the ability
 * to filter the files in the displayed list by user-defined name.  The
 * user can choose a filter from the file filter pull-down list.  This
 * panel is typically used as a sub-panel for a file-oriented dialog, such
 * as a load or save data dialog.
 * <p>
 * The following methods control the state of the dialog:
 * <ul>
 * <li>
 * <a href="#addFilter(java.lang.String, java.lang.String)">addFilter</a> -
 * add a new filter.
 * <li>
 * <a href="#removeAllFilters()">removeAllFilters</a> - clear all filters.
 * <li>
 * <a href="#removeFilter(java.lang.String)">removeFilter</a> - remove
 * a specific filter.
 * <li>
 * <a href="#setFileNameAndFilter(java.lang.String)">setFileNameAndFilter</a>
 * - set the current file name and file type filter based on the file name
 * extension.
 * <li>
 * <a href="#getFilter()">getFilter</a> - return the current selection
 * of the filter.
 * <li>
 * <a href="#setFilterChoice(java.lang.String)">setFilterChoice</a> - 
 * communicate the filter choice made via the file filter pull-down choice 
 * element.  Issued by calling to the super->notifyObserver(...) call from 
 * your class.
 * <li>
 * <a href="#getFilterChoice()">getFilterChoice</a> - return the current file
 * filter choice that was made when a notifyObserver(...) message was sent
 * to the user by calling back the super.notifyObserver(...) inside your
 * own class.
 * <li>
 * <a href="#setFilter(java.lang.String)">setFilter</a> - set the current file 
 * type filter.
 * <li>
 * <a href="#setFolder(java.lang.String, boolean)">setFolder</a> - set the 
 * folder to be documented in the dialog.
 * <li>
 * <a href="#getFolder()">getFolder</a> - return the folder that is being 
 * displayed within the dialog.
 * <li>
 * <a href="#getFileName()">getFileName</a> - return the current file name.
 * <li>
 * <a href="#setFileName(java.lang.String)">setFileName</a> - set the current 
 * file name.
 * </ul>
 * <p>
 * The following code exercises the NFFileFilterPanel to display a list of
 * the server's files within the root server file system.
 * <p>
 * <pre><code>
 * public class FileFilterTest extends Frame {
 *      public static void main(String args[]) {
 *          int w = 550;
 * 	   		int h = 675;
 *
 * 	   		Frame f=new Frame("FileFilterTest");
 * 	   		f.setLayout(new BorderLayout());
 * 	   		f.resize(w,h);
 * 	   		f.move(200,200);
 * 	   		f.show();
 *
 * 	   		f.resize(w,h);
 *
 *         	NFFileFilterPanel.setDefaultColors(NFColor.get("lightBlue"),Color.black,
 *                                             Color.white,Color.black);
 *         	NFFileFilterPanel panel = new NFFileFilterPanel();
 *
 *         	// Add filters.
 *         	panel.addFilter("Chart Files (*.cdl)",".cdl");
 *         	panel.addFilter("HTML Files (*.htm)",".htm","html");
 *         	panel.addFilter("All Files",(String[]) null);
 *
 *     		panel.setFolder("/",true);
 *         	panel.setFilter(-1);
 *
 *         	panel.addObserver(new Observer() {
 *                 public void update(Observable obs, Object arg) {
 *                     if(arg instanceof String) {
 *                         String msg = (String) arg;
 *                         NFFileFilterPanel panel = (NFFileFilterPanel) obs;
 *                         String buttonName = "null";
 *
 *	      	    	    if(msg.equals("Cancel"))
 *                 	        buttonName = "Cancel";
 *                     	else if(msg.equals("OK"))
 * 	                        buttonName = "OK";
 *                     	else if(msg.equals("button1"))
 *                     	    buttonName = "button1";
 *                     	else if(msg.equals("button2"))
 *                     	    buttonName = "button2";
 *                     	else if(msg.equals("button3"))
 *                         	buttonName = "button3";
 *
 *	                    System.out.println("buttonName is "+buttonName);
 *                     	System.out.println("user clicked on "+panel.getFileName());
 *                     	System.exit(0);
 *                 	} else {
 *                     	System.err.println("Unknown class type: " +
 *                                             arg.getClass().getName());
 *                     	System.exit(1);
 *                 	}
 *                 }
 *       	    });
 *
 * 	        f.add("Center",panel);
 *      }
 * }
 *</code></pre>
 * 
 * NOTE:  Applets on the client cannot use access files from a file
 * system.
 */
public class NFFileFilterPanel extends NFServerFilePanel {
	/**
	 * Shown as the form's "filter" field; created by the first addFilter and replaced with a new
	 * choice on every rebuild.
	 */
	protected NFChoice fileFilter;
	/**
	 * Each element is an NFKeyValue whose key is the label and whose value is a String array of
	 * extensions, possibly null. Order matches the choice items, so index 0 is the default filter.
	 */
	protected Vector filters = new Vector(); /* Filters(s) for file selection */

/**
 * Wraps the single extension in a one-element array.
 */
public void addFilter(String key, String value) {
	addFilter(key, new String [] {value});
}
/**	<code>addFilter</code> adds a new filter comprised of a key which
	will appear in the filter choice list, and values which are
	file name extensions like ".html".  New filters are added at the
	end of the filter list.
	@param	key		The key name for an item within the list.
	@param	value1	The first file name extension, such as ".html".
	@param	value2	The second file name extension, such as ".htm".
*/
public void addFilter(String key, String value1, String value2) {
	addFilter(key, new String [] {value1, value2});
}
/**	<code>addFilter</code> adds a filter comprised of two parts; a human
	readable string and the file name extensions it matches.
	@param	key		The key name for an item within the list.
	@param	value	The file name extensions, such as ".txt".
*/
public void addFilter(String key, String value[]) {
	NFKeyValue kv = new NFKeyValue();

	kv.key = key;
	kv.value = value;
	// On first use the choice is built from the existing filters. The new filter is not yet in
	// filters, so the rebuild does not list it before addItem appends it.
	if (fileFilter == null)
		rebuildFilterChoice();
	fileFilter.addItem(key);
	filters.addElement(kv);
}
/**	<code>removeAllFilters</code> removes all of the file filters from
	the filter list.  The filter list is reset to have no items.
*/
public void removeAllFilters() {
	// The form's filter field is replaced by an empty choice; filterExt keeps whatever extensions
	// were last selected.
	filters.removeAllElements();
	rebuildFilterChoice();
}
/**
 * Matches by label or by extension through findFilter. Only the first match is removed, and an
 * unknown key changes nothing.
 */
public void removeFilter(String key) {
	NFKeyValue kv;

	if ((kv = findFilter(key)) != null) {
		filters.removeElement(kv);
		rebuildFilterChoice();
	}
}
/**
 * An empty or null name clears the field and selects the first filter. Otherwise the extension
 * picks the filter: "report.HTM" yields ".htm" from the HTML entry, and setFilter finds that entry
 * by extension. A name whose extension no filter lists falls back to the first filter.
 */
public void setFileNameAndFilter(String name) {
	if (name == null  ||  name.length() == 0) {
		setFileName("");
		setFilter(0);
	}
	else {
		setFileName(name);
		String ext = getFileType(name);
		if (ext == null)
			setFilter(0);
		else
			setFilter(ext);
	}
}
/**
 * Returns the filter's own spelling of the name's last extension, compared without case. It
 * returns null when the name has no dot or no filter lists that extension, and the first matching
 * filter wins.
 */
public String getFileType(String name) {
	int dot;

	if ((dot = name.lastIndexOf('.')) < 0)
		return null;

	String	suffix = name.substring(dot);
	Enumeration e = filters.elements();
	while (e.hasMoreElements()) {
		String value[] = (String []) ((NFKeyValue) e.nextElement()).value;
		for (int index = 0; value != null  &&  index < value.length; index++) {
			if (suffix.equalsIgnoreCase(value[index]))
				return value[index];
		}
	}
	return null;
}
/**
 * Removes the form field and adds it back with a fresh choice holding every current key in order,
 * so choice indices stay aligned with filters.
 */
private void rebuildFilterChoice() {
	fileForm.removeField("filter");
	fileFilter = new NFChoice(); 
	for (int i = 0; i < filters.size(); i ++) {
		NFKeyValue kv = (NFKeyValue) filters.elementAt(i);
		fileFilter.addItem((String) kv.key);
	}
	
	fileForm.addChoice("filter","File Filter:",fileFilter);
}
/**	<code>getFilterChoice</code> as a call-back to the client, is used to
	return the current file filter selection.  This is typically
	done in an observer update operation.
	@see #setFilterChoice
*/
public String getFilterChoice() {
	return (fileFilter.getSelectedItem());
}
/**	<code>setFilterChoice</code> is used by the run time system to communicate
	the filter choice made via the file filter pull-down choice element.
	Issued by calling to the super->notifyObserver(...) call from your
	class, when a file filter item is selected.
	@see #getFilterChoice
*/
public void setFilterChoice(String key) {
	setFilter(key);
}
/**
 * Returns the first extension of the selected filter. When nothing is selected, or the selection
 * has no extensions, it returns the first extension of the first filter. It returns null when
 * there are no filters or the first filter has no extensions.
 */
public String getFilter() {
	if (filters.size() == 0)
		return null;
	String[] first = (String [])((NFKeyValue) filters.elementAt(0)).value;
	if(filterExt != null && filterExt.length > 0)
		return(filterExt[0]); 
	else
		return (first != null && first.length > 0) ? first[0] : null;
}
/**
 * For each filter an exact, case-sensitive label match is tried first, then a case-insensitive
 * match against its extensions. The scan follows list order, so an earlier filter wins. key must
 * not be null.
 */
private NFKeyValue findFilter(String key) {
	NFKeyValue kv;
	int	   	i, j, len = filters.size();

	for (i = 0; i < len; i++) {
		kv = (NFKeyValue) filters.elementAt(i);
		if (key.equals((String) kv.key))
			return kv;
		String [] value = (String [])kv.value;
		if(value != null) {
			for(j = 0; j < value.length; j++) {
				if(key.equalsIgnoreCase(value[j]))
					return kv;
			}
		}
	}
	return null;
}
/**
 * A selection in the filter choice is applied by the label read back from the form. The file
 * name's extension is then replaced with the new filter's first extension. Other events go to the
 * base class.
 */
public synchronized boolean action(Event e, Object where) {
	if (e.target == fileFilter) {
			String filter = fileForm.getField("filter");
			setFilter(filter);

		replaceExtension(getFilter());
   		return true;
	}
	/* else */
	return super.action(e, where);
	}
/**
 * When some filter knows the name's extension, the part from the last dot is swapped: "chart.cdl"
 * becomes "chart.html". Otherwise the new extension is appended, so "notes" becomes "notes.html",
 * and "a.txt", with no .txt filter, becomes "a.txt.html". An empty name, or a null extension,
 * leaves the name alone.
 */
private void replaceExtension(String newExt) {
	String filePath = getFileName();

	if (newExt == null  ||  filePath == null  ||  filePath.length() == 0)
		return;

	if (getFileType(filePath) != null) {
		// if user changes filter with file name with extension, then change extension.
		int dot = filePath.lastIndexOf('.');
		if (dot >= 0) {
			filePath = filePath.substring(0, dot) + newExt.toLowerCase();
			setFileName(filePath);
			return;
		}
	}

	// Add the extension to what is there (from user or filename field)
	filePath += newExt.toLowerCase();
	setFileName(filePath);
}
/**
 * Out-of-range indices are ignored, so setFilter(-1) changes nothing.
 */
public void setFilter(int filter) {
	// Ignore an invalid choice.
	if (filter < 0  ||  filter >= filters.size()) 
		return;
	else
		setFilter((NFKeyValue) filters.elementAt(filter));
}
public void setFilter(String filter) {
	// Ignore an invalid choice.
	if (filter == null  ||  filter.length() == 0) 
		return;
	else
		setFilter(findFilter(filter));
}
/**
 * Re-listing the current folder silently makes the new extensions take effect at once. The form
 * field is set only when it differs, so a choice that already shows this filter is not set again.
 */
public void setFilter(NFKeyValue filter) {
	if (filter == null)
		return;

	String[] ext = (String [])filter.value;
	filterExt = ext;
	setFolder(getFolder(), true);
	if (!fileForm.getField("filter").equals((String) filter.key))
		fileForm.setField("filter", (String) filter.key);
}

/**
 * Demo: builds a panel that observes itself, adds three filters and selects the first.
 */
public static void main(String args[]) {
	NFDialogPanel.setDefaultColors(NFColor.get("lightBlue"),Color.black,
	Color.white,Color.black);
	NFFileFilterPanel panel = new NFFileFilterPanel();
	panel.addObserver(panel);

	panel.setFileName("trythis.html");
	panel.addFilter("Chart Files (*.cdl)",".cdl");
	panel.addFilter("HTML Files (*.html)",".html",".htm");
	panel.addFilter("All Files (*.*)",(String[]) null);

	panel.setFilter(0);

	Frame f=new Frame("FileFilterPanel Test");
	f.setLayout(new BorderLayout());
	f.move(200,200);
	f.add("Center",panel);
	f.pack();
	f.show();
}

} /* NFFileFilterPanel */
