/*
 * Assembles the "Key = value;" parameter text for a Gantt chart. Each add method renders one piece
 * into a field, such as the row scale, the date axis, series styles, symbols or row data, and
 * getParam joins whatever has been set in a fixed order, followed by "Update;" and the
 * superclass's parameters. Dates come in as yyyymmdd strings or ints, are turned into Calendars by
 * getCalendar and are printed through one shared static SimpleDateFormat under class-level
 * synchronization. The style, symbol, axis and set lists each hold eleven positional entries, the
 * same count as the LineSet1 to LineSet11 series that addDataRows writes. An add method must run
 * before getParam for its piece to be included.
 */
package appsource.chart;

import appsource.wapi.ChartData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class GanttChartParam extends ChartParamBuilder {
  /**
   * These colour names are read each time a builder method runs, so changing them affects only
   * parameter text built afterwards.
   */
  public static String FOREGROUND_COLOR = "black";
  public static String BACKGROUND_COLOR = "white";
  public static String BASELINE_COLOR = "lightgreen";
  public static String CRITICAL_COLOR = "red";
  public static String PROGRESS_COLOR = "lightgray";
  public static String NOWLINE_COLOR = "green";

  /**
   * Compared with chartData.ganttTimeUnit in addTopLabels, where any value other than UNIT_YEAR or
   * UNIT_MONTH takes the quarter branch; addTopActiveLabels writes the raw number out.
   */
  public static final int UNIT_YEAR = 0;
  public static final int UNIT_QTR = 1;
  public static final int UNIT_MONTH = 2;

  /**
   * Used for both widths and symbol sizes: the outer planned bar is 12, the inner bar and the
   * baseline bar are 11, and the progress bar is 12/3 = 4 by integer division.
   */
  public static int SYMBOL_SIZE = 12;   /* hard symbol size */

  /**
   * Read only when dateFormatter is first created, so a change made after the first date has been
   * formatted has no effect.
   */
  public static String DATE_FORMAT = "MM/dd/yyyy";   /* date format is MM/dd/yyyy */
  /**
   * Shared by all instances and created lazily; SimpleDateFormat is not thread-safe, so both
   * methods that touch it are static synchronized and hold the class lock.
   */
  private static SimpleDateFormat dateFormatter = null;

  private String leftScale = null;
  private String leftLabels = null;
  private String topLabels = null;
  private String lineAxis = null;
  private String lineSymbol = null;
  private String lineStyle = null;
  private String leftActiveLabels = null;
  private String topActiveLabels = null;
  /**
   * Protected, unlike the other pieces, so subclasses can reach the set colours and row data;
   * while null, getParam leaves them out.
   */
  protected String dataSets;
  protected String data;

  public GanttChartParam (ChartData cd, int chartStyle) {
    super (cd, chartStyle);
  }

  /**
   * Builds "attrName = (,,'n 0 D0 text'),...;" with n as the 1-based array index. Each entry is
   * inserted at the front, so the output runs from the last label to the first. Empty labels are
   * skipped but keep their index, so {"A","","C"} yields the entry for 3 and then the entry for 1.
   * Returns null for a null or empty array, and "attrName = ;" when every label is empty.
   */
  public String buildDownActiveLabels(String attrName, String[] activeLabels) {
    if (activeLabels == null || activeLabels.length < 1)
      return null;
    StringBuffer buffer = new StringBuffer();
    int count = activeLabels.length;

    for (int i = 0; i < count; i++) {
      if (activeLabels[i].length() > 0)
        buffer.insert(0, "(,,\'" + (i + 1) + " 0 D0 " + parseChartString(activeLabels[i]) + "\')," );
    }
    return new StringBuffer(attrName).append(" = ")
      .append(buffer).append(';').toString();
  }

  public static Calendar getCalendar (int julianDate) {
    // Goes through the decimal text, so 20240315 reads as 15 March 2024, and a value that does not
    // print as eight characters yields null.
    return getCalendar ("" + julianDate);
  }

  /**
   * Accepts only an eight-character yyyymmdd string after trimming; null, any other length or a
   * non-numeric part gives null. The calendar starts at the current instant and only year, month
   * and day are set, so the time-of-day fields keep the current time. GregorianCalendar is lenient
   * by default, so 20241301 rolls over to 1 January 2025 instead of failing.
   */
  public static Calendar getCalendar (String julianDate) {
    if (julianDate == null)
      return null;

    julianDate = julianDate.trim();
    if (julianDate.length() != 8)
      return null;

    Calendar calendar = new GregorianCalendar ();
    try {
      int year = Integer.parseInt(julianDate.substring (0, 4));   // yyyy
      int month = Integer.parseInt(julianDate.substring (4, 6));  // mm (from 1 to 12)
      int day = Integer.parseInt(julianDate.substring (6, 8));    // dd
      // Calendar months are zero-based, hence month - 1.
      calendar.set (year, month - 1, day);
    }
    catch (Exception e) {
      return null;
    }
    return calendar;
  }

  /**
   * With the default pattern, "20240315" becomes "03/15/2024". Unparsable input returns an empty
   * string, which then appears as '' inside the chart text.
   */
  public static synchronized String parseDateString (String julianDate) {
    Calendar calendar = getCalendar (julianDate);
    if (calendar == null)
      return "";
    if (dateFormatter == null)
      dateFormatter = new SimpleDateFormat (DATE_FORMAT);
    return dateFormatter.format(calendar.getTime()).toString();
  }

  /**
   * Returns the date that lies progress percent of the way from baselineStart to baselineFinish,
   * or an empty string when progress is outside 0..100 or either date is unparsable.
   */
  public static synchronized String getProgressDate (String baselineStart, String baselineFinish, float progress) {
    if (progress < 0 || progress > 100)
      return "";

    Calendar baselineStartCal = getCalendar(baselineStart);
    Calendar baselineFinishCal = getCalendar(baselineFinish);
    if (baselineStartCal == null || baselineFinishCal == null)
      return "";

    if (dateFormatter == null)
      dateFormatter = new SimpleDateFormat (DATE_FORMAT);

    // The millisecond gap divided by 86400000 gives days, which are scaled by the percentage and
    // rounded to whole days. For example, 20240101 to 20240111 at 35% is 10 × 0.35 = 3.5,
    // Math.round makes that 4, and the result is 01/05/2024.
    baselineStartCal.add (Calendar.DATE, Math.round ((baselineFinishCal.getTime().getTime() - baselineStartCal.getTime().getTime()) / 86400000F * progress / 100F));
    return dateFormatter.format(baselineStartCal.getTime()).toString();
  }

  /**
   * Writes eleven positional entries. The first five carry no symbol, the sixth is a diamond, the
   * eighth an up-triangle and the tenth a down-triangle, all SYMBOL_SIZE in FOREGROUND_COLOR,
   * while the seventh, ninth and eleventh are empty. These positions match LineSet6, LineSet8 and
   * LineSet10 of addDataRows, which hold milestone points, actual starts and actual finishes.
   */
  public void addLineSymbol() {
    lineSymbol = null;
    StringBuffer buffer = new StringBuffer ("LineSymbol = ");
    buffer.append("(NONE),(),(),(),()," );
    /* actual symbol - DIAMOND */
    buffer.append("(DIAMOND," + SYMBOL_SIZE + ",BOTH,"
      + FOREGROUND_COLOR + "),(),");
    /* block elements */
    buffer.append("(TRIANGLEUP," + SYMBOL_SIZE + ",BOTH,"
      + FOREGROUND_COLOR + "),(),");
    buffer.append("(TRIANGLEDOWN," + SYMBOL_SIZE + ",BOTH,"
      + FOREGROUND_COLOR + "),();");
    lineSymbol = buffer.toString();
  }

  /**
   * Entry 1 draws the planned bar SYMBOL_SIZE wide in the foreground colour. Entry 2 gets the same
   * points, since LineSet2 copies LineSet1, but is drawn one unit narrower in the plot-area
   * colour, so only a thin outline of the planned bar remains. Entry 3 is the one-pixel now line,
   * 4 is the baseline bar, 5 is the thinner progress bar, 6 is NONE and the rest are empty.
   */
  public void addLineStyle() {
    lineStyle = null;
    StringBuffer buffer = new StringBuffer ("LineStyle = ");

    /* planned bar */
    /* planned bar larger - starts here */
    buffer.append("(SOLID," + SYMBOL_SIZE + "," + FOREGROUND_COLOR + "),");
    /* planned bar smaller - starts here */
    buffer.append("(SOLID," + (SYMBOL_SIZE-1) + "," + colorToNFString(chartData.plotAreaColor, "white") + "),");

    /* now line */
    buffer.append("(SOLID,1,");
    buffer.append(NOWLINE_COLOR + "),");

    /* baseline bar background */
    buffer.append("(SOLID," + (SYMBOL_SIZE-1) + "," + BASELINE_COLOR + "),");
    /* progress bar */
    buffer.append("(SOLID," + (SYMBOL_SIZE/3) + "," + PROGRESS_COLOR + "),");

    buffer.append("(NONE,1),(),(),(),(),();");   // 5 empty attr
    lineStyle = buffer.toString ();
  }

  /**
   * Only the first series names axes (TOP,LEFT); the other ten entries are empty.
   */
  public void addLineAxis () {
    StringBuffer buffer = new StringBuffer ("LineAxis = ");
    buffer.append("(TOP,LEFT),(),(),(),(),(),(),(),(),(),();");
    lineAxis = buffer.toString ();
  }

  /**
   * Written under the key LineSets. Entries 1, 4, 7, 9 and 11 get the foreground colour, entry 3
   * gets the now-line colour, entries 6, 8 and 10 get the background colour, and entries 2 and 5
   * are empty.
   */
  public void addDataSets () {
    dataSets = null;
    StringBuffer buffer = new StringBuffer ("LineSets = ");
    /* Plannedbar colors - starts here */
    String plannedbarColor = "(," + FOREGROUND_COLOR + ")";
    /* baseline background colors */
    String backgroundbarColor = "(," + BACKGROUND_COLOR +")";
    /* NOWLINE color */
    String nowlineColor = "(," + NOWLINE_COLOR + "),";
    /* planned bar */
    buffer.append(plannedbarColor + ",(),");
    /* now line */
    buffer.append(nowlineColor );
    /* baseline bar background */
    buffer.append(plannedbarColor + ",(),");
    /* planned background symbol */
    buffer.append(backgroundbarColor + "," + plannedbarColor+ "," );
    /* progress bar */
    buffer.append(backgroundbarColor + "," + plannedbarColor + "," );
    /* block elements */
    buffer.append(backgroundbarColor + "," + plannedbarColor + ";");
    dataSets = buffer.toString ();
  }

  public void addLeftActiveLabels(String[] activeLabels) {
    // Stores null when activeLabels is null or empty, so getParam then leaves this piece out.
    leftActiveLabels = buildDownActiveLabels("BarActiveLabels", activeLabels);
  }

  /**
   * Rendition will be done from top to bottom
   */
  public void addDataRows(
      String[] actualStart
    , String[] actualFinish
    , String[] plannedStart
    , String[] plannedFinish
    , String[] baselineStart
    , String[] baselineFinish
    , String[] baselineFinishMax
    , float[]  progress
    , String[] nowDate
    , String   nullDate
    ) {
    // Cleared first so a rejected call leaves no stale rows. A null or empty required array, or a
    // null nullDate, returns early and getParam emits no row data. nowDate must be non-null, and
    // every array must be at least as long as actualStart.
    data = null;
    if (actualStart == null || actualStart.length < 1) return;
    if (actualFinish == null || actualFinish.length < 1) return;
    if (plannedStart == null || plannedStart.length < 1) return;
    if (plannedFinish == null || plannedFinish.length < 1) return;
    if (baselineStart == null || baselineStart.length < 1) return;
    if (baselineFinish == null || baselineFinish.length < 1) return;
    if (baselineFinishMax == null || baselineFinishMax.length < 1) return;
    if (progress == null || progress.length < 1) return;
    if (nullDate == null) return;

    String planned = null;
    String plannedEnd = null;
    int lineIndex = 0;
    // Builds the eleven series LineSet1 to LineSet11 side by side, numbered by lineIndex.
    // Reordering these declarations renumbers the series and breaks the positional match with the
    // style, symbol, axis and set lists.
    StringBuffer bufferPlannedBar = new StringBuffer ("LineSet" + (++lineIndex) + " = ");  //1
    StringBuffer bufferCriticalLine = new StringBuffer ("LineSet" + (++lineIndex) + " = "); //2

    StringBuffer bufferCriticalLineNX = new StringBuffer ("LineSet" + (++lineIndex) + " = "); //3

    StringBuffer bufferBaseLineBar = new StringBuffer ("LineSet" + (++lineIndex) + " = ");  //4
    StringBuffer bufferProgressBar = new StringBuffer ("LineSet" + (++lineIndex) + " = ");  //5
    StringBuffer bufferPlannedSymbol = new StringBuffer ("LineSet" + (++lineIndex) + " = "); //6
    StringBuffer bufferActualSymbol = new StringBuffer("LineSet" + (++lineIndex) + " = ");  //7
    StringBuffer bufferBarElements = new StringBuffer("LineSet" + (++lineIndex) + " = ");   //8
    StringBuffer bufferCriticalPlanSymbol = new StringBuffer("LineSet" + (++lineIndex) + " = ");  //9
    StringBuffer bufferCriticalActualSymbol = new StringBuffer("LineSet" + (++lineIndex) + " = ");   //10
    StringBuffer bufferPlannedFinishSymbol = new StringBuffer("LineSet" + (++lineIndex) + " = ");   //11

    // Row i is plotted at y = i and each point is written as ('date',row). A bar is two points
    // followed by a (null,) separator that breaks the line.
    int size = actualStart.length;
    int i;
    int size2;

    /* now-date line */
    if (size > 0 && !nowDate[size-1].equals(nullDate)) {
      String nowDatePre = parseDateString (nowDate[size-1]);
      bufferCriticalLineNX.append("(\'" + nowDatePre +"\'," + (-0.5) + "), ");
      bufferCriticalLineNX.append("('" + nowDatePre + "',"+(size-0.5)+")");
    }

    for (i = 0; i < size; i++) {
      // A planned date equal to nullDate falls back to the actual date, so a task with only actual
      // dates still gets an outlined bar.
      planned = (plannedStart[i].equals(nullDate)) ? actualStart[i] : plannedStart[i];
      plannedEnd = (plannedFinish[i].equals(nullDate)) ? actualFinish[i] : plannedFinish[i];
      if (!planned.equals(nullDate) && !plannedEnd.equals(nullDate)) {  /* planned bar */
        size2 = bufferPlannedBar.length();
        bufferPlannedBar.append( "('" + parseDateString(planned) + "'," + i +  "),");
        bufferPlannedBar.append( "('" + parseDateString(plannedEnd) + "',"+i+"),");
        bufferPlannedBar.append("(null,),"); /* separate planned bar */
        // Inserting at the current length is an append. size2 marks where this row's text began,
        // so LineSet2 receives an exact copy of this row's planned-bar points.
        bufferCriticalLine.insert(bufferCriticalLine.length(), bufferPlannedBar.substring(size2, bufferPlannedBar.length()));
      }

      if (!baselineStart[i].equals(nullDate)
            && !baselineFinish[i].equals(nullDate)) {
        bufferBaseLineBar.append("('" + parseDateString(baselineStart[i]) + "',"+i+"),");
        bufferBaseLineBar.append("('" + parseDateString(baselineFinish[i]) + "',"+i+"),");
        bufferBaseLineBar.append("(null,),"); /* separate baseline bar */
        // The progress bar runs from the baseline start to the date from getProgressDate; planned
        // is reused here as a scratch variable.
        if (progress[i] > 0) {
          bufferProgressBar.append("('" + parseDateString(baselineStart[i]) + "',"+i+"),");
          planned = getProgressDate(baselineStart[i], baselineFinish[i], progress[i]);
          bufferProgressBar.append("('" + planned + "',"+i+"),");
          bufferProgressBar.append("(null,),"); /* separate progress bar */
        }
      }

      // A zero-length task, where start equals finish, becomes a milestone point instead of start
      // and finish markers. It goes to LineSet6 when plannedFinish is nullDate and to LineSet7
      // otherwise.
      boolean isSymbol = false;
      if (!actualStart[i].equals(nullDate) && !actualFinish[i].equals(nullDate)
            && actualStart[i].equals(actualFinish[i])) {
        isSymbol = true;
        if (plannedFinish[i].equals(nullDate))
          bufferPlannedSymbol.append("('" + parseDateString(actualStart[i]) + "'," + i +  "),");
        else
          bufferActualSymbol.append("('" + parseDateString(actualStart[i]) + "'," + i +  "),");
      }

      // Applies the same test to the baseline dates and picks the set by whether baselineFinishMax
      // is nullDate. Either milestone sets isSymbol, which suppresses the markers below.
      if (!baselineStart[i].equals(nullDate) && !baselineFinish[i].equals(nullDate)
            && baselineStart[i].equals(baselineFinish[i])) {
        isSymbol = true;
        if (baselineFinishMax[i].equals(nullDate))
          bufferPlannedSymbol.append("('" + parseDateString(baselineStart[i]) + "'," + i +  "),");
        else
          bufferActualSymbol.append("('" + parseDateString(baselineStart[i]) + "'," + i +  "),");
      }

      // The start marker is the planned start in LineSet9, or failing that the actual start in
      // LineSet8. The finish marker is the planned finish in LineSet11, or the actual finish in
      // LineSet10.
      if (!isSymbol) {
        if (!plannedStart[i].equals(nullDate) ) {
          bufferCriticalPlanSymbol.append("('" + parseDateString(plannedStart[i]) + "'," + i +  "),");  /* planned start */
        }
        else { // try to use actual data at least to draw if no planned data
          if (!actualStart[i].equals(nullDate) ) {
            bufferBarElements.append("('" + parseDateString(actualStart[i]) + "'," + i +  "),");  /* actual start */
          }
        }

        if (!plannedFinish[i].equals(nullDate)) {
          bufferPlannedFinishSymbol.append("('" + parseDateString(plannedFinish[i]) + "'," + i +  "),");  /* planned finish */
        }
        else { // try to use actual data at least to draw if no planned data
          if (!actualFinish[i].equals(nullDate) ) {
            bufferCriticalActualSymbol.append("('" + parseDateString(actualFinish[i]) + "'," + i +  "),");  /* actual finish */
          }
        }
      }
    }
    // Every set is terminated even when empty, giving text such as "LineSet7 = ;"; filled sets
    // keep the trailing comma of their last point before the semicolon.
    bufferPlannedBar.append(";");
    bufferCriticalLine.append(";");
    bufferCriticalLineNX.append(";");

    bufferBaseLineBar.append(";");
    bufferProgressBar.append(";");
    bufferPlannedSymbol.append(";");
    bufferActualSymbol.append(";");
    bufferBarElements.append(";");
    bufferCriticalPlanSymbol.append(";");
    bufferCriticalActualSymbol.append(";");
    bufferPlannedFinishSymbol.append(";");

    // Concatenated in series order 1 to 11, the order in which the lineIndex numbers were
    // assigned.
    data=""+bufferPlannedBar + bufferCriticalLine + bufferCriticalLineNX+bufferBaseLineBar + bufferProgressBar+ bufferPlannedSymbol + bufferActualSymbol + bufferBarElements + bufferCriticalPlanSymbol + bufferCriticalActualSymbol + bufferPlannedFinishSymbol;

    return;
  }

  /**
   * Add left scale to the plot
   */
  public void addLeftScale(int scrollRowFirst, int scrollRowLast, int minRange, int maxRange) {
    StringBuffer buffer = new StringBuffer();
    // Rows are padded half a unit on each side, so rows 0 to 9 give LeftScale = (-0.5, 9.5).
    buffer.append("LeftScale = (" + (scrollRowFirst-0.5) + ", " + (scrollRowLast+0.5) + ");");
    // LeftScroll is emitted only when the visible rows differ from the full range; showing rows 0
    // to 9 of 0 to 49 adds LeftScroll = (-0.5, 49.5).
    if (scrollRowFirst != minRange || scrollRowLast != maxRange) {
        buffer.append("LeftScroll = (" + (minRange-0.5) + ", " + (maxRange+0.5) + ");");
    }
    leftScale = buffer.toString();
  }

  public void addLeftLabels(String[] itmname){
    leftLabels = buildList(itmname, "BarLabels");
  }

  /* ganttTimeUnit - UNIT_YEAR / UNIT_QTR / UNIT_MONTH */
  public void addTopLabels (int minDate, int maxDate) {
    StringBuffer buffer = new StringBuffer ();
    String topLabelsFormat = null;
    String topLabelsScale = null;
    Calendar minCal = getCalendar(minDate);
    Calendar maxCal = getCalendar(maxDate);
    if (minCal == null || maxCal == null)
      return;

    int year = minCal.get(Calendar.YEAR);
    int month = minCal.get(Calendar.MONTH)+1;
    int quarter = (int)Math.ceil (month/3.0);

    int IncrementValue;  // months to step back before the first date
    int ExtendValue;     // months to add after the last date

    switch (chartData.ganttTimeUnit) {
      case UNIT_YEAR:
        topLabelsFormat = "%Y";
        topLabelsScale = "1Y";
        // For years, the axis starts on 1 January of the min year, or of the previous year when
        // min falls in January or February; 20240215 gives 20230101.
        IncrementValue = (month<3?12:0);
        ExtendValue = 2;
        month = 1;
        break;
      case UNIT_MONTH:
        topLabelsFormat = "%Y\\n%n";
        topLabelsScale = "1M";
        // For months, the axis starts one month before the first of min's month; 20240515 gives
        // 20240401.
        IncrementValue = 1;
        ExtendValue = 2;
        break;
      default:
        topLabelsFormat = "%Y\\n%n";
        topLabelsScale = "3M";
        // For quarters, and any unrecognised unit, the axis starts on the first month of min's
        // quarter. It goes back one more quarter unless min lies in the quarter's third month. For
        // 20240515, the quarter is 2 (months 4 to 6) and 5 - 4 = 1, so the axis starts at
        // 20240101; 20240615 starts at 20240401.
        IncrementValue = (month-(quarter*3-2)<=1?3:0);
        ExtendValue = 3;
        month = quarter*3-2;
    }

    minCal.set(year, month-1, 1);
    minCal.add (Calendar.MONTH, -IncrementValue);
    year = minCal.get(Calendar.YEAR);
    month = minCal.get(Calendar.MONTH)+1;
    quarter = (int)Math.ceil (month/3.0);
    // Rebuilt as yyyymmdd, so year 2024 and month 1 give 20240101. The quarter is recomputed for
    // the manual labels below.
    minDate = year*10000+month*100+1;

    // The end gains ExtendValue months and is then snapped to the first of its month; 20241120
    // plus 3 months gives 20250201.
    maxCal.add (Calendar.MONTH, ExtendValue);
    maxDate = maxCal.get(Calendar.YEAR)*10000
        +(maxCal.get(Calendar.MONTH)+1)*100+1;   // always use the first day

    // For quarters, labels of the form 'year\nQtrN' are written one per three-month step while
    // dateCal is before maxCal, plus one for the step that crosses it. The scale end then becomes
    // that final step. Starting at 20240101 with maxCal on 20 February 2025 gives 2024 Qtr1
    // through 2025 Qtr2, six labels, and an end of 20250401.
    if (chartData.ganttTimeUnit == UNIT_QTR) { // need to manually gen labels
      Calendar dateCal = (GregorianCalendar)minCal.clone();
      buffer.append("TopLabels = ");
      while (dateCal.before (maxCal)) {
        buffer.append("\'" + year + "\\nQtr" + quarter + "\'");
        dateCal.add (Calendar.MONTH, 3);  // move forward by a quarter
        year = dateCal.get(Calendar.YEAR);
        quarter = (int)Math.ceil ((dateCal.get(Calendar.MONTH)+1)/3.0);
        buffer.append (", ");  // still need next label
        if (!dateCal.before (maxCal)) {
          buffer.append("\'" + year + "\\nQtr" + quarter + "\'");
        }
      }
      buffer.append(";");
      maxDate = dateCal.get(Calendar.YEAR)*10000
        +(dateCal.get(Calendar.MONTH)+1)*100+1;   // always use the first day
    }

    // TopFormat carries the pattern, the formatted axis start and the step (1Y, 1M or 3M);
    // TopScale spans the widened start and end.
    buffer.append (
      "TopFormat = (DATE, \'" + topLabelsFormat
      + "\', \'" + parseDateString(""+minDate)
      + "\', \'" + topLabelsScale + "\');"
    );

    buffer.append (
      "TopScale = (\'" + parseDateString(""+minDate)
      + "\', \'" + parseDateString(""+maxDate) + "\' );"
    );
    topLabels = buffer.toString();
  }

  public void addTopActiveLabels () {
    StringBuffer buffer = new StringBuffer ();
    // 0:=year, 1:=quarter, 2:=month
    buffer.append ("TopActiveLabels = (\'" + chartData.ganttTimeUnit + "\'),");
    buffer.append ("(),(),(),(),(),(),(),(),(),(),(),(),(),(),(),(),(),(),(),(),");
    buffer.append ("(),(),(),(),(),(),(),(),(),(),(),(),(),(),(),(),(),(),(),();");
    topActiveLabels = buffer.toString();
  }

  /**
   * Joins the pieces in a fixed order: grid format, top tics using axis label 2, and the date
   * axis; then bottom tics off and left tics using axis label 1; then each optional piece only if
   * its add method produced it, the set colours and row data, "Update;", and finally the
   * superclass's parameters.
   */
  public String getParam (){
    StringBuffer buffer = new StringBuffer ();

    buffer.append (addGridFormat ());

    buffer.append (viewToChartLabel ("TopTics", chartData.getAxisLabel(2), true));
    buffer.append ("TopTicLayout = ('AUTOSKIP');");
    if (topLabels != null)
      buffer.append (topLabels);

    buffer.append ("BottomTics = ('OFF');");

    buffer.append (viewToChartLabel ("LeftTics", chartData.getAxisLabel(1), true));
    if (leftScale != null)
      buffer.append (leftScale);
    if (leftLabels != null)
      buffer.append (leftLabels);
    if (lineAxis != null)
      buffer.append (lineAxis);
    if (lineSymbol != null)
      buffer.append (lineSymbol);
    if (lineStyle != null)
      buffer.append (lineStyle);
    if (leftActiveLabels != null)
      buffer.append (leftActiveLabels);
    if (topActiveLabels != null)
      buffer.append (topActiveLabels);

    if (dataSets != null)
      buffer.append (dataSets);
    if (data != null)
      buffer.append (data);

    buffer.append ("Update;");

    buffer.append (super.getParam());
    return buffer.toString();
  }
}
