/*
 * Checked exception that carries only a message string.
 */
package std.basic;

public class BadArgumentException extends java.lang.Exception {
  public BadArgumentException(String m) {
    super(m);
  }
}
