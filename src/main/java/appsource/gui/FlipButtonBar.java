/*
 * Button bar that can show any of its buttons upside down. A flipped flag per frame is kept
 * alongside the inherited image, and postProcessImage redraws each flipped frame's slice mirrored
 * top to bottom in the bar image. Changing a flag drops bufferImg, sets imageChanged and repaints.
 */
package appsource.gui;

import java.awt.Graphics;
import java.awt.Image;

public class FlipButtonBar extends ButtonBar
{
    protected boolean[] flipped;

    public FlipButtonBar()
    {
    	super();
    }
    /**
     * Accepts only 0 to 3 sections and throws otherwise; every flag is reset to unflipped before
     * the image is passed to the superclass.
     */
    public void setImage(Image image, int nFrames, int nSections, String names[])
    {
        if ((nSections >= 0) && (nSections <= 3))
        {
            flipped = new boolean[Math.max(nFrames, 0)];
            for (int i = 0; i < flipped.length; i++)
                flipped[i] = false;
            super.setImage(image, nFrames, nSections, names);
        }
        else
            throw new IllegalArgumentException("the number of sections must be between 0 and 3");
    }
    public void setFlipped(int i, boolean bFlipped)
    {
        // A negative index sets every button; for a single button the rebuild happens only when
        // its flag really changes. Indexes at or above frameCount are ignored.
        if (i < frameCount)
        {
			if (i < 0)
			{
				// flip all the buttons to the same value
	            for (int k = 0; k < frameCount; k++)
	                flipped[k] = bFlipped;
	            bufferImg = null;
	            imageChanged = true;
	            repaint();
	        }
	        else if (flipped[i] != bFlipped)
	        {
	            flipped[i] = bFlipped;
	            bufferImg = null;
	            imageChanged = true;
	            repaint();
	        }
        }
    }
    public boolean isFlipped(int i)
    {
        if ((i >= 0) && (i < frameCount))
            return flipped[i];
        return false;
    }
    protected void postProcessImage(Graphics offGraphics, Image bufferImage)
    {
        // Swapping the destination y values (toolbarHeight to 0) draws each flipped
        // frameWidth-wide slice mirrored vertically in place; frame 2 with width 24 covers x 48 to
        // 72.
        int nX1 = 0;
        int nX2 = frameWidth;
        for (int i = 0; i < flipped.length; i++)
        {
            if (flipped[i])
                offGraphics.drawImage(bufferImage, nX1, toolbarHeight, nX2, 0, nX1, 0, nX2, toolbarHeight, this);
            nX1 += frameWidth;
            nX2 += frameWidth;
        }
    }
}
