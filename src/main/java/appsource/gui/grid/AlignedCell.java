/*
 * Draws a grid cell's text inside a rectangle with left, right or centered placement, optional
 * vertical centering, insets, a border and a raised header bevel. Fill and text colors are picked
 * in the same order: selected first, then disabled, then normal. getPreferredSize and getDimSize
 * measure text with the default toolkit's font metrics, so they work without a Graphics. paint
 * measures with the Graphics it is given.
 */
package appsource.gui.grid;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

//---------------------------------------------------------------------------
public class AlignedCell extends Cell
{
	//---------------------------------------
	public static final int ALIGN_LEFT 				= 1;
	public static final int ALIGN_RIGHT 			= 2;
	public static final int ALIGN_CENTER 			= 3;
	
	/**
	 * The OR of 1, 2 and 3 is 3, the same value as ALIGN_CENTER. paint compares m_alignment
	 * against the three single values, so any other value leaves the text at x 0.
	 */
	public static final int ALIGN_HORIZONTAL_MASK 	= (ALIGN_LEFT | ALIGN_RIGHT | ALIGN_CENTER);
	public static final int DEFAULT_ALIGNMENT     	= ALIGN_CENTER;
	
	//---------------------------------------
	public static final Font DEFAULT_FONT = new Font("SansSerif", Font.PLAIN, 11);

	//---------------------------------------
	protected int m_alignment = DEFAULT_ALIGNMENT;
	/**
	 * When true, paint centers the text vertically on the font height; when false, the text sits
	 * on the bottom inset.
	 */
	protected boolean m_vertCenter = false;

	public void setVerticalCenter(boolean b)
	{
		m_vertCenter = b;
	}
	
	public void setAlignment(int nAlign)
	{
		m_alignment = nAlign;
	}

	public int getAlignment()
	{
		return m_alignment;
	}

	protected boolean m_transparent = false;
	public void setTransparent(boolean b)
	{
		m_transparent = b;
	}
	
	//---------------------------------------
	protected Font m_Font;
	public void setFont(Font f) {
		m_Font = f;
	}
	
	public Font getFont() {
		return m_Font;
	}
	
	//---------------------------------------
	Color m_Foreground   = Color.gray;
	Color m_Background   = Color.lightGray;
	public void setForeground(Color c) {
		m_Foreground = c;
	}
	
	public void setBackground(Color c) {
		m_Background = c;
	}
	
	public Color getForeground() {
		return m_Foreground;
	}
	
	public Color getBackground() {
		return m_Background;
	}
	
	//---------------------------------------
	Color m_SelectForeground  = m_Background;
	Color m_SelectBackground  = m_Foreground;
	public void setSelectForeground(Color c) {
		m_SelectForeground = c;
	}
	
	public void setSelectBackground(Color c) {
		m_SelectBackground = c;
	}
	
	//---------------------------------------
	Color m_DisabledForeground   = m_Foreground;
	Color m_DisabledBackground   = m_Background;
	public void setDisableForeground(Color c) {
		m_DisabledForeground = c;
	}
	
	public void setDisableBackground(Color c) {
		m_DisabledBackground = c;
	}
		
	//---------------------------------------
	private Color mBorderColor = Color.black;
	
	public void setBorderColor(Color c) {
		mBorderColor = c;
	}

	public Color getBorderColor() {
		return mBorderColor;
	}

	//---------------------------------------
	private Insets mInsets = new Insets(0, 0, 0, 0);
	
	public void setInsets(int t, int l, int b, int r) {
		mInsets = new Insets(t, l, b, r);
	}

	public Insets getInsets() {
		return mInsets;
	}
	
	//---------------------------------------
	public void setHeader(boolean b) {
		m_bHeader = b;
	}
	
	private boolean m_bHeader = false;

	public boolean isHeader() {
		return m_bHeader;
	}

	//---------------------------------------------------------------------------
	public AlignedCell(int r, int c, boolean b)
	{
		super(r, c);
		m_Font = DEFAULT_FONT;
		m_bHeader = b;
	}

	//---------------------------------------------------------------------------
	public Dimension getPreferredSize()
	{
		Toolkit tk = Toolkit.getDefaultToolkit();
		FontMetrics fm = tk.getFontMetrics(m_Font);

		// The height uses the font's maximum ascent and descent so every glyph fits. A null text
		// counts as empty, so the width is then just the horizontal insets.
		int nHeight =  fm.getMaxAscent() + fm.getMaxDescent() + mInsets.top + mInsets.bottom;
		String s = (getString() == null) ? "" : getString();
		int nWidth = fm.stringWidth(s) + mInsets.left + mInsets.right;
		return new Dimension(nWidth, nHeight);
	}

	//---------------------------------------------------------------------------
	public Dimension getDimSize(String str)
	{
		Toolkit tk = Toolkit.getDefaultToolkit();
		FontMetrics fm = tk.getFontMetrics(m_Font);

		int nHeight =  fm.getMaxAscent() + fm.getMaxDescent() + mInsets.top + mInsets.bottom;
		// String.valueOf turns a null argument into the text "null", which is then measured.
		String s = "".concat(String.valueOf(str));
		int nWidth = fm.stringWidth(s) + mInsets.left + mInsets.right;
		return new Dimension(nWidth, nHeight);
	}
	
	//---------------------------------------------------------------------------
	public void paint(Graphics g, Rectangle r, boolean bDraw)
	{
		// Only r's width and height are used, and drawing starts at 0,0, so the Graphics must
		// already be translated to the cell's corner.
		if (g == null || r == null) {
			return;
		}
		
		if (isSelected()) {
			g.setColor(m_SelectBackground);
		} else if (!isEnabled()) {
			g.setColor(m_DisabledBackground);
		} else {
			g.setColor(m_Background);
		}
		
		if (!m_transparent) {
			g.fillRect(0, 0, r.width, r.height);
		}
		
		// draw the outline
		if (bDraw) {	
			g.setColor(getBorderColor());
			// Subtracting one keeps the outline inside the cell, because drawRect covers one extra
			// pixel on the right and bottom.
			g.drawRect(0, 0, r.width - 1, r.height - 1);
			// add header stuff
			if (isHeader()) {
				// A white inner edge with gray bottom and right lines gives headers a raised look.
				g.setColor(Color.white);
				g.drawRect(1, 1, r.width - 3, r.height - 3);
				g.setColor(Color.gray);
				g.drawLine(2, r.height - 2, r.width - 2, r.height - 2);	
				g.drawLine(r.width - 2, 2, r.width - 2, r.height - 2);	
			}
		}

		String str = getString();
		if (str == null) {
			return;
		}

		g.setFont(this.m_Font);
		FontMetrics fm = g.getFontMetrics();

		int nY, nX = 0;
		if (m_vertCenter) {
			// Example: height 20, font height 14 and max descent 3 give a baseline of (20+14)/2-3
			// = 14. Otherwise the baseline is 20-3 minus the bottom inset.
			nY = ((r.height + fm.getHeight()) / 2) - fm.getMaxDescent();
		} else {
			nY = r.height - fm.getMaxDescent() - mInsets.bottom;
		}
		
		switch(m_alignment) {
		case ALIGN_LEFT:
			nX = mInsets.left;
			break;
		case ALIGN_RIGHT:
			nX = r.width - fm.stringWidth(str) - mInsets.right;
			break;
		case ALIGN_CENTER:
			// The left inset is added before halving: width 100, left inset 4 and text 40 wide
			// give (104-40)/2 = 32.
			nX = ((r.width + mInsets.left) - fm.stringWidth(str)) / 2;
			break;
		}

		// Actually draw the text now
		if (isSelected()) {
			g.setColor(m_SelectForeground);
		} else if (!isEnabled()) {
			g.setColor(m_DisabledForeground);
		} else {
			g.setColor(m_Foreground);
		}
		
		// Disabled text is drawn twice: first in a lighter shade shifted one pixel right and down,
		// then in the disabled color on top, which gives an etched look.
		if (!isEnabled()) {
			g.setColor(m_DisabledForeground.brighter().brighter());
			g.drawString(str, nX + 1, nY + 1);
			g.setColor(m_DisabledForeground);
		}
		
		g.drawString(str, nX, nY);
				
	}
	
}
//---------------------------------------------------------------------------
