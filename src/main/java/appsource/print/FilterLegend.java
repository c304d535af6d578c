/*
 * Builds and draws a one-line filter legend for a printed report. The strings from the view's info
 * item 11003 are followed by its warehouse strings in Items. The first string is drawn in the
 * Filter header font followed by ": ", and the rest are drawn in the body font separated by ", ".
 * getPreferredSize measures with the same rules as draw, so the reserved space matches what is
 * drawn. Both take their fonts from the report's ReportData Filter section.
 */
package appsource.print;

import appsource.wapi.View;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class FilterLegend extends Rectangle
{

  /**
   * When false, a legend holding at most one item, only the header, is neither drawn nor given any
   * size.
   */
  public    boolean  AlwaysShowHeader = true;

  ReportData          m_Fmt;
  ReportPrinter       m_Report;

  public    int      TotalItems  = 0;
  /**
   * Null when the view supplies neither list; otherwise it is never empty, and element 0 serves as
   * the header.
   */
  String[]           Items;                     // String array to hold generated text


  //---------------------------------------------------------------------------------
  //  FilterLegend()  -- constructor
  //---------------------------------------------------------------------------------
  public FilterLegend(View theView, ReportPrinter report)
  {
    super(0,0,0,0);
    m_Report = report;
    m_Fmt = m_Report.m_Fmt;

    // A null view leaves Items null, so draw does nothing and the size is 0x0 until setFromStrings
    // is called.
    if (theView != null)
      setFromStrings(theView);
  }

  //---------------------------------------------------------------------------------
  // setFromStrings() -- info item 11003 followed by the warehouse entries
  //---------------------------------------------------------------------------------
  public synchronized void setFromStrings(View theView)
  {
    String[] info = theView.getInfoItem(11003);
    String[] whse = theView.getWarehouse();
    // Null and empty arrays are treated alike; Items becomes null only when both lists are empty.
    if ((info==null || info.length==0) && (whse==null || whse.length==0)) {
      Items=null;
      return;
    }
    if (info==null) info=new String[0];
    if (whse==null) whse=new String[0];

    // For example, info {"Region","East"} and whse {"W1"} give {"Region","East","W1"}, which is
    // drawn as "Region: East, W1".
    String[] s  = new String[info.length + whse.length];
    for (int i=0;i<info.length;i++) {
      s[i]=info[i];
    }
    for (int j=info.length;j<s.length;j++) {
      s[j]=whse[j-info.length];
    }
    Items=s;
 }



  //---------------------------------------------------------------------------------
  // draw() -- print legend items
  //---------------------------------------------------------------------------------
  public void draw(Graphics g, int x, int y)
  {
    // Same condition as in getPreferredSize, so an empty size always means nothing is drawn.
    if ((Items == null) || ((Items.length <= 1) && (!AlwaysShowHeader)))
      return;

     Toolkit     tk      = Toolkit.getDefaultToolkit();
     FontMetrics metrics = tk.getFontMetrics(m_Fmt.Filter.font);
     FontMetrics mbody   = tk.getFontMetrics(m_Fmt.Filter.bodyFont);
     String      s;
     int i;

     for (i=0; i < Items.length; i++)
     {
         s = Items[i];
         FontMetrics fm = mbody;

         g.setFont(m_Fmt.Filter.bodyFont);

         // Index 1 gets no prefix because the ": " after the header already separates it; from
         // index 2 onward each item is prefixed with ", ".
         switch (i)
         {
            case 0:  fm = metrics;
                     g.setFont(m_Fmt.Filter.font);
                     s += ": ";
                     break;
            case 1:  break;
            default: s = ", " + s;
                     break;
         }

         g.drawString(s, x, y);
         // The advance uses the metrics of the font this item was drawn in, so the next string
         // starts right after it.
         x += fm.stringWidth(s);

         // True only for a legend with a lone header, so this runs once, after the header, and
         // appends the "none" resource text.
         if (Items.length == 1)
         {
            g.setFont(m_Fmt.Filter.bodyFont);
            g.drawString(PrintResource.getStr("ftr_DEF_NONE"), x, y);
         }
     }
  }


  //-----------------------------------------------------------------------------
  // getPreferredSize()  Return preferred dimensions.
  //-----------------------------------------------------------------------------
  public java.awt.Dimension getPreferredSize()
  {
    if ((Items == null) || ((Items.length <= 1) && (!AlwaysShowHeader)))
      return new Dimension(0,0);

     // width and height are the inherited Rectangle fields, reset and then recomputed on every
     // call.
     width = 0;
     Toolkit     tk      = Toolkit.getDefaultToolkit();
     FontMetrics metrics = tk.getFontMetrics(m_Fmt.Filter.font);
     FontMetrics mbody   = tk.getFontMetrics(m_Fmt.Filter.bodyFont);
     String      s;
     int i;

     height= mbody.getMaxAscent() + mbody.getMaxDescent() + 2*mbody.getLeading();
     for (i=0; i < Items.length; i++)
     {
         s = Items[i];
         FontMetrics fm = mbody;

         switch (i)
         {
            case 0:  fm = metrics;
                     // Since Items is never empty here, this always replaces the body-font height,
                     // so the result is the header font's line height.
                     height= metrics.getMaxAscent() + metrics.getMaxDescent() + 2*metrics.getLeading();
                     s += ": ";
                     break;
            case 1:  break;
            default: s = ", " + s;
                     break;
         }

         width += fm.stringWidth(s);
         if (Items.length == 1)
            width += mbody.stringWidth(PrintResource.getStr("ftr_DEF_NONE"));
     }

    return new java.awt.Dimension(width,height);
  }

  //---------------------------------------------------------------------------------
  // toString()
  //---------------------------------------------------------------------------------
  public String toString()
  {
    String s = new String();
    for (int i=0; i<Items.length; i++)
    {
       // The first item replaces the empty starting string; unlike draw, no "none" text is added
       // for a lone header.
       if (i==0) s = Items[0] + ": ";
       else      s += ", " + Items[i];
    }
    return s;
  }
}
