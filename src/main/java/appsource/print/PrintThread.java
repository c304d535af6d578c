package appsource.print;

/**
 * Title:       PrintThread
 * Description: A thread class for running a PrintSelector.doPrint method
 */

class PrintThread extends Thread {

  PrintSelector dlg;

  public PrintThread(PrintSelector dlg) {
    this.dlg = dlg;
  }

  public void run() {
    dlg.doPrint();
  }
}
