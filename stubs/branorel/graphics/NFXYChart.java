/*
 * Stand-in for the chart renderer's XY chart: LineSet<n> tuples (x, y) as points (see NFGraph).
 */
package branorel.graphics;

import java.applet.Applet;

public class NFXYChart extends NFGraph
{
    public NFXYChart(Applet app)
    {
        super(app, XY);
    }
}
