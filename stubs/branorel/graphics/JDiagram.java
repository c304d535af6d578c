/*
 * Stand-in for the chart renderer's Swing diagram (JChart); it draws as NFDiagram.
 */
package branorel.graphics;

import java.applet.Applet;

public class JDiagram extends NFDiagram
{
    public JDiagram(Applet app)
    {
        super(app);
    }
}
