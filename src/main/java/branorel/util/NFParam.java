/*
 * Holds the chart parameters, each an NFParamDef registered under its lower-cased name by one of
 * the define methods. load cuts the text into name/value statements and parses each value into a
 * Vector of raw items (list, item and block share a one-element position array). It then converts
 * the items through convert and convertOne according to the definition's kind and stores the
 * value, the source text and the set and changed flags. get returns the stored value, or the
 * default if nothing was set. toString turns a value back into definition text, returning the
 * original text when one was kept and otherwise formatting the value with format.
 */
package branorel.util;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The table of chart parameters: typed definitions (define*), and the
 * values loaded from chart definition text:
 * <pre>
 *   Name = value;            Update;  (a bare command)
 *   value = item, item, ...  (a trailing comma is allowed)
 *   item  = number | 'text' | "text" | word | NULL | ( item, , item ) | { raw } | WORD { raw }
 * </pre>
 * In '...' the escapes \' \" \\ \n \t are read; "..." and { ... } are kept
 * as written (chart scripts nested in a script). Names ignore case.
 * A name without a definition keeps its value as a Vector of items: Vector
 * for a tuple, Double, String, null, NFKeyValue(word, raw) for WORD {raw}.
 */
public class NFParam
{
    /**
     * Keys are lower-cased names. A later definition of the same name replaces the earlier one,
     * together with its loaded value.
     */
    private Hashtable defs = new Hashtable();

    /**
     * Parameter errors print only their message. Any other exception also prints its stack trace.
     */
    public static void printError(Exception e)
    {
        NFDebug.print("NFParam: " + e.getMessage());
        if (!(e instanceof NFParamException))
            e.printStackTrace();
    }

    private NFParamDef define(String name, int kind, Object dflt)
    {
        NFParamDef d = new NFParamDef(name, kind, dflt);
        defs.put(name.toLowerCase(), d);
        return d;
    }

    public NFParamDef defineString(String name)
    {
        return define(name, NFParamDef.STRING, null);
    }

    public NFParamDef defineString(String name, String dflt)
    {
        return define(name, NFParamDef.STRING, dflt);
    }

    public NFParamDef defineNumber(String name)
    {
        return define(name, NFParamDef.NUMBER, null);
    }

    public NFParamDef defineNumber(String name, Number dflt)
    {
        return define(name, NFParamDef.NUMBER, dflt);
    }

    public NFParamDef defineColor(String name, Color dflt)
    {
        return define(name, NFParamDef.COLOR, dflt);
    }

    public NFParamDef defineDate(String name)
    {
        return define(name, NFParamDef.DATE, null);
    }

    /**
     * A word out of the table (word to Integer).
     */
    public NFParamDef defineSymbol(String name, Hashtable symbols, Integer dflt)
    {
        NFParamDef d = define(name, NFParamDef.SYMBOL, dflt);
        d.symbols = symbols;
        return d;
    }

    /**
     * A tuple "(a, b, ...)" whose elements are read by the given definitions.
     */
    public NFParamDef defineTuple(String name, Vector elems)
    {
        NFParamDef d = define(name, NFParamDef.TUPLE, null);
        // The clone keeps later changes to the caller's Vector from altering this definition. The
        // NFParamDef elements themselves are shared.
        d.elems = (Vector)elems.clone();
        return d;
    }

    /**
     * A list "a, b, ..." whose items are read by one definition.
     */
    public NFParamDef defineVector(String name, NFParamDef elem)
    {
        NFParamDef d = define(name, NFParamDef.VECTOR, null);
        d.elem = elem;
        return d;
    }

    /**
     * Appends the elements of a text label (base+"Label", "Color", "Font",
     * "Size", "Angle") to v and returns how many it added.
     */
    public int defineLabel(String base, Vector v)
    {
        // Returns 5, one for each definition appended below.
        v.addElement(defineString(base + "Label", null));
        v.addElement(defineColor(base + "Color", Color.black));
        v.addElement(defineString(base + "Font", "Helvetica"));
        v.addElement(defineNumber(base + "Size", new Integer(12)));
        v.addElement(defineNumber(base + "Angle", new Integer(0)));
        return 5;
    }

    private NFParamDef def(String name)
    {
        return (NFParamDef)defs.get(name.toLowerCase());
    }

    public boolean exists(String name)
    {
        return def(name) != null;
    }

    public void remove(String name)
    {
        defs.remove(name.toLowerCase());
    }

    public NFParamDef getParamDef(String name) throws NFParamException
    {
        NFParamDef d = def(name);
        if (d == null)
            throw new NFParamException("No parameter " + name);
        return d;
    }

    /**
     * True when the last load gave the parameter a value (or set did since).
     */
    public boolean changed(String name)
    {
        NFParamDef d = def(name);
        return d != null && d.changed;
    }

    /**
     * The value: String, Number, Color, Integer (symbol), NFDate, a Vector
     * for a tuple or list; the default when nothing was loaded.
     */
    public Object get(String name)
    {
        NFParamDef d = def(name);
        if (d == null)
            return null;
        // The set flag, not a null test, decides whether the default is used, because a loaded
        // value can itself be null (NULL).
        return d.set ? d.value : d.dflt;
    }

    /**
     * Gives a parameter a value directly (no text to parse).
     */
    public void set(String name, Object value)
    {
        NFParamDef d = def(name);
        // Setting an unknown name creates an ANY definition so that get and toString find the
        // value later.
        if (d == null)
            d = define(name, NFParamDef.ANY, null);
        d.value = value;
        // Dropping the text makes toString format this value instead of returning stale source
        // text.
        d.text = null;
        d.set = true;
        d.changed = true;
    }

    /**
     * Loads definition text; returns the statement names in order, bare
     * commands ("Update") included. Only these are changed afterwards.
     * Values that don't fit their definition are reported together at
     * the end; the others are loaded.
     */
    public Vector load(String text) throws NFParamException
    {
        // All changed flags are cleared first, so afterwards only names that received a value in
        // this text report changed.
        for (Enumeration e = defs.elements(); e.hasMoreElements(); )
            ((NFParamDef)e.nextElement()).changed = false;
        Vector names = new Vector();
        StringBuffer errs = new StringBuffer();
        Vector stmts = statements(text);
        for (int i = 0; i < stmts.size(); i++)
        {
            String[] s = (String[])stmts.elementAt(i);
            names.addElement(s[0]);
            // A bare command contributes its name to the result and nothing else.
            if (s[1] == null)
                continue;
            try
            {
                NFParamDef d = def(s[0]);
                if (d == null)
                    d = define(s[0], NFParamDef.ANY, null);
                // If parseValue or convert throws, the parameter keeps its previous value and
                // flags. The error is collected and the loop goes on.
                d.value = convert(d, parseValue(s[1]));
                d.text = s[1];
                d.set = true;
                d.changed = true;
            }
            catch (NFParamException e)
            {
                errs.append(errs.length() > 0 ? "\n" : "").append(e.getMessage());
            }
        }
        if (errs.length() > 0)
            throw new NFParamException(errs.toString());
        return names;
    }

    /**
     * The value as definition text (what follows "Name = ").
     */
    public String toString(String name) throws NFParamException
    {
        NFParamDef d = getParamDef(name);
        if (d.set && d.text != null)
            return d.text;
        Object v = get(name);
        // A list value is written without surrounding parentheses, as items joined by ", ". An ANY
        // definition has no elem, so its items are formatted untyped.
        if ((d.kind == NFParamDef.ANY || d.kind == NFParamDef.VECTOR) && (v == null || v instanceof Vector))
            return join(d.elem, (Vector)v);
        return format(d, v);
    }

    /**
     * One item of the value: arg is its index, or the text its tuple
     * starts with.
     */
    public String toString(String name, Object arg) throws NFParamException
    {
        // For a Number arg, the item at that index is chosen. Otherwise arg must equal the item,
        // or the first element of a tuple item. For example, with the value ("a", 1), ("b", 2) and
        // arg "b", the second item is chosen.
        NFParamDef d = getParamDef(name);
        Object v = get(name);
        Vector items;
        if ((d.kind == NFParamDef.ANY || d.kind == NFParamDef.VECTOR || d.kind == NFParamDef.TUPLE)
            && (v == null || v instanceof Vector))
            items = v == null ? new Vector() : (Vector)v;
        else
        {
            // A single value is wrapped in a one-element list, so index 0 or an equal arg finds
            // it.
            items = new Vector();
            items.addElement(v);
        }
        NFParamDef ed = d.kind == NFParamDef.VECTOR ? d.elem : null;
        for (int i = 0; i < items.size(); i++)
        {
            Object it = items.elementAt(i);
            if (d.kind == NFParamDef.TUPLE)
                ed = (NFParamDef)d.elems.elementAt(i);
            if (arg instanceof Number ? ((Number)arg).intValue() == i
                : it instanceof Vector ? ((Vector)it).size() > 0 && arg.equals(((Vector)it).elementAt(0))
                : arg.equals(it))
                return d.text != null && d.kind != NFParamDef.TUPLE ? itemText(d.text, i) : format(ed, it);
        }
        throw new NFParamException(name + " has no item " + arg);
    }

    /**
     * The text of the i-th top-level item of a value text.
     */
    private static String itemText(String text, int i) throws NFParamException
    {
        // Walks the text with a virtual comma after its end, so the last item ends the same way
        // the others do. Quoted strings are skipped, and commas inside parentheses or braces are
        // ignored. For example, for "1, (2, 3), 'x'" with i 1, the first comma decrements i to 0
        // and moves start past it, and the comma after ")" returns "(2, 3)".
        int start = 0, depth = 0, k = 0;
        while (k <= text.length())
        {
            char c = k < text.length() ? text.charAt(k) : ',';
            if (c == '\'' || c == '"')
            {
                k = skipString(text, k);
                continue;
            }
            if (c == '(' || c == '{')
                depth++;
            else if (c == ')' || c == '}')
                depth--;
            else if (c == ',' && depth == 0 && i-- == 0)
                return text.substring(start, k).trim();
            else if (c == ',' && depth == 0)
                start = k + 1;
            k++;
        }
        throw new NFParamException("No item " + i + " in " + text);
    }

    /**
     * A null Vector gives the empty string.
     */
    private static String join(NFParamDef elem, Vector v)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; v != null && i < v.size(); i++)
            sb.append(i > 0 ? ", " : "").append(format(elem, v.elementAt(i)));
        return sb.toString();
    }

    /**
     * Produces text that parseValue reads back. Null becomes NULL, a Vector becomes a
     * parenthesised tuple whose elements use their element definitions, and strings become
     * single-quoted with escapes.
     */
    private static String format(NFParamDef d, Object v)
    {
        if (v == null)
            return "NULL";
        if (v instanceof Vector)
        {
            Vector vv = (Vector)v;
            StringBuffer sb = new StringBuffer("(");
            for (int i = 0; i < vv.size(); i++)
            {
                NFParamDef ed = null;
                if (d != null && d.kind == NFParamDef.TUPLE && i < d.elems.size())
                    ed = (NFParamDef)d.elems.elementAt(i);
                else if (d != null && d.kind == NFParamDef.VECTOR)
                    ed = d.elem;
                sb.append(i > 0 ? ", " : "").append(format(ed, vv.elementAt(i)));
            }
            return sb.append(")").toString();
        }
        if (v instanceof Color)
            return NFColor.toString((Color)v);
        if (v instanceof NFDate)
            return "'" + ((NFDate)v).format("%M/%D/%Y") + "'";
        if (v instanceof NFKeyValue)
            return ((NFKeyValue)v).key + " {" + ((NFKeyValue)v).value + "}";
        // A symbol is written as the word that maps to its value. If no word does, it is written
        // as a number or as quoted text.
        if (d != null && d.kind == NFParamDef.SYMBOL)
        {
            for (Enumeration e = d.symbols.keys(); e.hasMoreElements(); )
            {
                Object k = e.nextElement();
                if (d.symbols.get(k).equals(v))
                    return k.toString();
            }
        }
        if (v instanceof Number)
        {
            double x = ((Number)v).doubleValue();
            // A whole number below 1e15 is written without a fraction, e.g. 12.0 gives "12" while
            // 2.5 stays "2.5". Below that bound every whole double fits a long exactly.
            return x == Math.rint(x) && Math.abs(x) < 1e15 ? Long.toString((long)x) : v.toString();
        }
        StringBuffer sb = new StringBuffer("'");
        String s = v.toString();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // This escapes exactly the characters that the '...' reader decodes, so the text
            // round-trips through item.
            if (c == '\'' || c == '"' || c == '\\')
                sb.append('\\');
            sb.append(c == '\n' ? "\\n" : String.valueOf(c));
        }
        return sb.append("'").toString();
    }

    /**
     * TUPLE accepts either "(a, b)", a single tuple item that is unwrapped, or "a, b", where the
     * items themselves become the tuple. VECTOR converts every item. Scalar kinds use only the
     * first item and ignore the rest, and an empty value gives the default.
     */
    private Object convert(NFParamDef d, Vector items) throws NFParamException
    {
        switch (d.kind)
        {
            case NFParamDef.ANY:
                return items;
            case NFParamDef.TUPLE:
                if (items.size() == 1 && items.elementAt(0) instanceof Vector)
                    return tuple(d, (Vector)items.elementAt(0));
                return tuple(d, items);
            case NFParamDef.VECTOR:
                Vector out = new Vector();
                for (int i = 0; i < items.size(); i++)
                    out.addElement(convertOne(d.elem, items.elementAt(i)));
                return out;
            default:
                return convertOne(d, items.size() > 0 ? items.elementAt(0) : null);
        }
    }

    /**
     * The result always has one entry per element definition. Missing items come in as null and so
     * take that element's default, and extra items are dropped.
     */
    private Vector tuple(NFParamDef d, Vector el) throws NFParamException
    {
        Vector out = new Vector();
        for (int i = 0; i < d.elems.size(); i++)
            out.addElement(convertOne((NFParamDef)d.elems.elementAt(i), i < el.size() ? el.elementAt(i) : null));
        return out;
    }

    private Object convertOne(NFParamDef d, Object item) throws NFParamException
    {
        // NULL or a missing item gives the default. A TUPLE instead goes on to build a tuple of
        // its element defaults.
        if (item == null && d.kind != NFParamDef.TUPLE)
            return d.dflt;
        // A parenthesised tuple cannot fill a scalar kind.
        if (item instanceof Vector && d.kind != NFParamDef.TUPLE && d.kind != NFParamDef.VECTOR
            && d.kind != NFParamDef.ANY)
            throw new NFParamException(d.name + ": a tuple where one value belongs");
        try
        {
            switch (d.kind)
            {
                case NFParamDef.STRING:
                    // A bare number read into a text parameter goes back to its written form, e.g.
                    // 12 becomes "12", and WORD {raw} becomes "WORD {raw}".
                    if (item instanceof Double)
                        return format(null, item);
                    if (item instanceof NFKeyValue)
                        return format(null, item);
                    return item;
                case NFParamDef.NUMBER:
                    if (item instanceof Number)
                        return item;
                    // Text that is not a number, or an item that is not a String, fails here and
                    // is reported as a bad value.
                    return Double.valueOf((String)item);
                case NFParamDef.COLOR:
                    Color c = NFColor.get((String)item);
                    // A null from NFColor.get is reported as an unknown colour.
                    if (c == null)
                        throw new NFParamException(d.name + ": unknown colour " + item);
                    return c;
                case NFParamDef.DATE:
                    if (item instanceof Number)
                        return item;
                    NFDate nd = new NFDate();
                    nd.setTime(nd.parseDate((String)item));
                    return nd;
                case NFParamDef.SYMBOL:
                    // A number given for a symbol is used directly as its Integer value without
                    // consulting the table.
                    if (item instanceof Number)
                        return new Integer(((Number)item).intValue());
                    // An exact table lookup is tried first, then a case-insensitive scan of the
                    // words.
                    Object s = d.symbols.get(item);
                    for (Enumeration e = d.symbols.keys(); s == null && e.hasMoreElements(); )
                    {
                        Object k = e.nextElement();
                        if (k.toString().equalsIgnoreCase((String)item))
                            s = d.symbols.get(k);
                    }
                    if (s == null)
                        throw new NFParamException(d.name + ": unknown word " + item);
                    return s;
                case NFParamDef.TUPLE:
                    if (item instanceof Vector)
                        return tuple(d, (Vector)item);
                    Vector one = new Vector();
                    one.addElement(item);
                    return tuple(d, one);
                case NFParamDef.VECTOR:
                    Vector out = new Vector();
                    // A single item that is not a tuple becomes a list of one.
                    Vector in = item instanceof Vector ? (Vector)item : null;
                    for (int i = 0; in != null && i < in.size(); i++)
                        out.addElement(convertOne(d.elem, in.elementAt(i)));
                    if (in == null)
                        out.addElement(convertOne(d.elem, item));
                    return out;
                default:
                    return item;
            }
        }
        catch (NFParamException e)
        {
            // This class's own exceptions pass through with their message. Any other failure, such
            // as a cast or a number parse, becomes "bad value".
            throw e;
        }
        catch (Exception e)
        {
            throw new NFParamException(d.name + ": bad value " + item);
        }
    }

    /**
     * Splits text into statements: {name, value text}, value null for a
     * bare command.
     */
    static Vector statements(String text) throws NFParamException
    {
        // The name runs up to whitespace, '=' or ';'. The value runs to the next ';' outside
        // parentheses, braces and quotes. For example, "A = (1; 2), 'x;y'; Update" gives {"A",
        // "(1; 2), 'x;y'"} and {"Update", null}.
        Vector out = new Vector();
        int i = 0, len = text.length();
        while (true)
        {
            while (i < len && (Character.isWhitespace(text.charAt(i)) || text.charAt(i) == ';'))
                i++;
            if (i >= len)
                return out;
            int start = i;
            while (i < len && !Character.isWhitespace(text.charAt(i)) && "=;".indexOf(text.charAt(i)) < 0)
                i++;
            String name = text.substring(start, i);
            while (i < len && Character.isWhitespace(text.charAt(i)))
                i++;
            if (i >= len || text.charAt(i) == ';')
            {
                out.addElement(new String[] { name, null });
                continue;
            }
            // Text such as "A B" is rejected here with "Expected '=' after A".
            if (text.charAt(i) != '=')
                throw new NFParamException("Expected '=' after " + name);
            int depth = 0;
            start = ++i;
            while (i < len && (depth > 0 || text.charAt(i) != ';'))
            {
                char c = text.charAt(i);
                if (c == '\'' || c == '"')
                {
                    i = skipString(text, i);
                    continue;
                }
                if (c == '(' || c == '{')
                    depth++;
                else if (c == ')' || c == '}')
                    depth--;
                i++;
            }
            out.addElement(new String[] { name, text.substring(start, i).trim() });
            // This steps past the ';'. At the end of the text it moves one past the length, which
            // the loop's next end test handles.
            i++;
        }
    }

    /**
     * A backslash always skips the following character, so an escaped quote does not end the
     * string. The result is the index just after the closing quote.
     */
    private static int skipString(String text, int i) throws NFParamException
    {
        char q = text.charAt(i++);
        while (i < text.length())
        {
            char c = text.charAt(i);
            if (c == '\\')
                i += 2;
            else if (c == q)
                return i + 1;
            else
                i++;
        }
        // The message shows at most the first 60 characters of the text.
        throw new NFParamException("Unterminated string: " + text.substring(0, Math.min(text.length(), 60)));
    }

    /**
     * The items of a value text (see the class comment).
     */
    static Vector parseValue(String text) throws NFParamException
    {
        // The single-element array acts as a position that list, item and block all advance.
        int[] pos = { 0 };
        Vector v = list(text, pos, false);
        return v;
    }

    private static void skipWs(String t, int[] pos)
    {
        while (pos[0] < t.length() && Character.isWhitespace(t.charAt(pos[0])))
            pos[0]++;
    }

    /**
     * With tuple true, the call is inside parentheses and must stop at ')'. With tuple false, it
     * must stop at the end of the text. An empty position gives a null item, e.g. "1,,2" gives
     * 1.0, null, 2.0.
     */
    private static Vector list(String t, int[] pos, boolean tuple) throws NFParamException
    {
        Vector out = new Vector();
        skipWs(t, pos);
        // "()" is the empty tuple, and empty top-level text gives an empty list.
        if (tuple && pos[0] < t.length() && t.charAt(pos[0]) == ')')
        {
            pos[0]++;
            return out;
        }
        if (!tuple && pos[0] >= t.length())
            return out;
        while (true)
        {
            skipWs(t, pos);
            Object item = null;
            boolean empty = true;
            // An item is read unless the position is at a separator or a closing parenthesis.
            if (pos[0] < t.length() && ",)".indexOf(t.charAt(pos[0])) < 0)
            {
                item = item(t, pos);
                empty = false;
            }
            skipWs(t, pos);
            if (pos[0] >= t.length() || t.charAt(pos[0]) == ')')
            {
                // A trailing comma adds no item at top level ("a, b," gives two items), but inside
                // a tuple it adds a null ("(a,)" gives a, null).
                if (!empty || tuple)
                    out.addElement(item);
                break;
            }
            // Two items with no comma between them, such as "1 2", are reported here.
            if (t.charAt(pos[0]) != ',')
                throw new NFParamException("Unexpected '" + t.charAt(pos[0]) + "' in " + t);
            out.addElement(item);
            pos[0]++;
        }
        // The loop stopped either at ')' or at the end of the text. A tuple needs the former and
        // the top level needs the latter.
        if (tuple != (pos[0] < t.length()))
            throw new NFParamException((tuple ? "Missing ')' in " : "Unexpected ')' in ") + t);
        if (tuple)
            pos[0]++;
        return out;
    }

    private static Object item(String t, int[] pos) throws NFParamException
    {
        int i = pos[0];
        char c = t.charAt(i);
        // A nested tuple is read by list, which also consumes its closing ')'.
        if (c == '(')
        {
            pos[0]++;
            return list(t, pos, true);
        }
        if (c == '"')
        {
            pos[0] = skipString(t, i);
            // "..." text is kept as written, with backslashes left in place.
            return t.substring(i + 1, pos[0] - 1);
        }
        if (c == '\'')
        {
            pos[0] = skipString(t, i);
            StringBuffer sb = new StringBuffer();
            for (int k = i + 1; k < pos[0] - 1; k++)
            {
                char ch = t.charAt(k);
                if (ch == '\\')
                {
                    ch = t.charAt(++k);
                    // Any other escaped character stands for itself, so \' gives ' and \\ gives \.
                    ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch;
                }
                sb.append(ch);
            }
            return sb.toString();
        }
        if (c == '{')
            return block(t, pos);
        // A word ends at whitespace or at any of , ( ) ' " { }.
        while (pos[0] < t.length() && !Character.isWhitespace(t.charAt(pos[0]))
            && ",()'\"{}".indexOf(t.charAt(pos[0])) < 0)
            pos[0]++;
        String word = t.substring(i, pos[0]);
        // This happens when the item starts with a character that ends words but opens nothing,
        // such as '}'.
        if (word.length() == 0)
            throw new NFParamException("Unexpected '" + c + "' in " + t);
        // The position is restored unless a block follows, so whitespace after a plain word is
        // left for list to skip.
        int save = pos[0];
        skipWs(t, pos);
        if (pos[0] < t.length() && t.charAt(pos[0]) == '{')
        {
            NFKeyValue kv = new NFKeyValue();
            kv.key = word;
            kv.value = block(t, pos);
            return kv;
        }
        pos[0] = save;
        // NULL is recognised in any case.
        if (word.equalsIgnoreCase("null"))
            return null;
        try
        {
            // Double.valueOf decides what counts as a number, so "1e3" gives 1000.0. Any other
            // word stays a String.
            return Double.valueOf(word);
        }
        catch (NumberFormatException e)
        {
            return word;
        }
    }

    /**
     * The raw text inside { ... } (strings inside may hold braces).
     */
    private static String block(String t, int[] pos) throws NFParamException
    {
        // Depth starts at 1 for the opening brace. Inner braces are counted, and quoted strings
        // are skipped so the braces inside them do not count. For example, "{ a {b} }" gives "a
        // {b}".
        int start = pos[0] + 1, i = start, depth = 1;
        while (i < t.length())
        {
            char c = t.charAt(i);
            if (c == '\'' || c == '"')
            {
                i = skipString(t, i);
                continue;
            }
            if (c == '{')
                depth++;
            else if (c == '}' && --depth == 0)
            {
                // The position moves past the matching '}'. The returned text is trimmed but
                // otherwise kept as written.
                pos[0] = i + 1;
                return t.substring(start, i).trim();
            }
            i++;
        }
        throw new NFParamException("Missing '}' in " + t);
    }
}
