/*
 * Shows a text in a label with an Edit button that opens a modal chooser dialog, preloaded with
 * the current text and the preset selections. If the dialog returns text, that text replaces the
 * label; if it returns null, the label keeps its text. All buttons share one dialog held in a
 * static field. It is created on first use, parented to the top frame of whichever button is
 * clicked first.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.appl.TextDocument;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
A label with a button which shows a text chooser dialog.
The button is labeled "Edit" and follows the label.
*/
public class TextChooserButton extends Panel implements TextDocument {
	TextDocument	text;
	Button			button;
	String[]		selections;
//-----------------------------------------------------
public TextChooserButton(int nColumns) {
	super(new BorderLayout(5,5));

	add((Component)(text=new BaseLabel(nColumns)), BorderLayout.CENTER);
	add(button=new Button(I18N.get("Edit")), BorderLayout.EAST);

	button.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							popupTextChooserDialog();
						}
					});
}
//-----------------------------------------------------
public TextChooserButton() {
	this(30);
}
//-----------------------------------------------------
public String getText() {
	return text.getText();
}
//-----------------------------------------------------
public void setText(String t) {
	text.setText(t);
}
//-----------------------------------------------------
public void setSelections(String[] sel) {
	this.selections = sel;
}
//-----------------------------------------------------
static TextChooserDialog	textDialog;
/**
 * The dialog is shared, so its text and selections are set again before every show; otherwise
 * another button's values would carry over.
 */
void popupTextChooserDialog() {
	if (textDialog == null) {
		Frame f = FrameManager.getTopFrame(this);
		textDialog = new TextChooserDialog(f, "Select");
	}
	String oldValue = getText();
	textDialog.setText(oldValue);
	textDialog.setSelections(selections);
	// Because the dialog is modal, show returns only after it is hidden, so getText then reads the
	// outcome.
	textDialog.show(); // blocks
	String p = textDialog.getText();
	// Null comes from Cancel or from closing the window.
	if (p != null) setText(p);
}

public static void main(String[] args) {
	Frame f = new Frame();
	TextChooserButton tb = new TextChooserButton(30);
	tb.setText("Initial Value");
	tb.setSelections(new String[] {"1","2","33"});
	f.add(tb);
	f.pack();
	f.setVisible(true);
}
}
