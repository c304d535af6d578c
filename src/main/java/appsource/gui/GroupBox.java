package appsource.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * A simple FramePanel meant for grouping inputs with a label.
 */
public class GroupBox extends FramePanel {
	/** The label to show along the top of the frame */
	protected String label;

	/**
	 * Whether to align this component with the other components in the
	 * frame which have labels to the left (this component has space for
	 * its label).  To push an ugly large vertical space down to the
	 * bottom of the frame, set to false.
	 */
	protected boolean alignWithLabel;

	/**
	 * Constructor for a group-box.
	 */
	public GroupBox () {
		this (null);
	}

	/**
	 * Constructor for a group-box with a label
	 * @param label  The label for the box
	 */
	public GroupBox (String label) {
		this (label, 2, 2);
	}

	/**
	 * Constructor for a group-box with a label
	 * @param label  The label for the box
	 * @param inGap  The gap around the outside of the frame
	 * @param border  The gap between the frame and the grouped object
	 */
	public GroupBox (String label, int inGap, int border) {
		this (label, inGap, border, null);
	}

	/**
	 * Constructor for a group-box with a label
	 * @param label  The label for the box
	 * @param inGap  The gap around the outside of the frame
	 * @param border  The gap between the frame and the grouped object
	 * @param manager  A layout manager for the panel
	 */
	public GroupBox (String label, int inGap, int border, LayoutManager manager) {
		super (inGap, border, BS_ETCHEDGLASS, 0, false, false);
		setLabel (label);
		setAlignWithLabel (false);

		if (manager != null) {
			setLayout (manager);
		}
	}

	/** 
	 * Sets the label for the group box.
	 * @param label  The label for the group box
	 */
	public void setLabel (String label) {
		this.label = label == null ? null : new String (label);
		doUpdate();
	}

	/**
	 * Enabling or disabling the box also enables or disables its
	 * components.  However, enabling a component DOESN'T force it to
	 * become enabled, it just allows it to be enabled.  Disabling a
	 * component doesn't necessarily permanently disable it.
	 * @param enabled  Whether this group-box should be enabled
	 */
	public void setEnabled (boolean enabled) {
		super.setEnabled (enabled);
		Component[] comps = getComponents();
		if (comps != null) {
			for (int i = 0; i < comps.length; i++) {
				comps[i].setEnabled (enabled);
			}
		}
		doUpdate();
	}

	/**
	 * @param alignWithLabel  Whether to align this component with the
	 * other components in the frame which have labels to the left (this
	 * component has space for its label).  To push an ugly large
	 * vertical space down to the bottom of the frame, set to false.
	 */
	public void setAlignWithLabel (boolean alignWithLabel) {
		this.alignWithLabel = alignWithLabel;
		doUpdate();
	}

	public boolean isAlignWithLabel () {
		return alignWithLabel;
	}

	/** Paints the border around the frame */
	protected void drawFrame (Graphics g, Rectangle rect) {
		if ( (alignWithLabel) || (label != null && !label.equals (""))) {
			int pad = getFontHeight();
			rect.y += pad;
			rect.height -= pad;
			DrawUtil.etchedGlassFrameLabel (label, g, rect, 0, isEnabled());
		}
		else {
			DrawUtil.etchedGlassFrame (g, rect, 0);
		}
	}

	/** Returns the insets of this panel */
	public Insets getInsets () {
		int total = outerGap + innerGap + 2;
		if (label != null && !label.equals ("")) {
			return new Insets (total + getFontHeight() - 2, total, total, total);
		}
		else {
			return new Insets (total, total, total, total);
		}
	}

	/**
	 * Returns the preferred size of this panel.  If the frame is being
	 * displayed with a label, then the preferred size is at least as
	 * wide as is necessary to show the label next to the frame with a
	 * small amount of space.
	 * @return The preferred size of this panel
	 */
	public Dimension getPreferredSize () {
		Dimension d = super.getPreferredSize();
		if (label != null && !label.equals ("")) {
			int label_width = getMinWidth();
			d.width = Math.max (d.width, label_width);
			return d;
		}
		return d;
	}

	/**
	 * Returns the minimum size of this panel.  If the frame is being
	 * displayed with a label, then the minimum size is at least as wide
	 * as is necessary to show the label next to the frame with a small
	 * amount of space.
	 * @return The minimum size of this panel
	 */
	public Dimension getMinimumSize () {
		Dimension d = super.getMinimumSize();
		if (label != null && !label.equals ("")) {
			int label_width = getMinWidth();
			d.width = Math.max (d.width, label_width);
			return d;
		}
		return d;
	}

	/**
	 * Computes and returns the absolute minimum width for this
	 * panel.  This is the width necessary to show the label
	 * to the left of the frame with a small amount of space.
	 * @return The minimum width for this panel.
	 */
	protected int getMinWidth () {
		Insets i = getInsets();
		return i.left + i.right + 2 + getLabelWidth() + 15 + 7;
	}

	/** 
	 * Gets the height of a line of text on this component.  This is
	 * useful if you're trying to layout components on top of a framed
	 * group box.  It'll tell you where you really need to start
	 * drawing, so you can avoid drawing over the label.  (That is
	 * if alignWithLabel is set to true)
	 */
	private int getFontHeight () {
		int pad = 0;
		Font font = getFont();
		if (font != null) {
			FontMetrics fm = getFontMetrics (font);
			if ( (alignWithLabel) || (fm != null && label.length() > 0)) {
				pad = fm.getHeight();
			}
		}
		return pad;
	}

	/** Returns the width in pixels of the label to be displayed */
	private int getLabelWidth () {
		int label_width = 0;
		if (label != null) {
			Font font = getFont();
			if (font != null) {
				FontMetrics fm = getFontMetrics (font);
				if (fm != null && label.length() > 0) {
					label_width = fm.stringWidth (label);
				}
			}
		}
		return label_width;
	}
}
