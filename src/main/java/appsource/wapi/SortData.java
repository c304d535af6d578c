package appsource.wapi;

/** A view's sort: by the data of a member path, ascending or descending, optionally only the first count. */
public class SortData
{
  int direction;
  int option;
  int count;
  String[] members = new String[0];

  public SortData()
  {
  }

  /** a SORT record: dir option count member... */
  SortData(String[] f)
  {
    direction = View.toInt(f[1]);
    option = View.toInt(f[2]);
    count = View.toInt(f[3]);
    members = View.rest(f, 4);
  }

  /** 0 ascending, 1 descending */
  public int getDirection()
  {
    return direction;
  }

  public void setDirection(int d)
  {
    direction = d;
  }

  /** 1: show only the first getCount() */
  public int getOption()
  {
    return option;
  }

  public void setOption(int o)
  {
    option = o;
  }

  public int getCount()
  {
    return count;
  }

  public void setCount(int n)
  {
    count = n;
  }

  public void setCount(Integer n)
  {
    count = n.intValue();
  }

  /** the member path sorted by; none removes the sort */
  public void setMembers(String[] m)
  {
    members = m;
  }
}
