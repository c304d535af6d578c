/*
 * Extends a file-selection dialog panel with a preview of the image tied to the chosen file, its
 * pixel size, and a choice of how the preview is laid out. Setting a file name maps it to an image
 * URL, stores that URL under a lock and starts a thread on this panel. That thread's run takes the
 * pending URL, loads it into the canvas and updates the size label, or falls back to the
 * superclass run when nothing is pending. Events from the radio buttons, the canvas and the file
 * field all come through valueChanged, which keeps the preview in step with the selected file.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.net.URL;

import branorel.graphics.NFRegion;
import branorel.util.NFColor;
import branorel.util.NFFile;

/**
 * NFImageLoadPanel is an extension of NFFileLoadPanel that
 * displays a preview and information on images,
 * and allows the user to set fill styles.
 *
 */
public class NFImageLoadPanel extends NFFileLoadPanel {
    protected NFImageCanvas imageCanvas;
    protected NFRadioButton imageType;
    protected Label imageInfo;
    /**
     * Together with imageURL this is a one-slot handoff guarded by imageLock: setFileName fills it
     * and run empties it.
     */
    protected boolean getImage=false;
    protected URL imageURL= null;
    private Object imageLock= new Object();

    /**
     * Constructor.
     */
    public NFImageLoadPanel()
    {
        super();
        useVariables= true;

        prompt.clear();
        prompt.addText("Left", "Please Select a File:");

        renameButton("Load","Select");
        
        // Components
        Label previewLabel = new Label("Image Preview", Label.CENTER);
        previewLabel.setFont(labelFont);

        imageCanvas = new NFImageCanvas(null);
        imageCanvas.addObserver(this);
        imageCanvas.setBackground(Color.lightGray);
        imageCanvas.setFixedSize(200,200);
        // "MaxSize" is the canvas value that the "Center" radio choice maps to in valueChanged, so
        // this matches the initially selected button.
        imageCanvas.setJustify("MaxSize");
        
        imageType = new NFRadioButton(1, 0);
        imageType.addObserver(this);
        imageType.addItem("Center", true);
        imageType.addItem("Fill", false);
        imageType.addItem("Tile", false);

        imageInfo = new Label("1000x1000 (1000Kb)", Label.CENTER);
        imageInfo.setFont(labelFont);

        // Panels
        Panel southPanel = new Panel();
        southPanel.setLayout(new BorderLayout());
        southPanel.add("North", imageInfo);
        southPanel.add("South", imageType);

        previewPanel.setLayout(new BorderLayout());
        previewPanel.add("North", previewLabel);

        NFRegion region = new NFRegion();
        // The border region takes the canvas background, so the frame around the preview blends
        // with it.
        region.setColor(imageCanvas.getBackground());
        region.setBorder(4);
        region.setBorderWidth(2);
        Container imagePanel = new NFBorderPanel(region);
        imagePanel.setLayout(new BorderLayout());
        imagePanel.add("Center", imageCanvas);
        previewPanel.add("Center", imagePanel);
        previewPanel.add("South", southPanel);

        // File filters.
        removeAllFilters();
        addFilter("Chart Files (*.chart,*.cdl)", ".chart", ".cdl");
        addFilter("GIF Images (*.gif)", ".gif");
        addFilter("All Files (*.*)", (String[]) null);
        setDisplayed(false);
        // Index 0 selects the chart filter, the first one added above.
        setFilter(0);
    }
    /**
     * Set the filename, and display the corresponding image if
     * possible.
     *
     * @param filename File name.
     */
    public void setFileName(String filename)
    {
        super.setFileName(filename);
        
        // imageCanvas is null until this constructor creates it, so an earlier call only records
        // the file name.
        if(imageCanvas == null) return;
        
        URL url= getImageForFile(filename);
        
        if(url != null) {
            // Both fields are set in one locked step so run never sees the flag without its URL.
            synchronized(imageLock) {
                getImage= true;
                imageURL= url;
            }
            (new Thread(this)).start();
        }
        else {
            // Files with no matching image clear the preview and the size text rather than leaving
            // the previous image showing.
            imageCanvas.clear();
            imageInfo.setText("");
        }
    }
    /**
     * Get the image.
     */
    synchronized public void run()
    {
        URL url;
        // Reading and clearing the slot in one step means each stored URL is loaded by at most one
        // thread; a thread that finds the slot empty runs the superclass behaviour instead.
        synchronized(imageLock) {
            url= getImage ? imageURL : null;
            getImage= false;
            imageURL= null;
        }
        if(url != null) {
            imageCanvas.getImage(url);
            Image im= imageCanvas.getImage();
            if(im != null) {
                int w= im.getWidth(null);
                int h= im.getHeight(null);
                imageInfo.setText(""+w+"x"+h);
            }
            else imageInfo.setText("");
            imageCanvas.repaint();
        }
        else super.run();
    }
    /**
     * Get the image URL for a filename.  If the filename does not
     * have a supported extension, then return null.  For example,
     * if the filename is "file.cdl", then the URL of "file.gif"
     * is returned.
     *
     * @param filename File name.
     */
    protected URL getImageForFile(String filename)
    {
        if(filename == null) return null;
        // The lowercased copy is only used for the extension tests; the name built below keeps the
        // original case.
        String filename2= filename.toLowerCase();
        if(filename2.endsWith(".gif") || 
           filename2.endsWith(".jpg") || 
           filename2.endsWith(".jpeg") ||
           filename2.endsWith(".chart") || 
           filename2.endsWith(".cdl")) {
                        
            // Image files map to themselves. "maps/Photo.CDL" drops its last 4 characters and
            // becomes "maps/Photo.gif". "a.chart" becomes "a.chart", then the file separator, then
            // "a.gif", so a GIF inside a directory of the same name.
            String imageFileName= filename;
            if(filename2.endsWith(".cdl")) {
                int len= filename.length();
                imageFileName= filename.substring(0,len-4)+".gif";
            }
            if(filename2.endsWith(".chart")) {
                int len= filename.length();
                imageFileName= filename + NFFile.httpFileSep +
                               filename.substring(0,len-6)+".gif";
            }
            return getFileURL(imageFileName);
        }
        else return null;
    }
    /**
     * Handle value changes from the child components.
     *
     * @param source The source of the change.
     */
    public void valueChanged(Object source)
    {
        if(source == imageType) {
            String selected= imageType.getSelectedItem();
            // Only the "Center" label needs translating; "Fill" and "Tile" are passed to the
            // canvas unchanged.
            if(selected.equals("Center")) selected= "MaxSize";
            imageCanvas.setJustify(selected);
            imageCanvas.repaint();
            return;
        }
        else if(source == imageCanvas) {
            Image im= imageCanvas.getImage();
            if(im == null) imageInfo.setText("");
            else {
                int w= im.getWidth(null);
                int h= im.getHeight(null);
                imageInfo.setText(""+w+"x"+h);
            }
            // The radio and canvas cases return early so the superclass never sees them, while
            // file-field changes fall through to super.valueChanged after the preview is updated.
            return;
        }
        else if(source == fileField) {
            String filename= getFileName();
            setFileName(filename);
        }
        super.valueChanged(source);
    }
    /**
     * Main routine, tests this class.
     */
    public static void main(String[] argv)
    {
        NFDialogPanel.setDefaultColors(NFColor.get("lightBlue"),
                                       Color.black,
                                       Color.white,
                                       Color.black);
        NFDialogPanel loadPanel= new NFImageLoadPanel();
        // The panel observes itself, so its own change notifications are delivered back to its
        // valueChanged.
        loadPanel.addObserver(loadPanel);
        
        Frame frame = new Frame("ImageLoadPanel Test");
        frame.setLayout(new BorderLayout());
        frame.move(200,200);
        frame.resize(400,300);
        frame.add("Center", loadPanel);
        frame.show();
    }
}
