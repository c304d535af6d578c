/*
 * Fills a popup submenu with the database options for the clicked cell and runs the one the user
 * picks. setMenuItems stores the cell context and fetches the current view. optionOverride accepts
 * blank, holder and toggle options plus a fixed set of dialog tags. doOption applies toggles to
 * the view, or calls back into the BaseViewPanel for some dialog options.
 */
package appsource.wapplet.gui;

import appsource.util.Util;
import appsource.wapi.DatabaseOption;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;

/**The DatabaseOptionsMenu class displays and executes all the toggle-type and
    dialog options.
*/

public class DatabaseOptionsMenu extends OptionsMenu {

    public static String om_OPTIONTEXT = WappletResource.getStr("om_OPTIONTEXT");

    /**
     * These hold the context from the last setMenuItems, which doOption uses later.
     */
    String dimRef;
    int lastRow, lastCol;

    BaseViewPanel baseViewPanel;
    View myView;


    public DatabaseOptionsMenu(BaseViewPanel base) {
        super(om_OPTIONTEXT);

        baseViewPanel = base;

        // With a null base, myView stays null and doOption returns without acting.
        if (base != null)
            myView = base.getView();
    }


    public void setMenuItems(String dRef, String mem, int row, int col) {

        dimRef = dRef;
        lastRow = row;
        lastCol = col;

        // In case the base view changed.
        if (baseViewPanel != null) {
            // The view is fetched again each time, so a view swapped in by setView is used.
            myView = baseViewPanel.getView();

            if (myView != null) {
                setMenuItems(myView.getDatabaseOptions(myView.dimRefToDim(dimRef), mem, row, col));
            }
        }
    }


    public boolean optionOverride(DatabaseOption option) {
        boolean ok = false;
        int type = option.getType();
        if (type == DatabaseOption.motBlank ||
            type == DatabaseOption.motHolder ||
            type == DatabaseOption.motToggle )
            ok = true;

        if (type == DatabaseOption.motDialog) {
            int tag = option.getTag();
            // A dialog option is accepted only if its tag is one of these six; every other dialog
            // option and every other type is logged and rejected.
            if (tag == 123 ||
                tag == 126 ||
                tag == 3041 ||
                tag == 3022 ||
                tag == 3043 ||
                tag == 3045 )
                ok = true;
        }

        if (!ok) {
            Util.debugOut("Ignored: " + option);
            return false;
        }
        return true;
    }


    public void doOption(DatabaseOption option) {
        if (myView == null)
            return;
        int type = option.getType();
        if (type == DatabaseOption.motToggle) {
            // A toggle sends its tag together with the dimension reference stored by setMenuItems.
            myView.setDatabaseOption(option.getTag(), dimRef);
        }
        else
        if (type == DatabaseOption.motDialog) {
            int tag = option.getTag();
            // Tags 123 and 3041 both open the write-back dialog, and 126 opens the LRO dialog at
            // the stored cell. The other accepted tags take no action here.
            if (tag == 123 ||
                tag == 3041)
                baseViewPanel.doEditData();
            else if (tag == 126) {
                baseViewPanel.doLRODialog(lastRow, lastCol);
            }
        }
    }

}
