package branorel.graphics;

import java.awt.Graphics;
import java.util.Vector;

/**
 * The interface to the branorel table object.
 */

public interface NFTableIntf {

    /** Table items are layed out horizontally */
    public static final int HORIZONTAL = 1;
    /** Table items are layed out vertically */
    public static final int VERTICAL = 2;

    /** Table items are layed out in multiple vertical columns... */
    public static final int COLUMN = 3;
    /** Table items are layed out in multiple horizontal row... */
    public static final int ROW = 4;

    /** Table items are layed out in Grid */
    public static final int GRID = 5;

    /**
     * Set the layout of the table.
     * @param horiz horizontal layout
     * @param vert vertical layout
     */
    public abstract void setLayout (int horiz, int vert);

    /**
     * Enable tool hints to be displayed in table cells.
     */
    public abstract void enableToolHints (boolean b);

    /**
     * Make all items the same size.
     */
    public abstract void setItemsToSameSize(boolean b);

    /**
     * Set the margin used by the table.
     */
    public void setMargin (int margin);

    /**
     * Change the default horizontal, vertical gaps used in grid.
     */
    public abstract void setGaps(int hgap, int vgap);

    /**
     * Set the scale the table is drawn at
     */
    public void setScale (double scale);

    /**
     * Clear all contents of Table
     */
    public abstract void clear();

    /**
     * Set the table column headers
     * @param headers Vector of NFLabels that define each column header
     * and its attributes.
     */
    public void setColumnHeader (Vector headers);

    /**
     * Set the number of columns expected in data columns
     * @param ncol number of columns
     */

    public void setColumns(int ncol);

    /**
     * Add the table item to the table
     */
    public abstract NFTableItemIntf addTableItem (NFTableItemIntf t);

    /**
     * Set the table item label
     */
    public abstract void setItemLabel(NFLabel t);

    /**
     * Set the table item region
     */
    public abstract void setItemRegion(NFRegion t);

    /**
     * Update the table from its contents
     */
    public abstract void update();

    public abstract void reshape (int x, int y, int width, int height);
    
    public abstract void layout();

    public abstract void validate();

    public abstract void printComponents(Graphics g);

    public abstract void paint(Graphics g);

}
