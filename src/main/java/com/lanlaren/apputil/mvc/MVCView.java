package com.lanlaren.apputil.mvc;

/**
 * The view of the MVC system: it shows its model (updateView) and sends the user's commands to
 * the control that MVCManager gives it.
 */
public interface MVCView extends ModelListener {
  public void setControl(MVCControl control);
  public void updateView();
}
