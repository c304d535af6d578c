package branorel.util;

/**
 * Order of two objects for NFSort and NFUtil.qsort: below, at or above 0.
 */
public interface NFCompare
{
    public int compare(Object a, Object b);
}
