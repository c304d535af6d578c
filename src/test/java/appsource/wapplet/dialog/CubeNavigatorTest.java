/*
 * Runs the New and Navigate page buttons through their dialogs: ConnectionDlg picks the Sample
 * connection, CubeNavigator's list boxes move dimensions between the warehouse, across, down and
 * page lists, and after OK the view's data or layout must show the choice. Each dialog is opened
 * through async and found with await, since the button call blocks while it shows.
 */
package appsource.wapplet.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.grid.Grid;
import appsource.wapi.Dim;
import appsource.wapi.View;
import appsource.wapplet.ClientRun;
import appsource.wapplet.Wapplet;

import org.junit.Test;

/** The page's New button: ConnectionDlg, the new view, CubeNavigator, the view in the chosen layout. */
public class CubeNavigatorTest
{
 @Test
 public void newViewTakesTheNavigatorsLayout() throws Exception
 {
  Wapplet app = ClientRun.start();
  ClientRun.async(app::doNew);
  ConnectionDlg con = ClientRun.await(ConnectionDlg.class);
  // Selecting grid row 1 makes Sample the selected connection.
  ClientRun.find(con, Grid.class).selectRow(1, true);
  assertEquals("Sample", con.getSelectedConnection().getName());
  ClientRun.press(con, GenericAppDialog.OKTEXT);

  CubeNavigator nav = ClientRun.await(CubeNavigator.class);
  ClientRun.quiet(); // a reply still due would set the view's dimensions back under the test's choices
  View v = nav._view;
  assertTrue(v.isUntitled());
  Dim year = v.getDimension("Year"), market = v.getDimension("Market");
  // Each dimension leaves the warehouse list before it joins across or down, as a move between the
  // lists.
  nav._lbWharehouse.removeDim(year);
  nav._lbAcross.addDim(year);
  nav._lbWharehouse.removeDim(market);
  nav._lbDown.addDim(market);
  // Selections are cleared first, so only Qtr1, Qtr2 and East remain.
  year.clearAllSelections();
  year.addSelection("Qtr1");
  year.addSelection("Qtr2");
  market.clearAllSelections();
  market.addSelection("East");
  ClientRun.press(nav, GenericAppDialog.OKTEXT);

  // each selection and the layout come back with data: wait for the last
  ClientRun.until(() -> { String d = v.getCommaDelimData(); return d.contains("Quarter 1") && d.contains("Quarter 2") && d.contains("East"); });
  String csv = v.getCommaDelimData();
  assertTrue(csv, csv.contains("Quarter 1") && csv.contains("Quarter 2") && csv.contains("East"));
  assertEquals(v, app.wapi.getFocusView());
 }

 @Test
 public void connectionDialogDisconnectsADatabase() throws Exception
 {
  ClientRun.open("Quarterly Sales");
  ClientRun.async(ClientRun.start()::doNew);
  ConnectionDlg con = ClientRun.await(ConnectionDlg.class);
  ClientRun.find(con, Grid.class).selectRow(1, true);
  assertTrue(con.getSelectedConnection().isConnected());
  // After disconnecting, connectList still names Sample first but reports it as not connected.
  con.doDisconnectMenu();
  assertEquals("Sample", con.connectList[0].getName());
  assertTrue(!con.connectList[0].isConnected());
  ClientRun.press(con, GenericAppDialog.CANCELTEXT);
 }

 @Test
 public void navigateChangesTheOpenViewsLayout() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  ClientRun.async(ClientRun.start()::doNavigate);
  CubeNavigator nav = ClientRun.await(CubeNavigator.class);
  assertEquals(v, nav._view);
  Dim measures = v.getDimension("Measures");
  // Moving Measures from page to down must leave two down dimensions and no pages.
  nav._lbPage.removeDim(measures);
  nav._lbDown.addDim(measures);
  ClientRun.press(nav, GenericAppDialog.OKTEXT);
  assertTrue(ClientRun.until(() -> v.getDown().length == 2 && !v.isPages()));
  assertEquals("Measures", v.getDown()[1]);
 }
}
