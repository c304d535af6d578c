package appsource.wapi;

/** Receives the changes of one view. */
public interface ViewListener
{
  public void viewStatus(ViewEvent e);

  public void viewUserSettingChange(String[] keys);

  public void viewAppMessage(Object source, int id, Object data);
}
