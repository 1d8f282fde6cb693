package com.lanlaren.apputil.mvc;

/**
 * A command sent from a view to its control: who sent it, the command name and an argument.
 * It equals a String that is its command name.
 */
public class Message {
  Object source;
  String command;
  Object arg;

  public Message(Object source, String command, Object arg) {
    this.source = source;
    this.command = command;
    this.arg = arg;
  }

  public Message(Object source, String command) {
    this(source, command, null);
  }

  public Object getSource() { return source; }
  public String getCommand() { return command; }
  public Object getArg() { return arg; }

  public boolean equals(Object obj) {
    if (obj instanceof String) {
      return obj.equals(command);
    }
    if (obj instanceof Message) {
      Message m = (Message)obj;
      return (command == null) ? m.command == null : command.equals(m.command);
    }
    return false;
  }

  public int hashCode() {
    return (command == null) ? 0 : command.hashCode();
  }

  public String toString() {
    return "Message[" + command + "," + arg + "]";
  }
}
