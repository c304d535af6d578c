package appsource.wapi;

/** Asked when the server wants the user's credentials again or a new password. */
public interface WapiLoginListener
{
  /** saveMode: 0 no "save user id" choice, 1 offered and checked, 2 offered unchecked;
   *  returns {user, password, "1"|"0" save user id} or null to give up */
  public String[] wapiLoginRequired(String user, String server, int saveMode);

  /** returns {oldPassword, newPassword} or null */
  public String[] wapiChangePassword(String user, String server);
}
