/*
 * Builds an AWT panel for browsing, selecting and deleting files, with a volume choice and folder
 * field at the top, the entry list in the centre and a file-name field below. setFolder normalizes
 * a path through reducePath, checks it, records it per volume through storeVolume and, while
 * displayed, starts a thread on run(). run() fills dirList from the listing cache, a zip or jar, a
 * CONTENTS.txt list or the directory itself. The same run() also performs deletions that
 * handleEvent registers in deleteThreads. The volumes table, image cache and LRU listing cache are
 * static and shared by all panels.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;

import branorel.graphics.NFLabel;
import branorel.util.NFColor;
import branorel.util.NFCompare;
import branorel.util.NFDebug;
import branorel.util.NFFile;
import branorel.util.NFImageCache;
import branorel.util.NFSort;
import branorel.util.NFUtil;

/**
 * The NFFilePanel allows a user to browse, select and delete files. A panel can be instantiated
 * and added as an observer.
 * <p>
 * Files are referenced by a pair of strings called volume and folder. The folder is a
 * directory such as /devel/benchmark, using forward slashes and a trailing slash.
 * The volume is a root starting point such as a drive C: or "file:".
 * <p>
 * Files inside a zip or jar file can be browsed as well; the syntax for referencing
 * a file in a zipfile is <em>zipfile!/filename</em>.
 */
public class NFFilePanel extends NFDialogPanel implements NFCompare, Runnable
{
	//----------------- visible constants
	protected final static int SMALL = 1;
	/**
	 * Values of iconMode: SMALL and DETAIL use iconSize icons, and LARGE uses largeIcon, as chosen
	 * in run, getIconForExt and changeIconSize.
	 */
	protected final static int LARGE = 2;
	protected final static int DETAIL = 3;
	
	/**
	 * Values of sortMode; compare reverses each comparison when the mode is DESCEND.
	 */
	protected final static int DESCEND = 0;
	protected final static int ASCEND = 1;

	protected NFLabelPanel prompt;
	protected Panel folderPanel;
	protected NFSimpleForm folderForm, folderForm1;
	protected NFTextField folderField;
	protected NFChoice volumeField; 

	protected Panel folderButtons;
	protected Panel filePanel;
	protected NFSimpleForm fileForm;
	protected NFTextField fileField;
	protected Panel browsePanel, previewPanel;

	protected NFFileList dirList;
	/**
	 * Extension filters applied in updateDirList to files only; a null array shows every file, and
	 * a null entry matches any file.
	 */
	protected String filterExt[];

	/**
	 * When true, setFolder resolves variables in the path it receives and stores dirname back in
	 * unresolved form.
	 */
	protected boolean useVariables = false;

	protected int iconSize = 16;
	protected int largeIcon = 32;
	/**
	 * SMALL also serves the list view; the two differ only in dirList layout.
	 */
	protected int iconMode = SMALL;  // small is default
	/**
	 * run() lists this File, so setFolder assigns it before starting the listing thread.
	 */
	protected File dirFile;     // current file or dir when new files are added
	/**
	 * Folder currently shown, without drive prefix and with a trailing separator; buttonPressed
	 * appends child names to it, and setFolder compares against it to skip reloading the same
	 * folder.
	 */
	protected String dirname;
	/**
	 * Only while true does setFolder start a listing thread; the constructor keeps it false so its
	 * initial setFolder(".") records the folder without listing it.
	 */
	protected boolean displayed = false;

	/**
	 * Folder icon at the current icon size; run reloads it when it is null or modeChange is set.
	 */
	protected Image dirIcon;

  /**
   * The loading card: label and progress bar that updateProgress shows during slow listings.
   */
  private Label loadingLabel;
  private CardLayout cardLayout;
  private NFProgressBar progressBar;
  private Panel loadingPanel;

	/**
	 * Shared by every panel; the first constructor creates it with that panel.
	 */
	private static NFImageCache imageCache = null;

	/**
	 * Separator used in all stored paths; folder item ids end with it, which is how folders are
	 * told apart from files throughout.
	 */
	protected static String filesep = NFFile.httpFileSep;
	protected static Image brokenIm = null;

	/**
	 * The listing cache is consulted and filled only when this is true; it starts false.
	 */
	protected static boolean cacheEnabled;

	/**
	 * Maps each volume key, such as "C:" or "file:", to the full path last shown on that volume;
	 * setDisplayed returns to that path.
	 */
	protected static Hashtable volumes = new Hashtable();	// client defined volume keys & paths
	protected static String dfltVol = "file:"; // Volume Key for non-PC applications

	/**
	 * Highest size dirCache may reach before cacheListing evicts its oldest entries.
	 */
	private static int cacheLimit;
	/**
	 * Holds listing Vectors keyed by absolute path, plus a "key|TIMESTAMP" Long with the
	 * directory's lastModified time when it was recorded.
	 */
	private static Hashtable dirCache;
	/**
	 * Listing keys ordered from least to most recently used; element 0 is evicted first.
	 */
	private static Vector cacheOrder;
	
	/**
	 * True only when the path names an existing directory.
	 */
	private static boolean isExistingDirectory(String path)
	{
		File f = new File(path);
		if (f != null && f.exists() && f.isDirectory()) return true;
		return false;
	}
	
	// returns the drive prefix such as "C:" or null
	private static String drivePrefix(String p)
	{
 		// Upper-cases the path and returns its first two characters if the second is ':'. For
 		// example, "c:/temp/" gives "C:", while "/usr/" and "file:/x" give null.
 		String ch = p.toUpperCase();
 		if (ch.length() >= 2 && ch.charAt(1) == ':') return ch.substring(0,2);
		return null;
	}

	/**
	 * Probes drives C: through Z: by testing "X:\." as a directory, and each hit becomes key "X:".
	 * If a SecurityException is thrown, the document base URL up to its last separator becomes the
	 * single key, mapped to "/". If nothing was added, "file:" maps to "/".
	 */
	static 
	{
		String MS_PATH;
		char driveLetter;

		try 
		{
			for (driveLetter = 'C'; driveLetter <= 'Z'; driveLetter++) 
			{
				MS_PATH = String.valueOf(driveLetter) + ":\\.";
				if (isExistingDirectory(MS_PATH)) 
					volumes.put(String.valueOf(driveLetter)+":", MS_PATH);
			}
		}
		catch(SecurityException e)
		{
			try
			{
				String url = NFFile.getContext().getDocumentBase().toString();
				String path = url.substring(0, url.lastIndexOf(NFFile.httpFileSep));
				volumes.put(path, "/");
			}
			catch(Exception e2) 
			{
			}
		}
		
		if (volumes.size() == 0)
		{
			volumes.put(dfltVol, "/");
		}

		oldVolume = null;
		// The LRU listing cache holds at most 20 entries as counted by dirCache.size().
		cacheLimit = 20;
		dirCache = new Hashtable();
		cacheOrder = new Vector();
	}

	/**
	 * Records path for vol. A new key rebuilds the volume choice, selects vol, relays out the
	 * panel and returns true. A known key only selects vol, appending it to the choice if absent,
	 * and returns false. For example, setFolder on "D:/x/" with D: already known just updates the
	 * stored path.
	 */
	public boolean storeVolume(String vol, String path)
	{
		String v;

		v = (String)volumes.get(vol);
		if (v == null || !v.equals(path))
		{
			volumes.put(vol, path);

			if (v == null) 
			{
				createFolderForm();
				setVolume(vol);
				layout();

				return true;  // indicates list changed !!!
			}
		}

		setVolume(vol);

		boolean matchFound = false;
		// The choice is scanned for vol; if absent, vol is appended and selected again.
		for (int i = 0; i < volumeField.countItems();i++) 
		{
			if (volumeField.getItem(i).equals(vol)) 
			{
				matchFound = true;
				break;
			}
		}

		if (matchFound == false) 
		{
			volumeField.addItem(vol);
			setVolume(vol);
		}
		
		return false;
	}

	// broken image data
	public static byte[] brokenImage = {
		(byte) 'G', (byte) 'I', (byte) 'F', (byte) '8', (byte) '9', (byte) 'a', 24, 0, 24, 0,
		-62, 0, 0, -1, -1, -1, -65, -65, -65, -69,
		-69, -69, 86, 86, 85, 55, 55, 55, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 33, -2, 68,
		84, 104, 105, 115, 32, 105, 99, 111, 110, 32,
		105, 115, 32, 105, 110, 32, 116, 104, 101, 32,
		112, 117, 98, 108, 105, 99, 32, 100, 111, 109,
		97, 105, 110, 46, 32, 49, 57, 57, 53, 32,
		75, 101, 118, 105, 110, 32, 72, 117, 103, 104,
		101, 115, 44, 32, 107, 101, 118, 105, 110, 104,
		64, 101, 105, 116, 46, 99, 111, 109, 0, 33,
		-7, 4, 1, 0, 0, 1, 0, 44, 0, 0,
		0, 0, 24, 0, 24, 0, 0, 3, 116, 24,
		-70, -36, -2, 48, 46, 65, -85, -91, 67, 6,
		1, -70, -1, 92, 22, 113, 95, 73, -118, 15,
		89, 122, 42, -38, -88, 43, 0, -69, 19, 96,
		-33, -72, 64, -24, 58, -67, -31, 64, 27, 97,
		72, 116, -64, -126, 54, 11, -63, -120, 12, 86,
		-106, -81, 38, 82, -57, 36, 72, -123, 66, 35,
		-15, 102, -59, 110, -95, 12, -22, 16, -16, 45,
		22, 95, 11, -13, 48, 0, 94, 63, -96, 109,
		6, -4, 77, 78, -37, -83, -32, 104, 22, -49,
		38, 115, 83, 56, 93, 126, 65, 121, 10, 71,
		87, 117, 122, -120, 127, -118, -117, -119, 14, 68,
		-111, -110, -111, 14, 9, 0, 59
	};


	/**
	 * Set when the view mode changes; it forces setFolder to relist the same folder, and run
	 * clears it after reloading dirIcon at the new size.
	 */
	protected boolean modeChange = false;
	protected NFButtonPanel buttonPanel, button;

	protected Font headerFont = NFUtil.getFont("TimesRoman", Font.BOLD, 10);
	/**
	 * Set only inside sortDirList and read by compare.
	 */
	protected String sortOrder;	 //name, modified, size, permission
	protected int sortMode = DESCEND;

	protected NFQuery deleteDialog;
	/**
	 * Volume remembered by setDisplayed(false), used on redisplay when the form has no volume.
	 */
	protected static String oldVolume;

	/**
	 * Maps each delete Thread to {volume, folder, item name}; run uses membership to tell a delete
	 * job from a listing job. Access is synchronized on the table.
	 */
	protected Hashtable deleteThreads = new Hashtable(5);  // used like a queue
	
	/**
	 * Whether the loading card is showing for the current listing.
	 */
	private boolean messageShown = false;
	/**
	 * Milliseconds a listing may run before the loading card appears. For example, a load started
	 * at time t shows the card only on a progress update at or after t+500.
	 */
	private int loadDelay = 500;
	private String[] previousContents;

  /**
   * Creates a file panel showing the current directory.
   */
	public NFFilePanel()
	{
		// The first panel creates the shared image cache and decodes brokenImage into brokenIm,
		// the fallback icon; a failed decode is reported in an error dialog.
		if (imageCache == null) imageCache = new NFImageCache(this);
		if (brokenIm == null)
		{
			brokenIm = imageCache.getImage(brokenImage);
			if (brokenIm == null) error("Unable to load brokenImage");
		}

		prompt = new NFLabelPanel(1, labelBG, labelFG);
		prompt.addText("Left", "Please Select A File:");
		renameButton("Ok", "Select");

		// folderForm carries the volume choice and folderForm1 the folder field; both are observed
		// so edits reach valueChanged.
		folderForm = new NFSimpleForm(5,3);
		folderForm.setColors(labelBG, labelFG, fieldBG, fieldFG);
		folderForm.setFonts(labelFont, fieldFont, buttonFont);
		folderForm.addObserver(this);

		folderForm1 = new NFSimpleForm(5,3);
		folderForm1.setColors(labelBG, labelFG, fieldBG, fieldFG);
		folderForm1.setFonts(labelFont, fieldFont, buttonFont);
		folderForm1.addObserver(this);

		folderButtons = new Panel();
		folderButtons.setLayout(new FlowLayout(FlowLayout.LEFT));


		// The four view buttons, which valueChanged dispatches on by item id.
		buttonPanel = new NFButtonPanel(1);
		buttonPanel.setFont(buttonFont);
		buttonPanel.setItemMargin(2);
		buttonPanel.setBackground(Color.lightGray);
		buttonPanel.setBorderWidth(2);
		buttonPanel.setGap(0);
		buttonPanel.setMargin(0);
		buttonPanel.setBorder(0);
		buttonPanel.setHiliteMode(3);
		buttonPanel.enableToolHints(true);
		buttonPanel.addObserver(this);

		Container p = new Panel();
		p.setLayout(new FlowLayout());
		Image im = getIcon("$ICONS/16LargeIconView.gif");
		buttonPanel.addItem("largeicons", im);
		buttonPanel.setItemHint("largeicons", "Large Icons");

		im = getIcon("$ICONS/16SmallIconView.gif");
		buttonPanel.addItem("smallicons", im);
		buttonPanel.setItemHint("smallicons", "Small Icons");

		im = getIcon("$ICONS/16ListView.gif");
		buttonPanel.addItem("list", im);
		buttonPanel.setItemHint("list", "List");

		im = getIcon("$ICONS/16DetailsView.gif");
		buttonPanel.addItem("details", im);
		buttonPanel.setItemHint("details", "Details");

		// "list" is preselected to match the default iconMode SMALL.
		buttonPanel.selectItem("list");
	 	// This icon is used by the up-one-level button built next.
	 	im = getIcon("$ICONS/16back.gif");

		// Single "uponelevel" button; buttonPressed handles it by appending ".." to the folder.
		button = new NFButtonPanel();
		button.setFont(buttonFont);
		button.setBackground(Color.lightGray);
		button.setBorderWidth(2);
		button.setBorder(0);
		button.setMargin(2);
		button.setGap(0);
		button.enableToolHints(true);
		button.addObserver(this);
		button.setItemMargin(2);
		button.addItem("uponelevel", im);
		button.setItemHint("uponelevel", "Up One Level");

 		// Runs before folderPanel exists, so createFolderForm skips its validate call here.
 		createFolderForm();

 		p.add(button);
 		p.add(buttonPanel);
 		folderButtons.add(p);

		folderPanel = new Panel();
		folderPanel.setLayout(new BorderLayout(0,0)); 

		Container p1 = new Panel();
		p1.setLayout(new BorderLayout());
		p1.add("Center", folderForm);	
		p1.add("East", p); 
 
		folderPanel.add("North", p1);
		folderPanel.add("Center", folderForm1);

		fileForm = new NFSimpleForm();
		fileForm.setColors(labelBG, labelFG, fieldBG, fieldFG);
		fileForm.setFonts(labelFont, fieldFont, buttonFont);
		fileForm.addObserver(this);
	 	fileField = (NFTextField)fileForm.addEntry("filename", "File Name:", 32);

		filePanel = new Panel();
		filePanel.setLayout(new BorderLayout()); 
		filePanel.add("Center", fileForm);

    loadingLabel = new Label("Loading File Information ...", Label.CENTER);
    progressBar = new NFProgressBar();

		NFRowLayout layout = new NFRowLayout(5, 5);
		layout.setVerticalJust("Center");
		loadingPanel = new Panel();
		loadingPanel.setLayout(layout);
		loadingPanel.add("Center", loadingLabel);
		loadingPanel.add("Center", progressBar);

		// Column headers in the order Name, Permission, Size, Modified. Their ids are matched in
		// buttonPressed to sort, and the blank last header has no id.
		Vector headers = new Vector();

    NFItem treeHeader = new NFItem("Name");
    treeHeader.id = "nameheader";
    treeHeader.setBackground(Color.lightGray);
    treeHeader.setBorder(3);
    treeHeader.setBorderWidth(2);
    treeHeader.setMargin(1);
    treeHeader.setFont(headerFont);
    headers.addElement(treeHeader);

    NFItem permissionHeader = new NFItem("Permission");
    permissionHeader.id = "permissionheader";
    permissionHeader.setBackground(Color.lightGray);
    permissionHeader.setBorder(3);
    permissionHeader.setBorderWidth(2);
    permissionHeader.setMargin(1);
    permissionHeader.setFont(headerFont);
    headers.addElement(permissionHeader);

    NFItem sizeHeader = new NFItem("Size");
    sizeHeader.id = "sizeheader";
    sizeHeader.setBackground(Color.lightGray);
    sizeHeader.setBorder(3);
    sizeHeader.setBorderWidth(2);
    sizeHeader.setMargin(1);
    sizeHeader.setFont(headerFont);
    headers.addElement(sizeHeader);

    NFItem modifiedHeader = new NFItem("Modified");
    modifiedHeader.id = "modifiedheader";
    modifiedHeader.setBackground(Color.lightGray);
    modifiedHeader.setBorder(3);
    modifiedHeader.setBorderWidth(2);
    modifiedHeader.setMargin(1);
    modifiedHeader.setFont(headerFont);
    headers.addElement(modifiedHeader);

    NFItem blankHeader = new NFItem("");
    blankHeader.setBackground(Color.lightGray);
    blankHeader.setBorder(3);
    blankHeader.setBorderWidth(2);
    blankHeader.setMargin(1);
    headers.addElement(blankHeader);

    dirList = new NFFileList(10, 20);
  	dirList.addObserver(this); 
  	dirList.setColumnHeader(headers);
    dirList.setHeaderHiliteMode(2);

		// file list panel with a spacer to the left
		Container p3 = new Panel();
		p3.setLayout(new BorderLayout());
		p3.add("West", new Label(" "));
		p3.add("Center", dirList);

    // Card "msg" is the loading panel and "list" is the file list; updateProgress switches to
    // "msg" and run switches back.
    cardLayout = new CardLayout();
    browsePanel = new Panel();
    browsePanel.setLayout(cardLayout);
    browsePanel.add("msg", loadingPanel);
    browsePanel.add("list", p3);
    cardLayout.show(browsePanel, "list");

    previewPanel = new Panel();

    Container p2 = new Panel();
    p2.setLayout(new BorderLayout(5,5));
    p2.add("Center", browsePanel);
    p2.add("East", previewPanel);

    Container p4 = new Panel();
    p4.setLayout(new BorderLayout(5,0));
    p4.add("North", folderPanel);
    p4.add("Center", p2);
    p4.add("South", filePanel);

	  add("North", prompt);
  	add("Center", p4);
  	add("East", new Label(" "));

  	setColors(labelBG, labelFG, fieldBG, fieldFG);
  	setFonts(labelFont, fieldFont, buttonFont);

		// With displayed false, setFolder(".") only resolves and records the current directory;
		// setDisplayed(true) later triggers the listing.
		displayed = false;
		setFolder(".");
	}
	
	/**
	 * Removes any previous volume and folder fields first, so it can be rerun by storeVolume and
	 * setDisplayed to pick up new volume keys.
	 */
	protected void createFolderForm()
	{
  	if (volumeField != null) folderForm.removeField("volume");
  	if (folderField != null) folderForm1.removeField("folder");

  	volumeField = new NFChoice();
  	String volumeKeys[] = getVolumeKeys();
  	if (volumeKeys != null)
  	{
 			for (int i = 0; i < volumeKeys.length; i++) 
  		  volumeField.addItem(volumeKeys[i]);
		}

	 	folderForm.addChoice("volume", "Source:", volumeField);
	 	NFLabel label = new NFLabel(); 
	 	label.setLabel("Source: "); 
		// The width of the label "Source: " becomes the component position of both forms, so the
		// choice and folder field start at the same x.
		Dimension bound = label.getBounds(null);

		folderForm.setComponentPosition(bound.width);
		folderForm1.setComponentPosition(bound.width);
	 	folderField = (NFTextField)folderForm1.addEntry("folder", "Folder:", 32);

	 	folderForm.invalidate();
	 	folderForm1.invalidate();
 		if (folderPanel != null) folderPanel.validate();
	}

	/**
	 * Returns the volume keys sorted with NFSort.qsort, or null when there are none.
	 */
	protected String[] getVolumeKeys()
	{
		int cnt = volumes.size();
		if (cnt == 0) return null;

		String keys[] = new String[cnt];
		Enumeration enumeration = volumes.keys();

		int i = 0;
		while(enumeration.hasMoreElements()) keys[i++] = (String)enumeration.nextElement();
		// sort keys
		NFSort.qsort(keys);
		return keys;	
	}

	/**
	 * Showing rebuilds the volume choice, reselects the current or remembered volume and
	 * force-lists the path stored for it. Hiding only remembers the volume.
	 */
	public void setDisplayed(boolean flag)
	{
		displayed = flag;

		if (flag)
		{
			String vol = getVolume() != null ? getVolume() : oldVolume;

			// refresh volume list
			createFolderForm();
			setVolume(vol);
			// force is true so the listing runs even when dirname has not changed.
			setFolder((String)volumes.get(vol), true);
		}
		else oldVolume = getVolume();
	}

  /**
   * Display error message in an error dialog
   */
	protected void error(String msg)
	{
		// Uses "File Dialog Error" as the dialog title.
		error(msg, "File Dialog Error");
	}

   /**
    * Display error message in a dialog with the given title
    */
	protected void error(String msg, String prompt)
	{
	 	// Exceptions thrown while showing the dialog are swallowed.
	 	NFMessage dialog = new NFMessage(this, prompt);

	 	dialog.setColors(getBackground(), getForeground());
	 	dialog.setFont(getFont());
	 	dialog.setText(msg);

	 	try
	 	{
	 		dialog.show(this);
		}
		catch(Exception e) { }
	}

  /**
   * Pass the text thru unchanged
   */
	public void setPrompt(String opt, String text)
	{
		// Replaces the prompt text; opt is the alignment key, as "Left" in the constructor.
		prompt.clear();
		prompt.addText(opt, text);
	}


  /**
   * Return reference to currently selected folder
   */
	public String getFolder()
	{
		// Folder text as held in the form, e.g. "/devel/benchmark/", with no drive prefix.
		return folderForm1.getField("folder");
	}

	public boolean setFolder(String fLoc)
	{
		return setFolder(fLoc, false);
	}

	public String getVolume()
	{
		return folderForm.getField("volume");
	}

	public void setVolume(String loc)
	{
		folderForm.setField("volume", loc);
	}
	

 /**
  * Deletes a file, or a directory together with all of its contents.
	*/
	public boolean delete(File f)
	{
		// Deletes depth-first. A directory is removed only if every child was deleted, and null or
		// nonexistent input returns false. For example, for dir holding a.txt and sub/b.txt,
		// entries are deleted in listing order, with b.txt before sub, and dir is deleted last.
		if (f != null && f.exists())
		{
			if (f.isDirectory())
			{
				boolean okay = true;
				String[] s = f.list();

				if (s != null && s.length > 0)
				{
					for (int i = 0; i < s.length; i++)
					{
						File file = new File(f, s[i]);
						if (!delete(file)) okay = false;
					}
				}
				if (okay) return f.delete();
				else return false;
			}
			else return f.delete();
		}
		return false;
		 
	}
					 																				                                 
	/**
	 * Resolves variables in the path before deleting.
	 */
	public boolean delete(String path)
	{
		File f = new File(NFFile.resolvePath(path));
		return delete(f);
	}
	  
	/**
	 * On release of key 127 over the list canvas with an item selected, volume, folder and item
	 * are captured now, so the later confirmation refers to what was selected even if the user
	 * navigates away.
	 */
	public boolean handleEvent(Event ev)
	{
		String selItem;

		// delete key released in the file list
		if (ev.target == dirList.canvas && ev.id == Event.KEY_RELEASE && ev.key == 127)
		{
			// delete only allowed if an item is selected
			selItem = dirList.getSelectedItem();
			if (selItem != null)
			{
				// delete is done in a thread
				String oldURL = getVolume();
				String oldFolder = getFolder();
				// The entry is stored before start() under the table's lock, so run always finds
				// its own entry.
				synchronized(deleteThreads)
				{
					Thread t = new Thread(this);
					String[] oldStrings = {oldURL, oldFolder, selItem};
					deleteThreads.put(t, oldStrings);
					t.start();
				}
				return false;
			}
 		}
 		
 		return super.handleEvent(ev);
 	}

  /**
   * Set current folder, and if force is true, refresh list
   */
	public boolean setFolder(String path, boolean force)
	{

		// Clears the selection and normalizes the path. It then prefixes the volume key, checks
		// the directory unless it is a zip path, derives dirname and its volume key, stores them,
		// and lists the folder if displayed. For example, volume "D:" and path "/x/" give curdir
		// "D:/x/", storeVolume("D:", "D:/x/") and dirname "/x/".
		dirList.clearSelection();
		if (useVariables) path = NFFile.resolvePath(path);
		String curdir = reducePath(path);

		// Skips the work when the same folder is requested again, unless force or a view-mode
		// change requires relisting.
		if (force == false && dirname != null && curdir.equals(dirname) && modeChange == false)
		{
			return true;
		}

		String curkey = null;
		// A path without a drive letter gets the selected volume key in front, except "file:",
		// since such paths are already local.
		if ((curkey=drivePrefix(curdir)) == null)
		{
			curkey = getVolume();	// assume that this prefix is a volume if its not a microsoft drive designation
			if (curkey.equals(dfltVol) == false) curdir = curkey+curdir;
		}
		
    File f = null;

		// A bare drive root like "C:/" or the single separator "/" gets "." appended and goes
		// through NFFile.localFormat before making the File.
		if (curdir.length() == 3 && 
			curdir.charAt(1) == ':' && 
				curdir.charAt(2) == filesep.charAt(0))
			f = new File(NFFile.localFormat(curdir+"."));
		else if (curdir.length() == 1 && curdir.charAt(0) == filesep.charAt(0))
			f = new File(NFFile.localFormat(curdir+"."));
		else f = new File(curdir);

		if (f == null)
		{
			error("Directory <"+f.getAbsolutePath()+"> does not exist");
			return false;
		}

		// Paths that NFUtil.isZipFile accepts skip the existence, directory and readability
		// checks.
		if (NFUtil.isZipFile(f.getAbsolutePath()) == false )
		{
			try
			{
				if (f == null || f.exists() == false || f.isDirectory() == false)
				{
					error("Directory <"+f.getAbsolutePath()+"> does not exist");
					return false;
				}
				if (f.canRead() == false)
				{
					error("Permission Denied");
					return false;
				}
			}
			catch(Exception e) { return false; }
		}

		// Normalizes the absolute path so dirname uses "/" separators and ends with one.
		dirname = reducePath(f.getAbsolutePath());
		if (useVariables) dirname = NFFile.unresolvePath(dirname);

		// Paths without a drive letter are stored under the default volume "file:".
		String key = drivePrefix(dirname);	
		if (key == null) key = dfltVol;

		storeVolume(key, dirname);
		if (key.equals(dfltVol) == false) dirname = dirname.substring(key.length());
		
		folderForm1.setField("folder", dirname);
		// Set before the thread starts because run reads it.
		dirFile = f;
		// Each call starts a new thread; run is synchronized, so listings run one at a time.
		if (displayed)
    {
      Thread t = new Thread(this);
      t.start();
    }

		return true;
	}

	/**
	 * Builds volume + folder + file, where the "file:" volume contributes nothing, and resolves
	 * variables. For example, "C:" + "/docs/" + "a.txt" gives "C:/docs/a.txt". Returns null when a
	 * non-zip file is missing or unreadable, or when URL conversion throws.
	 */
	public URL getFileURL(String file)
	{
		File f = null;
		String fname = null;

		if (getVolume().equals("file:"))
		{
			fname = NFFile.resolvePath(getFolder()+file);
		}
		else
		{
			fname = NFFile.resolvePath(getVolume()+getFolder()+file);
		}

		if (fname == null) return null;

		if (NFUtil.isZipFile(fname) == false)
		{
			f = new File(fname);
			if (f == null || f.exists() == false || f.canRead() == false)
				return null;
		}

		try
		{
			return NFUtil.getFileURL(fname);
		}
		catch(Exception e)
		{
			return null;
		}
	}


	// shows the progress card once the delay time has passed
	private void updateProgress(long delayTime, int value)
	{
		// Before the card is shown, nothing happens until delayTime passes, so fast listings never
		// flash the loading card. After that, every call updates the bar.
		if (messageShown || System.currentTimeMillis() >= delayTime)
		{
    	progressBar.setValue(value);
    	if (messageShown == false)
    	{
      	cardLayout.show(browsePanel, "msg");
      	messageShown = true;
    	}
		}
	}

	private boolean contentsChanged(String[] names)
	{
		// True when there is no previous listing, the lengths differ or any name differs at the
		// same index.
		if (previousContents == null || previousContents.length != names.length) return true;
		for (int i = 0; i < previousContents.length; i++)
		{
			if (previousContents[i].equals(names[i]) == false) return true;
		}
		return false;
	}

	public void clear() 
	{
		dirList.clear();
	}

	/**
	 * Returns null when the cache is disabled or the key was never cached, recording the current
	 * timestamp in that case. It also returns null when the directory was modified after the
	 * stored timestamp, updating it. For example, stored time 1000 and lastModified 2000 give null
	 * and store 2000. A hit moves the key to the end of cacheOrder.
	 */
	private static synchronized Vector getCachedListing(File dirFile)
	{
		if (cacheEnabled == false) return null;

		String key = dirFile.getAbsolutePath();
    long time = dirFile.lastModified();
		Vector v = (Vector) dirCache.get(key);
		if (v == null) 
		{
			dirCache.put(key+"|TIMESTAMP", new Long(time));
			return null;
		}
		else 
		{
			// increment LRU order
			cacheOrder.removeElement(key);
			cacheOrder.addElement(key);

			if (((Long) dirCache.get(key+"|TIMESTAMP")).longValue() < time)
			{
				dirCache.put(key+"|TIMESTAMP", new Long(time));
				return null;
			}
			else return v;
		}
	}

	/**
	 * Calls getCachedListing as a presence test, which also refreshes the LRU position and
	 * timestamp. A present key has its listing replaced. Otherwise the oldest keys are evicted
	 * until the size is under cacheLimit, and the new key is appended.
	 */
	private static synchronized void cacheListing(File dirFile, Vector dirListing)
	{
		if (cacheEnabled == false) return;

		String key = dirFile.getAbsolutePath();
		if (getCachedListing(dirFile) != null) dirCache.put(key, dirListing);
		else
		{
			while (dirCache.size() >= cacheLimit)
			{
				String old = (String) cacheOrder.elementAt(0);
				dirCache.remove(old);
				cacheOrder.removeElement(old);
			}

      dirCache.put(key, dirListing);
      cacheOrder.addElement(key);
		}
	}

  /**
   * Synchronized on the panel, so delete confirmations and listings never overlap. A thread
   * registered in deleteThreads performs a delete; any other thread lists dirFile.
   */
  public synchronized void run()
  {
    // this handles delete...
	  Thread currentThread = Thread.currentThread();
		Vector dirListing;
		String[] dirContents;
		String[] oldURLFolder = null;

		// handle delete operation if one is in progress
		NFQuery dialog = null;
		// Looked up by the running thread, then removed under the table's lock.
		if ((oldURLFolder = ((String[]) deleteThreads.get(currentThread))) != null)
		{
			synchronized(deleteThreads)
			{
				deleteThreads.remove(currentThread);
			}

	 		dialog = new NFQuery(this, "Confirm Delete");
	 		dialog.setColors(getBackground(), getForeground());
	 		dialog.setFont(getFont());
	 		dialog.removeCancelButton();

	 		// Folder names end with the separator, which is stripped for the message.
	 		if (oldURLFolder[2].endsWith(NFFile.httpFileSep))
 				dialog.setText("Are you sure you want to remove the folder '"+
           				oldURLFolder[2].substring(0, oldURLFolder[2].length()-1)+"'\nand all of its contents?");
 			else dialog.setText("Are you sure you want to remove '"+oldURLFolder[2]+"'?");

	 		dialog.setFocusButton("Yes");
	 		String result = dialog.showAndWait(this);

 			// Any answer other than "No" goes on to delete.
 			if (result.equals("No")) return;

	 		// The default volume adds no prefix. For example, {"C:", "/tmp/", "old/"} deletes
	 		// "C:/tmp/old/".
	 		if (delete((oldURLFolder[0].equals(dfltVol) ? "" : oldURLFolder[0])+oldURLFolder[1]+oldURLFolder[2]) == false)
	 		{
	 			if (oldURLFolder[2].endsWith(NFFile.httpFileSep))
         error("Unable to delete folder '"+oldURLFolder[2].substring(0, oldURLFolder[2].length()-1)+"'");
	 			else error("Unable to delete '"+oldURLFolder[2]+"'");
	 		}
	 		else if (getVolume().equals(oldURLFolder[0]) && getFolder().equals(oldURLFolder[1]))
	 		{
	  		// The item is removed from view only if the user is still on the folder where the
	  		// delete was requested.
	  		dirList.removeItem(oldURLFolder[2]);
	  		dirList.update();
			}
			return;
    }

    //else it is a list operation...

		// get file icon images in current icon size
		int dirIconSize;

		// Polls every 50 ms until dirList is valid before filling it.
		while(!dirList.isValid())
		{
      try
      {
        Thread.sleep(50);
      }
      catch(Exception ev) {}
		}

		// attempt to get listing from cache
		dirListing = null;
		if (dirFile != null) dirListing = getCachedListing(dirFile);

		// A cache hit is shown at once with no progress (time 0), and updateDirList sorts it.
		if (dirListing != null)
		{
			updateDirList(0, dirListing);
			return;
		}

		// Small and detail modes use iconSize with variable-size items; large mode uses largeIcon
		// with equal-size items.
		if (iconMode == SMALL || iconMode == DETAIL)
		{
			dirIconSize = iconSize;
			dirList.setItemsToSameSize(false);
		}
		else
		{
			dirIconSize = largeIcon;
			dirList.setItemsToSameSize();
		}

		if (dirIcon == null || modeChange) 
		{
			dirIcon = getIcon("$ICONS/"+dirIconSize+"dir.gif");
			modeChange = false; 
		}

		
		dirListing = new Vector();

		// Zip and jar entries are listed from the archive, cached and then sorted by name
		// ascending.
		if (dirFile != null && NFUtil.isZipFile(dirFile.getAbsolutePath()))
		{
			dirListing = getZipFileItems(dirFile);
			updateDirList(0, dirListing, false);

			if (dirFile != null) cacheListing(dirFile, dirListing);
			sortDirList("name", ASCEND);

			return;
		}

		// An empty or unreadable directory yields an empty listing, which is still cached.
		dirContents = getDirContents(dirFile);
		if (dirContents == null || dirContents.length == 0)
		{
			updateDirList(0, dirListing);
			if (dirFile != null) cacheListing(dirFile, dirListing);
			return;
		}

		// The panel is disabled during the load, and the loading card may appear once loadDelay
		// has passed.
		enable(false);
		long time = System.currentTimeMillis();
		long loadTime = time + loadDelay;
		messageShown = false;

		loadingLabel.setText("Loading File Information ...");
		progressBar.setMinimum(0);
		progressBar.setMaximum(dirContents.length);
		int progressValue = 0;

		for (int i = 0; i < dirContents.length; i++)
		{
			progressValue++;
			updateProgress(loadTime, progressValue);
			addEntry(dirListing, dirContents[i]);
		}

		if (dirFile != null) cacheListing(dirFile, dirListing);

		// loadTime is passed so the same card keeps reporting progress; sort is false because
		// sortDirList follows and updates the list.
		updateDirList(loadTime, dirListing, false);
		sortDirList("name", ASCEND);

		// Returns to the list card only if the loading card was shown.
		if (messageShown) cardLayout.show(browsePanel, "list");
		enable(true);

		return;
	}

	/**
	 * Entries that no longer exist are skipped. Folders get id and label ending in the separator,
	 * which makes them sort first and be recognized as folders elsewhere.
	 */
	protected void addEntry(Vector list, String filename)
	{
		NFItem item;
		File f =  new File(dirFile, NFFile.localFormat(filename));

		if (f == null || f.exists() == false) return;

		if (f.isDirectory())
		{
			item = newItem(filename+filesep, filename+filesep, dirIcon);
			setAttributes(item, f);
			sortedInsert(list, item);
		}
		else
		{
			item = newItem(filename, filename, getIconForExt(filename));
			setAttributes(item, f);
			sortedInsert(list, item);
		}
	}

	/**
	 * Folders read "N files". Files drop their last three digits and add " kb", truncating rather
	 * than rounding: 12345 gives "12 kb" and 1999 gives "1 kb". Values of 999 or less, including
	 * 0, give "1 kb".
	 */
	protected String getSizeAttribute(long d, boolean isDir)
	{
 		String size = "";
 		if (isDir) size = String.valueOf(d)+" files";
		else
		{
			size = String.valueOf(d);
			if (size.length() > 3) size = size.substring(0, size.length()-3)+" kb";
			else size = "1 kb";
		}
		return size;
	}

	/**
	 * Negative times give " ". Otherwise the result is "MM/DD/YYYY HH:MM" in local time, with
	 * every field zero-padded to two digits except the year.
	 */
	protected String getLMDAttribute(long t)
	{
    String lmd = "";
    if (t < 0) lmd = " ";
    else
    {
      Date d = new Date(t);

      String year = String.valueOf(d.getYear()+1900);
      String hr = String.valueOf(d.getHours());
      if (hr.length() < 2) hr = "0"+hr;

      String day = String.valueOf(d.getDate());
      if (day.length() < 2) day = "0"+day;

      String month = String.valueOf(d.getMonth()+1);
      if (month.length() < 2) month = "0"+month;

      String minute = String.valueOf(d.getMinutes());
      if (minute.length() < 2) minute = "0"+minute;

      lmd = month+"/"+day+"/"+year+" "+hr+":"+minute;
    }
    return lmd;
	}

	/**
	 * Stores [permission, Long size, Long lastModified]. Permission is "r" or "-" followed by "w"
	 * or "-". Size is the file length, or the entry count for a folder. dirListAddDetails, compare
	 * and sortDirList read this order.
	 */
	protected void setAttributes(NFItem item, File f)
	{
    Vector v = new Vector();
    String isOpen = "", permission = "", size = "", lmd= "";

    if (f == null)
    {
    	item.setAttributes(null);
    	return;
    }

    if (f.canRead()) isOpen = "r";
    else isOpen = "-";

    if (f.canWrite()) isOpen += "w";
    else isOpen += "-";

    permission = isOpen;
    v.addElement(permission);

    long size2;
    if (f.isDirectory())
    {
    	if (f.list() == null) size2 = 0;
    	else size2 = f.list().length;  // number of files in folder
    	size = getSizeAttribute(size2, true);
    }
    else
    {
    	size2 = f.length();
    	size = getSizeAttribute(size2, false);
    }

    lmd = getLMDAttribute(f.lastModified());

    v.addElement(new Long(size2));
    v.addElement(new Long(f.lastModified()));

    item.setAttributes(v);
	}

	protected void setAttributes(NFItem item, Vector list)
	{
		item.setAttributes(list);
	}

	/**
	 * If a readable CONTENTS.txt file exists in dir, its non-blank lines are the names, kept in
	 * file order. If it has no names or reading fails, an error dialog is shown and dir.list() is
	 * returned unsorted. Without the file, dir.list() is sorted.
	 */
	protected String[] getDirContents(File dir)
	{
		File f = new File(dir, "CONTENTS.txt");
		String[] files;
		if (f.exists() && f.canRead() && f.isDirectory() == false)
		{
			FileInputStream fr = null;
			try
			{
				Vector v = new Vector();
				fr = new FileInputStream(f);
				BufferedInputStream b = new BufferedInputStream(fr);
				DataInputStream dis = new DataInputStream(b);
				String s;
				// skip blank lines
				while ((s=dis.readLine()) != null) if (s.length() != 0) v.addElement(s);
				fr.close();

				if (v.size() == 0)
				{
					error("No filenames found in "+f.getAbsolutePath());
					files = dir.list();
					return files;
				}

				files = new String[v.size()];
				for (int i = 0; i < v.size(); i++) files[i] = (String) v.elementAt(i);
				return files;
			}
			catch(Exception e)
			{
				try { if (fr != null) fr.close(); } catch(Exception e2) {}
				error("Unable to process "+f.getAbsolutePath());
				files = dir.list();
				return files;
			}
		}
		else
		{
			files = dir.list();
			NFSort.qsort(files);
			return files;
		}

	}

	/**
	 * Each entry from NFUtil.getZipFileEntryList is added through addZipEntry in sorted position.
	 */
	protected Vector getZipFileItems(File dir)
	{

		Hashtable fileList = NFUtil.getZipFileEntryList(dir);
		Vector vec = new Vector(fileList.size());
		Enumeration enumeration = fileList.keys();

		while(enumeration.hasMoreElements())
		{
			String file = (String) enumeration.nextElement();
			addZipEntry(vec, file, (ZipEntry) fileList.get(file));
		}
		return vec;
	}

	/**
	 * Null entries are skipped; directory entries get the folder icon.
	 */
	protected void addZipEntry(Vector list, String filename, ZipEntry entry)
	{
		NFItem item = null;
		if (entry == null) return;
		if (entry.isDirectory())
		{
			item = newItem(filename, filename, dirIcon);
		}
		else
		{
			item = newItem(filename, filename, getIconForExt(filename));
		}
		setAttributes(item, entry);
		sortedInsert(list, item);
	}

	/**
	 * Permission is always "r"; size and time come from the ZipEntry. A time of -1 shows as " "
	 * through getLMDAttribute.
	 */
	protected void setAttributes(NFItem item, ZipEntry entry)
	{
		if (entry == null)
		{
			item.setAttributes(null);
			return;
		}
		Vector v = new Vector();
		v.addElement("r");
		v.addElement(new Long(entry.getSize()));
		v.addElement(new Long(entry.getTime()));
		item.setAttributes(v);
	}

	protected NFItem newItem(String id, String label, Image icon)
	{
		NFItem item = new NFItem(icon, label);
		item.id = id;

		return item;
	}

	// update dirList from a listing, applying the extension filter
	protected void updateDirList(long time, Vector list)
	{
		// Same as the three-argument form with sort set to true.
		updateDirList(time, list, true);
	}

	/**
	 * Rebuilds dirList from list. Folders are always added, and files only if no filter is set or
	 * one matches. Filters are compared with the lowercased id, so only lowercase filters can
	 * match: {".html"} shows "B.HTML" and hides "a.txt". In detail mode each item is followed by
	 * its three detail items. A time above 0 drives the progress card.
	 */
	protected void updateDirList(long time, Vector list, boolean sort)
	{
		NFItem item;
		int progressValue;
		
		if (time > 0)
		{
			loadingLabel.setText("Making Directory Listing ...");
			progressBar.setMaximum(list.size());
		}

		dirList.clear();
		int j=0;

		if (filterExt != null) j = filterExt.length;
		progressValue = 0;

		Enumeration elements = list.elements();
		while(elements.hasMoreElements())
		{
			item = (NFItem)elements.nextElement();

			if (time > 0)
			{
				progressValue++;
				updateProgress(time, progressValue);
			}

			if (item.id.endsWith(filesep))
			{
				dirListAdd(item);
				if (iconMode == DETAIL) dirListAddDetails(item);
			}
			else if (j!=0)
			{
				for (int i=0; i<j; i++)
				{
					// a null filter entry matches every file
					if (filterExt[i]==null || item.id.toLowerCase().endsWith(filterExt[i]))
					{
						dirListAdd(item);
						if (iconMode == DETAIL) dirListAddDetails(item);

						break;
					}
				}
			}
			else 
			{
				dirListAdd(item);	
				if (iconMode == DETAIL) dirListAddDetails(item);
			}

		}
		if (sort) dirList.update();
	}

	/**
	 * All items reach dirList through this method.
	 */
	protected void dirListAdd(NFItem item)
	{
		dirList.addItem(item);
	}

	/**
	 * Adds three disabled NFDetailItems for permission, size and modified date, using " " for any
	 * missing attribute. With the name item this fills one four-column row.
	 */
	protected void dirListAddDetails(NFItem item)
	{
		int attrSize = 0;

		// detail mode
		Vector v = item.getAttributes();
		// these were saved as permission, size, and last mod date

		if (v != null) attrSize = v.size();

		NFItem nameItem;

		// add attributes if possible
		if (attrSize >= 1) nameItem = new NFDetailItem((String)v.elementAt(0));
		else nameItem = new NFDetailItem(" ");

		nameItem.setEnabled(false);
		dirListAdd(nameItem);

		String size = null;
		if (attrSize >= 2)
		{
			boolean isDir = item.id.endsWith(filesep);
			size = getSizeAttribute(((Long)v.elementAt(1)).longValue(), isDir);
			nameItem = new NFDetailItem(size);
		}
		else nameItem = new NFDetailItem(" ");
		nameItem.setEnabled(false);
		dirListAdd(nameItem);

		if (attrSize >= 3) nameItem =
				new NFDetailItem(getLMDAttribute(((Long)v.elementAt(2)).longValue()));
		else nameItem = new NFDetailItem(" ");
		nameItem.setEnabled(false);
		dirListAdd(nameItem);
	}

	/**
	 * Waits for the image through imageCache.waitForImage(i, 100, 10). On failure brokenIm is
	 * stored under the name, so later lookups of that name return it directly.
	 */
	protected Image getIcon(String name)
	{
		Image i = imageCache.getImage(name);
		if (i!=null)
		{
			boolean v = imageCache.waitForImage(i, 100, 10);
			if (v == false) i = null;
		}

		if (i==null)
		{
			i = brokenIm;
			imageCache.putImage(name, i);
		}

		return i;
	}

	/**
	 * Uses the text after the last dot, or the whole name if there is none. For example,
	 * "Report.PDF" in small mode asks for "$ICONS/16pdf.gif". If that gives brokenIm and the icon
	 * file is missing or unreadable, "$ICONS/16unknown.gif" is used instead.
	 */
	protected Image getIconForExt(String name)
	{
		int i = name.lastIndexOf('.');
		if (i > -1) name = name.substring(i+1);

		int size = 0;
		if (iconMode == SMALL || iconMode == DETAIL)
			size = iconSize;
		else
			size = largeIcon;

		String iconName = "$ICONS/"+size+name.toLowerCase()+".gif";
		Image image = getIcon(iconName);
		if (image!=brokenIm) return image;

		// check if file exists - make sure the image was not really broken
		String shortName = NFFile.resolvePath(iconName);
		File f = new File(shortName);
		if (f.exists() == false || f.canRead() == false)
		{
			NFDebug.print(64L, "unable to read icon file: "+shortName);
			iconName = "$ICONS/"+size+"unknown.gif";
		}
		return getIcon(iconName);
	}

	/**
	 * Keeps folders before files, and each group in ascending, case-sensitive String.compareTo
	 * order of ids, so "B" sorts before "a". An item whose id is already present is dropped. For
	 * example, inserting b.txt into [x/, a.txt, c.txt] places it before c.txt.
	 */
	protected void sortedInsert(Vector v, NFItem item)
	{
    int i, cnt;
    NFItem currentElement;
    boolean isDir, nextIsDir;
    String s1, s2;
    int result;

    isDir = item.id.endsWith(filesep);

 		for (i = 0, cnt = v.size(); i < cnt; i++)
 		{
			currentElement = (NFItem)v.elementAt(i);
			nextIsDir = currentElement.id.endsWith(filesep);

			if (isDir)	// if current item is dir
			{
				if (!nextIsDir)	// and current element is a file
				{
					v.insertElementAt(item, i);	// insert dir right here
					return;
				}
				// if new element is dir and current element is dir, then compare them
			}
			else if (nextIsDir) continue;  // else element is file: check next

			// compare them
			s1 = currentElement.id;
			s2 = item.id;
			result = s1.compareTo(s2);
			if (result == 0) return;  // discard this item as redundant
			else if (result >= 0)
			{
				v.insertElementAt(item, i);
				return;
			}
			
		}
		v.addElement(item);
	}

	// normalizes a path, resolving "." and ".." and keeping a drive prefix
	protected String reducePath(String path)
	{
		// Example: "C:/a/./b/../c" gives dev "C" and tokens [a, ., b, .., c]. Removing "." leaves
		// [a, b, .., c], and ".." cancels b, giving "C:/a/c/". The result always ends with the
		// separator.
		String system_dir = null;
		String dev = null, dir = null;
		boolean absolute = false;

		path = NFFile.httpFormat(path);

		// get current dir if top dir is specified or current dir is empty
		try
		{
			// If reading user.dir throws, the document base file is used as the current directory.
			system_dir = System.getProperty("user.dir");
		}
		catch(Exception e) { system_dir = NFFile.getContext().getDocumentBase().getFile(); }

 		// A null, empty, "." or "./" path means the current directory.
 		if (path == null || path.length() == 0 || path.equals(".") || path.equals("."+filesep))
 			path = system_dir;

		if (path.startsWith("."+filesep))
			path = system_dir+path.substring(1);

		// A leading "file:" volume key is stripped before parsing.
		if (path.startsWith(dfltVol))
 			path = path.substring(dfltVol.length());

		int firstIndex = path.indexOf(':');

		// A drive letter is taken from "C:/x" form, or from URL-style "/C:/x" where the colon is
		// at index 2.
		if (firstIndex == 1)
		{
			dev = path.substring(0, firstIndex);
			path = path.substring(firstIndex+1);
		}
		else if (firstIndex == 2 && path.indexOf('/') == 0)
		{
			dev = path.substring(1, firstIndex);
			path = path.substring(firstIndex+1);
		}
		if (path.startsWith(filesep)) absolute = true;

 		StringBuffer buffer;
 		StringTokenizer tok = new StringTokenizer(path, "\\/");
 		Vector v = new Vector();

 		while (tok.hasMoreTokens()) v.addElement(tok.nextToken());

 		// eliminate . and ..
 		for (int i = 0; i < v.size();)
 		{
 			String t = (String)v.elementAt(i);

 			if (t.equals("."))
				v.removeElementAt(i);
			else if (t.equals("..") && i > 0 && 
					((String)v.elementAt(i-1)).equals("..") == false)
			{
				// ".." removes itself and the previous token, unless it is first or follows
				// another "..".
				v.removeElementAt(--i);
				v.removeElementAt(i);
			}
			else i++;
		}

 		if (v.size() != 0)
 		{
 			buffer = new StringBuffer();

			for (int i = 0; i < v.size(); i++)
			{
				buffer.append(v.elementAt(i));
				buffer.append(filesep);
			}

 			// A result that still starts with ".." collapses to the root if the path was absolute,
 			// and stays relative as "../…" otherwise.
 			if (buffer.charAt(0) == '.' && buffer.charAt(1) == '.' &&
					buffer.charAt(2) == filesep.charAt(0))
 			{
 				if (absolute) dir = filesep;
 				else dir = buffer.toString();
			}
 			else dir = filesep + buffer.toString();
		}
 		else dir = filesep;

 		// The drive letter is restored in front, e.g. "C:" + "/a/c/".
 		if (dev != null) dir = dev+":"+dir;
 		return dir;
	} 

	public String getFileName()
	{
		return fileForm.getField("filename");
	}

	public void setFileName(String file)
	{
		// Null is shown as an empty field.
		if (file == null) file = "";
		fileForm.setField("filename", file);
	}
	
	// reloads the icons of all items in the given icon size
	protected void changeIconSize(int mode)
	{
		// Reloads every item's icon at the size for mode and rebuilds the list without detail
		// items. Callers set iconMode themselves.
		NFItem item;
		Vector files = new Vector();

		int cnt = dirList.getItemCount();
		int nsize;  // next size
		if (mode == LARGE)
		{
			nsize = largeIcon;
			dirList.setItemsToSameSize(true);
		}
		else
		{
			nsize = iconSize;
			dirList.setItemsToSameSize(false);
		}
		dirIcon = getIcon("$ICONS/"+nsize+"dir.gif");

		for (int i = 0; i < cnt; i++)
		{
			item = dirList.getItem(i);
			if (item instanceof NFDetailItem) continue; 
			files.addElement(item);
			if (item.id.endsWith(filesep)) item.setImage(dirIcon);
			else
			{
				item.setImage(getIconForExt(item.id));
			}
		}

		dirList.clear();
		Enumeration elems = files.elements();
		while (elems.hasMoreElements()) dirList.addItem((NFItem)elems.nextElement());
		return;
	}

	/**
	 * Switches to detail view: reloads small icons, which drops any detail items, then re-adds
	 * each item followed by its three detail items in a four-column layout.
	 */
	private void showDetails()
	{
		if (iconMode != DETAIL || iconMode != SMALL)
		{
			iconMode = DETAIL;
			modeChange = true;
			changeIconSize(SMALL);
		}

		int cnt = dirList.getItemCount();
		Vector files = new Vector();
		NFItem item;
		for (int i = 0; i < cnt; i++)
		{
			item = dirList.getItem(i);
			files.addElement(item);
		}
		dirList.clear();

		// create detail icons for all current items
    dirList.setLayout(5, 1);
		dirList.setColumns(4);
		Enumeration elems = files.elements();
		while (elems.hasMoreElements())
		{
			item = (NFItem)elems.nextElement();
			dirListAdd(item);
			dirListAddDetails(item);
		}
		return;
	}

	/**
	 * "name" compares labels case-insensitively, "permission" the permission strings, and "size"
	 * and "modified" the stored Long values. Unknown orders return 0, and DESCEND reverses each
	 * comparison. Orders other than name require attribute vectors on both items.
	 */
	public int compare(Object o1, Object o2)
	{
    NFItem item1 = (NFItem)o1;
    NFItem item2 = (NFItem)o2;
    Vector v1 = item1.getAttributes();
    Vector v2 = item2.getAttributes();

		if (sortOrder.equals("name"))
		{
			if (sortMode == ASCEND)
				return item1.getLabel().toLowerCase().compareTo(item2.getLabel().toLowerCase());
			else
				return item2.getLabel().toLowerCase().compareTo(item1.getLabel().toLowerCase());
		}
		else if (sortOrder.equals("permission"))
		{
			String p1 = (String)v1.elementAt(0);
			String p2 = (String)v2.elementAt(0);
			if (sortMode == ASCEND)	return p1.compareTo(p2);
			else return p2.compareTo(p1);
		}
		else if (sortOrder.equals("size"))
		{
      // count of files if dir, or size
      long size1 = ((Long)v1.elementAt(1)).longValue();
      long size2 = ((Long)v2.elementAt(1)).longValue();

      if (size1 < size2)
      {
      	if (sortMode == ASCEND) return -1;
      	else return 1;
      }
      else if (size1 == size2) return 0;
      else
      {
      	if (sortMode == ASCEND) return 1;
      	else return -1;
      }
		}
		else if (sortOrder.equals("modified"))
		{
			Date d1 = new Date(((Long)v1.elementAt(2)).longValue());
			Date d2 = new Date(((Long)v2.elementAt(2)).longValue());

      if (d1.equals(d2)) return 0;

      if (d1.after(d2))	// this must mean date 1 is greater
      {
      	if (sortMode == ASCEND) return 1;
      	else return -1;
      }
      else
      {
      	if (sortMode == ASCEND) return -1;
      	else return 1;
      }
		}
		else return 0;
	}

	public void sortDirList(String order) 
	{
		// Toggling before sorting makes repeated header clicks alternate direction; from the
		// initial DESCEND, the first click sorts ascending.
		if (sortMode == DESCEND) sortMode = ASCEND;
		else sortMode = DESCEND;

		sortDirList(order, sortMode);
		return;
  }

	public void sortDirList(String order, int mode) 
	{
		sortDirList(order, mode, true);
  }

	public void sortDirList(String order, int mode, boolean doUpdate)
	{
		Vector dirItems = new Vector();
		Vector filesItems = new Vector();

		NFItem item;
		int numItems = 0;

		// get item elements from dirList
		numItems = dirList.itemCount();
		// Detail items are skipped; items whose labels end with the separator go to the folder
		// group.
		for (int i = 0; i < numItems; i++)
		{
			item = dirList.getItem(i);
			if (item instanceof NFDetailItem) continue;
			if (item.getLabel().endsWith(filesep)) dirItems.addElement(item);
		else filesItems.addElement(item);
 		}

 		// save mode and type
		int oldMode = sortMode;
		// sortMode is set only for the comparator and restored afterwards, so explicit calls do
		// not disturb the header toggle state.
		sortMode = mode;
		sortOrder = order;
		NFSort.qsort(dirItems, this);
		NFSort.qsort(filesItems, this);

		// restore old mode
		sortMode = oldMode;

 		// empty and fill order list once sorted
 		dirList.clear();

 		// dirs come first for ascending order, or descending order by date; files first otherwise
 		if (!((mode == ASCEND && !sortOrder.equals("modified")) ||
				(mode == DESCEND && sortOrder.equals("modified"))))
 		{
 			// Folders stay first when sorting ascending by anything but modified, or descending by
 			// modified; otherwise files come first. For example, clicking Size twice puts folders
 			// first and then files first.
 			Vector tmp = dirItems;
 			dirItems = filesItems;
 			filesItems = tmp;
 		}

 		// display first group
		int cnt = dirItems.size();

		for (int i = 0; i < cnt; i++)
		{
			item = (NFItem) dirItems.elementAt(i);
			dirList.addItem(item);

			if (iconMode == DETAIL)
			{
				Vector dirListing2 = item.getAttributes();
				String label;

				// get details
				NFDetailItem nameItem;

				int dirFileCount = dirListing2.size();

				if (dirFileCount >= 1)
					label = (String)dirListing2.elementAt(0);
				else label = " ";
				nameItem = new NFDetailItem(label);
				nameItem.setEnabled(false);
				dirList.addItem(nameItem);

				if (dirFileCount >= 2)
				{
					boolean isDir1 = item.id.endsWith(filesep);
					long value = ((Long)dirListing2.elementAt(1)).longValue();
					nameItem = new NFDetailItem(getSizeAttribute(value, isDir1));
				}
				else nameItem = new NFDetailItem(" ");
				nameItem.setEnabled(false);
				dirList.addItem(nameItem);

				if (dirFileCount >= 2)
				{
					nameItem = new NFDetailItem(getLMDAttribute(((Long)dirListing2.elementAt(2)).longValue()));
				}
				else
				{
					nameItem = new NFDetailItem(" ");
				}

				nameItem.setEnabled(false);
				dirList.addItem(nameItem);
			}
		}

		// display second group
		int cnt2 = filesItems.size();

		// The second group gets the same detail items as the first, keeping four cells per row in
		// detail mode.
		for (int i = 0; i < cnt2; i++)
		{
			item = (NFItem) filesItems.elementAt(i);
			dirList.addItem(item);

			// in detail mode, add the attribute columns
			if (iconMode == DETAIL)
			{
				Vector dirListing2 = item.getAttributes();
				String label;

				// get details
				NFDetailItem nameItem;

				int dirFileCount = dirListing2.size();

				if (dirFileCount >= 1) label = (String)dirListing2.elementAt(0);
				else label = " ";
				nameItem = new NFDetailItem(label);
				nameItem.setEnabled(false);
				dirList.addItem(nameItem);

				if (dirFileCount >= 2)
				{
					boolean isDir1 = item.id.endsWith(filesep);
					long value = ((Long) dirListing2.elementAt(1)).longValue();
					nameItem = new NFDetailItem(getSizeAttribute(value, isDir1));
				}
				else nameItem = new NFDetailItem(" ");
				nameItem.setEnabled(false);
				dirList.addItem(nameItem);

				if (dirFileCount >= 2)
				{
					nameItem = new NFDetailItem(getLMDAttribute(((Long)dirListing2.elementAt(2)).longValue()));
				}
				else nameItem = new NFDetailItem(" ");
				nameItem.setEnabled(false);
				dirList.addItem(nameItem);
			}
		}
		
		if (doUpdate) dirList.update();
	}

	/**
	 * The up-one-level button appends "..", so "/a/b/" reduces to "/a/". Header ids toggle
	 * sorting, folder items open the child folder, and ".jar" or ".zip" items open as archive
	 * paths ending in "!/". Any other item runs defaultAction, and other sources go to the
	 * superclass.
	 */
	public void buttonPressed(Object o, String obj)
	{

		if (o instanceof NFButtonPanel && obj.equals("uponelevel"))
		{
 			String curFolder = folderForm1.getField("folder");
 			setFolder(curFolder+"..");
		}	
		else if (o == dirList)
		{
			String item = obj;
			if (item == null) return;
			
			if (item.equals("nameheader"))
			{
				sortDirList("name");
				return;
			}
			else if (item.equals("permissionheader"))
			{
				sortDirList("permission");
				return;
			}
			else if (item.equals("sizeheader"))
			{
				sortDirList("size");
				return;
			}
			else if (item.equals("modifiedheader"))
			{
				sortDirList("modified");
				return;
			}
			else if (item.endsWith(filesep)) setFolder(dirname+item);

			else if (item.endsWith(".jar") || item.endsWith(".zip"))
				setFolder(dirname+item+"!/");

			else defaultAction();
		}
		else super.buttonPressed(o, obj);
		return;
	}

	/**
	 * A folder field edit calls setFolder and restores dirname on failure. View buttons set
	 * iconMode and the dirList layout. A volume change lists that volume's stored path, and a list
	 * selection fills the file name.
	 */
	public void valueChanged(Object o)
  {
    if (o == folderField)
    {
    	// try to set it to entered dir.
			if (setFolder(folderForm1.getField(folderField)) == false)
	      	folderForm1.setField("folder", dirname);  //restore old value
 			return;
		}
		else if (o == buttonPanel)
		{
 			String item = buttonPanel.getSelectedObject().id;

			// Small icons and list differ only in the first setLayout argument, 4 versus 3.
			if (item.equals("smallicons"))
			{
				iconMode = SMALL;
				modeChange = true;
				changeIconSize(SMALL);
				dirList.setHiliteType(1);
				dirList.setItemsToSameSize(false);
				dirList.setLayout(4, 1);
				dirList.update();
			}
			else if (item.equals("largeicons"))
			{
				iconMode = LARGE;
				modeChange = true;
				changeIconSize(LARGE);
				dirList.setItemsToSameSize();
				dirList.setLayout(4, 3);
				dirList.setHiliteType(3);
				dirList.update();				
			}
			else if (item.equals("list"))
			{
				iconMode = SMALL;
				modeChange = true;
				changeIconSize(SMALL);
				dirList.setHiliteType(1);
				dirList.setItemsToSameSize(false);
				dirList.setLayout(3, 1);
				dirList.update();
			}
			else if (item.equals("details"))
			{
				iconMode = DETAIL;
				dirList.setItemsToSameSize(false);
				dirList.setHiliteType(1);
				showDetails();
			}
      return;
		}
		else if (o == volumeField)
		{
 			// The volume switch runs on its own thread after a 50 ms pause, then force-lists the
 			// path last stored for the chosen volume, restoring the folder field on failure.
 			new Thread(
				new Runnable()
				{
					public void run()
					{
						try
						{
							Thread.currentThread().sleep(50);
						} catch (Exception e) { }

						String curVol = folderForm.getField(volumeField);
						String curProp = (String)volumes.get(curVol);

				 		if (setFolder(curProp, true) == false)
				 			folderForm1.setField("folder", dirname);  // restore old value
					}
				}).start();
			return;
		}
		else if (o == dirList)
		{
			// A file selection fills the name field, a folder selection leaves it unchanged and no
			// selection clears it.
			String item = dirList.getSelectedItem();
			
			if (item == null) 
			{
				setFileName(""); 
				return;
			}
			if (item.endsWith(filesep) == false) setFileName(item);
			return;
		}
	}

	public void layout()
	{
		// size folder and file fields to match
		if (folderForm1 != null && fileForm != null)
		{
				// Gives both forms the larger label width so their fields line up; for example,
				// widths 50 and 70 fix the folder form at 70.
				int folderWidth = folderForm1.getMaxLabelWidth();
				int fileWidth = fileForm.getMaxLabelWidth();
				if (folderWidth < fileWidth) folderForm1.setFixedLabelWidth(fileWidth);
				else if (fileWidth < folderWidth) fileForm.setFixedLabelWidth(folderWidth);
		}		
	
		super.layout();
	}

	/**
	 * Demo: sets default colors, lets the panel observe itself, fills a sample file name and shows
	 * it in a frame.
	 */
	public static void main(String opts[])
	{
		NFDialogPanel.setDefaultColors(NFColor.get("lightBlue"), Color.black, Color.white, Color.black);

		NFFilePanel panel = new NFFilePanel();

		panel.addObserver(panel);
 		panel.setFileName("trythis.html");

		Frame frame = new Frame("FilePanel Test");
   frame.setLayout(new BorderLayout()); 
   frame.move(200, 200);
   frame.add("Center", panel);
   frame.pack();
   frame.show();
	}

}
