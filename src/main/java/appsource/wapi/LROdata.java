package appsource.wapi;

import java.util.Vector;

/** A linked object of a cell: 1 cell note, 2 object file, 3 URL, 4 drill-through report. */
public class LROdata
{
  static final String[] KEYS = {"LRO_NOTE", "LRO_NOTE", "LRO_OBJ", "LRO_URL", "LRO_DRILL"};
  static final String[] CELL_KEYS = {"SS_NOTE", "SS_NOTE", "SS_OBJ", "SS_URL", "SS_DRILL"};

  int type;
  String desc;
  String data;
  boolean supported;

  /** the LRO records: type desc data supported */
  static LROdata[] list(String[][] r)
  {
    Vector v = new Vector();
    for (int i = 0; r != null && i < r.length; i++)
      if (r[i][0].equals("LRO"))
      {
        LROdata l = new LROdata();
        l.type = View.toInt(r[i][1]);
        l.desc = r[i][2];
        l.data = r[i][3];
        l.supported = r[i].length < 5 || r[i][4].equals("1");
        v.addElement(l);
      }
    LROdata[] a = new LROdata[v.size()];
    v.copyInto(a);
    return a;
  }

  public int getType()
  {
    return type;
  }

  public String getDescription()
  {
    return desc;
  }

  /** the note text, the URL, or the object's id and file name (View.parseAsString) */
  public String getData()
  {
    return data;
  }

  public boolean isCellNote()
  {
    return type == 1;
  }

  public boolean isObj()
  {
    return type == 2;
  }

  public boolean isURL()
  {
    return type == 3;
  }

  public boolean isHisDrillThroughReport()
  {
    return type == 4;
  }

  public boolean isSupported()
  {
    return supported;
  }

  public String getImageKey()
  {
    return KEYS[Math.max(0, Math.min(4, type))];
  }
}
