package appsource.gui;

import appsource.gui.event.HintListener;
import appsource.util.JUIFont;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

public class TabPanel extends Panel implements ItemSelectable
{
	//tab panel options
	public static final int tpoBTM_TABS	= 0x1;
	public static final int tpoTOP_TABS	= 0x2;
	public static final int tpoANGLED_TABS = 0x10;
	public static final int tpoROUNDED_TABS	= 0x20;
	public static final int tpoDEF_OPTS = tpoBTM_TABS | tpoANGLED_TABS;

	//tab panel constraints
	public static final int tpcUNDEF_TAB = -1;
	protected static final int tpcAPPEND_TAB = -1;

	//other constants
	protected int curIndex = tpcUNDEF_TAB;
	protected int lastIndex = tpcUNDEF_TAB;
	protected int firstVisibleTab = tpcUNDEF_TAB;
	protected int lastVisibleTab = tpcUNDEF_TAB;
	
	boolean suppressRepaints = false;
	
	int opts =0; //no options set
	private final Object lock = new Object();

	//flags that can be cheaply altered
	//rather than recalculating every paint()
	protected int tpfLEFT = 2;
	protected int tpfRIGHT = 2;
	protected int tpfTOP;
	protected int tpfBOTTOM;
	protected int tpfTAB_V_INSET = 3;
	protected int tpfTAB_H_INSET = 14;
	protected int tpfBTN_DIM = 12;
	protected int tpfTAB_HEIGHT = tpfBTN_DIM;
	protected int tpfTAB_DELTA = 6;
	protected int tpfDELTA = 9;

	//tab configuration information
	private Vector vPolys;
	private Vector vLabels;
	private Vector vEnabled;
	private Vector vImages;

	private Polygon nullPoly;

	DirectionButton dbFirst; //direction buttons (TabPanel exterior)
	DirectionButton dbLeft;
	DirectionButton dbRight;
	DirectionButton dbLast;

	//easy access to colour information
	protected Color borderDarkerColor = null;
	protected Color borderLightColor = null;
	protected Color borderDarkColor = null;
	protected Color disabledTextColor = null;
	protected Color cachedForeground = null;
	protected Color cachedBackground = null;

	//fonts
	private JUIFont fReg; //compnonent font
	private JUIFont fSel; //font for selected component
	private FontMetrics fmReg;
	private FontMetrics fmSel;

	//default fonts
	public static final JUIFont tpcDEF_FREG =
		new JUIFont ("Helvetica", Font.PLAIN, 12, 0);
	public static final JUIFont tpcDEF_FSEL =
		new JUIFont ("Helvetica", Font.BOLD, 12, 0, 0xFFFFFF);

	//event support
	private Mouse mouse = null;
	private Action action = null;

	protected ItemListener itemListener;
	protected HintListener hintListener;
	
	public TabPanel(int options, JUIFont fontReg, JUIFont fontSel)
	{
		super();

		vLabels = new Vector();
		vImages = new Vector();
		vPolys = new Vector();
		vEnabled = new Vector();
		nullPoly = new Polygon();
		nullPoly.addPoint(0,0);
		nullPoly.addPoint(1,1);
		nullPoly.addPoint(0,0);

		cachedForeground = getForeground();
		cachedBackground = getBackground();

		//regular font
		fReg = fontReg.copy();
		//selected font
		fSel = fontSel.copy();

		Toolkit toolkit = this.getToolkit();
	    fmReg = toolkit.getFontMetrics (fontReg);
		fmSel = toolkit.getFontMetrics (fontSel);

		//update the default (button) tab height
		//to reflect the normal/selected font 
		//heights (whichever is larger)
		//we could do this on each paint but for efficiency this is better
		tpfTAB_HEIGHT = Math.max (fmReg.getHeight(), 
			Math.max (fmSel.getHeight(), tpfTAB_HEIGHT));

		setOptions (options);

		//if the default transparent fonts have been used
		//(see above declarations) and rounded tabs have been
		//requested, then make fSel & fReg transparent
		//non-default fonts cannot be transparent
		if (isSet (tpoROUNDED_TABS) && fontReg == tpcDEF_FREG
			&& fontSel == tpcDEF_FSEL)
		{
			fReg.setTransparent();
			fSel.setTransparent();
		}

		super.setLayout (new TabPanelLayout());

		dbFirst = new DirectionButton (5);
		dbLeft = new DirectionButton (3);
		dbRight = new DirectionButton (4);
		dbLast = new DirectionButton (6);
		super.add (dbFirst, 
			tpcAPPEND_TAB);
		super.add (dbLeft, 
			tpcAPPEND_TAB);
		super.add (dbRight, 
			tpcAPPEND_TAB);
		super.add (dbLast, 
			tpcAPPEND_TAB);

		dbFirst.setVisible (false);
		dbLeft.setVisible (false);
		dbRight.setVisible (false);
		dbLast.setVisible (false);
	}

	public TabPanel()
	{
		this (tpoDEF_OPTS, tpcDEF_FREG, tpcDEF_FSEL);
	}

	public TabPanel (int options)
	{
		this (options, tpcDEF_FREG, tpcDEF_FSEL);
	}

	protected boolean isTab (int nIndex)
	{
		if (nIndex < 0 || nIndex >= vLabels.size()
			|| vLabels.size() == 0)
				return false;

		return true;
	}

	protected void focusTab (int nIndex)
	{
		if (isTab (nIndex))
			curIndex = nIndex;
	}

	protected boolean isVisible (int nIndex)
	{
		if (nIndex >= firstVisibleTab &&
				nIndex <= lastVisibleTab
						&& isTab (firstVisibleTab))
			return true;

		return false;
	}

	protected void doAddComponent (String name, Component comp)
	{ super.add (name, comp); }

	protected void doAddComponent (Component comp)
	{ super.add (comp); }

	protected void doRemoveComponent (Component comp)
	{ super.remove (comp); }

	protected void doSetLayout(LayoutManager layoutMgr)
	{ super.setLayout (layoutMgr); }

	protected void setOptions (int options)
	{
		opts |= options;

		if (isSet (tpoBTM_TABS))
		{
			tpfTOP = 2;
			tpfBOTTOM = 4;
		}
		else
		{
			tpfTOP = 4;
			tpfBOTTOM = 2;
		}

		if (isSet (tpoANGLED_TABS))
		{
			tpfTAB_DELTA = 6;
			tpfDELTA = 9;
			tpfLEFT = 2;

			//make the tab height a multiple of tpfDELTA
			if ((tpfTAB_HEIGHT % (int) tpfDELTA) != 0)
				tpfTAB_HEIGHT += (int) tpfDELTA -
					(tpfTAB_HEIGHT % (int) tpfDELTA);
		}
		else
		{
			tpfTAB_DELTA = 0;
			tpfDELTA = 6;
			tpfLEFT = 0;
		}
	}
	
	protected boolean isSet (int nOption)
	{
		if ((opts & nOption) == nOption)
			return true;
			
		return false;
	}
	
	protected boolean isAnySet (int nOptions)
	{
		if ((opts & nOptions) != 0)
			return true;
		
		return false;
	}	
	
	//returns index if tab added
	private int doAddTab (String label, boolean isEnabled, Image image, int nIndex)
	{
		synchronized (lock)
		{
			int nTabCount = this.getTabCount();
			int nAddedIndex = nTabCount;

			try
			{
				if (nIndex != tpcAPPEND_TAB && isTab (nIndex))
				{
					vLabels.insertElementAt (label, nIndex);
					vEnabled.insertElementAt (new Boolean (isEnabled), nIndex);
					vImages.insertElementAt (getScaledImage (image), nIndex);
					nAddedIndex = nIndex;
				}
				else
				{
					vLabels.addElement (label);
					vEnabled.addElement (new Boolean (isEnabled));
					vImages.addElement (getScaledImage (image));
				}
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				//invalid index
				//remove from all three Vectors if added
				if (vLabels.size() != nTabCount)
					vLabels.removeElementAt (nAddedIndex);
				if (vEnabled.size() != nTabCount)
					vEnabled.removeElementAt (nAddedIndex);
				if (vImages.size() != nTabCount)
					vImages.removeElementAt (nAddedIndex);

				nAddedIndex = tpcUNDEF_TAB;
			}

			return nAddedIndex;
		}
	}//doAddTab

	protected void calcVisible()
	{
		if (!isTab (curIndex))
			return;

		if (curIndex < firstVisibleTab)
			firstVisibleTab = curIndex;
		else if (curIndex > lastVisibleTab)
		{
			//more intrested in the first visible tab here
			int tmpCurrentTab = curIndex;
			boolean bBoundReached = false;
			int nPosition = getBounds().width - 4 * tpfBTN_DIM
				- tpfRIGHT - 1;

			//iterate through visible tabs until the bounds
			//have been found
			for (int i = curIndex; i >= 0 && bBoundReached == false; --i)
			{
				int nTmpTabWidth = 0;
				String tabName = getLabel (i);
				Image tabImage = getImage (i);

				nTmpTabWidth = Math.max (fmSel.stringWidth (tabName),
											 fmReg.stringWidth (tabName)) +
										(tabImage == null ? 0 : tabImage.getWidth (null));
				nPosition = nPosition - nTmpTabWidth - 2 * tpfTAB_H_INSET;

				int nTmpLeftTest = nPosition - tpfTAB_DELTA;
				if (nTmpLeftTest < tpfLEFT)
					bBoundReached = true;
				else
				{
					tmpCurrentTab = i;
				}

			}//for (i)

			firstVisibleTab = tmpCurrentTab;
		}//if (current < first)...else

		lastIndex = curIndex;
	}

	protected Image getScaledImage (Image image)
	{
		if (image == null)
			return image;

		int img_height = image.getHeight (this);
		if ((img_height + (2 * tpfTAB_V_INSET)) <= tpfTAB_HEIGHT)
			return image;

		//scale the image to fit the tab height
		double dScale = (double) (tpfTAB_HEIGHT - 2 * tpfTAB_V_INSET) / img_height;
		Image newImage = image.getScaledInstance (
			(int) (dScale * image.getWidth (this)), (int) (dScale * img_height),
				Image.SCALE_DEFAULT);

		//wait for the image to be ready
		MediaTracker media_tracker = new MediaTracker (this);
		media_tracker.addImage (newImage, 0);

		try
		{
			media_tracker.waitForID (0);
		}
		catch (InterruptedException e) {}

		return newImage;
	}

	protected void calculateBorderColors (Color bkgrdColor)
	{
		borderLightColor = ColorUtil.calculateHilightColor (bkgrdColor);
		borderDarkColor = ColorUtil.calculateShadowColor (bkgrdColor);
		borderDarkerColor = ColorUtil.darken (bkgrdColor, 0.75);
	}

	protected void calculateDisabledTextColor (Color foregrnd)
	{
		try
		{
			disabledTextColor = ColorUtil.fade (foregrnd, Color.lightGray, 0.5);
		}
		catch (IllegalArgumentException e) {/* do nothing */}
	}

	//TabPanel extension methods
	//methods specific to the TabPanel Component
	public int getTabFromXY(int xValPixel, int yValPixel)
	{
	    //the coordinates are relative to the component
		int nVecSize = vPolys.size();

	    for (int i = 0; i < nVecSize; ++i)
	    {
			try
			{
				Polygon pPoly = (Polygon) vPolys.elementAt (i);

                //hidden tabs hold the dummy polygon
	            if (pPoly != nullPoly && pPoly.contains (xValPixel, yValPixel))
				    return i;
			}
			catch (ArrayIndexOutOfBoundsException e) {/* do nothing */}
	    }

	    return -1; //no tab at x, y
	}

   	public void setFont (Font font)
	{
		super.setFont (font);
		//fonts - save enough info to pass on to paint
		fSel = new JUIFont (font.getName(), font.getStyle() | Font.BOLD,
							 font.getSize());
		fSel.setBackground (Color.white.getRGB());
		fReg = new JUIFont (font.getName(), font.getStyle(),
							 font.getSize());

		fmSel = getFontMetrics (fSel);
		fmReg = getFontMetrics (fReg);
	}

	public int getTabCount ()
	{
		return vLabels.size();
	}

	public int getCurrentTab()
	{
		return curIndex;
	}

	public synchronized void setTab (String label, boolean isEnabled,
									 int nIndex)
	{
		if (!isTab (nIndex))
			return;

		boolean bOldSuppressedState = setSuppressRepaints (true);
		try
		{
			setLabel (label, nIndex);
			setEnabled (isEnabled, nIndex);
		}
		finally
		{
			setSuppressRepaints (bOldSuppressedState);
		}
	}

	public synchronized void setTab (String label, boolean isEnabled, Image image, int nIndex)
	{
		if (!isTab (nIndex))
			return;

		boolean bOldSuppressedState = setSuppressRepaints (true);
		try
		{
			setImage (image, nIndex);
			setTab (label, isEnabled, nIndex);
		}
		finally
		{
			setSuppressRepaints (bOldSuppressedState);
		}
	}

	public void setLabel (String label, int nTab)
	{
		synchronized (lock)
		{
			try
			{
				vLabels.setElementAt (label, nTab);
				triggerRepaint();
			}
			catch (ArrayIndexOutOfBoundsException e) {/* do nothing */}
		}
	}

	public String getLabel (int nTab)
	{
		synchronized (lock)
		{
			String label;
			try
			{
				label = (String) vLabels.elementAt (nTab);
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				label = "";
			}

			return label;
		}
	}

	public void setEnabled (boolean isEnabled, int nTab)
	{
		synchronized (lock)
		{
			try
			{
				vEnabled.setElementAt (new Boolean (isEnabled), nTab);
				triggerRepaint();
			}
			catch (ArrayIndexOutOfBoundsException e) {/* do nothing */}
		}
	}

	public boolean isEnabled (int nTab)
	{
		synchronized (lock)
		{
			boolean isEnabled;
			try
			{
				isEnabled = ((Boolean) vEnabled.elementAt (nTab)).booleanValue();
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				isEnabled = false;
			}

			return isEnabled;
		}
	}

	public void setImage (Image image, int nTab)
	{
		synchronized (lock)
		{
			try
			{
				vImages.setElementAt (getScaledImage (image), nTab);
				triggerRepaint();
			}
			catch (ArrayIndexOutOfBoundsException e) {/* do nothing */}
		}
	}

	public Image getImage (int nTab)
	{
		synchronized (lock)
		{
			Image image;
			try
			{
				image = (Image) vImages.elementAt (nTab);
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				image = null;
			}

			return image;
		}
	}

	public void setCurrentTab (int nTab)
	{
		setCurrentTab (nTab, true);
	}

	public void setCurrentTab (int nTab, boolean notifyListeners)
	{
		if (!isTab (nTab) || nTab == curIndex)
			return;
		else if (!isEnabled (nTab))
			return;

		boolean bOldSuppressedState = setSuppressRepaints (true);
		try
		{
			focusTab (nTab);

			if (itemListener != null && notifyListeners)
			{
				itemListener.itemStateChanged (new ItemEvent (this,
					ItemEvent.ITEM_FIRST, new Integer (nTab), ItemEvent.SELECTED));
			}

			//force a layout of the components
			invalidate();
			validate();
		}
		finally
		{
			setSuppressRepaints (bOldSuppressedState);
		}

		triggerRepaint();
	}

	public int addTab (String label, boolean isEnabled)
	{
		return addTab (label, isEnabled, null);
	}

	public int addTab (String label, boolean isEnabled, Image image)
	{
		int nAddedTab = doAddTab (label, isEnabled, image, tpcAPPEND_TAB);
		if (!isTab (curIndex) && isTab (nAddedTab))
			setCurrentTab (nAddedTab);

		triggerRepaint();
		return nAddedTab;
	}

	public void addChangedTab (String label, boolean isEnabled, int nAfterIndex)
	{
		//remove an existing component and add a replacement
		//in its place (using a new name)

		//insert the new tab, focus it and delete the old
		doAddTab (label, isEnabled, null, nAfterIndex);
		setCurrentTab (nAfterIndex);
		removeTab (++nAfterIndex);
	}

	public void insertTab (String label, boolean isEnabled, int nBeforeIndex)
	{
		insertTab (label, isEnabled, null, nBeforeIndex);
	}

	public void insertTab (String label, boolean isEnabled, Image image, int nBeforeIndex)
	{
		if (!isTab (nBeforeIndex) || nBeforeIndex == curIndex && !isEnabled)
			return;

		int nAddedTab = doAddTab (label, isEnabled, image, nBeforeIndex);
		if (isTab (nAddedTab) && nAddedTab <= curIndex)
			curIndex++;
		if (isVisible (nAddedTab))
			triggerRepaint();
	}

	public void removeTab (int nTab)
	{
		if (!isTab (nTab))
			return;

		synchronized (lock)
		{
			try
			{
				vLabels.removeElementAt (nTab);
				vEnabled.removeElementAt (nTab);
				vImages.removeElementAt (nTab);

				if (nTab < curIndex)
					curIndex--;
				else if (nTab == curIndex)
					curIndex = -1;//invalid tab

				invalidate();
				validate();

				triggerRepaint();
			}
			catch (ArrayIndexOutOfBoundsException e) {/* do nothing */}
		}
	}

	public void removeAllTabs()
	{
		synchronized (lock)
		{
			vLabels = new Vector();
			vEnabled = new Vector();
			vImages = new Vector();
			vPolys = new Vector();
			curIndex = -1; //invalid tab
			firstVisibleTab = -1;//invalid value

			removeAll();
			triggerRepaint();
		}
	}

	public boolean setSuppressRepaints (boolean repaintsSupressedState)
	{
		boolean bOldSuppressedState = suppressRepaints;
		suppressRepaints = repaintsSupressedState;
		return bOldSuppressedState;
	}

	public void triggerRepaint()
	{
		if (!suppressRepaints)
			repaint();
	}

	private int paintRoundedTab (Graphics g, Rectangle pBounds, int nLeft, int nTop,
								  int nTopInner, int i, Polygon poly)
	{
		int nDeltaDirection = -1; //paint up (nTop > nTopInner) or down.
		String tabName = getLabel (i);
		int nTabWidth = Math.max (fmSel.stringWidth (tabName),
							           fmReg.stringWidth (tabName)) + (2 * tpfTAB_H_INSET);

		//add space for the image
		Image tabImage = getImage (i);
		int nImageWidth = 0, nImageHeight = 0;
		if (tabImage != null)
		{
			nImageWidth = tabImage.getWidth (this);
			nImageHeight = tabImage.getHeight (this);
			nTabWidth += 2 + nImageWidth;
		}

		int nRight = nLeft + nTabWidth;

		//modify the vertical height of semi-circles based on tab position
		if (!isSet (tpoBTM_TABS))
			nDeltaDirection *= -1;

		if (nRight >= pBounds.width - tpfRIGHT - 4 * tpfBTN_DIM - 2)
		{
			//paint a line from left to right across to the edge
			//of the component and return so that no more tabs are
			//painted.
			g.setColor (borderDarkerColor);
			g.drawLine (nLeft, nTop, pBounds.width, nTop);

			if (isSet (tpoBTM_TABS))
				g.setColor (borderDarkColor);
			else
				g.setColor (borderLightColor);

			g.drawLine (nLeft, nTop + nDeltaDirection, pBounds.width, nTop + nDeltaDirection);
			return nRight;
		}

		if (i == firstVisibleTab)
		{
			g.setColor (borderDarkerColor);
			g.drawLine (0, nTop, nLeft, nTop);

			if (isSet (tpoBTM_TABS))
				g.setColor (borderDarkColor);
			else
				g.setColor (borderLightColor);

			g.drawLine (0, nTop + nDeltaDirection, nLeft, nTop + nDeltaDirection);
		}

		//draw the fill for the selected tab
		if (i == curIndex && !fSel.isTransparent())
		{
			g.setColor (fSel.getBackground());
			if (isSet (tpoBTM_TABS))
				g.fillRect (nLeft + 2, nTop, nTabWidth - 4, nTopInner
								- nTop - (nDeltaDirection * tpfDELTA / 2) - 3);
			else
				g.fillRect (nLeft + 2, nTopInner + 2, nTabWidth - 4, nTop
								- nTopInner + (nDeltaDirection * tpfDELTA / 2) - 3);
		}

		//now draw the tab border
		g.setColor (borderDarkerColor);

		//draw the left side
		g.drawLine (nLeft, nTop, nLeft, nTopInner + (nDeltaDirection * tpfDELTA / 2));

		if (!isSet (tpoBTM_TABS))
		{
			//a semicircle
			g.drawArc (nLeft, nTopInner, tpfDELTA, tpfDELTA, 90, 90);
			g.drawArc (nRight - tpfDELTA, nTopInner, tpfDELTA, tpfDELTA, 90, -90);
		}
		else
		{
			//flip semicircle
			g.drawArc (nLeft, nTopInner + (nDeltaDirection * tpfDELTA), tpfDELTA, tpfDELTA, 180, 90);
			g.drawArc (nRight - tpfDELTA, nTopInner + (nDeltaDirection * tpfDELTA), tpfDELTA, tpfDELTA, 0, -90);
		}

		//draw the top
		g.drawLine (nLeft + tpfDELTA / 2, nTopInner, nRight - tpfDELTA / 2, nTopInner);

		//draw the right side
		g.drawLine (nRight, nTopInner + (nDeltaDirection * tpfDELTA / 2), nRight, nTop);

		//as this is not necessarily the first tab the top
		//line may not be drawn (handled by previous tab paints)
		//so draw the top here
		if (i != curIndex)
			g.drawLine (nLeft, nTop, nRight, nTop);

		//draw a shadow on the right side of the tab
		g.setColor (borderDarkColor);
		if (i != curIndex)
		{
			g.drawLine (nRight - 1, nTopInner + (nDeltaDirection * tpfDELTA) / 2,
					nRight - 1, nTop - nDeltaDirection);

			if (!isSet (tpoBTM_TABS))
				g.setColor (borderLightColor);

			//and for the selected tab, at below the base
			//of the tab (if tabs are on the bottom)
			g.drawLine (nLeft, nTop + nDeltaDirection, nRight, nTop + nDeltaDirection);
		}
		else
		{
			//draw the lower (above base, if topmost) righthand edge of the tab
			g.drawLine (nRight - 1, nTopInner + (nDeltaDirection * tpfDELTA) / 2,
					nRight - 1, nTop + nDeltaDirection);
		}

		//the semicircular shadow
		g.setColor (borderDarkColor);
		if (!isSet (tpoBTM_TABS))
		{
			//a semicircle
			g.drawArc (nRight - tpfDELTA, nTopInner + 1, tpfDELTA - 1, tpfDELTA - 1, 90, -90);
		}
		else
		{
			//flip semicircle
			g.drawArc (nRight - tpfDELTA, nTopInner + (nDeltaDirection * tpfDELTA), tpfDELTA - 1,
					tpfDELTA - 1, 0, -90);
		}

		//draw the highlight on the left side and semiciruclar highlight
		g.setColor (borderLightColor);
		if (i != curIndex)
			g.drawLine (nLeft + 1, nTop - nDeltaDirection,
					nLeft + 1, nTopInner + (nDeltaDirection * tpfDELTA / 2));
		else
			g.drawLine (nLeft + 1, nTop + nDeltaDirection,
					nLeft + 1, nTopInner + (nDeltaDirection * tpfDELTA / 2));

		if (!isSet (tpoBTM_TABS))
		{
			g.drawArc (nLeft + 1, nTopInner + nDeltaDirection, tpfDELTA - 1, tpfDELTA - 1,
					90, 90);
		}
		else
		{
			g.drawArc (nLeft + 1, nTopInner + (nDeltaDirection * tpfDELTA), tpfDELTA - 1,
					tpfDELTA - 1, 180, 90);
		}

		//and finally the top of the tab
		//(in case it was not painted)
		g.drawLine (nLeft + tpfDELTA / 2, nTopInner + nDeltaDirection, nRight - tpfDELTA / 2,
				nTopInner + nDeltaDirection);

		//the following code is similar to code
		//found at the top of this method
		if (i == getTabCount() - 1)
		{
			g.setColor (borderDarkerColor);
			g.drawLine (nRight, nTop, pBounds.width, nTop);

			if (isSet (tpoBTM_TABS))
				g.setColor (borderDarkColor);
			else
				g.setColor (borderLightColor);

			g.drawLine (nRight, nTop + nDeltaDirection, pBounds.width, nTop + nDeltaDirection);
		}

		//set the top left position of the polygon
		poly.addPoint (nLeft, nTop);
		//left to right to track the edge of the curved tab
		//so that mouse clicks are handled correctly
		poly.addPoint (nLeft, nTopInner);
		poly.addPoint (nRight, nTopInner);
		//and back down to the bottom
		poly.addPoint (nRight, nTop);
		//force a closed polygon
		poly.addPoint (nLeft, nTop);

		//now paint the button label
		int nTopText = (isSet (tpoBTM_TABS) ? nTop : nTopInner);

		//check if disabled
		if (isEnabled (i))
			g.setColor (cachedForeground);
		else
			g.setColor (disabledTextColor);

		int nStringHeight;
		int nStringDescent;
		if (i == curIndex)
		{
			g.setFont (fSel);
			nStringHeight = fmSel.getHeight();
			nStringDescent = fmSel.getDescent();
		}
		else
		{
			g.setFont (fReg);
			nStringHeight = fmReg.getHeight();
			nStringDescent = fmReg.getDescent();
		}

		//paint string
		g.drawString (tabName, nLeft + tpfTAB_H_INSET + nImageWidth + 2,
						nTopText - nStringDescent + (tpfTAB_HEIGHT - nStringHeight) / 2
						+ nStringHeight);

		if (tabImage != null)
		{
			g.drawImage (tabImage, nLeft + tpfTAB_H_INSET,
						nTopText - nStringDescent + (tpfTAB_HEIGHT - nImageHeight) / 2
						+ tpfTAB_V_INSET, null);
		}

		return nRight;
	}//paintRoundedTab

	private int paintAngledTab(Graphics g, Rectangle pBounds, int nLeft, int nTop, int nTopInner,
							   int i, Polygon poly)
	{
		int nDeltaDirection = -1; //paint up (nTop > nTopInner) or down.
		int nTilt = 0; //angle of tilt on tab sides
		int nNextTabRight = 0; //right side of next tab

		int nRight = 0;

		String tabName = getLabel (i);
		int nTabWidth = Math.max (fmSel.stringWidth (tabName),
							           fmReg.stringWidth (tabName)) + (2 * tpfTAB_H_INSET);

		//add space for the image
		Image tabImage = getImage (i);
		int nImageWidth = 0, nImageHeight = 0;
		if (tabImage != null)
		{
			nImageWidth = tabImage.getWidth (this);
			nImageHeight = tabImage.getHeight (this);
			nTabWidth += 2 + nImageWidth;
		}

		//set the left hand side of the tab
		nLeft -= tpfTAB_DELTA; //set the top-left tab bevelled edge
		//set the right hand side of the tab and of the
		//next tab if it exists
		nRight = nLeft + nTabWidth;
		if (isTab (i + 1))
		{
			String nextTabName = getLabel (i + 1);
			Image nextTabImage = getImage (i + 1);
			int nNextWidthNoTilt = Math.max (fmSel.stringWidth (nextTabName),
								                  fmReg.stringWidth (nextTabName)) + 2 * tpfTAB_H_INSET
									       + (nextTabImage == null ? 0 : nextTabImage.getWidth (this));

			nNextTabRight = nRight - tpfTAB_DELTA + nNextWidthNoTilt;
		}

		//the angle of tilt is linked to the height/depth of the tabs
		if (isSet (tpoBTM_TABS))
			nTilt = nTop + (int) ((tpfTAB_HEIGHT / tpfDELTA) * (tpfTAB_DELTA / 2));
		else
		{
			nTilt = nTop - (int) ((tpfTAB_HEIGHT / tpfDELTA) * (tpfTAB_DELTA / 2));
			nDeltaDirection *= -1;
		}

		int nMaxRight = pBounds.width - tpfRIGHT - 4 * tpfBTN_DIM - 1;
		if (nRight > nMaxRight)
		{
			//draw a line feeding the excess tab
			//across to the nMaxRight size
			g.setColor (borderDarkerColor);

			if (i - 1 != curIndex)
			{
				g.drawLine (nLeft + (tpfTAB_DELTA / 2), nTop, pBounds.width, nTop);

				if (isSet (tpoBTM_TABS))
					g.setColor (borderDarkColor);
				else
					g.setColor (borderLightColor);

				g.drawLine (nLeft + (tpfTAB_DELTA / 2), nTop + nDeltaDirection, pBounds.width,
					nTop + nDeltaDirection);
			}
			else
			{
				//as these lines slant away the left hand
				//side they must be moved to within the tab
				//area (or reach the component's edge before
				//another tab paint contains this side's top
				//right edge at nMaxRight)
				//so the line is simply drawn 1 nTabDelta length
				//from the actual tab's left side
				g.drawLine ((int) (nLeft + (tpfTAB_DELTA)), (int) nTop, pBounds.width,
					nTop);

				if (isSet (tpoBTM_TABS))
					g.setColor (borderDarkColor);
				else
					g.setColor (borderLightColor);

				g.drawLine ((int) (nLeft + (tpfTAB_DELTA)), (int) nTop + nDeltaDirection,
					pBounds.width, nTop + nDeltaDirection);
			}

			return nRight; //no more tabs can be drawn
		}

		if (i == firstVisibleTab)
		{
			g.setColor (borderDarkerColor);
			g.drawLine (0, nTop, nLeft, nTop);

			if (isSet (tpoBTM_TABS))
				g.setColor (borderDarkColor);
			else
				g.setColor (borderLightColor);

			g.drawLine (0, nTop + nDeltaDirection, nLeft + 1, nTop + nDeltaDirection);
		}

		//set the top-left tab bevelled edge
		if (i != firstVisibleTab && i != curIndex)
		{
			//draw the lhs of the tab down
			//to the tab shuffle left edge
			g.setColor (borderDarkerColor);
			g.drawLine (nLeft + tpfTAB_DELTA / 2, nTilt, nLeft + tpfDELTA, nTopInner);

			g.setColor (borderLightColor);
			g.drawLine (nLeft + tpfTAB_DELTA / 2 + 1, nTilt + nDeltaDirection,
				nLeft + tpfDELTA + 1, nTopInner + nDeltaDirection);

			poly.addPoint (nLeft + tpfTAB_DELTA, nTop);
			poly.addPoint (nLeft + tpfTAB_DELTA / 2, nTilt);
			poly.addPoint (nLeft + tpfDELTA, nTopInner);
		}
		else
		{
			//draw the lhs of the tab down
			//to the tab shuffle left edge
			g.setColor (borderDarkerColor);
			g.drawLine (nLeft, nTop, nLeft + tpfDELTA, nTopInner);

			g.setColor (borderLightColor);
			g.drawLine (nLeft + 1, nTop + nDeltaDirection, nLeft + tpfDELTA + 1,
				nTopInner + nDeltaDirection);

			poly.addPoint (nLeft, nTop);
			poly.addPoint (nLeft + tpfDELTA, nTopInner);
		}

		//draw the top of the tab
		g.setColor (borderDarkerColor);
		g.drawLine (nLeft + tpfDELTA, nTopInner, nRight - tpfDELTA, nTopInner);

		g.setColor (borderLightColor);
		g.drawLine (nLeft + tpfDELTA + 1, nTopInner + nDeltaDirection,
				nRight - tpfDELTA - 1, nTopInner + nDeltaDirection);
		poly.addPoint (nRight - tpfDELTA, nTopInner);

		//set the top-right tab bevelled edge
		g.setColor (borderDarkerColor);
		if (i + 1 == curIndex && nNextTabRight <= nMaxRight)
		{
			//slant to the next tab's left edge
			g.drawLine (nRight - tpfDELTA, nTopInner, nRight - tpfTAB_DELTA / 2, nTilt);

            g.setColor (borderDarkColor);
			//next side (drawn with the line above)
			g.drawLine (nRight - tpfDELTA - 1, nTopInner + nDeltaDirection,
				nRight - tpfTAB_DELTA / 2 - 1, nTilt + nDeltaDirection);
			poly.addPoint (nRight - tpfTAB_DELTA / 2, nTilt);
			poly.addPoint (nRight - tpfTAB_DELTA, nTop);
		}
		else
		{
			//cannot see the next tab, slant to the top of the left side
			g.drawLine (nRight - tpfDELTA, nTopInner, nRight, nTop);

			g.setColor (borderDarkColor);
			//now the lhs shadow line (drawn with the line above)
			g.drawLine (nRight - tpfDELTA - 1, nTopInner + nDeltaDirection,
					nRight - 1, nTop + nDeltaDirection);
			poly.addPoint (nRight, nTop);
		}

		//draw a highlight on the top left side of the
		//tab (up from the base of the tab) if the tab is
		//not the tab at the edge of the pbounds or the
		//curently selected tab.
		g.setColor (borderDarkerColor);

		//first check if the top to top-left bevelled edge shuffle
		//should be made. If there is no following tab on the lhs
		//of the current tab then the "curve" should slant from the
		//current tab nTop level
		int nLeftShuffleTop = 0;
		if (i == firstVisibleTab || i == curIndex)
			nLeftShuffleTop = nLeft;
		else if (curIndex + 1 == i)
			nLeftShuffleTop = nLeft + tpfTAB_DELTA;
		else
			nLeftShuffleTop = nLeft + tpfTAB_DELTA / 2;

		poly.addPoint (nLeftShuffleTop, nTop);

		//only draw the "top" line to the base of the
		//top-left bevelled edge if the following is true:
		//if this is the lhs of the next tab  and the following
		//tab is to be visible (ie. right < nMaxRight)
		if (i + 1 == curIndex && nNextTabRight < nMaxRight)
		{
			g.drawLine (nLeftShuffleTop, nTop, nRight - tpfTAB_DELTA, nTop);

			if (isSet (tpoBTM_TABS))
				g.setColor (borderDarkColor);
			else
				g.setColor (borderLightColor);

			g.drawLine (nLeftShuffleTop, nTop + nDeltaDirection, nRight - tpfTAB_DELTA,
				nTop + nDeltaDirection);
		}
		else if (i != curIndex)
		{
			g.drawLine (nLeftShuffleTop, nTop, nRight, nTop);

			if (isSet (tpoBTM_TABS))
				g.setColor (borderDarkColor);
			else
				g.setColor (borderLightColor);

			g.drawLine (nLeftShuffleTop, nTop + nDeltaDirection,
				nRight, nTop + nDeltaDirection);
		}

		//the following code is similar to code
		//found at the top of this method
		if (i == getTabCount() - 1)
		{
			g.setColor (borderDarkerColor);
			g.drawLine (nRight, nTop, pBounds.width, nTop);

			if (isSet (tpoBTM_TABS))
				g.setColor (borderDarkColor);
			else
				g.setColor (borderLightColor);

			g.drawLine (nRight, nTop + nDeltaDirection, pBounds.width, nTop + nDeltaDirection);
		}

		if (i == curIndex && !fSel.isTransparent())
		{
			Polygon p = new Polygon();
			p.addPoint (nLeft + 2, nTop);
			p.addPoint (nLeft + tpfDELTA + 2, nTopInner + 2 * nDeltaDirection);
			p.addPoint (nRight - tpfDELTA - 2, nTopInner + 2 * nDeltaDirection);
			p.addPoint (nRight - 2, nTop);
			p.addPoint (nLeft + 2, nTop); //close the polygon

			g.setColor (fSel.getBackground());
			g.fillPolygon (p);
		}

		//now paint the button label
		int nTopText = (isSet (tpoBTM_TABS) ? nTop : nTopInner);

		//check if disabled
		if (isEnabled (i))
			g.setColor (cachedForeground);
		else
			g.setColor (disabledTextColor);

		int nStringHeight;
		int nStringDescent;
		if (i == curIndex)
		{
			g.setFont (fSel);
			nStringHeight = fmSel.getHeight();
			nStringDescent = fmSel.getDescent();
		}
		else
		{
			g.setFont (fReg);
			nStringHeight = fmReg.getHeight();
			nStringDescent = fmReg.getDescent();
		}

		//paint string
		g.drawString (tabName, nLeft + tpfTAB_H_INSET + nImageWidth + 2,
						nTopText - nStringDescent + (tpfTAB_HEIGHT - nStringHeight) / 2
						+ nStringHeight);

		if (tabImage != null)
		{
			g.drawImage (tabImage, nLeft + tpfTAB_H_INSET,
						nTopText - nStringDescent + (tpfTAB_HEIGHT - nImageHeight) / 2
						+ tpfTAB_V_INSET, null);
		}

		return nRight;
	}//paintAngledTab

	public void paint (Graphics g)
	{

		Rectangle pBounds = getBounds();
		Polygon poly;

		//Calculate the allowed size for each tab. If a tab is disabled
		//still need to set its bounds to ensure objects don't move through
		//repaints as they are enabled and disabled.
		int nLeft = tpfLEFT + tpfTAB_DELTA + 1;
		int nSize = vLabels.size();

		if (cachedForeground == null)
		{
			cachedForeground = getForeground();
			calculateDisabledTextColor (cachedForeground);
		}

		if (cachedBackground == null)
		{
		    cachedBackground = getBackground();
			calculateBorderColors (cachedBackground);
		}

		Color origGC = g.getColor();
		Font origFont = g.getFont();

		//recalculate the containing polygon
		vPolys.removeAllElements();

		//ensure the visible tabs are calculated
		if (lastIndex != curIndex || curIndex == -1)
			calcVisible();

		int nWidth = pBounds.width - tpfLEFT - tpfRIGHT;
		int nHeight = pBounds.height - tpfTOP - tpfBOTTOM - tpfTAB_HEIGHT;

		//TabPanel background, and the areas for the tabs.
		//Paint the TabPanel's background
		g.setColor (cachedBackground);
		int nTop, nTopInner;

		if (isSet (tpoBTM_TABS))
		{
			nTop = pBounds.height - tpfBOTTOM - tpfTAB_HEIGHT;
			nTopInner = pBounds.height - tpfBOTTOM;
			g.fillRect (0, nTop, pBounds.width, tpfTAB_HEIGHT + tpfBOTTOM);
		}
		else
		{
			nTop = tpfTOP + tpfTAB_HEIGHT;
			nTopInner = tpfTOP;
			g.fillRect (0, nTopInner, pBounds.width, tpfTAB_HEIGHT + tpfTOP);
		}

		//marker on the last left hand side to make sure that we know
		//when to stop the loop, and a simple marker for the right side.
		int nCompLeft = (isSet (tpoANGLED_TABS) ? nLeft : tpfLEFT);
		int i = 0;
		for (; i < firstVisibleTab; ++i)
			vPolys.addElement (nullPoly); //such tabs are invisible

		while (i < nSize && nCompLeft >= 0)
		{
			poly = new Polygon();

			//Paint the label. Paint the final edges so the bevelled edge
			//will be painted by the successive tab. The poly object needs to
			//follow the pattern of: left, bevel.left, bevel.right, right
			if (isSet (tpoANGLED_TABS))
				nCompLeft = paintAngledTab (g, pBounds, nCompLeft, nTop, nTopInner, i, poly);
			else //rounded tabs
				nCompLeft = paintRoundedTab (g, pBounds, nCompLeft, nTop, nTopInner, i, poly);

			//keep the tab only if it fits before the direction buttons
			if (nCompLeft <= pBounds.width - tpfRIGHT - 4 * tpfBTN_DIM - 1)
			{
				vPolys.addElement (poly);
				lastVisibleTab = i;
				++i;
			}
			else
			{
				//force new loop by resetting nCompLeft
				nCompLeft = -1;
			}
		}

		//no more tabs can fit in the panel (from this index
		//onwards) - add null polygons for any omitted tabs
		for (; i < nSize; ++i)
			vPolys.addElement (nullPoly);

		if (firstVisibleTab <= 0 && lastVisibleTab >= nSize - 1)
		{
			dbFirst.setVisible (false);
			dbLeft.setVisible (false);
			dbRight.setVisible (false);
			dbLast.setVisible (false);
		}
		else
		{
			dbFirst.setVisible (true);
			dbLeft.setVisible (true);
			dbRight.setVisible (true);
			dbLast.setVisible (true);
			if (firstVisibleTab > 0)
			{
				dbFirst.setEnabled (isEnabled());
				dbRight.setEnabled (isEnabled());
			}
			else
			{
				dbFirst.setEnabled (false);
				dbRight.setEnabled (false);
			}
			if (lastVisibleTab < nSize - 1)
			{
				dbLeft.setEnabled (isEnabled());
				dbLast.setEnabled (isEnabled());
			}
			else
			{
				dbLeft.setEnabled (false);
				dbLast.setEnabled (false);
			}
		}

		g.setFont (origFont);
		g.setColor (origGC);

	}//paint


	//disable critical methods by overloading
	public synchronized Component add (Component comp)
	{ return comp; }
	public synchronized Component add (Component comp, int zOrder)
	{ return comp; }
	public synchronized Component add (String name, Component comp)
	{ return comp; }

	public synchronized void remove (Component comp) { return; }
	public synchronized void removeAll() { return; }
	public void setLayout (LayoutManager layoutManager) { return; }

	public Dimension preferredSize()
	{ return getPreferredSize(); }

   	public void setEnabled (boolean isEnabled)
	{
		if (isEnabled() != isEnabled)
		{
			super.setEnabled (isEnabled);
			triggerRepaint();
		}
	}

	public Dimension getPreferredSize()
	{
		Dimension pDim = getSize(), pDimPreserve = getMinimumSize();
		return new Dimension (Math.max (pDim.width, pDimPreserve.width),
							  Math.max (pDim.height, pDimPreserve.height));
	}

	public Dimension minimumSize()
	{ return getMinimumSize(); }

	public Dimension getMinimumSize()
	{ return new Dimension (tpfLEFT + tpfRIGHT + 100, tpfTOP + tpfBOTTOM
									+ tpfTAB_HEIGHT); }

	public int getTabHeight()
	{ return tpfTOP + tpfBOTTOM + tpfTAB_HEIGHT; }

	public synchronized void addNotify()
	{
		super.addNotify();

		if (mouse == null)
		{
			mouse = new Mouse (this);
			addMouseListener (mouse);
		}

		if (action == null)
		{
			action = new Action();

	 	   	dbFirst.addActionListener (action);
	    	dbLeft.addActionListener (action);
	    	dbRight.addActionListener (action);
	    	dbLast.addActionListener (action);
		}

		cachedForeground = getForeground();
		cachedBackground = getBackground();
		calculateBorderColors (cachedBackground);
		calculateDisabledTextColor (cachedForeground);
	}

	public synchronized void removeNotify()
	{

		if (mouse != null)
		{
			removeMouseListener (mouse);
			mouse = null;
		}

		if (action != null)
		{
			dbFirst.removeActionListener (action);
    		dbLeft.removeActionListener (action);
    		dbRight.removeActionListener (action);
    		dbLast.removeActionListener (action);

			action = null;
		}

		super.removeNotify();
	}

	//add/remove event listener
	public void addHintListener (HintListener listener)
	{ hintListener = GUIEventMulticaster.add (hintListener, listener); }
	public void removeHintListener (HintListener listener)
	{ hintListener = GUIEventMulticaster.remove (hintListener, listener); }

	//ItemSelectable
	public synchronized Object[] getSelectedObjects()
	{
		Object[] selected = new Object[1];
		selected[0] = new Integer (curIndex);
		return selected;
	}

	public void addItemListener (ItemListener l)
	{
		itemListener = AWTEventMulticaster.add (itemListener, l);
	}

	public void removeItemListener (ItemListener l)
	{
		itemListener = AWTEventMulticaster.remove (itemListener, l);
	}

	//class utilities
	/* if we wished to provide limited layout
		capabilities then we would allow the
		use of another LayoutManager */
	protected class TabPanelLayout implements LayoutManager
	{

		public void addLayoutComponent (String name, Component comp) { return; }
		public void removeLayoutComponent (Component comp) { return; }

		public Dimension preferredLayoutSize (Container parent)
		{ return parent.getPreferredSize(); }
		public Dimension minimumLayoutSize (Container parent)
		{
			return parent.getMinimumSize();
		}

		public void layoutContainer (Container parent)
		{
			if (parent == null)
				return;

			int nDimy = 12;
		    Rectangle pBounds = parent.getBounds();
			int nLeft = pBounds.width - tpfBTN_DIM * 4 - tpfRIGHT - 1;

			int nTop;

			if (isSet (tpoBTM_TABS))
				nTop = pBounds.height - tpfTAB_HEIGHT - tpfBOTTOM + 3;
			else
				nTop = tpfTOP + tpfTAB_HEIGHT - 3 - tpfBTN_DIM;


			//first |<<
			dbFirst.setBounds (nLeft, nTop, nDimy, nDimy);
			dbRight.setBounds (nLeft + tpfBTN_DIM, nTop, nDimy, nDimy);
			dbLeft.setBounds (nLeft + 2 * tpfBTN_DIM, nTop, nDimy, nDimy);
			dbLast.setBounds (nLeft + 3 * tpfBTN_DIM, nTop, nDimy, nDimy);
		}
	}


	/** default translator for events **/
	static class Mouse extends MouseAdapter implements Serializable
	{

		final TabPanel tabPanel;

		Mouse (TabPanel tpInstance)
		{ tabPanel = tpInstance; }

		public void mousePressed (MouseEvent e)
		{
			if (e.isMetaDown() || !tabPanel.isEnabled())
				return;//no events when disabled

   			int nXPos = e.getX();
    		int nYPos = e.getY();

			int nNewTab = tabPanel.getTabFromXY (nXPos, nYPos);
			if (nNewTab >= 0)
	   			tabPanel.setCurrentTab (nNewTab);
		}
	}

	/** default translator for events **/
	class Action implements ActionListener, Serializable
	{

		Action() {}

		public void actionPerformed (ActionEvent e)
		{
			if (!isEnabled())
				return; //no actions when disabled

			if (e.getSource() == dbFirst)
			{
				//update the position of the first tab
				while (firstVisibleTab > 0)
					firstVisibleTab--;

				triggerRepaint();
			}
			else if (e.getSource() == dbRight)
			{
				//update the position of the first tab
				if (firstVisibleTab > 0)
				{
					firstVisibleTab--;
					triggerRepaint();
				}
			}
			else if (e.getSource() == dbLeft)
			{
				int nLabelVecSize = vLabels.size();
				//update the position of the first tab
				if (firstVisibleTab < nLabelVecSize)
				{
					firstVisibleTab++;
					triggerRepaint();
				}
			}
			else if (e.getSource() == dbLast)
			{
				//update the position of the first tab
			  int nLabelVecSize = vLabels.size();
			  int nVisibleTabCount = lastVisibleTab - firstVisibleTab + 1;

			  while (firstVisibleTab < (nLabelVecSize - nVisibleTabCount))
			  {
					firstVisibleTab++;
					triggerRepaint();
			   }
			}
		}
	}//class Action

}//class TabPanel
