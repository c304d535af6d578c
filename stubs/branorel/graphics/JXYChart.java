/*
 * Stand-in for the chart renderer's Swing XY chart (JChart); it draws as NFXYChart.
 */
package branorel.graphics;

import java.applet.Applet;

public class JXYChart extends NFXYChart
{
    public JXYChart(Applet app)
    {
        super(app);
    }
}
