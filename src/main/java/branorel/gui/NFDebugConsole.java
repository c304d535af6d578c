/*
 * Shows NFDebug output in an AWT window and lets the user switch NFDebug option bits on and off.
 * The constructor lays out the controls and registers the console with NFDebug; debug text then
 * arrives through debugMessage, and mask changes arrive through debugMask. Each option in
 * NFDebug.getOptions gets a checkbox, and the label of that checkbox is the key used to look up
 * its bit. A click on a checkbox calls NFDebug.set or NFDebug.clear and logs the change. The
 * Clear, Save and Close buttons empty the text, write it to a file chosen in a FileDialog, or
 * dispose of the window.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import branorel.util.NFDebug;
import branorel.util.NFDebugObserver;
import branorel.util.NFUtil;

public class NFDebugConsole extends Frame implements NFDebugObserver {

    /**
     * Option name to Long bit value, as returned by NFDebug.getOptions; checkbox labels are looked
     * up here to find their bit.
     */
    private Hashtable options;
    private Panel checkboxPanel;
    /**
     * Holds the checkboxes in the sorted key order used for the layout, including the "ALL" box.
     */
    private Vector checkboxes;

    private Label titleLabel;
    private TextArea messageArea;
    private Panel messagePanel;

    private Button clearButton;
    private Button saveButton;
    private Button closeButton;

    private Panel buttonPanel;
    private Panel bottomPanel;

    private int messageCount;
    private int spacing=5;

    /**
     * The last directory and file chosen in the save dialog, used to preset the dialog the next
     * time Save is pressed.
     */
    private String saveDirectory;
    private String saveFile;

    /**
     * Recorded by setColors so the save dialog can match the console; they stay null until
     * setColors gets non-null arguments.
     */
    private Color foregroundColor;
    private Color backgroundColor;

    /**
     * The owner is used only to copy its icon, and only when the owner is non-null and has one.
     */
    public  NFDebugConsole(Frame owner,String title) {
        super(title);

        if (owner != null) {
            Image icon=owner.getIconImage();
            if (icon != null) {
                setIconImage(icon);
            }
        }

        // Builds the window and also registers with NFDebug, so messages start arriving as soon as
        // construction ends.
        buildLayout();
    }

    /**
     * The checkboxes must exist first because checkboxPanel is placed in the North area below.
     */
    private void buildLayout() {
        // build checkbox panel
        buildCheckboxes();

        // message area
        titleLabel=new Label("Debug Messages",Label.CENTER);
        messageArea=new TextArea(10,60);
        // Read-only for the user; appendText and setText still change the contents.
        messageArea.setEditable(false);

        messagePanel=new Panel();
        messagePanel.setLayout(new BorderLayout(2,2));
        messagePanel.add("North",titleLabel);
        messagePanel.add("Center",messageArea);

        // buttons
        buttonPanel=new Panel();
        // A one-row grid gives the three buttons equal widths; the FlowLayout in bottomPanel then
        // keeps the row at its preferred size instead of stretching it across the South area.
        buttonPanel.setLayout(new GridLayout(1,3,3,0));
        buttonPanel.add(clearButton=new Button("Clear"));
        buttonPanel.add(saveButton=new Button("Save"));
        buttonPanel.add(closeButton=new Button("Close"));

        clearButton.setBackground(Color.lightGray);
        saveButton.setBackground(Color.lightGray);
        closeButton.setBackground(Color.lightGray);

        bottomPanel=new Panel();
        bottomPanel.setLayout(new FlowLayout());
        bottomPanel.add(buttonPanel);

        // main window layout
        setLayout(new BorderLayout(5,5));
        add("North",checkboxPanel);
        add("Center",messagePanel);
        add("South",bottomPanel);
        pack();

        // register for debug messages
        NFDebug.addObserver(this);
    }

    /**
     * Removes this console from NFDebug's observers when the object is finalized.
     */
    public void finalize() {
        NFDebug.removeObserver(this);
    }

    /**
     * Appends the message followed by a newline, so each message takes its own line.
     */
    public synchronized void debugMessage(String message) {
        messageArea.appendText(message);
        messageArea.appendText("\n");
    }

    /**
     * Brings the checkboxes into line with a new mask without calling back into NFDebug. For
     * example, with options A=1 and B=2, a mask of 3 checks both boxes and "ALL", and a mask of 1
     * then unchecks B, logs "B mode unset" and unchecks "ALL".
     */
    public void debugMask(long mask) {
        Checkbox cb,allCheckbox=null;
        Long option;
        String name;
        boolean state,optionSet;
        boolean allSet=true;

        Enumeration e=checkboxes.elements();
        while (e.hasMoreElements()) {
            cb=(Checkbox)e.nextElement();
            name=cb.getLabel();
            // "ALL" is not compared against the mask; its state is settled after the loop from the
            // other options.
            if (name.equals("ALL")) {
                allCheckbox=cb;
            }
            else {
                option=(Long)options.get(name);
                state=cb.getState();
                // The option counts as set when any of its bits appear in the mask.
                optionSet=(mask & option.longValue()) != 0;

                // Only boxes whose state changes are updated and logged, so repeating the same
                // mask adds no text.
                if (state != optionSet) {
                    cb.setState(optionSet);

                    if (optionSet) {
                        appendMessage("NFDebug: "+name+" mode set"+"\n");
                    }
                    else {
                        appendMessage("NFDebug: "+name+" mode unset"+"\n");
                    }
                }
                
                if (!optionSet) {
                    allSet=false;
                }
            }
        }
        // "ALL" is checked only when every other option is set; if there are no other options,
        // allSet stays true.
        if (allCheckbox != null) {
            allCheckbox.setState(allSet);
        }
    }

    /**
     * Lays out five checkboxes per row, with as many rows as needed, and takes each initial state
     * from NFDebug.enabled.
     */
    private void buildCheckboxes() {
        checkboxPanel=new Panel();
        checkboxPanel.setLayout(new GridLayout(0,5));
        checkboxes=new Vector();

        options=NFDebug.getOptions();

        // Sorting fixes the checkbox order instead of leaving it to Hashtable iteration.
        Vector keys=sortedKeys(options);
        String option;
        Long value;
        boolean allState=true;
        Checkbox cb,allCheckbox=null;
        boolean enabled;

        for (int i=0;i < keys.size();i++) {
            option=(String)keys.elementAt(i);
            value=(Long)options.get(option);
            cb=new Checkbox(option);

            if (option.equals("ALL")) {
                // "ALL" starts unchecked and is set after the loop, once allState is known.
                cb.setState(false);
                allCheckbox=cb;
            }
            else {
                enabled=NFDebug.enabled(value);
                cb.setState(enabled);
                if (!enabled) {
                    allState=false;
                }
            }

            checkboxes.addElement(cb);
            checkboxPanel.add(cb);
        }
        if (allCheckbox != null) {
            allCheckbox.setState(allState);
        }
    }

    /**
     * Copies the keys into a Vector and sorts the whole range; an empty table gives the range 0 to
     * -1.
     */
    private Vector sortedKeys(Hashtable table) {
        Vector v=new Vector();
        Enumeration e=table.keys();
        while (e.hasMoreElements()) {
            v.addElement((String)e.nextElement());
        }

        NFUtil.qsort(v,0,v.size()-1,null);
        return v;
    }

    /**
     * A null argument leaves that color unchanged. The window colors are applied to the frame,
     * both button panels, the title and each checkbox, but not to the buttons themselves, which
     * keep the lightGray background set in buildLayout.
     */
    public void setColors(Color background,Color foreground,Color msgBackground,Color msgForeground) {
        if (background != null) {
            backgroundColor=background;
            setBackground(background);
            buttonPanel.setBackground(background);
            bottomPanel.setBackground(background);

            titleLabel.setBackground(background);
            checkboxPanel.setBackground(background);
            for (int i=0;i < checkboxes.size();i++) {
                ((Checkbox)checkboxes.elementAt(i)).setBackground(background);
            }
        }

        if (foreground != null) {
            foregroundColor=foreground;
            setForeground(foreground);
            buttonPanel.setForeground(foreground);
            bottomPanel.setForeground(foreground);

            titleLabel.setForeground(foreground);
            checkboxPanel.setForeground(foreground);
            for (int i=0;i < checkboxes.size();i++) {
                ((Checkbox)checkboxes.elementAt(i)).setForeground(foreground);
            }
        }

        if (msgBackground != null) {
            messageArea.setBackground(msgBackground);
        }
        if (msgForeground != null) {
            messageArea.setForeground(msgForeground);
        }
    }

    /**
     * A null argument leaves that font unchanged; layout() runs afterwards so the components are
     * re-laid out at the new font sizes.
     */
    public void setFonts(Font controlFont,Font messageFont,Font buttonFont) {
        if (buttonFont != null) {
            clearButton.setFont(buttonFont);
            saveButton.setFont(buttonFont);
            closeButton.setFont(buttonFont);
        }

        if (controlFont != null) {
            titleLabel.setFont(controlFont);

            for (int i=0;i < checkboxes.size();i++) {
                ((Checkbox)checkboxes.elementAt(i)).setFont(controlFont);
            }
        }

        if (messageFont != null) {
            messageArea.setFont(messageFont);
        }
        layout();
    }

    /**
     * Handles the old AWT action event and returns true when this console handled the event.
     */
    public boolean action(Event event,Object object) {
        if (event.target == closeButton) {
            dispose();
            return true;
        }
        else if (event.target == clearButton) {
            messageArea.setText("");
            messageCount=0;
            return true;
        }
        else if (event.target == saveButton) {
            saveMessages();
            return true;
        }
        else if (event.target instanceof Checkbox) {
            // The checkbox label is the options key, and the state after the click decides between
            // set and clear.
            Checkbox option=(Checkbox)event.target;
            Long value=(Long)options.get(option.getLabel());
            if (option.getState()) {
                NFDebug.set(value.longValue());
                appendMessage("NFDebug: "+option.getLabel()+" mode set"+"\n");
            }
            else {
                NFDebug.clear(value.longValue());
                appendMessage("NFDebug: "+option.getLabel()+" mode unset"+"\n");
            }
            return true;
        }

        return false;
    }

    private void appendMessage(String str) {
        messageArea.appendText(str);
    }

    /**
     * The save FileDialog is modal, so show blocks until the user picks a file or cancels.
     */
    private void saveMessages() {
        FileDialog dialog=new FileDialog(this,"Save Debug Messages",FileDialog.SAVE);
        dialog.setBackground(backgroundColor);
        dialog.setForeground(foregroundColor);

        if (saveDirectory != null) {
            dialog.setDirectory(saveDirectory);
        }
        if (saveFile != null) {
            dialog.setFile(saveFile);
        }
        NFUtil.centerWindow(this,dialog);
        dialog.show();

        try {
            String file=dialog.getFile();

            // A cancel gives a null file; nothing is written, and the previously remembered file
            // name is kept.
            if (file == null) {
                return;
            }
            else {
                saveFile=file;
            }

            saveDirectory=dialog.getDirectory();
            saveToFile(saveDirectory,file);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An empty or null name writes nothing. The directory is joined to the name by plain
     * concatenation, in the form FileDialog.getDirectory returns it.
     */
    private void saveToFile(String directory,String file) {
        if (file == null || file.length() == 0) {
            return;
        }

        if (directory != null) {
            file=directory+file;
        }

        FileOutputStream fos=null;
        PrintStream ps=null;

        try {
            fos=new FileOutputStream(file);
            ps=new PrintStream(fos);
            ps.print(messageArea.getText());
        }
        catch (Exception ex) {
            // The failure is reported on standard error and also in the console text.
            ex.printStackTrace();
            appendMessage("NFDebug: unable to save messages to "+file+"\n");
        }
        finally {
            // Each close is guarded separately, so a stream left null by a failed open only causes
            // an ignored exception.
            try {
                ps.close();
            }
            catch (Exception ex) {}

            try {
                fos.close();
            }
            catch (Exception ex) {}
        }
    }

    /**
     * A standalone demonstration: shows a parent frame, then a console with custom colors and
     * fonts.
     */
    public static void main(String args[]) {
        // create a parent frame
        Frame frame=new Frame("NFDebugConsole Test");

        // add a parent
        frame.add(new Label("Parent Window"));
        frame.resize(100,100);
        frame.show();

        NFDebugConsole console=new NFDebugConsole(frame,"Debug Console Test");
        console.setColors(Color.blue,Color.yellow,Color.white,Color.black);
        console.setFonts(NFUtil.getFont("TimesRoman",Font.BOLD,14),NFUtil.getFont("Courier",Font.BOLD,20),NFUtil.getFont("TimesRoman",Font.BOLD,14));

        console.show();
    }
}
