/*
 * Command-line tool that splits its arguments with Cmdline and prints one part, joined by
 * Str.concat, to standard output. procOption reads the option character, an option specification
 * and the getoptions and getargs switches into static fields. main then asks Cmdline for the
 * options matching the specification and for the remaining arguments, and prints the part chosen
 * by func.
 */
package agc.prepost.tools;

import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Str;

public class ArgprocTool {
//   To divide cmd line arguments to option part, and arg part.

  final static int OPT = 0;
  final static int ARG = 1;
  /**
   * Defaults to OPT. If both getoptions and getargs are given, getargs is read last and wins.
   */
  static int func;
  static String optionChar = "-";
  static String optionSpec = "";

  static void procOption(Cmdline cmd) {
    optionChar = cmd.gs("-OptionChar:", optionChar, "Option indicator");
    optionSpec = cmd.gs("-OptionSpec",
      "-<Char>:<NumArgs>,..",optionSpec,"Specific Options");
    if(cmd.gb("getoptions", "Get option part of the args")) func=OPT;
    if(cmd.gb("getargs",    "Get argument part of the args")) func=ARG;
  }
  public static void main(String[] cmdArgs) {
    Cmdline cmd = new Cmdline(
      "argproctool",cmdArgs);
    procOption(cmd);
    String optionSpecRemains[] = cmd.getRemainingOptions(optionSpec);
    String args[] = cmd.getArgs("Args",0,99);
    cmd.check();

    switch(func) {
    case OPT :
      System.out.println(Str.concat(optionSpecRemains));
      break;
    case ARG :
      System.out.println(Str.concat(args));
      break;
    }
    System.exit(1);

    Vector sv = new Vector();
    switch(func) {
    case OPT :
      for(int i=0; i<args.length; i++) {
        if(args[i].startsWith(optionChar)) {
          sv.addElement(args[i]);
        }
      }
      break;

    case ARG :
      for(int i=0; i<args.length; i++) {
        if(!args[i].startsWith(optionChar)) {
          sv.addElement(args[i]);
        }
      }
      break;
    }
    String result[] = new String[sv.size()];
    sv.copyInto(result);
    String s = Str.concat(result);
    System.out.println(s);
    System.exit(0);
  }
}
