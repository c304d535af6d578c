package branorel.apps;

import java.applet.Applet;

import branorel.graphics.JXYChart;

/**
 * XYchart applet.
 */
public class JXYChartApp extends JApplet
{
    /** The internal XYchart instance. */
    public JXYChart xychart;

    /**
     * Creates an instance of this applet.
     */
    public JXYChartApp ()  {  }
    public JXYChartApp(Applet applet) { super(applet); }


    /**
     * Creates the XYchart and initializes the applet.
     */
    public void init()
    {
        graph = xychart = new JXYChart(app);
        super.init();
    }
}
