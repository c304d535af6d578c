/*
 * Hosts an InfoPane in the centre of the screen, reloads it from the screen's view on refresh, and
 * turns the pane's command strings into screen actions. The screen registers itself for both the
 * pane's hints and its action events.
 */
package appsource.wapplet.gui.view;

import appsource.wapi.InfoPaneObject;
import appsource.wapi.View;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InfoPaneScreen
	extends BaseScreen
	implements ActionListener
{
	InfoPane myInfoPane = new InfoPane();

	public InfoPaneScreen()
	{
		this(null);
	}

	public InfoPaneScreen(View view)
	{
		super();
		myInfoPane.addHintListener(this);
		myInfoPane.addActionListener(this);
		add(myInfoPane, BorderLayout.CENTER);
		setView(view);
	}

	protected void refresh()
	{
		myInfoPane.setFromView(myView);
	}

	//	========================================================================
	//
	//	ACTION LISTENER:

	/** Action listener, message from the InfoPane.
	 */
	public void actionPerformed(ActionEvent e)
	{
		int p;
		String cmd = e.getActionCommand();
		// The first character picks the action: B browses the rest, and X shows the database note
		// when the rest is DbNote and the view note otherwise.
		char tok = cmd.charAt(0);
		if (tok == 'B') {
			browseDimension(cmd.substring(1));
		} else if (tok == 'X') {
			if (cmd.substring(1).equalsIgnoreCase("DbNote"))
				doShowDBNote();
			else
				doShowViewNote();
		} else if ((p = cmd.indexOf(InfoPaneObject.TRAF_TOK)) < 1 || p > cmd.length()-2) {
			System.err.println("Bad value from infopanel: " + cmd);
		} else {
			// For commands such as Dabc followed by TRAF_TOK and xyz, s1 is abc and s2 is xyz, and
			// doDrill gets xyz first; there must be at least one character after the separator.
			String s1 = cmd.substring(1, p);
			String s2 = cmd.substring(p+1);
			if (tok == 'D') {
				doDrill(s2, s1, true);
			} else if (tok == 'U') {
				doDrill(s2, s1, false);
			} else if (tok == 'S') {
				doSwap(s1, s2);
			} else if (tok == 'M') {
				doMove(s1, s2);
			} else {
				System.err.println("Bad value from infopanel: " + cmd);
			}
		}
	}

}  /* class InfoPaneScreen */
