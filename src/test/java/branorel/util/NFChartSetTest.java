/*
 * Round-trips a multi-chart definition through NFChartSet. A .cdl file with a layout, two scripted
 * charts, break markers and an image URL loads into NFCdf entries, is saved again as .cdl and as
 * an HTML page, and each reload must describe the same entries. describe flattens a set into type,
 * name and script, or image file name, each entry ending with '|'.
 */
package branorel.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NFChartSetTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Scripts are written here in braces with tab indents; the expected text shows them read back
     * as quoted strings with the tabs gone.
     */
    static final String MULTI =
        "Layout = (ROWS);\n"
        + "Charts = ( 'PieHeader', BARCHART, 1, 10), (BREAK), ( 'Pie1', PIECHART, 1, 100 ),( BREAK ),;\n"
        + "ChartScript1 = {\n\tHeader = ('Total \\'99', black, 'Helvetica', 14, 0);\n\tDataSet1 = 1, 2;\n};\n"
        + "ChartScript2 = {\n\tSlices = ('10', red, 'East', black, 'Helvetica', 10, 0, NULL);\n\tUpdate;\n};\n"
        + "ChartURL3 = \"logo.gif\";\n";

    private static String describe(NFChartSet set)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < set.size(); i++)
        {
            NFCdf c = (NFCdf)set.elementAt(i);
            sb.append(c.type).append(' ').append(c.name).append(' ')
                .append(c.type == -1 ? c.url.getFile().replaceAll(".*/", "") : c.getScript()).append('|');
        }
        return sb.toString();
    }

    @Test
    public void multiChartFileReadWrittenAndReadBack() throws Exception
    {
        File dir = tmp.getRoot();
        FileWriter w = new FileWriter(new File(dir, "in.cdl"));
        w.write(MULTI);
        w.close();
        String d = dir.getPath() + "/";
        NFChartSet set = NFChartSet.loadFile(d, "in.cdl", null);
        // Entry types in the expectation are 11 for the layout entry holding the whole definition,
        // 1 and 2 for the bar and pie charts, -2 for each BREAK and -1 for the logo image.
        String expected = "11  Layout = (ROWS);\n"
            + "Charts = ( 'PieHeader', BARCHART, 1, 10), (BREAK), ( 'Pie1', PIECHART, 1, 100 ),( BREAK ),;\n"
            + "ChartScript1 = \"Header = ('Total \\'99', black, 'Helvetica', 14, 0);\nDataSet1 = 1, 2;\n\";\n"
            + "ChartScript2 = \"Slices = ('10', red, 'East', black, 'Helvetica', 10, 0, NULL);\nUpdate;\n\";\n|"
            + "1 PieHeader Header = ('Total \\'99', black, 'Helvetica', 14, 0);\nDataSet1 = 1, 2;\n|"
            + "-2 BREAK |"
            + "2 Pie1 Slices = ('10', red, 'East', black, 'Helvetica', 10, 0, NULL);\nUpdate;\n|"
            + "-2 BREAK |-1  logo.gif|";
        assertEquals(expected, describe(set));

        set.saveFile(d, "out.cdl", null);
        assertEquals(expected, describe(NFChartSet.loadFile(d, "out.cdl", null)));

        // as a page: one multi-chart applet holding its charts
        set.saveFile(d, "out.html", null);
        NFChartSet page = NFChartSet.loadFile(d, "out.html", null);
        // The expectation is cut after its first '|', so the page must load back as the single
        // layout entry.
        assertEquals(expected.substring(0, expected.indexOf('|') + 1), describe(page));
        // Saving the loaded page again must be stable; the comparison uses the page's own
        // description rather than the .cdl one.
        page.saveFile(d, "again.html", null);
        assertEquals(describe(page), describe(NFChartSet.loadFile(d, "again.html", null)));
    }
}
