package branorel.graphics;

import java.awt.Rectangle;

/**
 * A hot area with its hint text. label is the hint, target what a press on it leads to, and
 * selectedItemParam the name of the item it stands for.
 */
public class NFActiveLabel {

    public String label;
    public String target;
    public String selectedItemParam;

    Rectangle bounds = new Rectangle();

    public NFActiveLabel() {
    }

    public NFActiveLabel(String label, String target, String selectedItemParam) {
        this.label = label;
        this.target = target;
        this.selectedItemParam = selectedItemParam;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setBounds(int x, int y, int width, int height) {
        bounds.setBounds(x, y, width, height);
    }
}
