/*
 * Supplies German replacements for the print-dialog texts in a ListResourceBundle whose keys
 * mirror the English PrintStrings table. By ResourceBundle naming, the _de suffix makes this the
 * German-locale variant of the PrintStrings base, so when it is loaded through getBundle, a key
 * absent here resolves from the English parent. Unicode escapes stand for the umlauts and the
 * sharp s, which keeps the source file plain ASCII.
 */
package appsource.print;

import java.util.ListResourceBundle;

/**
 * As in the English bundle, getContents hands back the one shared static table each time.
 */
public class PrintStrings_de extends ListResourceBundle {
      /** map of string mnemonics to german strings for srv.print **/

      public Object[][] getContents() { return contents;  }

      /**
       * Same five slots as the English page formats, but the page-number token here is "Nr."
       * rather than '#', matching this bundle's hfd_PAGEREPLACER value, so "Seiten-Nr." on page 3
       * reads "Seiten-3".
       */
      static String[] rpd_PAGE_FMTS = { "Kein", "S.-Nr.", "Seiten-Nr.", "Nr.", "Seit.-Nr." };
      /**
       * Four hints in the same order as the English pvw_HINTS.
       */
      static String[] pvw_HINTS = {"Vorherige Seite", "N\u00e4chste Seite", "Drucken", "Optionen"};
      /**
       * Four choices lined up one-to-one with the English rpd_TLOPT entries.
       */
      static String[] rpd_TLOPT =  {"auf jeder Seite", "auf einer Seite",
                                    "auf erster Seite", "nicht angezeigt"};
      /**
       * Date patterns stay identical to the English list; only the quoted first entry is
       * translated.
       */
      static String[] rpd_DATE_FMTS = {"'Keine'", "M/d", "M/d/yy", "MM/dd/yy",
                             "MM/dd/yyyy", "d-MMM", "d-MMM-yy",
                             "d-MMM-yyyy", "EEE d-MMM-yy"};
      /**
       * Time patterns likewise stay as in English apart from the quoted first entry.
       */
      static String[] rpd_TIME_FMTS = {"'Keine'", "H:m", "HH:mm", "hh:mm a",
                             "HH:mm:ss", "hh:mm:ss a"};

      /**
       * Must stay below the arrays for the same static initialization order reason as the English
       * table. The image paths and report.gif name repeat the English values, so these rows
       * override the parent with identical text. The {0} and {1} slots in the page-of text must
       * remain when translating, because the same arguments fill both languages.
       */
      static final Object[][] contents = {
         {"res_IMAGEDIR", "/images"},
         {"res_ALTIMAGEDIR", "../../images"},
         {"pvw_ReportMenu", "report.gif"},

         {"pvw_DEF_TITLE", "Seitenansicht"},
         {"pvw_TXT_PAGEOF", "Seite {0} von {1}"},
         {"pvw_TXT_PAGES", "Seiten:"},
         {"pvw_NO_PRINTER_ACCESS", "Ihr Browser hat den Zugriff auf den Drucker verweigert."},
         {"pvw_PRINT_JOB_TITLE", "Bericht"},
         {"pvw_TXT_FORMATTING", " &Formatieren..."},
         {"prt_PRINTSETUP", "Drucker-Setup"},
         {"prt_TEXT3D", "Drucken"},
         {"prt_HELPTEXT", "W\u00e4hlen Sie einen einfachenBildschirmausdruck oder einen gedruckten Bericht mit Seiten und Filtern aus.  Sie k\u00f6nnen auch eine Druckvorschau der Berichte anzeigen."},

         // this is a checkbox on the print-top-level-dialog
         {"prt_COLORPRINTING", "Farbdruck"},
         {"prt_PRINTSCREEN", "Bildschirm drucken"},
         {"prt_CURRENTVIEWONLY", "Nur aktuelle Seite"},
         {"prt_PRINTREPORT", "Bericht drucken"},
         {"prt_PREVIEW", "Vorschau"},
         {"prt_REPORTSETUP", "Bericht-Setup"},
         {"prt_PRINT_TEXT", "Drucken"},

         // This is a checkbox
         {"prt_FMTLANDSCAPE", "Querformat"},
         {"prt_PRINTING_TEXT", " Druckvorgang l\u00e4uft ... "},
         {"prt_DEF_PAGEFMT", "Seiten-Nr."},
         {"prt_CHR_PG_CHAR", "Nr."},
         {"rpd_DLGTITLE", "Berichtsformat"},
         {"rpd_TEXT3D", "Bericht"},
         {"rpd_HELP", "Passen Sie die Berichte Ihren " +
                      "Anforderungen entsprechend an."},
         {"rpd_TOP", "Oben"},
         {"rpd_BOTTOM", "Unten"},
         {"rpd_LEFT", "Links"},
         {"rpd_RIGHT", "Rechts"},
         {"rpd_CENTER", "Zentriert"},
         {"rpd_FONT", "Schriftart"},
         {"rpd_FORMAT", "Format"},
         {"rpd_ALIGN", "Ausrichtung:"},

         {"rpd_FONTDIALOG", "Schriftarten-Auswahl"},

         {"rpd_HEADERTAB", "Kopfzeile"},
         {"rpd_BODYTAB", "Hauptteil"},
         {"rpd_FILTERTAB", "Filter"},
         {"rpd_TRAFFICTAB", "Ampelfunktion"},

         {"rpd_USINGFONTS", "Schriftarten verwenden"},
         {"rpd_TITLE", "Titel"},
         {"rpd_SUBTITLE", "Untertitel"},
         {"rpd_OPTIONS", "Optionen"},
         {"rpd_MARGINS", "R\u00e4nder"},
         {"rpd_TEXT", "Text"},
         {"rpd_TLSCALE", "Graustufen verwenden"},
         {"rpd_SAVE_AS_DEF", "Als Standard speichern"},
         {"rpd_DATE_TITLE", " Datum "},
         {"rpd_TIME_TITLE", " Zeit "},
         {"rpd_PAGE_NO_TITLE", " Seiten-Nr."},
         {"rpd_FOOTERTAB", "Fu\u00dfzeile"},
         {"rpd_FOOT_FONT_BTN", "Schriftart der Fu\u00dfzeilen"},

         {"rpd_SHOW_FILTER_CB", "Filter anzeigen"},
         {"rpd_SHOW_GRID_CB", "Rasterlinien anzeigen"},
         {"rpd_SHOW_TL_CB", "Ampelfunktion anzeigen"},
         {"rpd_WITH_DESCRIP_TITLE", " Mit Beschreibungen"},
         {"rpd_HEAD_FONT_BTN", "Schriftart der Kopfzeilen"},
         {"pvw_HINTS", PrintStrings_de.pvw_HINTS},
         {"rpd_PAGE_FMTS", PrintStrings_de.rpd_PAGE_FMTS},
         {"rpd_DATE_FMTS", PrintStrings_de.rpd_DATE_FMTS},
         {"rpd_TLOPT", PrintStrings_de.rpd_TLOPT},
         {"rpd_TIME_FMTS", PrintStrings_de.rpd_TIME_FMTS},

         {"rpd_BIAS","Druckerfehler"},
         {"rpd_PAGEFIT","An Seiten anpassen"},
         {"rpd_XPGS","Max. Anzahl Seiten quer"},
         {"rpd_YPGS","Max. Anzahl Seiten nach unten"},
         {"rpd_RESTORE_FROM_DEFAULT","Standardwerte wiederherstellen"},

         {"hfd_PAGEREPLACER", "Nr."},
         {"ftr_DEF_NONE", "Kein"}
         }; // contents

} // PrintStrings_de
