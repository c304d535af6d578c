package branorel.util;

/**
 * A chart parameter that can't be parsed, defined or found.
 */
public class NFParamException extends Exception
{
    public NFParamException(String msg)
    {
        super(msg);
    }
}
