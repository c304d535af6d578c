/*
 * Draws a two-pixel etched line, dark then light, along the top edge when horizontal or the left
 * edge when vertical, for use as a divider between components.
 */
package appsource.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Separator is a utility GUI component meant to be used to separate components in GUIs.
 */
public class Separator extends Component
{
 public Separator(boolean horizontal)
 {
  this.isHorizontal = horizontal;
 }

 public void update(Graphics g)
 {
  // fill the background with the background color, then draw the lines
  Dimension size = getSize();
  // update clears the whole area first because paint only draws the two lines.
  g.setColor(getBackground());
  g.fillRect(0, 0, size.width, size.height);
  paint(g);
 }

 public synchronized void paint(Graphics g)
 {
  Dimension size = getSize();
  g.setColor(getBackground().darker());
  if (isHorizontal)
   g.drawLine(0, 0, size.width, 0);
  else
   g.drawLine(0, 0, 0, size.height);
  // The lighter line sits one pixel below, or to the right of, the darker one.
  g.setColor(getBackground().brighter());
  if (isHorizontal)
   g.drawLine(0, 1, size.width, 1);
  else
   g.drawLine(1, 0, 1, size.height);
 }

 public Dimension getPreferredSize()
 {
  // Preferred size equals minimum size, so the separator asks for 2 pixels across its line and 10
  // along it.
  return getMinimumSize();
 }

 /**
  * @return the minimum size for the splitter line.
  */
 public Dimension getMinimumSize()
 {
  if (isHorizontal)
   return new Dimension(10, 2);
  else
   return new Dimension(2, 10);
 }

 protected boolean isHorizontal = false;
}
