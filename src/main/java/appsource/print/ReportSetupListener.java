/*
 * Forwards button action events unchanged to the report-setup handler of the PrintSelector given
 * at construction.
 */
package appsource.print;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportSetupListener implements ActionListener
{
    PrintSelector adaptee;

    ReportSetupListener(PrintSelector adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnReportSetupAction(e);
    }
}
