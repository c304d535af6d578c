package branorel.util;

import java.applet.Applet;
import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * Path helpers: separators, splitting, "$ICONS"-style variables.
 * $ICONS is the folder named by the system property branorel.icons, by
 * default "icons" in the working directory.
 */
public class NFFile
{
    public static String httpFileSep = "/";
    public static String localFileSep = File.separator;

    private static NFContext context;

    /**
     * {directory with its trailing separator or "", file name}.
     */
    public static String[] pathSplit(String path, String sep)
    {
        int i = path.lastIndexOf(sep);
        return new String[] { path.substring(0, i + 1), path.substring(i + 1) };
    }

    public static String httpFormat(String path)
    {
        return path.replace('\\', '/');
    }

    public static String localFormat(String path)
    {
        return path.replace('/', File.separatorChar);
    }

    private static String icons()
    {
        String dir = System.getProperty("branorel.icons", "icons");
        return dir.endsWith("/") || dir.endsWith(File.separator) ? dir.substring(0, dir.length() - 1) : dir;
    }

    /**
     * Replaces a leading $ICONS by its folder.
     */
    public static String resolvePath(String path)
    {
        if (path != null && path.startsWith("$ICONS"))
            return icons() + path.substring(6);
        return path;
    }

    /**
     * Puts $ICONS back in place of its folder.
     */
    public static String unresolvePath(String path)
    {
        String dir = new File(icons()).getAbsolutePath();
        if (path != null && path.startsWith(dir))
            return "$ICONS" + path.substring(dir.length());
        return path;
    }

    /**
     * The time the resource was last changed, or null when unknown.
     */
    public static Date getLastModified(URL url)
    {
        try
        {
            URLConnection uc = url.openConnection();
            long t = uc.getLastModified();
            try
            {
                uc.getInputStream().close();
            }
            catch (Exception ignored)
            {
            }
            return t == 0 ? null : new Date(t);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Files are looked up from this applet's document base.
     */
    public static void setFileBase(Applet app)
    {
        context = new NFContext(app);
    }

    public static NFContext getContext()
    {
        return context != null ? context : NFContext.getDefault();
    }
}
