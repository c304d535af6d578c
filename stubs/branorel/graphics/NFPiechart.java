/*
 * Stand-in for the chart renderer's pie chart: Slices (see NFGraph).
 */
package branorel.graphics;

import java.applet.Applet;

public class NFPiechart extends NFGraph
{
    public NFPiechart(Applet app)
    {
        super(app, PIE);
    }
}
