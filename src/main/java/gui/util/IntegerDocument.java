package gui.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IntegerDocument extends PlainDocument{

	private static final long serialVersionUID = -7449233553247844905L;

	@Override
	public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException {
		try {
			// reject the insertion if the text up to it would not parse as an integer
			String neu = super.getText(0, offs) + str;
			// Text after offs is not checked, and a lone "-" fails to parse, so a negative number
			// must be inserted in one piece.
			Integer.parseInt(neu);
		} catch (Exception ex) {
			return;
		}

		super.insertString(offs, str, a);
	}

}
