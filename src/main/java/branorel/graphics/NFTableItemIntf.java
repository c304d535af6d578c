package branorel.graphics;

/**
 * The interface to the branorel table item.
 */

public interface NFTableItemIntf {

    public static final int EMPTY = -1;
    public static final int TEXTONLY = 0;
    public static final int IMAGEONLY = 1;
    public static final int TEXTANDIMAGE = 2;

    /** Align label to left */
    public static final int LEFT = 0;
    /** Align label to the right */
    public static final int RIGHT = 1;
    /** Align label to the top */
    public static final int TOP = 2;
    /** Align label to the botton */
    public static final int BOTTOM = 3;
    /** Center label */
    public static final int CENTER = 4;


    public abstract void setItemMode (int mode);

    public abstract void setBackgroundRegion (NFRegion bg);

    public abstract void setLabel (String t);

    public abstract void setLabel (NFLabel t);

    public abstract void setItemHint (String hintText);
}
