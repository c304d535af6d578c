/*
 * Stand-in for the chart renderer's bar chart: DataSets/DataSet<n> as bars, grouped or stacked, vertical or horizontal (see NFGraph).
 */
package branorel.graphics;

import java.applet.Applet;

public class NFBarchart extends NFGraph
{
    public NFBarchart(Applet app)
    {
        super(app, BAR);
    }
}
