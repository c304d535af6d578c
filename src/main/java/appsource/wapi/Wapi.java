package appsource.wapi;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A session with the OLAP server: login, user settings, database connections,
 * view groups and the open views. Requests that change a view return at once;
 * their results arrive as WapiListener/ViewListener events.
 * A View is a Wapi too: its session calls go to the session it belongs to.
 * The transport (JapiProtocol) supplies call() and post().
 */
public abstract class Wapi
{
  /** the session: this object for the protocol, the owning session for a view */
  protected Wapi wapi;
  protected ExternalInterface external;
  java.io.File workingDir;

  Vector listeners = new Vector();
  Vector loginListeners = new Vector();
  Hashtable settings = new Hashtable();
  Hashtable views = new Hashtable();
  Vector events = new Vector();
  Thread eventThread;
  View focusView;
  URL tempDir;
  boolean viewOnly;
  protected boolean loggedIn;
  String user = "";
  String password = "";
  String[] settingKeys = new String[0];
  protected String serverName = "";
  /** the protocol version sent with LOGIN (0 = the current one) */
  protected int serverVer;

  /**
   * Sends a request and waits for its reply. Returns the reply's records,
   * the last one being the OK/ERR record; null when there is no connection.
   */
  protected String[][] call(String[] request)
  {
    return wapi.call(request);
  }

  /**
   * Sends a request and returns at once; the reply is applied to the view it
   * names (a VIEW record) or to target, then event is sent to the listeners.
   */
  protected void post(View target, String[] request, int event)
  {
    wapi.post(target, request, event);
  }

  public void waitForServer(int timeout)
  {
    wapi.waitForServer(timeout);
  }

  public void cancelRequest()
  {
    wapi.cancelRequest();
  }

  /** closes the connection */
  protected void close()
  {
    wapi.close();
  }

  // --------------------------------------------------------------------
  // session

  /** 0 = ok, 4 = the password must be changed (retry with newPw), else refused */
  public int login(String user, String pw, String newPw, String[] keys)
  {
    String[] req = new String[5 + keys.length];
    req[0] = "LOGIN";
    req[1] = user;
    req[2] = pw;
    req[3] = newPw == null ? "" : newPw;
    req[4] = String.valueOf(wapi.serverVer);
    System.arraycopy(keys, 0, req, 5, keys.length);
    String[][] r = call(req);
    int code = code(r);
    if (code == 0)
    {
      wapi.user = user;
      wapi.password = newPw == null ? pw : newPw;
      wapi.settingKeys = keys;
      wapi.loggedIn = true;
      readSettings(r);
      message(7, WapiResource.fmtMsg("LOGIN_OK", user, null), 1);
      focusFrom(r);
    }
    else if (r != null)
      message(0, text(r), code);
    return code;
  }

  /** reattaches to a session the server kept (suspend); asks the login listeners when it is gone */
  public int sessionConnect(int handle, String user)
  {
    String[][] r = call(new String[] {"SESSION", String.valueOf(handle), user});
    int code = code(r);
    if (code == 0)
    {
      wapi.user = user;
      wapi.loggedIn = true;
      message(7, WapiResource.fmtMsg("LOGIN_OK", user, null), 1);
      focusFrom(r);
      return 0;
    }
    if (r == null)
      return code;
    for (int i = 0; i < wapi.loginListeners.size(); i++)
    {
      WapiLoginListener l = (WapiLoginListener)wapi.loginListeners.elementAt(i);
      String[] cred = l.wapiLoginRequired(user, wapi.serverName, 0);
      if (cred == null)
        continue;
      String u = cred[0];
      code = login(u, cred[1], null, wapi.settingKeys);
      while (code == 4 && (cred = l.wapiChangePassword(u, wapi.serverName)) != null)
        code = login(u, cred[0], cred[1], wapi.settingKeys);
      return code;
    }
    message(0, text(r), code);
    return code;
  }

  public void logout()
  {
    boolean was = wapi.loggedIn;
    wapi.loggedIn = false;
    wapi.settings.clear();
    if (was)
      call(new String[] {"LOGOUT"});
    close();
    message(7, "", 0);
  }

  /** ends the connection but leaves the session on the server for sessionConnect */
  public void suspend()
  {
    boolean was = wapi.loggedIn;
    wapi.loggedIn = false;
    if (was)
      call(new String[] {"SUSPEND"});
    close();
  }

  public boolean isLoggedIn()
  {
    return wapi.loggedIn;
  }

  public void setViewOnly(boolean b)
  {
    wapi.viewOnly = b;
  }

  public boolean isViewOnly()
  {
    return wapi.viewOnly;
  }

  public void setTempImageDirURL(URL url)
  {
    wapi.tempDir = url;
  }

  public URL getTempImageURL(String file)
  {
    try
    {
      return new URL(wapi.tempDir, file == null ? "" : file);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  // --------------------------------------------------------------------
  // listeners

  public void addWapiListener(WapiListener l)
  {
    if (!wapi.listeners.contains(l))
      wapi.listeners.addElement(l);
  }

  public void removeWapiListener(WapiListener l)
  {
    wapi.listeners.removeElement(l);
  }

  public void addWapiLoginListener(WapiLoginListener l)
  {
    wapi.loginListeners.addElement(l);
  }

  // --------------------------------------------------------------------
  // user settings

  public int readUserSettings(String[] keys)
  {
    String[] req = new String[keys.length + 1];
    req[0] = "GETSET";
    System.arraycopy(keys, 0, req, 1, keys.length);
    String[][] r = call(req);
    readSettings(r);
    return code(r);
  }

  void readSettings(String[][] r)
  {
    if (r == null)
      return;
    Vector keys = new Vector();
    for (int i = 0; i < r.length; i++)
      if (r[i][0].equals("SET") && r[i].length > 2)
      {
        wapi.settings.put(r[i][1], r[i][2]);
        keys.addElement(r[i][1]);
      }
    if (keys.size() > 0)
    {
      String[] k = new String[keys.size()];
      keys.copyInto(k);
      settingsChanged(k);
    }
  }

  public String getUserSetting(String key, String def)
  {
    if (!wapi.settings.containsKey(key) && wapi.loggedIn)
    {
      String[][] r = call(new String[] {"GETSET", key});
      wapi.settings.put(key, r != null && r.length > 1 && r[0].length > 2 ? r[0][2] : "");
    }
    String s = (String)wapi.settings.get(key);
    return s == null || s.length() == 0 ? def : s;
  }

  public boolean getBoolUserSetting(String key, boolean def)
  {
    String s = getUserSetting(key, null);
    if (s == null)
      return def;
    return s.equals("1") || s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes");
  }

  public int getIntUserSetting(String key, int def)
  {
    try
    {
      return Integer.parseInt(getUserSetting(key, "").trim());
    }
    catch (Exception e)
    {
      return def;
    }
  }

  public double getDoubleUserSetting(String key, double def)
  {
    try
    {
      return Double.valueOf(getUserSetting(key, "").trim()).doubleValue();
    }
    catch (Exception e)
    {
      return def;
    }
  }

  public void setUserSetting(String key, String value)
  {
    writeUserSettings(new String[] {key}, new String[] {value});
  }

  public void writeUserSettings(String[] keys, String[] values)
  {
    String[] req = new String[1 + 2 * keys.length];
    req[0] = "PUTSET";
    for (int i = 0; i < keys.length; i++)
    {
      String v = values[i] == null ? "" : values[i];
      wapi.settings.put(keys[i], v);
      req[1 + 2 * i] = keys[i];
      req[2 + 2 * i] = v;
    }
    post(null, req, 0);
    settingsChanged(keys);
  }

  void settingsChanged(final String[] keys)
  {
    queue(new Runnable()
    {
      public void run()
      {
        Vector v = (Vector)wapi.listeners.clone();
        for (int i = 0; i < v.size(); i++)
          ((WapiListener)v.elementAt(i)).wapiUserSettingChange(keys);
        for (Enumeration e = wapi.views.elements(); e.hasMoreElements(); )
          ((View)e.nextElement()).fireUserSettingChange(keys);
      }
    });
  }

  // --------------------------------------------------------------------
  // databases, groups, views

  public DBConnection[] getDatabaseConnections(boolean showAll)
  {
    String[][] r = call(new String[] {"DBS", showAll ? "1" : "0"});
    Vector v = new Vector();
    for (int i = 0; r != null && i < r.length; i++)
      if (r[i][0].equals("DB"))
        v.addElement(new DBConnection(r[i]));
    DBConnection[] dbs = new DBConnection[v.size()];
    v.copyInto(dbs);
    return dbs;
  }

  /** non-zero when the connection was closed */
  public int disconnectDB(String name)
  {
    String[][] r = call(new String[] {"DISCONNECT", name});
    if (code(r) != 0)
      return 0;
    String[] ok = r[r.length - 1];
    return ok.length > 1 ? toInt(ok[1]) : 1;
  }

  public ViewGroup[] getGroups(boolean force)
  {
    String[][] r = call(new String[] {"GROUPS"});
    Vector v = new Vector();
    String[] owners = new String[0];
    String[] shares = new String[0];
    for (int i = 0; r != null && i < r.length; i++)
      if (r[i][0].equals("OWNERS"))
        owners = rest(r[i], 1);
      else if (r[i][0].equals("SHAREGROUPS"))
        shares = rest(r[i], 1);
    for (int i = 0; r != null && i < r.length; i++)
      if (r[i][0].equals("GROUP"))
        v.addElement(new ViewGroup(this, r[i], owners, shares));
    ViewGroup[] g = new ViewGroup[v.size()];
    v.copyInto(g);
    return g;
  }

  public ViewGroup[] getCorpGroups(boolean force)
  {
    ViewGroup[] all = getGroups(force);
    Vector v = new Vector();
    for (int i = 0; i < all.length; i++)
      if (all[i].isCorpReport())
        v.addElement(all[i]);
    ViewGroup[] g = new ViewGroup[v.size()];
    v.copyInto(g);
    return g;
  }

  /** the saved views of a group, not loaded yet */
  public View[] getViews(String groupName, String owner, boolean force)
  {
    String[][] r = call(new String[] {"VIEWS", owner, groupName});
    Vector v = new Vector();
    for (int i = 0; r != null && i < r.length; i++)
      if (r[i][0].equals("VIEWINFO"))
      {
        View vw = new View(wapi);
        vw.setInfo(r[i]);
        v.addElement(vw);
      }
    View[] vs = new View[v.size()];
    v.copyInto(vs);
    return vs;
  }

  public View getFocusView()
  {
    return wapi.focusView;
  }

  /** the top level view that holds the focus */
  public View getCurrentView()
  {
    return wapi.focusView == null ? null : wapi.focusView.getTopLevelView();
  }

  /** name: a view name or owner, group and name joined by 0x1E */
  public void loadView(String name)
  {
    loadView(name, 0, true, true);
  }

  /** parentHandle: the form the view belongs to (0 = top level); focus: it becomes the focus view;
   *  withData: false opens it without data */
  public void loadView(String name, int parentHandle, boolean focus, boolean withData)
  {
    View v = new View(wapi);
    v.parentHandle = parentHandle;
    v.focusOnLoad = focus;
    post(v, new String[] {"OPEN", "", "", name, String.valueOf(parentHandle), withData ? "1" : "0"}, 100);
  }

  public void loadView(View v)
  {
    v.focusOnLoad = true;
    if (v.handle > 0)
      post(v, new String[] {"V", String.valueOf(v.handle), "LOAD"}, 100);
    else
      post(v, new String[] {"OPEN", v.getGroupOwner(), v.getGroup(), v.getName(), "0", "1"}, 100);
  }

  /** a new untitled view on a database connection; ready with event 107 */
  public void newView(String connection)
  {
    View v = new View(wapi);
    v.focusOnLoad = true;
    post(v, new String[] {"NEW", connection}, 107);
  }

  /** asks for the session's current view; it arrives with event 107 */
  public int requestCurrentView()
  {
    current(107);
    return wapi.loggedIn ? 0 : 1;
  }

  void current(int event)
  {
    View v = new View(wapi);
    v.focusOnLoad = true;
    post(v, new String[] {"CURRENT"}, event);
  }

  /** the session's focus view (an empty view for a new session), from the LOGIN/SESSION answer or asked for */
  void focusFrom(String[][] r)
  {
    if (find(r, "VIEW") == null)
      r = call(new String[] {"CURRENT"});
    if (find(r, "VIEW") == null)
      return;
    View v = new View(wapi);
    v.focusOnLoad = true;
    replied(v, r, 100);
  }

  public void removeAllViews()
  {
    View last = getCurrentView();
    post(null, new String[] {"CLOSEALL"}, 0);
    for (Enumeration e = wapi.views.elements(); e.hasMoreElements(); )
      ((View)e.nextElement()).fireViewStatus(6);
    wapi.views.clear();
    wapi.focusView = null;
    if (last != null)
      fireWapiEvent(last, 106);
    current(100);
  }

  // --------------------------------------------------------------------
  // events

  /** runs r on the session's event thread, in order */
  void queue(Runnable r)
  {
    final Wapi s = wapi;
    synchronized (s.events)
    {
      s.events.addElement(r);
      s.events.notifyAll();
      if (s.eventThread == null)
      {
        s.eventThread = new Thread("wapi events")
        {
          public void run()
          {
            while (true)
            {
              Runnable next;
              synchronized (s.events)
              {
                while (s.events.isEmpty())
                  try
                  {
                    s.events.wait();
                  }
                  catch (InterruptedException e)
                  {
                    return;
                  }
                next = (Runnable)s.events.elementAt(0);
              }
              try
              {
                next.run();
              }
              catch (Throwable t)
              {
                t.printStackTrace();
              }
              synchronized (s.events)
              {
                s.events.removeElementAt(0);
                s.events.notifyAll();
              }
            }
          }
        };
        s.eventThread.setDaemon(true);
        s.eventThread.start();
      }
    }
  }

  /** waits until the events queued so far have been sent (not on the event thread, nor on AWT's,
   *  whose dialogs a listener may be showing) */
  protected void drainEvents()
  {
    Wapi s = wapi;
    if (Thread.currentThread() == s.eventThread || java.awt.EventQueue.isDispatchThread())
      return;
    synchronized (s.events)
    {
      while (!s.events.isEmpty())
        try
        {
          s.events.wait();
        }
        catch (InterruptedException e)
        {
          return;
        }
    }
  }

  void fireWapiEvent(final View v, final int event)
  {
    queue(new Runnable()
    {
      public void run()
      {
        Vector l = (Vector)wapi.listeners.clone();
        for (int i = 0; i < l.size(); i++)
          ((WapiListener)l.elementAt(i)).wapiViewEvent(v, event);
      }
    });
  }

  protected void message(final int action, final String text, final int code)
  {
    queue(new Runnable()
    {
      public void run()
      {
        Vector l = (Vector)wapi.listeners.clone();
        for (int i = 0; i < l.size(); i++)
          ((WapiListener)l.elementAt(i)).wapiMessage(action, text, code);
      }
    });
  }

  protected void busy(final double fraction)
  {
    queue(new Runnable()
    {
      public void run()
      {
        Vector l = (Vector)wapi.listeners.clone();
        for (int i = 0; i < l.size(); i++)
          ((WapiListener)l.elementAt(i)).wapiBusy(fraction);
      }
    });
  }

  void appMessage(final Object source, final int id, final Object data)
  {
    queue(new Runnable()
    {
      public void run()
      {
        Vector l = (Vector)wapi.listeners.clone();
        for (int i = 0; i < l.size(); i++)
          ((WapiListener)l.elementAt(i)).wapiAppMessage(source, id, data);
      }
    });
  }

  /**
   * Applies a reply to the view it is about and tells the listeners.
   * Called by the transport when the reply to post() has arrived.
   */
  protected void replied(View target, String[][] r, int event)
  {
    int code = code(r);
    for (int i = 0; r != null && i < r.length; i++)
      if (r[i][0].equals("MSG") && r[i].length > 3)
        message(toInt(r[i][1]), r[i][3], toInt(r[i][2]));
    if (code != 0)
    {
      message(r == null ? 203 : 0, r == null ? WapiResource.getStr("NOT_CONNECTED") : text(r), code);
      return;
    }
    View v = target;
    String[] rec = find(r, "VIEW");
    if (rec != null)
    {
      Integer h = new Integer(toInt(rec[1]));
      View old = (View)wapi.views.get(h);
      if (old != null && old != v)
      {
        if (v != null)
          old.focusOnLoad |= v.focusOnLoad;
        v = old;
      }
      if (v == null)
        v = new View(wapi);
      wapi.views.put(h, v);
    }
    if (v != null)
      v.setState(r);
    if (v == null || event == 0)
      return;
    if (v.focusOnLoad)
    {
      v.focusOnLoad = false;
      wapi.focusView = v;
    }
    v.fireViewStatus(1);
    if (!v.isClone)
      fireWapiEvent(v, event);
  }

  /** a view was closed: forget it and tell its listeners (6) and the session's (105) */
  void removed(View v, View next)
  {
    wapi.views.remove(new Integer(v.handle));
    boolean lost = wapi.focusView == null || wapi.focusView.getTopLevelView() == v;
    if (lost)
    {
      wapi.focusView = null;
      if (next != null)
        next.setFocusView();
    }
    v.fireViewStatus(6);
    if (!v.isClone)
      fireWapiEvent(v, 105);
    if (lost && next == null && wapi.loggedIn)
      current(100);
  }

  // --------------------------------------------------------------------
  // reply helpers

  static int code(String[][] r)
  {
    if (r == null || r.length == 0)
      return -1;
    String[] last = r[r.length - 1];
    if (last[0].equals("OK"))
      return 0;
    return last.length > 1 ? toInt(last[1]) : 1;
  }

  static String text(String[][] r)
  {
    String[] last = r[r.length - 1];
    return last.length > 2 ? last[2] : "";
  }

  static int toInt(String s)
  {
    try
    {
      return Integer.parseInt(s.trim());
    }
    catch (Exception e)
    {
      return 0;
    }
  }

  static String[] rest(String[] rec, int from)
  {
    String[] s = new String[Math.max(0, rec.length - from)];
    System.arraycopy(rec, from, s, 0, s.length);
    return s;
  }

  static String[] find(String[][] r, String tag)
  {
    for (int i = 0; r != null && i < r.length; i++)
      if (r[i][0].equals(tag))
        return r[i];
    return null;
  }

  /** the field 1.. of every record with that tag */
  static String[] column(String[][] r, String tag)
  {
    Vector v = new Vector();
    for (int i = 0; r != null && i < r.length; i++)
      if (r[i][0].equals(tag) && r[i].length > 1)
        v.addElement(r[i][1]);
    String[] s = new String[v.size()];
    v.copyInto(s);
    return s;
  }
}
