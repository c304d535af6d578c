package appsource.wapi;

import java.util.EventObject;

/** A change of a view: 1 = data or layout changed, 6 = view closed. */
public class ViewEvent extends EventObject
{
  int id;

  ViewEvent(View source, int id)
  {
    super(source);
    this.id = id;
  }

  public int getId()
  {
    return id;
  }

  public String toString()
  {
    return "ViewEvent[" + id + "] " + ((View)source).getName();
  }
}
