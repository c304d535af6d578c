package appsource.print;

import appsource.wapi.View;

import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

/**
 * Report printer for charts, where images are printed.  Page management
 * is a little more complex because of the two dimensions of paging.
 */
public class PagedChartPrinter extends ReportPrinter implements ReportInterface
{
//- CLASS =================================== instance variables
	Image m_chartImage;

	// temp cached from data Grid Title
	protected String m_sGridTitle;

  	public Vector  m_vJapiPages = new Vector();     // Vector of ChartReportViews.
	protected ChartReportView  m_RV;  // Always found on the Vector

//- =================================== end CLASS

	public PagedChartPrinter(ReportData rd, View wapiv)
	{
    super(rd, wapiv);
		this.myView = wapiv;
		m_chartImage = null;
  }

  public boolean setView(Graphics g, int iView)
  {
    // IF we're already there - do nothing.
    if (myView.getCurrentPage() == iView)
      return true;

    // Check for out of bounds.
    if (iView < 0 || iView >= m_vJapiPages.size())
      return false;

    for (int i=0; i<m_vJapiPages.size(); i++)
    {
      ChartReportView RV = (ChartReportView) m_vJapiPages.elementAt(i);
      if (RV.viewNumber==iView)
      {
        myView.setPage(iView);
        myView.waitForServer(30);
        initSections();
        m_RV = RV;
        return setPage(g, m_RV.pageStart);
      }
    }

    return false;
  }

  /**
   * Checks whether the given report page number exists in any view.
   */
  public boolean isValidPage(int p)
  {
    // Reality check
    if (p < 1)
      return false;

    for (int i=0; i<m_vJapiPages.size(); i++)
    {
      ChartReportView RV = (ChartReportView) m_vJapiPages.elementAt(i);
      if (RV.hasPage(p))
        return true;
    }
    return false;
  }

  public int getJapiPage(int pageNum)
  {
    for (int i=0; i<m_vJapiPages.size(); i++)
    {
      ChartReportView RV = (ChartReportView) m_vJapiPages.elementAt(i);
      if (RV.hasPage(pageNum))
        return RV.viewNumber;
    }
    return -1;
  }

  public boolean reset(Graphics g)
  {
    initReportPrinter();
	pageinate(g);
    return setPage(g, 1);  // page must be initialized before calling this.
  }

	/**
	 * First, get all the view pages.  If "Current-view only" then we only track that JAPI data.
	 * Second, paginate each view separately and aggregate.
	 * Third, set maxPages
	 */
	protected void pageinate(Graphics g)
	{
    try
    {
      // Setup Japi view pages.
      m_vJapiPages.removeAllElements();
      if (m_bCurrentPageOnly)
        m_vJapiPages.addElement(new ChartReportView(-1)); // JAPI page undefined
      else
      {
        for (int i=0; i<myView.getPages().length; i++)
          m_vJapiPages.addElement(new ChartReportView(i));
      }
    }
    catch (Exception ex)
    {
      System.err.println(ex.getMessage());
      ex.printStackTrace();
    }

    int iPage = 1;
    for (int i=0; i<m_vJapiPages.size(); i++)
    {
      ChartReportView RV = (ChartReportView) m_vJapiPages.elementAt(i);
      RV.pageStart = iPage;
      iPage = RV.pageinate(myView, myView.getExternal().getIntDefParam("GanttLegLimit", 0), m_bCurrentPageOnly);
    }

    // IMPORTANT: remember that pages are one number counted, not zero index.
    maxPages = iPage-1;
	}

  /**
   * This is called by Java Print just before printing
   */
  public boolean onBeforePrint(Graphics g)
  {
    super.onBeforePrint(g);

    try
	  {
      pageinate(g);
    }
	catch (ArrayIndexOutOfBoundsException ex)   // Defensive
    {
		System.err.println(ex.getLocalizedMessage());
		ex.printStackTrace(System.err);
    }

    m_RV = (ChartReportView) m_vJapiPages.elementAt(0);

    if (!m_bCurrentPageOnly)
    {
      if (myView.getCurrentPage()!=0)
        myView.setPage(0);
      myView.waitForServer(30);
    }

    return true;
  }

  public boolean onPageChange(Graphics g, int iPage)
  {
    initSections();

    // Find the correct viewNumber.
    for (int i=0; i<m_vJapiPages.size(); i++)
    {
      ChartReportView RV = (ChartReportView) m_vJapiPages.elementAt(i);
      if (RV.hasPage(iPage))
      {
        if (RV!=m_RV && !m_bCurrentPageOnly)
        {
          // Check for actual pages - never going to get view switch
          if (!myView.isPages())
          {
            m_RV = RV;
            m_chartImage=null;
            return true;
          }
          myView.setPage(RV.viewNumber);
          myView.waitForServer(30);
          m_RV = RV;
        }

        if (RV!=m_RV)
          m_RV = RV;

        m_chartImage = null;
        return true;
      }
    }
    return false;
  }

  /**
   * This is the main method for printing a page.
   */
  public boolean onPrintPage(Graphics g, int rptpage)
  {
	// Each view has a GRID TITLE
	if (! myView.isPages()){
		m_sGridTitle = null;
	}
	else{
		m_sGridTitle = myView.getPages()[myView.getCurrentPage()];
		m_sGridTitle = m_sGridTitle.replace('\t', ':');
	}

	ReportPage rp = m_RV.getPage(rptpage);
  if (rp == null) return false;

	if (m_sGridTitle != null)
    {
		changeFont(g, m_Fmt.Grid.font);
		printCenter(g, m_sGridTitle);
		newLine();
	}

	int iLeft = 0;
	int iHeight = 0;

	iHeight = getBodyHeight();
	iLeft = SectionLeft;
	int iPageWidth = PageWidth;

  int iImageHeight = iHeight;
  int iImageWidth = iPageWidth;
  // Display type 3 gets a square image
  if (myView.getDisplayType() == 3)
  {
    if (iImageHeight > iImageWidth)
      iImageHeight = iImageWidth;
    else
      iImageWidth =  iImageHeight;
  }
	//get new image if height and width do not match
	if (m_chartImage == null || m_chartImage.getWidth(null) != iImageWidth || m_chartImage.getHeight(null) != iImageHeight)
  {
		m_chartImage = ChartInterface.getChartImage(myView, false, iImageWidth, iImageHeight, rp.rowStart, rp.rowStop);
	}

	if (m_chartImage != null)
  {
        int myTop = 0;
        int myHeight = getBodyHeight();
        int addIt = (myHeight - iImageHeight) / 2;
        myTop = SectionTop + addIt;
		g.drawImage(m_chartImage, iLeft, myTop, null);
	}
	return true;
  } // end onPrintPage()

} // end PagedChartPrinter
