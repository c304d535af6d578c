/*
 * Shows a picture button for each corporate-report view group supplied by a Wapi. A click on one
 * is turned into an ItemEvent, carrying that ViewGroup, for the registered item listeners. setWapi
 * rebuilds the buttons through setGroups, and setImage applies the default image to every button
 * already present.
 */
package appsource.wapplet.gui;

import appsource.gui.PicButton;
import appsource.gui.PicButtonPanel;
import appsource.wapi.ViewGroup;
import appsource.wapi.Wapi;
import appsource.wapplet.WappletResource;

import java.awt.AWTEventMulticaster;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**User interface for displaying corporate reports as a
    list of icons in a panel of PicButton objects.
**/

public class CorpReportPanel extends PicButtonPanel
                                            implements ItemSelectable {

    protected Wapi wapi;

    public static String NOCORPREPORTS_HLP =
                    WappletResource.getStr("hlp_CORP_REPORTS");
    public static String NOCORPREPORTS_MSG =
                    WappletResource.getStr("crp_NOCORPREPORT_MSG");


    Image btnImg;

    ItemListener itemListener;

    public CorpReportPanel(Wapi wapi) {


        // The button size is set before setWapi, so the buttons built in setGroups use it.
        buttonHeight = 104;
        buttonWidth = 132;

        // The click listener is registered before any button exists; each button's action is
        // routed through it.
        super.addActionListener(new CorpReportListener(this));
        setWapi(wapi);
    }


    public void setWapi(Wapi wapi) {
        this.wapi = wapi;
        setGroups();
    }


    public void setImage(Image img) {
        btnImg = img;

        // This replaces the image on every current button, including buttons created from an icon
        // URL. setGroups calls it while the panel is still empty, so there it only stores the
        // default image.
        int cnt = btnPanel.getComponentCount();
        for(int i = 0;i < cnt;i++) {
            PicButton btn = (PicButton)btnPanel.getComponent(i);
            btn.setImage(btnImg);
        }

        doUpdate();

    }

    public void setGroups() {

        // Old buttons are cleared first; with a null Wapi the panel stays empty and hasGroups
        // returns false.
        btnPanel.removeAll();

        if (wapi != null) {
            Image img = WappletResource.getFactory().getImageNow(this, "CR_REPT");
            setImage(img);

            ViewGroup[] gr = wapi.getCorpGroups(true);
            if (gr != null) {
                for(int i = 0;i < gr.length;i++) {
                    // Groups not flagged as corporate reports get no button.
                    if (!gr[i].isCorpReport())
                        continue;

                    String iconName = gr[i].getGroupIconName();
                    // A null or empty icon name falls back to the default report image; otherwise
                    // the icon is loaded from the URL the Wapi gives for it.
                    if (iconName == null || iconName.equals(""))
                        addPicButton(btnImg, gr[i].getName(), gr[i]);
                    else {
                        addPicButton(wapi.getTempImageURL(iconName), gr[i].getName(), gr[i]);
                    }
                }
            }

        }

        doUpdate();
    }

    // Determines whether the panel has Corporate Reports as buttons.
    public boolean hasGroups() {
        return btnPanel.getComponentCount() != 0;
    }


    public synchronized Object[] getSelectedObjects() {
        return null;
    }

    public void addItemListener(ItemListener l) {
        // Listeners are chained with AWTEventMulticaster, so several can receive each selection.
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public void removeItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    // Handles action events from the corporate report buttons.
    class CorpReportListener implements ActionListener {
        private CorpReportPanel sender;
        public CorpReportListener(CorpReportPanel panel) {
            sender = panel;
        }

        public void actionPerformed(ActionEvent ae) {
            PicButton btn = (PicButton)ae.getSource();
            if (itemListener != null)  {
                // The event's source is the panel and its item is the ViewGroup stored as the
                // clicked button's argument, so listeners can tell which report was picked.
                itemListener.itemStateChanged(
                    new ItemEvent(sender, ItemEvent.ITEM_STATE_CHANGED,
                        (ViewGroup)((PicButton)ae.getSource()).getArg(),
                        ItemEvent.SELECTED));
            }
        }
    }

}
