package branorel.graphics;

import java.io.InputStream;

/**
 * The licence-file parser. No licence text of this library can be had, so
 * no text validates: every parse is refused with an exception.
 */
public class NFParseStream
{
    public static void parseStream(StringBuffer text, String config, String hostName, Object arg) throws Exception
    {
        throw new Exception("NFParseStream: no valid licence for host " + hostName);
    }

    public static void parseStream(InputStream in, String config, String hostName, Object arg) throws Exception
    {
        throw new Exception("NFParseStream: no valid licence for host " + hostName);
    }
}
