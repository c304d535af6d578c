/*
 * Supplies the Japanese strings and image file names that the wapplet user interface looks up by
 * key, as a java.util.ListResourceBundle. When ResourceBundle.getBundle is asked for the base name
 * appsource.wapplet.WappletStrings with a Japanese locale, it can load this class. On the first
 * lookup, ListResourceBundle calls getContents once and indexes the returned pairs. Any later
 * getString or getObject call is answered from that index, and a key not found here is passed on
 * to whatever parent bundle getBundle attached. gcp_UNITS is also in that table, so key lookups
 * reach it.
 */
package appsource.wapplet;

import java.util.ListResourceBundle;

/**
 * Japanese(ja) specific resource strings
 */
public class WappletStrings_ja
  extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to build its key index, normally once per bundle instance, so
   * any change to the table has to be made in contents. An override that returned a different
   * array later would not be seen by lookups already indexed.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, with no copy, so every bundle instance of this
    // class indexes the same pairs.
    return contents;
  }

  // time unit names: year, quarter, month
  static String[] gcp_UNITS = new String[]
    { "\u5e74", "\u56db\u534a\u671f",
      "\u6708"
  };

  static final Object[][] contents =
  {
    // generic UI resources
    {"gcp_UNITS", gcp_UNITS},
    {"res_IMAGEDIR",    "/images"},
    {"res_ALTIMAGEDIR", "../../images"},
    {"ICON",    "icon.gif"},
    {"DI",      "info.gif"},
    {"DW",      "warning.gif"},
    {"DE",      "error.gif"},
    {"DH",      "help.gif"},
    {"DC",      "confirm.gif"},
    {"TICK1",   "check.gif"},

    {"BR_AR",     "arrow.gif"},
    {"GREYX",     "greyx.gif"},
    {"PagesMenu", "t_page.gif"},
    {"PagesIcon", "t_page1.gif"},
    {"Logo",      "t_anim.gif"},
    {"LogoSmall", "t_anim_sm.gif"},
    {"LogoFrames", "10"},
    {"LogoDelay",  "200"},

    {"CR_REPT",   "corp_rpt.gif"},
    {"VM_COMP",   "vm_comp.gif"},

    {"VM_CHART",   "vm_chart.gif"},
    {"VM_SPREAD",  "vm_sprd.gif"},
    {"VM_PIN",     "vm_pin.gif"},
    {"VM_LOCK",    "vm_lock.gif"},
    {"VM_LOCK2",   "vm_lock2.gif"},
    {"VM_EXT",     "vm_ext.gif"},

    // database icons
    {"DB_ACT",    "db_active.gif"},
    {"DB_INACT",  "db_inact.gif"},
    {"DB_CUR",    "db_current.gif"},

    //ganttChart icons
    {"GANTT_LEGEND",   "legend.gif"},

    //richObjects icons
    {"LRO_NOTE",  "lro_note.gif"},
    {"LRO_OBJ",   "lro_obj.gif"},
    {"LRO_URL",   "lro_url.gif"},
    {"LRO_DRILL", "lro_drill.gif"},

    //navigator icons
    {"nav_PAGE",        "nav_page.gif"},
    {"nav_FILTER",      "nav_filter.gif"},
    {"nav_CHART",       "nav_chart.gif"},
    {"nav_CUBE",        "nav_cube.gif"},
    {"nav_GOODCUBE",    "nav_goodcube.gif"},
    {"nav_BADCUBE",     "nav_badcube.gif"},
    {"nav_ATTRIB",      "nav_attrib.gif"},
    {"nav_GOODATTRIB",  "nav_goodattrib.gif"},
    {"nav_BADATTRIB",   "nav_badattrib.gif"},
    {"nav_ATTRCALC",    "nav_attrcalc.gif"},
    {"nav_GOODATTRCALC",  "nav_goodattrcalc.gif"},
    {"nav_BADATTRCALC",   "nav_badattrcalc.gif"},

    {"ButtonBarOPEN_HINT", "["},
    {"ButtonBarCLOSE_HINT", "]"},
    {"ButtonBarILLEGAL_ARG_TEXT", "\u30bb\u30af\u30b7\u30e7\u30f3\u6570\u306f0\u304b\u30893\u306e\u9593\u3067\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},

    // standard button names
    {"OKTEXT",          "OK"},
    {"CANCELTEXT",      "\u30ad\u30e3\u30f3\u30bb\u30eb"},
    {"YESTEXT",         "\u306f\u3044"},
    {"NOTEXT",          "\u3044\u3044\u3048"},
    {"APPLYTEXT",         "\u9069\u7528"},

    // about dialog
    {"about",           "about.gif"},
    {"ab_ABOUTTEXT",    "\u30d0\u30fc\u30b8\u30e7\u30f3\u60c5\u5831"},
    {"ab_VERSION_FMT",  "{0}\n\u30ea\u30ea\u30fc\u30b9 {1}..."},
    {"ab_COPYRIGHT",    "Copyright (c) 1995-2001 Hyperion Solutions Corporation.\nAll rights reserved."},
    {"ab_WARNING",      "\u8b66\u544a: \u3053\u306e\u88fd\u54c1\u306f\u3001\u8457\u4f5c\u6a29\u6cd5\u304a\u3088\u3073\u56fd\u969b\u6761\u7d04\u306b\u3088\u308a\u4fdd\u8b77\u3055\u308c\u3066\u3044\u307e\u3059\u3002\u3053\u306e\u88fd\u54c1\u306e\u5168\u90e8\u307e\u305f\u306f\u4e00\u90e8\u3092\u7121\u65ad\u3067\u8907\u88fd\u3057\u305f\u308a\u3001\u7121\u65ad\u3067\u8907\u88fd\u7269\u3092\u9812\u5e03\u3059\u308b\u3068\u3001\u8457\u4f5c\u6a29\u306e\u4fb5\u5bb3\u3068\u306a\u308a\u307e\u3059\u306e\u3067\u3054\u6ce8\u610f\u304f\u3060\u3055\u3044\u3002\u7279\u5b9a\u306e\u30e6\u30fc\u30b6\u30a4\u30f3\u30bf\u30fc\u30d5\u30a7\u30a4\u30b9\u304a\u3088\u3073\u30bd\u30d5\u30c8\u30a6\u30a7\u30a2\u30c6\u30af\u30ce\u30ed\u30b8\u30fc\u306e\u7279\u8a31\u51fa\u9858\u4e2d\u3002\u7b2c\u4e09\u8005\u306e\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u304c\u8a31\u53ef\u306e\u3082\u3068\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u307e\u3059\u3002"},
    {"ab_JAVAINFO_FMT", "Java Ver: {0}\nJava Vendor: {1}\nClass Version: {2}\nOS Name: {3}\nOS Arch: {4}\nOS Ver: {5}\nMem: {6}  Free: {7}\nFree (after GC): {8}"},
    {"ab_FONT_FMT",     "\u4f7f\u7528\u53ef\u80fd\u306a\u30d5\u30a9\u30f3\u30c8: \n{0}"},
    {"ab_IE4_FMT",      "Java VM \u30d0\u30fc\u30b8\u30e7\u30f3: {0}\n"},
    {"ab_NOCONN",       "\n\u30b5\u30fc\u30d0\u306b\u63a5\u7d9a\u3057\u3066\u3044\u307e\u305b\u3093\n"},
    {"ab_INFOBTN",      "\u60c5\u5831"},
    {"ab_COPYBTN",      "\u8457\u4f5c\u6a29"},

    // standard information dialog
    {"iad_INFOTEXT",    "\u60c5\u5831"},
    {"iad_WARNTEXT",    "\u8b66\u544a"},
    {"iad_ERRORTEXT",   "\u30a8\u30e9\u30fc"},
    {"iad_ERRORHINT",   "\u3053\u306e\u554f\u984c\u306b\u5bfe\u3059\u308b\u30d8\u30eb\u30d7\u3092\u53c2\u7167\u3067\u304d\u307e\u3059"},
    {"iad_CONFTEXT",   "\u78ba\u8a8d"},

    // login dialog
    {"ld_USERTEXT",     "\u30e6\u30fc\u30b6\u540d"},
    {"ld_PASSTEXT",     "\u30d1\u30b9\u30ef\u30fc\u30c9"},
    {"ld_LOGINTEXT",    "\u30ed\u30b0\u30a4\u30f3"},
    {"ld_DEFLANGTEXT",  "\u4f7f\u7528\u8a00\u8a9e"},
    {"ld_LOGINHINT",    "Hyperion Analyzer\u306e\u30e6\u30fc\u30b6\u540d\u3068\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
    {"ld_SAVETEXT",    "\u30e6\u30fc\u30b6\u540d\u3068\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u4fdd\u5b58" },

    // login change password
    {"ld_OLDPASS",    "\u73fe\u5728\u306e\u30d1\u30b9\u30ef\u30fc\u30c9"},
    {"ld_NEWPASS",    "\u65b0\u3057\u3044\u30d1\u30b9\u30ef\u30fc\u30c9"},
    {"ld_CONFIRMPASS","\u30d1\u30b9\u30ef\u30fc\u30c9\u306e\u78ba\u8a8d"},

    // connect dialog
    {"con_DISCONNECT_MENU", "\u5207\u65ad"},
    {"con_NAME",    "\u63a5\u7d9a\u540d"},
    {"con_TEXT",    "\u65e2\u5b58\u306e\u63a5\u7d9a"},
    {"con_TITLE",   "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9"},
    {"con_HINT",    "\u6b21\u306e\u30ea\u30b9\u30c8\u304b\u3089\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},

    // select / deselect all buttons
    {"SD_UNCHECKALL", "\u3059\u3079\u3066\u3092\u9078\u629e\u89e3\u9664"},
    {"SD_CHECKALL", "\u3059\u3079\u3066\u3092\u9078\u629e"},

    // save as dialog
    {"sad_VIEWNAMETEXT",      "\u30d3\u30e5\u30fc\u540d"},
    {"sad_VIEWDESCTEXT",      "\u30d3\u30e5\u30fc\u306e\u8aac\u660e"},
    {"sad_CHOOSEVIEWGROUPTEXT", "\u30d3\u30e5\u30fc\u30b0\u30eb\u30fc\u30d7\u3092\u9078\u629e"},
    {"sad_SETVIEWGROUPTEXT",  "\u307e\u305f\u306f\u65b0\u3057\u3044\u30d3\u30e5\u30fc\u30b0\u30eb\u30fc\u30d7\u3092\u6307\u5b9a"},
    {"sad_SAVEASTEXT",        "\u540d\u524d\u3092\u4ed8\u3051\u3066\u4fdd\u5b58" },
    {"sad_SAVEASHINT",        "\u73fe\u5728\u306e\u30d3\u30e5\u30fc\u306e\u540d\u524d\u3001\u30b0\u30eb\u30fc\u30d7\u3001\u304a\u3088\u3073\u8aac\u660e\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
    {"sad_VALIDATEMSG",       "\u5fc5\u305a\u3001\u30d3\u30e5\u30fc\u306e\u540d\u524d\u3092\u5165\u529b\u3057\u3066\u30b0\u30eb\u30fc\u30d7\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },

    // View Manager dialog popup menu
    {"vmd_VIEW_PROP_MENU",    "\u30d7\u30ed\u30d1\u30c6\u30a3" },
    {"vmd_VIEW_DEL_MENU",     "\u524a\u9664"},

    {"vmd_GROUP_PROP_MENU",   "\u30d7\u30ed\u30d1\u30c6\u30a3" },
    {"vmd_GROUP_DEL_MENU",    "\u524a\u9664"},

    // View Manager dialog
    {"vmd_VMVIEWNAME",        "\u30d3\u30e5\u30fc\u540d" },
    {"vmd_VMVIEWDESCRIPT",    "\u30d3\u30e5\u30fc\u306e\u8aac\u660e" },
    {"vmd_VMTEXT",            "ViewManager" },
    {"vmd_VMTITLE",           "\u30d3\u30e5\u30fc\u30de\u30cd\u30fc\u30b8\u30e3" },
    {"vmd_VMHINT",            "\u30d3\u30e5\u30fc\u3092\u958b\u304f\u306b\u306f\u3001\u30b0\u30eb\u30fc\u30d7\u30bf\u30d6\u3092\u9078\u629e\u3057\u3066[OK]\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },

    {"vmd_VMSAVE",            "\u4fdd\u5b58" },
    {"vmd_VMSAVEAS",          "\u540d\u524d\u3092\u4ed8\u3051\u3066\u4fdd\u5b58" },
    {"vmd_VMDELETE",          "\u524a\u9664" },
    {"vmd_VMDELETEX",          "{0}\u3092\u524a\u9664\u3057\u307e\u3059\u304b?" },

    {"vc_VMVIEWNAME",         "\u30d3\u30e5\u30fc\u540d" },
    {"vc_VMVIEWDESCRIPT",     "\u30d3\u30e5\u30fc\u306e\u8aac\u660e" },


    // already saved view warning - "page modified warning "
    {"asf_HINT",              "\u7121\u984c\u306e\u30d3\u30e5\u30fc\u306f\u4fdd\u5b58\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002\u30d3\u30e5\u30fc\u3092\u4fdd\u5b58\u3057\u307e\u3059\u304b?" },
    {"asf_CHANGED",           "\u30d3\u30e5\u30fc {0}\u306f\u5909\u66f4\u3055\u308c\u3066\u3044\u307e\u3059\u3002\u9589\u3058\u308b\u524d\u306b\u5909\u66f4\u3092\u4fdd\u5b58\u3057\u307e\u3059\u304b?" },

    // view properties dialog
    {"vp_HELPTEXT",         "\u30d3\u30e5\u30fc\u306e\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u8a2d\u5b9a\u3057\u307e\u3059\u3002[\u30d3\u30e5\u30fc\u306e\u8b58\u5225]\u306b\u306f\u3001\u8868\u793a\u3055\u308c\u308b\u30d3\u30e5\u30fc\u540d\u304a\u3088\u3073\u8aac\u660e\u3092\u5165\u529b\u3057\u307e\u3059\u3002"  },
    {"vp_TITLE",            "\u30d3\u30e5\u30fc\u306e\u30d7\u30ed\u30d1\u30c6\u30a3"},
    {"vp_VIEWID",           "\u30d3\u30e5\u30fc\u306e\u8b58\u5225"},
    {"vp_VIEWNAME",         "\u30d3\u30e5\u30fc\u540d"},
    {"vp_GROUP",            "\u30b0\u30eb\u30fc\u30d7"},
    {"vp_DESCRIPTION",      "\u8aac\u660e"},
    {"vp_DISPTYPE",         "\u8868\u793a\u5f62\u5f0f"},
    {"vp_VIEWSETTINGS",     " \u30d3\u30e5\u30fc\u306e\u8a2d\u5b9a"},
    {"vp_VIEWOWNER",        " \u30d3\u30e5\u30fc\u306e\u6240\u6709\u8005"},
    {"vp_PROPERTIES",       " \u30d7\u30ed\u30d1\u30c6\u30a3"},
    {"vp_VIEWSEL",          "\u30d3\u30e5\u30fc\u304c\u9078\u629e\u53ef\u80fd"},
    {"vp_VIEWACTIVE",       "\u30d3\u30e5\u30fc\u304c\u30a2\u30af\u30c6\u30a3\u30d6"},
    {"vp_RESTOREDISP",      "\u8868\u793a\u3092\u30ea\u30b9\u30c8\u30a2"},
    {"vp_DYNDESKTOP",       "Hyperion Analyzer Desktop\u306e\u30d3\u30e5\u30fc"},
    {"vp_VIEWLOCK",         "\u30d3\u30e5\u30fc\u306e\u30ed\u30c3\u30af"},
    {"vp_LOCKOPTIONS",      " \u30ed\u30c3\u30af\u30aa\u30d7\u30b7\u30e7\u30f3"},
    {"vp_DRILL",            "\u30c9\u30ea\u30eb/\u30d4\u30dc\u30c3\u30c8"},
    {"vp_RIGHTCLICK",       "\u53f3\u30af\u30ea\u30c3\u30af"},
    {"vp_DISPCHANGE",       "\u8868\u793a\u306e\u5909\u66f4"},
    {"vp_SPREADSHEET",      "\u30b9\u30d7\u30ec\u30c3\u30c9\u30b7\u30fc\u30c8"},
    {"vp_CHART",            "\u30c1\u30e3\u30fc\u30c8"},
    {"vp_PINBOARD",         "\u30d4\u30f3\u30dc\u30fc\u30c9"},
    {"vp_EXTERNAL",         "\u5916\u90e8\u30d3\u30e5\u30fc"},
    {"vp_SYSTEM",           "{System}"},
    {"vp_OGNERROR",         "\u30d3\u30e5\u30fc\u306e\u6240\u6709\u8005\u3001\u30b0\u30eb\u30fc\u30d7\u304a\u3088\u3073\u8aac\u660e\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"},

    // view reference dialog
    {"vr_HELPTEXT",       "\u5fc5\u8981\u306b\u5fdc\u3058\u3066\u30d3\u30e5\u30fc\u306e\u53c2\u7167\u3092\u30ab\u30b9\u30bf\u30de\u30a4\u30ba\u3067\u304d\u307e\u3059\u3002URL\u3092\u30af\u30ea\u30c3\u30d7\u30dc\u30fc\u30c9\u306b\u30b3\u30d4\u30fc\u3059\u308b\u306b\u306f[OK]\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
    {"vr_TITLE",         "\u30d3\u30e5\u30fc\u306e\u53c2\u7167"},
    {"vr_STARTUP_TAB",    "\u8d77\u52d5"},
    {"vr_STARTUP",        "\u8d77\u52d5\u3059\u308b\u5834\u6240"},
    {"vr_LAUNCHGROUP",    "\u30b0\u30eb\u30fc\u30d7"},
    {"vr_LAUNCHVIEW",     "\u30d3\u30e5\u30fc"},
    {"vr_LAUNCHIN",       "\u8d77\u52d5\u3059\u308b\u5834\u6240"},
    {"vr_CONNECTINFO",    "\u30b5\u30fc\u30d0"},
    {"vr_ADVANCED",       "\u8a73\u7d30"},
    {"vr_USERNAME",       "\u30e6\u30fc\u30b6\u540d"},
    {"vr_PASSWORD",       "\u30d1\u30b9\u30ef\u30fc\u30c9"},
    {"vr_CGIURL",         "CGI Url"},
    {"vr_SERVERIP",       "\u30b5\u30fc\u30d0IP"},
    {"vr_AUTOLOGIN",      "\u81ea\u52d5\u30ed\u30b0\u30a4\u30f3"},
    {"vr_TMPIMAGEDIR",    "\u753b\u50cf\u306e\u30c6\u30f3\u30dd\u30e9\u30ea\u30c7\u30a3\u30ec\u30af\u30c8\u30ea"},
    {"vr_INFRAME",        "\u30d5\u30ec\u30fc\u30e0\u3067\u8d77\u52d5"},
    {"vr_WIDTH",          "\u5e45"},
    {"vr_HEIGHT",         "\u9ad8\u3055"},
    {"vr_SIZE",           "\u30a2\u30d7\u30ec\u30c3\u30c8\u306e\u30b5\u30a4\u30ba"},
    {"vr_VIEWONLY",       "\u8868\u793a\u306e\u307f"},
    {"vr_COMPLETE",       "URL\u304c\u30af\u30ea\u30c3\u30d7\u30dc\u30fc\u30c9\u306b\u30b3\u30d4\u30fc\u3055\u308c\u307e\u3057\u305f\u3002" },

    // group properties dialog
    {"gp_HELP",           "GroupProperties.html"},
    {"gp_HELPTEXT",       "\u30d3\u30e5\u30fc\u30b0\u30eb\u30fc\u30d7\u306e\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u30d4\u30af\u30c1\u30e3\u30d7\u30ed\u30d1\u30c6\u30a3\u306f\u3001Hyperion Analyzer Desktop\u3067\u306e\u30d7\u30ec\u30bc\u30f3\u30c6\u30fc\u30b7\u30e7\u30f3\u306b\u4f7f\u7528\u3055\u308c\u307e\u3059\u3002" },
    {"gp_TITLE",          "\u30d3\u30e5\u30fc\u30b0\u30eb\u30fc\u30d7\u306e\u30d7\u30ed\u30d1\u30c6\u30a3"},
    {"gp_TEXT3D",         "ViewGroup"},
    {"gp_NAME",           " \u540d\u524d"},
    {"gp_SETTINGS",       " \u8a2d\u5b9a"},
    {"gp_PICTURE",        " \u30d4\u30af\u30c1\u30e3"},
    {"gp_OWNER",          "\u6240\u6709\u8005"},
    {"gp_SYSUSER",        "{System}"},
    {"gp_NONAMEERROR",    "\u30b0\u30eb\u30fc\u30d7\u540d\u304c\u5fc5\u8981\u3067\u3059"},
    {"gp_SHARENONE",      "\u5171\u6709\u3057\u306a\u3044"},
    {"gp_SHAREALL",       "\u3059\u3079\u3066\u306e\u30e6\u30fc\u30b6\u3068\u5171\u6709"},
    {"gp_SHARETO",        "\u30e6\u30fc\u30b6\u30b0\u30eb\u30fc\u30d7\u3068\u5171\u6709"},
    {"gp_ASSIGN",         "\u5272\u308a\u5f53\u3066..."},
    {"gp_DESKTOP",        "Hyperion Analyzer Desktop\u306e\u30b0\u30eb\u30fc\u30d7\u3092\u8868\u793a"},
    {"gp_GROUPSCAPTION",  "\u30e6\u30fc\u30b6\u30b0\u30eb\u30fc\u30d7\u306e\u9078\u629e"},
    {"gp_GROUPS3D",       "UserGroups"},
    {"gp_GROUPSHINT",     "\u3053\u306e\u30d3\u30e5\u30fc\u30b0\u30eb\u30fc\u30d7\u3092\u5171\u6709\u3059\u308b\u30e6\u30fc\u30b6\u30b0\u30eb\u30fc\u30d7\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},

    // Dimension Browser dialog
    {"db_3DLABEL",        "DimensionBrowser"},
    {"db_TREELABEL",      " \u6b21\u5143\u30d6\u30e9\u30a6\u30b6"},
    {"db_FRAMELABEL",     "{0}\u30d6\u30e9\u30a6\u30b6"},
    {"db_HINT",           "[+]\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u30c9\u30ea\u30eb\u3059\u308b\u304b\u30e1\u30f3\u30d0\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u9078\u629e\u3057\u307e\u3059\u3002\u30de\u30a6\u30b9\u306e\u53f3\u30dc\u30bf\u30f3\u3067\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u3001\u7279\u5b9a\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u304c\u8868\u793a\u3055\u308c\u307e\u3059\u3002"  },
    {"db_SELECTLABEL",    " \u9078\u629e"},
    {"db_REMOVELABEL",    "\u524a\u9664"},
    {"db_REMOVEALLLABEL", "\u3059\u3079\u3066\u524a\u9664"},
    {"db_LISTMENUITEM",   "\u5408\u8a08\u3068\u5185\u8a33\u3092\u8868\u793a"},
    {"db_MEMSEARCH",      "\u30e1\u30f3\u30d0\u3092\u691c\u7d22\u3057\u3066\u3044\u307e\u3059"},
    {"db_ATTRIBUTES",     "\u5c5e\u6027"},

    // attribute dialog
    {"db_ATTRIB3D",  "\u5c5e\u6027"},
    {"db_ATTRIBHINT",  "\u95a2\u9023\u3059\u308b\u5c5e\u6027\u3092\u6b21\u304b\u3089\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u7d42\u4e86\u3057\u305f\u3089\u3001[OK]\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},

    // spreadsheet options dialog
    {"so_SPRDDLG",    " \u30b9\u30d7\u30ec\u30c3\u30c9\u30b7\u30fc\u30c8\u30aa\u30d7\u30b7\u30e7\u30f3"},
    {"so_3DLABEL",    "\u30b9\u30d7\u30ec\u30c3\u30c9\u30b7\u30fc\u30c8\u30aa\u30d7\u30b7\u30e7\u30f3"},
    {"so_HINT",       "\u30b9\u30d7\u30ec\u30c3\u30c9\u30b7\u30fc\u30c8\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u30d8\u30c3\u30c0\u30fc\u304a\u3088\u3073\u30c7\u30fc\u30bf\u30bb\u30eb\u306e\u30b5\u30f3\u30d7\u30eb\u304c\u542b\u307e\u308c\u3066\u3044\u307e\u3059\u3002"},
    {"so_SHOWGP",     "\u8868\u793a"},
    {"so_HEADERSGP",  "\u30d8\u30c3\u30c0\u30fc"},
    {"so_DATAGP",     "\u30c7\u30fc\u30bf"},
    {"so_CBGAPS",     "\u5206\u5272\u7dda"},
    {"so_CBGRIDLINES",  "\u7f6b\u7dda"},
    {"so_CBBANDING",    "\u30d0\u30f3\u30c9"},
    {"so_CBMEMBERS",    "\u30e1\u30f3\u30d0"},
    {"so_CBFREEZEHDRS", "\u30d8\u30c3\u30c0\u30fc\u306e\u56fa\u5b9a"},
    {"so_CBCALCULATIONS", "\u8a08\u7b97\u5f0f"},
    {"so_BTNCOLORS",    "\u30d0\u30f3\u30c9\u306e\u8272..."},
    {"so_AUTOCOLS",   "\u5217\u306e\u81ea\u52d5\u30b5\u30a4\u30ba\u8abf\u6574"},
    {"so_ROWTITLES",  "\u884c\u306e\u30bf\u30a4\u30c8\u30eb"},
    {"so_INDENTROWS", "\u884c\u306e\u30a4\u30f3\u30c7\u30f3\u30c8"},
    {"so_GROUPHDRS",  "\u30d8\u30c3\u30c0\u30fc\u306e\u30b0\u30eb\u30fc\u30d7\u5316"},
    {"so_FONT",       "\u30d8\u30c3\u30c0\u30fc\u306e\u30d5\u30a9\u30f3\u30c8..."},
    {"so_HDRSAMP",    "\u30b5\u30f3\u30d7\u30eb\u306e\u30d8\u30c3\u30c0\u30fc\u30bb\u30eb"},
    {"so_ALGNLEFT",   "\u30c6\u30ad\u30b9\u30c8\u3092\u5de6\u63c3\u3048\u3067\u8868\u793a"},
    {"so_CELLFONT",   "\u30bb\u30eb\u306e\u30d5\u30a9\u30f3\u30c8..."},
    {"so_CELLCOLOR",  "\u30bb\u30eb\u306e\u8272..."},
    {"so_DATASAMP",   "\u30b5\u30f3\u30d7\u30eb\u306e\u30c7\u30fc\u30bf\u30bb\u30eb"},
    {"so_HDR_FNT_DLG_HINT", "\u30d8\u30c3\u30c0\u30fc\u7528\u306b\u30ab\u30b9\u30bf\u30e0\u30d5\u30a9\u30f3\u30c8\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
    {"so_CELL_FNT_DLG_HINT","\u30bb\u30eb\u7528\u306b\u30ab\u30b9\u30bf\u30e0\u30d5\u30a9\u30f3\u30c8\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },

    // write back spreadsheet dialog
    {"wb_WRITEBACKTEXT",  "EditData"},
    {"wb_HINT",           "\u4e0b\u306e\u30bb\u30eb\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u30c7\u30fc\u30bf\u5024\u3092\u5909\u66f4\u3057\u3001[\u30ed\u30c3\u30af/\u9001\u4fe1]\u3092\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306b\u30c7\u30fc\u30bf\u304c\u9001\u4fe1\u3055\u308c\u307e\u3059\u3002  \u30de\u30a6\u30b9\u306e\u53f3\u30dc\u30bf\u30f3\u3067\u30bb\u30eb\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066#Missing\u3092\u8a2d\u5b9a\u3067\u304d\u307e\u3059\u3002" },
    {"wb_SENDBTN",        "\u30ed\u30c3\u30af/\u9001\u4fe1"},
    {"wb_REFRESHBTN",     "\u66f4\u65b0"},
    {"wb_CALCBTN",        "\u8a08\u7b97"},
    {"wb_CANCELCONFIRM",  "\u3053\u306e\u64cd\u4f5c\u3092\u7d9a\u884c\u3059\u308b\u3068\u66f4\u65b0\u5185\u5bb9\u304c\u5931\u308f\u308c\u307e\u3059\u3002\u7d9a\u884c\u3057\u307e\u3059\u304b?"},
    {"wb_CALCCAPTION",    " \u8a08\u7b97\u30b9\u30af\u30ea\u30d7\u30c8\u306e\u9078\u629e"},
    {"wb_CALC3D",          "CalcScripts"},
    {"wb_CALCHINT",        "\u8a08\u7b97\u30b9\u30af\u30ea\u30d7\u30c8\u3092\u9078\u629e\u3057\u3001[OK]\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
    {"wb_CALCRUNMSG",      "\u8a08\u7b97\u5f0f\u3092\u5b9f\u884c\u4e2d\u306f\u5f85\u6a5f\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
    {"wb_FIXEDCOLS",   "\u56fa\u5b9a\u5217"},

    // options menu
    {"om_OPTIONTEXT",     "\u8a73\u7d30"},

    // wait dialog
    {"wd_WAITDIALOGTEXT", "\u304a\u5f85\u3061\u304f\u3060\u3055\u3044..."},

    // menu items
    {"ip_DRAG_TEXT",      "{0}\u3092\u30c9\u30e9\u30c3\u30b0"},
    {"ip_VIEWNOTE_MENU",  "\u8aad\u8fbc"},
    {"ip_DBNOTE_MENU",    "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30e1\u30e2\u3092\u8868\u793a"},
    {"ip_BROWSER_MENU",   "\u53c2\u7167"},

    //  - richObjects dialog
    {"lro_TEXT",          " \u30ea\u30f3\u30af\u3055\u308c\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8 "},
    {"lro_TITLE",         "Essbase\u306b\u30ea\u30f3\u30af\u3055\u308c\u305f\u30ec\u30dd\u30fc\u30c8\u30aa\u30d6\u30b8\u30a7\u30af\u30c8"},
    {"lro_TEXT3D",        "\u30ea\u30f3\u30af\u3055\u308c\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8 "},
    {"lro_HINT",          "\u4f7f\u7528\u53ef\u80fd\u306a\u30ea\u30f3\u30af\u3055\u308c\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u8aac\u660e\u304a\u3088\u3073\u30bf\u30a4\u30d7(\u30bb\u30eb\u30ce\u30fc\u30c8\u3001URL\u3001\u307e\u305f\u306fWindows\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30d5\u30a1\u30a4\u30eb\u306e\u3044\u305a\u308c\u304b)\u306f\u4ee5\u4e0b\u306e\u901a\u308a\u3067\u3059\u3002\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u9078\u629e\u3057\u3066[OK]\u3092\u30af\u30ea\u30c3\u30af\u3059\u308b\u304b\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u30c0\u30d6\u30eb\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u305d\u306e\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u304c\u958b\u304d\u307e\u3059\u3002"},
    {"lro_NOTE_CAP",      "\u30bb\u30eb\u30ce\u30fc\u30c8"},
    {"lro_NOTE_3D",       "CellNote"},

    {"lro_SAVE_TITLE", "LRO\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u4fdd\u5b58"},
    {"lro_OPEN",        "\u958b\u304f"},
    {"lro_ADD",         "\u8ffd\u52a0..."},
    {"lro_REMOVE",      "\u524a\u9664"},
    {"lro_REMOVEALL",   "\u3059\u3079\u3066\u524a\u9664"},

    // sort dialog
    {"srt_HINT",       "\u4efb\u610f\u306e\u30d3\u30b8\u30cd\u30b9\u6b21\u5143\u3067\u6607\u9806\u307e\u305f\u306f\u964d\u9806\u306b\u30bd\u30fc\u30c8\u3057\u307e\u3059\u3002\u307e\u305f\u3001\u6307\u5b9a\u3057\u305f\u6570\u306e\u5024\u306e\u307f\u3092\u8868\u793a\u3059\u308b\u3088\u3046\u306b\u9078\u629e\u3059\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u3059\u3002" },
    {"srt_OPTBOX",     "\u30bd\u30fc\u30c8\u306e\u30aa\u30d7\u30b7\u30e7\u30f3" },
    {"srt_ASCEND",     "\u6607\u9806" },
    {"srt_DESCEND",    "\u964d\u9806" },
    {"srt_DEFBOX",     "\u30bd\u30fc\u30c8\u5b9a\u7fa9" },
    {"srt_SHOW",       "\u8868\u793a\u4ef6\u6570(\u4e0a\u4f4d\u304b\u3089)" },
    {"srt_ERROR",      "\u3053\u306e\u30e1\u30f3\u30d0\u3092\u30bd\u30fc\u30c8\u3067\u304d\u307e\u305b\u3093" },
    {"srt_TITLE",      "\u30bd\u30fc\u30c8" },
    {"srt_REMBUTTON",  "\u3059\u3079\u3066\u524a\u9664" },
    {"srt_DEF",   "{0}\u306e\u30bd\u30fc\u30c8\u3001\u6700\u512a\u5148\u3055\u308c\u308b\u30ad\u30fc: {1}" },
    {"srt_WITHIN", "{1}\u5185\u306e{0}" },
    {"srt_BY", "{0}\u3001{1}" },

    //TrafficLight Dialog
    {"trf_TITLE", "TrafficLight" },
    {"trf_TEXT3D", "TrafficLight" },
    {"trf_HINT",  "\u30c8\u30e9\u30d5\u30a3\u30c3\u30af\u30e9\u30a4\u30c8\u306e\u8a2d\u5b9a\u3092\u8ffd\u52a0\u307e\u305f\u306f\u5909\u66f4\u3059\u308b\u306b\u306f\u3001[\u30c8\u30e9\u30d5\u30a3\u30c3\u30af\u30e9\u30a4\u30c8\u306e\u5b9a\u7fa9]\u30d1\u30cd\u30eb\u3092\u4f7f\u7528\u3057\u307e\u3059\u3002[\u73fe\u5728\u9069\u7528\u3055\u308c\u3066\u3044\u308b\u30c8\u30e9\u30d5\u30a3\u30c3\u30af\u30e9\u30a4\u30c8]\u30d1\u30cd\u30eb\u304b\u3089\u9078\u629e\u3059\u308b\u3053\u3068\u306b\u3088\u308a\u3001\u65e2\u5b58\u306e\u30c8\u30e9\u30d5\u30a3\u30c3\u30af\u30e9\u30a4\u30c8\u306e\u8a2d\u5b9a\u3092\u5909\u66f4\u3067\u304d\u307e\u3059\u3002" },
    {"trf_DEFBOX", "\u30c8\u30e9\u30d5\u30a3\u30c3\u30af\u30e9\u30a4\u30c8\u306e\u5b9a\u7fa9" },
    {"trf_DEF", "\u30c8\u30e9\u30d5\u30a3\u30c3\u30af\u30e9\u30a4\u30c8\u306e\u9069\u7528\u5148:" },
    {"trf_APPLYRADIOFIXED", "\u56fa\u5b9a\u5236\u9650\u3092\u4f7f\u7528" },
    {"trf_APPLYRADIOCOMP", "\u6b21\u3068\u6bd4\u8f03" },
    {"trf_VARBOX", "\u5dee\u7570\u306e\u5236\u9650" },
    {"trf_SELBOX", "\u73fe\u5728\u9069\u7528\u3055\u308c\u3066\u3044\u308b\u30c8\u30e9\u30d5\u30a3\u30c3\u30af\u30e9\u30a4\u30c8" },
    {"trf_VARLOW", "\u306f\u6b21\u306e\u5024\u3088\u308a\u5c0f\u3055\u3044:" },
    {"trf_VARBETWEEN", "\u306f\u4e2d\u9593" },
    {"trf_VARHIGHER", "\u306f\u6b21\u306e\u5024\u3088\u308a\u5927\u304d\u3044:" },
    {"trf_VARRADIOLBL", "\u5236\u9650\u306e\u8a2d\u5b9a: " },
    {"trf_VARRADIOVALUE", "\u5024" },
    {"trf_VARRADIOPERCENT", "%" },
    {"trf_REMOVE", "\u524a\u9664" },
    {"trf_REMOVEALL", "\u3059\u3079\u3066\u524a\u9664" },
    {"trf_ADD", "\u8ffd\u52a0" },
    {"trf_VS", "{0} \u5bfe {1}" },
    {"trf_CONFIRM", "{0}\u306e\u30c8\u30e9\u30d5\u30a3\u30c3\u30af\u30e9\u30a4\u30c8\u306e\u8a2d\u5b9a\u306b\u3088\u308a\u3001\u73fe\u5728{1}\u306b\u9069\u7528\u3055\u308c\u3066\u3044\u308b\u3059\u3079\u3066\u306e\u30c8\u30e9\u30d5\u30a3\u30c3\u30af\u30e9\u30a4\u30c8\u304c\u524a\u9664\u3055\u308c\u307e\u3059\u3002 \u7d9a\u884c\u3057\u307e\u3059\u304b?" },
    {"trf_CHANGEDMSG", "\u5909\u66f4\u3055\u308c\u307e\u3057\u305f\u304c\u3001\u5909\u66f4\u5185\u5bb9\u306f\u8ffd\u52a0\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002\u5909\u66f4\u3092\u8ffd\u52a0\u3057\u307e\u3059\u304b?" },

    // add object dialog
    {"sod_TITLE",       "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u8ffd\u52a0" },
    {"sod_TEXT3D",      "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u8ffd\u52a0" },
    {"sod_HINT",        "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u30bf\u30a4\u30d7\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u6b21\u306b\u3001\u30bb\u30eb\u30ce\u30fc\u30c8\u3092\u5165\u529b\u3059\u308b\u304b\u5916\u90e8\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u9078\u629e\u3057\u3066\u30ea\u30f3\u30af\u3055\u305b\u307e\u3059\u3002" },


    //type options
    {"sod_CELLNOTE",        "\u30bb\u30eb\u30ce\u30fc\u30c8" },
    {"sod_FILE",         "Windows\u30aa\u30d6\u30b8\u30a7\u30af\u30c8" },
    {"sod_URL",         "URL" },

    //File Options
    {"sod_FILETITLE",   "\u30ea\u30f3\u30af\u3055\u308c\u305fWindows\u30aa\u30d6\u30b8\u30a7\u30af\u30c8" },
    {"sod_FILEDESC",   "\u8aac\u660e" },
    {"sod_FILENAME",   "\u30d5\u30a1\u30a4\u30eb\u540d" },
    {"sod_FILEBROWSE", "\u53c2\u7167..." },

    //URL options
    {"sod_URLTITLE",   " URL " },
    {"sod_URLURL",   "URL" },
    {"sod_URLDESC",  "URL\u306e\u8aac\u660e" },

    //error
    {"sod_ERROR",   "\u3053\u306eLRO\u306e\u7a2e\u985e\u306b\u5fc5\u8981\u306a\u30d5\u30a3\u30fc\u30eb\u30c9\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002" },

    // corporate report
    { "crp_NOCORPREPORT_MSG", "Hyperion Analyzer Desktop\u306e\u30b0\u30eb\u30fc\u30d7\u304c\u5b9a\u7fa9\u3055\u308c\u3066\u3044\u307e\u305b\u3093(Hyperion Analyzer Desktop\u306e\u30d3\u30e5\u30fc\u3092\u542b\u3080\u3082\u306e)\u3002"},

    // popup menu
    {"bvp_BROWSE_MENU",       "\u53c2\u7167...  "},
    {"bvp_DRILL",             "\u30c9\u30ea\u30eb"},
    {"bvp_DRILL_DN",          "\u4e0b\u306b "},
    {"bvp_DRILL_UP",          "\u4e0a\u306b "},
    {"bvp_DRILL_TOTOP",       "\u6700\u4e0a\u4f4d\u306b "},

    // popup menu analysis tools
    {"bvp_ANALYSIS_TOOLS",   "\u5206\u6790\u30c4\u30fc\u30eb "},
    {"bvp_TRAFFIC_LIGHT",    "\u30c8\u30e9\u30d5\u30a3\u30c3\u30af\u30e9\u30a4\u30c8...  "},
    {"bvp_SORTING",          "\u30bd\u30fc\u30c8...  "},
    {"bvp_SEARCH",           "\u691c\u7d22...  "},
    {"bvp_SPRDOPTS",         "\u30b9\u30d7\u30ec\u30c3\u30c9\u30b7\u30fc\u30c8\u30aa\u30d7\u30b7\u30e7\u30f3..."},
    {"bvp_EDITDATA_MENU",    "\u30c7\u30fc\u30bf\u3092\u7de8\u96c6...  "},

    {"bvp_VIEWNOTE_CAP",      " \u30d3\u30e5\u30fc\u306e\u30e1\u30e2" },
    {"bvp_VIEWNOTE_3D",       "ViewNote" },
    {"bvp_DBNOTE_CAP",        "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30e1\u30e2" },
    {"bvp_DBNOTE_3D",         "DatabaseNote" },

    // multi-view menu
    { "mvp_SAVE",             "\u30d3\u30e5\u30fc\u3092\u4fdd\u5b58" },
    { "mvp_SAVEAS",           "\u30d3\u30e5\u30fc\u306b\u540d\u524d\u3092\u4ed8\u3051\u3066\u4fdd\u5b58..." },
    { "mvp_SAVEFOCUSAS",      "\u30d5\u30a9\u30fc\u30ab\u30b9\u30d3\u30e5\u30fc\u306b\u540d\u524d\u3092\u4ed8\u3051\u3066\u4fdd\u5b58..." },
    { "mvp_CLOSE",            "\u9589\u3058\u308b" },
    { "mvp_CLOSEALL",         "\u3059\u3079\u3066\u9589\u3058\u308b" },
    { "mvp_PROPERTIES",       "\u30d7\u30ed\u30d1\u30c6\u30a3..." },
    { "mvp_REFRESH",          "\u30c7\u30fc\u30bf\u306e\u518d\u8a08\u7b97" },
    { "mvp_RELOAD",           "\u30d3\u30e5\u30fc\u306e\u518d\u8aad\u8fbc" },

    // grid loading message
    {"wg_LOADINGTEXT", "\u30b0\u30ea\u30c3\u30c9\u306b\u30c7\u30fc\u30bf\u3092\u8aad\u307f\u8fbc\u307f\u4e2d"},

    // font dialog
    {"fnt_HINT",       "\u30ec\u30dd\u30fc\u30c8\u306b\u4f7f\u7528\u3059\u308b\u30d5\u30a9\u30f3\u30c8\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
    {"fnt_BOLDTEXT",     "\u592a\u5b57" },
    {"fnt_ITALICTEXT",   "\u659c\u4f53" },
    {"fnt_SIZETEXT",     "\u30b5\u30a4\u30ba:" },
    {"fnt_TEXT3D",       "\u30d5\u30a9\u30f3\u30c8" },
    {"fnt_SAMPLETEXT",   "ABC abc 123 !@#$" },
    {"fnt_TITLE",        "\u30d5\u30a9\u30f3\u30c8\u30bb\u30ec\u30af\u30bf" },
    {"fnt_COLORTITLE", "\u30d5\u30a9\u30f3\u30c8\u306e\u8272"},

    // cell drag text
    {"ilb_DRAG_TEXT",    "{0}\u3092\u30c9\u30e9\u30c3\u30b0" },

    // page selectors
    {"ps_BROWSE_TEXT",    "\u53f3\u30af\u30ea\u30c3\u30af\u3057\u3066\u6b21\u5143\u3092\u53c2\u7167" },
    {"ps_TOGGLE_TEXT",    "{0}\u306b\u5207\u308a\u66ff\u3048" },
    {"ps_X_OF_Y_TEXT",    "{0} / {1}"},
    {"ps_SINGLE",         "\u5358\u4e00\u30da\u30fc\u30b8\u30b9\u30bf\u30a4\u30eb"},
    {"ps_MULTIPLE",       "\u8907\u6570\u30da\u30fc\u30b8\u30b9\u30bf\u30a4\u30eb"},

    // external view
    {"ext_TEXT", "\"{0}\"\u306f\u5916\u90e8\u30d3\u30e5\u30fc\u3067\u3059\u3002\u4e0b\u306e\u30dc\u30bf\u30f3\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u3001\u5225\u306e\u30a6\u30a3\u30f3\u30c9\u30a6\u3067\u30d3\u30e5\u30fc\u3092\u8d77\u52d5\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },

    {"ext_BUTTONTEXT", "\"{0}\"\u3092\u8d77\u52d5" },

    {"ext_DIALOG_TITLE", "\u5916\u90e8\u30d3\u30e5\u30fc\u306e\u4fdd\u5b58..." },

    // chart selector resources
    { "cs_DEFAULT", "\u30c7\u30d5\u30a9\u30eb\u30c8" },
    { "cs_LAST", "\u6700\u5f8c\u306b\u4f7f\u7528\u3057\u305f\u30c1\u30e3\u30fc\u30c8" },
    { "cs_BAR", "\u68d2\u30b0\u30e9\u30d5" },
    { "cs_LINE", "\u6298\u308c\u7dda\u30b0\u30e9\u30d5" },
    { "cs_PIE", "\u5186\u30b0\u30e9\u30d5" },
    { "cs_QUAD", "\u30af\u30ef\u30c9\u30e9\u30f3\u30c8\u30c1\u30e3\u30fc\u30c8" },
    { "cs_AREA", "\u9818\u57df\u30b0\u30e9\u30d5" },
    { "cs_GANTT", "\u30ac\u30f3\u30c8\u30c1\u30e3\u30fc\u30c8" },
    { "cs_CHART", "\u30c1\u30e3\u30fc\u30c8" },
    { "cs_LOCKED", "\u30d3\u30e5\u30fc\u306f\u30ed\u30c3\u30af\u3055\u308c\u3066\u3044\u307e\u3059" },
    { "cs_BUBBLE", "\u30d0\u30d6\u30eb\u30c1\u30e3\u30fc\u30c8" },
    { "cs_HBAR", "\u6a2a\u578b\u68d2\u30b0\u30e9\u30d5" },
    { "cs_MARKS", "\u4e38\u70b9\u30b0\u30e9\u30d5" },
    { "cs_PARETO", "\u30d1\u30ec\u30fc\u30c8\u56f3" },

    //customMenus
    {"cm_DBLCLICK", "{0} - \u30c0\u30d6\u30eb\u30af\u30ea\u30c3\u30af\u3057\u3066\u5909\u66f4\u3057\u307e\u3059"},
    {"cm_HEADER", "{0} \u5bfe {1}"},

    // scrolling spreadsheet
    {"sss_NODATA",            "\u4f7f\u7528\u53ef\u80fd\u306a\u30c7\u30fc\u30bf\u306a\u3057" },
    {"sss_VIEWLOCKED",        "\u30d3\u30e5\u30fc\u306f\u30ed\u30c3\u30af\u3055\u308c\u3066\u3044\u307e\u3059" },
    {"sss_HINT",              "\u30c9\u30ea\u30eb\u306f\u30c0\u30d6\u30eb\u30af\u30ea\u30c3\u30af\u3001\u30e1\u30cb\u30e5\u30fc\u306f\u53f3\u30af\u30ea\u30c3\u30af\u3001\u30b9\u30ef\u30c3\u30d7\u306f\u30c9\u30e9\u30c3\u30b0\u3057\u307e\u3059" },
    {"sss_SWAP",              "{0}\u3092{1}\u3068\u30b9\u30ef\u30c3\u30d7" },
    {"sss_MOVEBEFORE",        "{0}\u3092{1}\u306e\u524d\u306b\u79fb\u52d5" },
    {"sss_MOVEAFTER",         "{0}\u3092{1}\u306e\u5f8c\u306b\u79fb\u52d5" },
    {"sss_DRAG",              "{0}\u3092\u30c9\u30e9\u30c3\u30b0" },
    {"sss_SETMISSING",        "#Missing\u3092\u8a2d\u5b9a" },

    // spreadsheet
    {"sss_SPREADSHEET",       "\u30b9\u30d7\u30ec\u30c3\u30c9\u30b7\u30fc\u30c8" },

    // spreadsheet cell icons
    {"SS_MULTI",   "ss_mult.gif" },
    {"SS_NOTE",   "ss_note.gif" },
    {"SS_OBJ",   "ss_obj.gif" },
    {"SS_URL",   "ss_url.gif" },
    {"SS_DRILL",   "ss_drill.gif" },

    {"ps_PINBOARD",        "\u30d4\u30f3\u30dc\u30fc\u30c9" },

    // common painter resources
    {"cpb_NODATA",            "\u4f7f\u7528\u53ef\u80fd\u306a\u30c7\u30fc\u30bf\u306a\u3057" },
    {"cpb_CURRENCY",          "\\{0}" },
    {"chart_CURRENCY",          "{1}{0}" },
    {"cpb_PERCENT",           "{0}%" },
    {"cpb_TOTALHINT",         " / {0}\n({1})" },
    {"cpb_QUADHINT",          "X: {0}\u3001Y: {1}" },
    {"cpb_MAX_CHART_ERROR",   "\u6700\u521d\u306e19\u306e\u5186\u30b0\u30e9\u30d5\u306e\u307f\u8868\u793a\u3055\u308c\u307e\u3059" },

    {"des_PARSEERR",          "\u30d5\u30a9\u30fc\u30e0\u89e3\u6790\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f" },
    {"des_OLENO",             "OLE\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093" },
    {"des_DIMSELECTIONS",     "\u6b21\u5143\u306e\u9078\u629e" },
    {"des_SELECTIONS",        "\u9078\u629e" },
    {"des_DIMSELHINT",        "\u6b21\u306e\u6b21\u5143\u304b\u3089\u30e1\u30f3\u30d0\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u9078\u629e\u304c\u5b8c\u4e86\u3057\u305f\u3089[OK]\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
    {"des_LAUNCH",            "\u8d77\u52d5" },
    {"des_SAVE",              "\u4fdd\u5b58" },
    {"des_SCRIPT",            "\u3053\u306e\u30d3\u30e5\u30fc\u306b\u306f\u57cb\u3081\u8fbc\u307fHTML\u30b9\u30af\u30ea\u30d7\u30c8\u304c\u542b\u307e\u308c\u3066\u3044\u307e\u3059\u3002\u5225\u306e\u30a6\u30a3\u30f3\u30c9\u30a6\u3067\u30da\u30fc\u30b8\u3092\u8868\u793a\u3059\u308b\u306b\u306f\"\u8d77\u52d5\"\u30dc\u30bf\u30f3\u3092\u30af\u30ea\u30c3\u30af\u3057\u307e\u3059\u3002" },
    {"des_URL",               "\u3053\u306e\u30d3\u30e5\u30fc\u306b\u306f\u30cf\u30a4\u30d1\u30fc\u30ea\u30f3\u30af\u304c\u542b\u307e\u308c\u3066\u3044\u307e\u3059\u3002\u5225\u306e\u30a6\u30a3\u30f3\u30c9\u30a6\u3067\u30da\u30fc\u30b8\u3092\u8868\u793a\u3059\u308b\u306b\u306f\"\u8d77\u52d5\"\u30dc\u30bf\u30f3\u3092\u30af\u30ea\u30c3\u30af\u3057\u307e\u3059\u3002" },

    //member search dialog
    { "msd_HELP",         "" },
    { "msd_TEXT",         " \u30e1\u30f3\u30d0\u306e\u691c\u7d22" },
    { "msd_TITLE",        "\u691c\u7d22" },
    { "msd_HINT",         "\u4e0b\u306e\u30dc\u30c3\u30af\u30b9\u306b\u691c\u7d22\u3059\u308b\u6587\u5b57\u5217\u3092\u5165\u529b\u3057\u3066\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
    { "msd_IDS",          "ID" },
    { "msd_ALIAS",        "\u5225\u540d"},
    { "msd_OPENTREE",     "\u30aa\u30fc\u30d7\u30f3\u30c4\u30ea\u30fc" },
    { "msd_WHOLE",        "\u3059\u3079\u3066"},
    { "msd_SUBSTRING",    "\u6587\u5b57\u5217\u306e\u4e00\u90e8\u5206" },
    { "msd_BEGINNING",    "\u521d\u3081" },
    { "msd_ENDING",       "\u7d42\u308f\u308a" },
    { "msd_MODE",         "\u30e2\u30fc\u30c9" },
    { "msd_MEMBER",       "\u30e1\u30f3\u30d0:" },
    { "msd_RANGE",        " \u7bc4\u56f2(\u4e0b\u304b\u3089)" },
    { "msd_OPTION",       " \u30aa\u30d7\u30b7\u30e7\u30f3" },
    { "msd_NO_MODE_ERR",           "1\u3064\u4ee5\u4e0a\u306e\u30b9\u30ad\u30e3\u30f3\u30bf\u30a4\u30d7\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
    { "msd_NO_STRING_ERR",         "\u691c\u7d22\u6587\u5b57\u5217\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
    { "msd_NONE_FOUND",            "\u8981\u6c42\u3055\u308c\u305f\u30e1\u30f3\u30d0\u306f\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },

    // CubeNavigator resources
    { "nav_TITLE", "{0}\u306eCube Navigator" },
    { "nav_3DTEXT", "CubeNavigator" },
    {"nav_HELPTXT",     "\u30ea\u30b9\u30c8\u304b\u3089\u76ee\u7684\u306e\u6b21\u5143\u3092\u30c9\u30e9\u30c3\u30b0\u3057\u3001\u5de6\u5074\u306e\u8868\u793a\u5f62\u5f0f\u3001\u30d5\u30a3\u30eb\u30bf\u304a\u3088\u3073\u30da\u30fc\u30b8\u306e\u8868\u793a\u3059\u308b\u5834\u6240\u306b\u914d\u7f6e\u3057\u307e\u3059\u3002\u9078\u629e\u30d6\u30e9\u30a6\u30b6\u3092\u8868\u793a\u3059\u308b\u306b\u306f\u5404\u6b21\u5143\u3092\u30c0\u30d6\u30eb\u30af\u30ea\u30c3\u30af\u3057\u307e\u3059\u3002",},
    { "nav_REPORTTAB", "\u30b9\u30d7\u30ec\u30c3\u30c9\u30b7\u30fc\u30c8" },
    { "nav_CHARTTAB", "\u30c1\u30e3\u30fc\u30c8" },
    { "nav_OPTIONS", "\u30aa\u30d7\u30b7\u30e7\u30f3" },
    { "nav_REMOVEALL", "\u3059\u3079\u3066\u524a\u9664" },
    { "nav_AXIS", "\u8ef8" },
    { "nav_GROUPS", "\u30b0\u30eb\u30fc\u30d7" },
    { "nav_QUADCHART", "\u30af\u30ef\u30c9\u30e9\u30f3\u30c8\u30c1\u30e3\u30fc\u30c8" },

    // hints
    { "nvh_FILTER", "\u6b21\u5143\u3092\u3053\u3053\u306b\u30c9\u30e9\u30c3\u30b0\u3057\u3066\u30d5\u30a3\u30eb\u30bf\u3057\u307e\u3059\u3002" },
    { "nvh_PAGE", "\u6b21\u5143\u3092\u3053\u3053\u306b\u30c9\u30e9\u30c3\u30b0\u3057\u3066\u30da\u30fc\u30b8\u306b\u914d\u7f6e\u3057\u307e\u3059\u3002" },
    { "nvh_WHOUSE", "\u6b21\u5143\u3092\u53f3\u306e\u9818\u57df\u306b\u30c9\u30e9\u30c3\u30b0\u3057\u307e\u3059\u3002" },
    { "nvh_ACROSS", "\u6b21\u5143\u3092\u3053\u3053\u306b\u30c9\u30e9\u30c3\u30b0\u3057\u3066\u30ec\u30dd\u30fc\u30c8\u306b\u5217\u3092\u4f5c\u6210\u3057\u307e\u3059\u3002" },
    { "nvh_DOWN", "\u6b21\u5143\u3092\u3053\u3053\u306b\u30c9\u30e9\u30c3\u30b0\u3057\u3066\u30ec\u30dd\u30fc\u30c8\u306b\u884c\u3092\u4f5c\u6210\u3057\u307e\u3059\u3002" },
    { "nvh_AXIS", "\u6b21\u5143\u3092\u3053\u3053\u306b\u30c9\u30e9\u30c3\u30b0\u3057\u3066\u30b0\u30e9\u30d5\u306b\u8ef8\u3092\u4f5c\u6210\u3057\u307e\u3059\u3002" },
    { "nvh_GROUPS", "\u6b21\u5143\u3092\u3053\u3053\u306b\u30c9\u30e9\u30c3\u30b0\u3057\u3066\u30b0\u30e9\u30d5\u306b\u30b0\u30eb\u30fc\u30d7(\u68d2\u30b0\u30e9\u30d5\u306a\u3069)\u3092\u4f5c\u6210\u3057\u307e\u3059\u3002" },
    { "nvh_QUADCHART", "\u30af\u30ef\u30c9\u30e9\u30f3\u30c8\u5206\u6790\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },

    // errors
    { "nav_NO_SELECTIONS", "\u9078\u629e\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002" },
    { "nav_SELERROR", "\u9078\u629e\u3055\u308c\u305f\u6b21\u5143\u306b\u306f\u3059\u3079\u3066\u3001\u0031\u3064\u4ee5\u4e0a\u306e\u9078\u629e\u9805\u76ee\u304c\u5fc5\u8981\u3067\u3059" },
    { "nav_CHARTXERROR", "[\u30c1\u30e3\u30fc\u30c8\u306eX\u8ef8]\u30dc\u30c3\u30af\u30b9\u306b\u306f1\u3064\u306e\u6b21\u5143\u304c\u5fc5\u8981\u3067\u3059\u3002" },
    { "nav_CHARTGROUPERROR", "[\u30c1\u30e3\u30fc\u30c8\u306e\u30b0\u30eb\u30fc\u30d7]\u30dc\u30c3\u30af\u30b9\u306b\u306f1\u3064\u306e\u6b21\u5143\u304c\u5fc5\u8981\u3067\u3059\u3002" },
    { "nav_QUADGROUPERROR", "[\u30c1\u30e3\u30fc\u30c8\u306e\u30b0\u30eb\u30fc\u30d7]\u30dc\u30c3\u30af\u30b9\u306b\u306f2\u3064\u306e\u6b21\u5143\u304c\u5fc5\u8981\u3067\u3059\u3002" },
    { "nav_GRIDCOLERROR", "[\u30ec\u30dd\u30fc\u30c8\u306e\u5217]\u30dc\u30c3\u30af\u30b9\u306b\u306f1\u3064\u4ee5\u4e0a\u306e\u6b21\u5143\u304c\u5fc5\u8981\u3067\u3059\u3002" },
    { "nav_GRIDROWERROR", "[\u30ec\u30dd\u30fc\u30c8\u306e\u884c]\u30dc\u30c3\u30af\u30b9\u306b\u306f1\u3064\u4ee5\u4e0a\u306e\u6b21\u5143\u304c\u5fc5\u8981\u3067\u3059\u3002" },

    // common resources
    {"COLON",           ": "},
    {"COMMA",           ","},

    {"ERROR",           "\u30a8\u30e9\u30fc"},
    {"X_OF_Y",          "{0} / {1}"},
    {"NO_PRINT_PERM",   "\u3054\u4f7f\u7528\u306e\u30d6\u30e9\u30a6\u30b6\u306b\u3088\u308a\u3001\u30d7\u30ea\u30f3\u30bf\u3078\u306e\u30a2\u30af\u30bb\u30b9\u304c\u62d2\u5426\u3055\u308c\u307e\u3057\u305f"},
    {"NO_FILE_PERM",    "\u3054\u4f7f\u7528\u306e\u30d6\u30e9\u30a6\u30b6\u306b\u3088\u308a\u3001\u30d5\u30a1\u30a4\u30eb\u30b7\u30b9\u30c6\u30e0\u3078\u306e\u30a2\u30af\u30bb\u30b9\u304c\u62d2\u5426\u3055\u308c\u307e\u3057\u305f"},
    {"NO_DATA_AVAIL",   "(\u4f7f\u7528\u53ef\u80fd\u306a\u30c7\u30fc\u30bf\u306a\u3057)"},

    {"FILE_OPEN_ERR_FMT",  "{0}\u3092\u958b\u3051\u307e\u305b\u3093\u3067\u3057\u305f"},
    {"FILE_WRITE_ERR_FMT", "{0}\u306b\u66f8\u304d\u8fbc\u3081\u307e\u305b\u3093\u3067\u3057\u305f"},

    {"DISCONNECT_MSG",        "\u30b5\u30fc\u30d0\u304b\u3089\u63a5\u7d9a\u304c\u5207\u65ad\u3055\u308c\u307e\u3057\u305f"},
    {"SERVER_TERMINATED",     "\u30b5\u30fc\u30d0\u306b\u3088\u308a\u63a5\u7d9a\u306f\u5f37\u5236\u7d42\u4e86\u3055\u308c\u307e\u3057\u305f"},
    {"SERVER_NOT_CONNECTED",  "\u8981\u6c42\u3092\u5b8c\u4e86\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u30b5\u30fc\u30d0\u306f\u63a5\u7d9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093"},

    {"NOT_LOGGED_IN",         "\u30ed\u30b0\u30a4\u30f3\u3057\u3066\u3044\u307e\u305b\u3093"},
    {"LOGGED_IN",             "\u30ed\u30b0\u30a4\u30f3\u3057\u3066\u3044\u307e\u3059"},
    {"CHANGE_PASSWORD",       "Hyperion Analyzer\u306e\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5909\u66f4\u3057\u3066\u304f\u3060\u3055\u3044"},

    {"EXE_IN_FRAME_FMT",      "\u5225\u306e\u30a6\u30a3\u30f3\u30c9\u30a6\u304b\u3089{0}\u3092\u5b9f\u884c\u4e2d"},
    {"EXE_RELOAD_FMT",  "{0}\u304c\u5f37\u5236\u7d42\u4e86\u3055\u308c\u307e\u3057\u305f\u3002\u30da\u30fc\u30b8\u3092\u518d\u8aad\u307f\u8fbc\u307f\u3057\u3066\u958b\u59cb\u3057\u307e\u3059"},

    {"NODATA",                "\u4f7f\u7528\u53ef\u80fd\u306a\u30c7\u30fc\u30bf\u306a\u3057"},

    {"VIEWERROR",             "\u30d3\u30e5\u30fc\u3092\u8aad\u307f\u8fbc\u3080\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3002\u524d\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u306e\u30d3\u30e5\u30fc\u306e\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059"},

    {"BROWSE",                "\u53c2\u7167..."},

    {"EDITDATAOPT",           "\u30c7\u30fc\u30bf\u3092\u7de8\u96c6..."},

    {"FILTER_LABEL",          "\u30d5\u30a3\u30eb\u30bf:"},

    {"INIT_APP_MSG",          "\u30a2\u30d7\u30ec\u30c3\u30c8\u3092\u521d\u671f\u5316\u4e2d..."},

    {"HTML_SUFFIX",           ".html"},

    {"CANT_EDIT_VIEW",        "\u3053\u306e\u30d3\u30e5\u30fc\u306f\u7de8\u96c6\u3067\u304d\u307e\u305b\u3093"}

  };
}
