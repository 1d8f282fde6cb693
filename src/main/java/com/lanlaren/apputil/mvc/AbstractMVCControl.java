package com.lanlaren.apputil.mvc;

import com.lanlaren.pub.appl.DialogPopperLoader;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * Base of MVC controls: an action event of a view becomes a Message with the event's action
 * command (and, from a combo box, its selected index; from a text field, its text) and executes;
 * errors are shown over the report target.
 */
public abstract class AbstractMVCControl implements MVCControl, ActionListener {
  MVCModel model;
  boolean active = true;
  Component reportTarget;

  public void setModel(MVCModel model) { this.model = model; }
  public MVCModel getModel() { return model; }

  public void setActive(boolean active) { this.active = active; }
  /**
   * True when the control is switched on and has a model to work on.
   */
  public boolean isActive() { return active && model != null; }

  public void setReportTarget(Component target) { reportTarget = target; }
  public Component getReportTarget() { return reportTarget; }

  /**
   * Shows the exception to the user over the report target.
   */
  protected void reportException(Exception e) {
    DialogPopperLoader.getDefault().error(reportTarget, e.toString());
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    Object arg = null;
    if (source instanceof JComboBox) {
      arg = new Integer(((JComboBox)source).getSelectedIndex());
    } else if (source instanceof JTextComponent) {
      arg = ((JTextComponent)source).getText();
    }
    execute(new Message(source, e.getActionCommand(), arg));
  }

  public abstract void execute(Message msg);
}
