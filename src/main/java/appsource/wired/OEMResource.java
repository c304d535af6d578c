/*
 * Supplies a ListResourceBundle whose fixed table holds the application name, the text for saving
 * as HTML, the help directory name under hlp_BASE_DIR and one help page file name per hlp_ key.
 */
package appsource.wired;

import java.util.ListResourceBundle;

// the OEM's strings: the application's name and its help pages (under hlp_BASE_DIR beside the page)
public class OEMResource extends ListResourceBundle {
	public Object[][] getContents() { return contents; }

	/**
	 * Each row is a key followed by its String value; lookups go by key, so row order does not
	 * matter.
	 */
	static final Object[][] contents = {
		{"APP_NAME",				"OLAP Client"},
		{"OFFICE_HTML",				"Save as HTML"},
		{"hlp_BASE_DIR",			"help"},
		{"hlp_ERROR",				"errors.html"},
		{"hlp_LOGIN",				"login.html"},
		{"hlp_FONT",				"font.html"},
		{"hlp_ATTRIBUTES",			"attributes.html"},
		{"hlp_CORP_REPORTS",		"corpreports.html"},
		{"hlp_CUBENAV",				"cubenav.html"},
		{"hlp_DATABASES_WINDOW",	"databases.html"},
		{"hlp_DIM_BROWSER",			"dimbrowser.html"},
		{"hlp_GROUP_PROPS",			"groupprops.html"},
		{"hlp_LRO",					"lro.html"},
		{"hlp_SEARCH",				"search.html"},
		{"hlp_SORT",				"sort.html"},
		{"hlp_TRAFFIC",				"traffic.html"},
		{"hlp_VIEWREF",				"viewref.html"},
		{"hlp_VIEW_MANAGER",		"viewmanager.html"},
		{"hlp_VIEW_PROPS",			"viewprops.html"},
		{"hlp_WRITEBACK",			"writeback.html"},
		{"hlp_PRINT_SELECTOR",		"print.html"},
		{"hlp_REPORT_SETUP",		"reportsetup.html"},
	};
}
