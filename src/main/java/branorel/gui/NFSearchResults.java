/*
 * Shows search hits as a five-column grid of name with icon, containing folder, size, modified
 * time and attributes, built from resource items whose fields are read by key. loadResults keeps
 * the raw items in resultItems and rebuilds every cell from them. A click on a sortable header
 * reaches buttonPressed, which calls sortByColumn to set the column, flip the direction and
 * quick-sort a copy of those items with compare, then feeds the sorted copy back through
 * loadResults. The column and direction live in fields so that compare can read them while NFSort
 * runs.
 */
package branorel.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import branorel.util.NFCompare;
import branorel.util.NFFile;
import branorel.util.NFImageCache;
import branorel.util.NFResourceItem;
import branorel.util.NFSort;
import branorel.util.NFUtil;

public class NFSearchResults extends NFItemGrid implements NFGuiObserver, NFCompare
{
    /**
     * Direction codes for sortDirection; compare only tests for ascendingOrder, so any other value
     * sorts descending.
     */
    private final int ascendingOrder  = 1;
    private final int descendingOrder = 2;

    protected Font headerFont = NFUtil.getFont("Helvetica", Font.PLAIN, 12);
    
    /**
     * Header id with its "header" suffix removed, such as "size" from "sizeheader"; compare reads
     * it, so sortByColumn must set it before any sort runs.
     */
    private String sortColumn;
    /**
     * Starts ascending, but sortByColumn flips it before sorting, so the first header click gives
     * a descending order.
     */
    private int sortDirection = ascendingOrder;
    
    /**
     * The resource items behind the current rows, in display order; it is the source for sorting
     * and for isDirectory lookups.
     */
    private Vector resultItems = new Vector();
    
    private NFImageCache imageCache;
    private Image defaultImage;

    public NFSearchResults()
    {
        super(5,1);
        setColumns(5);

	// Header ids end in "header", and the part before it must be a column name compare knows:
	// "name", "url", "size", "modified" or "permission".
	Vector headerItems = new Vector();
// name header	
	NFItem nameheader = new NFItem("Name");
	nameheader.id = "nameheader";
	styleHeader(nameheader);
	headerItems.addElement(nameheader);
// folder header
	NFItem urlheader = new NFItem("In Folder");
	urlheader.id = "urlheader";
	styleHeader(urlheader);
	headerItems.addElement(urlheader);
// size header
	NFItem sizeheader = new NFItem("Size");
	sizeheader.id = "sizeheader";
	styleHeader(sizeheader);
	headerItems.addElement(sizeheader);
// modified header
	NFItem modifiedheader = new NFItem("Modified");
	modifiedheader.id = "modifiedheader";
	styleHeader(modifiedheader);
	headerItems.addElement(modifiedheader);
// attributes header
	NFItem permheader = new NFItem("Attributes");
	permheader.id = "permissionheader";
	styleHeader(permheader);
	headerItems.addElement(permheader);
// blank last column
	NFItem dummyheader = new NFItem("");
	styleHeader(dummyheader);
	headerItems.addElement(dummyheader);
// set the header
        setColumnHeader(headerItems);
	setHeaderHiliteMode(2);

	Date today = new Date();

	imageCache = new NFImageCache(this);
    }
    
    /**
     * Builds an icon key from the text after the last dot, lowercased: "Report.PDF" gives
     * "$ICONS/16pdf.gif" and "cs.dir" gives "$ICONS/16dir.gif". With no dot, only a leading dot,
     * or no image for that key, the unknown icon is used instead. If waitForImage then returns
     * false, null is returned, so a row can have no icon. Callers pass file names or "cs.dir", not
     * MIME types.
     */
    private Image findGroup(String mimeType)
    {
        Image image = null;
        int splitPoint = mimeType.lastIndexOf('.');
        if(splitPoint > 0)
        {
            String extension =
	    mimeType.substring(splitPoint+1);
	    String imageSetCacheURL = "$ICONS/16" +
	      extension.toLowerCase() + ".gif";
            image = imageCache.getImage(imageSetCacheURL);
        }
	if((splitPoint <= 0) || (image == null))
	  image = imageCache.getImage("$ICONS/16unknown.gif");
	if((image != null) &&
	  imageCache.waitForImage(image, 100, 10) == false)
	    image = null;
        return image;
    }
    
    /**
     * Linear search of the current rows by url; the first match decides, an item that throws while
     * being read is skipped, and no match yields false.
     */
    public boolean isDirectory(String url)
    {
        for(int i = 0; i < resultItems.size(); i++)
	{
	    NFResourceItem aItem = (NFResourceItem)resultItems.elementAt(i);
	    try
	    {
	        if(aItem.get("url").toString().equals(url) == true)
		{
		    return isDirectoryItem(aItem);
		}
	    }
	    catch (Exception e)
	    {}
	}
	return false;
    }
    
    /**
     * A resource counts as a directory only when its mimeType is exactly "application/x-navidir";
     * a field that throws when read counts as not a directory.
     */
    private boolean isDirectoryItem(NFResourceItem item)
    {
        try
	{
	    if(item.get("mimeType").toString().equals("application/x-navidir") == true)
	        return true;
	}
	catch (Exception e)
	{}
	return false;
    }
    
    /**
     * Replaces the grid contents; each resource adds exactly five cells in column order, which
     * fill one row of the five-column grid. Only the name cell stays enabled.
     */
    public void loadResults(Vector items)
    {
        this.clear();
        resultItems.removeAllElements();
        // An empty list shows a single disabled placeholder cell, and resultItems stays empty, so
        // a later sort has nothing to reorder.
        if(items.size() == 0)
        {
            NFItem item = new NFItem("There are no items to show.");
            item.setEnabled(false);
            this.addItem(item);
            this.update();
        }
        else
        {
            Enumeration enumeration = items.elements();
            while(enumeration.hasMoreElements() == true)
            {
	        NFResourceItem aItem = (NFResourceItem)enumeration.nextElement();
		resultItems.addElement(aItem);
        // file item
	        String name = aItem.get("name").toString();
		String mimeType = aItem.get("mimeType").toString();
		String url = aItem.get("url").toString();
                // The folder is the url up to its last separator; when that prefix is empty, as
                // for a url whose only separator is its first character, the separator itself
                // names the root folder.
                String containerURL = url.substring(0,url.lastIndexOf(NFFile.httpFileSep));
                if(containerURL.equals("") == true)
                    containerURL = NFFile.httpFileSep;
                NFItem fileItem  = null;
                // Directories share the folder icon, found through the "dir" suffix of "cs.dir";
                // files get the icon for their own extension.
                if(isDirectoryItem(aItem) == true)
                    fileItem = new NFItem(findGroup("cs.dir"),name);
                else
		    fileItem = new NFItem(findGroup(name),name);
                fileItem.id = url;
                this.addItem(fileItem);
        // urlItem
                NFItem urlItem = new NFItem(findGroup("cs.dir"),containerURL);
                urlItem.id = containerURL;
                urlItem.setEnabled(false);
                this.addItem(urlItem);
        // size item
	        String size = aItem.get("size").toString();
        	int iSize = Integer.parseInt(size);
		NFItem sizeItem = null;
		// For directories the size field is shown as a file count; for files it is bytes turned
		// into whole kilobytes by integer division, with anything under 1024 shown as "1KB": 500
		// gives "1KB", 5000 gives "4KB".
		if(isDirectoryItem(aItem) == true)
		{
	            sizeItem = new NFItem(iSize + " file(s)");
		}
		else
		{
        	    int kb = iSize / 1024;
                    String kbStr = (kb==0?"1":""+kb) + "KB";
                    sizeItem = new NFItem(kbStr);
		}
                // The raw size string becomes the id, not the displayed text.
                sizeItem.id = aItem.get("size").toString();
                this.setColumnJustify(2, 1);
                sizeItem.setEnabled(false);
                this.addItem(sizeItem);
        // last modified item
                String modified = "";
		String lastModified = aItem.get("lastModified").toString();
		// Parses the stored string with the deprecated Date(String) constructor, then formats it
		// as month/day/year plus a 12-hour time.
		Date lmDate = new Date(lastModified);
		String monthStr = lmDate.getMonth()+1 + "/";
		// The month string already carries its slash, so a length under 3 means one digit: "3/"
		// becomes "03/".
		if(monthStr.length() < 3)
		    monthStr = "0" + monthStr;
		String dateStr = lmDate.getDate() + "";
		if(dateStr.length() < 2)
		    dateStr = "0" + dateStr;
               	String lm = monthStr + dateStr + "/" +
	    	(lmDate.getYear()+1900) + " ";
		// Hour 0 becomes 12 AM, 12 stays 12 PM and 13 to 23 drop by 12 as PM; hour 14 with minute
		// 5 gives "2:05 PM".
		boolean amFlag = true;
                int hour = lmDate.getHours();
                if (hour == 0) {
                    hour = 12;
		    amFlag = true;
                } else if (hour >= 12) {
                    if (hour > 12)
                        hour -= 12;
		    amFlag = false;
                } else {
		    amFlag = true;
		}
		lm += hour + ":";
                String minuteStr = lmDate.getMinutes() + "";
		if(minuteStr.length() < 2)
		    minuteStr = "0" + minuteStr;
		lm += minuteStr + " " + (amFlag == true ? "AM" : "PM");
                NFItem lastModifiedItem = new NFItem(lm);
                lastModifiedItem.id = lm;
                lastModifiedItem.setEnabled(false);
                this.addItem(lastModifiedItem);
        // attributes item
                NFItem attrItem = new NFItem(aItem.get("attributes").toString());
                attrItem.id = aItem.get("attributes").toString();
                attrItem.setEnabled(false);
                this.addItem(attrItem);
        // justify attributes column
                this.setColumnJustify(4, 1);
            }
            this.update();
        }
    }

    private void styleHeader(NFItem aItem)
    {
            aItem.setBackground(Color.lightGray);
            aItem.setBorder(3);
            aItem.setBorderWidth(2);
            aItem.setMargin(0);
      	    aItem.setFont(headerFont);
    }

    /**
     * Orders two resource items by sortColumn: name, url and attributes compare as strings, size
     * as parsed integers, modified as parsed dates. Descending order swaps the operands rather
     * than negating the result. An unknown column returns 0 for every pair.
     */
    public int compare(Object lterm, Object rterm)
    {
        // string comparison
        if((sortColumn.equals("name") == true) || (sortColumn.equals("url") == true) ||
			(sortColumn.equals("permission") == true))
        {
	    NFResourceItem left = (NFResourceItem)lterm;
            NFResourceItem right = (NFResourceItem)rterm;
            // The "permission" header reads the "attributes" field, since the header id prefix and
            // the field name differ.
            String key = sortColumn.equals("permission") ? "attributes" : sortColumn;
            if(sortDirection == ascendingOrder)
                return(left.get(key).toString().compareTo(right.get(key).toString()));
            else
                return(right.get(key).toString().compareTo(left.get(key).toString()));
        }
        // size comparison
        if(sortColumn.equals("size") == true)
        {
            NFResourceItem left = (NFResourceItem)lterm;
            NFResourceItem right = (NFResourceItem)rterm;
            // The sign of the difference orders the pair: sizes 100 and 2048 give -1948, so the
            // smaller comes first.
            if(sortDirection == ascendingOrder)
                return(Integer.parseInt(left.get("size").toString()) - Integer.parseInt(right.get("size").toString()));
            else
                return(Integer.parseInt(right.get("size").toString()) - 
                        Integer.parseInt(left.get("size").toString()));
        }
        // date comparison
        if(sortColumn.equals("modified") == true)
        {
            NFResourceItem left = (NFResourceItem)lterm;
            NFResourceItem right = (NFResourceItem)rterm;
            Date leftDate = new Date(left.get("lastModified").toString());
            Date rightDate = new Date(right.get("lastModified").toString());
            if(sortDirection == ascendingOrder)
            {
                if(leftDate.after(rightDate) == true)
                    return 1;
                if(leftDate.before(rightDate) == true)
                    return -1;
                return 0;
            }
            else
            {
                if(rightDate.after(leftDate) == true)
                    return 1;
                if(rightDate.before(leftDate) == true)
                    return -1;
                return 0;
            }
        }
        return 0;
    }
    
    /**
     * The direction toggles on every header click, whichever column is pressed, so switching
     * columns can start in either order.
     */
    private void sortByColumn(String columnHeader)
    {
        sortColumn = columnHeader.substring(0,columnHeader.indexOf("header"));
        if(sortDirection == ascendingOrder)
            sortDirection = descendingOrder;
        else
            sortDirection = ascendingOrder;
        // Sorting a copy is needed because loadResults clears resultItems before reading its
        // argument; passing resultItems itself would empty the list it is about to load.
        Vector tempItems = new Vector();
        Enumeration enumeration = resultItems.elements();
        while(enumeration.hasMoreElements() == true)
            tempItems.addElement(enumeration.nextElement());
        NFSort.qsort(tempItems, this);
        loadResults(tempItems);
    }

    /**
     * Only presses on the grid canvas carrying one of the five sortable header ids are consumed
     * here; all other presses go to NFItemGrid.
     */
    public void buttonPressed(Object cmp, String id)
    {
        if((cmp instanceof NFItemGridCanvas) && (id != null))
        {
            String itemid = id;
    
            if(itemid.equals("urlheader") || itemid.equals("permissionheader") ||
	        itemid.equals("sizeheader") || itemid.equals("nameheader") ||
		itemid.equals("modifiedheader"))
	    {
                sortByColumn(id);
                return;
            }
        }
        super.buttonPressed(cmp, id);
    }

    public void valueChanged(Object source)
    {
        super.valueChanged(source);
    }
}
