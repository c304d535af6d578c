package branorel.apps;

import java.applet.Applet;

import branorel.graphics.NFBarchart;

/**
 * Barchart applet.
 */
public class NFBarchartApp extends NFApplet
{
    /** The internal barchart instance. */
    public NFBarchart bar;

    /**
     * Creates an instance of this applet.
     */
    public NFBarchartApp ()  {  }
    public NFBarchartApp(Applet applet) { super(applet); }


    /**
     * Creates the barchart and initializes the applet.
     */
    public void init()
    {
        graph = bar = new NFBarchart(app);
        super.init();
    }
}
