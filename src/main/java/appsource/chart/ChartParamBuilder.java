/*
 * Builds a chart's parameter script as text: each add or get method returns one or more `Name =
 * value;` statements that callers join into one script. setData must run before the data-dependent
 * emitters. It stores the value grid, escapes the legend names, flags truncation, computes the
 * axis bounds from single values or stacked totals, and derives the Y, Y2 and X number formats.
 * The emitters then combine that shared state with the ChartData settings (visibility, axis
 * assignment, colours, series types) to write legends, data rows, hints, scales and axis formats.
 * getParam joins the fragments for the common statements, and printParam prints a script one
 * statement per line.
 */
package appsource.chart;

import appsource.util.ViewLabel;
import appsource.wapi.ChartData;
import appsource.wapplet.WappletResource;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

import branorel.util.NFUtil;

/**
 * Abstract base class for building chart parameter scripts for BranoRel.
 */

public abstract class ChartParamBuilder {

	/**
	 * Limits how many visible series addData, addSeriesActiveLabels, addSeriesLegend and
	 * addSeriesAxis write; setData sets truncated when more than this many are visible. Local
	 * constants with the same name in some methods hide this one.
	 */
	public static final int MAX_SERIES = 50;

	ChartData chartData;

	/**
	 * isArea, isArea(int) and isMarks compare this against fixed type codes.
	 */
	int chartType;
	boolean isBW; // black and white
	boolean isImageOutput; // Generating static image without software to run

	/**
	 * Set only by setData; reset by clearData.
	 */
	boolean truncated; // Couldn't show all the charts, net charts limits.

	// Text parsing rules for BranoRel
	protected char decimalSep = '.'; // Decimal separator
	/**
	 * Both defaults are replaced in the constructor by the default locale's symbols, and
	 * getAxisFormat writes them into every axis format string.
	 */
	protected char groupSep = ',';	 // Thousands separator
    
	/**
	 * setData sets this before its empty-grid check, so it records that setData was called, not
	 * that any values exist.
	 */
	boolean haveData;
	/**
	 * clearMinMax sets these to sentinels; addAxisFormat compares against those exact values to
	 * tell whether a bound was ever computed.
	 */
	double maxValueY, minValueY, maxValueX, minValueX, maxValueY2, minValueY2;

	/**
	 * setData replaces these with the results of getAxisFormat for axes 1, 3 and 2.
	 */
	String yFormat = "%f", y2Format = "%f", xFormat = "%f";

	/**
	 * Indexed [series][value]; a null entry is a missing point, which the bounds code skips and
	 * addData writes as NULL.
	 */
	Double dData[][]; // All the data
	String seriesLegend[]; // Names of the series
	String seriesTarget[]; // Where hint links go to
	String valuesLegend[]; // Names for the values sets
	String valuesTarget[]; // Where hint links go to

	// Range of rows of the source data to render
	int rowStart = -1;
	int rowStop = -1;

	/**
	 * Separators come from the JVM default locale, so the same data can yield different format
	 * strings on differently configured hosts.
	 */
	public ChartParamBuilder( ChartData aChartData, int type ) {
		chartData = aChartData;
		chartType = type;

		// Lazy set of values so empty methods still work
		clearData();
		
		// Get language based information
		DecimalFormatSymbols sym = new DecimalFormatSymbols( );
		decimalSep = sym.getDecimalSeparator( );
		groupSep = sym.getGroupingSeparator( );
	}

	/**
	 * Precondition: when d has rows, sLegend and vLegend must be non-null, because both are read
	 * without a check; the target arrays are stored as given. Bounds are computed before the
	 * formats because getAxisFormat scales by them.
	 */
	public void setData( Double d[][],
						 String sLegend[],
						 String sTarget[],
						 String vLegend[],
						 String vTarget[] ) {
		clearData( );
		haveData = true;

		// A null or empty grid leaves the cleared empty arrays and sentinel bounds in place, but
		// haveData stays true.
		if ( d == null || d.length < 1 ) return;
		dData = d;

		// Counts series (rows), despite the name.
		final int MAX_VALUES = dData.length;

		seriesTarget = sTarget;

		seriesLegend = new String[sLegend.length];
		for ( int i = 0 ; i < sLegend.length; i++ ) {
			seriesLegend[i] = parseChartString( sLegend[i] );
		}

		int count = 0;
		for ( int s = 0; s < MAX_VALUES; s++ ) {
			if ( chartData.isSeriesVisible( s ) )
				count++;
		}
		// For example, 60 visible series set this true, and the emitters stop after the 50th.
		truncated = (count > MAX_SERIES);

		valuesTarget = vTarget;
		valuesLegend = new String[vLegend.length];
		for ( int i = 0; i < vLegend.length; i++ ) {
			valuesLegend[i] = parseChartString( vLegend[i] );
		}

		setMinMax( );

		// The min and max are passed in the reverse of getAxisFormat's parameter order; this does
		// not matter because it uses only the larger absolute value.
		yFormat = getAxisFormat( minValueY, maxValueY, 1 );
		y2Format = getAxisFormat( minValueY2, maxValueY2, 3 );
		xFormat = getAxisFormat( minValueX, maxValueX, 2 );
	}

	/**
	 *  Reset everything to a null/default state
	 */
	void clearData( ) {
		haveData = false;
		truncated = false;

		clearMinMax( );

		// Zero-length arrays rather than null, so the emitters' loops run zero times before any
		// data is set.
		dData = new Double[0][0];
		seriesLegend = new String[0];
		valuesLegend = new String[0];

		seriesTarget = new String[0];
		valuesTarget = new String[0];
	}

	/**
	 * Any real value replaces these starting points on the first Math.max or Math.min, so an axis
	 * that keeps a sentinel has no visible values.
	 */
	void clearMinMax( ) {
		// Sentinel values mark a min or max that was never set
		maxValueY2 = maxValueX = maxValueY = -Double.MAX_VALUE;
		minValueY2 = minValueX = minValueY = Double.MAX_VALUE;
	}

	/**
	 * Stacked charts are bounded by summed stacks, so bars built from several series fit on the
	 * axis; other charts are bounded by single values.
	 */
	void setMinMax( ) {
		if ( chartData.isStacked( ) )
			setMinMaxFromGroupTotals( );
		else
			setMinMaxFromDataValues( );
	}
	
	/**
	 *  Set min and max for normal charts 
	 */
	void setMinMaxFromDataValues( ) {
		clearMinMax( );
		boolean first = true;

		// Only visible series count. Example: visible Y values {3, null, -2} give minValueY -2 and
		// maxValueY 3, while Y2 keeps its sentinels if no visible series uses it.
		for ( int s = 0; s < dData.length; s++ ) {
			if ( chartData.isSeriesVisible( s ) ) {
				for ( int g = 0; g < dData[s].length; g++ ) {
					if ( dData[s][g] == null )
						continue;

					double value = dData[s][g].doubleValue( );
					if ( chartData.isSeriesAxisY2( s ) ) {
						if ( first ) {
							first = false;
							maxValueY2 = value;
						}
						maxValueY2 = Math.max( maxValueY2, value );
						minValueY2 = Math.min( minValueY2, value );
					} else {
						if ( first ) {
							first = false;
							maxValueY = value;
						}
						maxValueY = Math.max( maxValueY, value );
						minValueY = Math.min( minValueY, value );
					}
				}
			}
		}
	}

	/**
	 *  Set min and max for group (value) stacks 
	 */
	void setMinMaxFromGroupTotals( ) {
		// For each value position, positive and negative values are summed separately per axis
		// across the visible series; the bounds are the largest positive stack and the most
		// negative one. Example: 4, -1 and 3 at one position give a stack of 7 up and -1 down.
		clearMinMax( );

		// Every row is read up to the length of the first row, so a shorter later row throws an
		// index error; dData must have at least one row.
		final int MAX_VALUES = dData[0].length;

		double posY[] = new double[MAX_VALUES];
		double negY[] = new double[MAX_VALUES];
		double posY2[] = new double[MAX_VALUES];
		double negY2[] = new double[MAX_VALUES];

		for ( int g = 0; g < MAX_VALUES; g++ ) {
			posY[g] = negY[g] = posY2[g] = negY2[g] = 0.;

			for ( int s = 0; s < dData.length; s++ ) {
				if ( dData[s][g] == null )
					continue;
				if ( !chartData.isSeriesVisible( s ) )
					continue;

				double value = dData[s][g].doubleValue( );
				if ( chartData.isSeriesAxisY2( s ) ) {
					if ( value > 0 )
						posY2[g] += value;
					else
						negY2[g] += value;
				} else if ( value > 0 )
					posY[g] += value;
				else
					negY[g] += value;
			}
		}
		// The sums start at zero, so once there is a value position each bound is at least 0 (max)
		// or at most 0 (min), and the sentinels are replaced even for an axis with no series.
		for ( int g = 0; g < MAX_VALUES; g++ ) {
			maxValueY2 = Math.max( maxValueY2, posY2[g] );
			minValueY2 = Math.min( minValueY2, negY2[g] );
			maxValueY = Math.max( maxValueY, posY[g] );
			minValueY = Math.min( minValueY, negY[g] );
		}
	}

	/**
	 *  Set min and max from the totals of each series 
	 */
	void setMinMaxFromSeriesTotals( ) {
		// The same positive and negative summing as for group totals, but along each series
		// instead of across series.
		clearMinMax( );

		// Here MAX_SERIES is the row count, not the class limit.
		final int MAX_SERIES = dData.length;

		double posY[] = new double[MAX_SERIES];
		double negY[] = new double[MAX_SERIES];
		double posY2[] = new double[MAX_SERIES];
		double negY2[] = new double[MAX_SERIES];

		for ( int s = 0; s < MAX_SERIES; s++ ) {
			posY[s] = negY[s] = posY2[s] = negY2[s] = 0.;

			for ( int g = 0; g < dData[s].length; g++ ) {
				if ( dData[s][g] == null )
					continue;
				if ( !chartData.isSeriesVisible( s ) )
					continue;

				double value = dData[s][g].doubleValue( );
				if ( chartData.isSeriesAxisY2( s ) ) {
					if ( value > 0 )
						posY2[s] += value;
					else
						negY2[s] += value;
				} else if ( value > 0 )
					posY[s] += value;
				else
					negY[s] += value;
			}
		}
		for ( int s = 0; s < MAX_SERIES; s++ ) {
			maxValueY2 = Math.max( maxValueY2, posY2[s] );
			minValueY2 = Math.min( minValueY2, negY2[s] );
			maxValueY = Math.max( maxValueY, posY[s] );
			minValueY = Math.min( minValueY, negY[s] );
		}
	}
	
	

	/*
	 * Properties of what to render
	 */

	public boolean isTruncated( ) {
		return truncated;
	}

	public void setImageOutput( boolean imageMode ) {
		isImageOutput = imageMode;
	}

	public void setBlackAndWhite( boolean bw ) {
		isBW = bw;
	}

	public boolean isBlackAndWhite( ) {
		return isBW;
	}
	
	boolean isArea( ) {
		return (chartType == 5 ||
				chartType == 13);
	}
	
	/**
	 * Only chart type 7 asks each series for its own type; other charts apply the chart-wide test.
	 */
	boolean isArea( int series ) {
		if ( chartType == 7 ) {
			int st = chartData.getSeriesType( series );
			return (st == 5 ||
					st == 13);
		} else {
			return isArea( );
		}
	}
	
	boolean isMarks( ) {
		return (chartType == 8 );
	}
	
	/**
	 * Chooses, in chart type 7, whether a series is written into the line statements (LineSets,
	 * LineAxis, LineLabels) or the data statements.
	 */
	boolean isLineLike( int seriesType ) {
		switch ( seriesType ) {
			case 2:
			case 4:
			case 5:
			case 8:
			case 12:
			case 13:
				return true;
				
			default:
				return false;
		}
	}
	
	/*
	 *  Support methods
	 */

	/**
	 *  Encode a string array as a named list 
	 */
	public String buildList( String names[], String listName ) {
		// Output looks like `X = 'A', 'B';`. Re-escaping text that is already escaped leaves it
		// unchanged (B\' stays B\'), so legends escaped in setData pass through here intact.
		if ( names == null || names.length < 1 )
			return "";
		if ( listName == null )
			return "";

		StringBuffer sb = new StringBuffer( listName );

		sb.append( " = " );
		for ( int i = 0; i < names.length - 1; i++ )
			sb.append( "'" ).append( parseChartString( names[i] ) )
					.append( "', " );
		sb.append( "'" ).append( parseChartString( names[names.length - 1] ) )
				.append( "';" );
		return sb.toString( );
	}

	/**
	 *  Convert cfx bar type to a NC bar type 
	 */
	public String getBarType( int series ) {
		int cfxBarType = chartData.getSeriesBarType( series );

		if ( cfxBarType == 0 )
			return "BAR";

		if ( cfxBarType < 0 )
			return "CYLINDER";

		if ( cfxBarType > 4 )
			return "CYLINDER";
		if ( cfxBarType > 3 )
			return "DIAMONDBAR";
		if ( cfxBarType > 0 )
			return "TRIANGLEBAR";

		return "BAR";
	}

	/**
	 *  Encode for line type param 
	 */
	protected String getLineType( int lineType ) {
		switch ( lineType ) {
			case 0:
				return "SOLID";
			case 1:
				return "DASHED";
			case 2:
				return "DOTTED";
			case 3:
				return "DOTDASH";
			case 4:
				return "DOTDASH";

			default:
				return "SOLID";
		}
	}

	/**
	 * Convert font to NC form 
	 */
	protected String getChartFont( ViewLabel font ) {
		return ( colorToNFString( font.getColor( ), "black" ) + ", '"
				+ font.getFontName( ) + "', " + font.getFontSize( ) + ", " + (font
				.getFontAngle( ) + 45) );
	}

	/**
	 * Convert a color to a BranoRel hex color string
	 */
	public String colorToNFString( Color c, String noColor ) {
		// A null noColor keeps the real colour even in black-and-white mode; series colours use
		// this to stay distinct.
		if ( isBW && noColor != null )
			return noColor;

		// The mask drops alpha. The loop below emits the low nibble first and always six digits,
		// so Color(255,128,0) appends 0,0,0,8,f,f,x, which reverses to "xff8000". Digits are
		// lowercase.
		int rgbValue = c.getRGB( ) & 0xFFFFFF;
		StringBuffer buf = new StringBuffer( 7 );

		// Format each hex digit
		for ( int i = 0; i < 6; i++ ) {
			buf.append( Character.forDigit( rgbValue & 0x0F, 16 ) );
			rgbValue >>>= 4;
		}

		// Becomes the 'x' prefix once reversed
		buf.append( 'x' );
		return buf.reverse( ).toString( );
	}

	// Styles for background image
	public String styleToNFString( int style ) {
		String imageStyle;
		switch ( style ) {
			case 1:
			case 2:
				imageStyle = "CENTER";
				break;
			case 4:
				imageStyle = "SIZE";
				break;
			case 3:
			case 5:
				imageStyle = "TILE";
				break;
			default:
				imageStyle = "";
		}
		return imageStyle;
	}

	/**
	 * Integer form of styleToNFString; unknown codes give 0, the same as the tile codes.
	 */
	public static int styleToNFInt( int style ) {
		int imageStyle;
		switch ( style ) {
			case 1:
			case 2:
				imageStyle = 2;
				break;
			case 4:
				imageStyle = 1;
				break;
			case 3:
			case 5:
				imageStyle = 0;
				break;
			default:
				imageStyle = 0;
		}
		return imageStyle;
	}


	/**
	 * Axis 1 maps to Left, 2 to Bottom and anything else to Right; a horizontal chart swaps Left
	 * and Bottom and turns Right into Top. Example: axis 3 on a horizontal chart gives Top.
	 */
	public String cfxAxisToNF( int axis ) {
		String nc = "Right";
		if ( axis == 1 )
			nc = "Left";
		else if ( axis == 2 )
			nc = "Bottom";

		if ( chartData.isHoriz( ) ) {
			if ( nc.equals( "Left" ) )
				nc = "Bottom";
			else if ( nc.equals( "Bottom" ) )
				nc = "Left";
			else
				nc = "Top";
		}

		return nc;
	}

	/**
	 * Escape quotes so the text is safe within a NC string
	 */
	public static String parseChartString( String script ) {
		if ( script == null ) return null;

		StringBuffer sb = new StringBuffer( );
		// True when the previous character was an unpaired backslash, so the current character is
		// already escaped and is copied as is. Example: it's becomes it\'s, while a\"b is
		// unchanged.
		boolean prior = false;
		for ( int i = 0; i < script.length( ); i++ ) {
			char c = script.charAt( i );
			if ( !prior && (c == '\'' || c == '"') )
				sb.append( '\\' ); // Escape NC sequence

			sb.append( c );

			// Skip next character
			prior = ( !prior && c == '\\');
		}

		// Don't let a single trailing '\' escape the end of the string
		if ( prior ) {
			sb.append( ' ' );
		}

		return sb.toString( );
	}

	/**
	 * Writes `param = ('title', font);`. A null title gives "". An empty title gives "" unless
	 * empty is true, in which case an empty quoted title is still written; legend and axis tics
	 * pass true, and headers, footers and titles pass false.
	 */
	protected String viewToChartLabel( String param, ViewLabel vt,
			boolean empty ) {
		if ( vt.getTitle( ) == null )
			return new String( "" ); // Do nothing
		if ( !empty && vt.getTitle( ).length( ) < 1 )
			return new String( "" );

		StringBuffer sb = new StringBuffer( );
		sb.append( param ).append( " = ('" ).append(
				parseChartString( vt.getTitle( ) )).append( "', " );
		sb.append( getChartFont( vt ) ).append( ");" );

		return sb.toString( );
	}

	/**
	 * Writes one `legendN = v, v, NULL;` per visible series. N counts visible series from 1, so if
	 * series 0 is hidden, series 1 holding {2.0, null} becomes `legend1 = 2.0, NULL;`. Values use
	 * Double's default text, such as 1.0E7 for large numbers.
	 */
	public String addData( String legend ) {
		final int MAX_VALUES = dData.length;

		int index = 0;
		StringBuffer sb = new StringBuffer( );

		for ( int i = 0; i < MAX_VALUES; i++ ) {
			if ( !chartData.isSeriesVisible( i ) )
				continue;
			if ( ++index > MAX_SERIES )
				break;

			sb.append( legend ).append( index ).append( " = " );

			for ( int v = 0; v < dData[i].length; v++ ) {
				if ( v > 0 )
					sb.append( ", " );
				if ( dData[i][v] != null )
					sb.append( dData[i][v] );
				else
					sb.append( "NULL" );
			}
			sb.append( ";" );
		}
		return sb.toString( );
	}
	

	/*
	 * Parameter and labels
	 */

	/**
	 * Legend Labels (series-id or value name)
	 */
	public String addLegend( ) {
		StringBuffer sb = new StringBuffer( );

		// Legend
		if ( chartData.isSerLegVisible( ) ) {
			sb.append( viewToChartLabel( "Legend", chartData.serLegLabel, true ) );

			sb.append( "LegendBox = (" + colorToNFString( chartData.serLegBGColor,
					"white" ) + ", BOX, 2);" );

			// Location codes 0 to 2 give top, left and bottom; every other code gives a vertical
			// legend on the right.
			switch ( chartData.getSerLegLoc( ) ) {
				case 0:
					sb.append( "LegendLayout = (HORIZONTAL, TOP);" );
					break;
				case 1:
					sb.append( "LegendLayout = (VERTICAL, LEFT);" );
					break;
				case 2:
					sb.append( "LegendLayout = (HORIZONTAL, BOTTOM);" );
					break;
				default:
					sb.append( "LegendLayout = (VERTICAL, RIGHT);" );
			}

		}

		return sb.toString( );
	}

	public String addValuesLegend( String name ) {
		if ( valuesLegend == null )
			return "";

		return buildList( valuesLegend, name );
	}

	/*
	 * Active Labels (Hints)
	 */

	/**
	 *  Format the data point to a string 
	 */
	String getFormatData( Double dValue ) {
		return dValue.toString( );
	}

	/**
	 * Series on the second axis use y2Format; every other series uses yFormat.
	 */
	public String getYFormatData( int series, Double dValue ) {
		if ( chartData.isSeriesAxisY2( series ) )
			return NFUtil.sprintf( y2Format, dValue );
		return NFUtil.sprintf( yFormat, dValue );
	}

	String getXFormatData( Double dValue ) {
		return NFUtil.sprintf( xFormat, dValue );
	}

	/**
	 *  Build a default set of strings as hints 
	 */
	String[][] getDefaultHints( ) {

		final int MAX_SERIES = dData.length;

		String hints[][] = new String[MAX_SERIES][dData[0].length];
		for ( int s = 0; s < MAX_SERIES; s++ ) {
			for ( int v = 0; v < dData[s].length; v++ ) {
				// An index error is swallowed per cell, so that cell keeps what was built before
				// the error: null if the series name was out of range, or the series name alone if
				// the value name was.
				try {
					hints[s][v] = seriesLegend[s] + "\n";
					hints[s][v] += valuesLegend[v] + "\n";
					hints[s][v] += getYFormatData( s, dData[s][v] );

				} catch ( Exception e ) {
				}
			}
		}
		return hints;
	}

	/**
	 *  Build a series of Active Labels 'Hints' 
	 */
	public String addSeriesActiveLabels( boolean thisSeriesType, String hints[][] ) {
		StringBuffer sb = new StringBuffer( );

		int nchartType = chartData.getChartType( );
		String type = "ActiveLabels";
		// Uses ChartData's chart type, not the chartType field. Line sets in types 7 and 14 write
		// LineLabels; everything else writes ActiveLabels.
		if ( thisSeriesType && (nchartType == 7 ||
				nchartType == 14) )
			type = "LineLabels";

		int index = 0;
		for ( int s = 0; s < hints.length; s++ ) {
			if ( !chartData.isSeriesVisible( s ) )
				continue;
			// In chart type 7, only series whose line-like kind matches thisSeriesType are
			// written, so line and data statements number their series separately.
			if ( nchartType == 7 ) {
				if ( thisSeriesType != isLineLike( chartData.getSeriesType( s ) ) )
					continue;
			}

			if ( ++index > MAX_SERIES )
				break;
			sb.append( type ).append( index ).append( " = " );

			// Each point becomes `('hint',,'target'), `, with one target per series; seriesTarget
			// must be at least as long as hints.
			for ( int v = 0; v < hints[s].length; v++ ) {
				sb.append( "('" + hints[s][v] + "',,'" );
				sb.append( seriesTarget[s] ).append( "'), " );
			}

			sb.append( ";" );
		}
		return sb.toString( );
	}

	/**
	 *  Build the Values of Active Labels 'Hints' 
	 */
	public String addValuesActiveLabels( boolean thisSeriesType ) {
		final String type = (thisSeriesType ? "BottomActiveLabels" : "BarActiveLabels");

		StringBuffer sb = new StringBuffer( type ).append( " = " );

		for ( int i = 0; i < valuesLegend.length; i++ ) {
			sb.append( "(,,'" + valuesTarget[i] + "')," );

		}
		sb.append( ';' );
		return sb.toString( );
	}

	/*
	 * Series/Dataset
	 */

	public String addSeriesLegend( boolean thisSeriesType ) {
		int course = 0;
		// Series are filtered and numbered the same way as in addSeriesAxis, so the Nth entry of
		// both lists refers to the same series.
		StringBuffer sb = new StringBuffer( (thisSeriesType ? "LineSets = "
				: "DataSets = ") );
		for ( int i = 0; i < seriesLegend.length; i++ ) {
			if ( !chartData.isSeriesVisible( i ) )
				continue;
			int nchartType = chartData.getChartType( );
			if ( nchartType == 7 ) {
				if ( thisSeriesType != isLineLike( chartData.getSeriesType( i ) ) )
					continue;
			}

			if ( ++course > MAX_SERIES )
				break;
			sb.append( "('" ).append( seriesLegend[i] ).append( "', " );
			sb.append( colorToNFString( chartData.getSeriesColor( i ), null ) );
			// Only data sets carry a bar shape; line sets get a name and colour only.
			if ( !thisSeriesType )
				sb.append( ", " ).append( getBarType( i ) );
			sb.append( ")," );
		}
		sb.append( ';' );
		return sb.toString( );
	}

	/**
	 * Indexed directly by the marker style, indexes 0 to 11.
	 */
	private static String markerLookup[] = { "NONE", "SQUARE", "CIRCLE",
											 "TRIANGLEUP", "DIAMOND", 
											 "CIRCLE", "SQUARE", "SQUARE",
											 "CROSS", "TRIANGLEDOWN",
											 "SQUARE", "CIRCLE" };
											 
	String getMarkerType( int series ) {
		String symbolType = "CIRCLE";
		try {
			int sy = chartData.getSeriesMarkerStyle( series );

			// Style 11 picks a marker from the series number
			if ( sy == 11 ) {
				// Gives 1 to 10, so series 13 gets index 4, DIAMOND. A style outside 0 to 11
				// throws, which is caught, and CIRCLE is kept.
				sy = series % 10 + 1;
			}
			symbolType = markerLookup[sy];
		} catch ( Exception ex ) {
		}
		return symbolType;
	}

	/**
	 * Writes `( TYPE, size, BOTH, colour, width)` with the size doubled. With a border, the border
	 * colour and line width are used; otherwise the series colour and width 1.
	 */
	String getLineSymbol( int series ) {
		if ( isArea( ) || !chartData.isSeriesVisible( series ) )
			return "(NONE)";

		String symbolSize = String.valueOf( chartData
				.getSeriesMarkerSize( series ) * 2 );

		String symbolColor;
		int symbolPtr = 1;
		if ( chartData.isSeriesBorder( series ) ) {
			symbolColor = colorToNFString( chartData
					.getSeriesBorderColor( series ), null );
			symbolPtr = chartData.getSeriesLineWidth( series );
		} else {
			Color c = chartData.getSeriesColor( series );
			symbolColor = colorToNFString( chartData.getSeriesColor( series ), null );
		}
		String symbolFill = "BOTH";

		String symbolType = getMarkerType( series );

		return "( " + symbolType + ", " + symbolSize
				+ ", " + symbolFill + ", " + symbolColor + ", " + symbolPtr + ")";
	}

	String getLineStyle( int series ) {
	
		// Don't know if this will be an issue or not, but
		// won't have data set if not visible
		if ( !chartData.isSeriesVisible( series ) || isMarks( ) )
			return "(NONE)";

		// Lines 
		
		String lineWidth = String.valueOf( chartData.getSeriesLineWidth( series ) );
		String lineType = getLineType( chartData.getSeriesLineStyle( series ) );
		
		String lineColor;
		
		// Lines of 3D charts use a darker shade of the series colour, whatever the border setting.
		if ( chartData.is3D() )
			// Auto shaded to darker
			lineColor = colorToNFString( chartData.getSeriesColor( series ).darker(), null );
		else if ( chartData.isSeriesBorder( series ) )
			lineColor = colorToNFString( chartData
					.getSeriesBorderColor( series ), null );
		else
			lineColor = colorToNFString( chartData.getSeriesColor( series ), null );

		// Line area
		String areaColor = isArea(series) ? 
				colorToNFString(chartData.getSeriesColor( series ), null) :
				"NULL";
				
		return "( " + lineType + ", " + lineWidth + ", " + lineColor
				+ ", " + areaColor + " )";
	}

	public String addLineStyleAndSymbol( ) {
		StringBuffer sb = new StringBuffer( );

		sb.append( "LineSymbol = " );
		// Hidden series are skipped here, so each list holds only visible series, in the same
		// order addData numbers them.
		for ( int i = 0; i < seriesLegend.length; i++ ) {
			if ( !chartData.isSeriesVisible( i ) )
				continue;
			sb.append( getLineSymbol( i ) ).append( ", " );
		}

		sb.append( "; LineStyle = " );
		for ( int i = 0; i < seriesLegend.length; i++ ) {
			if ( !chartData.isSeriesVisible( i ) )
				continue;
			sb.append( getLineStyle( i ) ).append( ", " );
		}
		sb.append( ";" );

		return sb.toString( );
	}


	/*
	 * Formating, sizes of Lines and Axis
	 */

	/**
	 * Set Upper and Lower Scale Bounds from the range of the data
	 */
	public String addCalculatedScale( String axisTag, double maxValue,
			double minValue ) {
		
		// A 100% stacked chart always gets 0 to 100 with a step of 10.
		if ( chartData.isStacked100( ) )
			return addScale( axisTag, 100., 0., 10 );

		// The range always includes zero, so bars start from the baseline.
		double min = Math.min( minValue, 0 );
		double max = Math.max( maxValue, 0 );
		double range = max - min;

		double tick = 0;		  
	  
		int digit = 0;
		// A range above 1 takes the smallest power of ten at or above it and ticks one power
		// lower; a smaller range takes the largest power of ten at or below it.
		if ( range > 1 ) {
			while ( Math.pow( 10, digit ) < range )
				digit++;
			tick = Math.pow( 10, digit - 1 );
				
		} else {
			while ( range > 0 && Math.pow( 10, digit ) > range )
				digit--;
			tick = Math.pow( 10, digit );
		}
		
		// The tick is then made finer so there are more steps. Example: min -30 and max 120 give a
		// range of 150, a power of 1000 and a tick of 100; the step of 1.5 shrinks the tick to 20,
		// so the bounds become -40 and 140.
		double step = range/tick;		 
		if ( step < 1.5 )
			tick /= 10;
		else if ( step < 3 ) 
			tick /= 5;
		else if ( step < 6.5 )
			tick /= 2;
			
		// The max is rounded up to the next multiple strictly above it, and the min is floored.
		// All-zero data gives a tick of 0.1 and bounds 0.0 and 0.1.
		max = (Math.floor( max /tick +1)) * tick;
		min = (Math.floor( min /tick )) * tick;
		
		return addScale( axisTag, max, min, tick );
	}
	
	public String addCalculatedScaleOld( String axisTag, double maxValue,
			double minValue ) {

		if ( chartData.isStacked100( ) )
			return addScale( axisTag, 100., 0., 10 );

		double max = maxValue;
		double min = minValue;

		double tick = 0;		
		// When the max is above 10 (or all values are below -10), the bounds widen by 10% and
		// round to tens. The tick is a power of ten taken from the digits of the integer part, one
		// power lower if it starts with 1, and at least 10. Example: a max of 250 gives a max of
		// 280 and a tick of 100.
		if ( max > 10 || (max == 0 && min < -10) ) {
			// Multiplied by 1.1 to give a little room at top and bottom
			min = (min >= 0) ? 0 : ( (int) (min * 1.1 / 10) - 1) * 10;
			max = (1 + (int) (max * 1.1 / 10)) * 10;
	  
			String seedString;	
			if ( maxValue != 0 ) {
				seedString = String.valueOf( (int) maxValue );
			} else {
				seedString = String.valueOf( (int) Math.abs( minValue ) );
			}

			int digit = seedString.length( ) - 1;
			if ( seedString.charAt( 0 ) == '1' )
				digit--;
			
			tick = Math.max( 10, Math.pow( 10, digit ) );	
				
		} else {
			double range = max - min;
			tick = range/5;
		}
		if (min == max)
			min = max - 1;
		
		return addScale( axisTag, max, min, tick );
	}
	/**
	 *  Generat the script for the data axis scale 
	 */
	public String addScale( String axisTag, double maxValue, double minValue,
			double tick ) {
		// Equal bounds both become zero, so (5, 5) is written as (0.0, 0.0).
		if ( minValue == maxValue ) {
			minValue = 0;
			maxValue = 0;
		}

		StringBuffer sb = new StringBuffer( axisTag + "Scale = (" );

		sb.append( minValue ).append( ", " ).append( maxValue );

		// If not supposed to manage ticks, then don't
		if ( tick != 0 )
			sb.append( ", " ).append( tick );

		sb.append( ");" );

		return sb.toString( );
	}

	// Axis labels and colors
	public String addYAxisFormat( ) {
		return addAxisFormat( 1, true );
	}

	public String addXAxisFormat( ) {
		return addAxisFormat( 2, true );
	}

	public String addY2AxisFormat( ) {
		return addAxisFormat( 3, true );
	}

	/**
	 * AxisId for data values which are always X
	 */
	public String addValuesAxisFormat( ) {
		return addAxisFormat( 2, false );
	}

	/**
	 * Main axis formating method
	 */
	public String addAxisFormat( int axisId, boolean includeScale ) {
		String nc = cfxAxisToNF( axisId );
		
		StringBuffer sb = new StringBuffer( );

		if ( includeScale ) {

			// Compute min/max
			double maxValue, minValue;
			
			switch ( axisId ) {
				case 1:
					// Bounds still at their sentinel fall back to the axis min and max set in
					// ChartData.
					minValue = minValueY == Double.MAX_VALUE ? chartData.getAxisMin( axisId ) : minValueY;
					maxValue = maxValueY == -Double.MAX_VALUE ? chartData.getAxisMax( axisId ) : maxValueY;
					break;
				case 2:
					minValue = minValueX == Double.MAX_VALUE ? chartData.getAxisMin( axisId ) : minValueX;
					maxValue = maxValueX == -Double.MAX_VALUE ? chartData.getAxisMax( axisId ) : maxValueX;
					break;
				default:
					minValue = minValueY2 == Double.MAX_VALUE ? chartData.getAxisMin( axisId ) : minValueY2;
					maxValue = maxValueY2 == -Double.MAX_VALUE ? chartData.getAxisMax( axisId ) : maxValueY2;
			}

			boolean auto = chartData.isAxisAuto( axisId );

			if ( auto )
				sb.append( addCalculatedScale( nc, maxValue, minValue ) );
			else
				sb.append( addScale( nc, chartData.getAxisMax( axisId ), chartData
						.getAxisMin( axisId ), chartData.getAxisStep( axisId ) ) );

			// Set format of the axes
			sb.append( addCalculatedFormat( nc, maxValue, minValue, axisId ) );
		}

		if ( chartData.isAxisVisible( axisId ) ) {
			// Need to support Color.BLACK without making "black" a default!!!
			sb.append( nc + "Color = " );
			sb.append( colorToNFString( chartData.getAxisGridColor( axisId ),
					"black" ) ).append( ";" );

			// Axis Labels
			sb.append( viewToChartLabel( nc + "Tics", chartData.getAxisLabel( axisId ), 
					true ) );
				
			if ( chartData.isAxisStaggered( axisId ) ) {
				sb.append( nc + "TicLayout = (STAGGER, 1, 2);" );
			} else if ( nc.equals( "Top" ) || nc.equals( "Bottom" ) ) {
				sb.append( nc + "TicLayout = (AUTO);" );
			} else {
				sb.append( nc + "TicLayout = (AUTOSKIP);" );
			}
		} else {
			sb.append( nc + "Tics = (OFF);" );
		}

		return sb.toString( );
	}

	/**
	 *  Generate the format script for axis that support or use floating
	 *  decimal data 
	 */
	public String addCalculatedFormat( String nc, double maxValue,
			double minValue, int axisId ) {

		StringBuffer sb = new StringBuffer( nc + "Format = (FLOAT, '" );

		sb.append( getAxisFormat( maxValue, minValue, axisId ) );

		sb.append( "');" );

		return sb.toString( );
	}

	public String getAxisFormat( double maxValue, double minValue,
			int axisId ) {
		
		int decimals = chartData.getAxisDecimals( axisId );

		// Only the larger absolute value matters.
		maxValue = Math.max( Math.abs( maxValue ), Math.abs( minValue ) );

		// If less than 10, increase decimal format
		maxValue *= Math.pow( 10, decimals );
		// Decimals are added until the scaled magnitude reaches 10, up to 6. Example: 0.42 with 0
		// decimals becomes 4.2 and then 42, giving "%,.2f" with ',' and '.' separators. An
		// all-zero axis always reaches 6 decimals, and 1234 with 0 decimals gives "%,d".
		while ( maxValue < 10 && decimals < 6 ) {
			maxValue *= 10;
			decimals++;
		}

		String nc = "%";
		// An apostrophe separator gets a backslash before it so it does not end the quoted format
		// string.
		if ( groupSep == '\'' ) 
			nc = "%\\";
		
		if ( decimals < 1 ) {		
			nc += String.valueOf(groupSep) + 'd';		
		} else {
			nc += String.valueOf(groupSep) + String.valueOf(decimalSep) + 
					String.valueOf(decimals) + 'f';
		}

		if ( chartData.getAxisFormat( axisId ) == 2 ) {
			String currencyPrefix = "";
			String currencySuffix = "";
			String currencyZeroValue = "";
			try {
				DecimalFormat nf = (DecimalFormat) NumberFormat
						.getCurrencyInstance( );

				DecimalFormatSymbols dfs = nf.getDecimalFormatSymbols( );
				String decSeparator = String.valueOf( dfs.getDecimalSeparator( ) );
				String groupSeparator = String.valueOf( dfs.getGroupingSeparator( ) );

				// Format 0 with no decimals; dropping the zero digits leaves the currency symbols
				nf.setMaximumFractionDigits( 0 );
				nf.setDecimalSeparatorAlwaysShown( false );
				nf.setGroupingUsed( false );

				char zero = dfs.getZeroDigit( );
				// Formats zero with the locale's currency format and keeps every character that is
				// not the zero digit, leaving only the currency symbol text.
				char[] zeroValue = nf.format( 0 ).toCharArray( );

				StringBuffer sb = new StringBuffer( );
				for ( int i = 0; i < zeroValue.length; i++ ) {
					if ( zeroValue[i] != zero ) sb.append( zeroValue[i] );
				}
				currencyZeroValue = sb.toString( );
			} catch ( Exception e ) {
				System.err.println( "Error getting DecimalFormat: "
						+ e.getMessage( ) );
			}

			// The format and the symbol text are passed to the resource message, which decides how
			// they combine; on an exception the symbol text stays empty.
			nc = WappletResource.getFactory( ).formatMsg( "chart_CURRENCY", nc, currencyZeroValue );
		}
		else if ( chartData.getAxisFormat( axisId ) == 4 )
			nc = WappletResource.getFactory( ).formatMsg( "cpb_PERCENT", nc, null );
			
		return nc;
	}

	/**
	 *  Generate the axis assignment script for each series 
	 */
	public String addSeriesAxis( boolean thisSeriesType ) {
		StringBuffer sb = new StringBuffer( (thisSeriesType ? "LineAxis = "
				: "DataAxis = ") );
		int index = 0;
		for ( int i = 0; i < seriesLegend.length; i++ ) {
			if ( !chartData.isSeriesVisible( i ) )
				continue;
			int nchartType = chartData.getChartType( );
			if ( nchartType == 7 ) {
				if ( thisSeriesType != isLineLike( chartData.getSeriesType( i ) ) )
					continue;
			}

			if ( ++index > MAX_SERIES )
				break;
			// Axis pairs match the GridAxis entries written by addGridFormat; the second axis
			// moves to the top on horizontal charts.
			if ( chartData.isSeriesAxisY2( i ) ) {
				sb.append( chartData.isHoriz( ) ? "(TOP, LEFT)," : "(BOTTOM, RIGHT)," );
			} else {
				sb.append( "(BOTTOM, LEFT)," );
			}
		}
		sb.append( ';' );
		return sb.toString( );
	}

	public String addNumberFormat( ) {
		// Apply BranoRel decimal and thousandths separators
		DecimalFormatSymbols sym = new DecimalFormatSymbols( );
		
		char dec = sym.getDecimalSeparator( );
		char group = sym.getGroupingSeparator( );
		
		// Reads the locale again instead of using decimalSep and groupSep. An apostrophe separator
		// is escaped, giving `NumberFormat = ('.', '\'');`.
		String numberFormat = "NumberFormat = ('" + 
				String.valueOf(dec);
		
		// Special case for BranoRel
		if ( group == '\'' ) 
			numberFormat += "', '\\" + String.valueOf(group) + "');";
		else
			numberFormat += "', '" + String.valueOf(group) + "');";	
				
		return numberFormat;
	}

	/**
	 *  Get settings for grid lines on the specified axis 
	 */
	protected String getGridLineStyle( int axis ) {
		StringBuffer buf = new StringBuffer( "(" );
		// Grid lines for the value axis (2) are vertical on normal charts and horizontal on
		// horizontal charts; the other axes are the reverse. A hidden axis, or one without grid,
		// still writes NONE with its line type and width.
		if ( chartData.isAxisVisible( axis ) && chartData.isAxisGrid( axis ) ) {
			if ( axis == 2 ) {
				buf.append( chartData.isHoriz( ) ? "HORIZONTAL" : "VERTICAL" );
			} else {
				buf.append( chartData.isHoriz( ) ? "VERTICAL" : "HORIZONTAL" );
			}
		} else {
			buf.append( "NONE" );
		}

		buf.append( ", " ).append( getLineType( chartData.getAxisGridStyle( axis ) ) );
		buf.append( ", " );
		buf.append( chartData.getAxisGridWidth( axis ) ).append( ")" );

		return buf.toString( );
	}

	public String addGridFormat( ) {
		// Grid lines
		String fillColor = "white";
		// A background image gets a NULL plot fill so the image shows through; otherwise the plot
		// area colour is used.
		if ( chartData.isBackImaged( ) ) {
			fillColor = "NULL";
		} else {
			fillColor = colorToNFString( chartData.plotAreaColor, "white" );
		}

		StringBuffer buf = new StringBuffer( "Grid = (" );
		// One grid per axis, in axis order 1, 2, 3
		buf.append( colorToNFString( chartData.getAxisGridColor( 1 ), "black" ) );
		// Only the first grid gets the plot fill; the others use NULL.
		buf.append( ", " ).append( fillColor ).append( ", black), (" );
		buf.append( colorToNFString( chartData.getAxisGridColor( 2 ), "black" ) );
		buf.append( ", " ).append( "NULL" ).append( ", black), (" );
		buf.append( colorToNFString( chartData.getAxisGridColor( 3 ), "black" ) );
		buf.append( ", " ).append( "NULL" ).append( ", black);" );

		buf.append( "GridLine = " );
		buf.append( getGridLineStyle( 1 ) ).append( ", " );
		buf.append( getGridLineStyle( 2 ) ).append( ", " );
		buf.append( getGridLineStyle( 3 ) ).append( ";" );

		if ( chartData.isHoriz( ) )
			buf
					.append( "GridAxis = (BOTTOM, LEFT), (BOTTOM, LEFT), (TOP, LEFT);" );
		else
			buf
					.append( "GridAxis = (BOTTOM, LEFT), (BOTTOM, LEFT), (BOTTOM, RIGHT);" );

		return buf.toString( );
	}

	/**
	 * Scrolling (and zooming to a limited amount)
	 */
	public String addScrolling( ) {
		// No scrolling is written for static images, for a group count below 1, or when every
		// value already fits.
		if ( isImageOutput ) return "";
		
		float scrollGroupCount = chartData.getScrollGroupCount( );
		if ( scrollGroupCount < 1 )
			return "";

		float valuesCount = valuesLegend.length;
		if ( scrollGroupCount >= valuesCount )
			return "";

		// Shows the first scrollGroupCount values. Example: 5 of 20 values gives a scale of -0.5
		// to 4.5 with step 1 and scroll bounds of -0.5 to 19.5. Horizontal charts scroll the left
		// axis because the values sit there.
		float valuesOnAxisStart = (float) (scrollGroupCount - 0.5);
		float axisBoundsStop = (float) (valuesCount - .5);

		if ( chartData.isHoriz( ) ) {
			return ( "LeftScale=( -0.5, " + valuesOnAxisStart + ", 1);"
					+ "LeftScroll=( -0.5, " + axisBoundsStop + " );" );
		} else {

			return ( "BottomScale=( -0.5, " + valuesOnAxisStart + ", 1);"
					+ "BottomScroll=( -0.5, " + axisBoundsStop + " );" );
		}
	}

	/**
	 *  Parameters used when there is no data 
	 */
	public String getNoDataParam( ) {
		return "Background = (silver, NONE, 2);"
				+ "ScaleFactor = 0;" + "Update;";
	}

	public String getNoDataAvailableParam( ) {
		return "Header = ( '" + WappletResource.getStr( "cpb_NODATA" ) + "', yellow, 'Helvetica', 12 );"
				+ "Background = (darkblue, NONE, 2);"
				+ "ScaleFactor = 0;" + "Update;";
	}

	/*
	 * Heading, tiles and standard params
	 */
	public String addScaleFactor( ) {
		return "ScaleFactor = 0;";
	}

	public String addHeader( ) {

		return viewToChartLabel( "Header", chartData.headerLabel, false );
	}

	public String addFooter( ) {

		return viewToChartLabel( "Footer", chartData.footerLabel, false );
	}

	public String addLeftTitle( ) {

		return viewToChartLabel( "LeftTitle", chartData.leftLabel, false );
	}

	public String addRightTitle( ) {

		return viewToChartLabel( "RightTitle", chartData.rightLabel, false );
	}

	/**
	 * Active Clicks 
	 * 
	 * Default is not doing anything
	 */
	public String addActiveClicks( ) {
		return "ActiveClicks = 0;";
	}

	/**
	 * Set bg image and color
	 */
	public String addBackground( ) {
		String bgColor = "white";

		String bgURL = "";
		// In black-and-white mode the background is white with no image URL, but the image style
		// is still written.
		if ( !isBW ) {
			bgColor = colorToNFString( chartData.backColor, "white" );
			bgURL = chartData.backImageURL;
			return ( "Background = (" + bgColor + ", NONE, 2, '" + bgURL + "', " +
					styleToNFString( chartData.backImageStyle ) + ");" );
		} else {
			return ( "Background = (" + bgColor + ", NONE, 2, '', " +
					styleToNFString( chartData.backImageStyle ) + ");" );
		}
	}
	

	/**
	 * String of nessary parameters
	 */
	public String getParam( ) {
		// Every fragment already ends with ';', so they are appended without separators; the final
		// Update follows all the settings.
		StringBuffer params = new StringBuffer( );
		params.append( addNumberFormat( ) );
		params.append( addHeader( ) );
		params.append( addFooter( ) );
		params.append( addLeftTitle( ) );
		params.append( addRightTitle( ) );
		params.append( addLegend( ) );
		params.append( "DwellLabel = ('ON', black, 'Helvetica', 10, 0); "
				+ "DwellBox = (yellow, BOX, 1);" );
		params.append( addActiveClicks( ) );
		params.append( addScaleFactor( ) );
		params.append( addBackground( ) );
		params.append( "Update;" );

		return params.toString( );
	}

	public void printParam( String ncCmds ) {
		if ( ncCmds != null && ncCmds.length( ) > 0 ) {
			int index = 0;
			// Prints each statement with its ';'. Text after the last ';' is not printed, and a
			// ';' inside a quoted string also splits the output.
			int offset = ncCmds.indexOf( ';' );
			while ( offset >= 0 ) {
				System.out.println( ncCmds.substring( index, offset + 1 ) );
				index = offset + 1;
				offset = ncCmds.indexOf( ';', index );
			}
		}
	}

}
