package branorel.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * One entry of a file server listing (BROWSE, SEARCH replies): keys name,
 * mimeType, url, size, lastModified, attributes. A listing has one entry
 * a line, its fields "key=value" separated by tabs.
 */
public class NFResourceItem extends java.util.Hashtable
{
    /**
     * The entries of a listing; lines that can't be read are reported in err.
     */
    public static Vector readList(String text, StringBuffer err)
    {
        Vector v = new Vector();
        String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length; i++)
        {
            if (lines[i].trim().length() == 0)
                continue;
            NFResourceItem item = new NFResourceItem();
            String[] fields = lines[i].split("\t");
            for (int k = 0; k < fields.length; k++)
            {
                int eq = fields[k].indexOf('=');
                if (eq <= 0)
                {
                    err.append("Bad listing line: " + lines[i] + "\n");
                    item = null;
                    break;
                }
                item.put(fields[k].substring(0, eq), fields[k].substring(eq + 1));
            }
            if (item != null)
                v.addElement(item);
        }
        return v;
    }

    /**
     * As readList(String, err), but null when the listing has bad lines.
     */
    public static Vector readList(InputStream in, StringBuffer err) throws IOException
    {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0)
            bo.write(buf, 0, n);
        int before = err.length();
        Vector v = readList(bo.toString("UTF-8"), err);
        return err.length() > before ? null : v;
    }
}
