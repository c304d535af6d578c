/*
 * Checks ResourceFactory lookups through the WappletResource and PrintResource factories: strings,
 * formatted messages, ints and string arrays by key, the empty or default answers for a missing
 * key or bundle, and images loaded by key from image folders under a code base. The class setup
 * fixes the English locale before any factory is built, so every literal text expected below is
 * the English one.
 */
package appsource.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import appsource.print.PrintResource;
import appsource.wapplet.WappletResource;

import java.awt.Canvas;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResourceFactoryTest
{
 @BeforeClass
 public static void english()
 {
  // This runs before getFactory so the bundles are loaded in English.
  Locale.setDefault(Locale.ENGLISH);
  WappletResource.getFactory();
 }

 @Test
 public void theOemBundleIsAskedFirstThenTheOwnBundle()
 {
  // help keys live only in the OEM bundle, both factories reach them
  assertEquals("login.html", WappletResource.getStr("hlp_LOGIN"));
  assertEquals("print.html", PrintResource.getStr("hlp_PRINT_SELECTOR"));
  assertEquals("Print Preview", PrintResource.getStr("pvw_DEF_TITLE"));
  // fmtMsg fills the message's placeholders in order, so "2" and "5" give "Page 2 of 5".
  assertEquals("Page 2 of 5", PrintResource.fmtMsg("pvw_TXT_PAGEOF", "2", "5"));
  assertEquals(10, WappletResource.getInt("LogoFrames", 0));
  // the static getStr answers from whichever factory holds the key
  assertEquals("Save External View...", ResourceFactory.getStr("ext_DIALOG_TITLE"));
 }

 @Test
 public void arraysOnceOutsideTheTablesAreFoundByKey()
 {
  assertArrayEquals(new String[] {"Previous Page", "Next Page", "Print", "Options"},
   PrintResource.getFactory().loadStringArray("pvw_HINTS"));
  assertArrayEquals(new String[] {"Year", "Quarter", "Month"},
   WappletResource.getFactory().loadStringArray("gcp_UNITS"));
 }

 @Test
 public void aMissingKeyOrBundleGivesEmptyOrTheDefault()
 {
  assertEquals("", WappletResource.getStr("no_SUCH_KEY"));
  assertEquals(7, WappletResource.getInt("no_SUCH_KEY", 7));
  assertNull(WappletResource.getFactory().loadStringArray("no_SUCH_KEY"));
  ResourceFactory none = new ResourceFactory("appsource.no.SuchBundle");
  // A factory whose own bundle does not exist still answers APP_NAME, while a key found only in
  // the missing bundle gives the empty string.
  assertEquals("OLAP Client", none.loadString("APP_NAME"));
  assertEquals("", none.loadString("pvw_DEF_TITLE"));
 }
 @Test
 public void imagesLoadByKeyFromTheImageDirsUnderTheCodeBase() throws Exception
 {
  File root = Files.createTempDirectory("codebase").toFile();
  File base = new File(root, "a/b");
  new File(base, "images").mkdirs();
  new File(root, "images").mkdirs();
  // The two GIFs differ in size, 7x5 under a/b/images and 3x4 under the root's images, so the
  // assertions can tell which folder each image came from.
  ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "gif", new File(base, "images/check.gif"));
  ImageIO.write(new BufferedImage(3, 4, BufferedImage.TYPE_INT_RGB), "gif", new File(root, "images/arrow.gif"));
  // The code base is a/b, so the second image folder, holding arrow.gif, is reached two levels
  // above it at the temporary root.
  ResourceFactory.codeBase = base.toURI().toURL();
  ResourceFactory rf = WappletResource.getFactory();
  assertEquals(7, rf.getImageNow(new Canvas(), "TICK1").getWidth(null));  // res_IMAGEDIR
  assertEquals(4, rf.getImageNow(new Canvas(), "BR_AR").getHeight(null)); // res_ALTIMAGEDIR
  // GREYX has no file in either folder, so getImageNow gives null.
  assertNull(rf.getImageNow(new Canvas(), "GREYX"));
  ResourceFactory.codeBase = null;
 }
}
