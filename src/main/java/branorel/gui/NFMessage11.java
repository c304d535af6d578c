/*
 * Builds a non-modal message dialog with an icon, either a one-line label panel or a read-only
 * text area, and an OK button. The constructor assembles the layout, and then setText, setColors
 * and setFont update whichever text component was built, since only one exists. show centres the
 * dialog on the owning frame. showAndWait holds the calling thread in a secondary event loop, so
 * events go on, on the event thread too. When OK is pressed, action notifies any observer, stores
 * the button label, ends that loop and disposes the dialog.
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
import java.awt.SecondaryLoop;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.io.Serializable;

import branorel.util.NFMessageIntf;
import branorel.util.NFUtil;

/**
*	Creates a NFMessage that can run under a Java 1.0.2 or a 1.1 JVM.
*
* 	@see branorel.util.NFMessageIntf, java.awt.Dialog
*/
public class NFMessage11 extends Dialog implements NFMessageIntf, 
	Serializable {

	protected Button	okButton;
	protected Panel		buttonPanel;
	protected NFLabelPanel11 text;
	protected Color		bgColor = Color.yellow;
	protected Color		fgColor = Color.black;

	protected Font		font;
	protected transient Frame	frame;

	protected NFGuiObserver observer;
	protected TextArea	ta;
    protected NFImageCanvas icon;
	/**
	 * Set to "Cancel" by showAndWait, then overwritten by action with the pressed button's label
	 * before the waiting loop ends.
	 */
	private String clickedButton;
	/**
	 * Non-null only while showAndWait is blocked, which lets action tell a waiting call apart from
	 * a plain show.
	 */
	private SecondaryLoop waitingLoop; // loop holding the caller




	/**
	 * Image bytes handed to NFImageCanvas for the west-side icon when the JVM is version 1.1 or
	 * later.
	 */
	public static byte[] caution = {71, 73, 70, 56, 57, 97, 40, 0, 40, 0, -77,
		2, 0, 0, 0, 0, -26, -26, -6, -66, -66, -66, 47, 79, 79, -1, 0, 0, -1, -1,
		0, 0, 0, 0, 0, 0, 0, 99, 0, 0, -52, -65, -9, -124, 0, 0, 0, 0,
		0, 0, 0, 0, -97, 0, 111, 63, -124, 46, 16, 0, 0, 33, -7, 4, 1, 0, 0,
		2, 0, 44, 0, 0, 0, 0, 40, 0, 40, 0, 64, 4, -85, 80, -56, 73, -85,
		-67, 56, 107, 73, 72, -23, -61, -80, -115, 86, 87, 20, 64, -102, -98,
		-96, 72, 94, -26, 41, -93, -21, -52, 18, 33, -39, -19, 124, -17, -1,
		-83, -105, 112, -8, -118, -55, -126, 68, -104, 71, -90, -86, -35, 114,
		67, -93, -83, 9, -80, 29, 113, -82, -92, 118, -53, -19, 114, 58, -34,
		-111, 17, 25, -98, -104, -88, 31, 108, -39, -120, 126, 102, -109, -46,
		-109, -54, 74, 46, 46, -83, -8, 89, 61, 19, -97, 58, -15, 123, 24, 33,
		-125, -124, -123, -122, -121, 101, -119, -118, -117, -116, -115, 68, 61,
		-114, 102, 119, -127, 97, 113, -108, 92, 49, 115, 105, 80, -107, 75,
		109, -105, 81, 119, 109, -101, 111, 112, 119, 52, -102, 110, 91, 113,
		-93, -86, -113, -89, 76, 127, 87, -100, 58, -80, -79, 85, -128, 106,
		-75, 121, -88, -68, -96, -110, -68, -83, 54, -65, 125, -68, -58, -60,
		64, -55, -55, -125, -111, -51, -50, 101, 17, 0, 59};

    /**
    * Null constructor
    */
    public NFMessage11() {
        // Builds no content, so buttonPanel, text, ta and icon stay null and frame is left unset.
        super(new Frame(), false);
    }



    /**
    * Creates a message for the parent component with the supplied title
    * string
    */
    public NFMessage11(Component component, String text) {
        this(component, text, false);
    }


    /**
    * Creates a message for the parent component with the supplied title
    * string, and attribute to specify if multiline is to be used.
    */
    public NFMessage11(Component component, String title, boolean multiline) {
        super(NFUtil.getFrame(component), title, false);

        // Kept so that show() can centre the dialog on this frame.
        this.frame = NFUtil.getFrame(component);
        this.font = NFUtil.getFont("Courier", Font.BOLD, 12);

        setLayout(new BorderLayout());
        // The overridden setFont runs here before ta or text exist, which is why it null-checks
        // both.
        setFont(font);
        setBackground(bgColor);
	    setForeground(fgColor);

        // JVMs below 1.1 get a blank spacer label in place of the image icon.
        if (NFUtil.getJDKVersion() < 1.1) {
            add("West", new Label(" "));
        }
        else {
            icon = new NFImageCanvas(null, caution);
            add("West", icon);
        }

		// Exactly one of ta and text is created here, and every setter checks both for null
		// because of that.
		if (multiline == true) {
	        ta = new TextArea();
			ta.setEditable(false);
	        ta.setFont(font);
	        ta.setForeground(Color.black);
	        ta.setBackground(Color.white);
			add("North", new Label("    "));
		    add("Center",ta);
			add("East", new Label(" "));
			// The text area gets a fixed 400x200 size, while the single-line path sizes itself
			// through pack in setText.
			resize(400,200);
		}
		else {
	        text = new NFLabelPanel11(
	            1,				// justification
	            bgColor, fgColor);		// bg/fg colors

	        text.setFont(font);	        // set the font
	        add("Center", text);
		    add("East", new Label("  "));
		}

        buttonPanel = new Panel();
        // One row with as many columns as buttons added, so further buttons would sit side by
        // side.
        buttonPanel.setLayout(new GridLayout(1,0));
               // ---------------------  Add Button ----------------------------
        okButton = new Button("OK");
        buttonPanel.add(okButton);

        okButton.setBackground(Color.lightGray);

        Panel p = new Panel();
        p.setLayout(new FlowLayout(FlowLayout.CENTER));
        p.add(buttonPanel);
        add("South", p);
    }

    public NFMessageIntf create(Component component, String s) {
        // The factory returns a new NFMessage, not an instance of this class.
        return new NFMessage(component, s);
    }

    /**
    * Set the font
    */
    public void setFont(Font f) {
        super.setFont(f);
        font = f;
		if (ta != null)
			ta.setFont(f);

		if (text != null)
			text.setFont(f);
    }

    /**
    * Initializes the colors.
    */
    public void setColors(Color bg, Color fg) {
        // A null argument leaves that color unchanged, but the text panel still receives the
        // current pair.
        if (bg != null) {
			bgColor = bg;
	        setBackground(bgColor);
	        buttonPanel.setBackground(bgColor);
			if (icon != null)
				icon.setBackground(bgColor);
		}

        if (fg != null) {
            fgColor = fg;
	        setForeground(fgColor);
	        buttonPanel.setForeground(fgColor);
			if (icon != null)
				icon.setForeground(fgColor);
		}

		if (text != null)
			text.setColors(bgColor, fgColor);
    }

    /**
    * Set the text
    */
    public void setText(String s) {
		if (text != null) {
	        text.clear();		    	// clear out old label text
	        text.addText("Left", s);
		    // Repacks so the dialog resizes to fit the new label text; the text area path keeps
		    // its fixed size.
		    pack();
		}

		if (ta != null)
			ta.setText(s);
    }

     /**
    * Show the dialog , use the TopLevel frame as the parent for the
    * dialog.
    */
    public void show() {
		show(frame);
    }

	/**
	* Shows the dialog after centering it on the parent component.
	*/
	public void show(Component parent) {
		NFUtil.centerWindow(parent, this);
        super.show();
	}


	/**
	* Shows the dialog and blocks the calling thread until a button is
	* pressed. Returns the pressed button's string.
	*/
	public String showAndWait() {

		// If no action records a button, the caller receives "Cancel".
		clickedButton = "Cancel";		// default is cancel
		waitingLoop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();	// loop to end
		show();		// centers and shows window
		// The caller blocks here until action ends the loop; a press before that ends it at once.
		waitingLoop.enter();		// wait for a button
        // Cleared so a later plain show and OK press does not try to end a loop.
        waitingLoop = null;           // set to null
		return clickedButton;
	}


    /**
    * Add the NFGuiObserver that reacts to button presses.
    */
    public void addObserver(NFGuiObserver o) {
        observer = o;
    }

    public boolean action(Event e, Object o) {
        // The observer is told before the waiting loop ends, so both see the same button
        // label.
        if (observer != null)
            observer.buttonPressed(this, (String)o);

		if (waitingLoop != null) {	// ending the wait of showAndWait
			clickedButton = (String)o;
			waitingLoop.exit();
		}

		// Any action closes the dialog, so only the first press is reported.
		dispose();
        return true;
    }
}
