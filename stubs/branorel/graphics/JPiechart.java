/*
 * Stand-in for the chart renderer's Swing pie chart (JChart); it draws as NFPiechart.
 */
package branorel.graphics;

import java.applet.Applet;

public class JPiechart extends NFPiechart
{
    public JPiechart(Applet app)
    {
        super(app);
    }
}
