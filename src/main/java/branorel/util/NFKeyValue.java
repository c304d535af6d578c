package branorel.util;

/**
 * A key with its value.
 */
public class NFKeyValue
{
    public Object key;
    public Object value;
}
