/*
 * Exercises NFParam's parser for the chart definition language. load returns statement names in
 * order and stores each value as a Vector: quoted text unescaped, numbers as Doubles, empty or
 * NULL fields as null, tuples as nested Vectors, a JDBC {...} value as an NFKeyValue, and a quoted
 * nested script as raw text. Further tests cover typed definitions with defaults, the changed
 * flag, errors with partial loading, and writing values back as text.
 */
package branorel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class NFParamTest
{
    // statements in the form appsource.chart.ChartParamBuilder writes them
    static final String CDL =
        "NumberFormat = ('.', ',');Header = ('Sales \\'99', black, 'Helvetica', 14, 45);"
        + "LegendItems = ('East', x8cb5e7),('West', red),;"
        + "Grid = (black, white, black), (black, NULL, black);"
        + "LeftScale=( -0.5, 3.5, 1);DataSet1 = 1.0E10, -0.5, 3;"
        + "LineSet1 = (0.0, 1.5), ('12/31/1999', 2), (null,);"
        + "ActiveLabels1 = ('East\nQ1\\n1,234.50',,'0 1'),(,,'0 2');"
        + "DataSet2 = JDBC {select a from b where c = 'x;y}'};"
        + "ChartScript1 = \"Header = ('It\\'s \\\"new\\\"');\";"
        + "Update;";

    private static Vector v(Object... o)
    {
        return new Vector(Arrays.asList(o));
    }

    @Test
    public void loadsTheChartDefinitionSyntax() throws Exception
    {
        NFParam p = new NFParam();
        Vector names = p.load(CDL);
        assertEquals(v("NumberFormat", "Header", "LegendItems", "Grid", "LeftScale", "DataSet1",
            "LineSet1", "ActiveLabels1", "DataSet2", "ChartScript1", "Update"), names);
        // Written as Header but looked up as 'header', so the test expects lookups to ignore case.
        assertEquals(v(v("Sales '99", "black", "Helvetica", 14.0, 45.0)), p.get("header"));
        assertEquals(v(v("East", "x8cb5e7"), v("West", "red")), p.get("LegendItems"));
        assertEquals(v(v("black", "white", "black"), v("black", null, "black")), p.get("Grid"));
        assertEquals(v(v(-0.5, 3.5, 1.0)), p.get("LeftScale"));
        assertEquals(v(1.0E10, -0.5, 3.0), p.get("DataSet1"));
        // (null,) yields two nulls: one for the literal null and one for the empty field after the
        // comma.
        assertEquals(v(v(0.0, 1.5), v("12/31/1999", 2.0), v(null, null)), p.get("LineSet1"));
        // The label holds a real newline and an escaped \n, and both must come back as newlines.
        assertEquals(v(v("East\nQ1\n1,234.50", null, "0 1"), v(null, null, "0 2")), p.get("ActiveLabels1"));
        NFKeyValue kv = (NFKeyValue)((Vector)p.get("DataSet2")).elementAt(0);
        assertEquals("JDBC", kv.key);
        // The ';' and '}' inside the quotes must not end the braces or the statement.
        assertEquals("select a from b where c = 'x;y}'", kv.value);
        // a nested script comes back as written and loads in turn
        String inner = (String)((Vector)p.get("ChartScript1")).elementAt(0);
        assertEquals(v(v("It's \"new\"")), loaded(inner).get("Header"));
        // toString returns the value's original text with its spacing, not a reformatted one; the
        // two-argument form selects the tuple whose text is 'West'.
        assertEquals("( -0.5, 3.5, 1)", p.toString("LeftScale"));
        assertEquals("('West', red)", p.toString("LegendItems", "West"));
    }

    private static NFParam loaded(String s) throws Exception
    {
        NFParam p = new NFParam();
        p.load(s);
        return p;
    }

    @Test
    public void definedParametersGetTypedValuesAndDefaults() throws Exception
    {
        NFParam p = new NFParam();
        Hashtable h = new Hashtable();
        h.put("STATIC", new Integer(0));
        h.put("DYNAMIC", new Integer(1));
        Vector t = new Vector();
        // The expected 5 matches the five label fields ('t', navy, 'Courier', 10, 0) that precede
        // the number, date and symbol in the loaded tuple.
        int n = p.defineLabel("LeftAxis", t);
        t.addElement(p.defineNumber("LeftAxisslotsPerTic", new Integer(5)));
        t.addElement(p.defineDate("LeftAxisticStart"));
        t.addElement(p.defineSymbol("LeftAxisaxisType", h, new Integer(1)));
        p.defineTuple("LeftAxis", t);
        p.defineVector("JdbcNull", p.defineString("JdbcNullString"));
        p.defineColor("Back", Color.lightGray);
        assertEquals(5, n);
        assertEquals(Color.lightGray, p.get("Back"));
        // Back has a default, so get returns it before any load; LeftAxis was given none and gives
        // null.
        assertNull(p.get("LeftAxis"));

        // Each field is converted by its defined type: navy becomes a Color, the date an NFDate,
        // and static maps through the table to Integer 0 although the key is STATIC.
        p.load("LeftAxis = ('t', navy, 'Courier', 10, 0, 2, '01/02/2000', static); JdbcNull = \"N/A\", '-';");
        Vector a = (Vector)p.get("LeftAxis");
        assertEquals(v("t", new Color(0, 0, 128), "Courier", 10.0, 0.0, 2.0), new Vector(a.subList(0, 6)));
        assertEquals("01/02/2000", ((NFDate)a.elementAt(6)).format("%M/%D/%Y"));
        assertEquals(new Integer(0), a.elementAt(7));
        assertEquals(v("N/A", "-"), p.get("JdbcNull"));
        // True right after the load that set it; the test expects it to reset on the next load.
        assertTrue(p.changed("LeftAxis"));

        // a later load leaves the tuple unchanged; a bad value is reported, the good one still loads
        try
        {
            p.load("Back = nosuchcolour; JdbcNull = 'x';");
            fail();
        }
        catch (NFParamException e)
        {
            assertTrue(e.getMessage(), e.getMessage().indexOf("nosuchcolour") >= 0);
        }
        assertFalse(p.changed("LeftAxis"));
        // The single value 'x' replaces the earlier two-element vector rather than being appended
        // to it.
        assertEquals(v("x"), p.get("JdbcNull"));
        try
        {
            // An unclosed tuple is a syntax error and must also raise NFParamException.
            p.load("Header = ('x';");
            fail();
        }
        catch (NFParamException e)
        {
        }
    }

    @Test
    public void aValueSetDirectlyIsWrittenAsText() throws Exception
    {
        NFParam p = new NFParam();
        // A plain String set directly, not parsed from text, so toString has to add the quotes and
        // escape the apostrophes.
        p.set("Footer", "Q1 'final'");
        assertEquals("'Q1 \\'final\\''", p.toString("Footer"));
        // Index 0 of a single value gives the same text as the whole parameter.
        assertEquals("'Q1 \\'final\\''", p.toString("Footer", 0));
    }
}
