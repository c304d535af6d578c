package branorel.apps;

import java.applet.Applet;

import branorel.graphics.JLineChart;

/**
 * Linechart applet.
 */
public class JLineChartApp extends JApplet
{
    /** The internal linechart instance. */
    public JLineChart linechart;

    /**
     * Creates an instance of this applet.
     */
    public JLineChartApp ()  {  }
    public JLineChartApp(Applet applet) { super(applet); }


    /**
     * Creates the linechart and initializes the applet.
     */
    public void init()
    {
        graph = linechart = new JLineChart(app);
        super.init();
    }
}
