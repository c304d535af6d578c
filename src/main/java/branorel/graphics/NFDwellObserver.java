package branorel.graphics;

import java.awt.Event;

/**
 * Told by an NFActiveRegion when the mouse has dwelt over an active label, and when it is pressed there.
 */
public interface NFDwellObserver {

    /**
     * Called with true before the hint of the label is painted, and with false when the mouse has
     * left it. Returning true keeps the hint from being painted.
     */
    public boolean dwellDisplay(boolean showing, NFActiveLabel label);

    /**
     * Called when the mouse is pressed over the label.
     */
    public boolean dwellPress(Event event, int x, int y, NFActiveLabel label);
}
