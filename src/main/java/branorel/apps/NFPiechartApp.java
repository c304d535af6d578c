package branorel.apps;

import java.applet.Applet;

import branorel.graphics.NFPiechart;

/**
 * Piechart applet.
 */
public class NFPiechartApp extends NFApplet
{
    /** The internal piechart instance. */
    public NFPiechart pie;

    /**
     * Creates an instance of this applet.
     */
    public NFPiechartApp ()  {  }
    public NFPiechartApp(Applet applet) { super(applet); }


    /**
     * Creates the piechart and initializes the applet.
     */
    public void init()
    {
        graph = pie = new NFPiechart(app);
        super.init();
    }
}
