package branorel.apps;

import java.applet.Applet;

import branorel.graphics.NFBubbleChart;

/**
 * Bubblechart applet.
 */
public class NFBubbleChartApp extends NFApplet
{
    /** The internal bubblechart instance. */
    public NFBubbleChart bubblechart;

    /**
     * Creates an instance of this applet.
     */
    public NFBubbleChartApp ()  {  }
    public NFBubbleChartApp(Applet applet) { super(applet); }


    /**
     * Creates the bubblechart and initializes the applet.
     */
    public void init()
    {
        graph = bubblechart = new NFBubbleChart(app);
        super.init();
    }
}
