/*
 * Builds an AWT panel form of labelled fields. Every add method places a right-aligned Label and
 * then the field itself into the panel through an NFSimpleLayout, and records both in hashtables
 * keyed by a caller-chosen anchor string. Later calls use that anchor to read, write, clear,
 * enable, remove or require a field, with getField and setField converting each component type to
 * and from a plain string in which line breaks travel as '^'. Fonts and colors are copied from
 * static defaults when the form is built and are applied to each component at the moment it is
 * added, so changing them affects only later fields. Events from observed fields go to one
 * registered NFGuiObserver, and the whole form can be turned into a GET query, a '|'-separated
 * string or a Hashtable.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

import branorel.util.NFColor;
import branorel.util.NFUtil;

/**
* A basic forms grid containing many different field types.
*/
public class NFSimpleForm extends Panel implements NFGuiObserver {

    /**
     * Field components by anchor. Its keys are the form's field list for elements, clear, makeURL,
     * getAllFields and check, which all walk it in Hashtable order rather than the order the
     * fields were added. Reusing an anchor replaces the entry, while the earlier components stay
     * in the panel.
     */
    private Hashtable fieldComponents = new Hashtable();
    /**
     * Right-aligned prompt labels by anchor, kept beside fieldComponents so that removeField and
     * setEnabled can act on a label and its field together.
     */
    private Hashtable labelComponents = new Hashtable();
    /**
     * Messages per anchor used by check; an anchor with no entry here may be left empty without
     * error.
     */
    private Hashtable requiredMessages = new Hashtable();

    /** Holds default labelFont */
    private Font labelFont = defaultLabelFont;

    /** Holds default fieldFont */
    private Font fieldFont = defaultFieldFont;

    /** Holds default Font for Buttons */
    private Font buttonFont = defaultButtonFont;

    /** Holds default labelBackground */
    private Color labelBackground = defaultLabelBackground;

    /** Holds default labelForeground */
    private Color labelForeground = defaultLabelForeground;

    /** Holds default fieldBackground */
    private Color fieldBackground = defaultFieldBackground;

    /** Holds default fieldForeground */
    private Color fieldForeground = defaultFieldForeground;

    /**
     * The single receiver of forwarded buttonPressed and valueChanged calls; addObserver
     * overwrites it, and while it is null those events are dropped.
     */
    private NFGuiObserver observer;

    /** packing method LEFT */
    public static final int LEFT = 0;
    /** packing method CENTER */
    public static final int CENTER = 1;
    /** packing method RIGHT */
    public static final int RIGHT = 2;

    /** fill order ROWS */
    public static final int ROWS = 1;
    /** fill order COLS */
    public static final int COLS = 2;

    /** default text field label font */
    private static Font defaultLabelFont = null;

    /** default text field entry font */
    private static Font defaultFieldFont = null;

    /** default Font for Buttons */
    private static Font defaultButtonFont = null;

    /** default text field label background */
    private static Color defaultLabelBackground = null;

    /** default text field label foreground */
    private static Color defaultLabelForeground = null;

    /** default text field entry background */
    private static Color defaultFieldBackground = null;

    /** default text field entry foreground */
    private static Color defaultFieldForeground = null;

    /**
     * Create a form with a maximum dimension of 5 using the ROWS layout.
     */
    public NFSimpleForm() {
        // Rows orientation, at most 5 per dimension, span 1, left packing.
        this(NFSimpleForm.ROWS,5,1,NFSimpleForm.LEFT);
    }

    /**
     * Create a form using the ROWS layout.
     * @param maxdim the maximum number of fields rows or columns
     */
    public NFSimpleForm(int maxdim) {
        // Same defaults as the no-argument constructor except for maxdim.
        this(NFSimpleForm.ROWS,maxdim,1,NFSimpleForm.LEFT);
    }

    /**
     * Create a form using the ROWS layout.
     * @param maxdim the maximum number of fields rows or columns
     * @param span the third layout parameter
     */
    public NFSimpleForm(int maxdim,int span) {
        this(NFSimpleForm.ROWS,maxdim,span,NFSimpleForm.LEFT);
    }

    /**
     * Create a form using the ROWS layout.
     * @param maxdim the maximum number of fields rows or columns
     * @param span the third layout parameter
     * @param packMethod the fourth layout parameter
     */
    public NFSimpleForm(int maxdim,int span,int packMethod) {
        this(NFSimpleForm.ROWS,maxdim,span,packMethod);
    }

    /**
     * Create a Form
     * @param orientation NFSimpleForm.ROWS or NFSimpleForm.COLS
     * @param maxdim the maximum number of fields rows or columns
     * @param span the third layout parameter
     * @param packMethod the fourth layout parameter
     */
    public NFSimpleForm(int orientation,int maxdim,int span,int packMethod) {
        // Installs a new NFSimpleLayout; the add methods pass the name "entry" to it with each
        // label and field.
        setLayout(orientation,maxdim,span,packMethod);
    }

    /**
     * Register a single observer for this indiviual class.
     */
    public void addObserver(NFGuiObserver obs) {
        // Replaces any earlier observer, so only the last one registered receives events.
        observer = obs;
    }

    /**
     * Set the Form layout
     * @param orientation NFSimpleForm.ROWS or NFSimpleForm.COLS
     * @param maxdim the maximum number of fields rows or columns
     * @param span the third layout parameter
     * @param packMethod the fourth layout parameter
     */
    public void setLayout(int orientation,int maxdim,int span,int packMethod) {
        // Replaces the whole layout manager. getMaxLabelWidth, setFixedLabelWidth and
        // setComponentPosition cast getLayout() to NFSimpleLayout, so any other manager installed
        // through the inherited setLayout(LayoutManager) makes them throw ClassCastException.
        setLayout(new NFSimpleLayout(orientation,maxdim,span,packMethod));
    }

    /** get maximum label width */
    public int getMaxLabelWidth() {
        // Computed by the layout over the components the form holds at the time of the call.
        return ((NFSimpleLayout)getLayout()).getMaxLabelWidth(this);
    }

    /** force fixed label width */
    public void setFixedLabelWidth(int width) {
        ((NFSimpleLayout)getLayout()).fixedLabelWidth = width;
        // Re-runs the layout at once so that the new width takes effect on labels already added.
        layout();
    }

   /**
     * Set the fonts to use for the field label and text entry.
     * The Button font is reset to null.
     * @param labelFont the normal field label font
     * @param fieldFont the normal text field entry font
     */
    public void setFonts( Font labelFont, Font fieldFont) {
        setFonts( labelFont, fieldFont, null);
    }


    /**
     * Set the fonts to use for the field label, text entry and for Buttons.
     * Only fields added afterwards use the new fonts.
     * @param labelFont the normal field label font
     * @param fieldFont the normal text field entry font
     * @param buttonFont (may be null for default)
     */
     public void setFonts( Font labelFont, Font fieldFont, Font buttonFont) {
        // Nulls are stored as given; the add methods that set fonts on their components directly
        // skip setFont when the stored font is null, so those components keep their inherited
        // font.
        this.labelFont = labelFont;
        this.fieldFont = fieldFont;
        this.buttonFont = buttonFont;
    }

    /**
     * Set the default fonts to use for the field label, text entry and for Buttons by all
     * subsequently created NFSimpleForms.
     * @param labelFont the normal field label font
     * @param fieldFont the normal text field entry font
     * @param buttonFont the Button font
     */
    public static void setDefaultFonts( Font labelFont, Font fieldFont, Font buttonFont) {
        // Read only by the instance field initializers, so forms that already exist keep their own
        // copies.
        defaultLabelFont = labelFont;
        defaultFieldFont = fieldFont;
        defaultButtonFont = buttonFont;
    }

    /**
     * Set the colors to use for the field labels and entries.
     * A null color leaves the current setting unchanged.
     * @param labelBackground the normal field label background
     * @param labelForeground the normal field label foreground
     * @param fieldBackground the normal field entry background
     * @param fieldForeground the normal field entry foreground
     */
    public void setColors( Color labelBackground,
                           Color labelForeground,
                           Color fieldBackground,
                           Color fieldForeground) {
        // Unlike setFonts, a null argument keeps the current value, so one color can be changed
        // alone; components already added keep their colors.
        if(labelBackground != null)
           this.labelBackground = labelBackground;
        if(labelForeground != null)
           this.labelForeground = labelForeground;
        if(fieldBackground != null)
           this.fieldBackground = fieldBackground;
        if(fieldForeground != null)
           this.fieldForeground = fieldForeground;
    }

    /**
     * Set the default colors to use for the field label and entry background by all
     * subsequently created NFSimpleForms.
     * @param labelBackground the normal field label background
     * @param labelForeground the normal field label foreground
     * @param fieldBackground the normal field entry background
     * @param fieldForeground the normal field entry foreground
     */
    public static void setDefaultColors( Color labelBackground,
                                         Color labelForeground,
                                         Color fieldBackground,
                                         Color fieldForeground ) {
        // Nulls are stored too; a form built afterwards then leaves that color unset on the
        // components it adds.
        defaultLabelBackground = labelBackground;
        defaultLabelForeground = labelForeground;
        defaultFieldBackground = fieldBackground;
        defaultFieldForeground = fieldForeground;
    }

    /**
     * Add blanks into the grid layout as a spacer (one in the label
     * position, one in the field position).
     * @return the blank component
     */
    public Component addBlank() {
        // The first blank fills the label slot so that the next label and field pair stays
        // aligned, and only the second, field-slot blank is returned. Neither blank is registered
        // under an anchor, and both are added without the "entry" name.
        add(new NFBlank());
        NFBlank blank = new NFBlank();
        add(blank);
        return blank;
    }

    /**
     * Add an edit field to the form. (See alternate invocation for further details).
     */
    public TextField addEntry(String anchor,String label,int columnWidth) {
        // With no mode the field accepts any text.
        return addEntry(anchor,label,columnWidth,null);
    }

    /**
     * Add an edit field to the form.  Fonts and colors are set according to
     * the current settings.  If a mode is specified,
     * then field verification will be automatically performed during entry.
     * @param anchor A unique key which may be used to
     *        reference the form component for later additional processing,
     *        e.g, changing colors, etc.
     * @param label The prompt label at the left of entry field.
     * @param columnWidth Entry field width in columns.
     * @param mode if non-null, the entry mode (see setMode)
     * @return the TextField object added.
     */
    public TextField addEntry(String anchor,String label,int columnWidth,String mode) {
        // Each add method starts with this right-aligned prompt label styled from the label
        // settings, added before its field so that the layout receives label and field as a pair.
        Component comp = new Label(label,Label.RIGHT);
        if(labelFont != null)
            comp.setFont(labelFont);
        if(labelBackground != null)
            comp.setBackground(labelBackground);
        if(labelForeground != null)
            comp.setForeground(labelForeground);
        add("entry",comp);
        // The form observes this text field, so the field's events reach the form's observer
        // through buttonPressed and valueChanged.
        TextField entry = new NFTextField(columnWidth,256);
        if(fieldFont != null)
            entry.setFont(fieldFont);
        if(fieldBackground != null)
            entry.setBackground(fieldBackground);
        if(fieldForeground != null)
            entry.setForeground(fieldForeground);
        ((NFTextField)entry).addObserver(this);
        labelComponents.put(anchor,comp);
        fieldComponents.put(anchor,entry);
        add("entry",entry);
        // setMode finds the field through fieldComponents, so it has to run after the put above;
        // run earlier, it would find no component and do nothing.
        if(mode != null) {
            setMode(anchor,mode);
        }
        return entry;
    }

    /**
     * Add a color entry field to the form.  Fonts and colors are set according to
     * the current settings.
     * @param anchor A unique key which may be used to
     *        reference the form component for later additional processing,
     *        e.g, turning off enabling, re-coloring, etc.
     * @param label The prompt label at the left of entry field.
     * @param columnWidth Entry field width in columns.
     * @return the NFColorField object
     */
    public NFColorField addColor(String anchor,String label,int columnWidth) {
        Component comp = new Label(label,Label.RIGHT);
        if(labelFont != null)
            comp.setFont(labelFont);
        if(labelBackground != null)
            comp.setBackground(labelBackground);
        if(labelForeground != null)
            comp.setForeground(labelForeground);
        add("entry",comp);
        // Starts with an empty color string. All fonts and colors are handed to the field itself,
        // which also gets the prompt text as its component name.
        NFColorField entry = new NFColorField("",columnWidth);
        entry.setFonts(labelFont,fieldFont,buttonFont);
        entry.setColors(labelBackground,labelForeground,fieldBackground,fieldForeground);
        entry.setName(label);
        entry.addObserver(this);
        labelComponents.put(anchor,comp);
        fieldComponents.put(anchor,entry);
        add("entry",entry);
        return entry;
    }



    /**
     * Add a user defined NFSimpleField to the form.  Fonts and colors are set according to
     * the current settings.
     * @param anchor A unique key which may be used to
     *        reference the form component for later additional processing,
     *        e.g, turning off enabling, re-coloring, etc.
     * @param label The prompt label at the left of entry field.
     * @param entry the NFSimpleField provided by the user
     * @return the NFSimpleField object
     */
    public NFSimpleField addField(String anchor,String label,NFSimpleField entry) {
        Component comp = new Label(label,Label.RIGHT);
        if(labelFont != null)
            comp.setFont(labelFont);
        if(labelBackground != null)
            comp.setBackground(labelBackground);
        if(labelForeground != null)
            comp.setForeground(labelForeground);
        add("entry",comp);
        // The caller's field receives the current fonts and colors even when they are null, and
        // the form registers as its observer.
        entry.setFonts(labelFont,fieldFont,buttonFont);
        entry.setColors(labelBackground,labelForeground,fieldBackground,fieldForeground);
        entry.setName(label);
        entry.addObserver(this);
        labelComponents.put(anchor,comp);
        fieldComponents.put(anchor,entry);
        add("entry",entry);
        return entry;
    }

    /**
     * Add an NFSliderField to the form.
     */
    public NFSliderField addSlider(String anchor,String label,int columnWidth,int min,int max) {
        Component comp = new Label(label,Label.RIGHT);
        if(labelFont != null)
            comp.setFont(labelFont);
        if(labelBackground != null)
            comp.setBackground(labelBackground);
        if(labelForeground != null)
            comp.setForeground(labelForeground);
        add("entry",comp);
        // The slider gets only the label and field fonts; min and max are passed straight to
        // NFSliderField.
        NFSliderField entry = new NFSliderField(columnWidth,min,max);
        entry.setFonts(labelFont,fieldFont);
        entry.setColors(labelBackground,labelForeground,fieldBackground,fieldForeground);
        entry.addObserver(this);
        labelComponents.put(anchor,comp);
        fieldComponents.put(anchor,entry);
        add("entry",entry);
        return entry;
    }


    /**
     * Add an multi-line edit field (TextArea) to the form.  Fonts and
     * colors are set according to the current settings.
     * @param anchor A unique key which may be used to
     *        reference the form component for later additional processing,
     *        e.g, turning off enabling, re-coloring, etc.
     * @param label The prompt label at the left of entry field.
     * @param rows height in rows.
     * @param columns width in columns of field.
     * @return the TextArea field object.
     */
    public TextArea addTextArea(String anchor,String label,int rows, int columns) {
        Component comp = new Label(label,Label.RIGHT);
        if(labelFont != null)
            comp.setFont(labelFont);
        if(labelBackground != null)
            comp.setBackground(labelBackground);
        if(labelForeground != null)
            comp.setForeground(labelForeground);
        add("entry",comp);
        // No observer is registered on the text area, so edits to it are not forwarded.
        NFTextArea entry = new NFTextArea(rows,columns);
        if(fieldFont != null)
            entry.setFont(fieldFont);
        if(fieldBackground != null)
            entry.setBackground(fieldBackground);
        if(fieldForeground != null)
            entry.setForeground(fieldForeground);
        labelComponents.put(anchor,comp);
        fieldComponents.put(anchor,entry);
        add("entry",entry);
        return entry;
    }

    /**
     * Add a label and field label to the form.  Fonts and colors are set using
     * the field label attributes.
     * @param anchor A unique key which may be used to
     *        reference the form component for later additional processing,
     *        e.g, turning off enabling, re-coloring, etc.
     * @param label The prompt label at the left of entry field.
     * @return the field label object (normally used only for recoloring)
     */
    public Label addLabel(String anchor,String label) {
        Component comp = new Label(label,Label.RIGHT);
        if(labelFont != null)
            comp.setFont(labelFont);
        if(labelBackground != null)
            comp.setBackground(labelBackground);
        if(labelForeground != null)
            comp.setForeground(labelForeground);
        add("entry",comp);
        // The value side is itself a Label styled like the prompt. setField writes it with a
        // leading space and getField strips the first character off again.
        Label entry = new Label("");
        if(labelFont != null)
            entry.setFont(labelFont);
        if(labelBackground != null)
            entry.setBackground(labelBackground);
        if(labelForeground != null)
            entry.setForeground(labelForeground);
        labelComponents.put(anchor,comp);
        fieldComponents.put(anchor,entry);
        add("entry",entry);
        return entry;
    }

    /**
     * Add a labelPanel and label.  Fonts and colors are set using
     * the field label attributes.
     * @param anchor A unique key which may be used to
     *        reference the form component for later additional processing,
     *        e.g, turning off enabling, re-coloring, etc.
     * @param label The prompt label at the left of entry field.
     * @return always null
     */
     public Label addLabelPanel(String anchor,String label) {
        Component comp = new Label(label,Label.RIGHT);
        if(labelFont != null)
            comp.setFont(labelFont);
        if(labelBackground != null)
            comp.setBackground(labelBackground);
        if(labelForeground != null)
            comp.setForeground(labelForeground);
        add("entry",comp);
        // The value side is an NFLabelPanel, which setField fills through clear and addText.
        NFLabelPanel entry = new NFLabelPanel();
        if(labelFont != null)
            entry.setFont(labelFont);
        if(labelBackground != null)
            entry.setBackground(labelBackground);
        if(labelForeground != null)
            entry.setForeground(labelForeground);
        labelComponents.put(anchor,comp);
        fieldComponents.put(anchor,entry);
        add("entry",entry);
        // The panel is not returned; getComponent(anchor) reaches it.
        return null;
    }

    /**
     * Add a choice menu to the form using an NFChoice.
     * The form registers itself as observer of the NFChoice.
     * @param anchor A unique key which may be used to
     *        reference the form component for later additional processing,
     *        e.g, turning off enabling, re-coloring, etc.
     * @param label The prompt label at the left of the field.
     * @param choice A prebuilt Choice menu (having items already added)
     * @return a reference to the added Choice
     */
    public Choice addChoice(String anchor,String label,NFChoice choice) {
        // Only this overload registers the form as observer, so a plain Choice passed to the other
        // overload sends no events. The cast makes the call resolve to the Choice overload;
        // without it this method would call itself.
        choice.addObserver(this);
        return addChoice(anchor,label,(Choice)choice);
    }

    /**
     * Add a choice field to the form using a java.awt.Choice.
     * Colors and fonts are set using the field attributes.
     * @param anchor A unique key which may be used to
     *        reference the form component for later additional processing,
     *        e.g, turning off enabling, re-coloring, etc.
     * @param label The prompt label at the left of the field.
     * @param choice A prebuilt choice menu (having items already added)
     * @return a reference to the added Choice
     */
    public Choice addChoice(String anchor,String label,Choice choice) {
        Component comp = new Label(label,Label.RIGHT);
        if(labelFont != null)
            comp.setFont(labelFont);
        if(labelBackground != null)
            comp.setBackground(labelBackground);
        if(labelForeground != null)
            comp.setForeground(labelForeground);
        add("entry",comp);
        if(fieldFont != null)
            choice.setFont(fieldFont);
        // The choice background is a brighter shade of the field background, not the field
        // background itself.
        if(fieldBackground != null)
            choice.setBackground(fieldBackground.brighter());
        if(fieldForeground != null)
            choice.setForeground(fieldForeground);
        labelComponents.put(anchor,comp);
        fieldComponents.put(anchor,choice);
        add("entry",choice);
        return choice;
    }

    /**
     * Add a radio button panel to the form using an NFRadioButton.
     */
    public NFRadioButton addRadioButton(String anchor,String label,NFRadioButton choice) {
        Component comp = new Label(label,Label.RIGHT);
        if(labelFont != null)
            comp.setFont(labelFont);
        if(labelBackground != null)
            comp.setBackground(labelBackground);
        if(labelForeground != null)
            comp.setForeground(labelForeground);
        add("entry",comp);
        if(fieldFont != null)
            choice.setFont(fieldFont);
        // The radio panel takes the label colors rather than the field colors, while its font is
        // the field font.
        if(labelBackground != null)
            choice.setBackground(labelBackground);
        if(labelForeground != null)
            choice.setForeground(labelForeground);
        labelComponents.put(anchor,comp);
        fieldComponents.put(anchor,choice);
        add("entry",choice);
        // The form observes the caller's own panel, which is also what is returned.
        choice.addObserver(this);
        return choice;
    }


    /**
     * Add a check box field to the form, Fonts and colors are set
     * using the field label attributes.
     * @param anchor A unique key which may be used to
     *        reference the form component for later additional processing,
     *        e.g, turning off enabling, re-coloring, etc.
     * @param label The prompt label at the left of the field.
     * @param value The checkbox label at the right of the field.
     * @return reference to the Checkbox object.
     */
    public Checkbox addCheckbox(String anchor,String label,String value) {
        Component comp = new Label(label,Label.RIGHT);
        if(labelFont != null)
            comp.setFont(labelFont);
        if(labelBackground != null)
            comp.setBackground(labelBackground);
        if(labelForeground != null)
            comp.setForeground(labelForeground);
        add("entry",comp);
        // The value string is the checkbox's caption; getField reports the box's state as "true"
        // or "false", not this text.
        Checkbox entry = new Checkbox(value);
        if(labelFont != null)
            entry.setFont(labelFont);
        if(labelBackground != null)
            entry.setBackground(labelBackground);
        if(labelForeground != null)
            entry.setForeground(labelForeground);
        labelComponents.put(anchor,comp);
        fieldComponents.put(anchor,entry);
        add("entry",entry);
        return entry;
    }

    /**
     * Add a list field to the form. Colors and fonts are set using the
     * field attributes.
     * @param anchor A unique key which may be used to
     *        reference the form component for later additional processing,
     *        e.g, turning off enabling, re-coloring, etc.
     * @param label The prompt label at the left of the field.
     * @param choice reference to a list previously built.
     * @return reference to the supplied list object
     */
    public List addList(String anchor,String label,List choice) {
        Component comp = new Label(label,Label.RIGHT);
        if(labelFont != null)
            comp.setFont(labelFont);
        if(labelBackground != null)
            comp.setBackground(labelBackground);
        if(labelForeground != null)
            comp.setForeground(labelForeground);
        add("entry",comp);
        if(fieldFont != null)
            choice.setFont(fieldFont);
        if(fieldBackground != null)
            choice.setBackground(fieldBackground);
        if(fieldForeground != null)
            choice.setForeground(fieldForeground);
        labelComponents.put(anchor,comp);
        fieldComponents.put(anchor,choice);
        // List and item grid fields are not observed, so changes in their selection are not
        // forwarded.
        add("entry",choice);
        return choice;
    }

    /**
     * Add an item grid field to the form.
     * @param anchor A unique key which may be used to
     *        reference the form component for later additional processing,
     *        e.g, turning off enabling, re-coloring, etc.
     * @param label The prompt label at the left of the field.
     * @param grid reference to a grid previously built.
     * @return reference to the NFItemGrid object
     */
    public NFItemGrid addItemGrid(String anchor,String label,NFItemGrid grid) {
        Component comp = new Label(label,Label.RIGHT);
        if(labelFont != null)
            comp.setFont(labelFont);
        if(labelBackground != null)
            comp.setBackground(labelBackground);
        if(labelForeground != null)
            comp.setForeground(labelForeground);
        add("entry",comp);
        if(fieldFont != null)
            grid.setFont(fieldFont);
        if(fieldBackground != null)
            grid.setBackground(fieldBackground);
        if(fieldForeground != null)
            grid.setForeground(fieldForeground);
        labelComponents.put(anchor,comp);
        fieldComponents.put(anchor,grid);
        add("entry",grid);
        return grid;
    }

    /**
     * Add a button to the form, with a field label at its left.
     * The button background is set to light gray.
     * @param anchor A unique key used to reference the button.
     * @param label The prompt label at the left of the button.
     * @param button reference to the button object previously built
     * @return reference to the button object
     */
    public Button addButton(String anchor,String label,Button button) {
        Component comp = new Label(label,Label.RIGHT);
        if(labelFont != null)
            comp.setFont(labelFont);
        if(labelBackground != null)
            comp.setBackground(labelBackground);
        if(labelForeground != null)
            comp.setForeground(labelForeground);
        add("entry",comp);
        if(buttonFont != null)
            button.setFont(buttonFont);
        // The background is fixed to light gray and ignores the color settings.
        button.setBackground(Color.lightGray);
        labelComponents.put(anchor,comp);
        fieldComponents.put(anchor,button);
        add("entry",button);
        return button;
    }

    /**
     * Returns the Component associated with anchor.
     */
    public Component getComponent(String anchor) {
        // Null when the anchor is unknown or has been removed.
        return (Component)fieldComponents.get(anchor);
    }

    /**
     * Returns the Label Component associated with anchor.
     */
    public Component getLabelComponent(String anchor) {
        return (Component)labelComponents.get(anchor);
    }

    /**
     * Removes the prompt label and the field registered under anchor from both the maps and the
     * panel. Each half is handled on its own, so a missing label does not stop the field from
     * being removed, and an unknown anchor does nothing.
     */
    public void removeField(String anchor) {
        Component comp = getLabelComponent(anchor);
        if(comp != null) {
            labelComponents.remove(anchor);
            remove(comp);
        }
        comp = getComponent(anchor);
        if(comp != null) {
            fieldComponents.remove(anchor);
            remove(comp);
        }
    }

    /**
     * Retrieve user entered data using the components anchor.
     * @param anchor The reference key used to reference the field.
     * @return String containing entered data or null if no data.
     */
    public String getField(String anchor) {
        // An unknown anchor gives a null component, which the overload turns into a null result.
        return getField((Component)fieldComponents.get(anchor));
    }


    /**
     * Retrieve user entered data using the component reference.
     * @param obj The object to retrieve the data from.
     * @return String containing entered data or null on no data
     */
    public String getField(Component obj) {
        // Starts empty so that a component of a type not listed below reaches the emptiness test
        // and yields null.
        String ret = "";
        if(obj == null)
            return null;
        // The tests run in this order, so a component that matches two of them takes the first
        // branch; NFColorField is tested before NFSimpleField for this reason.
        if(obj instanceof Button) {
            ret = ((Button)obj).getLabel();
        }else if(obj instanceof NFColorField) {
            ret = ((NFColorField)obj).getColor();
        }else if(obj instanceof NFSimpleField) {
            ret = ((NFSimpleField)obj).getField();
        }else if(obj instanceof NFSliderField) {
            ret = String.valueOf(((NFSliderField)obj).getValue());
        }else if(obj instanceof TextField) {
            ret = ((TextField)obj).getText();
        }else if(obj instanceof TextArea) {
            // Line breaks become '^' so the value stays on one line; for example "a\nb" is
            // returned as "a^b", and setField turns '^' back into a line break.
            ret = ((TextArea)obj).getText().replace('\n','^');
        }else if(obj instanceof NFLabelPanel) {
            ret = ((NFLabelPanel)obj).getText().replace('\n','^');
        }else if(obj instanceof Label) {
            ret = ((Label)obj).getText();
            // Undoes the leading space setField adds to a Label: the text " Hi" comes back as
            // "Hi". Text of one character is returned unchanged.
            if(ret != null && ret.length() > 1)
                ret = ret.substring(1);
        }else if(obj instanceof Choice) {
            ret = ((Choice)obj).getSelectedItem();
        }else if(obj instanceof NFRadioButton) {
            ret = ((NFRadioButton)obj).getSelectedItem();
        }else if(obj instanceof List) {
            ret = ((List)obj).getSelectedItem();
        }else if(obj instanceof NFItemGrid) {
            // The selected id is looked up again to report the item's label rather than its id,
            // while setField matches by id.
            String id = ((NFItemGrid)obj).getSelectedItem();
            ret = ((NFItemGrid)obj).getItem(id).getLabel();
        }else if(obj instanceof Checkbox) {
            // The state is reported as "true" or "false", so an unchecked box never counts as
            // empty.
            if(((Checkbox)obj).getState() == true)
                ret = "true";
            else
                ret = "false";
        }
        // Empty strings and nulls are both reported as null, which is how makeURL, getAllFields
        // and check recognise an unfilled field.
        if(ret == null || ret.length() < 1)
            return null;
        return ret;
    }


    /**
     * Set the edit mode (input filter) of a previously created edit field.
     * @param anchor The reference key used to reference the field.
     * @param mode The mode (Float, Integer, +Integer, Year, +Money, Money or Password;
     *        anything else selects the normal mode)
     */
    public void setMode(String anchor,String mode) {
        // Anchors that are missing or not NFTextField fields are ignored. mode must not be null,
        // because it is compared with equals.
        Component comp = (Component)fieldComponents.get(anchor);
        if(comp == null || !(comp instanceof NFTextField))
            return;
        NFTextField entry = (NFTextField)comp;
        // Integer, Float, Money and Password select modes 1 to 4. The "+" forms and Year also turn
        // negatives off, and Year also turns number auto-formatting off. Any other name selects
        // mode 0.
        if(mode.equals("Integer")) {
            entry.setMode(1);
        }else if(mode.equals("+Integer")) {
            entry.setMode(1);
            entry.negativeAllowed(false);
        }else if(mode.equals("Year")) {
            entry.setMode(1);
            entry.numberAutoFormat(false);
            entry.negativeAllowed(false);
        }else if(mode.equals("Float")) {
            entry.setMode(2);
        }else if(mode.equals("Money")) {
            entry.setMode(3);
        }else if(mode.equals("+Money")) {
            entry.setMode(3);
            entry.negativeAllowed(false);
        }else if(mode.equals("Password")) {
            entry.setMode(4);
        }else {
            entry.setMode(0);
        }
    }

    /**
     * Set user field data using a check on the components anchor.
     * @param anchor The reference key used to reference the field.
     * @param newField Input String containing field data.
     */
    public void setField(String anchor, String newField) {
        // Unknown anchors are ignored. Several branches below call methods on newField, so it must
        // not be null for those field types.
        Component comp = (Component)fieldComponents.get(anchor);
        if(comp == null)
            return;
        // Buttons are handled by this separate test ahead of the chain, which only changes their
        // label.
        if(comp instanceof Button)
            ((Button)comp).setLabel(newField);
        // The order matters: NFColorField is tested before NFSimpleField and NFChoice before
        // Choice, so the more specific setter wins. A slider value has to parse as an int or
        // Integer.parseInt throws NumberFormatException. Text areas and label panels turn '^' into
        // line breaks, and a Label gets a leading space that getField removes.
        if(comp instanceof NFColorField) {
            ((NFColorField)comp).setColor(newField);
        }else if(comp instanceof NFSimpleField) {
            ((NFSimpleField)comp).setField(newField);
        }else if(comp instanceof NFSliderField) {
            ((NFSliderField)comp).setValue(Integer.parseInt(newField));
        }else if(comp instanceof TextField) {
            ((TextField)comp).setText(newField);
        }else if(comp instanceof TextArea) {
            ((TextArea)comp).setText(newField.replace('^','\n'));
        }else if(comp instanceof NFLabelPanel) {
            ((NFLabelPanel)comp).clear();
            ((NFLabelPanel)comp).addText("Left",newField.replace('^','\n'));
            ((NFLabelPanel)comp).layout();
        }else if(comp instanceof Label) {
            ((Label)comp).setText(" " + newField);
        }else if(comp instanceof NFChoice) {
            ((NFChoice)comp).setField(newField);
        }else if(comp instanceof NFRadioButton) {
            ((NFRadioButton)comp).setField(newField);
        }else if(comp instanceof Choice) {
            ((Choice)comp).select(newField);
        }else if(comp instanceof List) {
            List list = ((List)comp);
            // countItems is the older AWT name for getItemCount.
            int cnt = list.countItems();
            for(int i=0;i<cnt;i++) {
                // Matches item text exactly and case-sensitively; the first match is selected and
                // scrolled into view, and the method returns.
                if(list.getItem(i).equals(newField)) {
                    list.select(i);
                    list.makeVisible(i);
                    return;
                }
            }
            // With no match the first item is selected, so an unknown value does not keep the
            // previous selection; an empty list is left alone.
            if(cnt > 0) {
                list.select(0);
                list.makeVisible(0);
            }
            return;
        }else if(comp instanceof Checkbox) {
            // Only the exact string "true" checks the box; any other text, including "TRUE",
            // unchecks it.
            if(newField.equals("true"))
                ((Checkbox)comp).setState(true);
            else
                ((Checkbox)comp).setState(false);
        }else if(comp instanceof NFItemGrid) {
            NFItemGrid grid = (NFItemGrid)comp;
            // to select -- just match the field to the ID -- case sensitive
            int cnt = grid.getItemCount();
            for(int i=0;i<cnt;i++) {
                // Compares against item ids. Each match clears the selection and selects that id,
                // and with no match the selection stays as it was.
                if(grid.getItem(i).id.equals(newField)) {
                    grid.clearSelection();
                    grid.selectItem(newField);
                }
            }
            return;
        }
    }

    /**
     * Set user field data using a check on the components anchor.
     * If data cannot be found in the hashtable, the field is left unchanged.
     * @param data Hashtable containing field data.
     */
    public void setField(Hashtable data) {
        // Keys and values must be Strings or the casts throw ClassCastException. Anchors in the
        // table that the form lacks are ignored by setField, and fields absent from the table are
        // left unchanged.
        Enumeration ents = data.keys();
        while(ents.hasMoreElements()) {
            String anchor = (String)ents.nextElement();
            String newField = (String)data.get(anchor);
            setField(anchor,newField);
        }
    }

    /**
     * Set the field data by coping the fields from another form.
     * @param that the typically structured NFSimpleForm to copy field data from.
     */
    public void setField(NFSimpleForm that) {
        // Walks the other form's anchors and copies only those this form also has; an empty source
        // field arrives here as null from getField and is copied as an empty string.
        Enumeration ents = that.elements();
        while(ents.hasMoreElements()) {
            String anchor = (String)ents.nextElement();
            if(this.getComponent(anchor) != null) {
                String val = that.getField(anchor);
                setField(anchor,val == null ? "" : val);
            }
        }
    }

    /**
     * Enable/disable a field.
     * @param anchor The reference key used to reference the field.
     * @param enable true = enabled, false = disabled
     */
    public void setEnabled(String anchor, boolean enable) {
        // Label and field are switched together through the older enable(boolean) call; either may
        // be missing without error.
        Component comp = (Component)labelComponents.get(anchor);
        if(comp != null) {
            comp.enable(enable);
        }
        comp = (Component)fieldComponents.get(anchor);
        if(comp != null) {
            comp.enable(enable);
        }
    }

    /**
     * Enable/disable all the fields.
     * @param enable true = enabled, false = disabled
     */
    public void setEnabled(boolean enable) {
        // Works from both maps, so blanks added by addBlank, which have no anchor, are not
        // affected.
        Enumeration ents = labelComponents.keys();
        while(ents.hasMoreElements()) {
            String anchor = (String)ents.nextElement();
            Component comp = (Component)labelComponents.get(anchor);
            if(comp != null) {
                comp.enable(enable);
            }
        }
        ents = fieldComponents.keys();
        while(ents.hasMoreElements()) {
            String anchor = (String)ents.nextElement();
            Component comp = (Component)fieldComponents.get(anchor);
            if(comp != null) {
                comp.enable(enable);
            }
        }
    }

    /**
     * Enumeration of all the field in the form.
     */
    public Enumeration elements() {
        // Returns anchors, not components, in Hashtable order; setField(NFSimpleForm) relies on
        // this.
        return fieldComponents.keys();
    }

    /**
     * Clears the user entry field with the specified anchor (default = empty)
     * @param anchor The reference key used to reference the field.
     */
    public void clear(String anchor) {
        clear((Component)fieldComponents.get(anchor));
    }


    /**
     * Clears the user entry from the specfied Component
     * @param comp The component ot clear.
     */
    public void clear(Component comp) {
        // Each type is reset to its own empty state: text is emptied, choice-style fields go to
        // index 0, the checkbox is unchecked, the slider is reset and the grid is unselected.
        // Labels, label panels and buttons have no branch and keep their content. NFChoice is
        // tested before Choice so that its own setField(0) is used.
        if(comp == null)
            return;
        if(comp instanceof TextField) {
            ((TextField)comp).setText("");
        }else if(comp instanceof TextArea) {
            ((TextArea)comp).setText("");
        }else if(comp instanceof NFChoice) {
            if(((NFChoice)comp).getItemCount() > 0)
                ((NFChoice)comp).setField(0);
        }else if(comp instanceof NFRadioButton) {
            ((NFRadioButton)comp).setField(0);
        }else if(comp instanceof Choice) {
            if(((Choice)comp).getItemCount() > 0)
                ((Choice)comp).select(0);
        }else if(comp instanceof List) {
            ((List)comp).select(0);
            ((List)comp).makeVisible(0);
        }else if(comp instanceof Checkbox) {
            ((Checkbox)comp).setState(false);
        }else if(comp instanceof NFColorField) {
            ((NFColorField)comp).setColor("");
        }else if(comp instanceof NFSimpleField) {
            ((NFSimpleField)comp).setField("");
        }else if(comp instanceof NFSliderField) {
            ((NFSliderField)comp).reset();
        }else if(comp instanceof NFItemGrid) {
            ((NFItemGrid)comp).clearSelection();
            ((NFItemGrid)comp).update();
        }
    }

    /**
     * Clear all the fields.
     */
    public void clear() {
        // Walks the component values directly, so anchors play no part here.
        Enumeration ents = fieldComponents.elements();
        while(ents.hasMoreElements()) {
            clear((Component)ents.nextElement());
        }
    }

    /**
     * Method to convert the fields currently in a form to a URL string with GET syntax.
     * @param baseURL the base URL preceeding the GET data.
     * @param fillAll true means all fields are addedd including blanks,
     *        false will not add blank fields.
     */
    public String makeURL(String baseURL, boolean fillAll) {
        // Starts with baseURL unchanged and appends anchor=value pairs to it.
        StringBuffer buf = new StringBuffer(baseURL);
        String val;
        // Counts the pairs appended, not the fields visited, so the first pair written gets '?'
        // even when earlier fields were skipped.
        int cnt = 0;
        Enumeration ents = fieldComponents.keys();
        while(ents.hasMoreElements()) {
            String anchor = (String)ents.nextElement();
            val = getField(anchor);
            // With fillAll false, empty fields (null from getField) are left out; with fillAll
            // true they appear as "anchor=" with no value.
            if(val == null && fillAll == false)
                continue;
            // For a field a holding "1 2" and an empty b, fillAll false gives base?a=1+2; fillAll
            // true gives base?a=1+2&b= or base?b=&a=1+2, depending on Hashtable order.
            buf.append(cnt == 0 ? "?" : "&");
            // The anchor is appended as given, without encoding.
            buf.append(anchor);
            buf.append("=");
            if(val != null) {
                // form-encode the value so '&', '=' etc. cannot break the query
                try {
                    buf.append(URLEncoder.encode(val,"UTF-8"));
                } catch(UnsupportedEncodingException e) {
                    // Reached only if UTF-8 is reported unsupported; then only spaces are changed,
                    // to '+'.
                    buf.append(val.replace(' ','+'));
                }
            }
            cnt++;
        }
        return buf.toString();
    }

    /**
     * Builds anchor=value pairs joined by '|', for example "a=1|b=" when b is empty. Empty fields
     * are kept with no value, and the order follows the Hashtable. Line breaks that getField has
     * not already turned into '^' are converted here.
     */
    public String getAllFields() {
        StringBuffer sb = new StringBuffer("");
        String val;
        int cnt = 0;
        Enumeration ents = fieldComponents.keys();
        while(ents.hasMoreElements()) {
            String anchor = (String)ents.nextElement();
            val = getField(anchor);
            if(cnt > 0)
                sb.append('|');
            sb.append(anchor);
            sb.append("=");
            if(val != null)
                sb.append(val.replace('\n','^'));
            cnt++;
        }
        return sb.toString();
    }

    /**
     * Puts each non-empty field's value into ht under its anchor, with line breaks as '^'.
     * Existing entries for those anchors are overwritten, and entries for empty fields are neither
     * added nor removed.
     */
    public void getAllFields(Hashtable ht) {
        String val;
        Enumeration ents = fieldComponents.keys();
        while(ents.hasMoreElements()) {
            String anchor = (String)ents.nextElement();
            val = getField(anchor);
            if(val != null)
                ht.put(anchor, val.replace('\n','^'));
        }
    }

    /**
     * Indicate that a field is required for valid input.  If a field
     * is not added to the required list, then no check is required.
     * @param anchor The reference key of the field to require.
     * @param message The requirement check message associated with a
     *        a missing field input.
     */
    public void setRequired(String anchor, String message) {
        // A second call for the same anchor replaces the earlier message.
        requiredMessages.put(anchor, message);
    }

    /**
     * Method to verify that all required fields are present.
     * @return null means OK, otherwise the return message
     *        associates with the missing field.
     */
    public String check() {
        String rc = null;
        String val;
        Component firstComp = null;
        Enumeration ents = fieldComponents.keys();
        while(ents.hasMoreElements()) {
            String anchor = (String)ents.nextElement();
            // firstComp always holds the component being examined, so after a break it is the one
            // that failed and receives focus.
            firstComp = (Component)fieldComponents.get(anchor);
            val = getField(anchor);
            // An empty field is an error only if it has a message; otherwise checking goes on to
            // the color test.
            if(val == null || val.length() == 0) {
                // see if this field is required
                rc = (String)requiredMessages.get(anchor);
                if(rc != null)
                    break;
            }
            // Color fields are validated whether or not they are required; if an empty color field
            // is rejected, its message reads "<null>" because val is null.
            if(firstComp instanceof NFColorField) {
                if(((NFColorField)firstComp).isValid(false) == false) {
                    rc = "Invalid Color Value <" + val + ">";
                    break;
                }
            }
        }
        // Focus goes to the failing field; when several fields fail, the one reported depends on
        // Hashtable order.
        if(rc != null)
            firstComp.requestFocus();
        return rc;
    }

    /**
     * Set the component positioning method of the layout.
     * @param method the positioning method
     */
    public void setComponentPosition(int method) {
        ((NFSimpleLayout)getLayout()).setComponentPosition(method);
    }

    /**
     * Passes on events from the fields the form observes to its own observer with the same
     * arguments, or drops them when none is set.
     */
    public void buttonPressed(Object obj, String butName) {
        if(observer != null) {
            observer.buttonPressed(obj,butName);
        }
    }

    /**
     * Forwarded the same way as buttonPressed, with the changed object unchanged.
     */
    public void valueChanged(Object obj) {
        if(observer != null) {
            observer.valueChanged(obj);
        }
    }


    /**
     * Taken straight from the installed layout.
     */
    public Dimension preferredSize() {
        return getLayout().preferredLayoutSize(this);
    }

    /**
     * Reports the preferred size as the minimum, so a parent layout that honours minimum sizes
     * will not shrink the form below it.
     */
    public Dimension minimumSize() {
        return preferredSize();
    }

    /**
     * Debugging method for testing.
     */
    static public void main(String arg[]) {
        // Builds a window that shows one field of several types, styled with custom colors and
        // fonts, and then fills some of them through setField.
        Frame frame = new Frame("NFSimpleForm Test");
        frame.setLayout(new BorderLayout());
        NFChoice choice = new NFChoice();
        choice.addItem("Item 1");
        choice.addItem("Item 2");
        choice.addItem("Item 3");
        choice.addItem("Item 4");
        // Selects the third item, since Choice indices start at 0.
        choice.select(2);
        NFSimpleForm basicForm = new NFSimpleForm();
    frame.add("Center",basicForm);
    // Colors and fonts are set before any field is added, because each add method applies them
    // only at that moment.
    basicForm.setColors(NFColor.get("tan"),Color.blue,Color.yellow,Color.black);
    basicForm.setFonts(NFUtil.getFont("Courier",Font.BOLD,8),NFUtil.getFont("Helvetica",Font.PLAIN,14),NFUtil.getFont("TimesRoman",Font.PLAIN,20));
    basicForm.addChoice("choice","Choice: ",choice);
    basicForm.addLabel("label","Label:");
    // Returns null; the panel is filled through its anchor below.
    basicForm.addLabelPanel("labelpanel","LabelPanel:");
    basicForm.addEntry("entry","Entry:",20);
    basicForm.addTextArea("textarea","TextArea:",4,40);
    basicForm.addSlider("slider","Slider: ",10,-100,100);
    basicForm.addColor("color","Color: ",20);

    // Shown with a leading space; getField("label") would return the text without it.
    basicForm.setField("label","Try This and That");
    basicForm.setField("entry","Try This and That");
    // Both the '\n' and the '^' become line breaks, giving three lines.
    basicForm.setField("textarea","First line\nSecond Line^Third Line");
    // Has to be an integer string, since it goes through Integer.parseInt.
    basicForm.setField("slider","23");
    basicForm.setField("color","red");
    frame.resize(400,400);
    frame.show();
    }
}
