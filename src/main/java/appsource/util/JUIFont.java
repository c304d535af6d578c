/*
 * A Font that also carries foreground and background RGB, transparency, underline and strikeout.
 * getFontFromJapi parses a spec into these fields, and getJapiFromFont writes them back. The
 * writer copies fields past the fifth from the old spec, so values this class doesn't know survive
 * a round trip.
 */
package appsource.util;

import java.awt.Color;
import java.awt.Font;

/**
 * A font with the colours and lines a Japi font spec carries.
 * Japi font spec: name, size, style, foreground, background, joined by one separator char
 * (0x1d in user settings, 0x1e in view settings); style = Font style bits | 4 underline | 8 strikeout;
 * colours are decimal RGB, an empty background means transparent. Fields past the fifth are kept.
 */
public class JUIFont extends Font
{
	protected static final int UNDERLINE = 4;
	protected static final int STRIKEOUT = 8;

	protected int fgRGB;
	/**
	 * Defaults to a white background that is not transparent until setTransparent is called.
	 */
	protected int bgRGB = 0xFFFFFF;
	protected boolean transparent = false;
	protected boolean underline = false;
	protected boolean strikeout = false;

	public JUIFont( String name, int style, int size )
	{
		this( name, style, size, 0 );
	}

	public JUIFont( String name, int style, int size, int fgRGB )
	{
		super( name, style, size );
		this.fgRGB = fgRGB;
	}

	public JUIFont( String name, int style, int size, int fgRGB, int bgRGB )
	{
		this( name, style, size, fgRGB );
		this.bgRGB = bgRGB;
	}

	public JUIFont copy()
	{
		JUIFont f = new JUIFont( getName(), getStyle(), getSize(), fgRGB, bgRGB );
		f.transparent = transparent;
		f.underline = underline;
		f.strikeout = strikeout;
		return f;
	}

	public void setTransparent()
	{
		transparent = true;
	}

	public boolean isTransparent()
	{
		return transparent;
	}

	public Color getBackground()
	{
		return new Color( bgRGB );
	}

	public void setBackground( int rgb )
	{
		bgRGB = rgb;
		// Setting a colour ends transparency.
		transparent = false;
	}

	public Color getForeground()
	{
		return new Color( fgRGB );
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

	// null when the spec is empty or can't be read
	public static JUIFont getFontFromJapi( String spec )
	{
		if (spec == null || spec.length() == 0)
			return null;
		// The separator is 0x1e if it appears anywhere in the spec, otherwise 0x1d.
		char sep = spec.indexOf( 0x1e ) >= 0 ? (char)0x1e : (char)0x1d;
		String[] f = split( spec, sep );
		try
		{
			// A spec with fewer than five fields throws an index error here, which is caught below
			// and gives null.
			int style = Integer.parseInt( f[2] );
			// Only the bold and italic bits reach Font. For example, style 13 (1|4|8) gives bold,
			// underline and strikeout.
			JUIFont font = new JUIFont( f[0], style & (BOLD | ITALIC), Integer.parseInt( f[1] ), Integer.parseInt( f[3] ) );
			if (f[4].length() == 0)
				font.setTransparent();
			else
				font.setBackground( Integer.parseInt( f[4] ) );
			font.underline = (style & UNDERLINE) != 0;
			font.strikeout = (style & STRIKEOUT) != 0;
			// An empty name or a size of zero or less is rejected.
			return font.getName().length() > 0 && font.getSize() > 0 ? font : null;
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	public static String getJapiFromFont( String oldSpec, JUIFont font )
	{
		return getJapiFromFont( oldSpec, font, (char)0x1d );
	}

	public static String getJapiFromFont( String oldSpec, JUIFont font, char sep )
	{
		if (font == null)
			return oldSpec;
		int style = font.getStyle() | (font.underline ? UNDERLINE : 0) | (font.strikeout ? STRIKEOUT : 0);
		StringBuffer sb = new StringBuffer();
		// Masking to 24 bits drops the alpha bits, so the decimal stays non-negative and parses
		// back.
		sb.append( font.getName() ).append( sep ).append( font.getSize() ).append( sep ).append( style )
			.append( sep ).append( font.fgRGB & 0xFFFFFF ).append( sep );
		// A transparent font leaves the fifth field empty, which the parser reads back as
		// transparent.
		if (!font.transparent)
			sb.append( font.bgRGB & 0xFFFFFF );
		if (oldSpec != null && oldSpec.length() > 0)
		{
			// The old spec is split on its own separator but rejoined with sep.
			String[] old = split( oldSpec, oldSpec.indexOf( 0x1e ) >= 0 ? (char)0x1e : (char)0x1d );
			for (int i = 5; i < old.length; i++)
				sb.append( sep ).append( old[i] );
		}
		return sb.toString();
	}

	private static String[] split( String s, char sep )
	{
		// Limit -1 keeps trailing empty fields, so a spec ending in the separator still has an
		// empty f[4] instead of too few fields.
		return s.split( String.valueOf( sep ), -1 );
	}
}
