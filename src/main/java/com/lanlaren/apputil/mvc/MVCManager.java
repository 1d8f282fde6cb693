package com.lanlaren.apputil.mvc;

/**
 * Joins a view to its model and control: the view listens to the model, the control works on the
 * same model, and each change of the model updates the view.
 */
public class MVCManager {
  MVCView view;
  MVCControl control;
  MVCModel model;

  public MVCManager(MVCView view) {
    this(view, null);
  }

  public MVCManager(MVCView view, MVCControl control) {
    this.view = view;
    this.control = control;
    if (control != null) view.setControl(control);
  }

  public MVCModel getModel() { return model; }
  public MVCControl getControl() { return control; }

  public void setModel(MVCModel newModel) {
    if (model != null) model.removeModelListener(view);
    model = newModel;
    if (model != null) model.addModelListener(view);
    if (control != null) control.setModel(model);
    updateView();
  }

  /**
   * Called by the view when its model has changed.
   */
  public void modelUpdated(ModelEvent evt) {
    updateView();
  }

  /**
   * The control is inactive while the view copies the model into its widgets, so the events that
   * the widgets fire then do not come back to the model as commands.
   */
  void updateView() {
    AbstractMVCControl c = (control instanceof AbstractMVCControl) ? (AbstractMVCControl)control : null;
    boolean active = (c != null) && c.active;
    if (c != null) c.setActive(false);
    try {
      view.updateView();
    } finally {
      if (c != null) c.setActive(active);
    }
  }
}
