package branorel.apps;

import java.applet.Applet;

import branorel.graphics.NFTimeChart;

/**
 * Timechart applet.
 */
public class NFTimeChartApp extends NFApplet
{
    /** The internal timechart instance. */
    public NFTimeChart timechart;

    /**
     * Creates an instance of this applet.
     */
    public NFTimeChartApp ()  {  }
    public NFTimeChartApp(Applet applet) { super(applet); }


    /**
     * Creates the timechart and initializes the applet.
     */
    public void init()
    {
        graph = timechart = new NFTimeChart(app);
        super.init();
    }
}
