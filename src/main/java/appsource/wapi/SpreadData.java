/*
 * Keeps a view's spreadsheet options in one key/value store: setFromJapiStrings fills it from an
 * option block, each setter writes a "1"/"0", colour or font entry into it, and getPropStrings
 * gives the strings back for sending. Every getter passes the default to use when its key is
 * absent, for example grid lines on and bands off. The editing flag lives outside the store and
 * only changes what the grid-line and band getters report. Font setters store the font together
 * with the matching foreground colour read at that moment.
 */
package appsource.wapi;

import appsource.util.ViewLabel;
import java.awt.Color;
import java.awt.Font;

/**
 * The spreadsheet options of a view ("SpreadSheetProps", key=value strings):
 * gridLines gap band groupHeaders autoSize frozen rowTitles alignLeft (1/0),
 * gridBg rowTitleColor bandColor headerFg headerBg cellFg cellBg (RGB),
 * header/cell (+Font: JUIFont spec).
 */
public class SpreadData
{
  /**
   * The single store behind all getters and setters, so getPropStrings reflects every setter call
   * made since it was filled.
   */
  PropStrings p = new PropStrings();
  /**
   * Never written to the store, so it is not in getPropStrings; it overrides only isShowGridLine
   * and isShowBand.
   */
  boolean editing;

  public SpreadData()
  {
  }

  public void setFromJapiStrings(PropertyDataElement e)
  {
    p.set(e);
  }

  public String[] getPropStrings()
  {
    return p.strings();
  }

  /** the grid of the write-back dialog: lines, no bands */
  public void setEditing(boolean b)
  {
    editing = b;
  }

  public boolean isShowGridLine()
  {
    // While editing this is true whatever the stored value; setShowGridLine still records the
    // choice for later.
    return editing || p.getBool("gridLines", true);
  }

  public void setShowGridLine(boolean b)
  {
    p.put("gridLines", b ? "1" : "0");
  }

  public boolean isShowGap()
  {
    return p.getBool("gap", false);
  }

  public void setShowGap(boolean b)
  {
    p.put("gap", b ? "1" : "0");
  }

  public boolean isShowBand()
  {
    // While editing this is false even if "band" is stored as "1".
    return !editing && p.getBool("band", false);
  }

  public void setShowBand(boolean b)
  {
    p.put("band", b ? "1" : "0");
  }

  public boolean isGroupHeaders()
  {
    return p.getBool("groupHeaders", true);
  }

  public void setGroupHeaders(boolean b)
  {
    p.put("groupHeaders", b ? "1" : "0");
  }

  public boolean isAutoSizing()
  {
    return p.getBool("autoSize", true);
  }

  public void setAutoSizing(boolean b)
  {
    p.put("autoSize", b ? "1" : "0");
  }

  public boolean isFrozenHeaders()
  {
    return p.getBool("frozen", true);
  }

  public void setFrozenHeaders(boolean b)
  {
    p.put("frozen", b ? "1" : "0");
  }

  public boolean isShowRowTitle()
  {
    return p.getBool("rowTitles", false);
  }

  public void setShowRowTitle(boolean b)
  {
    p.put("rowTitles", b ? "1" : "0");
  }

  public boolean isAlignData()
  {
    return p.getBool("alignLeft", false);
  }

  public void setAlignData(boolean b)
  {
    p.put("alignLeft", b ? "1" : "0");
  }

  public Color getGridBgColor()
  {
    return p.getColor("gridBg", Color.white);
  }

  public Color getRowTitleColor()
  {
    return p.getColor("rowTitleColor", Color.blue);
  }

  public Color getBandColor()
  {
    return p.getColor("bandColor", new Color(0xFFFFCC));
  }

  public void setBandColor(Color c)
  {
    p.putColor("bandColor", c);
  }

  public Color getHeaderFgColor()
  {
    return p.getColor("headerFg", Color.black);
  }

  public Color getHeaderBgColor()
  {
    return p.getColor("headerBg", Color.lightGray);
  }

  public Color getCellFgColor()
  {
    return p.getColor("cellFg", Color.black);
  }

  public Color getCellBgColor()
  {
    return p.getColor("cellBg", Color.white);
  }

  public void setCellBgColor(Color c)
  {
    p.putColor("cellBg", c);
  }

  public ViewLabel getHeaderLabel()
  {
    return p.getLabel("header", "", 12);
  }

  public void setHeaderFont(Font f)
  {
    // The font entry also records getHeaderFgColor as it is when this runs, so the stored header
    // colour stays whatever it was.
    p.putFont("header", f, getHeaderFgColor());
  }

  public ViewLabel getCellLabel()
  {
    return p.getLabel("cell", "", 12);
  }

  public void setCellFont(Font f)
  {
    // Same pairing as setHeaderFont, with the cell foreground colour.
    p.putFont("cell", f, getCellFgColor());
  }
}
