/*
 * Lays out two lists side by side with a panel of four buttons between them, and moves items from
 * one list to the other when those buttons are pressed. New items always enter the left list. The
 * panel observes both lists and the button panel but acts only on button presses, moving the
 * selected item or all items and refreshing both lists. With a null layout manager, layout()
 * places every child by hand from the panel size and margin, and preferredSize() applies similar
 * arithmetic to the children's preferred sizes. Optional captions above the lists are drawn in
 * paint only when both exist.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;

import branorel.graphics.NFLabel;

public class NFSelectionList extends Panel implements NFGuiObserver {
    /**
     * Selectors for addItemToList; any other value adds nothing and returns null.
     */
    public static final int LIST1 = 1;
    public static final int LIST2 = 2;

    protected NFList list1;
    protected NFList list2;
    protected NFButtonPanel buttonPanel;
    /**
     * Gap in pixels used around and between the lists, buttons and labels in both layout and
     * preferredSize.
     */
    protected int margin = 15;

    protected NFLabel label1, label2;
    protected Canvas canvas;

    public NFSelectionList() {
	// Without a layout manager, the children stay wherever layout() puts them.
	setLayout(null);

	list1 = new NFList();
	list1.addObserver(this);
	list1.setRowsAndCols(10, 10);

	list2 = new NFList();
	list2.addObserver(this);

        // The four item labels are the event strings buttonPressed compares against, so renaming
        // one disables its action.
        buttonPanel = new NFButtonPanel(2);
        buttonPanel.addObserver(this);
        buttonPanel.setToSameSize();
        buttonPanel.addItem("right");
        buttonPanel.addItem("left");
        buttonPanel.addItem("all right");
        buttonPanel.addItem("all left");
        buttonPanel.enableToolHints(true);
        buttonPanel.setItemMargin(5);
        buttonPanel.setRowsAndCols(1, 1);
        buttonPanel.setButtonMode(2);
	buttonPanel.getBackgroundRegion().setBorder(0);

        add(list1);
        add(buttonPanel);
        add(list2);
    }

    /**
     * Always adds to the left list; the right list is filled only by moving items.
     */
    public NFItem addItem(String item) {
        return addItemToList( LIST1, item );
    }

    public void addItems(String items[]) {
	for(int i = 0; i < items.length; i++) {
	    addItem(items[i]);
	}
    }
    private NFItem addItemToList(int list, String item) {
        switch(list) {
	case LIST1 : return list1.addItem(item);
        case LIST2 : return list2.addItem(item);
        }
	return null;
    }

    /**
     * Both labels are created together on the first call, so later code can treat "both non-null"
     * as "labels set".
     */
    public void setLabels(String label1, String label2) {
	if(this.label1 == null) {
	    this.label1 = new NFLabel();
        }
        if(this.label2 == null) {
	    this.label2 = new NFLabel();
        }
	    this.label1.setLabel(label1);
	    this.label2.setLabel(label2);
    }

    public void setBackground(Color color) {
	super.setBackground(color);
    }
    /**
     * Only recolours existing labels; it does not set the panel's own foreground, and a call made
     * before setLabels leaves the labels created later uncoloured.
     */
    public void setForeground(Color color) {
	if(label1 != null) {
	    label1.setColor(color);
	}
	if(label2 != null) {
	    label2.setColor(color);
	}
    }
    public void setLabelFont(Font font) {
	if(label1 != null) {
	    label1.setFont(font);
	}
	if(label2 != null) {
	    label2.setFont(font);
	}
    }

    public void setListBackground(Color color) {
	list1.setBackground(color);
	list2.setBackground(color);
    }
    public void setListForeground(Color color) {
	list1.setForeground(color);
	list2.setForeground(color);
    }
    public void setListFont(Font font) {
	list1.setFont(font);
	list2.setFont(font);
    }

    public void setButtonBackground(Color color) {
	buttonPanel.setBackground(color);
    }
    public void setButtonForeground(Color color) {
	buttonPanel.setForeground(color);
    }
    public void setButtonFont(Font font) {
	buttonPanel.setFont(font);
    }

    public NFButtonPanel getButtonPanel() {
	return buttonPanel;
    }
    public NFList getList1() {
	return list1;
    }
    public NFList getList2() {
	return list2;
    }

    public void update() {
      list1.update();
      list2.update();
    }

    public void valueChanged(Object cmp){}

    /**
     * Each single move takes the NFItem named by the source list's selection, removes it there,
     * clears the target list's selection and appends the item to the target; if no item matches
     * that name nothing moves.
     */
    public void buttonPressed(Object source, String event) {
	if (source == buttonPanel) {
	    
	   if (event.equals("right")) {
	        String str = list1.getSelectedItem();
	        NFItem listItem = list1.getItem(str);
		if(listItem != null) {
		    list1.removeItem(listItem);
		    str = list2.getSelectedItem();
		    list2.deselectItem(str);
		    list2.addItem(listItem);
                    update();
		}
 	   }

           if (event.equals("left")) {
	        String str = list2.getSelectedItem();
	        NFItem listItem = list2.getItem(str);
		if(listItem != null) {
		    list2.removeItem(listItem);
		    str = list1.getSelectedItem();
		    list1.deselectItem(str);
		    list1.addItem(listItem);
                    update();
		}
 	   }

            if(event.equals("all left")) {
	       // The count is read before the loop and items are read by index without being removed,
	       // so the loop sees a stable list; clear() then empties the source in one step.
	       int listItemCount = list2.itemCount();
               // reset the selected item in list 1
               String itemName = list1.getSelectedItem();
               list1.deselectItem(itemName);
	       for(int i=0; i < listItemCount; i++) {
	           list1.addItem(list2.getItem(i));
               }
	       list2.clear();
               update();
            }

            if (event.equals("all right")) {
	       int listItemCount = list1.itemCount();
               // reset the item selected in list 2
               String itemName = list2.getSelectedItem();
               list2.deselectItem(itemName);
	       for(int i=0; i < listItemCount; i++) {
		   list2.addItem(list1.getItem(i));
               }
	       list1.clear();
               update();
	       return;
	    }
	}
    }

    public void paint(Graphics g) {
	Graphics cg = canvas.getGraphics();
	if(label1 != null && label2 != null) {
	    label1.draw(this, g);
	    label2.draw(this, g);
	}
    }

    /**
     * Splits the width into two equal lists around the button panel, with margins outside and
     * between: a 400-pixel width, 80-pixel buttons and a 15 margin give lists (400 - 80 - 60) / 2
     * = 130 wide. The height minus two margins goes to the lists.
     */
    public void layout() {
	if(canvas == null) {
	    canvas = new Canvas();
	}
	Dimension size = size();
        Dimension list1Size = list1.preferredSize();
        Dimension list2Size = list2.preferredSize();
	Dimension buttonSize = buttonPanel.preferredSize();
	int listWidth = (size.width - buttonSize.width - (4 * margin)) / 2;
	int listHeight = size.height - (2 * margin);
	int buttonWidth = 0;
	int buttonHeight = 0;
        if(list1Size.width > list2Size.width) {
            buttonWidth = list1Size.width;
        } else {
            buttonWidth = list2Size.width;
        }
        if(list1Size.height > list2Size.height) {
            buttonHeight = list1Size.height;
        } else {
            buttonHeight = list2Size.height;
        }
    int x1 = margin;
    int y1 = margin;
	// With labels, each sits at the horizontal middle of its list, and the lists move down by the
	// taller label plus a margin, losing that much height.
	if(label1 != null && label2 != null) {
	    Graphics cg = getGraphics();
    	    Dimension labelSize1 = null;
	    Dimension labelSize2 = null;
	    labelSize1 = label1.getBounds(cg);
	    labelSize2 = label2.getBounds(cg);
	    int labelHeight = 
		(labelSize1.height > labelSize2.height) ? labelSize1.height : labelSize2.height;
            label1.setPos(margin + (listWidth / 2), margin + (labelHeight / 2));
            int x2 = margin + listWidth + (2*margin) + buttonSize.width + (listWidth / 2);
	    label2.setPos(x2, margin + (labelHeight / 2));
	    cg.dispose();
	    y1 += (labelHeight + margin);
	    listHeight = size.height - labelHeight - (3*margin);
        }
        // Centres the buttons vertically beside the lists: a list height of 270 and a button
        // height of 100 put the panel 85 pixels below the list top.
        int y2 = y1 + ((listHeight / 2) - (buttonSize.height / 2));
	list1.reshape(x1, y1, listWidth, listHeight);
	int x3 = margin + listWidth + margin;
	buttonPanel.reshape( x3, y2, buttonSize.width, buttonSize.height );

        int x4 = x1 + listWidth + (2*margin) + buttonSize.width;
	// The right list starts one margin after the button panel, mirroring the left list.
	list2.reshape(x3 + buttonSize.width + margin, y1, listWidth, listHeight);
    }

    /**
     * Asks for room for two lists as wide as the wider preferred list, the buttons and four
     * margins, and for the taller of the lists and buttons plus two margins; 120-pixel lists and
     * 80-pixel buttons give 240 + 80 + 60 = 380 wide. Labels add their height and one margin.
     */
    public Dimension preferredSize() {
	Dimension list1Size = list1.preferredSize();
	Dimension list2Size = list2.preferredSize();
	Dimension buttonSize = buttonPanel.preferredSize();
	int labelHeight = 0, labelWidth = 0;
	int listWidth = 0;
	int listHeight = 0;
	int buttonWidth = 0;
	int buttonHeight = 0;

        if(list1Size.width > list2Size.width) {
            listWidth = list1Size.width;
        } else {
            listWidth = list2Size.width;
        }
        if(list1Size.height > list2Size.height) {
            listHeight = list1Size.height;
        } else {
            listHeight = list2Size.height;
        }
        listHeight = (buttonSize.height > listHeight) ? buttonSize.height : listHeight;
	int width = (listWidth * 2) + buttonSize.width + (4*margin);
	int height = listHeight + (2*margin);
	if(label1 != null && label2 != null) {
	    Graphics cg = getGraphics();
	    Dimension labelSize1 = label1.getBounds(cg);
	    Dimension labelSize2 = label2.getBounds(cg);
	    labelHeight = 
		(labelSize1.height > labelSize2.height) ? labelSize1.height : labelSize2.height;
	    height += labelHeight + margin;
	    cg.dispose();
	}
	return new Dimension(width,height);
    }
    /**
     * Demo that fills the left list, sets both captions and shows the panel in a packed window.
     */
    public static void main(String args[]) {
			    String items[] = new String[8];
			    items[0] = "fred";
			    items[1] = "sally";
			    items[2] = "jim-bob";
			    items[3] = "oscar";
			    items[4] = "sammy";
			    items[5] = "betty";
			    items[6] = "elinor";
			    items[7] = "very very very long name";
			    NFSelectionList selList = new NFSelectionList();
			    selList.addItems(items);
			    selList.addItem("viki");
			    selList.setLabels("label1", "label2");
			    Frame frame = new Frame();
			    frame.setLayout(new BorderLayout());
			    frame.add("Center", selList);
			    frame.pack();
			    frame.show();
    }
}
