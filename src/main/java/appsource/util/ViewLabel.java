/*
 * Holds a label's title, colour, font name, AWT style bits, point size and rotation angle, plus
 * underline and strikeout flags. The constructors chain down to the six-argument one, so the
 * no-argument form is an empty, black, plain, 12-point Helvetica title at angle 0. getJavaFont
 * builds an AWT Font from the name, style and size only.
 */
package appsource.util;

import java.awt.Color;
import java.awt.Font;

// a title with the colour, font and angle it is shown with (chart labels, form captions)
public class ViewLabel
{
	protected String title;
	protected Color color;
	protected String fontName;
	/**
	 * These are AWT Font style bits. setBold and setItalic OR into them, so both can be set
	 * together, but this class has no way to clear them.
	 */
	protected int style;
	protected int fontSize;
	protected int angle;
	protected boolean underline = false;
	protected boolean strikeout = false;

	public ViewLabel()
	{
		this( "" );
	}

	public ViewLabel( String title )
	{
		this( title, Color.black, "Helvetica", Font.PLAIN, 12, 0 );
	}

	public ViewLabel( String title, Color color, String fontName, int style, int fontSize, int angle )
	{
		this.title = title;
		this.color = color;
		this.fontName = fontName;
		this.style = style;
		this.fontSize = fontSize;
		this.angle = angle;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor( Color color )
	{
		this.color = color;
	}

	public String getFontName()
	{
		return fontName;
	}

	public void setFontName( String fontName )
	{
		this.fontName = fontName;
	}

	public int getFontSize()
	{
		return fontSize;
	}

	// Delphi's Font.Height: negative is the character height in pixels
	public void setFontHeight( int height )
	{
		// The sign is dropped, so -16 and 16 both store a size of 16.
		fontSize = Math.abs( height );
	}

	public int getFontAngle()
	{
		return angle;
	}

	public void setBold()
	{
		style |= Font.BOLD;
	}

	public void setItalic()
	{
		style |= Font.ITALIC;
	}

	public boolean isUnderline()
	{
		return underline;
	}

	public void setUnderline( boolean b )
	{
		underline = b;
	}

	public boolean isStrikeout()
	{
		return strikeout;
	}

	public void setStrikeout( boolean b )
	{
		strikeout = b;
	}

	public Font getJavaFont()
	{
		// Colour, angle, underline and strikeout are not part of the returned Font, so whatever
		// draws the label has to apply them itself.
		return new Font( fontName, style, fontSize );
	}

	public String toString()
	{
		return "'" + title + "' " + fontName + " " + fontSize + " style " + style + " angle " + angle + " " + color;
	}
}
