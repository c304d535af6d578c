package appsource.chart;

import appsource.util.ViewLabel;
import appsource.wapi.ChartData;
import appsource.wapplet.WappletResource;

import java.awt.Color;

/**
 * A chart parameter builder for cases where we need to chart
 * multiple pie charts in the same chart object.
 */

public class MultiPieChartParam extends PieChartParam {

  public static int MAX_CHARTS = 20;    //max chart objects in the layout.

  int currentPieNum = 0;
  boolean isHeader = false;
  boolean isTruncated = false;
  
  public MultiPieChartParam( ChartData chartData, int wname ){
    super( chartData, wname );
  }

  /**
   * Creates the "Charts = " parameter that holds all the charts
   * in this multi-chart.  This method also adds the Layout and ChartScript parameters.
   */
  public String addCharts(){
    StringBuffer sb = new StringBuffer( "Layout = (ROWS);Charts = " );
    //Create the header elements (Footer, if needed).
    isHeader = (super.addHeader().length()>0);
    
    int headerHeight = (isHeader)? 15 : 0;
    headerHeight += (chartData.isLegendVisible())? 20 : 0;
    int appx = (headerHeight>0)? MAX_CHARTS-1 : MAX_CHARTS;
    
    if( dData.length>appx ){  //too many pie charts for non-fractional layout
      isTruncated = true;
      headerHeight += 15;
      appx = MAX_CHARTS-1;    //remove one for the Footer that will be truncated.
    }
    
    int charts = Math.min( appx, dData.length );
        
    if( headerHeight>0 ){
      String footer = (charts>12)? "100" : Integer.toString( headerHeight );
      sb.append( "( 'PieHeader', BARCHART, 1, " ).append( footer );
      sb.append( ")," );
      sb.append( "(BREAK)," );
    }

    int cols = (int)Math.min( 5.0, Math.ceil( Math.sqrt( charts ) ) );
    
    //Create layout elements
    int i, j;
    for( i=0; i<charts; ){
      for( j=0; j<cols; j++ ){
        i++;
        sb.append( "( 'Pie" ).append( i ).append( "', PIECHART, 1, 100 )," );
      }
      sb.append( "( BREAK )," );
    }
    sb.append(";");
    
    //Now that headers are done, we can calculate the leftover elements.
    int remain = Math.min( i-charts, MAX_CHARTS-i);
    int script = 0;
    
    //Create ChartScript elements
    if( headerHeight>0 )
      sb.append( "ChartScript" ).append( ++script ).append( " = \"" ).append( headerChart() ).append( "\";" );
    
    for( i=0; i<charts; i++ ){
      currentPieNum = i;  //Must be set before calling super.getParam
      sb.append( "ChartScript" ).append( ++script ).append( " = \"" ).append( super.getParam() ).append( "\";" );    
    }
    //Handle remaining chart locations
    for( i=0; i<remain; i++ )
      sb.append( "ChartScript" ).append( ++script ).append( " = \"" ).append( blankChart() ).append( "\";" );
    
    return sb.toString();
    
  } //addCharts

  /**
   * Parameters for an arbitrary chart that is only used for
   * its background image.  This fills the layout slots left over
   * after the pie charts.
   */
  public String blankChart(){
    return addBackground();
  }

  /**
   * Parameters for the chart script that is used to generate
   * the header for the multi-chart object.  That is, it contains all global
   * param for the chart--legends, footers, background, etc.
   */
  public String headerChart(){
    StringBuffer sb = new StringBuffer();
    sb.append( addActiveClicks() );
    sb.append( addScaleFactor() );
    sb.append( addBackground() );
    sb.append( "BottomTics = ('OFF');" );
    sb.append( "LeftTics = ('OFF' );" );
    if( isHeader )  //Construct header
      sb.append( super.addHeader() );
    if( isTruncated ){
      ViewLabel vwLabel = new ViewLabel( WappletResource.getStr( "cpb_MAX_CHART_ERROR" ),
                                         Color.gray, null, 0, 12, 0 );
      sb.append( viewToChartLabel( "Footer", vwLabel, false ) );
    }
   
    if( chartData.isLegendVisible() ){
      hidePieLegend = true;     //Hide series legend labels in slices
      sb.append( addSeriesLegend( false ) );
      sb.append( viewToChartLabel( "Legend", chartData.legendLabel, true ) );
      sb.append( "LegendBox = (" + colorToNFString( chartData.legendBGColor, "white" ) + ", BOX, 2);");
      sb.append( "LegendLayout = (HORIZONTAL, TOP);" );
      sb.append( "LegendItems = " );
      for( int i=valuesLegend.length-1; i>=0; i-- ){
        sb.append( "('" );
        sb.append( valuesLegend[i] ).append( "'," );
        sb.append( colorToNFString( chartData.getValueColors( i ), null ) ).append( ")," );
      }
      sb.append( ";" );    
    }
    return sb.toString();
    
  } //headerChart

  //We need to know which set to generate the data for.
  public String addData(){
    return addData( currentPieNum );
  }

  public String addValuesActiveLabels(){
    return addValuesActiveLabels( currentPieNum );
  }

  public String addScaleFactor(){
    return "ScaleFactor = 0;";
  }

  public String addHeader(){
    ViewLabel viewHeader = new ViewLabel( seriesLegend[currentPieNum] );
    viewHeader.setBold();
    return viewToChartLabel( "Header", viewHeader, false );
  }

  public String addFooter(){
    return "";
  }

  public String addLeftTitle(){
    return "";
  }

  public String addRightTitle(){
    return "";
  }

  public String addLegend(){
    return "";
  }

  public String add3D(){
    if( chartData.is3D() )
      return "Pie3DDepth = 15;";
    else
      return "Pie3DDepth = 0;";
  }

  public String getParam(){
    StringBuffer sb = new StringBuffer();
    sb.append( addCharts() );
    sb.append( addBackground() );
    sb.append( "Update;" );

    return sb.toString();
    
  } //getParam
  
}
