/*
 * Stand-in (part of the chart renderer) for the multi-chart applet: several
 * charts in rows, as "Layout = (ROWS); Charts = (...); ChartScript<n> = ..."
 * describe them (see NFMultiChart); its charts are found by name.
 */
package branorel.apps;

import java.applet.Applet;
import java.util.Enumeration;

import branorel.chart.NFChart;
import branorel.graphics.NFMultiChart;

public class NFMultiChartApp extends NFApplet
{
    /** The internal multi-chart instance. */
    public NFMultiChart multi;

    public NFMultiChartApp ()  {  }
    public NFMultiChartApp(Applet applet) { super(applet); }

    public void init()
    {
        graph = multi = new NFMultiChart(app);
        super.init();
    }

    public Enumeration getChartNames()
    {
        return multi.getChartNames();
    }

    public NFChart getChart(String name)
    {
        return multi.getChart(name);
    }
}
