package branorel.graphics;

import java.awt.Color;

import branorel.util.NFColor;
import branorel.util.NFDate;

/**
 * A task with a start, duration, color and label, and its range on an axis.
 */

class NFTimeChartTask {

	public Object start;
	public Object duration;
	public Color  color;
	public NFLabel label;
	public double xmin;
	public double xmax;

    /**
     * Convert time and color info in String
     * @return String suitable for printing
     */
    public String toString() {

        return "(" + start + "," + duration + "," + NFColor.toString(color) + "," +
		xmin + "," + xmax + ")";
    }

    public void setRange (NFAxis axis) {

        double s  = axis.getValue (start);
        double d;

        if (duration instanceof NFDate) {
            d = axis.getValue (duration);
        } else {
            d = s + axis.getValue(duration);
        }

        if (s < d) {
            xmin = s;
            xmax = d;
        } else {
            xmin = d;
            xmax = s;
        }

    }
}
