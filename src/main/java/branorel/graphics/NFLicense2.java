package branorel.graphics;

import java.net.InetAddress;
import java.util.Vector;

/**
 * Licence state of the chart library: the keys handed to setKey are checked
 * through NFParseStream for this host; until one validates the library runs
 * in evaluation mode and shows its banner.
 */
public class NFLicense2
{
    private static boolean licensed = false;

    public static void setKey(Vector keys)
    {
        String host = "127.0.0.1";
        try
        {
            host = InetAddress.getLocalHost().getHostAddress();
        }
        catch (Exception e)
        {
        }
        for (int i = 0; i < keys.size() && !licensed; i++)
        {
            try
            {
                NFParseStream.parseStream(new StringBuffer((String) keys.elementAt(i)), null, host, null);
                licensed = true;
            }
            catch (Exception e)
            {
            }
        }
    }

    public static boolean isLicenseEvaluation()
    {
        return !licensed;
    }

    public static boolean getShowBanner()
    {
        return !licensed;
    }
}
