/*
 * Gives the wapi package one shared string factory over the WapiStrings bundle, made on first use,
 * plus static shortcuts that look up or format texts through it.
 */
package appsource.wapi;

import appsource.util.ResourceFactory;

public class WapiResource extends ResourceFactory
{

  /**
   * Stays null until getFactory first runs; that instance is then reused.
   */
  public static WapiResource resFactory = null;

  public static ResourceFactory getFactory()
  {
    if (resFactory != null)
      return resFactory;

    resFactory = new WapiResource();
    return resFactory;
  }

  public static String getStr(String key)
  {
    return getFactory().loadString(key);
  }

  public static String fmtMsg(String fmt, String str1, String str2)
  {
    return getFactory().formatMsg(fmt, str1, str2);
  }

  public WapiResource()
  {
    super("appsource.wapi.WapiStrings");
  }

}
