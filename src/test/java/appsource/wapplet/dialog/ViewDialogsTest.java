/*
 * Opens the dialogs of a spreadsheet view's popup menu on Quarterly Sales or Edit Sales and checks
 * what each writes back to the view. DimBrowser is tested replacing selections, adding a leaf with
 * its total, placing a search hit under its own parent and adding an attribute selection; member
 * search, sort, traffic-light limits typed with a German decimal comma and spreadsheet options
 * follow. Each test builds the popup menu for a cell as a right click would, picks an item by
 * resource key, awaits the dialog, sets its controls, presses OK and polls the view until the
 * change shows.
 */
package appsource.wapplet.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appsource.gui.dialog.GenericAppDialog;
import appsource.wapi.View;
import appsource.wapplet.ClientRun;
import appsource.wapplet.WappletResource;
import appsource.wapplet.gui.view.SpreadScreen;

import java.awt.Component;
import java.awt.PopupMenu;
import java.util.Locale;

import org.junit.Test;

/** The dialogs a spreadsheet view's popup menu opens, run on a header cell of "Quarterly Sales". */
public class ViewDialogsTest
{
 /** Picks the item with that resource key from the popup menu of the grid cell, as the user's right-click shows it. */
 static void popup(View v, int row, int col, String key) throws Exception
 {
  // Labels come from WappletResource, so the key finds the item in whatever locale the bundles
  // loaded.
  SpreadScreen s = ClientRun.shown(SpreadScreen.class);
  PopupMenu pm = s.createPopupMenu();
  s.onShowPopup(pm, row, col);
  ClientRun.choose(pm, WappletResource.getStr(key));
 }

 static String csv(View v)
 {
  return v.getCommaDelimData();
 }

 @Test
 public void dimBrowserReplacesTheSelections() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  // Row across-length, column 0 is the first down header cell, so the browser opens on its
  // dimension.
  popup(v, v.getAcross().length, 0, "bvp_BROWSE_MENU");
  DimBrowser db = ClientRun.await(DimBrowser.class);
  // Removing every current selection first leaves only the clicked member selected after OK.
  ClientRun.press(db, db.removeAllBtn.getLabel());
  Component tree = ClientRun.find(db.browserTree, java.awt.Canvas.class);
  int h = db.browserTree.getCellHeight();
  // y of h + h/2 is the middle of the second tree row; the result, East gone and West kept, shows
  // that row is West.
  ClientRun.click(tree, 60, h + h / 2, 1, false);
  ClientRun.press(db, GenericAppDialog.OKTEXT);
  assertTrue(ClientRun.until(() -> !csv(v).contains("East")));
  assertTrue(csv(v), csv(v).contains("West"));
 }

 @Test
 public void dimBrowserListMenuAddsALeafWithItsTotal() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  popup(v, v.getAcross().length, 0, "bvp_BROWSE_MENU");
  DimBrowser db = ClientRun.await(DimBrowser.class);
  Component tree = ClientRun.find(db.browserTree, java.awt.Canvas.class);
  int h = db.browserTree.getCellHeight();
  // x 9 in the first row lands on the expand box of East.
  ClientRun.click(tree, 9, h / 2, 1, false); // the + of East
  // Expanding East adds child rows, so the tree then holds more than its two top members.
  assertTrue(ClientRun.until(() -> db.browserTree.getCellCount() > 2));
  // A right click on the second row, now East's first child, opens the list menu for that leaf.
  ClientRun.click(tree, 80, h + h / 2, 1, true); // its first child, a leaf
  ClientRun.choose(db.listMenu, WappletResource.getStr("db_LISTMENUITEM"));
  appsource.wapi.Member[] m = db.selectListBox.getMembers();
  assertEquals("2", m[m.length - 1].getSelectionMode());
  ClientRun.press(db, GenericAppDialog.CANCELTEXT);
 }

 @Test
 public void dimBrowserShowsASearchHitUnderItsOwnParent() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  popup(v, v.getAcross().length, 0, "bvp_BROWSE_MENU");
  DimBrowser db = ClientRun.await(DimBrowser.class);
  // run is called directly rather than started, so the tree is expanded before the checks below.
  new DimBrowser.AncestorThread(db, new String[] {"CA"}).run(); // as a member search with "expand tree" does
  // The last element of the ancestors result is the node looked up as CA.
  appsource.wapi.Member[] a = v.getMemberAncestors(db.myDim, new String[] {"CA"});
  appsource.gui.TreeListNode ca = db.browserTree.getMembersNode(a[a.length - 1]);
  assertEquals("West", ((appsource.wapi.Member)ca.getParent().getObject()).getMemberName());
  // A null grandparent puts West at the top level.
  assertEquals(null, ca.getParent().getParent()); // West at the top level, not under East
  ClientRun.press(db, GenericAppDialog.CANCELTEXT);
 }

 @Test
 public void dimBrowserAddsAnAttributeSelection() throws Exception
 {
  View v = ClientRun.open("Edit Sales");
  popup(v, v.getAcross().length, 0, "bvp_BROWSE_MENU");
  DimBrowser db = ClientRun.await(DimBrowser.class);
  assertEquals("Product", db.myDim.getName());
  // A right click on the first tree row opens theMenu, where the attribute item is chosen.
  ClientRun.click(ClientRun.find(db.browserTree, java.awt.Canvas.class), 60, db.browserTree.getCellHeight() / 2, 1, true);
  ClientRun.choose(db.theMenu, "Caffeinated...");
  appsource.gui.dialog.SelectionDialog sd = ClientRun.await(appsource.gui.dialog.SelectionDialog.class);
  Component list = ClientRun.find(ClientRun.find(sd, appsource.gui.CheckListBox.class), java.awt.Canvas.class);
  // The click at (30, 8) checks the first entry of the attribute list.
  ClientRun.click(list, 30, 8, 1, false);
  ClientRun.press(sd, GenericAppDialog.OKTEXT);
  assertTrue(ClientRun.until(() -> db.selectListBox.getMembers().length > 0
   && db.selectListBox.getMembers()[db.selectListBox.getMembers().length - 1].getSelectionMode().equals("17")));
  ClientRun.press(db, GenericAppDialog.OKTEXT);
 }

 @Test
 public void memberSearchSelectsTheHits() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  popup(v, v.getAcross().length, 0, "bvp_SEARCH");
  MemberSearchDlg ms = ClientRun.await(MemberSearchDlg.class);
  // A substring search for "ork" hits New York and not East, so East must leave the data.
  ms.memberTF.setText("ork");
  ms.substringCK.setState(true);
  ClientRun.press(ms, GenericAppDialog.OKTEXT);
  assertTrue(ClientRun.until(() -> !csv(v).contains("East")));
  assertTrue(csv(v), csv(v).contains("New York"));
 }

 @Test
 public void sortDialogSortsDescending() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  // row is the last header row and col the first data column, the header cell the sort is set on.
  int row = v.getAcross().length - 1, col = v.getDown().length;
  popup(v, row, col, "bvp_SORTING");
  SortDialog sd = ClientRun.await(SortDialog.class);
  sd.desCK.setState(true);
  sd.ascCK.setState(false);
  ClientRun.press(sd, GenericAppDialog.OKTEXT);
  assertTrue(ClientRun.until(() -> descending(v, col)));
  assertEquals(1, v.getSorting().getDirection());
 }

 static boolean descending(View v, int col)
 {
  String[][] d = v.getData();
  // r starts one past the first data row so that r - 1 is valid; with one across row, rows 1 and 2
  // are compared first, and any rise returns false.
  for (int r = v.getAcross().length + 1; r < d.length; r++)
   if (Double.parseDouble(d[r - 1][col].trim()) < Double.parseDouble(d[r][col].trim()))
    return false;
  return true;
 }

 @Test
 public void trafficLimitsTakeTheLocalesDecimalComma() throws Exception
 {
  Locale old = Locale.getDefault();
  // The German locale uses a decimal comma, so "1,5" must read as 1.5 and "2500,25" as 2500.25;
  // the old locale is restored in finally for later tests.
  Locale.setDefault(Locale.GERMANY);
  try
  {
   View v = ClientRun.open("Quarterly Sales");
   popup(v, v.getAcross().length, 0, "bvp_TRAFFIC_LIGHT");
   TrafficDlg td = ClientRun.await(TrafficDlg.class);
   td.fixedCK.setState(true);
   // setState fires no item event, so setFixed applies the change the checkbox click would.
   td.setFixed(true);
   td.lowLimitText.setText("1,5");
   td.highLimitText.setText("2500,25");
   td.doAdd();
   ClientRun.press(td, GenericAppDialog.OKTEXT);
   assertTrue(ClientRun.until(() -> v.getTrafficLightDef().getLowLimit(0) == 1.5));
   // The limit is tied to East, the member of the clicked header row.
   assertEquals("East", v.getTrafficLightDef().getTrafficLightMember(0));
   assertEquals(2500.25, v.getTrafficLightDef().getHighLimit(0), 1e-9);
  }
  finally
  {
   Locale.setDefault(old);
  }
 }

 @Test
 public void spreadOptionsAreWrittenToTheView() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  popup(v, v.getAcross().length, 0, "bvp_SPRDOPTS");
  SpreadOpts so = ClientRun.await(SpreadOpts.class);
  // Flipping the current state guarantees a change whichever value the view held.
  boolean before = so.gridCK.getState();
  so.gridCK.setState(!before);
  ClientRun.press(so, GenericAppDialog.OKTEXT);
  assertTrue(ClientRun.until(() -> !so.isShowing()));
  // The stored SpreadSheetProps are parsed back through SpreadData, so the check reads the view
  // and not the dialog.
  appsource.wapi.SpreadData sd = new appsource.wapi.SpreadData();
  sd.setFromJapiStrings(v.getPropertyDataElement("SpreadSheetProps"));
  assertEquals(!before, sd.isShowGridLine());
 }
}
