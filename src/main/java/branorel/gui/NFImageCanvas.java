/*
 * A Canvas that shows one image on its background colour. The image comes from a URL, a path
 * ($ICONS/... allowed), GIF/JPEG bytes, or setImage; loading waits until the image is complete
 * (a failed load leaves no image). Justify: "MaxSize" centres it, shrunk to fit if too big
 * (default), "Fill" stretches it over the canvas, "Tile" repeats it. The preferred size is the
 * fixed size when set, else the image's. The observer's valueChanged(this) follows each change.
 */
package branorel.gui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

import branorel.util.NFFile;

public class NFImageCanvas extends Canvas {
	private NFGuiObserver observer;
	private Image image;
	private String justify = "MaxSize";
	private Dimension fixedSize;

	public NFImageCanvas(NFGuiObserver observer) {
		this.observer = observer;
	}

	public NFImageCanvas(NFGuiObserver observer, byte[] data) {
		this(observer);
		getImage(data);
	}

	public NFImageCanvas(NFGuiObserver observer, String path) {
		this(observer);
		getImage(path);
	}

	public void addObserver(NFGuiObserver observer) {
		this.observer = observer;
	}

	public void setFixedSize(int width, int height) {
		fixedSize = new Dimension(width, height);
	}

	public void setJustify(String justify) {
		this.justify = justify;
	}

	public void getImage(URL url) {
		load(Toolkit.getDefaultToolkit().createImage(url));
	}

	public void getImage(String path) {
		if (path.indexOf(":/") > 1) {
			try {
				getImage(new URL(path));
				return;
			} catch (Exception ex) {
			}
		}
		load(Toolkit.getDefaultToolkit().createImage(NFFile.resolvePath(path)));
	}

	public void getImage(byte[] data) {
		load(Toolkit.getDefaultToolkit().createImage(data));
	}

	private void load(Image im) {
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(im, 0);
		try {
			mt.waitForID(0);
		} catch (InterruptedException ex) {
		}
		setImage(mt.isErrorID(0) ? null : im);
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
		repaint();
		if (observer != null) observer.valueChanged(this);
	}

	/**
	 * Waits, checking every interval ms for at most timeout ms, until the image is complete.
	 */
	public boolean waitForImage(int interval, int timeout) {
		for (int t = 0; ; t += interval) {
			if (image == null || (checkImage(image, this) & (ALLBITS | ERROR | ABORT)) != 0) {
				return image != null;
			}
			if (t >= timeout) {
				return false;
			}
			try {
				Thread.sleep(interval);
			} catch (InterruptedException ex) {
				return false;
			}
		}
	}

	public void clear() {
		setImage(null);
	}

	public void close() {
		if (image != null) image.flush();
		clear();
	}

	public Dimension preferredSize() {
		if (fixedSize != null) return new Dimension(fixedSize);
		if (image == null) return new Dimension(0, 0);
		return new Dimension(image.getWidth(this), image.getHeight(this));
	}

	public Dimension minimumSize() {
		return preferredSize();
	}

	public void paint(Graphics g) {
		Dimension d = size();
		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);
		if (image == null) return;
		int w = image.getWidth(this), h = image.getHeight(this);
		if (w <= 0 || h <= 0) return;
		if (justify.equals("Fill")) {
			g.drawImage(image, 0, 0, d.width, d.height, this);
		}
		else if (justify.equals("Tile")) {
			for (int y = 0; y < d.height; y += h)
				for (int x = 0; x < d.width; x += w)
					g.drawImage(image, x, y, this);
		}
		else {
			double s = Math.min(1.0, Math.min((double)d.width / w, (double)d.height / h));
			int sw = (int)(w * s), sh = (int)(h * s);
			g.drawImage(image, (d.width - sw) / 2, (d.height - sh) / 2, sw, sh, this);
		}
	}
}
