/*
 * Drives page-by-page rendering of a report onto AWT Graphics, either a single page for screen
 * display or every page into a PrintJob. Page geometry comes from the ReportData size and margins
 * at a resolution taken from its nBias, and is held in the Section* and Page* fields. Drawing uses
 * that geometry from the top down: the header moves SectionTop down, the body works in what
 * remains, and the footer is placed from SectionBottom. Each page runs a fixed sequence of
 * overridable on* hooks, and each hook is wrapped by a do* method that also sends the same event
 * to every registered ReportInterface listener. The current page number is shared state;
 * navigation methods change it and put it back when a page change is refused.
 */
package appsource.print;

import appsource.util.Util;
import appsource.wapi.View;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.util.Date;
import java.util.Vector;

/**
    This class is used as the base to print out the contents of a report.
*/

public class ReportPrinter implements ReportInterface
{
		public ReportData 	m_Fmt;
		/**
		 * Metrics of the font last set through changeFont or initSections; newLine and printCenter
		 * measure with it, so it has to match the font active on the Graphics.
		 */
		public FontMetrics 	metrics;
      	/**
      	 * Spacing amounts in inches; toPoints turns them into device units using pagedpi.
      	 */
      	static final double SECTIONSPACING = 0.5;
      	static final double SECGAP = 0.125;

	/**
	 * Current printable region in device units; SectionTop moves down as content is placed, while
	 * SectionBottom stays at the bottom margin.
	 */
	protected int SectionTop;
   protected int SectionBottom;
   protected int SectionLeft;
   protected int SectionRight;
   boolean m_bCurrentPageOnly=false;
	/**
	 * Dots per inch used by toPoints; overwritten from m_Fmt.nBias by initSections and by both
	 * execute methods, so the screen resolution set in the first constructor lasts only until one
	 * of those runs.
	 */
	protected int pagedpi;
   /**
    * Height and width of the region left between SectionTop and SectionBottom and between the side
    * margins.
    */
   protected int	PageHeight;
   protected int	PageWidth;
	protected int TotalPageHeight;
	protected int TotalPageWidth;
	/**
	 * One-based number of the page being drawn.
	 */
	protected int	m_nPageNumber=1;
   public int maxPages=1;
   private Date  			m_Date=new Date();

	protected Toolkit myToolkit;
	FilterLegend m_Filters;
	protected TrafficLightLegend m_TrafficLites;
	protected View myView;
	/**
	 * Event codes that fireEvent maps to the matching listener hook.
	 */
	private static final int BEFOREPRINT=2;
	private static final int NEWPAGE=4;
	private static final int PAGECHANGE=6;
	private static final int PRINTHEADER=8;
	private static final int PRINTPAGE=10;
	private static final int PRINTFOOTER=12;
	private static final int ENDPAGE=14;
	private static final int AFTERPRINT=16;

	/**
	 * myView must be set before initReportPrinter, because that method passes it to both legends.
	 */
	public ReportPrinter(ReportData rdata, View view)
	{
		myView=view;
		myToolkit = Toolkit.getDefaultToolkit();
		pagedpi = myToolkit.getScreenResolution();
		m_Fmt = rdata;
		initReportPrinter();
	}

	/**
	 * Same as the other constructor, except that fonts are measured with the frame's toolkit.
	 */
	public ReportPrinter(Frame frm, ReportData rdata, View view)
	{
		myView=view;
      	myToolkit = frm.getToolkit();
		m_Fmt = rdata;
		initReportPrinter();
	}

	/**
	 * Body height is the space left below SectionTop, less the footer section and one SECGAP.
	 */
	protected int getBodyHeight(){ return PageHeight-m_Fmt.Footer.getSectionHeight()-toPoints(SECGAP);}
	/**
	 * Rebuilds geometry at nBias dpi; for example, a Width of 8.5 in at 100 dpi gives
	 * TotalPageWidth 850, and 0.5 in side margins then give SectionLeft 50, SectionRight 800 and
	 * PageWidth 750.
	 */
	protected void initSections()
	{
		pagedpi = m_Fmt.nBias;
      	TotalPageWidth = (int)(m_Fmt.Width*pagedpi);
      	TotalPageHeight = (int)(m_Fmt.Height*pagedpi);
      	// A negative size in the format is taken as its magnitude.
      	if (TotalPageWidth < 0 )
        {
          	TotalPageWidth = -TotalPageWidth;
        }
      	if (TotalPageHeight < 0)
      	{
          	TotalPageHeight = -TotalPageHeight;
      	}
      	SectionTop    = (int)(m_Fmt.dTopMargin * pagedpi);
      	SectionLeft   = (int)(m_Fmt.dLeftMargin * pagedpi);
      	SectionRight  = TotalPageWidth - (int)( m_Fmt.dRightMargin * pagedpi);
      	SectionBottom = TotalPageHeight - (int)( m_Fmt.dBottomMargin * pagedpi);
      	// Margins that cross would put Top below Bottom; swapping the pair keeps PageHeight and
      	// PageWidth from going negative.
      	if (SectionTop > SectionBottom )
      	{
        	int iTemp = SectionTop;
        	SectionTop = SectionBottom;
        	SectionBottom = iTemp;
      	}
      	if (SectionLeft > SectionRight)
      	{
        	int iTemp = SectionLeft;
        	SectionLeft = SectionRight;
        	SectionRight = iTemp;
      	}
      	metrics = myToolkit.getFontMetrics(m_Fmt.Footer.font);
      	PageWidth = SectionRight - SectionLeft;
      	PageHeight = SectionBottom - SectionTop;
	}
	
	/**
	 * Ignores the graphics and rebuilds the geometry and both legends.
	 */
	public boolean reset(Graphics gr)
	{
		return initReportPrinter();
	}
    public int getJapiPage(int nPi)
    {
                    
        int nReturn=0;
        return nReturn;
    }
	public boolean setView(Graphics gr, int nViewID)
	{
		return false;
	}

	/**
	 * Truncates toward zero: 0.125 in gives 12 at 100 dpi and 9 at 72 dpi.
	 */
	protected int toPoints(double inches)
	{
		return ((int)(inches*pagedpi));
	}

	/**
	 * Valid pages run from 1 to maxPages inclusive.
	 */
	public boolean isValidPage(int i)
	{
		if (i > 0 && i <= maxPages)
			return true;
		else
			return false;
	}

	/**
	 * Both legends are replaced on each call, and are sized to the full printable area before any
	 * header offset is applied.
	 */
	public boolean initReportPrinter()
	{
		initSections();

		Point p = new Point(SectionLeft, SectionTop);
		Dimension d = new Dimension(PageWidth, PageHeight);
		m_TrafficLites = null;
		m_TrafficLites = new TrafficLightLegend(myView, p, d,m_Fmt);
		m_Filters = null;
		m_Filters = new FilterLegend(myView, this);
		return true;
	}

/**
    Prints the current page to the given graphics
*/
	public synchronized void execute(Graphics gr, boolean bCurrentPageOnly)
	{
	   // Screen path that draws only the page at m_nPageNumber; because onBeforePrint resets that
	   // number to 1 unless overridden, the base class renders page 1. If any page-change hook
	   // refuses, drawing stops after before-print and doAfterPrint does not run.
	   m_bCurrentPageOnly=bCurrentPageOnly;
		pagedpi = m_Fmt.nBias;
		doBeforePrint(gr);
		boolean b_PageChange=doPageChange(gr,m_nPageNumber);
		if (b_PageChange==false)
		{
			return;
		}
		doNewPage(gr);
		// The body is skipped when the header returns false, but the footer and end-page hooks
		// still run; the loop makes exactly one pass.
		while (1==1)
		{
			if (doPrintHeader(gr))
				doPrintPage(gr);
			doPrintFooter(gr);
			doEndPage(gr);
			break;
		}
		doAfterPrint(gr);
	}

/** Execute the report to a print job
*/
	public synchronized void execute(PrintJob pj,boolean bCurrentPageOnly)
	{
			// Print path: starts at the page set in onBeforePrint and keeps printing until a
			// page-change hook refuses the next number.
			m_bCurrentPageOnly=bCurrentPageOnly;
			Util.debugOut( "Report Bias: " + m_Fmt.nBias );
			pagedpi= m_Fmt.nBias;
			// Each page gets its own Graphics from the job; the previous one is disposed before
			// the next is requested, and the last is disposed after doAfterPrint and before the
			// job ends.
			Graphics gr = pj.getGraphics() ;
			doBeforePrint(gr);
			boolean b_PageChange=doPageChange(gr,m_nPageNumber);
			if (b_PageChange==true)
			{
			while (1==1)
			{
				doNewPage(gr);
				if (doPrintHeader(gr))
					doPrintPage(gr);
				doPrintFooter(gr);
				
				doEndPage(gr);
				// The number is advanced before asking whether that page exists, so after a
				// refusal it is left one past the last printed page.
				m_nPageNumber++;

				b_PageChange=doPageChange(gr,m_nPageNumber);
				if (b_PageChange==true)
				{
					gr.dispose();
					gr=pj.getGraphics();
				}
				else
					break;
			}
			}
			doAfterPrint(gr);
			gr.dispose();
			pj.end();
	}

	/** Print the next page
	    Returns false if at end of report.
	*/
	public boolean nextPage(Graphics gr)
	{
			// Tries the page after the current one; if any hook refuses, the old number is
			// restored and nothing is drawn.
			int nPrev=m_nPageNumber;
			m_nPageNumber = m_nPageNumber + 1;
			boolean bPageChange=doPageChange(gr,m_nPageNumber);
			if (bPageChange==false)
			{
			   m_nPageNumber =nPrev;
			   return false;
			}
			doNewPage(gr);
			if (doPrintHeader(gr))
				doPrintPage(gr);
			doPrintFooter(gr);
			doEndPage(gr);
			return true;
	}

	/**
	    Print the Previous page
	    Returns false if at beginning of report
	*/
	public boolean prevPage(Graphics gr)
	{
			// Below page 1 the number is pinned to 1 and false is returned without asking any
			// hook; for example, from page 1 it stays at 1.
			int nPrev=m_nPageNumber;;
			m_nPageNumber = m_nPageNumber - 1;
			if (m_nPageNumber < 1)
			{
			   m_nPageNumber =1;
			   return false;
			}
			boolean bPageChange=doPageChange(gr,m_nPageNumber);
			if (bPageChange==false)
			{
			   m_nPageNumber =nPrev;
			   return false;
			}
			doNewPage(gr);
			if (doPrintHeader(gr))
				doPrintPage(gr);
			doPrintFooter(gr);
			doEndPage(gr);
			return true;
	}

	/**
	    Set the report to a specific page
		Returns false if page does not exist
	*/
	public boolean setPage(Graphics gr, int nPageNo)
	{
			// Any number is offered to the page-change hooks, which alone decide whether it is
			// valid; a refusal restores the previous number.
			int nPrev=m_nPageNumber;;
			m_nPageNumber=nPageNo;
			boolean bPageChange=doPageChange(gr,m_nPageNumber);
			if (bPageChange==false)
			{
			   m_nPageNumber =nPrev;
			   return false;
			}
			doNewPage(gr);
			if (doPrintHeader(gr))
				doPrintPage(gr);
			doPrintFooter(gr);
			doEndPage(gr);
			return true;
	}

	/**
	 * Draws the current page's header, body and footer without the page-change, new-page or
	 * end-page steps.
	 */
	public void drawPage(Graphics gr)
	{
			if (doPrintHeader(gr))
				doPrintPage(gr);
			doPrintFooter(gr);
	}

	/**
	    doAfterPrint executes the whole After Print function set like onAfterPrint etc
	*/
	public void doAfterPrint(Graphics gr)
	{
			onAfterPrint();
			fireEvent(AFTERPRINT,gr);
	}

	/**
	    doBeforePrint executes the whole Before Print function set like onBeforePrint etc
	*/
	public boolean doBeforePrint(Graphics gr)
	{
			// Takes a fresh timestamp for each run; it is later passed to the header and footer
			// draws.
			boolean bReturn = true;
			m_Date = null;
			m_Date=new Date();
			bReturn = onBeforePrint(gr);
			fireEvent(BEFOREPRINT, gr);
			return bReturn;
	}

	/**
	    doNewPage executes the whole New Page function set like onNewPage etc
	*/
	public void doNewPage(Graphics gr)
	{
			onNewPage(gr,m_nPageNumber);
			fireEvent(NEWPAGE,gr);
	}

 	/**
	    doPrintPage executes the whole Print Page function set like onPrintPage etc
	*/
	public boolean doPrintPage(Graphics gr)
	{
			// Returns the report's own result; the listeners' results are ignored.
			boolean bReturn = false;
			bReturn = onPrintPage(gr,m_nPageNumber);
			fireEvent(PRINTPAGE, gr);
			return bReturn;
	}

	/**
       doPrintHeader executes the whole Print Header function set like onPrintHeader etc
    */
	public boolean doPrintHeader(Graphics gr)
	{
			boolean bReturn = true;
			// A false header result returns before listeners get the header event, and callers
			// then skip the body.
			if (onPrintHeader(gr)==false)
				return false;
			fireEvent(PRINTHEADER, gr);
			return bReturn;
	}

	/**
    	doEndPage executes the whole End Page function set like onEndPage etc
    */
	public void doEndPage(Graphics gr)
	{
			onEndPage(gr);
			fireEvent(ENDPAGE,gr);
	}

	/**
	    doPrintFooter executes the whole Print Footer function set like onPrintFooter etc
	*/
	public void doPrintFooter(Graphics gr)
	{
			onPrintFooter(gr);
			fireEvent(PRINTFOOTER, gr);
	}

	/**
	    doPageChange executes the whole Page Change function set like onPageChange etc
    */
	public boolean doPageChange(Graphics gr, int nPageNumber)
	{
			// Unlike the other events, listener answers count here: the page is accepted only if
			// the report and every listener return true, and all listeners are still asked after
			// one refuses. The loop runs over a clone, so a listener may add or remove listeners
			// during the call.
			boolean bReturn;
			bReturn = onPageChange(gr, nPageNumber);
			Vector aClone = (Vector) ReportListeners.clone();
			ReportInterface l;
			for (int i = 0; i < aClone.size(); i++)
			{
				l = (ReportInterface) aClone.elementAt(i);
				if (l.onPageChange(gr, nPageNumber) == false)
					bReturn = false;
			}
			return bReturn;
	}

//==========================================================
//
//	The following function exist for overriding on a report
//  level so the behavior of the base class can be changed
//
//==========================================================

	public boolean onBeforePrint (Graphics gr)
	{
		// Recomputes the geometry and restarts at page 1; an override that skips this changes the
		// page on which execute starts.
		initSections();
		m_nPageNumber = 1;
		return true;
	}

	public void onAfterPrint () {}
	public boolean onPageChange(Graphics gr, int nPage){return true;}
	public void onEndPage(Graphics gr){}
	/**
	 * The base body draws nothing.
	 */
	public boolean onPrintPage(Graphics gr, int nPage){return false;}
	/**
	 * Resets the geometry so header offsets from the previous page do not carry over.
	 */
	public void onNewPage(Graphics gr, int nPage){ initSections();}

	/**
	 * Estimates the header height in device units: the taller of the title and body font lines
	 * (ascent plus descent plus four leadings), plus SECTIONSPACING, plus the filter and
	 * traffic-light legends when they would be drawn. For example, at 100 dpi a 20-unit line gives
	 * 20+50=70, and a filter legend 30 high brings it to 70+30+25=125.
	 */
	public Dimension getHeaderPreferredSize()
	{
          FontMetrics headerMetric=myToolkit.getFontMetrics(m_Fmt.Header.font);
          int nLabelHeight=headerMetric.getMaxAscent()+headerMetric.getMaxDescent()+4*headerMetric.getLeading();
          headerMetric=myToolkit.getFontMetrics(m_Fmt.Header.bodyFont);
          nLabelHeight=Math.max(nLabelHeight,headerMetric.getMaxAscent()+headerMetric.getMaxDescent()+4*headerMetric.getLeading())+toPoints(SECTIONSPACING);
          if (m_Fmt.IncludeFilter)
          {
              	Dimension ds=m_Filters.getPreferredSize();
              	if (ds.height>0)
              		nLabelHeight+=ds.height+toPoints(SECTIONSPACING/2);
          }
	      // Follows onPrintHeader: with WithDescription 0 the legend counts on every page, with 1
	      // or 2 only on page 1, and with any other value never.
	      if ((myView.getDisplayType()==0) && m_Fmt.IncludeTrafficLights==true && m_TrafficLites.TotalItems>0)
          {
              	switch (m_Fmt.WithDescription)
              	{
              		case 0:
              			nLabelHeight+=m_TrafficLites.getPreferredSize().height+toPoints(SECTIONSPACING);
              			break;
              		case 1:
              		case 2:
              			if (m_nPageNumber==1)
              				nLabelHeight+=m_TrafficLites.getPreferredSize().height+toPoints(SECTIONSPACING);
              			break;
              		default:
              			break;
              	}
          }
          return new Dimension(SectionRight-SectionLeft,nLabelHeight);
	}

	public boolean onPrintHeader(Graphics gr)
	{

		// The header always starts at the top margin, wherever earlier drawing left SectionTop.
		SectionTop    = (int) ((double)m_Fmt.dTopMargin * pagedpi);
		gr.setColor(Color.black);
		Point p = new Point(SectionLeft, SectionTop);
		m_Fmt.Header.draw(gr, p, m_Date, PageWidth,m_nPageNumber);
		changeFont(gr, m_Fmt.Header.font);
		// The header height is turned back into inches because the double overload multiplies by
		// pagedpi; toPoints may then lose a unit to truncation.
		offsetSectionTop((double)m_Fmt.Header.getSectionHeight()/(double)pagedpi + SECGAP);

		if (m_Fmt.IncludeFilter)
		{
			int nLoc=SectionLeft;
			int nMid=SectionLeft+(SectionRight-SectionLeft)/2;
			Dimension ds=m_Filters.getPreferredSize();
			// 0 = left, 1 = center, 2 = right
			switch (m_Fmt.Filter.align)
			{
			case 0:
				nLoc=SectionLeft;
				break;
			case 1:
				nLoc=nMid-(ds.width/2);
				break;
			case 2:
				nLoc=SectionRight-ds.width;
				break;
			// An unknown alignment leaves the legend at the left edge set above.
			default:
				break;
			}
			m_Filters.draw(gr, nLoc , SectionTop);
			if (ds.height>0)
				offsetSectionTop((double)ds.height/(double)pagedpi + SECGAP);
		}

		// With WithDescription 1, page 1 returns false after the legend so the caller skips the
		// body; with 2 it returns true and the body follows the legend.
		if ((myView.getDisplayType()==0) && m_Fmt.IncludeTrafficLights==true && m_TrafficLites.TotalItems>0)
		{
			switch (m_Fmt.WithDescription)
			{
				case 0:
					m_TrafficLites.draw(gr,this);
					offsetSectionTop((double)m_TrafficLites.height/(double)pagedpi + SECTIONSPACING/2);
					break;
				case 1:
					if (m_nPageNumber==1)
					{
						m_TrafficLites.draw(gr,this);
						offsetSectionTop((double)m_TrafficLites.height/(double)pagedpi + SECTIONSPACING/2);
						return false;
					}
					break;
				case 2:
					if (m_nPageNumber==1)
					{
						m_TrafficLites.draw(gr,this);
						offsetSectionTop((double)m_TrafficLites.height/(double)pagedpi + SECTIONSPACING/2);
						return true;
					}
					break;
			 	default:
			 	break;
			}
		}

		return true;
	}

	public void onPrintFooter(Graphics gr)
	{
		SectionTop = PageHeight + (int)((double)m_Fmt.dTopMargin*pagedpi);
		gr.setColor(Color.black);
		// The font must change first so that metrics matches the footer font used for the baseline
		// below.
		changeFont(gr, m_Fmt.Footer.font);
		// The footer baseline comes from SectionBottom and the footer font height, not from
		// SectionTop.
		Point p = new Point(SectionLeft,SectionBottom - metrics.getHeight());
		m_Fmt.Footer.draw(gr, p, m_Date, PageWidth,m_nPageNumber);
	}

//==========================================================
//
//	The following functions deal with changes to the
//  current font; to switch between label, header and footer
//  fonts
//
//==========================================================

/**
 	Changes to the font that is passed; and reassigns
    metrics to the new font
*/
	public void changeFont(Graphics gr, Font f)
	{
		gr.setFont(f);
		metrics = myToolkit.getFontMetrics(f);
	}

/**
	Draws the string centered across the page at the current section top
    using the current font; returns the width of the string
*/
	public int printCenter(Graphics gr, String str)
	{
		// SectionTop is used as the baseline, so the text rises above it; for example, PageWidth
		// 750 and a width of 100 give x = SectionLeft+325.
		int w = metrics.stringWidth(str);
		gr.drawString(str, SectionLeft + PageWidth/2 - w/2, SectionTop);
		return w;
	}

//==========================================================
//
//	Simple navigation functions across the page
//
//==========================================================

	/**
    	Create a new line and move to the Left Margin
    */
	protected void newLine(){newLine(1);}

	/**
    	Create a new line and move to the Left Margin
    */
	protected void newLine(int line)
	{
		// Only the left edge is reset; the move down is a whole number of current-font line
		// heights, through the int overload, so it is not scaled by dpi.
		SectionLeft = (int)(m_Fmt.dLeftMargin*pagedpi);
		offsetSectionTop(line*metrics.getHeight());
	}

	/**
    	Offset the Top of the section by spaces
    */
	protected void offsetSectionTop(double space)
	{
		// The amount is in inches and is converted and truncated by toPoints.
		SectionTop += toPoints(space);
      	PageHeight = SectionBottom - SectionTop;
	}

	protected void offsetSectionTop(int space)
	{
		// The amount is already in device units.
		SectionTop += space;
		PageHeight = SectionBottom - SectionTop;
	}

	/**
	 * Listeners are kept in insertion order; addElement does not check for duplicates, and
	 * removeElement drops only the first match.
	 */
	public Vector ReportListeners = new Vector();

public void addReportListener(ReportInterface i)
{
	ReportListeners.addElement(i);
}

public void removeReportListener(ReportInterface i)
{
	ReportListeners.removeElement(i);
}

/**
	Fire the event that is requested to all listening classes
*/
public void fireEvent(int iEvent,Graphics gr)
{
	// A copy is used so listeners can register or unregister during dispatch; return values are
	// thrown away, and unknown codes do nothing.
	Vector aClone = (Vector) ReportListeners.clone();
	ReportInterface l;
	int nMax = aClone.size();
	for (int i = 0; i < nMax; i++)
	{
		l = (ReportInterface) aClone.elementAt(i);
		switch (iEvent)
		{
			case BEFOREPRINT:
				l.onBeforePrint(gr);
				break;
			case NEWPAGE:
				l.onNewPage(gr,m_nPageNumber);
				break;
			case PAGECHANGE:
				l.onPageChange(gr,m_nPageNumber);
				break;
			case PRINTHEADER:
				l.onPrintHeader(gr);
				break;
			case PRINTPAGE:
				l.onPrintPage(gr,m_nPageNumber);
				break;
			case PRINTFOOTER:
				l.onPrintFooter(gr);
				break;
			case ENDPAGE:
				l.onEndPage(gr);
				break;
			case AFTERPRINT:
				l.onAfterPrint();
				break;
			default:
				break;
		}
	}
}
	
}
