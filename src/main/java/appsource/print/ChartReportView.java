package appsource.print;

import appsource.wapi.View;

import java.util.Vector;

public class ChartReportView
{
  public int  viewNumber = -1;
  public int  totalRows  = 0;
  public int  totalPages;
  public int  pageStart  = 1;   // starting pagenumber in this report

  private Vector  m_vPages = new Vector();

  public ChartReportView(int nView)
  {
    this.viewNumber = nView;
  }


  //-----------------------------------------------------------------------------
  // pageinate() -- Pageinate report
  //-----------------------------------------------------------------------------
  //
  //  Description:  Pageinate this report view
  //
  //  Prereqs:    theView = View object to pageinate
  //              pageRows= #rows to place on each page.
  //              keepView= TRUE to leave the view on its current page instead
  //                         of switching to this view.
  //
  //  Postreq:    The page list is rebuilt from the view's non-empty rows.
  //
  //  Notes:      Returns the page number following the last page created.
  //-----------------------------------------------------------------------------
  public int pageinate(View theView, int pageRows, boolean keepView)
  {
    ReportPage  currPage;

    for (int ii = 0; ii < m_vPages.size(); ii++)
    {
      currPage = (ReportPage)m_vPages.elementAt(ii);
    }

    m_vPages.removeAllElements();     // Get rid of existing pages

    int  viewPage   = viewNumber;
    int  myPageNum  = 1;

    // Force paging of Japi, if necessary

    if (theView.getCurrentPage() != -1 && !keepView)
    {
      if (theView.getCurrentPage() != viewPage)
      {
        theView.setPage(viewPage);
        theView.waitForServer(30);
      }
    }

    int   nRows     = theView.getDataRowCount();
    int   pageRow   = 0;
    String[][] theViewData = theView.getData();

    // Get the total number of rows for the current view
    totalRows = 0;
    for (int jj=0; jj<nRows; jj++)
    {
      if (!theViewData[jj][0].equals(""))
        totalRows++;
    }

    //Create a page object for each block of pageRows rows.
    while (pageRow < totalRows)
    {

       currPage = new ReportPage(myPageNum);
       currPage.rowStart = pageRow;

       currPage.rowStop  = (currPage.rowStart + pageRows - 1) > (totalRows - 1) ?
                            totalRows - 1 : currPage.rowStart + pageRows - 1;

       m_vPages.addElement(currPage);    // Add new page to the vector

       pageRow = currPage.rowStop + 1;
       myPageNum++;
     }

     totalPages = m_vPages.size();     // Save total pages added to vector

     return myPageNum;
  }

  //-----------------------------------------------------------------------------
  // hasPage() -- Check if specified page is in report
  //-----------------------------------------------------------------------------
  //
  //  Description:  Determine if specified page is in report.
  //
  //  Prereqs:    nPage = page number to check for inclusion in this report.
  //
  //  Postreq:    Return TRUE if page is in report, else FALSE.
  //
  //  Notes:      Determine if the given page number is found in this report.
  //-----------------------------------------------------------------------------
  public boolean hasPage(int nPage)
  {
     if (nPage < pageStart || nPage >= pageStart + m_vPages.size())
        return false;

     return true;
  }

  //-----------------------------------------------------------------------------
  // getPage() -- Return specified page.
  //-----------------------------------------------------------------------------
  //
  //  Description:  Return the specified page number from the page list
  //
  //  Prereqs:    nPage = page number desired
  //
  //  Postreq:    Return ReportPage object for the specified page number,
  //              or null if the page is not in this report.
  //-----------------------------------------------------------------------------
  public ReportPage getPage(int nPage)
  {
    if (nPage < pageStart || nPage - pageStart >= m_vPages.size())
      return null;

    return (ReportPage)m_vPages.elementAt(nPage - pageStart);
  }

}
