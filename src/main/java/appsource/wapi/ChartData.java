/*
 * Reads a view's chart options from key=value strings into a PropStrings. setFromJapiStrings
 * copies the colours, background image, Gantt unit and six labels into public fields. Every other
 * getter reads the strings again on each call, with its own default. The quadrant and Gantt
 * setters write back into the same strings, so getPropStrings returns the edited set. Series,
 * value and axis options are found by building keys such as "series.2.color" from the index passed
 * in.
 */
package appsource.wapi;

import appsource.util.ViewLabel;
import java.awt.Color;

/**
 * The chart options of a view ("ChartProps", key=value strings, all optional):
 * type horiz 3d stacked stacked100 cluster backImaged serLegVisible serLegLoc legendVisible legendLoc
 * scrollGroups backColor plotAreaColor serLegBGColor legendBGColor backImageFile backImageStyle
 * ganttTimeUnit quadX quadY; labels header footer left right serLeg legend (+Font, +Angle);
 * series.N.visible/type/barType/color/markerStyle/markerSize/border/borderColor/lineWidth/lineStyle/y2;
 * value.N.color; axis.N.min/max/step/auto/visible/grid/staggered/gridColor/gridStyle/gridWidth/label/decimals/format
 * (axis 1 = Y, 2 = X, 3 = Y2).
 */
public class ChartData
{
  /**
   * Default colours for series and values, chosen by index modulo the ten entries, so series 12
   * gets entry 2.
   */
  static final Color[] PALETTE = {new Color(0x3366CC), new Color(0xDC3912), new Color(0xFF9900), new Color(0x109618),
    new Color(0x990099), new Color(0x0099C6), new Color(0xDD4477), new Color(0x66AA00), new Color(0xB82E2E),
    new Color(0x316395)};

  /**
   * The raw options. They are reloaded by each setFromJapiStrings and consulted on every getter
   * call.
   */
  PropStrings p = new PropStrings();

  public Color backColor = Color.white;
  public Color plotAreaColor = Color.white;
  public Color serLegBGColor = Color.white;
  public Color legendBGColor = Color.white;
  public String backImageFile = "";
  public String backImageURL = "";
  public int backImageStyle;
  public int ganttTimeUnit;
  public ViewLabel headerLabel = new ViewLabel();
  public ViewLabel footerLabel = new ViewLabel();
  public ViewLabel leftLabel = new ViewLabel();
  public ViewLabel rightLabel = new ViewLabel();
  public ViewLabel serLegLabel = new ViewLabel();
  public ViewLabel legendLabel = new ViewLabel();

  public ChartData()
  {
  }

  public void setFromJapiStrings(PropertyDataElement e)
  {
    // p.set clears the earlier options first. Keys missing from e therefore fall back to the
    // defaults below instead of keeping older values.
    p.set(e);
    backColor = p.getColor("backColor", Color.white);
    plotAreaColor = p.getColor("plotAreaColor", Color.white);
    serLegBGColor = p.getColor("serLegBGColor", Color.white);
    legendBGColor = p.getColor("legendBGColor", Color.white);
    backImageFile = p.get("backImageFile", "");
    backImageStyle = p.getInt("backImageStyle", 0);
    ganttTimeUnit = p.getInt("ganttTimeUnit", 0);
    // Each label takes its title from the key, its font from key + "Font" and its angle from key +
    // "Angle". When no font is given, the header uses 14 points, the footer and side labels 12,
    // and the legends 11.
    headerLabel = p.getLabel("header", "", 14);
    footerLabel = p.getLabel("footer", "", 12);
    leftLabel = p.getLabel("left", "", 12);
    rightLabel = p.getLabel("right", "", 12);
    serLegLabel = p.getLabel("serLeg", "", 11);
    legendLabel = p.getLabel("legend", "", 11);
  }

  public String[] getPropStrings()
  {
    return p.strings();
  }

  public int getChartType()
  {
    return p.getInt("type", 1);
  }

  public boolean isHoriz()
  {
    return p.getBool("horiz", false);
  }

  public boolean is3D()
  {
    return p.getBool("3d", false);
  }

  public boolean isStacked()
  {
    return p.getBool("stacked", false);
  }

  public boolean isStacked100()
  {
    return p.getBool("stacked100", false);
  }

  public boolean isCluster()
  {
    return p.getBool("cluster", false);
  }

  public boolean isBackImaged()
  {
    // When "backImaged" is absent, this is true exactly when a background image file was read. The
    // test uses the cached field, so it reflects the last setFromJapiStrings or later assignment.
    return p.getBool("backImaged", backImageFile.length() > 0);
  }

  public boolean isSerLegVisible()
  {
    return p.getBool("serLegVisible", true);
  }

  public int getSerLegLoc()
  {
    return p.getInt("serLegLoc", 0);
  }

  public boolean isLegendVisible()
  {
    return p.getBool("legendVisible", true);
  }

  public int getLegendLoc()
  {
    return p.getInt("legendLoc", 0);
  }

  public float getScrollGroupCount()
  {
    // The option is parsed as a double and narrowed to float. A missing or malformed value gives
    // 0.
    return (float)p.getDouble("scrollGroups", 0);
  }

  public String getQuadXMem()
  {
    return p.get("quadX", "");
  }

  public void setQuadXMem(String m)
  {
    p.put("quadX", m);
  }

  public String getQuadYMem()
  {
    return p.get("quadY", "");
  }

  public void setQuadYMem(String m)
  {
    p.put("quadY", m);
  }

  public void setGanttTimeUnit(int unit)
  {
    ganttTimeUnit = unit;
    // The setter updates both the cached field and the option string, so getPropStrings includes
    // the new unit.
    p.put("ganttTimeUnit", String.valueOf(unit));
  }

  public Color getValueColors(int i)
  {
    return p.getColor("value." + i + ".color", PALETTE[i % PALETTE.length]);
  }

  // series

  public boolean isSeriesVisible(int s)
  {
    return p.getBool("series." + s + ".visible", true);
  }

  public int getSeriesType(int s)
  {
    // A series without its own type follows the chart's "type", so changing that option changes
    // every such series.
    return p.getInt("series." + s + ".type", getChartType());
  }

  public int getSeriesBarType(int s)
  {
    return p.getInt("series." + s + ".barType", 0);
  }

  public Color getSeriesColor(int s)
  {
    return p.getColor("series." + s + ".color", PALETTE[s % PALETTE.length]);
  }

  public int getSeriesMarkerStyle(int s)
  {
    return p.getInt("series." + s + ".markerStyle", 0);
  }

  public int getSeriesMarkerSize(int s)
  {
    return p.getInt("series." + s + ".markerSize", 4);
  }

  public boolean isSeriesBorder(int s)
  {
    return p.getBool("series." + s + ".border", true);
  }

  public Color getSeriesBorderColor(int s)
  {
    return p.getColor("series." + s + ".borderColor", Color.black);
  }

  public int getSeriesLineWidth(int s)
  {
    return p.getInt("series." + s + ".lineWidth", 1);
  }

  public int getSeriesLineStyle(int s)
  {
    return p.getInt("series." + s + ".lineStyle", 0);
  }

  public boolean isSeriesAxisY2(int s)
  {
    return p.getBool("series." + s + ".y2", false);
  }

  // axes: 1 Y, 2 X, 3 Y2

  public double getAxisMin(int a)
  {
    return p.getDouble("axis." + a + ".min", 0);
  }

  public double getAxisMax(int a)
  {
    return p.getDouble("axis." + a + ".max", 0);
  }

  public double getAxisStep(int a)
  {
    return p.getDouble("axis." + a + ".step", 0);
  }

  public boolean isAxisAuto(int a)
  {
    return p.getBool("axis." + a + ".auto", true);
  }

  public boolean isAxisVisible(int a)
  {
    // By default the Y and X axes are shown and Y2 (axis 3) is hidden.
    return p.getBool("axis." + a + ".visible", a != 3);
  }

  public boolean isAxisGrid(int a)
  {
    // By default only the Y axis (axis 1) draws grid lines.
    return p.getBool("axis." + a + ".grid", a == 1);
  }

  public boolean isAxisStaggered(int a)
  {
    return p.getBool("axis." + a + ".staggered", false);
  }

  public Color getAxisGridColor(int a)
  {
    return p.getColor("axis." + a + ".gridColor", Color.lightGray);
  }

  public int getAxisGridStyle(int a)
  {
    return p.getInt("axis." + a + ".gridStyle", 0);
  }

  public int getAxisGridWidth(int a)
  {
    return p.getInt("axis." + a + ".gridWidth", 1);
  }

  public ViewLabel getAxisLabel(int a)
  {
    // For axis 1 the title key is "axis.1.label", its font is at "axis.1.labelFont" and its angle
    // at "axis.1.labelAngle".
    return p.getLabel("axis." + a + ".label", "", 11);
  }

  public int getAxisDecimals(int a)
  {
    return p.getInt("axis." + a + ".decimals", 0);
  }

  /** 2 currency, 4 percent, else number */
  public int getAxisFormat(int a)
  {
    return p.getInt("axis." + a + ".format", 0);
  }
}
