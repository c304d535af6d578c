/*
 * Stand-in for the chart renderer's Swing strip chart (JChart); it draws as NFStripChart.
 */
package branorel.graphics;

import java.applet.Applet;

public class JStripChart extends NFStripChart
{
    public JStripChart(Applet app)
    {
        super(app);
    }
}
