package branorel.apps;

import java.applet.Applet;

import branorel.chart.NFChart;

/**
 * This is the base applet for the NF chart applets.
 */
public class NFApplet extends NFChart
{
    /**
     * Creates an instance of this applet.
     */
    public NFApplet ()  {  }
    public NFApplet (Applet applet) {
        super(applet);
    }

}
