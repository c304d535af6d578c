package branorel.databean;

import java.awt.Component;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.OutputStream;

import branorel.util.NFDebug;

/**
 * This class is an example NF stream handler that reads data from a stream 
 * in chunks.
 */
public class NFParamStreamHandler extends NFStreamHandler
{
    public NFParamStreamHandler()
    {
        super();
        name = "NFParamStreamHandler";        
    }

    public NFParamStreamHandler(NFStreamObserver target, Component comp)
    {
        super(target, comp);
    }

    public void debug(String msg)
    {
        // debug output is disabled for this handler
    }

    /**
     * Process the data input stream, reading it in chunks of 1000 bytes
     * until the stream ends or an error other than an OptionalDataException occurs.
     */
    protected void processStream(ObjectInputStream inStream, OutputStream tmpFileWriter)
    {
        debug("processStream...");
        
        while (true)
        {
            debug("waiting for data from server");                
            try 
            {
                int bytesInChunk = 1000;
                for (int i = 0; i < bytesInChunk; i++) {
                  if (inStream.read() < 0) {
                    return;
                  }
                }
                NFDebug.memCheck("Read " + bytesInChunk + " Bytes", true);
            }
            catch (OptionalDataException e)
            {
                debug("Error reading from NDS Server: " + e.toString());
            }
            catch (Exception ee)
            {
                debug("Error in dataBeanLoadParams: " + ee.toString());
                return;
            }
        }
    }

    protected void load(String str) throws Exception
    {
        NFDebug.memCheck(str, true);
    }
}
