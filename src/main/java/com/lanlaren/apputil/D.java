package com.lanlaren.apputil;

import std.basic.Debug;
import std.basic.Msg;

/**
 * Debug printer of the apputil library: the printing stands in std.basic.D, the switches in
 * std.basic.Msg and std.basic.Debug; a() prints always, and bug() reports a programming bug
 * and gives the exception for the caller to throw.
 */
public class D {
  /** true prints the debug traces (stack traces and the messages guarded by it) */
  public static boolean debug = false;

  public static boolean isSilent() { return std.basic.D.isSilent(); }

  static public final void b(float f) { std.basic.D.b(f); }
  static public final void b(int i) { std.basic.D.b(i); }
  static public final void b(Object o) { std.basic.D.b(o); }
  static public final void b(Throwable x) { std.basic.D.b(x); }
  static public final void b(String s) { std.basic.D.b(s); }
  static public final void b(String[] s) { std.basic.D.b(s); }

  public static RuntimeException bug() {
    return bug(null);
  }

  public static RuntimeException bug(String msg) {
    RuntimeException e = new RuntimeException(
      (msg == null) ? "Programing Bug !" : "Programing Bug: " + msg);
    b(e);
    return e;
  }

  public static void setDebug(boolean f) {
    debug = f;
    Debug.debug = f;
    if (f) Debug.setDebugMode(true);
  }

  public static boolean isDebug() {
    return debug;
  }

  /** silent mode turns every Msg channel off; leaving it turns warnings and info on again */
  public static void setSilent(boolean f) {
    Msg.warnFlag = !f;
    Msg.set(!f, false, f ? false : Msg.dbgFlag);
  }

  /** verbose mode turns the "say" channel on */
  public static void setVerbose(boolean f) {
    Msg.sayFlag = f;
  }

  public static void setErrorDetectionLevel(int level) {
    Debug.setErrorDetectionLevel(level);
  }

  /** sends the messages to the terminal display window */
  public static void setWindowMode(boolean f) {
    Msg.setWindowMode(f);
  }

  static public final void print(String s) {
    Msg.out.print(s);
    Msg.out.flush();
  }

  static public final void println(String s) {
    Msg.out.println(s);
    Msg.out.flush();
  }

  static public final void println() {
    Msg.out.println();
    Msg.out.flush();
  }

  /** prints a message even when the output is silent */
  static public final void a(String s) {
    println(s);
  }
}
