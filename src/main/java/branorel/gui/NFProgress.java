package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;

/**
* NFProgress is a message box with a progress indicator.  Example usage:
* <pre>
*      NFProgress progress = new NFProgress(this, "Test Progress");
*      progress.show();
*      for (int i=0; i < 100; i++) {
*          progress.setValue(i);
*          ... do i'th unit of work
*      }
* </pre>
*/

public class NFProgress extends NFMessage {

    protected NFProgressBar bar = new NFProgressBar();


    public NFProgress(Component parent, String title) {
        super(parent, title);
        bar.setMinimum(0);
        bar.setMaximum(100);
        bar.setValue(0);
        remove(text);
        Container subPanel = new Panel();
        subPanel.setLayout(new BorderLayout());
        subPanel.add("Center", text);
        subPanel.add("South", bar);
        add("Center", subPanel);
        pack();
    }


    public void setValue(int value) {
        if (value < 0) {
            value = 0;
        }
        if (value > 100) {
            value = 100;
        }
        bar.setValue(value);
    }

    //** For debugging
    public static void main( String args[] ) {
        Frame f = new Frame();

        NFProgress p = new NFProgress(f, "Progress Test");

        f.resize(500,500);
        f.show();

        p.show();

        try {
            for (int i=0; i < 100; ++i) {
                Thread.currentThread().sleep( 1000 ); // sleep for 1 second
                p.setValue(i);
            }
        } catch(Exception e) {}
    }

}
