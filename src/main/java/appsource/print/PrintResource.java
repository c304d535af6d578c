/*
 * Lazily creates one shared PrintResource backed by appsource.print.PrintStrings, with static
 * shortcuts for loading and formatting strings; construction also installs an OEM resource
 * factory.
 */
package appsource.print;

import appsource.util.ResourceFactory;

public class PrintResource extends ResourceFactory {
	public static PrintResource resFactory = null;

	public static ResourceFactory getFactory() {
		if ( resFactory != null )
			return resFactory;
		resFactory = new PrintResource();
		return resFactory;
	}

	public static String getStr( String sKey ) {
		return getFactory().loadString( sKey );
	}

	public static String fmtMsg( String sKey, String sVal1, String sVal2 ) {
		return getFactory().formatMsg( sKey, sVal1, sVal2 );
	}

	public PrintResource() {
		super( "appsource.print.PrintStrings" );
		ResourceFactory.setOEMFactory( new ResourceFactory("appsource.wired.OEMResource") );
	}
}
