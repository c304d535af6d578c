/*
 * Supplies the French text for the same print screens under the keys the English bundle uses, so a
 * lookup for a French locale finds each key here before any parent bundle. getContents returns the
 * contents table, whose array rows point at the five String arrays above. Those arrays mirror the
 * English ones in length and order; only their wording differs.
 */
package appsource.print;

import java.util.ListResourceBundle;

/**
 * Title:        PrintStrings
 * Description:  Localized strings for the print objects
 */

public class PrintStrings_fr extends ListResourceBundle {

  /**
   * Returns the static table itself. ListResourceBundle turns it into a lookup map on first use,
   * so any later change to an element of a referenced array shows through to callers.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * The page token here is N°, the same text that prt_CHR_PG_CHAR and hfd_PAGEREPLACER hold below,
   * where the English bundle uses #. Every entry after Aucun contains it.
   */
  static String[] rpd_PAGE_FMTS = {
    "Aucun", "P. N°", "N° de page", "N°", "Pge N°"
  };

  /**
   * Hints follow the English order: previous page, next page, print, options.
   */
  static String[] pvw_HINTS = {
    "Page précédente", "Page suivante", "Imprimer", "Options"
  };

  /**
   * Four choices, in the English order from every page through not displayed.
   */
  static String[] rpd_TLOPT = {
  	"sur chaque page", "sur une page séparée", "sur la première page", "non affichées"
  };

  /**
   * The patterns match the English ones because SimpleDateFormat letters are not words of any
   * language. Only the first is translated, and it is quoted so the formatter prints Aucune
   * literally.
   */
  static String[] rpd_DATE_FMTS = {
  	"'Aucune'", "M/d", "M/d/yy", "MM/dd/yy", "MM/dd/yyyy", "d-MMM", "d-MMM-yy",
    "d-MMM-yyyy", "EEE d-MMM-yy"
  };

  /**
   * The same six patterns as in English. For hh:mm a, the am/pm text comes from the formatter's
   * locale rather than from this bundle.
   */
  static String[] rpd_TIME_FMTS = {
  	"'Aucune'", "H:m", "HH:mm", "hh:mm a", "HH:mm:ss", "hh:mm:ss a"
  };


  /**
   * pvw_TXT_PAGEOF reads Page {0} sur {1}, so 3 and 10 give Page 3 sur 10; the slot numbers, not
   * their position, decide which value lands where. Surrounding spaces in values such as
   * Formatage... stay part of the text.
   */
  static final Object[][] contents = {
    { "res_IMAGEDIR",         "/images" },
    { "res_ALTIMAGEDIR",      "../../images" },
    { "pvw_ReportMenu",       "report.gif" },

    // PrintPreview
    { "pvw_DEF_TITLE",        "Aperçu avant impression" },
    { "pvw_TXT_PAGEOF",       "Page {0} sur {1}" },
    { "pvw_TXT_PAGES",        "Pages :" },
    { "pvw_NO_PRINTER_ACCESS","Votre navigateur a refusé l'accès à l'imprimante" },
    { "pvw_PRINT_JOB_TITLE",  "Rapport" },
    { "pvw_TXT_FORMATTING",   " Formatage... " },

    // Print Selector
    { "prt_PRINTSETUP",       "Configuration de l'imprimante" },
    { "prt_TEXT3D",           "Imprimer" },
    { "prt_HELPTEXT",         "Choisissez entre une simpleimpression de l'écran ou un rapport papier comprenant des pages et des filtres.Les rapports peuvent être affichés à l'écran avant impression." },
    { "prt_COLORPRINTING",    "Impression en couleur" },
    { "prt_PRINTSCREEN",      "Imprimer l'écran" },
    { "prt_CURRENTVIEWONLY",  "Imprimer uniquement la page courante" },
    { "prt_PRINTREPORT",      "Imprimer le rapport" },
    { "prt_PREVIEW",          "Prévisualiser" },
    { "prt_REPORTSETUP",      "Configuration du rapport" },
    { "prt_PRINT_TEXT",       "Imprimer" },
    { "prt_FMTLANDSCAPE",     "Format paysage" },
    { "prt_PRINTING_TEXT",    " Impression... " },
    { "prt_DEF_PAGEFMT",      "N° de page" },
    { "prt_CHR_PG_CHAR",      "N°" },

    // Report Format Dialog (Report Definer)
    { "rpd_DLGTITLE",         "Format du rapport" },
    { "rpd_TEXT3D",           "Rapport" },
    { "rpd_HELP",             "Personnalisez vos rapports imprimés en fonction de vos besoins." },
    { "rpd_TOP",              "haut" },
    { "rpd_BOTTOM",           "bas" },
    { "rpd_LEFT",             "gauche" },
    { "rpd_RIGHT",            "droite" },
    { "rpd_CENTER",           "centre" },
    { "rpd_FONT",             "Police" },
    { "rpd_FORMAT",           "Format" },
    { "rpd_ALIGN",            "Aligner" },
    { "rpd_FONTDIALOG",       "Sélectionneur de police" },
    { "rpd_HEADERTAB",        "En-tête" },
    { "rpd_BODYTAB",          "Corps" },
    { "rpd_FILTERTAB",        "Filtre" },
    { "rpd_TRAFFICTAB",       "Signaux lumineux" },
    { "rpd_USINGFONTS",       "Utiliser les polices" },
    { "rpd_TITLE",            "Titre" },
    { "rpd_SUBTITLE",         "Sous-titre" },
    { "rpd_OPTIONS",          "Options" },
    { "rpd_MARGINS",          "Marges" },
    { "rpd_TEXT",             "Texte" },
    { "rpd_TLSCALE",          "Niveaux de gris" },
    { "rpd_SAVE_AS_DEF",      "Enregistrer comme affichage par défaut" },
    { "rpd_DATE_TITLE",       " Date " },
    { "rpd_TIME_TITLE",       "Heure" },
    { "rpd_PAGE_NO_TITLE",    " N° de page" },
    { "rpd_FOOTERTAB",        "Bas de page"},
    { "rpd_FOOT_FONT_BTN",    "Police du bas de page" },
    { "rpd_SHOW_FILTER_CB",   "Afficher le filtre" },
    { "rpd_SHOW_GRID_CB",     "Afficher les lignes de grille" },
    { "rpd_SHOW_TL_CB",       "Afficher les signaux lumineux" },
    { "rpd_WITH_DESCRIP_TITLE", " Avec descriptions " },
    { "rpd_HEAD_FONT_BTN",    "Police d'en-tête" },
    { "pvw_HINTS",            pvw_HINTS },
    { "rpd_PAGE_FMTS",        rpd_PAGE_FMTS },
    { "rpd_DATE_FMTS",        rpd_DATE_FMTS },
    { "rpd_TLOPT",            rpd_TLOPT },
    { "rpd_TIME_FMTS",        rpd_TIME_FMTS },
    { "rpd_BIAS",             "Dérivation de l'imprimante" },
    { "rpd_PAGEFIT",          "Ajuster aux pages" },
    { "rpd_XPGS",             "Nb. max. de pages en largeur" },
    { "rpd_YPGS",             "Nb. max de pages vers le bas" },
    { "rpd_RESTORE_FROM_DEFAULT", "Restaurer l'affichage par défaut"},

    // Misc
    { "hfd_PAGEREPLACER",     "N°" },
    { "ftr_DEF_NONE",         "aucun" }
  };
}
