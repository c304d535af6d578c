/*
 * Builds a tool-bar style row or column of buttons on top of NFItemGrid. The constructor fixes a
 * set of item display settings, and the setters rename item setters to button-oriented names and
 * forward each call to its NFItemGrid counterpart, so the panel keeps no state of its own. The
 * main method builds a demo frame with icon items, tool hints and equal-sized buttons.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;

import branorel.util.NFImageCache;
import branorel.util.NFUtil;

/**
 * A tool bar composed of a single row or column of buttons.
 * This tool bar embodies a set of buttons in a panel.

 @see branorel.gui.NFItemGrid

 *
 */
public class NFButtonPanel extends NFItemGrid
{
    public NFButtonPanel()
    {
        // With no arguments the panel gets one row and two columns.
        this(1, 2);
    }

    public NFButtonPanel(int rows)
    {
        this(rows, 2);
    }

    public NFButtonPanel(int rows, int cols)
    {
        super(rows, cols, 3, 0, 0);

        // This call goes to the override below, so gray becomes the item background; the next line
        // then reaches the superclass setter directly with whatever getBackground() now reports.
        setBackground(Color.gray);
        super.setBackground(getBackground());

        this.setGaps(2, 2);  // create inside buffer on x and y
        this.setItemHiliteMode(2);
        this.setButtonMode(2);
        this.setItemMargin(3);
        this.setDragMode(false);
        // canvas is inherited from NFItemGrid; its active region is put into tool bar mode, so
        // every panel behaves as a tool bar.
        canvas.activeRegion.setToolBarMode(true);
    }
    
    /**
     * Set the button layout direction.
     * @param layout the layout passed on to setLayout(int).
     */
    public void setButtonLayout(int layout)
    {
        setLayout(layout);
    }

    /**
     * Overridden so that a background request recolors the items rather than the container; the
     * constructor relies on this.
     */
    public void setBackground(Color c)
    {
        setItemBackground(c);
    }
    
    /**
     * Set the button display mode.
     * @param hiliteMode the hilite mode passed on to setHiliteMode(int).
     */
    public void setButtonMode(int hiliteMode)
    {
        setHiliteMode(hiliteMode);
    }

    public void setBorderWidth(int width)
    {
        setItemBorderWidth(width);
    }

    public void setFont(Font f)
    {
        setItemFont(f);
    }

    public void setTextLayout(int textLayout)
    {
        setItemTextLayout(textLayout);
    }

    public void setToSameSize()
    {
        setItemsToSameSize();
    }
    
    

    public static void main(String args[])
    {
        String cNames[] = {"fred", "sally", "jim-bob", "oscar", "sammy",
	    "betty", "elinor", "very long name", "very very very long name",
	    "short"
	};
  
        Frame f = new Frame("FileList Test");
        f.setLayout(new BorderLayout());
        f.move(200, 200);
        NFImageCache cache = new NFImageCache(f);

	// The icon is loaded and waited for before any item is built, since every item below shares
	// this one image.
	Image im = cache.getImage("$ICONS/16dir.gif");
	cache.waitForImage(im, 100, 0);  // wait for image to load

        NFButtonPanel bp = new NFButtonPanel();
        bp.setItemsToSameSize();  // same size
        bp.setButtonLayout(4);
        bp.setTextLayout(1);
        bp.setFont(NFUtil.getFont("TimesRoman", Font.BOLD, 12));

 	// Adds one item per name, all with the same icon; the two items added after it also carry hint
 	// text, which appears once tool hints are enabled.
 	bp.addItems(cNames, im);

	NFItem item1 = new NFItem(im, "fred");
	item1.setItemHint("Hello There You Handsome Man You!!");
	bp.addItem(item1);
	
	NFItem item2 = new NFItem(im, "tommy");
	item2.setItemHint("Watch You, Here I come!!!");
	bp.addItem(item2);

	bp.enableToolHints(true);  // enable tool hint handling
        bp.setBorder(3);
        bp.setBorderWidth(8);

	f.add("Center", bp);

        f.pack();
        f.show();

    }
}
