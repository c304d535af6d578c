/*
 * Stateless AWT and formatting helpers for the chart library. Component helpers climb the parent
 * chain or paint a component tree into a Graphics. getFileURL turns local paths into file: URLs,
 * or into jar:file: URLs when isZipFile finds a zip entry. qsort and its private compare sort a
 * Vector range in place. sprintf finds one numeric conversion in a format and hands its spec to
 * the private format, which rounds with BigDecimal and writes the group and decimal characters
 * itself.
 */
package branorel.util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static helpers of the chart library: fonts, windows, file URLs, zip
 * files, sorting, number formatting.
 */
public final class NFUtil
{
    public static Font getFont(String name, int style, int size)
    {
        return new Font(name, style, size);
    }

    /**
     * The Frame holding a component, or null.
     */
    public static Frame getFrame(Component c)
    {
        // Starts with c itself and climbs to the first Frame; a component outside any Frame runs
        // off the top and null is returned.
        while (c != null && !(c instanceof Frame))
            c = c.getParent();
        return (Frame)c;
    }

    /**
     * The Window holding a component, or null.
     */
    public static Component getWindow(Component c)
    {
        while (c != null && !(c instanceof Window))
            c = c.getParent();
        return c;
    }

    /**
     * Centres a window on its parent, or on the screen when there is none.
     */
    public static void centerWindow(Component parent, Window child)
    {
        Dimension d = child.getSize();
        Rectangle r;
        // An unshown parent has no screen location, since getLocationOnScreen throws for it, so
        // the screen rectangle is used instead.
        if (parent != null && parent.isShowing())
        {
            Point p = parent.getLocationOnScreen();
            r = new Rectangle(p, parent.getSize());
        }
        else
            r = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        // Clamped at 0 so an oversized child keeps its top-left corner visible: a 400-wide child
        // over a 200-wide parent at x 0 would get -100 and is placed at 0.
        child.setLocation(Math.max(0, r.x + (r.width - d.width) / 2),
            Math.max(0, r.y + (r.height - d.height) / 2));
    }

    /**
     * The Java version as a number: 1.8, 17.0 ...
     */
    public static double getJDKVersion()
    {
        // Older runtimes report "1.8" and newer ones "17", which parse to 1.8 and 17.0; an
        // unparsable property falls back to 1.1.
        String v = System.getProperty("java.specification.version", "1.1");
        try
        {
            return Double.parseDouble(v);
        }
        catch (NumberFormatException e)
        {
            return 1.1;
        }
    }

    /**
     * A URL for a local path ("C:\dir\f.cdl", "/dir/f", "dir/f", a zip
     * entry "f.zip!/x.cdl") or a string already holding a protocol.
     */
    public static URL getFileURL(String name) throws Exception
    {
        int colon = name.indexOf(':');
        if (colon > 1 && name.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*"))
            return new URL(name);
        String query = "";
        // The query is cut off before looking for '!', so the query cannot make a zip entry. It is
        // added back only to plain file URLs.
        int q = name.indexOf('?');
        if (q >= 0)
        {
            query = name.substring(q);
            name = name.substring(0, q);
        }
        String entry = null;
        int bang = name.indexOf('!');
        if (bang >= 0 && isZipFile(name))
        {
            entry = name.substring(bang + 1);
            name = name.substring(0, bang);
        }
        // Drive-letter names keep their form with slashes flipped; other names are made absolute
        // against the current directory.
        String path = name.matches("[A-Za-z]:.*") ? name.replace('\\', '/')
            : new File(name).getAbsolutePath().replace('\\', '/');
        if (!path.startsWith("/"))
            path = "/" + path;
        // getAbsolutePath drops a trailing separator, so a name given as a directory gets its
        // slash back.
        if ((name.endsWith("/") || name.endsWith("\\")) && !path.endsWith("/"))
            path += "/";
        if (entry != null)
            return new URL("jar:file:" + path + "!" + entry.replace('\\', '/'));
        return new URL("file:" + path + query);
    }

    /**
     * A path relative to the applet's code base as a full URL string.
     */
    public static String resolvePath(String path, Applet app)
    {
        try
        {
            return new URL(app.getCodeBase(), path).toString();
        }
        catch (Exception e)
        {
            return path;
        }
    }

    /**
     * True for a zip or jar file, or an entry inside one ("f.zip!/x").
     */
    public static boolean isZipFile(String path)
    {
        String p = path.toLowerCase();
        int bang = p.indexOf('!');
        if (bang >= 0)
            p = p.substring(0, bang);
        return p.endsWith(".zip") || p.endsWith(".jar");
    }

    /**
     * The entries of a zip file by name.
     */
    public static Hashtable getZipFileEntryList(File f)
    {
        Hashtable h = new Hashtable();
        try
        {
            // Any failure is only logged, and the table holds whatever entries were read before
            // it, possibly none.
            ZipFile zf = new ZipFile(f);
            Enumeration e = zf.entries();
            while (e.hasMoreElements())
            {
                ZipEntry ze = (ZipEntry)e.nextElement();
                h.put(ze.getName(), ze);
            }
            zf.close();
        }
        catch (Exception e)
        {
            NFDebug.print("Can't read zip file " + f + ": " + e);
        }
        return h;
    }

    /**
     * Sorts v[lo..hi] in place; a null comparator sorts Strings.
     */
    public static void qsort(Vector v, int lo, int hi, NFCompare cmp)
    {
        // Ranges of one element or fewer end here, including the empty Vector NFSort passes as
        // 0..-1.
        if (lo >= hi)
            return;
        // Hoare partition around the middle element: i and j move inward past elements already on
        // the right side, swap an out-of-place pair and stop once they cross; equal elements may
        // change order.
        Object pivot = v.elementAt((lo + hi) / 2);
        int i = lo, j = hi;
        while (i <= j)
        {
            while (compare(v.elementAt(i), pivot, cmp) < 0)
                i++;
            while (compare(v.elementAt(j), pivot, cmp) > 0)
                j--;
            if (i <= j)
            {
                Object t = v.elementAt(i);
                v.setElementAt(v.elementAt(j), i++);
                v.setElementAt(t, j--);
            }
        }
        qsort(v, lo, j, cmp);
        qsort(v, i, hi, cmp);
    }

    private static int compare(Object a, Object b, NFCompare cmp)
    {
        if (cmp != null)
            return cmp.compare(a, b);
        // Without a comparator every element must be a String, or the cast throws
        // ClassCastException.
        return ((String)a).compareTo((String)b);
    }

    /**
     * Paints a component and its children into a Graphics.
     */
    public static void compPaint(Graphics g, Component c)
    {
        c.paint(g);
        if (c instanceof Container)
        {
            Component[] children = ((Container)c).getComponents();
            // Painted last to first, so child 0, topmost in AWT order, is drawn last and ends up
            // on top.
            for (int i = children.length - 1; i >= 0; i--)
            {
                Rectangle r = children[i].getBounds();
                // Each child gets a Graphics translated and clipped to its bounds, so it paints in
                // its own coordinates.
                Graphics cg = g.create(r.x, r.y, r.width, r.height);
                compPaint(cg, children[i]);
                cg.dispose();
            }
        }
    }

    /**
     * Stamps "Evaluation" across an image of the given size.
     */
    public static void showEval(Graphics g, Dimension d)
    {
        String s = "Evaluation";
        // The font is an eighth of the image height, but at least 12 points.
        g.setFont(new Font("SansSerif", Font.BOLD, Math.max(12, d.height / 8)));
        int w = g.getFontMetrics().stringWidth(s);
        g.setColor(Color.red);
        g.drawString(s, (d.width - w) / 2, d.height / 2);
    }

    /**
     * Formats a number with one C-style conversion in literal text:
     * "%d", "%f" (6 decimals), "%.2f", or with the separators written in,
     * "%,d", "%,.2f", "%.,2f" (group char, then decimal char and digits);
     * a backslash may quote the group char ("%\'.2f"); "%%" is a "%".
     */
    public static String sprintf(String fmt, Double value)
    {
        StringBuffer out = new StringBuffer();
        int i = 0, len = fmt.length();
        boolean done = false;
        while (i < len)
        {
            char c = fmt.charAt(i++);
            if (c != '%' || i >= len)
            {
                out.append(c);
                continue;
            }
            if (fmt.charAt(i) == '%')
            {
                out.append('%');
                i++;
                continue;
            }
            int end = i;
            while (end < len && "dfs".indexOf(fmt.charAt(end)) < 0)
                end++;
            // Only the first conversion is formatted. For a later one, just the '%' is copied and
            // its spec and letter follow as text: "%d of %d" with 3 gives "3 of %d".
            if (done || end >= len)
            {
                out.append(c);
                continue;
            }
            out.append(format(fmt.substring(i, end), fmt.charAt(end), value));
            done = true;
            i = end + 1;
        }
        return out.toString();
    }

    private static String format(String spec, char conv, Double value)
    {
        if (value == null)
            return "";
        // A null value prints as nothing; %s, NaN and infinities use Double.toString.
        if (conv == 's' || value.isNaN() || value.isInfinite())
            return value.toString();
        if (spec.startsWith("\\"))
            spec = spec.substring(1);
        int d = spec.length();
        // Trailing digits are the precision and the characters before them are separators: ",.2"
        // gives separators ",." and precision 2.
        while (d > 0 && Character.isDigit(spec.charAt(d - 1)))
            d--;
        String seps = spec.substring(0, d);
        int digits = conv == 'd' ? 0 : d < spec.length() ? Integer.parseInt(spec.substring(d)) : 6;
        char group = 0, dec = '.';
        // Two separators are group then decimal. A single one is the group char for %d or when no
        // precision follows (",d"); otherwise it is the decimal char, as in ".2".
        if (seps.length() >= 2)
        {
            group = seps.charAt(0);
            dec = seps.charAt(1);
        }
        else if (seps.length() == 1 && (conv == 'd' || d == spec.length()))
            group = seps.charAt(0);
        else if (seps.length() == 1)
            dec = seps.charAt(0);
        // Rounded half up on the double's exact binary value, away from zero on a tie: 2.5 with %d
        // gives 3, -2.5 gives -3.
        java.math.BigDecimal bd = new java.math.BigDecimal(value.doubleValue())
            .setScale(digits, java.math.RoundingMode.HALF_UP);
        // The sign is added after grouping. A value that rounds to zero, such as -0.001 with 2
        // digits, has signum 0 and prints without a minus.
        String s = bd.abs().toPlainString();
        String ip = s, fp = "";
        int dot = s.indexOf('.');
        if (dot >= 0)
        {
            ip = s.substring(0, dot);
            fp = s.substring(dot + 1);
        }
        StringBuffer sb = new StringBuffer();
        for (int k = 0; k < ip.length(); k++)
        {
            // A group char goes before each digit that starts a block of three counted from the
            // right: 1234.5 with "%,.2f" gives 1,234.50.
            if (group != 0 && k > 0 && (ip.length() - k) % 3 == 0)
                sb.append(group);
            sb.append(ip.charAt(k));
        }
        if (fp.length() > 0)
            sb.append(dec).append(fp);
        if (bd.signum() < 0)
            sb.insert(0, '-');
        return sb.toString();
    }
}
