package appsource.gui;

import appsource.gui.event.ProgressEvent;
import appsource.gui.event.ProgressListener;
import appsource.util.Util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

/**
 * The <tt>AnimatedImage</tt> class displays an animated image. It has no
 * user-interface. The image is stored in its original form, but the
 * image displayed is updated from an internal buffer.
 */
public class AnimatedImage extends Component implements Runnable, ProgressListener {
	
	protected Image origImg; // the original image
	protected Image bufferImg; // the buffered image
	
	protected boolean imageChanged; // true, if origImg has been changed
	
	protected int frameCount; // the number of frames
	protected int frameWidth; // the width of a frame
	protected int frameHeight; // the height of a frame
	protected volatile int currentFrame; // the frame being displayed
	
	protected int frameDelay; // the time to display each frame in ms
	protected volatile Thread displayThread = null; // the animation thread
	
	Point destX1; // the position to draw the frames
	Point destX2;
	
	/**
	 * Construct an empty image.
	 */
	public AnimatedImage() {
		this(null, 0, 200);
	}
	
	/**
	 * Construct an animation from an <I>image</I> with <I>frames</I> frames.
	 */
	public AnimatedImage(Image image, int frames, int delay) {
		setImage(image, frames, delay);
	}
	
	/**
	 * Assigns an image to the class.
	 *
	 * @param image  The image to assign.
	 * @param frames The number of frames in the image. 0 implies no image.
	 */
	public void setImage(Image image, int frames) {
		setImage(image, frames, 200);
	}
	
	/**
	 * Returns the stop frame.
	 */
	public int stopFrame() {
		return (frameCount - 1);
	}
	
	/**
	 * Assigns an image to the class.
	 *
	 * @param image  The image to assign.
	 * @param frames The number of frames in the image. 0 implies no image.
	 * @param delay  The time to display each frame, in milliseconds.
	 */
	public void setImage(Image image, int frames, int delay) {
		frameCount = Math.max(frames, 0);
		frameDelay = Math.max(delay, 1);
		if (frames == 0 || image == null) {
			origImg = null;
			frameWidth = 25;
			frameHeight = 25;
			
		} else {
			origImg = image;
			DrawUtil.getImageNow(origImg, this);
			frameWidth = origImg.getWidth(this) / frameCount;
			frameHeight = origImg.getHeight(this);
		}
		
		currentFrame = stopFrame();
		if (isShowing()) {
			invalidate(); // the size of the component may change
			getParent().validate(); // the layout manager may change
			repaint(); // show it now
		}
		newBuffer();
	}
	
	synchronized void newBuffer() {
		// The component is not ready -- so wait until we get painted
		if (!isShowing()) return;
		
		Dimension size = getSize();
		bufferImg = createImage(size.width, size.height);
		
		// Couldn't create the image -- so wait until paint calls us
		if (bufferImg == null) return;
		
		// Ensure background color is used
		Graphics g = bufferImg.getGraphics();
		g.setColor(getBackground());
		g.fillRect(0, 0, size.width, size.height);
		g.dispose();
		
		destX1 = new Point((size.width - frameWidth) / 2,
				(size.height - frameHeight) / 2);
		destX2 = new Point(destX1.x + frameWidth,
				destX1.y + frameHeight);
	}
	
	/**
	 * Enables the animation.
	 *
	 * @param enable <tt>true</tt> implies allow animation.
	 */
	public void setAnimating(boolean enable) {
		if (enable) {
			if (displayThread == null) {
				displayThread = new Thread(this);
				displayThread.start();
			}
			
		} else {
			displayThread = null;
		}
	}
	
	/**
	 * Returns <tt>true</tt> if the image is animating.
	 */
	public boolean isAnimating() {
		return (displayThread != null);
	}
	
	/**
	 * Assigns the current image frame.
	 *
	 * @param frame The current frame.
	 */
	public void setFrame(int frame) {
		if (currentFrame != frame) {
			currentFrame = Util.clamp(frame, 0, frameCount - 1);
			repaint();
		}
	}
	
	/**
	 * Returns the current image frame being displayed.
	 *
	 * @return The current frame. If there is no image, the return value is -1.
	 */
	public int getFrame() {
		return currentFrame;
	}
	
	/**
	 * Assigns the time to display each frame, in milliseconds.
	 *
	 * @param delay The time to display each frame, in milliseconds.
	 */
	public void setDelay(int delay) {
		if (frameDelay != delay)
			frameDelay = Math.max(1, delay);
	}
	
	/**
	 * Returns time to display each frame, in milliseconds.
	 */
	public int getDelay() {
		return frameDelay;
	}
	
	/**
	 * Returns the smallest acceptable size for the animation image.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	
	/**
	 * Returns the preferred size of the animation image.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(frameWidth, frameHeight);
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
	public synchronized void paint(Graphics g) {
		Dimension size = getSize();
		if (bufferImg == null ||
				size.width != bufferImg.getWidth(this) ||
				size.height != bufferImg.getHeight(this)) {
			newBuffer();
		}
		
		// There is no buffer image yet -- so wait until later
		if (bufferImg == null || origImg == null)
			return;
		
		if (frameCount > 0) {
			Graphics g2 = bufferImg.getGraphics();
			int startFrame = (currentFrame * frameWidth);
			g2.drawImage(origImg, destX1.x, destX1.y, destX2.x, destX2.y,
					startFrame, 0, startFrame + frameWidth, frameHeight, this);
			g2.dispose();
			g.drawImage(bufferImg, 0, 0, this);
		}
	}
	
	public void removeNotify() {
		setAnimating(false);
		super.removeNotify();
	}
	
	// the event is being sent from the data source
	public void progressChanged(ProgressEvent e) {
		double perc = e.getPercent();
		setAnimating(perc > 0 && perc < 100);
	}
	
	public void run()
	{
		if (frameCount > 0) {
			try {
				Thread curr = Thread.currentThread();
				do {
					Graphics g = getGraphics();
					try {
						paint(g);
					} finally {
						if (g != null) g.dispose();
					}
					try {
						Thread.sleep(frameDelay);
					} catch (InterruptedException ee) {
					}
					
					currentFrame++;
					if (currentFrame >= frameCount) {
						if (curr != displayThread) {
							break; // we are finished here
						}
						currentFrame = 0;
					}
				} while (true);
			} catch (Exception ignore) { }
			
			currentFrame = stopFrame();
			repaint();
		}
	}
}
