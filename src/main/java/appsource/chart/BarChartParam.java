/*
 * Builds the parameter string that loads a bar chart, from the flags in a ChartData and the value
 * grid held by the base builder. getParam joins a fixed sequence of "Key = value;" fragments:
 * type, layout, depth, border, grid, scrolling, data, legends, axes and active labels. It then
 * appends the base builder's own output. The data fragment switches to percent-of-column values
 * when the chart is stacked to 100%.
 */
package appsource.chart;

import appsource.wapi.ChartData;

/**
 * Class to produce Bar Chart Param strings for BranoRel from ChartData.<br>
 *
 * @see appsource.chart.ChartParamBuilder
 * @see appsource.chart.ComboChartParam
 * @see appsource.chart.LineChartParam
 * @see appsource.chart.PieChartParam
 ******************************************************************************/
public class BarChartParam extends ChartParamBuilder {

  public BarChartParam(ChartData cData, int vt) {
    super(cData, vt);
  }

  /**
   * Appends a tick layout to the base legend fragment written under the BarLabels key: AUTOSKIP on
   * the left axis for horizontal bars, AUTO on the bottom axis otherwise.
   */
  public String addValuesLegend() {
    StringBuffer sb = new StringBuffer(addValuesLegend("BarLabels"));
    if (chartData.isHoriz()) {
      sb.append("LeftTicLayout = (AUTOSKIP);");
    }else {
      sb.append("BottomTicLayout = (AUTO);");
    }
    return sb.toString();
  }

  /**
   * Adds data parameter with each value as a percentage of its column's absolute sum.
   */
  public String addData100() {
    StringBuffer sb = new StringBuffer();
    // The column count comes from the first row, so dData must have at least one row and every row
    // is read as being that long.
    double[] colSums = new double[dData[0].length];
    for (int i = 0; i < colSums.length; i++) {
      colSums[i] = 0.0;
      for (int j = 0; j < dData.length; j++) {
        Double val = dData[j][i];
        // Null cells add nothing, and absolute values keep negative values from cancelling
        // positive ones in the total.
        if (val == null)
          colSums[i] += 0.0;
        else
          colSums[i] += Math.abs(val.doubleValue());
      }
      // Dividing the total by 100 makes val / colSums[j] a percentage directly: values 30 and -10
      // total 40, which becomes 0.4, so 30 gives 75.0 and -10 gives -25.0.
      colSums[i] = colSums[i] / 100.0;
    }
    
    for (int i = 0; i < dData.length; i++) {
      sb.append("DataSet").append(i + 1).append(" = ");
      for (int j = 0; j < dData[i].length; j++) {
        if (j > 0) sb.append(", ");
        Double val = dData[i][j];
        // A column whose total is zero writes 0.0 instead of dividing, and null cells are written
        // as NULL.
        if (val != null)
          sb.append(colSums[j] == 0.0 ? 0.0 : val.doubleValue() / colSums[j]);
        else
          sb.append("NULL");
      }
      sb.append(";");
    }
    return sb.toString();
  }
  /**
   * Adds data parameter.<br>
   * Format:<br>
   *	DataSet1 = 1,2,3,4 ;
   */
  public String addData() {
    if (chartData.isStacked100())
      return addData100();
    else
    return addData("DataSet");
  }

  /**
   * Override ChartParamBuilder.addGraphType
   */
  public String addGraphType() {
    // Stacked is tested before cluster, so a chart with both flags set gets STACK; with neither it
    // gets GROUP.
    if (chartData.isStacked())
      return "GraphType = STACK;";
    else if (chartData.isCluster())
      return "GraphType = ROWS;";
    else
      return "GraphType = GROUP;";
  }


  /**
   * Override ChartParamBuilder.addGraphLayout to handle bar graphs
   */
  public String addGraphLayout() {
    if (chartData.isHoriz())
      return "GraphLayout = HORIZONTAL;";
    else
      return "GraphLayout = VERTICAL;";
  }


  /**
   * Override ChartParamBuilder.add3D
   */
  public String add3D() {
    if (chartData.is3D()) {
      return "Bar3DDepth = 50;";
    }else {
      return "Bar3DDepth = 0;";
    }
  }

  public String addBarBorder() {
    // Style, width and colour are taken from series 0 only, with black passed as the colour
    // fallback; without a series-0 border a zero-width solid black border is written.
    if (chartData.isSeriesBorder(0)) {
    StringBuffer sb = new StringBuffer();
    sb.append("BarBorder = (").append(getLineType(chartData.getSeriesLineStyle(0)));
    sb.append(", ").append(chartData.getSeriesLineWidth(0)).append(", ");
    sb.append(colorToNFString(chartData.getSeriesBorderColor(0), "black")).append(");");
    return sb.toString();
    }else
      return "BarBorder = (SOLID, 0, black);";
  }

  /**
   * These fix the base builder's boolean argument to false for bar charts.
   */
  public String addSeriesAxis() {return addSeriesAxis(false);}
  public String addSeriesLegend() {return addSeriesLegend(false);}
  public String addValuesActiveLabels() {return addValuesActiveLabels(false);}
  public String addSeriesActiveLabels() {return addSeriesActiveLabels(false, getDefaultHints());}

  /**
   * Sections are appended in this order, with the base builder's fragment last.
   */
  public String getParam() {
    StringBuffer sb = new StringBuffer();

    sb.append(addGraphType());
    sb.append(addGraphLayout());
    sb.append(add3D());
    sb.append(addBarBorder());
    sb.append(addGridFormat());
    sb.append(addScrolling());

    sb.append(addData());
    sb.append(addValuesLegend());

    sb.append(addValuesAxisFormat());
    sb.append(addValuesActiveLabels());
    sb.append(addYAxisFormat());
    sb.append(addY2AxisFormat());
    sb.append(addSeriesAxis());

    sb.append(addSeriesLegend());
    sb.append(addSeriesActiveLabels());
    sb.append(super.getParam());
    return sb.toString();
  }

}
