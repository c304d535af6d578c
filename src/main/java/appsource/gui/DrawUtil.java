/*
 * Static AWT drawing helpers: bevelled and etched frames with an optional caption, dotted lines,
 * tree-style plus/minus boxes, and underlined or struck-out text from a JUIFont. It also finds the
 * enclosing Frame or Window of a component, loads an image synchronously with a MediaTracker,
 * derives a grayed copy of an image, and lists installed fonts. Named colors are looked up in a
 * shared table that getDelphiColor builds on first use and freeDelphiColorMap releases. Font
 * preferences are read and written as Wapi user settings and converted with JUIFont.
 */
package appsource.gui;

import appsource.util.JUIFont;
import appsource.wapi.Wapi;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Hashtable;

public class DrawUtil
{
	/**
	 * Horizontal distance in pixels from the frame's left edge to the start of the caption.
	 */
	protected static final int FRAME_LABEL_OFFSET = 15;

	// static helper methods only, not meant to be instantiated
	protected DrawUtil(){}

	/**
	 * Draws pen nested 3D rectangles in light gray, shrinking r by one pixel on each side per
	 * pass, so the caller's rectangle ends up inside the bevel. With pen 2, x and y move by 2 and
	 * width and height drop by 4. The previous color is restored.
	 */
	public static void drawBevel( Graphics g, Rectangle r, int pen, boolean raised )
	{
		Color oldColor = g.getColor();
		g.setColor( Color.lightGray );

		for (int i = pen ; i > 0 ; i--)
		{
			g.draw3DRect( r.x, r.y, r.width, r.height, raised );
			r.grow( -1, -1 );
		}

		g.setColor( oldColor );
	}
	/**
	 * Same nesting as drawBevel but in the current color; r is likewise shrunk by pen on every
	 * side.
	 */
	public static void drawRect( Graphics g, Rectangle r, int pen )
	{
		for (int i = pen ; i > 0 ; i--)
		{
			g.drawRect( r.x, r.y, r.width, r.height );
			r.grow( -1, -1 );
		}
	}
    public static void etchedGlassFrame( Graphics g, Rectangle r, int pen )
	{
		Color oldColor;

		// Grown by pen here and shrunk back at the end, so the caller's rectangle is unchanged and
		// the frame sits pen pixels outside it.
		r.grow( pen, pen );

		// save the original color to restore later
		oldColor = g.getColor();
		
		g.setColor(Color.lightGray);
		// A sunken rectangle with a raised one a pixel inside gives the two-line groove.
		g.draw3DRect( r.x, r.y, r.width, r.height, false );
		g.draw3DRect( r.x + 1, r.y + 1, r.width - 2, r.height - 2, true );
		
		g.setColor(oldColor);
		
		r.grow( -pen, -pen );
	}
	public static void etchedGlassFrameLabel( String text, Graphics g, Rectangle r, int pen )
	{
		etchedGlassFrameLabel( text, g, r, pen, true );
	}
    public static void etchedGlassFrameLabel( String text, Graphics g, Rectangle r, int pen, boolean bPlain )
	{
        Color oldColor;
        FontMetrics metrics;

		// Works on a copy, so the caller's rectangle is not altered.
		r = r.getBounds();
		r.grow( pen, pen );
        
		metrics = g.getFontMetrics();
		int textY = r.y - metrics.getMaxDescent();
		int ascent = metrics.getHeight() / 2;
		r.y -= ascent;
		r.height += ascent;

        // save the original color to restore later
        oldColor = g.getColor();

        g.setColor( Color.lightGray );
        
        g.draw3DRect( r.x - 1, r.y, r.width, r.height, false );
        g.draw3DRect( r.x, r.y + 1, r.width - 2, r.height - 2, true );

		// A non-empty caption first erases a gap two pixels high and its text width plus 2 wide
		// from the top border, FRAME_LABEL_OFFSET from the left, and then draws the text;
		// otherwise only the color is restored.
		if ((text != null) && (text.length() > 0))
		{
			// just remove the border for the text
			g.clearRect( r.x + FRAME_LABEL_OFFSET, r.y, metrics.stringWidth( text ) + 2, 2 );

			// if plain set to true, then draw text with plain background and no shadow
			if (bPlain)
			{
				g.setColor(oldColor);
				g.drawString( text, r.x + FRAME_LABEL_OFFSET + 1, textY );
			}
			else
			{
				// Shaded style: a white copy one pixel right and down, under a gray copy.
				g.setColor(Color.white);
				g.drawString( text, r.x + FRAME_LABEL_OFFSET + 2, textY + 1 );
				g.setColor(Color.gray);
				g.drawString( text, r.x + FRAME_LABEL_OFFSET + 1, textY );
				g.setColor(oldColor);
			}
		}
		else
			g.setColor( oldColor );
	}

    /**
     * Start coordinates are rounded up to even, so dots from different calls fall on the same
     * two-pixel grid; for example, ax 3 starts at 4 and plots 4, 6, 8 while below bx. Equal y
     * values give a horizontal line using only bx; otherwise a vertical line runs at the rounded x
     * up to, but not including, by.
     */
    public static void drawDotLine( Graphics g, int ax, int ay, int bx, int by )
	{
		int x, y;
		x = ax % 2 == 0 ? ax : ax + 1;
		y = ay % 2 == 0 ? ay : ay + 1;
		if (ay == by)
		{
			for (; x < bx; x += 2)
				g.drawLine( x, y, x, y );
		}
		else
		{
			for (; y < by; y += 2)
				g.drawLine( x, y, x, y );
		}
	}

    /**
     * Rounds the centre up to even (11 becomes 12), clears and outlines an 8x8 box from centre
     * minus 4, and draws the horizontal bar from 2 to 6 inside it. The vertical bar is added only
     * when plusMinus is true, which makes a plus.
     */
    public static void drawPlusMinus( Graphics g, int rx, int ry, boolean plusMinus )
	{
		if (rx % 2 != 0) rx += 1;
		if (ry % 2 != 0) ry += 1;
		int sx = rx - 4;
		int sy = ry - 4;

		g.clearRect( sx, sy, 8, 8 );
		g.drawRect( sx, sy, 8, 8 );

		g.drawLine( sx + 2, ry, sx + 6, ry );
		if (plusMinus)
			g.drawLine( rx, sy + 2, rx, sy + 6 );
	}

	/**
	 * Walks up the parent chain, starting with comp itself, to the first Frame; null if there is
	 * none.
	 */
	public static Frame getFrame( Component comp )
	{
		while( comp != null )
		{
			if (comp instanceof Frame)
				break;
			comp = comp.getParent();
		}
		return (Frame)comp;
	}
	/**
	 * Same walk as getFrame, but it stops at any Window.
	 */
	public static Window getWindow( Component comp )
	{
		while( comp != null )
		{
			if (comp instanceof Window)
				break;
			comp = comp.getParent();
		}
		return (Window)comp;
	}
	// loads the image at exactly the time the routine is called (synchronous)
	public static boolean getImageNow( Image img, Component comp )
	{
		// Blocks the calling thread until the image has finished loading or failed. Returns true
		// only on an error-free load; null arguments, a load error or an interrupted wait give
		// false.
		if ((img == null) || (comp == null)) // can't load an image without these
			return false;
			
		MediaTracker tracker = new MediaTracker( comp );
		
		if (tracker != null)
		{
			try 
			{
				tracker.addImage( img, 0 );
				
				// waits for the image to load (or abort) before resuming
				tracker.waitForID( 0 );

				if (tracker.isErrorAny())
				{
					System.err.println( "Error loading image " + img.toString() );
					return false;
				}
				return true;
			} 
			catch (InterruptedException e) 
			{
				System.err.println( "Error loading image: " + e.getMessage());
			}
		}
		return false;
	}

	// draw the shaded "disabled" version of an existing image (must have the same dimensions!)
	public static void getDisabledImage( Image activeImage, Image disabledImage, Component comp )
	{
		// Copies activeImage onto disabledImage, then paints light gray over each pixel where x+y
		// is odd, a checkerboard over the area given by activeImage's width and height.
		Graphics g;
		int x, y;

		// get a graphics object to draw on
		if (disabledImage != null)
		{
			g = disabledImage.getGraphics();
			if (g != null)
			{
				// copy the active image as the base
				g.drawImage(activeImage, 0, 0, comp);	
			}

			// draw alternating gray dots on top to disable an ordinary button
			g.setColor(Color.lightGray);
			for (x = 0; x < activeImage.getWidth(comp); x++)
			{
				for (y = 0; y < activeImage.getHeight(comp); y++)
				{
					if( ((x + y) % 2) == 1 )
						g.drawLine(x, y, x, y);
				}
			}
			g.dispose();
		}
	}

	public static String getAllFontsAsString( String delim )
	{
		// Each font name is followed by delim, the last one too: names A and B with "," give
		// "A,B,".
		StringBuffer res = new StringBuffer();

		String fonts[] = Toolkit.getDefaultToolkit().getFontList();
		if (fonts != null)
		{
			for (int i = 0; i < fonts.length; i++)
				res.append( String.valueOf( fonts[i] ).concat( String.valueOf( delim ) ) );
		}
		return res.toString();
	}

    /**
     * Shared name-to-Color table; null until the first getDelphiColor call, and null again after
     * freeDelphiColorMap.
     */
    public static Hashtable colorHashtable = null;
	public static void freeDelphiColorMap()
	{
		if (colorHashtable != null)
			colorHashtable = null;
	}
    public static Color getDelphiColor( String color )
	{
        // Built once, on the first lookup; system-color names map to SystemColor values and the
        // rest to fixed colors.
        if (colorHashtable == null)
        {
            colorHashtable = new Hashtable();
            colorHashtable.put("clAppWorkSpace", SystemColor.control);
            colorHashtable.put("clScrollBar", SystemColor.scrollbar);
            colorHashtable.put("clBackground", SystemColor.desktop);

            colorHashtable.put("clWindow", SystemColor.window);
            colorHashtable.put("clWindowFrame", SystemColor.windowBorder);
            colorHashtable.put("clWindowText", SystemColor.windowText);

            colorHashtable.put("clActiveBorder", SystemColor.windowBorder);
            colorHashtable.put("clInactiveBorder", SystemColor.windowBorder);
            colorHashtable.put("clActiveCaption", SystemColor.activeCaption);
            colorHashtable.put("clInactiveCaption", SystemColor.inactiveCaption);
            colorHashtable.put("clCaptionText", SystemColor.activeCaptionText);
            colorHashtable.put("clInactiveCaptionText", SystemColor.inactiveCaptionText);

            colorHashtable.put("clMenu", SystemColor.menu);
            colorHashtable.put("clMenuText", SystemColor.menuText);
            colorHashtable.put("clHighlight", SystemColor.textHighlight);
            colorHashtable.put("clHighlightText", SystemColor.textHighlightText);

            colorHashtable.put("clBtnFace", SystemColor.control);
            colorHashtable.put("clBtnShadow", SystemColor.controlShadow);
            colorHashtable.put("clBtnText", SystemColor.controlText);
            colorHashtable.put("clBtnHighlight", SystemColor.controlHighlight);

            colorHashtable.put("clGrayText", SystemColor.textInactiveText);
            colorHashtable.put("cl3DDkShadow", SystemColor.controlShadow);
            colorHashtable.put("cl3DLight", SystemColor.controlHighlight);
            colorHashtable.put("clInfoText", SystemColor.infoText);
            colorHashtable.put("clInfoBk", SystemColor.info);
            
            colorHashtable.put("clBlack", Color.black);
            colorHashtable.put("clMaroon", new Color(0x800000));
            colorHashtable.put("clGreen", new Color(0x008000));
            colorHashtable.put("clOlive", new Color(0x808000));
            colorHashtable.put("clNavy", new Color(0x000080));
            colorHashtable.put("clPurple", new Color(0x800080));
            colorHashtable.put("clTeal", new Color(0x008080));
            colorHashtable.put("clGray", Color.gray);
            colorHashtable.put("clSilver", Color.lightGray);
            colorHashtable.put("clRed", Color.red);
            colorHashtable.put("clLime", Color.green);
            colorHashtable.put("clYellow", Color.yellow);
            colorHashtable.put("clBlue", Color.blue);
            colorHashtable.put("clFuchsia", Color.magenta);
            colorHashtable.put("clAqua", Color.cyan);
            colorHashtable.put("clLtGray", Color.lightGray);
            colorHashtable.put("clDkGray", Color.gray);
            colorHashtable.put("clWhite", Color.white);
            colorHashtable.put("clNone", Color.lightGray);
            colorHashtable.put("clDefault", Color.lightGray);
        }
        // Names not in the table come back as light gray, the same as clNone and clDefault.
        Color result = (Color)colorHashtable.get( color );
        if (result == null)
            result = Color.lightGray;
        return result;
    }

	/**
	 * Keeps curFont when there is no Wapi or when the stored string, empty if the setting is
	 * absent, does not parse to a font.
	 */
	public static JUIFont getFontUserSetting( Wapi wapi, String id, JUIFont curFont )
	{
		if (wapi == null)
			return curFont;
		JUIFont newFont;
		newFont = JUIFont.getFontFromJapi( wapi.getUserSetting( id, "" ) );
		if (newFont == null)
			return curFont;
		return newFont;
	}

	/**
	 * The currently stored value is passed with the new font to JUIFont.getJapiFromFont, and the
	 * result is written back; null arguments make this a no-op.
	 */
	public static void setUserSetting( Wapi wapi, String id, JUIFont newFont )
	{
		if ((wapi == null) || (id == null) || (newFont == null))
			return;
		String jpFont = JUIFont.getJapiFromFont( wapi.getUserSetting( id, "" ), newFont );
		wapi.setUserSetting( id, jpFont );
	}

	/**
	 * Null or empty text draws nothing; a null format draws with the Graphics' current font and
	 * color.
	 */
	public static void drawString( Graphics g, String text, int x, int y, JUIFont drawFormat )
	{
		if ((text == null) || (g == null))
			return;

		if (text.equals( "" ))
			return;

		if (drawFormat == null)
		{
			g.drawString( text, x, y );
			return;
		}

		FontMetrics fm;
		Font oldFont = g.getFont();
		Color oldColor = g.getColor();
		g.setFont( drawFormat );
		g.setColor( drawFormat.getForeground() );
		g.drawString( text, x, y );

		// draw lines for underline and strikeout
		if (drawFormat.isUnderline() || drawFormat.isStrikeout())
		{
			fm = g.getFontMetrics( drawFormat );

			// The underline runs one pixel below the baseline across stringWidth pixels, from x to
			// x+width-1. The strikeout sits half the ascent above the baseline, so ascent 12 puts
			// it at y-6.
			int height = fm.getAscent();
			int width = fm.stringWidth( text );

			if (drawFormat.isUnderline())
			{
				g.drawLine( x, y + 1, x + width - 1, y + 1 );
			}
			if (drawFormat.isStrikeout())
			{
				g.drawLine( x, y - height / 2, x + width - 1, y - height / 2 );
			}
		}

		// Font and color are restored so the caller's Graphics is left as it was found.
		g.setFont( oldFont );
		g.setColor( oldColor );
	}
}
