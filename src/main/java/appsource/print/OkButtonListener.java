package appsource.print;

import appsource.gui.dialog.WaitDialog;
import appsource.util.ResourceFactory;
import appsource.wapplet.WappletResource;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener
{
  PrintSelector dlg;
  Frame fr;

  public OkButtonListener(PrintSelector d, Frame f)
  {
    dlg=d; fr=f;
  }

  public void actionPerformed(ActionEvent ae)
  {
    if (dlg.m_bCanceled)
      return;
    if (dlg.chxPreview.getState())
    {
      // Preview runs directly; printing runs in a PrintThread behind a wait dialog.
      dlg.onPreview();
    }
    else if (dlg.chxPrintReport.getState())
    {
      if (dlg.myPrintJob == null)
      {
        try
        {
          dlg.PrintSetup();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          return;
        }
      }

      // Note: this is a Wapplet print so we use wapplet resources!
      ResourceFactory pf = WappletResource.getFactory();

      // Now we call the Print Thread
      PrintThread thisCmd = new PrintThread(dlg);
      WaitDialog.execute(
        fr,
        PrintResource.getStr("prt_PRINTING_TEXT"),
        pf.getImageNow(dlg, "Logo"),
        pf.loadInt("LogoFrames", 10),
        pf.loadInt("LogoDelay", 200),
        thisCmd
        );
    }
  }// end actionPerformed()
}
