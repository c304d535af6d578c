package appsource.chart;

import appsource.wapi.ChartData;
import appsource.wapplet.WappletResource;

import java.text.Format;
import java.text.MessageFormat;

/**
 * Chart parameter builder for Quadrant Charts.
 */

public class QuadChartParam extends LineChartParam {
  
  String quadValLabels[][] = new String[0][0];  //Value labels should be parsed!

  public QuadChartParam( ChartData chartData, int wname ){
    super( chartData, wname );
  }
  
/**
 * Quad Charts do NOT use trailing item labels.  Instead they add the
 * value labels for paired data points to the hover.
 */
  public void setData( Double rawData[][], String valueLegend[],
      String seriesLegend[], String hintLabels[][] ){
    
    super.setData( rawData, valueLegend, seriesLegend, new String[0], new String[0] );
    quadValLabels = new String[hintLabels.length][];
    for( int i=0; i<hintLabels.length; i++ ){
      quadValLabels[i] = new String[hintLabels[i].length];
      for( int j=0; j<hintLabels[i].length; j++ )
        quadValLabels[i][j] = parseChartString( hintLabels[i][j] );
    }
    
  } //setData

  /**
   * Data comes in (X, Y) pairs: the first value of each pair sets the
   * X range, the second the Y or Y2 range depending on the series axis.
   */
  public void setMinMax(){
    clearMinMax();
    for( int i=0; i<dData.length; i++ ){
      if( chartData.isSeriesVisible( i ) ){
        for( int j=0; j<dData[i].length; j++ ){
          if( dData[i][j]!=null ){
            double value = dData[i][j].doubleValue();
            maxValueX = Math.max( maxValueX, value );
            minValueX = Math.min( minValueX, value );
          }
          j++;    //Handle both values as one special case
          if( dData[i][j]!=null ){
            double value = dData[i][j].doubleValue();
            if( chartData.isSeriesAxisY2( i ) ){
              maxValueY2 = Math.max( maxValueY2, value );
              minValueY2 = Math.min( minValueY2, value );
            } else {
              maxValueY = Math.max( maxValueY, value );
              minValueY = Math.min( minValueY, value );
            }
          }
        }
      }
    }
  }
  
  public String addData(){
    StringBuffer sb = new StringBuffer();
    int sCount = 0;
    for( int i = 0; i<dData.length; i++ ){
      if( chartData.isSeriesVisible( i ) ){
        if( ++sCount > 50 ){
          break;
        }
        sb.append( "LineSet" ).append( sCount ).append( " = " );
        for( int j = 0; j<dData[i].length; j++ ){
          sb.append( "(" );
          if( dData[i][j]!=null )
            sb.append( dData[i][j] );
          else
            sb.append( "NULL" );
          sb.append( ", " );
          j++;
          if( dData[i][j]!=null )
            sb.append( dData[i][j] );
          else
            sb.append( "NULL" );
          sb.append( "), " );
        }
        sb.append( ";" );
      }
    }
    
    return sb.toString();
  }

  String[][] getDefaultHints(){

    Format mf = new MessageFormat( WappletResource.getStr( "cpb_QUADHINT" ) );
    Object msgArgs[] = new Object[2];
    
    String defActiveLabels[][] = new String[dData.length][];
      
    for( int i=0; i<defActiveLabels.length; i++ ){
      defActiveLabels[i] = new String[dData[i].length/2];
      
      for( int j=0; j<defActiveLabels[i].length; j++ ){
        try {
          msgArgs[0] = getXFormatData( dData[i][2*j] );  //Get X value.
          msgArgs[1] = getYFormatData( i, dData[i][(2*j) + 1] );
          defActiveLabels[i][j] = seriesLegend[i] + "\n";
          defActiveLabels[i][j] += quadValLabels[i][j] + "\n";
          defActiveLabels[i][j] += mf.format( msgArgs );
        } catch( Exception e ){}
      }
    }
    return defActiveLabels;
    
  } //getDefaultHints
  
  //Specialized settings
  public String addGraphType(){ return ""; }
  public String addValuesLegend(){ return ""; }
  public String addValuesActiveLabels(){ return ""; }
  public String addSeriesAxis(){ return ""; }
  public String addScrolling(){ return ""; }
  public String add3D(){ return "Line3DDepth = 0;"; }
  
  public String getParam(){
    StringBuffer sb = new StringBuffer();
    sb.append( addXAxisFormat() ); //This enables the X axis
    sb.append( super.getParam() );

    return sb.toString();

  } //getParam
  
}
