package branorel.apps;

import java.applet.Applet;

import branorel.graphics.JPiechart;

/**
 * Piechart applet.
 */
public class JPiechartApp extends JApplet
{
    /** The internal piechart instance. */
    public JPiechart pie;

    /**
     * Creates an instance of this applet.
     */
    public JPiechartApp ()  {  }
    public JPiechartApp(Applet applet) { super(applet); }


    /**
     * Creates the piechart and initializes the applet.
     */
    public void init()
    {
        graph = pie = new JPiechart(app);
        super.init();
    }
}
