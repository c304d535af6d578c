/*
 * Shows a chart's parameter text in an editable text area and sends it back to the chart when OK
 * or Apply is pressed. Each time the dialog opens, the area is refilled from the chart's current
 * CDL text, and OK and Apply both call loadParams and display on the chart before the base dialog
 * handling runs. The inner layout sizes the text area to fill the main panel, and panelPaint draws
 * the caption frame around that area.
 */
package appsource.chart;

import appsource.gui.DrawUtil;
import appsource.gui.dialog.ADialogLayoutAdapter;
import appsource.gui.dialog.GenericAppDialog;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.TextArea;

import branorel.chart.NFChart;

public class ChartPropDlg extends GenericAppDialog {

	static String caption = "Chart Properties";
	TextArea ta;
	NFChart myChart;
	
	public ChartPropDlg(Frame fnd, NFChart c) {
		
		super(fnd, caption, "ChartProps",
			null, null, null, false, false);
		// The main panel uses the inner layout, so the text area's bounds always follow the panel
		// size.
		mainPanel.setLayout(new MainPanelLayout());
		myChart = c;
		
		addButton(CANCELTEXT);
		addButton(OKTEXT);
		addButton(APPLYTEXT);
		
		ta = new TextArea("", 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
		ta.setEditable(true);
		mainPanel.add(ta);
		
	}
	
	public String getText() { return ta.getText(); }
	public void  setText(String s) {
		// A null string becomes empty text, so getText never returns null after a set.
		ta.setText((s == null) ? "" : s);
	}

	/**
	 * The text is reloaded on every open, so edits that were cancelled earlier do not carry over.
	 */
	public void onDialogOpened() {
		setText(myChart.getCDL());
	}
	
	public void onOk() {
		myChart.loadParams(getText());
		myChart.display();
		super.onOk();
	}
	
	public void onApply() {
		myChart.loadParams(getText());
		myChart.display();
		super.onApply();
	}
	
	/**
	 * The caption frame is drawn around the text area's current bounds, so it follows the layout.
	 */
	public void panelPaint(Graphics g) {
		DrawUtil.etchedGlassFrameLabel(caption, g, ta.getBounds(), BORDERGAP);
	}
	
	class MainPanelLayout extends ADialogLayoutAdapter {
		public Dimension calculateSize(Container target) {
			return new Dimension(800,600);
		}
		
		public void layoutContainer(Container target) {
			Insets insets = target.getInsets();
			Dimension size = target.getSize();
			// The area keeps 2 gaps on the left and right, 4 gaps on top and 2 on the bottom: with
			// BORDERGAP 5, zero insets and a 400x300 panel, the bounds are (10, 20, 380, 270).
			size.width -= insets.left + insets.right + 4 * BORDERGAP;
			size.height -= insets.top + insets.bottom + 6 * BORDERGAP;
			int y = insets.top + 4 * BORDERGAP;
			int x = insets.left + 2 * BORDERGAP;
			
			ta.setBounds(x, y, size.width, size.height);
		}
	}
}
