/*
 * Checks NFUtil.sprintf on a Double with the axis formats. The character after '%' selects the
 * thousands separator: ',' for commas, '.' for dots with a ',' decimal mark, or an escaped
 * apostrophe. %d prints only the whole part, and text around the conversion is kept.
 */
package branorel.util;

import static org.junit.Assert.assertEquals;

import java.text.MessageFormat;

import org.junit.Test;

public class NFUtilTest
{
    @Test
    public void sprintfWithTheAxisFormatsOfChartParamBuilder()
    {
        Double v = new Double(1234567.456);
        assertEquals("1234567.456000", NFUtil.sprintf("%f", v));
        assertEquals("1,234,567", NFUtil.sprintf("%,d", v));
        assertEquals("1,234,567.46", NFUtil.sprintf("%,.2f", v));
        assertEquals("1.234.567,46", NFUtil.sprintf("%.,2f", v));
        assertEquals("1'234'567.5", NFUtil.sprintf("%\\'.1f", v));
        // The sign stays in front of the digits, and a value below 1000 gets no separator.
        assertEquals("-0.50", NFUtil.sprintf("%,.2f", new Double(-0.5)));
        assertEquals("999", NFUtil.sprintf("%,d", new Double(999)));
    }

    @Test
    public void sprintfKeepsTheCurrencyAndPercentText()
    {
        // the patterns chart_CURRENCY "{1}{0}" and cpb_PERCENT "{0}%" wrap the format
        String cur = MessageFormat.format("{1}{0}", "%,.2f", "$");
        // MessageFormat puts '$' for {1} and '%,.2f' for {0}, so sprintf receives "$%,.2f".
        assertEquals("$1,234.50", NFUtil.sprintf(cur, new Double(1234.5)));
        String pct = MessageFormat.format("{0}%", "%,.1f");
        // The lone '%' left at the end of "%,.1f%" prints literally, and '%%' in the next case
        // also prints as one '%'.
        assertEquals("12.3%", NFUtil.sprintf(pct, new Double(12.34)));
        assertEquals("100% of 5", NFUtil.sprintf("100%% of %,d", new Double(5)));
    }
}
