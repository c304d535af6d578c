/*
 * Exercises chart files end to end: a chart set is loaded from web/charts/sales.cdl, saved as CDL,
 * HTML and GIF and read back, reloaded after its file changes, and exchanged with a chart server
 * over HTTP while an update listener on a TCP port reports saved files. Tests that need a free
 * port open a ServerSocket on port 0, read the port the system picked and close it, so the port is
 * very likely free when the code under test binds it. Charts are put in a packed Frame before any
 * GIF is saved, so they have the size the tests compare with the image width.
 */
package branorel.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NFChartFileTest
{
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void chartSetIsSavedAsCdlHtmlAndGifAndLoadsBack() throws Exception
    {
        NFChartFile cf = new NFChartFile();
        assertTrue(cf.loadFile("web/charts/sales.cdl"));
        // The sample file is expected to hold two charts; the later tests use index 0 as the bar
        // chart and index 1 as the pie chart.
        assertEquals(2, cf.charts.size());
        Frame f = new Frame();
        for (int i = 0; i < 2; i++)
            f.add((NFChart)cf.charts.elementAt(i));
        // Packing lays the charts out, so each has a nonzero size before it is drawn into a GIF.
        f.pack();
        String dir = tmp.getRoot().getPath() + File.separator;
        // The extension picks the format that saveFile writes, and all three formats come from the
        // one loaded set.
        for (String ext : new String[] { "cdl", "html", "gif" })
            assertTrue(cf.saveFile(dir + "set." + ext));
        f.dispose();
        // Only CDL and HTML are read back, because the GIF holds pixels, not chart definitions.
        for (String ext : new String[] { "cdl", "html" })
        {
            NFChartFile back = new NFChartFile();
            assertTrue(back.loadFile(dir + "set." + ext));
            // Each reloaded chart must give the same CDL text as the original, at the same index.
            for (int i = 0; i < 2; i++)
                assertEquals(((NFChart)cf.charts.elementAt(i)).getCDL(), ((NFChart)back.charts.elementAt(i)).getCDL());
        }
        // With two charts, the GIF save is expected to write one numbered file per chart
        // (set1.gif, set2.gif) and no set.gif.
        BufferedImage gif = ImageIO.read(new File(dir + "set2.gif"));
        assertEquals(((NFChart)cf.charts.elementAt(1)).size().width, gif.getWidth());
        assertTrue(new File(dir + "set1.gif").length() > 0);
        assertFalse(new File(dir + "set.gif").exists());
    }

    @Test
    public void chartsReloadFromTheirChangedFile() throws Exception
    {
        // The sample is copied into the temporary folder, so it can be changed without touching
        // web/charts.
        File f = tmp.newFile("sales.cdl");
        String text = new String(java.nio.file.Files.readAllBytes(new File("web/charts/sales.cdl").toPath()), "UTF-8");
        java.nio.file.Files.write(f.toPath(), text.getBytes("UTF-8"));
        NFChartFile cf = new NFChartFile();
        assertTrue(cf.loadFile(f.getPath()));
        NFChart bars = (NFChart)cf.charts.elementAt(0);
        // Right after loading, the file has not changed, so no reload is due.
        assertFalse(bars.reloadNeeded(null));
        // Only the first data value changes, from 120 to 7.
        java.nio.file.Files.write(f.toPath(), text.replace("120, 95", "7, 95").getBytes("UTF-8"));
        // Dating the file five seconds ahead makes its modification time surely later than at load
        // time, even when the rewrite falls within the same clock second.
        f.setLastModified(System.currentTimeMillis() + 5000);
        assertTrue(bars.reloadNeeded(null));
        // The reload is expected to update the existing chart objects: bars, fetched before the
        // reload, now shows the new data, and the pie chart keeps its title.
        cf.reloadAllCharts(false);
        assertEquals("7, 95, 140, 80", bars.getParam("DataSet1"));
        assertTrue(bars.getCDL().contains("DataSet1 = 7, 95, 140, 80;"));
        assertTrue(((NFChart)cf.charts.elementAt(1)).getCDL().contains("'Market Share'"));
    }

    @Test
    public void listenerPassesOnUpdateNotification() throws Exception
    {
        // Port 0 lets the system pick a free port, which is closed at once so the listener can
        // bind it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        NFChartListener l = new NFChartListener(port);
        final Vector got = new Vector();
        l.addNFChartListenerEventListener(s -> got.addElement(s));
        // The listener may not accept connections yet, so connecting is retried every 100 ms for
        // up to 5 s until a line has arrived; a failed connect is ignored.
        for (int i = 0; i < 50 && got.isEmpty(); i++)
        {
            try (Socket s = new Socket("127.0.0.1", port))
            {
                // The autoflushing println sends the file name as one line before the socket
                // closes.
                new PrintWriter(s.getOutputStream(), true).println("sales.cdl");
            }
            catch (Exception e)
            {
            }
            Thread.sleep(100);
        }
        assertEquals("sales.cdl", got.elementAt(0));
        try
        {
            new NFChartListener(port); // the port is taken by the first one
            // Getting here would mean the second listener bound the busy port; the expected
            // IOException shows that the failure is reported by the constructor.
            fail("a listener that can't listen");
        }
        catch (IOException expected)
        {
        }
    }

    @Test
    public void fileFromChartServerIsWatchedAndSavedBack() throws Exception
    {
        // The server serves the temporary folder, so whatever the client saves over HTTP ends up
        // as files there.
        Files.copy(Paths.get("web/charts/sales.cdl"), tmp.getRoot().toPath().resolve("sales.cdl"));
        // Port 0 gives the chart server a free port, which is read back below to build the base
        // URL.
        ServerSocket server = chartserver.ChartServer.start(tmp.getRoot().getPath(), 0);
        ServerSocket free = new ServerSocket(0);
        free.close();
        String dir = "http://127.0.0.1:" + server.getLocalPort() + "/";
        NFChartFile cf = new NFChartFile();
        // hostID and the listener port are set before the load, whose second argument true asks
        // for the file to be watched; the event later expected names the served path /sales.cdl.
        cf.hostID = "127.0.0.1";
        cf.setListenerPort(free.getLocalPort());
        final Vector got = new Vector();
        cf.addNFChartFileEventListener(s -> got.addElement(s));
        try
        {
            assertTrue(cf.loadFile(dir + "sales.cdl", true));
            assertEquals(2, cf.charts.size());
            Frame f = new Frame();
            f.add((NFChart)cf.charts.elementAt(0));
            f.pack();
            assertTrue(cf.saveFile(dir + "sales.cdl"));
            // With expansion off, first.gif is one file drawn from the first chart, whose width is
            // checked below, instead of one numbered file per chart.
            cf.setExpandMultiChartGifs(false);
            assertTrue(cf.saveFile(dir + "first.gif"));
            f.dispose();
            // The update notice arrives on another thread after the save, so the test polls for up
            // to 5 s.
            for (int i = 0; i < 50 && got.isEmpty(); i++)
                Thread.sleep(100);
            assertEquals("/sales.cdl", got.elementAt(0));
            NFChartFile back = new NFChartFile();
            // A fresh NFChartFile, without hostID, reads the saved file back from the server.
            assertTrue(back.loadFile(dir + "sales.cdl"));
            assertEquals(((NFChart)cf.charts.elementAt(1)).getCDL(), ((NFChart)back.charts.elementAt(1)).getCDL());
            BufferedImage gif = ImageIO.read(new File(tmp.getRoot(), "first.gif"));
            assertEquals(((NFChart)cf.charts.elementAt(0)).size().width, gif.getWidth());
        }
        finally
        {
            // Closing the server socket frees its port even when an assertion has failed.
            server.close();
        }
    }

    @Test
    public void oneChartIsSavedAsGifToAFileUrl() throws Exception
    {
        NFChartFile cf = new NFChartFile();
        assertTrue(cf.loadFile("web/charts/sales.cdl"));
        NFChart pie = (NFChart)cf.charts.elementAt(1);
        Frame f = new Frame();
        f.add(pie);
        f.pack();
        assertTrue(cf.saveFile(tmp.getRoot().toURI().toString(), "pie.gif", pie));
        f.dispose();
        assertEquals(pie.size().width, ImageIO.read(new File(tmp.getRoot(), "pie.gif")).getWidth());
    }

    @Test
    public void everyFileLoadedFromTheChartServerHearsOfItsUpdate() throws Exception
    {
        Files.copy(Paths.get("web/charts/sales.cdl"), tmp.getRoot().toPath().resolve("sales.cdl"));
        ServerSocket server = chartserver.ChartServer.start(tmp.getRoot().getPath(), 0);
        ServerSocket free = new ServerSocket(0);
        free.close();
        // a listener started by another test may be bound to another port
        NFChartListener before = NFChartFile.chartListener;
        // chartListener is static, so all NFChartFile objects share it; it is cleared here and
        // restored in finally, so other tests get theirs back.
        NFChartFile.chartListener = null;
        String dir = "http://127.0.0.1:" + server.getLocalPort() + "/";
        final Vector got = new Vector();
        NFChartFile[] files = { new NFChartFile(), new NFChartFile() };
        try
        {
            for (NFChartFile cf : files)
            {
                cf.hostID = "127.0.0.1";
                cf.setListenerPort(free.getLocalPort());
                // Each listener adds its own NFChartFile, so got tells which of the files heard
                // the update.
                cf.addNFChartFileEventListener(s -> got.addElement(cf));
                assertTrue(cf.loadFile(dir + "sales.cdl", true));
            }
            // Only the first file saves, but both loaded the same URL, so both are expected to be
            // told.
            assertTrue(files[0].saveFile(dir + "sales.cdl"));
            for (int i = 0; i < 50 && got.size() < 2; i++)
                Thread.sleep(100);
            assertTrue(got.contains(files[0]));
            assertTrue(got.contains(files[1]));
        }
        finally
        {
            NFChartFile.chartListener = before;
            server.close();
        }
    }
}
