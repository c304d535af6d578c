/*
 * A screen with no content of its own, built for the given view.
 */
package appsource.wapplet.gui.view;

import appsource.wapi.View;

public class EmptyScreen extends BaseScreen {

	public EmptyScreen() {
		this(null);
	}

	public EmptyScreen(View my_view) {
		super();
		setView(my_view);
	}
}
