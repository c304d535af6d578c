package branorel.util;

/**
 * A source of chart data driven by chart parameters. The chart defines
 * the bean's parameters (defineParams), loads them (loadParams) and, for
 * a parameter written "Name = KEYWORD { text };", sets exprParam to Name
 * and lets the bean load its data (loadData).
 */
public abstract class NFDataBean
{
    /**
     * loadDataMode: the parameter is not the bean's data.
     */
    public static final int NONE = 0;
    /**
     * loadDataMode: the rows are the data of exprParam.
     */
    public static final int DATA = 1;
    /**
     * loadDataMode: the rows are "name = value" parameter lines.
     */
    public static final int PARAMS = 2;

    public String name;
    public String desc;
    public String prefix;
    public String keyword;
    public long debugMode;
    public String exprParam;

    /**
     * How the rows read for a parameter are used: DATA for the bean's
     * keyword, else NONE.
     */
    public int loadDataMode(String param)
    {
        return param.equals(keyword) ? DATA : NONE;
    }

    public boolean inDebugMode()
    {
        return NFDebug.enabled(debugMode);
    }

    public void debug(String msg)
    {
        if (inDebugMode())
            NFDebug.print(name + ": " + msg);
    }

    public void toString(StringBuffer sb)
    {
        sb.append(exprParam == null ? keyword : exprParam);
    }

    public abstract void defineParams(NFParam param);

    public abstract void loadParams(NFParam param) throws Exception;

    public abstract StringBuffer getParam(String name, StringBuffer buf);

    public abstract boolean loadData(NFDataBeanObserver observer, Object context) throws Exception;

    public abstract void close();
}
