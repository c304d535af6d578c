package appsource.gui.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class ScrolledGridTest
{
 // 20x20 cells: a header row and column, then 20 rows and 10 columns of data
 private static ScrolledGrid grid(int w, int h)
 {
  ScrolledGrid sg = new ScrolledGrid(w, h);
  sg.create(new ICellFactoryAdapter(), 1, 1, 21, 11);
  sg.doLayout();
  return sg;
 }

 private static void press(ScrolledGrid sg, int key)
 {
  sg.keyPressed(new KeyEvent(sg, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
 }

 @Test
 public void pagingMovesByTheRowsThatFitBelowTheHeader()
 {
  ScrolledGrid sg = grid(116, 116); // 100x100 viewport: the header row and 4 data rows show
  assertTrue(sg.vbar.isVisible() && sg.hbar.isVisible());
  Grid g = sg.getGrid();
  press(sg, KeyEvent.VK_PAGE_DOWN);
  assertEquals(new Point(0, 80), g.getScrollOrigin()); // data row 5 now right below the header
  assertEquals(4, sg.vbar.getValue());
  press(sg, KeyEvent.VK_PAGE_UP);
  assertEquals(new Point(0, 0), g.getScrollOrigin());
  sg.hbar.setValue(3);
  sg.scroll();
  assertEquals(new Point(60, 0), g.getScrollOrigin());
  assertEquals(4, g.getColumnIndex(21)); // first column after the fixed header column
  sg.setScroll(2, 1); // both bars show: both values are taken
  assertEquals(new Point(20, 40), g.getScrollOrigin());
 }

 @Test
 public void headerCursorShowsInTheDialogThatHoldsTheGrid()
 {
  ScrolledGrid sg = grid(116, 116);
  Dialog d = new Dialog((Frame)null);
  d.add(sg);
  Grid g = sg.getGrid();
  g.mouseMoved(new MouseEvent(g, MouseEvent.MOUSE_MOVED, 0, 0, 30, 5, 0, false));
  assertEquals(Cursor.HAND_CURSOR, d.getCursor().getType());
  d.dispose();
 }

 @Test
 public void barsHideWhenTheGridFitsUnlessAlwaysShownAndAnEmptyGridLaysOut()
 {
  ScrolledGrid sg = grid(400, 500);
  assertFalse(sg.vbar.isVisible() || sg.hbar.isVisible());
  sg.setAlwaysShowScroll(true);
  sg.doLayout();
  assertTrue(sg.vbar.isVisible() && sg.hbar.isVisible());
  // emptied, as SpreadScreen does for a view without data, it still lays out
  sg.getGrid().removeAll();
  sg.doLayout();
  assertEquals(0, sg.getGrid().getColCount());
 }
}
