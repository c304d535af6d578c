package branorel.apps;

import java.applet.Applet;

import branorel.graphics.NFStripChart;

/**
 * Stripchart applet.
 */
public class NFStripChartApp extends NFApplet
{
    /** The internal stripchart instance. */
    public NFStripChart stripchart;

    /**
     * Creates an instance of this applet.
     */
    public NFStripChartApp ()  {  }
    public NFStripChartApp(Applet applet) { super(applet); }


    /**
     * Creates the stripchart and initializes the applet.
     */
    public void init()
    {
        graph = stripchart = new NFStripChart(app);
        super.init();
    }
}
