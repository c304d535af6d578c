package appsource.print;

import appsource.util.Util;
import appsource.wapi.View;

import java.awt.Graphics;
import java.awt.Image;

//================================================================================//
//                            CLASS ChartPrinter                                  //
//================================================================================//

//PUBLIC CLASS ChartPrinter:  Prints a single View (the myView member)

public class ChartPrinter extends ReportPrinter implements ReportInterface
{
   Image  m_chartImage;

   protected String m_sGridTitle;                      // Holds title of current page
   public ChartPrinter(ReportData fmt,View theView)
   {
     super(fmt,theView);
     myView= theView;
     m_chartImage=null;
  }

 //-----------------------------------------------------------------------------
 // setView() -- Set current view
 //-----------------------------------------------------------------------------
 //  Description:  Set the current view to nViewNumber
 //
 //  Prereqs:    Nothing
 //
 //  Postreq:    myView is changed to the specified view
 //
 //  Notes:      If the view changes, this method waits for the server
 //              and then moves to the matching page (nViewNumber+1).
 //-----------------------------------------------------------------------------
 public boolean setView(Graphics g, int nViewNumber)
 {
    if (myView.getCurrentPage() == nViewNumber)
       return true;
    myView.setPage(nViewNumber);
    myView.waitForServer(30);
    return setPage(g, nViewNumber+1);
 }



//-----------------------------------------------------------------------------
// isValidPage() -- Verify Japi page
//-----------------------------------------------------------------------------
//
//  Description:  Verify japi page number
//
//  Prereqs:    nPage = japi view number for japi to verify
//
//  Postreq:    Returns TRUE if pagenumber is valid, FALSE if not
//
//  Notes:      Always returns FALSE when only the current page is printed.
//-----------------------------------------------------------------------------
   public boolean isValidPage(int nPage)
   {
      if (m_bCurrentPageOnly)
         return false;            // Allow processing but don't print
      if (nPage > maxPages || nPage < 1)
         return false;
      else
         return true;
   }

//-----------------------------------------------------------------------------
// getJapiPage() -- Convert to Japi page
//-----------------------------------------------------------------------------
//
//  Description:  Convert a PrintSource page number to a japi page number
//
//  Prereqs:    nPage = PrintSource page number
//
//  Postreq:    Returns japi page number for specified PrintSource page.
//
//  Notes:      The PrintSource page number is 1 based.  This method
//              subtracts 1 from nPage, because japi counts from 0.  If only
//              the current page is being printed, the current japi page
//              is returned.
//-----------------------------------------------------------------------------
   public int getJapiPage(int nPage)
   {
     return m_bCurrentPageOnly ? myView.getCurrentPage()
                               : nPage - 1;
   }

//-----------------------------------------------------------------------------
// onBeforePrint() -- Method called before job is printed
//-----------------------------------------------------------------------------
//
//  Description:  Set Max number of pages
//
//  Prereqs:    g = graphics context where print output is to go
//
//  Postreq:    maxPages is set.  Always returns true.
//-----------------------------------------------------------------------------
   public boolean onBeforePrint(Graphics g)
   {
     super.onBeforePrint(g);

     // Set maxPages and m_nPageNumber
     maxPages=(!m_bCurrentPageOnly) ? myView.getPages().length : 1;

     m_nPageNumber = 1;

     return true;
   }

  //-----------------------------------------------------------------------------
  // reset() -- Reset the print job
  //-----------------------------------------------------------------------------
  //
  //  Description:  Reset the print process, then go back to page 1
  //
  //  Prereqs:    g = Graphics object
  //
  //  Postreq:    The report print job is set back to page 1.
  //-----------------------------------------------------------------------------
   public boolean reset(Graphics g)
   {
     initReportPrinter();
     return setPage(g, 1);
   }

//-----------------------------------------------------------------------------
//  onPageChange() -- starting new page
//-----------------------------------------------------------------------------
//
//  Description:  Sets the current view to print
//
//  Prereqs:    g = Graphics object
//              nPage = PrintSource page number to set the view to.
//
//  Postreq:    The view associated with the specified page number is set and all
//              of the sections are initialized.
//-----------------------------------------------------------------------------
   public boolean onPageChange(Graphics g, int nPage)
   {
      int nJapiPage = getJapiPage(nPage);       // Convert to japi page number

      if (m_bCurrentPageOnly && nPage > 1)
         return false;                     // Printing only 1 page is desired.

      if (nJapiPage >= myView.getPages().length)
         return false;                     // Specified page is not valid

      if (!m_bCurrentPageOnly) {
        // We need to set the appropriate view for printing, but only if we're not
        // printing only the current page.

        myView.setPage(nJapiPage);
        myView.waitForServer(30);
      }

      // Set all sections for the new page
      //
      initSections();

      m_chartImage=null;
      return true;
   }

//-----------------------------------------------------------------------------
// onPrintPage() -- Current page should be added to graphics object
//-----------------------------------------------------------------------------
//
//  Description:  Prints a page of the report
//
//  Prereqs:    g  = graphics context where report will be printed.
//              nPage = current page number to print
//
//  Postreq:    The current page is printed.
//
//  Notes:      Prints the page title, then the chart image centered
//              vertically in the body area.  The image is only rebuilt
//              when its size changes.
//-----------------------------------------------------------------------------
   public boolean onPrintPage(Graphics g, int nPage)
   {
     if (!myView.isPages())
        m_sGridTitle=null;
     else
       m_sGridTitle = myView.getPages()[myView.getCurrentPage()].replace('\t', ':');

     //---- View title

     if (m_sGridTitle != null) {
       changeFont(g, m_Fmt.Grid.font);
       printCenter(g, m_sGridTitle);
       newLine();
     }

     int h = getBodyHeight();
     int w = this.PageWidth;

     // Display type 3 is drawn square
     if (myView.getDisplayType()==3) {
       if (h>w) h=w; else w=h;
     }
     
     if (m_chartImage==null || m_chartImage.getWidth(null)!=w || m_chartImage.getHeight(null)!=h)
        m_chartImage = ChartInterface.getChartImage(myView, m_Fmt.ColorPrinting, w,h, -1, -1);

     if (m_chartImage != null) {
       Util.debugOut("ChartPrinter: <debug> -----------");
       Util.debugOut("  Pagedpi           "+pagedpi);
       Util.debugOut("  TotalPageHeight   "+TotalPageHeight);
       Util.debugOut("  TotalPageWidth    "+TotalPageWidth);
       Util.debugOut("  PageHeight        "+PageHeight);
       Util.debugOut("  PageWidth         "+PageWidth);
       Util.debugOut("  Body Height       "+getBodyHeight());
       Util.debugOut("  Footer Height     "+(m_Fmt.Footer.getSectionHeight() + toPoints(0.125)));
       Util.debugOut("  SectionTop        "+SectionTop);
       Util.debugOut("  SectionLeft       "+SectionLeft);
       Util.debugOut("  Chart width       "+w);
       Util.debugOut("  Chart height      "+h);

       int yOffset=(getBodyHeight()-h)/2;

       g.drawImage(m_chartImage, SectionLeft, SectionTop+yOffset, null);
     }
     return true;
   }
}
