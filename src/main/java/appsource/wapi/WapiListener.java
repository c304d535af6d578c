package appsource.wapi;

/** Receives what the server sends for a Wapi session. */
public interface WapiListener
{
  /** action: 0 error, 1 info, 2 warning, 3 status, 4 debug, 5 connection state, 7 login state, 200-203 state changes */
  public void wapiMessage(int action, String text, int code);

  /** 100/101/102 view loaded or changed, 105 view removed, 106 all views removed, 107 new/current view ready */
  public void wapiViewEvent(View view, int event);

  public void wapiUserSettingChange(String[] keys);

  public void wapiAppMessage(Object source, int id, Object data);

  public void wapiBusy(double fraction);
}
