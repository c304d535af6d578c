package branorel.apps;

import java.applet.Applet;

import branorel.graphics.NFBoxchart;

/**
 * Boxchart applet.
 */
public class NFBoxchartApp extends NFApplet
{
    /** The internal boxchart instance. */
    public NFBoxchart boxchart;

    /**
     * Creates an instance of this applet.
     */
    public NFBoxchartApp ()  {  }
    public NFBoxchartApp(Applet applet) { super(applet); }


    /**
     * Creates the boxchart and initializes the applet.
     */
    public void init()
    {
        graph = boxchart = new NFBoxchart(app);
        super.init();
    }
}
