/*
 * Builds one TrafficLightBox for the title and for each later item of the view's info item, then
 * sets its own height from a layout at the current width. getLines wraps the boxes into lines, and
 * layout moves each box to its place. draw lays the boxes out again within the printer's section
 * before drawing them, so the positions set by getPreferredSize are replaced at print time.
 */
package appsource.print;

import appsource.wapi.InfoObjectTraffic;
import appsource.wapi.View;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

//---------------------------------------------------------------------------------
//  The legend of a view's traffic lights (info item 11002): its title, then each
//  rule's title followed by its low, middle and high colours, wrapped to the page width.
//---------------------------------------------------------------------------------
class TrafficLightLegend extends Rectangle
{
  public    int      TotalItems = 0;
  public    int      pages = 0;                 // pages the legend takes on its own

  ReportData          m_Fmt;
  Vector              m_Boxes = new Vector();   // of TrafficLightBox

  public TrafficLightLegend(View view, Point origin, Dimension area, ReportData fmt)
  {
    super(origin.x, origin.y, area.width, 0);
    m_Fmt = fmt;
    String[] items = view == null ? null : view.getInfoItem(11002);
    // With fewer than six items the legend stays empty: no boxes, TotalItems and pages 0, height
    // 0.
    if (items == null || items.length < 6)
      return;
    InfoObjectTraffic tobj = new InfoObjectTraffic(null, items);
    m_Boxes.addElement(new TrafficLightBox(items[0], null, fmt.TrafficLight.font));
    // items[1] gets no box. tobj.colors shares the items' indexes, and a null colour marks a rule
    // title.
    for (int i = 2; i < items.length; i++)
      if (tobj.colors[i] == null)
        m_Boxes.addElement(new TrafficLightBox(items[i], null, fmt.TrafficLight.subtitleFont));
      else
        m_Boxes.addElement(new TrafficLightBox("", tobj.colors[i], fmt.TrafficLight.bodyFont));
    TotalItems = m_Boxes.size();
    pages = 1;
    height = getPreferredSize().height;
  }

  // a title starts a line; boxes follow it while they fit
  Vector getLines(int maxWidth)
  {
    Vector lines = new Vector();
    Vector line = null;
    int lineWidth = 0;
    for (int i = 0; i < m_Boxes.size(); i++)
    {
      TrafficLightBox box = (TrafficLightBox)m_Boxes.elementAt(i);
      // A line breaks before the first box, before any title, and on overflow. With maxWidth 100,
      // a title of 40 and colours of 30 each: 40+30+30 = 100 still fits, and the third colour
      // starts a new line. A box wider than maxWidth still goes alone on its own line.
      if (line == null || box.m_color == null || lineWidth + box.width > maxWidth)
      {
        line = new Vector();
        lines.addElement(line);
        lineWidth = 0;
      }
      line.addElement(box);
      lineWidth += box.width;
    }
    return lines;
  }

  public Dimension getPreferredSize()
  {
    // Lays out at origin (0,0), so this also moves the boxes.
    return layout(width, 0, 0);
  }

  public void draw(Graphics g, ReportPrinter rp)
  {
    // The box positions become page coordinates within the section.
    width = rp.SectionRight - rp.SectionLeft;
    height = layout(width, rp.SectionLeft, rp.SectionTop).height;
    for (int i = 0; i < m_Boxes.size(); i++)
      ((TrafficLightBox)m_Boxes.elementAt(i)).draw(g, 0);
  }

  // places the boxes by the alignment (0 left, 1 center, 2 right); returns the size taken
  Dimension layout(int w, int left, int top)
  {
    Vector lines = getLines(w);
    int y = top;
    for (int l = 0; l < lines.size(); l++)
    {
      Vector line = (Vector)lines.elementAt(l);
      int lineWidth = 0, lineHeight = 0;
      for (int i = 0; i < line.size(); i++)
      {
        lineWidth += ((TrafficLightBox)line.elementAt(i)).width;
        lineHeight = Math.max(lineHeight, ((TrafficLightBox)line.elementAt(i)).height);
      }
      // With w 200 and lineWidth 120, centring gives x = left+40. A line wider than w gets a
      // negative offset.
      int x = left + (m_Fmt.TrafficLight.align == 1 ? (w - lineWidth) / 2 : m_Fmt.TrafficLight.align == 2 ? w - lineWidth : 0);
      for (int i = 0; i < line.size(); i++)
      {
        TrafficLightBox box = (TrafficLightBox)line.elementAt(i);
        box.setLocation(x, y);
        x += box.width;
      }
      y += lineHeight;
    }
    return new Dimension(w, y - top);
  }
}
