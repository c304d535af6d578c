package appsource.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Choice;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ItemEvent;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class WidgetsTest
{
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
  Vector lines = new WrapLabel("Note:\nunavailable").getStrings(50, fm);
  assertEquals(Arrays.asList("Note:", "unavailable"), lines);
 }

 @Test
 public void pageSelectTellsItsListenersOfAPageChosenInTheMultipleStyle()
 {
  PageSelect ps = new PageSelect(null, new String[] {"East\t2023", "East\t2024"});
  ps.multPageStyle = true;
  ps.SetupPageStyle();
  int[] chosen = {-1};
  ps.addItemListener(e -> chosen[0] = ((Integer)e.getItem()).intValue());
  Choice year = (Choice)ps.combopanel.getComponent(1);
  year.select("2024");
  ps.pageListener.itemStateChanged(new ItemEvent(year, ItemEvent.ITEM_STATE_CHANGED, "2024", ItemEvent.SELECTED));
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
