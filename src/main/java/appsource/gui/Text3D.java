/*
 * Draws one line of text as an engraved label by painting the string three times with small
 * offsets, in a darker, a brighter and the background colour. The preferred size adds a six-pixel
 * margin to the measured text.
 */
package appsource.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Draw Text label with 3D effects
 *
 */

public class Text3D extends Component
{
  String text;

  /**
   * Constructor
   */
  public Text3D()
  {
    this("");
  }

  public Text3D(String labelTxt, int pointSize)
  {
    this(labelTxt);
    // Sets a bold italic Helvetica font of the given point size; the other constructors keep
    // whatever font the component inherits.
    Font font = new Font("Helvetica",Font.BOLD | Font.ITALIC,pointSize);
    setFont(font);
  }

  public Text3D(String labelTxt)
  {
    text = new String(labelTxt);
  }

  public String getLabel()
  {
    return text;
  }

  public void setLabel(String labelTxt)
  {
    // Compares references, so an equal but distinct string still triggers a copy and a relayout.
    if( text != labelTxt)
    {
      text = new String(labelTxt);
      if( isShowing() )
      {
        invalidate();
        getParent().validate();
        repaint();
      }
    }
  }

  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }

  public Dimension getPreferredSize()
  {
    Font font = getFont();
    if(font != null)
    {
      FontMetrics fm = getFontMetrics(font);
      // An empty label or missing metrics gives a preferred size of 0 by 0.
      if( fm != null && text.length() > 0)
      {
        int w = fm.stringWidth(text) + 6;
        int h = fm.getHeight() + 6;
        return new Dimension(w,h);
      }
    }
    return new Dimension(0,0);
  }

  public int getBaseline()
  {
    Font font = getFont();
    if( font != null)
    {
      FontMetrics fm = getFontMetrics(font);
      if(fm != null)
      {
        Dimension size = getSize();
        // The baseline is the bottom edge minus the maximum descent, so height 30 with descent 4
        // gives 26; paint draws three pixels higher than this.
        return size.height - fm.getMaxDescent();
      }
    }
    return 0;
  }

  public void update(Graphics g)
  {
    Dimension size = getSize();
    g.setColor(getBackground());
    g.fillRect(0, 0, size.width, size.height);
    paint(g);
  }
  
  public void paint(Graphics g)
  {
    Dimension size = getSize();
    Font font = getFont();
    if(font != null)
    {
      FontMetrics fm = getFontMetrics(font);
      if(fm != null)
      {
        g.setFont(font);
        int y;
        // The darker copy sits at the top-left offset and the brighter copy two pixels down and to
        // the right. The background-coloured copy is drawn last between them, so only their edges
        // show, as shadow and highlight.
        y = size.height - fm.getMaxDescent() - 3;
        g.setColor(getBackground().darker());
        g.drawString(text, 1, y);
        g.setColor(getBackground().brighter());
        g.drawString(text, 3, y + 2);
        g.setColor(getBackground());
        g.drawString(text, 2, y + 1);
      }
    }

  }
}
