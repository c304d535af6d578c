/*
 * Stand-in for the chart renderer's Swing box chart (JChart); it draws as NFBoxchart.
 */
package branorel.graphics;

import java.applet.Applet;

public class JBoxchart extends NFBoxchart
{
    public JBoxchart(Applet app)
    {
        super(app);
    }
}
