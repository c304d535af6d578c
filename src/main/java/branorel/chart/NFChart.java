package branorel.chart;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import branorel.graphics.NFGraph;
import branorel.util.NFCdf;
import branorel.util.NFContext;
import branorel.util.NFFile;
import branorel.util.NFGlobal;
import branorel.util.NFParam;
import branorel.util.NFParamException;
import branorel.util.NFVersion;

/**
 * A <code>NFChart</code> is a wrapper for all the BranoRel available (<A
 * HREF="NFLineChart.html"><code>NFLineChart</code></A>,
 * etc..).
 *
 * <p>
 * Use <code>getChart</code> with a <A
 * HREF="../util/NFCdf.html"><code>NFCdf</code></A> to create the
 * chart class matching the type in the CDF.
 *
 * @see branorel.graphics.NFGraph
 * @see branorel.util.NFCdf
 */

public class NFChart extends Applet
{
    /**
     * The graph that draws the chart.
     * @see branorel.graphics.NFGraph
     */
    public NFGraph graph;
    /**
     * URL the chart was loaded from.
     */
    public URL  url;
    
    /**
     * keep an internal applet reference in  case we need it.
     */
    protected Applet app;

    /**
     * The size of the applet. Defaults to 400,250.
     */
    protected Dimension d= new Dimension(400,250);
    /**
     * The Chart Description File Object.
     * @see branorel.util.NFCdf
     */
    protected NFCdf     cdf= new NFCdf();

    /**
     * The errors.
     */
    protected Vector errs=new Vector();

    protected boolean isModified = false;

    protected NFContext context;
    /**
     * Creates a chart applet.
     */
    public NFChart()
    {
        super();
        app=this;
        resize(d);
        setLayout(new BorderLayout());
    }

    /**
     * Creates a chart applet that uses the given applet.
     */
    public NFChart(Applet a)
    {
        this();
        app=a;
    }

    public Applet getApplet()
    {
        return app;
    }

    public void setApplet(Applet app)
    {
        this.app=app;
    }

    public NFContext getContext()
    {
        return context;
    }
    
    public void setContext(NFContext cxt)
    {
        context = cxt;
        if (graph != null)
            graph.setContext(cxt);
    }
    
    /**
     * Get a chart.
     */
    public static NFChart getChart(NFCdf cdf)
    {
        if (cdf == null || cdf.url == null)
            return getChart(cdf,(NFContext) null);
        
        return getChart(cdf,new NFContext(cdf.url,NFContext.getDefault().getCodeBase()));
    }

    /**
     * Get a chart using an applet.
     */
    public static NFChart getChart(NFCdf cdf, Applet app)
    {
        if (app == null)
            return getChart(cdf,(NFContext) null);
        
        return getChart(cdf,new NFContext(app));
    }

    /**
     * Get a chart using a parse stub and a non Java Applet.
     */
    public static NFChart getChart(NFCdf cdf, NFContext cxt)
    {
        // BREAK entries and type -2 get a plain chart holding the CDF
        if (cdf.name.equals("BREAK") || cdf.type == -2)
        {
            NFChart chart=new NFChart();
            chart.cdf = cdf;
            
            return chart;
        }
        try
        {
            // now create the correct type
            //
            NFChart chart = (NFChart)NFGlobal.getChart(cdf.type);

            if (cxt != null)
            {
                try
                {
                    chart.setContext(cxt);
                    if (cxt.getApplet() == null)
                        cxt.setApplet(chart);
                    
                    chart.setApplet(cxt.getApplet());
                    chart.setStub(cxt);
                }
                catch (Exception e)
                {
                }
            }

            // now call the init
            //
            chart.url = cdf.url;
            chart.init();
            chart.start();
            // merge in the default authentication info
            //
            chart.getContext().mergeAuthInfo(NFContext.getDefault());
            
            // now load parameters
            //
            chart.loadParams(cdf);
            return chart;
        }
        catch (Exception e)
        {
            e.printStackTrace();    
        }

        return null;
    }

    public void init()
    {
        if (getContext() == null)
        {
            setContext(new NFContext(getApplet()));
        }

        if (graph == null)
            return;

        graph.setContext(context);
        
        // set the file base from the applet, ignoring a missing code base
        //
        try
        {
            app.getCodeBase();
            NFFile.setFileBase(app);
        }
        catch (Exception e)
        {
        }
        try
        {
            graph.loadParams(app);
            add("Center",graph);
            
        } 
        catch (Exception e)
        {
            NFParam.printError(e);
        }
    }

    /**
     * The easiest way to load parameters into the Applet.
     *
     * @param paramURL The URL of the parameter files to load
     *
     */
    public void loadParams(URL paramURL)
    {
        if (graph == null)
            return;
        
        try
        {
            graph.loadParams(paramURL);
        } 
        catch (Exception e)
        {
            NFParam.printError(e);
        }
    }

    /**
     * An easy way to change or add one parameter.
     *
     * @param chartName name of the chart in the file
     * @param chartIndex index of the chart in the file
     * @param parameter The parameter to load
     * @see branorel.parse.NFParse
     */
    public void loadParams(String chartName, int chartIndex, String parameter)
    {
        if (graph == null)
            return;
        
        try
        {
            graph.loadParams(chartName, chartIndex, parameter);
        } 
        catch (Exception e)
        {
            NFParam.printError(e);
        }
    }

    /**
     * Loads the parameters into the chart through a String.
     *
     * @param paramStr the string containing the parameters to load
     * @see branorel.parse.NFParse
     */
    public void loadParams(String paramStr)
    {
        if (graph == null)
            return;
        
        try
        {
            graph.loadParams(paramStr);
        }
        catch (Exception e)
        {
            NFParam.printError(e);
        }
    }

    public void loadParams(StringBuffer paramStr)
    {
        if (graph == null)
            return;
        
        try
        {
            graph.loadParams(paramStr);
        }
        catch (Exception e)
        {
            NFParam.printError(e);
        }
    }

    /**
     * Loads the parameters into the chart through a CDF.
     *
     * @param cdf the Chart Description File object to load
     * @see branorel.parse.NFParse
     * @see branorel.util.NFCdf
     */
    public void loadParams(NFCdf cdf)
    {
        if (graph == null)
            return;
        
        this.cdf = cdf;
        try
        {
            errs.removeAllElements();
            graph.reload(cdf, errs);
            graph.loadParams("Update");
        }
        catch (Exception e)
        {
            NFParam.printError(e);
        }
    }

    /**
     * Loads parameters from a string; used by <code>LiveConnect</code>.
     * @param params the parameters to load
     * @see #loadParams(String str)
     */
    public void loadParamsJS(String params)
    {
        if (graph == null)
            return;
        
        try
        {
            graph.loadParams(params);
        }
        catch (Exception e)
        {
            NFParam.printError(e);
        }
    }

    /**
     * Scales at which the chart is drawn.
     *
     * @param scale the scale
     *
     */
    public void setScale(double scale)
    {
        if (graph != null)
            graph.setScale(scale);
    }

    /**
     * Get current CDL
     *
     */
    public String getCDL()
    {
        try
        {
            return graph.getLoadParams().getCDL();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    
    public NFCdf getCdf()
    {
        return cdf;
    }

    public void setCdf(NFCdf cdf)
    {
        this.cdf = cdf;
    }

    public boolean getModified()
    {
        return isModified;
    }

    public void setModified(boolean b)
    {
        isModified = b;
    }

    public String getName()
    {
        if (cdf == null)
            return null;
        
        return cdf.name;
    }
    
    public Vector getErrors()
    {
        return errs;
    }

    /**
     * Force the Applet to display the chart
     */
    public void display() 
    {
        loadParams("Update");
    }

    /**
     * Returns applet info for the about box.
     * @return The string info.
     */
    public String getAppletInfo()
    {
        return NFVersion.info;
    }
    /**
     * Stops the Applet.
     *
     */
    public void stop()
    {
        if (graph == null)
            return;
        
        graph.stop(app);
    }

    /**
     * Starts the Applet.
     *
     */
    public void start()
    {
        if (graph == null)
            return;
    
        graph.start(app);
    }
    /**
     * Draws the charts to an image, based on width, height and
     * initial parameters.
     *
     * @param  w    width of the requested image
     * @param  h    height of the requested image
     */
    public Image drawImage(int w, int h)
    {
        if (graph == null)
            return null;
        
        return graph.drawImage(w,h);
    }
    
    /**
     * Prints the chart to a <CODE>Graphics</CODE> object in the current state.
     *
     * @param g The Graphics object to print onto
     * @see branorel.graphics.NFGraph#print
     */
    public void print(Graphics g)
    {
        if (graph == null)
            return;
        
        graph.print(g);
    }

    /**
     * Old style. Keeps d up to date.
     */
    
    public void resize(int w, int h)
    {
        d.width=w;
        d.height=h;
        super.resize(w,h);
    }

    /**
     * Need to keep d up to date or preferredSize for
     * App viewer's 'recommendedSize' won't work
     * @see java.awt.Component#reshape
     */
    public void reshape(int x,int y,int w,int h)
    {
        d.width=w;
        d.height=h;
        super.reshape(x,y,w,h);
    }
    
    /**
     * Return the preferred size of the applet.
     */
    public Dimension preferredSize()
    {
        return d;
    }

    /**
     * Is the reload of the data needed?
     * @see branorel.util.NFCdf
     * @see branorel.util.NFParam
     * @param theTime compare the reload time in the CDF 
     * with a base time. NULL if not needed
     * @return true if reload is needed false if not
     */
    public boolean reloadNeeded(Date theTime)
    {
        return graph.reloadNeeded(theTime);
    }
    
    /**
     * Forces a reload of the chart from its CDF.
     */
    public void reloadChart()
    {
        reloadChart(true);
    }

    /**
     * Reloads the chart from its CDF if forced or if a reload is needed.
     *
     * @param doForce reload even if no reload is needed
     */
    public void reloadChart(boolean doForce)
    { 
        if(!(doForce||reloadNeeded(null)))
            return;

        loadParams(getCdf());
    }

    /**
     * This provides a way to set parameters.
     * Any failure is rethrown as an NFParamException.
     *
     * @param loadValueObj the params object
     *
     */
    public void set(Object loadValueObj) throws NFParamException
    {
        if (graph == null)
            return;
        
         try
         {
             graph.getLoadParams().loadParams(loadValueObj);
         }
         catch (Exception e)
         {
             throw new NFParamException(e.getMessage());
         }
    }

    /**
     * Another way to set a non array value.
     *
     * @param attrName the page key
     * @param value object provides the value
     *
     */
    public void set(String attrName, Object value) throws NFParamException
    {
        if (graph != null)
            graph.getParse().setAttr(attrName, value);
    }

    /**
     * Another way to set an array value.
     *
     * @param attrName the page key
     * @param index1 the first subscript
     * @param value object provides the value
     *
     */
    public void set(String attrName, int index1, Object value) throws NFParamException
    {
        if (graph != null)
            graph.getParse().setAttr(attrName, index1, value);
    }

    /**
     * Another way to set an array value.
     *
     * @param attrName the page key
     * @param index1 the first subscript
     * @param index2 the second subscript
     * @param value object provides the value
     *
     */
    public void set(String attrName, int index1, int index2, Object value) throws NFParamException
    {
        if (graph != null)
            graph.getParse().setAttr(attrName, index1, index2, value);
    }

    /**
     * similar to set(String attrName, int index1, Object value) except with the
     * use of a key.
     *
     * @param attrName the page key
     * @param key1 the key
     * @param value object provides the value
     *
     */
    public void set(String attrName, Object key1, Object value) throws NFParamException
    {
        if (graph != null)
            graph.getParse().setAttr(attrName, key1, value);
    }

    /**
     * similar to set(String attrName, int index1, Object value) except with the
     * use of a key.
     *
     * @param attrName the page key
     * @param key1 the first key
     * @param key2 the second key
     * @param value object provides the value
     *
     */
    public void set(String attrName, Object key1, Object key2, Object value) throws NFParamException
    {
        if (graph != null)
            graph.getParse().setAttr(attrName, key1, key2, value);
    }

    /**
     * Returns the index of an item for a page key.
     *
     * @param attrName the page key
     * @param item 	the value used to search for the subscript
     * @return 	the index, 0 if there is no graph
     *
     */
    public int getIndex(String attrName, Object item) throws NFParamException
    {
        if (graph == null)
            return 0;
        
         return graph.getParse().getItemIndex(attrName,item,false);
    }

    /**
     * Returns the value for a page key.
     *
     * @param attrName the page key
     * @return 	the value for the key
     *
     */
    public Object get(String attrName) throws NFParamException
    {
        if (graph == null)
            return null;
        
        return graph.getParse().getAttr(attrName);
    }

    /**
     * return a loaded param
     *
     * @param param the .nf param
     * @return 	the String value
     *
     */
    public String getParam(String param) throws NFParamException
    {
        if (graph == null)
            return null;
        
        return graph.getParam().toString(param);
    }

    /**
     * Return a loaded param
     *
     * @param param the .nf param
     * @param arg object to narrow down the reference
     * @return 	the String value
     *
     */
    public String getParam(String param, Object arg) throws NFParamException
    {
        if (graph == null)
            return null;
        
        return graph.getParam().toString(param, arg);
    }

    /**
     * Return a Vector of metadata.
     *
     * @param key the meta data key
     */
    public Vector getMetaData(String key)
    {
        if (graph == null)
            return null;
        
        return graph.getMetaData(key);
    }

    /**
     * Returns the meta data keys for use with
     * getMetaData(String).
     */
    public Enumeration getMetaDataKeys()
    {
        if (graph == null)
            return null;
        
        return graph.getMetaDataKeys();
    }
}
