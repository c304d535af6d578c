/*
 * Checks DelphiLayout. A child's constraint string picks the side it docks to, and alNone children
 * keep their designed bounds. The layout's constructor size becomes the preferred size, or with -1
 * the preferred size is taken from the children.
 */
package appsource.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import org.junit.Test;

public class DelphiLayoutTest
{
 // a form child with its designed bounds, added as FormComponent.realizeComponents does
 private static Component child(Container form, String align, int x, int y, int w, int h)
 {
  // An empty anonymous Component is enough, since the layout only reads and sets bounds.
  Component c = new Component() {};
  c.setBounds(x, y, w, h);
  form.add(c, align);
  return c;
 }

 @Test
 public void alignedChildrenDockInDelphiOrderAndTheClientTakesTheRest()
 {
  Container form = new Container();
  form.setLayout(new DelphiLayout(300, 200));
  // added last to first, as the form file lists them
  Component client = child(form, "alClient", 0, 0, 10, 10);
  Component right = child(form, "alRight", 0, 0, 40, 10);
  Component left = child(form, "alLeft", 0, 0, 50, 10);
  Component bottom = child(form, "alBottom", 0, 0, 10, 20);
  Component top2 = child(form, "alTop", 0, 30, 10, 15);
  // The first alTop child in z-order docks at the top edge: top1 takes y 0 to 30 and top2 lies
  // below it.
  Component top1 = child(form, "alTop", 0, 0, 10, 30);
  Component none = child(form, "alNone", 120, 70, 25, 25);
  form.setSize(300, 200);
  form.doLayout();
  assertEquals(new Rectangle(0, 0, 300, 30), top1.getBounds());
  assertEquals(new Rectangle(0, 30, 300, 15), top2.getBounds());
  // Bottom takes 20 of the 200 height, at y 180; left and right span what top and bottom leave, y
  // 45 to 180 (height 135).
  assertEquals(new Rectangle(0, 180, 300, 20), bottom.getBounds());
  assertEquals(new Rectangle(0, 45, 50, 135), left.getBounds());
  assertEquals(new Rectangle(260, 45, 40, 135), right.getBounds());
  // The client fills the rest: x from 50 to 300 - 40 = 260, width 210.
  assertEquals(new Rectangle(50, 45, 210, 135), client.getBounds());
  assertEquals(new Rectangle(120, 70, 25, 25), none.getBounds());
  assertEquals(new Dimension(300, 200), form.getPreferredSize());
 }

 @Test
 public void aBasePanelIsAsLargeAsItsChildren()
 {
  Container base = new Container();
  // With -1 sizes the preferred size is the children's extent: right edge 200 + 30 = 230, bottom
  // 20 + 50 = 70.
  base.setLayout(new DelphiLayout(-1, -1));
  child(base, "alNone", 10, 20, 100, 50);
  child(base, "alNone", 200, 5, 30, 30);
  assertEquals(new Dimension(230, 70), base.getPreferredSize());
 }
}
