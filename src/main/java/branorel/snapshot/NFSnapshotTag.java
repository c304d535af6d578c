/*
 * Splits the text of one HTML tag into a lower-cased tag name and a table of attributes. parseTag
 * first replaces &gt; and &lt;, in any letter case, and then walks the characters with a
 * four-state tokenizer. Whitespace is skipped, and a bare word or a quoted string is collected as
 * one token. Each finished token becomes the tag name if none is set yet, otherwise an attribute
 * key, or the value of the key that preceded an '='.
 */
package branorel.snapshot;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Individual tag from HTML for Snapshot servers.  This is represented by the string
 * between the angle brackets.
 */
public class NFSnapshotTag {

    public String str;
    /**
     * First token, lower-cased; stays null when the text is empty or only whitespace.
     */
    public String name;
    /**
     * Keys are lower-cased while values keep their case; a key without a value maps to "", and a
     * repeated key keeps its last value.
     */
    public Hashtable param = new Hashtable();

    // Tokenizer states
    private static final int STATE_BETWEEN = 1;
    private static final int STATE_WORD = 2;
    private static final int STATE_QUOTED = 3;
    private static final int STATE_SPACE = 4;

    public static Hashtable htmlCodes = new Hashtable();
    static {
        htmlCodes.put("&gt;", ">");
        htmlCodes.put("&lt;", "<");
    }

    /**
     * Low level constructor for Snapshot Tags object
     * @param s String representing the tag
     */
    public NFSnapshotTag(String s) {
        str = s;
    }

    /**
     * Parse a Tag string into a tag object.
     * @param t String representing the tag
     * @return the parsed tag object
     */
    public static NFSnapshotTag parseTag(String t) {

        // convert codes to characters
        Enumeration e = htmlCodes.keys();
        while(e.hasMoreElements()) {
            String code = (String)e.nextElement();
            String value = (String)htmlCodes.get(code);

            // locate code and replace with character
            String tmp = t.toLowerCase();
            // Searching a lower-cased copy lets &GT; match as well; the search restarts from the
            // front after each replacement.
            int index = tmp.indexOf(code);
            while (index != -1) {
                t = t.substring(0,index).concat(value +
                    t.substring(index + code.length(), t.length()));
                tmp = t.toLowerCase();
                index = tmp.indexOf(code);
            }
        }
        NFSnapshotTag dt = new NFSnapshotTag(t);
        String name = null;
        boolean nameNext = false;
        int length = t.length();
        // Example: IMG src="a.gif" alt=x gives name "img" with params src=a.gif and alt=x.
        int state = STATE_SPACE;
        int posn = 0;
        StringBuffer sb = new StringBuffer();
        char quoteChar = '?';
        while (posn < length) {
            char c = t.charAt(posn);
            switch (state) {
            case STATE_SPACE:
                switch (c) {
                case '\t':
                case '\n':
                case '\r':
                case ' ':
                    posn++;
                    continue;
                default:
                    state = STATE_BETWEEN;
                    break;
                }
                break;
            case STATE_BETWEEN:
                switch (c) {
                case '\t':
                case '\n':
                case '\r':
                case ' ':
                    // Whitespace is not consumed here; SPACE skips it and returns to BETWEEN at
                    // the next visible character.
                    state = STATE_SPACE;
                    break;
                case '=':
                    // The '=' only marks that the next token is the value for name, which is kept.
                    posn++;
                    nameNext = true;
                    break;
                case '"':
                case '\'':
                    // Unless a value is expected, a new token starts a new key, so the previous
                    // key is dropped.
                    if (!nameNext) {
                        name = null;
                    }
                    state = STATE_QUOTED;
                    sb.setLength(0);
                    quoteChar = c;
                    posn++;
                    break;
                default:
                    if (!nameNext) {
                        name = null;
                    }
                    state = STATE_WORD;
                    sb.setLength(0);
                    break;
                }
                break;
            case STATE_WORD:
                switch (c) {
                case '\t':
                case '\n':
                case '\r':
                case ' ':
                case '"':
                case '\'':
                // A quote or '=' ends the word without being consumed, so BETWEEN then consumes
                // the '=' or opens a quoted string.
                case '=':
                    if (name == null) {
                        name = sb.toString().toLowerCase();
                        // The first token names the tag; later keys are stored with "" until a
                        // value replaces it, so a bare flag still appears in param.
                        if (dt.name == null) {
                            dt.name = name;
                        } else {
                            dt.param.put(name, "");
                        }
                        nameNext = false;
                        state = STATE_BETWEEN;
                    } else {
                        String value = sb.toString();
                        dt.param.put(name, value);
                        name = null;
                        nameNext = false;
                        state = STATE_BETWEEN;
                    }
                    break;
                default:
                    posn++;
                    sb.append(c);
                    break;
                }
                break;
            case STATE_QUOTED:
                posn++;
                // Inside quotes every character, including whitespace and the other quote kind, is
                // kept until the matching quote, which is consumed.
                if (c != quoteChar) {
                    sb.append(c);
                } else if (name == null) {
                    name = sb.toString().toLowerCase();
                    if (dt.name == null) {
                        dt.name = name;
                    } else {
                        dt.param.put(name, "");
                    }
                    nameNext = false;
                    state = STATE_BETWEEN;
                } else {
                    String value = sb.toString();
                    dt.param.put(name, value);
                    name = null;
                    nameNext = false;
                    state = STATE_BETWEEN;
                }
                break;
            }
        }
        // A word still open at the end of the text is stored as in the loop; an unclosed quoted
        // string is dropped.
        if (state == STATE_WORD) {
            if (name == null) {
                String sbstr = sb.toString().toLowerCase();
                if (dt.name == null) {
                    dt.name = sbstr;
                } else {
                    dt.param.put(sbstr, "");
                }
            } else {
                String value = sb.toString();
                dt.param.put(name, value);
            }
        }
        return dt;
    }

}
