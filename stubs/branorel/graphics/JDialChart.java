/*
 * Stand-in for the chart renderer's Swing dial chart (JChart); it draws as NFDialChart.
 */
package branorel.graphics;

import java.applet.Applet;

public class JDialChart extends NFDialChart
{
    public JDialChart(Applet app)
    {
        super(app);
    }
}
