/*
 * Callback that runs a text command for a source and returns a string.
 */
package std.basic;

public interface CommandExecuter{
  public String execute(Object source,String command);
}
