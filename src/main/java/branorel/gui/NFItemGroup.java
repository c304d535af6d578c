/*
 * Holds a group's id, highlight mode and multiple-selection flag; the two-argument constructor
 * passes multiple selections as off, and neither constructor sets members.
 */
package branorel.gui;

import java.util.Vector;

public class NFItemGroup{
    public String id;
    public int hiliteMode;
    public boolean multipleSelections=false;
    public Vector members;

    public NFItemGroup(String id, int hiliteMode) {
        this(id, hiliteMode, false);
    }
    public NFItemGroup(String id, int hiliteMode, boolean multipleSelections) {
        this.id = id;
        this.hiliteMode = hiliteMode;
        this.multipleSelections = multipleSelections;
    }
}
