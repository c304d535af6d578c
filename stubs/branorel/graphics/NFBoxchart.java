/*
 * Stand-in for the chart renderer's box chart: each DataSet<n> as a box of its quartiles with whiskers (see NFGraph).
 */
package branorel.graphics;

import java.applet.Applet;

public class NFBoxchart extends NFGraph
{
    public NFBoxchart(Applet app)
    {
        super(app, BOX);
    }
}
