/*
 * Gives every ReportInterface callback an empty body, and each boolean callback returns true, so
 * printing is never cancelled or interrupted here. Subclasses override only the hooks they need.
 */
package appsource.print;

import java.awt.Graphics;

/**
 * Title:        ReportAdapter
 * Description:  Abstract implementation of ReportInterface
 */

public abstract class ReportAdapter implements ReportInterface {

  /** Default ctor */
  public ReportAdapter() {
  }

  public boolean onBeforePrint(Graphics g) { return true; }
  public void onAfterPrint() {}
  public void onNewPage(Graphics g, int page) {}

  public boolean onPageChange(Graphics g, int page) {
    return true;
  }

  public boolean onPrintHeader(Graphics g) {
    return true;
  }

  public boolean onPrintPage(Graphics g, int page) {
    return true;
  }

  public void onPrintFooter(Graphics g) {}

  public void onEndPage(Graphics g) {}
}
