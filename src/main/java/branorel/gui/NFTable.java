/*
 * Keeps a grid of string cells under named columns and renders it as aligned text. Each row array
 * is sized to the column count when the row is added, and setItem silently ignores positions
 * outside the grid. toStringArray measures each column with getColWidth, then builds the header,
 * dash lines and rows through addFormattedRow. That method spreads multi-line cells over parallel
 * buffers padded by appendJustifiedLines and appendJustified. setDelim affects only that
 * rendering; print writes a separate pipe-separated dump.
 */
package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class NFTable {

	/**
	 * Bit flags for the toPrint argument of toStringArray, combined with |; HEADER|ROWS is 5 and
	 * renders the header and rows without dash lines, while ALL has every bit set.
	 */
	public static final int HEADER = 1;
	public static final int HEADERLINE = 2;
	public static final int ROWS = 4;
	public static final int ROWLINE = 8;
	public static final int ALL = 0xFFFF;

	/**
	 * Each element is a String[] whose length is the column count when the row was added; unset
	 * cells stay null.
	 */
	private Vector rows;
	private Vector columnNames;
	/**
	 * Maps a column name to its Integer position; adding a name twice keeps both in columnNames
	 * but points the name at the later position.
	 */
	private Hashtable columnIndexes;
	private Hashtable columnJustifications;
	private String rowPrefix;
	private String columnSeparator;
	private String rowSuffix;

/**
 * Constructor for the NFTable class.
 */
public NFTable() {

	super();

	rows = new Vector();
	columnNames = new Vector();
	columnIndexes = new Hashtable();
	columnJustifications = new Hashtable();

	rowPrefix = "";
	columnSeparator = "  ";
	rowSuffix = "";

	clear();
}
/**
 * Sets the strings placed before each line, between columns and after each line.
 *
 *@param  prefix  text placed before each line
 *@param  sep     text placed between columns
 *@param  suffix  text placed after each line
 */
public void setDelim(String prefix, String sep, String suffix) {

	rowPrefix = prefix;
	columnSeparator = sep;
	rowSuffix = suffix;
}
/**
 * Clear this instance.
 */
public void clear() {

	rows.removeAllElements();
	columnNames.removeAllElements();
	columnIndexes.clear();
	columnJustifications.clear();
}
/**
 * Adds a column name.
 */
public void addColumn(String colName) {

	addColumn(colName, null);
}
/**
 * Adds column names from an array of strings.
 */
public void addColumn(String colNames[]) {

	for (int i = 0; i < colNames.length; i++) {
		addColumn(colNames[i], null);
	}
}
/**
 * Adds a column name with an optional justification.
 */
public void addColumn(String colName, String colJust) {

	int colIndex = getColCount();

	columnNames.addElement(colName);
	columnIndexes.put(colName, new Integer(colIndex));

	if (colJust != null) {
		setColJust(colName, colJust);
	}
}
/**
 * Adds a blank row.
 *
 *@return    the index of the new row, or -1 if there are no columns
 */
private int addRow() {

	// Rows already present keep their old length when a column is added later, and looking up the
	// new column in such a row would index past the array end, so all columns go in before the
	// first row.
	int ncols = getColCount();
	if (ncols == 0) return -1;

	String row[] = new String[ncols];
	rows.addElement(row);

	return rows.size() - 1;
}
/**
 * Adds a new row of strings.
 */
public void addRecord(String values[]) {

	// Values past the last column are dropped by the range check in setItem, and missing ones stay
	// null; with no columns addRow returns -1 and every setItem is ignored.
	int row = addRow();

	if (values == null) return;
	for (int i = 0; i < values.length; i++) {
		setItem(i, row, values[i]);
	}
}
/**
 * Adds a new row from a table of column names to values.
 */
public void addRecord(Hashtable rec) {

	int row = addRow();
	String key;

	// The blank row is added before this check, so a null table still appends an empty row; keys
	// that name no column map to -1 and setItem skips them.
	if (rec == null) return;
	for (Enumeration e = rec.keys(); e.hasMoreElements(); ) {
		key = (String) e.nextElement();
		setItem(key, row, (String) rec.get(key));
	}
}
/**
 * Loads an NFTable from a datastream.
 */
public void load(DataInputStream dataIn) throws Exception {

	clear();

	// Expects lines in this order: record count, column count, one column name per line, then the
	// cell values row by row; counts of 2 and 3 mean 2 + 3 + 6 = 11 lines. A non-numeric count
	// makes Integer.parseInt throw.
	int nrecs = Integer.parseInt(dataIn.readLine());
	int ncols = Integer.parseInt(dataIn.readLine());

	for (int i = 0; i < ncols; i++) {
		addColumn(dataIn.readLine());
	}

	for (int i = 0; i < nrecs; i++) {
		addRow();
		for (int j = 0; j < ncols; j++) {
			// Using i as the row index works because clear emptied rows and each pass adds exactly
			// one row.
			setItem(j, i, dataIn.readLine());
		}
	}
}
public void print() {

	print(System.out);
}
/**
 * Writes a debug dump that ignores setDelim and justification: the names joined by |, then each
 * row labelled ROW(n) with every cell preceded by |, with null cells printed as null.
 */
public void print(PrintStream out) {

	int nCols = getColCount();
	int nRows = getRowCount();
	int i, j;

	for (i = 0; i < nCols; i++) {
		if (i > 0) out.print("|");
		out.print(getColName(i));
	}

	out.println("");

	for (i = 0; i < nRows; i++) {
		out.print("ROW(" + i + ")");
		for (j = 0; j < nCols; j++) {
			out.print("|" + getItem(j, i));
		}
		out.println("");
	}
}
/**
 * Gets the rowCount attribute of the NFTable object
 *
 *@return    The rowCount value
 */
public int getRowCount() {
	return rows.size();
}
/**
 * Gets the colCount attribute of the NFTable object
 *
 *@return    The colCount value
 */
public int getColCount() {
	return columnNames.size();
}
/**
 * Gets the colIndex attribute of the NFTable object
 *
 *@return          The colIndex value
 */
public int getColIndex(String colName) {

	Integer colInteger = (Integer) columnIndexes.get(colName);

	if (colInteger == null) return -1;
	else return colInteger.intValue();
}
public String[] getColumn(String colName) {
	return getColumn(getColIndex(colName));
}
/**
 * Gets the column of items for the specified column
 */
public String[] getColumn(int col) {

	// Builds a new array in row order, so changing it leaves the table untouched.
	if (col < 0 || col >= getColCount()) return null;

	int rowCount = getRowCount();
	String values[] = new String[rowCount];

	for (int i = 0; i < rowCount; i++) {
		values[i] = getItem(col, i);
	}

	return values;
}
/**
 * Gets a specified row of strings
 *
 *@return      The row value
 */
public String[] getRow(int row) {

	if (row < 0 || row >= getRowCount()) return null;
	// Returns the stored row array itself, so writes into it change the table; setItem relies on
	// this.
	return (String[]) rows.elementAt(row);
}
/**
 * Gets a specified row of strings as a Hashtable.
 *
 *@return      The record value
 */
public Hashtable getRecord(int row) {

	if (row < 0 || row >= getRowCount()) return null;

	// A Hashtable rejects null values, so put throws NullPointerException if any cell of the row
	// is still null; columns sharing a name collapse into one entry.
	Hashtable record = new Hashtable();
	int ncols = getColCount();

	for (int i = 0; i < ncols; i++) {
		record.put(getColName(i), getItem(i, row));
	}

	return record;
}
/**
 * Gets the column name
 *
 *@return      The colName value
 */
public String getColName(int col) {

	if (col < 0 || col >= getColCount()) return null;
	return (String) columnNames.elementAt(col);
}
/**
 * Gets the item of the given column in the first row.
 *
 *@return      The item value
 */
public String getItem(int col) {
	return getItem(col, 0);
}
/**
 * Gets the specified item.
 *
 *@return      The item value
 */
public String getItem(int col, int row) {

  if (row < 0 || row >= getRowCount() ||
      col < 0 || col >= getColCount()) return null;
  return getRow(row)[col];
}
public String getItem(String colName) {
	return getItem(colName, 0);
}
public String getItem(String colName,int row) {
	return getItem(getColIndex(colName),row);
}
public void setItem(int col, String value) {
	setItem(col, 0, value);
}

public void setItem(int col, int row, String value) {

	if (row < 0 || row >= getRowCount() ||
			col < 0 || col >= getColCount()) return;

	getRow(row)[col] = value;
}

public void setItem(String colName, String value) {
	setItem(colName, 0, value);
}
public void setItem(String colName, int row, String value) {
	setItem(getColIndex(colName), row, value);
}
/**
 * Sets the colJust attribute of the NFTable object
 *
 *@param  colJust  The new colJust value
 */
public void setColJust(String colName, String colJust) {
	// Only Right and Center are recognised by appendJustified; any other text, or no entry,
	// renders left-justified.
	columnJustifications.put(colName, colJust);
}
/**
 * Gets the colJust attribute of the NFTable object
 *
 *@return          The colJust value
 */
public String getColJust(String colName) {
	return (String) columnJustifications.get(colName);
}
/**
 * Gets the colJust attribute of the NFTable object
 *
 *@return      The colJust value
 */
public String getColJust(int col) {

	if (col < 0 || col >= getColCount()) return null;
	return getColJust(getColName(col));
}
/**
 * Appends each line of a multi-line string, justified, to its own buffer;
 * buffers without a line get blank padding.
 */
private void appendJustifiedLines( StringBuffer[] sbufs, int nbufs,
																		String stng,
																		int minLen, String just) {

	// A null justification falls back to left, and a null cell renders as blank padding rather
	// than the text null.
	if (just == null) 				just = "Left";
	if (stng == null) 				stng = "";

	int slen = stng.length();

	if (slen < 1) {
		for (int i = 0; i < nbufs; i++) {
			appendJustified(sbufs[i], null, 0, 0, minLen, just);
		}
		return;
	}

	// Each newline closes one line, even an empty one, and fills the next buffer; Sally\n\n\nEnd
	// puts Sally, two blank lines and End in buffers 0 to 3. nbufs comes from countLines, which
	// counts the same lines, so nusedbufs stays inside the array.
	char[] s = new char[slen]; stng.getChars(0,slen,s,0);

  int off = 0, len = 0, nusedbufs = 0;
  for (int i = 0; i < slen; i++) {
    if (s[i] == '\n') {
		appendJustified(sbufs[nusedbufs], s, off, len, minLen, just);
      nusedbufs++;
      off += len+1;
      len =0;
    } else {
      len++;
    }
  }

  // Text after the last newline needs its own buffer; a trailing newline leaves len 0 and adds
  // nothing here.
  if (len > 0) {
		appendJustified(sbufs[nusedbufs], s, off, len, minLen, just);
    nusedbufs++;
  }

  // Buffers beyond this cell's line count get spaces of the full width, so the next column starts
  // at the same position on every line of the row.
  while (nusedbufs < nbufs) {
		appendJustified(sbufs[nusedbufs], null, 0, 0, minLen, just);
    nusedbufs++;
  }
}
/**
 * Appends a range of characters padded with spaces to minLen,
 * justified "Right", "Center" or otherwise left.
 */
private void appendJustified(StringBuffer sbuf,
															   char[] s, int off, int len,
															   int minLen, String just) {

	// Padding goes first: minLen 5 with the text ab gives three spaces, then ab.
	if (just.equals("Right")) {
		for (int i = len; i < minLen; i++) {
			sbuf.append(' ');
		}
		if (s != null && len > 0) {
			sbuf.append(s, off, len);
		}
	} else if (just.equals("Center")) {
		// Half the spare room goes on each side and an odd leftover space goes on the right;
		// minLen 7 with a two-character text gives 2 spaces, the text, 2 spaces and 1 more. When
		// len exceeds minLen, nWhite is negative and no padding is added.
		int nWhite = (minLen - len);
		for (int i = nWhite/2; i > 0; i--) {
			sbuf.append(' ');
		}
		if (s != null && len > 0) {
			sbuf.append(s, off, len);
		}
		for (int i = nWhite/2; i > 0; i--) {
			sbuf.append(' ');
		}
		if ((nWhite % 2) > 0) {
			sbuf.append(' ');
		}
	} else {
		if (s != null && len > 0) {
			sbuf.append(s, off, len);
		}
		for (int i = len; i < minLen; i++) {
			sbuf.append(' ');
		}
	}
}
/**
 * Formats one row of fields into as many lines as its tallest field needs
 * and adds them to lines.
 */
private void addFormattedRow( java.util.Vector lines, String flds[], int wdth[],
	String jst[] ) {

	// The row is as tall as its tallest cell; cells of 1, 3 and 2 lines give three buffers, each
	// becoming one output line.
	int nbufs = 0, nflds = flds.length, nlns;

	for (int i = 0; i < nflds; i++) {
		nlns = countLines(flds[i]);
		if (nlns > nbufs) {
			nbufs = nlns;
		}
	}

	StringBuffer[] sbufs = new StringBuffer[nbufs];

	for (int i = 0; i < nbufs; i++) {
		sbufs[i] = new StringBuffer();
	}

	// Prefix, separators and suffix go on every buffer, so the continuation lines of a tall row
	// keep the same frame.
	if (rowPrefix != null) {
		for (int i = 0; i < nbufs; i++) {
			sbufs[i].append(rowPrefix);
		}
	}

	for (int i = 0; i < nflds; i++) {

		if (i > 0 && columnSeparator != null) {
			for (int j = 0; j < nbufs; j++) {
				sbufs[j].append(columnSeparator);
			}
		}

		// Each cell is written into all buffers before the next column starts, which keeps the
		// columns aligned across lines.
		appendJustifiedLines(sbufs, nbufs, flds[i], wdth[i], jst[i]);
	}

	if (rowSuffix != null) {
		for (int i = 0; i < nbufs; i++) {
			sbufs[i].append(rowSuffix);
		}
	}

	for (int i = 0; i < nbufs; i++) {
		lines.addElement(sbufs[i].toString());
	}
}
public String toString() {

	String rval = "";
	String[] lines = toStringArray(null, ALL);

	// An empty table gives the empty string, because toStringArray returns null when there are no
	// rows.
	if (lines == null) return rval;
	for (int i = 0; i < lines.length; i++) {
		rval += lines[i].toString() + "\n";
	}

  return rval;
}
/**
 * Converts this to a String array.
 *
 *@return    The stringArray value
 */
public String[] toStringArray() {
	return toStringArray(null);
}
/**
 * Converts this to a String array.
 *
 *@return    The stringArray value
 */
public String[] toStringArray(String colNames[]) {
	return toStringArray(colNames, ROWS);
}
/**
 * Converts this to a String array.
 *
 *@param  toPrint    combination of HEADER, HEADERLINE, ROWS and ROWLINE
 *@return    The stringArray value, or null if there are no rows
 */
public String[] toStringArray(String colNames[], int toPrint) {

	int 		nRows = getRowCount(),
					nCols,
					i,
					j,
					colIndexes[],
					widths[];

	String	justs[],
					row[];

	// With no rows nothing is rendered, not even the header, and callers get null rather than an
	// empty array.
	if (nRows == 0) {
		return null;
	} else if (colNames == null) {
    nCols = getColCount();
  } else {
    nCols = colNames.length;
  }

	colIndexes = new int[nCols];
	widths = new int[nCols];
	justs = new String[nCols];

	for (i = 0; i < nCols; i++) {
		if (colNames == null) {
			colIndexes[i] = i;
		} else {
			// A name that matches no column maps to -1, which gives width -1, a null justification
			// and null cells, so that column renders as empty text with no padding.
			colIndexes[i] = getColIndex(colNames[i]);
		}
		// Widths are measured once over the header and all rows, so every rendered line uses the
		// same column positions.
		widths[i] = getColWidth(colIndexes[i]);
		justs[i] = getColJust(colIndexes[i]);
	}

	Vector lines = new Vector();
	row = new String[nCols];

	if ((toPrint & HEADER) > 0) {
		for (i = 0; i < nCols; i++) {
			row[i] = getColName(colIndexes[i]);
		}
		addFormattedRow(lines, row, widths, justs);
	}

	String rowLine = null;
  if ((toPrint & (ROWLINE+HEADERLINE)) > 0) {
    StringBuffer sbuf = new StringBuffer();
    if (rowPrefix != null) {
      sbuf.append(rowPrefix);
    }
    for (i = 0; i < nCols; i++) {
			if (i > 0 && columnSeparator != null) {
				// Separators become dashes of the same length, while prefix and suffix are copied
				// as they are; separator " | " with widths 4 and 5 gives 4 + 3 + 5 = 12 dashes.
				appendRepeated( sbuf, '-', columnSeparator.length());
			}
			appendRepeated( sbuf, '-', widths[i]);
		}
    if (rowSuffix != null) {
      sbuf.append(rowSuffix);
    }
    rowLine=sbuf.toString();
  }

	if ((toPrint & HEADERLINE) > 0) {
		lines.addElement(rowLine);
	}

	if ((toPrint & ROWS) > 0) {
		for (i = 0; i < nRows; i++) {
			for (j = 0; j < nCols; j++) {
				row[j] = getItem(colIndexes[j], i);
			}
			addFormattedRow(lines, row, widths, justs);
			// A rule follows every row, including the last.
			if ((toPrint & ROWLINE) > 0) {
				lines.addElement(rowLine);
			}
		}
	}

	int nLines = lines.size();
	String rval[] = new String[nLines];

	for (i=0; i < nLines; i++) {
		rval[i] = (String) lines.elementAt(i);
	}

	return rval;
}
/**
 * Appends the character c len times.
 */
private void appendRepeated(StringBuffer sbuf, char c, int len) {
	while (len-- > 0) {
		sbuf.append(c);
	}
}
/**
 * Gets the length of the longest line in the string.
 */
private int maxLineWidth(String s) {

	// A null string measures 0; for ab\ncdef the lines are 2 and 4 wide, so the result is 4.
	if (s == null) {
		return 0;
	}

	int length = s.length();
	int maxLineWidth = 0, currLineWidth = 0;
	char c;

	for (int i = 0; i < length; i++) {
		c = s.charAt(i);
		if (c == '\n') {
			if (currLineWidth > maxLineWidth) {
				maxLineWidth = currLineWidth;
			}
			currLineWidth = 0;;
		} else {
			currLineWidth++;
		}
	}
	if (currLineWidth > maxLineWidth) {
		maxLineWidth = currLineWidth;
	}

	return maxLineWidth;
}
/**
 * Counts the lines in the string; a null string counts as one line.
 */
private int countLines(String s) {

  // A null counts as one line; otherwise a line is counted only when a character starts it, so
  // a\nb is 2, a\n is 1, \n\n\n is 3 and the empty string is 0.
  if (s == null) {
    return 1;
  }

  int length = s.length();
  int numLines = 0;
  boolean needLine = true;
  char c;

  for (int i = 0; i < length; i++) {
    if (needLine) {
      numLines++;
      needLine = false;
    }
    c = s.charAt(i);
    if (c == '\n') {
      needLine = true;
    }
  }

  return numLines;
}
/**
 * Gets the colWidth attribute of the NFTable object
 *
 *@return            The colWidth value
 */
public int getColWidth(int colIndex) {
	// A negative index gives -1; otherwise the result is the widest line among the column name and
	// every cell, with a null cell measured as the four characters of null.
	if (colIndex < 0) return -1;
	int width = maxLineWidth(getColName(colIndex));
	int colCount = getRowCount();
	String item;
	int itemWidth;
	for (int i = 0; i < colCount; i++) {
		item = getItem(colIndex, i);
		if (item == null) item = "null";
		itemWidth = maxLineWidth(item);
		if (itemWidth > width) {
			width = itemWidth;
		}
	}
	return width;
}
/**
 * Gets the colWidth attribute of the NFTable object
 *
 *@return          The colWidth value
 */
public int getColWidth(String colName) {
	return getColWidth(getColIndex(colName));
}
public static void main( String[] argv ) {

	Frame	frame = new Frame( "NFTable Test" );
	NFTable sheet = new NFTable();

	String row0[] = { "Col1", "Col2", "Col3" };
	String row1[] = { "Fred", "Sally\n\n\n\nLast Line", "Jim-Bob\nIs\n\nIn Trouble\n", "Oscar"};
	String row2[] = { "Hello", "12.34", "\n\n\n"};

	sheet.addColumn(row0);
	sheet.addColumn("Col4");
	sheet.addRecord(row1);
	sheet.addRecord(row2);
	Hashtable row3 = new Hashtable();
	row3.put("Col2","Howdy\nDowdy\nTime");
	// Fred names no column, so this value is ignored and the row's Col1 stays null.
	row3.put("Fred","Dowdy");
	row3.put("Col4","Time");
	sheet.addRecord(row3);

	// Justifications are read only at render time, so setting them after the records still
	// applies.
	sheet.setColJust("Col2", "Right");
	sheet.setColJust("Col3", "Center");
	sheet.setDelim("ROW = | ", " | ", " |");

	sheet.print();
	System.out.print(sheet);
	java.awt.List list = new java.awt.List();
	list.setFont(new Font("Courier",Font.PLAIN,14));
	String lines[] = sheet.toStringArray(null, NFTable.ALL);
	for (int i = 0; i < lines.length; i++) {
		list.addItem(lines[i]);
	}
	frame.setLayout(new BorderLayout());
	frame.add("North",new Label("NFTable Test"));
	frame.add("Center",list);
	frame.resize( 500,500 );
	frame.show();
}
}
