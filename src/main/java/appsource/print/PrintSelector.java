package appsource.print;

import appsource.gui.dialog.ADialogAdapter;
import appsource.gui.dialog.ADialogEvent;
import appsource.gui.dialog.ADialogLayoutAdapter;
import appsource.gui.dialog.GenericAppDialog;
import appsource.util.ResourceFactory;
import appsource.wapi.View;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Properties;

/** This dialog gives the user a choice between a print of
   the entire screen, and of printing a (filtered) report.
   It handles printing the actual screen, but for
   printing a report, it delegates to a ReportPrinter:
      a GridPrinter, PagedChartPrinter or ChartPrinter.
   For previewing, it offers a 'Preview' option and
   opens a Preview window.
    **/
public class PrintSelector extends GenericAppDialog {
   // print job properties, shared by all print selectors
   protected static Properties printprops = new Properties();

   public static class PrintCanceledException extends Exception {
      public PrintCanceledException(String msg) { super(msg); }
   } // PrintCanceledException

   public static String prt_HELPURL = PrintResource.getStr("hlp_PRINT_SELECTOR");
/** This is a container for the radio buttons **/
   CheckboxGroup chxBoxGroup;
/**  Preview scaled copy of the page **/
   Checkbox chxPreview;
/** Print a copy of the screen **/
   Checkbox chxPrintScreen;
/** Print a report **/
   Checkbox chxPrintReport;
/** For paged views, Limit to the one visible page **/
   Checkbox chxCurrentView;
/** Format paged views in landscape mode (wide instead of tall) **/
   Checkbox chxFmtLandscape;
/**  Print the report in color **/
   Checkbox chxClrPrinting;
/** Pop up the report-config dialog **/
   Button  btnReportSetup = new Button();
/** We ALWAYS have a view - the one the user is looking at **/
   protected View myView;
/** The original view  **/
   protected View origView;
   // Used to launch preview window.
   static Preview myPreview = null;
   // Ok button
   Button okbtn;
   // frame associated with view
   Frame myFrame;
   // the report-data object, which is used for both printing and previewing
   ReportData myReport;
   // cancel flag - default init to canceled
   boolean m_bCanceled = true;
   private static ReportDialog dlgReport;
   protected PrintJob myPrintJob;
   Graphics myGraphics;
   //~ Constructors ===========================================================
  /**  Show the print-selector dialog for the given view
       @param frameOwner window which will be the parent of the dialog
      @param view the view getting printed
   **/
   public static void execute(Frame frameOwner, View view) {
      (new PrintSelector(frameOwner, view)).showScreenCenter();
   } // execute

   // standard srv dialog ctor
   public PrintSelector (Frame frame, View view) {
      super  (  frame, PrintResource.getStr("prt_PRINT_TEXT"),
               PrintResource.getStr("prt_TEXT3D"), null,
               PrintResource.getStr("prt_HELPTEXT"), prt_HELPURL,
               true, // modal
               true );
      ResourceFactory rf = PrintResource.getFactory();
      chxBoxGroup = new CheckboxGroup();
      chxPreview = new Checkbox(rf.loadString("prt_PREVIEW"),chxBoxGroup, true);
      chxPrintScreen = new Checkbox(rf.loadString("prt_PRINTSCREEN"),chxBoxGroup, false);
      chxPrintReport = new Checkbox(rf.loadString("prt_PRINTREPORT"),chxBoxGroup, false);
      chxCurrentView = new Checkbox(rf.loadString("prt_CURRENTVIEWONLY"),false);
      chxFmtLandscape = new Checkbox(rf.loadString("prt_FMTLANDSCAPE"),false);
      chxClrPrinting = new Checkbox(rf.loadString("prt_COLORPRINTING"),false);

      this.myFrame = frame;
      origView = view;
      // create a copy of the view for printing
      myView = origView.cloneView(3);
      myGraphics = null;
      initPrintSelector(8.5,11);
   } // constructor

   public static Preview getPreview() {
      return myPreview;
   }

   public static void setPreview(Preview o) {
      myPreview = o;
   }

   void initPrintSelector(double pageWidth, double pageHeight) {
      // set mainpanel's layout to application specific layout manager
      mainPanel.setLayout(new MainPanelLayout () );
      addButton(CANCELTEXT);
      okbtn = addButton(OKTEXT);
      okbtn.addActionListener(new OkButtonListener(this, myFrame));
      // used both for printing and previewing
      myReport = new ReportData(myView, pageWidth, pageHeight);
      myReport.setFromViewSettings();
      dlgReport = new ReportDialog(myFrame, myReport);
      dlgReport.addDialogListener(new ReportDialogOkListener());

      try {
         jbInit();
         pack();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // if the view has fewer than two pages, lock "current page only" on
      if (!myView.isPages() || myView.getPages().length < 2) {
         chxCurrentView.setState(true);
         chxCurrentView.setEnabled(false);
      }
      chxClrPrinting.setState(myReport.ColorPrinting);
      validate();
   } // initPrintSelector

   public void jbInit() throws Exception {
      chxPreview.setState(true);
      chxPrintScreen.setState(false);
      chxPrintReport.setState(false);
      // orientation 1 is landscape
      if (myReport.getOrientation() == 1)
         chxFmtLandscape.setState(true);
      btnReportSetup.setLabel(PrintResource.getStr("prt_REPORTSETUP"));
      btnReportSetup.addActionListener(new ReportSetupListener(this));
      chxCurrentView.setVisible(true);
      mainPanel.add(chxPrintScreen);
      mainPanel.add(chxPrintReport);
      mainPanel.add(chxPreview);
      mainPanel.add(chxCurrentView);
      mainPanel.add(chxFmtLandscape);
      mainPanel.add(chxClrPrinting);
      mainPanel.add(btnReportSetup);
      chxPrintScreen.setEnabled(false);
   } // jbInit

   void PrintSetup() throws PrintCanceledException {
      if (myFrame == null) {
         // this should never happen
         System.err.println("Null frame in PrintSelector");
         return;
      }
      // ask the toolkit for a print job
      Toolkit toolkit = myFrame.getToolkit();
      synchronized (PrintSelector.printprops) {
         myPrintJob = toolkit.getPrintJob(myFrame,
                                          PrintResource.getStr("prt_TEXT3D"),
                                          printprops);
      }
      if (myPrintJob == null) {
         throw new PrintCanceledException("User cancelled print request");
      }
   } // PrintSetup

   /** show the preview window **/
   protected void onPreview() {
      if (myPreview == null) {
         myPreview = new Preview(this.getFrame(),
                                 myReport, myView, origView,
                                 chxCurrentView.getState());
         myPreview.setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
      }
      myPreview.setVisible(true);
      myPreview.execute(chxCurrentView.getState());
   }

   private void onPrintScreen() {
      if (myPrintJob == null) {
         try { PrintSetup(); } catch (Exception e) {
            System.err.println(e);
            e.printStackTrace();
            return;
         }
      }
      Graphics g = myPrintJob.getGraphics();
      myFrame.printAll(g);
      g.dispose();
      myPrintJob.end();
   } // onPrintScreen

   /** Print a (potentially filtered, and flat)
        report of the view on the page.
        **/
   private void onPrint() throws PrintCanceledException {
      // we have the data, and the layout, print the report
      ReportPrinter pr;
      if (myView.getDisplayType() == 0) {
         pr = new GridPrinter(myFrame, myReport, myView);
         if (myPrintJob != null) {
            pr.execute(myPrintJob, chxCurrentView.getState());
         }
      } else if (myView.getDisplayType() == 6 && myView.getExternal().getIntDefParam("GanttLegLimit", 0) > 0) {
         pr = new PagedChartPrinter(myReport, myView);
         if (myPrintJob != null) {
            pr.execute(myPrintJob, chxCurrentView.getState());
         }
      } else {
         pr = new ChartPrinter(myReport, myView);
         if (myPrintJob != null) {
            pr.execute(myPrintJob, chxCurrentView.getState());
         }
      }
   } // onPrint

   /** Asks for a print job, which allows switching printers.
       Note that this does not close this window.
      **/
   public void onPrintSetup() {
      if (myReport != null) {
         try { PrintSetup(); } catch (Exception e) {
            System.err.println(e);
            e.printStackTrace();
         }
      }
   } // onPrintSetup

   public void onClose() {
      // store the report settings in the original view
      myReport.saveToViewSettings(origView);
      super.onClose();
   }

   public void onCancel() {
      if (myPreview != null) {
         myPreview.dispose();
         myPreview = null;
      }
      if (myView != null) {
         // remove the cloned view
         myView.remove(origView);
      }
      super.onCancel();
   } // onCancel

   public void onOk() {
      // we are finished for now
      m_bCanceled = false;
      // put print_orientation into the report: 1 is landscape, 0 portrait
      if (chxFmtLandscape.getState())
         myReport.setOrientation(1);
      else
         myReport.setOrientation(0);
      // put color printing from print dlg into report
      myReport.ColorPrinting = chxClrPrinting.getState();
      // Save the settings if save as default is checked
      if (myReport.getSaveAsDefault()) {
         if (myReport.isUsingUserSettings())
            myReport.saveToUserSettings();
         else
            myReport.saveToViewSettings(origView);
      }
      if (!chxPreview.getState())  {
         super.onOk();
      }
   } // onOk

   /** invoke the screen-print, or the
         report-printing.
         **/
   public void doPrint() {
      if (chxPrintScreen.getState()) {
         onPrintScreen();
       } else {
          try { onPrint(); } catch (Exception e) {
             e.printStackTrace();
          }
       }
   } // doPrint

   void btnReportSetupAction(ActionEvent e) {
      dlgReport.setCurrentPanelIndex(Preview.nCurrentPanelIndex);
      dlgReport.showScreenCenter();
   } // btnReportSetupAction

   class ReportDialogOkListener extends ADialogAdapter {
      public void okPress(ADialogEvent ev) {
         Preview.nCurrentPanelIndex =dlgReport.getCurrentPanelIndex();
      }
   } // ReportDialogOkListener

   class MainPanelLayout extends ADialogLayoutAdapter
      {
     /** computes the size of the columns and
        wraps some square around them.
        The second column uses its own Dimension.
     **/
      public Dimension calculateSize (Container target) {
         Dimension firstcol = new Dimension(0, BORDERGAP);
         Dimension secondcol = new Dimension(0,0);
         Dimension thecontainer = new Dimension(0,0);
         Dimension d;
         // first bits is first col
         d = btnReportSetup.getPreferredSize();
         firstcol.width = Math.max(firstcol.width,d.width);
         firstcol.height = firstcol.height + d.height + BORDERGAP;
         d = chxClrPrinting.getPreferredSize();
         firstcol.width = Math.max(firstcol.width,d.width);
         firstcol.height = firstcol.height + d.height + BORDERGAP;
         // second is second col
         secondcol = new Dimension(0,0);
         secondcol.width = 0;
         secondcol.height = BORDERGAP;
         d = chxPreview.getPreferredSize();
         secondcol.width = Math.max(secondcol.width,d.width);
         secondcol.height = secondcol.height + d.height + BORDERGAP;
         d = chxPrintReport.getPreferredSize();
         secondcol.width = Math.max(secondcol.width,d.width);
         secondcol.height = secondcol.height + d.height + BORDERGAP;
         d = chxCurrentView.getPreferredSize();
         secondcol.width = Math.max(secondcol.width,d.width);
         secondcol.height = secondcol.height + d.height + BORDERGAP;
         d = chxFmtLandscape.getPreferredSize();
         secondcol.width = Math.max(secondcol.width,d.width);
         secondcol.height = secondcol.height + d.height + BORDERGAP;
         // now compute the container
         // a square around the cols - both have separation
         thecontainer = secondcol;
         thecontainer.height = Math.max(firstcol.height, secondcol.height);
         thecontainer.width = Math.max(firstcol.width, secondcol.width) * 2;
         thecontainer.width = thecontainer.width + 2*BORDERGAP;
         thecontainer.height = thecontainer.height + 2*BORDERGAP;
         return thecontainer;
      } // calculateSize

      public void layoutContainer (Container target) {
         Insets insets = target.getInsets();
         Dimension sloc = new Dimension(0,0);
         Dimension cloc = new Dimension(0,0);
         Dimension d;

         // get size available
         cloc = target.getSize();
         cloc.width = cloc.width - insets.left - insets.right;
         cloc.height = cloc.height - insets.top - insets.bottom;
         // start working down from the top
         int y = insets.top;
         int x = insets.left;
         // position print report
         d = chxPrintReport.getPreferredSize();
         chxPrintReport.setBounds(x, y, d.width,d.height);
         y = y + d.height + BORDERGAP;
         // show preview
         d = chxPreview.getPreferredSize();
         chxPreview.setBounds(x, y, d.width,d.height);
         y = y + d.height + BORDERGAP;
         // position current view
         d = chxCurrentView.getPreferredSize();
         chxCurrentView.setBounds(x, y, d.width,d.height);
         y = y + d.height + BORDERGAP;
         // position landscape mode
         d = chxFmtLandscape.getPreferredSize();
         chxFmtLandscape.setBounds(x, y, d.width,d.height);
         // position color printing
         d = chxClrPrinting.getPreferredSize();
         Dimension d2 = btnReportSetup.getPreferredSize();
         // easiest way to do it - from the edge of the dialog
         // rather than computing it as a dispostion...
         x = cloc.width / 2;
         chxClrPrinting.setBounds(x, y, d.width,d.height);
         btnReportSetup.setBounds(x, insets.top, d2.width,d2.height);
      } // layoutContainer
   } // MainPanelLayout
} // PrintSelector
