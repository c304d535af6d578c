package branorel.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**********************************************************************
    NFTextField is a Numeric/String/Float/Money entry --- based upon the
    textfield.
		New methods:
			numberAutoFormat(on/off):   if on, formats float/integer/money entries.
			setMaxChars(max):           maximum number of text characters allowed.
**********************************************************************/

public class NFTextField10 extends TextField
{
	public  static final int STRING   = 0;
	public  static final int INTEGER  = 1;
	public  static final int FLOAT    = 2;
	public  static final int MONEY    = 3;
	public	static final int PASSWORD = 4;
	
	public boolean NumbersShouldReturnCommas = false;
	
	public static final char passwordEchoChar = '*'; // for mode()=PASSWORD
	
	private static final boolean keyPressed = false;
	private static final boolean keyReleased = true;
	private static final boolean keyUnused = false;
	
	private int maxChars = 256;
	private int visibleColumns = 20;
	private boolean leadingBlanksSuppressed = true;
	private boolean upperCase = false;
	private boolean autoFormatNumbers = true;
	private boolean negativesAllowed = true;
	
	private int mode;
	private FontMetrics fontMetrics;
	
	// Observer's callback
	private NFGuiObserver observer;
	private String lastText = "";
	
	// Buffer used in getText
	private StringBuffer textBuffer = new StringBuffer();
	
	public NFTextField10() 
	{ 
		super(); 

	} // End NFTextField10() 
	
	/** 
	 * Constructs a new empty textfield with a maximum # of characters allowed.
	 */
	public NFTextField10(int maxChars) 
	{
		super(maxChars);
		this.maxChars = maxChars;
		
	} // End NFTextField10(int) 
	
	/** 
	 * Constructs a new textfield with the specified initial text.
	 */
	public NFTextField10(String init) 
	{
		super(init);
		filterInvalidChars();
		
	} // End NFTextField10(String) 
	
	/** 
	 * Constructs a new textfield with the specified initial text and 
	 * an expected # of display columns.
	 */
	public NFTextField10(String init, int cols) 
	{
		super(init, cols);
		visibleColumns = cols;
		filterInvalidChars();
		
	} // End NFTextField10(String, int) 
	
	/** 
	 * Constructs a new empty textfield with an expected number of columns and 
	 * a maximum number of characters allowed.
	 */
	public NFTextField10(int cols, int maxChars) 
	{
		super(cols);
		visibleColumns = cols;
		this.maxChars = maxChars;
		
	} // End NFTextField10(int, int) 
	
	/** 
	 * Constructs a new textfield with an initial value, expected number of 
	 * columns and a maximum number of characters allowed.
	 */
	public NFTextField10(String init, int cols, int maxChars) 
	{
		super(init, cols);
		visibleColumns = cols;
		this.maxChars = maxChars;
		filterInvalidChars();
	
	} // End NFTextField10(String, int, int) 
	
	public void addObserver( NFGuiObserver observer)
	{
		this.observer = observer;
		
	} // End addObserver()
	
	public void setMaxChars(int maxChars) 
	{
		if (maxChars >= 0)
			this.maxChars = maxChars;

	} // End setMaxChars(int) 
	
	public void setMode(int mode)
	{
		//
		// Leaving PASSWORD mode clears the echo character.
		//
		
		switch(mode)
		{
			case PASSWORD:
				setEchoCharacter(passwordEchoChar);
				this.mode = mode;
				break;
				
			case STRING:
			case INTEGER:
			case FLOAT:
			case MONEY:
				if ( this.mode == PASSWORD)
					setEchoCharacter( (char) 0);
						
				this.mode = mode;
				break;
			default:
				break;
		
		} // End switch
		
	} // End setMode(int) 
	
	/**
	 * Set the font for this text field
	 */
	public void setFont(Font f)
	{
		try
		{
			//
			// getGraphics() may return null, so it is checked
			// before being dereferenced.
			//
			
			Graphics g = getGraphics();
			
			if(g != null)
			{
				fontMetrics = g.getFontMetrics(f);
				g.dispose();
			}
			
		}
		catch(InternalError e)
		{
		}
		
		super.setFont(f);
		
	} // End setFont()
	
	/**
	 * Figure out how big we should be, based on the requested number
	 * of columns
	 */
	public Dimension preferredSize()
	{
		Dimension d = super.preferredSize();

		if(fontMetrics == null)
		{
			try
			{
				//
				// getGraphics() may return null; in that case we
				// skip getting the correct size.
				//
				
				Graphics g = getGraphics();
				
				if(g == null)
				{
					return d;
				}
				
				fontMetrics = g.getFontMetrics(g.getFont());
				g.dispose();
			}
			catch(InternalError e)
			{
				return d;
			}
		}
		
		switch(mode)
		{
			case STRING :
			case PASSWORD :
				d.width = fontMetrics.charWidth('K') * (visibleColumns+4);
				break;
         
			case INTEGER:
			case FLOAT:
			case MONEY:
				d.width = fontMetrics.charWidth('K') * (visibleColumns+4);
				break;
		}
		
		return d;
		
	} // End preferredSize()
	
	public void suppressLeadBlanks(boolean flag) 
	{
		leadingBlanksSuppressed = flag;

	} // End suppressLeadBlanks( boolean) 
	
	public void makeUpperCase(boolean flag) 
	{
		upperCase = flag;

	} // End makeUpperCase( boolean) 
	
	public void numberAutoFormat(boolean flag) 
	{
		autoFormatNumbers = flag;

	} //  End numberAutoFormat(boolean)
	
	/**
	 ** Setter method to enable/disable negative numbers.
	 ** By default, they are allowed.
	 **
	 ** @param	 flag		true allows negative numbers, false disallows them.
	 */
	public void negativeAllowed(boolean flag)
	{
		negativesAllowed = flag;
	}
	
	public boolean handleEvent(Event evt)
	{
		if ( evt.id == Event.KEY_PRESS )
		{
			if ( (evt.key == '\t') || (evt.key == '\n' ) )
				return false;
			
			return acceptKeyEvent(evt);
		}
		else
		if ( evt.id == Event.KEY_RELEASE )
		{
			switch( evt.key)
			{
				case '\n':
				case '\r':
					// Enter is handled on the key release, not on the key press.
					notifyIfChanged(getText(true));
					return false;
				
				default:
					if (evt.key != '\b')
					{
						filterInvalidChars();
						
						return true;
					}
					
					return false;
			}
		}
		else
		if(evt.id == Event.LOST_FOCUS)
		{
			filterInvalidChars();

			if(autoFormatNumbers) 
				formatNumber();
			
			notifyIfChanged(getText(true));

			return true;
		}
		else 
		{
			return false;
		}

	} // End handleEvent(Event)

	private void notifyIfChanged(String t)
	{
		if ((observer != null) && (!lastText.equals(t)))
			observer.valueChanged(this);
	
		lastText = t;
	
	} // End notifyIfChanged( String) 

	public String getText()
	{
		return getText(NumbersShouldReturnCommas);

	} // End getText()

	public String getText(boolean includeCommas) 
	{
		filterInvalidChars();

		if (mode != STRING && mode != PASSWORD && !includeCommas)
			return stripCommas(super.getText());
		else
			return super.getText();

	} // End getText(boolean) 

	private String stripCommas(String text) 
	{
		textBuffer.setLength(0);

		for (int i = 0; i < text.length(); i++) 
		{
			char ch = text.charAt(i);
			
			if (ch != ',') 
				textBuffer.append(ch);
		}

		return textBuffer.toString();

	} // End stripCommas( String) 

	public void setText(String s) 
	{
		super.setText(s);

		filterInvalidChars();

		if (autoFormatNumbers) 
			formatNumber();

		lastText = getText(true);

	} // End setText( String) 
	
	/**
	 * Returns true when the typed key is rejected.
	 */
	private boolean acceptKeyEvent( Event evt) 
	{
		boolean rc = keyUnused;
		
		String s = super.getText();
		
		int charCount = s.length();
		
		char ch = (char) evt.key;
		
		//
		// Backspace, delete and control key combinations are always allowed.
		//
		
		if( ch == Event.BACK_SPACE || ch == Event.DELETE || evt.controlDown())
			return keyUnused;               
		
		int start = getSelectionStart();
		int end   = getSelectionEnd();

		String selection = (start==end)?"":s.substring( start, end);
		
		//
		// Have we exceeded the max length of input field.
		//

		if (maxChars > 0 && charCount >= maxChars && start == end)
			return true;
		
		if (ch == ' ' && this.leadingBlanksSuppressed && start == 0) 
			return true;
		
		int pointPosition = -1;
		
		if(selection.indexOf(".") < 0)    // We do NOT have a decimal point 
		{                                 // in our selection.
			pointPosition = s.indexOf(".");
		}

		switch (mode) 
		{
			case STRING:
			case PASSWORD:
				if (upperCase)
					evt.key = Character.toUpperCase((char) evt.key);
				
				rc = keyUnused;

				break;

			case INTEGER:
					
				if (!Character.isDigit(ch) && 
				    !(ch == ',' && start > 0 && s.charAt(start - 1) != '-' &&
				    s.charAt(start - 1) != ',') && 
				    !(ch == '-' && negativesAllowed && start == 0))
					rc = true;
					
				break;

			
			case FLOAT:
			
				if (!Character.isDigit(ch) && 
				     !(ch == '.' && pointPosition < 0) && 
				     !(ch == ',' && start > 0 && s.charAt(start - 1) != '-' &&
				          s.charAt(start - 1) != ',' && 
				          !(pointPosition >= 0 && start >= pointPosition)) && 
				     !(ch == '-' && negativesAllowed && start == 0))
					rc = true;

				break;

			case MONEY:
				if (!Character.isDigit(ch) &&
				    !(ch == '$' && (start == 0 || s.charAt(start - 1) == '-')) && 
					!(ch == '.' && pointPosition < 0) && 
					!	(ch == ',' && start > 0 && s.charAt(start - 1) != '-' &&
						 s.charAt(start - 1) != '$' &&
						 !(pointPosition >= 0 && start >= pointPosition)) && 
					!(ch == '-' && negativesAllowed && (start == 0 || s.charAt(start - 1) == '$')))
						rc = true;
						
				break;

			default:
				rc = true;
				break;
   
		} // End switch

		return rc;
		
	} // End acceptKeyEvent( Event) 
	
	private boolean isLeadingSpace( Event evt)
	{
		if( !leadingBlanksSuppressed) 
			return false;
			
		else
			if( evt.key == ' ')
				return true;
				
		return false;
		
	} // End isLeadingSpace().
	
	/**
	 * Pick out any invalid characters that may not have been caught
	 * during a key stroke event (such as Paste).
	 */
	private void filterInvalidChars() 
	{
		StringBuffer oldBuf = new StringBuffer(super.getText());
		StringBuffer newBuf = new StringBuffer(oldBuf.length());

		char lastChar      = '0'; // Pick any non-comma or non-dec char       
		boolean isDirty			= false;
		boolean sawDecPoint	= false;
		
		int length					= oldBuf.length();
		
		//
		// The cursor position is queried but not used.
		//
		
		int start = getSelectionStart();
		
		if ((maxChars > 0) && (length > maxChars)) 
		{
			isDirty = true;
			length = maxChars;
		}
		
		int charCount = 0; // Keep track of actual number of characters.
	
		for (int i = 0; i < length; i++) 
		{
			char ch = oldBuf.charAt(i);

			//
			// Don't accept any leading spaces.
			//
			
			if( (ch == ' ') && leadingBlanksSuppressed && charCount == 0) 
			{
	    	isDirty = true;
			}
			else 
			{
	    	boolean isDigit = Character.isDigit(ch);

	    	switch (mode) 
	    	{
				case STRING:
				case PASSWORD:
					if (upperCase) 
					{
						if (Character.isLowerCase(ch)) 
						{
							ch = Character.toUpperCase(ch);
							isDirty = true;
						}
					}

					break;

				case INTEGER:
					if ( !isDigit) 
					{
						// A comma is allowed after a character that is not a minus sign;
						// a leading minus sign only if negatives are allowed.
						
						if ( !(ch == ',' && charCount>0 && 
						       (lastChar != '-')) && !(ch == '-' && negativesAllowed && charCount == 0))
						{
							isDirty = true;
						
							continue; // Skip the bad char
						}
					}

					break;

				case FLOAT:
					if( !isDigit) 
					{
						// A single decimal point is allowed; commas only before it
						// and not after a minus sign; a leading minus sign only
						// if negatives are allowed.
						
						if ( !(ch == '.' && sawDecPoint == false) && 
						   !(ch == ',' && sawDecPoint == false && charCount > 0 && (lastChar != '-')) && 
						   !(ch == '-' && negativesAllowed && charCount == 0))
						{
								isDirty = true;
						
							continue; // Skip the bad char
						}
					}
						
					break;

				case MONEY:
					if ( !isDigit) 
					{
						// A single decimal point is allowed; commas only before it
						// and not after a dollar or minus sign; a dollar sign only
						// as the first character; a minus sign first or after the
						// dollar sign, only if negatives are allowed.
						if ( !(ch == '.' && !sawDecPoint) && 
						   !(ch == ',' && 
						      !sawDecPoint && charCount > 0 && (lastChar != '$') && (lastChar != '-')) &&
						   !(ch == '$' && charCount == 0) && 
						   !(ch == '-' && negativesAllowed && (charCount == 0 || lastChar == '$')))
						{
									isDirty = true;
									
							continue; // Skip the bad char
						}
					}

					break;

	    	} // End switch()

	    	if (ch == '.')
				sawDecPoint = true;

	    	newBuf.append(ch);
	    	lastChar = ch;
	    	charCount++;
			}
		}

		//
		// If the original text had unacceptable characters in it,
		// we should replace it with the filtered string.
		//
		
		if (isDirty)
		{
			//
			// Take the new string (made of acceptable chars) and place
			// it into the textfield element.
			//
			
			super.setText(newBuf.toString());
		}

	} // End filterInvalidChars() 
	
	//  Sets the number to display correctly if analysis desired
	
	public void formatNumber() 
	{
		switch (mode) 
		{
			case FLOAT:
			case INTEGER:
			case MONEY:
				break;

			default:
				return;
		}

		StringBuffer oldBuf = new StringBuffer(super.getText());
		int length = oldBuf.length();
		
		if (length == 0) 
			return;

		
		StringBuffer fieldBuf = new StringBuffer(length + 50);

		int pointPosition = 	-1;
		boolean isNegative = false;;
		
		int charCount = 0;
		for (int i = 0; i < length; i++) 
		{
			char ch = oldBuf.charAt(i);
			
			if ((ch == '$') || (ch == ',')) 
				continue;
		
			else
				if (ch == '-')	isNegative = negativesAllowed;
			
			else
				if (ch == '0' && charCount == 0) 
					continue;
					
				//	Need the point position to add decimal places
				
				else 
				{
					if (ch == '.') 
						pointPosition = charCount;
						
					fieldBuf.append(ch);
					charCount++;
		    	}
		}
		
		//
		// At this point, I have built my buffer.
		//
		
		int commaPosition = pointPosition;
		
		if (commaPosition < 0) 
			commaPosition = fieldBuf.length();
		
		for (int i = commaPosition - 3; i > 0; i -= 3) 
			fieldBuf.insert(i, ',');

		switch (mode) 
		{
			case INTEGER:
		
				if (fieldBuf.length() == 0) 
					fieldBuf.insert(0, '0');
				
				if (isNegative && (fieldBuf.charAt(0) != '0'))
					fieldBuf.insert(0, '-');
				
				break;

			//
			// A trailing decimal point is zero-filled with two
			// decimal places.

			case FLOAT:
				if(pointPosition >= 0) // has a decimal point
				{
					if(fieldBuf.charAt(fieldBuf.length()-1) == '.')
					{ 
						// decimal point is the last character
						fieldBuf.append("00");
					}
				}
				
				if (fieldBuf.length() == 0) 
				{
					fieldBuf.insert(0, '0');
					break;
				}

				if (pointPosition == 0) 
				{
					// only has the point
					fieldBuf.insert(0, '0');
				}

				if (isNegative)
					fieldBuf.insert(0, '-');

				break;

			//
			// This is a double that has "cents" --- so the same
			// conditions are true as for the FLOAT case
			//
			
			case MONEY:
				if (fieldBuf.length() == 0) 
					fieldBuf.append("0.00");
				
				else
					if (pointPosition < 0) 
						fieldBuf.append(".00");

				else
					if (pointPosition == 0)
						// only has the point
					{ 
						if (fieldBuf.length() == 1)
							fieldBuf.append("00");
						fieldBuf.insert(0, '0');
					}
					else
						if(fieldBuf.charAt(fieldBuf.length()-1) == '.')
							fieldBuf.append("00");
				
				if (isNegative) 
	    			fieldBuf.insert(0, '-');
	    			
	    		fieldBuf.insert(0, '$');
	    				
				break;
   
		} // End switch()
   
		String	s = fieldBuf.toString();

		if (!oldBuf.toString().equals(s) && (maxChars <= 0 || s.length() <= maxChars))
			super.setText(s);

	} // End formatNumber() 


	public static void main(String args[]) 
	{
		Frame f = new Frame("NFTextField10 Test");
		f.setLayout(new BorderLayout());
		Container p = new Panel();
		f.add("Center", p);

		p.add(new Label("String: "));
		NFTextField10 tf;
		p.add(tf = new NFTextField10("boom", 10));

		p.add(new Label("Integer: "));
		NFTextField10 tf2;
		p.add(tf2 = new NFTextField10("1234", 10));
		tf2.setMode(NFTextField10.INTEGER);

		p.add(new Label("Float: "));
		NFTextField10 tf3;
		p.add(tf3 = new NFTextField10("1,234.56", 10));
		tf3.setMode(NFTextField10.FLOAT);

		p.add(new Label("Money: "));
		NFTextField10 tf4;
		p.add(tf4 = new NFTextField10(10));
		tf4.setMode(NFTextField10.MONEY);

		f.resize(700, 100);
		f.show();

	} // End main() 
	


} // End NFTextField10 class
