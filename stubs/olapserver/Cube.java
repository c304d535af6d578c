// Stand-in for the OLAP server that the client's JapiProtocol talks to: the cube (dimensions, member
// hierarchies, leaf cells), parents summed from their children, write-back and the plain calc scripts.
package olapserver;

import java.util.*;

public class Cube
{
 public static class Member
 {
  public String name, alias, op = "+";
  public Member parent;
  public Dim dim;
  public List<Member> children = new ArrayList<>();
  public Map<String, String> attrs = new LinkedHashMap<>();

  public boolean isLeaf() { return children.isEmpty(); }

  public String label(int labelMode) { return labelMode == 2 && alias != null ? alias : name; }

  public int level()
  {
   int l = 0;
   for (Member m = parent; m != null; m = m.parent)
    l++;
   return l;
  }

  public String path()
  {
   return parent == null ? name : parent.path() + "." + name;
  }
 }

 public static class Dim
 {
  public String name;
  public int index;
  public Member top;
  public Map<String, Member> byName = new LinkedHashMap<>();
  public Map<String, Member> byAlias = new HashMap<>();
  public List<String> attrNames = new ArrayList<>();

  public Member find(String s)
  {
   Member m = byName.get(s);
   return m != null ? m : byAlias.get(s);
  }

  public List<Member> leaves(Member m, List<Member> out)
  {
   if (m.isLeaf())
    out.add(m);
   for (Member c : m.children)
    leaves(c, out);
   return out;
  }

  public List<Member> descendants(Member m, List<Member> out)
  {
   for (Member c : m.children)
   {
    out.add(c);
    descendants(c, out);
   }
   return out;
  }

  /** Values of an attribute, as attribute member names "Attr_Value". */
  public List<String> attrValues(String attr)
  {
   List<String> out = new ArrayList<>();
   for (Member m : byName.values())
   {
    String v = m.attrs.get(attr);
    if (v != null && !out.contains(attr + "_" + v))
     out.add(attr + "_" + v);
   }
   return out;
  }

  /** Expands one selection (member, mode) into members; modes are those our browser options hand out. */
  public List<Member> expand(String mem, String mode)
  {
   List<Member> out = new ArrayList<>();
   if ("17".equals(mode))
   { // attribute member "Attr_Value": every leaf with that attribute value
    int u = mem.lastIndexOf('_');
    for (Member m : leaves(top, new ArrayList<>()))
     if (u > 0 && mem.substring(u + 1).equals(m.attrs.get(mem.substring(0, u))))
      out.add(m);
    return out;
   }
   Member m = find(mem);
   if (m == null)
    return out;
   switch (mode == null ? "1" : mode)
   {
    case "3": out.addAll(m.children); break;                          // children
    case "4": out.add(m); out.addAll(m.children); break;              // member and children
    case "5": descendants(m, out); break;                             // descendants
    case "6": out.add(m); descendants(m, out); break;                 // member and descendants
    case "7": leaves(m, out); break;                                  // bottom level
    default: out.add(m);                                              // "1" member, "2" list
   }
   return out;
  }
 }

 public String name;
 public List<Dim> dims = new ArrayList<>();
 public Map<String, Double> cells = new HashMap<>();
 public Map<String, String> calcs = new LinkedHashMap<>();
 /** Linked objects per cell (key = cell key of the members shown), each {type, desc, data, base64 bytes}. */
 public Map<String, List<String[]>> lros = new HashMap<>();
 Map<String, Double> undo;

 public Dim dim(String n)
 {
  for (Dim d : dims)
   if (d.name.equalsIgnoreCase(n))
    return d;
  return null;
 }

 public static String key(Member[] coord)
 {
  StringBuilder sb = new StringBuilder();
  for (Member m : coord)
   sb.append(m.name).append('\u001f');
  return sb.toString();
 }

 /** Value at a coordinate (one member per dim, in dim order); parents are summed from their children. */
 public Double value(Member[] coord)
 {
  for (int i = 0; i < coord.length; i++)
   if (!coord[i].isLeaf())
   {
    Double sum = null;
    Member p = coord[i];
    for (Member c : p.children)
    {
     if (c.op.equals("~"))
      continue;
     coord[i] = c;
     Double v = value(coord);
     if (v != null)
      sum = (sum == null ? 0 : sum) + (c.op.equals("-") ? -v : v);
    }
    coord[i] = p;
    return sum;
   }
  return cells.get(key(coord));
 }

 /** Writes a leaf cell; a parent cell is not stored (it is always the sum of its children). */
 public boolean write(Member[] coord, Double v)
 {
  for (Member m : coord)
   if (!m.isLeaf())
    return false;
  if (v == null)
   cells.remove(key(coord));
  else
   cells.put(key(coord), v);
  return true;
 }

 public void keepUndo()
 {
  undo = new HashMap<>(cells);
 }

 /** "" undoes the last write or calc; otherwise runs the named script: lines "Target = expr;" where the
  *  names in expr are members of the target's dimension, for every leaf cell of the other dimensions. */
 public String runCalc(String name)
 {
  if (name.length() == 0)
  {
   if (undo == null)
    return "nothing to undo";
   cells = undo;
   undo = null;
   return null;
  }
  String script = calcs.get(name);
  if (script == null)
   return "no calc script " + name;
  keepUndo();
  for (String st : script.split(";"))
  {
   int eq = st.indexOf('=');
   if (eq < 0)
    continue;
   String target = st.substring(0, eq).trim();
   Dim d = null;
   Member t = null;
   for (Dim x : dims)
    if ((t = x.find(target)) != null)
    {
     d = x;
     break;
    }
   if (t == null || !t.isLeaf())
    return "bad target " + target;
   List<Member[]> coords = new ArrayList<>();
   leafCoords(0, new Member[dims.size()], d, coords);
   for (Member[] c : coords)
   {
    c[d.index] = t;
    Double v = new Expr(st.substring(eq + 1), d, c).parse();
    write(c, v == null ? null : Math.round(v * 100) / 100.0);
   }
  }
  return null;
 }

 void leafCoords(int i, Member[] c, Dim skip, List<Member[]> out)
 {
  if (i == dims.size())
  {
   out.add(c.clone());
   return;
  }
  if (dims.get(i) == skip)
  {
   leafCoords(i + 1, c, skip, out);
   return;
  }
  for (Member m : dims.get(i).leaves(dims.get(i).top, new ArrayList<>()))
  {
   c[i] = m;
   leafCoords(i + 1, c, skip, out);
  }
 }

 /** expr := term (('+'|'-') term)* ; term := factor (('*'|'/') factor)* ; factor := number | member | '(' expr ')' */
 class Expr
 {
  String s;
  int p;
  Dim d;
  Member[] c;

  Expr(String s, Dim d, Member[] c) { this.s = s; this.d = d; this.c = c; }

  Double parse() { return expr(); }

  void ws() { while (p < s.length() && Character.isWhitespace(s.charAt(p))) p++; }

  Double expr()
  {
   Double v = term();
   for (ws(); p < s.length() && (s.charAt(p) == '+' || s.charAt(p) == '-'); ws())
   {
    char o = s.charAt(p++);
    Double w = term();
    v = v == null ? (w == null ? null : (o == '-' ? -w : w)) : w == null ? v : (o == '+' ? v + w : v - w);
   }
   return v;
  }

  Double term()
  {
   Double v = factor();
   for (ws(); p < s.length() && (s.charAt(p) == '*' || s.charAt(p) == '/'); ws())
   {
    char o = s.charAt(p++);
    Double w = factor();
    v = v == null || w == null ? null : o == '*' ? v * w : v / w;
   }
   return v;
  }

  Double factor()
  {
   ws();
   if (s.charAt(p) == '(')
   {
    p++;
    Double v = expr();
    ws();
    p++;
    return v;
   }
   int b = p;
   if (Character.isDigit(s.charAt(p)) || s.charAt(p) == '.')
   {
    while (p < s.length() && (Character.isDigit(s.charAt(p)) || s.charAt(p) == '.'))
     p++;
    return Double.valueOf(s.substring(b, p));
   }
   if (s.charAt(p) == '"')
   {
    b = ++p;
    while (s.charAt(p) != '"')
     p++;
    p++;
    return cell(s.substring(b, p - 1));
   }
   while (p < s.length() && (Character.isLetterOrDigit(s.charAt(p)) || "_%".indexOf(s.charAt(p)) >= 0))
    p++;
   return cell(s.substring(b, p));
  }

  Double cell(String mem)
  {
   Member m = d.find(mem);
   if (m == null)
    throw new IllegalArgumentException("unknown member " + mem);
   Member[] x = c.clone();
   x[d.index] = m;
   return value(x);
  }
 }
}
