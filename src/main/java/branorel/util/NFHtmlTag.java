/*
 * Parses the inside of one HTML tag, meaning the text between the angle brackets, into a
 * lower-cased name and a table of attributes, and provides the entity decoding and encoding used
 * for attribute values. The constructor reads left to right with a single index. For example, `img
 * src="a.png" alt=x` gives the name "img", src mapped to a.png and alt mapped to x.
 */
package branorel.util;

import java.util.Hashtable;

/**
 * One HTML tag: the text between its angle brackets, its lower-case name
 * and its attributes (lower-case keys, values with entities decoded).
 */
public class NFHtmlTag
{
    public String original;
    public String name;
    public Hashtable param = new Hashtable();

    public NFHtmlTag(String original)
    {
        this.original = original;
        String t = original;
        int i = 0, len = t.length();
        // The name runs up to the first whitespace, so a tag with no attributes becomes its whole
        // text.
        while (i < len && !Character.isWhitespace(t.charAt(i)))
            i++;
        name = t.substring(0, i).toLowerCase();
        while (i < len)
        {
            // Skipping '/' here lets a self-closing tag such as `br /` produce no attribute named
            // "/".
            while (i < len && (Character.isWhitespace(t.charAt(i)) || t.charAt(i) == '/'))
                i++;
            int s = i;
            while (i < len && !Character.isWhitespace(t.charAt(i)) && t.charAt(i) != '=')
                i++;
            String key = t.substring(s, i).toLowerCase();
            while (i < len && Character.isWhitespace(t.charAt(i)))
                i++;
            // An attribute written without '=' gets the empty string as its value.
            String value = "";
            if (i < len && t.charAt(i) == '=')
            {
                i++;
                while (i < len && Character.isWhitespace(t.charAt(i)))
                    i++;
                if (i < len && (t.charAt(i) == '"' || t.charAt(i) == '\''))
                {
                    char q = t.charAt(i++);
                    s = i;
                    while (i < len && t.charAt(i) != q)
                        i++;
                    // If the closing quote is missing, the value runs to the end of the text.
                    value = t.substring(s, i++);
                }
                else
                {
                    s = i;
                    while (i < len && !Character.isWhitespace(t.charAt(i)))
                        i++;
                    value = t.substring(s, i);
                }
            }
            // Empty keys, such as one produced by a stray '=', are dropped. The value stays stored
            // under that key.
            if (key.length() > 0)
                param.put(key, decode(value));
        }
    }

    static String decode(String s)
    {
        // "&amp;" is replaced last, so "&amp;lt;" decodes to "&lt;" rather than "<".
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
            .replace("&gt;", ">").replace("&amp;", "&");
    }

    static String encode(String s)
    {
        // '&' is replaced first so that the entities added afterwards are not encoded a second
        // time.
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
            .replace(">", "&gt;");
    }
}
