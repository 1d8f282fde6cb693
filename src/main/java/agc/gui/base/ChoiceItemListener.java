/*
 * Reacts to a pick in the owner's preset choice by writing that preset into the owner's value;
 * index 0 is the prompt entry and is ignored, so entry sel maps to array slot sel-1.
 */
package agc.gui.base;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final
class ChoiceItemListener implements ItemListener {
	private final NumericalComboBox	owner;

//-----------------------------------------------------
public void itemStateChanged(ItemEvent e) {
	int sel = owner.choice.getSelectedIndex();
	if (sel > 0) {
		if (owner.fvalues != null) {
			owner.setValue(owner.fvalues[sel-1]);
		} else if (owner.ivalues != null) {
			owner.setValue(owner.ivalues[sel-1]);
		}
	} // else ignore
}
ChoiceItemListener(final NumericalComboBox owner) {
	this.owner = owner;
}
}
