/*
 * Shows a view's pinboard: a background image with one pin per board entry, each coloured from the
 * view's traffic-light data for the chosen page. refresh rebuilds everything from the view's
 * PinboardProps option strings. It creates the pins, adds a page selector when there is more than
 * one traffic-light page, then colours the pins for page 0. Picking a page recolours the pins.
 * Drilling from a pin writes the pin's next board into PinboardProps, refreshes, then drills into
 * the pin's member.
 */
package appsource.wapplet.gui.view;

import appsource.gui.PageSelect;
import appsource.wapi.InfoObjectTraffic;
import appsource.wapi.PinboardData;
import appsource.wapi.View;
import appsource.wapi.WapiResource;
import appsource.wapplet.WappletResource;
import appsource.wapplet.gui.view.pinboard.Pin;
import appsource.wapplet.gui.view.pinboard.PinboardPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

//	Handles pinboard views.
public class PinScreen 
	extends BaseScreen
{
	/** "View locked" hint text.*/
	public static String sss_VIEWLOCKED = WappletResource.getStr("sss_VIEWLOCKED");
	
	private TextArea textArea;
	
	PageSelect	tlPageSelect;
	PinboardPanel myPanel;
	PinboardData	pbData;
	Pin debugPin;
	Pin[] pinList;

	/**
	 * Enabled only for a view whose display can change and whose original view class is
	 * TPinScreen; choosing it sends action command 29 to the given listener.
	 */
	public static MenuItem getDispMenu(View view, ActionListener actList)
	{
		MenuItem menuItem = new MenuItem(WappletResource.getStr("ps_PINBOARD"));
		menuItem.setActionCommand("29");
		menuItem.addActionListener(actList);
		menuItem.setEnabled(view != null && view.isDisplayChangable()
				&& view.getOriginalViewClass().equals("TPinScreen"));
		return menuItem;
	}

	public PinScreen()
	{
		this(null);
	}

	public PinScreen(View view)
	{
		super();
		setLayout(new BorderLayout());
	
		// pbData is not yet set, so the panel starts with no data; refresh supplies it through
		// setData.
		myPanel = new PinboardPanel(pbData);
		this.add("Center", myPanel);

		tlPageSelect = new PageSelect(null, null);
		tlPageSelect.setPageImage(WapiResource.getFactory().getImageNow(this, "IP_TL"),1,1);
		tlPageSelect.setPageMenu(WappletResource.getFactory().getImageNow(this, "PagesMenu"), 2, 2);
		tlPageSelect.addItemListener(new PageSelectItemListener());
		add(tlPageSelect, BorderLayout.NORTH);
		// Stays hidden until refresh finds more than one traffic-light page.
		tlPageSelect.setVisible(false);
	
		pinList = null;

		setView(view);
	}

	class PageSelectItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{
			// The selected page arrives as an Integer index into the traffic-light pages.
			setPinData(((Integer)event.getItem()).intValue());
		}

	}
	
	//	=======================================================================
	//
	//	Data methods:

	/**
	 * Drill from one of the pins.
	 * @param pinIndex Index of the pin in the pinboard data.
	 * 
	 */
	public void doDrill(int pinIndex)
	{
		// On a locked view only the locked hint is shown and nothing changes.
		if (!canDrillPivot()) 
		{
			setHint(PinScreen.sss_VIEWLOCKED);
			return;
		}
		myView.setFocusView();
		String dim  = pbData.getPinMember(pinIndex);
		String bard = pbData.getPinNextBoard(pinIndex);
		// A next board of one character or less counts as none, so an empty board is written; the
		// drill afterwards uses the member read before the refresh.
		if (bard != null && bard.length() > 1) 
		{
			doGetPinboard(bard);
		} 
		else 
		{
			doGetPinboard("");
		}
		if (myView.isRowTL()) 
		{
			doDrill(dim, "A0", true);
		} 
		else {
			doDrill(dim, "D0", true);
		}
	}

	//	=======================================================================
	//
	//	Data handling

	public void doGetPinboard(String bData)
	{
		// Stores the board as the only PinboardProps string, then refreshes so the pins are
		// rebuilt from it.
		String[] board = {bData};
		myView.writeOptionStrings("PinboardProps", board);
		refresh();
	}

	/**
	 * Set all pins' color from member traffic info
	 * @param tOff Index to which page we want the color
	 */
	public void setPinData(int tOff)
	{
		int check = 0;
		// There is nothing to colour until refresh has created pins.
		if (pinList == null || pinList.length < 1) {
			return;
		}
		boolean isTL = myView.isTrafficLighting();
		boolean isRowTL = myView.isRowTL();
		int[][] trafficC = myView.getTrafficLights();
		String[][] viewData = myView.getData();
		String[][] headerBoard;
		if (isRowTL) {
			headerBoard = myView.getAcrossMembers();
		} else {
			headerBoard = myView.getDownMembers();
		}
		int i, k, rowX;
		if (headerBoard.length < 1) return;

		for (i = 0; i < pinList.length; i++)
		{
			Pin pin = pinList[i];
			try {
				check = 0;
				if (isTL) {
					String dim = pbData.getPinMember(i);
					// One past the page's first traffic entry gives the data line to read. For
					// example, with trafficC[tOff][0] at 2 and the pin matching across member 4,
					// viewData[3][4] must not hold the missing text, and the colour is
					// trafficC[tOff][4] read as an RGB int.
					rowX = trafficC[tOff][0] + 1;
					if (isRowTL) {
						for (k = 0; k < headerBoard[0].length; k++) {
							if (dim.equals(headerBoard[0][k])) {
								if (!myView.getMissingText().equals(viewData[rowX][k])) {
									pin.setPinColor(new Color(trafficC[tOff][k]));
									check = 1;
								}
								break;
							}
						}
					} 
					else {
						// With down members the roles swap: the member is looked up in the first
						// column and the value read is viewData[k][rowX].
						for (k = 0; k < headerBoard.length; k++) {
							if (dim.equals(headerBoard[k][0])) {
								if (!myView.getMissingText().equals(viewData[k][rowX])) {
									pin.setPinColor(new Color(trafficC[tOff][k]));
									check = 1;
								}
								break;
							}
						}
					}
				}
			} catch (Exception se) {
			}

			// Pins get a null colour when there is no match, the value is missing, traffic
			// lighting is off, or the arrays throw.
			if (check == 0) {
			 pin.setPinColor(null);
			}
		}
	}
	
	//	=======================================================================
	//
	//	Virtual implementations

	protected void refresh()
	{
		myPanel.setImage(null);
		myPanel.removeAll();
		pinList = null;
	
		if (myView != null)
		{
			String[] optionStrings = myView.getOptionStrings("PinboardProps");
			myView.setFocusView();
			// With fewer than 15 option strings the panel stays empty and pinList stays null.
			if(optionStrings.length > 14)
			{
				pbData = new PinboardData(optionStrings);
				myPanel.setData(pbData);
				myPanel.setImageURL(myView.getTempImageURL(pbData.getImageFilename()));
				myPanel.setImageStyle(pbData.isStretch()?5:3);

				// Traffic light handling:
				TLightData[] tlData = getTrafficColors();
				// A single page, or none, needs no selector.
				if (tlData.length > 1) 
				{		
					tlPageSelect.setVisible(true);
					String[] pageNames = new String[tlData.length];
					for (int i=0; i<tlData.length;i++) 
					{
						pageNames[i] = tlData[i].title;
					}
					tlPageSelect.setPages(pageNames, 0);
				} 
				else 
				{
					tlPageSelect.setVisible(false);
				}

				pinList = new Pin[pbData.getPinCount()];
				for(int i=0; i<pinList.length; i++)
				{
					// Each pin receives this screen, pbData and its index, and its hint is the
					// member's display name.
					myPanel.add(pinList[i] = new Pin(myView.getTempImageURL(pbData.getPinFilename()),this,pbData,i));
					pinList[i].setHint(myView.getMemberDispName(pbData.getPinMember(i)));
				}
				setPinData(0);
			}
		}
	}
	/**
	 * Returns traffic-light titles and a Color array of all pages
	 * @return array of TLightData item
	 */
	TLightData[] getTrafficColors()
	{
		// Needs pbData, since each page's fourth colour is the board's null colour; refresh calls
		// this only after building pbData. Fewer than six strings give no pages, and each null
		// colour slot from index 2 onward counts as one page title.
		String[] tlMems = myView.getInfoItem(11002);
		InfoObjectTraffic tobj = new InfoObjectTraffic(null, tlMems);
		if (tlMems.length < 6) return new TLightData[0];

		int count = 0;
		int i;
		Color[] cw;
		for (i = 2; i < tlMems.length; i++) {
			if (tobj.colors[i] == null) ++count;
		}

		TLightData[] tlData = new TLightData[count];
		int outx = tlData.length-1;
		int inx = tobj.colors.length-1;
		cw = null;
		// Walks back from the end. If colors is null at titles and set for the three entries after
		// each, strings 2 to 9 give two pages: the first pass takes colours 7 to 9 and title 6,
		// the second colours 3 to 5 and title 2. A title with no colours after it reuses the array
		// built for the page after it, or null if none was built.
		for (; outx>=0; outx--) {
			if (tobj.colors[inx] != null) {
				cw = new Color[4];
				cw[3] = pbData.getNullColor();
				cw[2] = tobj.colors[inx--];
				cw[1] = tobj.colors[inx--];
				cw[0] = tobj.colors[inx--];
			}
			tlData[outx] = new TLightData(tlMems[inx--], cw);
		}
		return tlData;
	}

	class TLightData
	{
		/**
		 * A page title with four colours: the three traffic colours, then the board's null colour.
		 */
		Color[] colors;
		String title;
	
		TLightData(String _title, Color[] _colorArr)
		{
			title = _title;
			colors = _colorArr;
		}
	}

	//	========================================================================
	//
	//	Misc.

	public String toString()
	{
		// Debug dump of the view and its PinboardProps and PinProps option strings.
		StringBuffer sb = new StringBuffer("\n----- Pinboard -----\n\n");
		sb.append(getClass().getName()+"@"+Integer.toHexString(hashCode())).append('\n');
		if (myView != null) {
			sb.append(myView.toString());

			sb.append("\n");
			sb.append("\n----- PinboardProps -----\n");
			String[] optionStrings = myView.getOptionStrings("PinboardProps");
			for (int i=0; i<optionStrings.length;i++) {
				sb.append('\n').append(optionStrings[i]);
			}

			sb.append("\n\n----- PinProps -----\n");
			optionStrings = myView.getOptionStrings("PinProps");
			for (int i=0; i<optionStrings.length;i++) {
				sb.append('\n').append(optionStrings[i]);
			}
		} else {
			sb.append("(Null View)");
		}

		return sb.toString();
	}
	

}  // class PinScreen
