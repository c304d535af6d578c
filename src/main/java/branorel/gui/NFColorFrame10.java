/*
 * Provides a dialog that puts an NFColorPanel above OK, Apply, Cancel and Reset buttons, and keeps
 * a static pool of these dialogs for reuse. getColorFrame hands out a pooled dialog or builds a
 * new one and records it as active. putColorFrame moves a dialog back to the pool when recycle is
 * true. The dialog observes its own panel: value changes go on to the single outside observer, and
 * an "AddCustomColor" press refreshes every active dialog. action saves the color on OK, restores
 * it on Reset, and pools and disposes the dialog on OK or Cancel before reporting the button.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import branorel.util.NFUtil;

/**
 * An extended dialog that allows a user to select a color value.
 * The dialog includes a color panel and OK, Apply, Cancel and Reset buttons.
 */
public class NFColorFrame10 extends Dialog implements NFGuiObserver 
{
    /**
     * When false, putColorFrame does nothing, so closed dialogs stay in activeFrames and
     * getColorFrame always builds new ones.
     */
    public static boolean recycle = true;

    private NFColorPanel colorPanel;

    private NFGuiObserver  observer;

    /**
     * Last accepted color string, which the Reset button restores through setColor; it is set at
     * construction, by setColor and by OK.
     */
    private String color;

    // Shared color palette frames
    private static Vector    recycledFrames = new Vector();
    /**
     * recycledFrames holds closed dialogs ready for reuse, and activeFrames holds those handed out
     * and not yet returned; only the synchronized static methods below change them.
     */
    private static Vector    activeFrames = new Vector();
    
    private Button okButton, applyButton, cancelButton, resetButton;
    private Panel  buttonPanel,southPanel;

    public NFColorFrame10( Frame parent, String title, boolean modal ) 
    {
        super( parent, title, modal );

        initComponents();
    }

    private void initComponents() 
    {

        colorPanel = new NFColorPanel();
        // Registering the dialog as the panel's observer routes panel events through buttonPressed
        // and valueChanged.
        colorPanel.addObserver( this );

        buttonPanel = new Panel();
        buttonPanel.setLayout( new GridLayout( 1, 0 ) );
        buttonPanel.add( okButton = new Button( "OK" ) );
        buttonPanel.add( applyButton = new Button( "Apply" ) );
        buttonPanel.add( cancelButton = new Button( "Cancel" ) );
        buttonPanel.add( resetButton = new Button( "Reset" ) );

        okButton.setBackground( Color.lightGray );
        applyButton.setBackground( Color.lightGray );
        cancelButton.setBackground( Color.lightGray );
        resetButton.setBackground( Color.lightGray );

        southPanel = new Panel();
        southPanel.setLayout( new FlowLayout(FlowLayout.CENTER) );
        southPanel.add( buttonPanel );

        setLayout( new BorderLayout() );
        add( "Center", colorPanel );
        add( "South", southPanel );
        resize( 350, 300 );

        // Captures the panel's starting color, so Reset pressed before any OK still has a value to
        // restore.
        color = getColor();
    }

    /**
     * Reuses the oldest pooled dialog (index 0) if one exists, otherwise builds a non-modal one
     * parented to the frame found for component; either way the dialog is added to activeFrames. A
     * reused dialog keeps its original parent, observer, colors and fonts.
     */
    public synchronized static NFColorFrame10 getColorFrame( Component component ) 
    {
        if ( recycledFrames.size() > 0 ) 
        {
            // Recycle a previous frame
            NFColorFrame10 frame  = (NFColorFrame10)recycledFrames.elementAt( 0 );

            recycledFrames.removeElementAt( 0 );
            activeFrames.addElement( frame );
            return frame;
        }

        // Build a new frame
        NFColorFrame10 frame = new NFColorFrame10( NFUtil.getFrame( component ), "Color Frame", false );

        activeFrames.addElement( frame );
        return frame;
    }

    /**
     * Called from action on OK and Cancel; the dialog is not disposed here, so callers dispose it
     * themselves.
     */
    public synchronized static void putColorFrame( NFColorFrame10 frame ) 
    {
        if ( recycle ) 
        {
            recycledFrames.addElement( frame );
            activeFrames.removeElement( frame );
        }
    }

    /**
     * Calls reset on every dialog currently handed out, so all open palettes refresh together.
     */
    public synchronized static void resetColorFrames() 
    {
        for ( Enumeration e=activeFrames.elements(); e.hasMoreElements();) 
        {
            ((NFColorFrame10)e.nextElement()).reset();
        }
    }

    /**
     * A null bg or fg leaves the button panels' colors as they were; the buttons are then set back
     * to light gray so they keep their own look.
     */
    public void setColors( Color bg, Color fg, Color select, Color selectText )
    {
        colorPanel.setColors( bg, fg, select, selectText );

        if ( bg != null ) 
        {
           buttonPanel.setBackground( bg );
           southPanel.setBackground( bg );
        }
        if ( fg != null )
        {
           buttonPanel.setForeground( fg );
           southPanel.setForeground( fg );
        }
        // Reset the button colors
        okButton.setBackground( Color.lightGray );
        applyButton.setBackground( Color.lightGray );
        cancelButton.setBackground( Color.lightGray );
        resetButton.setBackground( Color.lightGray );
    }

    public void setFonts( Font font, Font boldfont, Font buttonfont ) 
    {
        colorPanel.setFonts( font, boldfont, buttonfont );
        if (buttonfont !=null) {
           okButton.setFont( buttonfont );
           applyButton.setFont( buttonfont );
           cancelButton.setFont( buttonfont );
           resetButton.setFont( buttonfont );
        }

        // Lays the dialog out again so the buttons resize to the new font.
        layout();
    }

    public void reset() 
    {
       colorPanel.reset();
    }

    /**
     * Resetting the panel first means a reused dialog never shows state left from its last use.
     */
    public void show()
    {
       reset();

       super.show();
    }

    /**
     * Set the current color, of the display panel, and input field
     */
    public void setColor( String color ) 
    {
        colorPanel.setColor( color );

        // Stores what the panel reports after the change rather than the argument, so the saved
        // value matches the panel's own form of the color.
        this.color = getColor();
    }

    public String getColor() 
    {
        return colorPanel.getColor();
    }

    public void addObserver( NFGuiObserver observer ) 
    {
        this.observer = observer;
    }

    /**
     * NFColorFrame is being observed by itself, so that it can handle color
     * frame settings at the application level
     */
    public void buttonPressed( Object object, String name )
    {
        // Reset color frames displayed
        if ( name.equals( "AddCustomColor" ) ) 
        {
           // Only the "AddCustomColor" name triggers this refresh of all active dialogs; other
           // names are ignored here.
           resetColorFrames();
        }
    }

    /**
     * NFColorFrame is being observed by itself, so that it can handle color
     * frame settings at the application level
     */
    public void valueChanged( Object object ) 
    {
        // Pass on to the next level of observer
        if ( observer != null && observer != this )
           observer.valueChanged( this );
    }

    
    /**
     * Handles only Button events, with arg taken as the button label. Apply has no branch of its
     * own and is only passed to the observer; Cancel pools the dialog without saving the color.
     */
    public boolean action( Event event, Object arg ) 
    {
        if ( event.target instanceof Button )
        {
           String  command = (String)arg;

           if (command.equals( "OK" ) ) 
           {
               color = getColor();
               putColorFrame( this );
               dispose();
           }
           else if (command.equals( "Reset" ) ) 
           {
              setColor( color );
           }
           else if (command.equals( "Cancel" ) ) 
           {
              putColorFrame( this );
              dispose();
           }

           // The observer hears of every button, after the dialog has been disposed in the OK and
           // Cancel cases.
           if (observer !=null)
              observer.buttonPressed( this, command );

           return true;
        }
        return false;
    }

    /**
     * Standalone test that opens an empty parent frame and then a non-modal color dialog.
     */
    public static void main( String[] args ) 
    {
        Frame frame = new Frame( "NFColorFrame10 Test" );
        frame.add( new Label( "Parent Window" ) );
        frame.resize( 100, 100 );

        frame.show();

        NFColorFrame10 colorframe = new NFColorFrame10( frame, "NFColorFrame10 Test", false );
        // Self-observation is allowed because valueChanged skips forwarding when the observer is
        // this dialog, which avoids endless recursion.
        colorframe.addObserver( colorframe );
        colorframe.resize( 350, 300 );
        colorframe.show();
    }
}
