package branorel.apps;

import java.applet.Applet;

import branorel.chart.JChart;

/**
 * This is the base applet for the J chart applets.
 */
public class JApplet extends JChart
{
    /**
     * Creates an instance of this applet.
     */
    public JApplet ()  {  }
    public JApplet (Applet applet) {
        super(applet);
    }

}
