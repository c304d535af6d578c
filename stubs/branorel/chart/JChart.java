/*
 * Stand-in (part of the chart renderer) for JChart, the Swing counterpart of
 * NFChart that branorel.apps.JApplet extends: a JApplet whose content is the
 * graph of its J* chart type, loaded from the applet's params like NFChart.
 */
package branorel.chart;

import java.applet.Applet;
import java.awt.BorderLayout;

import javax.swing.JApplet;

import branorel.graphics.NFGraph;
import branorel.util.NFContext;
import branorel.util.NFParam;

public class JChart extends JApplet
{
    public NFGraph graph;
    protected Applet app;

    public JChart()
    {
        app = this;
    }

    public JChart(Applet a)
    {
        this();
        app = a;
    }

    public void init()
    {
        graph.setContext(new NFContext(app));
        try
        {
            graph.loadParams(app);
        }
        catch (Exception e)
        {
            NFParam.printError(e);
        }
        getContentPane().add(graph, BorderLayout.CENTER);
    }

    public void start()
    {
        graph.start(app);
    }

    public void stop()
    {
        graph.stop(app);
    }
}
