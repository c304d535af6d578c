/*
 * Drives the View Manager and View Reference dialogs in the running client and then checks what
 * the server has stored for views and groups. Each dialog is opened by passing its opening action
 * to ClientRun.async, and the dialog object is then fetched with ClientRun.await by its class.
 * Buttons are pressed by their labels, and ClientRun.until polls until a dialog closes or the
 * stored state changes. The tests share server state: the delete test first makes its copy through
 * the save-as test when the copy is missing, and the group rename is undone at the end.
 */
package appsource.wapplet.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.dialog.InfoAppDialog;
import appsource.gui.grid.Grid;
import appsource.wapi.View;
import appsource.wapi.ViewGroup;
import appsource.wapplet.ClientRun;
import appsource.wapplet.Wapplet;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;

import org.junit.Test;

/** The page's View Manager and View Reference buttons, with the view and group property dialogs they open. */
public class ViewManagerTest
{
 /**
  * Returns the first view in the group whose name matches exactly, or null when none does. The
  * list is read again on every call, so a caller that polls this sees later saves and deletes.
  */
 static View saved(String name) throws Exception
 {
  for (View v : ClientRun.start().wapi.getViews("Sales Reports", "demo", true))
   if (v.getName().equals(name))
    return v;
  return null;
 }

 /**
  * Every caller opens a view before calling this.
  */
 static ViewManDlg manager() throws Exception
 {
  ClientRun.async(ClientRun.start()::doViewManager);
  return ClientRun.await(ViewManDlg.class);
 }

 /** Clicks the view's row in the manager's list, as the user does. */
 static void select(ViewManDlg vm, String name) throws Exception
 {
  Grid g = ClientRun.find(vm.chooser, Grid.class);
  // Row 0 is never matched. Names are compared exactly against column 0.
  for (int r = 1; r < g.getRowCount(); r++)
   if (g.getCell(r, 0).getString().equals(name))
   {
    // The click lands 5 pixels in from the corner of the cell's position after scrolling, which
    // keeps it inside the cell.
    Rectangle b = g.getScrolledCellRectangle(r, 0);
    ClientRun.click(g, b.x + 5, b.y + 5, 1, false);
    return;
   }
  // Failing here names the missing row, rather than letting a later step act on whatever row is
  // selected.
  throw new AssertionError("no row " + name);
 }

 @Test
 public void saveAsKeepsTheLockFlagsAsSet() throws Exception
 {
  ClientRun.open("Quarterly Sales");
  ViewManDlg vm = manager();
  ClientRun.press(vm, ViewManDlg.VMSAVEAS);
  ViewPropDlg vp = ClientRun.await(ViewPropDlg.class);
  vp.viewNameTF.setText("Quarterly Copy");
  // The boxes work opposite to the stored flags. Checking drill is expected to clear isDrillPivot,
  // and clearing the other two boxes is expected to leave right-click and display change allowed.
  vp.drillCK.setState(true);
  vp.rightClickCK.setState(false);
  vp.dispChangeCK.setState(false);
  ClientRun.press(vp, GenericAppDialog.OKTEXT);
  // The manager itself, not just the property dialog, is expected to close. The saved views are
  // read only after that.
  assertTrue(ClientRun.until(() -> !vm.isShowing()));
  View copy = saved("Quarterly Copy");
  assertNotNull(copy);
  assertFalse(copy.isDrillPivot());
  assertTrue(copy.isRightClick() && copy.isDispChangeAllowed());
  // Save As must add the copy and also keep the source view.
  assertNotNull(saved("Quarterly Sales"));
 }

 /**
  * Saves the open view over itself with the manager's Save button, then waits until the manager
  * closes.
  */
 static void save() throws Exception
 {
  ViewManDlg vm = manager();
  ClientRun.press(vm, ViewManDlg.VMSAVE);
  assertTrue(ClientRun.until(() -> !vm.isShowing()));
 }

 @Test
 public void saveStoresTheLayout() throws Exception
 {
  View v = ClientRun.open("Edit Sales");
  // The first down dimension is remembered. Swapping A0 with D0 is expected to move it into the
  // first across slot, and the result is polled because it does not appear at once.
  String down = v.getDown()[0];
  v.swapDimensions("A0", "D0");
  assertTrue(ClientRun.until(() -> v.getAcross()[0].equals(down)));
  save();
  // Reopening reads the view from the server, so this check proves the layout was saved and not
  // just shown.
  View again = ClientRun.open("Edit Sales");
  assertEquals(down, again.getAcross()[0]);
  // Swapping back and saving again restores the stored layout for reruns and for other tests.
  again.swapDimensions("A0", "D0");
  assertTrue(ClientRun.until(() -> !again.getAcross()[0].equals(down)));
  save();
 }

 @Test
 public void propertiesAndDeleteChangeTheSavedView() throws Exception
 {
  // Makes the copy when it is missing, so this test also passes when run alone or in any order.
  if (saved("Quarterly Copy") == null)
   saveAsKeepsTheLockFlagsAsSet();
  ClientRun.open("Quarterly Sales");
  ViewManDlg vm = manager();
  select(vm, "Quarterly Copy");
  // doViewProps acts on the row selected in the list, so select must come first.
  ClientRun.async(vm::doViewProps);
  ViewPropDlg vp = ClientRun.await(ViewPropDlg.class);
  // The box is checked for a view whose drill flag is off, which matches the reversed boxes set in
  // save-as.
  assertTrue(vp.drillCK.getState());
  vp.viewDescriptTF.setText("A copy");
  ClientRun.press(vp, GenericAppDialog.OKTEXT);
  assertTrue(ClientRun.until(() -> !vp.isShowing()));
  // Changing only the description must not reset the lock flag.
  assertEquals("A copy", saved("Quarterly Copy").getDescription());
  assertFalse(saved("Quarterly Copy").isDrillPivot());

  select(vm, "Quarterly Copy");
  ClientRun.press(vm, ViewManDlg.VMDELETE);
  // The delete asks for confirmation, and the test answers Yes.
  ClientRun.answer(GenericAppDialog.YESTEXT);
  // saved throws a checked exception, which the polling lambda cannot pass on, so any failure
  // counts as not yet deleted.
  assertTrue(ClientRun.until(() -> { try { return saved("Quarterly Copy") == null; } catch (Exception e) { return false; } }));
  // The manager is still open after a delete and is closed with Cancel.
  ClientRun.press(vm, GenericAppDialog.CANCELTEXT);
 }

 @Test
 public void propertiesOfAFormViewKeepItsClass() throws Exception
 {
  View form = null;
  // When several views have this class, the last one wins.
  for (View x : ClientRun.start().wapi.getViews("Dashboards", "demo", true))
   if (x.getViewClass().equals("TCompScreen"))
    form = x;
  View f = form;
  java.awt.Frame frame = ClientRun.start().appFrame;
  // The property dialog is opened directly with the application frame, not through the manager.
  ClientRun.async(() -> ViewPropDlg.execute(frame, f, false));
  ViewPropDlg vp = ClientRun.await(ViewPropDlg.class);
  vp.viewDescriptTF.setText("Form view");
  ClientRun.press(vp, GenericAppDialog.OKTEXT);
  assertTrue(ClientRun.until(() -> !vp.isShowing()));
  // Only the description was edited, so the stored class must still be TCompScreen.
  for (View x : ClientRun.start().wapi.getViews("Dashboards", "demo", true))
   if (x.getName().equals(f.getName()))
    assertEquals("TCompScreen", x.getViewClass());
 }

 @Test
 public void groupPropertiesRenameTheGroup() throws Exception
 {
  ClientRun.open("Quarterly Sales");
  ViewManDlg vm = manager();
  ViewGroup g = null;
  for (ViewGroup x : ClientRun.start().wapi.getGroups(true))
   if (x.getName().equals("Dashboards"))
    g = x;
  // Setting the chooser's rightClickGroup picks the group, as a right-click on it would.
  vm.chooser.rightClickGroup = g;
  // The Properties action is fired by building an ActionEvent whose command is GROUP_PROP_MENU,
  // the same event a menu selection sends.
  ClientRun.async(() -> vm.new GroupMenuProcessor().actionPerformed(new ActionEvent(vm, 0, ViewManDlg.GROUP_PROP_MENU)));
  GroupPropDlg gp = ClientRun.await(GroupPropDlg.class);
  gp.groupNameTF.setText("Boards");
  ClientRun.press(gp, GenericAppDialog.OKTEXT);
  assertTrue(ClientRun.until(() -> !gp.isShowing()));
  ViewGroup renamed = null;
  for (ViewGroup x : ClientRun.start().wapi.getGroups(true))
   if (x.getName().equals("Boards"))
    renamed = x;
  assertNotNull(renamed);
  ClientRun.press(vm, GenericAppDialog.CANCELTEXT);
  // The owner name is read from the renamed group and passed to saveGroupProps when the rename is
  // reversed.
  String orig = renamed.getOwnerName();
  renamed.setName("Dashboards"); // back, for the other tests' views in that group
  renamed.saveGroupProps(orig);
 }

 @Test
 public void viewReferenceCopiesTheStartUrl() throws Exception
 {
  Wapplet app = ClientRun.start();
  ClientRun.open("Quarterly Sales");
  ClientRun.async(app::doViewRef);
  ViewRefDlg vr = ClientRun.await(ViewRefDlg.class);
  vr.tfCGI.setText("http://127.0.0.1/cgi/wapplet");
  ClientRun.press(vr, GenericAppDialog.OKTEXT);
  // An info dialog follows the OK and is dismissed before the clipboard is read.
  ClientRun.press(ClientRun.await(InfoAppDialog.class), GenericAppDialog.OKTEXT);
  String url = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
  assertTrue(url, url.startsWith("http://127.0.0.1/cgi/wapplet?serverip=127.0.0.1&port="));
  // The startup value is user, group and view joined by colons and URL-encoded, so each colon
  // becomes %3a and each space %20.
  assertTrue(url, url.contains("&startup=demo%3aSales%20Reports%3aQuarterly%20Sales"));
 }
}
