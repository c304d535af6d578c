/*
 * Unit tests of small GUI widgets: tab captions and images in ManagedTabPanel, line wrapping in
 * WrapLabel, PageSelect's item events in the multiple-combo style, and an empty TreeListBox.
 */
package appsource.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Choice;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.BufferedImage;
import java.awt.event.ItemEvent;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class WidgetsTest
{
 @Test
 public void insertedAndChangedTabsShowTheirCaptionAndImage()
 {
  ManagedTabPanel tabs = new ManagedTabPanel();
  tabs.addTab("Report", true);
  Image lock = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
  // Inserting at 0 moves "Report" to index 1, which setTab then replaces.
  tabs.insertTab("Chart", true, lock, 0);
  assertEquals("Chart", tabs.getLabel(0));
  assertSame(lock, tabs.getImage(0));
  tabs.setTab("Filter", true, null, new Panel(), 1);
  assertEquals("Filter", tabs.getLabel(1));
 }

 @Test
 public void wrapLabelPutsALongWordAfterANewlineOnTheNextLine()
 {
  // every character 10 pixels wide
  FontMetrics fm = new FontMetrics(new Font("Dialog", Font.PLAIN, 12)) {
   public int stringWidth(String s)
   {
    return 10 * s.length();
   }
  };
  // "unavailable" is 110 pixels, wider than the line, but it must still come out whole on its own
  // line after the newline.
  Vector lines = new WrapLabel("Note:\nunavailable").getStrings(50, fm);
  assertEquals(Arrays.asList("Note:", "unavailable"), lines);
 }

 @Test
 public void pageSelectTellsItsListenersOfAPageChosenInTheMultipleStyle()
 {
  // Each page name holds tab-separated parts, and the multiple style shows one Choice per part.
  PageSelect ps = new PageSelect(null, new String[] {"East\t2023", "East\t2024"});
  ps.multPageStyle = true;
  ps.SetupPageStyle();
  int[] chosen = {-1};
  ps.addItemListener(e -> chosen[0] = ((Integer)e.getItem()).intValue());
  Choice year = (Choice)ps.combopanel.getComponent(1);
  year.select("2024");
  // Choice.select fires no ItemEvent, so the listener is called by hand.
  ps.pageListener.itemStateChanged(new ItemEvent(year, ItemEvent.ITEM_STATE_CHANGED, "2024", ItemEvent.SELECTED));
  // The listener gets the index of the page that matches both parts: "East\t2024" is page 1.
  assertEquals(1, chosen[0]);
 }

 @Test
 public void anEmptyTreeListBoxHasNoItems()
 {
  TreeListBox tree = new TreeListBox();
  assertEquals(0, tree.getItems().length);
  assertEquals(0, tree.getSelectedItems().length);
 }
}
