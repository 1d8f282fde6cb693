/*
 * Adds a query method that takes a source and returns a string result.
 */
package std.basic;

public interface CommandExecuterB extends CommandExecuter{
  public String query(Object source,String query);
}
