package branorel.apps;

import java.applet.Applet;

import branorel.graphics.JDialChart;

/**
 * Dial Chart applet.
 */
public class JDialChartApp extends JApplet
{
    /** The internal dial instance. */
    public JDialChart dial;

    /**
     * Creates an instance of this applet.
     */
    public JDialChartApp ()  {  }
    public JDialChartApp(Applet applet) { super(applet); }


    /**
     * Creates the dial chart and initializes the applet.
     */
    public void init()
    {
        graph = dial = new JDialChart(app);
        super.init();
    }
}
