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
* 
* <pre>
* 
* NFDateFrame displays a dialog containing a NFDatePanel
* for entry of Date/Time values.
* 
* 
*    |------------------------------------------|
*   ||--------------------------------------------)
*   ||                                            |
*   ||       NFDatePanel                          |
*   ||                                            |
*   ||       [OK] [Apply] [Cancel] [Reset}        |
*   |--------------------------------------------|
*    |____________________________________________|     
* 
* (NFDateFrame extends Dialog and contains a NFDatePanel 
* and Buttons)
* 
* A NFGuiObserver can be added which is notified of button press
* events generated.
* 
* Various Fonts and Colors can be set to customize the Frame.
* 
* 
* </pre>
* @see branorel.gui.NFDatePanel
* @see branorel.gui.NFGuiObserver
* @see branorel.util.NFDebug
* 
* **/

public class NFDateFrame extends Dialog implements NFGuiObserver {
  private NFDatePanel panel;
  private NFGuiObserver observer;
  private String date;


  // Maintain a vector of free frames for reuse

  private static Vector freeFrames = new Vector();
  
  private static Vector usedFrames = new Vector();
  
  private Button ok, apply, cancel, reset;
  
  private Panel buttonPanel;
  
  private Panel southPanel;


  /**
   * Constructor.
   * @param parent	Parent frame for modal dialogs.
   * @param title	Title for the frame.
   * @param modal	If true, display as modal dialog.
   */   
  public NFDateFrame( Frame parent, String title, boolean modal ) {

    super(parent, title, modal );
    buildLayout();
  }
  /**
   * Internal initialization
   *    
   */
  private void buildLayout() {

    panel = new NFDatePanel();
    panel.addObserver(this);

    // Build Button Panel
    
    buttonPanel = new Panel();

    buttonPanel.setLayout(new GridLayout(1,0));
    buttonPanel.add(ok=new Button("OK"));
    buttonPanel.add(apply=new Button("Apply"));
    buttonPanel.add(cancel=new Button("Cancel"));
    buttonPanel.add(reset=new Button("Reset"));
    ok.setBackground(Color.lightGray);
    apply.setBackground(Color.lightGray);
    cancel.setBackground(Color.lightGray);
    reset.setBackground(Color.lightGray);

    southPanel =  new Panel();
    southPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    southPanel.add(buttonPanel);

    setLayout(new BorderLayout());
    
    add("Center",panel);
    add("South",southPanel);
    resize(460,300);
    date=getDate();
  }
  /**
   *  Get an instance of a NFDateFrame.
   *  If a free frame exists, it is reused.
   *  If no free frame exists, then a new one is allocated.
   *  The comp argument is used to find the parent frame
   *  for creation of a dialog if necessary.
   */
  public static synchronized NFDateFrame getDateFrame(Component comp) {

    if (freeFrames.size() > 0 ) {
      NFDateFrame frame=(NFDateFrame)freeFrames.elementAt(0);
      freeFrames.removeElementAt(0);
      usedFrames.addElement(frame);
      return frame;
    }else {
      NFDateFrame frame=new NFDateFrame(NFUtil.getFrame(comp), "Color Frame", false);
      usedFrames.addElement(frame);
      return frame;
    }
  }
  /**
   *  Put an instance of a NFDateFrame back on the 
   *  free frame list.
   */
  public static synchronized void putColorFrame(NFDateFrame frame) {
    freeFrames.addElement(frame);
    usedFrames.removeElement(frame);
  }
  /**
   * Reset all the Date frames in use.
   */
  public static synchronized void resetColorFrames() {
    
    Enumeration e = usedFrames.elements();
    
    while (e.hasMoreElements()) {
      ((NFDateFrame)e.nextElement()).reset();      
    }
  
  }
  /**
   * Set the colors for the NFDateFrame components and
   * the NFDatePanel contained by the frame. (Various 
   * colors can be set to null to ignore when setting specific
   * colors.)
   * @param bg	The background color for components in general.
   * @param fg	The foreground color for components in general.
   * @param textBG	The background color for the text field.
   * @param textFG	The foreground color for the text field.
   * 
   * **/
  public void setColors( Color bg, Color fg, Color textBG, Color textFG) {
    panel.setColors(bg,fg,textBG,textFG);
    
    if (bg != null) {

      buttonPanel.setBackground(bg);
      southPanel.setBackground(bg);
    }

    if (fg != null) {
      buttonPanel.setForeground(fg);
      southPanel.setForeground(fg);
    }
    // Always use light gray buttons.
    
    ok.setBackground(Color.lightGray);
    apply.setBackground(Color.lightGray);
    cancel.setBackground(Color.lightGray);
    reset.setBackground(Color.lightGray);

  }
  /**
   * Set the fonts for the NFDateFrame components and
   * the NFDatePanel contained by the frame. (Various 
   * fonts can be set to null to ignore when setting specific
   * fonts.)
   * @param label	The font to be used for date labels.
   * @param text	The font to be used for the text component.
   * @param button	The font used by the NFDateField components
   * 			and buttons.
   * 
   * **/
  public void setFonts( Font label, Font text, Font button) {
    panel.setFonts(label, text, button);
    
    if ( button != null ) {
      ok.setFont(button);
      apply.setFont(button);
      cancel.setFont(button);
      reset.setFont(button);
    }
    layout();
  }
  /**
   * Reset NFDateFrame items to default state.
   */
  public void reset() {
    
    panel.reset();
  }
  /**
   * Standard AWT show method.
   * Makes frame visible.
   */
  public void show() {
    reset();
    super.show();
  }
  /**
   *  Set the date field value managed by the NFDateFrame.
   * @param Date  The date format string value to be set.
   */
  public void setDate(String Date) {
    panel.setDate(Date);
    date=getDate();
  }
  /**
   *  Return the date field value managed by the NFDateFrame.
   */
  public String getDate() {
    return panel.getDate();
    
  }
  /**
   *  Set the NFGuiObserver to be notified of Date Frame events.
   * @param ob  	The NFGuiObserver to be notified of events.
   */
  public void addObserver(NFGuiObserver ob) {
    this.observer=ob;
  }
  /**
   *  Empty callback for Button pressed notification from Date Panel.
   */
  public void buttonPressed(Object obj, String id) {
  }
  /**
   *  Callback for Value Change notification from Date Panel.
   */
  public void valueChanged(Object obj) {
    
    if (observer != null && observer != this ) {
      observer.valueChanged(this);
    }
  }
  /**
   *  Event handler for Button events.
   */
  public boolean action( Event e, Object o ) {

    if (e.target instanceof Button) {

      String cmd=(String)o;

      if (cmd.equals("OK") ) {
	date=getDate(); // Save settings
	putColorFrame(this);
	dispose();
      }else
      if (cmd.equals("Reset") ) {
	setDate(date); // Restore settings
      }else
      if (cmd.equals("Cancel") ) {
	putColorFrame(this);
	dispose();
      }

      if (observer != null)
	observer.buttonPressed(this, cmd);
    }else return false;

    return true;
  }
  /**
   * Test driver for NFDateFrame.
   *    
   */
  public static void main(String [] args) {
    Frame parent = new Frame("NFDateFrame Test");
    parent.add(new Label("Parent Window"));
    parent.resize(100,100);
    parent.show();

    NFDateFrame c=new NFDateFrame(parent, "NFDateFrame Test", false);
    c.addObserver(c);
    c.resize(460,300);
    c.show();
  }

}
