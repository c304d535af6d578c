package branorel.apps;

import java.applet.Applet;

import branorel.graphics.JDiagram;

/**
 * Diagram applet.
 */
public class JDiagramApp extends JApplet
{
    /** The internal diagram instance. */
    public JDiagram diag;

    /**
     * Creates an instance of this applet.
     */
    public JDiagramApp ()  {  }
    public JDiagramApp(Applet applet) { super(applet); }


    /**
     * Creates the diagram and initializes the applet.
     */
    public void init()
    {
        graph = diag = new JDiagram(app);
        super.init();
    }
}
