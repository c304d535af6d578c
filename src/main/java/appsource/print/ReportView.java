/*
 * Splits one view's grid into printable pages and records, for each page, the row and column
 * ranges it covers. pageinate measures every cell, keeps the widest width for each column, then
 * walks the columns to break pages across and the rows to break pages down. hasPage and getPage
 * map report page numbers, offset by pageStart, onto the stored pages. A view built from a
 * traffic-light legend skips the measuring, stores one placeholder page and reports the legend's
 * own page count.
 */
package appsource.print;

import appsource.wapi.View;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.Vector;

public class ReportView
{
	  	/**
	  	 * Marker viewNumber for a legend view rather than a data view.
	  	 */
	  	public static final int TRAFFICLIGHTLEGEND = -8;
		public int viewNumber=-1;
	    public int totalColumns=0;
	    public int totalRows=0;
	    /**
	     * Height added per row when pages break down; at 0, with a positive available height, a
	     * page takes every remaining row.
	     */
	    public int rowHeight=0;
	    public int colWidths[];
	    public int totalPages;
	    /**
	     * Report page number of this view's first page.
	     */
	    public int pageStart=1;
		protected TrafficLightLegend m_TL;

		private Vector m_vPages=new Vector();

        boolean showHeadersEveryPage = false;

		public ReportView(int nView)
		{
		   viewNumber = nView;
		}
		public ReportView(TrafficLightLegend TL)
		{
		   viewNumber = TRAFFICLIGHTLEGEND;
		   m_TL=TL;
		}

        /**
         * Returns the report page number that follows this view's last page.
         */
        public int pageinate(View v, Dimension ds, FontMetrics mine, FontMetrics headerFont, boolean tryhard)
		{
			for(int x=0; x < m_vPages.size(); x++)
			{
		 		ReportPage p =(ReportPage)m_vPages.elementAt(x);
				p=null;
			}
			m_vPages.removeAllElements();

            if (viewNumber == TRAFFICLIGHTLEGEND)
   			{
   			    ReportPage p = new ReportPage(0);
              		m_vPages.addElement(p);
              		totalPages=m_TL.pages;
              		return pageStart + totalPages;
   			}
   			
			// Switches the server to this view and waits before reading data, unless no page is
			// current, tryhard is set, or this view is already current.
			if (v.getCurrentPage() != -1 && !tryhard && v.getCurrentPage() != viewNumber)
			{
				v.setPage(viewNumber);
				v.waitForServer(30);
			}

			totalColumns = v.getTotalColCount();
			totalRows = v.getTotalRowCount();
			colWidths = null;
			colWidths = new int[totalColumns];

			for ( int x = 0 ; x < totalColumns; x++ )
           		colWidths[x] = 0;

           	int padding = 3 * mine.getLeading();
           	int headPadding = 3 * headerFont.getLeading();
			for ( int row = 0 ; row < totalRows; row++ )
			{
				for ( int col = 0; col < totalColumns; col++ )
				{
                    int width;
    				// Cells in the leading rows and columns, whose counts come from getAcross and
    				// getDown, are measured untrimmed with the body metrics; the others are
    				// trimmed and measured with the header font. Each width adds a digit and a
    				// space on each side plus padding.
    				if ( row < v.getAcross().length || col < v.getDown().length)
                        width = mine.stringWidth("8 " + v.getData()[row][col] + " 8") + padding;
                    else
   						width = headerFont.stringWidth("8 " + v.getData()[row][col].trim() + " 8") + headPadding;
	                colWidths[col] = Math.max(colWidths[col], width);
				}
			}

            // Total width of the leading getDown columns, which is subtracted from the page width
            // when headers repeat on every page.
            int headerWidth=0;
            for ( int col = 0; col < v.getDown().length; col++ )
                headerWidth +=  colWidths[col];

			int maxRowHeight=0;
	    int maxColWidth=0;
			int rowStart=0;
			int colStart=0;
			int prevStart=0;
			int pageCount=0;
			do
			{
			   prevStart = pageCount;
		   	pageCount++;
			   ReportPage p = new ReportPage(pageCount);
		   	m_vPages.addElement(p);
		   	p.rowStart=rowStart;
		   	p.colStart=0;
		   	colStart =0;
		   	maxColWidth = 0;
			    int nWidth = 0;
			    int maxWidth = ds.width;
			    // When column i overflows, a new page starts at i and its running width restarts
			    // with i; for example, widths 40, 50 and 30 with 80 available give page 1 column
			    // 0, then page 2 columns 1 to 2 at a total of 80.
			    for ( int i = colStart; i < totalColumns; i++ )
    	   	{
       	  		nWidth = nWidth + colWidths[i] ;
             	p.colStop=i;
    		   	if (nWidth > maxWidth)
    		   	{
    		   	    pageCount++;
    			   	p = new ReportPage(pageCount);
    			   	if (i >= v.getDown().length && showHeadersEveryPage)
                        maxWidth = ds.width - headerWidth;
    			   	p.rowStart=rowStart;
    			   	p.colStart=i;
    			   	p.colStop=p.colStart;
    			   	m_vPages.addElement(p);
    			   	nWidth = colWidths[i];
    		   	}
    	   	}
    		// Makes the last page's column end exclusive, to match earlier pages whose colStop was
    		// set to the column that overflowed.
    		p.colStop++;

            int height = ds.height;
			if ( p.rowStart >= v.getAcross().length && showHeadersEveryPage)
    	   		height = ds.height - (v.getAcross().length*rowHeight);
    		// Adds rows until their height reaches the available height or the rows run out; every
    		// page across made in this pass then gets the same rowStop.
    		do
    		{
    		   	maxRowHeight  += rowHeight;
    		   	if (rowStart==totalRows)
    			   	break;
    		   	rowStart++;
    		}while (maxRowHeight < height);
		   	for (int i = prevStart; i < pageCount; i++)
		   	{
		       	p=(ReportPage)m_vPages.elementAt(i);
		   		p.rowStop=rowStart;
    	 	}
		   	maxRowHeight=0;
		}while(rowStart < totalRows);
		totalPages=m_vPages.size();

        return totalPages + pageStart;
		}

		public boolean hasPage(int nPage)
		{
		    if (nPage < pageStart)
		        return false;
		    if (nPage >= (pageStart + m_vPages.size()))
		        return false;
            return true;
		}

        public void setHeadersEveryPage(boolean b)
        {
            showHeadersEveryPage = b;
        }
		public ReportPage getPage(int nPage)
		{
		    if (nPage < pageStart)
		        return null;
		    if ((nPage - pageStart) >= m_vPages.size())
		        return null;
			return (ReportPage) m_vPages.elementAt(nPage - pageStart);
		}
}
