/*
 * Builds the parameter string for a line chart by joining name = value; fragments from the builder
 * helpers, in the fixed order set by getParam, with the base builder's own output appended last.
 * The overrides choose the line-chart variants: data goes into LineSet entries, x-axis value
 * labels use the BottomLabels key, and the graph type follows the chart's stacking flags.
 */
package appsource.chart;

import appsource.wapi.ChartData;

/**
 * Chart parameter builder for Line Charts.
 */

public class LineChartParam extends ChartParamBuilder {

  public LineChartParam( ChartData chartData, int wname ){
    super( chartData, wname );
  }

  /**
   * Returns the chart-specific chart parameter code for
   * the Values Bottom Legend (x-axis value labels).
   */
  public String addValuesLegend(){
    // Reuses the inherited value-label fragment under the BottomLabels key, then adds automatic
    // tic layout.
    StringBuffer buf = new StringBuffer( addValuesLegend( "BottomLabels" ) );
    buf.append( "BottomTicLayout = (AUTO);" );
    return buf.toString();
  }
  
  public String addGraphType(){
    // isStacked100 is tested first, so a chart flagged as both stacked and 100% stacked gets
    // PERCENT, not STACK.
    if( chartData.isStacked100() )
      return "GraphType = PERCENT;";
    if( chartData.isStacked() )
      return "GraphType = STACK;";
    else
      return "GraphType = ROWS;";
  }
  
  public String add3D(){
    String s = "";
    if( chartData.is3D() ){
      StringBuffer sb = new StringBuffer();
      sb.append( "Line3DDepth = 9;" );
      // In 3D, line width is 0 when isMarks() is true and 66 otherwise.
      if( isMarks() )
        sb.append( "LineWidth = 0;" );
      else
        sb.append( "LineWidth = 66;" );
      s = sb.toString();
    }
    else {
      s = "Line3DDepth = 0;";
    }
    return s;
  }
  
  public String addData(){
    return addData( "LineSet" );
  }
  
  public String addSeriesAxis(){
    return addSeriesAxis( true );
  }

  public String addSeriesLegend(){
    return addSeriesLegend( true );
  }

  public String addSeriesActiveLabels(){
    // Series hover labels are taken from getDefaultHints.
    return addSeriesActiveLabels( true, getDefaultHints() );
  }

  public String addValuesActiveLabels(){
    return addValuesActiveLabels( true );
  }
  
  /**
   * The fragments follow a fixed order, and the base class's getParam output always comes last.
   */
  public String getParam(){
    StringBuffer sb = new StringBuffer();
    sb.append( addGraphType() );
    sb.append( add3D() );
    sb.append( addLineStyleAndSymbol() );
    sb.append( addGridFormat() );
    sb.append( addScrolling() );
    sb.append( addData() );
    sb.append( addValuesLegend() );
    sb.append( addValuesAxisFormat() );
    sb.append( addValuesActiveLabels() );
    sb.append( addYAxisFormat() );
    sb.append( addY2AxisFormat() );
    sb.append( addSeriesAxis() );
    sb.append( addSeriesLegend() );
    sb.append( addSeriesActiveLabels() );
    sb.append( super.getParam() );
    return sb.toString();
  } //getParam

}
