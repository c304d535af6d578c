package appsource.gui;

import java.awt.Color;

// tones of a colour for 3-D edges and disabled text
public class ColorUtil
{
	protected ColorUtil(){}

	public static Color calculateHilightColor( Color c )
	{
		return fade( c, Color.white, 0.75 );
	}

	public static Color calculateShadowColor( Color c )
	{
		return darken( c, 1.0 / 3 );
	}

	// darkens by the part given: 0 leaves the colour, 1 gives black
	public static Color darken( Color c, double part )
	{
		return fade( c, Color.black, part );
	}

	// the colour part of the way from one colour to another
	public static Color fade( Color from, Color to, double ratio )
	{
		if (ratio < 0 || ratio > 1)
			throw new IllegalArgumentException( "ratio " + ratio );
		return new Color( (int)Math.round( from.getRed() + (to.getRed() - from.getRed()) * ratio ),
			(int)Math.round( from.getGreen() + (to.getGreen() - from.getGreen()) * ratio ),
			(int)Math.round( from.getBlue() + (to.getBlue() - from.getBlue()) * ratio ) );
	}
}
