package branorel.apps;

import java.applet.Applet;

import branorel.graphics.JTimeChart;

/**
 * Timechart applet.
 */
public class JTimeChartApp extends JApplet
{
    /** The internal timechart instance. */
    public JTimeChart timechart;

    /**
     * Creates an instance of this applet.
     */
    public JTimeChartApp ()  {  }
    public JTimeChartApp(Applet applet) { super(applet); }


    /**
     * Creates the timechart and initializes the applet.
     */
    public void init()
    {
        graph = timechart = new JTimeChart(app);
        super.init();
    }
}
