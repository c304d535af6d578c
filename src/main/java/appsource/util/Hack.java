package appsource.util;

import java.net.URL;

// browser and VM quirks: this JVM is neither IE4's nor Navigator 4's
public class Hack
{
	protected Hack(){}

	public static boolean isIE4()
	{
		return false;
	}

	public static boolean isNav4()
	{
		return false;
	}

	public static String getIe4VMVerStr()
	{
		return null;
	}

	public static boolean sbMaxOK()
	{
		return true;
	}

	public static boolean addRemoveOK()
	{
		return true;
	}

	public static boolean cbMenuOK()
	{
		return true;
	}

	public static boolean hasRefreshBug()
	{
		return false;
	}

	public static URL fixURL( URL url )
	{
		return url;
	}
}
