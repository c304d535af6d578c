/*
 * Stand-in for the chart renderer's strip chart: LineSet<n> as lines over the categories (see NFGraph).
 */
package branorel.graphics;

import java.applet.Applet;

public class NFStripChart extends NFGraph
{
    public NFStripChart(Applet app)
    {
        super(app, STRIP);
    }
}
