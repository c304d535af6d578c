/*
 * Exercises the applet's page actions on the shared client that ClientRun starts and logs in once.
 * Each test opens a saved view, triggers an action such as export, clipboard, back, refresh,
 * reload or exit, and polls with until for the view or its output to change. Actions that show a
 * modal dialog run through async so the test thread can find and answer that dialog. The exit test
 * ends with start so later tests get a logged-in client again.
 */
package appsource.wapplet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import appsource.gui.TabPanel;
import appsource.gui.dialog.GenericAppDialog;
import appsource.wapi.View;
import appsource.wapplet.gui.view.SpreadScreen;

import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The page's Export HTML, Clipboard, Refresh, Reload, Back and Exit buttons; the applet's display menu. */
public class WappletActionsTest
{
 @Test
 public void rightClickBesideTheTabsChoosesTheDisplay() throws Exception
 {
  View v = ClientRun.open("Dashboard Chart");
  TabPanel tabs = ClientRun.shown(TabPanel.class);
  // A right click 5 pixels from the tab panel's right edge, past the tabs, opens the applet's
  // display popup.
  ClientRun.click(tabs, tabs.getWidth() - 5, tabs.getHeight() / 2, 1, true);
  ClientRun.choose(ClientRun.app.popupMenu, "Spreadsheet");
  assertTrue(ClientRun.until(() -> v.getDisplayType() == 0 && ClientRun.shown(SpreadScreen.class) != null));
 }

 @Test
 public void exportHtmlWritesTheGridToAFile() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  File dir = Files.createTempDirectory("export").toFile();
  // doExportHTML blocks while the file dialog shows, so it runs on its own thread.
  ClientRun.async(ClientRun.start()::doExportHTML);
  FileDialog fd = ClientRun.await(FileDialog.class);
  fd.setDirectory(dir.getPath());
  fd.setFile("sales");
  ClientRun.answer("Save");
  // The saved file's name is "sales" with the HTML_SUFFIX resource appended.
  File out = new File(dir, "sales" + WappletResource.getStr("HTML_SUFFIX"));
  assertTrue(ClientRun.until(() -> out.length() > 0));
  String html = new String(Files.readAllBytes(out.toPath()), "UTF-8");
  assertTrue(html, html.contains("<table") && html.contains(v.getData()[1][1].trim()) && html.contains("Massachusetts"));
 }

 @Test
 public void clipboardTakesTheGridAsCommaDelimitedText() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  // doClipboard must put exactly the view's comma-delimited text on the system clipboard.
  assertTrue(ClientRun.start().doClipboard());
  String s = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
  assertEquals(v.getCommaDelimData(), s);
  assertTrue(s, s.startsWith(",Quarter 1,Quarter 2,Quarter 3,Quarter 4"));
 }

 @Test
 public void backOneUndoesADrill() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  String first = v.getCommaDelimData();
  // Drilling Qtr1 on A0 brings in its months; doBackOne must then restore the first layout's text.
  v.drillMember("Qtr1", "A0", 1);
  assertTrue(ClientRun.until(() -> v.getCommaDelimData().contains("January")));
  assertTrue(ClientRun.start().doBackOne());
  assertTrue(ClientRun.until(() -> v.getCommaDelimData().equals(first)));
 }

 @Test
 public void refreshLoadsTheDataAgain() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  // A one-element array lets the anonymous listener count loads.
  int[] loads = new int[1];
  v.addViewListener(new appsource.wapi.ViewListener()
  {
   public void viewStatus(appsource.wapi.ViewEvent e) { loads[0]++; }
   public void viewUserSettingChange(String[] s) { }
   public void viewAppMessage(Object o, int id, Object m) { }
  });
  assertTrue(ClientRun.start().doRefreshView());
  assertTrue(ClientRun.until(() -> loads[0] > 0));
 }

 @Test
 public void reloadGoesBackToTheSavedLayout() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  String first = v.getCommaDelimData();
  // The swap changes the layout; doReloadView must return to the saved one.
  v.swapDimensions("A0", "D0");
  assertTrue(ClientRun.until(() -> !v.getCommaDelimData().equals(first)));
  assertTrue(ClientRun.start().doReloadView());
  assertTrue(ClientRun.until(() -> v.getCommaDelimData().equals(first)));
 }

 @Test
 public void exitLogsOutAndSaysSo() throws Exception
 {
  Wapplet app = ClientRun.start();
  ClientRun.async(app::doExit);
  ClientRun.answer(GenericAppDialog.OKTEXT);
  // After OK the wapi is null, so the start below logs in again.
  assertNull(app.wapi);
  ClientRun.start();
 }
}
