/*
 * Canvas that frames the printer's total page area with a one-pixel border, asks it to draw the
 * page, and wants a 4-pixel margin.
 */
package appsource.print;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

public class PreviewCanvas extends Canvas
{
	
	ReportPrinter RP;
	
	PreviewCanvas( ReportPrinter RP )
	{
		this.RP = RP;
	}
	
	public void paint( Graphics G )
	{
		G.drawRect( 0, 0, RP.TotalPageWidth - 1, RP.TotalPageHeight - 1);
		RP.drawPage( G );
	}
	
	public Dimension getPreferredSize() { return new Dimension( RP.TotalPageWidth + 4, RP.TotalPageHeight + 4 ); }
}
