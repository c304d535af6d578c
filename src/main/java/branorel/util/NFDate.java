/*
 * Extends Date with a %-code formatter, which reads each field from a Calendar set to this date's
 * time. It also has a parser that tries a fixed list of strict patterns before falling back to
 * Date.parse.
 */
package branorel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A date that formats itself with the codes %M month, %D day, %Y year,
 * %n month name, %h hour, %m minute, %s second, and reads dates back.
 */
public class NFDate extends Date
{
    private static final String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
        "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
    private static final String[] parseFormats = { "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy",
        "dd-MMM-yyyy", "HH:mm:ss" };

    public NFDate()
    {
        super();
    }

    public String format(String fmt)
    {
        if (fmt == null)
            return "";
        Calendar c = Calendar.getInstance();
        c.setTime(this);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < fmt.length(); i++)
        {
            char ch = fmt.charAt(i);
            // A plain character, or a '%' that ends the string, is copied unchanged.
            if (ch != '%' || i + 1 == fmt.length())
            {
                sb.append(ch);
                continue;
            }
            switch (fmt.charAt(++i))
            {
                case 'M': two(sb, c.get(Calendar.MONTH) + 1); break;
                case 'D': two(sb, c.get(Calendar.DAY_OF_MONTH)); break;
                case 'Y': sb.append(c.get(Calendar.YEAR)); break;
                case 'n': sb.append(months[c.get(Calendar.MONTH)]); break;
                case 'h': two(sb, c.get(Calendar.HOUR_OF_DAY)); break;
                case 'm': two(sb, c.get(Calendar.MINUTE)); break;
                case 's': two(sb, c.get(Calendar.SECOND)); break;
                // An unknown code copies the character after '%', so "%%" gives "%".
                default: sb.append(fmt.charAt(i));
            }
        }
        return sb.toString();
    }

    private static void two(StringBuffer sb, int v)
    {
        // Pads to two digits: 7 becomes "07". The year is not passed through here, so it is never
        // padded.
        if (v < 10)
            sb.append('0');
        sb.append(v);
    }

    /**
     * The time of "MM/dd/yyyy[ HH:mm:ss]", "dd-MMM-yyyy" or "HH:mm:ss".
     */
    public long parseDate(String s)
    {
        s = s.trim();
        for (int i = 0; i < parseFormats.length; i++)
        {
            SimpleDateFormat f = new SimpleDateFormat(parseFormats[i], java.util.Locale.ENGLISH);
            f.setLenient(false);
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            Date d = f.parse(s, pos);
            // A pattern counts only if it consumes the whole string. "03/15/2020" fails the
            // date-time pattern and matches the second one; "HH:mm:ss" alone gives that time on 1
            // January 1970.
            if (d != null && pos.getIndex() == s.length())
                return d.getTime();
        }
        // Date.parse throws IllegalArgumentException when it cannot read the string.
        return Date.parse(s);
    }
}
