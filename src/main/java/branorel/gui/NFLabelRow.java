/*
 * Sizes a one-line label from its font metrics: preferredSize() borrows the component's graphics,
 * measures through the overload and then disposes it, falling back to Label's own size when no
 * graphics exist yet.
 */
package branorel.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;

/**
A label with overwritten <code>preferredSize()</code> method which
allows custom calculation of its necessary size.
*/
class NFLabelRow
   extends Label {
  private String text;

  public NFLabelRow(String text, Font font) {
      super(text);
      this.text = text;
      if (font != null) {
        setFont(font);
      }
  }

  public Dimension preferredSize() {
    Graphics g = getGraphics();
    if (g == null) {
      return super.preferredSize();
    }
    Dimension d = preferredSize(g);
    g.dispose(); g = null;
    return d;
  }
  
  public Dimension preferredSize(Graphics g) {
    if (g == null) {
      return super.preferredSize();
    }

    FontMetrics fm = g.getFontMetrics(getFont());
    Dimension d = new Dimension(0, 0);
    // Width is the pixel width of the stored text and height is the font's line height, with no
    // padding added.
    d.width = fm.stringWidth(text);
    d.height = fm.getHeight();
    return d;
  }
  public String getText() {
    return text;
  }
}
