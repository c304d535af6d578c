package appsource.wapi;

import java.awt.Color;
import java.util.Vector;

/**
 * The traffic lights of a view, on one dimension: for each rule the member
 * coloured, the member it is compared with ("" = fixed limits), the low,
 * middle and high colours, value or percent, and the two limits.
 */
public class TrafficLightData
{
  String dim;
  Vector rules = new Vector();

  public TrafficLightData(String dim)
  {
    this.dim = dim;
  }

  /** a TLDEF record: dim (member byMember low mid high percent lowLimit highLimit)... */
  TrafficLightData(String[] f)
  {
    dim = f[1];
    for (int i = 2; i + 7 < f.length; i += 8)
      addDef(f[i], f[i + 1], new Color(View.toInt(f[i + 2])), new Color(View.toInt(f[i + 3])),
        new Color(View.toInt(f[i + 4])), f[i + 5].equals("1"), num(f[i + 6]), num(f[i + 7]));
  }

  static double num(String s)
  {
    try
    {
      return Double.valueOf(s).doubleValue();
    }
    catch (Exception e)
    {
      return 0;
    }
  }

  /** the fields of a TL request */
  String[] fields()
  {
    String[] a = new String[1 + 8 * rules.size()];
    a[0] = dim;
    for (int i = 0; i < rules.size(); i++)
    {
      Object[] r = (Object[])rules.elementAt(i);
      a[1 + 8 * i] = (String)r[0];
      a[2 + 8 * i] = (String)r[1];
      for (int k = 0; k < 3; k++)
        a[3 + 8 * i + k] = String.valueOf(((Color)r[2 + k]).getRGB() & 0xffffff);
      a[6 + 8 * i] = ((Boolean)r[5]).booleanValue() ? "1" : "0";
      a[7 + 8 * i] = r[6].toString();
      a[8 + 8 * i] = r[7].toString();
    }
    return a;
  }

  /** adds a rule, or replaces the rule of that member */
  public void addDef(String member, String byMember, Color low, Color mid, Color high, boolean percent,
    double lowLimit, double highLimit)
  {
    Object[] r = {member, byMember, low, mid, high, new Boolean(percent), new Double(lowLimit), new Double(highLimit)};
    for (int i = 0; i < rules.size(); i++)
      if (((Object[])rules.elementAt(i))[0].equals(member))
      {
        rules.setElementAt(r, i);
        return;
      }
    rules.addElement(r);
  }

  Object get(int i, int k)
  {
    return ((Object[])rules.elementAt(i))[k];
  }

  public String getDimension()
  {
    return dim;
  }

  public boolean isDefined()
  {
    return rules.size() > 0;
  }

  public int getCount()
  {
    return rules.size();
  }

  public String getTrafficLightMember(int i)
  {
    return (String)get(i, 0);
  }

  public String getByMember(int i)
  {
    return (String)get(i, 1);
  }

  public boolean isUsingFixedLimits(int i)
  {
    return getByMember(i).length() == 0;
  }

  public Color getLowColor(int i)
  {
    return (Color)get(i, 2);
  }

  public Color getMidColor(int i)
  {
    return (Color)get(i, 3);
  }

  public Color getHighColor(int i)
  {
    return (Color)get(i, 4);
  }

  public boolean isPercent(int i)
  {
    return ((Boolean)get(i, 5)).booleanValue();
  }

  public double getLowLimit(int i)
  {
    return ((Double)get(i, 6)).doubleValue();
  }

  public double getHighLimit(int i)
  {
    return ((Double)get(i, 7)).doubleValue();
  }

  public void remove(int i)
  {
    rules.removeElementAt(i);
  }

  public void removeAll()
  {
    rules.removeAllElements();
  }
}
