/*
 * Builds a Yes/No/Cancel query box on top of NFMessage. The constructor replaces the message's OK
 * button with three buttons and, when the message has an icon, loads the embedded image bytes into
 * it. Calling removeCancelButton afterwards leaves a Yes/No box.
 */
package branorel.gui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;

/**
* NFQuery is a query box with 3 response buttons: yes, no, and cancel.
*/

public class NFQuery extends NFMessage {

    protected Button yesButton;
    protected Button noButton;
    protected Button cancelButton;

    // GIF image data for the query icon
    public static byte[] query = {
        71, 73, 70, 56, 57, 97, 40, 0, 40, 0,
        -77, 2, 0, 0, 0, 0, -26, -26, -6, -66,
        -66, -66, 47, 79, 79, -1, 0, 0, -1, -1,
        0, 0, 0, 0, 0, 0, 0, 99, 0, 0,
        -52, -65, -9, -124, 0, 0, 0, 0, 0, 29,
        0, 0, 47, 1, 9, 63, -124, 46, 16, 0,
        0, 33, -7, 4, 1, 0, 0, 2, 0, 44,
        0, 0, 0, 0, 40, 0, 40, 0, 64, 4,
        -89, 80, -56, 73, -85, -67, 56, 107, 73, 72,
        -23, -61, -80, -115, 86, 87, -100, 40, 10, -118,
        -28, 101, -90, 40, 0, -64, -25, 74, 118, 120,
        -82, -17, -68, -35, -2, -64, -101, 39, -27, 11,
        -106, -122, 5, 89, 74, -7, 33, -124, -126, 47,
        -38, -119, 41, 45, 26, -81, -40, -84, 86, -128,
        -37, -114, -94, 86, 47, 23, 73, 116, -78, -74,
        81, -103, 122, -42, 124, 98, -93, 48, 117, -39,
        -3, -125, 75, -17, 97, -116, -3, -50, 111, -97,
        53, 33, -127, -126, -125, -124, -123, 98, -121, -120,
        -119, -118, -117, 80, 57, -116, 19, 96, 102, -117,
        118, 121, 90, 123, 126, -121, -105, 53, -110, 104,
        100, 107, 42, -100, 111, 72, 114, 83, 108, -107,
        66, 124, -92, -104, -115, 119, -86, -96, 116, -88,
        -83, 108, 52, -89, 71, 125, -73, -75, -112, 100,
        82, 84, 85, -95, 46, -69, -73, 124, -71, 61,
        -59, -58, -127, -113, -55, -54, 98, 17, 0, 59
    };


    public NFQuery(Component parent, String title) {
        // This constructor makes a non-modal box, because it passes false as the modal flag.
        this(parent, title, false);
    }


    public NFQuery(Component parent, String title, boolean modal) {
        super(parent, title, modal);
        // The image is loaded only when the inherited icon exists; otherwise no image is set.
        if (icon!=null) icon.getImage(query);  // use the query icon
        buttonPanel.remove(okButton);
        // The buttons are appended to the button panel in the order Yes, No, Cancel.
        buttonPanel.add(yesButton = new Button("Yes"));
        buttonPanel.add(noButton = new Button("No"));
        buttonPanel.add(cancelButton = new Button("Cancel"));
        yesButton.setBackground(Color.lightGray);
        noButton.setBackground(Color.lightGray);
        cancelButton.setBackground(Color.lightGray);
    }


    /**
     * This only takes the button off the panel; the cancelButton field still refers to it.
     */
    public void removeCancelButton() {
        buttonPanel.remove(cancelButton);
    }


}
