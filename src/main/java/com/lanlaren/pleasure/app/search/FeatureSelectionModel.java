/*
 * Holds the value filter: an enabled flag and min and max bounds. Each setter and the flip store
 * the value and fire a model event so views refresh.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.mvc.AbstractMVCModel;
import com.lanlaren.pleasure.PleasureConstants;

/**
 * Model of the feature selection panel.
 */
public class FeatureSelectionModel
  extends AbstractMVCModel
  implements PleasureConstants {

  boolean valueMinmaxEnabled;

  /**
   * Defaults are 0.0 and 9999.0; setters do not check that min stays at or below max.
   */
  double valueMin = 0.0, valueMax = 9999.0;

  public void flipValueMinmaxEnabled() {
    valueMinmaxEnabled = !valueMinmaxEnabled;
    fireModelEvent();
  }

  public boolean isValueMinmaxEnabled() {
    return valueMinmaxEnabled;
  }

  public void setValueMinmaxEnabled(boolean valueMinmaxEnabled) {
    this.valueMinmaxEnabled = valueMinmaxEnabled;
    fireModelEvent();
  }

  public double getValueMin() {
    return valueMin;
  }

  public void setValueMin(double valueMin) {
    this.valueMin = valueMin;
    fireModelEvent();
  }

  public double getValueMax() {
    return valueMax;
  }

  public void setValueMax(double valueMax) {
    this.valueMax = valueMax;
    fireModelEvent();
  }
}
