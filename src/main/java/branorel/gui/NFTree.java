/*
 * NFTree shows a hierarchy of NFTreeItem nodes as a vertical list inside the NFItemGrid base.
 * Top-level items are kept in items. While the layout is marked dirty, positionItems walks them
 * depth-first through initScrollbars and addFolderItems, descending only into open nodes, to
 * rebuild flatItems, the ordered list of visible rows, and it re-registers those rows with the
 * grid. drawItems first paints the connector lines and +/- boxes from flatItems, then lets the
 * grid draw the rows. Clicks on a box, or buttonPressed events, toggle an item's open flag, set
 * layoutDirty and call update; changes are passed on to the single NFGuiObserver.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import branorel.util.NFImageCache;

/**
 * A tree is a simple display of the NFTreeItems.  
 * Each NFTreeItem has a name and vector of subelements.  
 * The display in the tree is in the order the items
 * are added.  
 *
 */
public class NFTree extends NFItemGrid implements NFItemGridObserver, NFItemDraw {

    // top level items, and the flattened list of the currently visible items
    protected Vector items = new Vector();
    /**
     * Visible rows in display order: each top-level item followed depth-first by the descendants
     * of open items. getItem(String), openFolder and drawTreeLines only see rows in this list, so
     * items inside closed folders are invisible to them.
     */
    private Vector flatItems = new Vector();

    /**
     * Only one observer is kept; addObserver replaces any earlier one.
     */
    private NFGuiObserver observer;
    /**
     * The folder last toggled through buttonPressed; positionItems marks it selected when it
     * rebuilds the rows.
     */
    private NFTreeItem selectedFolder;

    /**
     * Half the side of the square +/- box, so with 4 the box is 8 pixels wide; it also feeds every
     * row's x offset.
     */
    private int boxRadius = 4;
    /**
     * Horizontal distance added between a box and the row it belongs to.
     */
    private int indent = 5;

    // init the gap between the folders
    private int vGap = 5;
    private int hGap = 5;

	/**
	 * Set whenever items are added or opened or closed. positionItems rebuilds flatItems only
	 * while it is true, and drawTreeLines clears it once the lines are painted.
	 */
	private boolean layoutDirty = false;

    /**
     * Scratch list filled by initScrollbars and addFolderItems; it is returned and becomes
     * flatItems.
     */
    private Vector builtItems = new Vector();

    public NFTree() {
        super();
        // Configures the grid for tree display and registers this object as its own grid observer
        // and item drawer, so grid events and drawing come back through the overrides below.
        setLayout(2, 1);
        setItemHiliteMode(1);
        setHiliteMode(1);
        setGaps(hGap, vGap);
        setItemBackground(Color.white);
        setMargin(5);
        setItemMargin(1);
        addNFItemGridObserver(this);
        addNFItemDraw(this);
    }

    public void addObserver(NFGuiObserver o) {
        observer = o;
    }

    public NFItem addItem(String name) {
        return addItem(name, name, null);
    }

    /**
     * The id is kept apart from the shown name; addItem(String) uses the name for both.
     */
    public NFItem addItem(String id, String name, Image im) {
        NFTreeItem treeItem = new NFTreeItem(im, name);
        treeItem.open = true;
        treeItem.id = id;
        return addItem(treeItem);
    }

	/**
	 * Top-level items are forced open, and layoutDirty makes the next positionItems call rebuild
	 * flatItems with all open descendants; super.addItem registers the row with the grid at once.
	 */
	public NFItem addItem(NFTreeItem item) {
		item.open = true;
        items.addElement(item);
		layoutDirty = true;
		return super.addItem(item);
	}

    /**
     * Add some basic text items.
     */
    public void addItems(String[] names, Image im) {
        for (int i = 0; i < names.length; i++) {
            addItem(names[i], names[i], im);
        }
    }

    /**
     * Get the NFTreeItem with the givend id.  Null if not found.  
     * <P>
     *
     * @param id the id name of the item.  
     * or <CODE>null</CODE> if not found
     */
    public NFItem getItem(String id) {
        // Compares with item.id.equals, so every visible row needs a non-null id. Items added
        // since the last layout are not found until positionItems has run.
        int numItems = flatItems.size();
        for (int i = 0; i < numItems; i++) {
            NFTreeItem item = (NFTreeItem) flatItems.elementAt(i);
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    public void clear() {
        // Empties both tree lists as well as the grid's own item list.
        items.removeAllElements();
        flatItems.removeAllElements();
        super.clear();
    }

    /**
     * Draw the connecting lines of the tree, then the items.
     */
    public Vector drawItems(Graphics g, Vector vec) {
        // Lines are drawn first so the grid paints the items over them.
        drawTreeLines(g);
        return super.drawItems(g, vec);
    }

	public Vector positionItems(Graphics g, Vector positionedItems, Dimension d) {

        // With no change since the last layout, the cached rows are returned without being
        // positioned again.
        if (!layoutDirty) return flatItems;
        // Set a margin from the right and top
        int vGap = getMargin();
        int width = 0;
        int numItems = 0;

        Vector outList = new Vector();

        // Rebuilds the visible rows and assigns each row's x.
        flatItems = initScrollbars();

        // The grid's list is refilled below in the same order as flatItems, so grid indexes match
        // display order.
        super.items.removeAllElements();

        int numV = flatItems.size();

        // position the vertical stuff 
        for (int i = 0; i < numV; i++) {
            NFItem item = (NFTreeItem) flatItems.elementAt(i);

            super.addItem(item);
            if (item == selectedFolder) {
                item.selected = true;
            }

            // Rows are sized before their dimensions are read; if totalDim is still zero in either
            // direction, getBounds is used instead.
            if (item.sizeNeeded)
                item.sizeItem(g);

            Dimension dim = item.totalDim;
            if (dim.width == 0 || dim.height == 0) {
                dim = item.getBounds(g);
            }
            // Example: margin 5, vGap 5 and rows 20 pixels high give y = 5, 30, 55.
            item.y = vGap;
            if (dim.width + item.x > width) {
                width = dim.width + item.x;
            }
            // return the ordered list of items
            outList.addElement(item);
            if (dim.width > width) {
                width = dim.width;
            };
            vGap += dim.height + this.vGap;
            numItems++;
        }

		return outList;
	}

    public void openFolder(String folderID) {
        // open this folder and rebuild the tree...
        int numItems = flatItems.size();
        NFTreeItem item = null;
        for (int i = 0; i < numItems; i++) {
            item = (NFTreeItem) flatItems.elementAt(i);

            if (item.id.equals(folderID)) {
                item.open = true;
                // now rebuild the tree
                flatItems = initScrollbars();
                layoutDirty = true;
                update();
            }
        }
    }

    /**
     * Initialize the built items vector ... the vector
     * contains hybrid items which allow the items back to the
     * user as well as drawing and position functions.  
     */

    private Vector initScrollbars() {
        // Each top-level item gets x = margin + indent + 2 * boxRadius (5 + 5 + 8 = 18 with the
        // defaults), which leaves room for its box. Its children are appended right after it.
        // drawTreeLines recognises top-level rows by this exact x.
        builtItems = new Vector();

        // build the new structure and return a vector
        // to addItems
        int numItems = items.size();
        NFTreeItem item = null;

        for (int i = 0; i < numItems; i++) {
            item = (NFTreeItem) items.elementAt(i);
            item.x = getMargin() + indent + boxRadius * 2;
            builtItems.addElement(item);
            addFolderItems(item);
        }

        return builtItems;
    }

    private void addFolderItems(NFTreeItem item) {

        // only add the children of open items

        if (!item.open || item.folders == null)
            return;

        // add all the selected tree items
        NFTreeItem treeItem = null;
        int numItems = item.folders.size();
        for (int i = 0; i < numItems; i++) {
            treeItem = (NFTreeItem) item.folders.elementAt(i);

            int tX = 0;
            int tY = 0;

            // The parent must be sized first because its icon and label sizes decide where its
            // children start.
            if (item.sizeNeeded) {
                Graphics sg = canvas.getGraphics();
                item.sizeItem(sg);
                if (sg != null)
                    sg.dispose();
            }

            if (item.imDim.width > 0 && item.imDim.height > 0) {
                tX = item.x + item.imDim.width / 2;
                tY = item.y + item.imDim.width / 2 - vertOffset;
            }
            else {
                tX = item.x + item.lblDim.width / 2;
                tY = item.y + item.getMargin() + item.lblDim.height / 2 - vertOffset;
            };

            // Example: a parent at x 18 with a 16-pixel icon and no horizontal scroll gives a
            // child x of 18 + 8 + 4 + 5 = 35.
            treeItem.x = tX + boxRadius + indent;

            builtItems.addElement(treeItem);

            addFolderItems(treeItem);
        }
    }

    /**
     * For each visible row this computes an anchor (tX, tY) under its icon or label, draws a box
     * and a stub for top-level rows, then scans the rows that follow to draw connectors to its
     * direct children. Every coordinate subtracts horizOffset and vertOffset so the lines scroll
     * with the items.
     */
    private void drawTreeLines(Graphics g) {

        int numItems = flatItems.size();
        int tX, tY, tY2, tX2;

        int vGap = getMargin();

        NFTreeItem item;

        for (int i = 0; i < numItems; i++) {
            item = (NFTreeItem) flatItems.elementAt(i);

            tX = 0;
            tY = 0;

            if (item.imDim.width > 0 && item.imDim.height > 0) {
                tX = item.x + item.imDim.width / 2 - horizOffset;
                tY = item.y + item.totalDim.height - item.getMargin() * 2 - vertOffset;
            }
            else {
                tX = item.x + item.getMargin() - horizOffset;
                tY = item.y + item.totalDim.height - item.getMargin() * 2 - vertOffset;
            };

            tX2 = tX;
            tY2 = tY;

            // Here vGap holds the margin, so this matches exactly the x that initScrollbars gives
            // top-level rows.
            if (item.x == vGap + indent + boxRadius * 2) {
                // Now draw the Box with the + or minus sign
                int rectX = item.x - indent - boxRadius * 2 - horizOffset;
                int rectY = item.y + item.totalDim.height / 2 - boxRadius - vertOffset;
                g.drawRect(rectX, rectY, boxRadius * 2, boxRadius * 2);
                // Now draw the line connecting the + box to te item
                g.drawLine(item.x - horizOffset - indent, item.y - vertOffset + (item.totalDim.height / 2), item.x - horizOffset, item.y - vertOffset + (item.totalDim.height / 2));
                // Now draw the +
                if (item.folders.size() > 0 && !item.open) {
                    g.drawLine(rectX + 2, rectY + boxRadius, rectX + boxRadius * 2 - 2, rectY + boxRadius);
                    g.drawLine(rectX + boxRadius, rectY + 2, rectX + boxRadius, rectY + boxRadius * 2 - 2);
                }
                else
                    // Draw the minus
                    g.drawLine(rectX + 2, rectY + boxRadius, rectX + boxRadius * 2 - 2, rectY + boxRadius);
            }

            // A later row whose x equals tX2 + boxRadius + indent is a direct child. Its connector
            // continues the vertical line from the previous anchor tY2 down to the child's middle,
            // then runs across to it. The scan stops at the next row with this row's x, its next
            // sibling, and deeper rows in between are passed over.
            int cnt = i + 1;
            boolean keepGoing = true;

            while (keepGoing && cnt < numItems) {
                NFTreeItem nextItem = (NFTreeItem) flatItems.elementAt(cnt);

                tY = 0;

                int originX = 0;

                if (nextItem.imDim.width > 0 && nextItem.imDim.height > 0) {
                    originX = nextItem.x + nextItem.imDim.height / 2 - horizOffset;
                    tY = nextItem.y + nextItem.imDim.width / 2 - vertOffset;
                }
                else {
                    originX = nextItem.x + nextItem.lblDim.width / 2 - horizOffset;
                    tY = nextItem.y + nextItem.getMargin() + nextItem.lblDim.height / 2 - vertOffset;
                };

                int myOriginX = tX2 + boxRadius + indent;

                if (myOriginX == nextItem.x - horizOffset) {
                    // Draw a line between it and me
                    if (nextItem.folders.size() > 0) {
                        // Draw from the bottom of the above entry to the + box
                        g.drawLine(tX2, tY2, tX2, tY - boxRadius);
                        // Draw the box with the plus sign in it
                        g.drawRect(tX2 - boxRadius, tY - boxRadius, boxRadius * 2, boxRadius * 2);
                        // Draw the line to the next label
                        g.drawLine(tX2 + +boxRadius, tY, nextItem.x - 1 - horizOffset, tY);
                        // For a child with its own children the vertical line resumes at the
                        // bottom of that child's box.
                        tY2 = tY + boxRadius;
                        // Draw the + sign inside the box if it's
                        // minimized, the - sign otherwise

                        if (nextItem.open) {
                            // An open child gets only the horizontal stroke, a minus; a closed one
                            // gets both strokes, a plus.
                            g.drawLine(tX2, tY, tX2 - boxRadius + 2, tY);
                            g.drawLine(tX2, tY, tX2 + boxRadius - 2, tY);
                        }

                        else {
                            // draw the plus sign
                            g.drawLine(tX2, tY, tX2, tY - boxRadius + 2);
                            g.drawLine(tX2, tY, tX2, tY + boxRadius - 2);
                            g.drawLine(tX2, tY, tX2 - boxRadius + 2, tY);
                            g.drawLine(tX2, tY, tX2 + boxRadius - 2, tY);
                        }
                    }

                    else {
                        g.drawLine(tX2, tY2, tX2, tY);
                        g.drawLine(tX2, tY, nextItem.x - 1 - horizOffset, tY);
                        // After a leaf child the vertical line resumes at that child's middle.
                        tY2 = tY;
                    }
                }
                else {
                    if (item.x == nextItem.x)
                        keepGoing = false;
                }
                cnt++;
            }

        }

		// After the first paint that follows a change, positionItems reuses the cached rows until
		// something sets the flag again.
		layoutDirty = false;

    }

    /**
     * Hit-tests the click against each row's box area, computed as for top-level boxes in
     * drawTreeLines; only rows with children react, and the first hit ends the loop. Closing
     * remembers the selected row. If that row is no longer visible after update, selection moves
     * to the closed folder and the observer is told. Opening calls observer.buttonPressed before
     * update, so a listener can replace the children before the rows are rebuilt. Returns true
     * only when a box was hit.
     */
    public boolean mouseDown(Event evt, int x, int y) {
        // Do a hittest on the tree to see if if this was
        // Pressed
        int cnt = getItemCount();
        boolean handle = false;
        for (int i = 0; i < cnt; i++) {
            NFTreeItem item = (NFTreeItem) getItem(i);
            // check to see if this item has a box
            int rectX = item.x - indent - boxRadius * 2 - horizOffset;
            int rectY = item.y + item.totalDim.height / 2 - boxRadius - vertOffset;
            int rectW = boxRadius * 2;
            int rectH = rectW;
            // Test the hit on the box
            if (x >= rectX && x <= rectX + rectW && y >= rectY && y <= rectY + rectH) {
                // Was it a hit
                if (item.folders.size() > 0) {
                    NFTreeItem un = null;
                    if (item.open) {
                        // Close down this item
                        item.open = false;
                        un = ((NFTreeItem) getItem(getSelectedItem()));
                    }
                    else {
                        item.open = true;
                        if (observer != null)
                            observer.buttonPressed(this, item.id);
                    }
                    handle = true;
                    layoutDirty = true;
                    update();

                    if (un != null && getItem(un.id) == null) {
                        un.selected = false;
                        selectItem(item);
                        if (observer != null)
                            observer.valueChanged(this);
                    }

                    // Reset so that later repaints reuse the list rebuilt by update.
                    layoutDirty = false;

                    break;
                }
            }
        }
        return handle;
    }

    public void valueChanged(Object grid) {
        // Grid selection changes are reported again with the tree as source.
        if (observer != null)
            observer.valueChanged(this);
    }

    /**
     * Toggles the visible folder with that id and records it as selectedFolder so positionItems
     * marks it selected. The observer is told before update so it can load children first. Unknown
     * ids and childless items skip all of this, but the event still goes on to the grid.
     */
    public void buttonPressed(Object source, String id) {

        // open this folder...
        NFTreeItem item = (NFTreeItem) getItem(id);
        if (item != null && item.folders.size() > 0) {
            if (item.open) {
                item.open = false;
                selectedFolder = item;
            }
            else {
                if (item.folders.size() > 0) {
                    item.open = true;
                    selectedFolder = item;
                }
            }
            layoutDirty = true;
            if (observer != null)
                observer.buttonPressed(this, id);
            update();
        }
        layoutDirty = false;
        super.buttonPressed(source, id);
    }

    /**
     * Demo: a root folder with two children, one of which holds a nested child with a long label,
     * plus a second top-level item.
     */
    public static void main(String[] args) {
        Frame f = new Frame("FolderList Test");
        f.setLayout(new BorderLayout());
        f.move(200, 200);
        NFImageCache cache = new NFImageCache(f);

        Image defaultIcon = cache.getImage("$ICONS/16dir.gif");
        cache.waitForImage(defaultIcon, 100, 0);

        NFTreeItem rootFolder = new NFTreeItem(defaultIcon, "folder1", 1);

        rootFolder.id = "folder1";
        rootFolder.open = true;

        NFTreeItem firstChild = new NFTreeItem(defaultIcon, "folder2", 1);

        firstChild.id = "folder2";
        // Children start closed; NFTree.addItem forces open only the item passed to it.
        firstChild.open = false;

        NFTreeItem secondChild = new NFTreeItem(defaultIcon, "folder3", 1);

        secondChild.id = "folder3";
        secondChild.open = false;

        NFTreeItem nestedChild = new NFTreeItem(defaultIcon, "longlabelxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx", 1);
        nestedChild.id = "folder4";
        nestedChild.open = false;

        firstChild.folders.addElement(nestedChild);
        rootFolder.folders.addElement(firstChild);
        rootFolder.folders.addElement(secondChild);

        NFTree flist = new NFTree();
        flist.addItem(rootFolder); 
        flist.addItem("folder5", "folder5", defaultIcon);
        f.add("Center", flist);
        f.resize(400, 400);
        f.show();

    };

}
