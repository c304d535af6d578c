/*
 * Draws a grid of color swatches from a color table given either as a delimited string or as a
 * Vector. Each swatch is an NFActiveLabel registered with an NFActiveRegion, which tracks mouse
 * dwelling and clicks and calls back into dwellDisplay and dwellPress. setColorTable rebuilds the
 * names and labels and drops the cached image. paint renders the grid once into an offscreen image
 * through draw, which also gives each label its bounds, and renders it again only when the size
 * changes. A click reports the color name to the observer and, if showFillWhenSelected is set,
 * floods the canvas with that color until mouseUp clears the selection.
 */
package branorel.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import branorel.graphics.NFActiveLabel;
import branorel.graphics.NFActiveRegion;
import branorel.graphics.NFDwellObserver;
import branorel.graphics.NFLabel;
import branorel.graphics.NFRegion;
import branorel.util.NFColor;
import branorel.util.NFDebug;

/**
 * NFColorGrid displays a set of colors given by a color table. Each color
 * swatch is responsive to mouse dwelling (ie the mouse hovering over a
 * position) and selection. In addition, an observer is notified when a
 * grid element is selected.
 */
public class NFColorGrid extends Canvas implements NFDwellObserver  
{
    // Predefined color tables
    public static int  cgaColorTableCols = 4;
    /**
     * The tables are split by setColorTable on spaces, commas, newlines and tabs, and each name is
     * resolved with NFColor.get at draw time. setColorTable does not change numColumns, so a
     * caller sets the matching column count as the constructor does.
     */
    public static String cgaColorTable =
        "black, white, blue, lightblue, red, pink, green, lightgreen," +
        "cyan, magenta, yellow, orange, slategray, darkgray, gray, lightgray";

    public static int  uniformColorTableCols = 12;
    /**
     * 96 entries at 12 columns gives 8 full rows.
     */
    public static String uniformColorTable =
        "x000000, x202020, x404040, x606060, x808080, xA0A0A0," +
        "xB0B0B0, xC0C0C0, xD0D0D0, xE0E0E0, xF0F0F0, xFFFFFF," +
        "x500000, x600000, x700000, x800000, x900000, xA00000," +
        "xB00000, xC00000, xD00000, xE00000, xF00000, xFF0000," +
        "x005000, x006000, x007000, x008000, x009000, x00A000," + 
        "x00B000, x00C000, x00D000, x00E000, x00F000, x00FF00," +
        "x000050, x000060, x000070, x000080, x000090, x0000A0," +
        "x0000B0, x0000C0, x0000D0, x0000E0, x0000F0, x0000FF," +
        "xA0A000, xA8A800, xB0B000, xB8B800, xC0C000, xC8C800," +
        "xD0D000, xD8D800, xE0E000, xE8E800, xF0F000, xFFFF00," +
        "x00A0A0, x00A8A8, x00B0B0, x00B8B8, x00C0C0, x00C8C8," +
        "x00D0D0, x00D8D8, x00E0E0, x00E8E8, x00F0F0, x00FFFF," +
        "xA000A0, xA800A8, xB000B0, xB800B8, xC000C0, xC800C8," +
        "xD000D0, xD800D8, xE000E0, xE800E8, xF000F0, xFF00FF";

    public static int  namedColorTableCols = 12;
    public static String namedColorTable =
        "black,darkslategray,slategray,lightslategray,dimgray,gray," +
        "darkgray,silver,lightgrey,gainsboro,whitesmoke,white," +
        "ivory,cornsilk,honeydew,azure,mintcream,ghostwhite,linen," +
        "oldlace,antiquewhite,seashell,floralwhite,snow," +
        "maroon,darkred,firebrick,crimson,indianred,red,tomato," +
        "coral,lightcoral,darksalmon,salmon,lightsalmon,sienna," +
        "saddlebrown,brown,chocolate,peru,sandybrown,orangered," +
        "darkorange,orange,darkgoldenrod,goldenrod,palegoldenrod," +
        "burlywood,tan,wheat,moccasin,darkkhaki,khaki,papayawhip," +
        "gold,yellow,lemonchiffon,lightgoldenrodyellow,lightyellow," +
        "olive,darkolivegreen,olivedrab,darkgreen,green,forestgreen," +
        "seagreen,mediumseagreen,darkseagreen,limegreen," +
        "yellowgreen,lawngreen,greenyellow,chartreuse,lime," + 
        "springgreen,mediumspringgreen,lightgreen,palegreen," +
        "lightseagreen,mediumaquamarine,aquamarine,darkcyan,cyan," +
        "midnightblue,navy,darkblue,mediumblue,blue,royalblue," +
        "cornflowerblue,dodgerblue,deepskyblue,skyblue,lightskyblue," +
        "lightblue,darkslateblue,slateblue,mediumslateblue,teal," +
        "steelblue,lightsteelblue,powderblue,cadetblue," +
        "darkturquoise,mediumturquoise,turquoise,paleturquoise," +
        "indigo,purple,mediumpurple,blueviolet,darkviolet,violet," +
        "mediumvioletred,palevioletred,darkorchid,mediumorchid," +
        "orchid,plum,darkmagenta,magenta,fuchsia,hotpink,deeppink," +
        "pink,lightpink,rosybrown,peachpuff,bisque,beige,lavenderblush";

    // Display qualities
    public int  numColumns = 4;
    /**
     * When false, a click only notifies the observer and the grid stays in view.
     */
    public boolean showFillWhenSelected = true;

    // Color names shown in the grid
    private String[] colorNames;

    // Dwell handling and swatch labels
    private NFActiveRegion activeRegion;
    private NFRegion region = new NFRegion();
    /**
     * By default the swatch label is drawn in black on a yellow region; setLabel and setRegion
     * replace these.
     */
    private NFLabel  label = new NFLabel();
    private Vector      labels = new Vector();
   
    // Offscreen double buffering
    private Image offscreenImage;
    /**
     * The size the offscreen image was rendered at; paint compares it with the current size to
     * detect a resize.
     */
    private Dimension       imageSize = new Dimension();

    // Currently selected color
    private String selectedColor;

    // Observer of the ColorGrid
    private NFGuiObserver observer;

    public NFColorGrid()
    {
        initComponents();
        // Dwell tracking begins at construction and runs until stop is called.
        start();
    }

    private void initComponents()
    {
        // The grid is passed as the dwell observer, so the region's callbacks return to
        // dwellDisplay and dwellPress here.
        activeRegion = new NFActiveRegion( 100L, this );

        label.setColor( Color.black );
        region.setColor( Color.yellow );
        label.setRegion( region );
        activeRegion.setLabel( label, this );
        activeRegion.setClickCount( 1 );

        // Display standard CGA color table values
        setColorTable( cgaColorTable );
        // Must follow setColorTable, which leaves numColumns unchanged.
        numColumns = cgaColorTableCols;
    }

    public void addObserver( NFGuiObserver observer ) 
    {
        this.observer = observer;
    }

    /**
     * The new label keeps whatever region it already has; call setRegion afterwards to give it
     * this grid's region.
     */
    public void setLabel( NFLabel label ) 
    {
        this.label = label;
        activeRegion.setLabel( label, this );
    }

    public void setRegion( NFRegion region ) 
    {
        this.region = region;
        label.setRegion( region );
    }

    /**
     * A string made only of delimiters leaves the current names and labels unchanged. For example,
     * "red, green" yields two names and two labels, and the labels get bounds only when draw next
     * runs.
     */
    public void setColorTable( String colorTable ) 
    {
        StringTokenizer tokenlist =
                new StringTokenizer( colorTable, " ,\n\t" );

        if ( tokenlist.countTokens() == 0 ) 
        {
            NFDebug.print( "NFColorGrid: No colors defined" );
            return;
        }
        
        // countTokens is read before any token is consumed, so the array size matches the loop's
        // count.
        colorNames = new String[tokenlist.countTokens()];
        activeRegion.removeAllLabels();
        labels = new Vector();
        for ( int i=0; tokenlist.hasMoreTokens(); i++ )
        {
            NFActiveLabel al;

            colorNames[i] = tokenlist.nextToken();
            labels.addElement(
                 al = new NFActiveLabel( colorNames[i], null, null ) );
            activeRegion.addLabel( al );
        }
        // Dropping the image makes the next paint redraw the grid and recompute the label bounds
        // for the new table.
        invalidateImage();
    }

    private void invalidateImage() 
    {
        if ( offscreenImage != null ) 
        {
            offscreenImage.flush();
            offscreenImage = null;
        }
        repaint();
    }

    /**
     * Accepts String or Color entries, converting Colors with NFColor.toString. Any other object
     * becomes "black", so names and labels stay the same length as the vector. A null or empty
     * vector leaves the current state unchanged.
     */
    public void setColorTable( Vector colorTable )
    {
        if ( colorTable == null || colorTable.size() == 0) 
        {
           NFDebug.print( "NFColorGrid: No colors defined" );
           return;
        }

        int           i = 0;
        colorNames = new String[colorTable.size()];
        activeRegion.removeAllLabels();
        labels = new Vector();
        for (Enumeration e = colorTable.elements(); e.hasMoreElements();)
        {
            NFActiveLabel al;
            Object obj = e.nextElement();
            
            if (obj instanceof String )
               colorNames[i] = (String)obj;
            else if (obj instanceof Color )
               colorNames[i] =
                       NFColor.toString( (Color)obj );
            else 
            {
               NFDebug.print( "NFColorGrid: Invalid object in vector" );
               colorNames[i] = "black";
            }
            labels.addElement(
                 al = new NFActiveLabel( colorNames[i++], null, null ) );
            activeRegion.addLabel( al );
        }

        invalidateImage();
    }

    /**
     * paint notices the new size and rebuilds the offscreen image.
     */
    public void resize( int width, int height ) 
    {
        super.resize( width, height );
        repaint();
    }

    public void reshape( int x, int y, int width, int height ) 
    {
        super.reshape( x, y, width, height );
        repaint();
    }

    /**
     * Feeds the position to dwell tracking and returns false so the AWT event still propagates.
     */
    public boolean mouseMove( Event event, int x, int y ) 
    {
        activeRegion.mousePos( x, y );
        return false;
    }

    // Start and stop dwell tracking
    public void stop() 
    {
        activeRegion.stop();
    }

    public void start() 
    {
        activeRegion.start();
    }

    /**
     * Returns true only when display is requested while a color is selected. When display ends,
     * the repaint draws from the cached image or the selected fill.
     */
    public boolean dwellDisplay( boolean display, NFActiveLabel activelabel ) 
    {
        if ( display && selectedColor != null ) 
        {
           return true;
        }
        if ( !display )
            repaint();
        return false;
    }

    /**
     * The observer receives the swatch's label text, that is its color name, as the button name.
     */
    public boolean dwellPress( Event event, int x, int y, 
                               NFActiveLabel activelabel ) 
    {
         if ( observer != null ) 
         {
            observer.buttonPressed( this, activelabel.label ); 
         }

         if (!showFillWhenSelected) 
         {
            return false;
         }

         // A non-null selectedColor makes paint fill the whole canvas; mouseUp clears it.
         selectedColor = activelabel.label;
         repaint();
         return false;
    }

    /**
     * Calls paint directly, skipping the default clear, because paint covers the whole canvas
     * every time.
     */
    public void update( Graphics g ) 
    {
        paint( g );
    }

    public void paint( Graphics g ) 
    {
        Dimension size = size();
        // The selected-color view bypasses the offscreen image and draws the name at the centre;
        // an unknown name is filled red.
        if (selectedColor !=null) 
        {
           Color color = NFColor.get( selectedColor );
           if (color==null) 
           {
               NFDebug.print( "NFColorGrid: Unknown color <" + selectedColor + ">" );
               color = Color.red;
           }

           g.setColor( color );
           g.fillRect( 0, 0, size.width, size.height );

           g.setColor( Color.black );
           g.drawRect( 0, 0, size.width-1, size.height-1 );

           label.draw( g, size.width/2, size.height/2, selectedColor );
           return;
        }

        // The image is rebuilt only when it is missing or the size differs, so ordinary repaints
        // just copy it.
        if ( offscreenImage == null || size.width  != imageSize.width ||
                                       size.height != imageSize.height ) 
        {
            if ( offscreenImage != null )
                offscreenImage.flush();

            offscreenImage = createImage( size.width, size.height );
            imageSize = size;

            Graphics offscrGraphics = offscreenImage.getGraphics();
            draw( offscrGraphics, imageSize );
            offscrGraphics.dispose();
            offscrGraphics = null;

            // Reset parent bounds
            Rectangle parentbounds = new Rectangle( 0, 0, size.width, size.height );
            // The label uses these bounds for its later drawing within the canvas.
            label.setParentBounds( parentbounds );
        }

        g.drawImage( offscreenImage, 0, 0, null );
    }

    /**
     * Rows are the ceiling of count over columns: 16 colors in 4 columns gives 4 rows, and 130 in
     * 12 gives 11. Cell sizes are rounded up and positions truncated. For a width of 350 in 4
     * columns, cells are 88 wide at x 0, 87, 175 and 262, so they overlap by a pixel rather than
     * leaving gaps.
     */
    public void draw( Graphics g, Dimension size ) 
    {
        Color    color;

        Color lineColor = Color.black;

        int numRows    = colorNames.length/numColumns;
        if (colorNames.length%numColumns !=0)
            numRows++;

        double xWidth  = (double)size.width/(double)numColumns;
        double yHeight = (double)size.height/(double)numRows;
        int xWidth2  = (int)xWidth;
        int yHeight2 = (int)yHeight;
        if (xWidth>xWidth2) 
            xWidth2++;
        if (yHeight>yHeight2) 
            yHeight2++;

        // Background
        g.setColor( Color.lightGray );
        g.fillRect( 0, 0, size.width, size.height );

        // z walks colorNames and labels in row order. When the last row is only partly filled, z
        // passes the end and elementAt throws, which ends the fill and leaves the remaining cells
        // light gray.
        int z = 0;
        try 
        {

        for (int y=0; y<numRows; y++ ) 
        {
            for (int x=0; x<numColumns; x++, z++ ) 
            {
                int xPos = (int)(x*xWidth);
                int yPos = (int)(y*yHeight);
                ((NFActiveLabel)labels.elementAt( z )).
                        setBounds( xPos, yPos, xWidth2, yHeight2 );

                color = NFColor.get( colorNames[z] );
                if (color==null) 
                {
                    NFDebug.print( "NFColorGrid: Unknown color <" + colorNames[z] + ">" );
                    color = Color.red;
                }
                g.setColor( color );
                g.fillRect( xPos, yPos, xWidth2, yHeight2 );
            }
        }

        } catch ( ArrayIndexOutOfBoundsException e0 ) { }

        // Grid lines use the same truncated positions as the cells, and the extra lines at width-1
        // and height-1 close the border.
        g.setColor( lineColor );
        for (int y=0; y<numRows; y++ ) 
        {
            int yPos = (int)(y*yHeight);
            g.drawLine( 0, yPos, size.width-1, yPos );
        }
        g.drawLine( 0, size.height-1, size.width-1, size.height-1 );
        for (int x=0; x<numColumns; x++ ) 
        {
            int xPos = (int)(x*xWidth);
            g.drawLine( xPos, 0, xPos, size.height-1 );
        }
        g.drawLine( size.width-1, 0, size.width-1, size.height-1 );
    }
    
    /**
     * Clicks go to the active region, which decides whether a swatch was hit and calls dwellPress.
     */
    public synchronized boolean mouseDown(Event e, int x, int y)
    {
       return activeRegion.mouseDown( e, x, y );
    } 

    /**
     * Releasing the mouse clears any selection and brings the grid back; false lets the event
     * propagate.
     */
    public synchronized boolean mouseUp(Event e, int x, int y)
    {
        if (selectedColor !=null) 
        {
           selectedColor = null;
           repaint();
        }

        return false;
    } 

    /**
     * Standalone test that shows the default CGA table in a 400 by 400 frame.
     */
    public static void main( String[] args ) 
    {
        Frame frame = new Frame( "NFColorGrid Test" );
        frame.add( new NFColorGrid() );
        frame.resize( 400, 400 );
        frame.show();
    }
}
