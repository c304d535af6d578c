/*
 * Prints a spreadsheet-style view as a grid spread over one or more printed pages, taking cell
 * text and header counts from a View, where the first getAcross().length rows and first
 * getDown().length columns are headers. onBeforePrint scales fonts, then pageinate builds one
 * ReportView per view page (or a single one for the current page only); each ReportView splits its
 * grid into ReportPages with row and column ranges and owns the column widths. onPageChange or
 * setView picks the ReportView holding a print page and switches the server-side view page if
 * needed, after which onPrintPage hands the ReportPage to drawGrid. drawGrid lays out the page,
 * then draws traffic-light fills, repeated headers, body cells and finally grid lines. The current
 * ReportView, row height, page extents and the topRow/leftCol flags are shared state between these
 * methods, so pagination must run before any page is selected or drawn.
 */
package appsource.print;

import appsource.util.JUIFont;
import appsource.wapi.SpreadData;
import appsource.wapi.View;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class GridPrinter 
    extends ReportPrinter
    implements ReportInterface
{
  /**
   * ReportView whose column widths and pages are used by every drawing method; set in
   * onBeforePrint, onPageChange and setView.
   */
  protected ReportView m_RV;    
  protected String     m_sGridTitle;
  /**
   * Height of one grid row: the larger line height of the body and subtitle fonts, recomputed by
   * tableHeight and pageinate.
   */
  protected int        m_nRowHeight = 0;
  /**
   * Right and bottom extents of the current page's grid, set by setupGrid; drawGrid's alignment
   * step also moves m_xMax.
   */
  protected int        m_xMax = 0;
  protected int        m_yMax = 0;  
  /**
   * One ReportView per view page, rebuilt by each pageinate call.
   */
  public    Vector     m_vJapiPages = new Vector();
  //internal data area
  Frame                 myFrame;
  SpreadData            mySpreadData;  
  /**
   * Mirrors m_Fmt.dHeadsEveryPage; when set, header rows and columns are redrawn on pages that do
   * not contain them.
   */
  boolean               showHeadersEveryPage = false;
  /**
   * Set by drawGrid just before a drawRowCol call so a blank header cell takes the nearest
   * non-blank label above (topRow) or to its left (leftCol); reset after each cell.
   */
  boolean               topRow  =  false;
  boolean               leftCol =  false;  
  /**
   * Fonts shrunk by scaleFonts; used instead of the format's fonts when m_Fmt.dFit is on.
   */
  JUIFont               m_scaledBodyFont;
  JUIFont               m_scaledSTFont;
  JUIFont               m_scaledFont;
  /**
   * Constructor
   * stores the frame and view and loads the spreadsheet properties
   * of the view.
   *
   * @param f
   * @param data
   * @param view
   */

  public GridPrinter(Frame f,  ReportData data, View view)
  {
    super(f, data,view); 
    myView = view;
    myFrame = f;
    mySpreadData = new SpreadData();
    // The spreadsheet properties decide, among other things, whether grouped headers are drawn.
    mySpreadData.setFromJapiStrings(myView.getPropertyDataElement("SpreadSheetProps"));
  }

  /**
   * Natural width of the whole table: each column is as wide as its widest cell padded with "8 "
   * and " 8" plus three leadings, and the columns are summed.
   */
  protected int tableWidth()
  {
    int width = 0;
    int i, j;
    FontMetrics fm = myToolkit.getFontMetrics(m_Fmt.Grid.bodyFont);
    int totalRows = myView.getTotalRowCount();
    int totalCols = myView.getTotalColCount();
    int w = 0;
    String s;
    int[] columnWidths = new int[totalCols];

    for (i=0; i < totalCols; i++) {
      columnWidths[i] = 0;
    }

    for (i=0; i < totalRows; i++) {
      for (j=0; j < totalCols; j++) {
        // Header cells are measured with the currently selected font metrics and untrimmed; body
        // cells with the body font and trimmed.
        if (i < myView.getAcross().length || j < myView.getDown().length)
          w = metrics.stringWidth("8 ".concat(String.valueOf(myView.getData()[i][j])).concat(" 8"))+ 3*metrics.getLeading();
        else {
          s = "8 ".concat(myView.getData()[i][j].trim()).concat(" 8");
          w = fm.stringWidth(s) + 3*fm.getLeading();
        }
        columnWidths[j] = Math.max(columnWidths[j], w);
      }
    }

    for (i=0; i < totalCols; i++) {
      width += columnWidths[i];
    }

    return width;
  }

  /**
   * Natural table height is the row count times one row height; as a side effect this sets
   * m_nRowHeight and leaves the subtitle font selected.
   */
  protected int tableHeight(Graphics g)
  {
    int height = 0;
    myView.getTotalRowCount();
    int h = 0;

    // The first height comes from whatever font is selected on entry; the subtitle font's height
    // is then compared so header and body rows share one height.
    h = metrics.getMaxAscent() + metrics.getMaxDescent() + 4*metrics.getLeading();
    changeFont(g, m_Fmt.Grid.subtitleFont);
    h = Math.max(metrics.getMaxAscent() + metrics.getMaxDescent() + 4*metrics.getLeading(), h);
    m_nRowHeight = h;

    for (int i=0; i < myView.getTotalRowCount(); i++) {
      height += m_nRowHeight;
    }

    return height;
  }

  /**
   * Shrinks or grows the three grid fonts so the natural table fills the area of pagesAcross by
   * pagesDown pages.
   */
  protected void scaleFonts(Graphics g, int pagesAcross, int pagesDown)
  {
    int tableWidth = tableWidth();
    int tableHeight = tableHeight(g);
    int actualWidth = PageWidth * pagesAcross;
    int actualHeight = PageHeight * pagesDown;
    float scaleWidth = (float)actualWidth / tableWidth;
    float scaleHeight = (float)actualHeight / tableHeight;
    // Taking the smaller ratio keeps the table inside both dimensions; e.g. 2 pages of width 500
    // against a table 1250 wide gives 0.8, and with a height ratio of 0.9 the factor is 0.8.
    float scaleFactor = Math.min(scaleWidth, scaleHeight);
    String family;
    int style;
    int pointSize;

    family = m_Fmt.Grid.bodyFont.getName();
    style = m_Fmt.Grid.bodyFont.getStyle();
    // With factor 0.8 a 12 point font gives round(9.6 - 0.5) = round(9.1) = 9 points.
    pointSize = Math.round(scaleFactor * m_Fmt.Grid.bodyFont.getSize() - 0.5f);
    m_scaledBodyFont = new JUIFont(family, style, pointSize);

    family = m_Fmt.Grid.subtitleFont.getName();
    style = m_Fmt.Grid.subtitleFont.getStyle();
    pointSize = Math.round(scaleFactor * m_Fmt.Grid.subtitleFont.getSize() - 0.5f);
    m_scaledSTFont = new JUIFont(family, style, pointSize);

    family = m_Fmt.Grid.font.getName();
    style = m_Fmt.Grid.font.getStyle();
    pointSize = Math.round(scaleFactor * m_Fmt.Grid.font.getSize() - 0.5f);
    m_scaledFont = new JUIFont(family, style, pointSize);
  }

  //--- implementation of abstract methods from ReportPrinter ---

  /**
   * Do stuff before printing: scale fonts, paginate and
   * select the first view.
   *
   * @param g
   */

  public boolean onBeforePrint(Graphics g)
  {
    // Fonts must be scaled before pagination, because pageinate measures with the scaled fonts
    // when dFit is on.
    super.onBeforePrint(g);
    scaleFonts(g,m_Fmt.pagesAcross, m_Fmt.pagesDown);
    try {
      pageinate(g);
    }
    catch (java.lang.ArrayIndexOutOfBoundsException ex) {
      System.err.println(ex.getLocalizedMessage());
      ex.printStackTrace(System.err);
    }

    //initialize members
    m_RV = (ReportView)m_vJapiPages.elementAt(0);
    showHeadersEveryPage = m_Fmt.dHeadsEveryPage;
    m_RV.setHeadersEveryPage(showHeadersEveryPage);

    // When printing the whole report, the view is moved to its first page and the server is waited
    // on, so the data matches the first ReportView.
    if (!m_bCurrentPageOnly) {
      if (myView.getCurrentPage() != 0)
        myView.setPage(0);
      myView.waitForServer(30);
    }

    return true;
  }

  /**
   * Rebuilds the ReportView list and numbers the print pages, which start at 1 and are consecutive
   * across all views.
   */
  protected void pageinate(Graphics g)
  {
    int i;
    int firstGridPage = 1;
    // a traffic light description page comes first
    if (m_Fmt.IncludeTrafficLights && m_Fmt.WithDescription == 1
        && m_TrafficLites.TotalItems > 0)
       firstGridPage = 2;

    try {
      m_vJapiPages.removeAllElements();
      if (m_bCurrentPageOnly) {
        // In current-page-only mode a single ReportView with number -1 stands for whatever page is
        // showing.
        m_vJapiPages.addElement(new ReportView(-1));
      }
      else {
        for (i=0; i < myView.getPages().length; i++) {
          m_vJapiPages.addElement(new ReportView(i));
        }
      }
    } catch(Exception ex) {
      System.err.println(ex.getMessage());
      ex.printStackTrace();
    }

    // fm and the row height are taken from the scaled or unscaled fonts depending on dFit,
    // matching what drawRowCol selects while drawing.
    FontMetrics fm = myToolkit.getFontMetrics(m_Fmt.dFit ? m_scaledBodyFont : m_Fmt.Grid.bodyFont);
    int h;

    //set appropriate row height
    changeFont(g, m_Fmt.dFit ? m_scaledBodyFont : m_Fmt.Grid.bodyFont);
    h = metrics.getMaxAscent() + metrics.getMaxDescent() + 4*metrics.getLeading();
    changeFont(g, m_Fmt.dFit ? m_scaledSTFont : m_Fmt.Grid.subtitleFont);
    h = Math.max(metrics.getMaxAscent() + metrics.getMaxDescent() + 4*metrics.getLeading(), h);
    m_nRowHeight = h;

    Dimension size = getHeaderPreferredSize();
    for (i=0; i < m_vJapiPages.size(); i++) {
      // Height available for grid rows: the section height less the header's preferred height and
      // five extra rows.
      Dimension sz = new Dimension(PageWidth, (SectionBottom-(SectionTop+size.height+5*m_nRowHeight)));
      ReportView rv = (ReportView)m_vJapiPages.elementAt(i);
      rv.pageStart = firstGridPage;
      rv.rowHeight = m_nRowHeight;
      showHeadersEveryPage = m_Fmt.dHeadsEveryPage;
      rv.setHeadersEveryPage(showHeadersEveryPage);
      // The value each ReportView returns becomes the next view's first page; e.g. with a
      // description page, if view 0 returns 5 and view 1 returns 7, maxPages ends as 6.
      firstGridPage = rv.pageinate(myView, sz, metrics, fm, m_bCurrentPageOnly);
    }

    maxPages = firstGridPage-1;
  }


  /**
   *resets and paginates
   *
   * @param g
   */
  public boolean reset(Graphics g)
  {
    // Base-class state is reset before repaginating, and printing restarts at print page 1.
    initReportPrinter();
    pageinate(g);
    return setPage(g, 1);
  }


  /**
   * selects the report view holding the given java page
   */
  public boolean onPageChange(Graphics g, int javaPage)
  {
    // Sections are reset on every page change, including the traffic-light description page, which
    // returns true without selecting a ReportView.
    initSections();
    if (m_Fmt.IncludeTrafficLights && m_Fmt.WithDescription == 1 &&
        javaPage == 1)
      return true;

    for (int i=0; i < m_vJapiPages.size(); i++) {
      ReportView rv = (ReportView)m_vJapiPages.elementAt(i);
      // Switching to a different view's page changes the server-side view page only when printing
      // all pages and the view has pages; otherwise only m_RV moves.
      if (rv.hasPage(javaPage)) {
        if (rv != m_RV  && !m_bCurrentPageOnly) {
          if (!myView.isPages()) {
             m_RV = rv;
             return true;
          }

          myView.setPage(rv.viewNumber);
          myView.waitForServer(30);
          m_RV = rv;
        }
        if (rv != m_RV) m_RV = rv;
        return true;
      }
    }
    // No ReportView holds the page, so it does not exist.
    return false;
  }

  /**
   * switches to the given japi page and moves to its first print page
   */
  public boolean setView(Graphics g, int japiPage)
  {
    if (myView.getCurrentPage() == japiPage)
      return true;

    if (japiPage < 0 || japiPage >= m_vJapiPages.size())
      return false;
    for (int i=0; i < m_vJapiPages.size(); i++) {
      ReportView rv = (ReportView)m_vJapiPages.elementAt(i);
      if (rv.viewNumber == japiPage) {
        myView.setPage(japiPage);
        myView.waitForServer(30);
        initSections();
        m_RV = rv;
        // After switching, printing continues at the first print page of the chosen ReportView.
        return setPage(g,m_RV.pageStart);
      }
    }
    return false;
  }

  /**
   * called for each print page in the sequence of japi pages
   */
  public boolean onPrintPage(Graphics g, int aPageNumber)
  {
    //replace tabs in the page title
    if (!myView.isPages())
      m_sGridTitle = null;
    else
      m_sGridTitle =  myView.getPages()[myView.getCurrentPage()].replace('\t', ':');
    // A page number that the current ReportView does not hold makes printing stop for this call.
    ReportPage rp = m_RV.getPage(aPageNumber);
    if (rp == null)
      return false;
    drawGrid(g, rp);
    return true;
  }

  /**
   * return true if the passed in java page exists
   */
  public boolean isValidPage(int jrPage)
  {
    // Print pages are numbered from 1; page 1 is the description page when traffic lights with
    // description are on.
    if (jrPage < 1)
      return false;
    if (m_Fmt.IncludeTrafficLights && m_Fmt.WithDescription == 1 &&
        jrPage == 1)
      return true;
    for (int i=0; i < m_vJapiPages.size(); i++) {
      ReportView rv = (ReportView)m_vJapiPages.elementAt(i);
      if (rv.hasPage(jrPage))
        return true;
    }
    return false;
  }

  /**
   * translate java page to japi page
   */

  public int getJapiPage(int jrPage)
  {
    // Returns the view page number of the ReportView holding the print page, or -1 if none does
    // (in current-page-only mode the only ReportView has number -1).
    for (int i=0; i < m_vJapiPages.size(); i++) {
      ReportView rv = (ReportView)m_vJapiPages.elementAt(i);
      if (rv.hasPage(jrPage))
        return rv.viewNumber;
    }
    return -1;
  }

  //------------------------------------------
  //--- Grid Spacific / local methods
  //------------------------------------------

  /**
   * return true if the passed in row/col is in the header area
   *
   * @param r
   * @param c
   */
  public boolean isHeader(int r, int c)
  {
    // A cell is a header if it lies in the top header rows or the left header columns; with 2
    // header rows and 1 header column, (1,5) and (2,0) are headers but (2,1) is body.
    int h = myView.getAcross().length, v = myView.getDown().length;

    if (r < h || c < v)
      return true;

    else
      return false;
  }

  /**
   * return true if the passed in row is in the row header area
   *
   * @param r
   */
  public boolean isRowHeader(int r, int c)
  {
    // Only the row index is checked; "row header" here means one of the top header rows.
    int h = myView.getAcross().length;

    if (r < h)
      return true;

    else
      return false;
  }

  /**
   * return true if the passed in col is in the column header area
   *
   * @param c
   */
  public boolean isColHeader(int r, int c)
  {
    // Only the column index is checked; "column header" means one of the left header columns.
    int v = myView.getDown().length;

    if (c < v)
      return true;

    else
      return false;
  }


  /**
   * draw the rowcol at the passed in row/col,
   * use point to tell printer where to put it
   *
   * @param g
   * @param r
   * @param c
   * @param corner
   */
  private void drawRowCol(Graphics g, int r, int c, Point corner)
  {
    String s;
    try {
      // A missing cell, whether outside the data array or null, is silently skipped.
      s = myView.getData()[r][c];
      if (s == null || s.length() < 0)
        return;
    } catch (Exception ex) {
      return;
    }
    // Cells are drawn with corner as their bottom-left point, filling from corner.y - m_nRowHeight
    // down to corner.y.
    if (isHeader(r,c)) {
      if (topRow && s.trim().length() <= 0)
        s = getTopRowString(r,c);
      // A blank cell next to the page's left edge takes a label from the left, and the column is
      // widened so that label fits with the same padding tableWidth uses.
      if (leftCol ) {
        if (s.trim().length() <= 0)
          s = getLeftColString(r,c);
        String  temp = "8 ".concat(s).concat(" 8");
        int width = metrics.stringWidth(temp) + 3*metrics.getLeading();
        m_RV.colWidths[c] = Math.max(width, m_RV.colWidths[c]);
      }
      String s2 = " ".concat(s).concat(" ");
      changeFont(g, m_Fmt.dFit ? m_scaledSTFont : m_Fmt.Grid.subtitleFont);
      g.setColor(Color.white);
      // Without grouping every header is a white box, raised when grid lines are on; with grouping
      // headers are gray with white highlight lines on the top or left edge.
      if (!mySpreadData.isGroupHeaders()) {
           if (m_Fmt.IncludeGridLines)
               g.fill3DRect(corner.x, corner.y-m_nRowHeight, m_RV.colWidths[c],m_nRowHeight, true);
           else
               g.fillRect(corner.x, corner.y-m_nRowHeight, m_RV.colWidths[c],m_nRowHeight);
      }
      else {
          if (isColHeader(r,c)) {
          g.setColor(Color.lightGray);
          g.fillRect( corner.x, corner.y-m_nRowHeight, m_RV.colWidths[c],m_nRowHeight);
          if (!isRowHeader(r,c) && m_Fmt.IncludeGridLines) {
            g.setColor(Color.white);
            if (s2.trim().length() > 0)
              g.drawLine(corner.x+1, corner.y-m_nRowHeight+1, corner.x+m_RV.colWidths[c], corner.y-m_nRowHeight+1);

            g.drawLine(corner.x+1, corner.y-m_nRowHeight, corner.x+1, corner.y);
          }
        }
        else if (isRowHeader(r,c)) {
          g.setColor(Color.lightGray);
          g.fillRect( corner.x, corner.y-m_nRowHeight, m_RV.colWidths[c],m_nRowHeight);
          if (m_Fmt.IncludeGridLines) {
            g.setColor(Color.white);
            if (s2.trim().length() > 0)
              g.drawLine(corner.x+1, corner.y-m_nRowHeight, corner.x+1, corner.y);
            g.drawLine(corner.x, corner.y-m_nRowHeight+1, corner.x+m_RV.colWidths[c], corner.y-m_nRowHeight+1);
          }
        }
      }
      g.setColor(Color.black);
      if (s2.length() > 0)
        g.drawString(s2, corner.x+metrics.stringWidth("8"),corner.y-metrics.getMaxDescent());
    } else {
      changeFont(g, m_Fmt.dFit ? m_scaledBodyFont : m_Fmt.Grid.bodyFont);
      g.setColor(Color.black);
      if (s.length() > 0) {
          // Body text is right-aligned, leaving one "8" width of margin; e.g. a cell 80 wide
          // holding text whose width with "8" is 28 starts 52 in from the left.
          g.drawString(s,
                  corner.x+ m_RV.colWidths[c] - metrics.stringWidth(s.concat("8")), corner.y-metrics.getMaxDescent());
      }
    }
  }

  /**
   * Scans left from col inclusive for the first non-blank cell; if all are blank the column-0
   * value is returned, or "" when it is null.
   */
  private String getLeftColString(int row, int col)
  {
    String s = "";
    for (int i = col; i >= 0;  i--) {
      s  = myView.getData()[row][i];
      if (s != null && s.trim().length() > 0)
        break;
    }
    return s == null ? "" : s;
  }

  /**
   * Same as getLeftColString but scanning upward from row inclusive.
   */
  private String getTopRowString(int row, int col)
  {
    String s = "";
    for (int i = row; i >= 0; i--) {
      s  = myView.getData()[i][col];
      if (s != null && s.trim().length() > 0)
        break;
    }
    return s == null ? "" : s;
  }

  /**
   * draw the grid
   *
   * @param g
   * @param gp
   */
  public void drawGrid(Graphics g, ReportPage gp)
  {
    int i,j;
    int v_hasHeaders = myView.getDown().length;
    int h_hasHeaders = myView.getAcross().length;
    int gridtotalWidth = 0;
    int gridTotalHeight = 0;
    // Header rows or columns count as missing only when the page starts past them and headers
    // repeat, in which case they are drawn separately and the body is shifted to make room.
    boolean has_RowHeaders = (gp.rowStart >= h_hasHeaders && showHeadersEveryPage) ? false : true;
    boolean has_ColHeaders = (gp.colStart >= v_hasHeaders && showHeadersEveryPage) ? false : true;
    Point   p;

    // gridtotalWidth is the width of the left header columns; gridTotalHeight is the height of the
    // top header rows.
    for (i=0; i < v_hasHeaders; i++) {
        gridtotalWidth += m_RV.colWidths[i];
    }
    gridTotalHeight = h_hasHeaders * m_nRowHeight; // this is the header height
    // DRAW GRID TITLE


    p = new Point(0,0);

    // The title is printed centered before the grid is laid out; drawing positions below are
    // computed from SectionTop.
    if (m_sGridTitle != null) {
      changeFont(g, m_Fmt.dFit ? m_scaledFont : m_Fmt.Grid.font);
      printCenter(g, m_sGridTitle);
      newLine(2);
    }

    //DRAW HEADERS
    changeFont(g, m_Fmt.dFit ? m_scaledBodyFont : m_Fmt.Grid.bodyFont);


    int leftEdge=SectionLeft;
    p.x = SectionLeft;
    // Positions are bottom-left corners, so the first row's corner lies one row height below
    // SectionTop.
    p.y = SectionTop+m_nRowHeight;

    int dataTop = 0;
    int dataLeft = 0;
    if (has_RowHeaders)
      dataTop = SectionTop+m_nRowHeight;
    else // leave room for the repeated row headers
      dataTop = SectionTop+m_nRowHeight+gridTotalHeight;

    if (has_ColHeaders)
      dataLeft = leftEdge;
    else // skip the col headers
      dataLeft = leftEdge + gridtotalWidth;

    // SETUP x and y max
    setupGrid(p, gp);

    int alignOffset=SectionLeft;
    // Alignment 1 centers and 2 right-aligns; e.g. centering with SectionLeft 50, PageWidth 600
    // and m_xMax 450 gives offset 50 + (600 - 400)/2 = 150 and m_xMax 550.
    switch (m_Fmt.Grid.align) {
      case 1:
        if (has_ColHeaders) {
          alignOffset = SectionLeft+(PageWidth-(m_xMax-SectionLeft))/2;
          m_xMax += (PageWidth-(m_xMax-SectionLeft))/2;
        }
        else {  // adjust for skipping the col headers
          alignOffset = SectionLeft+(PageWidth-(m_xMax+gridtotalWidth-SectionLeft))/2;
          m_xMax += (PageWidth-(m_xMax+gridtotalWidth-SectionLeft))/2;
        }
      break;
      case 2:
        if (has_ColHeaders) {
          alignOffset = SectionLeft+(SectionRight-(m_xMax));
          m_xMax += (PageWidth-(m_xMax-SectionLeft));
        }
        else {// adjust for skipping col headers
          alignOffset = SectionLeft+(SectionRight-(m_xMax+gridtotalWidth));
          m_xMax += (PageWidth-(m_xMax+gridtotalWidth-SectionLeft));
        }
      break;
    }

    // if we are printing traffic lights, color the cells from the data area
    if (m_Fmt.IncludeTrafficLights){
        p.y=dataTop; p.x=dataLeft;
        doTrafficLighting(g,gp,p);
    }

    // print row headers regardless of skipping col headers
    p.y = SectionTop+m_nRowHeight;
    // Corner block where repeated header rows meet repeated header columns, drawn at the aligned
    // left edge.
    if (!has_RowHeaders) {

      for (i=0; i < h_hasHeaders; i++) {
        p.x = alignOffset;
        for (j=0; j < v_hasHeaders; j++) {
          drawRowCol(g,i,j,p);
          p.x += m_RV.colWidths[j];
        }
        p.y += m_nRowHeight;
      }
    }

    // print the col headers
    p.y = SectionTop+m_nRowHeight;
    // Repeated header rows above this page's columns; the first column gets leftCol so a blank
    // label takes one from the left.
    if (!has_RowHeaders) {
      for (i=0; i < h_hasHeaders; i++) {
        p.x = dataLeft;
        for (j=gp.colStart; j < gp.colStop; j++) {
          leftCol = (j == gp.colStart);
          drawRowCol(g,i,j,p);
          p.x += m_RV.colWidths[j];
          leftCol = false;
        }
        p.y += m_nRowHeight;
      }
    }

    //done printing continued headers over columns,
    //now print left most row header
    //offset to left of left most column
    p.y = dataTop;
    // Repeated header columns beside each of this page's rows; the first row gets topRow so a
    // blank label takes one from above.
    if (!has_ColHeaders) {
      for (i=gp.rowStart; i < gp.rowStop; i++) {
        p.x = alignOffset;
        //if this is first row in body
        //must be next to columntitles
        topRow = (i == gp.rowStart);
        for (j=0; j < v_hasHeaders; j++) {
          drawRowCol(g,i,j,p);
          p.x += m_RV.colWidths[j];
        }
        topRow = false;
        p.y += m_nRowHeight;
      }
    }
    // now print the body
    p.y = dataTop;
    for (i=gp.rowStart; i < gp.rowStop; i++) {
      p.x = dataLeft;
      for (j=gp.colStart; j < gp.colStop; j++) {
        // The borrowing flags mark the first data row and column: when the page itself holds the
        // headers and they repeat, that is the row or column just past them, otherwise the page's
        // first row or column.
        topRow = ((has_RowHeaders && showHeadersEveryPage) && ( i == gp.rowStart+h_hasHeaders) ||
                  ((!has_RowHeaders || !showHeadersEveryPage) && i == gp.rowStart));
        leftCol = ((has_ColHeaders && showHeadersEveryPage) && (j == gp.colStart+v_hasHeaders) ||
                   ((!has_ColHeaders || !showHeadersEveryPage) && j == gp.colStart));
        drawRowCol(g,i,j,p);
        p.x += m_RV.colWidths[j];
        leftCol = false;
        topRow = false;
      }
      p.y += m_nRowHeight;
    }

    // DRAW GRID LINES AFTER ALL TEXT
    p.y = dataTop;
    p.x = dataLeft;

    // Lines are drawn after all text and fills so that neither paints over them.
    if (m_Fmt.IncludeGridLines) {
      if (mySpreadData.isGroupHeaders()) {
        drawGroupedGridLines(g, gp, p.x, p.y, alignOffset,SectionTop);
      }
      else
        drawGridLines(g, gp, p.x, p.y, alignOffset,SectionTop);
    }
  }

  /**
   * @param g
   * @param gp
   */
  void drawGridLines(Graphics g, ReportPage gp, int dataLeft, int dataTop, int leftOffset, int topOffset)
  {
      int i,j,v,h;
      // FIRST DO THE ROW LINES
      g.drawLine(dataLeft, dataTop - m_nRowHeight, dataLeft + m_xMax - leftOffset, dataTop - m_nRowHeight); // close top
      g.drawLine(dataLeft, dataTop - m_nRowHeight, dataLeft, m_yMax);         // close left side down
      v = dataTop;
      int x = topOffset; // top of
      // When headers repeat, lines for the header block are drawn one row at a time from the top
      // of the section down to m_yMax.
      if (showHeadersEveryPage) {

          for (i=0; i <= myView.getAcross().length; i++) {  // include the row header
              h = leftOffset;
              for (j=0; j <= myView.getDown().length; j++) {  // include the column headers
                  g.drawLine(h, x, h, m_yMax);
                  h += m_RV.colWidths[j];
              }
              g.drawLine(leftOffset, x, dataLeft + m_xMax - leftOffset, x);  // draw the line
              x += m_nRowHeight;
          }
      }
      for (i=gp.rowStart; i < gp.rowStop; i++) {
          h = dataLeft;
          // The line is drawn in the loop update, so each one lands at the right edge just reached
          // by adding that column's width.
          for (j=gp.colStart; j < gp.colStop; g.drawLine(h, topOffset, h, m_yMax),j++) { // line at each column's right edge
              h += m_RV.colWidths[j];

          }
          g.drawLine(leftOffset, v, dataLeft + m_xMax - leftOffset, v);
          v += m_nRowHeight;
      }
      g.drawLine(leftOffset, m_yMax, dataLeft + m_xMax - leftOffset, m_yMax);
      g.drawLine(dataLeft + m_xMax - leftOffset, dataTop - m_nRowHeight, dataLeft + m_xMax - leftOffset, m_yMax);
  }

  /**
   * Grouped grid lines skip borders beside blank header labels, so a blank header cell merges with
   * its labelled neighbour into one span.
   */
  void drawGroupedGridLines(Graphics g, ReportPage gp, int dataLeft, int dataTop, int leftOffset, int topOffset)
  {
    int i,j,v,h;
    int v_hasHeaders = myView.getDown().length;
    int h_hasHeaders = myView.getAcross().length;
    int gridtotalWidth = 0;
    int gridTotalHeight = 0;
    // Here a page has row or column headers only when it starts inside them, regardless of whether
    // headers repeat.
    boolean has_RowHeaders = (gp.rowStart < h_hasHeaders) ? true : false;
    boolean has_ColHeaders = (gp.colStart < v_hasHeaders) ? true : false;

    for (i=0; i < v_hasHeaders; i++) {
        gridtotalWidth += m_RV.colWidths[i];
    }
    gridTotalHeight = h_hasHeaders * m_nRowHeight; // this is the header height

    // FIRST DO THE ROW LINES
    g.drawLine(leftOffset, SectionTop, dataLeft + m_xMax - leftOffset, SectionTop); // close top
    g.drawLine(leftOffset, SectionTop, leftOffset, m_yMax);         // close left side down
    if (showHeadersEveryPage) {
        g.drawLine(leftOffset, SectionTop+gridTotalHeight, leftOffset+gridtotalWidth, SectionTop+gridTotalHeight);
        g.drawLine(leftOffset+gridtotalWidth, SectionTop, leftOffset+gridtotalWidth, SectionTop+gridTotalHeight);
    }
    // v is the top of the body's vertical lines and x the left of its horizontal lines; both skip
    // the header block unless the page has no headers and headers do not repeat.
    v = (!has_RowHeaders && !showHeadersEveryPage) ? SectionTop : SectionTop+gridTotalHeight; // top of the vertical lines
    int x = (!has_ColHeaders && !showHeadersEveryPage) ? leftOffset :  leftOffset+gridtotalWidth;
    // On later pages with repeated headers the loop starts that many rows earlier so the header
    // rows also get horizontal lines.
    int l = (!has_RowHeaders && showHeadersEveryPage) ?  gp.rowStart -  myView.getAcross().length : gp.rowStart;
    int lineY = SectionTop;
    for (i=l; i < gp.rowStop; i++) {
        h = x;
        // Vertical lines start past the header columns when the page holds them, as those are
        // drawn below.
        int k = has_ColHeaders ? gp.colStart+v_hasHeaders : gp.colStart;

        for (j=k; j < gp.colStop; g.drawLine(h, v, h, m_yMax),j++) { // line at each column's right edge
            h += m_RV.colWidths[j];

        }
        g.drawLine(x, lineY, m_xMax + dataLeft - leftOffset, lineY);
        lineY += m_nRowHeight;
    }
    int y = SectionTop;
    for (i=0; i < h_hasHeaders; i++) {  // draw the headers for the current Grid
        x = dataLeft;
        for (j=gp.colStart; j < gp.colStop; j++) {
            // A vertical separator is drawn only before a non-empty header label, which leaves
            // blank labels grouped with the one to their left.
            String s = myView.getData()[i][j];
             if (s != null &&  s.length() > 0)
                g.drawLine(x, y, x, y+m_nRowHeight);
            x += m_RV.colWidths[j];
        }
        y +=  m_nRowHeight;
    }
    if (showHeadersEveryPage || has_ColHeaders) {
        y =  dataTop - m_nRowHeight; // dataTop OF THE CURRENT GRID SECTION
        for (i=gp.rowStart; i < gp.rowStop; i++) {
            x = leftOffset;
            for (j=0; j < v_hasHeaders; j++) {
                // Right borders of header columns are left out inside repeated header rows, and a
                // top border is drawn only above a non-empty label.
                if (!(i < h_hasHeaders && showHeadersEveryPage))
                g.drawLine(x+m_RV.colWidths[j], y, x+m_RV.colWidths[j], y+m_nRowHeight); // right of header
                String s = myView.getData()[i][j];
                if (s != null && s.length() > 0)
                    g.drawLine(x, y, x+m_RV.colWidths[j] , y);
                x += m_RV.colWidths[j];
            }
           y +=  m_nRowHeight;
        }
    }
    g.drawLine(leftOffset, m_yMax, dataLeft + m_xMax - leftOffset, m_yMax);
    g.drawLine(dataLeft + m_xMax - leftOffset, SectionTop, dataLeft + m_xMax - leftOffset, m_yMax);
  }

  /**
   *
   * @param g   The graphics context to paint into
   * @param corner   A point indicating the bottom-left corner of the cell
   * @param c   The column index
   * @param hexColor   The fill color as a hex string
   */
  private void colorCell(Graphics g, Point corner, int c, String hexColor)
  {
    Color c2, c1 = rgbToColor(hexColor, Color.white);

    // In gray-scale mode the color goes through the format's color map, with white as its
    // fallback.
    if (m_Fmt.UseGrayScale)
      c2 = m_Fmt.getColorMapEntry(c1, Color.white);
    else
      c2 = c1;

    g.setColor(c2);
    g.fillRect(corner.x, corner.y-m_nRowHeight, m_RV.colWidths[c], m_nRowHeight);
    g.setColor(Color.black);
  }

  /**
   * Creates a color based upon a passed in string,
   * falling back to the passed in default color
   *
   */
  public static Color rgbToColor(String s, Color c)
  {
    Color c2 = c; // default color
    Integer colorInt = null;

    if (s == null)
      return(c2);

    try {
      if (s.startsWith("#"))
        colorInt = Integer.valueOf(s.substring(1), 16);
      else if (s.startsWith("0x"))
        colorInt = Integer.valueOf(s.substring(2),16);
    }
    catch(NumberFormatException NFEx) {
      colorInt = null;
    }

    if (colorInt != null)
      c2 = new Color(colorInt.intValue());
    return c2;
  }

  /**
   * calculates m_xMax and m_yMax for the page
   */
  private void setupGrid(Point corner, ReportPage gp)
  {
    int maxPageX = 0;
    int strt = corner.y;
    // corner.y is the bottom of the first row; when repeated headers occupy the top, the body
    // starts that many rows lower.
    m_yMax = 0;
    // skip row header area
    if (gp.rowStart >= myView.getAcross().length && showHeadersEveryPage)
       strt += myView.getAcross().length*m_nRowHeight;

    // PRE-CALC THE MAXIMUM X AND Y
    int v = strt;
    // Every row gives the same width, so m_xMax is corner.x plus the widths of colStart up to
    // colStop; with no rows it stays 0.
    for (int row = gp.rowStart; row < gp.rowStop; row++, v += m_nRowHeight) {
      int h = corner.x;
      for (int col = gp.colStart; col < gp.colStop; col++) {
        h += m_RV.colWidths[col];
      }
      maxPageX = Math.max(h, maxPageX);
    }
    m_xMax = maxPageX;
    // v ends one row past the last row, so one row height is taken off; e.g. corner.y 100, height
    // 20 and 3 rows give bottoms 100, 120, 140 and m_yMax 140.
    m_yMax = Math.max(v, m_yMax)-m_nRowHeight;
  }

  /**
   *
   * @param g
   */
  private void doTrafficLighting(Graphics g, ReportPage gp,  Point corner)
  {
    int i,j, row, col;
    Point p;
    int v_hasHeaders = myView.getDown().length;
    int h_hasHeaders = myView.getAcross().length;
    int dataColCount = myView.getDataColCount();
    int dataRowCount = myView.getDataRowCount();
    int trafficLightCount = myView.getTrafficLights().length;
    int tl_itemCount;
    Integer tl_Index;
    // Each traffic-light entry holds a data row or column index at position 0 and one color per
    // cell after it, hence the extra item.
    if (myView.isRowTL())
       tl_itemCount = dataColCount+1;
    else
       tl_itemCount = dataRowCount+1;
    for (i=0; i < trafficLightCount; i++) {
      tl_Index = new Integer(myView.getTrafficLights()[i][0]);
      for (j=1; j < tl_itemCount; j++) {  //one for the row/col to color check
        if (myView.isRowTL()) {
           row = tl_Index.intValue();
           col = j-1;
        }
        else {
          row = j-1;
          col = tl_Index.intValue();
        }

        // Data-relative indices are shifted by the header counts and coloured only if they fall
        // inside this page's ranges.
        if (row+h_hasHeaders >= gp.rowStart && row+h_hasHeaders < gp.rowStop &&
            col+v_hasHeaders >= gp.colStart && col+v_hasHeaders < gp.colStop) {
          p = new Point(corner);
          // The cell's x adds the header column widths and the preceding data columns, then takes
          // off the columns before colStart, giving its place on this page.
          p.y += (h_hasHeaders + row - gp.rowStart)*m_nRowHeight;
          int jj;
          //accounts for row headers
          for (jj=0; jj < v_hasHeaders; jj++)
            p.x += m_RV.colWidths[jj];
          // accounts for col offset in current grid
          for (jj=0; jj < col; jj++)
            p.x += m_RV.colWidths[v_hasHeaders + jj];
          // account for colStart offset in current grid
          int off = 0;
          for (int kk=0; kk<gp.colStart; kk++)
              off += m_RV.colWidths[kk];
          p.x -= off;
          // Cells whose bottom would fall below SectionBottom are not coloured.
          if ((p.y+m_nRowHeight) <= SectionBottom)
            colorCell(g,p, col+v_hasHeaders, "#"+Integer.toHexString(myView.getTrafficLights()[i][j]));
        }
      }
    }
  }

}
