/*
 * Callback that a remote command server calls with each received command.
 */
package std.rcmd;

public interface CommandTarget{
  public void remoteMain( String[] args );
}
