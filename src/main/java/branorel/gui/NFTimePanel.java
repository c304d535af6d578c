/*
 * Places an NFTimeField below a button that fills the center, and acts as that field's observer.
 * The field's valueChanged calls arrive here and are passed on with the panel as the source, so
 * outside observers see the panel rather than the inner field. getTime reads straight from the
 * field.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.util.Date;

/**
  A panel for viewing and editing a time.
  An NFTimePanel shows a placeholder clock area above an
  NFTimeField and passes the field's value changes on to
  its own observer.
 */
public class NFTimePanel extends Panel implements NFGuiObserver 
{
  private NFTimeField clockField;
  /**
   * The outside listener, set first in the constructor so the notice from applyTime already
   * reaches it.
   */
  private NFGuiObserver observer;
  private Font font = new Font ("Helvetica", Font.PLAIN, 12);

  /**
    Brings up the panel with the current time showing in the clock
    and no observer.
    */
  public NFTimePanel()
  {
    this(null, new Date());
  }

  /**
    Brings up the time panel with the specified time in the clock
    and no observer.
    @param time the time to display, or null to keep the current time.
    */
  public NFTimePanel(Date time) 
  {
    this(null, time);
  }

  /**
    Brings up the time panel with the specified observer and
    time.
    @param observer the observer to notify of events, or null for
      no observer.
    @param aTime the time to display, or null to keep the current time.
    */
  public NFTimePanel(NFGuiObserver observer, Date aTime) 
  {
    addObserver(observer);
    // Creates the field showing the current time, so it exists before applyTime uses it.
    buildLayout();
    applyTime(aTime);
  }

  // Builds the layout
  private void buildLayout() {
    setLayout(new BorderLayout(5,5));
    add("Center", new Button("Clock goes here"));
    Panel p = new Panel();
    p.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
    clockField = new NFTimeField();
    // The panel registers itself, so every change in the field runs valueChanged below.
    clockField.addObserver(this);
    p.add(clockField);
    add("South", p);
  }

  private void applyTime(Date time) {
    // A null time leaves the field's current time showing.
    if (time != null) clockField.setTime(time);
  }

 /**
   * Returns the currently-set time.
   * @return the currently-set time as a Date object.
   */
  public Date getTime() { 
    return clockField.getTime(); 
  }

 /**
   * Adds a listener to notify when the field value
   * changes.  The listener is notified when the user
   * sets or resets the field.
   * @param o the observer to notify of events.
   */
  public void addObserver(NFGuiObserver o) {
    observer = o;
  }

  /* Components never take action */
  private void doNothing() { }
 
  /* Handles button presses.   Components never take action */
  public void buttonPressed(Object source, String command) { }

  /**
    * Responds to a value change.
    * This method is required by the NFGuiObserver 
    * interface and is called by the embedded NFTimeField.
    * Notifies and passes along events.
    * @param value the new value. 
  */
  public void valueChanged(Object value) {
    // The incoming value is dropped; observers receive the panel and can read the time with
    // getTime.
    if (observer != null) observer.valueChanged(this);
  }

  /**
   * Sample main to bring up an NFTimePanel.
   */
  public static void main(String[] args) {
    Frame f = new Frame("NFTimePanel Test");
    f.add(new NFTimePanel());
    f.resize(400, 300);
    f.show();
  }
}
