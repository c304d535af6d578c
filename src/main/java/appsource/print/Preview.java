/*
 * Shows a print preview dialog for a view: the constructor picks a ReportPrinter for the view, and
 * a PreviewCanvas inside a scroll pane draws that printer's current page. For chart screens it
 * uses PagedChartPrinter when display type is 6 with a positive GanttLegLimit, and ChartPrinter
 * otherwise; every other case uses GridPrinter. The caller constructs the dialog and then calls
 * execute to render. The printer calls back into ReportPager before printing and on each new page,
 * and ReportPager keeps the page choice, page label, toolbar buttons and scroll position in step.
 * Printing runs the same printer against a PrintJob in a PrintThread under a WaitDialog, then
 * resets the preview.
 */
package appsource.print;

import appsource.gui.ButtonBar;
import appsource.gui.dialog.ADialogAdapter;
import appsource.gui.dialog.ADialogEvent;
import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.WaitDialog;
import appsource.util.Hack;
import appsource.util.ResourceFactory;
import appsource.util.Security;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.PrintJob;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

public class Preview extends Dialog
{
 /**
  * Toolbar command codes that match the case labels of handleToolbar; MenuItemProcessor turns
  * button indices 0 to 3 into codes 1 to 4.
  */
 public static final int TB_PREV = 0x1;
 public static final int TB_NEXT = 0x2;
 public static final int TB_PRINT = 0x3;
 public static final int TB_OPTIONS = 4;

 boolean m_bFirstTime;
 /**
  * Static, so every preview shares it; ReportOkListener stores the options panel last shown, and
  * the next ReportDialog reopens on it.
  */
 public static int nCurrentPanelIndex;
 boolean m_bChartPrinter;
 /**
  * Shared by all previews as both the lock and the properties handed to Toolkit.getPrintJob, so
  * print dialog choices can carry over between jobs.
  */
 protected static Properties printprops = new Properties();
 private static ReportDialog dlgReport;
 ButtonBar menu;
 private Label labelPages;
 Panel menuPanel;
  /**
   * When true, no view choice is built, and the view choice is neither enabled nor synced.
   */
  boolean m_bCurrentPageOnly;
 private Choice choiceView;
 private Choice choicePages;
 private ReportData m_Fmt;
 private PreviewCanvas m_Canvas;
 private ScrollPane m_ScrollPane;
 private GridPrinter GP;
 private ChartPrinter CP;
 protected View myView;
 protected View origView;
 protected ReportPrinter m_RP;
 protected Frame myFrame;

  public Preview(Frame frame, ReportData reportdata, View view, View view1, boolean flag)
  {
   super(frame);
   m_bFirstTime = true;
   menuPanel = new Panel();
   m_bCurrentPageOnly = false;
   m_bChartPrinter = false;
   myFrame = frame;
   myView = view;
   origView = view1;
   m_Fmt = reportdata;
   if(ChartInterface.isChartAvailable()) {
    if(myView.getViewClass().equals("TChartScreen") == true) {
     // This branch leaves m_bChartPrinter false, so the page choice stays usable even in
     // current-page-only mode.
     if(myView.getDisplayType()==6 && myView.getExternal().getIntDefParam("GanttLegLimit", 0) > 0) {
      m_RP = new PagedChartPrinter(m_Fmt, myView);
      m_bChartPrinter = false;
     } else {
      CP = new ChartPrinter(m_Fmt, myView);
      m_RP = CP;
      m_bChartPrinter = true;
     }
    } else {
     GP = new GridPrinter(myFrame, m_Fmt, myView);
     m_RP = GP;
     m_bChartPrinter = false;
    }
   } else {
    GP = new GridPrinter(myFrame, m_Fmt, myView);
    m_RP = GP;
    m_bChartPrinter = false;
   }
   initPreview(flag);
  }

  private void initPreview(boolean flag)
  {
   ResourceFactory resourcefactory = PrintResource.getFactory();
   m_bCurrentPageOnly = flag;
   // The pager is registered before any rendering, because execute and reset drive its callbacks,
   // which fill the page controls.
   ReportAdapter reportadapter = new ReportPager();
   m_RP.addReportListener(reportadapter);
   m_Canvas = new PreviewCanvas(m_RP);
   m_Canvas.setBackground(Color.white);
   setBackground(Color.lightGray);
   setTitle(resourcefactory.loadString("pvw_DEF_TITLE"));
   setLayout(new BorderLayout());
   menuPanel = new Panel();
   menuPanel.setLayout(new BorderLayout(20, 0));
   menu = new ButtonBar();
   menu.setImage(resourcefactory.getImageNow(menu, "pvw_ReportMenu"), 4, 2, resourcefactory.loadStringArray("pvw_HINTS"));
   // Button index i runs command jumpMap[i], so buttons 0 to 3 are previous, next, print and
   // options; ReportPager toggles buttons 0 and 1 by page validity.
   menu.addItemListener(new MenuItemProcessor(new int[] {
             1, 2, 3, 4
         }));
   menuPanel.add(menu, "West");
   if(!m_bCurrentPageOnly)
   {
    choiceView = new Choice();
    for(int i = 0; i < myView.getPages().length; i++)
     choiceView.add(myView.getPages()[i].replace('\t', ':'));

    choiceView.addItemListener(new ViewChoiceListener());
    menuPanel.add("Center", choiceView);
   }
   // Alignment 2 is RIGHT for both the FlowLayout and the labels.
   Panel panel = new Panel(new FlowLayout(2, 3, 0));
   choicePages = new Choice();
   choicePages.addItemListener(new PageChoiceListener());
   Label label = new Label(resourcefactory.loadString("pvw_TXT_PAGES"), 2);
   panel.add(label);
   panel.add(choicePages);
   labelPages = new Label(" ", 2);
   panel.add(labelPages);
   menuPanel.add(panel, "East");
   add(menuPanel, "North");
    // One scroll step is a tenth of a page, so an 800-pixel-wide page moves 80 pixels per arrow
    // click.
    m_ScrollPane = new ScrollPane(1);
    m_ScrollPane.add(m_Canvas);
    m_ScrollPane.getHAdjustable().setUnitIncrement(m_RP.PageWidth / 10);
    m_ScrollPane.getVAdjustable().setUnitIncrement(m_RP.PageHeight / 10);
   Dimension dimension = getToolkit().getScreenSize();
   add(m_ScrollPane, "Center");
   pack();
   Dimension dimension1 = m_Canvas.getPreferredSize();
   // The dialog fits the canvas but is capped at screen width minus 10 and 90% of screen height;
   // for example, a 1024x768 screen and an 850x1100 canvas give 850x691.
   setSize(Math.min(dimension.width - 10, dimension1.width), Math.min((int)Math.round(0.90000000000000002D * (double)dimension.height), dimension1.height));
   PreviewCloseListener previewcloselistener = new PreviewCloseListener(this);
   addWindowListener(previewcloselistener);
  }

  class ViewChoiceListener
      implements ItemListener
  {
  public void itemStateChanged(ItemEvent itemevent)
    {
     Choice choice = (Choice)itemevent.getItemSelectable();
     m_RP.setView(m_Canvas.getGraphics(), choice.getSelectedIndex());
     m_Canvas.update(m_Canvas.getGraphics());
    }

    ViewChoiceListener()
    {
    }
  }

  class PageChoiceListener
      implements ItemListener
  {
  public void itemStateChanged(ItemEvent itemevent)
    {
     Choice choice = (Choice)itemevent.getItemSelectable();
     // The choice is zero-based and printer pages are one-based, so item 0 shows page 1.
     m_RP.setPage(m_Canvas.getGraphics(), choice.getSelectedIndex() + 1);
     m_Canvas.update(m_Canvas.getGraphics());
    }

    PageChoiceListener()
    {
    }
  }

  /**
   * Clears PrintSelector's preview reference before disposing, so it no longer points at a closed
   * dialog.
   */
  static class PreviewCloseListener extends WindowAdapter {

	final Preview preview;

public void windowClosing(WindowEvent windowevent) {
		PrintSelector.setPreview( null );
		preview.dispose();
	}

	PreviewCloseListener( Preview preview ) {
		this.preview = preview;
	}
}

  /**
   * Does not draw content, because the canvas does that; the first paint only forces the scroll
   * pane's layout once.
   */
  public void paint(Graphics g)
  {
   if(m_bFirstTime)
   {
    m_ScrollPane.invalidate();
    m_ScrollPane.validate();
    m_bFirstTime = false;
    invalidate();
   }
  }

  public void execute(boolean flag)
  {
   m_bCurrentPageOnly = flag;
   if(m_bChartPrinter && m_bCurrentPageOnly)
    choicePages.setEnabled(false);
   if(!m_bCurrentPageOnly)
    choiceView.setEnabled(true);
   // Renders onto the canvas graphics; the printer's callbacks then fill the page choice and
   // label.
   m_RP.execute(m_Canvas.getGraphics(), m_bCurrentPageOnly);
   toFront();
  }

  static class myWindowProc extends WindowAdapter {

	final Preview preview;

	myWindowProc( Preview preview ) {
		this.preview = preview;
	}

/**
 * Also detaches origView from myView before disposing and clearing PrintSelector's preview.
 */
public void windowClosing(WindowEvent windowevent)
  	{
 		if(this.preview.myView != null) this.preview.myView.remove(this.preview.origView);
		this.preview.dispose();
		PrintSelector.setPreview( null );
  	}
  }

  class MenuItemProcessor
      implements ItemListener
  {

	 int jumpMap[];

   public MenuItemProcessor(int ai[])
    {
      jumpMap = ai;
    }
   public void itemStateChanged(ItemEvent itemevent)
    {
     Integer integer = (Integer)itemevent.getItem();
     int i = integer.intValue();
     // An unknown button index is logged to standard error and ignored.
     if(i < 0 || i >= jumpMap.length)
       System.err.println(itemevent);
     else
      handleToolbar(jumpMap[i]);
    }
  }

  public void handleToolbar(int i)
  {
   switch(i)
    {
    default:
     break;
    case 1:
     m_RP.prevPage(m_Canvas.getGraphics());
     m_Canvas.update(m_Canvas.getGraphics());
     break;
    case 2:
     m_RP.nextPage(m_Canvas.getGraphics());
     m_Canvas.update(m_Canvas.getGraphics());
     break;
    case 3:
     int j = choicePages.getSelectedIndex() + 1;
     Toolkit toolkit = getToolkit();
     PrintJob printjob;
     // The lock keeps previews from using the shared print properties at the same moment.
     synchronized(printprops)
     {
      // request print access before opening the print job
      try
      {
       // Under Hack.isNav4() it enables the UniversalPrintJobAccess privilege; otherwise the
       // installed SecurityManager checks print access. Any exception shows an error and cancels
       // printing.
       if(Hack.isNav4())
       {
        Security.enable().invoke(null, Security.get("UniversalPrintJobAccess"));
       } else
       {
        SecurityManager securitymanager = System.getSecurityManager();
        if(securitymanager != null)
         securitymanager.checkPrintJobAccess();
       }
      }
      catch(Exception exception)
      {
       ASDialog.showError(myFrame,
                       PrintResource.getStr("pvw_NO_PRINTER_ACCESS"), -1);
       return;
      }
      printjob = toolkit.getPrintJob(myFrame,
                  PrintResource.getStr("pvw_PRINT_JOB_TITLE"), printprops);
     }
     // getPrintJob returns null when the user cancels the print dialog.
     if(printjob == null) return;
     // reset rebuilds the preview state, so the selected page index is saved here and reselected
     // afterwards.
     int k = choicePages.getSelectedIndex();
     ResourceFactory resourcefactory = WappletResource.getFactory();
     WaitDialog.execute(myFrame,
                 PrintResource.getStr("prt_PRINTING_TEXT"),
                 resourcefactory.getImageNow(this, "Logo"),
                 resourcefactory.loadInt("LogoFrames", 10),
                 resourcefactory.loadInt("LogoDelay", 200), new PrintThread(this, printjob));
     // Printing ran the shared printer over the print job, so it is reset and redrawn before the
     // preview is shown again.
     m_RP.reset(m_Canvas.getGraphics());
     invalidate();
     m_Canvas.update(m_Canvas.getGraphics());
     choicePages.select(k);
     toFront();
     break;
    case 4:
     dlgReport = new ReportDialog(myFrame, m_Fmt, origView);
     dlgReport.setCurrentPanelIndex(nCurrentPanelIndex);
     dlgReport.addDialogListener(new ReportOkListener());
     dlgReport.showScreenCenter();
     if(m_Fmt.getSaveAsDefault() == true)
      m_Fmt.saveToUserSettings(myView);
     break;
    }
  }

  class ReportOkListener extends ADialogAdapter
  {
  	public void okPress(ADialogEvent adialogevent)
  	{
  		// On OK, the chosen panel is remembered, the preview is rebuilt with the new format, and
  		// the format is saved to origView's settings.
  		nCurrentPanelIndex = dlgReport.getCurrentPanelIndex();
  		m_RP.reset(m_Canvas.getGraphics());
  		invalidate();
  		m_Canvas.update(m_Canvas.getGraphics());
  		m_Fmt.saveToViewSettings(origView);
  	}
  }

  /**
   * WaitDialog runs this; it prints with the preview's current-page-only flag, so the output
   * matches what the preview shows.
   */
  static class PrintThread extends Thread {
	final Preview preview;

	PrintJob pj;

	public PrintThread( Preview preview, PrintJob pj )
	{
		this.preview = preview;
		this.pj = pj;
	}
	public void run()
	{
		this.preview.m_RP.execute(pj, this.preview.m_bCurrentPageOnly);
	}
}

  class ReportPager extends ReportAdapter
  {
  	
  	/**
  	 * Widens the choice by one "8" per decimal digit beyond the first; for 250 items the loop
  	 * yields "888" (250 then 25 then stop), and that string's width is added.
  	 */
  	public void setChoiceSize()
  	{
  		int i = choicePages.getItemCount();
  		String s = "8";
		Dimension dimension = choicePages.getSize();
  		for (; i > 10; i /= 10) s = s + "8";
  		dimension.width += choicePages.getFontMetrics(choicePages.getFont()).stringWidth(s);
  		choicePages.setSize(dimension.width, dimension.height);
  		choicePages.invalidate();
  		validate();		
  	}
  	
  	/**
  	 * A one-page report disables the choice. Otherwise it fills items 1 to maxPages and selects
  	 * the first, and keeps the choice disabled for a chart printer in current-page-only mode.
  	 */
  	public boolean onBeforePrint(Graphics g) {
  		choicePages.removeAll();
  		if (m_RP.maxPages == 1) choicePages.setEnabled(false);
		else {
			for (int i = 0; i < m_RP.maxPages; i++) choicePages.add(Integer.toString(i + 1));
			setChoiceSize();
			choicePages.select(0);
			choicePages.setEnabled(!(m_bChartPrinter && m_bCurrentPageOnly));
		}
		return true;
  	}
  	
  	public void onNewPage(Graphics g, int iPageNumber) {
        labelPages.setText(PrintResource.fmtMsg("pvw_TXT_PAGEOF", String.valueOf(iPageNumber), String.valueOf(m_RP.maxPages)));
        labelPages.invalidate();
        // Button 1 (next) and button 0 (previous) are enabled only when the neighbouring page is
        // valid.
        menu.setEnabled(1, m_RP.isValidPage(iPageNumber + 1));
        menu.setEnabled(0, m_RP.isValidPage(iPageNumber - 1));
        if (!m_bCurrentPageOnly) {
    		int i = m_RP.getJapiPage(iPageNumber);
     		// Results of -1 and -8 leave the view choice unchanged; any other value selects that
     		// view entry.
     		if (i != -1 && i != -8) choiceView.select(i);
     	}
    	// The item list is rebuilt whenever the page count has changed since it was filled.
    	if (choicePages.getItemCount() != m_RP.maxPages) {
		    choicePages.removeAll();
    		for (int i = 0; i < m_RP.maxPages; i++) choicePages.add(Integer.toString(i + 1));
			setChoiceSize();
     	}
    	if ((iPageNumber - 1) < choicePages.getItemCount()) choicePages.select(iPageNumber - 1);
  		// Each new page starts scrolled to the top-left corner.
  		m_ScrollPane.getHAdjustable().setValue(0);
  		m_ScrollPane.getVAdjustable().setValue(0);
  		validate();
  	} 
  }
  
	static {
   		nCurrentPanelIndex = 0;
	}
}
