/*
 * Tests the Edit Data dialog and a cell's linked objects on the shared client. The write-back test
 * types 2000 into the first data cell, sends it, runs the "Raise sales 10%" calc and expects 2200
 * in the dialog, in the view and after a reload, then runs two empty calcs on the server. The
 * linked-object test adds a cell note through SelectObjectDialog, opens it and removes it,
 * following the length of lroList.
 */
package appsource.wapplet.dialog;

import static org.junit.Assert.assertTrue;

import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.dialog.InfoTextDialog;
import appsource.gui.grid.Grid;
import appsource.wapi.View;
import appsource.wapplet.ClientRun;
import appsource.wapplet.WappletResource;
import appsource.wapplet.gui.view.SpreadScreen;

import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;

import org.junit.Test;

/** Edit Data (write-back with a calc script) and the linked objects of a cell. */
public class DataEditTest
{
 static double cell(View v, int r, int c)
 {
  // Cells are padded text, so they are trimmed before parsing; a non-numeric cell throws
  // NumberFormatException.
  return Double.parseDouble(v.getData()[r][c].trim());
 }

 @Test
 public void writeBackAndCalcShowOnReload() throws Exception
 {
  View v = ClientRun.open("Edit Sales");
  // r counts across dimensions and c down dimensions, so (r, c) is the first data cell past the
  // header rows and columns, for example (1, 1) with Year across and Market down.
  int r = v.getAcross().length, c = v.getDown().length;
  ClientRun.async(ClientRun.start()::doEditData);
  WriteBackDlg wb = ClientRun.await(WriteBackDlg.class);
  Grid g = ClientRun.find(wb.myGrid, Grid.class);
  Rectangle b = g.getScrolledCellRectangle(r, c);
  // A double click opens the cell's text field editor.
  ClientRun.click(g, b.x + 5, b.y + 5, 2, false);
  TextField tf = ClientRun.find(wb.myGrid, TextField.class);
  assertTrue(ClientRun.until(tf::isShowing));
  // Setting the text and firing the action on the event thread commits the edit in one step.
  EventQueue.invokeAndWait(() -> {
   tf.setText("2000");
   tf.dispatchEvent(new ActionEvent(tf, ActionEvent.ACTION_PERFORMED, "2000"));
  });
  ClientRun.press(wb, WriteBackDlg.wb_SENDBTN);

  ClientRun.press(wb, WriteBackDlg.wb_CALCBTN);
  pick("Raise sales 10%");
  // the calc's answer reaches the edited view; only then is OK (a user can't press it under the wait dialog)
  ClientRun.until(() -> { try { return Math.abs(cell(wb.myView, r, c) - 2200) < 0.01; } catch (RuntimeException e) { return false; } });
  assertTrue(ClientRun.until(() -> !ClientRun.shownWaitDialog()));
  ClientRun.press(wb, GenericAppDialog.OKTEXT);
  assertTrue(ClientRun.until(() -> !wb.isShowing()));
  assertTrue(ClientRun.until(() -> Math.abs(cell(v, r, c) - 2200) < 0.01));
  v.reLoad();
  assertTrue(ClientRun.until(() -> Math.abs(cell(v, r, c) - 2200) < 0.01));
  v.runCalc(""); // the server's undo, twice: the cube as the other tests expect it
  v.runCalc("");
 }

 @Test
 public void linkedObjectsAddOpenRemove() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  int r = v.getAcross().length, c = v.getDown().length;
  SpreadScreen s = ClientRun.shown(SpreadScreen.class);
  PopupMenu pm = s.createPopupMenu();
  // onShowPopup fills the menu for the first data cell as a right click there would.
  s.onShowPopup(pm, r, c);
  ClientRun.choose(pm, "Linked objects...");
  LRODlg lro = ClientRun.await(LRODlg.class);
  // The note must raise the count by one, and the removal must bring it back to this value.
  int before = lro.lroList.length;

  ClientRun.press(lro, WappletResource.getStr("lro_ADD"));
  SelectObjectDialog so = ClientRun.await(SelectObjectDialog.class);
  so.noteText.setText("Checked by the test");
  ClientRun.press(so, GenericAppDialog.OKTEXT);
  assertTrue(ClientRun.until(() -> lro.lroList.length == before + 1));

  // The new note is expected last; selecting its row makes Open and Remove act on it.
  int last = lro.lroList.length - 1;
  assertTrue(lro.lroList[last].isCellNote());
  Grid g = ClientRun.find(lro, Grid.class);
  Rectangle b = g.getScrolledCellRectangle(last, 0);
  ClientRun.click(g, b.x + 5, b.y + 5, 1, false);
  ClientRun.press(lro, WappletResource.getStr("lro_OPEN"));
  InfoTextDialog note = ClientRun.await(InfoTextDialog.class);
  assertTrue(ClientRun.find(note, java.awt.TextArea.class).getText().contains("Checked by the test"));
  note.dispose();

  // The row is clicked again so Remove acts on the note after its dialog closed.
  ClientRun.click(g, b.x + 5, b.y + 5, 1, false);
  ClientRun.press(lro, WappletResource.getStr("lro_REMOVE"));
  assertTrue(ClientRun.until(() -> lro.lroList.length == before));
  ClientRun.press(lro, GenericAppDialog.OKTEXT);
 }

 /** Picks an item of the SelectionDialog's choice and presses OK. */
 static void pick(String item) throws Exception
 {
  // The calc choice shows in a SelectionDialog, found by class and answered through its Choice.
  appsource.gui.dialog.SelectionDialog sd = ClientRun.await(appsource.gui.dialog.SelectionDialog.class);
  Choice ch = ClientRun.find(sd, Choice.class);
  EventQueue.invokeAndWait(() -> ch.select(item));
  ClientRun.press(sd, GenericAppDialog.OKTEXT);
 }
}
