/*
 * Runs the SQL text stored under the JDBC parameter through a login object, turns every result row
 * into a Vector of Strings, and hands the rows to an observer. The rows go either as one data
 * block or, for JdbcQuery, as "name = value" parameter lines. defineParams must run first to
 * register the Jdbc* parameters and bind them to this bean; loadParams then builds or styles the
 * login and stores the query; loadData executes it. getParam and getParams turn the current
 * settings back into parameter text, and sqlFormat lays out query text for debug output and
 * toString. The login is kept in a static field, so each new bean starts with the last login
 * created.
 */
package branorel.databean;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import branorel.gui.NFMessage;
import branorel.util.NFDataBean;
import branorel.util.NFDataBeanObserver;
import branorel.util.NFDebug;
import branorel.util.NFKeyValue;
import branorel.util.NFParam;

public class NFJdbcBean extends NFDataBean {

    private     static final    boolean     DEBUG               = false;

                private         NFJdbcLogin logIn;
                private         Thread      worker;
                private         Hashtable   nullStrings;
                private         NFDataBeanObserver
                                            observer;
                private         String      query;
    /**
     * Lowercase SQL keywords used by sqlFormat: every listed keyword starts a new line, and "tab"
     * keywords are also followed by a tab with no space before the next token.
     */
    private     static          Hashtable   keywordTabs         = new Hashtable();

                /**
                 * Most recently created login; every bean constructed later starts with it, and
                 * createLogIn replaces it.
                 */
                private static  NFJdbcLogin defaultLogIn        = null;

                        /**
                         * Reused by getParam when the caller passes no buffer, so text returned
                         * that way is overwritten by the next such call.
                         */
                        private StringBuffer        paramBuffer     = new StringBuffer ();

    static {

        keywordTabs.put ("create", "tab");
        keywordTabs.put ("drop",   "tab");
        keywordTabs.put ("insert", "tab");
        keywordTabs.put ("update", "tab");
        keywordTabs.put ("delete", "tab");
        keywordTabs.put ("select", "tab");
        keywordTabs.put ("from",   "tab");
        keywordTabs.put ("where",  "tab");
        keywordTabs.put ("and",    "tab");
        keywordTabs.put ("order",  "notab");
        keywordTabs.put ("group",  "notab");
    }

    public NFJdbcBean () {

        name        = "NFJdbcBean";
        desc        = "Jdbc Processing";

        prefix      = "Jdbc";
        keyword     = "JDBC";

        debugMode  |= 8L;

        // May be null if no bean has created a login yet; loadParams creates one in that case.
        logIn       = defaultLogIn;
    }

    /**
     * Each group is defined only when absent, so a second bean sharing the same NFParam does not
     * redefine it. Login and Menu are vectors of tuples, Color, Font and Title are single tuples,
     * Null is a vector of strings, and JdbcQuery and JDBC are plain strings. Every definition is
     * tagged with this bean as its dataBean.
     */
    public void defineParams (NFParam param) {

        Vector      v;

        if (param.exists ("JdbcLogin") == false) {

            v = new Vector ();
            v.addElement (param.defineString ("JdbcLoginName"));
            v.addElement (param.defineString ("JdbcLoginValue"));
            v.addElement (param.defineString ("JdbcLoginLabel"));
            v.addElement (param.defineString ("JdbcLoginMode"));

            param.defineVector (
                "JdbcLogin", 
                param.defineTuple ("JdbcLoginTuple", v)
            );

            bindDataBean (param, "JdbcLogin");
        }

        if (param.exists ("JdbcColor") == false) {

            v = new Vector ();
            v.addElement (param.defineColor ("JdbcColorLabelBG", null));
            v.addElement (param.defineColor ("JdbcColorLabelFG", null));
            v.addElement (param.defineColor ("JdbcColorFieldBG", null));
            v.addElement (param.defineColor ("JdbcColorFieldFG", null));

            param.defineTuple ("JdbcColor", v).dataBean = this;
        }

        if (param.exists ("JdbcFont") == false) {

            v = new Vector ();
            v.addElement (param.defineString ("JdbcLabelFont", null));
            v.addElement (param.defineNumber ("JdbcLabelSize", null));

            v.addElement (param.defineString ("JdbcFieldFont", null));
            v.addElement (param.defineNumber ("JdbcFieldSize", null));

            param.defineTuple ("JdbcFont", v).dataBean = this;
        }

        if (param.exists ("JdbcTitle") == false) {

            v = new Vector ();
            v.addElement (param.defineString ("JdbcTitleText", null));
            v.addElement (param.defineColor ("JdbcTitleColor", null));
            v.addElement (param.defineString ("JdbcTitleFont", null));
            v.addElement (param.defineNumber ("JdbcTitleSize", null));

            param.defineTuple ("JdbcTitle", v).dataBean = this;
        }

        if (param.exists ("JdbcMenu") == false) {

            v = new Vector ();
            v.addElement (param.defineString ("JdbcMenuProp"));
            v.addElement (param.defineString ("JdbcMenuName"));
            v.addElement (param.defineString ("JdbcMenuURL"));

            param.defineVector (
                "JdbcMenu", 
                param.defineTuple ("JdbcMenuTuple", v)
            );

            bindDataBean (param, "JdbcMenu");
        }

        if (param.exists ("JdbcNull") == false) {

            param.defineVector ("JdbcNull", param.defineString ("JdbcNullString"));
            bindDataBean (param, "JdbcNull");
        }

        if (param.exists ("JdbcQuery") == false) param.defineString ("JdbcQuery", null).dataBean = this;
        if (param.exists ("JDBC") == false) param.defineString ("JDBC", null).dataBean = this;
    }

    /**
     * Any exception is swallowed, so a name for which getParamDef fails or yields null is simply
     * left unbound.
     */
    private void bindDataBean (NFParam param, String name) {

        try {
            param.getParamDef (name).dataBean = this;

        } catch (Exception eio) {

        }
    }

    /**
     * The new login is built from the current one and also becomes the default for beans
     * constructed afterwards.
     */
    private void createLogIn () {

        logIn = defaultLogIn = new NFJdbcLogin (logIn);
    }

    public void loadParams (NFParam param) throws Exception {

        Vector      v;

        // The login is rebuilt only when JdbcLogin changed and holds at least one tuple; each
        // tuple (name, value, label, mode) is handed to setProp in order.
        if (param.changed ("JdbcLogin")) {

            if ((v = (Vector) param.get ("JdbcLogin")) != null && v.size () > 0) {

                createLogIn ();

                for (int i=0;i<v.size ();i++) {

                    logIn.setProp ((Vector) v.elementAt (i));
                }
            }
        }

        /* If no properties defined... create a default. */
        if (logIn == null) {

            createLogIn ();
        }

        // The style setters run on every load, whether or not their parameters were given.
        v = (Vector) param.get ("JdbcColor");
        logIn.setStyleColor (v);

        v = (Vector) param.get ("JdbcFont");
        logIn.setStyleFont (v);

        v = (Vector) param.get ("JdbcTitle");
        logIn.setStyleTitle (v);

        v = (Vector) param.get ("JdbcMenu");
        logIn.setStyleMenu (v);

        v = (Vector) param.get ("JdbcNull");
        // A null or empty JdbcNull leaves earlier null strings in place; entries only accumulate
        // and are never removed.
        setNullStrings (v);

        // The query is read from the JDBC parameter, not from JdbcQuery.
        query = (String) param.get ("JDBC");
    }

    /**
        Set strings to signify an empty field. When
        Jdbc processing encounters any of the specified
        strings, the string "null" is stored instead.
    */
    public void setNullStrings (Vector v) {

        int     size;

        if (v == null || v.size () == 0) return;

        size = v.size ();

        if (size < 1) return;

        if (nullStrings == null) {

            nullStrings = new Hashtable ();
        }

        String  str;

        for (int i=0;i<size;i++) {

            str = (String) v.elementAt (i);
            // Each string is stored as its own key and value, so the table acts as a set and
            // duplicates collapse into one entry.
            nullStrings.put (str, str);
        }
    }

    /**
        Return parameters from this DataBean.
        @param name - Parameter name
        @param buf - Return parameters in this StringBuffer.
        @return StringBuffer with the parameter text.
    */
    public StringBuffer getParam (String name, StringBuffer buf) {

        if (buf == null) {

            buf = paramBuffer;
            buf.setLength (0);
        }

        /* JDBC */
        if (exprParam != null && name.equals (exprParam)) {

            buf.append ("JDBC {");
            buf.append (query);
            buf.append ("}");

            return buf;
        }

        // All remaining parameters are read from the login, so without one the buffer is returned
        // unchanged.
        if (logIn == null) return buf;

        if (name.equalsIgnoreCase ("JdbcLogin")) {

            logIn.getLoginParam (buf);
            return buf;
        }

        if (name.equalsIgnoreCase ("JdbcColor")) {

            logIn.getColorParam (buf);
            return buf;
        }

        if (name.equalsIgnoreCase ("JdbcFont")) {

            logIn.getFontParam (buf);
            return buf;
        }

        if (name.equalsIgnoreCase ("JdbcTitle")) {

            logIn.getTitleParam (buf);
            return buf;
        }

        if (name.equalsIgnoreCase ("JdbcMenu")) {

            logIn.getMenuParam (buf);
            return buf;
        }

        if (name.equalsIgnoreCase ("JdbcNull")) {

            if (nullStrings == null) return buf;

            // The output is a comma-separated list of quoted strings, e.g. "N/A","-". Its order
            // follows Hashtable enumeration, not the order the strings were given.
            Enumeration e = nullStrings.keys ();

            String      str;
            int         index = 0;

            while (e.hasMoreElements ()) {

                str = (String) e.nextElement ();

                if (index > 0) buf.append (",");

                buf.append ("\"");
                buf.append (str);
                buf.append ("\"");
                index++;
            }

            return buf;
        }

        return buf;
    }

    /**
     * A fresh buffer is used so that each key/value keeps its own text instead of sharing
     * paramBuffer.
     */
    private NFKeyValue makeKeyValue (String key) {

        NFKeyValue  kv = new NFKeyValue ();

        kv.key          = key;
        kv.value        = getParam (key, new StringBuffer ());

        return kv;
    }

    /**
     * Empty values are skipped. The vector is searched from the end for the latest entry with the
     * same key, and kv is appended only if there is none or its text differs. For example, if
     * JdbcFont already holds identical text, nothing is added.
     */
    private void addIfChanged (Vector params, NFKeyValue kv) {

        NFKeyValue  found  = null;
        String      sValue;
        String      cValue;

        if (kv.value == null) return;

        sValue = kv.value.toString ();
        if (sValue.length () == 0) return;

        for (int i=params.size ()-1;i>=0;i--) {

            found = (NFKeyValue) params.elementAt (i);
            if (((String) found.key).equals ((String) kv.key)) {

                break;
            }

            found = null;
        }

        if (found != null) {

            cValue = found.value.toString ();
            if (cValue.equals (sValue)) return;
        }

        params.addElement (kv);
    }

    /**
     * The six groups go through the change check in this fixed order; the expression parameter is
     * appended last and always, without that check.
     */
    public Vector getParams (Vector params) {

        if (params == null) params = new Vector ();

        addIfChanged (params, makeKeyValue ("JdbcLogin"));
        addIfChanged (params, makeKeyValue ("JdbcMenu"));
        addIfChanged (params, makeKeyValue ("JdbcColor"));
        addIfChanged (params, makeKeyValue ("JdbcFont"));
        addIfChanged (params, makeKeyValue ("JdbcTitle"));
        addIfChanged (params, makeKeyValue ("JdbcNull"));

        if (exprParam != null) {

            params.addElement (makeKeyValue (exprParam));
        }

        return params;
    }

    /**
        Call to get the processing mode for a parameter read from this DataBean.
        This function is called with each parameter read from all the DataBeans
        in the Model.
        @param name - Parameter name
        @return see NFDataBean for modes defined.
    */
    public int loadDataMode (String name) {

        if (name.equals ("JdbcQuery")) return 2;

        return super.loadDataMode (name);
    }

    /**
        Execute the query and hand the results to the observer. This function is called
        if the DataBean is setup to process data read from the model.
        @param observer - Observer receiving the results.
        @param context - Context passed back to the observer.
        @return true - If no connection was returned yet.
        @return false - Otherwise.
        @throws Exception - If an error cannot be shown in a message window.
    */
    public boolean loadData (NFDataBeanObserver observer, Object context) throws Exception {

        Statement       stmt;
        boolean         moreResults;
        Vector          v;
        int             rows, emptyResults;
        int             updateCount;
        int             queries;

        // Kept in a field because dispatchParams reports through it.
        this.observer = observer;
        if (query == null) return false;

        try {

            // Returning false means nothing further is pending; true below tells the caller that
            // no connection was returned yet.
            if (logIn.aborted ()) return false;

            if (logIn.connect (this, observer) == null) return true;

            stmt  = logIn.getStatement ();

        } catch (Exception exc) {

            /* Execution error */
            reportError (exc);
            if (observer != null) observer.dataBeanFailure (this, exc.getMessage ());
            return false;
        }

        if (inDebugMode ()) {

            debug ("++++++++++++++++++++");
            debug ("Parameter = " + exprParam);
            debug ("Executing statement:\n" + sqlFormat (query, "\t"));
        }

        rows            = 0;
        queries         = 0;

        try {

            v = new Vector ();

            Vector  v2 = new Vector ();

            moreResults = stmt.execute (query);

            emptyResults = 0;

            // Walks every result of a possibly multi-statement execute. Result sets are appended
            // to v, with the row count carried across sets. An update count of -1 means no more
            // results, as JDBC defines, and ends the loop. Zero counts are tallied and end the
            // loop on the eleventh in a row; a positive count resets the tally.
            do {

                queries++;

                if (moreResults == true) {

                    rows = readResults (stmt, rows, v, observer, context);
                    emptyResults = 0;

                } else {

                    updateCount = -1;
                    // If getUpdateCount fails, the count stays -1 and the loop ends.
                    try {

                        updateCount = stmt.getUpdateCount ();

                    } catch (Exception exc) {

                    }

                    if (updateCount == 0) emptyResults++;

                    if (updateCount < 0 || emptyResults > 10) {

                        break;
                    }

                    if (updateCount > 0) emptyResults = 0;
                }

                moreResults = stmt.getMoreResults ();

            } while (true);

            // For JdbcQuery every row becomes a parameter line; for any other parameter the whole
            // row vector goes to the observer in one call.
            if (exprParam.equals ("JdbcQuery")) {

                dispatchParams (v, context);

            } else {

                observer.dataBeanLoadData (this, context, exprParam, v);
            }

        } catch (Exception exc) {

            /* Execution error */
            reportError (exc);
            if (observer != null) observer.dataBeanFailure (this, exc.getMessage ());

            return false;
        }

        // The last pass, which found the -1 count, is counted too. For a single SELECT, queries
        // reaches 2 and is reported as 1.
        if (queries > 1) queries--;

        if (inDebugMode ()) {

            debug ("Processed " + queries + " statement(s), " + rows + " rows");
            debug ("--------------------");
        }

        return false;
    }

    /**
     * Each row must hold exactly two String columns; a row ["Title","Sales"] is sent as "Title =
     * Sales". The first bad row throws, after the earlier rows have already been sent.
     */
    private void dispatchParams (Vector v, Object context) throws Exception {

        Object      oName;
        Object      oValue;
        Vector      v2;

        for (int i=0;i<v.size ();i++) {

            v2 = (Vector) v.elementAt (i);
            if (v2.size () != 2) throw new Exception ("Expected 2 Columns, got " + v2.size ());

            oName  = v2.elementAt (0);
            oValue = v2.elementAt (1);

            if ((oName instanceof String) == false ||
                (oValue instanceof String) == false) {

                throw new Exception ("Illegal column format, expected STRING");
            }

            observer.dataBeanLoadParams (this, context, oName + " = " + oValue);
        }
    }

    /**
     * Without a property window, the message becomes a thrown exception prefixed with the class
     * name; otherwise it is shown in a dialog and the method returns normally.
     */
    private void showMessage (String title) throws Exception {

        if (logIn == null || logIn.getPropWindow () == null) {

            throw new Exception ("NFJdbcBean: " + title);
        }

        NFMessage   msg = new NFMessage (logIn.getPropWindow (), "JDBC ERROR");
        msg.setText (title);
        msg.show (null);
    }

    /**
     * Uses the message, or toString when there is none, and drops one trailing newline. For the
     * lower-layer IO signature, only the text after the last "Exception: " is kept, e.g. "...:
     * java.net.ConnectException: Connection refused" becomes "Connection refused".
     */
    private void reportError (Exception exc) throws Exception {

        int         i;
        String      s;

        s = exc.getMessage ();
        if (s == null) s = exc.toString ();

        if (s.endsWith ("\n")) s = s.substring (0, s.length () - 1);

        /* Post processing exceptions */
        String  IO_SIG = "An IO exception was caught from a lower layer";
        if (s.startsWith (IO_SIG)) {

            i = s.lastIndexOf ("Exception: ");
            if (i > -1) {

                s = s.substring (i + "Exception: ".length ());
            }
        }

        showMessage (s);
    }

    /**
        Read a result set returned from a query. This function
        may be called iteratively if multiple SQL statements 
        return multiple sets of results.
        @param stmt - Statement returning results.
        @param row - Current row number.
        @param v - Vector to add results to.
        @return int - The current row number.
        @throws Exception - If Jdbc processing error occurs.
    */
    private int readResults (Statement stmt, int row, Vector v, NFDataBeanObserver observer, Object context) throws Exception {

        ResultSet   rs;
        int         columns;
        Vector      v2;
        ResultSetMetaData
                    rsmd;
        int         col;
        Object      obj, key;
        String      errorStr;

        rs      = stmt.getResultSet ();
        rsmd    = rs.getMetaData ();
        // The column count is read once and applies to every row of this result set.
        columns = rsmd.getColumnCount ();

        int row2 = 0;

        debug ("Processing Results");

        try {

            // row2 is the 1-based position within this result set, used only in error text; row is
            // the running total across all sets. A failure on the third row of the second set
            // reports Row(3).
            row2 = 1;
            while (rs.next ()) {

                v2 = new Vector ();

                for (col=1;col<=columns;col++) {

                    // Every column is read as a String, whatever its SQL type.
                    obj = rs.getString (col);

                    /* Test for null */
                    if (obj == null) {

                        v2.addElement ("null");

                    } else {

                        /* Test defined null indicators from JdbcNull() */
                        if (nullStrings == null) {

                            v2.addElement (obj);

                        } else {

                            // Matching is exact and case-sensitive against the JdbcNull entries.
                            key = nullStrings.get ((String) obj);
                            if (key != null) {

                                /* Value matches a JdbcNull entry */
                                v2.addElement ("null");

                            } else {

                                v2.addElement (obj);
                            }
                        }
                    }

                }

                if (inDebugMode ()) {

                    // row has not been incremented yet; debugRow adds one, so printed row numbers
                    // start at 1.
                    debugRow (row, v2);
                }

                row++;
                v.addElement (v2);

                row2++;
            }

            return row;

        } catch (Exception exc) {

            // The exception is rethrown with a row prefix as a plain Exception, losing its
            // original type; loadData then reports it.
            exc.printStackTrace ();

            errorStr = exc.getMessage ();
            errorStr = "Row(" + row2 + "): " + errorStr;
            throw new Exception (errorStr);
        }
    }

    public String sqlFormat (String query, String tab) {

        return sqlFormat (query, tab, null).toString ();
    }

	/**
	 * Splits on whitespace, so spacing inside the query is not kept. For query "select a , b from
	 * t where x = 1" and tab "\t", the result is "\tselect\ta, b\n\tfrom\tt\n\twhere\tx = 1".
	 * "order" and "group" start a new line but are followed by a normal space. A token that opens
	 * a quote without closing it switches to quote mode: later tokens are copied with single
	 * spaces and no keyword layout until one ends with the same quote character.
	 */
	public StringBuffer sqlFormat (String query, String tab, StringBuffer sql) {

		StringTokenizer st;
		String          nextToken;
		String          key;
		boolean         noCR, inQuote;
		char            qDelim = ' ';

		inQuote = false;
		noCR = true;

		if (sql == null) {

			sql = new StringBuffer ();
		}

		// A null query yields "NULL" without the leading tab.
		if (query == null) {

			sql.append ("NULL");
			return sql;
		}

		st = new StringTokenizer (query);

		if (tab != null) sql.append (tab);

		do {

			if (st.hasMoreTokens () == false) break;

			nextToken = st.nextToken ();

			if (inQuote) {

				sql.append (" ");
				sql.append (nextToken);

				if (nextToken.charAt (nextToken.length () - 1) == qDelim) {

					inQuote = false;
				}

				continue;
			}

			key = (String) keywordTabs.get (nextToken.toLowerCase ());

			// noCR is true at the start and right after a "tab" keyword, so no separator is
			// written there; a lone "," token attaches with no space.
			if (noCR == false) {

				if (key != null) {

					sql.append ("\n");
					if (tab != null) sql.append (tab);

				} else if (nextToken.equals (",") == false) {

					sql.append (" ");
				}
			}

			noCR = false;
			sql.append (nextToken);

			if (key != null && key.equals ("tab")) {

				sql.append ("\t");
				noCR = true;
			}

			if (nextToken.charAt (0) != '\'' && nextToken.charAt (0) != '"') {

				continue;
			}

			if (nextToken.charAt (nextToken.length () - 1) != nextToken.charAt (0)) {

				inQuote = true;
				qDelim  = nextToken.charAt (0);
			}

		} while (true);

		return sql;
	}

    /**
     * Prints the row's columns separated by "|".
     */
    private void debugRow (int row, Vector v) {

        StringBuffer    sb;
        int             size;

        sb   = new StringBuffer ();
        sb.append ("NFJdbcBean: Row(" + (row + 1) + ") = ");
        size = v.size ();

        for (int i=0;i<size;i++) {

            if (i > 0) sb.append ("|");

            sb.append ((String) v.elementAt (i));
        }

        NFDebug.print (sb.toString ());
    }

    /**
        Close a Jdbc connection and it's associated resources.
        @see NFJdbcLogin
        @see NFJdbcLogin#close()
    */
    public void close () {

        // The login can be the same object other beans hold through defaultLogIn, so this acts on
        // that shared object.
        if (logIn != null) logIn.close ();
    }

    public String getQueryString () {

        if (query == null) return "No Query Defined";

        // Formatted with no tab, so keyword lines are not indented.
        return sqlFormat (query, null);
    }

    /**
     * Formats the given text and ignores the stored query.
     */
    public String getQueryString (String query) {

        if (query == null) return "No Query Defined";

        return sqlFormat (query, null);
    }

    public void toString (StringBuffer sb) {

        super.toString (sb);

        sb.append (" =\n");
        // Appends the query on a new line indented by a tab; a null query appears as "NULL".
        sqlFormat (query, "\t", sb);
    }
}
