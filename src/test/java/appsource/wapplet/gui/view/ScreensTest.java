/*
 * Opens views of several classes in the running client and checks the screen each one gets. A
 * spreadsheet must show its info pane and page selector. A form must show its controls and
 * sub-views, with a combobox that filters a grid. An extern view must have a button that writes
 * the server's file. Screens are located by class, and ClientRun.until polls for effects that come
 * back from the server. pick and all reproduce user input and search the component tree.
 */
package appsource.wapplet.gui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import appsource.gui.PicButton;
import appsource.gui.WrapLabel;
import appsource.gui.dialog.InfoAppDialog;
import appsource.wapi.View;
import appsource.wapplet.ClientRun;
import appsource.wapplet.gui.ViewPageSelect;
import appsource.wapplet.gui.view.forms.DesignerComboboxScr;
import appsource.wapplet.gui.view.forms.DesignerLabelScr;
import appsource.wapplet.gui.view.forms.DesignerViewScr;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Each view class's screen, opened in the client page against the server stand-in. */
public class ScreensTest
{
 /** Picks item i of a Choice as a user's pick does. */
 static void pick(Choice c, int i) throws Exception
 {
  // Both steps run on the AWT event thread, and the call waits for them. Choice.select alone does
  // not notify ItemListeners, so the event is sent by hand.
  java.awt.EventQueue.invokeAndWait(() ->
  {
   c.select(i);
   c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getItem(i), ItemEvent.SELECTED));
  });
 }

 static <T> List<T> all(Component c, Class<T> type, List<T> out)
 {
  // Only showing components are collected, so hidden screens left in the tree are not counted.
  if (type.isInstance(c) && c.isShowing())
   out.add(type.cast(c));
  // Visits each container before its children, depth first.
  if (c instanceof Container)
   for (Component k : ((Container)c).getComponents())
    all(k, type, out);
  // Returns the list it was given, so a caller can create it inline and read its size.
  return out;
 }

 @Test
 public void spreadsheetShowsTheDataWithPageSelectAndInfoPane() throws Exception
 {
  View v = ClientRun.open("Quarterly Sales");
  SpreadScreen ss = ClientRun.shown(SpreadScreen.class);
  assertSame(v, ss.getView());
  String q1 = v.getData()[1][1];
  // Cell [1][1] of the view's data is compared with grid cell (1,1) after trimming, so only the
  // text itself must agree.
  assertEquals(q1.trim(), ss.mGrid.getCell(1, 1).getString().trim());

  InfoPane ip = ClientRun.shown(InfoPane.class);
  assertSame(v, ip.myView);
  // The pane may show more lines than there are info item keys, so the check is for at least that
  // many.
  assertTrue(ip.getCellCount() >= v.getInfoItemKeys().length);

  Choice pages = ClientRun.find(ClientRun.shown(ViewPageSelect.class), Choice.class);
  assertEquals(v.getPages().length, pages.getItemCount());
  pick(pages, 1);
  // Picking page 1 must first change the view's data, and the grid must then catch up. The two
  // waits keep those steps apart.
  assertTrue(ClientRun.until(() -> v.getCurrentPage() == 1 && !q1.equals(v.getData()[1][1])));
  assertTrue(ClientRun.until(() -> v.getData()[1][1].trim().equals(ss.mGrid.getCell(1, 1).getString().trim())));
 }

 @Test
 public void formShowsItsControlsAndSubViewsAndTheComboboxSelectsForThem() throws Exception
 {
  ClientRun.start().wapi.loadView("Dashboard");
  // The form counts as ready only when its panel is showing, exactly two view sub-screens are
  // showing, and a grid's view has loaded its data. until repeats the whole check.
  assertTrue(ClientRun.until(() -> ClientRun.shown(FormDispPanel.class) != null
   && all(ClientRun.viewer, DesignerViewScr.class, new ArrayList<>()).size() == 2
   && ClientRun.shown(SpreadScreen.class) != null && ClientRun.shown(SpreadScreen.class).getView() != null
   && ClientRun.shown(SpreadScreen.class).getView().isDataLoaded()));
  assertEquals("Title", ClientRun.shown(DesignerLabelScr.class).getName());
  assertTrue(ClientRun.until(() -> ClientRun.shown(appsource.chart.ChartScreen.class) != null));
  SpreadScreen grid = ClientRun.shown(SpreadScreen.class);
  View gv = grid.getView();
  // The grid's value before filtering is kept to prove that the combobox changed it.
  String all = gv.getData()[1][1];

  DesignerComboboxScr markets = ClientRun.shown(DesignerComboboxScr.class);
  assertEquals("East", markets.getItem(1));
  pick(markets, 1);
  assertTrue(ClientRun.until(() -> !all.equals(gv.getData()[1][1])));
  assertTrue(ClientRun.until(() -> gv.getData()[1][1].trim().equals(grid.mGrid.getCell(1, 1).getString().trim())));
  // After the pick, the grid must no longer show the unfiltered value.
  assertNotEquals(all.trim(), grid.mGrid.getCell(1, 1).getString().trim());
 }

 @Test
 public void externViewLaunchesTheServersFile() throws Exception
 {
  ClientRun.start().wapi.loadView("Budget Notes");
  assertTrue(ClientRun.until(() -> ClientRun.shown(ExternScreen.class) != null));
  ExternScreen es = ClientRun.shown(ExternScreen.class);
  View v = es.getView();
  assertTrue(ClientRun.find(es, WrapLabel.class).getText().contains("Budget Notes"));
  // A fresh temporary directory means the file the click writes has a known path.
  File dir = Files.createTempDirectory("extern").toFile();
  v.setWorkingDir(dir);
  PicButton launch = ClientRun.find(es, PicButton.class);
  // The pointer is first moved onto the button, as it is before a real click.
  java.awt.EventQueue.invokeAndWait(() -> launch.dispatchEvent(new java.awt.event.MouseEvent(launch,
   java.awt.event.MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false)));
  ClientRun.click(launch, 5, 5, 1, false);
  File f = new File(dir, "budget_notes.txt");
  // File.length returns 0 for a missing file, so this waits until the file exists and has content.
  assertTrue(ClientRun.until(() -> f.length() > 0));
  assertTrue(new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("Budget notes for the sample cube"));
  // Info dialogs still showing after the launch are disposed so that later tests do not find them.
  for (Window w : Window.getWindows())
   if (w instanceof InfoAppDialog && w.isShowing())
    w.dispose();
 }
}
