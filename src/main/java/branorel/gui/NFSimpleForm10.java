/*
 * Builds an AWT input form in which each named variable is shown as a right-aligned label paired
 * with an input component, both added under the "entry" constraint of an NFSimpleLayout10. The add
 * methods style each pair from the form's current fonts and colors and record both parts in two
 * Hashtables keyed by variable name. Nearly every other method works from those tables. getField
 * and setField turn each component type's value to and from a string; clear, check, makeURL and
 * getAllFields run over every stored variable. Fonts and colors must be set before fields are
 * added, because each add method copies them into the new components only once. Fields that
 * register this form as their observer have their events passed on to the single observer set by
 * addObserver.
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
import java.util.Enumeration;
import java.util.Hashtable;

import branorel.util.NFColor;
import branorel.util.NFUtil;

/**
 * A panel with a layout manager specialized for input forms.
 */
public class NFSimpleForm10 extends Panel implements 
    NFGuiObserver
{
    /** For alignment */
    public static final int LEFT = 0;
    /**
     * LEFT, CENTER and RIGHT equal AWT's Label.LEFT, Label.CENTER and Label.RIGHT (0, 1, 2), so
     * new Label(name, RIGHT) right-aligns every label text; they are also passed to the layout as
     * the alignment.
     */
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
    // Component Position
    public static final int ROWS = 1;
    public static final int COLS = 2;
    /**
     * Associates form variables with components.
     */
    private Hashtable components = new Hashtable();
    /**
     * Associates form variables with label components.
     */
    private Hashtable labelComponents = new Hashtable();
    /**
     * Associates variables with error message when value is not present.
     */
    private Hashtable requiredMessages = new Hashtable();
    /**
     * GUI observer for this module.
     */
    private NFGuiObserver observer;
    /**
     * Font for labels.
     */
    private Font labelFont = defaultLabelFont;
    /**
     * Default font for fields.
     */
    private Font fieldFont = defaultFieldFont;
    /**
     * Default font for titles.
     */
    private Font titleFont = defaultTitleFont;
    /**
     * Background for labels.
     */
    private Color labelBackground = defaultLabelBackground;
    /**
     * Foreground for labels.
     */
    private Color labelForeground = defaultLabelForeground;
    /**
     * Default background for fields.
     */
    private Color fieldBackground = defaultFieldBackground;
    /**
     * Default foreground for fields.
     */
    private Color fieldForeground = defaultFieldForeground;
    /**
     * The static defaults are read only by the instance field initializers, so setDefaultFonts and
     * setDefaultColors affect forms created after the call but not forms that already exist; all
     * start as null, meaning no style is applied.
     */
    static private Font defaultLabelFont = null;
    /**
     * Default font for fields.
     */
    static private Font defaultFieldFont = null;
    /**
     * Default font for titles.
     */
    static private Font defaultTitleFont = null;
    /**
     * Default background for labels.
     */
    static private Color defaultLabelBackground = null;
    /**
     * Default foreground for labels.
     */
    static private Color defaultLabelForeground = null;
    /**
     * Default background for fields.
     */
    static private Color defaultFieldBackground = null;
    /**
     * Default foreground for fields.
     */
    static private Color defaultFieldForeground = null;

    /**
     * Construct a simple form with rows, 5 groups, a gap of 1
     * between groups, and left alignment.
     */
    public NFSimpleForm10() {
	// Each shorter constructor fills in defaults and chains down to the four-argument one, so the
	// layout is always installed exactly once.
	this(ROWS, 5, 1, LEFT);
    }

    /**
     * Construct a simple form with rows, a gap of 1 between groups,
     * and left alignment using the given number of groups.
     */
    public NFSimpleForm10(int groups) {
	this(ROWS, groups, 1, LEFT);
    }

    /**
     * Construct a simple form with rows and left alignment
     * using the given number of groups and the given distance between
     * groups.
     */
    public NFSimpleForm10(int groups, int spacing) {
	this(ROWS, groups, spacing, LEFT);
    }

    /**
     * Construct a simple form with rows using the given number of
     * groups, gap between groups, and alignment.
     */
    public NFSimpleForm10(int groups, int spacing, int align) {
	this(ROWS, groups, spacing, align);
    }

    /**
     * Construct a simple form using the given axis, number of groups,
     * gap between groups, and alignment.
     * @see NFSimpleLayout10
     */
    public NFSimpleForm10(int dir, int groups, int spacing, int align) {
	// Installs an NFSimpleLayout10 right away; getMaxLabelWidth, setFixedLabelWidth and
	// setComponentPosition cast getLayout() to that class and rely on it staying in place.
	setLayout(dir, groups, spacing, align);
    }

    /**
     * Add observer.
     */
    public void addObserver(NFGuiObserver obs) {
	// Keeps one observer only; a second call replaces the first, and null turns event forwarding
	// off.
	observer = obs;
    }

    /**
     * Change layout options.
     * @see NFSimpleLayout10
     */
    public void setLayout(int dir, int count, int gap, int align) {
	// Replaces the whole layout object, so a label width fixed earlier through setFixedLabelWidth
	// is not carried over to the new one.
	setLayout(new NFSimpleLayout10(dir, count, gap, align));
    }

    /**
     * Return maximum label width.
     */
    public int getMaxLabelWidth() {
	// Delegates to the layout, which measures the labels of this container.
	return ((NFSimpleLayout10)getLayout()).getMaxLabelWidth(this);
    }

    /**
     * Fix label width and lay out again.
     */
    public void setFixedLabelWidth(int w) {
	((NFSimpleLayout10)getLayout()).fixedLabelWidth = w;
	// The width is written straight into the layout's field, so layout() is needed here to make
	// the change visible right away.
	layout();
    }

    /**
     * Set fonts for this form.
     */
    public void setFonts(Font labelFont, Font fieldFont) {
	setFonts(labelFont, fieldFont, null);
    }

    /**
     * Same as above plus a fontTitle.
     */
    public void setFonts(Font labelFont, Font fieldFont, Font fontTitle) {
	// Unlike setColors, null arguments are stored as given, and the add methods then skip setting
	// that font. Only fields added later are affected.
	this.labelFont = labelFont;
	this.fieldFont = fieldFont;
	this.titleFont = fontTitle;
    }

    /**
     * Set default fonts.
     */
    public static void setDefaultFonts(Font labelFont, Font fieldFont, 
	Font titleFont) 
    {
	// Changes shared static state read by every form constructed afterwards.
	defaultLabelFont = labelFont;
	defaultFieldFont = fieldFont;
	defaultTitleFont = titleFont;
    }

    /**
     * Set colors for this form.
     */
    public void setColors(Color labelBackground, Color labelForeground, 
	Color fieldBackground, Color fieldForeground) 
    {
	// Null means "keep the current value", so one color can be changed without repeating the
	// others. Components already added keep their old colors.
	if (labelBackground != null) {
	    this.labelBackground = labelBackground;
	}
	if (labelForeground != null) {
	    this.labelForeground = labelForeground;
	}
	if (fieldBackground != null) {
	    this.fieldBackground = fieldBackground;
	}
	if (fieldForeground != null) {
	    this.fieldForeground = fieldForeground;
	}
    }

    /**
     * Set default colors.
     */
    public static void setDefaultColors(Color labelBackground, 
	Color labelForeground, Color fieldBackground, Color fieldForeground) 
    {
	defaultLabelBackground = labelBackground;
	defaultLabelForeground = labelForeground;
	defaultFieldBackground = fieldBackground;
	defaultFieldForeground = fieldForeground;
    }

    /**
     * Add a blank line.
     */
    public Component addBlank() {
	// Two blanks are added, matching the label-plus-field pair that every other add method
	// contributes, and the second one is returned. No entry is put in the tables, so blanks are
	// skipped by getField, clear and the other iterating methods.
	add(new NFBlank10());
	Component c = new NFBlank10();
	add(c);
	return c;
    }

    /**
     * Add an entry field with the given columns.
     */
    public TextField addEntry(String var, String labelName, int columns) {
	return addEntry(var, labelName, columns, null);
    }

    /**
     * Add an entry field with the given columns and mode string parameter.
     * The mode string parameter is equivalent to the mode parameter
     * in the NFTextField class.
     * @see NFTextField
     */
    public TextField addEntry(String var, String labelName, int columns, String modeString) {
	// Every add method starts the same way: a right-aligned label with the label font and colors,
	// added before the field so the layout receives the pair in label-then-field order.
	Label label = new Label(labelName, RIGHT);
	if (labelFont != null) {
	    label.setFont(labelFont);
	}
	if (labelBackground != null) {
	    label.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    label.setForeground(labelForeground);
	}
	// This call and the later add of the field must stay in this order. Swapping them would put
	// the field where the label belongs.
	add("entry", label);

	// The text field is created with the given column count and the fixed second argument 256.
	NFTextField10 tf = new NFTextField10(columns, 256);
	if (fieldFont != null) {
	    tf.setFont(fieldFont);
	}
	if (fieldBackground != null) {
	    tf.setBackground(fieldBackground);
	}
	if (fieldForeground != null) {
	    tf.setForeground(fieldForeground);
	}
	// Registering this form lets valueChanged and buttonPressed from the field reach this form's
	// observer.
	tf.addObserver(this);
	// Storing under var replaces any earlier pair with the same name in the tables, but the
	// earlier components stay on the panel.
	labelComponents.put(var, label);
	components.put(var, tf);
	add("entry", tf);
	// The mode is applied after the field is stored, because setMode looks it up by var in the
	// components table.
	if (modeString != null) {
	    setMode(var, modeString);
	}
	return tf;
    }

    /**
     * Add a color field with the given columns.
     */
    public NFColorField10 addColor(String var, String labelName, int columns) {
	Label label = new Label(labelName, RIGHT);
	if (labelFont != null) {
	    label.setFont(labelFont);
	}
	if (labelBackground != null) {
	    label.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    label.setForeground(labelForeground);
	}
	add("entry", label);

	// The color field gets the form's fonts and colors through its own setFonts and setColors,
	// which take nulls as given, instead of the null-guarded setters used for plain AWT fields.
	NFColorField10 tf = new NFColorField10("", columns);
	tf.setFonts(labelFont, fieldFont, titleFont);
	tf.setColors(labelBackground, labelForeground,
	    fieldBackground, fieldForeground);
	// The label text is also given to the field as its name.
	tf.setName(labelName);
	tf.addObserver(this);
	labelComponents.put(var, label);
	components.put(var, tf);
	add("entry", tf);
	return tf;
    }

    /**
     * Add a simple field.
     * Use this to add any NFSimpleField.
     */
    public NFSimpleField addField(String var, String labelName, NFSimpleField tf) {
	Label label = new Label(labelName, RIGHT);
	if (labelFont != null) {
	    label.setFont(labelFont);
	}
	if (labelBackground != null) {
	    label.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    label.setForeground(labelForeground);
	}
	add("entry", label);

	tf.setFonts(labelFont, fieldFont, titleFont);
	tf.setColors(labelBackground, labelForeground,
	    fieldBackground, fieldForeground);
	tf.setName(labelName);
	tf.addObserver(this);
	labelComponents.put(var, label);
	components.put(var, tf);
	add("entry", tf);
	return tf;
    }

    /**
     * Add a slider field.
     */
    public NFSliderField addSlider(String var, String labelName, 
	int columns, int low, int high
    ) {
	Label label = new Label(labelName, RIGHT);
	if (labelFont != null) {
	    label.setFont(labelFont);
	}
	if (labelBackground != null) {
	    label.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    label.setForeground(labelForeground);
	}
	add("entry", label);

	NFSliderField tf = new NFSliderField(columns, low, high);
	// The slider's setFonts takes only the label and field fonts; the title font is not passed on.
	tf.setFonts(labelFont, fieldFont);
	tf.setColors(labelBackground, labelForeground,
	    fieldBackground, fieldForeground);
	tf.addObserver(this);
	labelComponents.put(var, label);
	components.put(var, tf);
	add("entry", tf);
	return tf;
    }

    /**
     * Add a text area with the given rows and columns.
     */
    public TextArea addTextArea(String var, String labelName, int rows, int columns) {
	Label label = new Label(labelName, RIGHT);
	if (labelFont != null) {
	    label.setFont(labelFont);
	}
	if (labelBackground != null) {
	    label.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    label.setForeground(labelForeground);
	}
	add("entry", label);

	// Unlike entry fields, text areas are not registered with this form, so their edits are never
	// forwarded to the observer.
	TextArea tf = new NFTextArea(rows, columns);
	if (fieldFont != null) {
	    tf.setFont(fieldFont);
	}
	if (fieldBackground != null) {
	    tf.setBackground(fieldBackground);
	}
	if (fieldForeground != null) {
	    tf.setForeground(fieldForeground);
	}
	labelComponents.put(var, label);
	components.put(var, tf);
	add("entry", tf);

	return tf;
    }

    /**
     * Add an fixed label field.
     */
    public Label addLabel(String var, String labelName) {
	Label label = new Label(labelName, RIGHT);
	if (labelFont != null) {
	    label.setFont(labelFont);
	}
	if (labelBackground != null) {
	    label.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    label.setForeground(labelForeground);
	}
	add("entry", label);

	// The value label starts empty. setField writes into it with a leading space, and getField
	// strips that first character again.
	Label tf = new Label("");
	if (labelFont != null) {
	    tf.setFont(labelFont);
	}
	if (labelBackground != null) {
	    tf.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    tf.setForeground(labelForeground);
	}
	labelComponents.put(var, label);
	components.put(var, tf);
	add("entry", tf);

	return tf;
    }

    /**
     * Add an fixed label panel.
     */
    public Label addLabelPanel(String var, String labelName) {
	Label label = new Label(labelName, RIGHT);
	if (labelFont != null) {
	    label.setFont(labelFont);
	}
	if (labelBackground != null) {
	    label.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    label.setForeground(labelForeground);
	}
	add("entry", label);

	NFLabelPanel tf = new NFLabelPanel();
	if (labelFont != null) {
	    tf.setFont(labelFont);
	}
	if (labelBackground != null) {
	    tf.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    tf.setForeground(labelForeground);
	}
	labelComponents.put(var, label);
	components.put(var, tf);
	add("entry", tf);

	return null;
    }

    /**
     * Add choice list.
     */
    public Choice addChoice(String var, String labelName, NFChoice c) {
	// Registers the form as the NFChoice's observer, then the cast selects the plain Choice
	// overload so label creation and styling happen in one place.
	c.addObserver(this);
	return addChoice(var, labelName, (Choice)c);
    }

    /**
     * Add choice list.
     */
    public Choice addChoice(String var, String labelName, Choice tf) {
	Label label = new Label(labelName, RIGHT);
	if (labelFont != null) {
	    label.setFont(labelFont);
	}
	if (labelBackground != null) {
	    label.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    label.setForeground(labelForeground);
	}
	add("entry", label);

	if (fieldFont != null) {
	    tf.setFont(fieldFont);
	}
	if (fieldBackground != null) {
	    // Choice lists get a brighter shade of the field background instead of the exact color.
	    tf.setBackground(fieldBackground.brighter());
	}
	if (fieldForeground != null) {
	    tf.setForeground(fieldForeground);
	}
	labelComponents.put(var, label);
	components.put(var, tf);
	add("entry", tf);
	return tf;
    }

    /**
     * Add radio buttons.
     */
    public NFRadioButton addRadioButton(String var, String labelName, NFRadioButton tf) {
	Label label = new Label(labelName, RIGHT);
	if (labelFont != null) {
	    label.setFont(labelFont);
	}
	if (labelBackground != null) {
	    label.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    label.setForeground(labelForeground);
	}
	add("entry", label);

	if (fieldFont != null) {
	    tf.setFont(fieldFont);
	}
	// Radio buttons use the label colors rather than the field colors, so they blend with the
	// label column.
	if (labelBackground != null) {
	    tf.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    tf.setForeground(labelForeground);
	}
	labelComponents.put(var, label);
	components.put(var, tf);
	add("entry", tf);
	tf.addObserver(this);
	return tf;
    }

    /**
     * Add a checkbox field.
     */
    public Checkbox addCheckbox(String var, String labelName, String entryName) {
	Label lab = new Label(labelName, RIGHT);
	if (labelFont != null) {
	    lab.setFont(labelFont);
	}
	if (labelBackground != null) {
	    lab.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    lab.setForeground(labelForeground);
	}
	add("entry", lab);
	// The checkbox's own caption comes from entryName, and it is styled like a label, not like a
	// field.
	Checkbox tf = new Checkbox(entryName);
	if (labelFont != null) {
	    tf.setFont(labelFont);
	}
	if (labelBackground != null) {
	    tf.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    tf.setForeground(labelForeground);
	}
	labelComponents.put(var, lab);
	components.put(var, tf);
	add("entry", tf);
	return tf;
    }

    /**
     * Add a list field.
     */
    public List addList(String var, String labelName, List list) {
	Label lab = new Label(labelName, RIGHT);
	if (labelFont != null) {
	    lab.setFont(labelFont);
	}
	if (labelBackground != null) {
	    lab.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    lab.setForeground(labelForeground);
	}
	add("entry", lab);
	if (fieldFont != null) {
	    list.setFont(fieldFont);
	}
	if (fieldBackground != null) {
	    list.setBackground(fieldBackground);
	}
	if (fieldForeground != null) {
	    list.setForeground(fieldForeground);
	}
	labelComponents.put(var, lab);
	components.put(var, list);
	add("entry", list);
	return list;
    }
    
    /**
     * Add a item grid field.
     */
    public NFItemGrid addItemGrid(String var, String labelName, NFItemGrid grid) {
	Label lab = new Label(labelName, RIGHT);
	if (labelFont != null) {
	    lab.setFont(labelFont);
	}
	if (labelBackground != null) {
	    lab.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    lab.setForeground(labelForeground);
	}
	add("entry", lab);
	if (fieldFont != null) {
	    grid.setFont(fieldFont);
	}
	if (fieldBackground != null) {
	    grid.setBackground(fieldBackground);
	}
	if (fieldForeground != null) {
	    grid.setForeground(fieldForeground);
	}
	labelComponents.put(var, lab);
	components.put(var, grid);
	add("entry", grid);
	return grid;
    }

    /**
     * Add a button to the form.
     */
    public Button addButton(String var, String labelName, Button button) {
	Label label = new Label(labelName, RIGHT);
	if (labelFont != null) {
	    label.setFont(labelFont);
	}
	if (labelBackground != null) {
	    label.setBackground(labelBackground);
	}
	if (labelForeground != null) {
	    label.setForeground(labelForeground);
	}
	add("entry", label);

	if (titleFont != null) {
	    button.setFont(titleFont);
	}
	// Buttons always get a light gray background and the title font, whatever field colors are
	// set.
	button.setBackground(Color.lightGray);
	labelComponents.put(var, label);
	components.put(var, button);
	add("entry", button);
	return button;
    }

    /**
     * Get component.
     */
    public Component getComponent(String var) {

	return (Component)components.get(var);
    }

    /**
     * Get label component.
     */
    public Component getLabelComponent(String var) {

	return (Component)labelComponents.get(var);
    }

    /**
     * Remove fields.
     */
    public void removeField(String var) {
	// Each half is removed from its table and from the panel only when it exists, so calling this
	// for an unknown var does nothing.
	Component component = getLabelComponent(var);
	if (component != null) {
	    labelComponents.remove(var);
	    remove(component);
	}
	component = getComponent(var);
	if (component != null) {
	    components.remove(var);
	    remove(component);
	}
    }

    /**
     * Get field.
     */
    public String getField(String var) {
	return getField((Component)components.get(var));
    }

    /**
     * The first instanceof branch that matches wins, so the order of these tests decides which
     * accessor is used when a class fits more than one branch. Empty results are returned as null,
     * which callers treat as "no value".
     */
    public String getField(Component c) {
	String v = "";
	if (c == null) {
	    return null;
	} else if (c instanceof Button) {
	    v = ((Button)c).getLabel();
	} else if (c instanceof NFColorField10) {
	    v = ((NFColorField10)c).getColor();
	} else if (c instanceof NFSimpleField) {
	    v = ((NFSimpleField)c).getField();
	} else if (c instanceof NFSliderField) {
	    v = ((NFSliderField)c).getValue() + "";
	} else if (c instanceof TextField) {
	    v = ((TextField)c).getText();
	} else if (c instanceof TextArea) {
	    // Newlines are stored as '^', so a multi-line value fits on one line. setField reverses
	    // this: "a\nb" is read as "a^b".
	    v = ((TextArea)c).getText().replace('\n', '^');
	} else if (c instanceof NFLabelPanel) {
	    v = ((NFLabelPanel)c).getText().replace('\n', '^');
	} else if (c instanceof Label) {
	    v = ((Label)c).getText();
	    // Drops the leading space that setField adds, so after setField(var, "Hi") the label shows
	    // " Hi" and this returns "Hi".
	    if (v != null && v.length() > 1) {
		v = v.substring(1);
	    }
	} else if (c instanceof Choice) {
	    v = ((Choice)c).getSelectedItem();
	} else if (c instanceof NFRadioButton) {
	    v = ((NFRadioButton)c).getSelectedItem();
	} else if (c instanceof List) {
	    v = ((List)c).getSelectedItem();
	} else if (c instanceof NFItemGrid) {
	    String id = ((NFItemGrid)c).getSelectedItem();
	    // Reads the label of the selected grid item by looking up the item through its selected
	    // id.
	    v = ((NFItemGrid)c).getItem(id).getLabel();
	} else if (c instanceof Checkbox) {
	    if (((Checkbox)c).getState()) {
		v = "true";
	    } else {
		v = "false";
	    }
	}
	// Folds empty strings into null, so callers such as check and makeURL need to test only for
	// null.
	if (v == null || v.length() < 1) {
	    return null;
	}
	return v;
    }

    public void setMode(String var, String mode) {
	Component c = (Component) components.get(var);
	if (c == null || !(c instanceof NFTextField10)) {
	    return;
	}
	NFTextField10 tf = (NFTextField10) c;

	// Maps mode names onto NFTextField10 settings: "Integer", "+Integer" and "Year" use mode 1,
	// "Float" mode 2, the two Money modes mode 3, "Password" mode 4; the '+' forms also forbid
	// negatives. Any other name falls back to mode 0. The mode must not be null; addEntry checks
	// for that before calling.
	if (mode.equals("Integer")) {
	    tf.setMode(1);
	} else if (mode.equals("+Integer")) {
	    tf.setMode(1);
	    tf.negativeAllowed(false);
	} else if (mode.equals("Year")) {
	    tf.setMode(1);
	    tf.numberAutoFormat(false);
	    tf.negativeAllowed(false);
	} else if (mode.equals("Float")) {
	    tf.setMode(2);
	} else if (mode.equals("Money")) {
	    tf.setMode(3);
	} else if (mode.equals("+Money")) {
	    tf.setMode(3);
	    tf.negativeAllowed(false);
	} else if (mode.equals("Password")) {
	    tf.setMode(4);
	} else {
	    tf.setMode(0);
	}
    }
    /**
     * Set field.
     */
    public void setField(String var, String data) {
	Component c = (Component)components.get(var);
	if (c == null) {
	    return;
	}
	// The Button test stands apart from the chain below, so a button's label is set here and the
	// chain then runs as well.
	if (c instanceof Button) {
	    ((Button)c).setLabel(data);
	}
	if (c instanceof NFColorField10) {
	    ((NFColorField10)c).setColor(data);
	} else if (c instanceof NFSimpleField) {
	    ((NFSimpleField)c).setField(data);
	} else if (c instanceof NFSliderField) {
	    ((NFSliderField)c).setValue(Integer.parseInt(data));
	} else if (c instanceof TextField) {
	    ((TextField)c).setText(data);
	} else if (c instanceof TextArea) {
	    ((TextArea)c).setText(data.replace('^', '\n'));
	} else if (c instanceof NFLabelPanel) {
            ((NFLabelPanel)c).clear();
	    ((NFLabelPanel)c).addText("Left",
		data.replace('^', '\n'));
	    ((NFLabelPanel)c).layout();
	} else if (c instanceof Label) {
	    ((Label)c).setText(" " + data);
	} else if (c instanceof NFChoice) {
	    ((NFChoice)c).setField(data);
	} else if (c instanceof NFRadioButton) {
	    ((NFRadioButton)c).setField(data);
	} else if (c instanceof Choice) {
	    ((Choice)c).select(data);
	} else if (c instanceof List) {
	    // Selects and scrolls to the first item that equals data exactly, then returns at once.
	    List list = (List) c;
	    int mx = list.countItems();
	    for (int i = 0; i < mx; i++) {
		if (list.getItem(i).equals(data)) {
		    list.select(i);
		    list.makeVisible(i);
		    return;
		}
	    }
	    // With no match, the first item is selected, so a list that has items is never left
	    // showing a stale selection.
	    if (mx > 0) {
		list.select(0);
		list.makeVisible(0);
	    }
	} else if (c instanceof Checkbox) {
	    // Only the exact string "true" checks the box; anything else, such as "TRUE" or "1",
	    // clears it.
	    if (data.equals("true")) {
		((Checkbox)c).setState(true);
	    } else {
		((Checkbox)c).setState(false);
	    }
	} else if (c instanceof NFItemGrid) {
	    NFItemGrid grid = (NFItemGrid) c;
	    int mx = grid.getItemCount();
	    for (int i = 0; i < mx; i++) {
		// Grid items are matched by id, not by the label that getField returns. The old selection
		// is cleared before the match is selected.
		if (grid.getItem(i).id.equals(data)) {
		    grid.clearSelection();
		    grid.selectItem(data);
		}
	    }
	}
    }

    /**
     * Set fields from a hashtable.
     */
    public void setField(Hashtable vars) {
	// Keys are visited in Hashtable order. Each value goes through setField, so names with no
	// component here are ignored.
	Enumeration e = vars.keys();
	String var;
	while (e.hasMoreElements()) {
	    var = (String)e.nextElement();
	    setField(var, (String)vars.get(var));
	}
    }

    /**
     * Set fields from the given form.
     */
    public void setField(NFSimpleForm sf) {
	Enumeration e = sf.elements();
	String v;
	while (e.hasMoreElements()) {
	    v = (String)e.nextElement();
	    if (components.get(v) != null) {
		String d = sf.getField(v);
		// Only variables this form also has are copied. A null value from the source becomes "",
		// because several setField branches call methods on data.
		setField(v, d == null ? "" : d);
	    }
	}
    }

    /**
     * Enable/disable specified field.
     */
    public void setEnabled(String var, boolean flag) {
	// Enables or disables the label together with its field, so a disabled field never sits next
	// to an active-looking label.
	Component c = (Component)labelComponents.get(var);
	if (c != null) {
	    c.enable(flag);
	}
	c = (Component)components.get(var);
	if (c != null) {
	    c.enable(flag);
	}
    }

    /**
     * Enable/disable all fields and their labels.
     */
    public void setEnabled(boolean flag) {
	Enumeration e = labelComponents.keys();
	while (e.hasMoreElements()) {
	    String var = (String)e.nextElement();
	    Component c = (Component)labelComponents.get(var);
	    if (c != null) {
		c.enable(flag);
	    }
	}
	e = components.keys();
	while (e.hasMoreElements()) {
	    String var = (String)e.nextElement();
	    Component c = (Component)components.get(var);
	    if (c != null) {
		c.enable(flag);
	    }
	}
    }

    /**
     * Return elements of the table.
     */
    public Enumeration elements() {
	// Returns the variable names, not the components. Their order is that of the Hashtable.
	return components.keys();
    }

    /**
     * Clear form.
     */
    public void clear(String var) {
	clear((Component)components.get(var));
    }

    /**
     * Clear form.
     */
    public void clear(Component c) {
	// Text fields, text areas, choices, radio buttons and lists return once reset. Checkboxes are
	// unchecked and then also go through the second chain, which resets the custom field types.
	if (c == null) {
	    return;
	} else if (c instanceof TextField) {
	    ((TextField)c).setText("");
	    return;
	} else if (c instanceof TextArea) {
	    ((TextArea)c).setText("");
	    return;
	} else if (c instanceof NFChoice) {
	    if (((NFChoice)c).getItemCount() > 0) {
		((NFChoice)c).setField(0);
	    }
	    return;
	} else if (c instanceof NFRadioButton) {
	    ((NFRadioButton)c).setField(0);
	    return;
	} else if (c instanceof Choice) {
	    if (((Choice)c).getItemCount() > 0) {
		((Choice)c).select(0);
	    }
	    return;
	} else if (c instanceof List) {
	    ((List)c).select(0);
	    ((List)c).makeVisible(0);
	    return;
	} else if (c instanceof Checkbox) {
	    ((Checkbox)c).setState(false);
	} 
	// These types are reached only because the chain above let them through without returning.
	if (c instanceof NFColorField10) {
	    ((NFColorField10)c).setColor("");
	} else if (c instanceof NFSimpleField) {
	    ((NFSimpleField)c).setField("");
	} else if (c instanceof NFSliderField) {
	    ((NFSliderField)c).reset();
	} else if (c instanceof NFItemGrid) {
	    ((NFItemGrid)c).clearSelection();
	    ((NFItemGrid)c).update();
	}
    }

    /**
     * Clear form.
     */
    public void clear() {
	// Goes over the component values directly, so every stored field is reset, including those
	// with no required message.
	Enumeration e = components.elements();
	Component c;
	while (e.hasMoreElements()) {
	    c = (Component)e.nextElement();
	    clear(c);
	}
    }

    /**
     * Create URL from form data.
     */
    public String makeURL(String baseURL, boolean blankFields) {
	// Builds a query string on top of baseURL. For example, with fields a="x y" and b empty,
	// blankFields false gives "base?a=x+y", and true gives "base?a=x+y&b=" or "base?b=&a=x+y",
	// depending on table order.
	StringBuffer url = new StringBuffer(baseURL);
	int param = 0;
	String v, n;

	Enumeration e = components.keys();
	while (e.hasMoreElements()) {
	    n = (String)e.nextElement();
	    v = getField(n);
	    if (v != null || blankFields) {
		// The first parameter written gets '?', and later ones get '&'. The counter goes up only
		// when a parameter is written, so skipped empty fields do not shift the separator.
		if (param == 0) {
		    url.append("?");
		} else {
		    url.append("&");
		}
		url.append(n).append("=");
		if (v != null) {
		    try {
			// URLEncoder turns spaces into '+' and escapes reserved characters. Names are appended
			// as they are, without encoding.
			url.append(java.net.URLEncoder.encode(v, "UTF-8"));
		    } catch (java.io.UnsupportedEncodingException ex) {
			// If UTF-8 were unsupported, only spaces would be converted, as a fallback.
			url.append(v.replace(' ', '+'));
		    }
		}
		param++;
	    }
	}
	return url.toString();
    }

    /**
     * Get all fields as a string.
     */
    public String getAllFields() {

	// Produces "name=value" pairs joined by '|', such as "a=x|b=". Empty fields are always
	// included with nothing after '='.
	StringBuffer values = new StringBuffer("");
	int varIdx = 0;
	String v, n;

	Enumeration e = components.keys();
	while (e.hasMoreElements()) {
	    n = (String)e.nextElement();
	    v = getField(n);
	    if (varIdx > 0) {
		values.append('|');
	    }
	    values.append(n);
	    values.append("=");
	    if (v != null) {
		// getField already encodes text area newlines as '^', and this extra replace does the same
		// for any other field whose value holds a newline.
		values.append(v.replace('\n', '^'));
	    }
	    varIdx++;
	}
	return values.toString();
    }

    /**
     * Get all fields into a hashtable.
     */
    public void getAllFields(Hashtable table) {
	String v, n;

	Enumeration e = components.keys();
	while (e.hasMoreElements()) {
	    n = (String)e.nextElement();
	    v = getField(n);
	    if (v != null) {
		// Empty fields are left out of the table instead of being stored as empty strings.
		table.put(n, v.replace('\n', '^'));
	    }
	}
    }

    /**
     * Set an error message to display if a value
     * for a field is not provided.
     */
    public void setRequired(String var, String errorMessage) {
	// A later call for the same var replaces the message. Fields that never get a message are not
	// required.
	requiredMessages.put(var, errorMessage);
    }

    /**
     * Check values and return any error message.
     */
    public String check() {
	String error = null, value, var;
	Component component = null;

	Enumeration e = components.keys();
	while (e.hasMoreElements()) {
	    var = (String)e.nextElement();
	    component = (Component)components.get(var);
	    value = getField(var);
	    // A missing value counts as an error only if a message was registered for that var.
	    // Otherwise the loop goes on to the color test.
	    if (value == null || value.length() == 0) {
		error = (String)requiredMessages.get(var);
		if (error != null) {
		    break;
		}
	    }
	    // Color fields are checked for validity even when they are not required.
	    if (component instanceof NFColorField10 && 
		!((NFColorField10)component).isValid(false)) 
	    {
		error = "Invalid Color Value <" + value + ">";
		break;
	    }
	}
	if (error != null) {
	    // Since the loop breaks right after setting an error, component still holds the offending
	    // field, so focus moves to the first field found in error.
	    component.requestFocus();
	}
	return error;
    }

    /**
     * Set component position.
     */
    public void setComponentPosition(int pos) {
	((NFSimpleLayout10)getLayout()).setComponentPosition(pos);
    }

    /**
     * Press button.
     */
    public void buttonPressed(Object obj, String action) {
	// Pass the message along to the next module
	if (observer != null) {
	    // Events from registered child fields arrive here and are passed on to this form's
	    // observer with the same source object and action.
	    observer.buttonPressed(obj, action);
	}
    }

    /**
     * Signal a value change.
     */
    public void valueChanged(Object obj) {
	if (observer != null) {
	    observer.valueChanged(obj);
	}
    }

    /**
     * Return current preferred size.
     */
    public Dimension preferredSize() {
	// Asks the layout directly, so the size follows the current fields and label widths.
	return getLayout().preferredLayoutSize(this);
    }

    /**
     * Return current minimum size.
     */
    public Dimension minimumSize() {
	// Minimum equals preferred, so a parent layout that honors minimum sizes will not shrink the
	// form below its natural size.
	return preferredSize();
    }

    /**
     * Test code.
     */
    static public void main(String args[]) {

	// Demo window that builds a form with most field types and fills in sample values.
	Frame frame = new Frame("NFSimpleForm10 Test");
	frame.setLayout(new BorderLayout());
	NFChoice choice = new NFChoice();
	choice.addItem("Item 1");
	choice.addItem("Item 2");
	choice.addItem("Item 3");
	choice.addItem("Item 4");
	choice.select(2);

	NFSimpleForm10 form = new NFSimpleForm10();
	frame.add("Center", form);
	// Colors and fonts are set before any add call, because each add method copies them into new
	// components only once.
	form.setColors(NFColor.get("tan"), Color.blue, 
	    Color.yellow, Color.black);
	form.setFonts(
	    NFUtil.getFont("Courier", Font.BOLD, 8),
	    NFUtil.getFont("Helvetica", Font.PLAIN, 14),
	    NFUtil.getFont("TimesRoman", Font.PLAIN, 20)
	    );
	form.addChoice("choice", "Choice: ", choice);
	form.addLabel("label", "Label:");
	form.addLabelPanel("labelpanel", "LabelPanel:");
	form.addEntry("entry", "Entry:", 20);
	form.addTextArea("textarea", "TextArea:", 4, 40);
	form.addSlider("slider", "Slider: ", 10, -100, 100);
	form.addColor("color", "Color: ", 20);

	// The label ends up showing " Try This and That", with a leading space added by setField.
	form.setField("label", "Try This and That");
	form.setField("entry", "Try This and That");
	// The '^' becomes a newline too, so the text area shows three lines.
	form.setField("textarea", "First line\nSecond Line^Third Line");
	form.setField("slider", "23");
	form.setField("color", "red");

	frame.resize(400, 400);
	frame.show();
    }
}
