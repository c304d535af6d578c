package appsource.gui;

import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * <tt>ButtonBar</tt> implements a web browser-like button bar for
 * loading an image of a toolbar composed of frames. The sections are
 * defined as: normal, mouse in, and disabled.
 *
 * <p>
 * Each frame of the <tt>ButtonBar</tt> image represents a button.
 * </p>
 *
 * <p>
 * If an <tt>ItemListener</tt> is registered, the <tt>ButtonBar</tt>
 * sends item events <tt>ItemEvent</tt> for each button that is:
 *
 * <ul><li>clicked</li></ul>
 * </p>
 *
 * <p>The action event can be caught by calling the <tt>addItemListener
 * </tt> and <tt>ItemListener</tt> methods.
 * </p>
 */
public class ButtonBar extends Canvas implements ItemSelectable {

	protected Image origImg; // the original image
	protected Image activeImg; // the image when the mouse is over a button
	protected Image enableImg; // the enabled toolbar image
	protected Image disableImg; // the disabled toolbar image
	protected Image bufferImg; // the buffered image

	protected boolean imageChanged; // true, if origImg has been changed

	protected int sectionCount; // the number of sections in a toolbar
	protected int frameCount; // the number of frames in section
	protected int toolbarWidth; // the width of toolbar
	protected int toolbarHeight; // the height of toolbar
	protected int frameWidth; // the width of a frame

	protected String[] hints; // the hint text for each button
	protected boolean[] enabled; // the enable state of each button

	protected int nPressed; // the index of the button being pressed
	protected int nFocused; // the index of the button being focused
	private transient boolean listening; // true, once the mouse listeners are added

	protected ItemListener itemListener; // the listeners
	protected HintListener hintListener;

	/**
	 * Constructs an empty <tt>ButtonBar</tt>.
	 */
	public ButtonBar() {
		this(null, 0, 0, null);
	}

	/**
	 * Constructs a <tt>ButtonBar</tt> from an <I>image</I> with
	 * <I>sections</I> number of sections and <I>frames</I> number of
	 * images in each section. Toolbar hint strings must be provided in
	 * <I>hints</I>.
	 *
	 * @param image    The button bar image.
	 * @param frames   The number of frames in the image. If the image is
	 *                 <tt>null</tt>, the value is the frame count.
	 * @param sections The number of sections in the image, from 0 to 3.
	 * @param hints    The hint strings are one for each button.
	 */
	public ButtonBar(Image image, int frames, int sections, String[] hints) {
		setImage(image, frames, sections, hints);
	}

	/**
	 * Assigns an bar <I>image</I> to the class with <I>sections</I>
	 * number of sections each composed of <I>frames</I> number of
	 * images. Toolbar hint strings must be provided in <I>hints</I>.
	 *
	 * @param image    The button bar image.
	 * @param frames   The number of frames in the image. If the image is
	 *                 <tt>null</tt>, the value is the frame count.
	 * @param sections The number of sections in the image, from 0 to 3.
	 * @param hints    The hint strings are one for each button.
	 */
	public void setImage(Image image, int frames, int sections, String[] hints) {
		if (sections < 0 || sections > 3)
			throw new IllegalArgumentException(
					"the number of sections must be between 0 and 3");

		frameCount = Math.max(frames, 0);
		this.hints = new String[frameCount];
		this.enabled = new boolean[frameCount];

		origImg = image;
		sectionCount = sections;
		nPressed = -1;
		nFocused = -1;
		for (int i = 0; i < frameCount; i++) {
			if (hints != null && i < hints.length)
				this.hints[i] = new String(hints[i]);
			else this.hints[i] = "";
			enabled[i] = true;
		}

		if (sectionCount == 0 || frames == 0) {
			toolbarWidth = 1;
			toolbarHeight = 1;
			frameWidth = 1;

		} else {
			if (image == null) {
				toolbarWidth = 25 * frames;
				toolbarHeight = 25;
				frameWidth = 25;
			} else {
				DrawUtil.getImageNow(image, this);
				toolbarWidth = image.getWidth(this) / sectionCount;
				toolbarHeight = image.getHeight(this);
				frameWidth = toolbarWidth / frames;
			}
		}

		disableImg = null;
		activeImg = null;
		enableImg = null;
		bufferImg = null;
		imageChanged = true;
		if (isShowing()) {
			invalidate(); // the size of the component may change
			getParent().validate(); // the layout manager may change
			repaint(); // show it now
		}
	}

	/**
	 * Assigns a <I>hint</I> to a button represented by its
	 * index <I>n</I>. If the <I>n</I> parameter is -1, all buttons are
	 * assigned the same <I>hint</I>.
	 */
	public void setHint(int n, String hint) {
		if (n < frameCount && hint != null) {
			String s = new String(hint);
			if (n < 0) {
				for (int i = 0; i < frameCount; i++) {
					hints[i] = s;
				}
			} else {
				hints[n] = s;
			}
		}

		sendHint();
	}

	// notify the listeners of a new hint string
	private void sendHint() {
		if (hintListener != null) {
			String s;
			if (nFocused == -1) s = "";
			else s = hints[nFocused];

			hintListener.hintChanged(new
					HintEvent(this, HintEvent.HINT_HINT, s));
		}
	}

	public void setEnabled(boolean enabled) {
		if (enabled != isEnabled()) {
			super.setEnabled(enabled);
			repaint();
		}
	}

	/**
	 * Set the <I>n</I>th button active or inactive. If the <I>n</I>
	 * parameter is negative, all buttons are set.
	 */
	public synchronized void setEnabled(int n, boolean enabled) {
		if (n < frameCount) {
			if (n < 0) {
				for (int i = 0; i < frameCount; i++) {
					this.enabled[i] = enabled;
				}
			} else {
				this.enabled[n] = enabled;
			}
			bufferImg = null;
			repaint();
		}
	}

	/**
	 * Returns true if the <I>n</I>th button in the group is active.
	 */
	public boolean isEnabled(int n) {
		return (n >= 0 && n < frameCount) ? enabled[n] : false;
	}

	/**
	 * Returns the point in the coordinate system of the <I>n</I>th button
	 * used to locate a popup menu.
	 */
	public Point getPopupLocation(int n) {
		return (n >= 0 && n < frameCount) ? new
				Point(n * frameWidth, toolbarHeight) : null;
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public Dimension getPreferredSize() {
		return new Dimension(toolbarWidth, toolbarHeight);
	}

	protected void updateImages() {

		// assign the 3 images to have the correct size, but only 1 image
		Image img = createImage(toolbarWidth, toolbarHeight);
		activeImg = (disableImg = (enableImg = img));

		// make a disabled image and enabled images
		if (origImg != null) {
			Graphics g = enableImg.getGraphics();
			g.drawImage(origImg, 0, 0, this);
			postProcessImage(g, enableImg);
			g.dispose();

			// the active image comes from the second section
			if (sectionCount > 1) {
				activeImg = (img = createImage(toolbarWidth, toolbarHeight));
				g = img.getGraphics();
				g.drawImage(origImg, -toolbarWidth, 0, this);
				postProcessImage(g, activeImg);
				g.dispose();
			}

			// the disabled image comes from the third section
			disableImg = (img = createImage(toolbarWidth, toolbarHeight));
			g = img.getGraphics();

			// if there is no custom disabled position, create one from enabled
			if (sectionCount > 2) {
				g.drawImage(origImg, -2 * toolbarWidth, 0, this);
				postProcessImage(g, disableImg);
			} else {
				DrawUtil.getDisabledImage(enableImg, disableImg, this);
			}
			g.dispose();
		}
		imageChanged = false;

		// we need to get mouse events for the hint changed and button depress
		if (!listening) {
			addMouseListener(new MouseEventProcessor(this));
			addMouseMotionListener(new MouseMotionProcessor(this));
			listening = true;
		}
		invalidate();
	}

	// some children classes can override this
	protected void postProcessImage(Graphics g, Image b) {
	}

	// tells if the buffer image is allocated and the correct size
	protected synchronized boolean isBufferImageInvalid() {
		Dimension size = getSize();
		return (bufferImg == null || size.width != bufferImg.getWidth(this) ||
				size.height != bufferImg.getHeight(this));
	}

	/**
	 * The update() method is overriden to reduce flicker.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Paint the class into component's graphics context.
	 */
	public synchronized void paint(Graphics g)
	{
		updateBufferImage();
		g.drawImage(bufferImg, 0, 0, this);
	}

	// update the buffer image
	protected synchronized void updateBufferImage() {
		Dimension size = getSize();
		size.width = (size.width < 1) ? 1 : size.width;
		size.height = (size.height < 1) ? 1 : size.height;

		if (isBufferImageInvalid()) {

			// the images must be ready the first time
			if (imageChanged) updateImages();
			bufferImg = createImage(size.width, size.height);
			DrawUtil.getImageNow(bufferImg, this);
		}

		// set up the background color
		Graphics g = bufferImg.getGraphics();
		g.setColor(getBackground());
		g.fillRect(0, 0, size.width, size.height);

		// there are no frames in which to display -- so wait until later
		if (frameCount < 1) {
			g.dispose();
			return;
		}

		// draw button frames
		if (isEnabled() == false) {
			g.drawImage(disableImg, 0, 0, null);

		} else {
			g.drawImage(enableImg, 0, 0, null);
			for (int i = 0; i < frameCount; i++)
				drawFrame(i, g);
		}
		g.dispose();
	}

	// draw the frame in the graphics object
	// buttonChanged has assigned nFocused and nPressed
	protected void drawFrame(int frame, Graphics g) {
		if (frame < 0 || frame >= frameCount || g == null || isEnabled() == false)
			return;

		// determine which image to use to paint the button
		boolean depress = true;
		Image b = null;
		boolean focused = (nFocused == frame);
		if (!enabled[frame]) b = disableImg;

		else if (!focused) b = enableImg;

		else if (nPressed != frame) b = activeImg;

		else {
			b = activeImg;
			depress = false;
		}

		int ofs = (frame * frameWidth);
		g.setClip(ofs, 0, frameWidth, toolbarHeight);

		// now draw the frame image, shifting it if the button is pressed
		if (depress) g.drawImage(b, 0, 0, null);
		else g.drawImage(b, 1, 1, null);

		if (focused && enabled[frame]) {
			g.setColor(Color.lightGray);
			g.draw3DRect(ofs, 0, frameWidth - 1, toolbarHeight - 1, depress);
		}
	}

	// if mouse is in the frame return the index
	protected int getFrame(int x, int y) {
		if (x < toolbarWidth && y <= toolbarHeight && x >= 0 && y >= 0) {
			int n = x / frameWidth;
			return (n < frameCount) ? n : -1;
		}

		else return -1;
	}

	// update a mouse in or out event over the button bar
	protected void processMouseMovement(int x, int y) {
		int i = getFrame(x, y);
		if (i != nFocused) buttonChanged(i);
	}

	// tell the listeners and draw the button frame
	protected void buttonChanged(int n) {
		int old = nFocused;
		nFocused = n;
		Graphics g = getGraphics();
		drawFrame(old, g);
		if (old != nFocused) {
			sendHint();
			drawFrame(nFocused, g);
		}
		g.dispose();
	}

	/**
	 * Adds the specified action listener to receive hint events
	 * from this button bar.
	 */
	public void addHintListener(HintListener l) {
		hintListener = GUIEventMulticaster.add(hintListener, l);
	}

	/**
	 * Removes the specified action listener so it no longer receives
	 * hint events from this button bar.
	 */
	public void removeHintListener(HintListener l) {
		hintListener = GUIEventMulticaster.remove(hintListener, l);
	}

	/**
	 * Always returns <tt>null</tt>; the button bar keeps no selection.
	 */
	public synchronized Object[] getSelectedObjects() {
		return null;
	}

	/**
	 * Adds the specified item listener to receive item events from
	 * this button bar.  Item events are sent whenever a button
	 * is clicked.
	 */
	public void addItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	/**
	 * Removes the specified item listener so it no longer receives item
	 * events from this button bar.
	 */
	public void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	//
	// private local classes
	//

	// MouseEventProcessor
	static class MouseEventProcessor extends MouseAdapter {

		final ButtonBar bb;

		MouseEventProcessor(ButtonBar _bb) {
			bb = _bb;
		}

		public void mousePressed(MouseEvent e) {
			if (e.isMetaDown()) return;
			int n = bb.getFrame(e.getX(), e.getY());
			if (n < 0 || bb.enabled[n] == false || bb.isEnabled() == false)
				return;

			bb.requestFocus();
			bb.nPressed = n;
			bb.buttonChanged(n);
		}

		public void mouseReleased(MouseEvent e) {
			if (e.isMetaDown()) return;

			boolean notify = false;
			int i, n = bb.getFrame(e.getX(), e.getY());
			if (bb.nPressed >= 0) {
				i = bb.nPressed;
				notify = (n == i && bb.enabled[n] && bb.isEnabled() &&
						bb.itemListener != null);
				bb.nPressed = -1;
			}

			bb.buttonChanged(n);
			if (notify) {
				bb.itemListener.itemStateChanged(new ItemEvent((ButtonBar) e.getSource(),
						ItemEvent.ITEM_STATE_CHANGED, new Integer(n), ItemEvent.SELECTED));
			}
		}

		public void mouseEntered(MouseEvent e) {
			bb.processMouseMovement(e.getX(), e.getY());
		}

		public void mouseExited(MouseEvent e) {
			bb.processMouseMovement(-1, -1);
		}
	}

	// MouseMotionProcessor
	static class MouseMotionProcessor extends MouseMotionAdapter {

		final ButtonBar bb;

		MouseMotionProcessor(ButtonBar _bb) {
			bb = _bb;
		}

		public void mouseDragged(MouseEvent e) {
			bb.processMouseMovement(e.getX(), e.getY());
		}

		public void mouseMoved(MouseEvent e) {
			bb.processMouseMovement(e.getX(), e.getY());
		}
	}
}
