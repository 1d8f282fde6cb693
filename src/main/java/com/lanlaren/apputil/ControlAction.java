package com.lanlaren.apputil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * A menu action that sends its action command to a control.
 */
public class ControlAction extends AbstractAction {
  Control control;
  String actionCommand;

  public ControlAction(String name, Icon icon, String actionCommand, Control control) {
    super(name, icon);
    this.actionCommand = actionCommand;
    this.control = control;
    putValue(ACTION_COMMAND_KEY, actionCommand);
  }

  public ControlAction(String name, String actionCommand, Control control) {
    this(name, null, actionCommand, control);
  }

  public String getActionCommand() {
    return actionCommand;
  }

  public Control getControl() {
    return control;
  }

  public void setControl(Control control) {
    this.control = control;
  }

  /**
   * Sends the event's command, which is this action's command unless the sender gives its own
   * (such as "Open?" and a file name).
   */
  public void actionPerformed(ActionEvent e) {
    String command = (e == null) ? null : e.getActionCommand();
    if (control != null) control.execute((command != null) ? command : actionCommand);
  }
}
