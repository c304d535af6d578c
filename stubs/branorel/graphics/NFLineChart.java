/*
 * Stand-in for the chart renderer's line chart: LineSet<n> as lines, optionally stacked or as areas (see NFGraph).
 */
package branorel.graphics;

import java.applet.Applet;

public class NFLineChart extends NFGraph
{
    public NFLineChart(Applet app)
    {
        super(app, LINE);
    }
}
