/*
 * NFTreeItem is an NFItem with a vector of child items and an open flag; NFTree reads both to
 * decide which descendants are visible and whether to draw a + or - box. Every constructor leads
 * to the four-argument one, which passes observer, image, label and icon position to NFItem and
 * then sets a bold 12-point TimesRoman font.
 */
package branorel.gui;

import java.awt.Font;
import java.awt.Image;
import java.util.Vector;

import branorel.util.NFUtil;

/**
 * <DL>
 * An item in the folder list which may contain one or more subitems.  
 * </DL>
 *
 */
public class NFTreeItem extends NFItem {

    /**
     * An array of all the entries that the item contains
     */
    public Vector folders = new Vector();

    /**
     * True if the item is open.
     */
    public boolean open = false;

    /**
     * Create a FolderList item.
     * @param im the image to used for the folder.  
     * @param name the name of the folder
     */
    public NFTreeItem(Image im, String name) {
        // Image-and-name constructors use icon position 1; the others use 3.
        this(null, im, name, 1);
    }

    /**
     * Create a FolderList item.
     * @param im the image drawn for the icon if it exists for the
     * folder.  
     * @param name the name of the folder
     * @param iconPosition the position of the icon in the label.  
     */
    public NFTreeItem(Image im, String name, int iconPosition) {
        this(null, im, name, iconPosition);
    }

    /**
     * Create a FolderList item.
     * @param im the image to used for the folder.  
     */
    public NFTreeItem(Image im) {
        this(null, im, null, 3);
    }

    /**
     * Create a FolderList item.
     * @param name the name of the folder.  
     */
    public NFTreeItem(String name) {
        this(null, null, name, 3);
    }

    /**
     * Create a FolderList item.
     */
    public NFTreeItem() {
        this(null, null, null, 3);
    }

    /**
     * Create a FolderList item.
     * @param o the NFGuiObserver which will take notification messages
     * about the item
     * 
     * @param im the image to used for the folder.  
     * @param name the name of the folder.  
     */
    public NFTreeItem(NFGuiObserver o, Image im, String name) {
        this(o, im, name, 3);
    }

    /**
     * Create a FolderList item.
     * @param o the NFGuiObserver which will take notification messages
     * about the item
     * @param im the image drawn for the icon if it exists for the
     * folder.  
     * @param name the name of the folder
     * @param iconPosition the position of the icon on the label.  
     */
    public NFTreeItem(NFGuiObserver o, Image im, String name, int iconPosition) {
        super(o, im, name, iconPosition);
        // Set after the superclass constructor, so every tree item gets this font whichever
        // constructor made it.
        setFont(NFUtil.getFont("TimesRoman", Font.BOLD, 12));
    }

}
