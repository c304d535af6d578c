/*
 * Lays out components in one column with the same rules as NFRowLayout: top to bottom at preferred
 * size, each aligned by its add name, and optionally centered vertically. It is package-private
 * and also Serializable, so its gap, margin, justification and constraint table can be written
 * along with a serialized container.
 */
package branorel.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.io.Serializable;
import java.util.Hashtable;

/**
* Layout components in a single column.
*/

class NFRowLayout11 implements Serializable, LayoutManager {

    private int gap;
    private int margin = 5;
    /**
     * Keys are components and values are their add names. Removing a component drops its entry.
     */
    private Hashtable constraints = new Hashtable();
    private String verticalJust = "Top"; // "Default" is "Top"


    public NFRowLayout11(int gap, int margin) {
        this.gap = gap;
        this.margin = margin;
    }


    public void setGap(int gap) {
        this.gap = gap;
    }


    public void setMargin(int margin) {
        this.margin = margin;
    }


    /**
    * @param verticalJust  the vertical justification, "Top" or "Center".
    */
    public void setVerticalJust(String verticalJust) {
        this.verticalJust = verticalJust;
    }


    public void addLayoutComponent(String name, Component c) {
        constraints.put(c, name);
    }


    public void removeLayoutComponent(Component c) {
        constraints.remove(c);
    }


    public Dimension minimumLayoutSize(Container target) {
        return preferredLayoutSize(target);
    }


    public Dimension preferredLayoutSize(Container target) {
        Dimension totalSize = new Dimension(0, 0);
        Component[] components = target.getComponents();
        Dimension d;
        for (int i=0; i < components.length; ++i) {
            d = components[i].preferredSize();
            if (d.width > totalSize.width) totalSize.width = d.width;
            // The gap follows every component, so three components 10 high with gap 2 and margin 5
            // give 10*3+2*3+10 = 46.
            totalSize.height += d.height + gap;
        }
        totalSize.width += 2*margin;
        totalSize.height += 2*margin;
        return totalSize;
    }


    public void layoutContainer(Container target) {
        Dimension d = target.size();
        Dimension totalSize = preferredLayoutSize(target);
        Component[] components = target.getComponents();
        Dimension pd;
        int x,y;
        String just;
        y = margin;
        if (verticalJust!=null && verticalJust.equals("Center")) {
            // When the container is shorter than the preferred height, the difference is negative
            // and the column starts above the margin.
            y += (d.height - totalSize.height)/2;
        }
        x = 0; // not used
        for (int i=0; i < components.length; ++i) {
            pd = components[i].preferredSize();
            just = (String)constraints.get(components[i]);
            // The names "Left", "Center" and "Right" are matched exactly and case-sensitively. Any
            // other name, or none, aligns the component left.
            if (just==null || just.equals("Left")) x = margin;
            else if (just.equals("Center"))
                x = (d.width - pd.width)/2;
            else if (just.equals("Right"))
                x = d.width - pd.width - margin;
            else x = margin;
            // A right-aligned component wider than the space left would start before the margin;
            // here it is pushed back to the margin.
            if (x < margin) x = margin;
            components[i].reshape(x,y,pd.width,pd.height);
            y += pd.height + gap;
        }
    }

}
