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
import java.awt.Label;
import java.awt.Panel;
import java.util.Date;
import java.util.GregorianCalendar;

import branorel.util.NFDebug;
import branorel.util.NFUtil;

/**
* 
* <pre>
* 
* NFDateField creates a box containing a text field
* for Date/Time entry and a button to
* bring up a NFDateFrame to assist data entry.
* 
*      |-----------------------------| |-------|  
*     |                             | |       |
*     |                             | |       |
*     |-----------------------------| |-------|  
* 
*     |textField                      |button...
* 
* (NFDateField extends Panel and contains a NFTextField and Button)
* 
* A NFGuiObserver can be added which is notified of text changes
* inside the date field or the when the date changes as a result
* of the user interacting with a NFDateFrame.
* 
* Various colors can be set to customize the date field.
* 
* 
* 
* </pre>
* @see branorel.gui.NFDateFrame
* @see branorel.gui.NFGuiObserver
* @see branorel.util.NFDebug
* 
* **/
public class NFDateField  extends Panel implements NFGuiObserver {
  private GregorianCalendar calendar = new GregorianCalendar();
  private NFTextField textField;
  private Button dateButton;
  private boolean nullAllowed=true;
  private String frameTitle="Date Field";
  private NFGuiObserver observer;
  private NFDateFrame dateFrame;
  private String date = calendar.getTime().toString();

  private Font labelFont;
  private Font textFont;
  private Font buttonFont;
  
  private Color background;
  private Color foreground;
  private Color textBackground;
  private Color textForeground;
  /** Default Constructor. **/
  public NFDateField() {
    super();
    initialize("", 20);
  }
  /**
  * Constructor with width.
  * @param cols		The column width of the Date field.
  * **/
  public NFDateField(int cols) {
    super();
    initialize("", cols);
  }
  /**
  * Constructor with initial date value.
  * @param date		The initial date value for the NFDateField.
  * **/
  public NFDateField(String date ) {
    super();
    initialize(date, 20);
  }
  /**
  * Constructor with initial date value and column width.
  * @param date		The initial date value for the NFDateField.
  * @param cols		The column width of the Date field.
  * **/
  public NFDateField(String date, int cols ) {
    super();
    initialize(date, cols);
  }
  /** Internal initialization method. **/
  private void initialize(String txt, int cols) {
    textField=new NFTextField(txt, cols);
    textField.addObserver(this);
    date = getDate();
    dateButton = new Button("Date...");
    dateButton.setBackground(Color.lightGray);

    setLayout(new BorderLayout(5,5));
    add("West", textField);
    add("East", dateButton);
  }
  
  /**
   * Add a NFGuiObserver to be notified of date changes.
   * @param o		NFGuiObserver to be added.
   */
  public void addObserver( NFGuiObserver o ) {
    this.observer=o;
  }
  /**
   *  Enable/disable the NFDateField components. 
   */
  public void enable(boolean state) {
    textField.enable(state);
    dateButton.enable(state);
  }
  /**
   * Set the fonts for the NFDateField components.
   * (Various fonts can be set to null to ignore.)
   * @param label	The font to be used for the Date label.
   * @param text		The font to be used for the Date text field.
   * @param button	The font used by NFDateField components and 
   * 		by the NFDateFrame.
   * 
   * **/
  public void setFonts(Font label, Font text, Font button) {
    if (label != null) labelFont = label;
    
    if (text != null) {
      textFont = text;
      textField.setFont(text);
    }
    if (button != null) {
      buttonFont = button;
      dateButton.setFont(button);
    }
  
  }
  /**
   * Set the colors for the NFDateField components and
   * the NFDateFrame associated with the field. (Various 
   * colors can be set to null to ignore when setting specific
   * colors.)
   * @param bg	The background color for components in general.
   * @param fg	The foreground color for components in general.
   * @param txtBG	The background color for the text field.
   * @param txtFG	The foreground color for the text field.
   * 
   * **/
  public void setColors(Color bg, Color fg, Color txtBG, Color txtFG) {

    if (bg != null) {
      background = bg;
      setBackground(bg);
    }
    if (fg != null) {
      foreground = fg;
      setForeground(fg);
    }

    if (txtBG != null) {
      textBackground = txtBG;
      textField.setBackground(txtBG);
    }
    if (txtFG != null) {
      textForeground = txtFG;
      textField.setForeground(txtFG);
    }

  }
  /** 
   * Set null Dates allowable. The default is true.
   * If nullAllowed is false and no text is entered
   * in the text field, getDate returns "null".
   *  
   * */
  public void setNullAllowed(boolean flag) {
    this.nullAllowed=flag;
  }
  /** Set the name of the date field. 
   * The name is added to the NFDateFrame title.
   * */
  public void setName(String name) {
    this.frameTitle = name;
  }
  /**
   *  Standard AWT handle event. 
   *  Monitors text field changes through
   *  the NFTextField component. 
   */
  public boolean handleEvent(Event evt) {

      if (evt.target != textField ) {
        return super.handleEvent(evt);
      }
      switch (evt.id) {
        // Keyboard Events:
        case Event.KEY_RELEASE:
          switch(evt.key){
            case 10:
            case 13:
              commitDate(getDate());
              return false;
            default:
              return false;
          }
      
        case Event.LOST_FOCUS:

  	commitDate(getDate());
  	return false;

      }
    return false;
  }
  /**
   * Pass the focus to the text field.
   * **/
  public void requestFocus() {
    textField.requestFocus();
  }
  /**
   * Commit date if date is valid format and observer is notified
   * of any change.
   *   
   */
  private void commitDate(String newDate) {
    
    // Don't notify if date field has changed, but is invalid.
    
    if (isValid(newDate, false) == false) {
      return;
    }
    // Notify observer if date has changed.
    
    if (observer != null ) {
      if (newDate == null || date == null) {
        if (newDate != date) {
          observer.valueChanged(this);
        }
      }else
      if (date.equals(newDate) == false) {
  
        observer.valueChanged(this);
      }
    }
      
    date=newDate;    
  }
  /**
   * Show the NFDateFrame to allow user to
   * specify the date field value.
   *    
   */
  public boolean action( Event e, Object o ) {

    if (e.target  != dateButton ) {

      return false;
    }
    
    if ( dateFrame == null ) {

      dateFrame = NFDateFrame.getDateFrame(this);
      dateFrame.addObserver(this);
      dateFrame.setTitle(frameTitle);
      
      String date=getDate();
      
      if (  date != null && date.length() != 0 && 
      	    date.equalsIgnoreCase("null") == false ) {
        dateFrame.setDate(date);
      }else {
        // If no date initially specified, put up the
        // current date.
        
	dateFrame.setDate(calendar.getTime().toString());
      }
      dateFrame.setColors(background, foreground, textBackground, textForeground);
      dateFrame.setFonts(labelFont, textFont, buttonFont);

    }

    Component window = NFUtil.getWindow(this);
    
    if ( window != null )
      NFUtil.centerWindow(window, dateFrame);

    dateFrame.setTitle(frameTitle);
    dateFrame.show();

    return true;
  }
  /**
   * Return the date string value associated with
   * the date field.
   * If field is empty string and null allowed, return null.
   * 
   */
  public String getDate() {
    String txt= textField.getText().trim();
    
    if ( txt == null || txt.length() == 0 ) {

      if (nullAllowed) {
        return null;
      }else {
        return "null";
      }
    }else {
      return txt;
    }

  }
  /**
   * Valid date if formatted properly
   * and also handles nullAllowed specification.
   *    
   */
  public boolean isValid( boolean err ) {
    String txt= textField.getText().trim();

    return isValid(txt, err);
  }
  /**
   * Valid date if formatted properly
   * and also handles nullAllowed specification.
   *    
   */
  public boolean isValid(String txt, boolean err ) {

    if (txt == null || txt.length() == 0 ) {
      if (nullAllowed == false) {
        if (err)NFDebug.msg(frameTitle+": No date value specified");
        return false;
      }else {
        return true;
        // Null date value is allowed.
      }
    }
    try {
        Date.parse(txt);
    }catch(Exception e) {
    
        if (err)NFDebug.msg(frameTitle+": Invalid Date = <"+txt+">");
    
        return false;
    }

    return true;
  }
  /**
   * Button press callback from NFDateFrame.
   * The buttonPressed method is a NFGuiObserver
   * and is called by the NFDateFrame.
   *   
   */
  public void buttonPressed(Object obj, String id) {
  
    if (obj instanceof NFDateFrame ) {

        NFDateFrame f=(NFDateFrame)obj;
	
	if ( id.equals("OK") || id.equals("Apply")) {
	  String date=f.getDate();
	  
	  setDate(date);

	  // Show user if it is a valid date.
	  
	  if (isValid(true) && observer != null ) {
	    observer.valueChanged(this);
	    
	  }
	}
	if (id.equals("OK") || id.equals("Cancel") ) {
	  dateFrame=null;
	}
    }
  }
  /**
   * Called when value of date field is changed.
   * Either the textField or the NFDateFrame notifies
   * this method.
   * 
   */
  public void valueChanged(Object obj) {

    if (obj.equals(textField)) {

	String date=textField.getText();
	
	if (isValid(date, true)) {
	  commitDate(date);
	}
    }
    if (obj == this) {
      NFDebug.print("valueChanged = "+getDate() );  
    }
    
  }
  /**
   * Set the date string value in the date field.
   *   
   */
  public void setDate(String date ) {
    this.date=date;
    textField.setText(date);
  }
  /**
   * Test Driver.
   * 
   */
  public static void main( String [] args ) {

    // Create frame and debug message panel

    Frame t = new Frame("NFDateField Test");

    t.add(new Label("Try This"));

    t.resize(100,100);
    t.show();

    Dialog f = new Dialog(t, "Try This", false);

     f.setLayout(new BorderLayout());

     Panel p = new Panel();
     
     f.add("Center", p);

     NFDebug.setMessage(f,"Error Message");

    p.setLayout(new FlowLayout(FlowLayout.LEFT));

    NFDateField df;
    p.add(df=new NFDateField("01/01/1970", 10));
    df.addObserver(df);

    p.add(df=new NFDateField("05/30/1998"));
    df.setNullAllowed(true);
    df.addObserver(df);

    p.add(df=new NFDateField());
    df.setName("Field3");
    df.addObserver(df);


    f.resize(400,400);
    f.show();
  }


}
