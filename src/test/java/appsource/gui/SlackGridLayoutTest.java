/*
 * Checks SlackGridLayout's preferred size and its placement of cells when the parent is larger
 * than that size.
 */
package appsource.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import org.junit.Test;

public class SlackGridLayoutTest
{
 private static Component box(int w, int h)
 {
  Component c = new Component() {};
  c.setPreferredSize(new Dimension(w, h));
  return c;
 }

 @Test
 public void columnsTakeTheWidestChildAndTheSlackCellTakesTheRest()
 {
  Container parent = new Container();
  parent.setLayout(new SlackGridLayout(2, 2, 10, 5, 1, 1, false));
  parent.add(box(50, 20));
  parent.add(box(30, 10));
  parent.add(box(40, 20));
  parent.add(box(60, 30));
  // Column widths are the widest child per column (50 and 60), plus the 10 gap, giving 120. Row
  // heights are 20 and 30, plus the 5 gap, giving 55.
  assertEquals(new Dimension(120, 55), parent.getPreferredSize());

  parent.setSize(300, 100);
  parent.doLayout();
  assertEquals(new Rectangle(0, 0, 50, 20), parent.getComponent(0).getBounds());
  // The cell at row 1, column 1 starts after the first column and row plus gaps (60, 25) and takes
  // the extra space: 239 x 74 in a 300 x 100 parent.
  assertEquals(new Rectangle(60, 25, 239, 74), parent.getComponent(3).getBounds());
 }
}
