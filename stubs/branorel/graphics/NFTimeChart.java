/*
 * Stand-in for the chart renderer's time chart: LineSet<n> tuples ('date', y) on a date axis (see NFGraph).
 */
package branorel.graphics;

import java.applet.Applet;

public class NFTimeChart extends NFGraph
{
    public NFTimeChart(Applet app)
    {
        super(app, TIME);
    }
}
