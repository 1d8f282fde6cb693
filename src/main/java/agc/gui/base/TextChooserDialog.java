/*
 * Lets the user pick from a list or type a text, and returns the result through getText after the
 * modal show ends. currentValue holds that result. The caller sets it to the old text before
 * showing; activation copies it into the field and the list and then clears it to null. One
 * Listener handles window, button, field and list events. A list pick copies the item into both
 * the field and the result, and Cancel or closing the window resets the result to null.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.appl.TextDocument;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
Modal dialog to choose a text from a list of selectable elements.

The text is editable.
No ActionEvent is fired.
*/

public class TextChooserDialog extends Dialog implements TextDocument {
	List	listBox;
	BaseTextField	text;
	Button	okButton, cancelButton;
	String	currentValue;
	String[]	selections;
//-----------------------------------------------------
public TextChooserDialog(Frame parent, String label) {
	super(parent, true); // modal

	setTitle(label);
	Container main = new Panel(new BorderLayout(10, 10));
	add(main);

	listBox = new List();
	text = new BaseTextField(50);
	Container buttonPanel = new Panel(new GridLayout(1,2,40,40));
	buttonPanel.add(okButton=new Button(I18N.get("OK")));
	buttonPanel.add(cancelButton=new Button(I18N.get("CANCEL")));

	main.add(listBox,"North");
	main.add(text,"Center");
	main.add(buttonPanel, "South");

	Listener listener = new Listener(this);
	addWindowListener(listener);
	okButton.addActionListener(listener);
	cancelButton.addActionListener(listener);
	text.addActionListener(listener);
	listBox.addItemListener(listener);

	pack();
}
//-----------------------------------------------------
static class Listener extends WindowAdapter implements ActionListener, ItemListener {
	private final TextChooserDialog 	owner;

	Listener(TextChooserDialog owner) {
		this.owner = owner;
	}
	//-------------------------------------------------
	public void windowClosing(WindowEvent e) {
		owner.setText(null);
		owner.setVisible(false);
	}
	//-------------------------------------------------
	public void windowOpened(WindowEvent e) {
		Component f = (Component)e.getSource();
		Component parent = owner.getParent();
		Dimension size = f.getSize();
		Rectangle bounds = parent.getBounds();
		// Centers the dialog over the parent. For example, a parent at x=100 with width 800 and a
		// dialog 200 wide gives x = 100+400-100 = 400.
		f.setLocation(bounds.x + bounds.width/2 - size.width/2,
					bounds.y + bounds.height/2 - size.height/2);
	}
	//-------------------------------------------------
	public void windowActivated(WindowEvent e) {
		// Runs on every activation, not only the first. It reapplies currentValue, which after the
		// first run is null or the last list pick.
		owner.listBox.requestFocus();
		owner.text.setText(owner.currentValue);
		owner.updateListBox(owner.currentValue);
		owner.setText(null); // stays null unless confirmed
	}
	//-------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == owner.cancelButton) {
			owner.setText(null);
			owner.setVisible(false);
			return;
		} else {
			// OK and Return in the text field both reach this branch, because any source other
			// than Cancel counts as confirmation.
			owner.setText(owner.text.getText());
			owner.setVisible(false);
		}
		return;
	}
	//-------------------------------------------------
	public void itemStateChanged(ItemEvent e){
      // A list pick sets the result at once, so closing with OK or Return keeps it unless the
      // field was edited in between.
      owner.setText(owner.listBox.getSelectedItem());
      owner.text.setText(owner.listBox.getSelectedItem());
	}
}
//-----------------------------------------------------
public String getText() {
	return currentValue;
}
//-----------------------------------------------------
public void setText(String s) {
	currentValue = s;
}
//-----------------------------------------------------
public void setSelections(String[] sel) {
	selections = sel;
	listBox.removeAll();
	// A null array leaves the list empty, and updateListBox then returns early.
	if (sel != null) for (int i=0; i<sel.length; ++i) {
		listBox.add(sel[i]);
	}
}
//-----------------------------------------------------
private void updateListBox(String p) {
	if (selections == null) return;
	if (p != null) {
		for (int i=0; i<selections.length; ++i) {
			if (p.equals(selections[i])) {
				listBox.select(i);
				break;
			}
		}
	} else {
		int selected = listBox.getSelectedIndex();
		if (selected != -1)  listBox.deselect(selected);
	}
}
} // class TextChooserDialog
