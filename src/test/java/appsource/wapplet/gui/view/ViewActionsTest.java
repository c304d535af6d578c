/*
 * Sends clicks, drags, page picks and a popup menu choice to the screens of the open view, then
 * checks the view's data or layout. The info pane's canvas is hit at the heights computed by line,
 * so the tests depend on that pane's line order. Every result is polled through ClientRun.until
 * because it arrives after the action returns.
 */
package appsource.wapplet.gui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appsource.gui.DrawListBox;
import appsource.gui.PageSelect;
import appsource.gui.grid.Grid;
import appsource.wapi.View;
import appsource.wapplet.ClientRun;

import java.awt.Canvas;
import java.awt.Choice;
import java.awt.PopupMenu;
import java.awt.Rectangle;

import org.junit.Test;

/** Drill, pivot, page and option actions on "Quarterly Sales" (Year across, Market down, Measures on pages). */
public class ViewActionsTest
{
 static Canvas infoPane()
 {
  return ClientRun.find(ClientRun.shown(InfoPane.class), Canvas.class);
 }

 /** y of the info pane's line (0 view name, 1 description, 2 Columns, 3 Year, 4 Rows, 5 Market, 6 Pages). */
 static int line(int i)
 {
  int h = ClientRun.shown(InfoPane.class).getCellHeight();
  return DrawListBox.BORDERGAP + i * h + h / 2;
 }

 @Test
 public void doubleClickOnAGridHeaderDrillsDown() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  Grid g = ClientRun.find(ClientRun.shown(SpreadScreen.class), Grid.class);
  // The cell is in row 0, at the column just past the down dimensions. With Market as the only
  // down dimension, that is cell (0, 1).
  Rectangle r = g.getScrolledCellRectangle(0, v.getDown().length);
  ClientRun.click(g, r.x + 5, r.y + 5, 2, false);
  // Drilling into Year is expected to bring months into the data.
  assertTrue(ClientRun.until(() -> v.getCommaDelimData().contains("January")));
 }

 @Test
 public void doubleClickInTheInfoPaneDrillsDown() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  ClientRun.click(infoPane(), 20, line(3), 2, false);
  assertTrue(ClientRun.until(() -> v.getCommaDelimData().contains("January")));
 }

 @Test
 public void dragInTheInfoPaneSwapsAndMoves() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  ClientRun.drag(infoPane(), 20, line(5), 20, line(3));
  assertTrue(ClientRun.until(() -> v.getAcross()[0].equals("Market")));
  assertEquals("Year", v.getDown()[0]);
  ClientRun.drag(infoPane(), 20, line(5), 20, line(6));
  // Passes when the rows are now empty or no longer start with Year.
  assertTrue(ClientRun.until(() -> v.getDown().length == 0 || !v.getDown()[0].equals("Year")));
 }

 @Test
 public void pageSelectShowsTheChosenPage() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  String first = v.getCommaDelimData();
  choosePage(1);
  assertTrue(ClientRun.until(() -> v.getCurrentPage() == 1 && !v.getCommaDelimData().equals(first)));
 }

 @Test
 public void databaseOptionTogglesAliases() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  SpreadScreen s = ClientRun.shown(SpreadScreen.class);
  // The popup is placed at the row index equal to the number of across dimensions, in column 0.
  int row = v.getAcross().length;
  PopupMenu pm = s.createPopupMenu();
  s.onShowPopup(pm, row, 0);
  // The item is chosen by its label. Aliases are expected to bring codes such as NY into the data.
  ClientRun.choose(pm, "Show aliases of Market");
  assertTrue(ClientRun.until(() -> v.getCommaDelimData().contains("NY")));
 }

 /** Picks a page from the page selector above the grid, as the user does. */
 static void choosePage(int page) throws Exception
 {
  Choice c = ClientRun.find(ClientRun.shown(PageSelect.class), Choice.class);
  // Selects the item and sends the item event on the event thread, as ScreensTest.pick does.
  java.awt.EventQueue.invokeAndWait(() -> {
   c.select(page);
   c.dispatchEvent(new java.awt.event.ItemEvent(c, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, c.getItem(page), java.awt.event.ItemEvent.SELECTED));
  });
 }
}
