package branorel.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;

/**
 * Images by name, loaded once: "$ICONS/..." names, other paths, URLs.
 * A path that is not a file is looked for on the class path
 * (/branorel/icons/ for $ICONS names). A name put with a null image
 * has none: getImage gives null for it.
 */
public class NFImageCache
{
    private static Hashtable cache = new Hashtable();
    private static final Object NONE = new Object();
    private Component comp;

    public NFImageCache(Component c)
    {
        comp = c != null ? c : new java.awt.Canvas();
    }

    public Image getImage(String name)
    {
        Object o = cache.get(name);
        if (o != null)
            return o == NONE ? null : (Image)o;
        Image img;
        Toolkit tk = Toolkit.getDefaultToolkit();
        String path = NFFile.resolvePath(name);
        try
        {
            if (path.indexOf(":/") > 1)
                img = tk.getImage(new URL(path));
            else if (new File(path).exists())
                img = tk.getImage(path);
            else
            {
                String res = name.startsWith("$ICONS") ? "/branorel/icons" + name.substring(6) : path;
                URL u = NFImageCache.class.getResource(res);
                img = u != null ? tk.getImage(u) : tk.getImage(path);
            }
        }
        catch (Exception e)
        {
            img = tk.getImage(path);
        }
        cache.put(name, img);
        return img;
    }

    /**
     * An image from GIF/JPEG/PNG bytes.
     */
    public Image getImage(byte[] data)
    {
        return Toolkit.getDefaultToolkit().createImage(data);
    }

    public void putImage(String name, Image img)
    {
        cache.put(name, img != null ? img : NONE);
    }

    /**
     * Waits for an image to load, in steps of interval ms, at most count
     * steps (0: until it is done). True when it loaded without error.
     */
    public boolean waitForImage(Image img, int interval, int count)
    {
        if (img == null)
            return false;
        MediaTracker mt = new MediaTracker(comp);
        mt.addImage(img, 0);
        try
        {
            if (count <= 0)
                mt.waitForID(0);
            for (int i = 0; i < count && !mt.checkID(0); i++)
                mt.waitForID(0, interval);
        }
        catch (InterruptedException e)
        {
        }
        return mt.checkID(0) && !mt.isErrorID(0);
    }
}
