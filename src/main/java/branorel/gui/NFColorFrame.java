/*
 * Dialog wrapping an NFColorPanel with OK, Apply, Cancel and Reset buttons, handed out from a
 * static pool shared by all callers. getColorFrame moves a recycled or new frame into
 * activeFrames, and OK and Cancel put the frame back and dispose it. resetColorFrames reaches
 * every checked-out frame when the panel adds a custom color. Panel changes and button presses are
 * forwarded to the single observer with the frame itself as the source.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import branorel.util.NFUtil;

/**
 * Container used by NFColorField for viewing/editing the colors in a NFColorPanel.
 * This uses a pool of ColorFrames that can be checked out and get recycled.
 * 
 * To enable recycling of NFColorFrames, call putColorFrame() when you
 * are done with the NFColorFrame instance.
 */
public class NFColorFrame extends Dialog implements NFGuiObserver, ActionListener
{
    /**
     * When false, putColorFrame does nothing, so closed frames stay in activeFrames and are never
     * reused.
     */
    public static boolean recycle = true;
    private NFColorPanel colorPanel;
    private NFGuiObserver observer;
    /**
     * Color that Reset restores; it is captured at construction, on every setColor call and when
     * OK is pressed.
     */
    private String savedColor;
    private static Vector recycledFrames = new Vector();
    private static Vector activeFrames = new Vector();
    private Button okButton, applyButton, cancelButton, resetButton;
    private Panel buttonPanel, outerPanel;
    
    public NFColorFrame(Frame parent, String title, boolean modal)
    {
	super(parent, title, modal);
	buildUi();
    }
    
    private void buildUi()
    {
	colorPanel = new NFColorPanel();
	colorPanel.addObserver(this);
	buttonPanel = new Panel();
	buttonPanel.setLayout(new GridLayout(1,0));
	buttonPanel.add(okButton = new Button("OK"));
	buttonPanel.add(applyButton = new Button("Apply"));
	buttonPanel.add(cancelButton = new Button("Cancel"));
	buttonPanel.add(resetButton = new Button("Reset"));
	
	okButton.addActionListener(this);
	applyButton.addActionListener(this);
	cancelButton.addActionListener(this);
	resetButton.addActionListener(this);
	
	okButton.setBackground(Color.lightGray);
	applyButton.setBackground(Color.lightGray);
	cancelButton.setBackground(Color.lightGray);
	resetButton.setBackground(Color.lightGray);
	
	outerPanel = new Panel();
	outerPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
	outerPanel.add(buttonPanel);
	
	setLayout(new BorderLayout());
	add("Center", colorPanel);
	add("South", outerPanel);
	resize(350,300);
	// Captured after the panel is built so that Reset has a value even before setColor is called.
	savedColor = getColor();
    }
    
    /**
     * Checks out a NFColorFrame from the pool of instances, or creates a new one
     * if the pool is empty.
     * @param c A Component used to locate the parent Frame.
     */
    public synchronized static NFColorFrame getColorFrame(Component c)
    {
	// Frames are taken from the front of the pool; a reused frame keeps its observer, colors and
	// fonts from its last use until the caller sets them again.
	if (recycledFrames.size() > 0)
	{
	    NFColorFrame fr = (NFColorFrame)recycledFrames.elementAt(0);
	    recycledFrames.removeElementAt(0);
	    activeFrames.addElement(fr);
	    return fr;
	}
	else
	{
	    // A new frame is modeless and parented to the Frame that NFUtil.getFrame finds for c.
	    NFColorFrame fr = new NFColorFrame(NFUtil.getFrame(c),
	      "Color Frame", false);
	    activeFrames.addElement(fr);
	    return fr;
	}
    }
    
    /** Checks an NFColorFrame back in for recycling */
    public synchronized static void putColorFrame(NFColorFrame fr)
    {
	// These static synchronized methods share the class lock, so moves between the two vectors are
	// not interleaved.
	if (recycle)
	{
	    recycledFrames.addElement(fr);
	    activeFrames.removeElement(fr);
	}
    }
    
    /**
     * Calls the reset() method on all checked-out NFColorFrames to allow them to
     * reset their color lists.
     */
    public synchronized static void resetColorFrames()
    {
	// Called when the panel reports AddCustomColor, so every checked-out frame resets its panel.
	Enumeration en = activeFrames.elements();
	while (en.hasMoreElements())
	{
	    ((NFColorFrame)en.nextElement()).reset();
	}
    }
    
    public void setColors(Color background, Color foreground,
      Color fieldBackground, Color fieldForeground)
    {
	colorPanel.setColors(background, foreground,
	  fieldBackground, fieldForeground);
	if (background != null)
	{
	    buttonPanel.setBackground(background);
	    outerPanel.setBackground(background);
	}
	if (foreground != null)
	{
	    buttonPanel.setForeground(foreground);
	    outerPanel.setForeground(foreground);
	}
	
	// The buttons are set back to light gray after the container colors are applied, so they keep
	// that look whatever background is passed.
	okButton.setBackground(Color.lightGray);
	applyButton.setBackground(Color.lightGray);
	cancelButton.setBackground(Color.lightGray);
	resetButton.setBackground(Color.lightGray);
    }
    
    public void setFonts(Font title, Font field, Font buttons)
    {
	colorPanel.setFonts(title, field, buttons);
	if (buttons != null)
	{
	    okButton.setFont(buttons);
	    applyButton.setFont(buttons);
	    cancelButton.setFont(buttons);
	    resetButton.setFont(buttons);
	}
	// The dialog is laid out again because new button fonts change the buttons' sizes.
	layout();
    }
    
    /**
     * Resets the NFColorPanel for this frame.
     */
    public void reset()
    {
	colorPanel.reset();
    }
    
    public void show()
    {
	// The panel is reset on every show, so a reused frame does not keep the panel state from its
	// previous use.
	reset();
	super.show();
    }
    
    /**
     * Set the selected color for this frame.
     */
    public void setColor(String color)
    {
	colorPanel.setColor(color);
	// savedColor is read back from the panel rather than copied from the argument, so Reset
	// restores what the panel actually holds.
	savedColor = getColor();
    }
    
    /**
     * Returns the selected color for this frame.
     */
    public String getColor()
    {
	return colorPanel.getColor();
    }

    /**
     * Sets the observer for this NFColorFrame.
     */
    public void addObserver(NFGuiObserver observer)
    {
	this.observer = observer;
    }

    public void buttonPressed(Object panel, String token)
    {
	if (token.equals("AddCustomColor"))
        {
	    resetColorFrames();
        }
    }
    
    public void valueChanged(Object panel)
    {
	// The observer != this test stops a frame that observes itself, as in main, from calling its
	// own valueChanged again and again.
	if (observer != null && observer != this)
	    observer.valueChanged(this);
    }
    
    public boolean action(Event e, Object arg)
    {
	if (e.target instanceof Button)
	{
	    String label = (String)arg;
	    // OK saves the color, returns the frame to the pool and disposes it before the observer
	    // hears of it; Cancel does the same without saving, and Reset restores savedColor. Every
	    // label, Apply included, is then forwarded.
	    if (label.equals("OK"))
	    {
		savedColor = getColor();
		putColorFrame(this);
		dispose();
	    }
	    else if (label.equals("Reset"))
	    {
		setColor(savedColor);
	    }
	    else if (label.equals("Cancel"))
	    {
		putColorFrame(this);
		dispose();
	    }
	    if (observer != null)
		observer.buttonPressed(this, label);
	    // Returning true marks the button event as handled in the Event model.
	    return true;
	}
	return false;
    }


    /**
     * Listener version of action, dispatching on the action command with the same order of steps.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() instanceof Button)
	{
	    
	    String label = e.getActionCommand();
	    if (label.equals("OK"))
	    {
		savedColor = getColor();
		putColorFrame(this);
		dispose();
	    }
	    else if (label.equals("Reset"))
	    {
		setColor(savedColor);
	    }
	    else if (label.equals("Cancel"))
	    {
		putColorFrame(this);
		dispose();
	    }
	    if (observer != null)
		observer.buttonPressed(this, label);
	}
    }

    /**
     * For testing purposes.
     */
    public static void main(String args[])
    {
	Frame f = new Frame("NFColorFrame Test");
	f.add(new Label("Parent Window"));
	f.resize(100,100);
	f.show();
	NFColorFrame cff = new NFColorFrame(f,
      "NFColorFrame Test", false);
	cff.addObserver(cff);
	cff.resize(350,300);
	cff.show();
    }
}
