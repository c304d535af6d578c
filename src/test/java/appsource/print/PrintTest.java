/*
 * End-to-end tests of printing from the page's Print button. selector starts the app, opens a view
 * and waits for the PrintSelector. preview presses OK on it and waits until the preview's printer
 * has pages, and close tears both down. The report tests edit the report setup, check that it is
 * kept for the view, and print to a CUPS PDF printer whose output appears in the user's PDF
 * directory.
 */
package appsource.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import appsource.gui.dialog.GenericAppDialog;
import appsource.wapplet.ClientRun;
import appsource.wapplet.Wapplet;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The page's Print button: PrintSelector, Preview of spreadsheet and chart views, a report printed (CUPS PDF printer). */
public class PrintTest
{
 static PrintSelector selector(String view) throws Exception
 {
  Wapplet app = ClientRun.start();
  ClientRun.open(view);
  // doPrintDialog goes through async, and the test then picks up the selector with await.
  ClientRun.async(app::doPrintDialog);
  return ClientRun.await(PrintSelector.class);
 }

 static Preview preview(String view) throws Exception
 {
  PrintSelector ps = selector(view);
  ClientRun.press(ps, GenericAppDialog.OKTEXT);
  Preview p = ClientRun.await(Preview.class);
  // The preview counts as ready only when its printer exists and reports at least one page.
  assertTrue(ClientRun.until(() -> p.m_RP != null && p.m_RP.maxPages > 0));
  return p;
 }

 static void close(Preview p) throws Exception
 {
  // Closing is sent as a WINDOW_CLOSING event on the event thread, as if the user closed the
  // window.
  EventQueue.invokeAndWait(() -> p.dispatchEvent(new java.awt.event.WindowEvent(p, java.awt.event.WindowEvent.WINDOW_CLOSING)));
  for (Window w : Window.getWindows())
   if (w instanceof PrintSelector && w.isShowing())
    ClientRun.press((PrintSelector)w, GenericAppDialog.CANCELTEXT);
 }

 @Test
 public void previewOfASpreadsheetViewAndBackToIt() throws Exception
 {
  Preview p = preview("Quarterly Sales");
  assertTrue(p.m_RP instanceof GridPrinter);
  // A second print request while the preview is up must return, within the 10 s join, and leave
  // the same preview showing.
  ClientRun.async(ClientRun.start()::doPrintDialog).join(10000); // with a preview up the call returns: it only brings it to front
  assertSame(p, PrintSelector.getPreview());
  assertTrue(p.isShowing());
  close(p);
 }

 @Test
 public void previewOfAChartViewDrawsTheChart() throws Exception
 {
  Preview p = preview("Product Chart");
  assertTrue(p.m_RP instanceof ChartPrinter);
  assertTrue(ClientRun.until(() -> ((ChartPrinter)p.m_RP).m_chartImage != null));
  // a print asks for page 1 too: the view has no page dims, so one page
  assertTrue(p.m_RP.onPageChange(new java.awt.image.BufferedImage(8, 8, 1).getGraphics(), 1));
  close(p);
 }

 @Test
 public void reportSetupChangesTheReportAndIsKeptForTheNextPrint() throws Exception
 {
  PrintSelector ps = selector("Quarterly Sales");
  ClientRun.press(ps, PrintResource.getStr("prt_REPORTSETUP"));
  ReportDialog rd = ClientRun.await(ReportDialog.class);
  rd.FedtTitle.setText("Printed by the test");
  double left = ps.myReport.dLeftMargin;
  // A non-number leaves the left margin unchanged, and the fields after it are still read.
  rd.BedtLeft.setText("wide"); // no number: the left margin stays, the fields after it are read
  rd.BedtRight.setText("0.75");
  ClientRun.press(rd, GenericAppDialog.OKTEXT);
  assertTrue(ClientRun.until(() -> !rd.isShowing()));
  assertEquals("Printed by the test", ps.myReport.Footer.text);
  assertEquals(left, ps.myReport.dLeftMargin, 0);
  assertEquals(0.75, ps.myReport.dRightMargin, 0);
  ClientRun.press(ps, GenericAppDialog.CANCELTEXT);
  assertTrue(ClientRun.until(() -> !ps.isShowing()));
  // kept with the view: the next print of it starts from them
  ClientRun.async(ClientRun.app::doPrintDialog);
  PrintSelector next = ClientRun.await(PrintSelector.class);
  // The next print gets a new selector, yet its report starts from the edited footer.
  assertNotSame(ps, next);
  assertEquals("Printed by the test", next.myReport.Footer.text);
  ClientRun.press(next, GenericAppDialog.CANCELTEXT);
 }

 @Test
 public void reportPrintsToThePdfPrinter() throws Exception
 {
  File dir = new File(System.getProperty("user.home"), "PDF");
  // Files already in the PDF directory are recorded so that only a new one counts as printed.
  List<String> before = Arrays.asList(dir.list() == null ? new String[0] : dir.list());
  PrintSelector ps = selector("Quarterly Sales");
  ps.chxPrintReport.setState(true);
  ClientRun.press(ps, GenericAppDialog.OKTEXT);
  AbstractButton print = null;
  // Polls for up to 10 s (100 tries 100 ms apart) for the JDK's print service dialog to show, then
  // takes its Print button.
  for (int i = 0; i < 100 && print == null; i++)
  {
   for (Window w : Window.getWindows())
    if (w.isShowing() && w.getClass().getName().equals("sun.print.ServiceDialog"))
     print = ClientRun.find(w, javax.swing.JButton.class) == null ? null : approve(w);
   Thread.sleep(100);
  }
  assertNotNull("print dialog", print);
  AbstractButton b = print;
  // The Swing button is clicked on the event thread.
  SwingUtilities.invokeLater(b::doClick);
  boolean printed = false;
  // Waits up to 30 s for a new .pdf larger than 1000 bytes, so an empty or partly written file
  // does not count.
  for (int i = 0; i < 300 && !printed; i++)
  {
   Thread.sleep(100);
   for (String f : dir.list() == null ? new String[0] : dir.list())
    printed |= f.endsWith(".pdf") && !before.contains(f) && new File(dir, f).length() > 1000;
  }
  assertTrue("a new PDF in " + dir, printed);
 }

 /** The print dialog's approve ("Print") button. */
 static AbstractButton approve(java.awt.Container c)
 {
  // Depth-first search through nested containers; the first button whose text is exactly "Print"
  // wins.
  for (java.awt.Component k : c.getComponents())
  {
   if (k instanceof javax.swing.JButton && "Print".equals(((javax.swing.JButton)k).getText()))
    return (AbstractButton)k;
   if (k instanceof java.awt.Container)
   {
    AbstractButton b = approve((java.awt.Container)k);
    if (b != null)
     return b;
   }
  }
  return null;
 }
}
