package com.lanlaren.apputil.mvc;

/**
 * The control of the MVC system: it turns the commands of a view into changes of the model.
 */
public interface MVCControl {
  public void setModel(MVCModel model);
  public MVCModel getModel();
  /**
   * Carries out the command; an unknown one throws InvalidCommandException.
   */
  public void execute(Message msg);
}
