package appsource.wapi;

import java.awt.Color;

/**
 * A pinboard ("PinboardProps"): [0] board name, [1] background image file, [2] stretch 1/0,
 * [3] pin image file, [4] null colour (RGB), [5] pin width, [6] pin height, [7] pin count,
 * then 4 strings per pin: member, next board, x, y.
 */
public class PinboardData
{
  String[] s;

  public PinboardData(String[] props)
  {
    s = props;
  }

  String at(int i)
  {
    return s != null && i < s.length ? s[i] : "";
  }

  public String getImageFilename()
  {
    return at(1);
  }

  public boolean isStretch()
  {
    return at(2).equals("1");
  }

  public String getPinFilename()
  {
    return at(3);
  }

  public Color getNullColor()
  {
    return new Color(View.toInt(at(4)));
  }

  public int getPinCount()
  {
    return Math.max(0, Math.min(View.toInt(at(7)), (s == null ? 0 : s.length - 8) / 4));
  }

  public String getPinMember(int i)
  {
    return at(8 + 4 * i);
  }

  /** the board shown after a click on the pin, "" = this one */
  public String getPinNextBoard(int i)
  {
    return at(9 + 4 * i);
  }

  public int getPinX(int i)
  {
    return View.toInt(at(10 + 4 * i));
  }

  public int getPinY(int i)
  {
    return View.toInt(at(11 + 4 * i));
  }
}
