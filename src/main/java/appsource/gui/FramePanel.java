package appsource.gui;

import appsource.util.Util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * An implementation of Panel which draws a bevel or lowered bevel frame
 * on the outside of itself.
 * Optionally, a slightly larger outer border may be specified.  This may
 * be useful when nesting frames, in order to keep the beveled edges from
 * touching each other.
 */
public class FramePanel extends Panel {
	public static final int BS_NONE        = 0;
	public static final int BS_RAISED      = 1;
	public static final int BS_LOWERED     = 2;
	public static final int BS_ETCHEDGLASS = 3;

	int     outerGap;
	int     innerGap;
	int     bevelWidth;
	int     bevelStyle;
	boolean showOuterLine;
	boolean showInnerLine;
	Color   outerBorderColor;

	/**
	 * Constructor for a beveled outer frame with no outer border
	 */
	public FramePanel () {
		this (0, 2, BS_RAISED, 1, false, false);
	}

	/**
	 * Constructor for an outer frame.
	 * @param bevelWidth The width/layers of the beveled edge (0 or less
	 * indicates none)
	 * @param bevelStyle Indicates whether the frame should be raised,
	 * lowered, or etched glass, using BS_RAISED, BS_LOWERED, or
	 * BS_ETCHEDGLASS.  If etched glass is indicated, the bevelWidth
	 * parameter is ignored.
	 */
	public FramePanel (int bevelWidth, int bevelStyle) {
		this (0, 2, bevelStyle, bevelWidth, false, false);
	}

	/**
	 * Constructor for an outer frame.
	 * @param outerGap The width of the unfilled border around the outside
	 * of the frame (0 or less indicates none)
	 * @param innerGap The width of the unfilled border around the inside
	 * of the frame (0 or less indicates none)
	 * @param bevelStyle Indicates whether the frame should be raised or
	 * lowered, using BS_RAISED or BS_LOWERED (use of BS_NONE is always the
	 * same as specifying a bevelWidth of 0 or less)
	 * @param bevelWidth The width/layers of the beveled edge (0 or less
	 * indicates none)
	 * @param showOuterLine If true, a line border is drawn around the
	 * outside of the entire frame
	 * @param showInnerLine If true, a line border is drawn around the
	 * inside of the frame
	 */
	public FramePanel (int outerGap, int innerGap, int bevelStyle,
			int bevelWidth, boolean showOuterLine, boolean showInnerLine) {
		this.outerGap       = Math.max (0, outerGap);
		this.innerGap       = Math.max (0, innerGap);
		this.bevelStyle     = Util.clamp (bevelStyle, BS_NONE, BS_ETCHEDGLASS);
		this.bevelWidth     = Math.max (0, bevelWidth);
		this.showOuterLine  = showOuterLine;
		this.showInnerLine  = showInnerLine;
	}

	/** Returns the insets of this panel */
	public Insets getInsets() {
		int total = (showOuterLine ? 1 : 0) + (showInnerLine ? 1 : 0) + outerGap + innerGap;
		switch (bevelStyle) {
			case BS_RAISED:
			case BS_LOWERED:
				total += bevelWidth;
				break;
			case BS_ETCHEDGLASS:
				total += 2;  // the etched glass frame is two pixels wide
				break;
		}
		return new Insets (total, total, total, total);
	}

	/**
	 * Paints the frame.  If you paint anything on top of this panel, then
	 * it would be wise to call super.paint AFTER you paint, rather than
	 * before, so that the frame is properly superimposed onto the panel
	 * instead of being obscured by it.
	 * @param g The context to paint with
	 */
	public void paint (Graphics g) {
		try {
			Rectangle rect = new Rectangle (new Point(0, 0), getSize());

			// shrink by one so the right and bottom edges fall inside
			// the component
			rect.width--;
			rect.height--;

			if (outerBorderColor != null) {
				g.setColor (outerBorderColor);
				DrawUtil.drawRect (g, rect, outerGap);
			}
			else if (outerGap > 0) {
				rect.grow (-outerGap, -outerGap);
			}

			if (showOuterLine) {
				g.setColor (Color.black);
				g.drawRect (rect.x, rect.y, rect.width, rect.height);
				rect.grow (-1, -1);
			}
			drawFrame (g, rect);
			if (showInnerLine) {
				g.setColor (Color.black);
				g.drawRect (rect.x, rect.y, rect.width, rect.height);
				rect.grow (-1, -1);
			}
		}
		finally {
			super.paint (g);
		}
	}

	/**
	 * Draws the outer frame for this panel.  This is only called from
	 * within the paint method.
	 */
	protected void drawFrame (Graphics g, Rectangle rect) {
		switch (bevelStyle) {
			case BS_RAISED:
				DrawUtil.drawBevel (g, rect, bevelWidth, true);
				break;
			case BS_LOWERED:
				DrawUtil.drawBevel (g, rect, bevelWidth, false);
				break;
			case BS_ETCHEDGLASS:
				DrawUtil.etchedGlassFrame (g, rect, 0);
				rect.grow (-2, -2);
				break;
		}
	}

	/**
	 * If a border is being drawn around the outside of the frame, this
	 * is the color to be used for it.
	 */
	public void setOuterBorderColor (Color outerBorderColor) {
		if (outerBorderColor != this.outerBorderColor) {
			this.outerBorderColor = outerBorderColor;
			doUpdate();
		}
	}

	/**
	 * If a border is being drawn around the outside of the frame, this
	 * is the color to be used for it.
	 */
	public Color getOuterBorderColor () {
		return outerBorderColor;
	}

	/**
	 * Sets the style of bevel with which this frame will be painted.
	 * @param bevelStyle Indicates whether the frame should be raised or
	 * lowered, using BS_RAISED or BS_LOWERED (use of BS_NONE is always the
	 * same as specifying a bevelWidth of 0 or less)
	 */
	public void setBevelStyle (int bevelStyle) {
		if (bevelStyle != this.bevelStyle) {
			this.bevelStyle = Util.clamp (bevelStyle, BS_NONE, BS_ETCHEDGLASS);
			doUpdate();
		}
	}

	/**
	 * Gets the style of bevel with which this frame will be painted.
	 * @return <code>BS_RAISED</code>, <code>BS_LOWERED</code>,
	 * <code>BS_ETCHEDGLASS</code>, or <code>BS_NONE</code>
	 */
	public int getBevelStyle () {
		return bevelStyle;
	}

	/**
	 * Sets the width of the bevel with which this frame will be painted
	 * @param bevelWidth The desired width
	 */
	public void setBevelWidth (int bevelWidth) {
		if (bevelWidth != this.bevelWidth) {
			this.bevelWidth = Math.max (0, bevelWidth);
			doUpdate();
		}
	}

	public int getBevelWidth () {
		return bevelWidth;
	}

	public void setShowOuterLine (boolean showOuterLine) {
		if (showOuterLine != this.showOuterLine) {
			this.showOuterLine = showOuterLine;
			doUpdate();
		}
	}

	public boolean getShowOuterLine () {
		return showOuterLine;
	}

	public void setShowInnerLine (boolean showInnerLine) {
		if (showInnerLine != this.showInnerLine) {
			this.showInnerLine = showInnerLine;
			doUpdate();
		}
	}

	public boolean getShowInnerLine () {
		return showInnerLine;
	}

	/**
	 * @param outerGap  The width of the unfilled border around the
	 * outside of the frame.
	 */
	public void setOuterGap (int outerGap) {
		if (outerGap != this.outerGap) {
			this.outerGap = Math.max (0, outerGap);
			doUpdate();
		}
	}

	public int getOuterGap () {
		return outerGap;
	}

	/**
	 * @param innerGap  The width that there should be between the edge of
	 * the frame and the edge of what is shown inside of it.
	 */
	public void setInnerGap (int innerGap) {
		if (innerGap != this.innerGap) {
			this.innerGap = Math.max (0, innerGap);
			doUpdate();
		}
	}

	public int getInnerGap () {
		return innerGap;
	}

	/**
	 * Relays out and repaints the frame, so that changes can be seen
	 */
	protected synchronized void doUpdate () {
		if (isShowing()) {
			invalidate();
			getParent().validate();
			repaint();
		}
	}
}
