/*
 * A white file-list grid that can make a caller wait until it gains keyboard focus.
 * requestFocusAndWait and gotFocus share the object's monitor, and hasFocus tracks the state
 * between gotFocus and lostFocus.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.util.Vector;

import branorel.util.NFImageCache;

public class NFFileList extends NFItemGrid implements
		NFGuiObserver{
	private Vector 	itemList  = new Vector(); /* List of strings. */
	/* Settable parameters of behavior */
	private boolean	hasFocus = false;

public NFFileList() {
	this(10, 20);
	}
public NFFileList(int width, int height) {
	super(3, 1, 0, width, height);

	setItemHiliteMode(1);
	setHiliteMode(1);
	setBackground(Color.white);
	setForeground(Color.black);
	}

/**
 * Returns at once if the list already has focus. Otherwise it waits on this object's monitor,
 * which wait releases so gotFocus can enter and notify. An interrupt also ends the wait.
 */
synchronized  public void requestFocusAndWait() {
// Blocks until gotFocus notifies that the list has the focus.
		try {
			if (hasFocus)
				return;
			requestFocus();
			while (!hasFocus)
				wait();
		}
		catch(InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
}
/**
 * Notifying before setting hasFocus is harmless, because the waiter cannot resume until this
 * synchronized method returns.
 */
synchronized public boolean gotFocus(Event evt, Object obj) {

	boolean result = super.gotFocus(evt, obj);
	notify();
	hasFocus = true;

	return result;
}
synchronized public boolean lostFocus(Event evt, Object obj) {
	boolean result =  super.lostFocus(evt, obj);
	hasFocus = false;

	return result;
}
public static void main(String args[]) {
	String items[] = { "fred", "sally", "jim-bob", "oscar", "sammy", "betty", 
			"elinor", "very long name", "very very very long name", "short" };

	Frame f=new Frame("FileList Test");
	f.setLayout(new BorderLayout());
	f.move(200,200);

	NFImageCache cache=new NFImageCache(f);
	Image img=cache.getImage("$ICONS/16dir.gif");
	cache.waitForImage(img, 100, 0);
	
	NFItemGrid box = new NFFileList();
	box.addItems(items,img);
	f.add("Center",box);
	f.resize(100, 100);
	f.pack();
	f.show();
}	

}
