/*
 * Checks NFColor lookup. Every name in NFColorGrid's comma-separated table must resolve and
 * survive toString followed by get. Names must match regardless of case and of gray versus grey,
 * and unknown names must give null. The 'x' plus six hex digits form must parse in either letter
 * case.
 */
package branorel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.util.StringTokenizer;

import org.junit.Test;

import branorel.gui.NFColorGrid;

public class NFColorTest
{
    @Test
    public void everyGridNameResolvesAndRoundTrips()
    {
        StringTokenizer st = new StringTokenizer(NFColorGrid.namedColorTable, ",");
        while (st.hasMoreTokens())
        {
            String name = st.nextToken();
            Color c = NFColor.get(name);
            assertNotNull(name, c);
            // Colours are compared, not strings, so toString may return another name or the hex
            // form as long as it maps back to the same colour.
            assertEquals(name, c, NFColor.get(NFColor.toString(c)));
        }
    }

    @Test
    public void namesIgnoreCaseAndSpellingOfGrey()
    {
        assertEquals(NFColor.get("lightblue"), NFColor.get("lightBlue"));
        assertEquals(NFColor.get("lightgray"), NFColor.get("lightgrey"));
        assertEquals(new Color(0, 0, 128), NFColor.get("navy"));
        assertNull(NFColor.get("nosuchcolour"));
    }

    @Test
    public void hexFormAsWidgetsAndTheChartWriterUseIt()
    {
        assertEquals(new Color(0x8C, 0xB5, 0xE7), NFColor.get("x8CB5E7"));
        assertEquals(new Color(0x8C, 0xB5, 0xE7), NFColor.get("x8cb5e7"));
        // One non-hex digit makes the whole value unknown (null) rather than a partial parse.
        assertNull(NFColor.get("x8cb5g7"));
        Color odd = new Color(0x01, 0x02, 0x03);
        // Each channel is padded to two digits: 1, 2 and 3 become 01, 02 and 03.
        assertEquals("x010203", NFColor.toString(odd));
        assertEquals(odd, NFColor.get(NFColor.toString(odd)));
    }
}
