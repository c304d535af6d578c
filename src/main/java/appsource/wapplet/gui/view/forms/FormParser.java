/*
 * Tokenizes a text form description held in a byte array and builds a tree of FormComponent
 * objects from nested OBJECT ... END blocks. nextToken is the only scanner: it advances sourcePtr,
 * records where the token starts in tokenPtr and sets the token code, and every token* accessor
 * reads that shared state. The convert* methods form a recursive-descent parser that expects the
 * current token to be positioned correctly on entry and leaves it on the next unread token.
 * processForm is the entry point and returns the root panel.
 */
package appsource.wapplet.gui.view.forms;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

public class FormParser {
	public byte toEOF;
	public byte toSymbol;
	public byte toString;
	public byte toInteger;
	public byte toFloat;
	public byte toWString;
	public byte toAnyString;

	byte[] bBuff = null;
	/**
	 * sourcePtr is the index of the next unread byte, and tokenPtr is where the current token
	 * starts, so the current token's raw text is bBuff[tokenPtr..sourcePtr).
	 */
	int sourcePtr = 0;
	int tokenPtr = 0;
	/**
	 * Token codes: 0 is end of input, 1 an identifier, 3 an integer, 4 a float and 5 a decoded
	 * string; any other value is the punctuation byte itself.
	 */
	byte token;
	/**
	 * Holds the suffix letter (c, d or s) that ended the last number token, or 0 if there was
	 * none.
	 */
	byte floatType;
	/**
	 * Holds the decoded value of the last string token, because its raw bytes still contain the
	 * quotes and # codes.
	 */
	String wideString;

	public FormParser(byte[] buffer) throws Exception {
		if (buffer == null)
			buffer = new byte[0];
		this.bBuff = buffer;
		sourcePtr = 0;
		wideString = new String();
		// Reads the first token now, so callers such as convertObject can inspect the token right
		// away.
		nextToken();
	}

	public void error(String msg) throws Exception {
		throw new Exception("Form Parse Error: " + msg);
	}

	public boolean eof() {
		return (sourcePtr >= bBuff.length);
	}

	private char charAt(int ix) {
		// Returns 0 past the end of the buffer, so the scanning loops stop there instead of
		// indexing out of bounds.
		return ix < bBuff.length ? (char) bBuff[ix] : (char) 0;
	}

	public void checkToken(char ch) throws Exception {
		checkToken((byte) ch);
	}

	public void checkToken(byte ch) throws Exception {
		if (token != ch) {
			// Code 10 means "any string". It is satisfied by token 2 or 5 and otherwise reaches
			// case 10 without an error.
			if ((ch == 10) && (token != 2) && (token != 5)) {
				error("Any String Expected");
				return;
			}
			switch (ch) {
			case 1:
				error("Identifier Expected");
				break;
			case 2:
				error("String Expected");
				break;
			case 3:
				error("Int Expected");
				break;
			case 4:
				error("Float Expected");
				break;
			case 5:
				error("Wide String Expected");
				break;
			case 10:
				break;
			default:
				// Any other code is a punctuation character, so for example checkToken('=')
				// reports "'=' Expected".
				error("'" + (char) ch + "' Expected");
				break;
			}
		}
	}

	public void checkTokenSymbol(String symbol) throws Exception {
		if (!tokenSymbolIs(symbol))
			error("Symbol Expected - " + symbol);
	}

	public boolean tokenSymbolIs(String symbol) {
		if (symbol == null)
			return false;
		// The match ignores case, so the input "object" satisfies tokenSymbolIs("OBJECT").
		return (token == 1) && (symbol.equalsIgnoreCase(tokenString()));
	}

	public String tokenString() {
		if (token == 5)
			return tokenWideString();
		// Bytes are decoded with the platform default charset.
		return new String(bBuff, tokenPtr, sourcePtr - tokenPtr);
	}

	public String tokenWideString() {
		return wideString.toString();
	}

	public int tokenInt() {
		String s = tokenString();
		// Parsing as a long and then narrowing lets "$FFFFFFFF" yield -1 instead of overflowing
		// Integer parsing.
		if (s.startsWith("$"))
			return (int) Long.parseLong(s.substring(1), 16);
		return Integer.valueOf(s).intValue();
	}

	public double tokenFloat() {
		// The suffix letter lies inside the token span, so sourcePtr is moved back by one while
		// parsing, which turns "1.5s" into "1.5", and is then restored.
		if (floatType != 0)
			sourcePtr--;
		Double dbl = Double.valueOf(tokenString());
		if (floatType != 0)
			sourcePtr++;
		return dbl.doubleValue();
	}

	public void skipBlanks() {
		for (;;) {
			if (sourcePtr >= bBuff.length) {
				token = 0;
				break;
			}
			// Bytes are signed, so values 0x80 to 0xFF are negative and are skipped as blanks,
			// just like control characters and spaces.
			if (bBuff[sourcePtr] > 32)
				break;
			sourcePtr++;
		}
	}

	/**
	 * Expects the current token to be '{'. Reads pairs of hex digits up to '}', and each pair
	 * becomes one byte. ndx starts at 4, so the first digit fills the high nibble and the second
	 * the low one, e.g. "1F" gives 0x10|0x0F = 0x1F. A lone digit before '}' is dropped, and any
	 * non-hex, non-blank character is stepped over.
	 */
	public byte[] hexToBinary() throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		boolean done = false;
		char ch;

		int ptr = sourcePtr;
		int value = 0;
		int ndx = 4;
		skipBlanks();

		while (!done) {
			ndx = 4;
			value = 0;
			while (ndx >= 0) {
				if (sourcePtr >= bBuff.length)
					error("'}' Expected");
				ch = (char) bBuff[sourcePtr];
				if (ch == '}') {
					done = true;
					break;
				}

				if ((ch >= '0') && (ch <= '9')) {
					value |= (ch - '0') << ndx;
					ndx -= 4;
				} else if ((ch >= 'A') && (ch <= 'F')) {
					value |= ((ch - 'A') + 10) << ndx;
					ndx -= 4;
				} else if ((ch >= 'a') && (ch <= 'f')) {
					value |= ((ch - 'a') + 10) << ndx;
					ndx -= 4;
				} else if (ch <= ' ') {
					// skipBlanks already leaves sourcePtr on the next non-blank character
					skipBlanks();
					// Restarts the inner loop so the bounds check and the '}' check run on the new
					// position.
					continue;
				}
				sourcePtr++;
			}
			if (!done)
				bos.write(value);
		}

		// sourcePtr rests on '}', so the current token becomes '}', which convertValue relies on.
		nextToken();

		return bos.toByteArray();
	}

	/**
	 * Extends the current identifier over dotted parts such as "a.b.c" by moving sourcePtr, so
	 * tokenString returns the whole span starting at tokenPtr.
	 */
	public String tokenComponentIdent() throws Exception {
		checkToken((byte) 1);
		char ch;
		int ix = sourcePtr;

		ch = (char) bBuff[ix];
		while (ch == '.') {
			ix++;
			ch = (char) bBuff[ix];
			if ((ch < 'A' || ch > 'Z') && (ch < 'a' || ch > 'z') && (ch != '_')) {
				error("Identifier Expected");
			}
			do {
				ix++;
				ch = (char) bBuff[ix];
			} while ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || (ch >= '0' && ch <= '9') || (ch == '_'));
		}

		sourcePtr = ix;
		return tokenString();
	}

	public byte nextToken() throws Exception {
		skipBlanks();

		if (eof()) {
			token = 0;
			return token;
		}

		int ix = sourcePtr;
		tokenPtr = ix;
		byte scan = bBuff[ix];
		char ch = (char) bBuff[ix];
		byte newTok;

		if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || (ch == '_')) {
			do {
				ix++;
				ch = charAt(ix);
			} while ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z') || (ch >= '0' && ch <= '9') || (ch == '_'));
			newTok = 1;
		} else if ((ch == '#') || (ch == '\'')) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while ((ch == '#') || (ch == '\'')) {
				if (ch == '#') {
					ix++;
					ch = (char) bBuff[ix];
					int acc = 0;
					while (ch >= '0' && ch <= '9') {
						acc = (acc * 10) + ch - '0';
						ix++;
						ch = (char) bBuff[ix];
					}
					if (acc < 256)
						bos.write(acc);
					else {
						bos.write(new String(Character.toChars(acc)).getBytes());
					}
				} else {

					ix++;
					ch = (char) bBuff[ix];
					while (true) {
						if ((ch == (char) 0) || (ch == '\n') || (ch == '\r'))
							error("Invalid String");
						if (ch == '\'') {
							ix++;
							ch = (char) bBuff[ix];
							if (ch != '\'')
								break;
						}
						bos.write(ch);
						ix++;
						ch = (char) bBuff[ix];
					}

				}
			}
			wideString = bos.toString();
			newTok = 5;
		} else if (ch == '$') {
			do {
				ix++;
				ch = (char) bBuff[ix];
			} while ((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z'));
			newTok = 3;
		} else if ((ch >= '0' && ch <= '9') || (ch == '-')) {
			do {
				ix++;
				ch = charAt(ix);
			} while ((ch >= '0' && ch <= '9'));
			newTok = 3;
			while ((ch >= '0' && ch <= '9') || (ch == '.') || (ch == 'e') || (ch == 'E') || (ch == '+') || (ch == '-')) {
				ix++;
				ch = charAt(ix);
				newTok = 4;
			}
			if ((ch == 'c') || (ch == 'C') || (ch == 'd') || (ch == 'D') || (ch == 's') || (ch == 'S')) {
				newTok = 4;
				floatType = bBuff[ix];
				ix++;
				ch = charAt(ix);
			} else
				floatType = 0;

		} else {
			// Any other byte becomes its own token code, so "=" yields token 61.
			newTok = bBuff[ix];
			if (newTok != 0)
				ix++;
		}
		sourcePtr = ix;
		return token = newTok;
	}

	/**
	 * Accepts either "Type" or "name: Type". For "Panel1: TC_DesignerPanel" the name is Panel1 and
	 * the type is TC_DesignerPanel. The method leaves the token on whatever follows the type, and
	 * unmatched types get a plain FormComponent.
	 */
	public FormComponent convertHeader(FormComponent parent) throws Exception {
		checkToken((byte) 1);
		String typ = tokenString();
		String name = "";
		if (nextToken() == ':') {
			nextToken();
			checkToken((byte) 1);
			name = typ;
			typ = tokenString();
			nextToken();
		}
		FormComponent comp = null;
		String type = typ;

		if (type.equals("TC_BasePanel")) {
			comp = new DesignerBasePanel(parent, name, type);
		} else if (type.equals("TC_DesignerPanel")) {
			comp = new DesignerPanel(parent, name, type);
		} else if (type.equals("TC_DesignerImage")) {
			comp = new DesignerPanel(parent, name, type);
		} else if (type.equals("TC_DesignerLabel")) {
			comp = new DesignerLabel(parent, name, type);
		} else if (type.equals("TC_DesignerSplitter")) {
			comp = new DesignerSplitter(parent, name, type);
		} else if (type.equals("TC_DesignerHotSpot")) {
			comp = new DesignerHotSpot(parent, name, type);
		} else if (type.equals("TC_DesignerOLEContainer")) {
			comp = new DesignerOLEContainer(parent, name, type);
		} else if (type.equals("TC_DesignerServiceButton")) {
			comp = new DesignerSvcButton(parent, name, type);
		} else if (type.equals("TC_DesignerExeButton")) {
			comp = new DesignerSvcButton(parent, name, type);
		} else if (type.equals("TC_DesignerViewButton")) {
			comp = new DesignerSvcButton(parent, name, type);
		} else if (type.equals("TC_DesignerSelectButton")) {
			comp = new DesignerSelButton(parent, name, type);
		} else if (type.equals("TC_DesignerBrowserButton")) {
			comp = new DesignerSelButton(parent, name, type);
		} else if (type.equals("TC_DesignerTabSet")) {
			comp = new DesignerTabSet(parent, name, type);
		} else if (type.equals("TC_DesignerRadioGroup")) {
			comp = new DesignerRadioGroup(parent, name, type);
		} else if (type.equals("TC_DesignerCombobox")) {
			comp = new DesignerCombobox(parent, name, type);
		} else if (type.equals("TC_DesignerSpreadDisplay")) {
			comp = new DesignerView(parent, name, type);
		} else if (type.equals("TC_DesignerChartDisplay")) {
			comp = new DesignerView(parent, name, type);
		} else if (type.equals("TC_DesignerPinDisplay")) {
			comp = new DesignerView(parent, name, type);
		} else if (type.equals("TC_DesignerHTMLContainer")) {
			comp = new DesignerHTML(parent, name, type);
		} else {
			comp = new FormComponent(parent, name, type, true);
		}
		comp.setProperty("delphiclass", type);
		return comp;
	}

	/**
	 * Joins strings separated by '+', e.g. 'ab' + 'cd' gives "abcd". It leaves the token on the
	 * first token after the last string, which is why the string case in convertValue returns
	 * without its final nextToken.
	 */
	public String combineString() throws Exception {
		String resultString;
		resultString = tokenString();
		while (nextToken() == '+') {
			nextToken();
			checkToken((byte) 10);
			resultString = resultString + tokenString();
		}
		return resultString;
	}

	public boolean convertValue(FormComponent comp, String property) throws Exception {
		boolean result = false;

		switch (token) {
		case 1:
			result = comp.setProperty(property, tokenString());
			break;
		case 2:
		case 5:
			return comp.setProperty(property, combineString());
		case 3:
			result = comp.setProperty(property, tokenInt());
			break;
		case 4:
			result = comp.setProperty(property, tokenFloat());
			break;
		// hexToBinary leaves the token on '}', so this loop normally does not iterate. The final
		// nextToken then consumes the '}'.
		case '{':
			result = comp.setProperty(property, hexToBinary());
			while (token != '}') {
				if (token == 0)
					error("'}' Expected");
				nextToken();
			}
			break;
		// Each value inside the parentheses is set on the same property, and the result comes from
		// the last one. The ')' is consumed by the nextToken after the switch.
		case '(': {
			nextToken();
			 while (token != ')') {
				if (token == 0)
					error("')' Expected");
				result = convertValue(comp, property);
			 }
			}
			break;
		// Reads a comma-separated list of identifiers into a Vector, and "[]" gives an empty
		// Vector.
		case '[': {
			Vector values = new Vector();
			nextToken();
			if (token != ']')
				do {
					checkToken((byte) 1);
					values.addElement(tokenString());
					if (nextToken() == ']')
						break;
					checkToken(',');
					nextToken();
				} while (true);
			result = comp.setProperty(property, values);
			break;
		}
		}
		nextToken();
		return result;
	}

	public boolean convertProperty(FormComponent m) throws Exception {
		checkToken((byte) 1);
		String name = tokenString();
		nextToken();
		// Joins dotted names, so "Font.Name = ..." is looked up as "font.name".
		while (token == '.') {
			nextToken();
			checkToken((byte) 1);
			name = name + "." + tokenString();
			nextToken();
		}
		checkToken('=');

		nextToken();

		boolean result = convertValue(m, name.toLowerCase());
		if (!result)
			System.err.println("Unknown Form Property: " + m.name + " (" + m.delphiClass + ") " + name);
		return result;
	}

	/**
	 * Grammar: OBJECT header, then properties, then child OBJECT blocks, then END. Once a child
	 * appears, only more OBJECT blocks may precede END, because anything else fails
	 * checkTokenSymbol in the recursive call.
	 */
	public FormComponent convertObject(FormComponent owner) throws Exception {

		checkTokenSymbol("OBJECT");
		nextToken();
		FormComponent m = convertHeader(owner);

		while (!tokenSymbolIs("END")) {
			if (tokenSymbolIs("OBJECT"))
				break;
			convertProperty(m);
		}

		while (!tokenSymbolIs("END"))
			m.addChild(convertObject(m));

		// Consumes END so that the parent sees the token that follows it.
		if (!eof())
			nextToken();

		return m;
	}

	/**
	 * Any parse exception yields null. A non-null root that is not a DesignerBasePanel makes the
	 * cast throw ClassCastException, which occurs outside the try.
	 */
	public static DesignerBasePanel processForm(byte[] data) {
		FormComponent m = null;
		try {
			FormParser fo = new FormParser(data);
			m = fo.convertObject(null);
		} catch (Exception ignored) {
		}
		return (DesignerBasePanel) m;
	}

}
