/*
 * Builds parameter text for a combo chart, in which each visible series is written either as a
 * line set or as a bar data set, depending on whether its series type is line-like. Most overrides
 * emit the two-argument variant from the base class for each of the two boolean values. getParam
 * puts the line symbols and styles in front of the base class output, and add3D adds a line depth
 * after the bar 3D settings.
 */
package appsource.chart;

import appsource.wapi.ChartData;

public class ComboChartParam extends BarChartParam {

	public ComboChartParam(ChartData ap_chartData, int ap_dispType) {
		super(ap_chartData, ap_dispType);
	}
	
	public String addData() {
		StringBuffer sb = new StringBuffer();
		int barCount = 0;
		int lineCount = 0;
		for (int series = 0; series < dData.length; series++) {
			if (chartData.isSeriesVisible(series)) {
				// At most 50 visible series are written in total; line sets and bar data sets are
				// numbered separately, so visible bar, line, bar series give DataSet1, LineSet1,
				// DataSet2.
				if (barCount + lineCount + 1 > 50) { break; }
				if (isLineLike(chartData.getSeriesType(series))) {
					sb.append("LineSet").append(++lineCount).append(" = ");
					// Line values are written as index and value pairs, each followed by ", ", so
					// 1.5 and a null value give "(0, 1.5), (1, NULL), ".
					for (int i = 0; i < dData[series].length; i++) {
						sb.append("(").append(i).append(", ");
						if (dData[series][i] != null) {
							sb.append(dData[series][i].doubleValue());
						} else {
							sb.append("NULL");
						}
						sb.append("), ");
					}
					sb.append(";");
				}
				else {
					sb.append("DataSet").append(++barCount).append(" = ");
					// Bar values are separated by commas with no trailing comma, and nulls are
					// written as NULL.
					for (int i = 0; i < dData[series].length; i++) {
						if (i > 0) { sb.append(", "); }
						if (dData[series][i] != null) {
							sb.append(dData[series][i]);
						} else {
							sb.append("NULL");
						}
					}
					sb.append(";");
				}
			}
		}
		return sb.toString();
	}
	public String addLineStyleAndSymbol() {
		StringBuffer sb = new StringBuffer("LineSymbol = ");
		// Only visible line-like series get an entry, in series order, which matches the order in
		// which the LineSet entries are numbered.
		for (int series = 0; series < seriesLegend.length; series++) {
			if (chartData.isSeriesVisible(series) && isLineLike(chartData.getSeriesType(series))) {
				sb.append(getLineSymbol(series)).append(", ");
			}
		}
		sb.append("; LineStyle = ");
		for (int series = 0; series < seriesLegend.length; series++) {
			if (chartData.isSeriesVisible(series) && isLineLike(chartData.getSeriesType(series))) {
				sb.append(getLineStyle(series)).append(", ");
			}
		}
		sb.append(";");
		return sb.toString();
	}
	public String addSeriesAxis() {
		StringBuffer sb = new StringBuffer();
		sb.append(addSeriesAxis(true))
		   .append(addSeriesAxis(false));
		return sb.toString();
	}
	public String addSeriesLegend() {
		StringBuffer sb = new StringBuffer();
		sb.append(addSeriesLegend(true))
		   .append(addSeriesLegend(false));
		return sb.toString();
	}
	public String addSeriesActiveLabels() {
		StringBuffer sb = new StringBuffer();
		String[][] hints = getDefaultHints();
		// The same default hints are used for both calls; here the false variant comes first,
		// unlike in the series axis and legend methods.
		sb.append(addSeriesActiveLabels(false, hints))
		   .append(addSeriesActiveLabels(true, hints));
		return sb.toString();
	}
	public String add3D() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.add3D());
		// A 3D chart gets a line depth of 9, and a flat chart gets 0.
		if (chartData.is3D()) {
			sb.append("Line3DDepth = 9;");
		} else {
			sb.append("Line3DDepth = 0;");
		}
		return sb.toString();
	}
	public String getParam() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.addLineStyleAndSymbol());
		sb.append(super.getParam());
		return sb.toString();
	}
}
