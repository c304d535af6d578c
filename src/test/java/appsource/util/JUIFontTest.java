/*
 * Round-trips JUIFont through its spec string: getJapiFromFont writes a font as
 * separator-delimited fields and getFontFromJapi reads them back, and the test checks name, style,
 * size, colours and the underline, strikeout and transparent flags. The second test checks that
 * fields beyond what a font writes survive into the new spec, and that an empty or malformed spec
 * reads back as null.
 */
package appsource.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;

import org.junit.Test;

public class JUIFontTest
{
 @Test
 public void aFontSpecReadsBackAsTheSameFont()
 {
  // The colours are RGB ints, so 0xFF0000 and 0x00FF00 must read back as Color.red and
  // Color.green.
  JUIFont f = new JUIFont("Serif", Font.BOLD | Font.ITALIC, 14, 0xFF0000, 0x00FF00);
  f.setUnderline(true);
  JUIFont g = JUIFont.getFontFromJapi(JUIFont.getJapiFromFont("", f, (char)0x1e));
  assertEquals("Serif", g.getName());
  assertEquals(Font.BOLD | Font.ITALIC, g.getStyle());
  assertEquals(14, g.getSize());
  assertEquals(Color.red, g.getForeground());
  assertEquals(Color.green, g.getBackground());
  assertTrue(g.isUnderline() && !g.isStrikeout() && !g.isTransparent());

  // as TabPanel makes its default fonts transparent for rounded tabs
  JUIFont t = appsource.gui.TabPanel.tpcDEF_FREG.copy();
  t.setTransparent();
  assertTrue(JUIFont.getFontFromJapi(JUIFont.getJapiFromFont(null, t)).isTransparent());
 }

 @Test
 public void fieldsTheFontDoesNotCarryAreKeptAndBadSpecsGiveNull()
 {
  // The old spec has six fields, and the sixth, extra, is one the font does not write, so the new
  // spec must still end with it.
  String old = "Dialog\u001d10\u001d0\u001d0\u001d\u001dextra";
  String spec = JUIFont.getJapiFromFont(old, new JUIFont("Serif", Font.PLAIN, 9), (char)0x1d);
  assertTrue(spec.endsWith("\u001dextra"));
  assertEquals(9, JUIFont.getFontFromJapi(spec).getSize());
  assertNull(JUIFont.getFontFromJapi(""));
  // A non-numeric second field makes the whole spec unreadable.
  assertNull(JUIFont.getFontFromJapi("Serif\u001dbig"));
 }
}
