package appsource.wapi;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * One info item of a view as the info pane lists it, one line per entry of items.
 * Keys: 11001 the view (name, description), 11010/11011/11012 the across, down and
 * page dimensions ([0] axis title, then dimension names), 11002 traffic lights,
 * 11003 filters, 11042 the database note; other keys are listed as they come.
 * The actions return the pane's commands: dimRef TRAF_TOK member (drill), "S"/"M"
 * ref TRAF_TOK ref (swap/move), a dimRef (browse), "XViewNote", "XDbNote".
 */
public class InfoPaneObject
{
  public static final char TRAF_TOK = '\u001f';

  public String[] items;
  int key;
  View view;
  Component owner;

  InfoPaneObject(int key, String[] items, View view, Component owner)
  {
    this.key = key;
    this.items = items == null ? new String[0] : items;
    this.view = view;
    this.owner = owner;
  }

  public static InfoPaneObject Create(int key, String[] item, View view, Component owner)
  {
    InfoPaneObject o = key == 11002 ? new InfoObjectTraffic(view, item) : null;
    if (o != null)
    {
      o.owner = owner;
      return o;
    }
    return new InfoPaneObject(key, item, view, owner);
  }

  boolean isAxis()
  {
    return key >= 11010 && key <= 11012;
  }

  /** "A<n>", "D<n>" or "P<n>" of the entry; the axis end for its title */
  String ref(int index)
  {
    return "ADP".charAt(key - 11010) + String.valueOf(index == 0 ? items.length - 1 : index - 1);
  }

  String text(int index)
  {
    String s = items[index];
    if (index == 0)
    {
      if (key == 11001)
        return WapiResource.fmtMsg("ip_VIEW", s, null);
      if (key == 11042)
        return WapiResource.fmtMsg("ip_DATABASE", s, null);
      return s;
    }
    if (isAxis())
    {
      Dim d = view.getDimension(s);
      if (d != null && d.getSelectionCount() > 0)
        return s + ": " + d.getSelection(0).getDispName() + (d.getSelectionCount() > 1 ? ", ..." : "");
      return s;
    }
    return key == 11003 ? view.getMemberDispName(s) : s;
  }

  public void paint(Graphics g, Rectangle r, int y, int index, Font bold)
  {
    Font f = g.getFont();
    if (index == 0 && items.length > 1)
      g.setFont(bold);
    g.drawString(index < items.length ? text(index) : "", r.x + (index == 0 ? 2 : 12), y);
    g.setFont(f);
  }

  public String getHint(int index, boolean dragging)
  {
    if (key == 11001 || key == 11042)
      return WapiResource.getStr("ip_NOTEHINT");
    if (isAxis() && index > 0)
      return WapiResource.fmtMsg(dragging ? "ip_DRAGHINT" : "ip_DRILLHINT", items[index], null);
    return "";
  }

  public String rightClick(int x, int y, int index)
  {
    if (key == 11001)
      return "XViewNote";
    if (key == 11042)
      return "XDbNote";
    if (isAxis() && index > 0)
      return ref(index);
    return null;
  }

  /** drill on the dimension's first selection */
  public String doubleClick(int x, int y, int index)
  {
    if (!isAxis() || index == 0)
      return null;
    Dim d = view.getDimension(items[index]);
    if (d == null || d.getSelectionCount() == 0)
      return null;
    return ref(index) + TRAF_TOK + d.getSelection(0).getMemberName();
  }

  public String beginDrag(int index)
  {
    return isAxis() && index > 0 ? items[index] : null;
  }

  public void cancelDrag(int index)
  {
  }

  public String dragOver(int index, InfoPaneObject src, int srcIndex)
  {
    if (!isAxis() || !src.isAxis() || src == this && index == srcIndex)
      return null;
    if (index == 0)
      return WapiResource.fmtMsg("ip_MOVEHINT", src.items[srcIndex], items[0]);
    return WapiResource.fmtMsg("ip_SWAPHINT", src.items[srcIndex], items[index]);
  }

  public String dragDrop(int index, InfoPaneObject src, int srcIndex)
  {
    if (dragOver(index, src, srcIndex) == null)
      return null;
    return (index == 0 ? "M" : "S") + src.ref(srcIndex) + TRAF_TOK + ref(index);
  }

  static Color color(String s)
  {
    try
    {
      return s.startsWith("#") ? Color.decode(s) : new Color(Integer.parseInt(s.trim()));
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
