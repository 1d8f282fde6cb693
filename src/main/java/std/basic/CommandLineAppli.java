/*
 * Base for command-line programs. argproc walks the arguments, offers each one to the procArg
 * overloads taking one, two and then three tokens, and collects the tokens none of them consumes
 * as positional arguments. Subclasses override procArg, commandLine, optionLines, optionLine and
 * description to add options and help text. usage prints that help and ends the process.
 */
package std.basic;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class CommandLineAppli {

/**
 * outFile is set by the -o option; errFile starts as "stderr.out".
 */
public String outFile,errFile="stderr.out";

/************************************************************/

public String[]  argproc(String[] args,int minarg,int maxarg) {
  Vector pargs = new Vector();

  for (int i = 0; i < args.length; i++) {
    // Example: args {"-o","x","a"}: "-o" is not a one-token option, procArg("-o","x") consumes two
    // tokens, and "a" becomes the only positional argument.
    if (procArg(args[i])) continue;
    // The bounds guard ensures the following token exists before it is offered.
    if (i < args.length-1 && procArg(args[i],args[i+1]))
      { i++; continue; }
    if (i < args.length-2 && procArg(args[i],args[i+1],args[i+2]))
      { i+=2; continue; }
    pargs.addElement(args[i]);
  }

  String[] ret = new String[pargs.size()];
  for (int i = 0; i < ret.length; i++)
    ret[i] = (String) pargs.elementAt(i);

  // usage calls System.exit(1), so on a count error the return below is not reached. A maxarg of
  // -1 means no upper limit.
  if (ret.length < minarg)
    { msgln("Too few arguments!"); usage(); }
  if (maxarg != -1 && ret.length > maxarg)
    { msgln("Too many arguments!"); usage(); }

  return(ret);
}
/*---------------------*/
public static float atof(String str) {  // str内の文字を数値としてfloat化
    float i;
    i=Float.valueOf(str).floatValue(); 
    return(i);
}
public static int atoi(String str) {  // str内の文字を数値としてinteger化
    int i;
    i=Integer.valueOf(str).intValue(); 
    return(i);
}
public String commandLine() { return("Old-Command "); }
public void description() { }
public static void exit(int status) {
  System.exit(status);
}
static public void msg(Exception e) {
  System.err.println(e); System.err.flush();
}
static public void msg(String message) {
  System.err.print(message); System.err.flush();
}
static public void msgln() { msg("\n"); }
static public void msgln(String m) {
  System.err.println(m);
}
public String optionLine() { return(""); }
public String[] optionLines() {
  String[] ret = { "-o <output-file>: output file name", };
  return(ret);
}
/**
 * Runs the command through /bin/csh with -ex -c and returns a buffered stream to its standard
 * input; written data may not reach the process until the caller flushes or closes the stream.
 */
public static OutputStream popen(String cmdstr) throws IOException {
    OutputStream dist = Runtime.getRuntime().exec(
      new String[] { "/bin/csh", "-ex", "-c", cmdstr }
    ).getOutputStream();
    return(new BufferedOutputStream(dist));
}
/**
 * Each of -s, -v and -debug passes its own combination of three flags to Msg.set; any other token
 * is left for the longer overloads.
 */
public boolean procArg(String key) {
  if (key.equals("-s")) {
    Msg.set(false, false, false);
    return true;
  }
  else if (key.equals("-v")) {
    Msg.set(true, true, false);
    return true;
  }
  else if (key.equals("-debug")) {
    Msg.set(true, true, true);
    return true;
  }
  else {
    return(false);
  } 
}

public boolean procArg(String key, String val) {
  if (key.equals("-o")) {
    outFile = val; return(true); 
  }
  return(false);
}
public boolean procArg(String key,String val1,String val2) {
  return(false);
}
/*---------------------*/
public void usage() {
  // Prints commandLine, each optionLines entry indented, optionLine and description, then exits
  // with status 1.
  msgln("usage : "+commandLine());
  msgln("options:");
  String[] lines = optionLines();
  for (int i = 0; i < lines.length; i++)
    msgln("  "+lines[i]);
  msgln(optionLine()); description();
  exit(1);
}

}
