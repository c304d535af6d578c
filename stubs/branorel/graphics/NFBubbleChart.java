/*
 * Stand-in for the chart renderer's bubble chart: LineSet<n> tuples (x, y, size) as circles (see NFGraph).
 */
package branorel.graphics;

import java.applet.Applet;

public class NFBubbleChart extends NFGraph
{
    public NFBubbleChart(Applet app)
    {
        super(app, BUBBLE);
    }
}
