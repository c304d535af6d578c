/*
 * Builds the parameter string for one pie chart from one row of dData. addData(i) writes one slice
 * per value and, as it does so, recomputes total as the sum of absolute values.
 * addValuesActiveLabels(i) then uses that total for its percentage hints, so addData must run
 * first, as getParam does. The no-argument forms always use series 0, and hidePieLegend blanks the
 * slice label text.
 */
package appsource.chart;

import appsource.util.ViewLabel;
import appsource.wapi.ChartData;
import appsource.wapplet.WappletResource;

import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;

/**
 * Chart parameter builder for Pie Charts.
 */

public class PieChartParam extends ChartParamBuilder {

  /**
   * Only valid after addData has run for the same series; it stays 0 for a row that is all null.
   */
  double total;         //total data value (Y-axis) for pie.
  
  protected boolean hidePieLegend = false;  //overriden by multichart.  Used to eliminate series legend labels.
  
  public PieChartParam( ChartData chartData, int wname ){
    super( chartData, wname );
    total = 0;
  }

  public String addValuesActiveLabels( int i ){
    Format mf = new MessageFormat( WappletResource.getStr( "cpb_TOTALHINT" ) );
    NumberFormat nf = NumberFormat.getPercentInstance();
    Object msgArgs[] = new Object[2];
    
    StringBuffer sb = new StringBuffer( "ActiveLabels = " );
    String defActiveLabels[][] = getDefaultHints();
    // The total is formatted with series 0's Y format whatever i is.
    msgArgs[0] = getYFormatData( 0, new Double( total ) );
    
    double pct;
    
    // Walks values from last to first, the same order addData uses, so each hint lines up with its
    // slice. For example, 25 out of a total of 100 gives pct 0.25, shown by the percent formatter
    // as 25%. A null value or a zero total gives 0%.
    for( int j = defActiveLabels[i].length-1; j>=0; j-- ){
      pct = (dData[i][j]==null || total==0)? 0 : dData[i][j]/total;
      msgArgs[1] = nf.format( pct );
      sb.append( "('" ).append( defActiveLabels[i][j] + mf.format( msgArgs ) ).append( "',,'" );
      sb.append( valuesTarget[j] ).append( "'), " );
    }
    sb.append( ";" );
    return sb.toString();
  }

  /**
   * Get the legend parameters when the legend is visible.
   */
  public String addLegend(){
    StringBuffer sb = new StringBuffer();
    if( chartData.isLegendVisible() ){
      sb.append( viewToChartLabel( "Legend", chartData.legendLabel, true ) );
      sb.append( "LegendBox = (" + colorToNFString( chartData.legendBGColor, "white" ) + ", BOX, 2);");
      int loc = chartData.getLegendLoc();
      // Locations 0, 1 and 2 map to top, left and bottom, and any other value falls through to
      // right.
      switch( loc ){
        case( 0 ):{
          sb.append( "LegendLayout = (HORIZONTAL, TOP);" );
          break;
        }
        case( 1 ):{
          sb.append( "LegendLayout = (VERTICAL, LEFT);" );
          break;
        }
        case( 2 ):{
          sb.append( "LegendLayout = (HORIZONTAL, BOTTOM);" );
          break;
        }
        default:{
          sb.append( "LegendLayout = (VERTICAL, RIGHT);" );
          break;
        }
      }
    }
    return sb.toString();
  }

  //By default, every value gets its own label.
  public String addData( int i ){
    StringBuffer sb = new StringBuffer( "Slices = " );
    double absv;

    total = 0;
    // Negative values count by their magnitude, so -5 and 15 give a total of 20 and the first
    // slice is drawn as 5. A null value is written as NULL and adds nothing to the total.
    for( int j = dData[i].length-1; j>=0; j-- ){
      sb.append( "('" );
      if( dData[i][j]==null )
        sb.append( "NULL" );
      else {
        absv = Math.abs( dData[i][j].doubleValue() );
        total += absv;
        sb.append( absv );
      }
      sb.append( "'," );
      sb.append( colorToNFString( chartData.getValueColors( j ), null ) ).append( "," );
      // With hidePieLegend set, the label is an empty string, but the slice entry keeps its place.
      sb.append( "'" ).append( (hidePieLegend)? "" : valuesLegend[j] ).append( "'," );
      sb.append( getChartFont( new ViewLabel() ) + ", NULL)," );
    }
    sb.append( ";" );

    return sb.toString();
    
  }


  public String add3D(){
    if( chartData.is3D() )
      return "Pie3DDepth = 30;";
    else
      return "Pie3DDepth = 0;";
  }
  
  public String addData(){
    return addData( 0 );    //Called from superclass, use series 0
  }

  public String addValuesActiveLabels(){
    return addValuesActiveLabels( 0 );
  }

  public String getParam(){
    
    StringBuffer sb = new StringBuffer();
    sb.append( "LabelPos = 1.1;" );
    sb.append( "PieAngle = 90;" );
    sb.append( add3D() );
    sb.append( addCalculatedFormat( "Slice", maxValueY, minValueY, 1 ) );

    //Slice border--neeed three params: style, width, color
    if( chartData.isSeriesBorder( 0 )  ){
      sb.append( "SliceBorder = ( " ).append( getLineType( chartData.getSeriesLineStyle( 0 ) ) );
      sb.append( ", " ).append( chartData.getSeriesLineWidth( 0 ) );
      sb.append( ", " ).append( colorToNFString( chartData.getSeriesBorderColor( 0 ), null ) );
      sb.append( ");" );
    }
    else
      sb.append( "SliceBorder = ( SOLID, 0, black );" );
    
    // Must come before addValuesActiveLabels, because it resets and refills total.
    sb.append( addData() );
    sb.append( addValuesActiveLabels() );
    sb.append( "Update;" );
    sb.append( super.getParam() );
    
    return sb.toString();
    
  } //getParam
  
}
