package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.util.Vector;

/** A selection list of sorted items.
 */
public class NFList extends NFItemGrid {

    private Vector items = new Vector();

    /** Creates a new empty text item selection list.
     */
    public NFList () {
        super(2, 1, 0, 0, 0);
        sortItems(true);
        setBackground (Color.white);
    }

    /** Adds a new text item to this text item list.
     * @param s Text item label.
     * @return Newly added item.
     */
    public NFItem addItem (String s) {
        return super.addItem(s);
    }

    /** Adds a new item to this item list.
     * @param item Item to be added to list.
     * @return Newly added item.
     */
    public NFItem addItem (NFItem item) {
        return super.addItem(item);
    }

    /** Sets font for elements in list.
     * @param font New font for list.
     */
    public void setFont (Font font) {
        super.setItemFont(font);
    }

    /** Removes an element from the list.
     * @param item Item to be removed from the list
     */
    public void removeItem(NFItem item) {
        items.removeElement(item);
        super.removeItem(item);
    }

    /** Removes all items from the list. */
    public void clear() {
        items.removeAllElements();
        super.clear();
    }


    public static void main (String[] args) {

        NFList list = new NFList();
        list.addItem ("red");
        list.addItem ("green");
        list.addItem ("blue");
        list.addItem ("yellow");
        list.setMultipleSelections (true);

        Frame f = new Frame();
        f.setLayout (new BorderLayout());
        System.out.println ("preferredSize = " + list.preferredSize());
        f.add("Center", list);
        f.resize (200, 200);
        f.show();
    }
}
