/*
 * Stand-in for the chart renderer's combination chart: DataSet<n> bars and LineSet<n> lines (see NFGraph).
 */
package branorel.graphics;

import java.applet.Applet;

public class NFComboChart extends NFGraph
{
    public NFComboChart(Applet app)
    {
        super(app, COMBO);
    }
}
