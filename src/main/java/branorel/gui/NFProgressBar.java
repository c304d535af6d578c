/*
 * Draws a segmented progress bar on a Canvas. The setters store the range and the value, and
 * setValue asks for a repaint. paint draws the bordered background into an offscreen image, adds a
 * row of fixed-width blocks across the filled fraction, and then copies the image to the screen.
 * The image is kept between paints and rebuilt only when the component size changes.
 */
package branorel.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;

import branorel.graphics.NFRegion;
import branorel.graphics.NFRegionBorder;
import branorel.util.NFColor;

/**
* This component shows a progression toward completion.
*/

public class NFProgressBar extends Canvas {

    private NFRegion backgroundRegion;
    private NFRegion barRegion;
    private int barGap;
    /**
     * Only a default: the constructor sets 9. barHeight is recomputed from the component height on
     * every paint.
     */
    private int barWidth = 10;
    private int barHeight = 10;
    private int inset;
    private int minimum;
    private int maximum;
    private int value;

    private Image bufferImage;
    private Dimension bufferSize;
    private Graphics bufferGraphics;


    public NFProgressBar() {
        backgroundRegion = new NFRegion();
        backgroundRegion.setColor(NFColor.get("lightgrey"));
        backgroundRegion.setBorderType(4);
        backgroundRegion.setBorderWidth(3);
        barGap = 2;
        barWidth = 9;
        barRegion = new NFRegion();
        barRegion.setColor(NFColor.get("darkblue"));
        barRegion.setBorder(0);
        minimum = 0;
        maximum = 100;
        value = 0;
        inset = 1;
    }


    /**
     * Changing the range does not repaint, and the value is never clamped to the range here.
     */
    public void setMinimum(int a) {
        minimum = a;
    }


    public void setMaximum(int a) {
        maximum = a;
    }


    public void setValue(int a) {
        value = a;
        repaint();
    }


    public void setBarColor(Color c) {
        barRegion.setColor(c);
    }


    public int getMinimum() { return minimum; }

    public int getMaximum() { return maximum; }

    public int getValue() { return value; }


    public Dimension minimumSize() { return new Dimension(300, 20); }

    public Dimension preferredSize() { return minimumSize(); }


    public void paint(Graphics g) {
        Dimension d = super.size();

        // check for a new size which requires a new buffer
        if (bufferImage==null || bufferSize==null || 
            d.width!=bufferSize.width || d.height!=bufferSize.height) {
	    // The old image and its graphics are released before they are replaced, so a resize does
	    // not keep the old buffer.
	    if (bufferImage!=null) bufferImage.flush();
	    if (bufferGraphics!=null) bufferGraphics.dispose();
            bufferImage = createImage(d.width, d.height);
            bufferSize = d;
	    bufferGraphics = bufferImage.getGraphics();
        }

        // render the background into the buffer
        backgroundRegion.draw(bufferGraphics, 0, 0, d.width, d.height);

        // render the bar into the offscreen buffer
        float fraction = (value-minimum)/(float)(maximum-minimum);
        // x2 is the right edge of the filled part. For minimum 50, maximum 200, value 100 and a
        // width of 300, the fraction is 50/150 and x2 is 100.
        float x2 = d.width * fraction;
        NFRegionBorder rb = backgroundRegion.getBorder();
        // A 20-pixel-high bar with a top and bottom border of 3 each and inset 1 gets blocks 12
        // high.
        barHeight = d.height - inset*2 - rb.top - rb.bottom;
        barRegion.setSize(barWidth, barHeight);
        int y = inset+rb.top;
        float x = inset+rb.left;
        // Blocks step by barWidth plus barGap, which is 11 pixels with the defaults. Any block
        // that starts before x2 is drawn, so the last one can reach past x2.
        while (x < x2 && x < d.width-rb.right) {
            if (x+barWidth > d.width-rb.left) {
                // Special case when the bar would be clipped:
                int oddWidth = d.width-rb.left-(int)x;
                barRegion.setSize(oddWidth, barHeight);
            }
            barRegion.draw(bufferGraphics, (int)x, y);
            x += barWidth + barGap;
        }

        // draw the offscreen buffer on the screen
        g.drawImage(bufferImage, 0, 0, null);
    }


    /**
     * Calls paint directly instead of the default update, which would clear the canvas first and
     * cause flicker.
     */
    public void update(Graphics g) {
         paint(g);
    }



    //** For debugging
    public static void main( String args[] ) {
        Frame f = new Frame();
        f.setLayout(new GridLayout(0,1));

        NFProgressBar bar = new NFProgressBar();
        bar.setMinimum(50);
        bar.setMaximum(200);
        bar.setValue(100);
        f.add(new Label("Progress 50-200, value 100"));
        f.add(bar);

        NFProgressBar bar1 = new NFProgressBar();
        f.add(new Label("Progress 0-100, continuous update 0-100"));
        f.add(bar1);

        f.pack();
        f.show();

        try {
            for (int i=0; i < 100; ++i) {
                Thread.currentThread().sleep( 100 ); // sleep for 1/10 second
                bar1.setValue(i);
            }
        } catch(Exception e) {}
    }

}
