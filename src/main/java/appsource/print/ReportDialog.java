/*
 * Builds and runs a dialog that edits one ReportData's print setup across five tabs: Header,
 * Footer, Filter, Body and Traffic lights. The constructor builds every control and fills the
 * choice lists from resources. It then calls reset(), which copies the current fonts into working
 * fields and writes each m_Fmt value into its control. Font buttons go through myActionListener to
 * an onSet…Font method, which opens a FontDialog; its listener stores the pick in a working field
 * only. On OK the map…Tab methods write the controls and working fonts back into m_Fmt, optionally
 * save them as user defaults, and save to the view. The radio options are the exception:
 * itemStateChanged writes WithDescription into m_Fmt at each click, so Cancel puts back the value
 * saved in m_nResetWithDescription.
 */
package appsource.print;

import appsource.gui.GroupBox;
import appsource.gui.ManagedTabPanel;
import appsource.gui.SlackGridLayout;
import appsource.gui.dialog.ADialogAdapter;
import appsource.gui.dialog.ADialogEvent;
import appsource.gui.dialog.ADialogLayoutAdapter;
import appsource.gui.dialog.FontDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.util.JUIFont;
import appsource.util.ResourceFactory;
import appsource.util.Util;
import appsource.wapi.View;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The dialog is its own ItemListener so that every traffic-light radio box made by addCheckbox
 * reports to itemStateChanged.
 */
public class ReportDialog extends GenericAppDialog implements ItemListener {

    /**
     * Reassigned from resources each time a dialog is built and used as the title of every
     * FontDialog; being static, it is shared by all instances.
     */
    public static String FONTDIALOG = "";

    /**
     * Labels of the traffic-light description options in resource order; the position of a label
     * is the number stored in m_Fmt.WithDescription, and the radio boxes are made in the same
     * order.
     */
    String [] m_sTLOptions;

    /**
     * The format being edited; most values reach it only in onOk, but radio clicks and
     * restore-from-default change it at once.
     */
    ReportData m_Fmt;

    /**
     * WithDescription as it stood at the last reset or accepted OK; onCancel writes it back to
     * undo radio clicks made since then.
     */
    int m_nResetWithDescription;

    /**
     * Extra height added under the bottom row in calculateSize; not final, so a change affects
     * every dialog laid out afterwards.
     */
    public static int BORDERGAP = 2;
    public static final int  BEVELSIZE = 1;
    /**
     * GAP is the spacing passed to the grid layouts and group boxes, and also the gap used in
     * layoutContainer; IGAP is the second spacing given to each GroupBox.
     */
    public static int GAP = 4;
    public static int IGAP = 8;

    /**
     * Tabs are added in the order Header, Footer, Filter, Body, Traffic lights, so their indices
     * run from 0 to 4.
     */
    ManagedTabPanel tabsetPanel1;
    /**
     * Radio group for the traffic-light options, so at most one is on; mapTrafficLightTab reads
     * the selected box back by its label.
     */
    CheckboxGroup chxgTL = new CheckboxGroup();

    // header tab
    Panel HpanelHeader;
    TextField HedtTitle;
    Choice HcbxDate;
    Choice HcbxTime;
    Choice HcbxPage;
    Choice HcbxTitleAlign;
    Choice HcbxDateAlign;
    Choice HcbxTimeAlign;
    Choice HcbxPageAlign;

    // footer tab
    Panel FpanelFooter;
    TextField FedtTitle;
    Choice FcbxDate;
    Choice FcbxTime;
    Choice FcbxPageNumber;
    Choice FcbxTitleAlign;
    Choice FcbxDateAlign;
    Choice FcbxTimeAlign;
    Choice FcbxPageAlign;

    // filter tab
    Panel FLpanelFilter;
    Choice FLcbxTitleAlign;
    Checkbox FLchxIncludeFilter;
    Button FLbtnSetFont;
    Button FLbtnSetTextFont;

    // body tab
    Panel BpanelTab;
    TextField BedtLeft;
    TextField BedtRight;
    TextField BedtTop;
    TextField BedtBottom;
    TextField BpageDpi;
    TextField BedtpgsH;
    TextField BedtpgsV;
    Checkbox BchkGridLines;
    /**
     * Created here but filled only later by setAlignmentStrings, like the other alignment choices.
     */
    Choice BcbxAlign = new Choice();
    Checkbox BchkHeadersEveryPage;
    Checkbox BchkFitIt;

    // traffic lights tab
    Panel panelTL;
    Checkbox TLchxShowTrafficLighting;
    Choice TLcbxAlign = new Choice();
    Checkbox TLchxGrayScale;
    Button TLbtnTitleFont;
    Button TLbtnSubtitleFont;
    Button TLbtnTextFont;
    /**
     * The radio boxes in m_sTLOptions order, so element i stands for option i;
     * initTrafficLightsTab selects by this index and enableTrafficLightControls walks the whole
     * list.
     */
    final Vector vTLcheckboxes = new Vector<>(4);

    /**
     * One shared handler for every font button and the restore button; it tells them apart by
     * action command.
     */
    myActionListener actionHandler;

    // fonts being edited, copied back to m_Fmt on OK
    JUIFont HeaderBodyFont;
    JUIFont HeaderTitleFont;
    JUIFont BodyFont;
    JUIFont FilterTitleFont;
    JUIFont FooterBodyFont;
    JUIFont FooterTitleFont;
    JUIFont GridHeaderFont;
    JUIFont GridTitleFont;
    JUIFont TLTitleFont;
    JUIFont TLSubtitleFont;
    JUIFont TLTextFont;
    JUIFont FilterTextFont;

    /**
     * View handed to saveToViewSettings on OK; it stays null when the two-argument constructor is
     * used.
     */
    View myView;

    /**
     * Builds a dialog with no view; it is otherwise identical to the three-argument form.
     */
    public ReportDialog(Frame frame, ReportData fmt)
    {
        super(frame, PrintResource.getStr("rpd_DLGTITLE"),
               PrintResource.getStr("rpd_TEXT3D"),
               null, PrintResource.getStr("rpd_HELP"),
               PrintResource.getStr("hlp_REPORT_SETUP"),
               true, true);
        // Set before building so every FontDialog opened later has this frame as its owner.
        m_Frame = frame;
        initReportDialog(fmt);
    }

    /**
     * Same as the two-argument form, but also keeps the view that onOk saves the settings into.
     */
    public ReportDialog(Frame frame, ReportData fmt, View v)
    {
        super(frame, PrintResource.getStr("rpd_DLGTITLE"),
               PrintResource.getStr("rpd_TEXT3D"),
               null, PrintResource.getStr("rpd_HELP"),
               PrintResource.getStr("hlp_REPORT_SETUP"),
               true, true);
        m_Frame = frame;
        myView = v;
        initReportDialog(fmt);
    }

    /**
     * Builds all five tabs, fills the choice lists and then loads m_Fmt into the controls. Order
     * matters: m_Fmt must be set before the radio loop reads WithDescription, and the lists must
     * be filled before reset() selects items by index.
     */
    private void initReportDialog(ReportData fmt) {

        ResourceFactory res = PrintResource.getFactory();

        // The number of strings in this array sets how many radio boxes the Traffic lights tab
        // gets.
        m_sTLOptions = res.loadStringArray( "rpd_TLOPT" );

        FONTDIALOG = res.loadString("rpd_FONTDIALOG");

        m_Fmt = fmt;
        actionHandler = new myActionListener();

        // Buttons go to the base dialog's button row; the restore button and save checkbox added
        // below sit in mainPanel, whose layout places those two plus the tab panel.
        addButton(GenericAppDialog.CANCELTEXT);
        addButton(GenericAppDialog.OKTEXT);
        // MainPanelLayout sizes and places only btnRestoreDefault, cbxSaveAsDefault and
        // tabsetPanel1, so any other child added to mainPanel would get no bounds.
        mainPanel.setLayout(new MainPanelLayout());

        // Its command "restoreFromDefault" sends a click to onRestoreFromDefault through the
        // shared listener.
        btnRestoreDefault = new Button(res.loadString("rpd_RESTORE_FROM_DEFAULT"));
        btnRestoreDefault.addActionListener(actionHandler);
        btnRestoreDefault.setActionCommand("restoreFromDefault");
        mainPanel.add(btnRestoreDefault);

        // Starts unchecked on every open and is read only in onOk.
        cbxSaveAsDefault = new Checkbox(res.loadString("rpd_SAVE_AS_DEF"), false);
        mainPanel.add(cbxSaveAsDefault);

	tabsetPanel1 = new ManagedTabPanel( 34 );
        mainPanel.add(tabsetPanel1);
        
        //////////////////////////////////////////
        // Tab: Header
        //////////////////////////////////////////

        HpanelHeader = new Panel(new SlackGridLayout(2,1, GAP, GAP, -1, 0, false));
        // Header is added first, so it is tab 0, the tab shown at the end of the constructor.
        tabsetPanel1.addTab(res.loadString("rpd_HEADERTAB"),
                         true, HpanelHeader);
        // Title group: a font button, an alignment choice and the title text. The button's command
        // "setTitleFont" edits HeaderTitleFont.
        Container panel2 = new GroupBox( res.loadString("rpd_TITLE"),
                                    GAP,
                                    IGAP,
                                    new SlackGridLayout(1,3, GAP,GAP,-1, 2, true));

        Button btn = new Button(res.loadString("rpd_FONT"));
        btn.addActionListener(  actionHandler);
        btn.setActionCommand("setTitleFont");
        panel2.add(btn);
        HcbxTitleAlign = new Choice();
        panel2.add(HcbxTitleAlign);

        HedtTitle = new TextField();
        panel2.add(HedtTitle);
        HpanelHeader.add(panel2);

        // Holds the date, time and page-number groups side by side, followed by the button for
        // their shared font.
        Panel panel3 = new Panel(new FlowLayout(FlowLayout.LEFT,0, 0));
        HpanelHeader.add(panel3);

        panel2 = new GroupBox( res.loadString("rpd_DATE_TITLE"),
                                    GAP,
                                    IGAP,
                                    new SlackGridLayout(4,1, GAP, GAP, -1, -1, true));
        panel2.add(new Label(res.loadString("rpd_FORMAT")));
        HcbxDate = new Choice();
        panel2.add(HcbxDate);
        panel2.add(new Label(res.loadString("rpd_ALIGN")));
        HcbxDateAlign = new Choice();
        panel2.add(HcbxDateAlign);
        panel3.add(panel2);

        panel2 = new GroupBox( res.loadString("rpd_TIME_TITLE"),
                                    GAP,
                                    IGAP,
                                    new SlackGridLayout(4,1, GAP, GAP, -1, -1, true));
        panel2.add(new Label(res.loadString("rpd_FORMAT")));
        HcbxTime = new Choice();
        panel2.add(HcbxTime);
        panel2.add(new Label(res.loadString("rpd_ALIGN")));
        HcbxTimeAlign = new Choice();
        panel2.add(HcbxTimeAlign);
        panel3.add(panel2);

        panel2 = new GroupBox( res.loadString("rpd_PAGE_NO_TITLE"),
                                    GAP,
                                    IGAP,
                                    new SlackGridLayout(4,1, GAP, GAP, -1, -1, true));
        panel2.add(new Label(res.loadString("rpd_FORMAT")));
        HcbxPage = new Choice();
        panel2.add(HcbxPage);
        panel2.add(new Label(res.loadString("rpd_ALIGN")));
        HcbxPageAlign = new Choice();
        panel2.add(HcbxPageAlign);
        panel3.add(panel2);
        // Command "setHeaderFont" edits HeaderBodyFont, the one font used by the header's date,
        // time and page-number parts.
        btn = new Button(res.loadString("rpd_HEAD_FONT_BTN"));
        btn.addActionListener(  actionHandler);
        btn.setActionCommand("setHeaderFont");
        panel3.add(btn);

        //////////////////////////////////////////
        // Tab: Footer
        /////////////////////////////////////////
        FpanelFooter = new Panel(new SlackGridLayout(2,1, GAP, GAP, -1, 0, false));
        // Footer is tab 1 and mirrors the header layout, with its own choices and font commands.
        tabsetPanel1.addTab(res.loadString("rpd_FOOTERTAB"),
                         true, FpanelFooter);
        panel2 = new GroupBox( res.loadString("rpd_TITLE"),
                                    GAP,
                                    IGAP,
                                    new SlackGridLayout(1,3, GAP, GAP, -1, 2, true));
        btn = new Button(res.loadString("rpd_FONT"));
        btn.addActionListener(  actionHandler);
        // "setFooterTitleFont" edits FooterTitleFont.
        btn.setActionCommand("setFooterTitleFont");
        panel2.add(btn);
        FcbxTitleAlign = new Choice();
        panel2.add(FcbxTitleAlign);
        FedtTitle = new TextField();
        panel2.add(FedtTitle);
        FpanelFooter.add(panel2);

        panel3 = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        FpanelFooter.add(panel3);

        panel2 = new GroupBox( res.loadString("rpd_DATE_TITLE"),
                                    GAP,
                                    IGAP,
                                    new SlackGridLayout(4,1, GAP, GAP, -1, -1, true));
        panel2.add(new Label(res.loadString("rpd_FORMAT")));
        FcbxDate = new Choice();
        panel2.add(FcbxDate);
        panel2.add(new Label(res.loadString("rpd_ALIGN")));
        FcbxDateAlign = new Choice();
        panel2.add(FcbxDateAlign);
        panel3.add(panel2);

        panel2 = new GroupBox( res.loadString("rpd_TIME_TITLE"),
                                    GAP,
                                    IGAP,
                                    new SlackGridLayout(4,1, GAP, GAP, -1, -1, true));
        panel2.add(new Label(res.loadString("rpd_FORMAT")));
        FcbxTime = new Choice();
        panel2.add(FcbxTime);
        panel2.add(new Label(res.loadString("rpd_ALIGN")));
        FcbxTimeAlign = new Choice();
        panel2.add(FcbxTimeAlign);
        panel3.add(panel2);

        panel2 = new GroupBox( res.loadString("rpd_PAGE_NO_TITLE"),
                                    GAP,
                                    IGAP,
                                    new SlackGridLayout(4,1, GAP, GAP, -1, -1, true));
        panel2.add(new Label(res.loadString("rpd_FORMAT")));
        FcbxPageNumber = new Choice();
        panel2.add(FcbxPageNumber);
        panel2.add(new Label(res.loadString("rpd_ALIGN")));
        FcbxPageAlign = new Choice();
        panel2.add(FcbxPageAlign);
        panel3.add(panel2);

        // "setFooterBodyFont" edits FooterBodyFont, shared by the footer's date, time and page
        // number.
        btn = new Button(res.loadString("rpd_FOOT_FONT_BTN"));
        btn.addActionListener(  actionHandler);
        btn.setActionCommand("setFooterBodyFont");
        panel3.add(btn);

        //////////////////////////////////////////
        // Tab: Filter
        ////////////////////////////////////////
        FLpanelFilter = new Panel(new SlackGridLayout(2,1, GAP, GAP, -1, 0, false));
        // Filter is tab 2.
        tabsetPanel1.addTab(res.loadString("rpd_FILTERTAB"),
                         true, FLpanelFilter);

        // Its listener enables the filter alignment and both filter font buttons only while the
        // box is checked. setState in initFilterTab does not fire item listeners, so that method
        // applies the same enabling itself.
        FLchxIncludeFilter = new Checkbox(res.loadString("rpd_SHOW_FILTER_CB"));
        FLchxIncludeFilter.addItemListener(new  FilterCheckListener());
        FLpanelFilter.add(FLchxIncludeFilter);

        Panel panel4 = new Panel(new SlackGridLayout(1,2, GAP, GAP, 0, -1, false));
        FLpanelFilter.add(panel4);

        panel2 = new GroupBox( res.loadString("rpd_USINGFONTS"),
                                    GAP,
                                    IGAP,
                                    new SlackGridLayout(2,1, GAP, GAP, -1, 0, true));
        
        // Title and text font buttons for the filter, with commands "setFilterFont" and
        // "setFilterTextFont"; they are kept in fields so the filter checkbox can enable or
        // disable them.
        FLbtnSetFont = new Button(res.loadString("rpd_TITLE"));
        FLbtnSetFont.addActionListener(  actionHandler);
        FLbtnSetFont.setActionCommand("setFilterFont");
        FLbtnSetTextFont = new Button(res.loadString("rpd_TEXT"));
        FLbtnSetTextFont.addActionListener(  actionHandler);
        FLbtnSetTextFont.setActionCommand("setFilterTextFont");

        panel2.add(FLbtnSetFont);
        panel2.add(FLbtnSetTextFont);

        panel4.add(panel2);

        panel2 = new GroupBox( res.loadString("rpd_OPTIONS"),
                                    GAP,
                                    IGAP,
                                    new SlackGridLayout(1,2, GAP, GAP, -1, 1, true));
        panel2.add(new Label(res.loadString("rpd_ALIGN")));
        panel4.add(panel2);
        FLcbxTitleAlign = new Choice();
        panel2.add(FLcbxTitleAlign);

        //////////////////////////////////////////
        // Tab: Body
        /////////////////////////////////////////
        BpanelTab = new Panel(new BorderLayout());
        // Body is tab 3: margins, fonts and options across the top, and the page-fit group filling
        // the centre.
        tabsetPanel1.addTab(res.loadString("rpd_BODYTAB"),
                         true, BpanelTab);
        panel4 = new Panel(new SlackGridLayout(1,3, GAP, GAP, -1, 1, false));
        BpanelTab.add(panel4, BorderLayout.NORTH);


        // A 4 by 2 grid pairs each right-aligned label with its margin field: left, right, top,
        // bottom.
        panel2 = new GroupBox( res.loadString("rpd_MARGINS"),
                                    GAP,
                                    IGAP,
                                    new GridLayout(4, 2, GAP, GAP));
        panel4.add(panel2);
        Label l = new Label(res.loadString("rpd_LEFT") );
        l.setAlignment(Label.RIGHT);
        panel2.add(l);
        BedtLeft = new TextField();
        panel2.add(BedtLeft);
        l =  new Label(res.loadString("rpd_RIGHT") );
        l.setAlignment(Label.RIGHT);
        panel2.add(l);
        BedtRight = new TextField();
        panel2.add(BedtRight);
        l = new Label(res.loadString("rpd_TOP"));
        l.setAlignment(Label.RIGHT);
        panel2.add(l);
        BedtTop = new TextField();
        panel2.add(BedtTop);
        l = new Label(res.loadString("rpd_BOTTOM"));
        l.setAlignment(Label.RIGHT);
        panel2.add(l);
        BedtBottom = new TextField();
        panel2.add(BedtBottom);

        panel2 = new GroupBox( res.loadString("rpd_USINGFONTS"),
                                    GAP,
                                    IGAP,
                                    new SlackGridLayout(3,1, GAP, GAP, -1, 0, true));
        panel4.add(panel2);
        // Three font buttons: title edits GridTitleFont, subtitle edits GridHeaderFont, and text
        // edits BodyFont.
        btn = new Button(res.loadString("rpd_TITLE"));
        btn.addActionListener(  actionHandler);
        btn.setActionCommand("setGridTitleFont");
        panel2.add(btn);
        btn = new Button(res.loadString("rpd_SUBTITLE"));
        btn.addActionListener(  actionHandler);
        btn.setActionCommand("setGridHeaderFont");
        panel2.add(btn);
        btn = new Button(res.loadString("rpd_TEXT"));
        btn.addActionListener(  actionHandler);
        btn.setActionCommand("setBodyFont");
        panel2.add(btn);

        
        panel2 = new GroupBox( res.loadString("rpd_OPTIONS"),
                                    GAP,
                                    IGAP,
                                    new SlackGridLayout(0,1, GAP, GAP, -1, 1, true));
        panel4.add(panel2);
        BchkGridLines = new Checkbox(res.loadString("rpd_SHOW_GRID_CB"));
        panel2.add(BchkGridLines);
        BchkHeadersEveryPage = new Checkbox("Show headers every page");
        panel2.add(BchkHeadersEveryPage);
        Panel pnlGridOptions = new Panel(new SlackGridLayout(1,2, GAP, GAP, 0, -1, false));
        pnlGridOptions.add(new Label(res.loadString("rpd_ALIGN")) );
        pnlGridOptions.add(BcbxAlign);
        panel2.add(pnlGridOptions);
        panel2.add(new Label(res.loadString("rpd_BIAS")));
        // This field sits under the rpd_BIAS label; its text is parsed into m_Fmt.nBias on OK.
        BpageDpi = new TextField(8);
        panel2.add(BpageDpi);

        panel2 = new GroupBox( res.loadString("rpd_PAGEFIT"),
            GAP,
            IGAP,
            new SlackGridLayout(1, 5, GAP, GAP, -1,
                                         0,
                                         true));
        
        BpanelTab.add(panel2, BorderLayout.CENTER);
        
        // Fit checkbox plus the pages-across and pages-down fields, which start at 1 until
        // initBodyTab overwrites them.
        BchkFitIt = new Checkbox(res.loadString("rpd_PAGEFIT"), false);
        panel2.add(BchkFitIt);
        panel2.add(new Label(res.loadString("rpd_XPGS"), Label.RIGHT));
        
        BedtpgsH = new TextField("1");
        // Index 2 places the field right after the checkbox and its label, the same spot a plain
        // add would give here.
        panel2.add(BedtpgsH, 2);

        panel2.add(new Label(res.loadString("rpd_YPGS"), Label.RIGHT));
        BedtpgsV = new TextField("1");
        panel2.add(BedtpgsV);

        // These traffic-light controls are created before their tab and are added to their group
        // boxes further down.
        TLchxGrayScale = new Checkbox(res.loadString("rpd_TLSCALE"));
        TLbtnTitleFont = new Button(res.loadString("rpd_TITLE"));
        TLbtnSubtitleFont = new Button(res.loadString("rpd_SUBTITLE"));
        TLbtnTextFont = new Button(res.loadString("rpd_TEXT"));

        panelTL = new Panel(new SlackGridLayout(2,1, GAP, GAP, -1, 0, false));
        // Traffic lights is the last tab, index 4.
        tabsetPanel1.addTab(res.loadString("rpd_TRAFFICTAB"),
                         true, panelTL);

        // Its listener enables or disables every other control on this tab; initTrafficLightsTab
        // sets the state from m_Fmt later.
        TLchxShowTrafficLighting = new Checkbox(res.loadString("rpd_SHOW_TL_CB"));
        TLchxShowTrafficLighting.setState(false);
        TLchxShowTrafficLighting.addItemListener(new TrafficLightCheckListener() );
        panelTL.add(TLchxShowTrafficLighting);

        panel4 = new Panel(new SlackGridLayout(1,3, GAP, GAP,1, 1, false));
        panelTL.add(panel4);

        /*  Traffic lighting details */ 
        GroupBox box = new GroupBox( res.loadString("rpd_WITH_DESCRIP_TITLE"),
                                    GAP, IGAP,
                                    new SlackGridLayout(4,1, GAP, GAP,
                                         -1, 0,
                                         true));
        panel4.add(box);
        Checkbox chk;
        // One radio box per option, with the box whose index equals WithDescription starting on.
        // If WithDescription is outside 0 to length-1, none starts on and mapTrafficLightTab
        // leaves the value unchanged.
        for (int i = 0; i < m_sTLOptions.length; i++)
        {
            chk = addCheckbox(box, m_sTLOptions[i], chxgTL, m_Fmt.WithDescription == i);
            vTLcheckboxes.addElement(chk); 
        }

        panel2 = new GroupBox( res.loadString("rpd_USINGFONTS"),
                                    GAP,
                                    IGAP,
                                    new SlackGridLayout(3,1, GAP, GAP, -1, 0, true));
        panel4.add(panel2);
        TLbtnTitleFont.addActionListener(  actionHandler);
        TLbtnTitleFont.setActionCommand("setTLTitleFont");
        panel2.add(TLbtnTitleFont);
        TLbtnSubtitleFont.addActionListener(  actionHandler);
        TLbtnSubtitleFont.setActionCommand("setTLSubtitleFont");
        panel2.add(TLbtnSubtitleFont);
        TLbtnTextFont.addActionListener(  actionHandler);
        TLbtnTextFont.setActionCommand("setTLTextFont");
        panel2.add(TLbtnTextFont);

        panel2 = new GroupBox( res.loadString("rpd_OPTIONS"),
                                    GAP,
                                    IGAP,
                                    new SlackGridLayout(2,1, GAP, GAP, -1, 1, true));
        panel2.add(TLchxGrayScale);
        panel4.add(panel2);
        panel3 = new Panel(new SlackGridLayout(1,2, GAP, GAP, 0, -1, false));
        panel3.add(new Label(res.loadString("rpd_ALIGN")) );
        panel3.add(TLcbxAlign);
        panel2.add(panel3);

        // The order left, center, right makes the stored alignment indices 0, 1 and 2 in every
        // alignment choice.
        String sLeft = res.loadString("rpd_LEFT");
        String sCenter = res.loadString("rpd_CENTER");
        String sRight = res.loadString("rpd_RIGHT");
        setAlignmentStrings(new String[] {sLeft, sCenter, sRight});

        // Page-number formats are listed as given; date and time formats are listed as sample text
        // built from their patterns.
        setPageNumberStrings(res.loadStringArray("rpd_PAGE_FMTS"));
        setDateFmtStrings(res.loadStringArray("rpd_DATE_FMTS"));
        setTimeFmtStrings(res.loadStringArray("rpd_TIME_FMTS"));

        // Loads m_Fmt into the now-filled controls; Choice.select with an index past the end of an
        // empty list would throw IllegalArgumentException.
        reset();
        tabsetPanel1.setCurrentTab(0);
        
    }                                                                    

    /**
     * Mirrors the include-filter checkbox onto the filter alignment choice and both filter font
     * buttons.
     */
    class FilterCheckListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            if(((Checkbox) e.getItemSelectable()).getState())
            {
                FLcbxTitleAlign.setEnabled(true);
                FLbtnSetFont.setEnabled(true);
                FLbtnSetTextFont.setEnabled(true);
            }
            else
            {
                FLcbxTitleAlign.setEnabled(false);
                FLbtnSetFont.setEnabled(false);
                FLbtnSetTextFont.setEnabled(false);
            }
        }
    }

    /**
     * Forwards the show-traffic-lighting state to enableTrafficLightControls.
     */
    class TrafficLightCheckListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            enableTrafficLightControls(((Checkbox) e.getItemSelectable()).getState());
        }
    }

    /**
     * Enables or disables every radio box, the gray-scale box, the alignment choice and the three
     * font buttons together. The show checkbox itself is left alone, so the user can always turn
     * the group back on.
     */
    void enableTrafficLightControls(boolean enabled)
    {
        for (int i = 0; i < vTLcheckboxes.size(); i++)
            ((Checkbox) vTLcheckboxes.elementAt(i)).setEnabled(enabled); 

        TLchxGrayScale.setEnabled(enabled);
        TLcbxAlign.setEnabled(enabled);
        TLbtnTitleFont.setEnabled(enabled);
        TLbtnSubtitleFont.setEnabled(enabled);
        TLbtnTextFont.setEnabled(enabled);
    }

    /**
     * Reloads the working fonts from m_Fmt, dropping any font picks not yet applied, then fills
     * every tab from m_Fmt. It runs at build time and after restore-from-default, and it also
     * resets the WithDescription that Cancel returns to.
     */
    void reset() {

        m_nResetWithDescription = m_Fmt.WithDescription;

        HeaderTitleFont = m_Fmt.Header.font;
        HeaderBodyFont = m_Fmt.Header.bodyFont;

        FooterTitleFont = m_Fmt.Footer.font;
        FooterBodyFont = m_Fmt.Footer.bodyFont;

        FilterTitleFont = m_Fmt.Filter.font;
        FilterTextFont = m_Fmt.Filter.bodyFont;

        TLTitleFont = m_Fmt.TrafficLight.font;
        TLSubtitleFont = m_Fmt.TrafficLight.subtitleFont;
        TLTextFont = m_Fmt.TrafficLight.bodyFont;

        BodyFont = m_Fmt.Grid.bodyFont;
        GridHeaderFont = m_Fmt.Grid.subtitleFont;
        GridTitleFont = m_Fmt.Grid.font;

        initBodyTab();
        initHeaderTab();
        initFooterTab();
        initFilterTab();
        initTrafficLightsTab();
    }

    /*
     * Manage the tab set to return the index of the active panel.
     */
    public int getCurrentPanelIndex() {
        // Index order follows the addTab calls: 0 Header, 1 Footer, 2 Filter, 3 Body, 4 Traffic
        // lights.
        return tabsetPanel1.getCurrentTab();
    }
     
    /*
     * Manage the tab set to set the active panel.
     */
    public void setCurrentPanelIndex(int newPage) {
        tabsetPanel1.setCurrentTab(newPage);
    }

    /**
     * Makes a checkbox in the given group, adds it to the panel and returns it. Because this
     * dialog is registered as its item listener, each box made here feeds itemStateChanged; a null
     * group gives a plain checkbox.
     */
    public Checkbox addCheckbox(Panel p, String name, CheckboxGroup grp, boolean setOn) {
        Checkbox c = new Checkbox(name, grp, setOn);
	c.addItemListener( this );
        p.add(c);
        return c;
    }

    /**
     * Writes the clicked radio option's index straight into m_Fmt.WithDescription. This is why
     * onCancel has to put back m_nResetWithDescription.
     */
    public void itemStateChanged(ItemEvent e) {
	// For an AWT Checkbox the event item is its label, so the label is matched against
	// m_sTLOptions. The first equal label wins, so with duplicate labels the lower index is
	// stored; a label with no match stores nothing.
	if (e.getStateChange() != ItemEvent.DESELECTED)                
            for (int i = 0; i < m_sTLOptions.length; i++)
                if (e.getItem().equals(m_sTLOptions[i]))
                {
                    m_Fmt.WithDescription = i;
                    return;
                }
    }

    /**
     * Copies every tab into m_Fmt, saves it as the user default if asked, saves it to the view,
     * then lets the base class finish closing.
     */
    public void onOk()
    {
        // mapTrafficLightTab runs last and sets WithDescription from the selected radio box. The
        // next line records that value as the one a later Cancel restores.
        mapBodyTab();
        mapHeaderTab();
        mapFooterTab();
        mapFilterTab();
        mapTrafficLightTab();
        m_nResetWithDescription = m_Fmt.WithDescription;

        // The save-as-default flag is set to true only around saveToUserSettings and then put
        // back, so m_Fmt keeps its earlier flag whatever the checkbox says.
        boolean bOldSave = m_Fmt.getSaveAsDefault();
        if (cbxSaveAsDefault.getState() )
        {
            m_Fmt.setSaveAsDefault(true);
            m_Fmt.saveToUserSettings();
        }
        m_Fmt.setSaveAsDefault(bOldSave);

        BpageDpi.setCaretPosition(0);

        // Runs whether or not the defaults were saved; with the two-argument constructor myView is
        // null here.
        m_Fmt.saveToViewSettings(myView);

        super.onOk();
    }
    /**
     * All other edits live only in the controls and working fonts, so restoring WithDescription is
     * the only change Cancel must undo in m_Fmt.
     */
    public void onCancel()
    {
        m_Fmt.WithDescription = m_nResetWithDescription;
        onClose();
    }

    /**
     * Every onSet…Font method follows this pattern: open a FontDialog titled FONTDIALOG, preselect
     * the current working font, and let a listener copy the pick back on OK. The pick reaches
     * m_Fmt only when onOk maps the tab.
     */
    void onSetFilterTitleFont()
    {
       FontDialog fd = new FontDialog(m_Frame, FONTDIALOG, true);
       fd.addDialogListener(new FilterTitleFontListener(fd, this) );
       fd.setSelectedFont(FilterTitleFont);
       fd.showScreenCenter();

    }

    /**
     * On the font dialog's OK, stores the chosen font in the matching working field of the
     * enclosing dialog. A cancelled font dialog leaves the field as it was.
     */
    class FilterTitleFontListener extends ADialogAdapter
    {
        final FontDialog fd;
        public void okPress(ADialogEvent e)
        {
            FilterTitleFont = fd.getSelectedFont();
        }
        FilterTitleFontListener(FontDialog f_fd, ReportDialog owner)
        {
            fd = f_fd;
        }
    }

    void onSetFilterTextFont()
    {
       FontDialog fd = new FontDialog(m_Frame, FONTDIALOG, true);
       fd.addDialogListener(new FilterTextFontListener(fd, this) );
       fd.setSelectedFont(FilterTextFont);
       fd.showScreenCenter();

    }

    class FilterTextFontListener extends ADialogAdapter
    {
        final FontDialog fd;
        public void okPress(ADialogEvent e)
        {
            FilterTextFont = fd.getSelectedFont();
        }
        FilterTextFontListener(FontDialog f_fd, ReportDialog owner)
        {
            fd = f_fd;
        }
    }

    /**
     * Reached by the "setTitleFont" command from the header title group.
     */
    void onSetHeaderTitleFont()
    {
       FontDialog fd = new FontDialog(m_Frame, FONTDIALOG, true);
       fd.addDialogListener(new HeaderTitleFontListener(fd, this) );
       fd.setSelectedFont(HeaderTitleFont);
       fd.showScreenCenter();

    }

    class HeaderTitleFontListener extends ADialogAdapter
    {
        final FontDialog fd;
        public void okPress(ADialogEvent e)
        {
            HeaderTitleFont = fd.getSelectedFont();
        }
        HeaderTitleFontListener(FontDialog f_fd, ReportDialog owner)
        {
            fd = f_fd;
        }
    }

    /**
     * Reached by "setHeaderFont"; it edits the single font used by the header's date, time and
     * page-number parts.
     */
    void onSetHeaderBodyFont()
    {
       FontDialog fd = new FontDialog(m_Frame, FONTDIALOG, true);
       fd.addDialogListener(new HeaderBodyFontListener(fd, this) );
       fd.setSelectedFont(HeaderBodyFont);
       fd.showScreenCenter();

    }

    class HeaderBodyFontListener extends ADialogAdapter
    {
        final FontDialog fd;
        public void okPress(ADialogEvent e)
        {
            HeaderBodyFont = fd.getSelectedFont();
        }
        HeaderBodyFontListener(FontDialog f_fd, ReportDialog owner)
        {
            fd = f_fd;
        }
    }

    /**
     * Reached by "setBodyFont", the body tab's text button; the result goes to
     * m_Fmt.Grid.bodyFont.
     */
    void onSetBodyFont()
    {
       FontDialog fd = new FontDialog(m_Frame, FONTDIALOG, true);
       fd.addDialogListener(new BodyFontListener(fd, this) );
       fd.setSelectedFont(BodyFont);
       fd.showScreenCenter();

    }

    class BodyFontListener extends ADialogAdapter
    {
        final FontDialog fd;
        public void okPress(ADialogEvent e)
        {
            BodyFont = fd.getSelectedFont();
        }
        BodyFontListener(FontDialog f_fd, ReportDialog owner)
        {
            fd = f_fd;
        }
    }

    /**
     * Reached by "setGridHeaderFont", the body tab's subtitle button; the result goes to
     * m_Fmt.Grid.subtitleFont.
     */
    void onSetGridHeaderFont()
    {
       FontDialog fd = new FontDialog(m_Frame, FONTDIALOG, true);
       fd.addDialogListener(new GridHeaderFontListener(fd, this) );
       fd.setSelectedFont(GridHeaderFont);
       fd.showScreenCenter();

    }

    class GridHeaderFontListener extends ADialogAdapter
    {
        final FontDialog fd;
        public void okPress(ADialogEvent e)
        {
            GridHeaderFont = fd.getSelectedFont();
        }
        GridHeaderFontListener(FontDialog f_fd, ReportDialog owner)
        {
            fd = f_fd;
        }
    }
    
    /**
     * Reached by "setGridTitleFont", the body tab's title button; the result goes to
     * m_Fmt.Grid.font.
     */
    void onSetGridTitleFont()
    {
       FontDialog fd = new FontDialog(m_Frame, FONTDIALOG, true);
       fd.addDialogListener(new GridTitleFontListener(fd, this) );
       fd.setSelectedFont(GridTitleFont);
       fd.showScreenCenter();

    }

    class GridTitleFontListener extends ADialogAdapter
    {
        final FontDialog fd;
        public void okPress(ADialogEvent e)
        {
            GridTitleFont = fd.getSelectedFont();
        }
        GridTitleFontListener(FontDialog f_fd, ReportDialog owner)
        {
            fd = f_fd;
        }
    }

    void onSetFooterTitleFont()
    {
       FontDialog fd = new FontDialog(m_Frame, FONTDIALOG, true);
       fd.addDialogListener(new FooterTitleFontListener(fd, this) );
       fd.setSelectedFont(FooterTitleFont);
       fd.showScreenCenter();
    }
    class FooterTitleFontListener extends ADialogAdapter
    {
        final FontDialog fd;
        public void okPress(ADialogEvent e)
        {
            FooterTitleFont = fd.getSelectedFont();
        }
        FooterTitleFontListener(FontDialog f_fd, ReportDialog owner)
        {
            fd = f_fd;
        }
    }

    void onSetFooterBodyFont()
    {
       FontDialog fd = new FontDialog(m_Frame, FONTDIALOG, true);
       fd.addDialogListener(new FooterBodyFontListener(fd, this) );
       fd.setSelectedFont(FooterBodyFont);
       fd.showScreenCenter();
    }

    class FooterBodyFontListener extends ADialogAdapter
    {
        final FontDialog fd;
        public void okPress(ADialogEvent e)
        {
            FooterBodyFont = fd.getSelectedFont();
        }
        FooterBodyFontListener(FontDialog f_fd, ReportDialog owner)
        {
            fd = f_fd;
        }
    }

    /**
     * The three traffic-light font methods feed TLTitleFont, TLSubtitleFont and TLTextFont, which
     * mapTrafficLightTab copies to m_Fmt.TrafficLight.
     */
    void onSetTLTitleFont()
    {
       FontDialog fd = new FontDialog(m_Frame, FONTDIALOG, true);
       fd.addDialogListener(new TrafficLightTitleFontListener(fd, this) );
       fd.setSelectedFont(TLTitleFont);
       fd.showScreenCenter();
    }

    class TrafficLightTitleFontListener extends ADialogAdapter
    {
        final FontDialog fd;
        public void okPress(ADialogEvent e)
        {
            TLTitleFont = fd.getSelectedFont();
        }
        TrafficLightTitleFontListener(FontDialog f_fd, ReportDialog owner)
        {
            fd = f_fd;
        }
    }

    void onSetTLSubtitleFont()
    {
       FontDialog fd = new FontDialog(m_Frame, FONTDIALOG, true);
       fd.addDialogListener(new TrafficLightSubtitleFontListener(fd, this) );
       fd.setSelectedFont(TLSubtitleFont);
       fd.showScreenCenter();
    }

    class TrafficLightSubtitleFontListener extends ADialogAdapter
    {
        final FontDialog fd;
        public void okPress(ADialogEvent e)
        {
            TLSubtitleFont = fd.getSelectedFont();
        }
        TrafficLightSubtitleFontListener(FontDialog f_fd, ReportDialog owner)
        {
            fd = f_fd;
        }
    }

    void onSetTLTextFont()
    {
       FontDialog fd = new FontDialog(m_Frame, FONTDIALOG, true);
       fd.addDialogListener(new TrafficLightTextFontListener(fd, this) );
       fd.setSelectedFont(TLTextFont);
       fd.showScreenCenter();
    }

    class TrafficLightTextFontListener extends ADialogAdapter
    {
        final FontDialog fd;
        public void okPress(ADialogEvent e)
        {
            TLTextFont = fd.getSelectedFont();
        }
        TrafficLightTextFontListener(FontDialog f_fd, ReportDialog owner)
        {
            fd = f_fd;
        }
    }

    /**
     * Reloads m_Fmt from the user settings right away, then refreshes every control and working
     * font through reset(). Because reset also records the loaded WithDescription, a later Cancel
     * does not return to the pre-restore value.
     */
    void onRestoreFromDefault()
    {
        // read settings
        m_Fmt.setFromUserSettings();
        // update our values
        reset();
        // repaint the screen
        invalidate();
        // invalidate marks this dialog for layout and the parent's validate lays it out again, so
        // controls resized by the new values are redrawn.
        getParent().validate();
    }
    /**
     * Alignments and the date and time formats are stored as list indices; getSelectedIndex would
     * give -1 only if a choice had no selection.
     */
    protected void mapHeaderTab() {
        m_Fmt.Header.text = HedtTitle.getText();
        m_Fmt.Header.align = HcbxTitleAlign.getSelectedIndex();
        m_Fmt.Header.font = HeaderTitleFont;
        m_Fmt.Header.bodyFont = HeaderBodyFont;

        m_Fmt.Header.DateAlign = HcbxDateAlign.getSelectedIndex();
        m_Fmt.Header.TimeAlign = HcbxTimeAlign.getSelectedIndex();
        m_Fmt.Header.PageAlign = HcbxPageAlign.getSelectedIndex();
        m_Fmt.Header.TimeFmt = HcbxTime.getSelectedIndex();
        m_Fmt.Header.DateFmt = HcbxDate.getSelectedIndex();
        // Unlike date and time, the page format is stored as the selected text, and initHeaderTab
        // selects it back by that text.
        m_Fmt.Header.PageFmt = HcbxPage.getSelectedItem();

    }
    protected void mapFooterTab() {
        m_Fmt.Footer.font = FooterTitleFont;
        m_Fmt.Footer.bodyFont = FooterBodyFont;
        m_Fmt.Footer.text = FedtTitle.getText();
        m_Fmt.Footer.align = FcbxTitleAlign.getSelectedIndex();

        m_Fmt.Footer.DateAlign = FcbxDateAlign.getSelectedIndex();
        m_Fmt.Footer.TimeAlign = FcbxTimeAlign.getSelectedIndex();
        m_Fmt.Footer.PageAlign = FcbxPageAlign.getSelectedIndex();
        m_Fmt.Footer.DateFmt = FcbxDate.getSelectedIndex();
        m_Fmt.Footer.PageFmt = FcbxPageNumber.getSelectedItem();
        m_Fmt.Footer.TimeFmt = FcbxTime.getSelectedIndex();
    }
    /**
     * Copies the show flag, gray scale, alignment and the three working fonts. It then sets
     * WithDescription from the label of the selected radio box; with nothing selected or no
     * matching label, WithDescription keeps its value.
     */
    protected void mapTrafficLightTab() {
        m_Fmt.IncludeTrafficLights = TLchxShowTrafficLighting.getState();
        m_Fmt.TrafficLight.font = TLTitleFont;
        m_Fmt.TrafficLight.subtitleFont = TLSubtitleFont;
        m_Fmt.TrafficLight.bodyFont = TLTextFont;
        m_Fmt.UseGrayScale = TLchxGrayScale.getState();
        m_Fmt.TrafficLight.align = TLcbxAlign.getSelectedIndex();

        Checkbox selected = chxgTL.getSelectedCheckbox();
        for (int j = 0; j < m_sTLOptions.length; j++)
        {
            // The null check covers a group with no box on, which happens when WithDescription
            // started out of range.
            if (selected != null && selected.getLabel().equals(m_sTLOptions[j])) 
            {
                m_Fmt.WithDescription = j;
                return;
            }
        }
    }
    protected void mapFilterTab() {
        m_Fmt.IncludeFilter = FLchxIncludeFilter.getState();
        m_Fmt.Filter.font = FilterTitleFont;
        m_Fmt.Filter.bodyFont = FilterTextFont;
        m_Fmt.Filter.align = FLcbxTitleAlign.getSelectedIndex();

    }
    /**
     * Reads the seven numeric fields with a default DecimalFormat, then copies the check states,
     * grid alignment and grid fonts.
     */
    protected void mapBodyTab() {
        NumberFormat nf = new DecimalFormat();
        // each field is read on its own: one that holds no number keeps its old value
        m_Fmt.dLeftMargin = parseField(nf, BedtLeft, m_Fmt.dLeftMargin).doubleValue();
        m_Fmt.dRightMargin = parseField(nf, BedtRight, m_Fmt.dRightMargin).doubleValue();
        m_Fmt.dTopMargin = parseField(nf, BedtTop, m_Fmt.dTopMargin).doubleValue();
        m_Fmt.dBottomMargin = parseField(nf, BedtBottom, m_Fmt.dBottomMargin).doubleValue();
        // The integer targets truncate, so "2.7" in the pages-across field becomes 2.
        m_Fmt.nBias = parseField(nf, BpageDpi, m_Fmt.nBias).intValue();
        m_Fmt.pagesAcross = parseField(nf, BedtpgsH, m_Fmt.pagesAcross).intValue();
        m_Fmt.pagesDown = parseField(nf, BedtpgsV, m_Fmt.pagesDown).intValue();
        // A negative margin is stored as its absolute value, so "-0.5" becomes 0.5; the bias and
        // page counts get no such check.
        if (m_Fmt.dLeftMargin < 0) m_Fmt.dLeftMargin = -m_Fmt.dLeftMargin;
        if (m_Fmt.dRightMargin < 0) m_Fmt.dRightMargin = -m_Fmt.dRightMargin;
        if (m_Fmt.dTopMargin < 0) m_Fmt.dTopMargin = -m_Fmt.dTopMargin;
        if (m_Fmt.dBottomMargin < 0) m_Fmt.dBottomMargin = -m_Fmt.dBottomMargin;
        m_Fmt.Grid.bodyFont = BodyFont;
        m_Fmt.Grid.subtitleFont = GridHeaderFont;
        m_Fmt.Grid.font = GridTitleFont;
        m_Fmt.IncludeGridLines = BchkGridLines.getState();
        m_Fmt.dFit = BchkFitIt.getState();
        m_Fmt.Grid.align = BcbxAlign.getSelectedIndex();
        m_Fmt.dHeadsEveryPage = BchkHeadersEveryPage.getState();
    }

    /**
     * Returns the parsed number, or the old value boxed when parsing fails. For example, "abc" in
     * the top-margin field keeps the previous top margin.
     */
    private static Number parseField(NumberFormat nf, TextField field, Number old) {
        try
        {
            // NumberFormat.parse reads only the leading number, so "12abc" gives 12. The result is
            // a Long for whole numbers and a Double otherwise, and callers convert it with
            // doubleValue or intValue.
            return nf.parse(field.getText());
        }
        catch (ParseException ex)
        {
            return old;
        }
    }

    /**
     * Each choice is selected by the stored index. An index outside the list makes Choice.select
     * throw IllegalArgumentException, so stored values must match the lengths of the resource
     * arrays.
     */
    protected void initHeaderTab() {
        HedtTitle.setText(m_Fmt.Header.text);
        HcbxTitleAlign.select(m_Fmt.Header.align);
        HcbxDate.select(m_Fmt.Header.DateFmt);
        HcbxTime.select(m_Fmt.Header.TimeFmt);
        // The page format is matched by its text, unlike the index-based selections around it.
        HcbxPage.select(m_Fmt.Header.PageFmt);
        HcbxDateAlign.select(m_Fmt.Header.DateAlign);
        HcbxPageAlign.select(m_Fmt.Header.PageAlign);
        HcbxTimeAlign.select(m_Fmt.Header.TimeAlign);
    }
    /**
     * Mirror of initHeaderTab for the footer controls; the same index ranges apply.
     */
    protected void initFooterTab() {
        FedtTitle.setText(m_Fmt.Footer.text);
        FcbxTitleAlign.select(m_Fmt.Footer.align);
        FcbxDate.select(m_Fmt.Footer.DateFmt);
        FcbxDateAlign.select(m_Fmt.Footer.DateAlign);
        FcbxTime.select(m_Fmt.Footer.TimeFmt);
        FcbxTimeAlign.select(m_Fmt.Footer.TimeAlign);
        FcbxPageAlign.select(m_Fmt.Footer.PageAlign);
        FcbxPageNumber.select(m_Fmt.Footer.PageFmt);
    }
    /**
     * Writes the numbers through a default DecimalFormat, which keeps at most three fraction
     * digits. For example, a margin of 0.12345 shows as 0.123, and that is the value mapBodyTab
     * reads back on OK.
     */
    protected void initBodyTab() {
        NumberFormat nf = new DecimalFormat();

        BedtLeft.setText(nf.format(m_Fmt.dLeftMargin));
        BedtRight.setText(nf.format(m_Fmt.dRightMargin));
        BedtTop.setText(nf.format(m_Fmt.dTopMargin));
        BedtBottom.setText(nf.format(m_Fmt.dBottomMargin));

        BchkGridLines.setState(m_Fmt.IncludeGridLines);
        BcbxAlign.select(m_Fmt.Grid.align);
        BchkHeadersEveryPage.setState(m_Fmt.dHeadsEveryPage);
        BpageDpi.setText(nf.format(m_Fmt.nBias));
        BchkFitIt.setState(m_Fmt.dFit);
        BedtpgsH.setText(nf.format(m_Fmt.pagesAcross));
        BedtpgsV.setText(nf.format(m_Fmt.pagesDown));
    }
    /**
     * Sets the checkbox and then applies the enabling itself, because setState does not fire
     * FilterCheckListener.
     */
    protected void initFilterTab() {
        FLchxIncludeFilter.setState(m_Fmt.IncludeFilter);
        FLcbxTitleAlign.select(m_Fmt.Filter.align);

        if(m_Fmt.IncludeFilter)
        {
            FLcbxTitleAlign.setEnabled(true);
            FLbtnSetFont.setEnabled(true);
            FLbtnSetTextFont.setEnabled(true);
        }
        else
        {
            FLcbxTitleAlign.setEnabled(false);
            FLbtnSetFont.setEnabled(false);
            FLbtnSetTextFont.setEnabled(false);
        }
    }

    /**
     * Loads the traffic-light controls from m_Fmt and refreshes the three working traffic-light
     * fonts from it.
     */
    protected void initTrafficLightsTab() {
        TLchxShowTrafficLighting.setState(m_Fmt.IncludeTrafficLights);
        TLTitleFont = m_Fmt.TrafficLight.font;
        TLSubtitleFont = m_Fmt.TrafficLight.subtitleFont;
        TLTextFont = m_Fmt.TrafficLight.bodyFont;
        TLchxGrayScale.setState(m_Fmt.UseGrayScale);
        TLcbxAlign.select(m_Fmt.TrafficLight.align);
        // Turning on box WithDescription turns off the others in chxgTL. If no index matches, the
        // box selected before stays on.
        for (int i = 0; i < vTLcheckboxes.size(); i++)
            if (m_Fmt.WithDescription == i)
                ((Checkbox) vTLcheckboxes.elementAt(i)).setState(true);

        // setState on the show checkbox does not fire TrafficLightCheckListener, so the enabled
        // state is applied here directly.
        enableTrafficLightControls(m_Fmt.IncludeTrafficLights);

    }

    /**
     * Gives all eleven alignment choices the same entries in the same order, so an alignment index
     * means the same thing on every tab.
     */
    private void setAlignmentStrings(String [] arAll){
        for (int i = 0; i < arAll.length; i++) {
            HcbxTitleAlign.add(arAll[i]);
            HcbxDateAlign.add(arAll[i]);
            HcbxTimeAlign.add(arAll[i]);
            HcbxPageAlign.add(arAll[i]);

            FcbxTitleAlign.add(arAll[i]);
            FcbxDateAlign.add(arAll[i]);
            FcbxTimeAlign.add(arAll[i]);
            FcbxPageAlign.add(arAll[i]);

            FLcbxTitleAlign.add(arAll[i]);

            TLcbxAlign.add(arAll[i]);

            BcbxAlign.add(arAll[i]);
        }
    }

    /**
     * The header and footer page choices get identical lists, and the chosen text is what is
     * stored in PageFmt.
     */
    private void setPageNumberStrings(String [] pgNumberFmts){
        for (int i = 0; i < pgNumberFmts.length; i++) {
            HcbxPage.add(pgNumberFmts[i]);
            FcbxPageNumber.add(pgNumberFmts[i]);
        }
    }

    /**
     * Each pattern is shown as today's date formatted with it, so the list shows examples rather
     * than patterns. The header and footer date choices get the same entries.
     */
    private void setDateFmtStrings(String [] dateFmts){
        SimpleDateFormat df = new SimpleDateFormat();
        Date now = new Date();
        for (int i = 0; i < dateFmts.length; i++) {
            try {
                // A pattern that applyLocalizedPattern rejects is logged and skipped. Later
                // entries then move up one place, so the stored DateFmt index counts only the
                // patterns that worked: if pattern 1 of 3 fails, pattern 2 appears at index 1.
                df.applyLocalizedPattern(dateFmts[i]);
                String s = df.format(now);
                HcbxDate.add(s);
                FcbxDate.add(s);
            } catch (Exception e) {
                Util.debugOut("Error setting Date string: " +
                              e.toString());
            }
        }
    }

    /**
     * Same as setDateFmtStrings but fills the time choices, with the same rule that a rejected
     * pattern is skipped and shifts later indices.
     */
    private void setTimeFmtStrings(String [] timeFmts){
        SimpleDateFormat df = new SimpleDateFormat();
        Date now = new Date();
        for (int i = 0; i < timeFmts.length; i++) {
            try{
                df.applyLocalizedPattern(timeFmts[i]);
                String s = df.format(now);
                HcbxTime.add(s);
                FcbxTime.add(s);
            } catch (Exception e) {
                Util.debugOut("Error setting Time string: " +
                              e.toString());
            }
        }
    }

    /**
     * Owner frame for the font dialogs; set in both constructors before any building starts.
     */
    Frame m_Frame;
    Button btnRestoreDefault;
    Checkbox cbxSaveAsDefault;

    /**
     * Maps each action command to its handler through compareTo equality. A command with no match
     * is ignored, so a new button needs both a setActionCommand call and a branch here.
     */
    class myActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            // Note the pairings: "setTitleFont" edits the header title font and "setHeaderFont"
            // edits the header body font.
            if(cmd.compareTo("setTitleFont") == 0)
                onSetHeaderTitleFont();
            else if(cmd.compareTo("setBodyFont") == 0)
                onSetBodyFont();
            else if(cmd.compareTo("setGridHeaderFont") == 0)
                onSetGridHeaderFont();
            else if(cmd.compareTo("setGridTitleFont") == 0)
                onSetGridTitleFont();
            else if(cmd.compareTo("setHeaderFont") == 0)
                onSetHeaderBodyFont();
            else if(cmd.compareTo("setFilterFont") == 0)
                onSetFilterTitleFont();
            else if(cmd.compareTo("setFilterTextFont") == 0)
                onSetFilterTextFont();
            else if(cmd.compareTo("setFooterTitleFont") == 0)
                onSetFooterTitleFont();
            else if(cmd.compareTo("setFooterBodyFont") == 0)
                onSetFooterBodyFont();
            else if(cmd.compareTo("setTLTitleFont") == 0)
                onSetTLTitleFont();
            else if(cmd.compareTo("setTLSubtitleFont") == 0)
                onSetTLSubtitleFont();
            else if(cmd.compareTo("setTLTextFont") == 0)
                onSetTLTextFont();
            else if(cmd.compareTo("restoreFromDefault") == 0)
                onRestoreFromDefault();
        }
    }

void tabsetBpanelTabLow_actionPerformed(ActionEvent e)
{
  
}
    /**
     * Places the three children of mainPanel: the tab panel across the top, and the save checkbox
     * and restore button along the bottom edge.
     */
    class MainPanelLayout extends ADialogLayoutAdapter {

        public Dimension calculateSize(Container target) 
        {
            // The width starts at 455, so the dialog is never asked to be narrower than that or
            // than the tab panel's preferred width.
            Dimension di = new Dimension(455, 0);
            Dimension d;
            // The tabset panel.
            d = ReportDialog.this.tabsetPanel1.getPreferredSize();
            di.width = Math.max(d.width, di.width);
            // The 2 matches the gap left under the tab panel in layoutContainer.
            di.height += d.height + 2;
            // The save as default checkbox
            d = ReportDialog.this.cbxSaveAsDefault.getPreferredSize();
            // The bottom row is as tall as the taller of the checkbox and the restore button, plus
            // BORDERGAP. For example, with a 400 high tab panel, a 20 high checkbox and a 24 high
            // button, the height is 400 + 2 + 24 + 2 = 428 before insets.
            di.height += Math.max(d.height, ReportDialog.this.btnRestoreDefault.getPreferredSize().height) + BORDERGAP;
            di.width = Math.max(d.width, di.width);
     
             /* Add in the borders */
            Insets insets = target.getInsets();
            // Insets are added last so the sizes above refer only to the inner area.
            di.width += insets.left + insets.right;
            di.height += insets.top + insets.bottom;

            return di;
        }

        /**
         * Works inside the insets: the bottom row is pinned to the lower edge and the tab panel
         * gets whatever height is left.
         */
        public void layoutContainer(Container target) 
        {      
            Insets insets = target.getInsets();
            Dimension si =  target.getSize();
            si.width -= insets.left + insets.right;
            si.height -= insets.top + insets.bottom;

            // Calculate the size and location of all of the components.
          
            // first, the Default button and Save As Default checkbox.
            Dimension d = ReportDialog.this.btnRestoreDefault.getPreferredSize();

            // The restore button's height sets the bottom row's y, and the button is pinned to the
            // lower-right corner at its preferred size.
            int lowerBorder = d.height;
            int y  = insets.top + si.height - lowerBorder;
            int x = insets.left + si.width - d.width;            
            ReportDialog.this.btnRestoreDefault.setBounds(x, y, d.width, d.height);

            d = ReportDialog.this.cbxSaveAsDefault.getPreferredSize();
            x -= d.width + GAP;
            // The checkbox sits at the left edge on the same row. The tab panel then fills the
            // width, and its height is the inner height less the taller bottom control and 2; for
            // example, 428 - 24 - 2 = 402.
            ReportDialog.this.cbxSaveAsDefault.setBounds(insets.left, y, d.width, d.height);
        
            // the tabset panel fills the space above the bottom row.
            ReportDialog.this.tabsetPanel1.setBounds(insets.left, insets.top,
                         si.width, si.height - Math.max(lowerBorder, d.height) - 2); 
         }
     }
}
