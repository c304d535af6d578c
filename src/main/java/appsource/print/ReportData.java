/*
 * Holds the page layout settings for printing a report: page size in points, margins in inches,
 * fonts and alignment for the header, footer, grid, filter and traffic-light sections, grid-line
 * and filter options, and pagination. Settings come from one of two stores, chosen by
 * bUseUserSettings. setFromUserSettings looks up named user settings listed in sReportSettings.
 * setFromViewSettings reads a 47-slot positional array stored under the view option
 * "ReportPrintProps". saveSettings writes back to whichever store is active, and the two stores
 * number their fields differently, so a field's index in one does not match the other. Date, time
 * and page-number formatting is passed on to Header.
 */
package appsource.print;

import appsource.gui.DrawUtil;
import appsource.util.JUIFont;
import appsource.util.Util;
import appsource.wapi.PropertyDataElement;
import appsource.wapi.View;
import appsource.wapi.Wapi;

import java.awt.Color;
import java.awt.Font;
import java.util.Arrays;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 
 * This class encapsulates all of the data used to layout a report.
 * Report data can be saved (as default or user) data. The report data should be
 * set from the user's settings (via Wapi) or from the View properties.
 */
public class ReportData 
{
	/**
	 * Text alignment - left (default)
	 */
	public static final int LEFT = 0;

	/**
	 * Text alignment - center
	 */
	public static final int CENTER = 1;

	/**
	 * Text alignment - right
	 */
	public static final int RIGHT = 2;

	/** 
	 * box line all 
	 */
	public final static int BOXLINEALL = 15;

	/**
	 * scale default
	 */
	public final static int SCALE = 16;

	/** 
	 * No line
	 */
	public final static int BOXLINENONE = 0;

	/** 
	 * Null value for date (always shows nothing)
	 */
	public final static String DEF_NULL = " ";

	/** 
	 * Default= None 
	 */
	public final static int DEF_NONE = 0;

	/** 
	 * Default= Short date format 
	 */
	public final static int DEF_SHORT = 1;

	/** 
	 * Default= medium date format 
	 */
	public final static int DEF_MEDIUM = 2;

	/** 
	 * Default= long date format 
	 */
	public final static int DEF_LONG = 3;

	/** 
	 * Default page format (empty)
	 */
	public static String DEF_PAGEFMT =  "";

	/** 
	 * Default bias
	 */
	public final static int DEF_BIAS = 72;

	/** 
	 * Default= none 
	 */
	public final static int DEF_HEAD = 0;


	/** 
	 * The view is Portrait (page is taller than wide).
	 */
	public static final int PORTRAIT = 0;

	/** 
	 * The view is landscape (page is wider than tall).
	 */
	public static final int LANDSCAPE = 1;

	/** 
	 * The width of the page in points (72 points per inch). 
	 */
	public double Width;

	/** The height of the page in points (72 points per inch). 
	 */
	public double Height;

	/**
	 * The bias to be added to each page (accounts for headers).
	 */
	public int nBias = DEF_BIAS;

	/** Save as default flag, if set the changes only will be saved to the user settings. */
	private boolean bSaveAsDefault = false;
	/** True if the settings come from (and are saved to) the user settings instead of the view. */
	private boolean bUseUserSettings = false;
	/**
	 * True when the report heading was set explicitly. In that case saveToViewSettings writes
	 * Header.text into slot 34; otherwise slot 34 is left empty, and the next load falls back to
	 * the view description.
	 */
	private boolean bUserSetHeading = false;
	/**
	 * Heading text captured by the last setFromViewSettings. saveToViewSettings compares
	 * Header.text against it to tell whether the heading was edited since that load.
	 */
	private String sOldHeading = "";

	/**
	 * True if grid lines should be printed. There are two modes of grid printing:
	 * print all lines, or print no lines.
	 */
	public boolean IncludeGridLines = true;
	/**
	 * left margin in inches.
	 */
	public double dLeftMargin = 0.5;
	/**
	 * right margin in inches.
	 */
	public double dRightMargin = 0.5;
	/**
	 * top margin in inches.
	 */
	public double dTopMargin = 0.5;
	/**
	 * bottom margin in inches.
	 */
	public double dBottomMargin = 0.5;
	/**
	 * Fiting data to page.
	 */
	public boolean dFit = false;
	/**
	 * How many pages across.
	 */
	public int pagesAcross = 1;
	/**
	 * How many pages down.
	 */
	public int pagesDown = 1;
	/**
	 * True if headers are printed on every page.
	 */
	public boolean dHeadsEveryPage = false;
	/**
	 * True (non-zero)to print filter conditions. The option defaults
	 * to yes.
	 */
	public boolean IncludeFilter = true;
	/**
	 * Reported by toString, but neither load path nor either save path reads or writes it.
	 */
	public boolean IncludeTrafficLights = true;
	/**
	 * The mode of indicating categories of data. The default is to not use
	 * print any descriptive information. The option defaults to no.
	 */
	public int WithDescription = 0;
	static JUIFont	DEF_FONT = new JUIFont("SansSerif", Font.PLAIN, 10);
	/**
	 * UseGrayScale is stored by both settings paths, as a boolean setting for the user and as
	 * "1"/"0" in the view. ColorPrinting is set only through the constructor.
	 */
	public boolean UseGrayScale = true;
	public boolean ColorPrinting = false;
	/** Used to mark the color high, mid, low. */
	protected final static String HIGHCOLOR = "#EEEEEE", MIDCOLOR = "#DDDDDD", LOWCOLOR = "#BBBBBB";

	/**
	 * These starting colors are replaced in the constructor by colors parsed from hex strings. The
	 * same named colors are passed there as the second argument to rgbToColor.
	 */
	public Color HighColor = Color.yellow;
	public Color MidColor  = Color.green;
	public Color LowColor = Color.lightGray;


	/**
	 * Header starts with empty text. Both load paths then overwrite that text with the view's
	 * description, and the view path may replace it again with a stored heading.
	 */
	public HeaderFooter Header	= new HeaderFooter("",
			new JUIFont("SansSerif", Font.BOLD, 16),
			new JUIFont("SansSerif", Font.PLAIN, 12), 
			CENTER, RIGHT, DEF_NONE, DEF_MEDIUM, RIGHT," ", RIGHT);
	/**
	 * Unlike Header, the Footer's page format starts from the resource string prt_DEF_PAGEFMT
	 * rather than from DEF_PAGEFMT.
	 */
	public HeaderFooter Footer = new HeaderFooter("",
			new JUIFont("SansSerif", Font.BOLD, 12),
			new JUIFont("SansSerif", Font.PLAIN, 10), 
			LEFT, LEFT, DEF_NONE, DEF_NONE, RIGHT, PrintResource.getStr("prt_DEF_PAGEFMT"), RIGHT);
	/**
	 * Filter passes null in the second font position, where TrafficLight and Grid pass a real
	 * font. The load paths assign only Filter.font.
	 */
	public DocSection Filter =  new DocSection("",
			new JUIFont("SansSerif", Font.BOLD, 14),
			null,
			new JUIFont("SansSerif", Font.BOLD, 12), LEFT);
	public DocSection TrafficLight =  new DocSection("",
			new JUIFont("SansSerif", Font.BOLD, 14),
			new JUIFont("SansSerif", Font.BOLD, 12),
			new JUIFont("SansSerif", Font.BOLD, 11), LEFT);
	public DocSection Grid =  new DocSection("",
			new JUIFont("SansSerif", Font.BOLD, 12),
			new JUIFont("SansSerif", Font.BOLD, 10),
			new JUIFont("SansSerif", Font.BOLD, 8), LEFT);
	/**
	 * Names of the per-user settings. The position of each name is also its index in the value
	 * array built by saveToUserSettings and read by setFromUserSettings, so adding a setting means
	 * extending both in step. Slot 35, named ReportScale, carries the dFit flag.
	 */
	private String sReportSettings[] = {
			"ReportMarginLeft", 			/* 0 Margins of Report in inchs. */
			"ReportMarginRight", 			/* 1 */
			"ReportMarginTop", 				/* 2 */
			"ReportMarginBottom", 			/* 3 */
			"ReportHFont",					/* 4 Header font */
			"ReportRFont",					/* 5 */
			"ReportHeaderTitlePos",			/* 6 */
			"ReportDatePos", 				/* 7 Date position*/
			"ReportTimePos", 				/* 8 Time position */
			"ReportPageFmt",				/* 9 Page format */
			"ReportPagePos",				/* 10 Page position */
			"ReportFTFont",					/* 11 Footer title font */
			"ReportFFont", 					/* 12 Footer font */
			"ReportFooterTitle", 			/* 13 Footer title */
			"ReportFooterTitlePos",			/* 14 Footer position */
			"ReportFooterDatePos", 			/* 15 Footer Date position */
			"ReportFooterTimePos", 			/* 16 Footer Time position */
			"ReportFooterPageFmt", 			/* 17 Footer Page format */
			"ReportFooterPagePos",			/* 18 Footer page position */
			"ReportGridAlign", 				/* 19 */
			"ReportBTFont", 				/* 20 Grid Title Font */
			"ReportPFont", 					/* 21 Grid Cell Font */
			"ReportBSFont", 				/* 22 Grid Subtitle Font */
			"ReportGridLineOpt", 			/* 23 */
			"ReportFilterAlign", 			/* 24 */
			"ReportFilter", 				/* 25 */
			"ReportSFont", 					/* 26 Filter Font*/
			"ReportShowFilter", 			/* 27 */
			"ReportLiteAlign", 				/* 28 */
			"ReportTLTFont",				/* 29 TrafficLight Title Font */
			"ReportTLSTFont",				/* 30 TrafficLight Subtitle Font */
			"ReportTLFont",					/* 31 TrafficLight Font */
			"ReportLiteOption",				/* 32 */
			"ReportUseGrayScale", 			/* 33 Flag to see if gray scale should be made */
			"ReportBias", 					/* 34 Bias settting for pages */
			"ReportScale", 					/* 35 Scale setting for pages */
			"ReportXPages", 				/* 36 Pages across */
			"ReportYPages", 				/* 37 Pages down */
			"ReportShowHeaders"				/* 38 Headers on every page */
	};
/**
 * The default view used by every no-argument overload. The view-settings methods return early when
 * it is null; the user-settings methods dereference it.
 */
public View _view;

	/**
	 * Pairs a lookup color with the color that should replace it in output.
	 */
	class ColorMapEntry
	{
		Color index;
		Color color;

		public ColorMapEntry(Color key, Color val)
		{
			index = key;
			color = val;
		}
	}

	/**
	 * Filled by addColorMapEntry and scanned front to back by getColorMapEntry. Duplicate keys are
	 * allowed, and the earliest entry wins.
	 */
	Vector ColorMap = new Vector();


	/**
	 * Same as the four-argument constructor, with color printing turned off.
	 */
	public ReportData(View view, double width, double height)
	{
		this(view, width, height, false);
	}

	/**
	 * Width and height are in points. getOrientation later derives the orientation from these two
	 * values, and setOrientation may swap them.
	 */
	public ReportData(View view, double width, double height, boolean inColorPrinting )
	{
		Width = width;
		Height = height;
		ColorPrinting = inColorPrinting;
		// The heat-map colors are parsed from the same hex strings as HIGHCOLOR, MIDCOLOR and
		// LOWCOLOR, replacing the named colors the fields started with.
		String heatmap = "#EEEEEE";
		HighColor = GridPrinter.rgbToColor(heatmap, Color.yellow);
		heatmap = "#DDDDDD";
		MidColor  = GridPrinter.rgbToColor(heatmap, Color.green);
		heatmap = "#BBBBBB";
		LowColor = GridPrinter.rgbToColor(heatmap, Color.lightGray);
		_view = view;
	}

	/** Returns true if the current settings are from the user settings, otherwise the view's settings... */
	public boolean isUsingUserSettings()
	{
		return bUseUserSettings;
	}
	/** Sets data from the user settings. Must use the saveToUserSettings method to save it in the user's
	 * space. */
	public void setFromUserSettings()
	{
		// Uses the stored _view, which must be non-null because the overload calls methods on it.
		this.setFromUserSettings(this._view);
	}

	/**
	 * Overloaded version of setFromUserSettings that lets you set
	 * the report print info from another view.
	 */
	public void setFromUserSettings(View view)
	{
		// Define report specific user settings.
		bUseUserSettings = true;
		// Reads every name in the list in one call, ahead of the individual lookups. Each lookup
		// below passes the field's current value as its default, so a setting that is absent
		// leaves that field unchanged.
		view.readUserSettings(sReportSettings);
		// Print Options ...
		this.dLeftMargin = view.getDoubleUserSetting(sReportSettings[0], this.dLeftMargin);
		this.dRightMargin = view.getDoubleUserSetting(sReportSettings[1], this.dRightMargin);
		this.dTopMargin = view.getDoubleUserSetting(sReportSettings[2], this.dTopMargin);
		this.dBottomMargin = view.getDoubleUserSetting(sReportSettings[3], this.dBottomMargin);
		this.Header.font = DrawUtil.getFontUserSetting(view, sReportSettings[4], this.Header.font);
		this.Header.bodyFont = DrawUtil.getFontUserSetting(view, sReportSettings[5], this.Header.bodyFont);
		// On this path the header text always comes from the view description; no stored heading
		// is read.
		this.Header.text = view.getDescription();
		this.Header.align = view.getIntUserSetting(sReportSettings[6], this.Header.align);
		this.Header.DateAlign = view.getIntUserSetting(sReportSettings[7], this.Header.DateAlign);
		this.Header.TimeAlign = view.getIntUserSetting(sReportSettings[8], this.Header.TimeAlign);
		this.Header.PageFmt = view.getUserSetting(sReportSettings[9], this.Header.PageFmt);
		this.Header.PageAlign = view.getIntUserSetting(sReportSettings[10], this.Header.PageAlign);
		this.Footer.font = DrawUtil.getFontUserSetting(view, sReportSettings[11], this.Footer.font);
		this.Footer.bodyFont = DrawUtil.getFontUserSetting(view, sReportSettings[12], this.Footer.bodyFont);
		// The footer text defaults to "" rather than to its current value, so a missing setting
		// clears any footer text already set.
		this.Footer.text = view.getUserSetting(sReportSettings[13], "");
		this.Footer.align = view.getIntUserSetting(sReportSettings[14], this.Footer.align);
		this.Footer.DateAlign = view.getIntUserSetting(sReportSettings[15], this.Footer.DateAlign);
		this.Footer.TimeAlign = view.getIntUserSetting(sReportSettings[16], this.Footer.TimeAlign);
		this.Footer.PageFmt = view.getUserSetting(sReportSettings[17], this.Footer.PageFmt);
		this.Footer.PageAlign = view.getIntUserSetting(sReportSettings[18], this.Footer.PageAlign);
		this.Grid.align = view.getIntUserSetting(sReportSettings[19], this.Grid.align);
		this.Grid.font = DrawUtil.getFontUserSetting(view, sReportSettings[20], this.Grid.font);
		this.Grid.bodyFont = DrawUtil.getFontUserSetting(view, sReportSettings[21], this.Grid.bodyFont);
		this.Grid.subtitleFont = DrawUtil.getFontUserSetting(view, sReportSettings[22], this.Grid.subtitleFont);
		// Grid lines are on only if the stored option equals BOXLINEALL (15) exactly. For example,
		// a stored 15 gives true, while 0 or 7 gives false. A missing setting defaults to 15,
		// which gives true.
		int opts = 0; 
		opts = view.getIntUserSetting(sReportSettings[23], BOXLINEALL);
		this.IncludeGridLines = opts == BOXLINEALL;
		this.Filter.align = view.getIntUserSetting(sReportSettings[24], this.Filter.align);
		this.Filter.text = view.getUserSetting(sReportSettings[25], this.Filter.text);
		this.Filter.font = DrawUtil.getFontUserSetting(view, sReportSettings[26], this.Filter.font);
		this.IncludeFilter = view.getBoolUserSetting(sReportSettings[27], this.IncludeFilter);
		this.TrafficLight.align = view.getIntUserSetting(sReportSettings[28], this.TrafficLight.align);
		this.TrafficLight.font = DrawUtil.getFontUserSetting(view, sReportSettings[29], this.TrafficLight.font);
		this.TrafficLight.subtitleFont = DrawUtil.getFontUserSetting(view, sReportSettings[30], this.TrafficLight.subtitleFont);
		this.TrafficLight.bodyFont = DrawUtil.getFontUserSetting(view, sReportSettings[31], this.TrafficLight.bodyFont);
		// Date and time formats are not in the user-setting list, so only their alignments load on
		// this path.
		this.WithDescription = view.getIntUserSetting(sReportSettings[32], this.WithDescription);
		this.UseGrayScale = view.getBoolUserSetting(sReportSettings[33], this.UseGrayScale);
		// dFit comes from slot 35 (ReportScale) and the headers-every-page flag from slot 38. The
		// bias comes from slot 34 and stays at its current value when that setting is absent.
		this.dFit = view.getBoolUserSetting(sReportSettings[35], this.dFit);
		this.dHeadsEveryPage = view.getBoolUserSetting(sReportSettings[38], this.dHeadsEveryPage);
		this.pagesAcross = view.getIntUserSetting(sReportSettings[36], this.pagesAcross);
		this.pagesDown = view.getIntUserSetting(sReportSettings[37], this.pagesDown);
		this.nBias = view.getIntUserSetting(sReportSettings[34], this.nBias);
	}

	/** Sets data from the view's settings. */
	public void setFromViewSettings()
	{
		setFromViewSettings(this._view);
	}

	/**
	 * Overloaded version of setFromViewSettings that lets you set
	 * the report print info from another view.
	 */
	public void setFromViewSettings(View view)
	{
		// The mode flag is cleared before the null check, so later saves go to the view store even
		// when no view was given.
		bUseUserSettings = false;
		if (view == null) return;
		try {
			String sSettings[] = null; 
			// Prefers the option strings already held by the view. Only when these are null or
			// empty does it read the stored options.
			sSettings = view.getOptionStrings("ReportPrintProps");
			if ((sSettings == null) || (sSettings.length==0)) //fall back to reading the stored options
				sSettings = view.readOptionStrings("ReportPrintProps"); 
			this.Header.text = view.getDescription();
			// Fields are read by fixed position; slots 0, 1 and 4 are not read here. A missing
			// slot or a number that fails to parse throws. The catch below then leaves the fields
			// assigned before the failure updated and the later ones at their previous values.
			this.IncludeGridLines = (Integer.valueOf(sSettings[2]).intValue() == 15);
			this.WithDescription = Integer.valueOf(sSettings[3]).intValue();
			this.Grid.align = Integer.valueOf(sSettings[5]).intValue();
			this.TrafficLight.align = Integer.valueOf(sSettings[6]).intValue();
			this.Filter.align = Integer.valueOf(sSettings[7]).intValue();
			this.UseGrayScale = Integer.valueOf(sSettings[8]).intValue() != 0;
			this.Filter.text = sSettings[9];
			this.IncludeFilter = Integer.valueOf(sSettings[10]).intValue() != 0;
			this.Header.font = JUIFont.getFontFromJapi(sSettings[11]);
			this.Footer.font = JUIFont.getFontFromJapi(sSettings[12]);
			this.Footer.bodyFont = JUIFont.getFontFromJapi(sSettings[13]);
			this.Filter.font = JUIFont.getFontFromJapi(sSettings[14]);
			this.TrafficLight.font = JUIFont.getFontFromJapi(sSettings[15]);
			this.TrafficLight.bodyFont = JUIFont.getFontFromJapi(sSettings[16]);
			this.TrafficLight.subtitleFont = JUIFont.getFontFromJapi(sSettings[17]);
			this.Grid.bodyFont = JUIFont.getFontFromJapi(sSettings[18]);
			this.Grid.subtitleFont = JUIFont.getFontFromJapi(sSettings[19]);
			this.Grid.font = JUIFont.getFontFromJapi(sSettings[20]);
			this.Header.bodyFont = JUIFont.getFontFromJapi(sSettings[21]);
			this.Header.DateFmt = Integer.valueOf(sSettings[22]).intValue();
			this.Header.DateAlign = Integer.valueOf(sSettings[23]).intValue();
			this.Footer.DateFmt = Integer.valueOf(sSettings[24]).intValue();
			this.Footer.DateAlign = Integer.valueOf(sSettings[25]).intValue();
			this.Header.TimeFmt = Integer.valueOf(sSettings[26]).intValue();
			this.Header.TimeAlign = Integer.valueOf(sSettings[27]).intValue();
			this.Footer.TimeFmt = Integer.valueOf(sSettings[28]).intValue();
			this.Footer.TimeAlign = Integer.valueOf(sSettings[29]).intValue();
			this.Header.PageFmt = sSettings[30];
			this.Header.PageAlign = Integer.valueOf(sSettings[31]).intValue();
			this.Footer.PageFmt = sSettings[32];
			this.Footer.PageAlign = Integer.valueOf(sSettings[33]).intValue();
			// A non-empty slot 34 means the user set the heading, and it replaces the description.
			// For example, with slot 34 = "" the header text stays as the view description and
			// bUserSetHeading is false. sOldHeading records the result for later edit detection.
			this.bUserSetHeading = sSettings[34].length()>0;
			this.Header.text = this.bUserSetHeading?sSettings[34]:this.Header.text;
			this.sOldHeading = this.Header.text;
			this.Header.align = Integer.valueOf(sSettings[35]).intValue();
			this.Footer.text = sSettings[36];
			this.Footer.align = Integer.valueOf(sSettings[37]).intValue();
			this.dLeftMargin = Double.valueOf(sSettings[38]).doubleValue();
			this.dRightMargin = Double.valueOf(sSettings[39]).doubleValue();
			this.dTopMargin = Double.valueOf(sSettings[40]).doubleValue();
			this.dBottomMargin = Double.valueOf(sSettings[41]).doubleValue();
			// Slot 42 holds PORTRAIT or LANDSCAPE. setOrientation turns that into a swap of Width
			// and Height when needed.
			setOrientation(Integer.valueOf(sSettings[42]).intValue());
			this.dFit = Integer.valueOf(sSettings[43]).intValue() != 0;
			this.pagesAcross = Integer.valueOf(sSettings[44]).intValue();
			this.pagesDown = Integer.valueOf(sSettings[45]).intValue();
			// saved as "1"/"0"
			this.dHeadsEveryPage = "1".equals(sSettings[46]) || Boolean.valueOf(sSettings[46]).booleanValue();
		}
		catch(Exception e)
		{
			// Failures are only logged and not rethrown, so callers get no signal that loading
			// stopped part way.
			Util.debugOut("Error (setFromViewSettings) "+e.toString());
		}

	}

	/** Use to set if there is to be a save of the changes on ok to the default. */
	public void setSaveAsDefault(boolean asDefault)
	{
		// Arms saveToUserSettings. That method writes only while this flag is set, and it clears
		// the flag after writing.
		bSaveAsDefault = asDefault;
	}
	/**
	 * Sets bUseUserSettings directly, which changes the store that saveSettings writes to.
	 */
	public void SetSaveAsUser(boolean asUserDefault)
	{
		bUseUserSettings = asUserDefault;
	}

	/** Use to return if there is to be a save of the changes on ok to the default. */
	public boolean getSaveAsDefault()
	{
		return(this.bSaveAsDefault);
	}

	/**
	 * Swaps the dimensions only when they contradict the requested orientation; any value other
	 * than PORTRAIT or LANDSCAPE does nothing. For example, LANDSCAPE on 612x792 gives 792x612,
	 * and LANDSCAPE on 792x612 leaves it unchanged.
	 */
	public void setOrientation(int orientation)
	{
		if ((orientation == LANDSCAPE) && (Width < Height))
			this.setSize(Height, Width);
		else
			if ((orientation == PORTRAIT) && (Height < Width))
				this.setSize(Height, Width);
	}

	/**
	 * A square page counts as portrait, because the test is height >= width.
	 */
	public int getOrientation()
	{
		return((this.Height >= this.Width) ? PORTRAIT:LANDSCAPE);
	}

	/**
	 * Only replaces the two dimensions; setPageSize does the same.
	 */
	public void setSize(double width, double height)
	{
		Width = width;
		Height = height;
	}

	public double getWidth()
	{
		return(Width);
	}

	public double getHeight()
	{
		return(Height);
	}
	/**
	 * Dispatches on bUseUserSettings, which is set by setFromUserSettings, setFromViewSettings or
	 * SetSaveAsUser.
	 */
	public void saveSettings(View view)
	{
		if (bUseUserSettings)
			saveToUserSettings(view);
		else
			saveToViewSettings(view);
	}
	
	public void saveSettings() {
		saveSettings(_view); 
	}

	public void saveToUserSettings()
	{
		this.saveToUserSettings(this._view);
	}

	/**
	 * Returns without writing unless setSaveAsDefault(true) was called. The flag is cleared after
	 * writing, so a second call does nothing until it is armed again. The overloads pass a View
	 * here, so a View must also be a Wapi.
	 */
	public void saveToUserSettings(Wapi wapi)
	{
		if(!bSaveAsDefault)
			return;
		// One value per name in sReportSettings, in the same order, so writeUserSettings can pair
		// them by index.
		String sSettings[] = new String[sReportSettings.length];
		sSettings[0] = String.valueOf(this.dLeftMargin);
		sSettings[1] = String.valueOf(this.dRightMargin);
		sSettings[2] = String.valueOf(this.dTopMargin);
		sSettings[3] = String.valueOf(this.dBottomMargin);
		// Each font is encoded by getJapiFromFont from the currently stored user string and the
		// current font, with character argument 0x1d. The view path passes 0x1e instead.
		sSettings[4] = JUIFont.getJapiFromFont(wapi.getUserSetting(sReportSettings[4], ""), this.Header.font, (char)0x1d);
		sSettings[5] = JUIFont.getJapiFromFont(wapi.getUserSetting(sReportSettings[5], ""), this.Header.bodyFont, (char)0x1d);
		sSettings[6] = String.valueOf(this.Header.align);
		sSettings[7] = String.valueOf(this.Header.DateAlign);
		sSettings[8] = String.valueOf(this.Header.TimeAlign);
		sSettings[9] = this.Header.PageFmt;
		sSettings[10] = String.valueOf(this.Header.PageAlign);
		sSettings[11] = JUIFont.getJapiFromFont(wapi.getUserSetting(sReportSettings[11], ""), this.Footer.font, (char)0x1d);
		sSettings[12] = JUIFont.getJapiFromFont(wapi.getUserSetting(sReportSettings[12], ""), this.Footer.bodyFont, (char)0x1d);
		sSettings[13] = this.Footer.text;
		sSettings[14] = String.valueOf(this.Footer.align);
		sSettings[15] = String.valueOf(this.Footer.DateAlign);
		sSettings[16] = String.valueOf(this.Footer.TimeAlign);
		sSettings[17] = this.Footer.PageFmt;
		sSettings[18] = String.valueOf(this.Footer.PageAlign);
		sSettings[19] = String.valueOf(this.Grid.align);
		sSettings[20] = JUIFont.getJapiFromFont(wapi.getUserSetting(sReportSettings[20], ""), this.Grid.font, (char)0x1d);
		sSettings[21] = JUIFont.getJapiFromFont(wapi.getUserSetting(sReportSettings[21], ""), this.Grid.bodyFont, (char)0x1d);
		sSettings[22] = JUIFont.getJapiFromFont(wapi.getUserSetting(sReportSettings[22], ""), this.Grid.subtitleFont, (char)0x1d);
		// Only the two values 15 and 0 are ever written, which matches the exact test for 15 on
		// load.
		if (IncludeGridLines)
			sSettings[23] = String.valueOf(BOXLINEALL);
		else sSettings[23] = String.valueOf(BOXLINENONE);

		sSettings[24] = String.valueOf(this.Filter.align);
		sSettings[25] = this.Filter.text;
		sSettings[26] = JUIFont.getJapiFromFont(wapi.getUserSetting(sReportSettings[26], ""), this.Filter.font, (char)0x1d);
		sSettings[27] = String.valueOf(this.IncludeFilter ? 1 : 0);
		sSettings[28] = String.valueOf(this.TrafficLight.align);
		sSettings[29] = JUIFont.getJapiFromFont(wapi.getUserSetting(sReportSettings[29], ""), this.TrafficLight.font, (char)0x1d);
		sSettings[30] = JUIFont.getJapiFromFont(wapi.getUserSetting(sReportSettings[30], ""), this.TrafficLight.subtitleFont, (char)0x1d);
		sSettings[31] = JUIFont.getJapiFromFont(wapi.getUserSetting(sReportSettings[31], ""), this.TrafficLight.bodyFont, (char)0x1d );
		sSettings[32] = String.valueOf(this.WithDescription);
		sSettings[33] = String.valueOf(this.UseGrayScale ? 1 : 0);
		// The default bias of 72 is written as an empty string; any other bias is written as its
		// number.
		if (this.nBias != DEF_BIAS)
			sSettings[34] = String.valueOf(this.nBias);
		else sSettings[34] = "";
		// dFit goes into slot 35 (ReportScale) as "1"/"0", the same slot setFromUserSettings reads
		// it from.
		sSettings[35] = dFit?"1":"0";
		sSettings[36] = String.valueOf(pagesAcross);
		sSettings[37] = String.valueOf(pagesDown);
		sSettings[38] = String.valueOf(dHeadsEveryPage?1:0);
		wapi.writeUserSettings(sReportSettings, sSettings);       
		bSaveAsDefault = false;
	}

	public void saveToViewSettings()
	{
		this.saveToViewSettings(this._view);
	}

	public void saveToViewSettings(View view)
	{
		// Returns early on a null view, without touching any stored properties.
		if ( view == null ) return;
		PropertyDataElement propertyDataElement = view.getPropertyDataElement("ReportPrintProps");
		// 47 slots, matching indices 0 to 46 read by setFromViewSettings.
		String sSettings[] = new String[47];
		try {
			// If the view has no element yet, it reads the stored options and then asks for the
			// element again.
			if (propertyDataElement == null) 
			{
				view.readOptionStrings("ReportPrintProps");
				propertyDataElement = view.getPropertyDataElement("ReportPrintProps");
			}
			// Copies the existing elements first, so slots this method never assigns (0, 1 and 4)
			// keep their stored values.
			String[] settings = propertyDataElement.getDataElements();
			if (settings != null ) 
			{
				for (int iloop=0; iloop<settings.length; iloop++) 
					sSettings[iloop] = settings[iloop];
			}
			else {
				//hardcoded initialization 
				sSettings[0] = "&Q";
				sSettings[1] = "100";
				settings = new String[sSettings.length];
				Arrays.fill(settings, "");
			}
			// Written as 15 or 0, matching the exact test for 15 in setFromViewSettings.
			sSettings[2] = String.valueOf(IncludeGridLines?BOXLINEALL : BOXLINENONE);
			sSettings[3] = String.valueOf(this.WithDescription);
			sSettings[5] = String.valueOf(this.Grid.align);
			sSettings[6] = String.valueOf(this.TrafficLight.align);
			sSettings[7] = String.valueOf(this.Filter.align);
			sSettings[8] = this.UseGrayScale?"1":"0";
			sSettings[9] = this.Filter.text;
			sSettings[10] = this.IncludeFilter?"1":"0";
			sSettings[11] = JUIFont.getJapiFromFont( settings [11], this.Header.font, (char)0x1e);
			sSettings[12] = JUIFont.getJapiFromFont( settings [12] , this.Footer.font, (char)0x1e);
			sSettings[13] = JUIFont.getJapiFromFont( settings [13] , this.Footer.bodyFont, (char)0x1e);
			sSettings[14] = JUIFont.getJapiFromFont( settings [14] , this.Filter.font, (char)0x1e);
			sSettings[15] = JUIFont.getJapiFromFont( settings [15] , this.TrafficLight.font, (char)0x1e);
			sSettings[16] = JUIFont.getJapiFromFont( settings [16] , this.TrafficLight.bodyFont, (char)0x1e);
			sSettings[17] = JUIFont.getJapiFromFont( settings [17] , this.TrafficLight.subtitleFont, (char)0x1e);
			sSettings[18] = JUIFont.getJapiFromFont( settings [18] , this.Grid.bodyFont, (char)0x1e);
			sSettings[19] = JUIFont.getJapiFromFont( settings [19] , this.Grid.subtitleFont, (char)0x1e);
			sSettings[20] = JUIFont.getJapiFromFont( settings [20] , this.Grid.font, (char)0x1e);
			sSettings[21] = JUIFont.getJapiFromFont( settings [21] , this.Header.bodyFont, (char)0x1e);
			sSettings[22] = String.valueOf(this.Header.DateFmt);
			sSettings[23] = String.valueOf(this.Header.DateAlign);
			sSettings[24] = String.valueOf(this.Footer.DateFmt);
			sSettings[25] = String.valueOf(this.Footer.DateAlign);
			sSettings[26] = String.valueOf(this.Header.TimeFmt);
			sSettings[27] = String.valueOf(this.Header.TimeAlign);
			sSettings[28] = String.valueOf(this.Footer.TimeFmt);
			sSettings[29] = String.valueOf(this.Footer.TimeAlign);
			sSettings[30] = this.Header.PageFmt;
			sSettings[31] = String.valueOf(this.Header.PageAlign);
			sSettings[32] = String.valueOf(this.Footer.PageFmt);
			sSettings[33] = String.valueOf(this.Footer.PageAlign);
			// Once the header text differs from the snapshot taken at load, the heading counts as
			// user-set. This flag is never cleared here, so the heading is stored from then on.
			if(!this.sOldHeading.equals(this.Header.text)) //heading was edited
				this.bUserSetHeading = true; 
			sSettings[34] = this.bUserSetHeading?this.Header.text:""; 
			sSettings[35] = String.valueOf(this.Header.align);
			sSettings[36] = this.Footer.text;
			sSettings[37] = String.valueOf(this.Footer.align);
			sSettings[38] = String.valueOf(this.dLeftMargin);
			sSettings[39] = String.valueOf(this.dRightMargin);
			sSettings[40] = String.valueOf(this.dTopMargin);
			sSettings[41] = String.valueOf(this.dBottomMargin);
			// Orientation is derived from the current dimensions, so a square page is stored as
			// PORTRAIT.
			sSettings[42]=String.valueOf(getOrientation());
			sSettings[43]=dFit?"1":"0"; 
			sSettings[44]=String.valueOf(pagesAcross); 
			sSettings[45]=String.valueOf(pagesDown); 
			sSettings[46]=dHeadsEveryPage?"1":"0"; 
		}
		catch(Exception e)
		{
			Util.debugOut("Error (saveToViewSettings) "+e.toString());
		}
		// Runs after the try block, so it also runs when an exception was caught part way through
		// filling the array. Marking the element dirty flags the change for the view.
		propertyDataElement.setDataElements(sSettings);
		propertyDataElement.setDirtyFlag(true);
	}

	/**
	 * Appends without checking for an existing key; getColorMapEntry returns the earliest match.
	 */
	void addColorMapEntry(Color index, Color color)
	{
		ColorMapEntry entry = new ColorMapEntry(index, color);
		ColorMap.addElement(entry);
	}

	public void setPageSize(double width, double height)
	{
		Width = width;
		Height = height;
	}

	/**
	 * Keys match by packed ARGB value from getRGB, so equal colors from different objects match.
	 * For example, new Color(255,255,0) matches Color.yellow. If nothing matches, defaultColor is
	 * returned; index must be non-null.
	 */
	public Color getColorMapEntry(Color index, Color defaultColor)
	{
		for (int i = 0; i < ColorMap.size(); i++) {
			ColorMapEntry entry = (ColorMapEntry)ColorMap.elementAt(i);
			if (entry.index.getRGB() == index.getRGB()) {
				return(entry.color);
			}
		}
		return(defaultColor);
	}
	/**
	 * Footer formatting also goes through Header, so both sections share one formatting routine.
	 */
	String getExternalPageFormat(String pageFormat, int pageNum)
	{
		return(Header.getExternalPageFormat(pageFormat, pageNum));
	}

	/**
	 * type selects the format style and is handled entirely by Header.
	 */
	public String getTimeFormat(int type, Date date)
	{
		return(Header.getTimeFormat(type, date));
	}

	public String getDateFormat(int type, Date date)
	{
		return(Header.getDateFormat(type, date));
	}

	/**
	 * Builds "name=value;" pairs for a subset of the fields, including the nested Grid, Header and
	 * Footer strings. Fonts, orientation and pagination are not included.
	 */
	public String toString()
	{
		String str = "IncludeGridLines=";
		str += String.valueOf(this.IncludeGridLines) + ";";
		str += "LeftMargin=";
		str += String.valueOf(this.dLeftMargin) + ";";
		str += "RightMargin=";
		str += String.valueOf(this.dRightMargin) + ";";
		str += "Width=";
		str += String.valueOf(this.Width) + ";";
		str += "Height=";
		str += String.valueOf(this.Height) + ";";
		str += "TopMargin=";
		str += String.valueOf(this.dTopMargin) + ";";
		str += "BottomMargin=";
		str += String.valueOf(this.dBottomMargin) + ";";
		str += "Grid=";
		str += String.valueOf(this.Grid.toString()) + ";";
		str += "Header=";
		str += String.valueOf(this.Header.toString()) + ";";
		str += "Footer=";
		str += String.valueOf(this.Footer.toString()) + ";";
		str += "IncludeFilter=";
		str += String.valueOf(this.IncludeFilter) + ";";
		str += "Filter.text=";
		str += String.valueOf(this.Filter.text) + ";";
		str += "Filter.align=";
		str += String.valueOf(this.Filter.align) + ";";
		str += "IncludeTrafficLights=";
		str += String.valueOf(this.IncludeTrafficLights) + ";";
		str += "WithDescription=";
		str += String.valueOf(this.WithDescription) + ";";
		return(str);
	}
	public void fromString(String str)
	{
		StringTokenizer tok = new StringTokenizer(str, ";");
		while(tok.hasMoreTokens())
		{
			tok.nextToken();
		}
	}
}
