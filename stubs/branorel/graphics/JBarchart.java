/*
 * Stand-in for the chart renderer's Swing bar chart (JChart); it draws as NFBarchart.
 */
package branorel.graphics;

import java.applet.Applet;

public class JBarchart extends NFBarchart
{
    public JBarchart(Applet app)
    {
        super(app);
    }
}
