/*
 * Gives the wapplet package one lazily created resource factory, plus static shortcuts that send
 * string, integer and message-format lookups through it.
 */
package appsource.wapplet;

import appsource.util.ResourceFactory;

public class WappletResource extends ResourceFactory
{

	public static WappletResource resFactory = null;

	/**
	 * Builds the factory on first call and returns that same instance on later calls.
	 */
	public static ResourceFactory getFactory()
	{
		if (resFactory != null)
			return resFactory;

		resFactory = new WappletResource();
		return resFactory;
	}

	public static String getStr(String key)
	{
		return getFactory().loadString(key);
	}

	public static int getInt(String key, int defVal)
	{
		return getFactory().loadInt(key, defVal);
	}

	public static String fmtMsg(String fmt, String str1, String str2)
	{
		return getFactory().formatMsg(fmt, str1, str2);
	}

	/**
	 * Reads from the wapplet strings bundle, with a second factory over another bundle attached
	 * through setOEMFactory.
	 */
	public WappletResource()
	{
		super("appsource.wapplet.WappletStrings");
		setOEMFactory(new ResourceFactory("appsource.wired.OEMResource"));
	}

}
