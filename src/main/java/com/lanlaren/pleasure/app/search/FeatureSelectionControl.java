/*
 * Control for FeatureSelectionModel. Text-field actions become Messages carrying the field's text,
 * and other sources go to the superclass. execute maps the three command strings to model changes.
 * A parse failure is reported, and the model refires its event so views redraw the values it still
 * holds.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.mvc.AbstractMVCControl;
import com.lanlaren.apputil.mvc.InvalidCommandException;
import com.lanlaren.apputil.mvc.Message;

import java.awt.event.ActionEvent;

import javax.swing.JTextField;

public class FeatureSelectionControl
  extends AbstractMVCControl
  implements SearchCommands {

  public static final String FLIP_VALUE_MINMAX = "FLIP_VALUE_MINMAX";
  public static final String VALUE_MIN_UPDATED = "VALUE_MIN_UPDATED";
  public static final String VALUE_MAX_UPDATED = "VALUE_MAX_UPDATED";

  protected FeatureSelectionModel getFeatureSelectionModel() {
    return (FeatureSelectionModel)getModel();
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    // The field's text travels as the message argument for execute to parse.
    if (source instanceof JTextField) {
      Message msg = new Message(e.getSource(), e.getActionCommand(),
                                ((JTextField)source).getText());
      execute(msg);
    } else {
      super.actionPerformed(e);
    }
  }

  public void execute(Message msg) {
    // While inactive, every command is dropped.
    if (!isActive()) {
      return;
    }

    FeatureSelectionModel fsModel = (FeatureSelectionModel)getModel();

    try {
      if (msg.equals(FLIP_VALUE_MINMAX)) {
        fsModel.flipValueMinmaxEnabled();
      } else if (msg.equals(VALUE_MIN_UPDATED)) {
        fsModel.setValueMin(parseDouble((String)msg.getArg()));
      } else if (msg.equals(VALUE_MAX_UPDATED)) {
        fsModel.setValueMax(parseDouble((String)msg.getArg()));
      } else {
        // Unknown commands throw; only NumberFormatException is caught below.
        throw new InvalidCommandException(msg);
      }
    } catch(NumberFormatException ee) {
      reportException(ee);
      // Refiring puts the last valid number back into the field, since the panel's updateView
      // rewrites both fields from the model.
      fsModel.fireModelEvent();
    }
  }

  static double parseDouble(String s) {
    // Trimming lets " 12.5 " parse; "abc" throws NumberFormatException.
    return Double.parseDouble(s.trim());
  }
}
