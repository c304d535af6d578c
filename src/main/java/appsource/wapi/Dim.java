package appsource.wapi;

import java.util.Hashtable;
import java.util.Vector;

/** A dimension of a view: where it sits, its member outline and its selections. */
public class Dim
{
  View view;
  String name;
  int axis = 4;
  int position;
  String hierarchy;
  int labelMode;
  int kind;
  Vector sels = new Vector();
  Hashtable members = new Hashtable();
  Member top;

  Dim(View view, String name)
  {
    this.view = view;
    this.name = name;
    top = new Member(this, name);
    members.put(name, top);
  }

  /** a DIM record and its SEL records */
  void set(String[] f, Vector selRecs)
  {
    axis = View.toInt(f[2]);
    position = View.toInt(f[3]);
    hierarchy = f.length > 4 && f[4].length() > 0 ? f[4] : null;
    labelMode = f.length > 5 ? View.toInt(f[5]) : 0;
    kind = f.length > 6 ? View.toInt(f[6]) : 0;
    sels.removeAllElements();
    for (int i = 0; selRecs != null && i < selRecs.size(); i++)
    {
      String[] s = (String[])selRecs.elementAt(i);
      Member m = member(s[2]);
      m.selMode = s.length > 3 ? s[3] : "1";
      m.dispName = view.getMemberDispName(s[2]);
      sels.addElement(m);
    }
  }

  Member member(String n)
  {
    Member m = (Member)members.get(n);
    if (m == null)
      members.put(n, m = new Member(this, n));
    return m;
  }

  /** the members of MEMBER records: name dispName descript childCount parent */
  Member[] members(String[][] r)
  {
    Vector v = new Vector();
    for (int i = 0; r != null && i < r.length; i++)
      if (r[i][0].equals("MEMBER"))
      {
        String[] f = r[i];
        Member m = member(f[1]);
        m.dispName = f[2];
        m.descript = f.length > 3 ? f[3] : "";
        m.children = f.length > 4 ? View.toInt(f[4]) : 0;
        m.parent = f.length > 5 ? f[5] : "";
        view.names.put(f[1], f[2]);
        v.addElement(m);
      }
    Member[] a = new Member[v.size()];
    v.copyInto(a);
    return a;
  }

  public String getName()
  {
    return name;
  }

  public View getView()
  {
    return view;
  }

  /** 0 across, 1 down, 2 page, 3 filter, 4 warehouse */
  public int getAxis()
  {
    return axis;
  }

  public int getPosition()
  {
    return position;
  }

  public void setLocation(int axis, int position)
  {
    this.axis = axis;
    this.position = position;
  }

  public String getHierarchy()
  {
    return hierarchy;
  }

  public String getImageKey(boolean inWarehouse)
  {
    String k = kind == 1 ? "ATTRIB" : kind == 2 ? "ATTRCALC" : "CUBE";
    if (inWarehouse)
      return "nav_" + k;
    return sels.size() > 0 ? "nav_GOOD" + k : "nav_BAD" + k;
  }

  /** the dimension's root member (named as the dimension) */
  public Member getTopMember()
  {
    return top;
  }

  public Member[] getChildrenOf(Member m)
  {
    return members(view.ask("MEMBERS", new String[] {name, m.name}));
  }

  public Member findParent(Member m)
  {
    if (m.parent == null || m.parent.length() == 0 || m.parent.equals(name))
      return top;
    return member(m.parent);
  }

  /** a member not in the outline, e.g. an attribute */
  public Member addMember(String n, boolean attribute)
  {
    Member m = member(n);
    m.attribute = attribute;
    return m;
  }

  public int getLabelMode()
  {
    return labelMode;
  }

  /** 0 member names, 2 aliases; the display names of the members are read again */
  public void changeLabelMode(int mode)
  {
    labelMode = mode;
    view.askState("LABEL", new String[] {name, String.valueOf(mode)});
    members(view.ask("MEMBERS", new String[] {name, "*"}));
  }

  public Member[] getSelections()
  {
    Member[] a = new Member[sels.size()];
    sels.copyInto(a);
    return a;
  }

  public Member getSelection(int i)
  {
    return (Member)sels.elementAt(i);
  }

  public int getSelectionCount()
  {
    return sels.size();
  }

  public void clearAllSelections()
  {
    sels.removeAllElements();
  }

  public Member addSelection(String n)
  {
    return addSelection(member(n));
  }

  public Member addSelection(Member m)
  {
    if (!sels.contains(m))
      sels.addElement(m);
    return m;
  }

  /** the fields of a SELECT request: the name, then member and mode of each selection */
  String[] selFields()
  {
    String[] a = new String[1 + 2 * sels.size()];
    a[0] = name;
    for (int i = 0; i < sels.size(); i++)
    {
      Member m = (Member)sels.elementAt(i);
      a[1 + 2 * i] = m.name;
      a[2 + 2 * i] = m.selMode;
    }
    return a;
  }

  /** sends the selections to the view */
  public void setSelections()
  {
    view.lastDim = name;
    view.send("SELECT", selFields(), 101);
  }

  public String toString()
  {
    return name + " axis " + axis + " pos " + position + " sel " + sels.size();
  }
}
