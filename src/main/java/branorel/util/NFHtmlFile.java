/*
 * Splits HTML text into a Vector of text Strings and NFHtmlTag objects in document order. load
 * reads the file as UTF-8 and passes the whole text to parse, whose addText keeps neighbouring
 * text in one String.
 */
package branorel.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

/**
 * An HTML page as a list of text runs (String) and tags (NFHtmlTag);
 * NFCdf.parseHtml puts NFCdf objects in place of chart parameters.
 */
public class NFHtmlFile extends Vector
{
    public void load(String name) throws Exception
    {
        InputStream is = NFUtil.getFileURL(name).openStream();
        StringBuffer sb = new StringBuffer();
        try
        {
            Reader r = new InputStreamReader(is, "UTF-8");
            char[] buf = new char[4096];
            int n;
            while ((n = r.read(buf)) > 0)
                sb.append(buf, 0, n);
            r.close();
        }
        finally
        {
            is.close();
        }
        parse(sb.toString());
    }

    void parse(String t)
    {
        int i = 0, len = t.length();
        while (i < len)
        {
            int lt = t.indexOf('<', i);
            // A '<' not followed by a letter or '/' is text: "a < b" ends up as one String.
            if (lt < 0 || lt + 1 >= len || !(Character.isLetter(t.charAt(lt + 1)) || t.charAt(lt + 1) == '/'))
            {
                int next = lt < 0 ? len : lt + 1;
                // A comment is kept as text, markers included, up to its "-->", or to the end if
                // it is unclosed.
                if (lt >= 0 && t.startsWith("<!--", lt))
                {
                    int e = t.indexOf("-->", lt);
                    next = e < 0 ? len : e + 3;
                }
                addText(t.substring(i, next));
                i = next;
                continue;
            }
            addText(t.substring(i, lt));
            int j = lt + 1;
            char q = 0;
            // Tracking quotes stops a '>' inside a value, as in title="x>y", from ending the tag.
            while (j < len && (q != 0 || t.charAt(j) != '>'))
            {
                char c = t.charAt(j);
                if (q == 0 && (c == '"' || c == '\''))
                    q = c;
                else if (c == q)
                    q = 0;
                j++;
            }
            addElement(new NFHtmlTag(t.substring(lt + 1, j)));
            // With no closing '>', j equals len, so the unclosed tag takes the rest of the text
            // and the loop ends.
            i = j + 1;
        }
    }

    private void addText(String s)
    {
        // Empty runs are dropped, for example when one tag follows another directly.
        if (s.length() == 0)
            return;
        if (size() > 0 && lastElement() instanceof String)
            setElementAt(lastElement() + s, size() - 1);
        else
            addElement(s);
    }
}
