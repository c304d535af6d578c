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
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SecondaryLoop;
import java.awt.TextArea;
import java.awt.Toolkit;

import branorel.util.NFGlobal;
import branorel.util.NFMessageIntf;
import branorel.util.NFUtil;

/**
 A simple dialog with a message and one or several buttons.
 Including optional callback mechanism to signal the pressing of a
 button.
 */
public class NFMessage
  extends Dialog
  implements NFMessageIntf {

    protected Button okButton;         // OK is the only standard button
    protected Panel buttonPanel;
    protected NFLabelPanel text;
    protected Color bgColor = Color.yellow;       // Background color
    protected Color fgColor = Color.black;        // Foreground color
    protected Font font;                          // Font

    protected Frame frame;

    protected NFGuiObserver observer;
    protected TextArea ta;
    protected NFImageCanvas icon; // caution icon
    private String result;
    private SecondaryLoop waitingLoop;
    private String focusButtonLabel;

  /** Constructs a new message dialog instance with empty message. */
  public NFMessage() {
    // create a non-modal dialog on a dummy frame
    super(new Frame(), false);
  }

  /** Constructs a new message dialog instance.
   * @param parent Parent component the dialog belongs to.
   * @param msg Dialog title.
   */
  public NFMessage(Component parent, String msg) {
    this(parent, msg, false);
  }

  /** Constructs a new message dialog instance.
   * @param parent Parent component the dialog belongs to.
   * @param msg Dialog title.
   * @param singleLine Whether the message is shown in a read-only text area
   * instead of a label panel.
   */
  public NFMessage(Component parent, String msg, boolean singleLine) {

    // create a non-modal dialog to show the message
    super(NFUtil.getFrame(parent), msg, false);
    frame = NFUtil.getFrame(parent);
    font = NFUtil.getFont("Courier", Font.BOLD, 12);
    setLayout(new BorderLayout());
    setFont(font);
    setBackground(bgColor);
    setForeground(fgColor);
    if (NFUtil.getJDKVersion() < 1.1) {
      add("West", new Label(" "));
    } else {
      add("West", icon = new NFImageCanvas(null, caution));
    }
    if (singleLine) {
      ta = new TextArea();
      ta.setEditable(false);
      ta.setFont(font);
      ta.setForeground(Color.black);
      ta.setBackground(Color.white);
      add("North", new Label("    "));
      add("Center", ta);
      add("East", new Label(" "));
      resize(400, 200);
    } else {
      this.text = new NFLabelPanel(1, bgColor, fgColor);
      text.setFont(font);

      add("Center", text);
      add("East", new Label("  "));
    }

    // add a row of buttons
    buttonPanel = new Panel();
    buttonPanel.setLayout(new GridLayout(1,0));
      buttonPanel.add(okButton = new Button("OK"));
    okButton.setBackground(Color.lightGray);

    // wrap button panel into another panel for correct sizing
    Panel p = new Panel();
    p.setLayout(new FlowLayout(FlowLayout.CENTER));
    p.add(buttonPanel);
    add("South", p);
  }

    /**
     * Creates a new object of this class or instance of a subclass.
     * Can be useful if you derive a new class from this class (!) and want to
     * create objects of this <b>derived</b> class without a class-specific
     * case switch.
     * @param parent Parent component the dialog belongs to.
     * @param msg Dialog title.
     */
  public NFMessageIntf create(Component parent, String msg) {
    return new NFMessage(parent, msg);
  }

  public Panel getButtonPanel() {
    return buttonPanel;
  }

  public void setFocusButton(String label) {
    focusButtonLabel = label;
  }

  /**
   * @param font The new <code>Font</code> value.
   * The new font is also set to the text area and the message text panel.
   */
  public void setFont(java.awt.Font font) {
    super.setFont(font);
    this.font = font;
    if (ta != null) ta.setFont(font);
    if (text != null) text.setFont(font);
  }

  public void setColors(Color bgColor, Color fgColor) {

    if (bgColor != null) {
      this.bgColor = bgColor;
      setBackground(this.bgColor);
      buttonPanel.setBackground(this.bgColor);
      if (icon != null) {
        icon.setBackground(this.bgColor);
      }
    }
    if (fgColor != null) {
      this.fgColor = fgColor;
      setForeground(this.fgColor);
      buttonPanel.setForeground(this.fgColor);
      if (icon != null) {
        icon.setForeground(this.fgColor);
      }
    }
    if (text != null) {
      text.setColors(this.bgColor, this.fgColor);
    }
  }

  /**
   * Sets the message text.
   */
  public void setText(String s) {
    if (text != null) {
      text.clear();
      text.addText("Left",s);
      // resize to fit the new text
      pack();
    }
    if (ta != null) {
      ta.setText(s);
    }
  }

    public void show () {
        if (!NFGlobal.getAllowUserInteraction()) return;
        show(frame);
    }

  /** Show dialog centered on parent component.
   * @param parent Component relative to which the dialog is centered.
   */
  public void show(Component parent) {

    if (!NFGlobal.getAllowUserInteraction()) return;

    NFUtil.centerWindow(parent, this);

    super.show();
    if (focusButtonLabel == null) return;
    for (int i=0; i < buttonPanel.countComponents(); i++) {
      if (buttonPanel.getComponent(i) instanceof Button &&
         ((Button)buttonPanel.getComponent(i)).getLabel().equals(focusButtonLabel)) {
        buttonPanel.getComponent(i).requestFocus();
      }
    }
  }

  /** Displays message dialog and blocks until a button is pressed. */
  public String showAndWait () {
    return showAndWait(frame);
  }

  /** Displays message dialog and blocks until a button is pressed.
   * @param parent Component relative to which the dialog is centered.
   */
  public String showAndWait(Component parent) {
    result = "Cancel";
    waitingLoop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();

    if (NFGlobal.getAllowUserInteraction()) {
      show(parent);
      waitingLoop.enter();
      waitingLoop = null;
    }
    return result;
  }

  public void addObserver(NFGuiObserver o) {
    this.observer = o;
  }

  public boolean action(Event evt, Object what) {
    if (observer != null) {
      observer.buttonPressed(this, (String)what);
    }
    if (waitingLoop != null) {
      result = (String) what;
      waitingLoop.exit();
    }
    dispose();
    return true;
  }

  // GIF image data of the caution icon
  public static byte[] caution = {
    71, 73, 70, 56, 57, 97, 40, 0,
    40, 0, -77, 2, 0, 0, 0, 0,
    -26, -26, -6, -66, -66, -66, 47, 79,
    79, -1, 0, 0, -1, -1, 0, 0,
    0, 0, 0, 0, 0, 99, 0, 0,
    -52, -65, -9, -124, 0, 0, 0, 0,
    0, 0, 0, 0, -97, 0, 111, 63,
    -124, 46, 16, 0, 0, 33, -7, 4,
    1, 0, 0, 2, 0, 44, 0, 0,
    0, 0, 40, 0, 40, 0, 64, 4,
    -85, 80, -56, 73, -85, -67, 56, 107,
    73, 72, -23, -61, -80, -115, 86, 87,
    20, 64, -102, -98, -96, 72, 94, -26,
    41, -93, -21, -52, 18, 33, -39, -19,
    124, -17, -1, -83, -105, 112, -8, -118,
    -55, -126, 68, -104, 71, -90, -86, -35,
    114, 67, -93, -83, 9, -80, 29, 113,
    -82, -92, 118, -53, -19, 114, 58, -34,
    -111, 17, 25, -98, -104, -88, 31, 108,
    -39, -120, 126, 102, -109, -46, -109, -54,
    74, 46, 46, -83, -8, 89, 61, 19,
    -97, 58, -15, 123, 24, 33, -125, -124,
    -123, -122, -121, 101, -119, -118, -117, -116,
    -115, 68, 61, -114, 102, 119, -127, 97,
    113, -108, 92, 49, 115, 105, 80, -107,
    75, 109, -105, 81, 119, 109, -101, 111,
    112, 119, 52, -102, 110, 91, 113, -93,
    -86, -113, -89, 76, 127, 87, -100, 58,
    -80, -79, 85, -128, 106, -75, 121, -88,
    -68, -96, -110, -68, -83, 54, -65, 125,
    -68, -58, -60, 64, -55, -55, -125, -111,
    -51, -50, 101, 17, 0, 59
  };
}
