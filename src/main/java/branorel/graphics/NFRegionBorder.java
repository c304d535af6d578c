package branorel.graphics;

/**
 * The room an NFRegion's border takes on each side, in pixels.
 */
public class NFRegionBorder {

    public int top;
    public int left;
    public int bottom;
    public int right;

    public NFRegionBorder() {
    }
}
