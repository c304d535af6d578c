// Stand-in for the OLAP server that the client's JapiProtocol talks to: one client session (login, settings,
// connections, view groups, open views) answering the requests of the line protocol one by one.
package olapserver;

import java.util.*;

public class Session
{
 static final Set<String> DATA_CLASSES = new HashSet<>(Arrays.asList("TSpreadScreen", "TChartScreen", "TPinScreen"));

 OlapServer srv;
 String user;
 int id, nextHandle = 1, focus;
 Map<Integer, ViewDef> open = new LinkedHashMap<>();
 Map<Integer, ViewDef> origin = new HashMap<>();     // open view -> the saved view it came from
 Set<Integer> dataless = new HashSet<>(), raw = new HashSet<>();
 Set<String> connected = new HashSet<>();

 Session(OlapServer s) { srv = s; }

 static String arg(String[] a, int i) { return i < a.length ? a[i] : ""; }

 static int num(String[] a, int i) { return Integer.parseInt(arg(a, i).trim()); }

 /** Handles one request; returns the session that goes on (another one after SESSION). */
 Session handle(String[] a, OlapServer.Reply r)
 {
  String cmd = a[0];
  if (cmd.equals("LOGIN"))
  {
   String[] u = srv.users.get(a[1]);
   if (u == null || !u[0].equals(arg(a, 2)))
    r.err(1, "Unknown user or wrong password");
   else if (arg(a, 3).length() > 0)
   {
    u[0] = a[3];
    u[1] = "";
   }
   else if (u[1].equals("change"))
    r.err(4, "The password must be changed");
   if (r.end.startsWith("ERR"))
    return this;
   user = a[1];
   id = srv.nextSession++;
   srv.sessions.put(id, this);
   settings(Arrays.copyOfRange(a, Math.min(5, a.length), a.length), r);
   r.ok(id);
   return this;
  }
  if (cmd.equals("SESSION"))
  {
   Session s = srv.suspended.get(num(a, 1));
   if (s == null || !s.user.equals(a[2]))
   {
    r.err(6, "No such session");
    return this;
   }
   srv.suspended.remove(s.id);
   r.ok(s.id);
   return s;
  }
  if (user == null)
  {
   r.err(1, "Not logged in");
   return this;
  }
  switch (cmd)
  {
   case "LOGOUT": srv.sessions.remove(id); r.close = true; break;
   case "SUSPEND": srv.suspended.put(id, this); r.close = true; break;
   case "CURRENT":
    if (!open.containsKey(focus))
    { // no view open: an empty one holds the focus
     ViewDef e = new ViewDef();
     e.viewClass = "TEmptyScreen";
     e.owner = e.viewOwner = user;
     e.untitled = true;
     add(e, null);
    }
    state(open.get(focus), r);
    break;
   case "GETSET": settings(Arrays.copyOfRange(a, 1, a.length), r); break;
   case "PUTSET":
    for (int i = 1; i + 1 < a.length; i += 2)
     srv.settings.computeIfAbsent(user, k -> new HashMap<>()).put(a[i], a[i + 1]);
    break;
   case "CLOSEALL": open.clear(); focus = 0; break;
   case "DBS":
    for (String[] c : srv.connections)
     if (arg(a, 1).equals("1") || connected.contains(c[0]))
      r.rec("DB", c[0], b(connected.contains(c[0])), b(open.containsKey(focus) && open.get(focus).connection.equals(c[0])), c[1], c[2]);
    break;
   case "DISCONNECT":
   {
    String[] c = srv.connection(a[1]);
    boolean done = c != null && c[2].equals("1") && connected.remove(c[0]);
    r.ok(done ? 1 : 0);
    break;
   }
   case "GROUPS":
    r.rec("OWNERS", isSystem() ? new ArrayList<>(srv.users.keySet()) : Collections.singletonList(user));
    r.rec("SHAREGROUPS", srv.userGroups);
    for (String[] g : srv.groups)
     if (srv.canSee(user, g))
      r.rec("GROUP", g[0], g[1], b(!g[0].equals(user) && !isSystem()), g[3], g[4],
       g[2].equals("none") ? 0 : g[2].equals("all") ? 1 : 2, g[2].equals("none") || g[2].equals("all") ? new String[0] : g[2].split(","));
    break;
   case "SAVEGROUP": saveGroup(a); break;
   case "SAVEPROPS":
   {
    String[] p = a[1].split("\u001e", -1);
    ViewDef o = p.length == 3 ? srv.saved(p[0], p[1], p[2]) : null;
    if (o == null)
     r.err(1, "No such view");
    else
     ViewCommands.props(o, Arrays.copyOfRange(a, 2, a.length));
    break;
   }
   case "DELVIEW":
   {
    ViewDef o = srv.saved(a[1], a[2], a[3]);
    if (o == null || !o.owner.equals(user) && !isSystem())
     r.err(1, "This view cannot be deleted");
    else
     srv.views.remove(o);
    break;
   }
   case "DELGROUP":
    srv.groups.removeIf(g -> g[0].equals(a[1]) && g[1].equals(a[2]));
    srv.views.removeIf(v -> v.owner.equals(a[1]) && v.group.equals(a[2]));
    break;
   case "VIEWS":
    for (ViewDef v : srv.views)
     if (v.owner.equals(a[1]) && v.group.equals(a[2]))
      viewRecord("VIEWINFO", v, 0, r);
    break;
   case "READ":
   {
    ViewDef v = srv.saved(a[1], a[2], a[3]);
    if (v == null)
     r.err(1, "No such view");
    else
    {
     viewRecord("VIEWINFO", v, 0, r);
     r.rec("B", Base64.getEncoder().encodeToString(v.stream.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }
    break;
   }
   case "OPEN":
   {
    String owner = a[1], group = a[2], name = a[3];
    if (name.indexOf('\u001e') >= 0)
    {
     String[] p = name.split("\u001e");
     owner = p[0];
     group = p[1];
     name = p[2];
    }
    ViewDef s = srv.saved(owner, group, name);
    if (s == null)
    {
     r.err(1, "No such view: " + name);
     break;
    }
    ViewDef v = s.copy();
    v.parentHandle = num(a, 4);
    int h = add(v, s);
    if (arg(a, 5).equals("0"))
     dataless.add(h);
    state(v, r);
    break;
   }
   case "NEW":
   {
    String[] c = srv.connection(a[1]);
    Cube cube = c == null ? null : srv.cubes.get(c[0]);
    if (cube == null || !c[1].equals("1"))
    {
     r.err(1, "Cannot start a view on " + a[1]);
     break;
    }
    ViewDef v = new ViewDef();
    v.connection = c[0];
    v.name = "Untitled";
    v.owner = v.viewOwner = user;
    v.untitled = true;
    v.flags.put("writeBack", true);
    for (Cube.Dim d : cube.dims)
    {
     ViewDef.DimLayout dl = new ViewDef.DimLayout();
     dl.dim = d.name;
     v.layout.add(dl);
    }
    v.renumber();
    dataless.add(add(v, null));
    state(v, r);
    break;
   }
   case "V":
   {
    ViewDef v = open.get(num(a, 1));
    if (v == null)
     r.err(1, "No such view handle " + a[1]);
    else
     new ViewCommands(this, v, r).run(a[2], Arrays.copyOfRange(a, 3, a.length));
    break;
   }
   default: r.err(1, "Unknown request " + cmd);
  }
  return this;
 }

 static String b(boolean x) { return x ? "1" : "0"; }

 boolean isSystem() { return user.equals("admin"); }

 void settings(String[] keys, OlapServer.Reply r)
 {
  Map<String, String> m = srv.settings.getOrDefault(user, Collections.emptyMap());
  for (String k : keys.length == 0 ? m.keySet().toArray(new String[0]) : keys)
   if (m.containsKey(k))
    r.rec("SET", k, m.get(k));
 }

 int add(ViewDef v, ViewDef savedFrom)
 {
  v.handle = nextHandle++;
  open.put(v.handle, v);
  if (savedFrom != null)
   origin.put(v.handle, savedFrom);
  if (v.parentHandle == 0)
   focus = v.handle;
  if (v.connection.length() > 0)
   connected.add(v.connection);
  return v.handle;
 }

 void saveGroup(String[] a)
 {
  String[] g = null;
  for (String[] x : srv.groups)
   if (x[0].equals(a[1]) && x[1].equals(a[2]))
    g = x;
  String share = a[6].equals("0") ? "none" : a[6].equals("1") ? "all" : String.join(",", Arrays.copyOfRange(a, 7, a.length));
  String[] n = {a[3], a[4], share, a[5], g == null ? "" : g[4]};
  if (g == null)
   srv.groups.add(n);
  else
   srv.groups.set(srv.groups.indexOf(g), n);
  for (ViewDef v : srv.views)
   if (v.owner.equals(a[1]) && v.group.equals(a[2]))
   {
    v.owner = a[3];
    v.group = a[4];
   }
 }

 // ------------------------------------------------------------------------------------ view state

 void viewRecord(String tag, ViewDef v, int handle, OlapServer.Reply r)
 {
  ViewDef.Grid g = v.lastGrid;
  boolean data = DATA_CLASSES.contains(v.viewClass);
  String flags = b(v.flag("readOnly")) + b(v.flag("selectable")) + b(v.flag("active")) + b(v.flag("restoreDisplay"))
   + b(v.flag("corpReport")) + b(v.flag("drillPivot")) + b(v.flag("rightClick")) + b(v.flag("dispChangeAllowed"))
   + b(v.viewClass.equals("TSpreadScreen")) + b(v.flag("writeBack")) + b(!v.history.isEmpty()) + b(data)
   + b(g != null && !g.tl.isEmpty()) + b(g != null && g.rowTL) + b(v.untitled) + b(v.changed) + "0" + b(isSystem()) + "1";
  r.rec(tag, handle, v.parentHandle, v.name, v.group, v.owner, v.viewOwner, user, v.description, v.viewClass,
   v.origClass == null ? v.viewClass : v.origClass, v.displayType, v.connection, v.attrib3, flags);
 }

 String missing()
 {
  return srv.setting(user, "MissingText", "#Missing");
 }

 Cube cube(ViewDef v)
 {
  return srv.cubes.get(v.connection);
 }

 /** The whole state of an open view, with its grid unless it was opened without data. */
 void state(ViewDef v, OlapServer.Reply r)
 {
  Cube cube = cube(v);
  boolean data = DATA_CLASSES.contains(v.viewClass) && cube != null;
  v.lastGrid = data && !dataless.contains(v.handle) ? v.compute(cube, missing(), raw.contains(v.handle)) : null;
  viewRecord("VIEW", v, v.handle, r);
  ViewDef.Grid g = v.lastGrid;
  if (cube != null && !v.layout.isEmpty())
  {
   List<String> filter = new ArrayList<>(), whse = new ArrayList<>();
   for (ViewDef.DimLayout d : v.layout)
   {
    r.rec("DIM", d.dim, d.axis, d.pos, "", d.labelMode, 0);
    for (String[] s : d.sels)
     r.rec("SEL", d.dim, s[0], s[1]);
    Cube.Dim cd = cube.dim(d.dim);
    for (Cube.Member m : cd.byName.values())
     r.rec("NAME", m.name, m.label(d.labelMode));
    for (String at : cd.attrNames)
     for (String av : cd.attrValues(at))
      r.rec("NAME", av, av.replace('_', ' '));
    if (d.axis == 3)
     filter.add(d.sels.isEmpty() ? cd.top.name : d.sels.get(0)[0]);
    if (d.axis == 4)
     whse.add(d.dim);
   }
   r.rec("FILTER", filter);
   r.rec("WHSE", whse);
   List<String> fi = new ArrayList<>();
   fi.add("Filters");
   fi.addAll(filter);
   r.rec("INFO", 11003, fi);
  }
  if (g != null)
  {
   r.rec("PAGE", v.page);
   for (Cube.Member[] p : g.pageTuples)
   {
    List<String> n = new ArrayList<>();
    for (Cube.Member m : p)
     n.add(m.name);
    r.rec("PG", n);
   }
   r.rec("GRID", g.cells.length, g.ndwn + g.cols, g.rows, g.cols);
   for (String[] row : g.cells)
    r.rec("ROW", (Object[]) row);
   for (int i = 0; i < g.nacr; i++)
    r.rec("AMEM", i, g.acrossMems[i]);
   for (int j = 0; j < g.ndwn; j++)
    r.rec("DMEM", j, g.downMems[j]);
   for (int[] t : g.tl)
   {
    List<Integer> l = new ArrayList<>();
    for (int x : t)
     l.add(x);
    r.rec("TLC", l);
   }
   if (!g.tlInfo.isEmpty())
    r.rec("INFO", 11002, g.tlInfo);
   for (int rr = 0; rr < g.rows; rr++)
    for (int c = 0; c < g.cols; c++)
    {
     List<String[]> l = cube.lros.get(Cube.key(g.coord(rr, c, v.page)));
     if (l != null && !l.isEmpty())
     {
      List<String> types = new ArrayList<>();
      for (String[] o : l)
       types.add(o[0]);
      r.rec("LROCELL", g.nacr + rr, g.ndwn + c, types);
     }
    }
  }
  if (!v.tlRules.isEmpty())
  {
   List<String> t = new ArrayList<>();
   for (String[] rule : v.tlRules)
   {
    t.addAll(Arrays.asList(rule));
    for (int k = t.size() - 6; k < t.size() - 3; k++)
     t.set(k, String.valueOf(Integer.decode(t.get(k)) & 0xFFFFFF));
   }
   r.rec("TLDEF", v.tlDim, t);
  }
  if (v.sortMembers.length > 0)
   r.rec("SORT", v.sortDir, v.sortOption, v.sortCount, v.sortMembers);
  for (Map.Entry<String, List<String>> e : v.options.entrySet())
   if (!e.getKey().contains(":"))
    r.rec("OPT", e.getKey(), e.getValue());
  String[] c = srv.connection(v.connection);
  if (c != null)
  {
   r.rec("INFO", 11042, c[0], c[3]);
   r.rec("OPT", "DbNote", c[3]);
  }
  r.rec("MISSING", missing());
 }
}
