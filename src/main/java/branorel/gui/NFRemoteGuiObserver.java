/*
 * Carries a message or dialog across a stream connection. The sending side writes this object with
 * send, then blocks until a copy comes back and passes the recorded button to its own observer.
 * The receiving side sets a client output stream, shows the message or dialog with execute, and
 * returns itself with respond. Meanwhile, buttonPressed records the sender and label of the
 * pressed button. The streams and the local observer are transient, so only the message, dialog,
 * sender object and label travel.
 */
package branorel.gui;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.OutputStream;
import java.io.Serializable;

import branorel.util.NFDebug;
import branorel.util.NFRemoteInputStream;
import branorel.util.NFRemoteOutputStream;

/**
* NFRemoteGuiObserver sends a message or dialog to a remote side, waits for
* it to come back and reports the pressed button to its own observer.
*/

public class NFRemoteGuiObserver implements NFGuiObserver, Serializable {

    protected NFMessage11      message;
    protected NFDialog         dialog;
    protected transient ObjectOutputStream oos;
    protected transient InputStream        is;
    protected transient NFRemoteOutputStream clientOutputStream;
    protected Object           obj;
    protected String           label;
    /**
     * This field is transient, so the observer that send notifies stays on the sending side.
     */
    protected transient NFGuiObserver      observer;


    /**
    * Creates an observer for the given message and registers with it.
    */
    public NFRemoteGuiObserver( NFMessage11 m, InputStream is,
                                ObjectOutputStream oos ) {
        this.message = m;
        m.addObserver(this);
        this.oos = oos;
        this.is = is;
    }


    /**
    * Creates an observer for the given dialog and registers with it.
    */
    public NFRemoteGuiObserver( NFDialog d, InputStream is,
                                ObjectOutputStream oos ) {
        this.dialog = d;
        d.addObserver(this);
        this.oos = oos;
        this.is = is;
    }


    public void send(Component parent)
    throws IOException, OptionalDataException, ClassNotFoundException {
        oos.writeObject(this);
        oos.flush();
        log("NFRemoteGuiObserver.send(): sent to client");
        log("NFRemoteGuiObserver.send(): waiting for RemoteInputStream");
        BufferedInputStream bis = new BufferedInputStream( is );
        DataInputStream dis = new DataInputStream( bis );
        log("NFRemoteGuiObserver.send(): waiting for object");
        // The two bytes that come before the returned object are read and only logged.
        byte b1 = dis.readByte();
        log("read: " + String.valueOf(b1));
        byte b2 = dis.readByte();
        log("read: " + String.valueOf(b2));
        // The object is read through bis rather than is, so bytes the buffer has already pulled in
        // are not lost.
        NFRemoteInputStream ris = new NFRemoteInputStream(
            bis, parent );
        NFRemoteGuiObserver o = (NFRemoteGuiObserver)ris.readObject();
        log("RemoteGuiObserver.send(): got object");
        // Copying these fields from the returned copy makes this instance hold the remote result,
        // including the label of the pressed button.
        message = o.message;
        dialog = o.dialog;
        obj = o.obj;
        label = o.label;
        if (observer!=null) observer.buttonPressed(obj, label);
    }


    /**
     * This must be called before respond, which writes to this stream.
     */
    public void setClientOutputStream(OutputStream os) throws IOException {
        this.clientOutputStream = new NFRemoteOutputStream(
            new BufferedOutputStream(os) );
    }


    /**
    * Writes this observer to the client output stream.
    */
    public void respond() throws IOException {
        clientOutputStream.writeObject(this);
        clientOutputStream.flush();
        log("NFRemoteGuiObserver.respond(): sent to server");
    }


    /**
     * A message takes precedence; the dialog is shown only when no message is set.
     */
    public void execute(Component parent) {
        if (message!=null) {
            message.pack();
            message.showAndWait();
        } else if (dialog!=null) {
            dialog.pack();
            dialog.showAndWait();
        }
    }


    public void addObserver(NFGuiObserver o) {
        this.observer = o;
    }


    /**
    * Remembers the sender and label of the pressed button.
    */
    public void buttonPressed(Object obj, String label) {
        // These values are serialized back to the sender when respond runs.
        this.obj = obj;
        this.label = label;
    }


    public void valueChanged(Object obj) {
    }


    // debug output
    private void log(String d) {
        NFDebug.print(1048576L, d);
    }

}
