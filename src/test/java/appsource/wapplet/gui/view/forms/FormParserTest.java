/*
 * Feeds form text to FormParser.processForm as bytes and checks the parsed panel's width and
 * colour, including text that ends without a newline.
 */
package appsource.wapplet.gui.view.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Color;

import org.junit.Test;

/** Loading a form from its text. */
public class FormParserTest
{
 static DesignerBasePanel load(String text)
 {
  // getBytes uses the platform charset; the texts here are all ASCII.
  return FormParser.processForm(text.getBytes());
 }

 @Test
 public void formWhoseTextEndsRightAfterItsLastEndLoads()
 {
  DesignerBasePanel p = load("object Dashboard: TC_BasePanel\n  Width = 640\nend");
  assertNotNull(p);
  assertEquals(640, p.width);
 }

 @Test
 public void hexColourValueLoads()
 {
  DesignerBasePanel p = load("object Dashboard: TC_BasePanel\n  Color = $000000FF\n  Width = 640\nend\n");
  assertNotNull(p);
  // The $-prefixed value is expected to parse to Color.red.
  assertEquals(Color.red, p.color);
 }
}
