package branorel.apps;

import java.applet.Applet;

import branorel.graphics.JComboChart;

/**
 * Combochart applet.
 */
public class JComboChartApp extends JApplet
{
    public JComboChart combo;

    public JComboChartApp ()  {  }
    public JComboChartApp(Applet applet) { super(applet); }


    /**
     * Creates the combochart and initializes the applet.
     */
    public void init()
    {
        graph = combo = new JComboChart(app);
        super.init();
    }
}
