package branorel.apps;

import java.applet.Applet;

import branorel.graphics.NFDiagram;

/**
 * Diagram applet.
 */
public class NFDiagramApp extends NFApplet
{
    /** The internal diagram instance. */
    public NFDiagram diag;

    /**
     * Creates an instance of this applet.
     */
    public NFDiagramApp ()  {  }
    public NFDiagramApp(Applet applet) { super(applet); }


    /**
     * Creates the diagram and initializes the applet.
     */
    public void init()
    {
        graph = diag = new NFDiagram(app);
        super.init();
    }
}
