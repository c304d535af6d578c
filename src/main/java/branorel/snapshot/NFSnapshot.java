package branorel.snapshot;

import Acme.GifEncoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.OutputStream;
import java.net.URL;

import branorel.graphics.NFLicense2;
import branorel.util.NFUtil;

/**
 * Utility class to render any component into a graphic.
 * Methods are provided to display a dialog to select the output file.
 */
public class NFSnapshot {

    /**
     * Set to true to stamp with an 'Evaluation Copy' message.
     */
    public static boolean showEval = false;

    /* keep track of last directory used */
    private static String lastDirectory = null;

    /* keep track of last filename filter used */
    private static FilenameFilter filenameFilter = null;

    /**
     * Utility method to save the component into a GIF file.
     * @param c Component to snapshot
     * @param filename Name of file to save to
     */
    static public void saveGif(Component c, String filename)
                               throws Exception {

        // if URL format, convert to filename format
        if ( filename.startsWith("file:") ) {
            try {
                URL url = new URL(filename);
                filename = url.getFile();
            } catch (Exception e) {
                // remove 'file:'
                filename = filename.substring(5);
                // remove any '/'
                while (filename.startsWith("/")) {
                    filename = filename.substring(1);
                }
            }
        }

        OutputStream out = (OutputStream) new FileOutputStream(filename);
        try {
            saveGif(c, out);
        } finally {
            out.close();
        }
    }
    /**
     * Utility method to save the component into a GIF file.
     * @param c Component to snapshot
     * @param f Frame to use for Dialog
     * @param directory Default directory to use
     * @param filename Filename to use for dialog if one doesn't exist
     */
    static public void saveGif(Component c, Frame f,
            String directory, String filename)
                               throws Exception {

        // setup directory default if this is the first time
        if (lastDirectory == null) {
            lastDirectory = directory;
        }

        // setup to create default filename
        String tmp;
        if (filename == null) {
            tmp = "NoName";
        } else {
            tmp = filename;
        }

        // Ensure file has .gif extension
        if (!tmp.toLowerCase().endsWith(".gif")) {
            int i = tmp.lastIndexOf('.');
            if (i == -1) {
                tmp = tmp + ".gif";
            }
            else {
                tmp = tmp.substring(0, i) + ".gif";
            }
        }

        // get user preferences
        FileDialog fileDialog = new FileDialog(f,
                "Save GIF File", FileDialog.SAVE);
        // only use directory default if one doesn't already exist
        if (lastDirectory != null) {
            fileDialog.setDirectory(lastDirectory);
        }
        // only use the filenameFilter if one exists
        if (filenameFilter != null) {
            fileDialog.setFilenameFilter(filenameFilter);
        }
        fileDialog.setFile(tmp);

        // center the dialog box on the frame
        NFUtil.centerWindow(f, fileDialog);

        // draw the dialog box
        fileDialog.show();

        // get the filename entered
        tmp = fileDialog.getFile();
        if (tmp == null) {
            return;
        }

        // save info for next time ie: directory and filename filter
        lastDirectory = fileDialog.getDirectory();
        filenameFilter = fileDialog.getFilenameFilter();

        // prepend directory if NOT null
        if (lastDirectory != null) {
            tmp = lastDirectory + tmp;
        }

        // save out the new file graphic
        saveGif(c, tmp);
    }

    /**
     * Utility method to save the component into a GIF stream.
     */
    static public void saveGif(Component c, OutputStream out)
                               throws Exception {
        saveGif(c, c, out);
    }

    /**
     * Synchronized protection layer for c.createImage().
     */
    private static synchronized Image createImage2(Component c, int w, int h) {
        return c.createImage(w, h);
    }

    /**
     * Utility method to save the component into a GIF stream.
     */
    static public void saveGif(Component f, Component c, OutputStream out)
                               throws Exception {
        if (f == null || c == null) {
            return;
        }

        // get the entire picture size to take a picture of
        Dimension d = c.size();

        // create the memory image bit map
        Image bit = createImage2(f, d.width, d.height);
        if (bit == null) {
            throw new Exception("saveGif: createImage() returned NULL");
        }

        // obtain a graphics object for the image
        Graphics g = bit.getGraphics();
        if (g == null) {
            bit.flush();
            throw new Exception("saveGif: getGraphics() returned NULL");
        }

        g.setColor(c.getBackground());
        g.fillRect(0, 0, d.width, d.height);
        g.setColor(Color.black);

        // paint contents to memory image
        NFUtil.compPaint(g, c);

        // Display 'Evaluation' stamp
        if (showEval || (NFLicense2.isLicenseEvaluation() && NFLicense2.getShowBanner())) {
            NFUtil.showEval(g, d);
        }

        // convert to gif and write to file
        BufferedOutputStream bos = new BufferedOutputStream(out);
        GifEncoder ge = new GifEncoder(bit, bos);
        ge.encode();
        bos.close();

        // clean up
        g.dispose();
        bit.flush();
    }

}
