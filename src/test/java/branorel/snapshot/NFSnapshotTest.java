/*
 * Checks that NFSnapshot.saveGif renders a laid-out bar chart as a GIF as wide as the chart. With
 * the placeholder keys the licence is in evaluation mode with a banner, and the test expects more
 * than 50 pure red pixels for it next to more than 50 pure blue pixels from the bars. barChartIn
 * is shared with the server test.
 */
package branorel.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Test;

import branorel.apps.NFBarchartApp;
import branorel.graphics.NFLicense2;

public class NFSnapshotTest
{
    @Test
    public void gifOfChartCarriesEvaluationBannerWithShippedKeys() throws Exception
    {
        Vector keys = new Vector();
        keys.addElement("BranoRel3.6 KEY=YOUR_LICENSE_KEY");
        keys.addElement("BranoRel3.5 KEY=YOUR_LICENSE_KEY");
        NFLicense2.setKey(keys);
        assertTrue(NFLicense2.isLicenseEvaluation() && NFLicense2.getShowBanner());

        Frame f = new Frame();
        NFBarchartApp chart = barChartIn(f);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        NFSnapshot.saveGif(chart, out);
        f.dispose();
        BufferedImage im = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(chart.size().width, im.getWidth());
        int red = 0, blue = 0;
        for (int x = 0; x < im.getWidth(); x++)
            for (int y = 0; y < im.getHeight(); y++) {
                // Alpha is masked off and only exact RGB matches count, so anti-aliased pixels in
                // other shades are ignored.
                red += (im.getRGB(x, y) & 0xffffff) == 0xff0000 ? 1 : 0;
                blue += (im.getRGB(x, y) & 0xffffff) == 0x0000ff ? 1 : 0;
            }
        assertTrue(red > 50);
        assertTrue("the chart's bars are in the GIF", blue > 50);
    }

    /** A bar chart of two values, laid out in f. */
    static NFBarchartApp barChartIn(Frame f)
    {
        NFBarchartApp chart = new NFBarchartApp();
        // The script gives one data set 'A' in blue, which is the colour the pixel count looks
        // for.
        chart.init();
        chart.loadParams("DataSets = ('A', blue); DataSet1 = 1, 2; Update;");
        f.add(chart);
        // pack sizes the chart inside the frame, and the tests compare that width with the GIF's
        // width.
        f.pack();
        return chart;
    }
}
