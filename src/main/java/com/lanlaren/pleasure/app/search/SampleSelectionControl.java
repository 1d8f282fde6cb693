/*
 * Maps four command strings to SampleSelectionModel actions: toggling enabled, opening the sample
 * dialog or logic control panel against the message source, and selecting a logic index. Unknown
 * commands throw, and unlike FeatureSelectionControl there is no active check.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.mvc.AbstractMVCControl;
import com.lanlaren.apputil.mvc.InvalidCommandException;
import com.lanlaren.apputil.mvc.Message;

import java.awt.Component;

public class SampleSelectionControl extends AbstractMVCControl {

  public static final String FLIP_ENABLED = "FLIP_ENABLED";
  public static final String SELECT_SAMPLE = "SELECT_SAMPLE";
  public static final String OPEN_LOGIC_CONTROL_PANEL = "OPEN_LOGIC_CONTROL_PANEL";
  public static final String SELECT_LOGIC = "SELECT_LOGIC";

  public void execute(Message msg) {
    final SampleSelectionModel model =
      (SampleSelectionModel)getModel();

    if (msg.equals(FLIP_ENABLED)) {
      model.setEnabled(!model.isEnabled());
    } else if (msg.equals(SELECT_SAMPLE)) {
      // The message source must be a Component.
      model.showSampleDialog((Component)msg.getSource());
    } else if (msg.equals(OPEN_LOGIC_CONTROL_PANEL)) {
      model.showLogicControlPanel((Component)msg.getSource());
    } else if (msg.equals(SELECT_LOGIC)) {
      // The argument must be an Integer.
      model.setSelectedLogicIndex(((Integer)msg.getArg()).intValue());
    } else {
      throw new InvalidCommandException(msg);
    }
  }
}
