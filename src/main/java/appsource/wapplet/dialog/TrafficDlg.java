/*
 * Provides a dialog for editing one view's traffic-light rules for a single dimension. Each rule
 * pairs a member with either fixed limits or a comparison member, three colors, and low and high
 * limits given as values or percents. execute checks the view's existing definition and may ask
 * before starting over, then builds and shows the dialog. onShowDialog fills both member choices,
 * and the Add and Remove buttons edit tlData and rebuild the rule list. onOk writes tlData back to
 * the view. The isChanged flag is set by edits and cleared by Add or by selecting a rule; it
 * decides whether OK asks to save pending edits first.
 */
package appsource.wapplet.dialog;

import appsource.gui.GroupBox;
import appsource.gui.PicPanel;
import appsource.gui.SlackGridLayout;
import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.ColorChooserDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.gui.event.HelpListener;
import appsource.util.ResourceFactory;
import appsource.wapi.TrafficLightData;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;

/******************************************************
* class TrafficDlg.
* Displays a dialog for defining the view's traffic light rules for the specified dimension
*
*******************************************************/
public class TrafficDlg extends GenericAppDialog {
/**
 * Resource strings are loaded once, when the class initializes; the title is passed twice to the
 * superclass constructor.
 */
public static  String trf_TITLE = appsource.wapplet.WappletResource.getStr("trf_TITLE");
public static  String trf_3DLABEL = appsource.wapplet.WappletResource.getStr("trf_3DLABEL");
public static  String trf_HINT = appsource.wapplet.WappletResource.getStr("trf_HINT");
public static  String hlp_TRAFFIC = appsource.wapplet.WappletResource.getStr("hlp_TRAFFIC");

protected Button removeBtn, removeAllBtn, addBtn;
protected Choice defTLChoice, defByChoice;//Default traffic light member selection alternatives
protected Checkbox fixedCK, compCK;
protected List selectedBox;
protected CheckboxGroup setLimitCBG;
protected Checkbox valueCK, percentCK;
protected  Choice lowColorChooser, midColorChooser, highColorChooser;
protected TextField lowLimitText, highLimitText;
protected TextFieldListener textFieldListener;
/**
 * Set to true only in onOk, after the rules are written to the view; execute returns it.
 */
protected boolean result;
protected  View myView;
protected TrafficLightData tlData;
protected String selectedDim, selectedMember;//dimension & member selected for traffic lights
protected String[] allMembersList;//returned in 1st myView.getMemberNames() call
/**
 * The last text each limit field accepted, restored when the user types something unparsable; they
 * start as "-100" and "100".
 */
private String lastLowLimit, lastHighLimit;
protected boolean isChanged;// user has changed something, need to click add and trigger Yes/No/Cancel
	/**
	 * execute.
	 * Instantiates and shows this dialog.
	 * @param parent - Frame
	 * @param view - View, view to set
	 * @param dim - String, the name of the dimension of all members to display
	 * @param def - String, the name of the default member for this dimension
	 * @param helpListener - HelpListener (can be null)
	 * @return true if data is successfully set
	 */
public  static boolean execute(Frame parent, View view, String dim, String def, HelpListener helpListener) {
TrafficLightData tlData;
	if (view == null) {return false;}
//Auto trigger a confirmation when user opens dialog for a different dimension and there are already traffic lights defined
	tlData = view.getTrafficLightDef();
	// Existing rules for a different dimension cannot be kept: answering No returns false without
	// building the dialog, and Yes discards them in favour of an empty definition.
	if (tlData.isDefined() == true) {
		if (dim.equals(tlData.getDimension()) == false) {
			if (ASDialog.showYesNo(parent, WappletResource.fmtMsg("trf_CONFIRM", dim, tlData.getDimension())) == false) {return false;}
			tlData = new TrafficLightData(dim);//Start from the beginning
		}
	} else {
		tlData = new TrafficLightData(dim);//Start from the beginning
	}
	// The dialog edits this tlData, which is either the view's current definition or a fresh one
	// for dim.
	TrafficDlg dlg= new TrafficDlg(parent, view, dim, def, tlData, helpListener);
	dlg.showScreenCenter();
	parent = null;
	// This stays false unless onOk ran before the dialog was closed.
	return dlg.result;
 }


	/**
	 * Sixteen-entry palette handed to ColorChooserDialog whenever a color swatch is clicked.
	 */
	static Color[] colorList= {Color.black, new Color(0x800000),  new Color(0x008000),
                new Color(0x808000), new Color(0x000080),  new Color(0x800080),
                new Color(0x008080), Color.gray, Color.lightGray, Color.red,
                Color.green, Color.yellow, Color.blue, Color.magenta, Color.cyan, Color.white};
/**
* TrafficDlg
* @param parent - Frame
* @param myView - View//the view whose traffic light rules we're working with
* @param selDim - String//dimension the user selected
* @param defMember - String//default member of dim
* @param tlData - TrafficLightData, container of traffic light info
* @param helpListener - HelpListener (can be null)
*/
public TrafficDlg(Frame parent, View myView, String selDim, String defMember, TrafficLightData tlData, HelpListener helpListener) {
super(parent, trf_TITLE, trf_TITLE, null, trf_HINT, hlp_TRAFFIC, false, true);
	if (helpListener != null) {addHelpListener(helpListener);}
	this.myView= myView;
	this.selectedDim= selDim;
	selectedMember= defMember;
	this.tlData= tlData;
	setBtnText(new String[]{CANCELTEXT, OKTEXT});
	textFieldListener= new TextFieldListener(this);
	lastLowLimit="-100";
	lastHighLimit="100";
	isChanged= false;
ResourceFactory factory= WappletResource.getFactory();
	ButtonActionListener buttonListener = new ButtonActionListener();
	addBtn= new Button(factory.loadString("trf_ADD"));
	addBtn.addActionListener(buttonListener);
	removeBtn= new Button(factory.loadString("trf_REMOVE"));
	removeBtn.addActionListener(buttonListener);
	removeAllBtn= new Button(factory.loadString("trf_REMOVEALL"));
	removeAllBtn.addActionListener(buttonListener);
	// The three children added next fill the main panel left to right: the rule editor, an arrow
	// picture and the list of defined rules.
	mainPanel.setLayout(new SlackGridLayout(1,3, 2, 2, 0, 2, true));
	//Left group
	Container leftCont= new Panel(new BorderLayout());
	mainPanel.add(leftCont);
	mainPanel.add(new PicPanel(factory.getImageNow(this, "BR_AR"), 4, "", 2, 0, 0, 0, false, false));
	//Right group
	Container rightCont= new Panel(new BorderLayout());
	mainPanel.add(rightCont);
	//Upper Left: Def:
	Container pairGB= new GroupBox(factory.loadString("trf_DEFBOX"), 4, 10, new GridLayout(-1,1));
	leftCont.add(BorderLayout.CENTER, pairGB);
	defTLChoice= new Choice();
	defTLChoice.addItemListener( new MemberSelectProcessor() );
	pairGB.add(defTLChoice);
	// fixedCK and compCK share one group, so at most one application mode is selected. Both notify
	// the same FixedListener, which reads fixedCK, so clicking either radio updates the comparison
	// controls.
	CheckboxGroup applyCBG= new CheckboxGroup();
	pairGB.add(fixedCK= new Checkbox(factory.loadString("trf_APPLYRADIOFIXED")));
	pairGB.add(compCK= new Checkbox(factory.loadString("trf_APPLYRADIOCOMP")));
	FixedListener fixedListener= new FixedListener();
	fixedCK.addItemListener(fixedListener );
	fixedCK.setCheckboxGroup(applyCBG);
	compCK.setCheckboxGroup(applyCBG);
	compCK.addItemListener(fixedListener);
    defByChoice= new Choice();
	defByChoice.addItemListener( new MemberSelectProcessor() );
	pairGB.add(defByChoice);
	//Lower Left: Variance
	pairGB= new GroupBox(factory.loadString("trf_VARBOX"), 4, 4, new BorderLayout());
	leftCont.add(BorderLayout.SOUTH, pairGB);
	// Filled row by row: low swatch, label, low limit; mid swatch, label, an empty label as
	// padding; high swatch, label, high limit.
	Container varCont= new Panel(new SlackGridLayout(3,3, 4, 4, -1, 0, true));
	pairGB.add(BorderLayout.NORTH, varCont);
	ColorProcessor colorProcessor= new ColorProcessor(this);
	lowColorChooser= new Choice();
	// These Choices serve only as color swatches: the background is the rule color, a click opens
	// the chooser through ColorProcessor, and doAdd reads the colors back from the backgrounds.
	// They start as red, yellow and green.
	varCont.add(lowColorChooser); lowColorChooser.addMouseListener(colorProcessor); lowColorChooser.setBackground(Color.red);
	varCont.add(new Label(factory.loadString("trf_VARLOW")));
    lowLimitText= new TextField(lastLowLimit, 7);
	varCont.add(lowLimitText); lowLimitText.addActionListener(textFieldListener); lowLimitText.addFocusListener(textFieldListener);
	midColorChooser= new Choice();
	varCont.add(midColorChooser); midColorChooser.setBackground(Color.yellow); midColorChooser.addMouseListener(colorProcessor);
	varCont.add(new Label(factory.loadString("trf_VARBETWEEN")));
	varCont.add(new Label(""));
	highColorChooser= new Choice();
	varCont.add(highColorChooser); highColorChooser.setBackground(Color.green); highColorChooser.addMouseListener(colorProcessor);
	varCont.add(new Label(factory.loadString("trf_VARHIGHER")));
	highLimitText= new TextField(lastHighLimit, 7);
	varCont.add(highLimitText); highLimitText.addActionListener(textFieldListener); highLimitText.addFocusListener(textFieldListener);
	Container varRadioCont= new Panel(new FlowLayout(FlowLayout.CENTER ,4, 4));	//align,hgap,vgap
	pairGB.add(BorderLayout.CENTER, varRadioCont);
	setLimitCBG= new CheckboxGroup();
	varRadioCont.add(new Label(factory.loadString("trf_VARRADIOLBL")));
	varRadioCont.add(valueCK= new Checkbox(factory.loadString("trf_VARRADIOVALUE")));
	valueCK.setCheckboxGroup(setLimitCBG);
	varRadioCont.add(percentCK= new Checkbox(factory.loadString("trf_VARRADIOPERCENT")));
	percentCK.setCheckboxGroup(setLimitCBG);
	//Right: list of defined traffic lights
	pairGB= new GroupBox(factory.loadString("trf_SELBOX"), 4, 4, new BorderLayout());
	selectedBox= new List();
	// A wide blank placeholder row that the first setDisplayFromTLData call in onShowDialog
	// clears.
	selectedBox.addItem("                                                              ");
	selectedBox.addItemListener(new ItemChanged());
	pairGB.add(selectedBox, BorderLayout.CENTER);
	rightCont.add(BorderLayout.CENTER, pairGB);
	Container outerBtnCont= new Panel(new BorderLayout());
	rightCont.add(BorderLayout.SOUTH, outerBtnCont);
	pairGB= new GroupBox("", 4, 4, new GridLayout(-1,1,4, 4));
	outerBtnCont.add(BorderLayout.EAST, pairGB);
	pairGB.add(addBtn);
	pairGB.add(removeBtn);
	pairGB.add(removeAllBtn);
}

 public void  onDialogOpened() {}

/**
 * onShowDialog.
 * Called before dialog gets shown
 */
 public void  onShowDialog() {
  int i, j;
  String[] tmp;
  String member;
	tmp= myView.getMemberNames(selectedDim);
	// Sized for the worst case: every dimension member plus two referenced members per rule,
	// trimmed to the i entries used later. For example, 5 members and 2 rules give room for 9.
	allMembersList= new String[tmp.length+2*tlData.getCount()];//Add in room for other dimension default members for the tls
	i= 0;
	for (j= 0; j < tmp.length; j++) {allMembersList[i++]= tmp[j];}
    // Members named in rules but missing from the dimension list are appended, with duplicates
    // skipped by a linear search, so the choices can still show them.
    for (j= 0; j < tlData.getCount(); j++) {//Pick up free riding members in traffic lights after you copy existing members
		boolean found= false;
		member= tlData.getTrafficLightMember(j);//Traffic light member
		// A rule with an empty member is skipped entirely, its by-member included.
		if (member.length() >= 1) {
			for (int k= 0; k < i; k++) {if (member.equals(allMembersList[k])) {found= true; break;}}
			if (found == false){allMembersList[i++]= member;}
			member= tlData.getByMember(j);//Compare to the user's choice
			if (member.length() >= 1) {
				found= false;
				for (int k= 0; k < i; k++) { if (member.equals(allMembersList[k])) {found= true; break;}}
				if (found == false) {allMembersList[i++]= member;}
			}
		}
    }
    // The trimmed list keeps index j equal to item j of both choices, which doAdd relies on
    // through getSelectedIndex.
    tmp= new String[i];
    for (j= 0; j < i; j++) {
		tmp[j]= allMembersList[j];
		defTLChoice.addItem(myView.getMemberDispName(allMembersList[j]));
		defByChoice.addItem(myView.getMemberDispName(allMembersList[j]));
    }
    allMembersList= tmp;
	defTLChoice.select(myView.getMemberDispName(selectedMember));
	// setState does not fire item events, so FixedListener is not called here; comparison mode and
	// value limits are just the starting selections.
	fixedCK.setState(false);
	compCK.setState(true);
	result= false;
	valueCK.setState(true);
	setDisplayFromTLData();
 }

//Set the display from the tldata object contents
	void setDisplayFromTLData() {
		// The list is rebuilt from scratch so that row i is rule i, which doRemove and ItemChanged
		// rely on.
		selectedBox.removeAll();//Now the member list, assume that the tl member name list is unique
		if (tlData.isDefined() == false) {return;}
		for (int i= 0; i < tlData.getCount(); i++) {
			if ( tlData.isUsingFixedLimits(i) ) {
				selectedBox.add( myView.getMemberDispName ( tlData.getTrafficLightMember(i)));
			} else {
				// Comparison rules are shown as the member against its by-member, formatted by the
				// trf_VS message.
				selectedBox.add( WappletResource.fmtMsg("trf_VS", myView.getMemberDispName (tlData.getTrafficLightMember(i)), myView.getMemberDispName ( tlData.getByMember(i)) ));
			}
		}
	}

//Enable or disable the comparison controls depending on fixed mode
	void setFixed(boolean fixed) {
		defByChoice.setEnabled( !fixed );
		percentCK.setEnabled( ! fixed );
		// Switching to fixed also forces value mode and checks fixedCK, so that the radios match
		// when MemberSelectProcessor triggers fixed mode.
		if ( fixed ) {//Fixed limits always use value mode
		   setLimitCBG.setSelectedCheckbox(valueCK);
		   fixedCK.setState( fixed );
		}
	}

	boolean isChanged() {return isChanged;}
	void setChanged(boolean b) {isChanged= b;}

	void doAdd() {
	  String tlMember;
	  String tlByMember;
	  double lowLimit;
	  double highLimit;
	  // The selected positions index allMembersList, so rules store real member names rather than
	  // display names.
	  tlMember= allMembersList[defTLChoice.getSelectedIndex()];
	  // Fixed rules store an empty by-member.
	  tlByMember= compCK.getState() ?	allMembersList[defByChoice.getSelectedIndex()] : "";
	  String s;
	  s= lowLimitText.getText().trim();
	  // A blank field counts as 0; otherwise the text is parsed with the same locale format that
	  // TextFieldListener uses to validate it.
	  lowLimit= s.length() < 1 ? 0 : textFieldListener.readFormat.parse( s, new java.text.ParsePosition(0) ).doubleValue();
	  s= highLimitText.getText().trim();
	  highLimit= s.length() < 1 ? 0 : textFieldListener.readFormat.parse( s, new java.text.ParsePosition(0) ).doubleValue();
      // The colors come from the swatch backgrounds and the mode from percentCK.
      tlData.addDef( tlMember,tlByMember,lowColorChooser.getBackground(),midColorChooser.getBackground(),highColorChooser.getBackground(),percentCK.getState(),lowLimit,highLimit);
      setDisplayFromTLData();
      // The pending edits are now stored, so OK will not ask about them.
      setChanged(false);
	}

	void doRemoveAll() {
		tlData.removeAll();
		setDisplayFromTLData();
	}

	void doRemove() {
	   int selectedIndex;
		selectedIndex= selectedBox.getSelectedIndex();
		// With no row selected, the list is only refreshed.
		if (selectedIndex >= 0) {tlData.remove(selectedIndex);}
		setDisplayFromTLData();
	}

	/**
	 * Normalizes a limit field when Enter is pressed or focus leaves it: the text is parsed with
	 * the locale format and rewritten without grouping; on failure it beeps and restores the last
	 * accepted text.
	 */
	static class TextFieldListener extends FocusAdapter implements ActionListener {
	  TrafficDlg owner;
	  java.text.NumberFormat readFormat;
      java.text.NumberFormat writeFormat;
		public TextFieldListener(TrafficDlg dlg) {
			this.owner= dlg;
			readFormat= java.text.NumberFormat.getInstance();
			writeFormat= java.text.NumberFormat.getInstance();
			writeFormat.setGroupingUsed(false);
		}
		public String getStrValue(double d) { return writeFormat.format(d); }

		private void update(TextField tf) {
		 String strVal= null;
			try {
			   // NumberFormat.parse(String) reads from the start and throws only if no number
			   // begins there, so "1.5abc" is accepted and rewritten as 1.5.
			   Number num= readFormat.parse(tf.getText());
			   strVal= writeFormat.format(num);
			} catch (Exception ex) {
				Toolkit.getDefaultToolkit().beep();
			}
			if (tf ==  owner.lowLimitText) {
				tf.setText( strVal == null ? owner.lastLowLimit : (owner.lastLowLimit = strVal));
			} else {
				tf.setText( strVal == null ? owner.lastHighLimit : (owner.lastHighLimit = strVal));
			}
			// The dialog is marked changed even when the value is the same as before.
			owner.setChanged(true);
		}

		public  void actionPerformed(ActionEvent ev) {
		   update((TextField) ev.getSource());
		}
		public void focusLost(FocusEvent ev){
		     update((TextField) ev.getSource());
		}
	}

	/**
	 * Loads the selected rule back into the editor controls so it can be adjusted and added again.
	 */
	public class ItemChanged implements ItemListener {
		public void itemStateChanged(ItemEvent e)
		{
		  int selectedIndex;
			selectedIndex = selectedBox.getSelectedIndex();
			if (selectedIndex >= 0) {
				setLimitCBG.setSelectedCheckbox(tlData.isPercent(selectedIndex) ? percentCK : valueCK);
				if (tlData.isUsingFixedLimits(selectedIndex)) {
					defTLChoice.select(myView.getMemberDispName ( tlData.getTrafficLightMember(selectedIndex) ));
					// A fixed rule shows the same member in both choices, matching the equal-index
					// test MemberSelectProcessor uses to mean fixed.
					defByChoice.select(myView.getMemberDispName ( tlData.getTrafficLightMember(selectedIndex) ));
					fixedCK.setState(true); setFixed(true);
				} else {
					defTLChoice.select(myView.getMemberDispName (tlData.getTrafficLightMember(selectedIndex)));
					defByChoice.select(myView.getMemberDispName (tlData.getByMember(selectedIndex)));
					compCK.setState(true); setFixed(false);
				}
				highColorChooser.setBackground(tlData.getHighColor(selectedIndex));
				midColorChooser.setBackground(tlData.getMidColor(selectedIndex));
				lowColorChooser.setBackground(tlData.getLowColor(selectedIndex));
				lowLimitText.setText(textFieldListener.getStrValue(tlData.getLowLimit(selectedIndex)));
				highLimitText.setText(textFieldListener.getStrValue(tlData.getHighLimit(selectedIndex)));
				// Loading a rule is not an edit, so the flag is cleared after the controls are
				// filled.
				setChanged(false);
			}
		}

		public ItemChanged(  ) {/* NOP */ }
	}  // end class ItemChanged

	/**
	 * Picking the same member in both choices switches to fixed mode; picking different ones
	 * re-enables the comparison controls.
	 */
	public class MemberSelectProcessor implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			setChanged(true);
			setFixed(  defTLChoice.getSelectedIndex() == defByChoice.getSelectedIndex() );
		}

		public MemberSelectProcessor(  ) {/* NOP */
	   }
	} // end class MemberSelectProcessor

	static class ColorProcessor extends MouseAdapter {
	 TrafficDlg owner;

		ColorProcessor(TrafficDlg dlg){
			owner= dlg;
		}

	public void mouseClicked(MouseEvent ev) {
	  Component cho;
	  Color clr;
		owner.setChanged(true);
		cho=  (Choice) ev.getSource();
		// The chooser receives the palette and the clicked swatch; a null result keeps the current
		// color.
		clr= ColorChooserDialog.execute(owner.getFrame(), colorList, cho);
		if (clr != null) {
			cho.setBackground( clr );
		}
		owner.addBtn.requestFocus();//Force focus change
	  }
	} // end class ColorProcessor

	class FixedListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {setFixed( fixedCK.getState() );}
	}

	class ButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		  Object obj;
			obj = e.getSource();
			// Each button edits tlData directly and then rebuilds the list.
			if( obj == addBtn ){
				doAdd();
			} else if( obj == removeAllBtn ){
				doRemoveAll();
			} else if( obj == removeBtn ){
				doRemove();
			}
			setVisible( true );
		}
	}

public void onOk() {
	if (isChanged()) {
	ResourceFactory factory= WappletResource.getFactory();
		// Pending edits prompt Yes/No/Cancel: 1 adds them before saving, 3 keeps the dialog open,
		// and any other answer saves without them.
		switch (  ASDialog.showYesNoCancel(getFrame(), factory.loadString("trf_CHANGEDMSG"))) {
			case 3:return;//Cancel
			case 1:doAdd();break;//Yes
			default:break;
		}
	}
	// Hands the edited rules to the view and sets result so that execute returns true.
	myView.setTrafficLightDef(tlData);
	result= true;
	onClose();
}


}
