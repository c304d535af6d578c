package branorel.util;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;

/**
 * Where a chart runs: its applet or its document and code base, and the
 * user and password that NFHttpClient sends. It is also the AppletStub of
 * charts made from a CDF.
 */
public class NFContext implements AppletStub
{
    private static NFContext defaultContext;

    private Applet applet;
    private URL documentBase;
    private URL codeBase;
    private boolean forwarding;
    String user;
    String password;

    public NFContext(Applet app)
    {
        setApplet(app);
    }

    public NFContext(URL documentBase, URL codeBase)
    {
        this.documentBase = documentBase;
        this.codeBase = codeBase;
    }

    /**
     * The context of the program: the working directory as document and
     * code base.
     */
    public static synchronized NFContext getDefault()
    {
        if (defaultContext == null)
        {
            URL base = null;
            try
            {
                base = new File(".").getCanonicalFile().toURI().toURL();
            }
            catch (Exception e)
            {
            }
            defaultContext = new NFContext(base, base);
        }
        return defaultContext;
    }

    /**
     * 0: URLs are read with the JVM's own URL classes; 1: with NFHttpClient,
     * which is used once the default context holds a user to send.
     */
    public static int getUserAgentType()
    {
        return getDefault().user == null ? 0 : 1;
    }

    public Applet getApplet()
    {
        return applet;
    }

    public void setApplet(Applet app)
    {
        applet = app;
        if (app == null)
            return;
        try
        {
            documentBase = app.getDocumentBase();
            codeBase = app.getCodeBase();
        }
        catch (Exception e)
        {
        }
    }

    public URL getDocumentBase()
    {
        return documentBase;
    }

    public URL getCodeBase()
    {
        return codeBase;
    }

    public boolean isActive()
    {
        return true;
    }

    /**
     * The applet's parameter; the applet may have this context as its stub,
     * so the call is not forwarded back into itself.
     */
    public synchronized String getParameter(String name)
    {
        if (applet == null || forwarding)
            return null;
        forwarding = true;
        try
        {
            return applet.getParameter(name);
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            forwarding = false;
        }
    }

    public synchronized AppletContext getAppletContext()
    {
        if (applet == null || forwarding)
            return null;
        forwarding = true;
        try
        {
            return applet.getAppletContext();
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            forwarding = false;
        }
    }

    public void appletResize(int width, int height)
    {
    }

    /**
     * Takes the other context's user and password when this one has none.
     */
    public void mergeAuthInfo(NFContext other)
    {
        if (other != null && user == null)
        {
            user = other.user;
            password = other.password;
        }
    }

    public void setDefaultAuthInfo(String user, String password)
    {
        this.user = user;
        this.password = password;
    }
}
