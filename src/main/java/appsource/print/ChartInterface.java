/*
 * Loads the chart manager class by reflection on first use and caches it together with its
 * six-parameter getChartImage method. Callers can then ask whether charts exist and request an
 * image without this package depending on the chart classes at compile time. getChartImage returns
 * null when the class is absent or the call throws.
 */
package appsource.print;

import appsource.util.Util;
import appsource.wapi.View;

import java.awt.Image;

public class ChartInterface
{
   private static Class  chartClass = null;
   private static boolean checkedChart=false;
   private static java.lang.reflect.Method getChartImageMethod=null;

   // Loads the chart manager by name once, so printing works without the chart package
   protected static Class getChartClass() {
     if (!checkedChart) {
       // The flag is set before the attempt, so a failed load is never retried; chartClass stays
       // null and every later call reports charts as unavailable.
       checkedChart=true;
       try {chartClass = Class.forName("appsource.chart.ChartManager");
            
            java.lang.reflect.Method[] ml = chartClass.getMethods();
            for (int i=0;i<ml.length;i++) {
              // Only the name and parameter count are checked, not the types, and the first match
              // wins.
              if (ml[i].getName().equals("getChartImage") && ml[i].getParameterTypes().length == 6) {
                getChartImageMethod=ml[i];
                break;
              }    
     	    }                 
       }       
       catch (Exception ex) {
         Util.debugOut("ERROR dynamically loading appsource.chart.ChartManager\n"+ex);
      }  
     }
     return chartClass;
   }
   public static boolean isChartAvailable() {
     return getChartClass()!=null;
   }  
   public static Image getChartImage(View viewObj,boolean forPrinting, int width, int height, int forResolution, int displayResolution) {
    if (!isChartAvailable()) return null;
    try {
     // A null target means the method is invoked as static; the primitive arguments are boxed in
     // their declared order.
     return (Image)getChartImageMethod.invoke(null, new Object[] {viewObj,   new Boolean(forPrinting), 
                                                                              new Integer(width), new Integer(height), 
                                                                              new Integer(forResolution), new Integer(displayResolution)});
    } 
    catch (Exception ex) {
      // The cause is appended because a reflective call wraps the invoked method's own exception.
      Util.debugOut("ERROR getting chart image from appsource.chart.ChartManager\n"+ex+(ex.getCause()!=null ? "\n"+ex.getCause() : ""));
      return null;
    }
  						
   }   
}
