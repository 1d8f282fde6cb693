/*
 * Static message channels for a program: err always prints, while warn, info, say and dbg print
 * only when their flag is set. Each message goes to out, which is System.err through a writer that
 * flushes each write unless window mode swaps in the terminal display's writer, and also to
 * logFile once setLogFile has been called. push and pop save and restore the info, say and dbg
 * flags as a stack, leaving warnFlag alone.
 */
package std.basic;

import com.lanlaren.pub.appl.TerminalDisplayLoader;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Stack;

///
///   Default sending of messages from a program.
///
///   Method names: err, warn, info, say, dbg.
///   With "ln" as suffix for println().
///
public class Msg 
{
  /**
   * Holds MsgFlags snapshots from push; pop without a matching push throws EmptyStackException.
   */
  public static Stack  stack = new Stack ();
  
  public static boolean warnFlag = true;
  public static boolean infoFlag = true;
  public static boolean sayFlag  = false;

  /// Flag for debug messages (which is not on by default).
  static public boolean dbgFlag  = false;

  /// file to print all messages to, in addition to printing to normal out.
  static PrintWriter logFile = null;

    /// Sets file to print all messages to, in addition to printing to normal out.
    public static void setLogFile(String fileName) throws IOException {
        // Replaces any earlier log file and overwrites the named file.
        logFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName)));
    }

  /// Writer that flushes after every write.
  static class Out extends OutputStreamWriter
  {
    Out(OutputStream o) { super(o); }
    /**
     * Flushing after each write sends every message to the stream as soon as it is printed.
     */
    public void write(char[] b)                                  throws IOException { super.write(b);        super.flush(); }
    public void write(char[] b, int d, int l)                    throws IOException { super.write(b, d, l);  super.flush(); }
    public void write(int b)                                     throws IOException { super.write(b);        super.flush(); }
    public void write(String s, int d, int l)                    throws IOException { super.write(s, d, l);  super.flush(); }
  }

  public static PrintWriter   defaultOut = new PrintWriter(new Out(System.err));
  public static PrintWriter   out = defaultOut;
  
  static protected void out_print (String s) {
    out.print(s);
    // The log file is flushed only in out_flush, so lines from the ln methods stay buffered there
    // until a later non-ln message flushes it.
    if (logFile != null) logFile.print(s);
  }

  static protected void out_println (String s) {
    out.println(s);
    if (logFile != null) logFile.println(s);
  }
  
  static protected void out_flush() {
    out.flush();
    if (logFile != null) logFile.flush();
  }
  
  static boolean windowMode = false;
  
  /// Turns on/off sending to "TerminalDisplayLoader.getDefault().getPrintWriter()".
  public static void setWindowMode(boolean f) 
  {  
    windowMode = f;  
    // Turning window mode off restores defaultOut, not whatever writer out held before.
    if (f==true)  out = TerminalDisplayLoader.getDefault().getPrintWriter();
    else          out = defaultOut;
  }
    
  public static boolean isWindowMode()   { return windowMode; }
  
  /**
   * warnFlag is not part of this set.
   */
  public static final void set (boolean info, boolean say, boolean dbg)
  {  infoFlag = info;  sayFlag = say; dbgFlag = dbg; }

  public static final void allOn ()
  {  set (true, true, true); }

  public static final void push ()
  {
     MsgFlags flags = new MsgFlags (infoFlag, sayFlag, dbgFlag);
    stack.push(flags);
  }

  public static final void pop()
  {
     MsgFlags flags = (MsgFlags) stack.pop();
    infoFlag = flags.infoFlag;
    sayFlag  = flags.sayFlag;
    dbgFlag  = flags.dbgFlag;
  }
    
  public static final void err  (String s)
  {  out_print(s);  out_flush(); }
    
  public static final void errln  (String s)
  {  out_println(s); }

  /// prints an empty line.
  public static final void errln  ()
  {  errln(""); }
    
  public static final void err(Exception e) {
      // FileNotFoundException is tested first because it is also an IOException and would
      // otherwise get the generic IO message.
      if (e instanceof FileNotFoundException) {
          errln(""+e.getMessage() + " : No such file or directory!");
          errln ("(or file writer permission error.)");
      } else if (e instanceof IOException) {
          errln("IO error: "+e.getMessage());
      } else {
          errln(e.toString());
      }
  }
  
  public static final void warn(String s)
  {  if (warnFlag) {  out_print(s);  out_flush(); } }

    public static final void warnln(String s)
    {  if (warnFlag) {  out_println(s); } }

    /// prints an empty line.
    public static final void warnln()
    {  warnln(""); }

    /**
     * The Exception forms of warnln, infoln, sayln and dbgln all go through errln and so print
     * regardless of their flags.
     */
    public static final void warnln(Exception e)
    {  errln(e.toString()); }

    
  public static final void info(String s)
  {  if (infoFlag) {  out_print(s);  out_flush(); } }

    public static final void infoln(String s)
    {  if (infoFlag) out_println(s); }

    /// prints an empty line.
    public static final void infoln()
    {  infoln(""); }

    public static final void infoln(Exception e)
    {  errln(e.toString()); }

  public static final void say(String s)
  {  if (sayFlag) { out_print(s);  out_flush(); } }

    public static final void sayln(String s)
    {  if (sayFlag) out_println(s);  }

    /// prints an empty line.
    public static final void sayln()
    {  sayln(""); }

    public static final void sayln(Exception e)
    {  errln(e.toString()); }

  
  public static final void dbg(String s)
  {  if (dbgFlag) { out_print(s);  out_flush(); } }

    public static final void dbgln(String s)
    {  if (dbgFlag) out_println(s);  }

    /// prints an empty line.
    public static final void dbgln()
    {  dbgln(""); }

    public static final void dbgln(Exception e)
    {  errln(e.toString()); }

    /// sends free and total memory on the info channel.
    public void infoMemory () {
        Runtime guestHost = Runtime.getRuntime ();
        long freeMemory = guestHost.freeMemory();
        long totalMemory = guestHost.totalMemory();
        // Percentage of memory that is free, to one decimal: 250 free of 1000 total gives 250.5,
        // truncated to 250, then 25.0.
        float usage = ((int)(freeMemory*1000d/totalMemory+0.5))/10f;
        
        infoln("Free memory="+freeMemory+"/"+totalMemory+" ("+usage+" %)");
    }
}
