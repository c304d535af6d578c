/*
 * Places checkboxes in a grid panel and puts them in one CheckboxGroup, so at most one is
 * selected. Any checkbox action is reported to a single registered observer. Callers can select an
 * item by label or by index and can read back the selected label. Every child is cast to Checkbox,
 * so items must be added only through addItem.
 */
package branorel.gui;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;

/**
* A panel of radio buttons.  This is similar to Choice, except the radio button
* is more obvious.
*/

public class NFRadioButton extends Panel {

    private NFGuiObserver observer;
    private CheckboxGroup checkboxGroup = new CheckboxGroup();


    public NFRadioButton() {
        // Zero rows with one column gives a single column that grows by one row for each item
        // added.
        this(0,1);  // rows, cols (use auto-rows)
    }


    public NFRadioButton(int rows, int cols) {
        setLayout(new GridLayout(rows, cols));
    }


    public void addItem(String label, boolean selected) {
        Checkbox b = new Checkbox(label, checkboxGroup, selected);
        if (selected) checkboxGroup.setCurrent(b);
        this.add(b);
    }


    /**
     * Returning false leaves the event unhandled, so it still passes up to the parent container.
     */
    public boolean action(Event event, Object arg) {
        if (event.target instanceof Checkbox && observer!=null) {
            observer.valueChanged(this);
        }
        return false;
    }


    /**
     * Only one observer is kept; a later call replaces the earlier one.
     */
    public void addObserver(NFGuiObserver o) {
        observer = o;
    }


    /**
     * Selects the first item whose label equals s. If no label matches, the current selection
     * stays as it is.
     */
    public void setField(String s) {
        int n = countComponents();
        for (int i=0; i < n; i++) {
            Checkbox b = (Checkbox)getComponent(i);
            if (b.getLabel().equals(s)) {
                checkboxGroup.setCurrent(b);
                return;
            }
        }
    }


    public void setField(int index) {
        int n = countComponents();
        // An index outside the items is ignored and nothing is thrown.
        if (index < 0 || index >= n) return;
        Checkbox b = (Checkbox)getComponent(index);
        checkboxGroup.setCurrent(b);
    }


    /**
    * get the label of the selected radio button.
    */
    public String getSelectedItem() {
        Checkbox b = checkboxGroup.getCurrent();
        if (b==null) return null;
        return b.getLabel();
    }


    /**
    * Sets the background color.
    */
    public void setBackground(Color color) {
        int n = countComponents();
        for (int i=0; i < n; i++) {
            Checkbox b = (Checkbox)getComponent(i);
            b.setBackground(color);
        }
        super.setBackground(color);
    }


    /**
    * Sets the foreground color.
    */
    public void setForeground(Color color) {
        int n = countComponents();
        for (int i=0; i < n; i++) {
            Checkbox b = (Checkbox)getComponent(i);
            b.setForeground(color);
        }
        super.setForeground(color);
    }

}
