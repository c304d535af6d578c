package branorel.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import branorel.graphics.NFRegion;
import branorel.util.NFColor;

/**
 * A simple slider control. As the
 * mouse is dragged the thumb will move. The amount
 * by which it is dragged will move it over a range
 * of values.
 * The observer is told of each value change and can
 * cast the source to NFSlider and call getValue.
 */
public class NFSlider extends Canvas
		implements MouseListener, MouseMotionListener {

	////////////////////////////////////////////////////////
	// attributes of slider
	private int		minValue,	// lowest value
			maxValue=100;	// highest value
	private double	valueRange=100;	// number of values covered by the track
	private int     value;
	private int     minThumbWidth=5;
	// height of bar
	private double barHeightRatio=0.7;
	// clearance between edge and bar
	private int	margin=2;
	// block of slider for clearing, tracking
	private Rectangle bounds=new Rectangle();
	// thumb center and size, track geometry
	private int		thumbX, thumbWidth, thumbHeight, trackStart, trackEnd, trackLength;
	// observer object to handle value updates
	private NFGuiObserver	observer;
	// colors of the track and the thumb
	private Color		trackColor=NFColor.get("tan"),
						barColor=NFColor.get("black");
	// draws the track and the thumb
	private NFRegion	region=new NFRegion();

	// states for mouse drags
	private final int	MODE_THUMB=1,
						MODE_TRACK=2;
	private int			dragMode,
						dragStartX, dragStartY;

	////////////////////////////////////////////////////////
	/**
	 * Creates a slider over the range minimum..maximum.
	 */
	public NFSlider(
			int minimum,
			int maximum,
			NFGuiObserver observer) {
		initialize(minimum, maximum, observer);
	}
	/**
	 * stores the range and observer and registers mouse listeners
	 */
	private void initialize(
			int minimum,
			int maximum,
			NFGuiObserver observer) {

		minValue  = minimum;
		maxValue  = maximum;
		value = minimum;
		valueRange = maximum-minimum+1;
		this.observer = observer;
		addMouseListener(this);
		addMouseMotionListener(this);
		super.resize(100, 20);
	}
	/**
	 * setValue sets the value, tells the observer and redraws the slider.
	 */
	public void setValue(int val) {
		setValue(val, true);
	}
	public void setValue(int val, boolean updateFlag) {
		if (val == value)
			return;
		value = val;
		if (value<minValue)
			value=minValue;
		if (value>maxValue)
			value=maxValue;
		// tell observer of selection
		if (observer != null) {
			observer.valueChanged(this);
		}
		if (updateFlag) {
			updateThumbPosition();
			repaintSlider();
		}
	}	
	/**
	 * getValue returns the current user selected integer value
	 */
	public int getValue() {
		return value;
	}

////////////////////////////////////////////////////
// formatting
	/**
	 * setTrackColor sets the track color used to draw the background
	 * of the slider.
	 * @param c the color to be used for the track.
	 * @see #trackColor
	 */
	public void setTrackColor(Color c) {
		trackColor=c;
	}
	/**
	 * setBarColor sets the bar color used to draw the bar
	 * which is used to track position.
	 * @param c the color to be used for the bar
	 * @see #barColor
	 */
	public void setBarColor(Color c) {
		barColor=c;
	}
	
	/**
	 * overridden reshape to layout the components geometry
	 */
	public void reshape(int x, int y, int w, int h) {
		super.reshape(x,y,w,h);
		layoutGeometry(w,h);
		repaintSlider();
	}
	/**
	 * overridden resize to layout the components geometry
	 */
	public void resize(int w, int h) {
		super.resize(w,h);
		layoutGeometry(w,h);
		repaintSlider();
	}
	////////////////////////////////////////////////////////
	//
	private void updateThumbPosition() {
		// compute slider x position if you have a new value
		// set it at beginning, or end
		if (value<=minValue) {
			thumbX = trackStart;
			return;
		}
		if (value>=maxValue) {
			thumbX = trackEnd;
			return;
		}
		thumbX = trackStart + (int)(((value-minValue)/valueRange)*trackLength);
	}

	private void layoutGeometry(int w, int h) {
		int midh=h/2;
	
		bounds.width=w; 
		bounds.height=(int)(h*barHeightRatio);
		bounds.x=0; bounds.y=midh-bounds.height/2;
		// proportional to bounds
		thumbWidth=bounds.width/25;
		if (thumbWidth<minThumbWidth)
			thumbWidth=minThumbWidth;
		thumbHeight=bounds.height-(margin+margin);
		// for drawing line
		trackStart=bounds.x+margin+thumbWidth/2;
		trackLength=bounds.width-thumbWidth-margin-margin;
		trackEnd=trackStart+trackLength-1;
		// compute the x for the current slider value
		updateThumbPosition();
	}
	////////////////////////////////////////////////////////
	//	
	public void paint(Graphics g) {
		drawSlider(g);
	}
	private void repaintSlider() {
		Graphics g = getGraphics();
		if (g != null) {
			drawSlider(g);
			g.dispose();
		}
	}
	/**
	 * draws the track and the thumb
	 */
	private void drawSlider(Graphics g) {
		region.draw(g, bounds.x, bounds.y, bounds.width, bounds.height,
			trackColor, 4, margin, null, null);

		// the thumb, centered on thumbX
		int l=thumbX-thumbWidth/2;
		int t=bounds.y+bounds.height/2-thumbHeight/2;
		region.draw(g, l, t, thumbWidth, thumbHeight, barColor,
			3, margin, null, null);
	}
	////////////////////////////////////////////////////////
	//
	public boolean mouseDown(Event e, int x, int y) {
		if (!bounds.inside(x,y))
			return false;
		if (	x>=thumbX-thumbWidth/2
			&&	x<=thumbX+thumbWidth/2) {
			dragMode = MODE_THUMB;
			dragStartX = x;
			dragStartY = y;
			return true;
		}
		// else it's the track
		dragMode = MODE_TRACK;
		return true;
	}
	public boolean mouseDrag(Event e, int x, int y) {
		switch (dragMode) {
		case MODE_THUMB:
			dragThumbTo(x);
			dragStartX=x; dragStartY=y;
			break;
		default:
			return false;
		}
		return true;
	}
	private void dragThumbTo(int x) {
		int v = value;
		thumbX += x-dragStartX;
		if (thumbX <= trackStart) {
			thumbX = trackStart;
			v = minValue;
		} else if (thumbX >= trackEnd) {
			thumbX = trackEnd;
			v = maxValue;
		} else {
			v = minValue + (int)(valueRange*(thumbX - trackStart)/trackLength);
		}
		setValue(v, false);
		repaintSlider();
	}
	public boolean mouseUp(Event e, int x, int y) {
		if (dragMode == 0)
			return false;
		int v = value;
		switch (dragMode) {
		case MODE_THUMB:
			dragThumbTo(x);
			break;
		case MODE_TRACK:
			// move user thumbX mod up or down
			if (x < thumbX)
				v--;
			else
				v++;
			setValue(v, true);
			break;
		}
		dragMode = 0;
		return true;
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent evt) {
	}
////////////////////////////////////////////////////////
	public void mouseClicked(MouseEvent e) {
	}
	////////////////////////////////////////////////////////
	//
	public void mousePressed(MouseEvent e) {
		int x=e.getX();
		int y=e.getY();
		if (!bounds.inside(x,y))
			return;
		if (	x>=thumbX-thumbWidth/2
			&&	x<=thumbX+thumbWidth/2) {
			dragMode = MODE_THUMB;
			dragStartX = x;
			dragStartY = y;
			return;
		}
		// else it's the track
		dragMode = MODE_TRACK;
	}
	public void mouseReleased(MouseEvent e) {
		int v = value;
		int x=e.getX();
		switch (dragMode) {
		case 0:
			return;
		case MODE_THUMB:
			dragThumbTo(x);
			break;
		case MODE_TRACK:
			// move user thumbX mod up or down
			if (x < thumbX)
				v--;
			else
				v++;
			setValue(v, true);
			break;
		}
		dragMode = 0;
	}
	public void mouseDragged(MouseEvent e) {
		if (dragMode != MODE_THUMB)
			return;
		dragThumbTo(e.getX());
		dragStartX = e.getX();
		dragStartY = e.getY();
	}
	public void mouseMoved(MouseEvent e) {
	}

}
