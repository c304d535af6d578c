package appsource.wapplet.gui;

import appsource.wapi.DatabaseOption;
import appsource.wapi.Member;
import appsource.wapplet.dialog.DimBrowser;

import java.awt.Menu;

/**The BrowserOptionsMenu class is a generic class for executing and displaying
    the menu options for a member.
*/

public class BrowserOptionsMenu extends OptionsMenu {



    DimBrowser dimBrow;
    Member member;

    public BrowserOptionsMenu(Menu parent, DimBrowser primary) {
        super(parent);
        dimBrow = primary;
    }

    public void setMenuItems(Member mem) {
        setMenuItems( mem.getBrowserOptions(true) );
        member = mem;
    }


    public boolean optionOverride(DatabaseOption option) {
        return dimBrow.optionOverride(option);
    }

    public void doOption(DatabaseOption option) {
        dimBrow.doOption(option, member);
    }

}
