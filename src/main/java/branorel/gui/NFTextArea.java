/*
 * Notifies one observer when the text differs from the last known value, checked when Enter or
 * Return is released and when focus is lost; setText updates that value, so text set by code does
 * not notify.
 */
package branorel.gui;

import java.awt.Event;
import java.awt.TextArea;

public class NFTextArea extends TextArea {

  private NFGuiObserver observer;
	private String lastText;

public NFTextArea(int rows,int cols) {
  super(rows,cols);
	lastText = "";
}

public void addObserver(NFGuiObserver obs) {
	observer = obs;
}

public void setText(String newtext) {
	lastText = newtext;
	super.setText(newtext);
}

public boolean handleEvent(Event event) {
  if (event.id==Event.KEY_RELEASE) {
    switch(event.key) {
			case '\r':
			case '\n':
				fireIfTextChanged(getText());
				return false;
      default:
	  		if (event.key==Event.BACK_SPACE) {
					return false;
				} else {
          // Returning true marks other released keys as handled; Enter and Backspace return false.
          return true;
				}
    }
  } else if (event.id==Event.LOST_FOCUS) {
		fireIfTextChanged(getText());
	  return true;
	} else {
    return false;
  }
}

	private void fireIfTextChanged(String newtext) {
		if (observer != null && !lastText.equals(newtext)) {
			observer.valueChanged(this);
		}
		lastText = newtext;
	}
}
