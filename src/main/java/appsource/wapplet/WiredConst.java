/*
 * Holds mutable static values for the build number, server version and default port.
 */
package appsource.wapplet;

public class WiredConst
{
	public static String BUILD_NO = "5.0.3.13007";
	
	public static int SERVER_VERSION = 0;
		
	public static int DEFAULT_PORT = 5000;

}
