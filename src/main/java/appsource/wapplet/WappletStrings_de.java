/*
 * Supplies the German user-interface text and image file names for this package as a
 * locale-specific resource bundle. Java's ResourceBundle lookup picks this class for German
 * locales because of the _de suffix on the class name. ListResourceBundle then calls getContents
 * and resolves each key against the returned key/value table. Most values are plain strings, and
 * many contain {0}/{1} placeholders meant for java.text.MessageFormat. The gcp_UNITS entry is a
 * String array, and the LogoFrames and LogoDelay entries hold numbers written as strings.
 */
package appsource.wapplet;

import java.util.ListResourceBundle;

/**
 * Lookups of a key missing here fall through to the parent bundle in the ResourceBundle chain, and
 * MissingResourceException is thrown only if no bundle in that chain has the key. Keys are
 * case-sensitive, so "ERROR" and "error" are different entries. Callers must use getStringArray or
 * getObject for gcp_UNITS, because getString on that key throws ClassCastException.
 */
public class WappletStrings_de extends ListResourceBundle
{
    // override this to get the contents
    public Object[][] getContents()
    {
        // Returns the shared static table itself rather than a copy. ListResourceBundle reads it
        // into its own lookup map on the first key lookup and serves later lookups from that map.
        // If a key appeared twice in the table, the later pair would replace the earlier one in
        // that map.
        return contents;
    }

    // Durations
    static String[] gcp_UNITS = { "Jahr", "Quartal", "Monat" };

    /**
     * Each row is a {key, value} pair, and every key must be a String for ListResourceBundle to
     * accept it. The gcp_UNITS row keeps a reference to the array object that existed when the
     * class was initialized, so reassigning the non-final field later leaves this row unchanged,
     * while changing the array's elements does show up here. Placeholder strings are filled by
     * position: for example, srt_DEF "{0} nach {1} sortieren" formatted with "Produkt" and
     * "Umsatz" gives "Produkt nach Umsatz sortieren". Callers must parse LogoFrames ("10") and
     * LogoDelay ("200") with Integer.parseInt before using them as numbers.
     */
    static final Object[][] contents =
    {
        {"gcp_UNITS", gcp_UNITS},
        {"res_IMAGEDIR", "/images"},
        {"res_ALTIMAGEDIR", "../../images"},



        /***********************************************************
        ******************     DIALOG IMAGE ICONS
        ***********************************************************/

        {"ICON", "icon.gif"},
        {"DI",   "info.gif"},
        {"DW",   "warning.gif"},
        {"DE",   "error.gif"},
        {"DH",   "help.gif"},
        {"DC",   "confirm.gif"},
        {"TICK1", "check.gif"},

        /***********************************************************
        /                     MISC IMAGES
        ***********************************************************/

        {"BR_AR",   "arrow.gif"},
        {"GREYX",   "greyx.gif"},

        {"PagesMenu", "t_page.gif"},
        {"PagesIcon", "t_page1.gif"},

        {"Logo",    "t_anim.gif"},
        {"LogoSmall", "t_anim_sm.gif"},
        {"LogoFrames", "10"},
        {"LogoDelay", "200"},

        /***********************************************************
        /                     VIEW IMAGES
        ***********************************************************/

        {"CR_REPT",  "corp_rpt.gif"},
        {"VM_COMP",  "vm_comp.gif"},
        {"VM_CHART", "vm_chart.gif"},
        {"VM_SPREAD", "vm_sprd.gif"},
        {"VM_PIN",  "vm_pin.gif"},
        {"VM_LOCK",  "vm_lock.gif"},
        {"VM_LOCK2",  "vm_lock2.gif"},
        {"VM_EXT",  "vm_ext.gif"},
        {"DB_ACT", "db_active.gif"},
        {"DB_INACT", "db_inact.gif"},
        {"DB_CUR", "db_current.gif"},

        {"GANTT_LEGEND", "legend.gif"},

        {"LRO_NOTE",    "lro_note.gif"},
        {"LRO_OBJ",     "lro_obj.gif"},
        {"LRO_URL",     "lro_url.gif"},
        {"LRO_DRILL",   "lro_drill.gif"},

        // Cube Navigator images
        {"nav_PAGE", "nav_page.gif"},
        {"nav_FILTER", "nav_filter.gif"},
        {"nav_CHART", "nav_chart.gif"},
        {"nav_CUBE", "nav_cube.gif"},
        {"nav_GOODCUBE", "nav_goodcube.gif"},
        {"nav_BADCUBE", "nav_badcube.gif"},
        {"nav_ATTRIB", "nav_attrib.gif"},
        {"nav_GOODATTRIB", "nav_goodattrib.gif"},
        {"nav_BADATTRIB", "nav_badattrib.gif"},
        {"nav_ATTRCALC", "nav_attrcalc.gif"},
        {"nav_GOODATTRCALC", "nav_goodattrcalc.gif"},
        {"nav_BADATTRCALC", "nav_badattrcalc.gif"},
      /***********************************************************
       ******************      BUTTONBAR
       ***********************************************************/
        {"ButtonBarOPEN_HINT", "["},
        {"ButtonBarCLOSE_HINT", "]"},
        {"ButtonBarILLEGAL_ARG_TEXT", "Die Anzahl der Abschnitte muß zwischen 0 und 3 liegen."},

    /***********************************************************
    ******************      DIALOG BUTTONS
    ***********************************************************/
        {"OKTEXT", "OK"},
        {"CANCELTEXT", "Abbrechen"},
        {"YESTEXT", "Ja"},
        {"NOTEXT", "Nein"},
        {"APPLYTEXT", "Übernehmen"},


     /***********************************************************
     ******************      ABOUT DIALOG
     ***********************************************************/
        {"about", "about.gif"},
        {"ab_ABOUTTEXT", "Info"},
        {"ab_VERSION_FMT", "{0}\nVersion {1}..."},
        {"ab_COPYRIGHT",  "Copyright \u00A9 1995-2001 Example Software Inc.\nAlle Rechte vorbehalten."},

        {"ab_WARNING", "Warnung: Dieses Programm ist durch Urheberrechtsgesetze und internationale Verträge geschützt. Die unerlaubte Reproduktion oder Verteilung dieses Programms oder eines Programmteilswird sowohl zivil- als auch strafrechtlich verfolgt und kannschwere Strafen und Schadensersatzforderungen zur Folge haben.Patente sind angemeldet für bestimmte Benutzeroberflächen- und Softwaretechnologien. Für Komponenten von Drittherstellern wurden Lizenzen erworben." },

        {"ab_JAVAINFO_FMT", "Java-Ver.: {0}\nJava-Anbieter: {1}\nClass-Version: {2}\nBS-Name: {3}\nBS-Arch: {4}\nBS-Ver.: {5}\nSpeicher: {6}  Frei: {7}\nFrei (nach GC): {8}"},
        {"ab_FONT_FMT", "Verfügbare Schriftarten:\n{0}"},
        {"ab_IE4_FMT", "Java VM-Version: {0}\n"},
        {"ab_NOCONN", "\nKeine Verbindung zum Server\n"},
        {"ab_INFOBTN", "Informationen"},
        {"ab_COPYBTN", "Copyright"},

    /***********************************************************
    /                 DIALOG BOX TITLE BARS
    ***********************************************************/
        {"iad_INFOTEXT", "Informationen"},
        {"iad_WARNTEXT", "Warnung"},
        {"iad_ERRORTEXT", "Fehler"},
        {"iad_ERRORHINT", "Es stehen weitere Hilfethemen zu diesem Problem zur Verfügung." },
        {"iad_CONFTEXT", "Bestätigung"},

    /***********************************************************
    /                     LOGIN DIALOG
    ***********************************************************/
        {"ld_USERTEXT", "Benutzer-ID"},
        {"ld_PASSTEXT", "Kennwort"},
        {"ld_LOGINTEXT", "Anmelden"},
        {"ld_DEFLANGTEXT", "Meine Sprache"},
        {"ld_LOGINHINT", "Geben Sie Ihre Hyperion Analyzer-Benutzer-ID und das Kennwort ein." },
        {"ld_SAVETEXT", "Benutzer-ID und Kennwort speichern"},
        {"ld_OLDPASS", "Aktuelles Kennwort"},
        {"ld_NEWPASS", "Neues Kennwort"},
        {"ld_CONFIRMPASS", "Kennwort überprüfen"},

    /***********************************************************
    /                     CONNECTIONS
    ***********************************************************/
        {"con_DISCONNECT_MENU", "Verbindung abbrechen"},
        {"con_NAME", "Verbindungsname"},
        {"con_TEXT", "Vorhandene Verbindungen "},
        {"con_TITLE", "Datenbanken"},
        {"con_HINT", "Wählen Sie eine Datenbank aus untenstehender Liste."},

        {"SD_UNCHECKALL", "Alle deaktivieren"},
        {"SD_CHECKALL", "Alle aktivieren"},

    /***********************************************************
    /                     SAVE AS DIALOG
    ***********************************************************/
        {"sad_VIEWNAMETEXT", "Ansichtsname"},
        {"sad_VIEWDESCTEXT", "Beschreibung der Ansicht"},
        {"sad_CHOOSEVIEWGROUPTEXT", "Wählen Sie eine Ansichtengruppe aus, "},
        {"sad_SETVIEWGROUPTEXT", "oder legen Sie eine neue Ansichtengruppe fest."},
        {"sad_SAVEASTEXT", "Speichern unter"},
        {"sad_SAVEASHINT", "Legen Sie einen Namen, eine Gruppe und eine Beschreibung für die aktuelle Ansicht fest."},
        {"sad_VALIDATEMSG", "Vergewissern Sie sich, daß für die Ansicht ein Name eingegeben und eine Gruppe ausgewählt ist."},

    /***********************************************************
    /                  VIEW MANAGER STRINGS
    ***********************************************************/

        {"vmd_VIEW_PROP_MENU", "Eigenschaften"},
        {"vmd_VIEW_DEL_MENU", "Löschen"},
        {"vmd_GROUP_PROP_MENU", "Eigenschaften"},
        {"vmd_GROUP_DEL_MENU", "Löschen"},

        {"vmd_VMVIEWNAME", "Ansichtsname"},
        {"vmd_VMVIEWDESCRIPT", "Beschreibung der Ansicht"},
        {"vmd_VMTEXT", "Ansicht-Manager"},
        {"vmd_VMTITLE", "Ansicht-Manager"},
        {"vmd_VMHINT", "Um eine Ansicht zu öffnen, durchsuchen Sie die Gruppen-Registerkarten, klicken auf die gewünschte Anzeige und klicken auf \"OK\"."},
        {"vmd_VMSAVE", "Speichern"},
        {"vmd_VMSAVEAS", "Speichern unter"},
        {"vmd_VMDELETE", "Löschen"},
        {"vmd_VMDELETEX", "{0} löschen?"},

        {"vc_VMVIEWNAME", "Ansichtsname"},
        {"vc_VMVIEWDESCRIPT", "Beschreibung der Ansicht"},

        {"asf_HINT", "Möchten Sie die unbenannte Ansicht speichern?"},
        {"asf_CHANGED", "Ansicht {0} wurde geändert. Möchten Sie die Änderungen speichern?"},

    /***********************************************************
    /                  VIEW PROPERTIES
    ***********************************************************/
        {"vp_HELPTEXT", "Mit den unten angezeigten Feldern können Sie die Eigenschaften der Ansicht festlegen. Die Identifikation bestimmt die Darstellung und Beschreibung der Ansicht."},
        {"vp_TITLE", "Ansichtseigenschaften"},
        {"vp_VIEWID", "Ansichtsidentifikation"},
        {"vp_VIEWNAME", "Ansichtsname"},
        {"vp_GROUP", "Gruppe"},
        {"vp_DESCRIPTION", "Beschreibung"},
        {"vp_DISPTYPE", "Darstellung"},
        {"vp_VIEWSETTINGS", " Ansichtseinstellungen "},
        {"vp_VIEWOWNER", "Ansichtsbesitzer"},
        {"vp_PROPERTIES", " Eigenschaften"},
        {"vp_VIEWSEL", "Auswählbare Ansicht"},
        {"vp_VIEWACTIVE", "Aktive Ansicht"},
        {"vp_RESTOREDISP", "Anzeige wiederherstellen"},
        {"vp_DYNDESKTOP", "Hyperion Analyzer - Desktop-Ansicht"},
        {"vp_VIEWLOCK", "Ansichtssperre"},
        {"vp_LOCKOPTIONS", " Sperroptionen "},
        {"vp_DRILL", "Drill/Pivot"},
        {"vp_RIGHTCLICK", "Mit rechter Maustaste klicken"},
        {"vp_DISPCHANGE", "Ändern der Anzeige"},
        {"vp_SPREADSHEET", "Tabelle"},
        {"vp_CHART", "Diagramm"},
        {"vp_PINBOARD", "Pinboard"},
        {"vp_EXTERNAL", "Externe Ansicht"},
        {"vp_SYSTEM", "{System}"},
        {"vp_OGNERROR", "Sie müssen einen Ansichtseigentümer sowie eine Gruppe und Beschreibung angeben."},
    /***********************************************************
    /                  VIEW REFERENCE
    ***********************************************************/
        {"vr_HELPTEXT", "Passen Sie die Ansichtsreferenz so an, daß sie Ihren Anforderungen entspricht. Klicken Sie auf \"OK\", um den URL in die Zwischenablage zu kopieren."},
        {"vr_TITLE", "Ansichtsreferenz"},
        {"vr_STARTUP_TAB", "Starten"},
        {"vr_STARTUP", "Ausführen in"},
        {"vr_LAUNCHGROUP", "Gruppe"},
        {"vr_LAUNCHVIEW", "Ansicht"},
        {"vr_LAUNCHIN", "Starten in"},
        {"vr_CONNECTINFO", "Server"},
        {"vr_ADVANCED", "Erweitert"},
        {"vr_USERNAME", "Benutzername"},
        {"vr_PASSWORD", "Kennwort"},
        {"vr_CGIURL", "CGI-URL"},
        {"vr_SERVERIP", "Server IP-Adresse"},
        {"vr_AUTOLOGIN", "Autom. Anmeldung"},
        {"vr_TMPIMAGEDIR", "Temporäres Bildverzeichnis"},
        {"vr_INFRAME", "In Frame starten"},
        {"vr_WIDTH", "Breite"},
        {"vr_HEIGHT", "Höhe"},
        {"vr_SIZE", "Applet-Größe"},
        {"vr_VIEWONLY", "Nur Ansicht"},
        {"vr_COMPLETE", "Der URL wurde in die Zwischenablage kopiert."},

    /***********************************************************
    /                 GROUP PROPERTIES
    ***********************************************************/
        {"gp_HELP", "GroupProperties.html"},
        {"gp_HELPTEXT", "Bestimmen Sie die Eigenschaften der Ansicht in den untenstehenden Feldern. Die Bildeigenschaft wird für die Präsentation in Analyzer-Startmenü verwendet."},
        {"gp_TITLE", "Eigenschaften der Ansichtengruppe"},
        {"gp_TEXT3D", "ViewGroup"},
        {"gp_NAME", " Name "},
        {"gp_SETTINGS", " Einstellungen "},
        {"gp_PICTURE", " Bild"},
        {"gp_OWNER", "&Besitzer"},
        {"gp_SYSUSER", "{System}"},
        {"gp_NONAMEERROR", "Gruppenname erforderlich"},
        {"gp_SHARENONE", "Kein gemeinsamer Zugriff"},
        {"gp_SHAREALL", "Mit allen Benutzern gemeinsam nutzen"},
        {"gp_SHARETO", "Mit Benutzergruppen gemeinsam nutzen"},
        {"gp_ASSIGN", "Zuordnen..."},
        {"gp_DESKTOP", "Gruppe in Hyperion Analyzer - Desktop anzeigen"},
        {"gp_GROUPSCAPTION", "Wählen Sie die Benutzergruppen aus"},
        {"gp_GROUPS3D", "Benutzergruppen"},
        {"gp_GROUPSHINT", "Wählen Sie die Benutzergruppen aus, die gemeinsam mit dieser Ansichtengruppe verwendet werden sollen."},

    /***********************************************************
    /                  DIMENSIONS BROWSER
    ***********************************************************/
        {"db_3DLABEL", "Dimensions-Browser"},
        {"db_TREELABEL", " Dimensions-Browser "},
        {"db_FRAMELABEL", "{0} Browser"},
        {"db_HINT", "Klicken Sie auf die PlusZeichen für die Drill-Funktion oder auf Elemente, um diese auszuwählen. Spezielle Optionen erhalten Sie, indem Sie mit der rechten Maustaste klicken."},
        {"db_SELECTLABEL", " Auswahl"},
        {"db_REMOVELABEL", "Entfernen"},
        {"db_REMOVEALLLABEL", "Alle entfernen"},
        {"db_LISTMENUITEM", "Gesamtansicht und Aufschlüsselung anzeigen"},
        {"db_MEMSEARCH", "Suche nach Elementen"},
        {"db_ATTRIBUTES", "Attribute"},
        {"db_ATTRIB3D", "Attribute"},
        {"db_ATTRIBHINT", "Wählen Sie die Detailattribute unten aus. Klicken Sie auf \"OK\", wenn die Auswahl vollständig ist."},

    /***********************************************************
    /                 SPREADSHEET OPTIONS
    ***********************************************************/
        {"so_SPRDDLG", "Tabellenkalkulationsoptionen "},
        {"so_3DLABEL", "Tabellenkalkulationsoptionen"},
        {"so_HINT", "Wählen Sie eine Tabellenoption aus der untenstehenden Liste. Beispiele für Kopfzeilen und Datenzellen sind beigefügt."},
        {"so_SHOWGP", "Anzeigen"},
        {"so_HEADERSGP", "Kopfzeilen"},
        {"so_DATAGP", "Daten"},
            //Show Box
        {"so_CBGAPS", "Lücken"},
        {"so_CBGRIDLINES", "Gitternetzlinien"},
        {"so_CBBANDING", "Farbunterlegung"},
            //Headers Box
        {"so_CBMEMBERS", "Elemente"},
        {"so_CBFREEZEHDRS", "Kopfzeilen fixieren"},
        {"so_CBCALCULATIONS", "Berechnungen"},
        {"so_BTNCOLORS", "Farben unterlegen..."},
        {"so_AUTOCOLS", "Optim. Spaltenbreite"},
            //Data Box
        {"so_ROWTITLES", "&Zeilentitel"},
        {"so_INDENTROWS", "Zeilen einrücken"},
        {"so_GROUPHDRS", "Gruppenkopfzeilen"},
        {"so_FONT", "Schriftart für Kopfzeile..."},
            //Sample boxes
        {"so_HDRSAMP", "Kopfzeilenzelle - Beispiel"},
        {"so_ALGNLEFT", "Text linksbündig ausrichten"},
        {"so_CELLFONT", "Zellenschriftart..."},
        {"so_CELLCOLOR", "Zellenfarbe..."},
        {"so_DATASAMP", "Datenzelle - Beispiel"},
            //Font Dialog Boxes
        {"so_HDR_FNT_DLG_HINT", "Wählen Sie eine benutzerdefinierte Schriftart für die Kopfzeile aus."},
        {"so_CELL_FNT_DLG_HINT", "Wählen Sie eine benutzerdefinierte Schriftart für die Zellen aus."},

    /***********************************************************
    /                 WRITEBACK GRID DIALOG
    ***********************************************************/
        {"wb_WRITEBACKTEXT", "Daten bearbeiten"},
        {"wb_HINT", "Klicken Sie auf die untenstehenden Zellen, um Datenwerte zu ändern. " +
        "Klicken Sie dann auf \"Sperren/Senden\", um die Daten an die Datenbank zu senden. " +
        " Klicken Sie mit der rechten Maustaste auf eine Zelle, um den Wert auf \"fehlend\" einzustellen."},
        {"wb_SENDBTN", "Sperren/Senden"},
        {"wb_REFRESHBTN", "Aktualisieren"},
        {"wb_CALCBTN", "Berechnen"},
        {"wb_CANCELCONFIRM", "Wenn Sie diesen Vorgang fortsetzen, gehen alle Ihre Aktualisierungen verloren. Wollen Sie fortfahren?"},
        {"wb_CALCCAPTION", " Berechnungsskript auswählen "},
        {"wb_CALC3D", "Berechnungsskripten"},
        {"wb_CALCHINT", "Wählen Sie ein Berechnungsskript aus der untenstehenden Liste, und klicken Sie auf \"OK\"."},
        {"wb_CALCRUNMSG", "Bitte warten Sie die Ausführung der Berechnung ab."},
        {"wb_FIXEDCOLS", "Feste Spalten"},
    /***********************************************************
    /                 OPTIONS DIALOG
    ***********************************************************/
        {"om_OPTIONTEXT", "Erweitert"},

    /***********************************************************
    /                 WAIT DIALOG
    ***********************************************************/
        {"wd_WAITDIALOGTEXT", "Warten..."},

    /***********************************************************
    /                     INTERNAL FRAMES
    ***********************************************************/
        {"ip_DRAG_TEXT", "{0} ziehen"},
        {"ip_VIEWNOTE_MENU", "Lesen"},
        {"ip_DBNOTE_MENU", "Datenbankhinweis anzeigen"},
        {"ip_BROWSER_MENU", "Durchsuchen"},

    /***********************************************************
    /                 LRO
    ***********************************************************/
        {"lro_TEXT", " Verknüpfte Objekte"},
        {"lro_TITLE", "Essbase - Verknüpfte Berichtobjekte"},
        {"lro_TEXT3D", "Verknüpfte Objekte"},
        {"lro_HINT", "Die Beschreibungen und Typen (entweder ein Zellhinweis, ein URL oder eine Windows-Anwendungsdatei)" +
        "der verbundenen Objekte" +
        "werden unten angezeigt. Wählen Sie ein Objekt aus,und klicken Sie auf \"OK\", oder doppelklicken Sie, um das Objekt zu öffnen."},
        {"lro_NOTE_CAP", "Zellhinweis"},
        {"lro_NOTE_3D", "Zellhinweis"},
        {"lro_SAVE_TITLE", "LRO-Objekt speichern"},
        {"lro_OPEN", "Öffnen"},
        {"lro_ADD", "Hinzufügen..."},
        {"lro_REMOVE", "Entfernen"},
        {"lro_REMOVEALL", "Alle entfernen"},

    /***********************************************************
    /                   SORTING
    ***********************************************************/
        {"srt_HINT", "Sie können nach jeder beliebigen Geschäftsdimension sortieren,"
                    + " aufsteigend oder absteigend sortieren und optional nur eine bestimmte" +
                    " Anzahl von Werten anzeigen lassen."},
        {"srt_OPTBOX", "Sortieroptionen"},
        {"srt_ASCEND", "Aufsteigend"},
        {"srt_DESCEND", "Absteigend"},
        {"srt_DEFBOX", "Sortierdefinition"},
        {"srt_SHOW", "Nur die ersten anzeigen"},
        {"srt_ERROR", "Dieses Element kann nicht sortiert werden"},
        {"srt_TITLE", "Sortieren"},
        {"srt_REMBUTTON", "Alle entfernen"},
        {"srt_DEF", "{0} nach {1} sortieren"},
        {"srt_WITHIN",  "{0} innerhalb {1}"},
        {"srt_BY", "{0}, {1}"},

    /***********************************************************
    /                   Traffic Lighting
    ***********************************************************/
        {"trf_TITLE", "Ampelfunktion"},
        {"trf_TEXT3D", "Ampelfunktion"},
        {"trf_HINT", "Im Bereich \"Definition für Ampelfunktion\" können Sie Ampeleinstellungen hinzuzufügen oder verändern. "
            + "Ändern Sie die Einstellungen vorhandener Ampelfunktionen, indem Sie sie im Fenster \"Gegenwärtig angewendete" +
            " Ampelfunktionen\" auswählen."},
        {"trf_DEFBOX", "Definition für Ampelfunktion"},
        {"trf_DEF", "Ampelfunktion anwenden auf:"},
        {"trf_APPLYRADIOFIXED", "feste Begrenzungen verwenden"},
        {"trf_APPLYRADIOCOMP", "durch Vergleichen mit"},
        {"trf_VARBOX", "Abweichungs-Grenzwert"},
        {"trf_SELBOX", "Gegenwärtig angewendete Ampelfunktionen"},
        {"trf_VARLOW", "ist kleiner als"},
        {"trf_VARBETWEEN", "liegt zwischen"},
        {"trf_VARHIGHER", "ist größer als"},
        {"trf_VARRADIOLBL", "Grenzwertvorgabe:"},
        {"trf_VARRADIOVALUE", "Wert"},
        {"trf_VARRADIOPERCENT", "%"},
        {"trf_REMOVE", "Entfernen"},
        {"trf_REMOVEALL", "Alle entfernen"},
        {"trf_ADD", "Hinzufügen"},
        {"trf_VS", "{0} vs. {1}"},
        {"trf_CONFIRM", "Durch Einstellen der Ampelfunktion für {0} werden alle aktuellen Ampelfunktionen für {1} entfernt. Wollen Sie fortfahren?" },
        {"trf_CHANGEDMSG", "Es wurden Änderungen vorgenommen, die nicht hinzugefügt wurden. Sollen die Änderungen hinzugefügt werden?"},

    /***********************************************************
    /                 NEW OBJECT DIALOG
    ***********************************************************/
        {"sod_TITLE", "Objekt hinzufügen"},
        {"sod_TEXT3D", "Objekt hinzufügen"},
        {"sod_HINT", "Wählen Sie unten den Objekttyp aus. Anschließend geben Sie" +
                     "entweder den Zellhinweis ein oder wählen ein externes Objekt aus, zu dem eine Verknüpfung hergestellt wird." },
        {"sod_CELLNOTE", "Zellhinweis"},
        {"sod_FILE", "Windows-Objekt"},
        {"sod_URL", "URL"},
        {"sod_FILETITLE", " Verknüpftes Windows-Objekt"},
        {"sod_FILEDESC", "Beschreibung"},
        {"sod_FILENAME", "Dateiname"},
        {"sod_FILEBROWSE", "Durchsuchen..."},
        {"sod_URLTITLE", " URL "},
        {"sod_URLURL", "URL"},
        {"sod_URLDESC", "URL-Beschreibung"},
        {"sod_ERROR", "Die für diesen LRO-Typ erforderlichen Felder sind nicht vorhanden."},

    /***********************************************************
    ******************     CORP REPORT STRINGS
    ***********************************************************/
        {"crp_NOCORPREPORT_MSG", "Es wurden keine Hyperion Analyzer Desktop-Gruppen definiert,"
        + "die Hyperion Analyzer Desktop-Ansichten enthalten." },


    /***********************************************************
    ******************     BUTTON VIEW POPUP
    ***********************************************************/
        {"bvp_BROWSE_MENU", "Durchsuchen..."},
        {"bvp_DRILL",  "Drill  "},
            {"bvp_DRILL_DN",  "Nach unten  "},
            {"bvp_DRILL_UP",  "Nach oben "},
            {"bvp_DRILL_TOTOP",  "Nach ganz oben  "},
        {"bvp_ANALYSIS_TOOLS",  "Analyse-Tools  "},
            {"bvp_TRAFFIC_LIGHT",  "Ampelfunktion...  "},
            {"bvp_SORTING",  "Sortieren...  "},
            {"bvp_SEARCH",  "Suchen..."},
        {"bvp_SPRDOPTS", "Tabellenoptionen..."},
        {"bvp_EDITDATA_MENU", "Daten bearbeiten..."},
        {"bvp_VIEWNOTE_CAP", " Notiz anzeigen "},
        {"bvp_VIEWNOTE_3D", "Notiz anzeigen"},
        {"bvp_DBNOTE_CAP", " Datenbanknotiz"},
        {"bvp_DBNOTE_3D", "Datenbanknotiz"},

    /***********************************************************
    /                 MULTI VIEW POPUP
    ***********************************************************/

        {"mvp_SAVE",  "Ansicht speichern"},
        {"mvp_SAVEAS",  "Ansicht speichern unter..."},
        {"mvp_SAVEFOCUSAS",  "Fokusansicht speichern unter..."},
        {"mvp_CLOSE",  "Schließen"},
        {"mvp_CLOSEALL",  "Alle schließen"},
        {"mvp_PROPERTIES",  "Eigenschaften..."},
        {"mvp_REFRESH",  "Daten aktualisieren"},
        {"mvp_RELOAD",  "Ansicht neu laden"},

    /***********************************************************
    /                  WAITING GRID
    ***********************************************************/
        {"wg_LOADINGTEXT", "Laden von Daten in das Raster"},

    /***********************************************************
    /                  FONTS
    ***********************************************************/
        {"fnt_HINT", "Wählen Sie eine benutzerdefinierte Schriftart für den Bericht aus."},
        {"fnt_BOLDTEXT", "Fett"},
        {"fnt_ITALICTEXT", "Kursiv"},
        {"fnt_SIZETEXT", "Größe:"},
        {"fnt_TEXT3D", "Schriftarten"},
        {"fnt_SAMPLETEXT", "ABC abc 123 !@#$"},
        {"fnt_TITLE", "Schriftarten-Auswahl"},
        {"fnt_COLORTITLE", "Schriftfarbe"},

    /***********************************************************
    /                DIMENSION LIST
    ***********************************************************/
        {"ilb_DRAG_TEXT", "{0} ziehen"},

    /***********************************************************
    /                PIVOT
    ***********************************************************/
       {"ps_BROWSE_TEXT", "Klicken Sie mit der rechten Maustaste, um die Dimension zu durchsuchen"},
       {"ps_TOGGLE_TEXT", "Wechseln zu {0}"},
       {"ps_X_OF_Y_TEXT", "{0} von {1}"},
       {"ps_SINGLE", "Einseitenmodus"},
       {"ps_MULTIPLE", "Mehrseitenmodus"},

    /***********************************************************
    /                   EXTERNAL VIEW
    ***********************************************************/
        {"ext_TEXT", "\"{0}\" ist eine externe Ansicht.  Klicken Sie auf die untere Schaltfläche, um die Ansicht in einem anderen Fenster anzuzeigen."},
        {"ext_BUTTONTEXT", " \"{0}\" starten"},
        {"ext_DIALOG_TITLE", "Externe Ansicht speichern..."},

    /***********************************************************
    /                   CHART STRINGS
    ***********************************************************/

        // Chart Subtype Names
        {"cs_DEFAULT", "Standard"},
        {"cs_LAST", "Zuletzt verwendet"},
        {"cs_BAR", "Balken"},
        {"cs_LINE", "Linie"},
        {"cs_PIE", "Kreis"},
        {"cs_QUAD", "Quadrant"},
        {"cs_AREA", "Bereich"},
        {"cs_GANTT", "Gantt"},
        {"cs_CHART", "Diagramm"},
        {"cs_LOCKED", "Ansicht gesperrt"},
        {"cs_BUBBLE", "Blasen"},
        {"cs_HBAR", "Horizontaler Balken"},
        {"cs_MARKS", "Markierungen"},
        {"cs_PARETO", "Pareto"},


        // Catch All Message Strings

        {"cm_DBLCLICK", "{0} - Doppelklicken Sie zum Ändern"},
        {"cm_HEADER", "{0} vs. {1}"},


    /***********************************************************
    /                   SPREADSHEET STRINGS
    ***********************************************************/
        {"sss_NODATA", "Keine Daten verfügbar"},
        {"sss_VIEWLOCKED", "Ansicht gesperrt"},
        {"sss_HINT", "Doppelklicken Sie für die Drill-Funktion, klicken Sie mit der rechten Maustaste, um das Menü aufzurufen, ziehen Sie, um auszutauschen"},
        {"sss_SWAP", "{0} mit {1} austauschen"},
        {"sss_MOVEBEFORE", "{0} vor {1} verschieben"},
        {"sss_MOVEAFTER", "{0} hinter {1} verschieben"},
        {"sss_DRAG", "{0} ziehen"},
        {"sss_SETMISSING", "Auf fehlend setzen"},

        {"sss_SPREADSHEET", "Tabelle"},
        {"SS_MULTI", "ss_mult.gif"},
        {"SS_NOTE", "ss_note.gif"},
        {"SS_OBJ", "ss_obj.gif"},
        {"SS_URL", "ss_url.gif"},
        {"SS_DRILL", "ss_drill.gif"},

        {"ps_PINBOARD", "Pinboard"},
        {"cpb_NODATA", "Keine Daten verfügbar"},
        {"cpb_CURRENCY", "{0} DM"},

        {"chart_CURRENCY", "{0}{1}"},
        {"cpb_PERCENT", "{0}%"},
        {"cpb_TOTALHINT", " von {0}\n({1})"},
        {"cpb_QUADHINT", "X: {0}, Y: {1}"},
        {"cpb_MAX_CHART_ERROR", "Nur die ersten 19 Kreisdiagramme werden angezeigt"},

    /***********************************************************
    /                  DES Strings
    ***********************************************************/
        {"des_PARSEERR", "Fehler beim Analysieren des Formulars"},
        {"des_OLENO", "OLE wird nicht unterstützt"},
        {"des_DIMSELECTIONS", "Dimensionsauswahl"},
        {"des_SELECTIONS", "Auswahl"},
        {"des_DIMSELHINT", "Wählen Sie Elemente aus der Dimension aus. Klicken Sie auf \"OK\", wenn die Auswahl vollständig ist."},
        {"des_LAUNCH", "Starten"},
        {"des_SAVE", "Speichern"},
        {"des_SCRIPT", "Diese Ansicht enthält eingebettetes HTML-Skript. Klicken Sie auf die Schaltfläche \"Starten\", um die Seite in einem separaten Fenster anzuzeigen."},
        {"des_URL", "Diese Ansicht enthält einen Hyperlink. Klicken Sie auf die Schaltfläche \"Starten\", um die Seite in einem separaten Fenster anzuzeigen."},

    /***********************************************************
    /                 MEMBER SEARCH
    ***********************************************************/
        {"msd_HELP", ""},
        {"msd_TEXT", "Elementsuche"},
        {"msd_TITLE", "Suchen"},
        {"msd_HINT", "Geben Sie in das untenstehende Feld einen Suchstring ein, und wählen Sie die Optionen aus."},
        {"msd_IDS", "Kennungen"},
        {"msd_ALIAS", "Aliasnamen"},
        {"msd_OPENTREE", "Struktur öffnen"},
        {"msd_WHOLE", "Gesamt"},
        {"msd_SUBSTRING", "Teil-String"},
        {"msd_BEGINNING", "Anfang"},
        {"msd_ENDING", "Ende"},
        {"msd_MODE", "Modus"},
        {"msd_MEMBER", "Element:"},
        {"msd_RANGE", " Bereich (Abwärts von) "},
        {"msd_OPTION", "Option"},
        {"msd_NO_MODE_ERR", "Mindestens ein Scan-Typ muß ausgewählt sein."},
        {"msd_NO_STRING_ERR", "Ein Such-String muß angegeben werden."},
        {"msd_NONE_FOUND", "Das angeforderte Element wurde nicht gefunden."},

    /***********************************************************
    /                 Cube Navigator
    ***********************************************************/
        {"nav_TITLE", "Würfel-Navigator für {0}"},
        {"nav_3DTEXT", "Würfel-Navigator"},
        {"nav_HELPTXT", "Ziehen Sie die Dimensionen vom Warehouse (links) in die entsprechende Reihenfolge und Position auf die Darstellung, die Filter und die Seiten. Doppelklicken" +
                        "Sie auf jede Dimension, um den Auswahl-Browser anzuzeigen..."},
        {"nav_REPORTTAB", "Tabelle"},
        {"nav_CHARTTAB", "Diagramm"},
        {"nav_OPTIONS", "Optionen"},
        {"nav_REMOVEALL", "Alle entfernen"},
        {"nav_AXIS", "Achse"},
        {"nav_GROUPS", "Gruppen"},
        {"nav_QUADCHART", "Quadranten-Grafik"},
        {"nvh_FILTER", "Ziehen Sie die Dimension an diese Stelle, um einen Filter auf sie anzuwenden."},
        {"nvh_PAGE", "Ziehen Sie die Dimension an diese Stelle, um nach ihr zu blättern."},
        {"nvh_WHOUSE", "Ziehen Sie die Dimension auf die Flächen rechts."},
        {"nvh_ACROSS", "Ziehen Sie die Dimension an diese Stelle, damit sie zu einer Spalte des Berichts wird."},
        {"nvh_DOWN", "Ziehen Sie die Dimension an diese Stelle, damit sie zu einer Zeile des Berichts wird."},
        {"nvh_AXIS", "Ziehen Sie die Dimension an diese Stelle, damit sie zu einer Achse des Diagramms wird."},
        {"nvh_GROUPS", "Ziehen Sie die Dimension an diese Stelle, damit sie zu einer Gruppe (z.B. Balken) des Diagramms wird."},
        {"nvh_QUADCHART", "Zur Quadrantenanalyse auswählen."},
        {"nav_NO_SELECTIONS", "Nichts ausgewählt."},
        {"nav_SELERROR", "Für alle gewählten Dimensionen muß mindestens eine oder mehrere Auswahlen getroffen werden"},
        {"nav_CHARTXERROR","Das Feld \"Diagramm-X-Achse\" sollte 1 Dimension enthalten. "},
        {"nav_CHARTGROUPERROR", "Das Feld \"Diagrammgruppen\" sollte 1 Dimension enthalten. "},
        {"nav_QUADGROUPERROR", "Das Feld \"Diagrammgruppen\" sollte 2 Dimensionen enthalten. "},
        {"nav_GRIDCOLERROR", "Das Feld \"Berichtspalte\" sollte 1 oder mehr Dimensionen enthalten."},
        {"nav_GRIDROWERROR", "Das Feld \"Berichtzeile\" sollte 1 oder mehr Dimensionen enthalten."},

    /***********************************************************
    /                  MISCELLANEOUS STRINGS
    ***********************************************************/
        {"COLON", ":"},
        {"COMMA", ","},
        {"ERROR", "FEHLER"},
        {"X_OF_Y", "{0} von {1}"},
        {"NO_PRINT_PERM", "Ihr Browser hat den Zugriff auf den Drucker verweigert."},
        {"NO_FILE_PERM", "Ihr Browser hat den Zugriff auf das Dateisystem verweigert."},
        {"NO_DATA_AVAIL", "(Keine Daten verfügbar)"},
        {"FILE_OPEN_ERR_FMT", "{0} konnte nicht geöffnet werden"},
        {"FILE_WRITE_ERR_FMT", "In {0} konnte nicht geschrieben werden"},
        {"DISCONNECT_MSG", "Verbindung zum Server abbrechen"},
        {"SERVER_TERMINATED", "Server hat Verbindung beendet"},
        {"SERVER_NOT_CONNECTED", "Anforderung konnte nicht vollständig ausgeführt werden, Server nicht verbunden"},
        {"NOT_LOGGED_IN", "NICHT ANGEMELDET"},
        {"LOGGED_IN", "ANGEMELDET"},
        {"CHANGE_PASSWORD", "Ändern Sie Ihr Kennwort für Hyperion Analyzer."},
        {"EXE_IN_FRAME_FMT", "Ausführen von {0} in einem separaten Fenster"},
        {"EXE_RELOAD_FMT", "{0} wurde beendet, laden Sie die Seite erneut, um zu starten."},
        {"NODATA", "Keine Daten verfügbar"},
        {"VIEWERROR", "Ansicht konnte nicht geladen werden. Sie könnte zu einer vorherigen Version gehören."},
        {"BROWSE", "Durchsuchen..."},
        {"EDITDATAOPT", "Daten bearbeiten..."},
        {"FILTER_LABEL", "Filter:"},
        {"INIT_APP_MSG", "Initialisieren des Applets..."},

        {"HTML_SUFFIX", ".html"},
        {"CANT_EDIT_VIEW", "Diese Ansicht kann nicht bearbeitet werden."},
   };

}
