/*
 * Presents a search dialog in which a form (NFSearchPanel) and a column of buttons drive an HTTP
 * search on a background thread, then shows the parsed hits in a results panel below the form.
 * Find Now calls startSearch, which starts a thread running run. That thread POSTs the form's
 * query to the look-in path plus SEARCH on the start URL's host, parses the reply with
 * NFResourceItem.readList and loads it into NFSearchResults. The searchThread field marks the
 * current search; stopSearch clears it, so a replaced thread drops its result. Button events from
 * the results panel are passed on to registered observers, and a confirm dialog guards clearing
 * the form.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.StringBufferInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import branorel.util.NFContext;
import branorel.util.NFHttpClient;
import branorel.util.NFResourceItem;
import branorel.util.NFUtil;

public class NFSearchFrame
  extends Dialog
  implements
    NFGuiObserver,
    Runnable
{
//==============================================================================
//== static vars
//==============================================================================

  private static Font  font = NFUtil.getFont("Helvetica", Font.PLAIN, 12);

  /**
   * Each label is both the text on a button and the action string matched in buttonPressed, so
   * changing one of these fields changes both together.
   */
  private static String cancelLabel    = "Cancel";
  private static String findLabel      = "Find Now";
  private static String stopLabel      = "Stop";
  private static String newSearchLabel = "New Search";

//==============================================================================
//== instance vars
//==============================================================================
  private URL             url;
  private NFSearchPanel   searchPanel;
  private NFSearchResults resultsPanel;
  private Panel           resultsContainer;
  private Label           countLabel;
  private NFButtonPanel   buttonPanel;
  /**
   * Listeners that receive the results panel's button events through notifyObservers; addObserver
   * keeps each entry unique.
   */
  private Vector          observers = new Vector();
  /**
   * The bare title without the location suffix, kept so that setStartIn can rebuild the caption
   * for a new host.
   */
  private String          title;
  /**
   * Written by the event thread and read by the worker thread, hence volatile; it names the one
   * search whose result may be shown, and null means no search is running.
   */
  private volatile Thread searchThread;

  /**
   * Created on the first confirmed New Search and reused for every later one.
   */
  NFQuery clearDialog;

//==============================================================================
//== constructors
//==============================================================================
  public NFSearchFrame(Frame parent, URL startIn)
  {
    this(parent, "Search...", startIn);
  }

  /**
   * This is the standard constructor.
   */
  public NFSearchFrame(Frame parent, String title, URL startIn)
  {
    super(parent);
    // url must be set before setTitle, because the overridden setTitle appends the URL's protocol,
    // host and port.
    url = startIn;
    setTitle(title);
    GridBagLayout       layout = new GridBagLayout();
    GridBagConstraints  constraints = new GridBagConstraints();

    constraints.insets = new Insets(5, 5, 5, 5);

    Panel   topPanel = new  Panel();
    topPanel.setBackground(Color.lightGray);
    topPanel.setLayout(layout);

    searchPanel = new NFSearchPanel(startIn.getFile());
    // The form takes the first cell and all the spare width; the button column, with weightx 0,
    // ends the row.
    constraints.fill      = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.weighty   = 1;
    constraints.weightx   = 100;
    constraints.gridx = 0;
    constraints.gridy = 0;
    layout.setConstraints(searchPanel, constraints);
    topPanel.add(searchPanel);

    buttonPanel = new NFButtonPanel();
    buttonPanel.setFont(font);
    buttonPanel.addObserver(this);
    buttonPanel.setItemBackground(topPanel.getBackground());
    buttonPanel.setLayout(5);
    buttonPanel.setBorder(0);
    buttonPanel.setMargin(0);
    buttonPanel.setColumns(1);
    buttonPanel.setItemsToSameSize();
    buttonPanel.addItem(findLabel);
    buttonPanel.addItem(stopLabel);
    buttonPanel.addItem(newSearchLabel);
    buttonPanel.addItem(cancelLabel);

    constraints.fill    = GridBagConstraints.NONE;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridx = GridBagConstraints.RELATIVE;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.anchor  = GridBagConstraints.WEST;
    constraints.weightx = 0;
    constraints.weighty = 0;
    layout.setConstraints(buttonPanel, constraints);
    topPanel.add(buttonPanel);
    // Stop stays disabled until a search runs; setSearching and setIdle switch it and Find Now in
    // opposite directions.
    buttonPanel.enableItem(stopLabel, false, true);

    setLayout(new BorderLayout());
    add("North", topPanel);
    setBackground(topPanel.getBackground());

    resultsContainer = new Panel();
    resultsPanel = new NFSearchResults();
    resultsPanel.addObserver(this);
    resultsContainer.setBackground(topPanel.getBackground());
    resultsContainer.setLayout(new BorderLayout());
    resultsContainer.add("Center", resultsPanel);
    resultsContainer.add("South",  countLabel=new Label("0 file(s) found.",Label.LEFT));
    add("Center",resultsContainer);

    // The results stay hidden until run loads a reply, so pack sizes the dialog to the form alone.
    resultsContainer.setVisible(false);
    // The overridden setFont dereferences buttonPanel and resultsPanel, so this call must come
    // after both are built.
    setFont(font);
    pack();
  }

  public void setFont(Font font)
  {
    super.setFont(font);
    buttonPanel.setFont(font);
    resultsPanel.setFont(font);
  }

  /**
   * Sets the location of StartIn for the dialog and updates the path in the
   * search panel. The current search is reset.
   */
  public void setStartIn(URL startIn)
  {
    url=startIn;
    // Order matters: the panel gets the new path before newSearch resets the form, because
    // resetForm refills the look-in field from that stored path; setTitle then puts the new host
    // in the caption.
    searchPanel.setURL(startIn.getFile());
    newSearch(false);
    setTitle(title);
  }

  /**
   * Sets the title of the dialog (appends location to title)
   */
  public void setTitle(String title)
  {
    this.title   = title;
    super.setTitle(title+" - "+ url.getProtocol() + "://" +
                                url.getHost() +
                            ((url.getPort()==-1)?("")
                                                :(":"+ url.getPort())));
  }

  /**
   * Enters the busy state: wait cursor, form locked, Find Now off and Stop on; setIdle undoes each
   * of these steps.
   */
  private void setSearching()
  {
    setCursor(Cursor.getPredefinedCursor(Frame.WAIT_CURSOR));
    searchPanel.setEnabled(false);
    buttonPanel.enableItem(findLabel, false, true);
    buttonPanel.enableItem(stopLabel, true);
  }

  private void setIdle()
  {
    searchPanel.setEnabled(true);
    buttonPanel.enableItem(findLabel, true);
    buttonPanel.enableItem(stopLabel, false, true);
    setCursor(Cursor.getPredefinedCursor(Frame.DEFAULT_CURSOR));
  }

  public void setVisible(boolean visible)
  {
    // Every show or hide first stops a running search and resets the form, without asking.
    newSearch(false);
    super.setVisible(visible);
  }

  public void startSearch()
  {
    // Only one search runs at a time: any running search is invalidated before the new thread
    // starts.
    stopSearch();
    resultsContainer.setVisible(false);
    // pack shrinks the dialog back to the form while the results are hidden; run later grows it by
    // the height of the results.
    pack();

    searchThread = new Thread(this);
    searchThread.start();
  }

  public void stopSearch()
  {
    if (searchThread==null)
      return;

    // The interrupt is only a hint; run finds out by comparing searchThread with its own thread,
    // and clearing the field here is what makes it drop its result.
    searchThread.interrupt();
    searchThread=null;
    setIdle();
  }

  public void newSearch()
  { newSearch(true); }

  public void newSearch(boolean confirm)
  {
    // With confirm set, the reset is deferred: clearDialog reports Yes through buttonPressed,
    // which then calls newSearch(false).
    if (confirm == true)
    {
      if (clearDialog==null)
      {
        clearDialog = new NFQuery(this, "Confirm Clear Search");
        clearDialog.setColors(getBackground(), getForeground());
        clearDialog.setFont(getFont());
        clearDialog.setText("Do you want to clear your current search?");
        clearDialog.removeCancelButton();
        clearDialog.setFocusButton("Yes");
        clearDialog.addObserver(this);
      }
      clearDialog.show(this);
    }
    else
    {
      // Resets without asking: stops any search, hides the results, rebuilds the form and shrinks
      // the dialog to fit it.
      stopSearch();
      resultsContainer.setVisible(false);
      searchPanel.resetForm();
      pack();
    }
  }

  /**
   * Runs on the search thread and leaves the controls idle on every path, except when it has been
   * replaced, in which case it returns without touching them.
   */
  public void run()
  {
    setSearching();
    NFHttpClient   client = new NFHttpClient();
    StringBuffer   responseBuffer = new StringBuffer();

    try
    {
      // Port -1 becomes 80. The path is the look-in text with SEARCH appended, adding a slash only
      // when one is missing, so /docs and /docs/ both give /docs/SEARCH. The body is the form
      // query plus protocol=raw, sent form-encoded, and the reply text collects in responseBuffer.
      client.processURL(url.getHost(),
                        (url.getPort()==-1)?(80):(url.getPort()),
                        "POST",
                        (searchPanel.getURL().endsWith("/")
                          ?(searchPanel.getURL()+"SEARCH")
                          :(searchPanel.getURL()+"/SEARCH")),
                        null,
                       (searchPanel.getQuery() + "&protocol=raw").getBytes(),
                        responseBuffer,
                        "application/x-www-form-urlencoded");
    }
    catch (Exception e)
    {
      // A thread that stopSearch or a newer startSearch has replaced exits without an error
      // message and leaves the controls to whoever replaced it.
      if (searchThread != Thread.currentThread())
        return;
      showError("Could not perform search.  There was an error connecting\nto "+
                "the server or reading the search results."+
                "\n\nPlease Try Again.");
      setIdle();
      return;
    }

    // The same check on success keeps a stopped search from filling the results.
    if (searchThread != Thread.currentThread())
      return;

    StringBuffer     messageBuffer = new StringBuffer();
    Vector           results;
    try
    {
      // A null list counts as an unreadable reply and gets its own message, separate from the
      // IOException case below.
      results = NFResourceItem.readList(
                    new StringBufferInputStream(responseBuffer.toString()),
                    messageBuffer);
      if (results==null)
      {
        showError("Could not perform search.  There was an error reading\n"+
                  "the search results from the server."+
                  "\n\nPlease Try Again.");
        setIdle();
        return;
      }
      resultsPanel.loadResults(results);
      // For example, a list of three entries shows "3 file(s) found."
      countLabel.setText(String.valueOf(results.size())+ " file(s) found.");
      resultsContainer.setVisible(true);

      Dimension  dim = getSize();
      Dimension  scrDim = Toolkit.getDefaultToolkit().getScreenSize();
      Rectangle  bounds = getBounds();

      int        pHeight=0;
      // The new height is the current, form-only height plus the results' preferred height, cut so
      // that the bottom edge stays on screen. At y=100 with height 200, preferred 700 and a
      // 768-pixel screen, 900 would end at 1000, so the height becomes 900-232=668 and the dialog
      // ends at 768.
      pHeight = dim.height + resultsContainer.
                             getPreferredSize().
                             height;
      if (bounds.y+pHeight>scrDim.height)
        setSize(dim.width, pHeight - (((bounds.y+pHeight) - scrDim.height)));
      else
        setSize(dim.width, pHeight);
      validate();
    }
    catch (IOException e)
    {
      showError("Could not perform search.  Either there was a network\n"+
                "error, or the location to search is invalid."+
                "\n\nPlease Try Again.");
    }
    // Reached after a loaded result and after an IOException, so the controls are restored in both
    // cases.
    setIdle();
  }

  private void showError(String errString)
  {
    // The error box takes this dialog's font and colours.
    NFMessage    error = new NFMessage(this, "Search Error.");
    error.setFont(getFont());
    error.setColors(getBackground(), getForeground());
    error.setText(errString);
    error.show();
  }

  public void addObserver(NFGuiObserver observer)
  {
    // A listener that is already registered is not added a second time.
    if (observers.contains(observer)==false)
      observers.addElement(observer);
  }
  public void removeObserver(NFGuiObserver observer)
  {
    if (observers.contains(observer))
      observers.removeElement(observer);
  }

  private void notifyObservers(String action)
  {
    // Passes each results-panel action, with this dialog as the source, to the listeners in the
    // order they were added.
    for (int i=0;i<observers.size();i++)
      ((NFGuiObserver)observers.elementAt(i)).buttonPressed(this,action);
  }

  public int getPort()
  {
    // Uses the same default as run: a start URL without a port reports 80.
    int port = url.getPort();
    if (port == -1)
      return 80;
    return port;
  }

  public String getServer()
  {
    return url.getHost();
  }

  public boolean isDirectory(String filename)
  {
    // Answers from the loaded results panel.
    return resultsPanel.isDirectory(filename);
  }

  //=============================================================================================
  //== NFGuiObserver interface
  //=============================================================================================
  public void valueChanged(Object obj)
  {
  }

  /**
   * This function is called when a button is pressed on the dialog.
   * @param source the source of the event
   * @param action the button pressed.
   */
  public void buttonPressed(Object source, String action)
  {
    // Events are routed by source identity, and a null action is ignored. Button-panel actions are
    // matched against the static labels, results-panel actions go to the observers unchanged, and
    // the clear dialog resets the form only on Yes, in any letter case.
    if (action == null)
      return;

    if (source==buttonPanel)
    {
      if (action.equals(cancelLabel))
      {
        setVisible(false);
        return;
      }
      if (action.equals(findLabel))
      {
        startSearch();
        return;
      }
      if (action.equals(stopLabel))
      {
        stopSearch();
        return;
      }
      if (action.equals(newSearchLabel))
      {
        newSearch();
        return;
      }
    }
    else if (source==resultsPanel)
    {
      notifyObservers(action);
      return;
    }
    else if (source==clearDialog)
    {
      if (action.equalsIgnoreCase("Yes"))
        newSearch(false);
    }
  }

  /**
   * Small test app.
   */
  public static void main(String[] args) {

    if (args.length != 4)
    {
      System.out.println("usage: NFSearchFrame host port user pass");
      System.exit(-1);
    }

    try
    {
      NFContext.getDefault().setDefaultAuthInfo(args[2], args[3]);
      URL url = new URL("http://"+args[0]+":"+args[1]+"/");
      Frame frame = new Frame ("This is the frame for the NFSearchFrame.");
      frame.setLayout(new BorderLayout());
      frame.add("Center",new Label("This is the frame for the NFSearchFrame."));
      frame.pack();
      frame.show();
      NFSearchFrame searchFrame = new NFSearchFrame(frame, "NFSearchFrame Test.", url);
      searchFrame.pack();
      searchFrame.show();
    }
    catch (MalformedURLException e)
    {
      System.out.println("Could not construct startIn URL.");
    }
  }
}
