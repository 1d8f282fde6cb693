/*
 * View for the value min/max filter: a checkbox on the west and labelled min and max fields in the
 * centre. initGUI builds the widgets and creates the MVCManager with a FeatureSelectionControl,
 * and the constructor then sets a fresh model. setControl wires the widgets to the control with
 * command strings, and updateView copies model state back into them. initGUI must run before
 * setModel, because setModel goes through the manager it creates.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.layouts.ProportionalGridLayout;
import com.lanlaren.apputil.mvc.AbstractMVCControl;
import com.lanlaren.apputil.mvc.MVCControl;
import com.lanlaren.apputil.mvc.MVCManager;
import com.lanlaren.apputil.mvc.MVCView;
import com.lanlaren.apputil.mvc.ModelEvent;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FeatureSelectionPanel extends JPanel implements MVCView {

  static I18NSupport i18n = I18NSupport.get(FeatureSelectionPanel.class);

  JCheckBox enableValueMinmax;
  JLabel minLabel, maxLabel;
  JTextField valueMin, valueMax;

  MVCManager mvc;
  /**
   * Initialised with the field, before the constructor body, so it exists when initGUI hands it to
   * the manager.
   */
  MVCControl control = new FeatureSelectionControl();

  static final int NROW = 5;

  public FeatureSelectionPanel() {
    super(new BorderLayout(10, 10));
    initGUI();
    setModel(new FeatureSelectionModel());
  }

  void initGUI() {

    setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    // GridLayout keeps no per-container state, so one instance serves both panels as NROW rows of
    // one column.
    GridLayout grid1 = new GridLayout(NROW, 1, 5, 5);
    JPanel panel1 = new JPanel(grid1);
    JPanel panel2 = new JPanel(grid1);
    JPanel panel3 = new JPanel();

    enableValueMinmax = new JCheckBox("Value MIN/MAX", false);

    JPanel panel4 = new JPanel(new ProportionalGridLayout(
          new float[] {
      0, 
      0, 3, 1, 
      0, 1, 3, 1, 
      3, 0, 4, 1, 
      3, 1, 4, 1, 
      
    },
      10, 10));
    panel4.setBorder(BorderFactory.createEtchedBorder());
    
    minLabel = new JLabel(i18n.s("Value Min:"), JLabel.RIGHT);
    maxLabel = new JLabel(i18n.s("Value Max:"), JLabel.RIGHT);
    valueMin = new JTextField();
    valueMax = new JTextField();

    panel3.add(enableValueMinmax);

    panel4.add(minLabel);
    panel4.add(maxLabel);
    panel4.add(valueMin);
    panel4.add(valueMax);

    panel1.add(panel3);

    panel2.add(panel4);

    add(panel1, BorderLayout.WEST);
    add(panel2, BorderLayout.CENTER);

    // Created after every widget, since setControl and updateView reference them.
    mvc = new MVCManager(this, control);
  }

  public FeatureSelectionModel getModel() {
    return (FeatureSelectionModel)mvc.getModel();
  }

  public void setModel(FeatureSelectionModel model) {
    mvc.setModel(model);
  }

  public void modelUpdated(ModelEvent me) {
    mvc.modelUpdated(me);
  }

  public void setControl(MVCControl control) {
    // The cast requires a FeatureSelectionControl; any other control throws ClassCastException.
    AbstractMVCControl ctrl = (FeatureSelectionControl)control;
    ctrl.setReportTarget(this);

    // These command strings must match the ones FeatureSelectionControl.execute compares against.
    enableValueMinmax.setActionCommand(FeatureSelectionControl.FLIP_VALUE_MINMAX);
    valueMin.setActionCommand(FeatureSelectionControl.VALUE_MIN_UPDATED);
    valueMax.setActionCommand(FeatureSelectionControl.VALUE_MAX_UPDATED);

    enableValueMinmax.addActionListener(ctrl);
    valueMin.addActionListener(ctrl);
    valueMax.addActionListener(ctrl);
  }

  public void updateView() {
    final FeatureSelectionModel model = getModel();

    boolean valueMinmaxEnabled = model.isValueMinmaxEnabled();
    enableValueMinmax.setSelected(valueMinmaxEnabled);

    // When the filter is off, labels and fields are disabled but still show the stored values.
    minLabel.setEnabled(valueMinmaxEnabled);
    maxLabel.setEnabled(valueMinmaxEnabled);
    valueMin.setEnabled(valueMinmaxEnabled);
    valueMax.setEnabled(valueMinmaxEnabled);

    // String.valueOf yields text such as "9999.0", which the control's parseDouble reads back
    // unchanged.
    valueMin.setText(toString(model.getValueMin()));
    valueMax.setText(toString(model.getValueMax()));
  }

  static String toString(double v) {
    return String.valueOf(v);
  }
}
