/*
 * Keeps option keys and values in two parallel Vectors, where position i in one matches position i
 * in the other, in first-insertion order. set parses "key=value" strings, and put adds a key or
 * overwrites its value. The typed getters parse with a fallback default, and strings writes
 * everything back as "key=value" in the same order.
 */
package appsource.wapi;

import appsource.util.JUIFont;
import appsource.util.ViewLabel;
import java.awt.Color;
import java.util.Vector;

/** An option block of "key=value" strings (ChartProps, SpreadSheetProps), read with defaults. */
class PropStrings
{
  Vector keys = new Vector();
  Vector values = new Vector();

  void set(PropertyDataElement p)
  {
    keys.removeAllElements();
    values.removeAllElements();
    String[] s = p == null ? null : p.getDataElements();
    for (int i = 0; s != null && i < s.length; i++)
    {
      // Each string is split at its first '=', so a value may itself contain '='. Strings with no
      // '=' or an empty key (e at 0) are dropped. Keys are trimmed but values are kept as they
      // are.
      int e = s[i].indexOf('=');
      if (e > 0)
        put(s[i].substring(0, e).trim(), s[i].substring(e + 1));
    }
  }

  void put(String key, String value)
  {
    // A repeated key keeps its first position but takes the last value, so "a=1" followed by "a=2"
    // leaves a single entry a=2.
    int i = keys.indexOf(key);
    if (i < 0)
    {
      keys.addElement(key);
      values.addElement(value);
    }
    else
      values.setElementAt(value, i);
  }

  String get(String key, String def)
  {
    int i = keys.indexOf(key);
    return i < 0 ? def : (String)values.elementAt(i);
  }

  int getInt(String key, int def)
  {
    try
    {
      // A missing key gives "", which fails to parse, so the default covers both absent and
      // malformed values.
      return Integer.parseInt(get(key, "").trim());
    }
    catch (Exception e)
    {
      return def;
    }
  }

  double getDouble(String key, double def)
  {
    try
    {
      return Double.valueOf(get(key, "").trim()).doubleValue();
    }
    catch (Exception e)
    {
      return def;
    }
  }

  boolean getBool(String key, boolean def)
  {
    String s = get(key, null);
    // A key that is present but holds anything other than "1" or "true" reads as false, even when
    // the default is true.
    return s == null ? def : s.trim().equals("1") || s.trim().equalsIgnoreCase("true");
  }

  /** decimal RGB or #RRGGBB */
  Color getColor(String key, Color def)
  {
    String s = get(key, "").trim();
    try
    {
      // "#FF0000" and "16711680" both give red. An empty or invalid value falls back to def.
      return s.startsWith("#") ? Color.decode(s) : new Color(Integer.parseInt(s));
    }
    catch (Exception e)
    {
      return def;
    }
  }

  void putColor(String key, Color c)
  {
    // Alpha is masked off, so the stored decimal is 24-bit RGB that getColor reads back.
    put(key, String.valueOf(c.getRGB() & 0xffffff));
  }

  /** the title at key and its font at key + "Font" (a JUIFont spec) */
  ViewLabel getLabel(String key, String title, int size)
  {
    JUIFont f = JUIFont.getFontFromJapi(get(key + "Font", ""));
    if (f == null)
      return new ViewLabel(get(key, title), Color.black, "Helvetica", 0, size, getInt(key + "Angle", 0));
    return new ViewLabel(get(key, title), f.getForeground(), f.getName(), f.getStyle(), f.getSize(),
      getInt(key + "Angle", 0));
  }

  void putFont(String key, java.awt.Font f, Color fg)
  {
    // The spec is stored under key + "Font", the same key that getLabel reads, with the colour as
    // 24-bit RGB.
    put(key + "Font", JUIFont.getJapiFromFont(get(key + "Font", ""),
      new JUIFont(f.getName(), f.getStyle(), f.getSize(), fg.getRGB() & 0xffffff), '\u001e'));
  }

  String[] strings()
  {
    String[] s = new String[keys.size()];
    for (int i = 0; i < s.length; i++)
      s[i] = keys.elementAt(i) + "=" + values.elementAt(i);
    return s;
  }
}
