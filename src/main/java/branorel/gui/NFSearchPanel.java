/*
 * Builds a search form with two tabs, Name & Location and Chart Options, and turns the state of
 * its widgets into a URL-encoded query through getQuery. The widgets live in fields so that
 * buildTabs can lay them out again. clearPanels drops every widget except the look-in field, so
 * resetForm rebuilds the form with defaults; setChartTypes and setFileTypes instead install a new
 * widget before rebuilding, and the panel builders reuse it. The choice lists come from static
 * defaults until a caller supplies its own vectors.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Vector;

import branorel.util.NFUtil;

public class NFSearchPanel
extends
  Panel
{
//=============================================================================================
//== instance vars
//=============================================================================================
  private NFTabbedPanel tabs = new NFTabbedPanel();

  private Panel        nameLocationPanel;
  private Panel        chartOptionsPanel;

  /**
   * Unlike the other widgets, this field is kept by clearPanels, so the same field is added again
   * on every rebuild and is what getURL reads.
   */
  private TextField    lookInField;
  private TextField    nameField;
  private TextField    keywordField;
  private Choice       fileTypeChoice;
  private Checkbox     subfoldersBox;
  private Checkbox     caseSensitiveBox;
  private NFList       chartTypeList;

  /**
   * Lists supplied by a caller; null means the static defaults are used.
   */
  private Vector       fileTypes;
  private Vector       chartTypes;

  /**
   * The stored look-in path; clearPanels writes it back into the look-in field and discards any
   * edits.
   */
  private String       url;
//=============================================================================================
//== static vars
//=============================================================================================
  private static Font        font = NFUtil.getFont("Helvetica", Font.PLAIN, 12);
  /**
   * Shared by every panel; each entry is a String[] holding a display name and a pattern.
   */
  private static Vector      defaultFileTypes = new Vector();
  private static Vector      defaultChartTypes = new Vector();
  /**
   * The chart type selected in a list the builder makes itself; it is also the first default
   * entry.
   */
  private static String      defaultChartType= null;

  private static String      nameLocationTitle = "Name & Location";
  private static String      chartOptionsTitle = "Chart Options";

//=============================================================================================
//== static init
//=============================================================================================
  static
  {
    // Index 0 is the name and index 1 the pattern; createFileTypeChoice joins the two for display.
    String[]   chartFile = { "Chart Files" , "(*.cdl)" };
    String[]   htmlFile  = { "HTML Files"  , "(*.htm; *.html)" };
    String[]   imageFile = { "Image Files" , "(*.gif; *.jpg; *.jpeg)" };
    String[]   textFile  = { "Text Files"  , "(*.txt)" };
    String[]   genericFile  = { "All Files"  , "(*)" };

    defaultFileTypes.addElement(chartFile);
    defaultFileTypes.addElement(htmlFile);
    defaultFileTypes.addElement(imageFile);
    defaultFileTypes.addElement(textFile);
    defaultFileTypes.addElement(genericFile);

    defaultChartType="All";
    defaultChartTypes.addElement(defaultChartType);
    defaultChartTypes.addElement("BarChart");
    defaultChartTypes.addElement("BoxChart");
    defaultChartTypes.addElement("ComboChart");
    defaultChartTypes.addElement("Diagram");
    defaultChartTypes.addElement("PieChart");
    defaultChartTypes.addElement("StripChart");
    defaultChartTypes.addElement("StockChart");
    defaultChartTypes.addElement("TimeChart");
    defaultChartTypes.addElement("XYChart");
    defaultChartTypes.addElement("LineChart");
    defaultChartTypes.addElement("MultiChart");
    defaultChartTypes.addElement("DialChart");
  }

//=============================================================================================
//== constructors
//=============================================================================================
  public NFSearchPanel()
  { this("/"); }

  public NFSearchPanel(String rootDir)
  {
    url = rootDir;
    tabs.setKeysEnabled(false);
    tabs.setAlwaysFullJustify(false);
    tabs.setFont(font);
    buildTabs();
    setLayout(new BorderLayout());
    add("Center", tabs);
    // buildTabs has just created lookInField, so setURL now writes the path into it.
    setURL(rootDir);
  }

  private void buildTabs()
  {
    // Both tabs are added before tabs.update is called once.
    tabs.add(nameLocationTitle,  nameLocationPanel = createNameLocationPanel());
    tabs.setPreferredSizedPanel(nameLocationPanel);
    tabs.add(chartOptionsTitle,  chartOptionsPanel = createChartOptionsPanel());
    tabs.update();
  }

  /**
   * Empties both tab panels and the tab set, restores the look-in text from url and nulls every
   * other widget field, so the next buildTabs creates new ones. It relies on lookInField, which
   * exists from the constructor's first buildTabs onward.
   */
  private void clearPanels()
  {
    if (chartOptionsPanel!=null)
      chartOptionsPanel.removeAll();
    if (nameLocationPanel!=null)
      nameLocationPanel.removeAll();

    tabs.removeAll();

    lookInField.setText(url);

    nameField        = null;
    keywordField     = null;
    fileTypeChoice   = null;
    subfoldersBox    = null;
    caseSensitiveBox = null;
    chartTypeList    = null;
  }

  /**
   * Afterwards the form holds new widgets: empty text fields, subfolders on, case-sensitive off,
   * the first file type and the default chart type selected.
   */
  public void resetForm()
  {
    clearPanels();
    buildTabs();
  }

//=============================================================================================
//== these methods create the widgets
//=============================================================================================
  private NFList  createChartTypeList(Vector chartTypes)
  {
    // Each entry is both an item's text and its id, and multiple selection lets the query carry
    // several chart_type pairs.
    NFList   list = new NFList();
    list.setFont(font);
    for (int i=0; i<chartTypes.size(); i++)
    {
      String    entry = (String)chartTypes.elementAt(i);
      NFItem    item = new NFItem(entry);
      item.id = entry;
      list.addItem(item);
    }
    list.setMultipleSelections(true);
    return list;
  }

  /**
   * Each type shows as its name and pattern joined by a space, e.g. "HTML Files (*.htm; *.html)",
   * and getQuery sends that whole text as file_type.
   */
  private Choice createFileTypeChoice(Vector fileTypes)
  {
    Choice       choice = new Choice();
    Enumeration  e = fileTypes.elements();
    while (e.hasMoreElements())
    {
      String[]   types = (String[])e.nextElement();
      choice.addItem(types[0] + " " + types[1]);
    }
    return choice;
  }

//=============================================================================================
//== these methods set/get as much info from the dialog as possible.
//=============================================================================================
  public void setURL(String URL)
  {
    // Stores the path and, once the field exists, shows it there.
    url = URL;
    if (lookInField!=null)
      lookInField.setText(URL);
  }
  /**
   * Returns the look-in text as the user left it, so an edited path is what gets searched; the
   * stored url is used only before the field exists.
   */
  public String getURL()
  {
    if (lookInField!=null)
      return lookInField.getText();
    else
      return url;
  }
  /**
   * clearPanels nulls chartTypeList, so the new list is built after that call and picked up by
   * buildTabs. No item is preselected, because selectItem runs only when the builder makes the
   * list itself, and all other widgets come back with their defaults.
   */
  public void setChartTypes(Vector chartTypes)
  {
    clearPanels();
    chartTypeList = createChartTypeList(chartTypes);
    this.chartTypes = chartTypes;
    buildTabs();
  }
  /**
   * Works like setChartTypes: the new choice survives because it is set after clearPanels, while
   * every other widget, including the chart list, is rebuilt with defaults.
   */
  public void setFileTypes(Vector fileTypes)
  {
    clearPanels();
    fileTypeChoice = createFileTypeChoice(fileTypes);
    this.fileTypes = fileTypes;
    buildTabs();
  }

  /**
   * With no list from a caller, this returns the shared static vector itself, the one every panel
   * uses.
   */
  public Vector getChartTypes()
  {
    if (chartTypes==null)
      return defaultChartTypes;
    else
      return chartTypes;
  }
  public Vector getFileTypes()
  {
    if (fileTypes==null)
      return defaultFileTypes;
    else
      return fileTypes;
  }
//=============================================================================================
//== builds the query string from the form.
//=============================================================================================
  public String getQuery()
  {
    // Needs a built form, since every widget is dereferenced. Pairs come out in a fixed order:
    // file_type, filename, keyword, one chart_type per selected item, then each flag only when it
    // is checked. A default form with name "a b" gives
    // file_type=Chart+Files+%28*.cdl%29&filename=a+b&keyword=&chart_type=All&recursive_search=true.
    // The & after keyword is written before any chart type is known.
    StringBuffer  queryString = new StringBuffer();
    queryString.append("file_type=" +
                       URLEncoder.encode(fileTypeChoice.getSelectedItem()));
    queryString.append("&");
    queryString.append("filename=" +
                       URLEncoder.encode(nameField.getText()));
    queryString.append("&");
    queryString.append("keyword=" +
                       URLEncoder.encode(keywordField.getText()));
    queryString.append("&");
    String[]  selectedItems = chartTypeList.getSelectedItems();
    if (selectedItems!=null)
    {
      for (int i=0; i<selectedItems.length; i++)
      {
        if (i>0)
          queryString.append("&");
        queryString.append("chart_type=" +
                            URLEncoder.encode(selectedItems[i]));
      }
    }
    if (subfoldersBox.getState())
    {
      queryString.append("&");
      queryString.append("recursive_search=true");
    }
    if (caseSensitiveBox.getState())
    {
      queryString.append("&");
      queryString.append("case_sensitive=true");
    }
    return queryString.toString();
  }

//=============================================================================================
//== these build the panels
//=============================================================================================
  private Panel createNameLocationPanel()
  {
    // Lays out a column of right-aligned labels beside a column of fields. Each widget field that
    // is already set is reused rather than created, which is how lookInField and a choice set by
    // setFileTypes get into the panel.
    GridBagLayout       layout = new GridBagLayout();
    GridBagConstraints  constraints = new GridBagConstraints();
    Panel               panel = new Panel();
    Label               label;

    panel.setLayout(layout);

    constraints.fill   = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(2, 2, 2, 2);
    constraints.weightx= 0;
    constraints.gridx = 0;
    constraints.gridy = 0;
    layout.setConstraints(label=new Label("Look In:", Label.RIGHT),
                          constraints);
    panel.add(label);
    constraints.gridx = GridBagConstraints.RELATIVE;
    constraints.gridy = GridBagConstraints.RELATIVE;
    // REMAINDER makes each field the last cell of its row, so the next label starts a new row.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.weightx = 10;
    constraints.weighty = 0;

    TextField    textField;
    if (lookInField!=null)
      textField = lookInField;
    else
      lookInField = textField = new TextField();
    layout.setConstraints(textField,
                          constraints);
    panel.add(lookInField);

    constraints.fill   = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0;
    layout.setConstraints(label=new Label("Of Type:", Label.RIGHT),
                          constraints);
    panel.add(label);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.weightx = 10;
    Choice  fileTypeChoice;

    if (this.fileTypeChoice!=null)
      fileTypeChoice = this.fileTypeChoice;
    else
    {
      // Built from getFileTypes, so the defaults apply until setFileTypes supplies a list.
      fileTypeChoice = this.fileTypeChoice = createFileTypeChoice(getFileTypes());
    }
    layout.setConstraints(fileTypeChoice,
                          constraints);
    panel.add(this.fileTypeChoice);

    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0;
    layout.setConstraints(label=new Label("Named:", Label.RIGHT),
                          constraints);
    panel.add(label);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.weightx = 10;

    if (nameField!=null)
      textField = nameField;
    else
      nameField = textField = new TextField();
    layout.setConstraints(textField,
                          constraints);
    panel.add(nameField);

    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0;
    layout.setConstraints(label=new Label("Containing Text:", Label.RIGHT),
                          constraints);
    panel.add(label);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.weightx = 10;

    if (keywordField!=null)
      textField = keywordField;
    else
      keywordField = textField = new TextField();
    layout.setConstraints(textField,
                          constraints);
    panel.add(keywordField);

    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0;
    layout.setConstraints(label=new Label("Include Subfolders:", Label.RIGHT),
                          constraints);
    panel.add(label);

    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0;

    // A new subfolder box starts checked, so recursive_search=true is sent by default.
    if (subfoldersBox==null)
    {
      subfoldersBox = new Checkbox();
      subfoldersBox.setState(true);
    }
    layout.setConstraints(subfoldersBox,
                          constraints);
    panel.add(subfoldersBox);

    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0;
    // An empty spacer cell between the subfolder checkbox and the Case Sensitive label, which
    // share this row.
    layout.setConstraints(label=new Label(""),
                          constraints);
    panel.add(label);

    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0;
    layout.setConstraints(label=new Label("Case Sensitive:", Label.RIGHT),
                          constraints);
    panel.add(label);

    // The case-sensitive box ends the row that the subfolder box began.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.weightx = 1;

    Checkbox checkBox;
    if (caseSensitiveBox!=null)
      checkBox = caseSensitiveBox;
    else
      caseSensitiveBox = checkBox = new Checkbox();
    layout.setConstraints(checkBox,
                          constraints);
    panel.add(caseSensitiveBox);
    return panel;
  }

  /**
   * Places a label anchored top-right beside a list that fills the rest of the grid. The grid sits
   * in the West of a BorderLayout panel, so it keeps its preferred width instead of stretching
   * across the tab.
   */
  private Panel createChartOptionsPanel()
  {
    Container           container = new Panel();
    GridBagLayout       layout = new GridBagLayout();
    GridBagConstraints  constraints = new GridBagConstraints();
    Label               label;

    container.setLayout(layout);
    constraints.insets = new Insets(2, 2, 2, 2);
    constraints.gridwidth = GridBagConstraints.RELATIVE;
    constraints.anchor = GridBagConstraints.NORTHEAST;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 0;
    constraints.weighty = 1;
    layout.setConstraints(label=new Label("Chart Type:", Label.RIGHT),
                          constraints);
    container.add(label);

    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = GridBagConstraints.RELATIVE;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.weightx = 100;
    constraints.weighty = 0;

    // A list made here selects "All", which is why a new form searches every chart type; a list
    // installed by setChartTypes skips this step.
    if (chartTypeList==null)
    {
      chartTypeList = createChartTypeList(getChartTypes());
      chartTypeList.selectItem(defaultChartType);
    }
    layout.setConstraints(chartTypeList, constraints);
    container.add(chartTypeList);
    Panel  panel = new Panel();
    panel.setLayout(new BorderLayout());
    panel.add("West", container);

    return panel;
  }

// === TEST ===========================================================================================
  static public void main(String[] args)
  {
    // Test entry point: shows a default panel rooted at "/" in a light-grey frame.
    Frame        f = new Frame("NFSearchPanel Test");
    f.setBackground(Color.lightGray);
    f.add(new NFSearchPanel());
    f.pack();
    f.show();
  }
}
