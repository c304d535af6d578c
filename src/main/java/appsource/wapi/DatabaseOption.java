/*
 * Describes one entry of the server's option menus: its name, nesting level, selection-mode id,
 * tag, type, and enabled, checked, visible and selection-mode flags. list builds these entries
 * from DBOPT records in record order. Only the enabled and checked flags can be changed after
 * construction.
 */
package appsource.wapi;

import java.util.Vector;

/** An entry of the server's option menus for a dimension, member or cell. */
public class DatabaseOption
{
  public static int motBlank = 0;
  public static int motHolder = 1;
  public static int motToggle = 2;
  public static int motDialog = 3;

  String name;
  int level;
  String selModeID;
  int tag;
  int type;
  boolean enabled, checked, visible, selectionMode;

  /** level: menu nesting; name "-" is a separator */
  public DatabaseOption(String name, int level, String selModeID, int tag, int type, boolean enabled,
    boolean checked, boolean visible, boolean selectionMode)
  {
    this.name = name;
    this.level = level;
    this.selModeID = selModeID;
    this.tag = tag;
    this.type = type;
    this.enabled = enabled;
    this.checked = checked;
    this.visible = visible;
    this.selectionMode = selectionMode;
  }

  /** the options of DBOPT records */
  static DatabaseOption[] list(String[][] r)
  {
    Vector v = new Vector();
    // Each record is an array of fields whose first field is the record name. A null r gives an
    // empty result.
    for (int i = 0; r != null && i < r.length; i++)
      if (r[i][0].equals("DBOPT") && r[i].length > 9)
      {
        String[] f = r[i];
        // Fields 1 to 9 map to the constructor arguments in order, with the numbers parsed through
        // View.toInt. Each flag is true only for exactly "1". Records with fewer than ten fields
        // were skipped by the length test above.
        v.addElement(new DatabaseOption(f[1], View.toInt(f[2]), f[3], View.toInt(f[4]), View.toInt(f[5]),
          f[6].equals("1"), f[7].equals("1"), f[8].equals("1"), f[9].equals("1")));
      }
    // The matches are copied into an array of exactly their count, which is empty when nothing
    // matched.
    DatabaseOption[] a = new DatabaseOption[v.size()];
    v.copyInto(a);
    return a;
  }

  public String getName()
  {
    return name;
  }

  public int getLevel()
  {
    return level;
  }

  public String getSelModeID()
  {
    return selModeID;
  }

  public int getTag()
  {
    return tag;
  }

  public int getType()
  {
    return type;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public void setEnabled(boolean b)
  {
    enabled = b;
  }

  public boolean isChecked()
  {
    return checked;
  }

  public void setChecked(boolean b)
  {
    checked = b;
  }

  public boolean isVisible()
  {
    return visible;
  }

  /** the option applies to selected members only */
  public boolean isSelectionMode()
  {
    return selectionMode;
  }

  public String toString()
  {
    // For example, name "Copy", tag 5, type 2 and level 1 give "Copy [5 type 2 level 1]".
    return name + " [" + tag + " type " + type + " level " + level + "]";
  }
}
