package appsource.util;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

// strings, numbers and images by key from a bundle; the OEM factory is asked first
public class ResourceFactory
{
	protected static ResourceFactory oemFactory = null;
	protected static Vector factories = new Vector();
	protected static URL codeBase = null;

	protected String bundleName;
	protected ResourceBundle bundle = null;
	protected boolean loaded = false;

	public ResourceFactory( String bundleName )
	{
		this.bundleName = bundleName;
		factories.addElement( this );
	}

	public static void setOEMFactory( ResourceFactory factory )
	{
		oemFactory = factory;
	}

	// the string from whichever factory made so far holds the key
	public static String getStr( String key )
	{
		for (int i = 0; i < factories.size(); i++)
		{
			Object o = ((ResourceFactory)factories.elementAt( i )).lookup( key );
			if (o instanceof String)
				return (String)o;
		}
		return "";
	}

	// the bundle is read on first use, so a locale set by the applet's params counts
	protected Object lookup( String key )
	{
		if (oemFactory != null && oemFactory != this)
		{
			Object o = oemFactory.lookup( key );
			if (o != null)
				return o;
		}
		if (!loaded)
		{
			loaded = true;
			try
			{
				bundle = ResourceBundle.getBundle( bundleName );
			}
			catch (MissingResourceException e)
			{
				Util.debugOut( "ResourceFactory: no bundle " + bundleName );
			}
		}
		if (bundle == null || key == null || !bundle.containsKey( key ))
			return null;
		return bundle.getObject( key );
	}

	public String loadString( String key )
	{
		Object o = lookup( key );
		return o instanceof String ? (String)o : "";
	}

	public String[] loadStringArray( String key )
	{
		Object o = lookup( key );
		return o instanceof String[] ? (String[])o : null;
	}

	public int loadInt( String key, int def )
	{
		try
		{
			return Integer.parseInt( loadString( key ).trim() );
		}
		catch (NumberFormatException e)
		{
			return def;
		}
	}

	public String formatMsg( String key, String a1, String a2 )
	{
		return formatMsg( key, new Object[] { a1, a2 } );
	}

	public String formatMsg( String key, Object[] args )
	{
		return MessageFormat.format( loadString( key ), args );
	}

	// loads the image named by key from res_IMAGEDIR, else res_ALTIMAGEDIR, under the running applet's code base
	public Image getImageNow( Component comp, String key )
	{
		String file = loadString( key );
		if (file.length() == 0)
			return null;
		for (Component c = comp; c != null; c = c.getParent())
			if (c instanceof Applet)
				try
				{
					codeBase = ((Applet)c).getCodeBase();
				}
				catch (NullPointerException e)
				{
					// an applet that no host runs (a chart made by the client) has no stub
				}
		String[] dirs = { loadString( "res_IMAGEDIR" ), loadString( "res_ALTIMAGEDIR" ) };
		for (int i = 0; i < dirs.length; i++)
		{
			try
			{
				String dir = dirs[i].startsWith( "/" ) ? dirs[i].substring( 1 ) : dirs[i];
				URL base = codeBase != null ? codeBase : new java.io.File( "." ).toURI().toURL();
				Image img = Toolkit.getDefaultToolkit().getImage( new URL( base, dir + "/" + file ) );
				MediaTracker tracker = new MediaTracker( comp );
				tracker.addImage( img, 0 );
				tracker.waitForID( 0 );
				if (!tracker.isErrorAny())
					return img;
			}
			catch (Exception e)
			{
				Util.debugOut( "ResourceFactory: " + e );
			}
		}
		Util.debugOut( "ResourceFactory: no image " + file );
		return null;
	}
}
