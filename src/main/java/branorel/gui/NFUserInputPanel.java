package branorel.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

import branorel.util.NFUserInputField;
import branorel.util.NFUserInputForm;
import branorel.util.NFUserInputObserver;

/** 
 *  This class implements a Fields and Buttons Panel Dialog that can
 *  be used to collect user-input data.<p>
 *
 *  userInputFormSetValues() fills the fields from a list of
 *  NFUserInputField entries and userInputFormGetValues() reads
 *  them back into that list.<p>
 *
 *  If a button press occurs, the ID of the pressed button is
 *  passed on to the observer.<p>
 *
 */
public class NFUserInputPanel extends NFDialogPanel implements NFUserInputForm, KeyListener {

    
    //--------------------------------------------------------
    // Data
    
    protected NFUserInputObserver observer;
    protected NFLabelPanel headerPanel;
    protected NFSimpleForm form;
    String activateButton;

    //--------------------------------------------------------
    // NFUserInputForm create method

    public void userInputFormCreate(Vector fields, Vector buttons) {

	buildFieldForm(fields);
	buildButtons(buttons);
    }

    //--------------------------------------------------------
    // NFUserInputForm notifier methods

    public void userInputFormAddObserver(NFUserInputObserver observer) {
	this.observer = observer;
    }

    public void userInputFormSetHeader(String header) {
	if(headerPanel == null)  {
	    headerPanel = new NFLabelPanel();
	    headerPanel.setColors(labelBG, labelFG);
	    headerPanel.setFont(labelFont);
	    add("North", headerPanel);
	}
	headerPanel.clear();
	headerPanel.addText("Left", header);
    }

    public void userInputFormSetValues(Vector fields) {

	if(form == null) return;
	Enumeration e = fields.elements();
	while(e.hasMoreElements())  {
	    NFUserInputField field = (NFUserInputField)e.nextElement();
	    if(field.value == null)  {
		form.setField(field.id, "");
	    }
	    else  {
		form.setField(field.id, field.value);
	    }
	}
    }

    public void userInputFormGetValues(Vector fields) {

	if(form == null) return;
	Enumeration e = fields.elements();
	while(e.hasMoreElements())  {
	    NFUserInputField field = (NFUserInputField)e.nextElement();
	    field.value = form.getField(field.id);
	    if(field.value != null && field.value.length() == 0)  {
		field.value = null;
	    }
	}
    }

    //------------------------------------------------------
    // Private methods

    /** Build the fields form **/
    private void buildFieldForm(Vector fields) {

	form = new NFSimpleForm();
	form.setColors(labelBG, labelFG,
	    fieldBG, fieldFG);
	form.setFonts(labelFont, fieldFont, buttonFont);
	Enumeration e = fields.elements();
	while(e.hasMoreElements())  {
	    NFUserInputField field = (NFUserInputField)e.nextElement();
	    form.addEntry(field.id, field.label,
		field.width, field.mode).addKeyListener(this);
	}
	add("Center", form);
    }

    /** Build the buttons **/
    private void buildButtons(Vector buttons) {

	// Create the buttons

	buttonGrid.clear();
	Enumeration e = buttons.elements();
	while(e.hasMoreElements())  {
	    String button = (String)e.nextElement();
	    addButton(button);
	}
    }

    /** Set the button ID that is activated anytime a CR
	is pressed (Enter key Notification button) **/
    public void setFieldsActivateButton(String id) {
	activateButton = id;
    }

    //--------------------------------------------------------
    // KeyListener methods for watching the fields

    /** Anytime the CR is pressed, pass notification on as if a
	button was pressed.
    **/
    public void keyPressed(KeyEvent e) {

    }
    public void keyTyped(KeyEvent e) {

    }
    public void keyReleased(KeyEvent e)  {
	
	if(e.getKeyCode() == KeyEvent.VK_ENTER)  {
	    if(activateButton == null) return;

	    // Make this appear to be a Button Pressed action

	    NFItem item = getButton(activateButton);
	    if(item != null) {
		buttonGrid.selectItem(item);
		notifyObserver(activateButton);
		buttonGrid.deselectItem(item);
	    }
	}

    }

    //--------------------------------------------------------
    // Observer notification

    /**
     * Notifies the observer that the button has been
     * pressed
     */
    public void notifyObserver(String button) {
		// notify the observer
		if (observer != null) observer.buttonPressed(this, button);
    }
}
