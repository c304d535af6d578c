package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;

import branorel.util.NFDebug;
import branorel.util.NFUtil;

/*****************************
A generic dialog box that handles the 
notion of a "main window" and uses 
the NFUtil "centerWindow" function to center
the dialog against that main window (parent).
*****************************/

public class NFDialog extends Dialog implements NFGuiObserver { 

    // flag which tells whether or not to 
    // dispose of the dialog on close or merely
    // hide it.
    public static boolean disposeOnClose = true;

    protected Frame frame;
    protected NFDialogPanel dialogPanel;
    protected NFGuiObserver observer;

    public NFDialog(Component parent, String title) {
        super(NFUtil.getFrame(parent), title, false);
        frame = NFUtil.getFrame(parent);

        setLayout(new BorderLayout());
    }

    public void addObserver(NFGuiObserver observer) {
        this.observer = observer;
    }

    public void buttonPressed(Object object, String button) {
        if (observer != null) {
            observer.buttonPressed(this, button);
        }

        // from the showAndWait()
        if (waitLoop != null) {
            response = button;
            waitLoop.exit();
        }

        if (disposeOnClose) {
            dispose();
        }
        else {
            hide();
        }
    }

    public void valueChanged(Object object) {
    }

    public void show() {
        NFUtil.centerWindow(frame, this);
        super.show();
    }

    public void show(Component parent) {
        NFUtil.centerWindow(parent, this);
        super.show();
    }

    // Layering this on makes NFDialog modal
    // as it holds the calling thread in a secondary event loop
    // until the dialog's response has been received.
    private SecondaryLoop waitLoop;
    private String response;

    public String showAndWait() {
        // made before the show, so a press that comes before the wait still ends it
        waitLoop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        show();
        return getResponse();
    }

    public String getResponse() {
        if (waitLoop == null)
            waitLoop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        waitLoop.enter();
        waitLoop = null;
        return response;
    }

    public static void main(String args[]) {
        // central window
        Frame frame = new Frame("Dialog Test");
        frame.resize(100, 100);
        frame.move(200, 200);
        frame.show();

        // dialog
        NFDialog dialog = new NFDialog(frame, "Dialog Test");
        NFDialogPanel panel = new NFDialogPanel();
        panel.addObserver(dialog);
        dialog.add(panel);
        dialog.pack();

        String resp = dialog.showAndWait();
        NFDebug.print("resp = " + resp);
        System.exit(-1);
    }
}
