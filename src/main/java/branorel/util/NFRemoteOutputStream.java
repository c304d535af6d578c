package branorel.util;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Sends objects to a remote GUI; read back with NFRemoteInputStream.
 */
public class NFRemoteOutputStream extends ObjectOutputStream
{
    public NFRemoteOutputStream(OutputStream out) throws IOException
    {
        super(out);
    }
}
