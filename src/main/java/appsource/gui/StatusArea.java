/*
 * Shows a one-line status bar split into three sunken boxes: a hint box on the left, a status box
 * in the middle and a fixed-width progress bar on the right. Text and progress arrive either
 * through the setters or as HintEvent and ProgressEvent callbacks. Each change is painted straight
 * away through getGraphics rather than waiting for a repaint. paint works out the box geometry
 * into the protected layout fields and then draws all three parts, so those fields hold their
 * initial zero values until the first paint has run.
 */
package appsource.gui;

import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.gui.event.ProgressEvent;
import appsource.gui.event.ProgressListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 *
 * The StatusArea displays:
 *
 * - hint information (left)
 * - status information (center)
 * - percentage complete bar (right)
 *
 */

public class StatusArea extends Component
                        implements   HintListener, ProgressListener
{
  protected   String  hint = new String();
  protected   String  status = new String();
  /**
   * A fraction from 0.0 to 1.0, not a percentage; setProgress snaps values near either end to
   * exactly 0 or 1.
   */
  protected   double  progressPercent = 0;
  protected   Color   barColor = Color.blue;
  /**
   * Width in pixels of the progress box; the preferred width is three times this, which is 330
   * pixels by default.
   */
  protected   int     barAreaWidth = 110;
  protected	  int		  hintX;
  protected   int 	  hintW;
  protected	  int		  statX;
  protected   int 	  statW;
  protected   int 	  progX;
  protected   int 	  progY;
  protected   int 	  progW;
  protected   int 	  progH;
  protected   int		  areaY;
  protected   int 	  areaH;
  protected   int 	  fontY;
  protected   int 	  splitX;
	int barX, barY;
  int controlHeight;
  /**
   * The fraction last painted into the bar, which setProgress uses to skip redraws for small
   * changes.
   */
  private double drawnPercent = 0;

/**
 * Constructor
 */
public StatusArea()
{	
}
public void setHint(String hintText)
{
  if( hint.equals(hintText) == false )
  {
    // A null argument is stored as an empty string, so getHint never returns null; setStatus does
    // the same for the status text.
    hint = (hintText == null) ? "" : new String(hintText);
    drawText(true);
  }
}

public String getHint()
{
	return hint;
}

public void setStatus(String statusText)
{
  if( status.equals(statusText) == false )
  {
    status = (statusText == null) ? "" : new String(statusText);
    drawText(false);
  }
}

public String getStatus()
{
	return status;
}

/**
 * Sets the progress amount
 * @param percent the percent of progress (0..100)
 * @return double
 */
public double setProgress(int percent)
{
  // Converts a whole-number percentage to a fraction, so 45 becomes 0.45.
  return setProgress(percent/100.0);
}

/**
 * Sets the progress amount
 * @param percent the percent of progress (0.0...1.0)
 * @return double the previous portion value
 */
public double setProgress(double percent)
{
  double previous = progressPercent;

  if( progressPercent != percent )
  {
    // Values below 0.01 or above 0.99 are pinned to 0 or 1 and always drawn, so the bar ends empty
    // or full even after small steps were skipped.
    if( percent < 0.01 )
    {
      progressPercent = 0.0;
      drawProgress();
    }
    else if( percent > 0.99 )
    {
      progressPercent = 1.0;
      drawProgress();
    }
    else
    {
      progressPercent = percent;
      // The change is measured against the last painted value, not the previous call. With 0.40
      // drawn, a call with 0.42 is stored but not painted, and a later 0.44 differs by 0.04 and is
      // painted.
      double  change = progressPercent - drawnPercent;
      // only redraw on >3% changes
      if(	 change > 0.03
          || change < -0.03 )
      {
        drawProgress();
      }
    }
  }

  return previous;
}

public double getProgress()
{
	return progressPercent;
}

public void clear()
{
  setHint("");
  setStatus("");
  setProgress(0.0);
}

/**
 * Sets the color for the progress bar
 * @param c Color
 */
public void setBarColor(Color c)
{
  if(c != null && barColor != c )
  {
    barColor = c;
    drawProgress();
  }
}

public Color getBarColor()
{
	return barColor;
}

public Dimension getPreferredSize()
{
  Dimension d = new Dimension(barAreaWidth * 3, 10);
  FontMetrics fm = getFontMetrics(getFont());
  if (fm != null)
  {
    d.height = fm.getHeight();
  }
  // Adds six pixels for the borders and padding around the text line; without font metrics the
  // height is 10 + 6.
  d.height += 6;
  return d;
}

public Dimension getMinimumSize()
{
  return getPreferredSize();
}

public void hintChanged(HintEvent event)
{
  // Only HINT_HINT and HINT_STATUS are handled; any other event ID is ignored.
  switch (event.getID())
  {
    case HintEvent.HINT_HINT:
	  setHint(event.getMessage());
	  break;
    case HintEvent.HINT_STATUS:
	  setStatus(event.getMessage());
      break;
  }
}

public void progressChanged(ProgressEvent event)
{
  setProgress(event.getPercent());
}

protected void doUpdate()
{
  // Does nothing while the component is not on screen, so getParent is reached only when it is
  // showing.
  if ( isShowing() )
  {
    invalidate();
    getParent().validate();
    repaint();
  }
}

private void drawText(boolean hint)
{
  // Paints at once, outside the normal repaint cycle. getGraphics is null before the component is
  // displayable; in that case nothing is drawn here and the next paint shows the text.
  Graphics g = getGraphics();
  if(g != null)
  {
    drawText(g, hint);
    g.dispose();
  }
}

private void drawText(Graphics g, boolean hint)
{
	g.setColor(Color.black);
	if (hint)
	{
		// The clip keeps a long string from spilling into the neighbouring box.
		g.setClip(hintX, areaY, hintW, areaH);
		g.clearRect(hintX, areaY, hintW, areaH);
		g.drawString(this.hint, hintX + 2, fontY);
	}
	else
	{
		g.setClip(statX, areaY, statW, areaH);
		g.clearRect(statX, areaY, statW, areaH);
		g.drawString(this.status, statX + 2, fontY);
	}
}

private void drawProgress()
{
	Graphics g = getGraphics();
	if (g != null)
	{
		drawProgress(g);
		g.dispose();
	}
}

private void drawProgress(Graphics g)
{
	g.setColor(barColor);
	g.setClip(progX, progY, progW, progH);
	// Records the painted fraction before drawing, so setProgress measures later changes from this
	// point.
	drawnPercent = progressPercent;
	// x is the pixel where the filled part ends; for example, progX 291 with progW 106 at 0.5
	// gives 344. The remainder from x is cleared to the background, and the clip keeps both
	// rectangles inside the bar.
	int x = (int)(progX + progW * progressPercent);
	g.fillRect(progX, progY, x, progH);
	g.clearRect(x, progY, progW, progH);
}

/**
 * Fills the whole background before painting instead of using the default update.
 */
public void update(Graphics g)
{
	Dimension size = getSize();
	g.setColor(getBackground());
	g.fillRect(0, 0, size.width, size.height);
	paint(g);
}

public void paint(Graphics g)
{
	// Set up some basics
	Dimension size = this.getSize();
	int x = 0, y = 0;
	int w = size.width - 1, h = size.height - 1;

	g.setColor(getBackground());
	g.fillRect(x, y, w, h);
	g.draw3DRect(x, y, w, h, false);

	// hard-coded areas
	progX = size.width - x - barAreaWidth - 1;
	// Example with a 400 by 22 component: progX is 289, the hint box gets 144 pixels and the
	// status box starts at 145 with 143. After the border adjustments, hintX is 1 with width 141,
	// statX is 146 with width 140, progX is 291 with width 106, areaY is 1 and areaH is 19, giving
	// progY 4 and progH 14.
	progW = barAreaWidth;

	hintX = x;
	hintW = progX/2;
	statX = hintX + hintW + 1;
	statW = progX - statX-1;

	areaY = y;
	areaH = h;

	// draw 3d boxes
	hintW--;
	statW--;
	g.draw3DRect(hintX, areaY, hintW, areaH, false);
	g.draw3DRect(statX, areaY, statW, areaH, false);
	g.draw3DRect(progX, areaY, progW, areaH, false);

	// adjust for border
	hintX++;
	statX++;
	progX += 2;
	areaY++;

	hintW -= 2;
	statW -= 2;
	progW -= 4;
	areaH -= 2;

	progY = areaY + 3;
	progH = areaH - 5;

	FontMetrics fm = getFontMetrics(getFont());
	if (fm != null)
	{
		// The baseline sits two pixels below the font ascent, measured from the top of the text
		// row.
		fontY = areaY + fm.getAscent() + 2;
	}

	// Grows the text area by one row after the bar geometry is fixed, so clearing text covers the
	// box interior down to its lower border.
	areaH++;
	drawText(g, true);
	drawText(g, false);
	drawProgress(g);
}

}
