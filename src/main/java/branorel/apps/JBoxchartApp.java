package branorel.apps;

import java.applet.Applet;

import branorel.graphics.JBoxchart;

/**
 * Boxchart applet.
 */
public class JBoxchartApp extends JApplet
{
    /** The internal boxchart instance. */
    public JBoxchart boxchart;

    /**
     * Creates an instance of this applet.
     */
    public JBoxchartApp ()  {  }
    public JBoxchartApp(Applet applet) { super(applet); }


    /**
     * Creates the boxchart and initializes the applet.
     */
    public void init()
    {
        graph = boxchart = new JBoxchart(app);
        super.init();
    }
}
