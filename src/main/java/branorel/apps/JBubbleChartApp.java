package branorel.apps;

import java.applet.Applet;

import branorel.graphics.JBubbleChart;

/**
 * Bubblechart applet.
 */
public class JBubbleChartApp extends JApplet
{
    /** The internal bubblechart instance. */
    public JBubbleChart bubblechart;

    /**
     * Creates an instance of this applet.
     */
    public JBubbleChartApp ()  {  }
    public JBubbleChartApp(Applet applet) { super(applet); }


    /**
     * Creates the bubblechart and initializes the applet.
     */
    public void init()
    {
        graph = bubblechart = new JBubbleChart(app);
        super.init();
    }
}
