package branorel.util;

/**
 * Receives the debug messages and mask changes of NFDebug.
 */
public interface NFDebugObserver
{
    public void debugMessage(String msg);

    public void debugMask(long mask);
}
