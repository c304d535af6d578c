/*
 * UI tests of the chart screen. They open sample views through ClientRun, find the shown
 * ChartScreen and its chart components, then check the chart's CDL text, the view data after a
 * drill, the properties dialog and a saved GIF. The last two tests build BarChartParam directly
 * and check the text it generates for edge-case data.
 */
package appsource.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import appsource.gui.dialog.GenericAppDialog;
import appsource.util.Util;
import appsource.wapi.ChartData;
import appsource.wapi.View;
import appsource.wapplet.ClientRun;
import branorel.chart.NFChart;
import branorel.graphics.NFGraph;

import java.awt.TextArea;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The chart screen: a double click on an axis label drills; its Settings menu (shown with the Debug param): chart properties and Save As GIF; a Gantt view. */
public class ChartScreenTest
{
 @Test
 public void ganttViewDrawsItsTasksFromTheDateCells() throws Exception
 {
  ClientRun.open("Project Plan");
  NFChart chart = ClientRun.find(ClientRun.shown(ChartScreen.class), NFChart.class);
  // The Gantt CDL must carry each task's date cell paired with a value, in this date format.
  assertTrue(chart.getCDL(), chart.getCDL().contains("('01/08/2024',3),('01/26/2024',3)"));
 }

 @Test
 public void doubleClickOnAnAxisLabelDrills() throws Exception
 {
  View v = ClientRun.open("Product Chart");
  String[][] before = v.getData();
  NFGraph g = ClientRun.find(ClientRun.shown(ChartScreen.class), NFGraph.class);
  // The graph is rendered off-screen so the test can find a label's pixels without knowing the
  // layout.
  BufferedImage img = (BufferedImage)g.drawImage(g.getWidth(), g.getHeight());
  // the lowest dark pixel: the text of the first label under the axis (Quarter 1, which has months below it)
  int x = -1, y = img.getHeight();
  // Rows are scanned upward from the bottom edge, and each row left to right, until a pixel darker
  // than 0x404040 per channel is found.
  while (x < 0 && --y > 0)
   for (int i = 0; i < img.getWidth() && x < 0; i++)
    if ((img.getRGB(i, y) & 0xffffff) < 0x404040)
     x = i;
  // A click count of 2 makes this a double click at the found pixel.
  ClientRun.click(g, x, y, 2, false);
  // Passes once the view's data differs from the copy taken before the click.
  assertTrue(ClientRun.until(() -> !Arrays.deepEquals(before, v.getData())));
 }

 @Test
 public void propertiesDialogChangesTheChartAndGifIsSaved() throws Exception
 {
  // The Settings menu needs the debug flag; its old value is restored in finally.
  boolean debug = Util.debugOn;
  Util.debugOn = true;
  File gif = new File("ChartTest.gif");
  try
  {
   ClientRun.open("Product Chart");
   ChartScreen cs = ClientRun.shown(ChartScreen.class);
   // The dialog is opened through async, and the test then picks it up with await.
   ClientRun.async(cs::onEditProperties);
   ChartPropDlg dlg = ClientRun.await(ChartPropDlg.class);
   TextArea ta = ClientRun.find(dlg, TextArea.class);
   assertTrue(ClientRun.until(() -> ta.getText().contains("DataSets")));
   // A CDL line is appended; after OK it must show up in the chart's CDL.
   ta.setText(ta.getText() + "\nHeader = ('Edited in the dialog');");
   ClientRun.press(dlg, GenericAppDialog.OKTEXT);
   assertTrue(ClientRun.until(() -> !dlg.isShowing()));
   assertTrue(dlg.myChart.getCDL(), dlg.myChart.getCDL().contains("Edited in the dialog"));

   // Deleted first so the bytes read below can only come from this save.
   gif.delete();
   cs.onSaveAsGif();
   byte[] b = Files.readAllBytes(gif.toPath());
   // Every GIF file starts with the signature "GIF8".
   assertEquals("GIF8", new String(b, 0, 4, "ISO-8859-1"));
  }
  finally
  {
   Util.debugOn = debug;
   gif.delete();
  }
 }

 @Test
 public void allZeroDataGivesAFiniteScale()
 {
  BarChartParam b = new BarChartParam(new ChartData(), 1);
  b.setData(new Double[][] {{0.0, 0.0}}, new String[] {"Sales"}, new String[] {""}, new String[] {"Q1", "Q2"}, new String[] {"", ""});
  String s = b.addYAxisFormat();
  // A scale computed from a zero range must not turn into NaN or Infinity text.
  assertFalse(s, s.contains("NaN") || s.contains("Infinity"));
 }

 @Test
 public void stacked100BarsOfAZeroColumnAreNumbers()
 {
  // The overridden isStacked100 turns on 100 % stacking. In column Q1, 1 and 3 out of 4 become
  // 25.0 and 75.0; column Q2 sums to zero and must stay 0.0.
  BarChartParam b = new BarChartParam(new ChartData() { public boolean isStacked100() { return true; } }, 1);
  b.setData(new Double[][] {{1.0, 0.0}, {3.0, 0.0}}, new String[] {"A", "B"}, new String[] {"", ""}, new String[] {"Q1", "Q2"}, new String[] {"", ""});
  String s = b.addData();
  assertTrue(s, s.contains("DataSet1 = 25.0, 0.0;DataSet2 = 75.0, 0.0;"));
 }
}
