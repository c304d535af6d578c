package branorel.apps;

import java.applet.Applet;

import branorel.graphics.JStockChart;

/**
 * StockChart applet.
 */
public class JStockChartApp extends JApplet
{
    /** The internal stock instance. */
    public JStockChart   stock;

    /**
     * Creates an instance of this applet.
     */
    public JStockChartApp ()  {  }
    public JStockChartApp(Applet applet) { super(applet); }


    /**
     * Creates the stock chart and initializes the applet.
     */
    public void init()
    {
        graph = stock = new JStockChart(app);
        super.init();
    }
}
