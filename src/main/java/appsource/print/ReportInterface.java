package appsource.print;

import java.awt.Graphics;

/**
 * Title:         ReportInterface
 * Description:   Interface to process header/footers and the PageableReports
 */

interface ReportInterface {

  /**
   * Prepare any resources you may need (in g) for printing
   * @return False to cancel the report printing.  Otherwise, true
   */
  public boolean onBeforePrint(Graphics g);

  /** Release any resources used after printing */
  public void onAfterPrint();

  /** Indicates a new page is starting to print */
  public void onNewPage(Graphics g, int pageIndex);

  /**
   * Called every time the page cursor moves to a new page
   * @param g the Graphics object for the next page
   * @param pidx the page index you are changing to
   * @return True unless you would like to indicate an interruption
   */
  public boolean onPageChange(Graphics g, int pidx);

  /**
   * Called to print any page-level data along with the body of data
   */
  public boolean onPrintPage(Graphics g, int pidx);

  /**
   * Define header and watermarks with this.
   * <p> Be sure to update clipping to reflect any page-level content.</p>
   * @return True unless you would like to indicate an interruption
   */
  public boolean onPrintHeader(Graphics g);

  /**
   * Print the footer of each page
   */
  public void onPrintFooter(Graphics g);

  /**
   * Called after a page is printed to Graphic
   */
  public void onEndPage(Graphics g);
}
