/*
 * Draws multi-line text in an AWT component, wrapping it at BreakIterator line breaks that fit the
 * width and at explicit newlines. Changing the text, border or transparency clears the laid-out
 * flag through doUpdate. paint rebuilds the cached lines only when that flag is clear or the width
 * has changed, then draws them inside the border.
 */
package appsource.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.BreakIterator;
import java.util.Vector;

public class WrapLabel extends Component {

    protected static final String TAB_STRING = "    ";

    protected static final String SPACE_STRING = " ";

    protected static final String NULL_STRING = "";

    protected String text;

    protected Vector lines;

    protected boolean isTransparent;

    protected int borderSize;

    /**
     * Width the cached lines were wrapped for; when it changes, paint wraps the text again.
     */
    protected int lastWidth;

    protected boolean laidOut;

    public WrapLabel() {
	this(null);
    }

    public WrapLabel(String s) {
	text = s == null ? new String(NULL_STRING) : new String(s);

	lines = new Vector();

	borderSize = 4;
	laidOut = false;

	isTransparent = false;
    }

    public FontMetrics getFontMetrics() {
	FontMetrics fm = null;
	Font f = getFont();

	if (f != null) {
	    fm = getFontMetrics(f);
	}

	return fm;
    }

    public void setText(String s) {
	text = s == null ? new String(NULL_STRING) : new String(s);

	doUpdate();
    }

    public String getText() {
	return text;
    }

    public void setTransparent(boolean transparent) {
	if (isTransparent != transparent) {
	    isTransparent = transparent;

	    doUpdate();
	}
    }

    public boolean isTransparent() {
	return isTransparent;
    }

    public void setBorderSize(int size) {
	if (borderSize != size) {
	    borderSize = size;

	    doUpdate();
	}
    }

    public int getBorderSize() {
	return borderSize;
    }

    /**
     * For example, 3 lines at a font height of 15 with border 4 give 45 + 8 + 4 = 57.
     */
    public int getPreferredHeight(int forWidth) {
	FontMetrics fm = getFontMetrics();

	if (fm != null) {
	    return getStrings(forWidth - (borderSize * 2), fm).size() * fm.getHeight() + 2 * borderSize + 4;
	}

	return 0;
    }

    @Override
    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    @Override
    public Dimension getPreferredSize() {
	FontMetrics fm = getFontMetrics();

	if (fm != null) {
	    // For example, with text 1000 px wide and a font height of 12, sqrt(36000) truncates to
	    // 189. That is raised to the 250 floor, plus 4 gives 254, and the returned width adds both
	    // borders for 262. The lines here are wrapped against 254.
	    int wd = Math.max((int) Math.sqrt(3 * (fm.stringWidth(text) * fm.getHeight())), 250) + 4;

	    int hi = getStrings(wd, fm).size() * fm.getHeight() + 2 * borderSize + 4;

	    int tmpHi = wd + 2 * borderSize;

	    return new Dimension(tmpHi, hi);
	}

	return new Dimension(0, 0);
    }

    protected Vector getStrings(int widthLimit,
				FontMetrics fm) {
	Vector tmp = new Vector();

	if (text.length() < 1) {
	    return tmp;
	}

	BreakIterator linePos = BreakIterator.getLineInstance();
	linePos.setText(text);

	int start = linePos.first();
	int end = linePos.next();

	int breakPos = end;

	// Break on explicit newlines, otherwise at the last break point that still fits
	while (end != BreakIterator.DONE) {
	    // A line ending in a newline is emitted without the newline character, and the next line
	    // starts after it.
	    if (text.charAt(end - 1) == '\n') {
		tmp.addElement(text.substring(start, end - 1));

		start = breakPos = end;
	    } else if (fm.stringWidth(text.substring(start, end)) > widthLimit) {
		// A single segment wider than the limit is emitted whole rather than split.
		if (breakPos == start) {
		    breakPos = end;
		}

		tmp.addElement(text.substring(start, breakPos));

		start = breakPos;
	    }

	    breakPos = end;

	    end = linePos.next();
	}

	// After the loop, breakPos is the text end, so this emits whatever text remains. Nothing is
	// added when the text ended with a newline.
	if (start != breakPos) {
	    tmp.addElement(text.substring(start, breakPos));
	}

	return tmp;
    }

    protected void doUpdate() {
	laidOut = false;

	if (isShowing()) {
	    invalidate();

	    getParent().validate();

	    repaint();
	}
    }

    @Override
    public void paint(Graphics g) {
	Dimension size = getSize();
	Font f = getFont();

	FontMetrics fm = getFontMetrics();

	Font oldFont = g.getFont();

	Color oldColor = g.getColor();

	if (!isTransparent) {
	    g.setColor(getBackground());

	    g.fillRect(0, 0, size.width, size.height);
	}

	if (fm != null) {
	    if (size.width != lastWidth) {
		laidOut = false;

		lastWidth = size.width;
	    }

	    // Lines are wrapped against the inner width left after removing the border on both sides.
	    size.width -= 2 * borderSize;
	    size.height -= 2 * borderSize;

	    if (!laidOut) {
		lines = getStrings(size.width, fm);

		laidOut = true;
	    }

	    if (lines.size() > 0) {
		int h = fm.getMaxAscent();

		int x = borderSize;
		// The first baseline sits one max ascent below the top border.
		int y = borderSize + h;

		g.setColor(getForeground());
		g.setFont(f);

		for (int i = 0; i < lines.size(); i++) {
		    g.drawString((String) lines.elementAt(i), x, y);

		    y += fm.getHeight();
		}
	    }
	}

	// Restores the caller's colour and font, which were changed for drawing.
	g.setColor(oldColor);
	g.setFont(oldFont);
    }
}
