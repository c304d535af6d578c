/*
 * Mutable record of one page's row and column bounds and its number, all zero by default.
 */
package appsource.print;

class ReportPage {
  public int rowStart = 0;
  public int colStart = 0;
  public int rowStop = 0;
  public int colStop = 0;
  public int pageNumber = 0;

  public ReportPage() { }
  public ReportPage(int pageNumber) {
    this.pageNumber = pageNumber;
  }

}
