/*
 * An NFItem subtype whose constructors pass an optional image and text to the matching NFItem
 * constructors.
 */
package branorel.gui;

import java.awt.Image;

public class NFDetailItem extends NFItem {

    public NFDetailItem() {
    }

    public NFDetailItem(Image image) {
        super(image);
    }

    public NFDetailItem(String text) {
        super(text);
    }

    public NFDetailItem(Image image, String text) {
        super(image, text);
    }

}
