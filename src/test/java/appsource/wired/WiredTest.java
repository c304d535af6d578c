/*
 * Drives the client page from its start. It logs in with the page's Login button and the login
 * dialog, switches between open views with their tabs, and opens a corporate report group's views
 * with one click. login fills the dialog's first text field with the user and the second with the
 * password. app.wapi tells a client that refused the login apart from one that is logged in.
 */
package appsource.wired;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import appsource.gui.PicButton;
import appsource.gui.TabPanel;
import appsource.gui.WrapLabel;
import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.dialog.InfoAppDialog;
import appsource.gui.dialog.LoginDialog;
import appsource.wapplet.ClientRun;
import appsource.wapplet.Wapplet;
import appsource.wapplet.gui.CorpReportPanel;
import appsource.wapplet.gui.MultiViewPanel;
import appsource.wapplet.gui.view.ViewContainer;

import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The client page's start: login through the page and the login dialog, and the saved views in tabs. */
public class WiredTest
{
 static void login(String user, String password) throws Exception
 {
  ClientRun.press(ClientRun.viewer, "Login");
  LoginDialog ld = ClientRun.await(LoginDialog.class);
  List<TextField> tf = new ArrayList<>();
  // fields collects text fields depth first, so indexes 0 and 1 depend on the user field coming
  // before the password field in the layout.
  fields(ld, tf);
  tf.get(0).setText(user);
  tf.get(1).setText(password);
  ClientRun.press(ld, GenericAppDialog.OKTEXT);
 }

 static void fields(java.awt.Container c, List<TextField> out)
 {
  for (java.awt.Component k : c.getComponents())
   if (k instanceof TextField)
    out.add((TextField)k);
   else if (k instanceof java.awt.Container)
    fields((java.awt.Container)k, out);
 }

 @Test
 public void wrongPasswordIsRefusedAndTheRightOneShowsTheViewPanel() throws Exception
 {
  Wapplet app = ClientRun.start();
  MultiViewPanel before = ClientRun.find(app, MultiViewPanel.class);

  login("demo", "nope");
  InfoAppDialog err = ClientRun.await(InfoAppDialog.class);
  assertEquals("Unknown user or wrong password", ClientRun.find(err, WrapLabel.class).getText());
  // A refused login leaves wapi null, and this is checked while the error dialog is still open.
  assertTrue(ClientRun.until(() -> app.wapi == null));
  ClientRun.press(err, GenericAppDialog.OKTEXT);

  login("demo", "demo");
  // A successful login replaces the view panel, so the panel found must differ from the one
  // before.
  assertTrue(ClientRun.until(() -> app.wapi != null && app.wapi.isLoggedIn()
   && ClientRun.find(app, MultiViewPanel.class) != before));
  MultiViewPanel mvp = ClientRun.find(app, MultiViewPanel.class);
  assertNotNull(mvp);
  assertNotSame(before, mvp);
  assertNotNull(app.wapi.getFocusView());
 }

 @Test
 public void savedViewsOpenInTabsAndATabClickBringsItsViewBack() throws Exception
 {
  ClientRun.open("Quarterly Sales");
  ClientRun.open("Product Chart");
  MultiViewPanel mvp = ClientRun.shown(MultiViewPanel.class);
  TabPanel tabs = ClientRun.find(mvp, TabPanel.class);
  List<String> labels = new ArrayList<>();
  for (int i = 0; i < tabs.getTabCount(); i++)
   labels.add(tabs.getLabel(i));
  assertTrue(labels.toString(), labels.contains("Quarterly Sales") && labels.contains("Product Chart"));
  assertEquals("Product Chart", labels.get(tabs.getCurrentTab()));

  // x steps right from the left edge along the middle row until the point falls inside the wanted
  // tab.
  int tab = labels.indexOf("Quarterly Sales"), y = tabs.getHeight() / 2, x = 0;
  while (tabs.getTabFromXY(x, y) != tab)
   x++;
  ClientRun.click(tabs, x, y, 1, false);
  // The click changes the focus view, and the panel's container then shows that view.
  assertTrue(ClientRun.until(() -> "Quarterly Sales".equals(ClientRun.app.wapi.getFocusView().getName())));
  assertEquals("Quarterly Sales", ClientRun.find(mvp, ViewContainer.class).getView().getName());
 }
 @Test
 public void aClickOnACorporateReportGroupOpensItsViewsInTabs() throws Exception
 {
  ClientRun.start();
  CorpReportPanel corp = ClientRun.shown(CorpReportPanel.class);
  assertNotNull(corp);
  assertTrue(corp.hasGroups());
  PicButton b = ClientRun.find(corp, PicButton.class);
  assertEquals("Sales Reports", b.getLabel());
  TabPanel tabs = ClientRun.find(ClientRun.shown(MultiViewPanel.class), TabPanel.class);
  int before = tabs.getTabCount();
  // The pointer is moved onto the button before the click, as it is before a real click.
  EventQueue.invokeAndWait(() -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false)));
  ClientRun.click(b, 5, 5, 1, false);
  // The group holds five views, so exactly five tabs are added after any that were already open.
  assertTrue(ClientRun.until(() -> tabs.getTabCount() == before + 5));
  List<String> labels = new ArrayList<>();
  for (int i = before; i < tabs.getTabCount(); i++)
   labels.add(tabs.getLabel(i));
  // The new tabs follow the group's order of views.
  assertEquals("[Quarterly Sales, Product Chart, Market Pinboard, Budget Notes, Edit Sales]", labels.toString());
  // The group's first view takes the focus.
  assertTrue(ClientRun.until(() -> "Quarterly Sales".equals(ClientRun.app.wapi.getFocusView().getName())));
 }
}
