package appsource.wapi;

import java.util.ListResourceBundle;

public class WapiStrings extends ListResourceBundle {
	public Object[][] getContents() { return contents; }

	static final Object[][] contents = {
		{"res_IMAGEDIR",			"/images"},
		{"res_ALTIMAGEDIR",			"../../images"},
		{"IP_TL",					"ip_tl.gif"},			//traffic light in the info pane
		{"MB_MEMBER",				"mb_member.gif"},		//member in a dimension browser
		{"MB_SELECT",				"mb_select.gif"},		//member selected with a selection mode
		{"MB_ATTRIB",				"mb_attrib.gif"},		//attribute member
		{"INET_ADDR_ERR",			"Cannot reach the server: {0}"},	// error text
		{"NO_CLIP_PERM",			"No permission to use the clipboard."},
		{"NOT_CONNECTED",			"Could not complete the request, the server is not connected."},
		{"LOGIN_OK",				"Logged in as {0}"},	// user
		{"ip_VIEW",					"View: {0}"},			// view name
		{"ip_DATABASE",				"Database: {0}"},		// connection
		{"ip_ACROSS",				"Columns"},
		{"ip_DOWN",					"Rows"},
		{"ip_PAGE",					"Pages"},
		{"ip_FILTER",				"Filters"},
		{"ip_TRAFFIC",				"Dimension: {0}"},	// dimension
		{"ip_DRILLHINT",			"Double-click to drill down on {0}, shift double-click to drill up"},	// member
		{"ip_DRAGHINT",				"Drag {0} onto another dimension to swap or move it"},	// dimension
		{"ip_SWAPHINT",				"Swap {0} with {1}"},	// dimensions
		{"ip_MOVEHINT",				"Move {0} to {1}"},		// dimension, axis
		{"ip_NOTEHINT",				"Right-click to read the note"},
	};
}
