/*
 * Builds a one-item menu that holds a single toggle option, the list option, for a member. Both
 * override checks and execution go to the DimBrowser's list-specific methods instead of its
 * general option methods.
 */
package appsource.wapplet.gui;

import appsource.wapi.DatabaseOption;
import appsource.wapi.Member;
import appsource.wapplet.WappletResource;
import appsource.wapplet.dialog.DimBrowser;

import java.awt.Menu;

/**The BrowserListOptionsMenu class displays and executes the list option
    of the dimension browser for a member.
*/

public class BrowserListOptionsMenu extends BrowserOptionsMenu {

    public static String DB_LISTMENUITEM = WappletResource.getStr("db_LISTMENUITEM");


    public BrowserListOptionsMenu(Menu parent, DimBrowser primary) {
        super(parent, primary);
    }

    public void setMenuItems(Member mem) {
        DatabaseOption[] dbo = new DatabaseOption[1];

        // A fresh option array is built on each call, so the menu never reflects the member's own
        // browser options.
        dbo[0] = new DatabaseOption(DB_LISTMENUITEM, 0, "2", -1,
                        DatabaseOption.motToggle, true, false, true, true);
        setMenuItems(dbo);
        // The member is stored for doOption, which passes it to the browser along with the chosen
        // option.
        member = mem;
    }


    public boolean optionOverride(DatabaseOption option) {
        // Delegates to listOptionOverride rather than the general optionOverride used by the
        // parent class.
        return dimBrow.listOptionOverride(option);
    }

    public void doOption(DatabaseOption option) {
        dimBrow.doListOption(option, member);
    }

}
