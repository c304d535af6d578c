package branorel.chart;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

import branorel.gui.NFFileLoadPanel;
import branorel.gui.NFFileSaveDialog;
import branorel.gui.NFFileSavePanel;
import branorel.gui.NFImageLoadDialog;
import branorel.gui.NFMessage11;
import branorel.snapshot.NFSnapshot;
import branorel.util.NFCdf;
import branorel.util.NFChartSet;
import branorel.util.NFDebug;
import branorel.util.NFFile;
import branorel.util.NFHtmlFile;
import branorel.util.NFHttpClient;
import branorel.util.NFUtil;

/**
  The NFChartFile class handles the load and save of files
  archiving charts.  These files may be saved in CDL or HTML,
  formats.  In addition, NFChartFile will display dialog boxes
  for selecting files to be loaded or saved as well as create
  the charts.  Notification from an HTTP server (if one is
  configured) is done here.

  @see NFUtil
  @see NFChartSet
**/
public class NFChartFile implements NFChartListenerEventListener
{
    /** Revision of CDL to use.  Default is "2.1" */
    public String version = "2.1";

    /** A Vector of NFCharts that is the collection of charts for a given file */
    public Vector charts = new Vector();
    
    /** The directory name for the file */
    public String dirname;

    /** The filename chosen via the dialog box for loads */
    public String filename;

    /** The filter most recently used.*/
    public String filter;

    /** The last modification date/time of the file */
    public Date lastModified;

    /** Load dialog */
    protected static NFImageLoadDialog fld = null;

    /** Load panel */
    protected NFFileLoadPanel flp;

    /** Save dialog */
    protected static NFFileSaveDialog fsd = null;

    /** Save panel */
    protected NFFileSavePanel fsp;

    /** If non-null this will be used in notification request for hostid (http servers) */
    protected String hostID;

    /** Port to listen for notifications on http server  (default is 8901) */
    protected int port = 8901;

    /** Directory name of the last load or save, null by default */
    protected static String _dirname = null; 

    /** By default, filename is null */
    protected static String _filename = null; 
    protected static String _filter = null; 

    /** Last parsed html file if any. */
    private NFHtmlFile htmlFile;

    /** ChartListener which receives and forwards notifications to this charts listeners */
    protected static NFChartListener chartListener = null;

    /** True once this object has been added to the chartListener */
    private boolean bListening = false;

    /** Get/set expanding of multiple charts as GIFs */
    protected boolean bExpandMultiChartGifs = true;

    transient Vector fileListeners = new Vector();

    // =========================================================================
    public NFChartFile()
    {
        dirname = _dirname;
        filename = _filename;
        filter = _filter;
    }

    // =========================================================================
    public NFChartFile(Vector charts)
    {
        this();
        this.charts = charts;
    }

    // =========================================================================
    protected void createLoadDialog(Frame f)
    {
        if (fld == null) fld = new NFImageLoadDialog(f, "Load File ...");
    }

    // =========================================================================
    protected void createSaveDialog(Frame f)
    {
        if (fsd == null) fsd = new NFFileSaveDialog(f, "Save As ...");
    }

    // =========================================================================
    /** Return flag indicating whether or not multiple charts in a GIF get expanded */
    public boolean getExpandMultiChartGifs() { return bExpandMultiChartGifs; }

    // =========================================================================
    /** Set flag indicating whether or not multiple charts in a GIF get expanded */
    public void setExpandMultiChartGifs(boolean bSet) { bExpandMultiChartGifs = bSet; }

    // =========================================================================
    /** Set the listen port number for notification request */
    public void setListenerPort(int port) { this.port = port; }

    // =========================================================================
    /**
    Load a CDL or HTML file (CDL is embedded in HTML or stand-alone CDL file) and
    return true if a valid file found.  File type is determined by extension.
    Pass in a complete path (either HTTP of LOCAL) by which to load the file.

    @param path Full path to load the file (HTTP or LOCAL)
    **/
    // =========================================================================
    public boolean loadFile(String path) throws Exception
    {
        return loadFile(path, false);
    }

    // =========================================================================
    /**
    Load a CDL or HTML file (CDL is embedded in HTML or stand-alone CDL file) and
    return true if a valid file found.  File type is determined by extension.
    Pass in a complete path (either HTTP of LOCAL) by which to load the file.

    @param	path	Full path to load the file (HTTP or LOCAL)
    @param	bListen	If true and the path is HTTP, listen for and request update notifications
    **/
    // =========================================================================
    public boolean loadFile(String path, boolean bListen) throws Exception
    {
        // Determine if first '\' or '/' is file sep char
        String fileSep = NFFile.httpFileSep; // Default is HTTP file separator
        if (path.indexOf(NFFile.localFileSep) > -1) fileSep = NFFile.localFileSep;

        // Break the name into it's path and filename components
        String[] s = NFFile.pathSplit(path, fileSep);
        String dirname = s[0];
        String filename = s[1];

        return loadFile(dirname, filename, bListen);
    }

    // =========================================================================
    /**
    Load a CDL or HTML file (CDL is embedded in HTML or stand-alone CDL file) and
    return true if a valid file found.  File type is determined by extension.
    Pass in a filename by which to load the file in which case it can be
    either a complete path (either HTTP or LOCAL) or just the filename component
    and the dirname argument.

    @param	filename	full path (if 'dirname' is empty) or just path component of path
    **/
    // =========================================================================
    public boolean loadFile(String dirname, String filename) 
                   throws Exception
    {
        return loadFile(dirname, filename, false);
    }

    // =========================================================================
    /** Show an information message box */
    private void showMessage(Component c, String txt)
    {
        NFMessage11 msg = new NFMessage11(c, "Information");
        msg.setText(txt);
        msg.show();
    }

    // =========================================================================
    /**
    Load a CDL or HTML file (CDL is embedded in HTML or stand-alone CDL file) and
    return true if a valid file found.  File type is determined by extension.
    Pass in a filename by which to load the file in which case it can be
    either a complete path (either HTTP or LOCAL) or just the filename component
    and the dirname argument.

    @param	filename	full path (if 'dirname' is empty) or just path component of path
    @param	bListen	If true and the path is HTTP, listen for and request update notifications
    **/
    // =========================================================================
    public boolean loadFile(String dirname, String filename, boolean bListen) 
                   throws Exception
    {
        this.filename = filename;

        String name = filename;
        String paramStr = null;
        int i = filename.indexOf('?');
        if (i > -1)
        {
            paramStr = filename.substring(i);
            name = filename.substring(0, i);
        }

        String fn = name.toLowerCase();
		if (!(fn.endsWith(".cdl") || fn.endsWith(".htm") || fn.endsWith(".html")))
		{
			return false;
		}

        // The charts for this file
        NFChartSet cs = new NFChartSet();
        try
        {
            charts.removeAllElements();

            // If dirname is for HTTP server, use notification, otherwise just get the file(s)
            if (dirname.toLowerCase().startsWith("http"))
            {
                // Only start a listening socket when requested.
                if (bListen)
                {
                    if (chartListener == null)
                    {
                        // Create a notification request listener
                        chartListener = new NFChartListener(port);
                    }

                    if (!bListening)
                    {
                        // Add this object as a listener to the chartListener (so chartUpdated gets notified)
                        chartListener.addNFChartListenerEventListener(this);
                        bListening = true;
                    }
    
                    // Attempt to request notification of updates
                    String request = null;
                    if (paramStr != null)
                    {
                        if (paramStr.length() > 0)
                        {
                            String notifyReq = getNotificationRequest();
                            notifyReq = notifyReq.substring(1);
                            request = paramStr + "&" + notifyReq;
                        }
                        else
                            request = getNotificationRequest();
                    }
                    else
                        request = getNotificationRequest();

                    cs = NFChartSet.loadFile(dirname, name, null, request);
                }
                else
                    cs = NFChartSet.loadFile(dirname, name, null, paramStr);
            }
            else
                cs = NFChartSet.loadFile(dirname, name, null, paramStr);

            // Check for error in load
            if (cs == null || cs.size() == 0)
                throw (new Exception("No charts found in '" + filename + "'"));

            // Set the time you loaded the file
            lastModified = cs.lastModified;

            // Set the directory
            _dirname = dirname;
            _filename = filename;

            // Get the html file if one
            htmlFile = cs.htmlFile;

            // Create the charts
            loadCharts(cs, charts); 
        }
        catch (Exception ex)
        {
            throw new Exception (ex.getMessage()); 
        }

        return true;
    }

    // =========================================================================
    public boolean loadFile(Frame parent) throws Exception
    {
        return loadFile(parent, false);
    }

    // =========================================================================
    public boolean loadFile(Frame parent, boolean bListen) throws Exception
    {
        createLoadDialog(parent);
        flp = (NFFileLoadPanel)fld.filePanel;
        flp.setDisplayed(false);

        // Set the filename and folder
        if (filename != null && filename.length() > 0)
            flp.setFileNameAndFilter(filename);
        else if (filter != null)
            flp.setFilterChoice(filter);
        else
            flp.setFilter(0);
        if (dirname != null)
            flp.setFolder(dirname);

        // Show the dialog and wait for the user
        String action = fld.showAndWait();

        // Get the file user picked if any
        filename = flp.getFileName();
        dirname = flp.getFolder();
        filter = flp.getFilterChoice();
        String volume = flp.getVolume();
        if (volume != null) dirname = volume + dirname;
        if (filename == null || filename.length() == 0) filename = null;

        // Only return the filename chosen if 'Select'
        if (action.equalsIgnoreCase("Cancel"))
        {
            filename = null;
            return false;
        }
        else if (action.equalsIgnoreCase("Select") && filename != null)
            return loadFile(dirname, filename, bListen);
        else
            return false;
    }

    // =========================================================================
    /**
    Save a CDL or GIF file and return true if a valid file found.
    File type is determined by extension.  Pass in the complete path
    to which to save the file.

    @param	path	full path to save the file to (LOCAL) or PUT (HTTP)
    **/
    // =========================================================================
    public boolean saveFile(String path) throws Exception
    {
        // Determine if first '\' or '/' is file sep char
        String fileSep = NFFile.httpFileSep; // Default is HTTP file separator
        if (path.indexOf(NFFile.localFileSep) > -1) fileSep = NFFile.localFileSep;

        // Break the name into it's path and filename components
        String[] s = NFFile.pathSplit(path, fileSep);
        String dirname = s[0];
        String filename = s[1];

        return saveFile(dirname, filename);
    }
 
    // =========================================================================
    /**
    Save a CDL or GIF file and return true if a valid file found.
    File type is determined by extension.  User is asked for the pathname
    via a file dialog box.

    @param	parent	Parent to attach load dialog to
    **/
    // =========================================================================
    public boolean saveFile(Frame parent) throws Exception
    {
        createSaveDialog(parent);
        fsp = (NFFileSavePanel)fsd.filePanel;
        fsp.setDisplayed(false);

        // Set the version if any
        if (version != null) 
            fsp.setVersion(version);

        // Set the filename and folder
        if (filename != null && filename.length() > 0)
            fsp.setFileNameAndFilter(filename);
        else if (filter != null)
            fsp.setFilterChoice(filter);
        else
            fsp.setFilter(0);

        // Put up dialog
        String action = fsd.showAndWait();

        // Get the file the used picked if any
        filename = fsp.getFileName();
        dirname = fsp.getFolder();
        version = fsp.getVersion();
        filter = fsp.getFilterChoice();
        String volume = fsp.getVolume();
        if (volume != null) dirname = volume + dirname;

        // Save as filename and if successful set chart modified false
        if (filename != null && filename.length() == 0) filename = null;
        if (action.equalsIgnoreCase("Save") && filename != null)
        {
            return saveFile (dirname, filename);
        }

        return false;
    }
 
    // =========================================================================
    /**
    Save a CDL or GIF file and return true if a valid file found.
    File type is determined by extension.  User is asked for the pathname
    via a file dialog box.

    @param	parent	Parent to attach load dialog to
    @param	chart	Chart passed to initialize dialog with
    **/
    // =========================================================================
    public boolean saveFile(Frame parent, NFChart chart) 
                   throws Exception
    {
        createSaveDialog(parent);
        fsp = (NFFileSavePanel)fsd.filePanel;
        fsp.setDisplayed(false);

        // Set the filename and folder
        if (chart != null && chart.url != null)
        {
            String fileSep = NFFile.httpFileSep;
            String cname = new String(chart.url.toString());
            if (cname.startsWith("file:" + fileSep))
            {
                cname = cname.substring(6);
                if (cname.indexOf(':') == 1)
                {
                    String volume = cname.substring(0, 2);
                    fsp.setVolume(volume);
                    cname = cname.substring(2);
                }
            }

            // Use the local file separator if the name contains one
            if (cname.indexOf(NFFile.localFileSep) > -1) fileSep = NFFile.localFileSep;

            // Break the name into it's path and filename components
            String[] s = NFFile.pathSplit(cname, fileSep);
            dirname = s[0];
            filename = s[1];
        }

        // Set the version if any
        if (version != null) 
            fsp.setVersion(version);

        if (dirname != null)
            fsp.setFolder(dirname);

        if (filename != null && filename.length() > 0)
            fsp.setFileNameAndFilter(filename);
        else if (filter != null)
            fsp.setFilterChoice(filter);
        else
            fsp.setFilter(0);

        // Put up dialog
        String action = fsd.showAndWait();

        // Get the file the used picked if any
        filename = fsp.getFileName();
        dirname = fsp.getFolder();
        version = fsp.getVersion();
        filter = fsp.getFilterChoice();
        String volume = fsp.getVolume();
        if (volume != null) dirname = volume + dirname;

        // Save as filename and if successful set chart modified false
        if (filename != null && filename.length() == 0) filename = null;
        if (action.equalsIgnoreCase("Save") && filename != null)
        {
            return saveFile (dirname, filename, chart);
        }

        return false;
    }

    // =========================================================================
    /**
    Save a CDL or GIF file and return true if a valid file found.
    File type is determined by extension.  The previous folder
    and filename are used for the save.
    **/
    // =========================================================================
    public boolean saveFile() throws Exception
    {
        return saveFile (dirname, filename);
    }

    // =========================================================================
    /**
    Save a CDL or GIF file and return true if a valid file found.
    File type is determined by extension.  If no name is set for
    the NFChart passed in, the previous folder and filename are used.
    Otherwise, the chart name is used as the filename for the save.

    @param chart	NFChart to save
    **/
    // =========================================================================
    public boolean saveFile(NFChart chart) throws Exception
    {
        if (chart.url == null)
        {
            return saveFile(dirname, filename, chart);
        }

        // Set the filename and folder
        String s = chart.url.toString();
        String fileSep = NFFile.httpFileSep;

        // Use the local file separator if the name contains one
        if (s.indexOf(NFFile.localFileSep) > -1) fileSep = NFFile.localFileSep;

        // Break the name into it's path and filename components
        String[] tmp = NFFile.pathSplit(s, fileSep);

        return saveFile(tmp[0], tmp[1], chart);
    }
    
    // =========================================================================
    /**
    Save a CDL or GIF file and return true if a valid file found.
    File type is determined by extension.  Pass in either just
    the filename component and the folder, or the full path to
    save the file.

    @param dirname	directory to save to
    @param filename	name of file to save
    **/
    // =========================================================================
    public boolean saveFile (String dirname, String filename) throws Exception
    {
        return saveFile (dirname, filename, null);
    }
    // =========================================================================
    /**
    Save a CDL or GIF file and return true if a valid file found.
    File type is determined by extension.  Pass in either just
    the filename component and the folder, or the full path to
    save the file.

    @param dirname	directory to save to
    @param filename	name of file to save
    @param chart	NFChart to save
    **/
    // =========================================================================
    public boolean saveFile (String dirname, String filename, NFChart chart) 
                   throws Exception
    {
        String ext = "CDL"; // Default file type
        int len = filename.lastIndexOf('.');
        if (len != -1) ext = filename.substring(len+1);

        // Save the file
        if (dirname == null || dirname.length() == 0) dirname = ".";
        try
        {
            // Is this a save to a CDL
            if (ext.equalsIgnoreCase("CDL") || 
                ext.equalsIgnoreCase("HTML") || 
                ext.equalsIgnoreCase("HTM"))
            {

                NFChartSet cs = new NFChartSet();
                cs.htmlFile = htmlFile;

                // Add the charts to save to the CHartSet
                if (chart == null || chart.url == null) 
                {
                    for (int i=0; i<charts.size(); i++)
                    {
                        NFChart c = (NFChart)charts.elementAt(i);
                        NFCdf cdf = c.getCdf();
	                    cdf.width = c.size().width;	
	                    cdf.height = c.size().height;
                        cs.addElement(cdf);
                    }
                }
                else
                {
                    // Add just this chart to the save
                    cs.addElement (chart.getCdf());
                    URL url = null;
                    try
                    {
                        if (dirname.toLowerCase().startsWith("http:") ||
                            dirname.toLowerCase().startsWith("file:"))
                            url = new URL(dirname + filename);
                        else
                        {
                            url = new URL("file", null, "/" + dirname + filename);
                        }
                    }
                    catch (MalformedURLException er)
                    {
                        NFDebug.print("Tried to save to invalid filename: " + dirname + filename + " error: " + er);
                        return false;
                    }
                    chart.url = url;
                    chart.getCdf().url = url;
                }

                // Attempt to save the charts
                if (!cs.saveFile(dirname, filename, null)) return false;

                // Set the chart modification status
                if (chart != null) chart.setModified(false);

                // Set modified status on all charts
                if (charts.size() != 1)
                {
                    for (int i=0; i<charts.size(); i++)
                    {
                        NFChart c = (NFChart)charts.elementAt(i);
                        // Set modified status only if saved single chart!
                        if (chart != null && chart != c) continue;

                        // Set modified status only if didn't originate from URL
                        if (c.url != null) continue;

                        c.setModified(false);
                    }
                }
                else
                {
                    NFChart c = (NFChart)charts.elementAt(0);
                    c.setModified(false);
                }

                // Keep track of the last path/filename saved
                this.dirname = dirname;
                this.filename = filename;
                lastModified = cs.lastModified;
                _dirname = dirname;
                _filename = filename;
            }

            // Is this a save to a GIF?
            else if (ext.equalsIgnoreCase("GIF"))
            {
                writeGif(dirname, filename, chart);
            }

            // Hmmm.  Other file extension's are not supported right now
            else
                throw (new Exception("Unknown file type = " + ext));
        }
        catch (Exception ex)
        {
            throw (new Exception("Unable to save " + dirname + filename + 
                                 ".  " + ex.getMessage()));
        }
        return true;
    }

    // =========================================================================
    /**
    Create a String representation of the request to notify this host that
    a chart for the associated file has been updated.  This is necessary since
    most http servers do not send asynchronous notifications to a client if
    a chart for the file has been updated.  It is up to the HTTP server to 
    interpret this request properly.<p>
    This also requires that the hostID be set up properly.  
    If the ID sent can't be resolved 
    by the HTTP server to one that can receive notifications, then
    no notification will occur.
    <p>
    This request string is ordered for easy parsing by a server implementing
    notifications:
    <li>The first token in the string will be the query token, '?',
    <li>after which there will be ordered token/value pairs
    <li>the key values will be 'host' and 'port',
    <li>and the last fixed pair will be one called 'action'
    with a value of 'retrieve'.<p>
    Example:
    <blockquote><code>
    ?host=203.0.113.77&port=8901&action=retrieve
    </code></blockquote>
    <p>
    where port 8901 is used if not set.
    **/
    // =========================================================================
    public String getNotificationRequest()
    {
        String s = getHostID();

        // Construct the notification request tagged tokens
        s = "?host=" + s + "&port=" + port + 
            "&action=" + "retrieve";

        return s;
    }

    // =========================================================================
    /**
    Return the host identifier.  The identifier consists of either the host name
    or the IP address of the host depending on the HTTP server implementation.
    **/
    // =========================================================================
    public String getHostID()
    {
        if (hostID != null) return hostID;

        try
        {
            InetAddress me = InetAddress.getLocalHost();
            log("getLocalHost() = " + me);

            hostID = me.toString();
        }
        catch (Exception ex) 
        {
            log("Exception obtaining host id: " + ex.toString());
            hostID = "ERROR";
        }

        // Added to handle form: <Host Name>/<IP address>
        int i = hostID.indexOf('/');
        if (i != -1)
            hostID = hostID.substring(i+1);

        if (hostID.equals("127.0.0.1") && NFUtil.getJDKVersion() > 1.0)
        {
            DatagramSocket ds = null;
            try
            {
                // Use Java 1.1 methods to get IP address
                ds = new DatagramSocket();
                byte message[] = new byte[64];
                DatagramPacket dp = new DatagramPacket(message, message.length, ds.getLocalAddress(), ds.getLocalPort());
                ds.send(dp);
                ds.receive(dp);
                InetAddress addr = dp.getAddress();
                log("socket addr = " + addr);
                hostID = addr.getHostAddress();
            }
            catch (Exception ex) { }
            finally
            {
                if (ds != null) ds.close();
            }
        }

        return hostID;
    }

    // =========================================================================
    public void reloadAllCharts()
    {
        reloadAllCharts (true);
    }

    // =========================================================================
    public void reloadAllCharts(boolean bForce)
    {
        // Reload the charts
        for (int i=0; i<charts.size(); i++)
        {
            NFChart c = (NFChart)charts.elementAt(i);
            if (bForce || c.reloadNeeded(null)) c.reloadChart();
        }
    }

    // =========================================================================
    public static void createCachedDialogs(Frame parent)
    {
        NFChartFile cf = new NFChartFile();
        cf.createLoadDialog(parent);
        cf.createSaveDialog(parent);
        cf = null;
    }

    // =========================================================================
    private void saveGif(String dirname, String filename) 
                 throws Exception
    {
        writeGif(dirname, filename, null);
    }

    // =========================================================================
    private void writeGif(String dirname, String filename, NFChart chart) 
                 throws Exception
    {
        // Return with general case of no charts
        if (charts == null || charts.size() == 0) return;

        // A file: URL names a local folder
        if (dirname.toLowerCase().startsWith("file:"))
        {
            dirname = new URL(dirname).getFile();
            if (dirname.indexOf(':') == 2) dirname = dirname.substring(1);
        }

        // Now save the charts
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        if (chart != null)
            NFSnapshot.saveGif(chart, bs);
        else if (charts.size() == 1 || !bExpandMultiChartGifs)
            NFSnapshot.saveGif((NFChart)charts.elementAt(0), bs);
        else
        {
            // Replace the extension with a sequence number per chart
            int len = filename.length();
            String basename = dirname + filename.substring(0, len-4);
            for (int i=0; i<charts.size(); i++)
            {
                String fname = basename + (i+1) + ".gif";
                NFSnapshot.saveGif((NFChart)charts.elementAt(i), fname);
            }
            return;
        }

        if (dirname.toLowerCase().startsWith("http:"))
        {
            String pathName = NFFile.httpFormat(dirname + filename);
            NFHttpClient hs = new NFHttpClient();
            URL url = new URL(pathName);
            int port = url.getPort();
            if (port <= 0) port = 80;
            hs.processURL(url.getHost(), port, 
                 "PUT", url.getFile(), null, bs.toByteArray(), null, "image/gif");
            hs.close();
        }
        else
        {
            FileOutputStream fs = new FileOutputStream(dirname + filename);
            try
            {
                bs.writeTo(fs);
            }
            finally
            {
                fs.close();
            }
        }
    }

    // =========================================================================
    private void loadCharts(NFChartSet cs, Vector charts)
    {
        // Create the charts
        for (int i=0; i<cs.size(); i++)
        {
            // Create the chart
            NFCdf cdf = (NFCdf)cs.elementAt(i);
            NFChart c = null;
            if (cdf.type != -1)
            {
                c = NFChart.getChart(cdf);
            }
            else 
            {
                try
                {
                    // Figure out the chart type by extension
                    if (cdf.url.getFile().toLowerCase().endsWith(".gif"))
                    {
                        c = (NFChart)Class.forName("chartworks.cv.NFImageChart").newInstance();
                        c.url = cdf.url;
                        c.getCdf().url = c.url;
                        c.init();
                    }

                    // Handle static HTML
                    else if (cdf.url.getFile().toLowerCase().endsWith(".htm") || 
                             cdf.url.getFile().toLowerCase().endsWith(".html"))
                    {
                        c = (NFChart)Class.forName("chartworks.cv.NFHtmlPage").newInstance();
                        c.url = cdf.url;
                        c.getCdf().url = c.url;
                        c.init();
                    }

                    // We don't handle other types by this method
                    else
                    {
                        NFDebug.print("Unknown chart type: " + cdf.type + " for url: " + cdf.url);
                        c = null;
                    }
                }
                catch (Exception ex)
                {
                    NFDebug.print("Exception creating chart for: " + cdf.url.getFile() + " exception: " + ex);
                    c = null;
                }

            }

            // Add to the chart list
            if (c != null) charts.addElement(c);
        }
    }

    // =========================================================================
    public void setPathFilename(String dirname, String filename)
    {
        this.dirname = dirname;
        this.filename = filename;
    }

    // =========================================================================
    private static void log(String s)
    {
        NFDebug.print(64L, "NFChartFile: " + s);
    }

    // =========================================================================
    public void chartUpdated(String filename)
    {
        log("Chart Updated: " + filename);

        // Fire an NFChartFile event
        fireChartUpdated(filename);
    }

    // =========================================================================
    public static void main(String args[])
    {
        NFChartFile cf = new NFChartFile();
        try
        {
            // Prompt for the file to load when no arguments are given
            boolean cc = false;

            Frame f = new Frame("NFChartFile Test");
            switch(args.length)
            {
                case 0:
                    cc = cf.loadFile(f);
                    break;

                case 1:
			        cc = cf.loadFile(args[0]);
                    break;

                default:
			        cc = cf.loadFile(args[0], args[1]);
                    break;
            }

            if (!cc || cf.charts.size() == 0) 
            {
                System.out.println ("cc=" + cc + " cf.charts.size=" + cf.charts.size());
				System.exit(-1);
			}

            f.setLayout(new GridLayout(0, 2));
            for (int i=0; i<cf.charts.size(); i++)
            {
                NFChart c = (NFChart)cf.charts.elementAt(i);
                f.add(c);

                // Print out any errors after retrieving
                Vector errors = c.getErrors();
                if (errors != null && errors.size() > 0)
                {
                    for (int j=0; j<errors.size(); j++)
                        NFDebug.print (c.getName() + ": " + (String)errors.elementAt(j));
                }
            }

            f.pack();
            f.show();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    // ==============================================================================================================
    public synchronized void addNFChartFileEventListener(NFChartFileEventListener l)
    {
        if (fileListeners == null) fileListeners = new Vector();
        fileListeners.addElement(l);
    }

    // ==============================================================================================================
    public synchronized void removeNFChartFileEventListener(NFChartFileEventListener l)
    {
        fileListeners.removeElement(l);
    }

    // ==============================================================================================================
    public void fireChartUpdated(String filename)
    {
        Vector v;
        synchronized (this) { v = (Vector)fileListeners.clone(); }
        for (int i=0; i<v.size(); i++)
            ((NFChartFileEventListener)v.elementAt(i)).chartUpdated(filename);
    }
}
