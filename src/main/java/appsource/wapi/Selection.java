package appsource.wapi;

/** A selection on a dimension for other views: the source view's selections or given members. */
public class Selection
{
  String dim;
  View[] dest;
  View source;
  String[] members;

  public Selection(String dim, View[] destViews, View sourceView)
  {
    this.dim = dim;
    dest = destViews;
    source = sourceView;
  }

  /** members as made by Member.makeSelection */
  public Selection(String dim, View[] destViews, String[] members)
  {
    this.dim = dim;
    dest = destViews;
    this.members = members == null ? new String[0] : members;
  }

  public View[] getDestViews()
  {
    return dest == null ? new View[0] : dest;
  }
}
