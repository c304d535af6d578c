/*
 * Sizes and draws one legend entry: a text label, optionally led by a bordered square filled with
 * a colour. The size is fixed at construction from the font metrics, and draw places the entry at
 * its own x and y, shifted down by a scroll offset.
 */
package appsource.print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

    class TrafficLightBox extends Rectangle
    {
        public String Text;
        Rectangle rectColor;
        Color m_color;
        Font m_font;
        public int 		 m_nBorder=0;
        public int		 SectionID=0;

        public TrafficLightBox(String t, Color c, Font f)
        {
            super(0,0,0,0);
            m_font = f;
            Text = t;
            rectColor = new Rectangle(0,0,0,0);

            m_color=c;
            initTrafficLightBox();
        }
        /**
         * Height is one line plus leading, and the swatch is a square of that height that exists
         * only when a colour is given. Width reserves two swatch widths, the text and three
         * leadings: with height 16, text width 60 and leading 2, that is 32+60+6=98.
         */
        void initTrafficLightBox()
        {

            Toolkit toolkit=Toolkit.getDefaultToolkit();
            FontMetrics fontmetrics=toolkit.getFontMetrics(m_font);
            m_nBorder=fontmetrics.getLeading();
            height=fontmetrics.getMaxAscent()+fontmetrics.getMaxDescent()+m_nBorder;
            if ( m_color != null)
            {
                rectColor.height=height;
                rectColor.width=height;
            }
            width=2*rectColor.width+fontmetrics.stringWidth(Text)+3*m_nBorder;
        }

        public Dimension getPreferredSize(){return getSize();}

        public synchronized void draw(Graphics gr, int nScrollY)
        {
            gr.setColor(Color.black);
            gr.setFont(m_font);
            Toolkit toolkit=Toolkit.getDefaultToolkit();
            FontMetrics fontmetrics=toolkit.getFontMetrics(m_font);
            // Centres the text vertically: half the gap between box height and line height sets
            // how far the baseline sits above the bottom.
            int	nHeight = height + 1;
            int n 		= fontmetrics.getMaxAscent()+fontmetrics.getMaxDescent() + 1;
            int	nStart	= (nHeight - n) / 2;
            if (nStart<0)
                nStart = -nStart;

            int nBorder2=2*m_nBorder;
            if ( m_color != null )
            {
                // The swatch is drawn one swatch width plus a border in from x, and the text
                // starts one and a half swatch widths past the swatch.
                int  nOffset = x+rectColor.width + m_nBorder;
                gr.drawString(Text, nOffset + rectColor.width *3/2, y + nScrollY + height - nStart);
                gr.drawRect(nOffset, y+2 + nScrollY + nBorder2, rectColor.width, rectColor.height);
                gr.setColor(m_color);
                gr.fillRect(nOffset+1, y+2 + nScrollY + 1 + nBorder2, rectColor.width - 1 , rectColor.height-1);
                gr.setColor(Color.black);
            }
            else
            {
                gr.drawString(Text, x+m_nBorder, y + nScrollY + height - nStart);
            }
        }
    }
