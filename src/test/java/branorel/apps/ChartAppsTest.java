/*
 * Loads each chart page under web/charts and builds its applet from the class named in the page,
 * using the page's param tags as parameters. It checks that the drawn chart holds enough pixels of
 * a colour named in the page. open plays the browser's part: its AppletStub answers getParameter
 * from the parsed params, returns null for the bases and the context, and init and start then run
 * in that order. The bar chart is also checked for shrinking after new data, and for passing a
 * bar's details to a dwell observer when the mouse is pressed.
 */
package branorel.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Event;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import branorel.chart.NFChart;
import branorel.graphics.NFActiveLabel;
import branorel.graphics.NFDwellObserver;
import branorel.graphics.NFGraph;

public class ChartAppsTest
{
    /** The applet of a page under web/charts, started with the page's params. */
    static Applet open(String page) throws Exception
    {
        String html = new String(Files.readAllBytes(new File("web/charts", page + ".html").toPath()), "UTF-8");
        // The class name comes from the code attribute, without ".class". group(1) needs a match,
        // so a page without such an attribute fails here with an exception.
        Matcher m = Pattern.compile("code=\"([\\w.]+)\\.class\"").matcher(html);
        m.find();
        final Map<String, String> params = new HashMap<String, String>();
        // A param is only read when it is written exactly as name and then value, in double
        // quotes. A repeated name keeps its last value.
        Matcher p = Pattern.compile("<param name=\"(\\w+)\" value=\"([^\"]*)\">").matcher(html);
        while (p.find())
            params.put(p.group(1), p.group(2));
        // The applet class needs a no-argument constructor that is accessible here.
        Applet a = (Applet)Class.forName(m.group(1)).getDeclaredConstructor().newInstance();
        a.setStub(new AppletStub()
        {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return params.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int w, int h) { }
        });
        a.init();
        a.start();
        return a;
    }

    static NFGraph graph(Applet a) throws Exception
    {
        // graph is read by reflection as a public field, so each chart applet must declare one.
        return (NFGraph)a.getClass().getField("graph").get(a);
    }

    static int count(BufferedImage im, int rgb)
    {
        int n = 0;
        for (int x = 0; x < im.getWidth(); x++)
            for (int y = 0; y < im.getHeight(); y++)
                n += (im.getRGB(x, y) & 0xffffff) == rgb ? 1 : 0;
        return n;
    }

    @Test
    public void everyChartPageDrawsItsData() throws Exception
    {
        for (String f : new File("web/charts").list())
        {
            if (!f.endsWith(".html"))
                continue;
            String page = new String(Files.readAllBytes(new File("web/charts", f).toPath()), "UTF-8");
            // The first six-digit lower-case hex word after an x in the page is taken as the
            // colour to count.
            Matcher hex = Pattern.compile("\\bx([0-9a-f]{6})\\b").matcher(page);
            hex.find();
            BufferedImage im = (BufferedImage)graph(open(f.replace(".html", ""))).drawImage(400, 300);
            // Each page must draw more than 20 pixels of its colour in a 400 by 300 image.
            assertTrue(f, count(im, Integer.parseInt(hex.group(1), 16)) > 20);
        }
        NFChart bars = (NFChart)open("NFBarchartApp");
        int tall = count((BufferedImage)bars.drawImage(400, 300), 0x4169e1);
        bars.loadParams("DataSet1 = 10, 10, 10, 10; Update;");
        // Setting every value to 10 must shrink the bar-coloured area by more than a factor of
        // five. For example, 6000 pixels before means fewer than 1200 after.
        assertTrue(tall > 5 * count((BufferedImage)bars.drawImage(400, 300), 0x4169e1));
    }

    @Test
    public void clickOnBarReachesObserverWithItsTarget() throws Exception
    {
        NFChart chart = (NFChart)open("NFBarchartApp");
        final NFActiveLabel[] pressed = new NFActiveLabel[1];
        chart.graph.addDwellObserver(new NFDwellObserver()
        {
            public boolean dwellDisplay(boolean showing, NFActiveLabel al) { return false; }
            public boolean dwellPress(Event e, int x, int y, NFActiveLabel al) { pressed[0] = al; return true; }
        });
        // The graph is sized and painted into an image only to find where a bar sits.
        chart.graph.setSize(400, 300);
        BufferedImage im = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        chart.graph.paint(im.getGraphics());
        int x = 0;
        // Scans row 200 from the left for the first bar pixel.
        while ((im.getRGB(x, 200) & 0xffffff) != 0x4169e1)
            x++;
        // The press lands 2 pixels inside that bar's left edge.
        chart.graph.dispatchEvent(new MouseEvent(chart.graph, MouseEvent.MOUSE_PRESSED, 0, 0, x + 2, 200, 1, false));
        // The first bar is expected to belong to DataSet1 with target "1 1".
        assertEquals("DataSet1", pressed[0].selectedItemParam);
        assertEquals("1 1", pressed[0].target);
        assertEquals("North 2023\n120", pressed[0].label);
    }
}
