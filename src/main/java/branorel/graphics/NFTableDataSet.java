package branorel.graphics;

import java.util.Vector;

/**
 * The NFTableDataSet holds a group of data items, which have attached
 * labels and regions.
 *
 * <ul>
 * <li> String name - name of group
 * <li> Vector dataItems - items of the group
 * <li> Vector dataItemNames - names used for each item
 * <li> Vector dataItemFormats - format of each item label
 * <li> Vector dataItemLabels - label of each item
 * <li> Vector dataItemRegions - regions which define data item layout
 * <li> NFRegion dataCellRegion - general region of entire group
 * <li> NFLabel dataCellLabel - label info of the group
 * </ul>
 */


class NFTableDataSet {
    public String name;
    public Vector dataItems;
    public Vector dataItemNames;
    public Vector dataItemFormats;
    public Vector dataItemLabels;
    public Vector dataItemRegions;
    public NFRegion dataCellRegion;
    public NFLabel dataCellLabel;
}
