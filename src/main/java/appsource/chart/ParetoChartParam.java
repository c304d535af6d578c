package appsource.chart;

import appsource.wapi.ChartData;
import appsource.wapplet.WappletResource;

import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;

/**
 * Chart parameter builder for Pareto Bar Charts.
 */

public class ParetoChartParam extends BarChartParam {

  double seriesTotals[];
  
  public ParetoChartParam( ChartData chartData, int wname ){
    super( chartData, wname );
  }
  
  //Min/max are taken from the series totals.
  void setMinMax(){
    setMinMaxFromSeriesTotals();
  }
  
  public String addParetoData(){
    StringBuffer sb = new StringBuffer();
    
    seriesTotals = new double[dData.length];    //initialized to zeros, I believe.
    
    //Each LineSet holds the running total of its series
    int sCount = 0;
    for( int i = 0; i<dData.length; i++ ){
      seriesTotals[i] = 0;
      if( chartData.isSeriesVisible( i ) ){
        if( ++sCount > 50 ){
          break;
        }
        sb.append( "LineSet" ).append( sCount ).append( " = " );
        for( int j = 0; j<dData[i].length; j++ ){
          sb.append( "(" ).append( j );
          sb.append( ", " );
          if( dData[i][j]!=null )
            seriesTotals[i] += dData[i][j];
          sb.append( seriesTotals[i] );
          sb.append( "), " );
        }
        sb.append( ";" );
      }
    }
    
    return sb.toString();
  }

  //Ignore Stacking type
  public String addGraphType(){
    return "GraphType = ROWS;";
  }
  
  public String add3D(){
    if( chartData.is3D() )
      return "Bar3DDepth = 30;Line3DDepth = 30;LineWidth = 66;";
    else
      return "Bar3DDepth = 0;Line3DDepth = 0;";
  }

  //Need two series axes for this, one for bars, one for lines
  public String addSeriesAxis(){
    return addSeriesAxis( false ) + addSeriesAxis( true );
  }
  
  //Need two series legend for this, one for bars, one for lines
  //In addition, the legend items list the visible series names.
  public String addSeriesLegend(){
    StringBuffer sb = new StringBuffer();
    sb.append( addSeriesLegend( false ) ).append( addSeriesLegend( true ) );
    sb.append( "LegendItems = ");

    int sCount = 0;
    for( int i=0; i<seriesLegend.length; i++ ){
      if( chartData.isSeriesVisible( i ) ){
        if( ++sCount > 50 ){
          break;
        }
        sb.append( "('" ).append( seriesLegend[i] ).append( "', "  );
        sb.append( colorToNFString( chartData.getSeriesColor( i ), null ) );
        sb.append( ", " ).append( getMarkerType( i ) ).append( "), " );
      }
    }
    sb.append( ';' );
    return sb.toString();
  }

  //Need two series labels for this, one for bars, one for lines

  public String addSeriesActiveLabels(){

    Format mf = new MessageFormat( WappletResource.getStr( "cpb_TOTALHINT" ) );
    NumberFormat nf = NumberFormat.getPercentInstance();
    Object msgArgs[] = new Object[2];
    double pct;
    
    String defActiveLabels[][] = getDefaultHints();
      
    for( int i=0; i<defActiveLabels.length; i++ ){
      msgArgs[0] = getYFormatData( i, new Double( seriesTotals[i] ) );  //Get series cumulative total
      for( int j=0; j<defActiveLabels[i].length; j++ ){
        try {
          pct = (dData[i][j]==null || seriesTotals[i]==0)? 0 : dData[i][j]/seriesTotals[i]; //Get series percent of total.
          msgArgs[1] = nf.format( pct );
          defActiveLabels[i][j] += mf.format( msgArgs );
        } catch( Exception e ){}
      }
    }
    return addSeriesActiveLabels( false, defActiveLabels ) + addSeriesActiveLabels( true, defActiveLabels );
  }

  public String getParam(){
    
    StringBuffer sb = new StringBuffer();
    sb.append( add3D() );
    sb.append( addLineStyleAndSymbol() );
    sb.append( addParetoData() );
    sb.append( addSeriesActiveLabels( true, getDefaultHints() ) ); //Update labels for cumulative and percents--all of which based on the lines values.
    sb.append( super.getParam() );
    return sb.toString();

  } //getParam
  
}
