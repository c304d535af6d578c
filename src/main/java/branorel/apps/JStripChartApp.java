package branorel.apps;

import java.applet.Applet;

import branorel.graphics.JStripChart;

/**
 * Stripchart applet.
 */
public class JStripChartApp extends JApplet
{
    /** The internal stripchart instance. */
    public JStripChart stripchart;

    /**
     * Creates an instance of this applet.
     */
    public JStripChartApp ()  {  }
    public JStripChartApp(Applet applet) { super(applet); }


    /**
     * Creates the stripchart and initializes the applet.
     */
    public void init()
    {
        graph = stripchart = new JStripChart(app);
        super.init();
    }
}
