/*
 * A dialog content panel with a centered row of buttons at the bottom, "Ok" and "Cancel" to start
 * with. It reports the label of a pressed button to a single observer. The buttons live in an
 * NFButtonPanel that has this panel as its observer. Presses reach buttonPressed and are passed on
 * through notifyObserver with this panel as the source. The setColors and setFonts methods walk
 * the component tree recursively and style each child by its kind: button, field-like control,
 * item grid or plain label. The static defaults seed the instance colors and fonts when a panel is
 * constructed, so changing the defaults affects only panels created later.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;

import branorel.util.NFDebug;
import branorel.util.NFUtil;

public class NFDialogPanel extends Panel implements NFGuiObserver { 

    protected Panel buttonPanel;
    /**
     * The grid of NFItem buttons; the add, get, rename and remove methods all act on it.
     */
    protected NFButtonPanel buttonGrid;
    /**
     * When set, defaultAction reports this button's label instead of the first button's label.
     */
    protected NFItem defaultButton;
    protected NFGuiObserver observer;

    /**
     * Initialized from the static defaults when a panel is constructed; setColors and setFonts
     * replace them for this panel only.
     */
    public Color labelBG = defaultLabelBG;
    public Color labelFG = defaultLabelFG;
    public Color fieldBG = defaultFieldBG;
    public Color fieldFG = defaultFieldFG;
    public Color buttonBG = defaultButtonBG;
    public Color buttonFG = defaultButtonFG;
    public Font labelFont = defaultLabelFont;
    public Font fieldFont = defaultFieldFont;
    public Font buttonFont = defaultButtonFont;

    //////////////////////
    // defaults
    //////////////////////
    private static Color defaultLabelBG = Color.yellow;
    private static Color defaultLabelFG = Color.black;
    private static Color defaultFieldBG = Color.white;
    private static Color defaultFieldFG = Color.black;
    private static Color defaultButtonBG = Color.lightGray;
    private static Color defaultButtonFG = Color.black;

    private static Font defaultLabelFont = NFUtil.getFont("TimesRoman", Font.BOLD, 12);
    /**
     * The field and button defaults share the same Font object as the label default.
     */
    private static Font defaultFieldFont = defaultLabelFont;
    private static Font defaultButtonFont = defaultLabelFont;

    // default constructor
    public NFDialogPanel() {

        // create panel
        setBackground(labelBG);
        setForeground(labelFG);

        // create button panel
        buttonGrid = new NFButtonPanel(1);
        buttonGrid.setRowsAndCols(1, 0);
        buttonGrid.setBorder(0);
        // The grid's canvas takes the panel background, so the area around the buttons blends in
        // with the panel.
        buttonGrid.canvas.setBackground(labelBG);
        buttonGrid.setItemBackground(buttonBG);
        buttonGrid.setItemForeground(buttonFG);
        buttonGrid.setItemFont(buttonFont);
        buttonGrid.setToSameSize();
        // Presses in the grid come back to buttonPressed, which passes them on to this panel's
        // observer.
        buttonGrid.addObserver(this);

        addButton("Ok");
        addButton("Cancel");

        // panel for buttons
        buttonPanel = new Panel();
        buttonPanel.setBackground(labelBG);
        buttonPanel.setForeground(labelFG);
        // The FlowLayout keeps the grid at its preferred size and centered, instead of stretched
        // to the panel width.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(buttonGrid);

        // add elements
        setLayout(new BorderLayout());
        add("South", buttonPanel);
    }

    //////////////////////
    // access to buttons
    //////////////////////

    public NFItem addButton(String id) {
        // The id serves both as the visible label and as the item action, so the observer receives
        // the label string. New buttons go at the end of the row.
        NFItem button = new NFItem(id);
        button.setBackground(buttonBG);
        button.setForeground(buttonFG);
        button.setItemAction(id);
        buttonGrid.addItem(button);
        return button;
    }

    /**
     * A linear search by label; it returns the first match, or null when no button has that label.
     */
    public NFItem getButton(String id) {
        int count = buttonGrid.itemCount();
        NFItem button = null;

        for (int i = 0; i < count; ++i) {
            button = buttonGrid.getItem(i);

            if (button.getLabel().equals(id)) {
                return button;
            }
        }

        return null;
    }

    /**
     * Only the first button with the old label is renamed. When none matches, a new button is
     * added, so the result is never null.
     */
    public NFItem renameButton(String oldname, String newname) {
        int count = buttonGrid.itemCount();
        NFItem button = null;

        for (int i = 0; i < count; ++i) {
            button = buttonGrid.getItem(i);

            if (button.getLabel().equals(oldname)) {
                button.setItemText(newname);
                button.id = newname;
                return button;
            }
        }

        // not found..
        return addButton(newname);
    }

    /**
     * Removes only the first button with that label and does nothing when none matches.
     */
    public void removeButton(String id) {
        int count = buttonGrid.itemCount();
        NFItem button = null;

        for (int i = 0; i < count; ++i) {
            button = buttonGrid.getItem(i);

            if (button.getLabel().equals(id)) {
                buttonGrid.removeItem(button);
                return;
            }
        }
    }

    //////////////////////
    // set methods
    //////////////////////
    public void setColors(Color labelBG, Color labelFG, Color fieldBG, Color fieldFG) {
        // Uses the static default button colors, not this panel's current buttonBG and buttonFG,
        // so any earlier per-panel button colors are replaced.
        setColors(labelBG, labelFG, fieldBG, fieldFG, defaultButtonBG, defaultButtonFG);
    }

    /**
     * Like the six-argument form but keeps the current default button colors.
     */
    public static void setDefaultColors(Color labelBG, Color labelFG, Color fieldBG, Color fieldFG) {
        setDefaultColors(labelBG, labelFG, fieldBG, fieldFG, defaultButtonBG, defaultButtonFG);
    }

    public static void setDefaultColors(Color labelBG, Color labelFG, Color fieldBG, Color fieldFG, Color buttonBG, Color buttonFG) {
        NFDialogPanel.defaultLabelBG = labelBG;
        NFDialogPanel.defaultLabelFG = labelFG;
        NFDialogPanel.defaultFieldBG = fieldBG;
        NFDialogPanel.defaultFieldFG = fieldFG;
        NFDialogPanel.defaultButtonBG = buttonBG;
        NFDialogPanel.defaultButtonFG = buttonFG;
    }

    /**
     * A null argument keeps the stored value. The recursive walk still gets the raw arguments, so
     * a null skips that color in the branches that check for null.
     */
    public void setColors(Color labelBG, Color labelFG, Color fieldBG, Color fieldFG, Color buttonBG, Color buttonFG) {
        // current colors
        if (labelBG != null) {
            this.labelBG = labelBG;
        }

        if (labelFG != null) {
            this.labelFG = labelFG;
        }

        if (fieldBG != null) {
            this.fieldBG = fieldBG;
        }

        if (fieldFG != null) {
            this.fieldFG = fieldFG;
        }

        if (buttonBG != null) {
            this.buttonBG = buttonBG;
        }

        if (buttonFG != null) {
            this.buttonFG = buttonFG;
        }

        // invoke recursive routine
        setColors(this, labelBG, labelFG, fieldBG, fieldFG, buttonBG, buttonFG);
    }

    /**
     * The order of the instanceof tests decides the category. Buttons and scrollbars take the
     * button colors without a null check. Field-like controls take the field colors. Item grids
     * color their canvas and themselves, and an NFButtonPanel also colors its items. Everything
     * else takes the label colors and, if it is a container, has its children walked.
     */
    public void setColors(Component component, Color labelBG, Color labelFG, Color fieldBG, Color fieldFG, Color buttonBG, Color buttonFG) {
        if (component instanceof Button || component instanceof Scrollbar) {
            component.setBackground(buttonBG);
            component.setForeground(buttonFG);
            return;
        } else if (component instanceof TextField ||
                component instanceof TextArea ||
                component instanceof NFItemGridCanvas ||
                component instanceof NFChoice ||
                component instanceof Choice ||
                component instanceof List) {
            if (fieldBG != null) {
                component.setBackground(fieldBG);
            }
            if (fieldFG != null) {
                component.setForeground(fieldFG);
            }
            return;
        } else if (component instanceof NFItemGrid ||
                component instanceof NFButtonPanel) {
            // An item grid's canvas takes labelBG while the grid itself takes the field colors.
            // The walk does not go into its children.
            if (labelBG != null) {
                ((NFItemGrid) component).canvas.setBackground(labelBG);
            }

            if (fieldBG != null) {
                component.setBackground(fieldBG);
            }
            if (fieldFG != null) {
                component.setForeground(fieldFG);
            }

            if (component instanceof NFButtonPanel) {
                if (buttonBG != null) {
                    ((NFItemGrid) component).setItemBackground(buttonBG);
                }

                if (buttonFG != null) {
                    ((NFItemGrid) component).setItemForeground(buttonFG);
                }
            }

            return;
        } else if (component instanceof Choice) {
            return;
        }

        // normal components
        if (labelBG != null) {
            component.setBackground(labelBG);
        }

        if (labelFG != null) {
            component.setForeground(labelFG);
        }

        // NFLabelPanel -- specialized panel
        if (component instanceof NFLabelPanel) {
            ((NFLabelPanel) component).setColors(labelBG, labelFG);
            return;
        }


        // NFSimpleForm -- specialized panel
        if (component instanceof NFSimpleForm) {
            ((NFSimpleForm) component).setColors(labelBG, labelFG, fieldBG, fieldFG);
        }

        // if container, set for children as well
        if (component instanceof Container) {
            Container container = (Container) component;
            int count = container.countComponents();

            for (int i = 0; i < count; ++i) {
                setColors(container.getComponent(i), labelBG, labelFG, fieldBG, fieldFG, buttonBG, buttonFG);
            }
            return;
        }
    }

    /**
     * Affects only panels constructed after this call; existing panels keep their fonts.
     */
    public static void setDefaultFonts(Font labelFont, Font fieldFont, Font buttonFont) {
        NFDialogPanel.defaultLabelFont = labelFont;
        NFDialogPanel.defaultFieldFont = fieldFont;
        NFDialogPanel.defaultButtonFont = buttonFont;
    }

    /**
     * A null argument keeps the stored font, while the walk below receives the raw arguments.
     */
    public void setFonts(Font labelFont, Font fieldFont, Font buttonFont) {
        if (labelFont != null) {
            this.labelFont = labelFont;
        }

        if (fieldFont != null) {
            this.fieldFont = fieldFont;
        }

        if (buttonFont != null) {
            this.buttonFont = buttonFont;
        }

        setFonts(this, labelFont, fieldFont, buttonFont);
    }

    /**
     * NFLabelPanels get the label font, and field-like controls get the field font. Buttons and
     * button panels get the button font. Every other component gets the label font without a null
     * check. A plain Choice is not in the field list, so unlike NFChoice it gets the label font.
     */
    public void setFonts(Component component, Font labelFont, Font fieldFont, Font buttonFont) {
        if (component instanceof NFLabelPanel) {
            if (labelFont != null) {
                component.setFont(labelFont);
            }
            return;
        } else if (component instanceof TextField ||
                component instanceof TextArea ||
                component instanceof NFItemGridCanvas ||
                component instanceof NFChoice ||
                component instanceof List) {
            if (fieldFont != null) {
                component.setFont(fieldFont);
            }
            return;
        } else if (component instanceof Button ||
                component instanceof NFButtonPanel) {
            if (buttonFont != null) {
                component.setFont(buttonFont);
            }
            return;
        }

        // NFSimpleForm -- specialized panel
        if (component instanceof NFSimpleForm) {
            ((NFSimpleForm) component).setFonts(labelFont, fieldFont, buttonFont);
        }


        // if container, set for children as well
        if (component instanceof Container) {
            // The container takes the label font before its children are visited, so children not
            // matched above also start from it.
            component.setFont(labelFont);
            Container container = (Container) component;
            int count = container.countComponents();

            for (int i = 0; i < count; ++i) {
                setFonts(container.getComponent(i), labelFont, fieldFont, buttonFont);
            }
            return;
        }

        // normal components
        component.setFont(labelFont);
    }

    //////////////////////
    // invoked by user of dialog
    //////////////////////
    public void addObserver(NFGuiObserver observer) {
        this.observer = observer;
    }

    /**
     * Reports the default button's label, else the first button's label; with the initial "Ok" and
     * "Cancel" and no default this reports "Ok". Nothing is reported when the grid is empty.
     */
    public void defaultAction() {
        if (defaultButton != null) {
            notifyObserver(defaultButton.getLabel());
        } else if (buttonGrid.itemCount() > 0) {
            notifyObserver(buttonGrid.getItem(0).getLabel());
        }
    }

    //////////////////////
    // GUI events
    //////////////////////
    public boolean action(Event e, Object object) {
        // For a plain AWT Button, the event argument is the button label, and that label is passed
        // on.
        if (e.target instanceof Button) {
            notifyObserver((String) object);
            return true;
        }

        return false;
    }

    /**
     * The source given to the observer is this panel, not the button that was pressed.
     */
    public void notifyObserver(String str) {
        if (observer != null) {
            observer.buttonPressed(this, str);
        }
    }

    //////////////////////
    // NFGuiObserver methods
    //////////////////////

    // Determine which event is generated. Call
    // user handler to notify 
    public void buttonPressed(Object object, String item) {
        // Only presses coming from an NFButtonPanel are passed on. When the panel observes itself,
        // as in main, its own notifications are dropped here instead of looping.
        if (object instanceof NFButtonPanel) {
            notifyObserver(item);
        }
    }

    public void valueChanged(Object object) {
        NFDebug.print("valueChanged = " + object);
    }

    //////////////////////
    // test
    //////////////////////
    public static void main(String args[]) {
        // A standalone demonstration; because the panel observes itself, button presses are
        // ignored.
        NFDialogPanel panel = new NFDialogPanel();
        panel.addObserver(panel);

        Frame frame = new Frame("Dialog Test");
        frame.move(200, 200);
        frame.setLayout(new BorderLayout());
        frame.add("Center", panel);
        frame.pack();
        frame.show();
    }
}
