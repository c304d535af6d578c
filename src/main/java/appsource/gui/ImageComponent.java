package appsource.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/** 
 * A GUI class for displaying an image.  The class keeps a link to the
 * image passed in, so if the image is going to change after the
 * component has been created, pass in a copy.
 */
public class ImageComponent extends Component {
		Image _img=null;

	public ImageComponent (Image img) {
		super ();
		setImage (img);
	}

	public void setImage (Image img) {
		_img = img;
	}

	public Dimension getPreferredSize () {
		Dimension size = null;
		if (_img != null) {
			Dimension ours = getSize();
			size = new Dimension (Math.max (ours.width, _img.getWidth (this)),
			                      Math.max (ours.height, _img.getHeight (this)));
		}
		else {
			size = super.getPreferredSize();
		}
		return size;
	}

	public void paint (Graphics g) {
		getSize();
		super.paint (g);
		if (_img != null) {
			g.drawImage (_img, 0,0, _img.getWidth (this), _img.getHeight (this), this);
		}
	}
	
}
