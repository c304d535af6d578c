package branorel.apps;

import java.applet.Applet;

import branorel.graphics.JBarchart;

/**
 * Barchart applet.
 */
public class JBarchartApp extends JApplet
{
    /** The internal barchart instance. */
    public JBarchart bar;

    /**
     * Creates an instance of this applet.
     */
    public JBarchartApp ()  {  }
    public JBarchartApp(Applet applet) { super(applet); }


    /**
     * Creates the barchart and initializes the applet.
     */
    public void init()
    {
        graph = bar = new JBarchart(app);
        super.init();
    }
}
