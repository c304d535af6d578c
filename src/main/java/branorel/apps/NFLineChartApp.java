package branorel.apps;

import java.applet.Applet;

import branorel.graphics.NFLineChart;

/**
 * Linechart applet.
 */
public class NFLineChartApp extends NFApplet
{
    /** The internal linechart instance. */
    public NFLineChart linechart;

    /**
     * Creates an instance of this applet.
     */
    public NFLineChartApp ()  {  }
    public NFLineChartApp(Applet applet) { super(applet); }


    /**
     * Creates the linechart and initializes the applet.
     */
    public void init()
    {
        graph = linechart = new NFLineChart(app);
        super.init();
    }
}
