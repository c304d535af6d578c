package appsource.wapi;

/** A database connection the user may open views on. */
public class DBConnection
{
  String name;
  boolean connected, current, startInPlay, canDisconnect;

  /** a DB record: name connected current startInPlay canDisconnect */
  DBConnection(String[] f)
  {
    name = f[1];
    connected = f[2].equals("1");
    current = f[3].equals("1");
    startInPlay = f[4].equals("1");
    canDisconnect = f[5].equals("1");
  }

  public String getName()
  {
    return name;
  }

  public boolean isConnected()
  {
    return connected;
  }

  public boolean isCurrent()
  {
    return current;
  }

  /** a new view can be started on it */
  public boolean isStartInPlay()
  {
    return startInPlay;
  }

  public boolean canDisconnect()
  {
    return canDisconnect;
  }
}
