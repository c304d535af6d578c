package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import branorel.util.NFFile;
import branorel.util.NFHttpClient;
import branorel.util.NFImageCache;
import branorel.util.NFResourceItem;

/**
 * NFTreeFilePanel is a tree based file browser for a local directory
 * or for a server supporting the BROWSE method.
 * <P>
 * Methods marked <CODE>protected</CODE> can be used in subclasses
 * to change behavior or modify the appearance of the instance.
 * <P>
 *
 */

public class NFTreeFilePanel extends Panel implements NFGuiObserver {

    /**
     * The only child component, placed in the center.
     */
    protected NFTree tree;
    protected String url;
    protected String dir;
    /**
     * For a URL this is the host part, possibly still carrying :port until getDirContents splits
     * it off; for a local path it is the whole path.
     */
    protected String host;
    /**
     * The path listed under the root: the local path as given, or the URL path after the host,
     * which becomes "/" when empty.
     */
    protected String initDirectory;
    protected NFTreeItem rootItem;

    /**
     * Set only when host contains a colon; otherwise it stays 0 when passed to NFHttpClient.
     */
    protected int port;

    protected Image dirIcon;
    /**
     * Appended to directory ids; replaced by NFFile.httpFileSep in server mode.
     */
    protected String filesep = NFFile.localFileSep;

    protected NFHttpClient client;
    protected NFGuiObserver observer;
    /**
     * Maps a directory id (its path plus filesep) to its entry count as a String. A non-null value
     * other than "0" means the directory gets a placeholder child and is loaded only when opened.
     */
    protected Hashtable dirContents;
    protected NFImageCache imageCache;
    protected boolean useServer = false;

    // if this filter is set, we only allow for a certain class of files 
    // to be viewed by the tool
    protected String[] filter;

    /**
     * Used when no icon exists for a file's extension.
     */
    private String unknownIcon = "$ICONS/16unknown.gif";

    public NFTreeFilePanel(String dir) {
        this(dir, null);
    }

    /**
     * Create a tree panel with a root node at <EM>url</EM>.  
     *
     *
     */
    public NFTreeFilePanel(String dir, String[] filter) {
        super();

        // The filter is set first because the loadDirectory call at the end of the constructor
        // already consults it.
        setFilter(filter);

        setLayout(new BorderLayout());

        // assume the user has given us a proper URL
        url = dir;

        imageCache = new NFImageCache(this);
        dirContents = new Hashtable();
        // Loaded before the root item is built, since the root and every directory use this icon.
        if (dirIcon == null)
            dirIcon = getIcon("$ICONS/16dir.gif");

        this.initDirectory = dir;

        // Case-insensitive test. Everything after the scheme up to the first slash becomes host,
        // and the rest becomes initDirectory.
        if (initDirectory.toLowerCase().startsWith("http://")) {

            useServer = true;
            filesep = NFFile.httpFileSep;

            initDirectory = initDirectory.substring("http://".length(), initDirectory.length());
            host = initDirectory;

            // A remainder with no slash after the host is taken whole as the host.
            if (host.indexOf("/") > 0) {
                host = host.substring(0, host.indexOf("/"));
            }

            initDirectory = initDirectory.substring(host.length(), initDirectory.length());

            if (initDirectory == null || initDirectory.equals(""))
                initDirectory = "/";

        }
        else {
            host = dir;
        }

        tree = new NFTree();
        tree.addObserver(this);
        add("Center", tree);
        // try to parse the root off
        int index = initDirectory.indexOf(":");
        if (index > 0) {
            host.substring(0, index);
        }

        // The root's id and label are both initDirectory.
        rootItem = createRootItem(initDirectory, dirIcon);

        tree.addItem(rootItem);
        // Only the first level is read now; deeper levels are read when their folders are opened.
        loadDirectory(initDirectory, rootItem.folders);
    }

    private NFTreeItem createRootItem(String localDir, Image dirIcon) {
        NFTreeItem item = newTreeItem(initDirectory, initDirectory, dirIcon);
        return item; 
    }

    public void refresh() {
        // The root is re-added, which forces it open, and its children are listed again from
        // scratch, so previously expanded subfolders are replaced by fresh closed items.
        this.clear();
        tree.addItem(rootItem);
        rootItem.folders.removeAllElements();
        loadDirectory(initDirectory, rootItem.folders);
    }

    public void setFilter(String[] filter) {
        this.filter = filter;
    }

    public void addObserver(NFGuiObserver observer) {
        this.observer = observer;
    }

    public String getSelectedItem() {
        tree.getSelectedItem();
        return tree.getSelectedItem();
    }

    /**
     * A null listing, from a missing directory or a server error, leaves folder unchanged;
     * otherwise each entry becomes a tree item appended in listing order.
     */
    private void loadDirectory(String dir, Vector folder) {

        // no files in this directory

        if (folder == null)
            return;

        Vector items;

        if (useServer) {
            items = getDirContents(dir);
        }
        else {
            items = getDirContents(new File(dir));
        }

        if (items == null)
            return;

        int cnt = items.size();
        for (int i = 0; i < cnt; i++) {
            // walk thru the vector creating new nodes
            NFTreeItem treeItem = createTreeItem((String) items.elementAt(i));
            folder.addElement(treeItem);
        }

    }

    /**
     * With no filter or an empty filter the same array is returned; otherwise a new array holds
     * the matching names in their original order.
     */
    private String[] filterNames(String[] names) {
        Vector strings = new Vector();

        if (filter == null)
            return names;
        if (filter.length < 1)
            return names;

        for (int i = 0; i < names.length; i++) {
            if (matchesFilter(names[i])) {
                strings.addElement(names[i]);
            }
        }

        String[] outNames = new String[strings.size()];

        for (int i = 0; i < strings.size(); i++) {
            outNames[i] = (String) strings.elementAt(i);
        }

        return outNames;
    }

    /**
     * Compares the text after the last '.' with each filter entry, ignoring case, so "index.HTML"
     * matches {"html"}; a name without a dot is compared whole. A non-null empty filter matches
     * nothing here, unlike filterNames.
     */
    private boolean matchesFilter(String name) {
        if (filter == null)
            return true;

        int len = filter.length;

        for (int i = 0; i < len; i++) {
            String extName = filter[i];
            String ext = name.substring(name.lastIndexOf(".") + 1, name.length());
            if (ext.equalsIgnoreCase(extName))
                return true;
        }

        return false;
    }

    protected void error(String error) {
        error(error, "File Dialog Error");
    }
    /**
     * Display an error box to tell the user something
     * funky is going on.
     */
    protected void error(String error, String title) {
        NFMessage msg = new NFMessage(this, title);
        // The dialog takes the panel's colors and font.
        msg.setColors(getBackground(), getForeground());
        msg.setFont(getFont());
        msg.setText(error);
        msg.show(this);
    }

    /**
     * Returns null for a null or missing directory. Entries become absolute paths. Directories
     * skip the filter: each is stored in dirContents under path + filesep with its entry count (0
     * when list returns null) and returned with ".cs-dir" appended. Example, if filesep is "/": a
     * subfolder "logs" of "/data" holding 3 entries gives the key "/data/logs/" with "3" and the
     * string "/data/logs.cs-dir". Order follows File.list.
     */
    protected Vector getDirContents(File f) {
        if (f == null) {
            return null;
        }

        if (!f.exists()) {
            return null;
        }

        String[] files = f.list();
        Vector filesVec = new Vector();

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File subfile = new File(f, files[i]);
                files[i] = subfile.getAbsolutePath();
                if (subfile.isDirectory()) {
                    String[] subList = subfile.list();
                    dirContents.put(files[i] + filesep, new Integer(subList == null ? 0 : subList.length).toString());
                    // append a stub to tell us this is a directory
                    filesVec.addElement(files[i] + ".cs-dir");
                }
                else if (matchesFilter(files[i])) {
                    filesVec.addElement(files[i]);
                }
            }
        }
        return filesVec;
    }

    protected Vector getDirContents(String dir) {
        String message;

        // Runs only while host still holds a :port suffix; host is overwritten, so later calls
        // skip the split.
        int colon = host.indexOf(":");

        if (colon > 0) {
            String portName = host.substring(colon + 1);
            port = Integer.parseInt(portName);
            host = host.substring(0, colon);
        }

        try {
            if (dir == null || dir.equals("")) {
                dir = "/";
            }
            else {
                if (!dir.endsWith("/"))
                    dir += "/";
            }

            Vector strs = null;

            StringBuffer buf = new StringBuffer();
            if (client == null)
                client = new NFHttpClient();
            // A 200 reply is parsed into one Hashtable per entry, read through the keys name,
            // mimeType and size; 400 and every other status show an error, and any exception
            // returns null without a message.
            int status = client.processURL(host, port, "BROWSE", dir, null, buf);
            switch (status) {
                case 200:
                    message = buf.toString();
                    StringBuffer errMessage = new StringBuffer();
                    strs = NFResourceItem.readList(message, errMessage);
                    if (errMessage.length() > 0) {
                        error(errMessage.toString());
                        return null;
                    }
                    // An empty listing is treated like a failure and yields null, so the caller
                    // adds nothing.
                    if (strs.size() == 0)
                        return null;
                    Vector items = new Vector();
                    for (int i = 0; i < strs.size(); i++) {
                        Hashtable ht = (Hashtable) strs.elementAt(i);
                        String name = (String) ht.get("name");
                        // Names are prefixed with the requested directory, so ids are full server
                        // paths: "/docs/" plus "a.cdl" gives "/docs/a.cdl".
                        name = dir + name;

                        String mimetype = (String) ht.get("mimeType");
                        String sz = (String) ht.get("size");

                        if (name != null) {
                            // if this is a directory, add the full name of the directory
                            // to the list and let the tree renderer sort it out
                            if (mimetype != null && (mimetype.equalsIgnoreCase("application/cs-dir") || mimetype.equalsIgnoreCase("application/x-navidir"))) {
                                dirContents.put(name + filesep, sz);
                                items.addElement(name + ".x-navidir");
                            }

                            else if (matchesFilter(name)) {
                                items.addElement(name);
                            }
                        }
                    }
                    return items;

                case 400:
                    message = "The server at " + host + ":" + port + "\n" + "Does NOT support the BROWSE method";
                    error(message);
                    return null;

                default:
                    message = "Unable to connect to " + host + ":" + port;

                    error(message);
                    return null;
            }
        }    // end try
        catch(Exception e) {
            return null;
        }
    }

    // Create the tree item for one path; a non-empty directory gets
    // a placeholder child so that it can be expanded later
    protected NFTreeItem createTreeItem(String file) {
        Image anImage = null;
        String filename = file;

        // Example, with filesep "/": "/data/logs.cs-dir" becomes the id "/data/logs/", the label
        // "logs" and the directory icon. "/data/a.cdl" keeps its path as id, takes "a.cdl" as
        // label and gets an icon by extension. A directory id equals its dirContents key, so the
        // count lookup below finds it.
        if (filename.endsWith(".cs-dir") || filename.endsWith(".x-navidir")) {
            int dot = filename.length();
            String dir = filename.substring(0, filename.lastIndexOf("."));
            filename = dir + filesep;
            anImage = dirIcon;
        }
        else {
            anImage = getIconForExt(file);
        }

        String desc = filename;

        // The trailing separator is dropped so that the last path segment can be taken as the
        // label.
        if (desc.endsWith(filesep)) {
            desc = desc.substring(0, desc.length() - 1);
        }
        int sep = desc.lastIndexOf(filesep);
        if (sep >= 0) {
            desc = desc.substring(sep + 1, desc.length());
        }

        NFTreeItem item = newTreeItem(filename, desc, anImage);

        String value = (String) dirContents.get(item.id);
        if (value != null && !value.equals("0")) {
            // then fake another entry to position the handle
            NFTreeItem fakeItem = newTreeItem("DUMBYITEM", "", null);
            item.folders.addElement(fakeItem);
        }

        return item;
    }

    /**
     * Returns null when the cache has no image or the wait for it reports failure.
     */
    protected Image getIcon(String name) {
        Image im = imageCache.getImage(name);
        if (im != null) {
            if (!imageCache.waitForImage(im, 100, 10)) {
                im = null;
            }
        }

        if (im == null) {
            imageCache.putImage(name, im);
        }
        return im;
    }

    protected Image getIconForExt(String path) {

        String name = "";

        Image anImage = null;

        int position = path.lastIndexOf('.');

        if (position > -1) {
            name = path.substring(position + 1);
        }
        else
            name = path;

        String iconDir = "$ICONS";
        String iconName = "";

        // Example: "report.CDL" gives "$ICONS/16cdl.gif"; if that image is missing, unknownIcon is
        // used.
        iconName = iconDir + "/" + 16 + name.toLowerCase() + ".gif";
        anImage = getIcon(iconName);

        if (anImage == null) {

            // Then reset it to the unknown
            iconName = unknownIcon;
            anImage = getIcon(iconName);
        };

        return (anImage);
    }

    /**
     * Every item is created here and starts closed, so a subclass can override this to change how
     * items look.
     */
    protected NFTreeItem newTreeItem(String id, String desc, Image anImage) {
        NFTreeItem item = new NFTreeItem(anImage, desc);
        item.id = id;
        item.open = false;
        return item;
    }

    /**
     * Acts only on tree events for a visible id. A directory with a non-zero count whose first
     * child is still the placeholder gets its real listing. NFTree raises this before update when
     * opening, so the new entries are included in the rebuild. The event always goes on to the
     * observer with its original source.
     */
    public void buttonPressed(Object source, String id) {

        if (source == tree) {

            NFTreeItem item = (NFTreeItem) tree.getItem(id);
            if (item != null) {

                // if the dummy item is in the item, replace it with all the 
                // items in the directory

                String value = (String) dirContents.get(id);

                if (value != null && !value.equals("0") && item.folders.size() > 0) {

                    // Checking the first child keeps a folder that has already been loaded from
                    // being listed again.
                    NFItem testItem = (NFItem) item.folders.elementAt(0);

                    if (testItem.id.equals("DUMBYITEM")) {
                        // then replace the elements in this directory
                        // with the actual contents
                        item.folders.removeAllElements();
                        loadDirectory(id, item.folders);
                    }
                }
            }

        }

        if (observer != null) {
            observer.buttonPressed(source, id);
        }

    }

    public void clear() {
        tree.clear();
    }

    public void valueChanged(Object source) {
        // Selection changes are reported with this panel as source.
        if (observer != null) {
            observer.valueChanged(this);
        }
    }

    // testing
    public static void main(String[] args) {
        Frame f = new Frame();
        f.setLayout(new BorderLayout());

        if (args.length != 1) {
            System.out.println("<usage=root dir>");
            System.exit(1);
        }

        String[] filter = {"cdl", "html", "htm"};

        NFTreeFilePanel pan = new NFTreeFilePanel(args[0], filter);
        pan.setFilter(filter);

        f.add("Center", pan);
        f.pack();
        f.show();
    }

}
