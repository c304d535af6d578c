// Stand-in for the OLAP server that the client's JapiProtocol talks to: the requests on one open view
// ("V handle CMD args"): data, drill, pivot, sort, traffic lights, members, write-back, LROs, options, saving.
package olapserver;

import java.nio.charset.StandardCharsets;
import java.util.*;

public class ViewCommands
{
 Session s;
 ViewDef v;
 OlapServer.Reply r;
 Cube cube;
 static int lroIds;

 ViewCommands(Session s, ViewDef v, OlapServer.Reply r)
 {
  this.s = s;
  this.v = v;
  this.r = r;
  cube = s.cube(v);
 }

 static String arg(String[] a, int i) { return i < a.length ? a[i] : ""; }

 static int num(String[] a, int i) { return Integer.parseInt(arg(a, i).trim()); }

 void run(String cmd, String[] a)
 {
  int h = v.handle;
  switch (cmd)
  {
   case "LOAD": s.dataless.remove(h); s.raw.remove(h); break;
   case "RAW": s.dataless.remove(h); s.raw.add(h); break;
   case "RELOAD":
   {
    ViewDef o = s.origin.get(h);
    if (o != null)
    {
     ViewDef n = o.copy();
     n.handle = h;
     n.parentHandle = v.parentHandle;
     s.open.put(h, v = n);
    }
    s.dataless.remove(h);
    break;
   }
   case "BACK":
    if (!v.history.isEmpty())
     v.layout = v.history.pop();
    break;
   case "PAGE": v.page = num(a, 0); break;
   case "DRILLCELL": drillCell(num(a, 0), num(a, 1)); break;
   case "DRILL": drill(a[0], a[1], num(a, 2)); break;
   case "SWAP": swap(v.byRef(a[0]), v.byRef(a[1])); break;
   case "MOVE": move(v.byRef(a[0]), arg(a, 1)); break;
   case "LAYOUT":
    v.pushHistory();
    v.displayType = num(a, 0);
    for (int i = 1; i + 2 < a.length; i += 3)
    {
     ViewDef.DimLayout d = v.dimLayout(a[i]);
     d.axis = num(a, i + 1);
     d.pos = num(a, i + 2);
    }
    v.renumber();
    s.dataless.remove(h);
    break;
   case "DISPTYPE": // the display type picks the screen: 0 spreadsheet, 29 pinboard, else a chart
    if (v.origClass == null)
     v.origClass = v.viewClass;
    v.displayType = num(a, 0);
    v.viewClass = v.displayType == 0 ? "TSpreadScreen" : v.displayType == 29 ? "TPinScreen" : "TChartScreen";
    v.changed = true;
    break;
   case "SORT":
    v.sortDir = num(a, 0);
    v.sortOption = num(a, 1);
    v.sortCount = num(a, 2);
    v.sortMembers = Arrays.copyOfRange(a, 3, a.length);
    v.changed = true;
    break;
   case "TL":
    v.tlDim = arg(a, 0);
    v.tlRules.clear();
    for (int i = 1; i + 7 < a.length; i += 8)
     v.tlRules.add(Arrays.copyOfRange(a, i, i + 8));
    v.changed = true;
    break;
   case "DBOPT": dbOption(num(a, 0), arg(a, 1)); break;
   case "SELECT":
   {
    ViewDef.DimLayout d = v.byRef(a[0]);
    v.pushHistory();
    d.sels.clear();
    for (int i = 1; i + 1 < a.length; i += 2)
     d.sels.add(new String[] {a[i], a[i + 1].split(",")[0]});
    break;
   }
   case "SEARCH": search(a); return;
   case "ATTRS":
    for (Cube.Dim d : cube.dims)
     if (d.attrNames.contains(a[0]))
      for (String x : d.attrValues(a[0]))
       r.rec("S", x);
    return;
   case "ANCESTORS":
   {
    Cube.Dim d = cube.dim(a[0]);
    List<Cube.Member> out = new ArrayList<>();
    for (int i = 1; i < a.length; i++)
    {
     List<Cube.Member> chain = new ArrayList<>();
     for (Cube.Member m = d.find(a[i]); m != null; m = m.parent)
      chain.add(0, m);
     for (Cube.Member m : chain)
      if (!out.contains(m))
       out.add(m);
    }
    for (Cube.Member m : out)
     member(m);
    return;
   }
   case "MEMBERS":
   {
    Cube.Dim d = cube.dim(a[0]);
    Cube.Member p = arg(a, 1).isEmpty() || a[1].equals("*") ? null : d.find(a[1]);
    List<Cube.Member> all = new ArrayList<>(Collections.singletonList(d.top));
    for (Cube.Member m : arg(a, 1).equals("*") ? d.descendants(d.top, all) : p == null ? all : p.children)
     member(m);
    return;
   }
   case "DBOPTS": dbOptions(a); return;
   case "LABEL": v.dimLayout(a[0]).labelMode = num(a, 1); break;
   case "FOCUS":
    if (v.parentHandle == 0)
     s.focus = h;
    return;
   case "WRITE": write(a); break;
   case "CALCS":
    for (String n : cube.calcs.keySet())
     r.rec("S", n);
    return;
   case "CALC":
   {
    String err = cube.runCalc(arg(a, 0));
    if (err != null)
    {
     r.err(1, err);
     return;
    }
    break;
   }
   case "LROS": lros(num(a, 0), num(a, 1)); return;
   case "ADDLRO":
    cellLros(num(a, 0), num(a, 1), true).add(new String[] {a[2], a[3], a[2].equals("2") ? (++lroIds) + "\u001d" + a[4] : a[4], arg(a, 5)});
    lros(num(a, 0), num(a, 1));
    return;
   case "DELLRO":
    cellLros(num(a, 0), num(a, 1), true).removeIf(o -> o[0].equals(a[2]) && o[1].equals(a[3]) && o[2].equals(a[4]));
    lros(num(a, 0), num(a, 1));
    return;
   case "DELLROS":
    cellLros(num(a, 0), num(a, 1), true).clear();
    lros(num(a, 0), num(a, 1));
    return;
   case "LROOBJ":
    for (String[] o : cellLros(num(a, 0), num(a, 1), false))
     if (o[2].equals(a[2]))
      r.rec("B", o[3]);
    return;
   case "LRODRILL": drillThrough(num(a, 0), num(a, 1), arg(a, 2)); return;
   case "FORM":
    r.rec("B", Base64.getEncoder().encodeToString(v.form.getBytes(StandardCharsets.UTF_8)));
    break;
   case "GETOPT":
    for (String x : v.options.getOrDefault(a[0], Collections.emptyList()))
     r.rec("S", x);
    return;
   case "SETOPT":
    setOption(a[0], Arrays.copyOfRange(a, 2, a.length));
    if (!arg(a, 1).equals("1"))
     return;
    break;
   case "CLONE":
   {
    ViewDef c = v.copy();
    c.parentHandle = v.handle;
    s.add(c, s.origin.get(h));
    if (s.raw.contains(h))
     s.raw.add(c.handle);
    s.state(c, r);
    return;
   }
   case "SAVE": if (!save(num(a, 0) == 1, Arrays.copyOfRange(a, 1, a.length))) return; break;
   case "DELETE":
   {
    ViewDef o = s.origin.get(h);
    if (o == null || !o.owner.equals(s.user) && !s.isSystem())
     r.err(1, "This view cannot be deleted");
    else
     s.srv.views.remove(o);
    return;
   }
   case "CLOSE":
    s.open.remove(h);
    s.origin.remove(h);
    if (s.focus == h)
     s.focus = s.open.isEmpty() ? 0 : s.open.keySet().iterator().next();
    return;
   default:
    r.err(1, "Unknown view request " + cmd);
    return;
  }
  if (v.parentHandle == 0)
   s.focus = v.handle;
  s.state(v, r);
 }

 void member(Cube.Member m)
 {
  ViewDef.DimLayout d = v.dimLayout(m.dim.name);
  r.rec("MEMBER", m.name, m.label(d == null ? 0 : d.labelMode), m.alias == null ? "" : m.alias, m.children.size(),
   m.parent == null ? "" : m.parent.name);
 }

 // ------------------------------------------------------------------------------------ navigation

 List<Cube.Member> shown(ViewDef.DimLayout d)
 {
  return v.members(cube, d);
 }

 void setMembers(ViewDef.DimLayout d, List<Cube.Member> l)
 {
  d.sels.clear();
  for (Cube.Member m : l)
   d.sels.add(new String[] {m.name, "1"});
 }

 /** dir 1: the member's children are shown after it; 0: the member and its siblings give way to its parent; -1: the top. */
 void drill(String mem, String ref, int dir)
 {
  ViewDef.DimLayout d = v.byRef(ref);
  Cube.Member m = d == null ? null : cube.dim(d.dim).find(mem);
  if (m == null)
   return;
  v.pushHistory();
  List<Cube.Member> l = shown(d);
  if (dir == 1)
  {
   int i = l.indexOf(m) + 1;
   for (Cube.Member c : m.children)
    if (!l.contains(c))
     l.add(i++, c);
  }
  else if (dir == 0 && m.parent != null)
  {
   List<Cube.Member> under = cube.dim(d.dim).descendants(m.parent, new ArrayList<>());
   int i = l.indexOf(m);
   l.removeAll(under);
   if (!l.contains(m.parent))
    l.add(Math.min(Math.max(0, i), l.size()), m.parent);
  }
  else if (dir == -1)
  {
   l.clear();
   l.add(cube.dim(d.dim).top);
  }
  setMembers(d, l);
 }

 /** A data cell drills down its row's and its column's innermost members. */
 void drillCell(int row, int col)
 {
  ViewDef.Grid g = v.compute(cube, s.missing(), false);
  int rr = row - g.nacr, c = col - g.ndwn;
  if (rr < 0 || c < 0 || rr >= g.rows || c >= g.cols)
   return;
  if (g.ndwn > 0)
   drill(g.rowTuples[rr][g.ndwn - 1].name, "D" + (g.ndwn - 1), 1);
  if (g.nacr > 0)
   drill(g.colTuples[c][g.nacr - 1].name, "A" + (g.nacr - 1), 1);
 }

 void swap(ViewDef.DimLayout x, ViewDef.DimLayout y)
 {
  if (x == null || y == null)
   return;
  v.pushHistory();
  int ax = x.axis, pos = x.pos;
  x.axis = y.axis;
  x.pos = y.pos;
  y.axis = ax;
  y.pos = pos;
 }

 /** Moves a dimension before the one ref names, on that one's axis; a position past the end = at the end. */
 void move(ViewDef.DimLayout x, String ref)
 {
  ViewDef.DimLayout before = v.byRef(ref);
  int axis = before != null ? before.axis : ref.length() > 0 ? "ADPF".indexOf(ref.charAt(0)) : -1;
  if (x == null || x == before || axis < 0)
   return;
  v.pushHistory();
  List<ViewDef.DimLayout> l = v.onAxis(axis);
  int i = before == null ? l.size() : l.indexOf(before);
  if (l.indexOf(x) >= 0 && l.indexOf(x) < i)
   i--;
  l.remove(x);
  l.add(i, x);
  x.axis = axis;
  for (int k = 0; k < l.size(); k++)
   l.get(k).pos = k;
  v.renumber();
 }

 // ------------------------------------------------------------------------------------ options

 /** Options of a member in the browser (row, col = -1) or of a cell in the view's popup. */
 void dbOptions(String[] a)
 {
  ViewDef.DimLayout d = v.byRef(a[0]);
  Cube.Dim cd = d == null ? null : cube.dim(d.dim);
  int row = num(a, 2), col = num(a, 3);
  if (row < 0 && col < 0)
  {
   r.rec("DBOPT", "Show aliases", 0, "", 101, 2, 1, b(d != null && d.labelMode == 2), 1, 0);
   r.rec("DBOPT", "Show names", 0, "", 102, 2, 1, b(d == null || d.labelMode == 0), 1, 0);
   r.rec("DBOPT", "-", 0, "", 0, 0, 1, 0, 1, 0);
   String[][] modes = {{"Member", "1", "108"}, {"Children", "3", "109"}, {"Member and children", "4", "110"},
    {"Descendants", "5", "112"}, {"Member and descendants", "6", "117"}, {"Bottom level", "7", "118"}};
   for (String[] m : modes)
    r.rec("DBOPT", m[0], 0, m[1], m[2], 2, 1, 0, 1, 0);
   r.rec("DBOPT", "-", 0, "", 0, 0, 1, 0, 1, 0);
   r.rec("DBOPT", "Search...", 0, "", 120, 3, 1, 0, 1, 0);
   if (cd != null)
    for (int i = 0; i < cd.attrNames.size(); i++)
     r.rec("DBOPT", cd.attrNames.get(i) + "...", 0, "17", 700 + i, 3, 1, 0, 1, 0);
   return;
  }
  r.rec("DBOPT", "Suppress missing rows", 0, "", 130, 2, 1, b(v.flag("suppressMissing")), 1, 0);
  if (d != null)
   r.rec("DBOPT", "Show aliases of " + d.dim, 0, "", 101, 2, 1, b(d.labelMode == 2), 1, 0);
  r.rec("DBOPT", "-", 0, "", 0, 0, 1, 0, 1, 0);
  r.rec("DBOPT", "Edit data...", 0, "", 123, 3, b(v.flag("writeBack")), 0, 1, 0);
  ViewDef.Grid g = v.lastGrid;
  r.rec("DBOPT", "Linked objects...", 0, "", 126, 3, b(g != null && row >= g.nacr && col >= g.ndwn), 0, 1, 0);
 }

 static String b(boolean x) { return x ? "1" : "0"; }

 void dbOption(int tag, String ref)
 {
  ViewDef.DimLayout d = v.byRef(ref);
  if (tag == 130)
   v.flags.put("suppressMissing", !v.flag("suppressMissing"));
  else if (tag == 101 && d != null)
   d.labelMode = d.labelMode == 2 ? 0 : 2;
  else if (tag == 102 && d != null)
   d.labelMode = 0;
  v.changed = true;
 }

 /** mode bits 1 names, 2 aliases; match 3 whole, 2 part, 1 ending, 0 beginning; under a member or the whole dim. */
 void search(String[] a)
 {
  Cube.Dim d = cube.dim(v.byRef(a[0]) != null ? v.byRef(a[0]).dim : a[0]);
  Cube.Member under = a[1].isEmpty() || arg(a, 5).equals("1") ? null : d.find(a[1]);
  String t = a[2].toLowerCase();
  int mode = num(a, 3), match = num(a, 4);
  List<Cube.Member> all = under == null ? new ArrayList<>(d.byName.values()) : d.descendants(under, new ArrayList<>());
  for (Cube.Member m : all)
   if ((mode & 1) != 0 && matches(m.name.toLowerCase(), t, match) || (mode & 2) != 0 && m.alias != null && matches(m.alias.toLowerCase(), t, match))
    member(m);
 }

 static boolean matches(String n, String t, int match)
 {
  return match == 3 ? n.equals(t) : match == 2 ? n.contains(t) : match == 1 ? n.endsWith(t) : n.startsWith(t);
 }

 void setOption(String name, String[] strs)
 {
  if (name.equals("PinboardProps") && strs.length == 1)
  { // a board name: that board becomes the current one ("" keeps the current board)
   List<String> b = v.options.get("PinboardProps:" + strs[0]);
   if (b != null)
    v.options.put("PinboardProps", new ArrayList<>(b));
   return;
  }
  v.options.put(name, new ArrayList<>(Arrays.asList(strs)));
  v.changed = true;
 }

 // ------------------------------------------------------------------------------------ write-back, LROs

 void write(String[] a)
 {
  ViewDef.Grid g = v.compute(cube, s.missing(), true);
  cube.keepUndo();
  int refused = 0;
  for (int i = 0; i + 2 < a.length; i += 3)
  {
   int rr = num(a, i) - g.nacr, c = num(a, i + 1) - g.ndwn;
   if (rr < 0 || c < 0 || rr >= g.rows || c >= g.cols)
    continue;
   Double val;
   try
   {
    val = Double.valueOf(a[i + 2].trim());
   }
   catch (NumberFormatException e)
   {
    val = null;
   }
   Cube.Member[] x = g.coord(rr, c, v.page);
   if (!Objects.equals(val, cube.value(x)) && !cube.write(x, val))
    refused++;
  }
  if (refused > 0)
   r.rec("MSG", 2, 0, refused + " cell(s) are totals of other cells and were not written");
 }

 /** The members of a data cell of the grid, or null outside the data cells. */
 Cube.Member[] at(int row, int col)
 {
  ViewDef.Grid g = v.compute(cube, s.missing(), false);
  int rr = row - g.nacr, c = col - g.ndwn;
  return rr < 0 || c < 0 || rr >= g.rows || c >= g.cols ? null : g.coord(rr, c, v.page);
 }

 List<String[]> cellLros(int row, int col, boolean create)
 {
  Cube.Member[] x = at(row, col);
  if (x == null)
   return new ArrayList<>();
  String k = Cube.key(x);
  return create ? cube.lros.computeIfAbsent(k, y -> new ArrayList<>()) : cube.lros.getOrDefault(k, Collections.emptyList());
 }

 void lros(int row, int col)
 {
  for (String[] o : cellLros(row, col, false))
   r.rec("LRO", o[0], o[1], o[2], 1);
 }

 /** A drill-through report: a new view with the bottom level under the cell's members of the dims named in
  *  data (comma-separated: the first across, the second down), the cell's other members as filters. */
 void drillThrough(int row, int col, String data)
 {
  Cube.Member[] x = at(row, col);
  if (x == null)
  {
   r.err(1, "No data cell at " + row + "," + col);
   return;
  }
  ViewDef n = new ViewDef();
  n.connection = v.connection;
  n.name = "Drill-through " + v.name;
  n.owner = n.viewOwner = s.user;
  n.description = "Detail of a cell of " + v.name;
  n.untitled = true;
  List<String> detail = Arrays.asList(data.split(","));
  for (Cube.Member m : x)
  {
   ViewDef.DimLayout d = new ViewDef.DimLayout();
   d.dim = m.dim.name;
   int i = detail.indexOf(d.dim);
   d.axis = i == 0 || i == 1 ? i : 3;
   d.sels.add(new String[] {m.name, i >= 0 && !m.isLeaf() ? "7" : "1"});
   n.layout.add(d);
  }
  n.renumber();
  s.add(n, null);
  s.state(n, r);
 }

 // ------------------------------------------------------------------------------------ saving

 /** keys are VIEW field names ("flags" as in the VIEW record) and "opt:<name>" (strings joined by 0x1D). */
 static void props(ViewDef t, String[] kv)
 {
  for (int i = 0; i + 1 < kv.length; i += 2)
  {
   String k = kv[i], val = kv[i + 1];
   switch (k)
   {
    case "name": t.name = val; break;
    case "group": t.group = val; break;
    case "groupOwner": t.owner = val; break;
    case "viewOwner": t.viewOwner = val; break;
    case "description": t.description = val; break;
    case "viewClass": t.viewClass = val; break;
    case "displayType": t.displayType = Integer.parseInt(val); break;
    case "attrib3": t.attrib3 = val; break;
    case "origClass": t.origClass = val; break;
    case "writeBackAllowed": t.flags.put("writeBack", val.equals("1")); break;
    case "flags":
     for (int f = 0; f < 8 && f < val.length(); f++)
      t.flags.put(ViewDef.FLAGS[f], val.charAt(f) == '1');
     if (val.length() > 9)
      t.flags.put("writeBack", val.charAt(9) == '1');
     break;
    default:
     if (Arrays.asList(ViewDef.FLAGS).indexOf(k) >= 0 && Arrays.asList(ViewDef.FLAGS).indexOf(k) < 8)
      t.flags.put(k, val.equals("1"));
     else if (k.startsWith("opt:"))
      t.options.put(k.substring(4), new ArrayList<>(Arrays.asList(val.split("\u001d", -1))));
   }
  }
 }

 boolean save(boolean asNew, String[] kv)
 {
  ViewDef o = s.origin.get(v.handle);
  props(v, kv);
  if (!asNew && (o == null || v.untitled || o.flag("readOnly") && !s.isSystem()))
  {
   r.err(1, "This view must be saved under a new name");
   return false;
  }
  if (v.group.isEmpty())
   v.group = "My Views";
  ViewDef n = v.copy();
  n.untitled = false;
  n.changed = false;
  n.history.clear();
  n.page = 0;
  n.parentHandle = 0;
  if (asNew)
  {
   ViewDef same = s.srv.saved(n.owner, n.group, n.name);
   if (same != null)
    s.srv.views.set(s.srv.views.indexOf(same), n);
   else
    s.srv.views.add(n);
  }
  else
   s.srv.views.set(s.srv.views.indexOf(o), n);
  boolean hasGroup = false;
  for (String[] g : s.srv.groups)
   hasGroup |= g[0].equals(n.owner) && g[1].equals(n.group);
  if (!hasGroup)
   s.srv.groups.add(new String[] {n.owner, n.group, "none", "0", ""});
  s.origin.put(v.handle, n);
  v.untitled = false;
  v.changed = false;
  return true;
 }
}
