/*
 * Supplies the English text for the print preview, print selector and report format dialog as a
 * ListResourceBundle that is searched by key. Each contents row pairs a key with either a String
 * or one of the String arrays above. The French and Japanese bundles use the same keys and keep
 * these arrays at the same length and order, so a key or an array position means one thing in
 * every locale.
 */
package appsource.print;

import java.util.ListResourceBundle;

/**
 * Title:        PrintStrings
 * Description:  Localized strings for the print objects
 */

public class PrintStrings_en extends ListResourceBundle {

  /**
   * ListResourceBundle reads this once, on the first key lookup, and caches a map built from the
   * rows. The shared static table itself is returned, not a copy. If two rows shared a key the
   * later one would win, and a null key or value would make that first lookup throw
   * NullPointerException.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Five page-number formats; each entry after None contains the # token that prt_CHR_PG_CHAR and
   * hfd_PAGEREPLACER hold in this bundle.
   */
  static String[] rpd_PAGE_FMTS = {
    "None", "P. #", "Page #", "#", "Pg #"
  };

  static String[] pvw_HINTS = {
    "Previous Page", "Next Page", "Print", "Options"
  };

  static String[] rpd_TLOPT = {
  	"on every page", "on separate page", "on first page", "not displayed"
  };

  /**
   * Nine date patterns in SimpleDateFormat syntax. The first is wrapped in single quotes, which
   * that syntax reads as literal text, so it formats to the word None instead of being read as
   * pattern letters.
   */
  static String[] rpd_DATE_FMTS = {
  	"'None'", "M/d", "M/d/yy", "MM/dd/yy", "MM/dd/yyyy", "d-MMM", "d-MMM-yy",
    "d-MMM-yyyy", "EEE d-MMM-yy"
  };

  /**
   * Six time patterns in the same syntax. Traced for 14:07:09: H:m gives 14:7, HH:mm gives 14:07,
   * hh:mm a gives 02:07 PM in an English locale, and HH:mm:ss gives 14:07:09.
   */
  static String[] rpd_TIME_FMTS = {
  	"'None'", "H:m", "HH:mm", "hh:mm a", "HH:mm:ss", "hh:mm:ss a"
  };


  /**
   * The {0} and {1} in pvw_TXT_PAGEOF are MessageFormat-style slots, so 3 and 10 give Page 3 of
   * 10. The array rows hold references to the static arrays, so getStringArray hands every caller
   * those same array objects.
   */
  static final Object[][] contents = {
    { "res_IMAGEDIR",         "/images" },
    { "res_ALTIMAGEDIR",      "../../images" },
    { "pvw_ReportMenu",       "report.gif" },

    // PrintPreview
    { "pvw_DEF_TITLE",        "Print Preview" },
    { "pvw_TXT_PAGEOF",       "Page {0} of {1}" },
    { "pvw_TXT_PAGES",        "Pages:" },
    { "pvw_NO_PRINTER_ACCESS","Your browser refused access to the printer" },
    { "pvw_PRINT_JOB_TITLE",  "Report" },
    { "pvw_TXT_FORMATTING",   " Formatting... " },

    // Print Selector
    { "prt_PRINTSETUP",       "printer setup" },
    { "prt_TEXT3D",           "Print" },
    { "prt_HELPTEXT",         "Select whether you want a simple screen-print, or a printed report which includes pages and filters.  Reports can be previewed on-screen also." },
    { "prt_COLORPRINTING",    "Color Printing" },
    { "prt_PRINTSCREEN",      "Print Screen" },
    { "prt_CURRENTVIEWONLY",  "Current Page Only" },
    { "prt_PRINTREPORT",      "Print Report" },
    { "prt_PREVIEW",          "Preview" },
    { "prt_REPORTSETUP",      "Report Setup" },
    { "prt_PRINT_TEXT",       "Print" },
    { "prt_FMTLANDSCAPE",     "Format Landscape" },
    { "prt_PRINTING_TEXT",    " Printing... " },
    { "prt_DEF_PAGEFMT",      "Page #" },
    { "prt_CHR_PG_CHAR",      "#" },

    // Report Format Dialog (Report Definer)
    { "rpd_DLGTITLE",         "Report Format" },
    { "rpd_TEXT3D",           "Report" },
    { "rpd_HELP",             "To add or change report header, footer, body, filter or traffic light display options, choose the appropriate tab and make your selections." },
    { "rpd_TOP",              "top" },
    { "rpd_BOTTOM",           "bottom" },
    { "rpd_LEFT",             "left" },
    { "rpd_RIGHT",            "right" },
    { "rpd_CENTER",           "center" },
    { "rpd_FONT",             "Font" },
    { "rpd_FORMAT",           "Format" },
    { "rpd_ALIGN",            "Align:" },
    { "rpd_FONTDIALOG",       "Font Chooser" },
    { "rpd_HEADERTAB",        "Header" },
    { "rpd_BODYTAB",          "Body" },
    { "rpd_FILTERTAB",        "Filter" },
    { "rpd_TRAFFICTAB",       "Traffic Lights" },
    { "rpd_USINGFONTS",       "Using Fonts" },
    { "rpd_TITLE",            "Title" },
    { "rpd_SUBTITLE",         "Subtitle" },
    { "rpd_OPTIONS",          "Options" },
    { "rpd_MARGINS",          "Margins" },
    { "rpd_TEXT",             "Text" },
    { "rpd_TLSCALE",          "Use Gray Scale" },
    { "rpd_SAVE_AS_DEF",      "Save as Default" },
    { "rpd_DATE_TITLE",       " Date " },
    { "rpd_TIME_TITLE",       " Time " },
    { "rpd_PAGE_NO_TITLE",    " Page # " },
    { "rpd_FOOTERTAB",        "Footer"},
    { "rpd_FOOT_FONT_BTN",    "Footer Font" },
    { "rpd_SHOW_FILTER_CB",   "Show filter" },
    { "rpd_SHOW_GRID_CB",     "Show grid lines" },
    { "rpd_SHOW_TL_CB",       "Show Traffic Lighting" },
    { "rpd_WITH_DESCRIP_TITLE", " With Descriptions " },
    { "rpd_HEAD_FONT_BTN",    "Header Font" },
    { "pvw_HINTS",            pvw_HINTS },
    { "rpd_PAGE_FMTS",        rpd_PAGE_FMTS },
    { "rpd_DATE_FMTS",        rpd_DATE_FMTS },
    { "rpd_TLOPT",            rpd_TLOPT },
    { "rpd_TIME_FMTS",        rpd_TIME_FMTS },
    { "rpd_BIAS",             "Printer Bias" },
    { "rpd_PAGEFIT",          "Fit To Pages" },
    { "rpd_XPGS",             "Max # of Pages Across" },
    { "rpd_YPGS",             "Max # of Pages Down" },
    { "rpd_RESTORE_FROM_DEFAULT", "Restore from Default"},

    // Misc
    { "hfd_PAGEREPLACER",     "#" },
    { "ftr_DEF_NONE",         "none" }
  };
}
