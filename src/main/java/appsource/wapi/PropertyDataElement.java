package appsource.wapi;

/** A view's option block (a list of strings); dirty blocks are sent when the view is saved. */
public class PropertyDataElement
{
  String[] data;
  boolean dirty;

  PropertyDataElement(String[] data)
  {
    this.data = data;
  }

  /** null while the view has no such block */
  public String[] getDataElements()
  {
    return data;
  }

  public void setDataElements(String[] s)
  {
    data = s;
  }

  public void setDirtyFlag(boolean b)
  {
    dirty = b;
  }
}
