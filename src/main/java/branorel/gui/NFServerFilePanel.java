/*
 * Extends the file panel so that a volume whose name starts with HTTP is browsed on a web server,
 * while other volumes fall through to the superclass. setFolder splits an http URL into a server
 * volume and a path, stores both, and starts a background reload. getDirContents then sends a
 * BROWSE request through the NFHttpClient shared by all panels and records each returned entry's
 * properties in entryAttributes, which addEntry and setAttributes read to build list items. The
 * host and port parsed during a listing are also what getFileURL uses. The Find button opens a
 * search frame whose picks come back through setFolder.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import branorel.util.NFColor;
import branorel.util.NFFile;
import branorel.util.NFHttpClient;
import branorel.util.NFResourceItem;
import branorel.util.NFUtil;

// Panel to display a folder having an http: volume accessed via NFHttpClient
public class NFServerFilePanel
    extends NFFilePanel
{

    /**
     * Static, so one client, and the cancel sent to it in buttonPressed, is shared by every panel
     * of this class; getDirContents creates it on first use.
     */
    static protected NFHttpClient client = null;
    /**
     * Master switch read by useChartServer; when false, even HTTP volumes are handled by the
     * superclass.
     */
    protected boolean enableServer = true;
    /**
     * Host and port are overwritten from the volume field on each server listing and reused by
     * getFileURL.
     */
    protected String host = "ERROR";
    protected int port = 80;
    /**
     * Serves both as the button item key and as the action string compared in buttonPressed.
     */
    protected String find = "find";
    NFSearchFrame searchFrame;

    /**
     * Maps each listed entry name, including any added directory suffix, to the property table the
     * server returned for it; cleared on each 200 reply to BROWSE.
     */
    private Hashtable entryAttributes = new Hashtable();

    public NFServerFilePanel()
    {
	// Adds the Find item after a gap; getDirContents enables it after a successful listing and
	// setFolder disables it for non-server folders.
	button.addLogicalGap(7);
	Image find_icon = getIcon("$ICONS/16SearchView.gif");
	button.addItem(find, find_icon);
        button.setItemHint(find, "Find files on this server");
        // Replaces the inherited prompt text.
        prompt.clear();
        prompt.addText("Left","Please Select A File From:");
    } // NFServerFilePanel()

    public boolean delete(String pathname)
    {
        // Only names starting with HTTP, in any case, go to the server; all others are deleted by
        // the superclass.
        if(pathname.toUpperCase().startsWith("HTTP"))
            try
            {
                URL url = new URL(pathname);
                // Sends a DELETE for the URL's path, using port 80 when the URL gives none
                // (getPort returns -1); only a 200 reply counts as success, and any exception
                // yields false.
                int rc = client.processURL(url.getHost(),
                        url.getPort() == -1 ? 80 : url.getPort(),
                        "DELETE",url.getFile(),null,null);
                if(rc == 200)
                    return true;
                else
                    return false;
            }
            catch(Exception e)
            {
                return false;
            }
        else
            return super.delete(pathname);
    }

    // place non-HTTP volumes before HTTP volumes
    // ---------------------------------------------------------------------------------------
    protected String[] getVolumeKeys()
    // ---------------------------------------------------------------------------------------
    {
	String allVolumes[] = super.getVolumeKeys();
	// A null key array from the superclass is passed on as null.
	if (allVolumes == null) return null;
	for (int i=1; i<allVolumes.length; i++) {
	    String s = allVolumes[i];
	    if (!s.toUpperCase().startsWith("HTTP")) {
		for (int j=i-1; (j>=0) && allVolumes[j].toUpperCase().startsWith("HTTP"); j--) {
		    allVolumes[j+1] = allVolumes[j];
		    allVolumes[j] = s;
		}
	    }
	}
        return allVolumes;
    } // getVolumeKeys()

    // ---------------------------------------------------------------------------------------
    public void enableServer(boolean flag)
    // ---------------------------------------------------------------------------------------
    {
	enableServer = flag;
    } // enableServer()

    // ---------------------------------------------------------------------------------------
    protected boolean useChartServer()
    // ---------------------------------------------------------------------------------------
    {
	// Server mode needs both the switch and a volume field beginning with HTTP in any case; a
	// missing volume field means local mode.
	if (!enableServer) return false;
	String volume = folderForm.getField("volume");
	if (volume != null) {
	    if (volume.toUpperCase().startsWith("HTTP")) return true;
	}
	return false;
    } // useChartServer()

    // ---------------------------------------------------------------------------------------
    public boolean setFolder(String pname, boolean forceReload)
    // ---------------------------------------------------------------------------------------
    {

        // A null name is handled entirely by the superclass.
        if(pname == null)
            return super.setFolder(pname,forceReload);

        String volume = pname;
        if(volume.toUpperCase().startsWith("HTTP:"))
        {
            String fileSep = NFFile.httpFileSep;
            int dslash = volume.indexOf(fileSep+fileSep);
            // Without a doubled separator the name is not treated as a server URL.
            if(dslash < 0)
                return super.setFolder(pname,forceReload);
                int srv = volume.indexOf(fileSep,dslash+2);
            if(srv < 0)
            {
                pname = fileSep;
            }
            else
            {
                volume = volume.substring(0,srv);
                pname = pname.substring(srv);
            }
            // Switching to a different server must reload even if the path matches the previous
            // folder.
            if (!folderForm.getField(volumeField).equals(volume))
                    forceReload = true;     // force reload
            storeVolume(volume,pname);
         }

        // For a non-HTTP name, volume still holds the whole name, so a colon in its second
        // position, as in C:\dir, sends it to the superclass even while the volume field is HTTP.
        if(useChartServer()&&!(volume.indexOf(':')==1)) // kludge
        {
            dirList.clearSelection();
	    String oldDir = dirname;
	    // Comparing the reduced path with the previous dirname lets an unchanged folder skip the
	    // reload and only refresh the folder field.
	    dirname = reducePath(pname);
            if (!forceReload && (oldDir != null) && dirname.equals(oldDir))
            {
                folderForm1.setField("folder",dirname);
                return true;
            }
            folderForm1.setField("folder",dirname);
	    storeVolume(folderForm.getField("volume"), dirname);
            // Clears the cached directory and the list before reloading so stale entries are not
            // shown.
            dirFile = null;
	    dirList.clear();
	    dirList.update();
            // The listing is fetched on a new thread running this panel, and only while the panel
            // is displayed, so the caller does not wait on the network.
            if (displayed)
                (new Thread(this)).start();
	    // make sure if you change here change code for getDirContents as well.
	    return true;
	} else  {
	    // not using chart server do nothing
	    // and make sure find button is disabled
	    if(button != null)
		button.enableItem(find,false,true);
	    return super.setFolder(pname,forceReload);
	}
    } // setFolder()

    // ---------------------------------------------------------------------------------------
    protected String[] getDirContents(File dir)
    // ---------------------------------------------------------------------------------------
    {
	// Local volumes are listed by the superclass.
	if (!useChartServer()) return super.getDirContents(dir);

	String volume = folderForm.getField("volume");
	host = volume.substring("HTTP://".length());
	port = 80;
	int columnIndex = host.indexOf(':');
	if (columnIndex > 0) {
	    String portString = host.substring(columnIndex+1);
	    if (portString.endsWith("/")) {
		portString = portString.substring(0, portString.length()-1);
	    }
	    port = Integer.parseInt(portString);
	    host = host.substring(0, columnIndex);
	}
	try {
	    // BROWSE is sent for a path ending in a slash, and the slash is kept in dirname.
	    if (!dirname.endsWith("/")) {
		dirname = dirname+"/";
	    }
	    StringBuffer response = new StringBuffer();
	    if (client == null)
		client = new NFHttpClient();
            int rc = client.processURL(host,port,"BROWSE",
                dirname,null,response);
            switch(rc)
            {
                case 200:
                {
                    // Old attributes are dropped only on a 200 reply; other replies leave the
                    // previous entries in the map.
                    entryAttributes.clear();
                    StringBuffer msgbuf = new StringBuffer();
                    Vector resources = NFResourceItem.readList(
                        response.toString(),msgbuf);
                    // Any message from parsing aborts the whole listing with an error dialog.
                    if(msgbuf.length() != 0)
                    {
                        error(msgbuf.toString());
                        return null;
                    }
                    // An empty listing yields null rather than an empty array.
                    if (resources.size() == 0)
                        return null;
                    String contents[] = new String[resources.size()];
                    for (int i = 0; i < resources.size(); i++)
                    {
                        Hashtable props = (Hashtable) resources.elementAt(i);
                        String fname = (String) props.get("name");
                        String mimeType = (String) props.get("mimeType");
                        // An entry without a name leaves a null slot in contents.
                        if(fname != null)
                        {
                            // Directories get a .x-navidir suffix, written back into props so the
                            // map key and the stored name match: maps becomes maps.x-navidir.
                            if(mimeType != null &&
                                (mimeType.equalsIgnoreCase(
                                "application/cs-dir") ||
                                mimeType.equalsIgnoreCase(
                                "application/x-navidir")))
                            {
                                fname += ".x-navidir";
                                props.put("name",fname);
                            }
                            contents[i] = fname;
                            entryAttributes.put(fname, props);
                        }
                    }
                    // A successful listing is what enables Find.
                    if(button != null)
			button.enableItem(find,true);
                    return contents;
                }
                // A 400 reply is reported as the server lacking BROWSE; every other code except
                // 200 is reported as a connection failure.
                case 400:
                {
                    error("The server at "+host+":"+port+"\n"+
			"Does NOT support the BROWSE method",
                        "Server Connection"); 
                    return null;
                }
                default:
                {
                    error("Unable to connect to "+host+":"+port,
                        "Server Connection");
                    return null;
                }
            } // switch
	}
	catch (Exception e) {
	    // Exceptions, including an unparsable port number, are printed and the method returns
	    // null.
	    e.printStackTrace();
	}
	return null;
    } // getDirContents()

    // ---------------------------------------------------------------------------------------
    protected void addEntry(Vector vector, String fileName)
    // ---------------------------------------------------------------------------------------
    {
	if (!useChartServer()) {
	    super.addEntry(vector,fileName);
	    return;
	}
	NFItem item = null;
        // Attributes are looked up under the suffixed name, before the suffix is stripped below.
        Hashtable props = (Hashtable) entryAttributes.get(fileName);
	Image icon;
	// Either directory suffix is replaced by the file separator and shown with the folder icon, so
	// maps.x-navidir becomes maps plus filesep; other names get an icon chosen by extension.
	if (fileName.endsWith(".cs-dir") ||
	    fileName.endsWith(".x-navidir")) {
	    int len = fileName.length();
	    fileName = fileName.substring(0, fileName.lastIndexOf("."))+filesep;
	    icon = dirIcon;
	}
	else {
	    icon = getIconForExt(fileName);
	}

        item = newItem(fileName,fileName,icon); // has pathname and title
	if(props != null)
	    setAttributes(item,props);
	else
	    setAttributes(item,(Hashtable)null);

	// Inserts in sorted position so the list stays ordered as entries arrive.
	sortedInsert(vector,item);
    } // addEntry()
    
    // ---------------------------------------------------------------------------------------
    protected void setAttributes(NFItem item, Hashtable props)
    // ---------------------------------------------------------------------------------------
    {
        // Builds a three-element vector in this order: attribute string (default empty), size as
        // Long (default 0), last-modified time in milliseconds (default now); props that are null
        // or lack a name give the item null attributes.
        Vector v = new Vector();
        String fname;
        if(props != null)
        {
            fname = (String)props.get("name");
            if(fname != null)
            {
                String attrs = (String)props.get("attributes");
                if(attrs == null)
                    attrs = "";
                v.addElement(attrs);
                String size = (String)props.get("size");
                if(size == null)
                    size ="0";
                // A non-numeric size throws NumberFormatException out of this method.
                v.addElement(new Long(Long.parseLong(size)));
                String lm = (String)props.get("lastModified");
                if(lm == null)
                {
                    Date d = new Date();
                    lm = d.toString();
                }
                // The date text is parsed by the Date(String) constructor, which also parses the
                // Date.toString default used above.
                Date d = new Date(lm);
                v.addElement(new Long(d.getTime()));
                item.setAttributes(v);
                return;
            }
        }
        item.setAttributes(null);
    } // setAttributes()

    // ---------------------------------------------------------------------------------------
    public URL getFileURL(String fname)
    // ---------------------------------------------------------------------------------------
    {
	// In server mode the URL uses the host and port last parsed by getDirContents.
	if (!useChartServer()) return super.getFileURL(fname);
	try {
	    String fullPath;
	    // check .chart
	    if(!fname.endsWith (".chart"))
	    {
		fullPath = getFolder() + fname;
	    }
	    else
	    {
		// A .chart name, minus its six-character suffix, names a .cdl file inside a folder of the
		// same name: sales.chart gives folder + sales.chart + separator + sales.cdl.
		String subdir =
		    fname.substring(0,fname.length()-6);
		fullPath = getFolder() + fname +
		    NFFile.httpFileSep + subdir +
		    ".cdl";
	    } // else
	    return new URL("http", host, port, fullPath);
	}
	catch (Exception e) {
	    // A malformed URL yields null.
	    return null;
	}
    } // getFileURL()

    // ---------------------------------------------------------------------------------------
    public void buttonPressed(Object sourceObj, String action)
    // ---------------------------------------------------------------------------------------
    {
	if(sourceObj == button)
        {
            if(action.equals(find))
            {
                URL srcURL = null;
                try
                {
                    // The search starts at the current server URL; if that URL cannot be built,
                    // Find does nothing.
                    srcURL = new URL(getVolume()+getFolder());
                }
                catch(Exception e)
                {
                    return; //If we can't get the URL, just return
                }
                // The frame is created once and reused, with only its start URL updated later.
                if(searchFrame == null)
                {
                    Window w = (Window) NFUtil.getWindow(this);
                    Rectangle r = w.getBounds();
                    searchFrame = new NFSearchFrame(NFUtil.getFrame(w),
                        "Find Files",srcURL);
			// get frame from window
                    searchFrame.addObserver(this);
		    // Places the frame at the window's right edge, pulled left to stay on screen: a window
		    // at x 100 and width 500 gives 600; a 300-wide frame on an 800-wide screen would end
		    // at 900, so x becomes 500.
		    int x = r.x+r.width;
		    int width = searchFrame.getPreferredSize().width;
		    Dimension screenDim = (Toolkit.getDefaultToolkit()).getScreenSize();
		    if ((x+width) > screenDim.width) {
			x = screenDim.width-width;
		    }
                    searchFrame.setLocation(x,r.y);
                } // if searchFrame == null
                else
                {
                    searchFrame.setStartIn(srcURL);
                }
                searchFrame.show();
                return;
            } // if find
	} // if button == action
	else {
	    // Search results arrive as actions from the search frame, carrying the chosen path.
	    if (sourceObj == searchFrame) {
		// check whether the result is a directory or a file
		if (searchFrame.isDirectory(action)) {
		    // set folder
		    setFolder(action);
		}
		else {
		    String folderName = action.substring(0,action.lastIndexOf(NFFile.httpFileSep));
		    String fileName = action.substring(action.lastIndexOf(NFFile.httpFileSep)+1);
		    setFolder(folderName);
		    setFileName(fileName);
		}
		searchFrame.hide();
		return;
	    }
	}
        // Cancel stops any request on the shared client and hides the search frame, then still
        // reaches the superclass, as does every action not returned above.
        if (action.equals("Cancel"))
        {
            // cancel whatever we were trying to do
            if (client != null)
                client.cancel();
            if(searchFrame != null)
            {
                searchFrame.hide();
            }
        }
	super.buttonPressed(sourceObj, action);
    } // buttonPressed()
    // ---------------------------------------------------------------------------------------
    static public void main(String args[]) {
        // Opens the panel in a frame with light blue colors and the panel as its own observer.
        NFDialogPanel.setDefaultColors(NFColor.get("lightBlue"), Color.black, Color.white, Color.black);
	NFServerFilePanel fp = new NFServerFilePanel();
	fp.addObserver(fp);
	fp.setFileName("trythis.html");
	fp.setDisplayed(true);

	Frame frame = new Frame("ServerFilePanel Test");
	frame.setLayout(new BorderLayout());
        frame.move(200,200);
        frame.resize(500,400);
        frame.add("Center",fp);
	frame.show();
    } // main()

} // NFServerFilePanel
