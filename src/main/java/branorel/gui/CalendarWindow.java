/*
 * The pop-up calendar of NFDateChoice: an undecorated Window around an NFDateGrid. A day picked in
 * the grid hides the window and is reported to the observer through valueChanged(this).
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;
import java.util.Date;

public class CalendarWindow extends Window implements NFGuiObserver {
	private NFDateGrid grid;
	private NFGuiObserver observer;

	public CalendarWindow(Frame parent) {
		super(parent);
		setLayout(new BorderLayout());
		grid = new NFDateGrid(this, new Date());
		add("Center", grid);
	}

	public void addObserver(NFGuiObserver observer) {
		this.observer = observer;
	}

	public Date getDate() {
		return grid.getDate();
	}

	public void setDate(Date date) {
		grid.setDate(date);
	}

	public void valueChanged(Object source) {
		hide();
		if (observer != null) observer.valueChanged(this);
	}

	public void buttonPressed(Object source, String id) {
	}
}
