/*
 * Mirrors one server view in memory and turns calls into requests. setState reads the tagged
 * records of a reply into dimensions, grid, pages, traffic lights, sort and option blocks. req
 * builds each request as "V", handle, command, arguments; send hands it to post with an event id
 * and returns at once, while ask waits through call, and askState also applies any view state in
 * the reply and fires ViewEvent 1. Option blocks edited here stay marked dirty, survive later
 * server states and go out with the next save. writeData sends back only the grid cells that
 * differ from the copy taken when the grid arrived.
 */
package appsource.wapi;

import java.io.File;
import java.net.URL;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An open (or listed) view of a cube: its properties, layout, data grid and
 * options as the server last sent them. The grid (getData) holds the across
 * header rows first and the down header columns first. Requests that change
 * the view return at once; the new state arrives with ViewEvent 1.
 */
public class View extends Wapi
{
  /** the fields of the VIEW record after its tag */
  static final String[] FIELDS = {"handle", "parentHandle", "name", "group", "groupOwner", "viewOwner", "userId",
    "description", "viewClass", "origClass", "displayType", "connection", "attrib3"};
  /** the letters of the VIEW record's flags field */
  static final String[] FLAGS = {"readOnly", "selectable", "active", "restoreDisplay", "corpReport", "drillPivot",
    "rightClick", "dispChangeAllowed", "writeBackSupported", "writeBackAllowed", "canBackOne", "canMemberSearch",
    "trafficLighting", "rowTL", "untitled", "changed", "nolap", "systemUser", "loadAllowed"};

  /**
   * The server's number for this view, parsed from info[0]; req puts it in every request and the
   * session's views table is keyed by it.
   */
  int handle;
  int parentHandle;
  /**
   * Set on the new, empty views that loadView and lroDrillThrough pass to post.
   */
  boolean focusOnLoad;
  boolean isClone;
  /**
   * One entry per FIELDS name; the constructor fills it with "" so getters return "" before any
   * VIEW record arrives.
   */
  String[] info = new String[FIELDS.length];
  /**
   * One entry per FLAGS name, set from the '1' characters of the flags field.
   */
  boolean[] flags = new boolean[FLAGS.length];
  Vector viewListeners = new Vector();

  Dim[] dims = new Dim[0];
  String[] across = new String[0];
  String[] down = new String[0];
  /**
   * Grid rows as the ROW records gave them, header rows and columns included; callers may edit
   * cells in place for writeData.
   */
  String[][] data = new String[0][0];
  /**
   * Per-row copy of data taken when a grid arrives, so edits to data leave it unchanged; writeData
   * compares against it.
   */
  String[][] sent = new String[0][0];
  /**
   * Indexed [across dimension][grid column], one AMEM record per across dimension.
   */
  String[][] acrossMembers = new String[0][0];
  /**
   * Indexed [grid row][down dimension], turned round from the DMEM records, which each hold one
   * dimension.
   */
  String[][] downMembers = new String[0][0];
  int dataRows, dataCols;
  boolean dataLoaded;
  /**
   * Member name to display name, filled by NAME records and getMemberNames and never cleared, so
   * names from earlier states stay.
   */
  Hashtable names = new Hashtable();
  String[] pages = new String[0];
  String[] pageMembers = new String[0];
  int currentPage;
  /**
   * One row per TLC record, its tag dropped and the other fields parsed as ints.
   */
  int[][] trafficLights = new int[0][0];
  TrafficLightData tlDef;
  SortData sorting;
  /**
   * Keyed "row col", the same key getCellImageKey builds.
   */
  Hashtable lroCells = new Hashtable();
  /**
   * Block name to PropertyDataElement; setState only adds blocks or replaces data of clean ones,
   * so objects handed out stay current.
   */
  Hashtable options = new Hashtable();
  Hashtable infoItems = new Hashtable();
  Vector infoKeys = new Vector();
  String missingText = "#Missing";
  String[] filters = new String[0];
  String[] warehouse = new String[0];
  /**
   * Name of the dimension of the last drill; loads, reloads and incoming selections set it back to
   * null.
   */
  String lastDim;
  byte[] formDescription = new byte[0];
  byte[] viewStream = new byte[0];
  View childFocus;
  File workingDir;

  View(Wapi session)
  {
    // The session is kept in the inherited wapi field; the views table, focus and working
    // directory are all read through it.
    wapi = session;
    for (int i = 0; i < info.length; i++)
      info[i] = "";
  }

  // --------------------------------------------------------------------
  // reading the server's records

  /** a VIEW or VIEWINFO record */
  void setInfo(String[] rec)
  {
    // rec[0] is the tag, so field i of FIELDS is rec[i + 1]; a short record leaves the later info
    // entries as they were.
    for (int i = 0; i < FIELDS.length && i + 1 < rec.length; i++)
      info[i] = rec[i + 1];
    // The flags string is the field after the named ones; characters beyond its end give false, so
    // "101" sets readOnly and active and clears every other flag.
    if (rec.length > FIELDS.length + 1)
    {
      String f = rec[FIELDS.length + 1];
      for (int i = 0; i < FLAGS.length; i++)
        flags[i] = i < f.length() && f.charAt(i) == '1';
    }
    handle = toInt(info[0]);
    parentHandle = toInt(info[1]);
  }

  /** the records of a view state */
  void setState(String[][] r)
  {
    // Records are first sorted into these holders in one pass; what they replace is decided after
    // the loop.
    Vector d = new Vector();
    Vector am = new Vector();
    Vector dm = new Vector();
    Vector pg = new Vector();
    Vector tl = new Vector();
    Vector rows = new Vector();
    Hashtable sels = new Hashtable();
    // Only a GRID record replaces the grid and the parts tied to it (pages, traffic lights, linked
    // objects, filters, warehouse, info items); without one they keep their old values.
    boolean grid = false;
    String[] tldef = null;
    String[] sort = null;
    String[] filt = new String[0];
    String[] whse = new String[0];
    Hashtable lro = new Hashtable();
    Hashtable opts = new Hashtable();
    Hashtable inf = new Hashtable();
    Vector infk = new Vector();
    for (int i = 0; i < r.length; i++)
    {
      // f[0] is the record tag; tags not tested below are ignored.
      String[] f = r[i];
      String t = f[0];
      if (t.equals("VIEW"))
        setInfo(f);
      else if (t.equals("DIM"))
        d.addElement(f);
      else if (t.equals("SEL"))
      {
        // SEL records are grouped by dimension name and given to that dimension's Dim.set below.
        Vector s = (Vector)sels.get(f[1]);
        if (s == null)
          sels.put(f[1], s = new Vector());
        s.addElement(f);
      }
      else if (t.equals("NAME"))
        names.put(f[1], f[2]);
      else if (t.equals("PAGE"))
        currentPage = toInt(f[1]);
      else if (t.equals("PG"))
        pg.addElement(rest(f, 1));
      else if (t.equals("GRID"))
      {
        grid = true;
        // Fields 3 and 4 of GRID give the data row and column counts; fields 1 and 2 are not read
        // here.
        dataRows = toInt(f[3]);
        dataCols = toInt(f[4]);
      }
      else if (t.equals("ROW"))
        rows.addElement(rest(f, 1));
      else if (t.equals("AMEM"))
        am.addElement(rest(f, 2));
      else if (t.equals("DMEM"))
        dm.addElement(rest(f, 2));
      else if (t.equals("TLC"))
        tl.addElement(f);
      else if (t.equals("TLDEF"))
        tldef = f;
      else if (t.equals("SORT"))
        sort = f;
      else if (t.equals("LROCELL"))
        lro.put(f[1] + " " + f[2], rest(f, 3));
      else if (t.equals("OPT"))
        opts.put(f[1], new PropertyDataElement(rest(f, 2)));
      else if (t.equals("INFO"))
      {
        // infk keeps the arrival order of INFO keys, which the Hashtable alone would lose;
        // getInfoItemKeys lists them in that order.
        Integer k = new Integer(toInt(f[1]));
        infk.addElement(k);
        inf.put(k, rest(f, 2));
      }
      else if (t.equals("MISSING"))
        missingText = f[1];
      else if (t.equals("FILTER"))
        filt = rest(f, 1);
      else if (t.equals("WHSE"))
        whse = rest(f, 1);
      else if (t.equals("B"))
        formDescription = Base64.getDecoder().decode(f[1]);
    }
    // DIM records replace the whole dimension list; a Dim already known by name is reused so
    // references callers hold see the new state, and dimensions not listed are dropped.
    if (d.size() > 0)
    {
      Dim[] nd = new Dim[d.size()];
      for (int i = 0; i < nd.length; i++)
      {
        String[] f = (String[])d.elementAt(i);
        Dim old = getDimension(f[1]);
        nd[i] = old != null ? old : new Dim(this, f[1]);
        nd[i].set(f, (Vector)sels.get(f[1]));
      }
      dims = nd;
      // Axis 0 is across and 1 down; names orders each by position.
      across = names(axis(0));
      down = names(axis(1));
    }
    if (grid)
    {
      data = new String[rows.size()][];
      rows.copyInto(data);
      // Each row is cloned on its own, since a copy of only the outer array would share rows with
      // data.
      sent = new String[data.length][];
      for (int k = 0; k < data.length; k++)
        sent[k] = (String[])data[k].clone();
      acrossMembers = new String[am.size()][];
      am.copyInto(acrossMembers);
      // DMEM record j is column j; a record shorter than the grid pads with "", so with 6 rows and
      // a 5-entry record row 5 gets "".
      downMembers = new String[data.length][dm.size()];
      for (int j = 0; j < dm.size(); j++)
      {
        String[] m = (String[])dm.elementAt(j);
        for (int row = 0; row < data.length; row++)
          downMembers[row][j] = row < m.length ? m[row] : "";
      }
      dataLoaded = true;
      // A PG record is one page's members; with members X and Y named x and y, pageMembers gets
      // "X\tx\tY\ty" and pages gets "x, y".
      pageMembers = new String[pg.size()];
      pages = new String[pg.size()];
      for (int p = 0; p < pages.length; p++)
      {
        String[] m = (String[])pg.elementAt(p);
        StringBuffer sm = new StringBuffer();
        StringBuffer sd = new StringBuffer();
        for (int k = 0; k < m.length; k++)
        {
          if (k > 0)
          {
            sm.append('\t');
            sd.append(", ");
          }
          // Display names use NAME records of this same state, already stored during the loop
          // above.
          sm.append(m[k]).append('\t').append(getMemberDispName(m[k]));
          sd.append(getMemberDispName(m[k]));
        }
        pageMembers[p] = sm.toString();
        pages[p] = sd.toString();
      }
      // One int row per TLC record, field 0 skipped.
      trafficLights = new int[tl.size()][];
      for (int k = 0; k < trafficLights.length; k++)
      {
        String[] f = (String[])tl.elementAt(k);
        trafficLights[k] = new int[f.length - 1];
        for (int j = 1; j < f.length; j++)
          trafficLights[k][j - 1] = toInt(f[j]);
      }
      lroCells = lro;
      filters = filt;
      warehouse = whse;
      infoItems = inf;
      infoKeys = infk;
    }
    // A TLDEF record replaces the definition; a grid without one clears it to null; a state with
    // neither keeps it.
    if (tldef != null || grid)
      tlDef = tldef == null ? null : new TrafficLightData(tldef);
    // Same rule for SORT records and the sort.
    if (sort != null || grid)
      sorting = sort == null ? null : new SortData(sort);
    // New blocks are added; an existing block takes the server's strings only when not dirty, so
    // unsaved local edits survive; blocks missing from the state are kept.
    for (Enumeration e = opts.keys(); e.hasMoreElements(); )
    {
      Object k = e.nextElement();
      PropertyDataElement p = (PropertyDataElement)options.get(k);
      if (p == null)
        options.put(k, opts.get(k));
      else if (!p.dirty)
        p.data = ((PropertyDataElement)opts.get(k)).data;
    }
  }

  /**
   * Sorts dimensions by position with pairwise swaps and returns their names; positions 2, 0, 1 of
   * A, B, C give B, C, A.
   */
  static String[] names(Vector dims)
  {
    Dim[] a = new Dim[dims.size()];
    dims.copyInto(a);
    for (int i = 0; i < a.length; i++)
      for (int j = i + 1; j < a.length; j++)
        if (a[j].position < a[i].position)
        {
          Dim t = a[i];
          a[i] = a[j];
          a[j] = t;
        }
    String[] s = new String[a.length];
    for (int i = 0; i < a.length; i++)
      s[i] = a[i].name;
    return s;
  }

  String[] req(String cmd, String[] args)
  {
    // Layout of every view request: "V", this view's handle, the command, then its arguments.
    String[] q = new String[3 + args.length];
    q[0] = "V";
    q[1] = String.valueOf(handle);
    q[2] = cmd;
    System.arraycopy(args, 0, q, 3, args.length);
    return q;
  }

  void send(String cmd, String[] args, int event)
  {
    // Returns at once; the reply is handled through post with this view as target and the given
    // event id.
    post(this, req(cmd, args), event);
  }

  String[][] ask(String cmd, String[] args)
  {
    // Waits for the reply and returns its records unapplied.
    return call(req(cmd, args));
  }

  /** asks and applies the view state the reply carries */
  String[][] askState(String cmd, String[] args)
  {
    String[][] r = ask(cmd, args);
    // State is applied only on code 0 with a VIEW record present; otherwise the caller gets the
    // reply untouched and no event fires.
    if (code(r) == 0 && find(r, "VIEW") != null)
    {
      setState(r);
      fireViewStatus(1);
    }
    return r;
  }

  void fireViewStatus(final int id)
  {
    final View v = this;
    // Listeners run later through queue; the list is copied so a listener may add or remove
    // listeners while being called.
    queue(new Runnable()
    {
      public void run()
      {
        Vector l = (Vector)viewListeners.clone();
        for (int i = 0; i < l.size(); i++)
          ((ViewListener)l.elementAt(i)).viewStatus(new ViewEvent(v, id));
      }
    });
  }

  void fireUserSettingChange(String[] keys)
  {
    // Unlike fireViewStatus this calls listeners at once on the caller's thread, over a copy of
    // the list.
    Vector l = (Vector)viewListeners.clone();
    for (int i = 0; i < l.size(); i++)
      ((ViewListener)l.elementAt(i)).viewUserSettingChange(keys);
  }

  // --------------------------------------------------------------------
  // listeners, session

  public void addViewListener(ViewListener l)
  {
    // A listener added twice is called only once.
    if (!viewListeners.contains(l))
      viewListeners.addElement(l);
  }

  public void removeViewListener(ViewListener l)
  {
    viewListeners.removeElement(l);
  }

  public Wapi getWapi()
  {
    return wapi;
  }

  public ExternalInterface getExternal()
  {
    return wapi.external;
  }

  public void showDocument(URL url, String target)
  {
    wapi.external.showDocument(url, target);
  }

  public File getWorkingDir()
  {
    return wapi.workingDir;
  }

  public void setWorkingDir(File dir)
  {
    wapi.workingDir = dir;
  }

  /** a form's message to the application: 100 service, 101 execute, 102 load view */
  public void sendAppWAPIMessage(Object source, int id, String[] args)
  {
    // The session handles the message first, then view listeners get it later through queue with
    // the args as an Object.
    appMessage(source, id, args);
    final Object src = source;
    final int i = id;
    final Object a = args;
    queue(new Runnable()
    {
      public void run()
      {
        Vector l = (Vector)viewListeners.clone();
        for (int k = 0; k < l.size(); k++)
          ((ViewListener)l.elementAt(k)).viewAppMessage(src, i, a);
      }
    });
  }

  // --------------------------------------------------------------------
  // identity and properties

  public int getViewHandle()
  {
    return handle;
  }

  public int getParentHandle()
  {
    return parentHandle;
  }

  public View getParentView()
  {
    return (View)wapi.views.get(new Integer(parentHandle));
  }

  public View getTopLevelView()
  {
    // Walks parent handles up until the handle is 0 or the parent is not in the session's views
    // table; that last view is the top.
    View p = parentHandle == 0 ? null : getParentView();
    return p == null ? this : p.getTopLevelView();
  }

  /** a form's focused view, else this view */
  public View getFocusView()
  {
    // childFocus counts only for forms; other views answer themselves even if it was set.
    return isForm() && childFocus != null ? childFocus : this;
  }

  public void setChildFocused(View v)
  {
    childFocus = v;
  }

  public boolean isFocusView()
  {
    return wapi.focusView == this;
  }

  public void setFocusView()
  {
    // Returning early keeps a repeated call from posting FOCUS and firing event 103 again.
    if (wapi.focusView == this)
      return;
    wapi.focusView = this;
    View p = getParentView();
    // Records this view as its parent form's focused child, as getFocusView of the parent reports
    // it.
    if (p != null)
      p.childFocus = this;
    // Posted with no target view and event 0.
    post(null, req("FOCUS", new String[0]), 0);
    fireWapiEvent(this, 103);
  }

  public String getName()
  {
    return info[2];
  }

  public void setName(String s)
  {
    info[2] = s;
  }

  public String getGroup()
  {
    return info[3];
  }

  public void setGroup(String s)
  {
    info[3] = s;
  }

  public String getGroupOwner()
  {
    return info[4];
  }

  public void setGroupOwner(String s)
  {
    info[4] = s;
  }

  public String getViewOwner()
  {
    return info[5];
  }

  public void setViewOwner(String s)
  {
    info[5] = s;
  }

  public String getUserId()
  {
    return info[6];
  }

  public String getDescription()
  {
    return info[7];
  }

  public void setDescription(String s)
  {
    info[7] = s;
  }

  public String getViewClass()
  {
    return info[8];
  }

  public void setViewClass(String s)
  {
    info[8] = s;
  }

  public String getOriginalViewClass()
  {
    return info[9];
  }

  public int getDisplayType()
  {
    return toInt(info[10]);
  }

  public String getConnectionName()
  {
    return info[11];
  }

  /** the file extension of an external view's stream */
  public String getAttrib3()
  {
    return info[12];
  }

  /** owner, group and name joined by 0x1E */
  public String getOwnerGroupName()
  {
    // 0x1E is the separator saveViewProps expects; toString shows it as ':'.
    return getGroupOwner() + '\u001e' + getGroup() + '\u001e' + getName();
  }

  public boolean isReadOnly()
  {
    return flags[0];
  }

  public void setReadOnly(boolean b)
  {
    flags[0] = b;
  }

  public boolean isSelectable()
  {
    return flags[1];
  }

  public void setSelectable(boolean b)
  {
    flags[1] = b;
  }

  public boolean isActive()
  {
    return flags[2];
  }

  public void setActive(boolean b)
  {
    flags[2] = b;
  }

  public boolean isRestoreDisplay()
  {
    return flags[3];
  }

  public void setRestoreDisplay(boolean b)
  {
    flags[3] = b;
  }

  public boolean isCorpReport()
  {
    return flags[4];
  }

  public void setCorpReport(boolean b)
  {
    flags[4] = b;
  }

  public boolean isDrillPivot()
  {
    return flags[5];
  }

  public void setDrillPivot(boolean b)
  {
    flags[5] = b;
  }

  public boolean isRightClick()
  {
    return flags[6];
  }

  public void setRightClick(boolean b)
  {
    flags[6] = b;
  }

  public boolean isDispChangeAllowed()
  {
    return flags[7];
  }

  /**
   * Reads the same flag as isDispChangeAllowed.
   */
  public boolean isDisplayChangable()
  {
    return flags[7];
  }

  public void setDispChangeAllowed(boolean b)
  {
    flags[7] = b;
  }

  public boolean isWriteBackSupported()
  {
    return flags[8];
  }

  public boolean isWriteBackAllowed()
  {
    // Needs the server's flag and isViewOnly false.
    return flags[9] && !isViewOnly();
  }

  public boolean getCanBackOne()
  {
    return flags[10];
  }

  public boolean getCanMemberSearch()
  {
    return flags[11];
  }

  public boolean isTrafficLighting()
  {
    // Needs the server's flag and at least one TLC row from the last grid.
    return flags[12] && trafficLights.length > 0;
  }

  public boolean isRowTL()
  {
    return flags[13];
  }

  public boolean isUntitled()
  {
    return flags[14];
  }

  public boolean isChanged()
  {
    // The server's changed flag, or any option block edited here and not yet saved or reloaded.
    if (flags[15])
      return true;
    for (Enumeration e = options.elements(); e.hasMoreElements(); )
      if (((PropertyDataElement)e.nextElement()).dirty)
        return true;
    return false;
  }

  public boolean isNolap()
  {
    return flags[16];
  }

  public boolean isSystemUser()
  {
    return flags[17];
  }

  public boolean isLoadAllowed()
  {
    return flags[18];
  }

  public boolean isForm()
  {
    // Forms are recognised only by the view class "TCompScreen".
    return getViewClass().equals("TCompScreen");
  }

  public boolean isChart()
  {
    // Any non-zero display type counts as a chart.
    return getDisplayType() != 0;
  }

  public boolean isValid()
  {
    return handle > 0 && getViewClass().length() > 0;
  }

  public boolean isDataLoaded()
  {
    return dataLoaded;
  }

  public boolean canSaveAs()
  {
    String c = getViewClass();
    // View-only, no-OLAP, external and form views cannot be saved under a new name.
    return !isViewOnly() && !isNolap() && !c.equals("TExtScreen") && !c.equals("TCompScreen");
  }

  public boolean canSave()
  {
    return canSaveAs() && !isReadOnly() && !isUntitled();
  }

  /** the view groups a view can be saved in */
  public ViewGroup[] getAllGroups()
  {
    return getGroups(false);
  }

  // --------------------------------------------------------------------
  // grid

  public String[][] getData()
  {
    return data;
  }

  public String[] getAcross()
  {
    return across;
  }

  public String[] getDown()
  {
    return down;
  }

  /** [across dim][grid column] member names */
  public String[][] getAcrossMembers()
  {
    return acrossMembers;
  }

  /** [grid row][down dim] member names */
  public String[][] getDownMembers()
  {
    return downMembers;
  }

  public int getTotalRowCount()
  {
    return data.length;
  }

  public int getTotalColCount()
  {
    // The column count comes from row 0; an empty grid gives 0.
    return data.length == 0 ? 0 : data[0].length;
  }

  public int getDataRowCount()
  {
    return dataRows;
  }

  public int getDataColCount()
  {
    return dataCols;
  }

  public boolean isAcrossMember(int row, int col)
  {
    // Across header cells lie in the top across.length rows, right of the down header columns;
    // with 2 across and 1 down dimension, (1, 3) is one and (0, 0), the corner, is neither.
    return row >= 0 && row < across.length && col >= down.length && col < getTotalColCount();
  }

  public boolean isDownMember(int row, int col)
  {
    return col >= 0 && col < down.length && row >= across.length && row < getTotalRowCount();
  }

  /** a header cell of the innermost across or down dimension */
  public boolean isInnerMostMember(int row, int col)
  {
    // && binds before ||: an innermost across cell or an innermost down cell.
    return isAcrossMember(row, col) && row == across.length - 1 || isDownMember(row, col) && col == down.length - 1;
  }

  public boolean isNumericDataCell(int row, int col)
  {
    // Only cells outside both headers are data cells; the code takes a leading space as the mark
    // of a number and rejects text equal to missingText.
    if (row < across.length || col < down.length || row >= data.length)
      return false;
    String s = data[row][col];
    return s.length() > 0 && s.charAt(0) == ' ' && !s.equals(missingText);
  }

  /** the member of a header cell, null elsewhere */
  public String getMemberAt(int row, int col)
  {
    // Column index col is the grid column, so acrossMembers rows span the down header columns too.
    if (isAcrossMember(row, col))
      return acrossMembers[row][col];
    if (isDownMember(row, col))
      return downMembers[row][col];
    return null;
  }

  /** "A<row>" / "D<col>" for a header cell, null elsewhere */
  public String getDimRefAt(int row, int col)
  {
    if (isAcrossMember(row, col))
      return "A" + row;
    if (isDownMember(row, col))
      return "D" + col;
    return null;
  }

  /** the members from the outermost dimension to the header cell's one */
  public String[] getMemberPath(int row, int col)
  {
    // For an across cell at row 1, column 4 the path is acrossMembers[0][4], acrossMembers[1][4];
    // for a corner or data cell it is empty.
    String[] p;
    if (isAcrossMember(row, col))
    {
      p = new String[row + 1];
      for (int i = 0; i <= row; i++)
        p[i] = acrossMembers[i][col];
    }
    else if (isDownMember(row, col))
    {
      p = new String[col + 1];
      for (int i = 0; i <= col; i++)
        p[i] = downMembers[row][i];
    }
    else
      p = new String[0];
    return p;
  }

  public String getMemberDispName(String member)
  {
    // Falls back to the member name itself; null stays null.
    String s = member == null ? null : (String)names.get(member);
    return s == null ? member : s;
  }

  /** the display names in a page member entry ("member\tname" pairs) */
  public static String getPageMemberDispName(String pageMembers, char sep)
  {
    // Keeps every second field, the display names; "X\tx\tY\ty" with '\t' gives "x, y".
    StringBuffer sb = new StringBuffer();
    int i = 0;
    int n = 0;
    // <= lets the loop visit a last empty field after a trailing separator.
    while (i <= pageMembers.length())
    {
      int j = pageMembers.indexOf(sep, i);
      if (j < 0)
        j = pageMembers.length();
      if (n++ % 2 == 1)
        sb.append(sb.length() > 0 ? ", " : "").append(pageMembers.substring(i, j));
      i = j + 1;
    }
    return sb.toString();
  }

  public String getMissingText()
  {
    return missingText;
  }

  public String getCellImageKey(int row, int col)
  {
    // Same "row col" key setState stores under.
    String[] t = (String[])lroCells.get(row + " " + col);
    if (t == null || t.length == 0)
      return null;
    // More than one linked object gives "SS_MULTI"; one gives its type clamped into 0..4, so type
    // 7 reads CELL_KEYS[4].
    if (t.length > 1)
      return "SS_MULTI";
    return LROdata.CELL_KEYS[Math.max(0, Math.min(4, toInt(t[0])))];
  }

  public int[][] getTrafficLights()
  {
    return trafficLights;
  }

  public String[] getPages()
  {
    return pages;
  }

  public String[] getPageMembers()
  {
    return pageMembers;
  }

  public int getCurrentPage()
  {
    return currentPage;
  }

  public boolean isPages()
  {
    // A single page does not count as paging.
    return pages.length > 1;
  }

  public String[] getFilters()
  {
    return filters;
  }

  public String[] getWarehouse()
  {
    return warehouse;
  }

  public String getLastDim()
  {
    return lastDim;
  }

  /** the grid as comma separated lines */
  public String getCommaDelimData()
  {
    StringBuffer sb = new StringBuffer();
    for (int r = 0; r < data.length; r++)
    {
      for (int c = 0; c < data[r].length; c++)
      {
        // Cells are trimmed; text with a comma or quote is quoted with inner quotes doubled, so
        // a"b becomes "a""b"; lines end with CR LF.
        String s = data[r][c].trim();
        if (c > 0)
          sb.append(',');
        if (s.indexOf(',') >= 0 || s.indexOf('"') >= 0)
          s = '"' + s.replace("\"", "\"\"") + '"';
        sb.append(s);
      }
      sb.append("\r\n");
    }
    return sb.toString();
  }

  /** the grid as an HTML table */
  public String getHTMLData()
  {
    StringBuffer sb = new StringBuffer("<html><head><title>").append(html(getName())).append("</title></head><body>\n");
    sb.append("<h3>").append(html(getName())).append("</h3>\n<table border=1>\n");
    for (int r = 0; r < data.length; r++)
    {
      sb.append("<tr>");
      for (int c = 0; c < data[r].length; c++)
      {
        // Header rows and columns become th cells, data cells right-aligned td cells.
        boolean h = r < across.length || c < down.length;
        sb.append(h ? "<th>" : "<td align=right>").append(html(data[r][c].trim())).append(h ? "</th>" : "</td>");
      }
      sb.append("</tr>\n");
    }
    return sb.append("</table></body></html>\n").toString();
  }

  static String html(String s)
  {
    // & goes first so the entities added after it are not escaped again.
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  // --------------------------------------------------------------------
  // dimensions

  public Dim[] getAllDimensions()
  {
    return dims;
  }

  public Dim[] getAllDims()
  {
    return dims;
  }

  public Dim getDimension(String name)
  {
    for (int i = 0; i < dims.length; i++)
      if (dims[i].name.equals(name))
        return dims[i];
    return null;
  }

  /** "A<n>", "D<n>", "P<n>": the n-th dimension across, down or on the pages */
  public String dimRefToDim(String ref)
  {
    if (ref == null || ref.length() < 2)
      return "";
    // The letter picks the axis by its index in "ADPF" (A 0, D 1, P 2, F 3) and the number the
    // place in position order, so "D1" is the second down dimension; an unknown letter or a number
    // past the end gives "".
    String[] s = names(axis("ADPF".indexOf(ref.charAt(0))));
    int pos = toInt(ref.substring(1));
    return pos < s.length ? s[pos] : "";
  }

  public Dim getDimensionFromRef(String ref)
  {
    return getDimension(dimRefToDim(ref));
  }

  /** all members of a dimension, in outline order */
  public String[] getMemberNames(String dim)
  {
    // Also stores each MEMBER record's display name in names; a null reply gives an empty array.
    String[][] r = ask("MEMBERS", new String[] {dim, "*"});
    Vector v = new Vector();
    for (int i = 0; r != null && i < r.length; i++)
      if (r[i][0].equals("MEMBER"))
      {
        v.addElement(r[i][1]);
        names.put(r[i][1], r[i][2]);
      }
    String[] s = new String[v.size()];
    v.copyInto(s);
    return s;
  }

  /** members of a dimension that match text: mode 1 names, 2 aliases; match 0 beginning, 1 ending, 2 substring, 3 whole */
  public Member[] searchForMembers(String dim, String member, String text, int mode, int match, boolean topLevel)
  {
    Dim d = getDimension(dim);
    String[][] r = ask("SEARCH", new String[] {dim, member, text, String.valueOf(mode), String.valueOf(match),
      topLevel ? "1" : "0"});
    // The request is sent even when the dimension is not in this view; the answer is then an empty
    // array.
    return d == null ? new Member[0] : d.members(r);
  }

  /** the members named and all their ancestors */
  public Member[] getMemberAncestors(Dim dim, String[] members)
  {
    // Arguments are the dimension name followed by the members.
    String[] a = new String[members.length + 1];
    a[0] = dim.name;
    System.arraycopy(members, 0, a, 1, members.length);
    return dim.members(ask("ANCESTORS", a));
  }

  /** the attribute members under an attribute node */
  public String[] getAttributes(String node)
  {
    return column(ask("ATTRS", new String[] {node}), "S");
  }

  public DatabaseOption[] getDatabaseOptions(String dim, String member, int row, int col)
  {
    // A null member is sent as "".
    return DatabaseOption.list(ask("DBOPTS", new String[] {dim, member == null ? "" : member, String.valueOf(row),
      String.valueOf(col)}));
  }

  public void setDatabaseOption(int tag, String dimRef)
  {
    send("DBOPT", new String[] {String.valueOf(tag), dimRef == null ? "" : dimRef}, 101);
  }

  // --------------------------------------------------------------------
  // loading and navigation

  public void loadData()
  {
    // A plain load is no drill, so lastDim is cleared.
    lastDim = null;
    send("LOAD", new String[0], 101);
  }

  /** the data unformatted, for write-back */
  public void loadRawData()
  {
    send("RAW", new String[0], 101);
  }

  public void reLoad()
  {
    lastDim = null;
    // Dirty flags are cleared so the blocks in the reply replace local edits in setState's merge.
    for (Enumeration e = options.elements(); e.hasMoreElements(); )
      ((PropertyDataElement)e.nextElement()).dirty = false;
    send("RELOAD", new String[0], 101);
  }

  public void backOne()
  {
    send("BACK", new String[0], 101);
  }

  public void setPage(int page)
  {
    // Set at once so getCurrentPage answers before the reply; a PAGE record in the reply sets it
    // again.
    currentPage = page;
    send("PAGE", new String[] {String.valueOf(page)}, 101);
  }

  public void drillCell(int row, int col)
  {
    // Header rows drill the innermost across dimension, all else the innermost down one; with 2
    // across dimensions row 0 gives "A1".
    String ref = row < across.length ? "A" + (across.length - 1) : "D" + (down.length - 1);
    lastDim = dimRefToDim(ref);
    send("DRILLCELL", new String[] {String.valueOf(row), String.valueOf(col)}, 101);
  }

  /** dir 1 down, 0 up, -1 to the top */
  public void drillMember(String member, String dimRef, int dir)
  {
    lastDim = dimRefToDim(dimRef);
    send("DRILL", new String[] {member, dimRef, String.valueOf(dir)}, 101);
  }

  public void swapDimensions(String ref1, String ref2)
  {
    send("SWAP", new String[] {ref1, ref2}, 102);
  }

  public void moveDimensions(String ref1, String ref2)
  {
    send("MOVE", new String[] {ref1, ref2}, 102);
  }

  /** sends the selections, axis and position of every dimension (Dim.setLocation) */
  public void setAllDimensions(Dim[] all)
  {
    // Display type from info[10], then one name, axis, position triple per dimension; 2 dimensions
    // make 7 strings.
    String[] a = new String[1 + 3 * all.length];
    a[0] = info[10];
    for (int i = 0; i < all.length; i++)
    {
      a[1 + 3 * i] = all[i].name;
      a[2 + 3 * i] = String.valueOf(all[i].axis);
      a[3 + 3 * i] = String.valueOf(all[i].position);
    }
    // Each dimension's SELECT is posted, without target or event, ahead of LAYOUT.
    for (int i = 0; i < all.length; i++)
      post(null, req("SELECT", all[i].selFields()), 0);
    send("LAYOUT", a, 102);
  }

  /** send: false only notes the type for the next setAllDimensions */
  public void setDisplayType(int type, boolean send)
  {
    // info[10] is updated either way, so a later setAllDimensions sends this type.
    info[10] = String.valueOf(type);
    if (send)
      send("DISPTYPE", new String[] {info[10]}, 102);
  }

  public void setLastChart(int type)
  {
    info[10] = String.valueOf(type);
  }

  /** copies selections between views (forms); the views are refreshed with loadData */
  public void setSelections(Selection[] sels)
  {
    for (int i = 0; i < sels.length; i++)
    {
      // Either the given members or, with a source view, its current selections on that dimension;
      // a source without that dimension gives none.
      String[] members = sels[i].members;
      if (sels[i].source != null)
      {
        Dim d = sels[i].source.getDimension(sels[i].dim);
        members = new String[d == null ? 0 : d.sels.size()];
        for (int k = 0; k < members.length; k++)
          members[k] = ((Member)d.sels.elementAt(k)).name;
      }
      View[] dest = sels[i].getDestViews();
      for (int k = 0; k < dest.length; k++)
        if (dest[k] != null)
        {
          String[] a = new String[1 + 2 * members.length];
          a[0] = sels[i].dim;
          for (int m = 0; m < members.length; m++)
          {
            String[] p = (members[m] + "\u001d1\u001d0").split("\u001d");
            a[1 + 2 * m] = p[0];
            a[2 + 2 * m] = p[2].equals("0") ? p[1] : p[1] + "," + p[2];
          }
          // Each target's lastDim is cleared and its SELECT posted to it with its own handle.
          dest[k].lastDim = null;
          dest[k].post(null, dest[k].req("SELECT", a), 0);
        }
    }
  }

  public SortData getSorting()
  {
    return sorting;
  }

  public void setSorting(SortData s)
  {
    // Stored at once; a later state replaces it with the server's SORT record or null.
    sorting = s;
    String[] a = new String[3 + s.members.length];
    a[0] = String.valueOf(s.direction);
    a[1] = String.valueOf(s.option);
    a[2] = String.valueOf(s.count);
    System.arraycopy(s.members, 0, a, 3, s.members.length);
    send("SORT", a, 101);
  }

  public TrafficLightData getTrafficLightDef()
  {
    // Never null: with no definition an empty one on dimension "" is returned.
    return tlDef != null ? tlDef : new TrafficLightData("");
  }

  public void setTrafficLightDef(TrafficLightData t)
  {
    tlDef = t;
    send("TL", t.fields(), 101);
  }

  // --------------------------------------------------------------------
  // options

  public String[] getOptionStrings(String name)
  {
    PropertyDataElement p = (PropertyDataElement)options.get(name);
    // Never null: a missing block or one without data gives an empty array.
    return p == null || p.data == null ? new String[0] : p.data;
  }

  public void setOptionStrings(String name, String[] s)
  {
    PropertyDataElement p = getPropertyDataElement(name);
    // Dirty keeps the strings through later server states and sends them with the next save via
    // props.
    p.data = s;
    p.dirty = true;
  }

  /** stores the block on the server and takes its answer as the new block */
  public void writeOptionStrings(String name, String[] s)
  {
    String[] a = new String[2 + s.length];
    a[0] = name;
    a[1] = "1";
    System.arraycopy(s, 0, a, 2, s.length);
    PropertyDataElement p = getPropertyDataElement(name);
    // Cleared before asking so the merge in askState takes the server's OPT block; if a successful
    // reply has none, the strings given are kept.
    p.dirty = false;
    String[][] r = askState("SETOPT", a);
    if (code(r) == 0 && find(r, "OPT") == null)
      p.data = s;
  }

  /** fetches the stored block */
  public String[] readOptionStrings(String name)
  {
    String[] s = column(ask("GETOPT", new String[] {name}), "S");
    PropertyDataElement p = getPropertyDataElement(name);
    // An empty answer sets data to null, meaning the view has no such block.
    p.data = s.length == 0 ? null : s;
    p.dirty = false;
    return s;
  }

  /** the option block of that name; its data is null while the view has none */
  public PropertyDataElement getPropertyDataElement(String name)
  {
    PropertyDataElement p = (PropertyDataElement)options.get(name);
    // Creates an empty block on first use, so later edits have an object to land in.
    if (p == null)
      options.put(name, p = new PropertyDataElement(null));
    return p;
  }

  public String[] getInfoItem(int key)
  {
    // 11001 and 11010 to 11012 are built here, not stored: the name and description, or an axis
    // label followed by that axis's dimension names.
    if (key == 11001)
      return new String[] {getName(), getDescription()};
    if (key >= 11010 && key <= 11012)
    {
      String[] a = key == 11010 ? across : key == 11011 ? down : names(axis(2));
      String[] s = new String[a.length + 1];
      s[0] = WapiResource.getStr(key == 11010 ? "ip_ACROSS" : key == 11011 ? "ip_DOWN" : "ip_PAGE");
      System.arraycopy(a, 0, s, 1, a.length);
      return s;
    }
    // Other keys come from the INFO records of the last grid; unknown keys give an empty array.
    String[] s = (String[])infoItems.get(new Integer(key));
    return s == null ? new String[0] : s;
  }

  /** the view (11001), its axes that hold dimensions (11010 across, 11011 down, 11012 pages), then the server's items */
  public int[] getInfoItemKeys()
  {
    Vector v = new Vector();
    v.addElement(new Integer(11001));
    // An axis key is listed only when that axis holds a dimension.
    for (int a = 0; a < 3; a++)
      if (axis(a).size() > 0)
        v.addElement(new Integer(11010 + a));
    for (int i = 0; i < infoKeys.size(); i++)
      v.addElement(infoKeys.elementAt(i));
    int[] k = new int[v.size()];
    for (int i = 0; i < k.length; i++)
      k[i] = ((Integer)v.elementAt(i)).intValue();
    return k;
  }

  /**
   * Dimensions on the axis in dims order; callers needing position order pass the result to names.
   */
  Vector axis(int a)
  {
    Vector v = new Vector();
    for (int i = 0; i < dims.length; i++)
      if (dims[i].axis == a)
        v.addElement(dims[i]);
    return v;
  }

  // --------------------------------------------------------------------
  // saving, closing, copies

  /** the properties and changed option blocks as key value pairs */
  String[] props()
  {
    Vector v = new Vector();
    // Starts at 2, so handle and parentHandle are not sent; each field goes as name then value.
    for (int i = 2; i < FIELDS.length; i++)
    {
      v.addElement(FIELDS[i]);
      v.addElement(info[i]);
    }
    for (int i = 0; i < FLAGS.length; i++)
    {
      v.addElement(FLAGS[i]);
      v.addElement(flags[i] ? "1" : "0");
    }
    for (Enumeration e = options.keys(); e.hasMoreElements(); )
    {
      String k = (String)e.nextElement();
      PropertyDataElement p = (PropertyDataElement)options.get(k);
      // Only dirty blocks with data, as "opt:" plus the block name and its strings joined by 0x1D.
      if (p.dirty && p.data != null)
      {
        v.addElement("opt:" + k);
        v.addElement(String.join("\u001d", p.data));
      }
    }
    String[] s = new String[v.size()];
    v.copyInto(s);
    return s;
  }

  /** asNew: save as a new view under the name, group and owner set on this view */
  public void saveView(boolean asNew)
  {
    String[] p = props();
    String[] a = new String[p.length + 1];
    a[0] = asNew ? "1" : "0";
    System.arraycopy(p, 0, a, 1, p.length);
    String[][] r = askState("SAVE", a);
    // On success every dirty flag is cleared and event 102 fires; on failure the server's text and
    // code are shown.
    if (code(r) == 0)
    {
      for (Enumeration e = options.elements(); e.hasMoreElements(); )
        ((PropertyDataElement)e.nextElement()).dirty = false;
      fireWapiEvent(this, 102);
    }
    else
      message(0, text(r), code(r));
  }

  /** saves the properties of the saved view origOwnerGroupName (owner, group, name joined by 0x1E) */
  public void saveViewProps(String origOwnerGroupName)
  {
    String[] p = props();
    String[] a = new String[p.length + 2];
    a[0] = "SAVEPROPS";
    a[1] = origOwnerGroupName;
    System.arraycopy(p, 0, a, 2, p.length);
    // A session request, not built by req, so it carries no view handle.
    String[][] r = call(a);
    if (code(r) != 0)
      message(0, text(r), code(r));
    else if (handle > 0)
      fireWapiEvent(this, 102);
  }

  public void deleteView()
  {
    String[][] r = call(new String[] {"DELVIEW", getGroupOwner(), getGroup(), getName()});
    if (code(r) != 0)
      message(0, text(r), code(r));
    else if (handle > 0 && wapi.views.get(new Integer(handle)) == this)
      removed(this, null);
  }

  /** closes this view; next becomes the focus view */
  public void remove(View next)
  {
    post(null, req("CLOSE", new String[0]), 0);
    // Removed locally without waiting for the CLOSE reply.
    removed(this, next);
  }

  /** a private copy: 2 for write-back, 3 for printing */
  public View cloneView(int kind)
  {
    String[][] r = ask("CLONE", new String[] {String.valueOf(kind)});
    View v = new View(wapi);
    v.isClone = true;
    // On failure the clone is returned unregistered with handle 0, so its isValid is false.
    if (code(r) == 0)
    {
      v.setState(r);
      for (Enumeration e = options.keys(); e.hasMoreElements(); )
      { // the clone shows the option blocks changed here and not saved yet (report, chart, sheet settings)
        String k = (String)e.nextElement();
        // Dirty blocks go in as dirty, so they count in the clone's isChanged.
        if (((PropertyDataElement)options.get(k)).dirty)
          v.setOptionStrings(k, ((PropertyDataElement)options.get(k)).data);
      }
      wapi.views.put(new Integer(v.handle), v);
    }
    return v;
  }

  /** loads a saved view by owner, group and name */
  public void loadView(String owner, String group, String name)
  {
    View v = new View(wapi);
    v.focusOnLoad = true;
    // Not built by req: the new view is the target and event 100 is used.
    post(v, new String[] {"OPEN", owner, group, name, "0", "1"}, 100);
  }

  /** a saved view's description and stream (external views), without opening it */
  public View viewRead(String owner, String group, String name)
  {
    String[][] r = call(new String[] {"READ", owner, group, name});
    View v = new View(wapi);
    // The view is not registered; its handle comes only from the VIEWINFO record, if any.
    String[] vi = find(r, "VIEWINFO");
    if (vi != null)
      v.setInfo(vi);
    String[] b = find(r, "B");
    if (b != null)
      v.viewStream = Base64.getDecoder().decode(b[1]);
    return v;
  }

  public byte[] getViewStream()
  {
    return viewStream;
  }

  // --------------------------------------------------------------------
  // forms

  /** asks for the form description; it is there with the next ViewEvent 1 */
  public void loadForm()
  {
    send("FORM", new String[0], 101);
  }

  public byte[] getFormDescription()
  {
    return formDescription;
  }

  // --------------------------------------------------------------------
  // write-back

  /** sends the data cells of getData() that differ from what the server sent */
  public void writeData()
  {
    Vector v = new Vector();
    // Header rows and columns are skipped and cells compared trimmed; a cell at (3, 2) edited from
    // " 10" to "12" sends "3", "2", "12". sent is refreshed only when the next grid arrives.
    for (int r = across.length; r < data.length; r++)
      for (int c = down.length; c < data[r].length; c++)
        if (!data[r][c].trim().equals(sent[r][c].trim()))
        {
          v.addElement(String.valueOf(r));
          v.addElement(String.valueOf(c));
          v.addElement(data[r][c].trim());
        }
    String[] a = new String[v.size()];
    v.copyInto(a);
    // Sent even when no cell changed, as an empty list.
    send("WRITE", a, 101);
  }

  /** runs a calc script; "" undoes the last write on Plato views */
  public void runCalc(String script)
  {
    String[][] r = askState("CALC", new String[] {script});
    if (code(r) != 0)
      message(0, text(r), code(r));
  }

  public String[] getCalcScripts()
  {
    return column(ask("CALCS", new String[0]), "S");
  }

  // --------------------------------------------------------------------
  // linked objects

  public LROdata[] getLROList(int row, int col)
  {
    return LROdata.list(ask("LROS", new String[] {String.valueOf(row), String.valueOf(col)}));
  }

  /** type 1 cell note, 2 object file (bytes, file name in str), 3 URL */
  public LROdata[] addLRO(int row, int col, int type, String desc, String str, byte[] bytes)
  {
    // Null description or string goes as "", and the bytes as Base64.
    return LROdata.list(ask("ADDLRO", new String[] {String.valueOf(row), String.valueOf(col), String.valueOf(type),
      desc == null ? "" : desc, str == null ? "" : str, bytes == null ? "" : Base64.getEncoder().encodeToString(bytes)}));
  }

  public LROdata[] removeLRO(int row, int col, int type, String desc, String data)
  {
    return LROdata.list(ask("DELLRO", new String[] {String.valueOf(row), String.valueOf(col), String.valueOf(type),
      desc, data}));
  }

  public LROdata[] removeAllLRO(int row, int col)
  {
    return LROdata.list(ask("DELLROS", new String[] {String.valueOf(row), String.valueOf(col)}));
  }

  public byte[] getLROObject(int row, int col, String data)
  {
    String[] b = find(ask("LROOBJ", new String[] {String.valueOf(row), String.valueOf(col), data}), "B");
    // Null when the reply has no B record.
    return b == null ? null : Base64.getDecoder().decode(b[1]);
  }

  /** opens the drill-through report of a cell as a new view */
  public void lroDrillThrough(int row, int col, String data)
  {
    View v = new View(wapi);
    v.focusOnLoad = true;
    // Built by req with this view's handle, while the new view is the target, with event 107.
    post(v, req("LRODRILL", new String[] {String.valueOf(row), String.valueOf(col), data}), 107);
  }

  /** the parts of an object's data: [0] id, [1] file name */
  public String[] parseAsString(String data)
  {
    // Limit -1 keeps trailing empty parts, so an empty file name still gives index 1.
    return data == null ? null : data.split("\u001d", -1);
  }

  public String toString()
  {
    // Handle, owner:group:name, class and display type, then one line per dimension and per grid
    // row.
    StringBuffer sb = new StringBuffer("View ").append(handle).append(' ').append(getOwnerGroupName().replace('\u001e', ':'));
    sb.append(" [").append(getViewClass()).append(" type ").append(getDisplayType()).append("]\n");
    for (int i = 0; i < dims.length; i++)
      sb.append(' ').append(dims[i]).append('\n');
    for (int r = 0; r < data.length; r++)
    {
      for (int c = 0; c < data[r].length; c++)
        sb.append(c > 0 ? " | " : "").append(data[r][c]);
      sb.append('\n');
    }
    return sb.toString();
  }
}
