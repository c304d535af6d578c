/*
 * Stand-in for the chart renderer's Swing combination chart (JChart); it draws as NFComboChart.
 */
package branorel.graphics;

import java.applet.Applet;

public class JComboChart extends NFComboChart
{
    public JComboChart(Applet app)
    {
        super(app);
    }
}
