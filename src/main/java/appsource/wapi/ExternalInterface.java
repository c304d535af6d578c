package appsource.wapi;

import java.net.URL;

/** The services of the page that hosts the client. */
public interface ExternalInterface
{
  public boolean getBooleanParam(String name);

  public int getIntDefParam(String name, int def);

  public URL getDocumentURL();

  public void showDocument(URL url, String target);
}
