/*
 * Represents one cell of a toolbar grid, drawn either as a button with an optional image and text
 * or as a spacer showing an etched vertical line. The image is a strip of mStates equal frames
 * side by side, and paint clips to one frame width, shifting the image to pick the frame from the
 * enabled, selected and armed flags. getPreferredSize computes the size into m_size, whose height
 * acts as a floor that setHeight raises and setShowText resets, and paint reads that height for
 * its borders and spacer line. paint also stores the last rectangle it was given, for
 * getRectangle.
 */
package appsource.gui.coolbar;

import appsource.gui.grid.AlignedCell;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;

public class CoolCell extends AlignedCell {
    
    /**
     * Set by the bar's listener while the pointer is over or pressing the cell; paint uses it to
     * choose the hover frame and a raised or sunken border.
     */
    public boolean m_bArmed = false;
    /**
     * 
     * @param a_bActive boolean
     */
    public void setActive(boolean a_bActive){
        m_bArmed = a_bActive;
    }

    /**
     * Setting an image, text or hint turns a spacer into a drawn button, though its ID stays as it
     * was.
     */
    public void setImage(Image image){
        mImage = image;
        m_bSpacer = false;
    }
    
    public void setString(String str){
        super.setString(str);
        m_bSpacer = false;
    }
    
    public void setStates(int states){
        mStates = states;
    }
    /**
     * Sets the floor that getPreferredSize applies to the height.
     */
    public void setHeight(int height){
        m_size.height = height;
    }
    
    Image mImage = null;
    String mHint;
    /**
     * Frame count of the image strip; the frame width is the image width divided by it, so it must
     * not be zero.
     */
    int mStates = 1;
    /**
     * Text size from the last getPreferredSize; zero while text is hidden, and used by paint to
     * size the text area.
     */
    Dimension m_sizeText = new Dimension();
    /**
     * getPreferredSize returns this object itself, so callers share it with the cell.
     */
    Dimension m_size = new Dimension();
    boolean m_bSpacer = false;
    /**
     * 
     * @return boolean
     */
    public boolean isSpacer(){
	return m_bSpacer;
    }
    
    private boolean mToggle = false;
    /**
     * 
     * @return boolean
     */
    public boolean isToggle(){
	return mToggle;
    }
    /**
     * 
     * @param a_bToggle boolean
     */
    public void setToggle(boolean a_bToggle){
	mToggle = a_bToggle;
    }
    
    private CoolCell mXLink = null;
    /**
     * 
     * @return appsource.gui.coolbar.CoolCell
     */
    public CoolCell getXLink(){
	return mXLink;
    }
    /**
     * 
     * @param link appsource.gui.coolbar.CoolCell
     */
    public void setXLink(CoolCell link){
	// Links both ways, so calling it on either cell pairs them; a null link clears only this side.
	mXLink = link;
	if (link != null){
	    link.mXLink = this;
	}
    }
    
    int m_nID = -1;
    /**
     * 
     * @return int
     */
    public int getID(){
        return m_nID;
    }
    
    /**
     * Empty until the first paint; CoolBar uses it to place popups.
     */
    Rectangle m_lastRect = new Rectangle();
    public Rectangle getRectangle(){
	    return m_lastRect;
    }
    
    /**
     * ID given to spacer cells, and the ID that makes the full constructors build a spacer.
     */
    public static final int SPACER = -1;
    
    /**
     * Border and etched-line width in pixels, also added twice to each dimension of the preferred
     * size.
     */
    int m_nThickness = 1;
    public void setLineThickness(int a_nThickness){
        m_nThickness = a_nThickness;
    }
    
    boolean m_bDisplayText = true;
    public void setShowText(boolean a_bShow){
        m_bDisplayText = a_bShow;
        // The height is reset first because getPreferredSize never lowers it below the stored
        // height, so hiding text could not shrink the cell otherwise.
        m_size.height = 0;
        getPreferredSize();
    }
    
    public boolean isShowingText(){
	return m_bDisplayText;
    }
  
    /**
     * Spacer constructor: no image or text, ID SPACER.
     */
    public CoolCell(int row, int col){
        super(row, col, false);
        m_bSpacer = true;
        m_nID = SPACER;
    }
    /**
     * Creates a button cell; an id of SPACER makes a spacer.
     */
    public CoolCell(int a_iRow, int a_iCol, int id, Image image, String a_strText, final int a_nStates) {
        super(a_iRow, a_iCol, false);
        
        m_nID = id;
        
        // A SPACER ID returns early, so image, text and colours are not set.
        if (m_nID == SPACER){
            m_bSpacer = true;
            return;
        }
        mImage = image;
        setString(a_strText);
        mStates = a_nStates;
        // Non-empty text gets extra insets; an empty or null string keeps the defaults.
        if (a_strText != null && !a_strText.equals(""))
            setInsets(0, 2, 0, 2);
        setForeground(Color.black);
        setSelectForeground(Color.black);
        setTransparent(true);
    }
    /**
     * Creates a button cell with a hint; an id of SPACER makes a spacer.
     */
    public CoolCell(int a_iRow, int a_iCol, int id, Image image, String a_strText, String a_strHint, final int a_nStates) {
        // Same as the constructor above, plus the hint.
        super(a_iRow, a_iCol, false);
        
        m_nID = id;
        
        if (m_nID == SPACER){
            m_bSpacer = true;
            return;
        }
        mImage = image;
        setString(a_strText);
        mHint = a_strHint;
        mStates = a_nStates;
        if (a_strText != null && !a_strText.equals(""))
            setInsets(0, 2, 0, 2);
        setForeground(Color.black);
        setSelectForeground(Color.black);
        setTransparent(true);
    }
    
    /**
     * Assign hint for status when user hovers over button.
     */
    public void setHint(String a_strHint){
        mHint = a_strHint;
        m_bSpacer = false;
    }
    
    /**
     * Return hint for status when user hovers over button.
     */
    public String getHint(){
        return mHint;
    }
    
    /**
     * 
     * @return java.awt.Dimension
     */
    public Dimension getPreferredSize() {
        // Width is the wider of one image frame and the text, height is image plus text, and both
        // gain twice the line thickness; the height then never drops below the stored height.
        // Example: a 60 by 16 image with 3 states, text 30 by 12 and thickness 1 gives 32 by 30.
        int w = 0;
	int h = 0;
	
        if (mImage != null){
            w += mImage.getWidth(null) / mStates;
            h += mImage.getHeight(null);
        }
	
        // Spacers take only two pixels of width plus the borders.
        if (m_bSpacer){
            w += 2;
        }
        else if (m_bDisplayText){
            m_sizeText = super.getPreferredSize();
            w = Math.max(w, m_sizeText.width);
            h += m_sizeText.height;
        }
        else{
            // Hidden text counts as zero, so paint lays out the image alone.
            m_sizeText.setSize(0, 0);
        }
	
        w += 2 * m_nThickness;
        h += 2 * m_nThickness;
        h = Math.max(m_size.height, h);
	
        m_size.setSize(w, h);
        
        return m_size;
    }
    
    public void paint(Graphics g, Rectangle rect, boolean a_bMousePressed){
        
        // Kept for getRectangle; the stored object is the rectangle passed in.
        m_lastRect = rect;
        
        // special painting for a spacer

        if (m_bSpacer){
            // The line sits just left of the middle and runs the cell's stored height.
            int m = Math.max(0, rect.width / 2 - 1);
            drawEtchedLine(g, SystemColor.controlShadow, m, 0, m, m_size.height, m_nThickness);
            return;
        }
	
        // cover button when selected
        if (isEnabled() && isToggle() && isSelected()){
            g.setClip(2, 2, rect.width - 4, rect.height - 4);
            g.setColor(Color.white);
            int lim = Math.max(rect.width, rect.height);
            for (int a = -lim; a < lim; a += 2){
                g.drawLine(a, 0, a + lim, lim);
            }
            g.setClip(0, 0, rect.width, m_size.height);
        }
        // draw the icon
        
        int w = 0;
        int h = 0;
        if (mImage != null){
            w = mImage.getWidth(null) / mStates;
            h = mImage.getHeight(null);
            
            int x = (m_size.width - w) / 2;
            // With text the image sits at the top just inside the border; without text it is
            // centred vertically.
            int y = (m_bDisplayText ? m_nThickness : (m_size.height - h) / 2);
	    
            // Example: a 60-pixel strip with 3 states has frames 20 wide; drawing at x shows frame
            // 0, at x - 20 frame 1, and at x - 40 frame 2, the disabled frame.
            g.setClip(x, y, w, h);
            
            // the image holds one frame per state side by side; the clip shows the chosen frame
            if (!isEnabled())
                g.drawImage(mImage, x - w * (mStates - 1), y, null);
            else if (isSelected()){
                // Pressed: frame 1, moved one pixel right and down.
                g.drawImage(mImage, x - w + 1, y + 1, null);
            }
            else if (m_bArmed)
                g.drawImage(mImage, x - w, y, null);
            else
                g.drawImage(mImage, x, y, null);
            g.setClip(0, 0, rect.width, m_size.height);
        }
        
        // draw the borders
        Rectangle r = new Rectangle(0, 0, rect.width, m_size.height);
        // An armed, enabled cell gets a raised border, or a sunken one when it is also selected.
        if (m_bArmed && isEnabled()){
            if (isSelected()){
                
                drawTopLeftLines(g, SystemColor.controlShadow, r, m_nThickness);
                drawBottomRightLines(g, SystemColor.controlHighlight.brighter(), r, m_nThickness);
            }else{
                drawTopLeftLines(g, SystemColor.controlHighlight.brighter(), r, m_nThickness);
                drawBottomRightLines(g, SystemColor.controlShadow, r, m_nThickness);
            }
        }
        // A selected toggle stays sunken even when the pointer is away.
        if (isEnabled() && isToggle() && isSelected()){
            
            drawTopLeftLines(g, SystemColor.controlShadow, r, m_nThickness);
            drawBottomRightLines(g, SystemColor.controlHighlight.brighter(), r, m_nThickness);
        }
        
        // draw the text
        if (m_bDisplayText){
            
            g.getFontMetrics(getFont());

            int ww = rect.width;
            // Text area height example: a 16-pixel image, stored height 30 and text 12 high give
            // (16 + 30 + 12) / 2 + 2 = 31.
            int hh = (h + m_size.height + m_sizeText.height) / 2 + 2;

            Rectangle textRect = new Rectangle(0, 0, ww, hh);
            // While pressed the text area grows by 2 by 1 pixels, the same state in which the icon
            // is drawn one pixel down and right.
            if (isEnabled() && m_bArmed && isSelected()){
                textRect = new Rectangle(0, 0, ww + 2, hh + 1);
            }
            
            super.paint(g, textRect, a_bMousePressed);
        }
    }
    
    /**
     * The first half of the thickness, at least one line, is drawn in c and the rest up to
     * iThickness inclusive in a light highlight, so thickness 1 gives one shadow line with one
     * highlight line beside it; the caller's colour is restored.
     */
    void drawEtchedLine(Graphics g, Color c, int x, int y, int xx, int yy, int iThickness){
        Color save = g.getColor();
        g.setColor(c);
        int m = Math.max(1, iThickness / 2);
        for (int a = 0; a < m; a++)
            g.drawLine(x + a, y, xx + a, yy);
        g.setColor(SystemColor.controlHighlight.brighter());
        for (int a = m; a <= iThickness; a++)
            g.drawLine(x + a, y, xx + a, yy);
        g.setColor(save);
    }
    
    /**
     * 
     * @param g java.awt.Graphics
     * @param c java.awt.Color
     * @param rect java.awt.Rectangle
     * @param a_iThickness int
     */
    void drawTopLeftLines(Graphics g, Color c, Rectangle rect, int a_iThickness){
        g.setColor(c);
        int x = rect.x;
        int y = rect.y;
        int width = rect.width;
        int height = rect.height;
        // Each pass moves one pixel inward; the top line ends a pixels short of the right edge and
        // the left line a pixels short of the bottom.
        for (int a = 0; a < a_iThickness; a++){
            g.drawLine(x, y + a, x + width - a, y + a);
            g.drawLine(x + a, y, x + a, y + height - a);
        }
    }
    
    /**
     * 
     * @param g java.awt.Graphics
     * @param c java.awt.Color
     * @param rect java.awt.Rectangle
     * @param a_iThickness int
     */
    void drawBottomRightLines(Graphics g, Color c, Rectangle rect, int a_iThickness){
        g.setColor(c);
        int x = rect.x;
        int y = rect.y;
        int width = rect.width;
        int height = rect.height;
        // Lines start from the last pixel row and column, at width - 1 and height - 1, and move
        // one pixel inward per pass; the colour is left set to c afterwards.
        for (int a = 0; a < a_iThickness; a++){
	    
            g.drawLine(x + a, y + height - 1 - a, x + width - 1, y + height - 1 - a);
            g.drawLine(x + width - 1 - a, y + a, x + width - 1 - a, y + height - 1);
        }
    }
    
}
