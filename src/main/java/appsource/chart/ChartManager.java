/*
 * Turns a View's grid of cell strings into a configured chart component. getChart picks a chart
 * class and matching parameter builder from the view's display type. It fills the builder from the
 * grid as plain series, paired X/Y values or Gantt task rows, then loads the resulting parameter
 * string into the chart and attaches a dwell observer. getChartImage renders such a chart
 * offscreen, and saveChartAsGif writes that image as a GIF file. Static flags ensure license
 * registration and option reading happen only once, so the first view seen sets the legend limits
 * used for every later chart.
 */
package appsource.chart;

import Acme.GifEncoder;

import appsource.util.Security;
import appsource.util.Util;
import appsource.wapi.ChartData;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import branorel.apps.NFBarchartApp;
import branorel.apps.NFComboChartApp;
import branorel.apps.NFLineChartApp;
import branorel.apps.NFMultiChartApp;
import branorel.apps.NFPiechartApp;
import branorel.apps.NFXYChartApp;
import branorel.chart.NFChart;
import branorel.graphics.NFDwellObserver;
import branorel.graphics.NFLabel;
import branorel.graphics.NFLicense2;
import branorel.graphics.NFRegion;

/**
* Generate charts from view data
*
******************************************************************************/
public class ChartManager {
      /**
       * Column positions within a Gantt task row; they match the literal indexes buildGanttParams
       * reads, where column 6 is parsed as a float and the others as integers.
       */
      public static final int EARLY_START_DATE = 2;
      public static final int EARLY_FINISH_DATE = 3;
      public static final int ACTUAL_START_DATE = 4;
      public static final int ACTUAL_FINISH_DATE = 5;
      public static final int PERCENT_COMPLETE = 6;
      public static final int TIME_NOW = 7;
	protected View myView;
	/**
	 * Cell text that marks a missing value; cells equal to it are never parsed as numbers or
	 * counted as dates.
	 */
	protected String missingText;
	/**
	 * Separator passed when turning the current page member into a display name for row labels.
	 */
	private char PAGE_SEP = '\t';

public static boolean initLic = false;
  /**
   * Registers the chart library keys on the first call only; the static flag makes later calls do
   * nothing.
   */
  public static void initLicense() {
    if (!initLic) {
	    Vector listOfKeys = new Vector();
      listOfKeys.addElement("BranoRel3.6 KEY=YOUR_LICENSE_KEY");
      listOfKeys.addElement("BranoRel3.5 KEY=YOUR_LICENSE_KEY");
      NFLicense2.setKey(listOfKeys);
      initLic = true;
    }
  }

  public static boolean isOptSet = false;
  public static int LMTHack = 0;
  public static boolean GanttSupport = false;
  public static int GanttLegLimit = 0;
  /**
   * Reads the limits from the first view passed in; once isOptSet is true, later views cannot
   * change them. Both limits default to 0.
   */
  public static void setOptions(View vw) {
    if (!isOptSet) {
      isOptSet = true;
      LMTHack = vw.getExternal().getIntDefParam("ChartLegLimit", 0);
      GanttSupport = vw.getExternal().getBooleanParam("GanttSupport");
      GanttLegLimit = vw.getExternal().getIntDefParam("GanttLegLimit", 0);
    }
  }

  public static Image getChartImage(View vw, boolean color, int w, int h, int rowStart, int rowStop) {
    return getChartImage(vw, color, w, h, rowStart, rowStop, null);
  }

  /**
   * Builds the chart in image mode for the given row range and returns null when no chart could be
   * created. A background image, when given, is attached and the chart restarted before drawing.
   */
  public static Image getChartImage(View vw, boolean color, int w, int h, int rowStart, int rowStop, Image backImage) {
	  Image retVal = null;
          ChartData cData = getChartData(vw);
	  NFChart nfc = getChart(null, vw, color, cData, rowStart, rowStop, true);
	  if (nfc != null) {
      if (backImage != null) {
        setBackgroundImage(nfc, backImage, ChartParamBuilder.styleToNFInt(cData.backImageStyle));
        nfc.start();
      }
	    // The chart is placed in a 1x1 frame positioned above the screen's top edge and shown
	    // before drawImage renders it at w by h; the frame is disposed in finally even when
	    // drawing throws.
	    Frame f = new Frame();
	    try {
	      f.add(nfc);
	      f.setSize(1, 1);
	      f.setLocation(0, -100);
	      f.setVisible(true);
	      retVal = nfc.drawImage(w, h);
	    }finally {
	      f.dispose();
	    }
	  }
	  return retVal;
	}

  /**
   * Renders the full view (row range -1,-1) in colour and returns true only after encoding and
   * closing succeed. Any exception is printed and yields false, and the finally block closes the
   * stream again.
   */
  public static boolean saveChartAsGif(View vw, int w, int h, File to) {
    boolean retVal = false;
    Image chartIm = getChartImage(vw, true, w, h, -1, -1);
    if (chartIm != null) {
      DataOutputStream out = null;
      try {
        // File-access permission is requested through Security before the output file is opened.
        Security.enable().invoke(null, Security.get("UniversalFileAccess"));
        Util.debugOut(to.getAbsolutePath());
        out = new DataOutputStream(new FileOutputStream(to));
        GifEncoder ge = new GifEncoder(chartIm, out);
        ge.encode();
        out.close();
        retVal = true;
      }catch (Exception e) { System.err.println("GIF ERROR: " + e.toString());
      }finally {
        if (out != null) try { out.close(); } catch (Exception ce) {}
      }
    }
    return retVal;
  }

  public static NFChart getChart(NFDwellObserver ddo, View vw, boolean color, ChartData cData) {
    return getChart(ddo,vw, color, cData, -1, -1, false);
  }

  public static NFChart getChart(NFDwellObserver ddo, View vw, boolean color, ChartData cData, int rowStart, int rowStop) {
    return getChart(ddo,vw, color, cData, rowStart, rowStop, false);
  }

	/**
	 * Central builder: a failure to obtain connect permission is ignored and building goes on.
	 */
	public static NFChart getChart(NFDwellObserver ddo, View vw, boolean color, ChartData cData, int rowStart, int rowStop, boolean forImage) {
    try {
      Security.enable().invoke(null, Security.get("UniversalConnect"));
    }catch (Exception sue) {
    }

	  NFChart chart = null;
	  initLicense();
	  ChartManager cm = new ChartManager(vw);
	  boolean setData = false;
	  ChartParamBuilder cpb = null;
	  int ChartValue = 0;
	  try {
      int displayType = vw.getDisplayType();
      // Display types 3, 10 and 11 give a single pie when the view has no down headers and a
      // multi-pie otherwise. Type 4 reads X/Y pairs and type 6 builds a Gantt chart. Types 7 and
      // 14 use the combo chart, and any unlisted type falls to a bar chart.
      switch (displayType) {
        case 2:
        case 5:
        case 8:
        case 12:
        case 13:
			    chart = new NFLineChartApp();
			    cpb = new LineChartParam(cData, displayType);
		      setData = cm.setDataFromView(cpb);
			    break;
		    case 3:
        case 10:
        case 11:
          if (vw.getDown().length ==0) {
            chart = new NFPiechartApp();
            cpb = new PieChartParam(cData,displayType);
		        setData = cm.setDataFromView(cpb);
            break;
          }
          chart = new NFMultiChartApp();
          cpb = new MultiPieChartParam(cData, displayType);
		      setData = cm.setDataFromView(cpb);
			    break;
		    case 4:
			    chart = new NFXYChartApp();
			    cpb = new QuadChartParam(cData, displayType);
		      setData = cm.setQuadDataFromView((QuadChartParam)cpb, cData);
			    break;
		    case 6:
			    chart = new NFComboChartApp();
          cpb = new GanttChartParam(cData, displayType);
          // The Gantt builder needs its colour mode and row range before buildGanttParams runs,
          // because that method reads rowStart and rowStop.
          cpb.setBlackAndWhite(!color);
          cpb.rowStart = rowStart;
          cpb.rowStop = rowStop;
		      setData = cm.buildGanttParams((GanttChartParam)cpb);
			    break;
        case 7:
          chart = new NFComboChartApp();
		      cpb = new ComboChartParam(cData, displayType);
		      setData = cm.setDataFromView(cpb);
          break;
        case 14:
          chart = new NFComboChartApp();
		      cpb = new ParetoChartParam(cData, displayType);
		      setData = cm.setDataFromView(cpb);
          break;
		    default:
			    chart = new NFBarchartApp();
			    cpb = new BarChartParam(cData, displayType);
		      setData = cm.setDataFromView(cpb);
			    break;
	    }
      // Recorded only when building did not throw.
      vw.setLastChart(vw.getDisplayType());
		}catch (Exception e) {
      // After an exception, a chart created before the failure is still set up, but setData stays
      // false, so it gets a no-data parameter string.
      ChartValue = 0;
      Util.errorLogTrace("Error Building Chart Param: ", e);
    }
	  if (chart != null) {
      chart.init();
	    chart.start();

	    if (cpb != null) {
        // Colour and image-output flags are set before any parameter string is produced. Data
        // found gives the full string. Rows present but no usable value gives the "not available"
        // string; an empty view gives the plain no-data string.
        cpb.setBlackAndWhite(!color);
        cpb.setImageOutput(forImage);
        if (setData) {
		      chart.loadParams(cpb.getParam());
        }else if (vw.getDataRowCount() > 0) {
		      chart.loadParams(cpb.getNoDataAvailableParam());
        }else
		      chart.loadParams(cpb.getNoDataParam());
      }
      // A Gantt chart with data gets the legend image as its footer and zeroes the shift and
      // control mouse fields; every other chart zeroes the meta and shift fields instead.
      if (setData && vw.getDisplayType() == 6) {
		    cm.setFooterImage(chart, WappletResource.getFactory().getImageNow(chart, "GANTT_LEGEND"));
        chart.graph.mouseShiftDown = 0;
        chart.graph.mouseControlDown = 0;
	    }else {
        chart.graph.mouseMetaDown = 0;
        chart.graph.mouseShiftDown = 0;
      }
      chart.start();
      chart.graph.addDwellObserver(ddo);
      // Each sub-chart of a multi-chart that has a graph gets the same observer, so dwell events
      // reach it from every sub-chart.
      if (chart instanceof NFMultiChartApp) {
        Enumeration e = ((NFMultiChartApp)chart).getChartNames();
        while(e.hasMoreElements()) {
          String key = (String)e.nextElement();
          NFChart c = ((NFMultiChartApp)chart).getChart(key);
          if (c.graph != null)
            c.graph.addDwellObserver(ddo);
        }
      }
    }
	  return chart;
	}

  public static ChartData getChartData(View vw) {
    ChartData cData = new ChartData();
    // Display type 21 skips the stored chart properties and returns a default ChartData. A
    // background file name is resolved to a temporary image URL only when it is longer than one
    // character.
    if (vw.getDisplayType() != 21) {
      cData.setFromJapiStrings(vw.getPropertyDataElement("ChartProps"));
      String f = cData.backImageFile;
      if (f != null && f.length() > 1) {
        cData.backImageURL = vw.getTempImageURL(f).toString();
      }
    }
    return cData;
  }

	public ChartManager(View vw) {
		myView = vw;
		missingText = vw.getUserSetting("MissingText", "");
    setOptions(vw);
	}

	/**
	 * Fills cpb with the numeric block of the grid. The block is the last rows rows and the last
	 * cols columns of each row, which skips header rows and label columns. Returns false, with
	 * empty arrays, when the grid is empty or holds no parseable value.
	 */
	boolean setDataFromView(ChartParamBuilder cpb) {
    String[][] viewData = myView.getData();
    if (viewData == null || viewData.length == 0) {
      cpb.setData(new Double[0][0], new String[0], new String[0], new String[0], new String[0]);
      return false;
    }
    boolean d = false; //datavalue exists
    int rows = myView.getDataRowCount();
    int cols = myView.getDataColCount();
    int lcols = myView.getDown().length;
    int lrows = myView.getAcross().length;
    Double[][] data = new Double[rows][cols];
    int ri = 0;
    int rSize = viewData.length - rows;
    for (int i = rSize; i < viewData.length; ++i) {
      int ci = 0;
      int cSize = viewData[i].length - cols;
      for (int j = cSize; j < viewData[i].length; ++j) {
        data[ri][ci] = null;
        String val = viewData[i][j];
        try {
          // Only cells starting with a space and not equal to missingText are parsed. An empty
          // cell throws in charAt and unparseable text throws in the Double constructor; both are
          // caught and leave the cell null.
          if (val.charAt(0) == ' ' && !val.equals(missingText)) {
            data[ri][ci] = new Double(val);
            d = true;
          }
        }catch (Exception e) {}
        ++ci;
      }
      ++ri;
    }
    if (!d) {
      cpb.setData(new Double[0][0], new String[0], new String[0], new String[0], new String[0]);
        return false;
    }
    String[] colLabs = new String[cols];
    String[] colPts = new String[cols];
    for (int i = 0; i < cols; ++i) {
      // Column labels come from the last header row, shifted right past the label columns. Each
      // point string records the label cell as "row column".
      colLabs[i] = viewData[lrows-1][i+lcols].trim();
      colPts[i] = (lrows-1)+" "+(i+lcols);
    }

    String[] rowLabs = new String[rows];
    String[] rowPts = new String[rows];
    // With no down headers, every row takes the current page member's display name, or an empty
    // string if that lookup fails, and points at "0 0".
    if (lcols == 0) {
       String dispName = "";
       try {
         dispName = View.getPageMemberDispName(myView.getPageMembers()[myView.getCurrentPage()], PAGE_SEP);
			 }
	    catch(Exception e) {}
      for (int i = 0; i < rows; ++i) {
        rowLabs[i] = dispName;
        rowPts[i] = "0 0";
      }
    }else {
      for (int i = 0; i < rows; ++i) {
        // Otherwise each row is labelled by its first cell, read below the lrows header rows.
        rowLabs[i] = viewData[i+lrows][0].trim();
        rowPts[i] = (i+lrows)+" 0";
      }
    }
	  cpb.setData(data, rowLabs, rowPts, colLabs, colPts);
    return true;
  }

	/**
	 * Builds X/Y scatter data: each group of rows becomes one series whose values alternate X and
	 * Y, taken from two across columns chosen by member name. Returns false, with empty arrays,
	 * when nothing parses.
	 */
	boolean setQuadDataFromView(QuadChartParam qcp, ChartData cData) {
		int i,j,g,r,c, tmpRowSpan;
		i=j=r=c=0;
		g=1;
    String[][] viewData = myView.getData();
		if (viewData == null || viewData.length == 0) {
      qcp.setData(new Double[0][0], new String[0], new String[0], new String[0], new String[0]);
      return false;
   }
		boolean d = false; //datavalue exists
    int rows = myView.getDataRowCount();
    int cols = myView.getDataColCount();
    int lcols = myView.getDown().length;
    int lrows = myView.getAcross().length;
    int[] rowSpanCount = new int[rows];

    // Defaults are X from data column 1 and Y from column 0; a later matching column overrides an
    // earlier one. The member names sit two places right in acrossMem[0], and the chosen names are
    // written back to cData.
    int xPos = 1, yPos = 0;
    String[][] acrossMem = myView.getAcrossMembers();
    for(c=0; c < cols; c++) {
      if (acrossMem[0][c+2].equals(cData.getQuadXMem()))
      xPos = c;
      if (acrossMem[0][c+2].equals(cData.getQuadYMem()))
      yPos = c;
    }
	  cData.setQuadXMem(acrossMem[0][xPos+2]);
	  cData.setQuadYMem(acrossMem[0][yPos+2]);
	  String xDispName = myView.getMemberDispName(cData.getQuadXMem());
	  String yDispName = myView.getMemberDispName(cData.getQuadYMem());

	  // The left and footer titles use the Y and X display names; the header uses both.
	  cData.leftLabel.setTitle(WappletResource.fmtMsg("cm_DBLCLICK", yDispName, null));
	  cData.footerLabel.setTitle(WappletResource.fmtMsg("cm_DBLCLICK", xDispName, null));
	  cData.headerLabel.setTitle(WappletResource.fmtMsg("cm_HEADER", yDispName, xDispName));

	// count the rows spanned by each group; a non-blank first column starts a new group
	r=1;
	// Row 0 always opens the first group, so counting starts at r = 1. For example, first-column
	// cells "A", "", "", "B", "" give g = 2 and spans {3, 2}.
	tmpRowSpan = 1;
	while (r < rows){
		if (viewData[lrows+r][0].trim().length() > 0) {
				rowSpanCount[g-1] = tmpRowSpan;
				++g;
				tmpRowSpan = 1;
			}else {
				++tmpRowSpan;
			}
	    ++r;
		}
	 rowSpanCount[g-1] = tmpRowSpan;

		// For each group: the label and point come from its first row, the point names from column
		// 1, and data[i] holds X at 2j and Y at 2j+1.
		String[] lData = new String[g];
		String[] lPos = new String[g];
    String[][] sData = new String[g][];
    Double[][] data = new Double[g][];

	r=lrows;
	for (i = 0; i < g; ++i) {
		lData[i] = viewData[r][0].trim();
      lPos[i] = (r)+" 0";
		sData[i] = new String[rowSpanCount[i]];
		data[i] = new Double[2*rowSpanCount[i]];
		for (j = 0; j < rowSpanCount[i]; ++j) {
			sData[i][j] = viewData[r][1].trim();
			data[i][2*j] = null;
			String val = viewData[r][xPos+2];
			try{
			if (val.charAt(0) == ' ' && !val.equals(missingText)) {
				data[i][2*j] = new Double(val);
					d = true;
				}
        }catch (Exception e) {}
        data[i][2*j+1] = null;
        val = viewData[r][yPos+2];
        try {
			    if (val.charAt(0) == ' ' && !val.equals(missingText)) {
				    data[i][2*j+1] = new Double(val);
					  d = true;
				  }
        }catch (Exception e) {}
				// r runs on across group boundaries, so the groups consume the data rows in order.
				++r;
		}
	}
	if (!d) {
    qcp.setData(new Double[0][0], new String[0], new String[0], new String[0], new String[0]);
    return false;
  }
	qcp.setData(data, lData, lPos, sData);
    return true;
  }

   /**
    * Returns defValue for null or unparseable text instead of throwing.
    */
   public int parseInt(String str, int defValue) {
     try{
       return Integer.parseInt(str);
     }catch (Exception e) { }
     return defValue;
   }

   public float parseFloat(String str, float defValue) {
     try{
       return Float.valueOf(str).floatValue();
     }catch (Exception e) { }
     return defValue;
   }

	 /**
	  * Needs exactly one across header, two down headers, at least six columns and one or more
	  * rows, otherwise returns false. Tasks are the rows whose first cell is non-blank; actRows =
	  * rows / steps is the number of rows per task. For example, 6 rows holding 3 tasks give
	  * actRows = 2. Task h then reads its main row at h*actRows+1 and its sub row at h*actRows+2.
	  */
	 private boolean buildGanttParams(GanttChartParam gcp) {
    boolean setData = false;
    int rows = myView.getDataRowCount();    // number of visible rows in the grid
    int cols = myView.getDataColCount();    // number of columns in the grid
    String across[] = myView.getAcross();    // across headers in the grid
    String down[] = myView.getDown();       // down headers in the grid
    String viewData[][] = myView.getData(); // Actual data to be displayed
    if((across == null) || ((across.length != 1))){
      return false;
    }
    if((down == null) || (down.length != 2) || (cols < 6)) {
      return false;
    }
    if (rows == 0) {
      return false;
    }
    int steps = 0;
    String yLabel[] = new String[rows];
    for (int i = 0; i < rows; i++) {
      yLabel[i] = viewData[i + across.length][0];
      if (!viewData[i][0].equals("")) {
        steps++;
      }
    }
    int actRows = 0;
    if (steps != 0) {
      actRows = (rows / steps);
    }
	  String[] topData1 = new String[steps];
	  String[] dateEarlyStart = new String[steps];
	  String[] dateEarlyFinish = new String[steps];
	  String[] dateActualStart = new String[steps];
	  String[] dateActualFinish = new String[steps];
	  float[] percentComplete = new float[steps];
	  String[] timenow_date = new String[steps];
      String[] subDateEarlyStart = new String[steps];
      String[] subDateEarlyFinish = new String[steps];
      String[] subDateActualFinish = new String[steps];

    /* Find the min and max of all date values */
    int minMonth = 0;
    int maxMonth = 0;

    int curMonth = 0;
    // minMonth starts at Integer.MAX_VALUE and stays there if every cell is missing. Unparseable
    // cells count as 0. setData becomes true once any non-missing value is seen.
    minMonth = Integer.MAX_VALUE;
    for(int h=0; h < steps; h++) {
      for(int dateCol = 2; dateCol <= 7; dateCol++) {
        if (dateCol != 6){
          String tmpVal = viewData[h*actRows+1][dateCol];
          if (!tmpVal.equals(missingText)) {
              curMonth = parseInt(tmpVal.trim(), 0);
              minMonth = Math.min(minMonth, curMonth);
              maxMonth = Math.max(maxMonth, curMonth);
              setData = true;
          }
        }
      }
      for(int subCol = 2; subCol <= 5; subCol++) {
        String tmpVal = viewData[h*actRows+2][subCol];
        if (!tmpVal.equals(missingText)) {
          curMonth = parseInt(tmpVal.trim(), 0);
          minMonth = Math.min(minMonth, curMonth);
          maxMonth = Math.max(maxMonth, curMonth);
          setData = true;
       }
      }
    }
    for (int rCnt = 0; rCnt < steps; rCnt++) {
      // Tasks are stored in reverse, so with 3 tasks the first task lands at index 2.
      int pos = (steps - 1) - rCnt;
      topData1[pos] = viewData[actRows*rCnt+1][0].trim();
      dateEarlyStart[pos] = viewData[actRows*rCnt+1][2];
      dateEarlyFinish[pos] = viewData[actRows*rCnt+1][3];
      dateActualStart[pos] = viewData[actRows*rCnt+1][4];
      dateActualFinish[pos] = viewData[actRows*rCnt+1][5];
      percentComplete[pos] = parseFloat(viewData[actRows*rCnt+1][6].trim(), 0);
      timenow_date[pos] = viewData[actRows*rCnt+1][7];

      subDateEarlyStart[pos] = viewData[actRows*rCnt+2][2];
      subDateEarlyFinish[pos] = viewData[actRows*rCnt+2][3];
      // Only early start, early finish and actual finish are kept from the sub row.
      subDateActualFinish[pos] = viewData[actRows*rCnt+2][5];
    }
    gcp.addTopLabels(minMonth, maxMonth);
	    gcp.addTopActiveLabels();
      // Without a row range, every task is shown; with GanttLegLimit > 0, only the top positions
      // are shown, for example 10 tasks with a limit of 4 give 6 to 9. A given range maps through
      // the reversal, so rows 0 to 2 of 10 tasks become positions 7 to 9.
      if (gcp.rowStart == -1 && gcp.rowStop == -1)
	      gcp.addLeftScale(GanttLegLimit > 0 ? Math.max(steps - GanttLegLimit,0) : 0, steps - 1, 0, steps-1);
		  else
       gcp.addLeftScale(steps - gcp.rowStop - 1, steps - gcp.rowStart -1, steps - gcp.rowStop - 1, steps-gcp.rowStart - 1);
	    gcp.addLeftLabels(topData1);
	    gcp.addLeftActiveLabels(yLabel);
      gcp.addLineAxis();
      gcp.addLineSymbol();
	    gcp.addLineStyle();
	    gcp.addDataSets();
      gcp.addDataRows(dateEarlyStart, dateEarlyFinish, dateActualStart, dateActualFinish, subDateEarlyStart, subDateEarlyFinish, subDateActualFinish, percentComplete, timenow_date, missingText);
      return setData;
  }

	/**
	 * Returns false if the chart, its graph or the image is null. Otherwise the footer becomes an
	 * empty-text label whose region shows the image with border type 0.
	 */
	protected boolean setFooterImage(NFChart chart, Image i) {
		if (chart == null || chart.graph == null || i == null)
			return false;
	    NFRegion footer = new NFRegion();
	    footer.setImage(i);
	    footer.setBorderType(0);
		NFLabel footerLabel = new NFLabel();
		footerLabel.setLabel("");
		footerLabel.setRegion(footer);
		chart.graph.setFooter(footerLabel);
		return true;
	}

	/**
	 * Same null checks as the footer. The background region is white, carries the image in the
	 * given style and is sized to the image's reported width and height.
	 */
	protected static boolean setBackgroundImage(NFChart chart, Image i, int style) {
		if (chart == null || chart.graph == null || i == null)
			return false;
	    NFRegion backRegion = new NFRegion();
	    backRegion.setColor(Color.white);
	    backRegion.setImage(i);
	    backRegion.setBorderType(0);
	    backRegion.setBorderWidth(2);
	    backRegion.setImageType(style);
	    backRegion.setSize(i.getWidth(null), i.getHeight(null));
	    chart.graph.setBackground(backRegion);
		return true;
	}
}
