// Stand-in for the OLAP server that the client's JapiProtocol talks to: a view (saved or open), its layout,
// selections, sort, traffic lights, option strings, and the grid computed from the cube for that layout.
package olapserver;

import java.util.*;

public class ViewDef
{
 public static final String[] FLAGS = {"readOnly", "selectable", "active", "restoreDisplay", "corpReport",
  "drillPivot", "rightClick", "dispChangeAllowed", "writeBack", "suppressMissing"};

 public static class DimLayout
 {
  public String dim;
  public int axis = 4, pos, labelMode = 2;
  public List<String[]> sels = new ArrayList<>(); // {member, selection mode}

  DimLayout copy()
  {
   DimLayout d = new DimLayout();
   d.dim = dim; d.axis = axis; d.pos = pos; d.labelMode = labelMode;
   for (String[] s : sels)
    d.sels.add(s.clone());
   return d;
  }
 }

 public int handle, parentHandle, page;
 public String owner = "", group = "", name = "", description = "", viewClass = "TSpreadScreen", origClass,
  connection = "", viewOwner = "", attrib3 = "", stream = "", form = "";
 public int displayType;
 public Map<String, Boolean> flags = new HashMap<>();
 public List<DimLayout> layout = new ArrayList<>();
 public Map<String, List<String>> options = new LinkedHashMap<>();
 { // the report print settings every view holds until Report Setup stores its own: ReportData's 47 entries and defaults
  options.put("ReportPrintProps", new ArrayList<>(Arrays.asList("&Q", "100", "15", "0", "", "0", "0", "0", "1", "", "1",
   font(16, 1), font(12, 1), font(10, 0), font(14, 1), font(14, 1), font(11, 1), font(12, 1), font(8, 1), font(10, 1),
   font(12, 1), font(12, 0), "0", "2", "0", "0", "2", "2", "0", "2", " ", "2", "Page #", "2", "", "1", "", "0",
   "0.5", "0.5", "0.5", "0.5", "0", "0", "1", "1", "0")));
 }

 /** a font as the client's JUIFont writes it into view settings: name, size, style, foreground, background */
 static String font(int size, int style) { return "SansSerif\u001e" + size + "\u001e" + style + "\u001e0\u001e16777215"; }
 public int sortDir, sortOption, sortCount;
 public String[] sortMembers = new String[0];
 public String tlDim = "";
 public List<String[]> tlRules = new ArrayList<>(); // {member, byMember, lowRGB, midRGB, highRGB, percent 0/1, low, high}
 public Deque<List<DimLayout>> history = new ArrayDeque<>();
 public boolean changed, untitled;
 public Grid lastGrid;

 public boolean flag(String f) { return flags.getOrDefault(f, !f.equals("readOnly") && !f.equals("corpReport")
  && !f.equals("writeBack") && !f.equals("suppressMissing")); }

 public ViewDef copy()
 {
  ViewDef v = new ViewDef();
  v.owner = owner; v.group = group; v.name = name; v.description = description; v.viewClass = viewClass;
  v.origClass = origClass; v.connection = connection; v.viewOwner = viewOwner; v.attrib3 = attrib3;
  v.stream = stream; v.form = form; v.displayType = displayType; v.flags.putAll(flags);
  v.layout = copyLayout();
  for (Map.Entry<String, List<String>> e : options.entrySet())
   v.options.put(e.getKey(), new ArrayList<>(e.getValue()));
  v.sortDir = sortDir; v.sortOption = sortOption; v.sortCount = sortCount; v.sortMembers = sortMembers.clone();
  v.tlDim = tlDim;
  for (String[] r : tlRules)
   v.tlRules.add(r.clone());
  v.page = page; v.parentHandle = parentHandle; v.untitled = untitled;
  return v;
 }

 public List<DimLayout> copyLayout()
 {
  List<DimLayout> l = new ArrayList<>();
  for (DimLayout d : layout)
   l.add(d.copy());
  return l;
 }

 public List<DimLayout> onAxis(int axis)
 {
  List<DimLayout> l = new ArrayList<>();
  for (DimLayout d : layout)
   if (d.axis == axis)
    l.add(d);
  l.sort(Comparator.comparingInt(d -> d.pos));
  return l;
 }

 public DimLayout dimLayout(String dim)
 {
  for (DimLayout d : layout)
   if (d.dim.equalsIgnoreCase(dim))
    return d;
  return null;
 }

 /** "A<n>" across, "D<n>" down, "P<n>" page, "F<n>" filter, or a dimension name. */
 public DimLayout byRef(String ref)
 {
  if (ref == null || ref.length() < 2)
   return null;
  int axis = "ADPF".indexOf(ref.charAt(0));
  if (axis >= 0)
   try
   {
    List<DimLayout> l = onAxis(axis);
    int n = Integer.parseInt(ref.substring(1));
    return n < l.size() ? l.get(n) : null;
   }
   catch (NumberFormatException e)
   {
   }
  return dimLayout(ref);
 }

 public void renumber()
 {
  for (int a = 0; a < 5; a++)
  {
   List<DimLayout> l = onAxis(a);
   for (int i = 0; i < l.size(); i++)
    l.get(i).pos = i;
  }
 }

 public void pushHistory()
 {
  history.push(copyLayout());
  changed = true;
 }

 // ---------------------------------------------------------------- the grid for the current layout

 public static class Grid
 {
  public int nacr, ndwn, rows, cols;
  public String[][] cells;
  public String[][] acrossMems, downMems;  // [dim index][grid column] / [dim index][grid row]
  public Cube.Member[][] colTuples, rowTuples;
  public List<Cube.Member[]> pageTuples = new ArrayList<>();
  public Cube.Member[] fixed;              // filter/warehouse members, indexed by cube dim
  public List<int[]> tl = new ArrayList<>();
  public boolean rowTL;
  public List<String> tlInfo = new ArrayList<>();
  public List<DimLayout> across, down, pages;

  public Cube.Member[] coord(int r, int c, int page)
  {
   Cube.Member[] x = fixed.clone();
   Cube.Member[] pt = pageTuples.isEmpty() ? new Cube.Member[0] : pageTuples.get(page);
   for (int i = 0; i < pt.length; i++)
    x[pt[i].dim.index] = pt[i];
   for (Cube.Member m : rowTuples[r])
    x[m.dim.index] = m;
   for (Cube.Member m : colTuples[c])
    x[m.dim.index] = m;
   return x;
  }
 }

 List<Cube.Member> members(Cube cube, DimLayout d)
 {
  Cube.Dim cd = cube.dim(d.dim);
  List<Cube.Member> l = new ArrayList<>();
  for (String[] s : d.sels)
   for (Cube.Member m : cd.expand(s[0], s[1]))
    if (!l.contains(m))
     l.add(m);
  if (l.isEmpty())
   l.add(cd.top);
  return l;
 }

 List<Cube.Member[]> tuples(Cube cube, List<DimLayout> dims)
 {
  List<Cube.Member[]> out = new ArrayList<>();
  out.add(new Cube.Member[0]);
  for (DimLayout d : dims)
  {
   List<Cube.Member[]> next = new ArrayList<>();
   for (Cube.Member[] t : out)
    for (Cube.Member m : members(cube, d))
    {
     Cube.Member[] n = Arrays.copyOf(t, t.length + 1);
     n[t.length] = m;
     next.add(n);
    }
   out = next;
  }
  return out;
 }

 public static String format(Double v, boolean raw, String missing)
 {
  if (v == null)
   return missing;
  return " " + (v == Math.rint(v) ? String.valueOf(v.longValue()) : raw ? String.valueOf(v) : String.format(Locale.US, "%.2f", v));
 }

 public Grid compute(Cube cube, String missing, boolean raw)
 {
  Grid g = new Grid();
  for (Cube.Dim cd : cube.dims)
   if (dimLayout(cd.name) == null)
   {
    DimLayout d = new DimLayout();
    d.dim = cd.name;
    layout.add(d);
   }
  renumber();
  g.across = onAxis(0);
  g.down = onAxis(1);
  g.pages = onAxis(2);
  g.nacr = g.across.size();
  g.ndwn = g.down.size();
  g.fixed = new Cube.Member[cube.dims.size()];
  for (DimLayout d : layout)
   if (d.axis >= 2)
    g.fixed[cube.dim(d.dim).index] = members(cube, d).get(0);
  g.pageTuples = tuples(cube, g.pages);
  if (page >= Math.max(1, g.pageTuples.size()))
   page = 0;
  List<Cube.Member[]> cols = tuples(cube, g.across), rows = tuples(cube, g.down);
  g.colTuples = cols.toArray(new Cube.Member[0][]);
  g.rowTuples = rows.toArray(new Cube.Member[0][]);
  // values, then missing rows suppressed and rows sorted as the view says
  Double[][] val = new Double[rows.size()][cols.size()];
  for (int r = 0; r < rows.size(); r++)
   for (int c = 0; c < cols.size(); c++)
    val[r][c] = cube.value(g.coord(r, c, page));
  List<Integer> order = new ArrayList<>();
  for (int r = 0; r < rows.size(); r++)
  {
   boolean any = false;
   for (Double v : val[r])
    any |= v != null;
   if (any || !flag("suppressMissing"))
    order.add(r);
  }
  // sorted by a column (the members of the sort are across) or, its columns, by a row (they are down)
  List<Integer> corder = new ArrayList<>();
  for (int c = 0; c < cols.size(); c++)
   corder.add(c);
  int sc = sortMembers.length == 0 ? -1 : sortLine(g.colTuples);
  int sr = sortMembers.length == 0 || sc >= 0 ? -1 : sortLine(g.rowTuples);
  if (sc >= 0)
   order = sorted(order, r -> val[r][sc]);
  else if (sr >= 0)
   corder = sorted(corder, c -> val[sr][c]);
  Cube.Member[][] ct = new Cube.Member[corder.size()][];
  for (int i = 0; i < ct.length; i++)
   ct[i] = g.colTuples[corder.get(i)];
  g.colTuples = ct;
  Cube.Member[][] rt = new Cube.Member[order.size()][];
  for (int i = 0; i < rt.length; i++)
   rt[i] = g.rowTuples[order.get(i)];
  g.rowTuples = rt;
  g.rows = rt.length;
  g.cols = ct.length;
  // the grid: across headers on top, down headers on the left, outer headers blank where they repeat
  g.cells = new String[g.nacr + g.rows][g.ndwn + g.cols];
  g.acrossMems = new String[g.nacr][g.ndwn + g.cols];
  g.downMems = new String[g.ndwn][g.nacr + g.rows];
  for (String[] row : g.cells)
   Arrays.fill(row, "");
  for (String[] row : g.acrossMems)
   Arrays.fill(row, "");
  for (String[] row : g.downMems)
   Arrays.fill(row, "");
  for (int c = 0; c < g.cols; c++)
   for (int i = 0; i < g.nacr; i++)
   {
    g.acrossMems[i][g.ndwn + c] = g.colTuples[c][i].name;
    if (c == 0 || !same(g.colTuples[c], g.colTuples[c - 1], i))
     g.cells[i][g.ndwn + c] = g.colTuples[c][i].label(g.across.get(i).labelMode);
   }
  for (int r = 0; r < g.rows; r++)
   for (int j = 0; j < g.ndwn; j++)
   {
    g.downMems[j][g.nacr + r] = g.rowTuples[r][j].name;
    if (r == 0 || !same(g.rowTuples[r], g.rowTuples[r - 1], j))
     g.cells[g.nacr + r][j] = g.rowTuples[r][j].label(g.down.get(j).labelMode);
   }
  for (int r = 0; r < g.rows; r++)
   for (int c = 0; c < g.cols; c++)
    g.cells[g.nacr + r][g.ndwn + c] = format(val[order.get(r)][corder.get(c)], raw, missing);
  trafficLights(cube, g);
  return g;
 }

 static boolean same(Cube.Member[] a, Cube.Member[] b, int upTo)
 {
  for (int i = 0; i <= upTo; i++)
   if (a[i] != b[i])
    return false;
  return true;
 }

 /** The lines sorted by their values as the view's sort says (direction, only the first count). */
 List<Integer> sorted(List<Integer> lines, java.util.function.IntFunction<Double> value)
 {
  lines.sort((a, b) -> {
   Double x = value.apply(a), y = value.apply(b);
   int k = x == null ? (y == null ? 0 : -1) : y == null ? 1 : Double.compare(x, y);
   return sortDir == 1 ? -k : k;
  });
  if (sortOption == 1 && sortCount > 0 && lines.size() > sortCount)
   return lines.subList(0, sortCount);
  return lines;
 }

 /** The column (or row) whose members are the sort's member path (the last names of it). */
 int sortLine(Cube.Member[][] tuples)
 {
  for (int c = 0; c < tuples.length; c++)
  {
   Cube.Member[] t = tuples[c];
   boolean ok = t.length > 0;
   for (int i = 0; ok && i < t.length && i < sortMembers.length; i++)
    ok = t[t.length - 1 - i].name.equals(sortMembers[sortMembers.length - 1 - i]);
   if (ok)
    return c;
  }
  return -1;
 }

 /** One row of colours per data row (or column) holding a traffic-light member: [index, rgb per cell...]. */
 void trafficLights(Cube cube, Grid g)
 {
  DimLayout d = dimLayout(tlDim);
  if (d == null || tlRules.isEmpty() || d.axis > 1)
   return;
  g.rowTL = d.axis == 1;
  int pos = (g.rowTL ? g.down : g.across).indexOf(d);
  g.tlInfo.add("Traffic Lights");
  g.tlInfo.add(tlDim);
  for (String[] rule : tlRules)
  {
   Cube.Member m = cube.dim(tlDim).find(rule[0]);
   g.tlInfo.add(m == null ? rule[0] : m.label(d.labelMode));
   for (int k = 2; k < 5; k++)
    g.tlInfo.add(String.valueOf(Integer.decode(rule[k]) & 0xFFFFFF));
   Cube.Member[][] lines = g.rowTL ? g.rowTuples : g.colTuples;
   int n = g.rowTL ? g.cols : g.rows;
   for (int l = 0; l < lines.length; l++)
    if (lines[l][pos].name.equals(rule[0]))
    {
     int[] colors = new int[n + 1];
     colors[0] = l;
     for (int k = 0; k < n; k++)
     {
      Cube.Member[] x = g.rowTL ? g.coord(l, k, page) : g.coord(k, l, page);
      Double v = cube.value(x);
      Cube.Member by = rule[1].length() == 0 ? null : cube.dim(tlDim).find(rule[1]);
      if (by != null && v != null)
      {
       x[by.dim.index] = by;
       Double b = cube.value(x);
       v = b == null || b == 0 ? null : "1".equals(rule[5]) ? v * 100 / b : v - b;
      }
      double lo = Double.parseDouble(rule[6]), hi = Double.parseDouble(rule[7]);
      String rgb = v == null ? "#FFFFFF" : v < lo ? rule[2] : v > hi ? rule[4] : rule[3];
      colors[k + 1] = Integer.decode(rgb) & 0xFFFFFF;
     }
     g.tl.add(colors);
    }
  }
 }
}
