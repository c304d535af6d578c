package appsource.wapi;

/** Asked when the server wants the user's credentials again or a new password. */
public interface WapiLoginListener
{
 /** returns {user, password, "1"|"0"} or null to give up */
 public String[] wapiLoginRequired(String user, String server, int lastStatus);

 /** returns {oldPassword, newPassword} or null */
 public String[] wapiChangePassword(String user, String server);
}
