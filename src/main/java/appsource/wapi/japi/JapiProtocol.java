package appsource.wapi.japi;

/*
 * THE WIRE PROTOCOL between the client (this class) and the OLAP server.
 *
 * Lines of UTF-8 text ending in LF. A line is fields separated by TAB; inside a
 * field  \ -> \\ , TAB -> \t , LF -> \n , CR -> \r . Over TCP (StringSocket) one
 * connection carries one session. Over HTTP (CGISocket) each request line is POSTed
 * to the CGI URL with the query ?ip=<server>&port=<port>&session=<handle>, the reply
 * lines being the answer's body (the server stand-in answers such POSTs itself).
 *
 * The client sends one request line; the server answers every request, in order,
 * with zero or more records "TAG<TAB>field..." and a last line
 *     OK[<TAB>field...]        or        ERR<TAB>code<TAB>message
 * Any reply may carry  MSG action code text  records (passed on as wapiMessage:
 * action 0 error, 1 info, 2 warning, 3 status, 4 debug). Requests that change a
 * view return at once in the API; their replies are read by a reader thread and
 * become WapiListener/ViewListener events; the others wait for their reply.
 * Booleans are 1/0, colours decimal RGB, bytes base64 (records "B base64").
 *
 * SESSION REQUESTS
 *  LOGIN user pw newPw version key...   newPw "" = none; version = ServerVersion param
 *          (0 = current); keys = user settings to read at once
 *          -> [SET key value]* OK handle | ERR 4 (the password must be changed: the
 *             client asks for a new one and sends LOGIN again with it) | ERR 1 refused
 *          After LOGIN/SESSION the client asks CURRENT for the session's focus view.
 *  SESSION handle user     reattach to a suspended session -> OK handle | ERR 6 unknown
 *  SUSPEND                 keep the session for SESSION, end the connection -> OK
 *  LOGOUT                  -> OK
 *  GETSET key...           (no key = all) -> [SET key value]*
 *  PUTSET key value ...    -> OK
 *  DBS showAll             -> [DB name connected current startInPlay canDisconnect]*
 *  DISCONNECT name         -> OK n (n != 0: disconnected)
 *  GROUPS                  -> [GROUP owner name readOnly corpReport iconFile shareMode share...]*
 *                             [OWNERS name...] [SHAREGROUPS name...]
 *                             shareMode 0 not shared, 1 everyone, 2 the groups listed
 *  SAVEGROUP origOwner origName owner name corpReport shareMode share...  -> OK
 *  DELGROUP owner name     -> OK
 *  VIEWS owner group       -> [VIEWINFO ...]*  (the fields of VIEW below, handle 0)
 *  OPEN owner group name parent data      -> view state (new handle). owner and group
 *          may be "" and name then a bare view name or owner 0x1E group 0x1E name;
 *          parent = the form's handle for a form's view (0 = top level);
 *          data 0 = without GRID ("dataless")
 *  NEW connection          -> view state of a new untitled view, all dims on axis 4
 *  CURRENT                 -> view state of the session's focus view. A session always
 *                             has one: when no other view is open, an empty view (class
 *                             TEmptyScreen, name "", untitled, no DIM/GRID)
 *  CLOSEALL                -> OK (every view closed)
 *  READ owner group name   -> VIEWINFO ... [B stream] (an external view's file)
 *  SAVEPROPS origOwner0x1EGroup0x1EName (key value)...  -> OK   (keys below)
 *  DELVIEW owner group name  -> OK
 *
 * VIEW REQUESTS  "V handle CMD args"; unless said otherwise they answer the view state
 *  LOAD | RAW (data unformatted, for write-back) | RELOAD (as saved) | BACK (undo the
 *  last navigation) | PAGE n | DRILLCELL row col | DRILL member dimRef dir (1 down,
 *  0 up, -1 to the top) | SWAP ref ref | MOVE ref ref (the first dim goes before the
 *  one the second names, on its axis; "A<count>" = at the end) | DISPTYPE type |
 *  LAYOUT displayType (dim axis pos)... (the client sends a SELECT for every dim first) |
 *  SELECT dim (member selMode)... (no member = the top member) | LABEL dim
 *  mode (0 names, 2 aliases) | SORT dir option count member... (dir 0 asc, 1 desc;
 *  option 1 = only the first count; no member = no sort) | TL dim (member byMember
 *  rgbLow rgbMid rgbHigh percent low high)... (byMember "" = fixed limits; no rule =
 *  none) | DBOPT tag dimRef (toggle a database option) | SETOPT name write str...
 *  (write 1: store; a PinboardProps write {board} answers with that board's block,
 *  {""} = the current board) | WRITE (row col value)... (grid positions; a value that
 *  is no number = missing) | CALC script ("" = undo the last write) | FORM (the state
 *  carries B = the form's description) | CLONE kind (2 write-back, 3 print: state of
 *  a NEW handle) | LRODRILL row col data (state of a new view) |
 *  SAVE asNew (key value)... (asNew 1: under the name/group/owner given)
 *  Answering other records:
 *  FOCUS -> OK | CLOSE -> OK | DELETE -> OK | GETOPT name -> [S str]* |
 *  MEMBERS dim parent -> [MEMBER name dispName descript childCount parent]*
 *      (parent = the dim's name: its top level; "*" = every member in outline order;
 *       a dimension's root member has the dimension's name) |
 *  SEARCH dim member text mode match topLevel -> [MEMBER ...]*  (mode 1 names, 2 aliases;
 *      match 0 begins, 1 ends, 2 contains, 3 whole; topLevel 0 = under member only) |
 *  ANCESTORS dim member... -> [MEMBER ...]* the members and all their ancestors |
 *  ATTRS node -> [S attribute]* | CALCS -> [S script]* |
 *  DBOPTS dim member row col -> [DBOPT name level selModeID tag type enabled checked
 *      visible selectionOnly]*  (type 0 blank, 1 holder, 2 toggle, 3 dialog; name "-" =
 *      separator; row col -1 -1 = the member browser's options) |
 *  LROS row col / ADDLRO row col type desc str base64 / DELLRO row col type desc data /
 *  DELLROS row col -> [LRO type desc data supported]*  (type 1 cell note, 2 object file
 *      [data = id 0x1D file name], 3 URL, 4 drill-through) | LROOBJ row col data -> B bytes
 *
 * VIEW STATE (records of one view, any order)
 *  VIEW handle parentHandle name group groupOwner viewOwner userId description viewClass
 *       origClass displayType connection attrib3 flags
 *     viewClass TSpreadScreen TChartScreen TPinScreen TCompScreen TExtScreen;
 *     displayType 0 spreadsheet, 1 bar, 2 line, 3 pie, 4 quadrant, 6 Gantt, 21 chart...
 *     flags, one 1/0 each: readOnly selectable active restoreDisplay corpReport drillPivot
 *     rightClick dispChangeAllowed writeBackSupported writeBackAllowed canBackOne
 *     canMemberSearch trafficLighting rowTL untitled changed nolap systemUser loadAllowed
 *     (the same names are the keys of SAVE/SAVEPROPS, with name group groupOwner viewOwner
 *      description viewClass displayType ..., and "opt:<block>" = a changed option block
 *      whose strings are joined by 0x1D)
 *  DIM name axis pos hierarchy labelMode kind   axis 0 across, 1 down, 2 page, 3 filter,
 *     4 warehouse; hierarchy "" = none; kind 0 plain, 1 attribute, 2 attribute calc
 *  SEL dim member selMode     the selections in order; selMode "1" member, "2" listed,
 *     "3" children, "4" member and children, "5" descendants, "6" member and
 *     descendants, "7" bottom level, "17" attribute; "id,N" = also the N members
 *     before it on its level
 *  NAME member dispName       every member shown in headers, pages, selections, defs
 *  PAGE current, then PG member... for each page (the members of the page dims)
 *  GRID totalRows totalCols dataRows dataCols, then ROW cell... for every grid row:
 *     across header rows first, down header columns first; numbers with a leading
 *     space (" 1234.5"), missing cells the MISSING text; outer headers blank when
 *     repeated
 *  AMEM i member...  across dim i: the member of each grid column ("" at the row headers)
 *  DMEM j member...  down dim j: the member of each grid row ("" at the column headers)
 *  TLC index rgb...  a traffic-lit data row (rowTL) or column, then one colour per data
 *     column (or row)
 *  TLDEF dim rule...  SORT dir option count member...   (current definitions)
 *  LROCELL row col type...   a grid cell with linked objects
 *  OPT name str...   option blocks:  ViewScreen [0] 1/0 multi-page tabs, [1] "3" = Plato
 *     write-back (no calc scripts); ViewNote/DbNote [0] text; PinboardProps [0] board
 *     [1] image file [2] stretch [3] pin image [4] null colour [5] pin width [6] pin
 *     height [7] pin count, then member, next board, x, y per pin; ChartProps and
 *     SpreadSheetProps "key=value" strings (keys in ChartData / SpreadData);
 *     ReportPrintProps as the print settings write it
 *  INFO key str...   11002 ["Traffic Lights", dim, then per rule: member, low, mid, high
 *     colour]; 11003 ["Filters", filter member...]; 11042 [connection, database note]
 *  FILTER member...   WHSE dim...   MISSING text   B base64 (form description)
 */

import appsource.wapi.AppletInterface;
import appsource.wapi.View;
import appsource.wapi.Wapi;
import appsource.wapi.io.StringBufferTransport;

import java.util.Vector;

/**
 * The Wapi over a transport: sends requests as protocol lines and reads the
 * replies on its own thread, in the order the requests were sent.
 */
public class JapiProtocol extends Wapi
{
  StringBufferTransport io;
  Vector pending = new Vector();
  Thread reader;
  boolean connected;

  static class Pending
  {
    View target;
    int event;
    boolean sync;
    boolean cancelled;
    boolean done;
    String[][] reply;
  }

  public JapiProtocol(StringBufferTransport io, AppletInterface appletInt)
  {
    wapi = this;
    external = appletInt;
    this.io = io;
    serverName = io.getServerName();
    connected = true;
    reader = new Thread("japi reader")
    {
      public void run()
      {
        read();
      }
    };
    reader.setDaemon(true);
    reader.start();
    message(5, serverName, 1);
  }

  /** the protocol version sent with LOGIN (0 = the current one) */
  public void setDefaultServerVer(int ver)
  {
    serverVer = ver;
  }

  static String escape(String s)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '\\')
        sb.append("\\\\");
      else if (c == '\t')
        sb.append("\\t");
      else if (c == '\n')
        sb.append("\\n");
      else if (c == '\r')
        sb.append("\\r");
      else
        sb.append(c);
    }
    return sb.toString();
  }

  static String[] split(String line)
  {
    Vector v = new Vector();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i <= line.length(); i++)
    {
      char c = i < line.length() ? line.charAt(i) : '\t';
      if (c == '\t')
      {
        v.addElement(sb.toString());
        sb.setLength(0);
      }
      else if (c == '\\' && i + 1 < line.length())
      {
        c = line.charAt(++i);
        sb.append(c == 't' ? '\t' : c == 'n' ? '\n' : c == 'r' ? '\r' : c);
      }
      else
        sb.append(c);
    }
    String[] f = new String[v.size()];
    v.copyInto(f);
    return f;
  }

  /** sends a request; the reply is matched to it by order */
  Pending send(String[] req, Pending p)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < req.length; i++)
      sb.append(i > 0 ? "\t" : "").append(escape(req[i] == null ? "" : req[i]));
    synchronized (pending)
    {
      if (!connected)
        return null;
      pending.addElement(p);
      try
      {
        io.send(sb.toString());
      }
      catch (Exception e)
      {
        pending.removeElement(p);
        lost(e.toString());
        return null;
      }
    }
    return p;
  }

  protected String[][] call(String[] request)
  {
    Pending p = new Pending();
    p.sync = true;
    if (send(request, p) == null)
    {
      message(203, "", 0);
      return null;
    }
    synchronized (pending)
    {
      while (!p.done)
        try
        {
          pending.wait();
        }
        catch (InterruptedException e)
        {
          return null;
        }
    }
    return p.reply;
  }

  protected void post(View target, String[] request, int event)
  {
    Pending p = new Pending();
    p.target = target;
    p.event = event;
    if (send(request, p) == null)
      message(203, "", 0);
    else
      busy(0.5);
  }

  /** the reader thread: one reply after the other */
  void read()
  {
    Vector recs = new Vector();
    try
    {
      String line;
      while ((line = io.receive()) != null)
      {
        String[] f = split(line);
        recs.addElement(f);
        if (!f[0].equals("OK") && !f[0].equals("ERR"))
          continue;
        String[][] r = new String[recs.size()][];
        recs.copyInto(r);
        recs.removeAllElements();
        Pending p;
        synchronized (pending)
        {
          if (pending.isEmpty())
            continue;
          p = (Pending)pending.elementAt(0);
        }
        if (!p.sync && !p.cancelled)
          replied(p.target, r, p.event);
        else
          for (int i = 0; i < r.length; i++)
            if (r[i][0].equals("MSG") && r[i].length > 3)
              message(Integer.parseInt(r[i][1]), r[i][3], Integer.parseInt(r[i][2]));
        synchronized (pending)
        {
          p.reply = r;
          p.done = true;
          pending.removeElement(p);
          pending.notifyAll();
          if (pending.isEmpty())
            busy(0);
        }
      }
      lost("");
    }
    catch (Exception e)
    {
      lost(e.toString());
    }
  }

  /** the connection has ended: every open request fails */
  void lost(String why)
  {
    synchronized (pending)
    {
      if (!connected)
        return;
      connected = false;
      for (int i = 0; i < pending.size(); i++)
      {
        Pending p = (Pending)pending.elementAt(i);
        p.done = true;
      }
      pending.removeAllElements();
      pending.notifyAll();
    }
    io.close();
    if (loggedIn)
      message(5, why, 0);
    loggedIn = false;
  }

  /** waits until every request sent has its reply and its events are out (timeout in seconds, 0 = no limit) */
  public void waitForServer(int timeout)
  {
    long end = System.currentTimeMillis() + timeout * 1000L;
    synchronized (pending)
    {
      while (!pending.isEmpty())
        try
        {
          long left = end - System.currentTimeMillis();
          if (timeout > 0 && left <= 0)
            return;
          pending.wait(timeout > 0 ? left : 0);
        }
        catch (InterruptedException e)
        {
          return;
        }
    }
    drainEvents();
  }

  /** the replies still to come are not applied */
  public void cancelRequest()
  {
    synchronized (pending)
    {
      for (int i = 0; i < pending.size(); i++)
        ((Pending)pending.elementAt(i)).cancelled = true;
    }
  }

  protected void close()
  {
    synchronized (pending)
    {
      connected = false;
      for (int i = 0; i < pending.size(); i++)
        ((Pending)pending.elementAt(i)).done = true;
      pending.removeAllElements();
      pending.notifyAll();
    }
    io.close();
  }
}
