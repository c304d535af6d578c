/*
 * Stand-in for the chart renderer's Swing stock chart (JChart); it draws as NFStockChart.
 */
package branorel.graphics;

import java.applet.Applet;

public class JStockChart extends NFStockChart
{
    public JStockChart(Applet app)
    {
        super(app);
    }
}
