package appsource.wapi;

import java.awt.Component;
import java.awt.Image;

/** A member of a dimension's outline, with the way it is selected. */
public class Member
{
  /** selection mode names a form may use, and their ids */
  static final String[][] MODES = {{"member", "1"}, {"children", "3"}, {"memberandchildren", "4"},
    {"ichildren", "4"}, {"descendants", "5"}, {"memberanddescendants", "6"}, {"idescendants", "6"},
    {"bottom", "7"}, {"level0", "7"}};

  Dim dim;
  String name;
  String dispName;
  String descript = "";
  int children;
  String parent;
  String selMode = "1";
  boolean attribute;

  Member(Dim dim, String name)
  {
    this.dim = dim;
    this.name = name;
    dispName = name;
  }

  public String getMemberName()
  {
    return name;
  }

  public String getMemberFullyQualifiedName()
  {
    return name;
  }

  public String getDispName()
  {
    return dispName;
  }

  public String getDescript()
  {
    return descript;
  }

  public String getDimName()
  {
    return dim.name;
  }

  public View getView()
  {
    return dim.view;
  }

  public int getNumberOfChildren()
  {
    return children;
  }

  /** a member without children: it can only be listed */
  public boolean isList()
  {
    return children == 0 && !attribute && this != dim.top;
  }

  /** "1" the member, "2" listed, "3".."7" children/descendants/bottom, "17" attribute */
  public String getSelectionMode()
  {
    return selMode;
  }

  public void setSelectionMode(String mode)
  {
    selMode = mode;
  }

  public void setDefaultSelMode()
  {
    selMode = "1";
  }

  /** the member is one of its dimension's selections */
  public boolean isSelectionMode()
  {
    return dim.sels.contains(this);
  }

  public Image getImage(Component c)
  {
    String key = attribute ? "MB_ATTRIB" : selMode.equals("1") ? "MB_MEMBER" : "MB_SELECT";
    return WapiResource.getFactory().getImageNow(c, key);
  }

  public DatabaseOption[] getBrowserOptions(boolean browser)
  {
    return dim.view.getDatabaseOptions(dim.name, name, -1, -1);
  }

  /** a selection for View.setSelections: member, mode id and previous-member count joined by 0x1D */
  public static String makeSelection(String select, int prevCount, String member)
  {
    return member + '\u001d' + select + '\u001d' + prevCount;
  }

  /** as makeSelection, with the mode given by name (e.g. "smChildren") */
  public static String makeSelectionTheHardWay(String select, int prevCount, String member)
  {
    String s = select.toLowerCase().replaceAll("[^a-z0-9]", "");
    if (s.startsWith("sm"))
      s = s.substring(2);
    for (int i = 0; i < MODES.length; i++)
      if (MODES[i][0].equals(s))
        return makeSelection(MODES[i][1], prevCount, member);
    return makeSelection(select, prevCount, member);
  }

  public String toString()
  {
    return dispName;
  }
}
