/*
 * Wraps an Applet so that parameter lookups, the code base, the document base and page navigation
 * all go through the applet and its context. The typed parameter getters all read through
 * getParameter.
 */
package appsource.wapi;

import java.applet.Applet;
import java.net.URL;

/** The applet's parameters and page services, handed to the Wapi and its views. */
public class AppletInterface implements ExternalInterface
{
  Applet app;

  public AppletInterface(Applet app)
  {
    this.app = app;
  }

  public String getParameter(String name)
  {
    return app.getParameter(name);
  }

  public String getStrDefParam(String name, String def)
  {
    String s = getParameter(name);
    return s == null || s.length() == 0 ? def : s;
  }

  public int getIntDefParam(String name, int def)
  {
    try
    {
      // A missing parameter comes back as null, and calling trim on it throws. That is caught, so
      // absent, blank and non-numeric values all return def. " 42 " parses as 42.
      return Integer.parseInt(getParameter(name).trim());
    }
    catch (Exception e)
    {
      return def;
    }
  }

  public boolean getBooleanParam(String name)
  {
    String s = getStrDefParam(name, "").trim();
    // Only "true" or "yes" in any case, or exactly "1", count as true. A missing parameter becomes
    // "" and gives false.
    return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equals("1");
  }

  /** the server the applet came from: its code base */
  public URL getServerURL()
  {
    return app.getCodeBase();
  }

  public URL getDocumentURL()
  {
    return app.getDocumentBase();
  }

  public void showDocument(URL url, String target)
  {
    app.getAppletContext().showDocument(url, target);
  }
}
