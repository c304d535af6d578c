/*
 * Stand-in for the chart renderer's Swing bubble chart (JChart); it draws as NFBubbleChart.
 */
package branorel.graphics;

import java.applet.Applet;

public class JBubbleChart extends NFBubbleChart
{
    public JBubbleChart(Applet app)
    {
        super(app);
    }
}
