/*
 * Same color name field as NFColorField, but built on NFTextField10 and NFColorFrame10 and driven
 * only by the Event-based action and handleEvent callbacks, with no listener registration. Text is
 * committed through applyColor after an Enter key release, loss of focus or a text field change.
 * The single observer is notified only when the color differs from the one last applied. The
 * Palette button opens a pooled frame whose OK, Apply and Cancel presses come back through
 * buttonPressed.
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

import branorel.util.NFColor;
import branorel.util.NFDebug;
import branorel.util.NFUtil;

/**
 * Variant of NFColorField that does not use ActionListener.
 *
 * A color text field with a palette button that brings up a dialog that allows the user to visually
 * choose a color.
 */
public class NFColorField10 extends Panel implements NFGuiObserver 
{
    private NFTextField10 textField;
    private Button paletteButton;
    /**
     * Decides what an empty field means: true makes it valid and read as null, false makes
     * getColor return "black" and validation fail.
     */
    private boolean nullAllowed = true;
    private String title = "Color Field";
    private NFGuiObserver observer;
    private NFColorFrame10 colorFrame;
    /**
     * Holds the last applied or set color for change detection; starting at "" means a field whose
     * initial text is never committed still compares against an empty string.
     */
    private String color = "";
    
    private Font titleFont, fieldFont, buttonFont;
    private Color backgroundColor, foregroundColor, 
      fieldBackground, fieldForeground;
    
    public NFColorField10()
    {
	this("", 20);
    }

    /**
     * @param textFieldWidth is textField character width;
     */
    public NFColorField10(int textFieldWidth)
    {
	this("", textFieldWidth);
    }

    public NFColorField10(String initialValue)
    {
	this(initialValue, 20);
    }

    public NFColorField10(String initialValue, int textFieldWidth)
    {
        initComponents(initialValue, textFieldWidth);
   }

    private void initComponents(String initialValue, int textFieldWidth)
    {
	textField = new NFTextField10(initialValue, textFieldWidth);
	textField.addObserver(this);
	// No listener is registered, so presses of this button reach the panel only through action.
	paletteButton = new Button("Palette...");
	paletteButton.setBackground(Color.lightGray);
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
    
    public void setName(String title)
    {
	this.title = title;
    }
    
    public boolean handleEvent(Event event)
    {
        // Only text field events are handled here, and they return false so the event is not
        // consumed.
        if (event.target != textField)
        {
            return super.handleEvent(event);
        }
        switch (event.id)
        {
        case Event.KEY_RELEASE: switch (event.key)
            {
            // Key codes 10 and 13 both count as Enter, covering line feed and carriage return.
            case 10: // Enter (line feed)
            case 13: // Enter (carriage return)
                applyColor(getColor());
                break;
            }
            return false;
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
	// Validation runs without messages here; a rejected value leaves both color and the observer
	// untouched.
	if (!isValid(newColor, false)) return;
	if (observer != null)
	{
	    // Non-null values compare by content; otherwise by reference, so a change between null and
	    // a name notifies but null to null does not.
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
	
	// A frame stays checked out between presses until buttonPressed clears the reference on OK or
	// Cancel.
	if (colorFrame == null)
	{
	    colorFrame = NFColorFrame10.getColorFrame(this);
	    colorFrame.addObserver(this);
	    colorFrame.setTitle(title);
	    String val = getColor();
	    // An empty field or the text "null" has no color to show, so the frame starts at "black".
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
	
        // Centering happens only when NFUtil finds an enclosing window.
        Component win = NFUtil.getWindow(this);
	if (win != null) NFUtil.centerWindow(win, colorFrame);

	colorFrame.setTitle(title);
	colorFrame.show();
	return true;
    }

    public String getColor()
    {
	// Blank text yields null or "black" depending on nullAllowed; any other trimmed text is
	// returned unchecked.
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
	    // Non-empty text is valid exactly when NFColor.get resolves it.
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
	if (panel instanceof NFColorFrame10)
	{
	    NFColorFrame10 cf = (NFColorFrame10)panel;
	    // Apply updates the field but leaves the frame open; OK also closes it through the frame's
	    // own handling.
	    if (token.equals("OK") || token.equals("Apply"))
	    {
		setColor(cf.getColor());
		if (isValid(true) && observer != null)
		    observer.valueChanged(this);
	    }
	    // Cancel changes nothing in the field and only drops the reference to the frame.
	    if (token.equals("OK") || token.equals("Cancel"))
	    {
		colorFrame = null;
	    }
	}
    }
    
    public void valueChanged(Object source)
    {
	// Changes from the text field are checked with error messages before being applied.
	if (source.equals(textField))
	{
	    String value = textField.getText();
	    if (isValid(value, true))
	    {
		applyColor(value);
	    }
	}
	// Reached only when the field is its own observer, as in the test main.
	if (source == this)
	{
	    NFDebug.print("valueChanged = " + getColor());
	}
    }
    
    public void setColor(String value)
    {
	// Updating color together with the text keeps a later applyColor of the same text from
	// notifying again.
	color = value;
	textField.setText(value);
    }
    
    /**
     * For testing purposes.
     */
    public static void main(String args[])
    {
	Frame f = new Frame("NFColorField10 Test");
	f.add(new Label("Try This"));
	f.resize(100,100);
	f.show();
	Dialog d = new Dialog(f, "Try This", false);
	d.setLayout(new BorderLayout());
	Container cont = new Panel();
	d.add("Center", cont);
	NFDebug.setMessage(d, "Error Message");
	cont.setLayout(new FlowLayout(FlowLayout.LEFT));
	NFColorField10 cfs;
	
	// Each test field observes itself so accepted changes are printed.
	cont.add(cfs = new NFColorField10("blue", 10));
	cfs.addObserver(cfs);
	
	cont.add(cfs = new NFColorField10("red"));
	cfs.setNullAllowed(true);
	cfs.addObserver(cfs);
	
	cont.add(cfs = new NFColorField10());
	cfs.setName("Field3");
	cfs.addObserver(cfs);
	
	d.resize(400,400);
	d.show();
    }
}
