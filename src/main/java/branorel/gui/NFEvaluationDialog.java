/*
 * Builds a small notice dialog with an optional image on top, an optional read-only message in the
 * middle and an OK button at the bottom. Pressing OK marks the dialog dismissed, hides it, sends
 * an "OK" ActionEvent to every registered listener and then disposes it. show() keeps the calling
 * thread in a polling loop until OK is pressed or the linger time runs out, so linger must be set
 * before show is called.
 */
package branorel.gui;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import branorel.util.NFDebug;
import branorel.util.NFImageCache;
import branorel.util.NFUtil;

public class NFEvaluationDialog extends Dialog {
	private boolean dismissed = false;
	private Frame parentFrame;
	private long linger;
	private Thread showingThread;
	/**
	 * Transient, so it is null after deserialization; addActionListener recreates it before
	 * adding.
	 */
	transient Vector actionListeners = new Vector();

public NFEvaluationDialog(String title, String msg, String imagePath) {
	this(null, title, msg, imagePath);
}
public NFEvaluationDialog(Component parent, String title, String msg, String imagePath) {
	super(new Frame(), title);
	int sep = 5;
	Panel base = new Panel(new BorderLayout(sep, sep));
	base.setBackground(Color.lightGray);

	if (imagePath != null) {
		NFImageCanvas image = new NFImageCanvas(null);
		URL imageURL;
		
		if (imagePath.toLowerCase().startsWith("http://")) {
			try {
				imageURL = new URL(imagePath);
			}
			catch(Exception ex) {
				imageURL = null;
			}
		}
		else {
			// Let's try to load the image via the classloader
			imageURL = getClass().getResource(imagePath);	
		}
		
		if (imageURL != null) {
			image.getImage(imageURL);
			image.waitForImage(50, 1000);
		}	
		else {
			if (parent	instanceof Applet)
				imagePath = NFUtil.resolvePath(imagePath, (Applet)parent);
			NFImageCache cache = new NFImageCache(parent != null ? parent : null);
			image.setImage(cache.getImage(imagePath));
		}
		
		image.setJustify("Fill");
		base.add("North", image);
	}
	if (msg != null) {
		Panel textBase = new Panel(new FlowLayout(FlowLayout.CENTER));
		textBase.setBackground(Color.lightGray);

		TextArea textArea = new TextArea(msg);
		textArea.setEditable(false);
		textArea.setBackground(Color.white);

		textBase.add(textArea);
		base.add("Center", textBase);
	}
	Container buttonBase = new Panel(new FlowLayout());
	Button ok = new Button("OK");
	ok.setBackground(Color.lightGray);
	ok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
			// dismissed is set first so the loop in show ends on its next check. Listeners then
			// run after the dialog is hidden and before it is disposed.
			NFEvaluationDialog.this.dismissed = true;
			NFEvaluationDialog.this.hide();
			NFEvaluationDialog.this.fireAction();
			NFEvaluationDialog.this.dispose();
		}
	});
	buttonBase.add(ok);
	base.add("South", buttonBase);
	setLayout(new BorderLayout());
	add("Center", base);
	pack();
	NFUtil.centerWindow(null, this);
}

public void setLinger(long linger)        { this.linger = linger; }
public long getLinger() { return linger; }

/**
 * Polls every 100 ms, so the wait rounds up to a multiple of 100: a linger of 250 gives three
 * sleeps, 300 ms. With the default linger of 0 it returns at once. An interrupt ends the wait
 * early, and dismissed is reset so a later show waits again.
 */
public void show() {
	super.show();
	toFront();
	showingThread = Thread.currentThread();
	try {
		long sleepTime = 0;
		while(!dismissed && sleepTime < linger) {	// Don't allow more than linger
			Thread.sleep(100);			// milliseconds
			sleepTime += 100;
		}
	}
	catch(InterruptedException ex) {
	}
	dismissed = false;
}

public synchronized void     addActionListener(ActionListener al) {
	if (actionListeners == null)
		actionListeners = new Vector();
	actionListeners.addElement(al);
}

public synchronized void     removeActionListener(ActionListener al) {
	actionListeners.removeElement(al);
}

public void fireAction() {
	ActionEvent aev = new ActionEvent(this, 0, "OK");
	for (int i = 0; i < actionListeners.size(); i++)
		((ActionListener)actionListeners.elementAt(i)).actionPerformed(aev);
}

private void debug(String t)              { NFDebug.print("Evaluation Dialog: " + t); }

public static void main(String args[]) {
	NFEvaluationDialog ed = new NFEvaluationDialog("Acme Graphing <your client here> Evaluation", 
		"This is an evaluation copy of the Acme Graphing <your client here>\n"
		+   " which will expire on 12/31/98.\n\n"
		+   "\tTo obtain a registered copy of this software, please call\n"
		+   " Acme Graphing, Inc. at 555.010.0100.  For additional information, call or\n"
		+   " visit our web site at www.acmegraphing.example.",
		"/branorel/images/chartviewer.gif");
	ed.show();
}

} /* NFEvaluationDialog */
