/*
 * Static helpers for debug and error printing, clamping integers, opening a file with the desktop,
 * literal substring replacement, and a sleep that swallows interruption.
 */
package appsource.util;

import java.awt.Desktop;
import java.io.File;

public class Util
{
	public static boolean debugOn = false;

	protected Util(){}

	public static void debugOut( String s )
	{
		if (debugOn)
			System.out.println( s );
	}

	public static void errorLogTrace( String s, Throwable e )
	{
		System.err.println( s );
		if (e != null)
			e.printStackTrace();
	}

	public static int clamp( int v, int lo, int hi )
	{
		// When lo exceeds hi, hi wins: clamp(5, 10, 3) is min(max(5, 10), 3) = 3.
		return Math.min( Math.max( v, lo ), hi );
	}

	// opens the file with the program the desktop associates with it
	public static void executeOsCmd( String path ) throws Exception
	{
		Desktop.getDesktop().open( new File( path ) );
	}

	public static String replaceStr( String src, String find, String repl )
	{
		// An empty find returns src unchanged, because indexOf would keep matching at the same
		// index and the loop would never end. The scan moves past each replacement and never
		// rescans it, so replacing "a" with "aa" in "aba" gives "aabaa".
		if (src == null || find == null || find.length() == 0)
			return src;
		StringBuffer sb = new StringBuffer();
		int from = 0, at;
		while ((at = src.indexOf( find, from )) >= 0)
		{
			sb.append( src.substring( from, at ) ).append( repl );
			from = at + find.length();
		}
		return sb.append( src.substring( from ) ).toString();
	}

	public static void sleep( long ms )
	{
		try
		{
			Thread.sleep( ms );
		}
		catch (InterruptedException e) {}
	}
}
