package branorel.databean;

import java.awt.Component;
import java.io.ObjectInputStream;
import java.io.OutputStream;

import branorel.util.NFDebug;

/**
 * This class is the base class for all NF stream handlers.
 */
public class NFStreamHandler
{
    protected NFStreamObserver observer;
    protected Component c;
    protected String name = "NFStreamHandler";
    protected long debugMode = 128L;

    public NFStreamHandler()
    {
    }

    public NFStreamHandler(NFStreamObserver observer, Component comp)
    {
        this.observer = observer;        
        c = comp;
    }

    /**
     * Process the data input stream. Subclasses override this;
     * the default does nothing.
     */
    protected void processStream(ObjectInputStream inStream, OutputStream tmpFileWriter)
    {
    }

    /*
     * debugging methods
     */
    protected boolean inDebugMode()
    {
	return NFDebug.enabled(debugMode);
    }

    protected void debug(String msg)
    {
	if (inDebugMode())
	    NFDebug.print(name + ": " + msg);
    }
}
