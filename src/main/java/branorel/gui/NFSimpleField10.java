/*
 * AWT panel built around an optional NFTextField10 and button, passing name, text, enable state,
 * fonts, colors and focus through to them. Neither tf nor button is assigned here, so each method
 * null-checks them and leaves out the absent one. As an NFGuiObserver it supplies empty
 * valueChanged and buttonPressed, and it stores a single observer set by addObserver.
 */
package branorel.gui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;

/**
 * Foundation class for other objects
 */
// ---------------------------------------------------------------------------------------
public class NFSimpleField10 extends Panel
implements NFGuiObserver
// ---------------------------------------------------------------------------------------
{
    /**
     * Name reported by getName until setName changes it.
     */
    protected String name = "Simple Field";
    protected NFTextField10 tf;
    protected Button button;
    /**
     * Holds one observer; each addObserver call overwrites the previous one.
     */
    protected NFGuiObserver observer;

    // ---------------------------------------------------------------------------------------
    public void setName(String name)
    // ---------------------------------------------------------------------------------------
    {
	this.name = name;
    }

    // ---------------------------------------------------------------------------------------
    public String getName()
    // ---------------------------------------------------------------------------------------
    {
	return name;
    }

    // ---------------------------------------------------------------------------------------
    public void setField(String s)
    // ---------------------------------------------------------------------------------------
    {
	if (tf != null) {
	    // A null string becomes an empty field; nothing happens when no text field exists.
	    if (s == null)
		s = "";
	    tf.setText(s);
	}
    }

    // ---------------------------------------------------------------------------------------
    public String getField()
    // ---------------------------------------------------------------------------------------
    {
	if (tf != null) {
	    return tf.getText();
	}
	// A null return means no text field exists, as opposed to an empty one.
	return null;
    }

    // ---------------------------------------------------------------------------------------
    public void addObserver (NFGuiObserver obs)
    // ---------------------------------------------------------------------------------------
    {
	observer = obs;
    }

    // ---------------------------------------------------------------------------------------
    public void enable(boolean doEnable)
    // ---------------------------------------------------------------------------------------
    {
	if (tf != null) {
	    // Enables or disables the field and the button together through AWT enable(boolean).
	    tf.enable(doEnable);
	}
	if (button != null)  {
	    button.enable(doEnable);
	}
    }

    // ---------------------------------------------------------------------------------------
    public void setFonts(Font fontText, Font fontField, Font fontButton)
    // ---------------------------------------------------------------------------------------
    {
	// fontText has no effect; each of the other fonts is applied only when it and its target are
	// both present.
	if (fontField != null) {
	    if (tf != null) {
		tf.setFont(fontField);
	    }
	}
	if (fontButton != null) {
	    if (button != null) {
		button.setFont(fontButton);
	    }
	}
    }

    // ---------------------------------------------------------------------------------------
    public void setColors(
	Color background,
        Color prompt_foreground,
	Color field_background,
	Color field_foreground
    )
    // ---------------------------------------------------------------------------------------
    {
	// Null arguments keep the existing color; the prompt color goes to the panel, the field colors
	// to the text field.
	if (background != null) {
	    setBackground(background);
        }
	if (prompt_foreground != null) {
	    setForeground(prompt_foreground);
	}
	if (field_background != null) {
	    if (tf != null) {
		tf.setBackground(field_background);
	    }
	}
	if (field_foreground != null) {
	    if (tf != null) {
		tf.setForeground(field_foreground);
	    }
	}
    }

    // ---------------------------------------------------------------------------------------
    public void requestFocus()
    // ---------------------------------------------------------------------------------------
    {
	// Passes focus to the text field when there is one.
	if (tf != null) {
	    tf.requestFocus();
	}
    }

    // ---------------------------------------------------------------------------------------
    public void valueChanged(Object src)
    // ---------------------------------------------------------------------------------------
    {
    }

    // ---------------------------------------------------------------------------------------
    public void buttonPressed(Object src, String action)
    // ---------------------------------------------------------------------------------------
    {
    }
}
