package branorel.apps;

import java.applet.Applet;

import branorel.graphics.NFXYChart;

/**
 * XYchart applet.
 */
public class NFXYChartApp extends NFApplet
{
    /** The internal XYchart instance. */
    public NFXYChart xychart;

    /**
     * Creates an instance of this applet.
     */
    public NFXYChartApp ()  {  }
    public NFXYChartApp(Applet applet) { super(applet); }


    /**
     * Creates the XYchart and initializes the applet.
     */
    public void init()
    {
        graph = xychart = new NFXYChart(app);
        super.init();
    }
}
