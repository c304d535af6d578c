package branorel.util;

import java.util.Vector;

/**
 * In-place sorting of String arrays and Vectors.
 */
public class NFSort
{
    public static void qsort(String[] a)
    {
        java.util.Arrays.sort(a);
    }

    public static void qsort(Vector v, NFCompare cmp)
    {
        NFUtil.qsort(v, 0, v.size() - 1, cmp);
    }
}
