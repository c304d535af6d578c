package appsource.wapi;

import java.net.URL;

/** A group of saved views, with its owner and whom it is shared with. */
public class ViewGroup
{
  Wapi wapi;
  String owner;
  String name;
  boolean readOnly;
  boolean corpReport;
  String icon;
  /** null = shared with everyone */
  String[] share;
  String[] owners;
  String[] shareGroups;
  View[] views;

  /** a GROUP record: owner name readOnly corpReport iconName shareMode(0 none, 1 all, 2 list) share... */
  ViewGroup(Wapi wapi, String[] f, String[] owners, String[] shareGroups)
  {
    this.wapi = wapi;
    this.owners = owners;
    this.shareGroups = shareGroups;
    set(f);
  }

  void set(String[] f)
  {
    owner = f[1];
    name = f[2];
    readOnly = f[3].equals("1");
    corpReport = f[4].equals("1");
    icon = f[5];
    share = f[6].equals("1") ? null : Wapi.rest(f, 7);
  }

  public String getName()
  {
    return name;
  }

  public void setName(String s)
  {
    name = s;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setOwner(String s)
  {
    owner = s;
  }

  /** owner and name joined by 0x1E */
  public String getOwnerName()
  {
    return owner + '\u001e' + name;
  }

  public boolean isReadOnly()
  {
    return readOnly;
  }

  public boolean isCorpReport()
  {
    return corpReport;
  }

  public void setCorpReport(boolean b)
  {
    corpReport = b;
  }

  public String getGroupIconName()
  {
    return icon;
  }

  public URL getGroupIconURL()
  {
    return icon.length() == 0 ? null : wapi.getTempImageURL(icon);
  }

  public String[] getPossibleOwners()
  {
    return owners;
  }

  /** the groups the views may be shared with */
  public String[] getAllGroups()
  {
    return shareGroups;
  }

  /** null = shared with everyone, empty = not shared */
  public String[] getShareGroups()
  {
    return share;
  }

  public void setShare(boolean all)
  {
    share = all ? null : new String[0];
  }

  public void setShare(String[] groups)
  {
    share = groups;
  }

  public View[] getViewList(boolean force)
  {
    if (views == null || force)
      views = wapi.getViews(name, owner, force);
    return views;
  }

  public ViewGroup cloneGroup()
  {
    ViewGroup g = new ViewGroup(wapi, new String[] {"GROUP", owner, name, readOnly ? "1" : "0", "0", icon, "0"},
      owners, shareGroups);
    g.copy(this);
    return g;
  }

  public void copy(ViewGroup g)
  {
    owner = g.owner;
    name = g.name;
    readOnly = g.readOnly;
    corpReport = g.corpReport;
    icon = g.icon;
    share = g.share;
    views = g.views;
  }

  /** reads the group again from the server */
  public void reload()
  {
    ViewGroup[] all = wapi.getGroups(true);
    for (int i = 0; i < all.length; i++)
      if (all[i].owner.equals(owner) && all[i].name.equals(name))
      {
        all[i].views = views;
        copy(all[i]);
      }
  }

  /** stores the group's properties on the server; origOwnerName = getOwnerName() before the edit */
  public void saveGroupProps(String origOwnerName)
  {
    String[] o = origOwnerName.split("\u001e", 2);
    String[] s = share == null ? new String[0] : share;
    String[] a = new String[7 + s.length];
    a[0] = "SAVEGROUP";
    a[1] = o[0];
    a[2] = o.length > 1 ? o[1] : "";
    a[3] = owner;
    a[4] = name;
    a[5] = corpReport ? "1" : "0";
    a[6] = share == null ? "1" : s.length == 0 ? "0" : "2";
    System.arraycopy(s, 0, a, 7, s.length);
    String[][] r = wapi.call(a);
    if (Wapi.code(r) != 0 && r != null)
      wapi.message(0, Wapi.text(r), Wapi.code(r));
  }

  /** deletes the group; true when it is gone and the list must be read again */
  public boolean delete()
  {
    String[][] r = wapi.call(new String[] {"DELGROUP", owner, name});
    if (Wapi.code(r) == 0)
      return true;
    if (r != null)
      wapi.message(0, Wapi.text(r), Wapi.code(r));
    return false;
  }
}
