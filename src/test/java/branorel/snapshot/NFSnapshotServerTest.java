/*
 * Starts the snapshot server on a free local port in a daemon thread and writes a bar chart's GIF
 * to it through an NFSnapshotStream. It then checks that the file appears under the snaps
 * subfolder of a temporary root with the chart's width, and that a delete request over a second
 * connection removes it. The server runs asynchronously, so connecting, reading and the delete
 * check each poll every 100 ms for about five seconds.
 */
package branorel.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import branorel.apps.NFBarchartApp;

public class NFSnapshotServerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void gifWrittenToTheServerLandsInTheSnapshotFolderAndIsDeleted() throws Exception
    {
        tmp.newFolder("snaps");
        // Port 0 lets the operating system pick a free port; the socket is closed again so the
        // server can bind that number.
        ServerSocket free = new ServerSocket(0);
        final String port = "" + free.getLocalPort();
        free.close();
        Thread server = new Thread(() -> {
            try
            {
                // Arguments are the port, the root folder and the snapshot subfolder name; any
                // exception is swallowed, so a server that fails to start shows up only as the
                // connect loop giving up.
                NFSnapshotServer.main(new String[] { port, tmp.getRoot().getPath(), "snaps" });
            }
            catch (Exception e)
            {
            }
        });
        // A daemon thread cannot keep the JVM alive once the test ends.
        server.setDaemon(true);
        server.start();

        Frame f = new Frame();
        NFBarchartApp chart = NFSnapshotTest.barChartIn(f);
        NFSnapshotStream s = null;
        // Retries until the server accepts: failures at i = 0 to 50 sleep, and the 52nd failed
        // attempt (i = 51) rethrows its exception.
        for (int i = 0; s == null; i++)
        {
            try
            {
                s = new NFSnapshotStream("127.0.0.1", Integer.parseInt(port));
            }
            catch (Exception e)
            {
                if (i > 50)
                    throw e;
                Thread.sleep(100);
            }
        }
        // The returned name is resolved against the temporary root below, so the test expects it
        // to include the snaps folder.
        String name = s.open(".gif");
        NFSnapshot.saveGif(chart, s.getOutputStream());
        s.close();
        f.dispose();
        File gif = new File(tmp.getRoot(), name);
        assertEquals("snaps", gif.getParentFile().getName());
        BufferedImage im = null;
        // ImageIO.read throws while the file is still missing and may fail on a partial file, so
        // reading is retried.
        for (int i = 0; i < 50 && im == null; i++)
        {
            Thread.sleep(100);
            try
            {
                im = ImageIO.read(gif);
            }
            catch (IOException e)
            { // not written yet
            }
        }
        assertEquals(chart.size().width, im.getWidth());

        Vector names = new Vector();
        names.addElement(name);
        // Deletion needs a fresh connection because the first stream was closed after the upload.
        s = new NFSnapshotStream("127.0.0.1", Integer.parseInt(port));
        s.delete(names);
        s.close();
        for (int i = 0; i < 50 && gif.exists(); i++)
            Thread.sleep(100);
        assertFalse(gif.exists());
    }
}
