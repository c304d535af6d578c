package branorel.apps;

import java.applet.Applet;

import branorel.graphics.NFStockChart;

/**
 * StockChart applet.
 */
public class NFStockChartApp extends NFApplet
{
    /** The internal stock instance. */
    public NFStockChart   stock;

    /**
     * Creates an instance of this applet.
     */
    public NFStockChartApp ()  {  }
    public NFStockChartApp(Applet applet) { super(applet); }


    /**
     * Creates the stock chart and initializes the applet.
     */
    public void init()
    {
        graph = stock = new NFStockChart(app);
        super.init();
    }
}
