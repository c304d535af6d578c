/*
 * Supplies the English-language text, image file names and a few settings that the rest of the
 * program looks up by string key instead of hard-coding. The class is a ListResourceBundle, so the
 * standard ResourceBundle lookup picks it for an English locale because of the "_en" suffix on the
 * bundle's base name. The library calls getContents, which hands back one shared static table of
 * key/value rows, and answers later getString or getObject calls from that table. The String array
 * for calendar units is declared first and placed into the table under its own key.
 */
package appsource.wapplet;

import java.util.ListResourceBundle;

/**
 * All state is static and built once when the class is initialized. Instances only expose that
 * shared table, so every bundle instance of this class returns the same rows. A key that is absent
 * here is looked up in any parent bundle the lookup chain set, and if it is still not found,
 * ResourceBundle throws MissingResourceException.
 */
public class WappletStrings_en extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this method itself, normally on the first key lookup, and copies
	 * the rows into its own lookup map. Each row must have exactly a non-null String key at index
	 * 0 and a non-null value at index 1, or building that map fails with an exception. Callers of
	 * the bundle go through getString, getStringArray or getObject rather than this method.
	 */
	public Object[][] getContents()
	{
		// Returns the static array itself rather than a copy, so each call yields the same object.
		// A row changed through it would only reach a bundle that had not yet built its lookup
		// map.
		return contents;
	}

	/**
	 * The three unit names are kept as one String[] value, so callers must read the key gcp_UNITS
	 * with getStringArray or getObject. getString on that key throws ClassCastException because
	 * the value is not a String. Index 0 is Year, 1 is Quarter and 2 is Month, so code that picks
	 * a unit by position depends on this order. The field has to stay declared above the table
	 * below: static initializers run in source order, and if it came later the table would capture
	 * null and the bundle would reject that row.
	 */
	static String gcp_UNITS[] =
	{
		"Year",
		"Quarter",
		"Month"
	};

	/**
	 * Each row pairs a case-sensitive key with its value, and most keys carry a lowercase prefix
	 * marking the dialog or component that reads them. Values fall into three kinds: labels and
	 * messages shown as they are, image file names ending in .gif, and numeric-looking settings
	 * such as LogoFrames and LogoDelay, which are stored as Strings and must be parsed by the
	 * reader. Entries containing {0}, {1} and so on are MessageFormat-style patterns whose
	 * placeholders are filled in order. For example, srt_DEF "Sort {0} by {1}" with arguments
	 * Product and Sales gives "Sort Product by Sales", and ab_JAVAINFO_FMT expects nine arguments,
	 * {0} through {8}. Line breaks inside values are written as \n escapes. Key lookups do not
	 * depend on row order, but the key strings must match the callers' strings exactly.
	 */
	static final Object[][] contents =
	{
		//resource stuff
		{"gcp_UNITS", gcp_UNITS},
		{"res_IMAGEDIR","/images"},
		{"res_ALTIMAGEDIR","../../images"},

		//standard dialog icons
		{"ICON","icon.gif"},
		{"DI","info.gif"},
		{"DW","warning.gif"},
		{"DE","error.gif"},
		{"DH","help.gif"},
		{"DC","confirm.gif"},

		//misc
		{"TICK1","check.gif"},
		{"BR_AR","arrow.gif"},
		{"GREYX","greyx.gif"},

		//button bar
		{"PagesMenu","t_page.gif"},
		{"PagesIcon","t_page1.gif"},
		{"Logo","t_anim.gif"},
		{"LogoSmall","t_anim_sm.gif"},
		{"LogoFrames","10"},
		{"LogoDelay","200"},

		//view manager
		{"CR_REPT","corp_rpt.gif"},
		{"VM_COMP","vm_comp.gif"},
		{"VM_CHART","vm_chart.gif"},
		{"VM_SPREAD","vm_sprd.gif"},
		{"VM_PIN","vm_pin.gif"},
		{"VM_LOCK","vm_lock.gif"},
		{"VM_LOCK2","vm_lock2.gif"},
		{"VM_EXT","vm_ext.gif"},

		//dimension browser
		{"DB_ACT","db_active.gif"},
		{"DB_INACT","db_inact.gif"},
		{"DB_CUR","db_current.gif"},

		//chart
		{"GANTT_LEGEND","legend.gif"},

		//linked reporting objects
		{"LRO_NOTE","lro_note.gif"},
		{"LRO_OBJ","lro_obj.gif"},
		{"LRO_URL","lro_url.gif"},
		{"LRO_DRILL","lro_drill.gif"},

		//Cube Navigator
		{"nav_PAGE","nav_page.gif"},
		{"nav_FILTER","nav_filter.gif"},
		{"nav_CHART","nav_chart.gif"},
		{"nav_CUBE","nav_cube.gif"},
		{"nav_GOODCUBE","nav_goodcube.gif"},
		{"nav_BADCUBE","nav_badcube.gif"},
		{"nav_ATTRIB","nav_attrib.gif"},
		{"nav_GOODATTRIB","nav_goodattrib.gif"},
		{"nav_BADATTRIB","nav_badattrib.gif"},
		{"nav_ATTRCALC","nav_attrcalc.gif"},
		{"nav_GOODATTRCALC","nav_goodattrcalc.gif"},
		{"nav_BADATTRCALC","nav_badattrcalc.gif"},

		//Button Bar Data
		{"ButtonBarOPEN_HINT","["},
		{"ButtonBarCLOSE_HINT","]"},
		{"ButtonBarILLEGAL_ARG_TEXT","the number of sections must be between 0 and 3"},

		//Generic Buttons
		{"OKTEXT","OK"},
		{"CANCELTEXT","Cancel"},
		{"CLOSETEXT","Close"},
		{"YESTEXT","Yes"},
		{"NOTEXT","No"},
		{"APPLYTEXT","Apply"},

		//About
		{"about","about.gif"},
		{"ab_ABOUTTEXT","About"},
		{"ab_VERSION_FMT","{0}\nRelease {1}..."},
		{"ab_COPYRIGHT","Copyright \u00a9 1995-2001 Acme Software Inc.\nAll rights reserved."},
		{"ab_WARNING","Warning: This computer program is protected by copyright law and International treaties. Unauthorized reproduction or distribution of this program, or any portion of it may result in severe civil and criminal penalties and will be prosecuted to the maximum extent possible under the law. Patents Pending for certain user interface and software technologies.  Third-party components used under license."},
		{"ab_JAVAINFO_FMT","Java Ver: {0}\nJava Vendor: {1}\nClass Version: {2}\nOS Name: {3}\nOS Arch: {4}\nOS Ver: {5}\nMem: {6}  Free: {7}\nFree (after GC): {8}"},
		{"ab_FONT_FMT","Fonts Available:\n{0}"},
		{"ab_IE4_FMT","Java VM Ver: {0}\n"},
		{"ab_NOCONN","\nNot connected to server\n"},
		{"ab_INFOBTN","Information"},
		{"ab_COPYBTN","Copyright"},

		//Information Dialog
		{"iad_INFOTEXT","Information"},
		{"iad_WARNTEXT","Warning"},
		{"iad_ERRORTEXT","Error"},
		{"iad_ERRORHINT","More help about this problem is available"},
		{"iad_CONFTEXT","Confirmation"},

		//Login Dialog
		{"ld_USERTEXT","User ID"},
		{"ld_PASSTEXT","Password"},
		{"ld_LOGINTEXT","Login"},
		{"ld_DEFLANGTEXT","My Language"},
		{"ld_LOGINHINT","Enter your Acme Analyzer User ID and Password."},
		{"ld_SAVETEXT","Save User ID and Password"},
		{"ld_OLDPASS","Current Password"},
		{"ld_NEWPASS","New Password"},
		{"ld_CONFIRMPASS","Confirm Password"},

		//Connection Dialog
		{"con_DISCONNECT_MENU","Disconnect"},
		{"con_NAME","Connection Name"},
		{"con_TEXT"," Existing Connections "},
		{"con_TITLE","Databases"},
		{"con_HINT","Select a database from the list below."},

		//SelectDatabases Dialog
		{"SD_UNCHECKALL","Uncheck All"},
		{"SD_CHECKALL","Check All"},

		//SaveAsDialog
		{"sad_VIEWNAMETEXT","View Name"},
		{"sad_VIEWDESCTEXT","View Description"},
		{"sad_CHOOSEVIEWGROUPTEXT","Choose A View Group"},
		{"sad_SETVIEWGROUPTEXT","Or Specfiy A New View Group"},
		{"sad_SAVEASTEXT","Save As"},
		{"sad_SAVEASHINT","Specify a name, group and description for the current View."},
		{"sad_VALIDATEMSG","Please make sure that you enter a name for the View and choose a group for the view."},

		//ViewManagerDialog data
		{"vmd_VIEW_PROP_MENU","Properties"},
		{"vmd_VIEW_DEL_MENU","Delete"},
		{"vmd_GROUP_PROP_MENU","Properties"},
		{"vmd_GROUP_DEL_MENU","Delete"},
		{"vmd_VMVIEWNAME","View Name"},
		{"vmd_VMVIEWDESCRIPT","View Description"},
		{"vmd_VMTEXT","ViewManager"},
		{"vmd_VMTITLE","View Manager"},
		{"vmd_VMHINT","To open a view, browse the group tabs, click on it, then click OK."},
		{"vmd_VMSAVE","Save"},
		{"vmd_VMSAVEAS","Save As"},
		{"vmd_VMDELETE","Delete"},
		{"vmd_VMDELETEX","Delete {0}?"},
		{"vc_VMVIEWNAME","View Name"},
		{"vc_VMVIEWDESCRIPT","View Description"},
		{"asf_HINT","Untitled view has not been saved.  Do you want to save the view?"},
		{"asf_CHANGED","View {0} has changed.  Do you want to save changes before closing?"},

		//ViewProperties Dialog data
		{"vp_HELPTEXT","Specify the properties of the view using the boxes below.  Identification is how the View is seen and described."},
		{"vp_TITLE","ViewProperties"},
		{"vp_VIEWID","View Identification"},
		{"vp_VIEWNAME","View Name"},
		{"vp_GROUP","Group"},
		{"vp_DESCRIPTION","Description"},
		{"vp_DISPTYPE","Display Type"},
		{"vp_VIEWSETTINGS"," View Settings "},
		{"vp_VIEWOWNER","View Owner"},
		{"vp_PROPERTIES"," Properties "},
		{"vp_VIEWSEL","View Selectable"},
		{"vp_VIEWACTIVE","View Active"},
		{"vp_RESTOREDISP","Restore Display"},
		{"vp_DYNDESKTOP","Acme Analyzer Desktop View"},
		{"vp_VIEWLOCK","View Lock"},
		{"vp_LOCKOPTIONS"," Lock Options "},
		{"vp_DRILL","Drill/Pivot"},
		{"vp_RIGHTCLICK","Right-Click"},
		{"vp_DISPCHANGE","Display Change"},
		{"vp_SPREADSHEET","Spreadsheet"},
		{"vp_CHART","Chart"},
		{"vp_PINBOARD","Pinboard"},
		{"vp_EXTERNAL","External View"},
		{"vp_SYSTEM","{System}"},
		{"vp_OGNERROR","A view owner, group and description must be specified"},

		//ViewReference Dialog data
		{"vr_HELPTEXT","Customize the View Reference to fit your needs. Click OK to copy the URL to the clipboard."},
		{"vr_TITLE","View Reference"},
		{"vr_STARTUP_TAB","Start Up"},
		{"vr_STARTUP","Start In"},
		{"vr_LAUNCHGROUP","Group"},
		{"vr_LAUNCHVIEW","View"},
		{"vr_LAUNCHIN","Startup in "},
		{"vr_CONNECTINFO","Server"},
		{"vr_ADVANCED","Advanced"},
		{"vr_USERNAME","User Name"},
		{"vr_PASSWORD","Password"},
		{"vr_CGIURL","CGI Url"},
		{"vr_SERVERIP","Server IP"},
		{"vr_AUTOLOGIN","Auto Login"},
		{"vr_TMPIMAGEDIR","Tempory Image Directory"},
		{"vr_INFRAME","Launch in Frame"},
		{"vr_WIDTH","Width"},
		{"vr_HEIGHT","Height"},
		{"vr_SIZE","Applet Size"},
		{"vr_VIEWONLY","View Only"},
		{"vr_COMPLETE","The URL has been copied to the clipboard."},

		//GroupProperties Dialog data
		{"gp_HELP","GroupProperties.html"},
		{"gp_HELPTEXT","Specify the properties of the view group using the boxes below.  The picture property is used for presentation in Acme Analyzer Desktop."},
		{"gp_TITLE","View Group Properties"},
		{"gp_TEXT3D","ViewGroup"},
		{"gp_NAME"," Name "},
		{"gp_SETTINGS"," Settings "},
		{"gp_PICTURE"," Picture "},
		{"gp_OWNER","Owner"},
		{"gp_SYSUSER","{System}"},
		{"gp_NONAMEERROR","Group name is required"},
		{"gp_SHARENONE","No Share"},
		{"gp_SHAREALL","Share To All Users"},
		{"gp_SHARETO","Share To User Group"},
		{"gp_ASSIGN","Assign..."},
		{"gp_DESKTOP","Show Group on Acme Analyzer Desktop"},
		{"gp_GROUPSCAPTION","Select the User Groups "},
		{"gp_GROUPS3D","UserGroups"},
		{"gp_GROUPSHINT","Select the User Groups with whom you wish to share this View Group"},

		//Dimension Browser data
		{"db_3DLABEL","DimensionBrowser"},
		{"db_TREELABEL"," Dimension Browser "},
		{"db_FRAMELABEL","{0} Browser"},
		{"db_HINT","Click on +'s to drill or on members to select.  Right click for special options."},
		{"db_SELECTLABEL"," Selection "},
		{"db_REMOVELABEL","Remove"},
		{"db_REMOVEALLLABEL","Remove All"},
		{"db_LISTMENUITEM","Show Total And Breakdown"},
		{"db_MEMSEARCH","Searching for members"},
		{"db_ATTRIBUTES","Attributes"},
		{"db_ATTRIB3D","Attributes"},
		{"db_ATTRIBHINT","Select the related attributes below.  When finished, click OK."},

		//SpreadsheetOptions Dialog Data
		{"so_SPRDDLG"," Spreadsheet Options "},
		{"so_3DLABEL","SpreadsheetOptions"},
		{"so_HINT","Choose the spreadsheet options below.  Samples of a header and data cell are provided for your convenience."},
		{"so_SHOWGP","Show"},
		{"so_HEADERSGP","Headers"},
		{"so_DATAGP","Data"},
		{"so_CBGAPS","Gaps"},
		{"so_CBGRIDLINES","Gridlines"},
		{"so_CBBANDING","Banding"},
		{"so_CBMEMBERS","Members"},
		{"so_CBCALCULATIONS","Calculations"},
		{"so_BTNCOLORS","Band Colors..."},
		{"so_AUTOCOLS","Autosize Columns"},
		{"so_ROWTITLES","Row Titles"},
		{"so_INDENTROWS","Indent Rows"},
		{"so_GROUPHDRS","Group Headers"},
		{"so_FONT","Header Font..."},
		{"so_HDRSAMP","Sample Header Cell"},
		{"so_ALGNLEFT","Align Text Left"},
		{"so_CELLFONT","Cell Font..."},
		{"so_CELLCOLOR","Cell Color..."},
		{"so_DATASAMP","Sample Data Cell"},
		{"so_HDR_FNT_DLG_HINT","Select a custom font for the headers."},
		{"so_CELL_FNT_DLG_HINT","Select a custom for for the cells."},

		//Write Back Dialog data
		{"wb_WRITEBACKTEXT","EditData"},
		{"wb_HINT","Click on the cells below to change data values, then click Lock/Send to send the data to the database.  You can right-click on a cell to set the value to missing."},
		{"wb_SENDBTN","Lock/Send"},
		{"wb_REFRESHBTN","Refresh"},
		{"wb_CALCBTN","Calculate"},
		{"wb_CANCELCONFIRM","Continuing this operation will lose your updates.  Do you wish to continue?"},
		{"wb_CALCCAPTION"," Choose Calc Script "},
		{"wb_CALC3D","CalcScripts"},
		{"wb_CALCHINT","Choose a calc script from the list below and choose OK."},
		{"wb_CALCRUNMSG","Please stand by while your calculation runs."},
		{"wb_FIXEDCOLS","Fixed Columns"},

		//Integrator Options Dialog data
		{"om_OPTIONTEXT","Advanced"},

		//Waiting Dialog data
		{"wd_WAITDIALOGTEXT","Waiting..."},

		//Item Picker data
		{"ip_DRAG_TEXT","Dragging {0}"},
		{"ip_VIEWNOTE_MENU","Read"},
		{"ip_DBNOTE_MENU","View Database Note"},
		{"ip_BROWSER_MENU","Browse"},

		//Linked Reporting Objects data
		{"lro_TEXT"," Linked Objects "},
		{"lro_TITLE","Essbase Linked Reporting Objects"},
		{"lro_TEXT3D","Linked Objects"},
		{"lro_HINT","The descriptions and types (either a cell note, URL, or Windows application file) of the available linked objects are shown below.  Select an object and click on 'OK' or double click on an object to open that object."},
		{"lro_NOTE_CAP","Cell Note"},
		{"lro_NOTE_3D","CellNote"},
		{"lro_SAVE_TITLE","Save LRO Object"},
		{"lro_OPEN","Open"},
		{"lro_ADD","Add..."},
		{"lro_REMOVE","Remove"},
		{"lro_REMOVEALL","Remove All"},

		//Sort data
		{"srt_HINT","You can sort by any business dimension, select ascending or descending and choose to see only a certain number of values"},
		{"srt_OPTBOX","Sort Options"},
		{"srt_ASCEND","Ascending"},
		{"srt_DESCEND","Descending"},
		{"srt_DEFBOX","Sorting Definition"},
		{"srt_SHOW","Only Show the First"},
		{"srt_ERROR","You cannot sort this member"},
		{"srt_TITLE","Sort"},
		{"srt_REMBUTTON","Remove All"},
		{"srt_DEF","Sort {0} by {1}"},
		{"srt_WITHIN","{0} within {1}"},
		{"srt_BY","{0}, {1}"},

		//TrafficLight data
		{"trf_TITLE","TrafficLight"},
		{"trf_TEXT3D","TrafficLight"},
		{"trf_HINT","To add or change traffic light settings, use the Traffic Light Definition panel. You can change the settings for existing traffic lights by selecting them from the Traffic Lights Currently Applied panel."},
		{"trf_DEFBOX","Traffic Light Definition"},
		{"trf_DEF","Apply traffic lighting to"},
		{"trf_APPLYRADIOFIXED","using fixed limits"},
		{"trf_APPLYRADIOCOMP","by comparing it to"},
		{"trf_VARBOX","Variance Limits"},
		{"trf_SELBOX","Traffic Lights Currently Applied"},
		{"trf_VARLOW","is lower than"},
		{"trf_VARBETWEEN","is in between"},
		{"trf_VARHIGHER","is higher than"},
		{"trf_VARRADIOLBL","Set limits by:"},
		{"trf_VARRADIOVALUE","Value"},
		{"trf_VARRADIOPERCENT","%"},
		{"trf_REMOVE","Remove"},
		{"trf_REMOVEALL","Remove All"},
		{"trf_ADD","Add"},
		{"trf_VS","{0} vs. {1}"},
		{"trf_CONFIRM","Setting traffic lights for {0} will remove all traffic lights currently applied to {1}. Do you wish to continue?"},
		{"trf_CHANGEDMSG","Changes have been made that haven't been added.  Do you want me to try to add the changes for you?"},

		//Linked Reporting Objects Dialog data
		{"sod_TITLE","Add Object"},
		{"sod_TEXT3D","Add Object"},
		{"sod_HINT","Choose the object type below. Then, either enter the cell note or choose an external object to link to."},
		{"sod_CELLNOTE","Cell Note"},
		{"sod_FILE","Windows Object"},
		{"sod_URL","URL"},
		{"sod_FILETITLE"," Linked Windows Object "},
		{"sod_FILEDESC","Description"},
		{"sod_FILENAME","File Name"},
		{"sod_FILEBROWSE","Browse..."},
		{"sod_URLTITLE"," URL "},
		{"sod_URLURL","URL"},
		{"sod_URLDESC","URL Description"},
		{"sod_ERROR","Missing required fields for this LRO type."},

		//Corporate Report Dialog data
		{"crp_NOCORPREPORT_MSG","There are no Acme Analyzer Desktop Groups defined with Acme Analyzer Desktop Views in them."},

		//Browse View Popup data
		{"bvp_BROWSE_MENU","Browse...  "},
		{"bvp_DRILL","Drill  "},
		{"bvp_DRILL_DN","Drill Down  "},
		{"bvp_DRILL_UP","Drill Up  "},
		{"bvp_DRILL_TOTOP","Drill to top  "},
		{"bvp_ANALYSIS_TOOLS","Analysis Tools  "},
		{"bvp_TRAFFIC_LIGHT","Traffic Light...  "},
		{"bvp_SORTING","Sorting...  "},
		{"bvp_SEARCH","Search...  "},
		{"bvp_SPRDOPTS","Spreadsheet Options..."},
		{"bvp_EDITDATA_MENU","Edit Data...  "},
		{"bvp_VIEWNOTE_CAP"," View Note "},
		{"bvp_VIEWNOTE_3D","ViewNote"},
		{"bvp_DBNOTE_CAP"," Database Note "},
		{"bvp_DBNOTE_3D","DatabaseNote"},

		//Main View Popup data
		{"mvp_SAVE","Save View"},
		{"mvp_SAVEAS","Save View As..."},
		{"mvp_SAVEFOCUSAS","Save Focus View As..."},
		{"mvp_CLOSE","Close"},
		{"mvp_CLOSEALL","Close All"},
		{"mvp_PROPERTIES","Properties..."},
		{"mvp_REFRESH","Refresh Data"},
		{"mvp_RELOAD","Reload View"},

		//Waiting Grid Dialog data
		{"wg_LOADINGTEXT","Loading data into grid"},

		//Font Dialog data
		{"fnt_HINT","Select a custom font for your report."},
		{"fnt_BOLDTEXT","Bold"},
		{"fnt_ITALICTEXT","Italic"},
		{"fnt_SIZETEXT","Size:"},
		{"fnt_TEXT3D","Fonts"},
		{"fnt_SAMPLETEXT","ABC abc 123 !@#$"},
		{"fnt_TITLE","Font Selector"},

		//Item List Box data
		{"ilb_DRAG_TEXT","Dragging {0}"},

		//Page Selector data
		{"ps_BROWSE_TEXT","Right Click to Browse Dimension"},
		{"ps_TOGGLE_TEXT","Switch To {0}"},
		{"ps_X_OF_Y_TEXT","{0} of {1}"},
		{"ps_SINGLE","Single Page Style"},
		{"ps_MULTIPLE","Multiple Page Style"},

		//External View data
		{"ext_TEXT","\"{0}\" is an external View.  Press the button below to launch the View in another window."},
		{"ext_BUTTONTEXT","Launch \"{0}\""},
		{"ext_DIALOG_TITLE","Save External View..."},

		//Chart Shadow data
		{"cs_DEFAULT","Default"},
		{"cs_LAST","Last Used"},
		{"cs_BAR","Bar"},
		{"cs_LINE","Line"},
		{"cs_PIE","Pie"},
		{"cs_QUAD","Quadrant"},
		{"cs_AREA","Area"},
		{"cs_GANTT","Gantt"},
		{"cs_CHART","Chart"},
		{"cs_LOCKED","View is locked"},
		{"cs_BUBBLE","Bubble"},
		{"cs_HBAR","Horizontal Bar"},
		{"cs_MARKS","Marks"},
		{"cs_PARETO","Pareto"},

		//Chart Main data
		{"cm_DBLCLICK","{0} - Double Click to Change"},
		{"cm_HEADER","{0} vs {1}"},

		//Spreadsheet Slice data
		{"sss_NODATA","No Data Available"},
		{"sss_VIEWLOCKED","View is locked"},
		{"sss_HINT","Double-Click to drill, Right-Click for menu, Drag to swap"},
		{"sss_SWAP","Swap {0} with {1}"},
		{"sss_MOVEBEFORE","Move {0} before {1}"},
		{"sss_MOVEAFTER","Move {0} after {1}"},
		{"sss_DRAG","Dragging {0}"},
		{"sss_SETMISSING","Set To Missing"},
		{"sss_SPREADSHEET","Spreadsheet"},

		//Spread Sheet Symbols
		{"SS_MULTI","ss_mult.gif"},
		{"SS_NOTE","ss_note.gif"},
		{"SS_OBJ","ss_obj.gif"},
		{"SS_URL","ss_url.gif"},
		{"SS_DRILL","ss_drill.gif"},

		//Pin Board data
		{"ps_PINBOARD","Pinboard"},

		//Pin Board Cell data
		{"cpb_NODATA","No Data Available"},
		{"cpb_CURRENCY","${0}"},
		{"chart_CURRENCY","{1}{0}"},
		{"cpb_PERCENT","{0}%"},
		{"cpb_TOTALHINT"," out of {0}\n({1})"},
		{"cpb_QUADHINT","X: {0}, Y: {1}"},
		{"cpb_MAX_CHART_ERROR","Only the first 19 Pie Charts are shown"},

		//Dynamic External Special data
		{"des_PARSEERR","There was an error parsing the form"},
		{"des_OLENO","OLE Not Supported"},
		{"des_DIMSELECTIONS","Dimension Selections"},
		{"des_SELECTIONS","Selections"},
		{"des_DIMSELHINT","Select members from the dimension below. Click OK when the selections are complete."},
		{"des_LAUNCH","Launch"},
		{"des_SAVE","Save"},
		{"des_SCRIPT","This View contains embedded HTML script. Press the \"Launch\" button to view the page in a separate window."},
		{"des_URL","This View contains a hyper-link. Press the \"Launch\" button to view the page in a separate window."},

		//Member Scan data
		{"msd_HELP",""},     //currently blank
		{"msd_TEXT"," Member Search "},
		{"msd_TITLE","Search"},
		{"msd_HINT","Enter a search string in the box below and choose your options."},
		{"msd_IDS","IDs"},
		{"msd_ALIAS","Aliases"},
		{"msd_OPENTREE","Open Tree"},
		{"msd_WHOLE","Whole"},
		{"msd_SUBSTRING","Substring"},
		{"msd_BEGINNING","Beginning"},
		{"msd_ENDING","Ending"},
		{"msd_MODE","Mode"},
		{"msd_MEMBER","Member:"},
		{"msd_RANGE"," Range (Down From) "},
		{"msd_OPTION"," Option "},
		{"msd_NO_MODE_ERR","At least one scan type must be selected."},
		{"msd_NO_STRING_ERR","A search string must be specified."},
		{"msd_NONE_FOUND","The member requested could not be found."},

		//Cube Navigator data
		{"nav_TITLE","Cube Navigator for {0}"},
		{"nav_3DTEXT","CubeNavigator"},
		{"nav_HELPTXT","Drag the dimensions you want from the warehouse, on the left, across onto the display type, filter and pages in the order and position you'd like them to appear. Double-click on each dimension to display the selection browser..."},
		{"nav_REPORTTAB","SpreadSheet"},
		{"nav_CHARTTAB","Chart"},
		{"nav_OPTIONS","Options"},
		{"nav_REMOVEALL","Remove All"},
		{"nav_AXIS","Axis"},
		{"nav_GROUPS","Groups"},
		{"nav_QUADCHART","Quadrant Graph"},
		{"nvh_FILTER","Drag a dimension here to filter on it."},
		{"nvh_PAGE","Drag a dimension here to page by it."},
		{"nvh_WHOUSE","Drag dimensions to areas on the right."},
		{"nvh_ACROSS","Drag dimensions here to make them columns on the report."},
		{"nvh_DOWN","Drag dimensions here to make them rows on the report."},
		{"nvh_AXIS","Drag a dimension here to make it an axis on the graph."},
		{"nvh_GROUPS","Drag dimensions here to make the groups (eg: bars) on the graph."},
		{"nvh_QUADCHART","Select for quadrant analysis."},
		{"nav_NO_SELECTIONS","Nothing selected."},
		{"nav_SELERROR","All selected dimensions must have 1 or more selections"},
		{"nav_CHARTXERROR","The Chart X Axis box should contain 1 dimension."},
		{"nav_CHARTGROUPERROR","The Chart Groups box should contain 1 dimension."},
		{"nav_QUADGROUPERROR","The Chart Groups box should contain 2 dimensions."},
		{"nav_GRIDCOLERROR","The Report Columns box should contain 1 or more dimensions."},
		{"nav_GRIDROWERROR","The Report Rows box should contain 1 or more dimensions."},

		//misc data.  things that should not have to be translated
		{"COLON",":"},
		{"COMMA",","},

		//misc data.  generic messages
		{"ERROR","ERROR"},

		{"X_OF_Y","{0} of {1}"},
		{"NO_PRINT_PERM","Your browser refused access to the printer"},
		{"NO_FILE_PERM","Your browser refused access to the file system"},
		{"NO_DATA_AVAIL","(No data available)"},
		{"FILE_OPEN_ERR_FMT","Could not open {0}"},
		{"FILE_WRITE_ERR_FMT","Could not write to {0}"},
		{"DISCONNECT_MSG","Disconnected from server"},
		{"SERVER_TERMINATED","The Server Terminated the Connection"},
		{"SERVER_NOT_CONNECTED","Could not complete request, server not connected"},
		{"NOT_LOGGED_IN","NOT LOGGED IN"},
		{"LOGGED_IN","LOGGED IN"},
		{"CHANGE_PASSWORD","Change your Acme Analyzer password"},
		{"EXE_IN_FRAME_FMT","{0} executing in separate window"},
		{"EXE_RELOAD_FMT","{0} terminated, reload page to start"},
		{"NODATA","No Data Available"},
		{"VIEWERROR","Unable to load view. It may be from previous version"},
		{"BROWSE","Browse..."},
		{"EDITDATAOPT","Edit Data..."},
		{"FILTER_LABEL","Filters:"},
		{"INIT_APP_MSG","Initializing Applet..."},
		{"HTML_SUFFIX",".html"},
		{"CANT_EDIT_VIEW","This view cannot be edited"}
	};
}
