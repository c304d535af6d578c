/*
 * Draws one page header or footer line from a caption text plus optional date, time and
 * page-number items. draw runs drawSection for left, right and then center; each pass keeps only
 * the items whose alignment code equals that section and turns each into a SectionElement, joining
 * them with ", ". It then sums their widths and places the run flush left, centered or flush right
 * inside the page width starting at pt. getSectionHeight reports the taller line height of the
 * caption font and the body font.
 */
package appsource.print;

import appsource.util.JUIFont;
import appsource.util.ResourceFactory;
import appsource.util.Util;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This class encapsulates the HeaderFooter Section information
 */
public class HeaderFooter extends DocSection
{
//- Instance Vars
  public static String rpd_PAGEHOLDER		= "#";

  /**
   * Any "#" is replaced by the page number. A single space, or a value equal to the first entry of
   * rpd_PAGE_FMTS, means no page number is drawn.
   */
  public String PageFmt;		// User defined. (Adds place holder "#").
  /**
   * 0 means no date; any other value indexes the rpd_DATE_FMTS pattern array.
   */
  public int DateFmt;
  /**
   * 0 means no time; 1, 2 and 3 select the SHORT, MEDIUM and LONG styles, and any other value
   * falls back to LONG.
   */
  public int TimeFmt;
  /**
   * The alignment fields hold section codes: 0 left, 1 center, 2 right. Any other value matches no
   * section, so that item is never drawn.
   */
  public int DateAlign;
  public int TimeAlign;
  public int PageAlign;

//- End Instance Vars

  public HeaderFooter(
    String sText,
    JUIFont textFont,
    JUIFont theBodyFont,
    int iAlign,
    int iDateFmt,
    int iDateAlign,
    int iTimeFmt,
    int iTimeAlign,
    String sPageFmt,
    int iPageAlign
  ) {
    super(sText, textFont, null, theBodyFont, iAlign);

    DateFmt  = iDateFmt;
    DateAlign = iDateAlign;
    TimeFmt  = iTimeFmt;
    TimeAlign = iTimeAlign;
    PageFmt = sPageFmt;
    PageAlign = iPageAlign;
  }

  public String toString()
  {
    String sAll = "";
    // Throws NullPointerException if bodyFont is null.
    sAll = sAll + super.toString() + "bodyFont=" + bodyFont.toString() + ";";
    sAll = sAll + "DateFmt=" + DateFmt + ";";
    sAll = sAll + "TimeFmt=" + TimeFmt + ";";
    sAll = sAll + "PageFmt=" + PageFmt + ";";
    sAll = sAll + "DateAlign=" + DateAlign + ";";
    sAll = sAll + "TimeAlign=" + TimeAlign + ";";
    sAll = sAll + "PageAlign=" + PageAlign + ";";
    return sAll;
  }

  public String getTimeFormat(int iTimeFmt, Date dtDate)
  {
    // The empty string makes drawSection's length check skip the time item entirely.
    if (iTimeFmt == 0)
    {
      return new String("");
    }

    int myType = DateFormat.LONG;
    switch(iTimeFmt) {
      case 0:
        return null;
      case 1:   // SHORT
        myType = DateFormat.SHORT;
        break;
      case 2:   // MEDIUM
        myType = DateFormat.MEDIUM;
        break;
      case 3:   // LONG
        myType = DateFormat.LONG;
        break;
    }
    // Formats in the JVM's default locale and time zone.
    DateFormat myDft = DateFormat.getTimeInstance(myType);
    myDft.setTimeZone(TimeZone.getDefault());
    return myDft.format(dtDate);
  }


  public String getDateFormat(int iDateFmt, Date dtDate)
  {
    if (iDateFmt == 0)
    {
      return new String("");
    }
    SimpleDateFormat mySdf = new SimpleDateFormat();
    String sFormatStr = null;
    ResourceFactory pf = PrintResource.getFactory();
    String[] sFmts = pf.loadStringArray("rpd_DATE_FMTS");
    // An index beyond the array throws ArrayIndexOutOfBoundsException, which drawSection does not
    // catch.
    sFormatStr = sFmts[iDateFmt];
    mySdf.applyLocalizedPattern(sFormatStr);
    return mySdf.format(dtDate);
  }

  String getExternalPageFormat(String sPageFmt, int iPageNum)
  {
    String sReturn = new String("");
    try
    {
      // A null format, or any failure inside replaceStr, ends in the catch block and yields the
      // empty string.
      if (sPageFmt.equals(" "))
        return sReturn;

      sReturn = Util.replaceStr(sPageFmt, rpd_PAGEHOLDER, String.valueOf(iPageNum));
    }
    catch (Throwable t)
    {
    }
    return sReturn;
  }

  public void draw(Graphics g, Point pt, Date dtDateTime, int iPageWidth, int iPageNum)
  {
    // Sections: 0 = left, 2 = right, 1 = center
    drawSection(g, pt, 0, dtDateTime, iPageWidth, iPageNum);
    // Each call formats the date, time and page text again, so all three sections use the same
    // dtDateTime and iPageNum.
    drawSection(g, pt, 2, dtDateTime, iPageWidth, iPageNum);
    drawSection(g, pt, 1, dtDateTime, iPageWidth, iPageNum);
  }

  public int getSectionHeight()
  {
    Toolkit myTK = Toolkit.getDefaultToolkit();
    FontMetrics bodyMetric = myTK.getFontMetrics(bodyFont);
    FontMetrics fontMetric = myTK.getFontMetrics(font);

    // Each line height is ascent plus descent plus two leadings. For example, a body font at
    // 10+3+2·1=15 and a caption at 12+4+2·1=18 give 18.
    int y = (bodyMetric.getMaxAscent()+ bodyMetric.getMaxDescent())+(2 * bodyMetric.getLeading());
    return Math.max(y, (fontMetric.getMaxAscent() + fontMetric.getMaxDescent() + (2 * fontMetric.getLeading())));
  }

/**
 * SectionElement class
 */
  static class SectionElement  extends Rectangle
  {
    final HeaderFooter owner;
    String	_sText;
    JUIFont		_font;
    FontMetrics _metric;

    /**
     * Defaults are empty text and SansSerif plain 12 with its metrics; each null argument keeps
     * its default. Only width is set, to the text's pixel width, and it is used for layout. A
     * swallowed exception leaves width at 0.
     */
    public SectionElement(HeaderFooter hnf, String sText, JUIFont myFont, FontMetrics fmMetric)
    {
      super(0,0,0,0);
      owner = hnf;
      try
      {
        _sText = "";
        _font = new JUIFont("SansSerif", JUIFont.PLAIN, 12);
        Toolkit t = Toolkit.getDefaultToolkit();
        _metric = t.getFontMetrics(_font);

        if (sText != null)
          _sText = sText;

        if (myFont != null)
          _font = myFont;

        if (fmMetric != null)
          _metric = fmMetric;

        this.width = _metric.stringWidth(_sText);
      }
      catch (Exception e)
      {}
    }


    public int getStringWidth(String s)
    {
      return (_metric.stringWidth(s));
    }


    /**
     * y is the text baseline, not the top edge.
     */
    public void draw(Graphics g, int x, int y)
    {
      g.setFont(_font);
      g.drawString(_sText, x, y);
    }
  }


  public void drawSection(Graphics g, Point pt, int iSection, Date dtDateTime, int iPageWidth, int iPageNum)
  {
    Object obj = null;
    Object obj1 = null;
    int iLeft = 0;
    String sH = null;
    Toolkit myTK = Toolkit.getDefaultToolkit();
    FontMetrics fontMetric = myTK.getFontMetrics(font);
    String sDate = getDateFormat(DateFmt, dtDateTime);
    String sTime = getTimeFormat(TimeFmt, dtDateTime);
    int iWidth = 0;

    Object objStr = null;

    ResourceFactory pf = PrintResource.getFactory();
    String[] sFmts = pf.loadStringArray("rpd_PAGE_FMTS");
    // A null PageFmt would throw here, outside the try block. Both "" and null for sH suppress the
    // page item at the later length check.
    if (PageFmt.equals(sFmts[0].toString()))	// check if NONE
    {
      sH = "";		// no place holder for a null PageMft
    }
    else if (PageFmt.equals(" "))
    {
      sH = null;
    }
    else
    {
      sH = PageFmt;
    }

    Vector vHF = new Vector();
    try
    {
      switch (iSection)
      {
        case 0:
        case 2:
        case 1:

          if (text != null)
          {
            // The caption is drawn only in the section named by align, and always first.
            if (align == iSection)
            {
              g.setFont(this.font);

              FontMetrics fm = myTK.getFontMetrics(this.font);
              SectionElement header = new SectionElement(null, text, this.font, fm);
              if (header != null)
                vHF.addElement(header);
            }
          }
          g.setFont(bodyFont);
          FontMetrics bodyMetric = myTK.getFontMetrics(bodyFont);

          if (sDate != null && sDate.length()>0)
          {
            if (DateAlign == iSection)
            {
              // A separator is added only when an earlier item exists, so the order is caption,
              // date, time, page. For example, date and page both right-aligned draw as "date,
              // Page 2".
              if (vHF.size()>0)
              {
                //Insert a separator characher between the two items.
                SectionElement w = new SectionElement(null, ", ", bodyFont, bodyMetric);
                if (w != null)
                  vHF.addElement(w);
              }
              SectionElement w = new SectionElement(null, sDate, bodyFont, bodyMetric);
              if (w != null)
                vHF.addElement(w);
            }
          }
          if (sTime != null && sTime.length()>0)
          {
            if (TimeAlign == iSection)
            {
              if (vHF.size()>0)
              {
                //Insert a separator characher between the two items.
                SectionElement w = new SectionElement(null, ", ", bodyFont, bodyMetric);
                if (w != null)
                  vHF.addElement(w);
              }
              SectionElement w = new SectionElement(null, sTime, bodyFont, bodyMetric);
              if (w != null)
                vHF.addElement(w);
            }
          }
          if (sH != null && sH.length()>0)
          {
            if (PageAlign == iSection)
            {
              if (vHF.size()>0)
              {
                //Insert a separator characher between the two items.
                SectionElement w = new SectionElement(null, ", ", bodyFont, bodyMetric);
                if (w != null)
                  vHF.addElement(w);
              }
              SectionElement w = new SectionElement(null, getExternalPageFormat(sH, iPageNum), bodyFont, bodyMetric);
              if (w != null)
                vHF.addElement(w);
            }
          }

          break;
          default:
            break;   // Do nothing
      }   // End Switch
    }
    catch (Exception e)
    {}

    for (int i = 0; i < vHF.size(); i++)
    {
      objStr = vHF.elementAt(i);
      if ((objStr != null) && (objStr instanceof SectionElement))
      {
        iWidth+=((SectionElement)objStr).width;
      }
    }

    iLeft = pt.x;
    int iTop = pt.y;
    // For example, with pt.x=50, iPageWidth=500 and items 100 wide, center starts at 300-50=250
    // and right starts at 50+500-100=450.
    int iPageCenter = (iLeft + (iPageWidth / 2));

    switch (iSection)
    {
      case 0:
        break;
      case 1:
        iLeft = iPageCenter - (iWidth / 2);
        break;
      case 2:
        iLeft = iLeft + (iPageWidth - iWidth);
        break;
      default:
        break;
    }
    // Write out each item.
    for (int i = 0; i < vHF.size(); i++)
    {
      objStr = vHF.elementAt(i);
      if((objStr != null) && (objStr instanceof SectionElement))
      {
        SectionElement w = (SectionElement)objStr;
        w.draw(g, iLeft, iTop);
        // Advancing by each element's width lays the pieces end to end, with only the separators
        // between them.
        iLeft+= w.width;
      }
    }
  }
}
