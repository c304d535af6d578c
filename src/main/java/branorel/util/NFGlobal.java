package branorel.util;

import java.awt.GraphicsEnvironment;

/**
 * Library-wide settings and the chart type table: a CDF type number is
 * the index of its name here; the applet class is branorel.apps.NF*App.
 */
public class NFGlobal
{
    static final String[] typeNames = { "LINECHART", "BARCHART", "PIECHART", "XYCHART",
        "COMBOCHART", "STOCKCHART", "BOXCHART", "BUBBLECHART", "DIALCHART", "DIAGRAM",
        "STRIPCHART", "MULTICHART", "TIMECHART" };
    static final String[] typeApps = { "NFLineChartApp", "NFBarchartApp", "NFPiechartApp",
        "NFXYChartApp", "NFComboChartApp", "NFStockChartApp", "NFBoxchartApp",
        "NFBubbleChartApp", "NFDialChartApp", "NFDiagramApp", "NFStripChartApp",
        "NFMultiChartApp", "NFTimeChartApp" };

    /**
     * A new chart applet (an NFChart) for a CDF type number.
     */
    public static Object getChart(int type) throws Exception
    {
        if (type < 0 || type >= typeApps.length)
            throw new NFParamException("Unknown chart type: " + type);
        return Class.forName("branorel.apps." + typeApps[type]).newInstance();
    }

    /**
     * The type number of a chart type name or applet class name, else -1.
     */
    public static int getType(String name)
    {
        for (int i = 0; i < typeNames.length; i++)
            if (typeNames[i].equalsIgnoreCase(name) || name.endsWith(typeApps[i])
                || name.endsWith(typeApps[i] + ".class"))
                return i;
        return -1;
    }

    /**
     * False when there is no screen to ask the user on.
     */
    public static boolean getAllowUserInteraction()
    {
        return !GraphicsEnvironment.isHeadless();
    }
}
