/*
 * Supplies the Japanese text for the print preview, print selector and report dialog under the
 * same keys as the English and French bundles, for lookups in a Japanese locale. Its five String
 * arrays match theirs in length and order. The contents table holds references to those arrays
 * rather than copies.
 */
package appsource.print;

import java.util.ListResourceBundle;

/**
 * Title:        PrintStrings
 * Description:  Localized strings for the print objects
 */

public class PrintStrings_ja extends ListResourceBundle {

  /**
   * Hands the base class the shared static table on its first lookup; nothing here builds or
   * filters rows per call.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Keeps the English # token, placed before ページ in the third entry, matching prt_DEF_PAGEFMT and
   * hfd_PAGEREPLACER.
   */
  static String[] rpd_PAGE_FMTS = {
    "なし", "P. #", "# ページ", "#", "Pg #"
  };

  /**
   * Hints are in the same order as in the other bundles: previous page, next page, print, options.
   */
  static String[] pvw_HINTS = {
    "前のページ", "次のページ", "印刷", "オプション"
  };

  static String[] rpd_TLOPT = {
  	"すべてのページに適用", "別のページに適用", "最初のページに適用", "表示しない"
  };

  /**
   * Only the quoted first pattern is translated, and the quotes make SimpleDateFormat print it as
   * text. The remaining eight patterns match the other bundles.
   */
  static String[] rpd_DATE_FMTS = {
  	"'なし'", "M/d", "M/d/yy", "MM/dd/yy", "MM/dd/yyyy", "d-MMM", "d-MMM-yy",
    "d-MMM-yyyy", "EEE d-MMM-yy"
  };

  /**
   * After the quoted first entry, the six time patterns are identical to those in the other
   * bundles.
   */
  static String[] rpd_TIME_FMTS = {
  	"'なし'", "H:m", "HH:mm", "hh:mm a", "HH:mm:ss", "hh:mm:ss a"
  };


  /**
   * pvw_TXT_PAGEOF is {0}/{1} ページ, so page 3 of 10 shows as 3/10 ページ. The numbered slots let this
   * order differ from the English sentence while callers pass the same two arguments.
   */
  static final Object[][] contents = {
    { "res_IMAGEDIR",         "/images" },
    { "res_ALTIMAGEDIR",      "../../images" },
    { "pvw_ReportMenu",       "report.gif" },

    // PrintPreview
    { "pvw_DEF_TITLE",        "印刷プレビュー" },
    { "pvw_TXT_PAGEOF",       "{0}/{1} ページ" },
    { "pvw_TXT_PAGES",        "ページ:" },
  { "pvw_NO_PRINTER_ACCESS","ご使用のブラウザにより、プリンタへのアクセスが拒否されました" },
    { "pvw_PRINT_JOB_TITLE",  "レポート" },
    { "pvw_TXT_FORMATTING",   " 書式... " },

    // Print Selector
    { "prt_PRINTSETUP",       "プリンタの設定" },
    { "prt_TEXT3D",           "印刷" },
    { "prt_HELPTEXT",         "画面印刷のみ、またはページ番号とフィルタが含まれたレポート印刷のどちらかを選択してください。レポートは画面でプレビュー表示することができます。" },
    { "prt_COLORPRINTING",    "カラー印刷" },
    { "prt_PRINTSCREEN",      "画面を印刷" },
    { "prt_CURRENTVIEWONLY",  "現在のページのみ" },
    { "prt_PRINTREPORT",      "レポートを印刷" },
    { "prt_PREVIEW",          "プレビュー" },
    { "prt_REPORTSETUP",      "レポートの設定" },
    { "prt_PRINT_TEXT",       "印刷" },
    { "prt_FMTLANDSCAPE",     "横置きの形式" },
    { "prt_PRINTING_TEXT",    " 印刷中... " },
    { "prt_DEF_PAGEFMT",      "# ページ" },
    { "prt_CHR_PG_CHAR",      "#" },

    // Report Format Dialog (Report Definer)
    { "rpd_DLGTITLE",         "レポート形式" },
    { "rpd_TEXT3D",           "レポート" },
  { "rpd_HELP",             "レポートのヘッダー、フッター、本文、フィルタまたはトラフィックライトの表示オプションを追加または変更するには、対応するタブをクリックして設定内容を選択してください。" },
    { "rpd_TOP",              "上" },
    { "rpd_BOTTOM",           "下" },
    { "rpd_LEFT",             "左" },
    { "rpd_RIGHT",            "右" },
    { "rpd_CENTER",           "中央" },
    { "rpd_FONT",             "フォント" },
    { "rpd_FORMAT",           "書式" },
    { "rpd_ALIGN",            "揃え: " },
    { "rpd_FONTDIALOG",       "フォントの選択" },
    { "rpd_HEADERTAB",        "ヘッダー" },
    { "rpd_BODYTAB",          "本文" },
    { "rpd_FILTERTAB",        "フィルタ" },
    { "rpd_TRAFFICTAB",       "トラフィックライト" },
    { "rpd_USINGFONTS",       "フォントの使用" },
    { "rpd_TITLE",            "タイトル" },
    { "rpd_SUBTITLE",         "サブタイトル" },
    { "rpd_OPTIONS",          "オプション" },
    { "rpd_MARGINS",          "余白" },
    { "rpd_TEXT",             "テキスト" },
    { "rpd_TLSCALE",          "グレイスケールを使用" },
    { "rpd_SAVE_AS_DEF",      "デフォルトとして保存" },
    { "rpd_DATE_TITLE",       " 日付" },
    { "rpd_TIME_TITLE",       " 時刻" },
    { "rpd_PAGE_NO_TITLE",    " ページ # " },
    { "rpd_FOOTERTAB",        "フッター"},
    { "rpd_FOOT_FONT_BTN",    "フッターのフォント" },
    { "rpd_SHOW_FILTER_CB",   "フィルタを表示" },
    { "rpd_SHOW_GRID_CB",     "罫線の表示" },
    { "rpd_SHOW_TL_CB",       "トラフィックライトを表示" },
  { "rpd_WITH_DESCRIP_TITLE", " 説明" },
    { "rpd_HEAD_FONT_BTN",    "ヘッダーのフォント" },
    { "pvw_HINTS",            pvw_HINTS },
    { "rpd_PAGE_FMTS",        rpd_PAGE_FMTS },
    { "rpd_DATE_FMTS",        rpd_DATE_FMTS },
    { "rpd_TLOPT",            rpd_TLOPT },
    { "rpd_TIME_FMTS",        rpd_TIME_FMTS },
    { "rpd_BIAS",             "プリンタバイアス" },
    { "rpd_PAGEFIT",          "画面に合わせて表示" },
    { "rpd_XPGS",             "横方向に並べることが可能な最大ページ数" },
    { "rpd_YPGS",             "縦方向に並べることが可能な最大ページ数" },
    { "rpd_RESTORE_FROM_DEFAULT", "デフォルトからリストア"},

    // Misc
    { "hfd_PAGEREPLACER",     "#" },
    { "ftr_DEF_NONE",         "なし" }
  };
}
