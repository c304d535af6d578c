/*
 * Pairs a text field holding a color name with a Palette button, and reports accepted color
 * changes to one NFGuiObserver. Typed text reaches applyColor in three ways: the text field's
 * valueChanged callback, an Enter key release and loss of focus. applyColor validates the text
 * against NFColor and notifies the observer only when the text differs from the color last
 * applied. The button checks out a pooled NFColorFrame, which reports OK, Apply or Cancel through
 * buttonPressed, and the fonts and colors stored here are used to style that frame when it is
 * created.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import branorel.util.NFColor;
import branorel.util.NFDebug;
import branorel.util.NFUtil;

/**
 * A color text field with a palette button that brings up a dialog that allows the user to visually
 * choose a color.
 */
public class NFColorField extends Panel implements NFGuiObserver, ActionListener
{ 
    private NFTextField textField;
    private Button paletteButton;
    /**
     * When true an empty field is valid and reads as null; when false it reads as "black" in
     * getColor and fails validation.
     */
    private boolean nullAllowed = true;
    private String title = "Color Field";
    private NFGuiObserver observer;
    private NFColorFrame colorFrame;
    /**
     * Last color applied or set; applyColor compares against it to suppress repeat notifications,
     * and it starts as the initial value given to the constructor.
     */
    private String color = "";
    
    /**
     * Stored so that a frame created later by the palette button can be given the same fonts and
     * colors.
     */
    private Font titleFont, fieldFont, buttonFont;
    private Color backgroundColor, foregroundColor, 
      fieldBackground, fieldForeground;
    
    public NFColorField()
    {
	this("", 20);
    }

    /**
     * @param textFieldWidth is textField character width;
     */
    public NFColorField(int textFieldWidth)
    {
	this("", textFieldWidth);
    }

    public NFColorField(String initialValue)
    {
	this(initialValue, 20);
    }

    public NFColorField(String initialValue, int textFieldWidth)
    {
        initComponents(initialValue, textFieldWidth);
   }

    private void initComponents(String initialValue, int textFieldWidth)
    {
	textField = new NFTextField(initialValue, textFieldWidth);
	color = initialValue;
	textField.addObserver(this);
	paletteButton = new Button("Palette...");
	paletteButton.setBackground(Color.lightGray);
        paletteButton.addActionListener(this);
	setLayout(new BorderLayout(5,5));
	add("West", textField);
	add("East", paletteButton);
    }


    public void addObserver(NFGuiObserver observer)
    {
	this.observer = observer;
    }
    
    public void enable(boolean e)
    {
	textField.enable(e);
	paletteButton.enable(e);
    }

    public void setFonts(Font title, Font field, Font buttons)
    {
	if (title != null) titleFont = title;
	if (field != null)
	{
	    fieldFont = field;
	    textField.setFont(field);
	}
	if (buttons != null)
	{
	    buttonFont = buttons;
	    paletteButton.setFont(buttons);
	}
    }
    
    public void setColors(Color background, Color foreground,
      Color fieldBackground, Color fieldForeground)
    {
	if (background != null)
	{
	    backgroundColor = background;
	    setBackground(background);
	}
	if (foreground != null)
	{
	    foregroundColor = foreground;
	    setForeground(foreground);
	}
	if (fieldBackground != null)
	{
	    this.fieldBackground = fieldBackground;
	    textField.setBackground(fieldBackground);
	}
	if (fieldForeground != null)
	{
	    this.fieldForeground = fieldForeground;
	    textField.setForeground(fieldForeground);
	}
    }
    
    public void setNullAllowed(boolean nullAllowed)
    {
	this.nullAllowed = nullAllowed;
    }
    
    /**
     * Only the stored title changes; it becomes the palette frame title and the prefix of
     * validation messages.
     */
    public void setName(String title)
    {
	this.title = title;
    }
    
    public boolean handleEvent(Event event)
    {
        // Events aimed elsewhere take the normal Component path; text field events always return
        // false here, so they are never consumed.
        if (event.target != textField)
        {
            return super.handleEvent(event);
        }
        switch (event.id)
        {
        case Event.KEY_RELEASE: switch (event.key)
            {
            case 10: // Enter (line feed)
            case 13: // Enter (carriage return)
                applyColor(getColor());
                break;
            }
            return false;
        // Leaving the field commits the typed text just as Enter does, so a value takes effect
        // even when the user tabs away.
        case Event.LOST_FOCUS: applyColor(getColor());
            break;
        }
        return false;
    }
    
    // pass the focus to the text field
    public void requestFocus()
    {
	textField.requestFocus();
    }
    
    private void applyColor(String newColor)
    {
	// Invalid text is dropped quietly, leaving color at its previous value and the observer
	// unnotified.
	if (!isValid(newColor, false)) return;
	if (observer != null)
	{
	    // When either value is null the two are compared by reference, so null to null is no
	    // change; clearing a field that held "red" with nullAllowed true gives null against "red"
	    // and notifies once.
	    if (newColor != null && color != null)
	    {
		if (!color.equals(newColor))
		{
		    observer.valueChanged(this);
		}
	    }
	    else if (newColor != color)
		observer.valueChanged(this);
	}
	color = newColor;
    }
    
    public boolean action(Event event, Object arg)
    {
	if (event.target != paletteButton) return false;
	
	// A frame is created and seeded only when none is open; an empty field or the literal text
	// "null" makes the frame start at "black".
	if (colorFrame == null)
	{
	    colorFrame = NFColorFrame.getColorFrame(this);
	    colorFrame.addObserver(this);
	    colorFrame.setTitle(title);
	    String val = getColor();
	    if (val == null || val.length() == 0 ||
	      val.equalsIgnoreCase("null"))
            {
		colorFrame.setColor("black");
            }
	    else
	    {
		colorFrame.setColor(val);
	    }
	    colorFrame.setColors(backgroundColor, foregroundColor,
	      fieldBackground, fieldForeground);
	    colorFrame.setFonts(titleFont, fieldFont, buttonFont);
	}
	
        Component win = NFUtil.getWindow(this);
	if (win != null) NFUtil.centerWindow(win, colorFrame);

	// The title is set again for a frame that is already open, picking up any setName call made
	// since it was created.
	colorFrame.setTitle(title);
	colorFrame.show();
	return true;
    }


    /**
     * Listener path for the same palette button; it repeats the steps of action.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() != paletteButton) return;
	
	if (colorFrame == null)
	{
	    colorFrame = NFColorFrame.getColorFrame(this);
	    colorFrame.addObserver(this);
	    colorFrame.setTitle(title);
	    String val = getColor();
	    if (val == null || val.length() == 0 ||
	      val.equalsIgnoreCase("null"))
            {
		colorFrame.setColor("black");
            }
	    else
	    {
		colorFrame.setColor(val);
	    }
	    colorFrame.setColors(backgroundColor, foregroundColor,
	      fieldBackground, fieldForeground);
	    colorFrame.setFonts(titleFont, fieldFont, buttonFont);
	}
	
        Component win = NFUtil.getWindow(this);
	if (win != null) NFUtil.centerWindow(win, colorFrame);

	colorFrame.setTitle(title);
	colorFrame.show();
    }

    public String getColor()
    {
	// Surrounding spaces are trimmed, so "  red " yields "red" and blank text counts as empty.
	String value = textField.getText().trim();
	
	if (value != null && value.length() != 0)
	{
	    return value;
	}
	else
	{
	    if (nullAllowed)
		return null;
	    else
		return "black";
	}
    }
    
    public boolean isValid(boolean showErrors)
    {
	return isValid(textField.getText().trim(),
	  showErrors);
    }
    
    public boolean isValid(String value, boolean showErrors)
    {
	if (value == null || value.length() == 0)
	{
	    if (nullAllowed)
                return true;
	    else
	    {
		if (showErrors)
		{
		    NFDebug.msg(title +
		      ": No color value specified");
		}
		return false;
	    }
	}
	else
	{
	    if (NFColor.get(value) == null)
	    {
		if (showErrors)
		{
		    NFDebug.msg(title +
		      ": Invalid Color = <" + value + ">");
		}
		return false;
	    }
	    else
                return true;
	}
    }
    
    public void buttonPressed(Object panel, String token)
    {
	if (panel instanceof NFColorFrame)
	{
	    NFColorFrame cf = (NFColorFrame)panel;
	    // OK and Apply both copy the frame's color into the field; the observer is told only if
	    // the result passes validation, and a failure also shows an error message.
	    if (token.equals("OK") || token.equals("Apply"))
	    {
		setColor(cf.getColor());
		if (isValid(true) && observer != null)
		    observer.valueChanged(this);
	    }
	    // The frame has already been handed back through putColorFrame, so dropping the reference
	    // makes the next palette press check out a frame again.
	    if (token.equals("OK") || token.equals("Cancel"))
	    {
		colorFrame = null;
	    }
	}
    }
    
    public void valueChanged(Object source)
    {
	// Text field edits are validated with messages shown, then passed to applyColor, which checks
	// them again quietly before comparing.
	if (source.equals(textField))
	{
	    String value = textField.getText();
	    if (isValid(value, true))
	    {
		applyColor(value);
	    }
	}
	// This branch runs only when the field observes itself, as the test main arranges, and just
	// prints the current color.
	if (source == this)
	{
	    NFDebug.print("valueChanged = " + getColor());
	}
    }
    
    public void setColor(String value)
    {
	// Sets both the stored color and the text; this method itself makes no observer call.
	color = value;
	textField.setText(value);
    }
    
    /**
     * For testing purposes.
     */
    public static void main(String args[])
    {
	Frame f = new Frame("NFColorField Test");
	f.add(new Label("Try This"));
	f.resize(100,100);
	f.show();
	Dialog d = new Dialog(f, "Try This", false);
	d.setLayout(new BorderLayout());
	Container cont = new Panel();
	d.add("Center", cont);
	NFDebug.setMessage(d, "Error Message");
	cont.setLayout(new FlowLayout(FlowLayout.LEFT));
	NFColorField cfs;
	
	cont.add(cfs = new NFColorField("blue", 10));
	cfs.addObserver(cfs);
	
	cont.add(cfs = new NFColorField("red"));
	cfs.setNullAllowed(true);
	cfs.addObserver(cfs);
	
	cont.add(cfs = new NFColorField());
	cfs.setName("Field3");
	cfs.addObserver(cfs);
	
	d.resize(400,400);
	d.show();
    }
}
