package appsource.util;

import java.lang.reflect.Method;

// Navigator's privilege manager granted rights on request; this JVM has none to ask,
// so the request succeeds and does nothing.
public class Security
{
	protected Security(){}

	public static Method enable() throws Exception
	{
		Method m = Security.class.getDeclaredMethod( "enablePrivilege", new Class[] { String.class } );
		m.setAccessible( true );
		return m;
	}

	public static Object[] get( String privilege )
	{
		return new Object[] { privilege };
	}

	private static void enablePrivilege( String privilege )
	{
	}
}
