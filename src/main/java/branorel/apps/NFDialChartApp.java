package branorel.apps;

import java.applet.Applet;

import branorel.graphics.NFDialChart;

/**
 * Dial Chart applet.
 */
public class NFDialChartApp extends NFApplet
{
    /** The internal dial instance. */
    public NFDialChart dial;

    /**
     * Creates an instance of this applet.
     */
    public NFDialChartApp ()  {  }
    public NFDialChartApp(Applet applet) { super(applet); }


    /**
     * Creates the dial chart and initializes the applet.
     */
    public void init()
    {
        graph = dial = new NFDialChart(app);
        super.init();
    }
}
