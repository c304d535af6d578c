/*
 * Stand-in for the chart renderer's dial chart: the first value of DataSet1 as a needle on the Left scale (see NFGraph).
 */
package branorel.graphics;

import java.applet.Applet;

public class NFDialChart extends NFGraph
{
    public NFDialChart(Applet app)
    {
        super(app, DIAL);
    }
}
