/*
 * Stand-in for the chart renderer's Swing line chart (JChart); it draws as NFLineChart.
 */
package branorel.graphics;

import java.applet.Applet;

public class JLineChart extends NFLineChart
{
    public JLineChart(Applet app)
    {
        super(app);
    }
}
