/*
 * Renders one table, menu or outliner entry as an AWT Canvas: an optional image and an optional
 * text label, placed side by side or stacked inside a bordered background. Three drawing delegates
 * do the painting: a background NFRegion, an image NFRegion and an NFLabel. The setters push text,
 * image, font, colors and scale into them and adjust the mode field. getBounds measures the
 * content and records totalWidth and totalHeight, which draw later reads to decide whether to
 * clip. sizeItem caches the sizes the highlight code needs, and highlights are XORed over the
 * painted item, so repeating the same call restores the pixels.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.util.Vector;

import branorel.graphics.NFActiveLabel;
import branorel.graphics.NFLabel;
import branorel.graphics.NFRegion;
import branorel.graphics.NFRegionBorder;
import branorel.graphics.NFTableItemIntf;
import branorel.util.NFColor;
import branorel.util.NFGrayImageFilter;

/**
 * Item Class is designed for use in scrollable tables, menus,
 * outliner, etc. An item draws an optional image and label and
 * highlights itself with XOR drawing without a full redraw.
 */

public class NFItem extends Canvas implements NFTableItemIntf {
	/**
	 * Border styles accepted by setBorder and passed straight to the background region; any other
	 * value is ignored.
	 */
	public static final int NONE = 0;	// border types
	public static final int BOX = 1;
	public static final int SHADOW = 2;
	public static final int RAISED = 3;
	public static final int RECESS = 4;

	/**
	 * Content modes held in mode. draw paints nothing for EMPTY or LOGICALGAP, and the values 0 to
	 * 3 are also the only ones setJustify accepts.
	 */
	public static final int EMPTY = -1;
	public static final int TEXTONLY = 0;
	public static final int IMAGEONLY = 1;
	public static final int TEXTANDIMAGE = 2;
	public static final int LOGICALGAP = 3;

	/**
	 * Highlight shapes: BLOCK fills the whole item area, OUTLINE draws hiliteWidth nested
	 * rectangles, and FIT fills separate blocks around the image and the label.
	 */
	public static final int BLOCK = 1;
	public static final int OUTLINE = 2;
	public static final int FIT = 3;

	/**
	 * RADIO has the value 3, the same as LOGICALGAP. setItemMode, getBounds and hiliteDraw test
	 * mode against RADIO, so it acts as the logical gap mode.
	 */
	public static final int SELECT = 1;
	public static final int BUTTON = 2;
	public static final int RADIO = 3;
	public static final int PUSHBUTTON = RADIO + 1;

	/**
	 * Values for hiliteMode, which hiliteItem uses to choose between an XOR highlight and a button
	 * press.
	 */
	public static final int HILITEMODE = SELECT;
	public static final int BUTTONMODE = BUTTON;

	/*
		Horizontal Justification
	*/
	public static final int LEFT = 0;
	/**
	 * Used for both horizJustify and justify. The values 0 to 3 equal TEXTONLY, IMAGEONLY,
	 * TEXTANDIMAGE and LOGICALGAP, so a constructor type of IMAGEONLY lays the item out as RIGHT
	 * and LOGICALGAP lays it out as BOTTOM. Only setHorizontalJustify accepts CENTER.
	 */
	public static final int RIGHT = 1;
	public static final int TOP = 2;
	public static final int BOTTOM = 3;
	public static final int CENTER = 4;


	// id label justification or layout mode
	private int justify = IMAGEONLY;

	// horizontal justification
	private int horizJustify = CENTER;

	// dwell label
	private NFActiveLabel activeLabel;

	// borders, etc.
	private NFRegion background;

	// holds image for canvas
	private NFRegion imageArea;

	// holds image label
	private NFLabel textArea;

	// direct messages (alternate to ActionListener interface)
	protected NFGuiObserver observer;

	// item image reference if non-null
	private Image image;
	// disabled image
	private Image disabledIm;

	// image label
	private String text;

	// label font - may be set independently of canvas font
	private Font font;

	// active label
	private String hint;

	// specifies a keyword that is different than label
	private String action;

	// gap between image and label
	private int gap = 2;

	/**
	 * Inset in pixels that getBounds adds on every side; draw uses it to offset LEFT and RIGHT
	 * placement and to size the clip rectangle.
	 */
	private int margin = 1;

	// drawing mode
	private int mode = TEXTANDIMAGE;

	// item is enabled
	private boolean enabled = true;

	// button may be "armed"
	protected boolean armed = false;
	// mouse has been inside
	private boolean inside = false;

	/*
	  NFRegion manages the border shape and
	  border these settings are passed into the
	  NFRegion as required
	*/

	// flat or border, etc.
	protected int borderType = NONE;

	/**
	 * Last size computed by getBounds, including margins and border insets. It stays zero until
	 * getBounds runs, and while it is zero draw never clips.
	 */
	protected int totalWidth;
	protected int totalHeight;

	/*
		HilightMode parameters
		Item determines how it will show up when a pointer is
		hovering. The following parameter determine the hilited
		appearance of the item rectangle.
	*/
	protected boolean hiliteEnabled = false;
	/**
	 * Pixels the highlight extends beyond hiliteDim on each side.
	 */
	protected int hiliteGap = 1;
	protected int hiliteType = BLOCK;
	protected int hiliteMode = HILITEMODE;
	protected int hiliteWidth = 1;
	protected Color hiliteColor =  NFColor.get("navy");
	protected Color hiliteBorder = new Color(0, 90, 255);

	// dynamic sizing reference and layout status
	public int x, y;
	/**
	 * Cached label, image and total sizes. sizeItem fills all of them, and draw overwrites lblDim
	 * and imDim with what it just measured, giving zero size to parts it did not draw. After
	 * sizeItem or setBounds, hiliteDim is the same object as totalDim.
	 */
	public Dimension lblDim = new Dimension();
	public Dimension imDim = new Dimension();
	public Dimension totalDim = new Dimension();
	public Dimension hiliteDim = new Dimension();

	// item is rendered in the Selected state
	public boolean selected = false;

	// item size has not been set
	public boolean sizeNeeded = true;

	// layout is being performed
	public boolean layoutNeeded = true;

	// item-specific attributes
	protected Vector attributes;

	// logical gap flag
	protected boolean logicalGap = false;

	// draw the disabled item with grayed graphics
	protected boolean disableGraphics = false;

	// parent group
	protected NFItemGroup group;

	// parent reference
	protected Component parent;

	// public member for app level user data
	public String id;
	/**
	 * Passes IMAGEONLY as the justification, not as the mode, so the layout is the RIGHT
	 * arrangement, with the image to the left of the label.
	 */
	public NFItem(Image im, String lbl) {
		this(im, lbl, IMAGEONLY);
	}

  	public NFItem(Image im, String lbl, int type) {
 			this(null, im, lbl, type);
  	}

	/**
	 * With no label, setItemText(null) drops the initial TEXTANDIMAGE mode to IMAGEONLY.
	 */
	public NFItem(Image image) {
 		this(null, image, null, LOGICALGAP);
  	}

	/**
	 * setItemImage(null), called after the text is set, turns TEXTANDIMAGE into TEXTONLY.
	 */
	public NFItem(String lbl) {
 		this(null, null, lbl, LOGICALGAP);
  	}

	/**
	 * Both setters see null, so mode goes from TEXTANDIMAGE to IMAGEONLY to EMPTY, and draw paints
	 * nothing.
	 */
	public NFItem() {
 		this(null, null, null, LOGICALGAP);
  	}

/**
	NFItem constructor with an observer for item events
*/
	public NFItem(NFGuiObserver observer,
					Image im, String lbl) {
		this(observer, im, lbl, LOGICALGAP);
	}

/**
	NFItem constructor assigns the internal id string
*/
	public NFItem(NFGuiObserver observer,
					Image im, String id, int type) {
		// The label text also becomes the public id field.
		this.id = id;

		// create the regions for the background and image
		// the label itself is rendered to fill the associated region

		// beveled/background region
		background = new NFRegion();
		background.setBorder(0);

		// image region
		imageArea = new NFRegion();
		imageArea.setBorderType(0);
		imageArea.setImageType(4);

		// text region
		textArea = new NFLabel();
		textArea.setComponent(this);

		// observer for events
		addObserver(observer);

		// initial label and image are set directly to the NFRegion(s)
		setItemText(id);
		// The text is set before the image, and each setter only narrows mode from its current
		// value, so this order decides the final mode when one or both arguments are null.
		setItemImage(im);
		// The type argument sets justification only; mode stays as the null checks above left it.
		setJustify(type);

	}

/**
 *  Override of Component parent method for parent reference in
 *	multiple passes
 */
	public Container getParent() {
		// When a parent was stored with setParent, it is returned instead of the AWT parent, so an
		// item drawn by another component but never added to it still reports that owner. The
		// stored value is cast to Container, so a non-Container parent makes this throw
		// ClassCastException.
		if (parent != null) {
	    	return (Container)parent;
		}
		return super.getParent();
  	}

/**
	Set's the parent reference for multiple passes
*/
	public void setParent(Component parent) {
		this.parent = parent;
	}


	public void setHorizontalJustify(int type) {
		// Only LEFT, RIGHT and CENTER are kept; TOP, BOTTOM and unknown values leave horizJustify
		// unchanged. draw always centers vertically, whatever this value is.
		switch (type) {
			case LEFT:
			case RIGHT:
			case CENTER: {
				horizJustify = type;
			} break;

		}
	}

/**
	Toggle the logical gap flag
*/
	public void setLogicalGap(boolean state) {
		logicalGap = state;
	}

    public boolean isLogicalGap() {
    	return logicalGap;
    }

/**
 *  Set the justification of the image and text of the NFItem:
 *	LEFT, RIGHT, TOP or BOTTOM.
 *
 * 	@param justify
 */
	public void setJustify(int justify) {
		// Accepts only 0 to 3, and repaints only when the value is kept; CENTER and other values
		// are ignored.
		if (justify == IMAGEONLY ||
			justify == TEXTONLY ||
			justify == TEXTANDIMAGE ||
			justify == LOGICALGAP) {
			this.justify = justify;
			repaint();
		}
	}

	public int getJustify() {
		return justify;
	}

/**
 *	Sets the item image and adjusts the item mode
 *	when the image is null
 *
 * 	@param image
 */
	public void setItemImage(Image image) {
		this.image = image;
		// drop the gray copy of the previous image and rebuild it when gray drawing is on
		disabledIm = null;
		if (disableGraphics) {
			setEnabled(enabled, disableGraphics, false);
		}
		imageArea.setImage(this.image);
		// Clearing the image narrows mode: IMAGEONLY becomes EMPTY and TEXTANDIMAGE becomes
		// TEXTONLY. Setting a non-null image later never widens it again; only setItemMode does
		// that.
		if (this.image == null) {
			switch (mode) {
				case IMAGEONLY:
						mode = EMPTY;
						break;

				case TEXTANDIMAGE:
						mode = TEXTONLY;
						break;
				default:
						break;
			}
		}
	}

	public Image getImage() {
		return image;
	}

	/**
	 * Java 1.1 notation for set,
	 * defers to setItemImage
	 */
	public void setImage(Image image) {
		setItemImage(image);
	}

/**
	Sets the text in the NFLabel Region and adjusts
	the draw mode to handle a null string
*/
	public void setItemText(String text) {
		this.text = text;
		textArea.setLabel(this.text);
		// Mirrors setItemImage: a null text turns TEXTONLY into EMPTY and TEXTANDIMAGE into
		// IMAGEONLY, and a later non-null text does not restore the earlier mode.
		if (text == null) {
			switch (mode) {
				case TEXTONLY:
						this.mode = EMPTY;
							break;
				case TEXTANDIMAGE:
						this.mode = IMAGEONLY;
						break;
				default:
						break;
			}
		}
	}

	public void setFont(Font font) {
		// Updates the canvas font as well, whereas setItemFont touches only the label.
		super.setFont(font);
		setItemFont(font);
	}

/**
 *  Sets the text font.
 *
 * 	@param font
 */
	public void setItemFont(Font font) {
		this.font = font;
		textArea.setFont(this.font);
	}

/**
 *  Sets the border type
 *
 * 	@param border	either NONE, BOX, SHADOW, RAISED or RECESS
 */
	public void setBorder(int border) {
		switch (border) {
			case NONE:
			case BOX:
			case SHADOW:
			case RAISED:
			case RECESS:
				// getBounds adds the background border insets only while borderType is not NONE.
				this.borderType = border;
				background.setBorderType(borderType);
				break;
			default:
				break;
			}
	}

	public NFRegionBorder getBorder() {
		return background.getBorder();
	}

/**
 *  Sets the border width of the background region
*/
	public void setBorderWidth(int width) {
		background.setBorderWidth(width);
	}

/**
	Set the hilite type
*/
	public void setHiliteType(int type) {
		// Values other than BLOCK, OUTLINE and FIT fall through and leave hiliteType unchanged.
		switch (type) {
		case BLOCK:
		case OUTLINE:
		case FIT:
			this.hiliteType = type;
		}
	}

/**
	Set the hilite color
*/
	public void setHiliteColor(Color color) {
		this.hiliteColor = color;
	}

/**
	Set the hilite border width
*/
	public void setHiliteWidth(int width) {
		this.hiliteWidth = width;
	}

/**
	Set the hilite drawing mode
*/
	public void setHiliteMode(int mode) {
		// BUTTONMODE also sets the border to RAISED, the resting state that buttonPushed toggles
		// against RECESS. Other values are ignored.
		switch (mode) {
			case HILITEMODE: {
				this.hiliteMode = mode;
			} break;
			case BUTTONMODE: {
				this.hiliteMode = mode;
				setBorder(NFItem.RAISED);
			} break;
		}
	}

	public void addObserver(NFGuiObserver observer) {
		// Only one observer is held; each call replaces the previous one, and null clears it.
		this.observer = observer;
	}

/**
 *  Adds an observer so observed item events will be reported
 *
 * 	@param observer
 */
	public void addItemObserver(NFGuiObserver observer) {
		addObserver(observer);
	}

    public int getItemMode() {
    	return mode;
    }

/**
 *  Sets the item mode available modes are EMPTY, TEXTONLY, IMAGEONLY,
 *	TEXTANDIMAGE and LOGICALGAP
 *
 * 	@param mode
 */
	public void setItemMode(int mode) {
    	// Values from EMPTY (-1) to 3 are kept, where 3 is RADIO and also LOGICALGAP; anything
    	// else is ignored.
    	switch (mode) {
			case EMPTY:
			case TEXTONLY:
			case IMAGEONLY:
			case RADIO:
			case TEXTANDIMAGE:
				this.mode = mode;
				break;
			default:
				break;
		};
	}

/**
	Set the keyword action to be performed
*/
	public void setItemAction(String action) {
		this.action = action;
	}

	public String getItemAction() {
		// Falls back to the label text, so an item without an explicit action reports its label;
		// both may be null.
		if (action != null) {
			return action;
		}
		return this.text;
	}

	public void setItemHint(String hint) {
		// The dwell label is created on first use and reused for later hints.
		if (activeLabel == null) {
			activeLabel = new NFActiveLabel();
		}
		activeLabel.setLabel(hint);
	}

	public NFActiveLabel getDwellLabel() {
		return activeLabel;
	}

	public void disableGraphics(boolean state) {
		// Keeps the current enabled state and changes only whether disabled drawing uses gray
		// graphics.
		setEnabled(enabled, state);
	}

	public boolean isGraphicsDisabled() {
		return disableGraphics;
		}

	public void setEnabled(boolean state) {
		setEnabled(state, disableGraphics);
}

	public void setEnabled(boolean state, boolean disable) {
		setEnabled(state, disable, true);
}

	/**
	 * Stores both flags, builds the gray image when needed, and repaints through the parent stored
	 * by setParent, not the AWT parent, so no repaint happens before setParent has been called.
	 */
	public void setEnabled(boolean state, boolean disable, boolean repaint) {
		enabled = state;
		disableGraphics = disable;
	// create the disabled image
		if (disable && image != null && disabledIm == null) {
			MediaTracker mt = new MediaTracker(this);
			disabledIm = NFGrayImageFilter.createDisabledImage(image, this.getBackground().darker());
			mt.addImage(disabledIm, 0);
			try {
				// Blocks until the filtered image is fully produced so that draw never paints a
				// partly built image; a failure is only printed.
				mt.waitForAll();
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		// and repaint if possible
		if (repaint && parent != null) {
			parent.repaint();
		}
	}

    public boolean isEnabled() {
    	return enabled;
    }

/**
 *  Sets the canvas background color & image background
 *
 * 	@param color
 */
	public void setBackground(Color color) {
		// Only the two regions receive the color. super.setBackground is not called, and
		// getBackground reads the color back from the background region.
		background.setColor(color);
		imageArea.setColor(color);
	}

	public Color getBackground() {
		return background.getColor();
	}

    public void setForeground(Color color) {
    	textArea.setColor(color);
    }

    public Color getForeground() {
    	return textArea.getColor();
    }

/**
 *  Sets the gap between images and labels
 *
 * 	@param gap
 */
	public void setGap(int gap) {
		this.gap = gap;
	}

/**
 *  Sets the label text for the current NFItem
 *
 * 	@param label
 */
	public void setLabel(String label) {
			setItemText(label);
	}

/**
 *  Sets the label for the current NFItem
 *
 * 	@param label	NFLabel
 */
	public void setLabel(NFLabel label) {
		// The replacement label first receives the current text, then becomes the label that is
		// drawn and measured; null is ignored.
		if (label != null) {
			label.setLabel(text);
			textArea = label;
		}
	}

/**
 *  Sets the background region for the current NFItem
 *
 * 	@param region  NFRegion
 */
	public void setBackgroundRegion(NFRegion region) {
		if (region != null) {
			background = region;
			// Keeps the image region's fill matching the new background.
			if (imageArea != null)
				imageArea.setColor(background.getColor());
		}
	}

/**
 *  Sets the image region for the current NFItem
 *
 * 	@param region  NFRegion
 */
	public void setImageRegion(NFRegion region) {
		if (region != null) {
			imageArea = region;
		}
	}

/**
 *  Sets the scale of the label, background and image
 *
 * 	@param scale
 */
	public void setScale(double scale) {
		textArea.setScale(scale);
		if (background != null)  {
			background.setScale(scale);
		}
		if (imageArea != null)  {
			imageArea.setScale(scale);
		}
		// Only flags the item for re-measuring; the cached dimensions stay stale until sizeItem
		// runs again.
		sizeNeeded = true;
	}

	public String getLabel() {
		return text;
	}

	public void setMargin(int margin) {
		this.margin = margin;
	}

	public int getMargin() {
		return margin;
	}

/**
	Set optional NFItem attributes that may be provided by the application
*/
	public void setAttributes(Vector attributes) {
		this.attributes = attributes;
	}

	public Vector getAttributes() {
		return attributes;
	}

/**
 * Canvas render routine, draws the item over the whole canvas
 */
	public void paint(Graphics g) {
		// Draws across the whole canvas, starting at its own origin.
		Dimension sz = super.size();
		draw(g, 0, 0, sz.width, sz.height);
	}

/**
 *  Draws the background, then the image and label within the given bounds
 */
	public void draw(Graphics g, int x, int y, int w, int h) {
		// EMPTY and LOGICALGAP items draw nothing, not even the background.
		if (mode != EMPTY && mode != LOGICALGAP) {
			Dimension imageDim = null;
			Dimension labelDim = null;
			int hdims = 0;
			int wdims = 0;

			// get the label bounds for the canvas
			if (text != null && (mode == TEXTONLY || mode == TEXTANDIMAGE)) {
				// In TEXTANDIMAGE, TOP and BOTTOM stack label and image, so heights add and the
				// width is the larger one. Any other justify places them side by side, so widths
				// add and the height is the larger one.
				labelDim = textArea.getBounds(g);
				if (mode == TEXTANDIMAGE) {
					if (justify == TOP || justify == BOTTOM) {
						hdims += labelDim.height;
						if (labelDim.width > wdims) {
							wdims = labelDim.width;
						}
					}
					else {
						wdims += labelDim.width;
						if (labelDim.height > hdims) {
							hdims = labelDim.height;
						}
					}
				}
				else {
					wdims += labelDim.width;
					hdims += labelDim.height;
				}
			}
			else {
				labelDim = new Dimension(0,0);
			}
			// get the image bounds for the canvas
			if (image != null && (mode == IMAGEONLY || mode == TEXTANDIMAGE)) {
				// The size comes from the image itself; an image not yet loaded reports -1 for
				// width and height.
				imageDim = new Dimension(image.getWidth(null),
											image.getHeight(null));
				if (mode == TEXTANDIMAGE) {
					if (justify == TOP || justify == BOTTOM) {
						hdims += imageDim.height;
						if (imageDim.width > wdims) {
							wdims = imageDim.width;
						}
					}
					else {
						wdims += imageDim.width;
						if (imageDim.height > hdims) {
							hdims = imageDim.height;
						}
					}
				}
				else {
					wdims += imageDim.width;
					hdims += imageDim.height;
				}
			}
			else {
				imageDim = new Dimension(0,0);
			}

			// add in the gap if both
			if (text != null && image != null && mode == TEXTANDIMAGE) {
				if (justify != TOP && justify != BOTTOM) {
					wdims += gap;
				}
				else {
					hdims += gap;
				}
			}

			// center the label/image
			int centerX = x;
			int centerY = y;
			// adjust place
			switch (horizJustify) {
				case LEFT: {
    				centerX = x + margin + wdims/2;
 					centerY = y + h/2;
				} break;
    			case RIGHT: {
    				centerX = x + w - wdims/2 - margin;
 					centerY = y + h/2;
				} break;
    			case CENTER: {
    				centerX = x + w/2;
 					centerY = y + h/2;
				} break;
			}

			// draw the background even if empty
			background.draw(g, x, y, w, h);

// test for potential overflow - create a new graphics with bounds
// then offset the graphics to return to regular coordinates
			Graphics cg = null;
			Graphics itemG = g;
			// When the size last computed by getBounds exceeds the area inside the margins,
			// drawing goes through a copy of g clipped to that area. The translate undoes the
			// origin shift from create, so the same coordinates work on both. The background above
			// is drawn unclipped.
			if (totalHeight > h - margin*2 ||
				totalWidth > w - margin*2) {
				cg = g.create(x + margin, y + margin, w - margin*2, h - margin*2);
				cg.translate(-(x + margin), -(y + margin));
				itemG = cg;
			}

			//draw the image (if any) centered
			if (image != null && (mode == IMAGEONLY || mode == TEXTANDIMAGE)) {
				// imageArea.draw takes a top-left corner. In the LEFT example at center 50,10:
				// left = 50+29-16 = 63 and top = 10-8 = 2, so the image sits at the right end of
				// the block.
				int left = centerX - imageDim.width/2;
				int top = centerY - hdims/2;

				// check justification for image position
				if (mode == TEXTANDIMAGE) {
					// TOP puts the image below the label and BOTTOM puts it above, because the
					// label goes to the named end.
					if (justify == TOP) {
 						top = centerY - hdims/2 + (hdims - imageDim.height);
						left = centerX - imageDim.width/2;
					}
					else if (justify == BOTTOM) {
						top = centerY - hdims/2;
						left = centerX - imageDim.width/2;
					}
					else if (justify == LEFT) {
						left = centerX + wdims/2 - imageDim.width;
						top = centerY - imageDim.height/2;
					}
					else if (justify == RIGHT) {
						left = centerX - wdims/2;
						top = centerY - imageDim.height/2;
					}
				}
				// The gray copy is used only while the item is disabled and disableGraphics is
				// set; disabledIm stays null unless setEnabled built it.
				if (!enabled && disableGraphics) {
					imageArea.setImage(disabledIm);
				}
				else {
					imageArea.setImage(image);
				}
				// tell the Region to draw the image at the position
				imageArea.draw(itemG, left, top, imageDim.width, imageDim.height);
			}

			// draw the text (if any)
			if (text != null && (mode == TEXTONLY || mode == TEXTANDIMAGE)) {
				// The point given to textArea.draw is the label's center, not a corner. In the
				// LEFT example left = 50-29+20 = 41, so the 40-pixel label spans 21 to 61, two
				// pixels before the image at 63.
				int left = centerX;
				int top = centerY + hdims/2 - labelDim.height/2;
				if (mode == TEXTANDIMAGE) {
					if (justify == TOP) {
 						left = centerX;
 						top = centerY - hdims/2 + labelDim.height/2;
					}
					else if (justify == BOTTOM) {
 						left = centerX;
 						top = centerY + hdims/2 - labelDim.height/2;
					}
					else if (justify == LEFT) {
 						left = centerX - wdims/2 + labelDim.width/2;
 						top = centerY;
					}
					else if (justify == RIGHT) {
 						left = centerX + wdims/2 - labelDim.width/2;
 						top = centerY;
					}
				}
				if (!enabled && disableGraphics) {
					paintDisabledText(itemG, textArea, left, top);
				}
				else {
					textArea.draw(itemG, left, top);
				}
			}

			// save the current dimensions of label and image
			lblDim = labelDim;
        	this.imDim = imageDim;

        	// Only the clipped copy is disposed; g belongs to the caller.
        	if (cg != null) {
        		cg.dispose();
				cg = null;
				itemG = null;
			}
		}
	}

	/**
	 * Bypasses the default Component update, which clears the canvas to its background before
	 * calling paint.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void draw(Graphics g) {
		paint(g);
	}

	/**
	 * Measures the item with getBounds and caches the total, image and label sizes, then makes
	 * hiliteDim share the totalDim object and clears sizeNeeded.
	 */
	public void sizeItem(Graphics g) {

		totalDim = getBounds(g);
		if (image != null) {
			imDim = new Dimension(image.getWidth(null), image.getHeight(null));
		}
		if (textArea != null) {
			lblDim = textArea.getBounds(g);
		}
		// set the hilite dim
		hiliteDim = totalDim;

		sizeNeeded = false;
	}

	/**
	 * Sets a fixed size in place on totalDim. getBounds returns this size unchanged for RADIO
	 * items, and the highlight code reads it.
	 */
	public void setBounds(int width, int height) {
		totalDim.width = width;
		totalDim.height = height;
		hiliteDim = totalDim;
	}

	/**
	 * Computes the preferred size and stores it in totalWidth and totalHeight. Example with TOP
	 * justify, a 40x10 label, a 16x16 image, gap 2, margin 1 and no border: height 10+16+2+2 = 30,
	 * width max(40,16)+2 = 42.
	 */
	public Dimension getBounds(Graphics g) {
			int hdims = 0;
			int wdims = 0;

			// Calculate image and text size, then add the margins and border
			// check needed arrangement : i.e parallel or serial

			if (image != null &&
				(mode == IMAGEONLY || mode == TEXTANDIMAGE)) {

				Dimension imDim = new Dimension(image.getWidth(null),
					image.getHeight(null));

				if (mode == TEXTANDIMAGE) {
					if (justify == TOP || justify == BOTTOM) {
						hdims += imDim.height;
						if (imDim.width > wdims) {
							wdims = imDim.width;
						}
					}
					else {
						wdims += imDim.width;
						if (imDim.height > hdims) {
							hdims = imDim.height;
						}
					}
				}
				else {
					// With only one part present, the stacking rule yields that part's own size.
					hdims += imDim.height;
					if (imDim.width > wdims) {
						wdims = imDim.width;
					}
				}
			}

			if (text != null &&
				(mode == TEXTONLY || mode == TEXTANDIMAGE)) {
				Graphics lg = g;
				// Without a caller graphics, one is taken from the canvas and disposed below; the
				// caller's g is never disposed.
				if (lg == null) {
					lg = getGraphics();
				}
				Dimension lblDim = textArea.getBounds(lg);
				if (mode == TEXTANDIMAGE) {
					if (justify == TOP || justify == BOTTOM) {
						hdims += lblDim.height;
						if (lblDim.width > wdims) {
							wdims = lblDim.width;
						}
					}
					else {
						wdims += lblDim.width;
						if (lblDim.height > hdims) {
							hdims = lblDim.height;
						}
					}
				}
				else {
					hdims += lblDim.height;
					if (lblDim.width > wdims) {
						wdims = lblDim.width;
					}
				}
				if (lg != g) {
					lg.dispose();
					lg = null;
				}
			}
			if (text != null && image != null && mode == TEXTANDIMAGE) {
				if (justify != TOP && justify != BOTTOM) {
					wdims += gap;
				}
				else {
					hdims += gap;
				}
			}
			wdims += margin*2;
			hdims += margin*2;

			if (borderType != NONE) {
				NFRegionBorder bd = background.getBorder();
				wdims += bd.left + bd.right;
				hdims += bd.top + bd.bottom;
			}

			// RADIO, equal to LOGICALGAP, ignores the measured content and reports the size last
			// stored in totalDim, for example by setBounds.
			if (mode == RADIO) {
				wdims = totalDim.width;
				hdims = totalDim.height;
			}

			totalHeight = hdims;
			totalWidth = wdims;
			return new Dimension(wdims, hdims);
	}

	/**
	 * Used by AWT layout; passing null makes getBounds fetch its own graphics.
	 */
	public Dimension minimumSize() {
		return getBounds((Graphics) null);
	}

	public Dimension preferredSize() {
		return minimumSize();
	}

	/**
	 * x, y is the item's top-left corner in g's coordinates.
	 */
	public void hiliteItem(Graphics g, int x, int y) {
		switch (hiliteMode) {
			case HILITEMODE: { hiliteDraw(g, x, y); } break;
			case BUTTONMODE: { buttonPushed(g, x, y); } break;
		}
	}

	private void buttonPushed(Graphics g, int x, int y) {
		if (!enabled) {
			return;
		}
		// Each call toggles between RECESS (armed) and RAISED (not armed). While selected is true,
		// the item stays RECESS on every call.
		if (armed && !selected) {
			setBorder(RAISED);
			armed = false;
		}
		else {
			setBorder(RECESS);
			armed = true;
		}
		// redraw
		draw(g, x, y, totalDim.width, totalDim.height);
	}

	/**
	 * Draws the label embossed: a brighter copy of the image region color one pixel down and to
	 * the right, then a darker copy at the real position. The label's own color is restored
	 * afterwards so normal drawing is unaffected.
	 */
	protected void paintDisabledText(Graphics g, NFLabel label, int x, int y) {
		Color mainColor = imageArea.getColor();
		Color labelColor = label.getColor();

		label.setColor(mainColor.brighter());
		label.draw(g, x + 1, y + 1);
		label.setColor(mainColor.darker());
		label.draw(g, x, y);

		// restore the label color
		label.setColor(labelColor);
	}

	private void hiliteDraw(Graphics g, int x, int y) {
		if (!enabled) {
			return;
		}

		// logical gap items are not highlighted
		if (mode == RADIO) {
			// Mode 3 items also have selected forced back to false, so they never stay marked as
			// selected.
			selected = false;
			return;
		}

		// empty items have nothing to highlight
		if (mode == EMPTY) {
			return;
		}

		Color c = hiliteColor;
		g.setColor(c);

		// The highlight starts hiliteGap pixels outside the item on each side. With hiliteGap 1
		// and a 50x20 hiliteDim at 10,10, it covers 52x22 pixels starting at 9,9.
		int hx = x - hiliteGap;
		int hy = y - hiliteGap;
		int hw = hiliteDim.width + hiliteGap + hiliteGap;
		int hh = hiliteDim.height + hiliteGap + hiliteGap;

		switch (hiliteType) {

			case NFItem.BLOCK: {
				// XOR against the background color swaps background pixels and highlight-colored
				// pixels, so drawing the same highlight again erases it.
				g.setXORMode(background.getColor());
				drawBlock(g, c, hx, hy, hw, hh);
			} break;

			case NFItem.OUTLINE: {
				g.setXORMode(background.getColor());
				// drawRect covers one pixel more than its size, so the size is reduced to keep the
				// outline on the same edge as BLOCK. Each further pass of the loop grows the
				// rectangle by one pixel outward on every side.
				hw--;
				hh--;
				for (int i=0; i<hiliteWidth; i++) {
					g.drawRect(hx-i, hy-i, hw+i+i, hh+i+i);
				}
			} break;

			// FIT places its blocks from the cached totalDim, imDim, lblDim and gap, so sizeItem
			// and draw must have run with the current layout.
			case NFItem.FIT: {
				g.setXORMode(background.getColor());
				if (mode == IMAGEONLY || mode == TEXTANDIMAGE) {
					int ix = hx;
					int iy = hy;
					if (justify == BOTTOM) {
						int h = imDim.height + gap + lblDim.height;
						ix = hx + totalDim.width/2 - imDim.width/2;
						iy = hy + totalDim.height/2 - h/2 - hiliteGap;
					}
					if (justify == RIGHT) {
						int w = imDim.width + gap + lblDim.width;
						ix = hx + totalDim.width/2 - w/2;
						iy = hy + totalDim.height/2 - imDim.height/2;
					}
					if (justify == TOP) {
						int h = lblDim.height + gap + imDim.height;
						ix = hx + totalDim.width/2 - imDim.width/2 - hiliteGap;
						iy = hy + totalDim.height/2 - h/2 + lblDim.height + gap;
					}
					if (justify == LEFT) {
						int w = lblDim.width + gap + imDim.width;
						ix = hx + totalDim.width/2 - w/2 + lblDim.width + gap;
						iy = hy + totalDim.height/2 - imDim.height/2 - hiliteGap;
					}
					// Each block is the part's cached size plus hiliteGap on every side.
					drawBlock(g, c, ix, iy,
						imDim.width + hiliteGap*2, imDim.height + hiliteGap*2);
				}
				if (mode == TEXTANDIMAGE || mode == TEXTONLY) {
					int lx = hx;
					int ly = hy;
					if (justify == TOP) {
						int h = lblDim.height + gap + imDim.height;
						lx = hx + totalDim.width/2 - lblDim.width/2 - hiliteGap;
						ly = hy + totalDim.height/2 - h/2 - hiliteGap;
					}
					if (justify == LEFT) {
						int w = imDim.width + gap + lblDim.width;
						lx = hx + totalDim.width/2 - w/2 - hiliteGap;
						ly = hy + totalDim.height/2 - lblDim.height/2 - hiliteGap;
					}
					if (justify == BOTTOM) {
						int h = imDim.height + gap + lblDim.height;
						lx = hx + totalDim.width/2 - lblDim.width/2 - hiliteGap;
						ly = hy + totalDim.height/2 - h/2 + imDim.height + gap - hiliteGap;
					}
					if (justify == RIGHT) {
						int w = imDim.width + gap + lblDim.width;
						lx = hx + totalDim.width/2 - w/2 + imDim.width + gap - hiliteGap;
						ly = hy + totalDim.height/2 - lblDim.height/2 - hiliteGap;
					}
					drawBlock(g, c, lx, ly,
						lblDim.width + hiliteGap*2, lblDim.height + hiliteGap*2);
				}
			} break;
		}

		// Restores normal painting so later drawing on g is not XORed.
		g.setPaintMode();
	}

	private void drawBlock(Graphics g, Color c, int x, int y, int w, int h) {
		g.setColor(c);
		g.fillRect(x, y, w, h);
	}

	/**
	 * x and y here are the public position fields, not the canvas location.
	 */
	public String toString() {
		return new StringBuffer("id =<").append(id).append("> x=<")
				.append(x).append("> y=").append(y).toString();
	}

	/**
	 * Demo that places five items around a BorderLayout frame, using the image file named on the
	 * command line.
	 */
	public static void main(String args[]) {

		if (args.length < 1) {
			System.out.println("Usage: java branorel.gui.NFItem imagefile");
			System.exit(-1);
		}

		Frame frm = new Frame();
		Image image = null;
		Toolkit tk = Toolkit.getDefaultToolkit();

		// load the image
		image = tk.getImage(args[0]);

		// now make sure image is ready
		try {
			// Waits for the image to load so getWidth and getHeight return real sizes when pack
			// asks for preferred sizes.
			MediaTracker tracker = new MediaTracker(frm);
 			tracker.addImage(image, 0);
 			tracker.waitForID(0);
	    } catch (Exception e) {
        		e.printStackTrace();
  	    }

		frm.setLayout(new BorderLayout());
		// Two-argument constructor: image and text in the RIGHT arrangement.
		frm.add("West", new NFItem(image, "this has a long label with a big border"));
		frm.add("East", new NFItem(image, "image and text"));
		frm.add("North", new NFItem(image, "*"));
		// Image only: the null text turns the mode into IMAGEONLY.
		frm.add("South", new NFItem(image));
		NFItem item = new NFItem("text only, disabled");
		// disableGraphics stays false, so the text is drawn in its normal color; no repaint
		// happens because no parent was set.
		item.setEnabled(false);
		frm.add("Center", item);

        frm.pack();
        frm.show();
	}
}
