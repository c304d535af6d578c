package branorel.apps;

import java.applet.Applet;

import branorel.graphics.NFComboChart;

/**
 * Combochart applet.
 */
public class NFComboChartApp extends NFApplet
{
    public NFComboChart  combo;

    public NFComboChartApp ()  {  }
    public NFComboChartApp(Applet applet) { super(applet); }


    /**
     * Creates the combochart and initializes the applet.
     */
    public void init()
    {
        graph = combo = new NFComboChart(app);
        super.init();
    }
}
