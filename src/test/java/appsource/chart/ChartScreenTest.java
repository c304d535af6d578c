package appsource.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appsource.gui.dialog.GenericAppDialog;
import appsource.util.Util;
import appsource.wapplet.ClientRun;

import java.awt.TextArea;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The chart screen's Settings menu (shown with the Debug param): chart properties and Save As GIF. */
public class ChartScreenTest
{
 @Test
 public void propertiesDialogChangesTheChartAndGifIsSaved() throws Exception
 {
  boolean debug = Util.debugOn;
  Util.debugOn = true;
  File gif = new File("ChartTest.gif");
  try
  {
   ClientRun.open("Product Chart");
   ChartScreen cs = ClientRun.shown(ChartScreen.class);
   ClientRun.async(cs::onEditProperties);
   ChartPropDlg dlg = ClientRun.await(ChartPropDlg.class);
   TextArea ta = ClientRun.find(dlg, TextArea.class);
   assertTrue(ClientRun.until(() -> ta.getText().contains("DataSets")));
   ta.setText(ta.getText() + "\nHeader = ('Edited in the dialog');");
   ClientRun.press(dlg, GenericAppDialog.OKTEXT);
   assertTrue(ClientRun.until(() -> !dlg.isShowing()));
   assertTrue(dlg.myChart.getCDL(), dlg.myChart.getCDL().contains("Edited in the dialog"));

   gif.delete();
   cs.onSaveAsGif();
   byte[] b = Files.readAllBytes(gif.toPath());
   assertEquals("GIF8", new String(b, 0, 4, "ISO-8859-1"));
  }
  finally
  {
   Util.debugOn = debug;
   gif.delete();
  }
 }
}
