/*
 * Shows the view's toString in a monospaced text area, or "(Null View)" without a view. A button
 * swaps the view's dimensions "A0" and "D0". The text is updated through BaseScreen's dirty and
 * visibility handling.
 */
package appsource.wapplet.gui.view;

import appsource.wapi.View;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Font;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DebugScreen extends BaseScreen {

	private Button btn;
	private TextArea ta;

	public DebugScreen() {
		this(null);
	}

	public DebugScreen(View my_view) {
		// No view is passed to super, so the overridden refresh cannot run before ta exists; the
		// view is set only after the text area is built.
		super();
		setLayout(new BorderLayout());
		ta = new TextArea();
		ta.setFont(new Font("Courier", Font.PLAIN, 12));
		add(ta, BorderLayout.CENTER);
		btn = new Button("Swap A0, D0");
		btn.addActionListener(new SwapAction());
		add(btn, BorderLayout.SOUTH);
		setView(my_view);
	}

	class SwapAction implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			swap("A0", "D0");
		}
	}

	protected void refresh() {
		if (myView == null) {
			ta.setText("(Null View)");
		} else {
			ta.setText(myView.toString());
		}
	}

	//=========================
	// process events
	//=========================

	private void swap(String s1, String s2) {
		// Without a view the button has no effect.
		if (myView != null) {
			myView.swapDimensions(s1, s2);
		}
	}
}
