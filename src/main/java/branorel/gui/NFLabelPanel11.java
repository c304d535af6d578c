package branorel.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.util.StringTokenizer;

/**
* A panel for text lines.
* For each line a <code>NFLabelRow</code> is created and
* added to the layout which centers the rows vertically.
* Useful for formatted text messages or tooltip text.
* Text can be added as a string that can contain several lines
* separated with 'newline' characters.
*/
class NFLabelPanel11
  extends Panel {

  private Font font;                 // label font
  protected int gap;                   // vertical gap between label rows
  protected int margin = 5;            // margin around labels

  protected NFRowLayout11 layout = new NFRowLayout11(gap, margin);
  private Color background, foreground;
  private Color borderColor;
  private int borderWidth;

  public NFLabelPanel11() {
    layout.setVerticalJust("Center");
    setLayout(layout);
  }

  public NFLabelPanel11(int gap, Color bg, Color fg) {
    this();
    setGap(gap);
    setColors(bg, fg);
  }

  public void setMargin(int margin) {
    this.margin = margin;
    layout.setMargin(margin);
  }

  public void setGap(int gap) {
    this.gap = gap;
    layout.setGap(gap);
  }

  public void setColors(Color bg, Color fg) {

    setBackground(bg);
    setForeground(fg);

    background = bg;
    foreground = fg;

    int n = countComponents();
    for (int i=0; i < n;i++) {
      Component row = getComponent(i);
      row.setBackground(bg);
      row.setForeground(fg);
    }
  }

  public void setBorder(Color color, int width) {
    borderColor = color;
    borderWidth = width;
  }

  public void setFont(java.awt.Font font) {
    this.font = font;
  }

  public void clear() {
    removeAll();
  }

  public void addText(String justify, String s) {
    if (s == null || s.length() < 1) {
      Component row = new NFLabelRow("", font);
      add(justify, row);
      if (background != null) row.setBackground(background);
      if (foreground != null) row.setForeground(foreground);
      return;
    }
    StringTokenizer t = new StringTokenizer(s, "\n", true);
    while (t.hasMoreTokens()) {
      Component row;
      String line = t.nextToken();
      if (line.equals("\n")) {
        add(justify, row = new NFLabelRow("", font));
      } else {
        add(justify, row = new NFLabelRow(line, font));
        if (t.hasMoreTokens()) {
          t.nextToken();
        }
      }
      if (background != null) row.setBackground(background);
      if (foreground != null) row.setForeground(foreground);
    }
  }

  public String getText() {
    Component comps[] = getComponents();
    StringBuffer sb = new StringBuffer();
    for (int i=0; i < comps.length; i++) {
      if (i > 0) {
        sb.append('\n');
      }
      sb.append(((NFLabelRow) comps[i]).getText());
    }
    return sb.toString();
  }

  /**
   * Draws a border around the panel (if set).
   * @param g  graphics device handle.
   */
  public void paint(Graphics g) {
    super.paint(g);

    if (borderColor == null || borderWidth < 1) return;

    Dimension d = size();

    g.setColor(borderColor);
    for (int i = 0; i < borderWidth; i++) {
      g.drawRect(i, i,               // top-left corner
                 d.width - i - i - 1, d.height - i - i - 1); //size
    }
  }

}
