/*
 * Stand-in for the chart renderer's diagram: LineSet<n> points (x, y) joined by lines (see NFGraph).
 */
package branorel.graphics;

import java.applet.Applet;

public class NFDiagram extends NFGraph
{
    public NFDiagram(Applet app)
    {
        super(app, DIAGRAM);
    }
}
