/*
 * Edits a text in a text area for a target text document and acts as a control page. Type 0 copies
 * the target's text into the area. Type 1 writes the area's text back to the target and notifies
 * listeners. Other types are ignored, and loading or saving Properties does nothing. The target is
 * read only on those control events, so it has to be set before type 0 or 1 arrives, or those
 * calls throw NullPointerException.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.appl.TextDocument;
import com.lanlaren.pub.controlpanel.ControlPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

/**
* Editable text area.
*/
public class TextDocumentEditor extends Panel implements TextDocument, ControlPanel{
	TextDocument	target;
	TextArea		editor;
	Insets			insets = new Insets(3,3,3,3);
	String			title = I18N.get("Editor");
public TextDocumentEditor() {
	this(null);
}
public TextDocumentEditor(TextDocument target) {
	super(new BorderLayout());
	// Storing the target needs no components, so it can come before setup creates the text area.
	setTarget(target);
	setup();
}
private void setup() {
	editor = new TextArea(10, 40);
	add(editor);
}
public Insets getInsets() {
	return insets;
}
public void setTarget(TextDocument target) {
	this.target = target;
}
/**
 * Changes only the text area. The target sees the text only after a type 1 control event.
 */
public void setText(String p) {
	editor.setText(p);
}
public String getText() {
	return editor.getText();
}

public String getTitle() {
	return title;
}
public int getControlPanelType() {
	return 3;
}
public void controlPerformed(int type) {
	switch (type) {
	case 0:
		setText(target.getText());
		break;
	case 1:
		// The target is updated before listeners are notified, so they see the new text when
		// asked.
		target.setText(getText());
		fireActionEvent();
		break;
	default:
		// ignore
	}

}

// -----------------------------------------------------
Vector	actionListeners = new Vector();
public void addActionListener(ActionListener l) {
	actionListeners.addElement(l);
}
public void setActionListener(ActionListener l) {
	actionListeners.removeAllElements();
	addActionListener(l);
}
public void removeActionListener(ActionListener l) {
	actionListeners.removeElement(l);
}

/**
 * Listeners are called in the order they were added, all with one new event whose command is null;
 * when there are no listeners, no event is built.
 */
protected void fireActionEvent() {
	if (actionListeners.size() > 0) {
		ActionEvent e = new ActionEvent(this, 0, null);
		for (int i=0; i<actionListeners.size(); ++i) {
			ActionListener l = (ActionListener) actionListeners.elementAt(i);
			l.actionPerformed(e);
		}
	}
}

public void loadSettingsFrom(Properties p) {
	// empty
}
public void saveSettingsTo(Properties p) {
	// empty
}
	public static void main(String[] args) {
		new Frame();
	}
}
