/*
 * Static debug helpers: bug() throws a RuntimeException, and the b() overloads print one value per
 * line through Msg unless all four Msg flags are off.
 */
package std.basic;

public class D {
  public static void bug() {
    throw new RuntimeException("Programing Bug !");
  }
  public static void bug(String msg) {
    throw new RuntimeException("Programing Bug: " + msg);
  }

  /**
   * Output is suppressed only when the warn, info, say and debug flags are all false.
   */
  public static boolean isSilent() {
    if (!Msg.warnFlag && !Msg.infoFlag && !Msg.sayFlag && !Msg.dbgFlag)
      return true;
    return false;
  }
  
  static public final void b(float f) {
    if (isSilent()) return;
    Msg.out_println(String.valueOf(f));
    Msg.out_flush();
  }
  static public final void b(int i) {
    if (isSilent()) return;
    Msg.out_println(String.valueOf(i));
    Msg.out_flush();
  }
  static public final void b(Object o) {
    if (isSilent()) return;
    // When output is enabled, a null argument makes toString throw NullPointerException.
    Msg.out_println(o.toString());
    Msg.out_flush();
  }
  static public final void b(Throwable x) {
    if (isSilent()) return;
    Msg.out_println(x.getMessage());
    Msg.out_flush();
  }
  static public final void b(String s) {
    if (isSilent()) return;
    Msg.out_println(s);
    Msg.out_flush();
  }
  static public final void b(String[] s) {
    // Joins the array with Str.concat and prints the result; main uses this to echo its arguments.
    b(Str.concat(s));
  }
  public static void main(String args[]) { b(args); }
} //D
