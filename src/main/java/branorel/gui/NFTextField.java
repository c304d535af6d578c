/*
 * An AWT text field that keeps its contents valid for one of five modes: free text, integer,
 * decimal, currency or password. Keystrokes are screened before insertion by isKeyAllowed through
 * the old-style handleEvent. After key releases and on focus loss, filterText rescans the whole
 * text and drops characters the mode forbids. On focus loss, formatNumber also regroups digits
 * with commas and pads decimals. notifyIfChanged compares the text with lastText and tells the
 * single observer when it differs.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class NFTextField extends TextField
			 implements KeyListener, FocusListener {

    public static final int STRING = 0;
    public static final int INTEGER = 1;
    public static final int FLOAT = 2;
    public static final int MONEY = 3;
    public static final int PASSWORD = 4;
    /**
     * Default for the no-argument getText; while false, numeric modes return their text with
     * commas removed.
     */
    public boolean NumbersShouldReturnCommas = false;

    public static final char passwordEchoChar = '*';
    
    private static final boolean verbose = false;
    private static final boolean enabled = true;
    private static final boolean trace = false;
    /**
     * Only one observer is held; each addObserver call replaces the previous one.
     */
    private NFGuiObserver observer;

    private int mode = STRING;
    /**
     * A value of zero disables the length limit, since every check requires maxChars > 0.
     */
    private int maxChars = 256;
    /**
     * Read only by preferredSize to compute the width.
     */
    private int columns = 20;
    private boolean suppressLeadingBlanks = true;
    private boolean upperCase = false;
    private boolean autoFormat = true;
    private boolean negativeAllowed = true;

    /**
     * Cached by setFont or by the first preferredSize call that can get a Graphics; stays null
     * until then.
     */
    private FontMetrics fontMetrics;
    /**
     * Text, with commas kept, as last reported or set; notifyIfChanged and setText compare against
     * and update it.
     */
    private String lastText = new String("");

    /**
     * Reused by stripCommas, which clears it on every call instead of allocating a new buffer.
     */
    private StringBuffer strippedBuffer = new StringBuffer();

    public NFTextField() {
	super();
	addKeyListener(this);
	addFocusListener(this);
    }

    public NFTextField(int maxChars) {
	// TextField(int) takes a column count, so maxChars here also sets the visible width, while the
	// columns field keeps its default of 20.
	super(maxChars);
	this.maxChars = maxChars;
	addKeyListener(this);
	addFocusListener(this);
    }

    public NFTextField(String text) {
        super(text);
	// Mode is still STRING at this point and setMode does not refilter, so initial text is checked
	// only for leading blanks and length.
	filterText();
	addKeyListener(this);
	addFocusListener(this);
    }

    public NFTextField(String text, int columns) {
        super(text, columns);
	this.columns = columns;
	filterText();
	addKeyListener(this);
	addFocusListener(this);
    }

    public NFTextField(int columns, int maxChars) {
        super(columns);
	this.columns = columns;
	this.maxChars = maxChars;
	addKeyListener(this);
	addFocusListener(this);
    }

    public NFTextField(String text, int columns, int maxChars) {
        super(text, columns);
	this.columns = columns;
	this.maxChars = maxChars;
	filterText();
	addKeyListener(this);
	addFocusListener(this);
    }

    public void addObserver(NFGuiObserver observer) {
	this.observer = observer;
    }

    public void setMaxChars(int maxChars) {
	// Negative values are ignored; zero is accepted and turns the limit off.
	if (maxChars >= 0) {
	    this.maxChars = maxChars;
	}
    }

    public void setMode(int newMode) {
	switch (newMode) {
	    case STRING: 
	    case INTEGER: 
	    case FLOAT:
	    case MONEY: {
		// Leaving password mode clears the echo character so the text shows again; mode values
		// outside the five constants fall to default and change nothing.
		if (mode == PASSWORD) {
		    setEchoCharacter('\0');
		}
		mode = newMode;
		break;
	    }
	    
	    case PASSWORD: {
		setEchoCharacter(passwordEchoChar);
		mode = newMode;
		break;
	    }

	    default:
	}
    }

    public void setFont(Font font) {
        try {
            Graphics g;
            // getGraphics returns null before the component is displayed; the metrics are then
            // left as they were, but the font is still applied below.
            if ((g = getGraphics()) != null) {
	       fontMetrics = g.getFontMetrics(font);
	       g.dispose();
            }
        }
        catch (InternalError e) {
            // We'll catch this when we try to resize this component.
        }
	
	super.setFont(font);
    }

    public Dimension preferredSize() {
	Dimension dimension = super.preferredSize();
	if (fontMetrics == null) {
	    try {
		Graphics g;
		// Without a Graphics the superclass size is returned unchanged.
		if ((g = getGraphics()) == null) {
		    return dimension;
		}
		fontMetrics = g.getFontMetrics(g.getFont());
		g.dispose();
	    }
	    catch (InternalError e) {
		return dimension;
	    }
	}

	switch (mode) {
            case STRING:
            case PASSWORD:
		// Width is the width of 'K' times columns plus 4; an 8-pixel 'K' with 20 columns gives 192
		// pixels. Both branches compute the same value.
		dimension.width =
		    fontMetrics.charWidth('K')*(columns+4);
		break;

            case INTEGER:
            case FLOAT:
            case MONEY:
		dimension.width =
		    fontMetrics.charWidth('K')*(columns+4);
		break;

	    default:
        }

	return dimension;
    }

    public void suppressLeadBlanks(boolean suppressLeadingBlanks) {
	this.suppressLeadingBlanks = suppressLeadingBlanks;
    }

    public void makeUpperCase(boolean upperCase) {
	this.upperCase = upperCase;
    }

    public void numberAutoFormat(boolean autoFormat) {
	this.autoFormat = autoFormat;
    }

    public void negativeAllowed(boolean negativeAllowed) {
	this.negativeAllowed = negativeAllowed;
    }

//////////////////////////////////////////////////////
// key handling 
//////////////////////////////////////////////////////
	public void keyPressed (KeyEvent e) {
	}
	public void keyReleased (KeyEvent e) {
		// Key code 10 is Enter, which reports a change to the observer.
		if (e.getKeyCode() == 10) // Return
			notifyIfChanged(getText(true));
	}
	public void keyTyped (KeyEvent e) {
		char k = e.getKeyChar();

		// Backspace and newline skip the rescan.
		if (k == '\b' || k == '\n') {
			return;
		}  // if

		filterText();
	}  // keyTyped

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
	    // Filter, then format, then notify, so the observer sees the final formatted text;
	    // handleEvent's LOST_FOCUS case follows the same order.
	    filterText();
	    if (autoFormat) {
		formatNumber();
	    }
	    notifyIfChanged(getText(true));
	}

//////////////////////////////////////////////////////
// event handling 
//////////////////////////////////////////////////////
/**
* This method handles old-style AWT events for this component.
*
* @param evt The Event object.
* @return A boolean which returns true if we want to absorb the key, or false if we don't want the key absorbed.
*/
public boolean handleEvent (Event evt) {	
	switch (evt.id) {
	    case Event.KEY_PRESS: {
		    if (enabled) {
			// Tab and Return are never absorbed, so focus moves and Enter reaches the release
			// handling.
			if (evt.key == 9 || evt.key == 10) { // Tab & Return
			    return false;
			}
			// Returns true to swallow the key, as isKeyAllowed reports rejection rather than
			// acceptance.
			return isKeyAllowed(evt);
		    }
		    break;
		}
	    case Event.KEY_RELEASE: {
		    if (enabled) {
			    switch (evt.key) {
				case Event.ENTER:
				case 13: {
				    notifyIfChanged(getText(true));
				    return false;
				}
				
				default: {
				    // Backspace is not refiltered; any other released key triggers a rescan and
				    // the event is consumed.
				    if (evt.key == Event.BACK_SPACE) {
					return false;
				    }
				    else {
					filterText();
					return true;
				    }
				}
			    }
			}
		    break;
		}

	    case Event.LOST_FOCUS: {
		    if (enabled) {
			filterText();

			if (autoFormat) {
			    formatNumber();
			}

			notifyIfChanged(getText(true));
			
			return true;
		    }
		    break;
		}
	}

	return false;
}										

//////////////////////////////////////////////////////
// key handling
//////////////////////////////////////////////////////
public boolean keyUp (Event evt, int key) {
	// Mirrors the KEY_RELEASE branch of handleEvent for the older keyUp callback.
	if (enabled) {
		switch (key) {
		    case Event.ENTER:
		    case 13: {
			notifyIfChanged(getText(true));
			return false;
		    }
		    default: {
			if (key == Event.BACK_SPACE) {
			    return false;
			}
			else {
			    filterText();
				return true;
			}
		    }
		}
	}
	return false;
}

    private void notifyIfChanged(String text) {
	if (observer != null && !lastText.equals(text)) {
	    observer.valueChanged(this);
        }
	// Updated even with no observer, so an observer added later is told only of later changes.
	lastText = text;
    }

/**
 * Gets the text for this TextComponent.
 *
 * @return the text
 */
    public String getText() {
	return getText(NumbersShouldReturnCommas);
    }

   /**
    * Gets the text for this TextComponent.
    *
    * @param keepCommas If true then comma's will be returned for numeric fields.
    * @return the text
    */
    public String getText(boolean keepCommas) {
	// Reading the text filters it first, so a getText call can rewrite the field's contents.
	filterText();
	if (mode != STRING && mode != PASSWORD &&
	                                       !keepCommas) {
	    // For example, "1,234.56" is returned as "1234.56".
	    return stripCommas(super.getText());
	}
	else {
	    return super.getText();
	}
    }

    private String stripCommas(String input) {
        strippedBuffer.setLength(0);

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ',') {
              strippedBuffer.append(c);
            }
        }

        return strippedBuffer.toString();
    }

/**
 * Sets the text of this TextComponent to the specified text.
 *
 * @see #getText
 * @param t the new text to be set
 */
    public void setText(String t) {
	super.setText(t);
	filterText();
	if (autoFormat) {
	    formatNumber();
	}
	// Recording the formatted text means a programmatic set does not reach the observer on the
	// next focus loss.
	lastText = getText(true);
    }

// Returns true when the typed key should be absorbed (rejected) for the current mode.
private boolean isKeyAllowed(Event evt) {
	String str = super.getText();
	int length = str.length();
	char c = (char) evt.key;
	
	if (c == '\b') {
	    return false;
	}
	int selected = getSelectionStart();
	int selectEnd = getSelectionEnd();
	String selectedText;
	if (selected == selectEnd) {
	    selectedText = "";
	}
	else {
	    selectedText =
				str.substring(selected, selectEnd);
	}

	// At the limit, a key is rejected only when nothing is selected, because typing over a
	// selection replaces text instead of lengthening it.
	if (maxChars > 0 && length >= maxChars &&
					    selected == selectEnd) {
	    return true;
	}
	else if (c == ' ' && suppressLeadingBlanks && selected == 0) {
	    return true;
	}

	// Stays -1 when the selection contains a dot, since that dot will be replaced; with ".5"
	// selected in "12.5", a new '.' is accepted.
	int dotPosition = -1;
	if (selectedText.indexOf(".") < 0) {
	    dotPosition = str.indexOf(".");
	}

	boolean allow;
	switch (mode) {
            case STRING:
            case PASSWORD: {
		if (upperCase) {
		    // Rewriting evt.key makes the peer insert the upper-case character itself.
		    evt.key = Character.toUpperCase((char) evt.key);
		}
		allow = true;
		break;
 	    }

            case INTEGER: {
		if (Character.isDigit(c)) {
		    allow = true;
		}
		else if (c == ',' && selected > 0 &&
							str.charAt(selected-1) != '-' &&
							str.charAt(selected-1) != ',') {
		    allow = true;
		}
		else if (c == '-' && negativeAllowed && selected == 0) {
		    allow = true;
		}
		else {
		    allow = false;
		}
		break;
	    }

            case FLOAT: {
		if (Character.isDigit(c)) {
		    allow = true;
		}
		else if (c == '.' && dotPosition < 0) {
		    allow = true;
		}
		else if (c == ',' && selected > 0 &&
							str.charAt(selected-1) != '-' &&
							str.charAt(selected-1) != ',' &&
							(dotPosition < 0 ||
							 selected < dotPosition)) {
		    allow = true;
		}
		else if (c == '-' && negativeAllowed && selected == 0) {
		    allow = true;
		}
		else {
		    allow = false;
		}
		break;
	    }

            case MONEY: {
		if (Character.isDigit(c)) {
		    allow = true;
		}
		else if (c == '$' &&
			 (selected == 0 ||
			  str.charAt(selected-1) == '-')) {
		    allow = true;
		}
		else if (c == '.' && dotPosition < 0) {
		    allow = true;
		}
		else if (c == ',' && selected > 0 &&
							str.charAt(selected-1) != '-' &&
							str.charAt(selected-1) != '$' &&
							(dotPosition < 0 ||
							 selected < dotPosition)) {
		    allow = true;
		}
		else if (c == '-' && negativeAllowed && 
			 (selected == 0 || str.charAt(selected-1) == '$')) {
		    allow = true;
		}
		else {
		    allow = false;
		}
		break;
	    }

	    // An unrecognised mode absorbs every key.
	    default: {
		return true;
	    }
	}
	return !allow;
}

private boolean isLeadingSpace(Event evt) {
    if (!suppressLeadingBlanks) {
	return false;
    }
    else if (evt.key == ' ') {
	return true;
    }
    return false;
}
    
// This assumes we are filtering on the fly so the max # of chars would be correct.
private void filterText() {
	// The field is rewritten only when changeOccurred is set, so text that already passes is left
	// untouched.
	StringBuffer buffer = new StringBuffer(super.getText());
	StringBuffer newBuffer = new StringBuffer(buffer.length());
	int length = buffer.length();
	
	boolean changeOccurred = false;
	int i = 0;
	char c;
	char lastChar = '0';
	boolean foundDot = false;
	getSelectionStart();
	int charsAdded = 0;

	// Text longer than maxChars is cut to its first maxChars characters.
	if (maxChars > 0 && length > maxChars) {
	    changeOccurred = true;
	    length = maxChars;
	}

	while (i < length) {
	    c = buffer.charAt(i);
	    // charsAdded counts kept characters, so a space after rejected ones still counts as
	    // leading; in INTEGER mode "x 5" becomes "5".
	    if (c == ' ' && suppressLeadingBlanks &&
		charsAdded == 0) {
		changeOccurred = true;
	    }
	    else {
		boolean allow = true;
		switch (mode) {
		    case STRING:
		    case PASSWORD: {
			if (upperCase) {
			    if (Character.isLowerCase(c)) {
				c = Character.toUpperCase(c);
				changeOccurred = true;
			    }
			}
			break;
		    }

		    case INTEGER: {
			if (Character.isDigit(c)) {
			}
			else if (c == ',' && charsAdded > 0 && lastChar != '-') {
			}
			else if (c == '-' && negativeAllowed && charsAdded == 0) {
			}
			else {
			    allow = false;
			    changeOccurred = true;
			}
			break;
		    }

		    case FLOAT: {
			if (Character.isDigit(c)) {
			}
			else if (c == '.' && !foundDot) {
			}
			else if (c == ',' && !foundDot && charsAdded > 0 && lastChar != '-') {
			}
			else if (c == '-' && negativeAllowed && charsAdded == 0) {
			}
			else {
			    allow = false;
			    changeOccurred = true;
			}
			break;
		    }

		    case MONEY: {
			if (Character.isDigit(c)) {
			}
			else if (c == '.' && !foundDot) {
			}
			else if (c == ',' && !foundDot &&
				 charsAdded > 0 && lastChar != '$'
							&& lastChar != '-') {
			}
			else if (c == '$' && charsAdded == 0) {
			}
			else if (c == '-' && negativeAllowed && 
				 (charsAdded == 0 || lastChar == '$')) {
			}
			else {
			    allow = false;
			    changeOccurred = true;
			}
			break;
		    }
		}

		// foundDot and lastChar track only kept characters, which the next character's checks
		// depend on.
		if (allow) {
		    if (c == '.') foundDot = true;
		    newBuffer.append(c);
		    lastChar = c;
		    charsAdded++;
		}
	    }
	    i++; // next character
	}

	if (changeOccurred) {
	    super.setText(newBuffer.toString());
	}
}

public void formatNumber() {
    switch (mode) {
	case INTEGER:
	case FLOAT:
	case MONEY: {
	    // Rebuilds the number from scratch, skipping '$' and ',', turning any '-' into a sign
	    // flag, and dropping leading zeros.
	    StringBuffer buffer = new StringBuffer(super.getText());
	    int length = buffer.length();

	    if (length == 0) return;

	    char c;
	    int i = 0;
	    int charsAdded = 0;
	    boolean negative = false;
	    int dotPosition = -1;

	    StringBuffer newBuffer = new StringBuffer(length+50);

	    while (i < length) {
		c = buffer.charAt(i);
		if (c == '$' || c == ',') {
		}
		else if (c == '-') {
		    // A '-' anywhere in the text sets the sign, but only while negatives are allowed.
		    negative = negativeAllowed;
		}
		else if (c != '0' || charsAdded != 0) {
		    if (c == '.') {
			dotPosition = charsAdded;
		    }
		    newBuffer.append(c);
		    charsAdded++;
		}
		i++; // next character
	    }

	    int position = dotPosition;
	    if (position < 0) {
		position = newBuffer.length();
	    }
	    // Commas go every three characters left of the dot: "1234567.5" has its dot at 7, so
	    // commas are inserted at 4 and then 1, giving "1,234,567.5".
	    position -= 3;
	    while (position > 0) {
		newBuffer.insert(position, ',');
		position -= 3;
	    }

	    switch (mode) {
		case INTEGER: {
		    // An empty result, such as from "-0" or "000", becomes "0" with no sign.
		    if (newBuffer.length() == 0) {
			newBuffer.insert(0, '0');
		    }
		    else if (negative && newBuffer.charAt(0) != '0') {
			newBuffer.insert(0, '-');
		    }
		    break;
		}

		case FLOAT: {
		    // The dot position was taken before the commas were inserted.
		    if (dotPosition >= 0 &&
					  newBuffer.charAt(newBuffer.length()-1) == '.') {
			newBuffer.append("00");
		    }
		    if (newBuffer.length() == 0) {
			newBuffer.insert(0, '0');
		    }
		    else {
			if (dotPosition == 0) {
			    newBuffer.insert(0, '0');
			}
			if (negative) {
			    newBuffer.insert(0, '-');
			}
		    }
		    break;
		}

		case MONEY: {
		    // Money always gets a '$' prefix and a sign before it when negative; "-1234" becomes
		    // "$-1,234.00" and an empty value becomes "$0.00".
		    if (newBuffer.length() == 0) {
			newBuffer.append("0.00");
		    }
		    else if (dotPosition < 0) {
			newBuffer.append(".00");
		    }
		    else if (dotPosition == 0) {
			if (newBuffer.length() == 1) {
			    newBuffer.append("00");
			}
			newBuffer.insert(0, '0');
		    }
		    else if (newBuffer.charAt(newBuffer.length()-1) == '.') {
			newBuffer.append("00");
		    }
		    if (negative) {
			newBuffer.insert(0, '-');
		    }
		    newBuffer.insert(0, '$');

		    break;
		}
	    }

	    String s = newBuffer.toString();
	    // The result is written only when it differs and fits within maxChars; with a limit of 10,
	    // a value formatted as "$1,234,567.00" (13 characters) keeps its unformatted text.
	    if (!buffer.toString().equals(s) && (maxChars <= 0 || s.length() <= maxChars)) {
		super.setText(s);
	    }
	    break;
	}
    }
}

public static void main(String args[]) {
    // Demo window with one field per numeric and text mode; the money field uses the single-int
    // constructor, so 10 is both its width and its character limit.
    Frame frame = new Frame("NFTextField Test");
    frame.setLayout(new BorderLayout());

    Panel panel = new Panel();
    frame.add("Center", panel);

    panel.add(new Label("String: "));
    panel.add(new NFTextField("boom", 10));
    panel.add(new Label("Integer: "));
    NFTextField numField = new NFTextField("1234", 10);
    panel.add(numField);
    numField.setMode(INTEGER);
    panel.add(new Label("Float: "));
    NFTextField floatField = new NFTextField("1,234.56", 10);
    panel.add(floatField);
    floatField.setMode(FLOAT);
    panel.add(new Label("Money: "));
    NFTextField moneyField = new NFTextField(10);
    panel.add(moneyField);
    moneyField.setMode(MONEY);

    frame.resize(700, 100);
    frame.show();
}

    
	} // NFTextField
