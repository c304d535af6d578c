/*
 * Supplies an external menu and carries out its options by scope, type and option number.
 */
package appsource.wapplet.gui;

import java.awt.Menu;

public interface XtrnMenuManager {

	public Menu getMenu();

	public void performOption(String scope, int type, int optnum);
}
