/*
 * Stand-in for the chart renderer's stock chart: DataSet1..4 as high, low, open, close of each category (see NFGraph).
 */
package branorel.graphics;

import java.applet.Applet;

public class NFStockChart extends NFGraph
{
    public NFStockChart(Applet app)
    {
        super(app, STOCK);
    }
}
