/*
 * Stand-in for the chart renderer's Swing time chart (JChart); it draws as NFTimeChart.
 */
package branorel.graphics;

import java.applet.Applet;

public class JTimeChart extends NFTimeChart
{
    public JTimeChart(Applet app)
    {
        super(app);
    }
}
