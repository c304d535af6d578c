package branorel.util;

/**
 * Version text of the chart library.
 */
public class NFVersion
{
    public static String info = "BranoRel chart library 3.6";
}
