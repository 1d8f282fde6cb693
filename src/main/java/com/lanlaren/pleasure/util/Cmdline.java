/*
 * Parses a command-line argument list by consuming it: each getter looks up a flag in the shared
 * args vector, removes the flag and its value, records a row for the usage text, and returns the
 * parsed value or a default. Parse failures don't throw at once; they set an error flag and
 * message, after which lookups short-circuit and return defaults or null. The constructor handles
 * the built-in flags first; the caller then reads its own options, then positional values through
 * gs/gi or getArgs, and finally calls check() or checkForError(), which report leftover tokens.
 * usage() prints the help text, then exits or throws.
 */
package com.lanlaren.pleasure.util;

import std.basic.Str;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each instance owns the token list it consumes, so the order of getter calls decides which tokens
 * each getter can still see.
 */
public class Cmdline
{
  /**
   * Dumps the remaining tokens, the recorded option rows and the positional names, for debugging.
   */
  public String toString()
  {
    return "args=" + args + "\n" +
           "options=" + options + "\n" +
           "params=" + params + "\n" +
           "";
  }
  public Cmdline(String[] argv)
  {
    this(null, argv, null, null);
  }
  
  public Cmdline(String cmdname, String[] argv)
  {
    this(cmdname, argv, null, null);
  }

  public Cmdline(String cmdname, String[] argv, String[] description)
  {
    this(cmdname, argv, description, null);
  }

  public Cmdline(String cmdname, String[] argv, String VERSION)
  {
    this(cmdname, argv, null, VERSION);
  }

  /**
   * originalNumArgs is read only after standardOptions has removed the built-in flags, so a run
   * given only "-debug" counts as zero arguments and usage() then switches to help mode.
   */
  public Cmdline(String cmdname, String[] argv, String[] description, String VERSION)
  {
    this.cmdname = cmdname;
    this.description = description;
    cmdline = cmdname + " " + Str.concat(argv);
    this.version = VERSION;
    args = new Vector();
    for (int i = 0; i < argv.length; ++i)
      args.addElement(argv[i]);
    standardOptions();
    originalNumArgs = args.size();
  }

  public void setArgExplanation(String[] argExplanation)
  {
    this.argExplanation = argExplanation;
  }

  public void setCmdname(String cmdname)
  {
    this.cmdname = cmdname;
  }

  public void setDescription(String[] description)
  {
    this.description = description;
  }

  public void setExamples(String[] examples)
  {
    this.examples = examples;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String[] getArgExplanation()
  {
    return argExplanation;
  }

  public String getCmdname()
  {
    return cmdname;
  }

  public String[] getDescription()
  {
    return description;
  }

  public String[] getExamples()
  {
    return examples;
  }

  public String getVersion()
  {
    return version;
  }

  public void setOptionChar(String optionChar)
  {
    this.optionChar = optionChar;
  }

  public void setNonOptionChars(String nonOptionChars)
  {
    this.nonOptionChars = nonOptionChars;
  }

  public void setOptionAddMode(boolean optionAddMode)
  {
    this.optionAddMode = optionAddMode;
  }

  public String getOptionChar()
  {
    return optionChar;
  }

  public String getNonOptionChars()
  {
    return nonOptionChars;
  }

  public boolean getOptionAddMode()
  {
    return optionAddMode;
  }

  /**
   * The non-verbose branch overwrites the version field itself, so a later usage() prints the
   * shortened, lower-cased form.
   */
  public void printVersion(boolean verbose)
  {
    if (version != null)
    {
      if (!verbose)
      {
        version = version.toLowerCase();
        version = Str.replaceWithPattern(version, "ver.", "v", 1);
        version = Str.replaceWithPattern(version, "alpha", "a", 1);
        version = Str.replaceWithPattern(version, "beta", "b", 1);
      }
      System.out.println(version);
    }
    else
      System.err.println("Version Number Unknown");
  }
  
  /**
   * The flags from -version down to -con form one else-if chain, so only the first that matches is
   * handled; e.g. for "-verbose -noerr" only -verbose takes effect, and -noerr stays in args,
   * where check() later reports it as a bad option.
   */
  public void standardOptions()
  {
    if (gb("-debug", "debug mode"))
      Debug.setDebugMode(true);
    
    // Unless debug mode is on, the built-in options are left out of the usage listing, because
    // optionAddMode gates options.addElement in addOption.
    if (!Debug.debug)
      setOptionAddMode(false);
    
    if (gb("-version", "prints out long version number"))
    {
      printVersion(true);
      // With exitEnabled false, parsing goes on after the version is printed.
      if (exitEnabled)
      System.exit(0);
    }
    else if (gb("-ver", "prints out short version number"))
    {
      printVersion(false);
      if (exitEnabled)
      System.exit(0);
    }
    else if (gb("-help", "printout help message"))
    {
      // -help turns recording back on, so the options read after it appear in the help text; -h
      // leaves recording as it was.
      helpMode = true;
      setOptionAddMode(true);
    }
    else if (gb("-h", "also printout help message"))
    {
      helpMode = true;
    }
    else if (gb("-silent", "silent mode"))
      Msg.set(false, false, false);
    else if (gb("-verbose", "verbose mode"))
      Msg.set(true, true, false);
    else if (gb("-noerr", "set Debug.errorDetectionLevel as 0"))
    {
      Debug.setErrorDetectionLevel(0);
    }
    else if (gb("-console", "Messages by Msg class is displayed on a Console window"))
    {
      Msg.setWindowMode(true);
    }
    else if (gb("-con", "Messages by Msg class is displayed on a Console window"))
    {
      Msg.setWindowMode(true);
    }

    String cmdname2 = gs("-name", null, "Command Name");
    if (cmdname2 != null)
      cmdname = cmdname2;

    Msg.dbgFlag = gb("-debug", Msg.dbgFlag, "debug mode");

    // Recording is turned back on so that every caller-defined option appears in the usage
    // listing.
    setOptionAddMode(true);
  }

  /**
   * Reads a required positional value: the name is recorded as "<opt>", then the first remaining
   * token is taken and checked as an option. On an empty list this sets "Too few arguments" and
   * returns null, and it also returns null once an error is set.
   */
  public String gs(String opt)
  {
    addParam(opt);
    return delete(0, 1);
  }

  public int gi(String opt)
  {
    addParam(opt);
    // parseInt turns a null from delete into 0, so a missing value yields 0 with the error flag
    // set.
    return parseInt(delete(0, 1));
  }

  public int ghex(String opt)
  {
    addParam(opt);
    return parseHexa(delete(0, 1));
  }

  public float gf(String opt)
  {
    addParam(opt);
    return parseFloat(delete(0, 1));
  }

  public Color gcolor(String opt)
  {
    addParam(opt);
    return parseColor(delete(0, 1));
  }

  public Date gdate(String opt)
  {
    addParam(opt);
    return parseDate(delete(0, 1));
  }

  public Font gfont(String opt)
  {
    addParam(opt);
    return parseFont(delete(0, 1));
  }

  public String[] getArgs(String a0)
  {
    return getArgs(a0, 0);
  }

  public String[] getArgs(String a0, String a1)
  {
    return getArgs(a0, a1, 0);
  }

  public String[] getArgs(String a0, String a1, String a2)
  {
    return getArgs(a0, a1, a2, 0);
  }

  public String[] getArgs(String a0, String a1, String a2, String a3)
  {
    return getArgs(a0, a1, a2, a3, 0);
  }

  /**
   * n counts the optional extras, so getArgs("in", "out", 1) accepts two or three tokens.
   */
  public String[] getArgs(String a0, int n)
  {
    return getArgs(new String[]{a0}, 1, 1 + n);
  }

  public String[] getArgs(String a0, String a1, int n)
  {
    return getArgs(new String[]{a0, a1}, 2, 2 + n);
  }

  public String[] getArgs(String a0, String a1, String a2, int n)
  {
    return getArgs(new String[]{a0, a1, a2}, 3, 3 + n);
  }

  public String[] getArgs(String a0, String a1, String a2, String a3, int n)
  {
    return getArgs(new String[]{a0, a1, a2, a3}, 4, 4 + n);
  }

  /**
   * With no bounds given, from zero up to AMAX (256) tokens are accepted.
   */
  public String[] getArgs(String[] a0)
  {
    return getArgs(a0, 0, AMAX);
  }

  /**
   * Splits cmd on whitespace into parameter names, so getArgs("src dst", 2, 2) asks for exactly
   * two tokens.
   */
  public String[] getArgs(String cmd, int minArgs, int maxArgs)
  {
    StringTokenizer st = new StringTokenizer(cmd);
    String[] a0 = new String[st.countTokens()];
    for (int i = 0; i < a0.length; ++i)
      a0[i] = st.nextToken();
    return getArgs(a0, minArgs, maxArgs);
  }

    public String[] getSomeArgs(String cmd, int minArgs, int maxArgs)
    {
            Msg.errln("warning: This program is using Cmdline.getSomeArgs() which is deprecated!" );
            return getArgs(cmd, minArgs, maxArgs);
    }


  /**
   * Counts every token still left, so all options must be consumed before this call. Too many
   * tokens lists the extras from index maxArgs on: with max 2 and tokens a b c d the message ends
   * "'c' 'd'". The tokens are returned even when the count was wrong; only the error flag records
   * the problem.
   */
  public String[] getArgs(String[] cmdargs, int minArgs, int maxArgs)
  {
    for (int i = 0; i < cmdargs.length; ++i)
      addParam(cmdargs[i]);
    if (args.size() < minArgs)
      setError("Too few arguments (Less than " + minArgs + ")!");
    else if (args.size() > maxArgs)
    {
      String err = "Too many arguments (More than " + maxArgs + ") ! ";
      for (int i = maxArgs; i < args.size(); ++i)
      {
        if (i != maxArgs)
          err += " ";
        err += "'" + (String) args.elementAt(i) + "'";
      }
      setError(err);
    }
    // "..." marks a variable count in the usage line; bounds in the wrong order throw, but only
    // after the count check has run.
    if (maxArgs > minArgs)
      params.addElement("...");
    else if (maxArgs < minArgs)
      throw new RuntimeException("maxArgs < minArgs");
    return getArgs();
  }

  /**
   * Any leftover token that looks like an option sets the error for the first such token. All
   * tokens are then handed back and args is emptied, so a later check() finds no leftovers.
   */
  public String[] getArgs()
  {
    checkUndefinedOption(args);

    String[] a = new String[args.size()];
    args.copyInto(a);
    args.removeAllElements();
    for (int i = 0; i < args.size(); ++i)
      checkUndefinedOption((String) args.elementAt(i));
    return a;
  }

  public String[] getRemainingOptions(String optSpec)
  {
    return getRemainingOptions(toOptList(optSpec));
  }

  /**
   * optSpec such as "-a,-b:2 -c" is split on spaces and commas; the ":n" suffix gives how many
   * values follow, so "-b:2" becomes {"-b", 2} and a bare name gets 0. Two colons throw, and a
   * non-numeric count throws NumberFormatException.
   */
  Object[][] toOptList(String optSpec)
  {
    String[] optDefs = Str.toArray(optSpec, " ,");
    Object[][] opts = new Object[optDefs.length][2];
    for (int i = 0; i < optDefs.length; ++i)
    {
        String[] op = Str.toArray(optDefs[i], ":");
        Integer n;
        if (op.length == 1)
          n = new Integer(0);
        else if (op.length == 2)
          n = Integer.valueOf(op[1]);
        else
          throw new IllegalArgumentException("Bad Options Definision " + optDefs[i]);
      opts[i][0] = op[0];
      opts[i][1] = n;
    }
    return opts;
  }
  
  /**
   * Linear search that returns the index of the first name equal to optName, or -1.
   */
  int getMatch(String optName, Object[][] optList)
  {
    for (int i = 0; i < optList.length; ++i)
    {
      if (optName.equals(optList[i][0]))
        return i;
    }
    return -1;
  }

  /**
   * Removes the listed options, each with its declared number of values, and also any other
   * option-looking token, keeping their order. The index advances only past kept tokens, because
   * each removal shifts the rest left. With "-b:2" and args "-b x y f -z" this returns [-b, x, y,
   * -z] and leaves [f]. If too few values remain, it logs a message and keeps the ones present.
   */
  public String[] getRemainingOptions(Object[][] optList)
  {
    Vector lv = new Vector();
    for (int i = 0; i < args.size();)
    {
      int idx;
      if (optList != null && (idx = getMatch((String) args.elementAt(i), optList)) != -1)
      {
        int numArgs = ((Integer) optList[idx][1]).intValue();
        int count = 0;
        while (count++ < numArgs + 1)
        {
          if (args.size() > i)
          {
            lv.addElement(args.elementAt(i));
            odelete(i, 1);
          }
          else
          {
            Msg.infoln("Insuffisient options argument for " + optList[idx][0]);
            break;
          }
        }
      }
      else if (isOption((String) args.elementAt(i)))
      {
        lv.addElement(args.elementAt(i));
        odelete(i, 1);
      }
      else
        ++i;
    }
    String[] v = new String[lv.size()];
    lv.copyInto(v);
    return v;
  }

  /**
   * A token is an option only if it starts with optionChar, is at least two characters long, and
   * its second character is not in nonOptionChars. So "-5" and "-.5" count as values, a lone "-"
   * does not count as an option, and with a null optionChar nothing does.
   */
  public final boolean isOption(String optionString)
  {
    if (optionChar != null && optionString.startsWith(optionChar) && optionString.length() >= 2)
    {
      char optCh = optionString.charAt(1);
      if (nonOptionChars.indexOf(optCh) == -1)
        return true;
    }
    return false;
  }

  boolean checkUndefinedOption(String optionString)
  {
    if (isOption(optionString))
    {
      setError("Bad option " + optionString);
      return true;
    }
    return false;
  }

    /**
     * Stops at the first bad token, so the error message names that token.
     */
    boolean checkUndefinedOption(Vector args)
    {
        for (int i = 0; i < args.size(); ++i)
            if (checkUndefinedOption((String) args.elementAt(i)))
                return true;
        return false;
    }

  /**
   * On error or in help mode, goes straight to usage(). Otherwise a leftover option-looking token
   * sets a "Bad option" error, and any other leftover sets "Too many arguments" listing them all.
   * It returns normally only when args is empty, since usage() never returns.
   */
  public void check()
  {
    if (error || helpMode)
      usage();
    else
    {
      if (checkUndefinedOption(args))
      {
        usage();
      }
      else if (args.size() > 0)
      {
        String err = "Too many arguments ! ";
        for (int i = 0; i < args.size(); ++i)
        {
          if (i != 0)
            err += " ";
          err += "'" + (String) args.elementAt(i) + "'";
        }
        setError(err);
        usage();
      }
    }
  }

  /**
   * Makes the same decisions as check() but prints nothing and throws instead; in help mode with
   * no error, errorMesg may still be null.
   */
  public void checkForError()
  {
    if (error || helpMode)
      throw new RuntimeException(errorMesg);
    else
    {
      if (checkUndefinedOption(args))
        throw new RuntimeException(errorMesg);
      else if (args.size() > 0)
      {
        String err = "Too many arguments ! ";
        for (int i = 0; i < args.size(); ++i)
        {
          if (i != 0)
            err += " ";
          err += "'" + (String) args.elementAt(i) + "'";
        }
        setError(err);
        throw new RuntimeException(errorMesg);
      }
    }
  }

  public String gout(String outNameDefault)
  {
    return gsf("-o", outNameDefault, "output file name");
  }

  public boolean gb(String opt, String msg)
  {
    return gb(opt, false, msg);
  }

  /**
   * n=0 in getIndex means the flag needs no following token. A found flag is removed and its usage
   * row shows "true"; a flag that is not found returns valueDefault, and this path records no
   * default text.
   */
  public boolean gb(String opt, boolean valueDefault, String msg)
  {
  	String[] optDef = addOption(opt, "", msg);
  	int idx = getIndex(opt, 0);
  	if (idx != -1)
		{
  		odelete(idx, 1);
  		return optDfl(optDef, true);
  	}
  	return valueDefault;
  }

  public boolean gboff(String opt, String msg)
  {
    return gboff(opt, true, msg);
  }

  /**
   * The presence of the flag yields false; its absence yields valueDefault, which is true for the
   * two-argument form.
   */
  public boolean gboff(String opt, boolean valueDefault, String msg)
  {
  	String[] optDef = addOption(opt, "", msg);
  	int idx = getIndex(opt, 0);
  	if (idx != -1)
		{
  		odelete(idx, 1);
  		return optDfl(optDef, false);
  	}
  	return valueDefault;
  }

  public String gs(String opt, String msg)
  {
    return gs(opt, null, msg);
  }

  /**
   * getIndex with n=1 requires a token after the flag; odelete(idx, 2) removes both and returns
   * the value. The value is not option-checked, so "-o -x" yields "-x". A flag given as the last
   * token sets the error and returns the default.
   */
  public String gs(String opt, String valueDefault, String msg)
  {
  	String[] optDef = addOption(opt, "<string>", msg, valueDefault);
  	int idx = getIndex(opt, 1);
  	if (idx != -1)
  		return optDfl(optDef, odelete(idx, 2));
  	return valueDefault;
  }

  /**
   * argDesc replaces the "<string>" placeholder shown in the usage text.
   */
  public String gs(String opt, String argDesc, String valueDefault, String msg)
  {
    String[] optDef = addOption(opt, argDesc, msg, valueDefault);
    int idx = getIndex(opt, 1);
    if (idx != -1)
      return optDfl(optDef, odelete(idx, 2));
    return valueDefault;
  }
  
  public String gsf(String opt, String valueDefault, String msg)
  {
  	String[] optDef = addOption(opt, "<filename>", msg, valueDefault);
  	int idx = getIndex(opt, 1);
  	if (idx != -1)
  	  return optDfl(optDef, odelete(idx, 2));
  	return valueDefault;
  }

  public int gi(String opt, int valueDefault, String msg)
  {
  	// The flag and its value are already removed when parsing fails, so a bad number leaves no
  	// leftover; it sets the error and returns the default.
  	String[] optDef = addOption(opt, "<integer>", msg, valueDefault);
  	int idx = getIndex(opt, 1);
  	if (idx != -1)
    {
      try {
           return optDfl(optDef, Integer.valueOf(odelete(idx, 2)).intValue());
      } catch (NumberFormatException e) {
    		setError("Bad integer number following option " + opt + " !", e);
    	  return valueDefault;
      }
    }
    return valueDefault;
  }

  /**
   * Parses in radix 16, so "ff" gives 255; Integer.valueOf with radix 16 rejects a "0x" prefix.
   */
  public int ghex(String opt, int valueDefault, String msg)
  {
  	String[] optDef = addOption(opt, "<hexa-number>", msg, valueDefault);
  	int idx = getIndex(opt, 1);
  	if (idx != -1)
      {
      try {
           return optDfl(optDef, Integer.valueOf(odelete(idx, 2),16).intValue());
      } catch (NumberFormatException e) {
    		setError("Bad integer number following option " + opt + " !", e);
    	  return valueDefault;
      }
    }
    return valueDefault;
  }

  public float gf(String opt, float valueDefault, String msg)
  {
  	String[] optDef = addOption(opt, "<float>", msg, valueDefault);
  	int idx = getIndex(opt, 1);
  	if (idx != -1)
    {
      try {
          return optDfl(optDef, Float.valueOf(odelete(idx, 2)).floatValue());
      } catch (NumberFormatException e) {
    		setError("Bad float number following option " + opt + " !", e);
    	  return valueDefault;
      }
    }
  	return valueDefault;
  }

  /**
   * Only an IllegalArgumentException from Str.parseColor is turned into an argument error; any
   * other exception propagates to the caller.
   */
  public Color gcolor(String opt, Color valueDefault, String msg)
  {
  	String[] optDef = addOption(opt, "Color-name", msg, valueDefault == null ? null : valueDefault.toString());
  	int idx = getIndex(opt, 1);
  	if (idx != -1)
    {
      try {
          return optDfl(optDef, Str.parseColor(odelete(idx, 2)));
      } catch (IllegalArgumentException e) {
    		setError("Bad color-name following option " + opt + " !", e);
    	  return valueDefault;
      }
    }
  	return valueDefault;
  }

  public Date gdate(String opt, Date valueDefault, String msg)
  {
  	String[] optDef = addOption(opt, "date", msg, valueDefault == null ? null : valueDefault.toString());
  	int idx = getIndex(opt, 1);
  	if (idx != -1)
    {
      try {
          return optDfl(optDef, Str.parseDate(odelete(idx, 2)));
      } catch (IllegalArgumentException e) {
    		setError("Bad date-spec following option " + opt + " !", e);
    	  return valueDefault;
      }
    }
  	return valueDefault;
  }

  public Font gfont(String opt, Font valueDefault, String msg)
  {
  	String[] optDef = addOption(opt, "font", msg, valueDefault == null ? null : valueDefault.toString());
  	int idx = getIndex(opt, 1);
  	if (idx != -1)
    {
      try {
          return optDfl(optDef, Str.parseFont(odelete(idx, 2)));
      } catch (IllegalArgumentException e) {
    		setError("Bad font-spec following option " + opt + " !", e);
    	  return valueDefault;
      }
    }
  	return valueDefault;
  }

  /**
   * Each optDfl overload writes the value actually parsed into slot 3 of the usage row, which
   * usage() prints as "(Default is …)", and then returns the value unchanged.
   */
  static boolean optDfl(String[] optDef, boolean b)
  {
  	optDef[3] = String.valueOf(b);
  	return b;
  }

  static String optDfl(String[] optDef, String s)
  {
  	optDef[3] = s;
  	return s;
  }

  static int optDfl(String[] optDef, int n)
  {
  	optDef[3] = String.valueOf(n);
  	return n;
  }

  static float optDfl(String[] optDef, float n)
  {
  	optDef[3] = String.valueOf(n);
  	return n;
  }
  
  static Color optDfl(String[] optDef, Color c)
  {
  	optDef[3] = c.toString();
  	return c;
  }
  
  static Date optDfl(String[] optDef, Date date)
  {
  	optDef[3] = date.toString();
  	return date;
  }
  
  static Font optDfl(String[] optDef, Font font)
  {
  	optDef[3] = font.toString();
  	return font;
  }
  
  /**
   * Running with no arguments (originalNumArgs 0) forces help mode, so the full help is shown
   * instead of an error. With an error outside help mode, only the error message precedes the
   * usage line.
   */
  public void usage()
  {
    if (originalNumArgs == 0)//no arguments at all
      helpMode = true;

    if (error && !helpMode)
    {
      Msg.errln();
      Msg.err("Argument error: ");
        Msg.err(errorMesg);
        Msg.errln();
    }
    else if (description != null)
    {
      Msg.errln("**** Description *****************************************");
      Msg.errln("  " + cmdname);
      for (int i = 0; i < description.length; ++i)
      {
        if (description[i].length() > 0)
          Msg.errln("  " + description[i]);
      }
      if (version != null)
        Msg.err("    " + version);
      Msg.errln(" --Java implementation.");
      Msg.errln("**********************************************************");
    }
    if (options.size() > 0)
      Msg.err("usage: " + cmdname + " [Options]");
    else
      Msg.err("usage: " + cmdname + " ");
    for (int i = 0; i < params.size(); ++i)
    {
      Msg.err("   " + (String) params.elementAt(i));
    }
    Msg.errln();

    if (options.size() > 0)
    {
      Msg.errln("  [Options]:");
      for (int i = 0; i < options.size(); ++i)
      {
        // Each row is {name as given, parameter text, explanation, default or parsed value}.
        String[] v = (String[]) options.elementAt(i);
        Msg.err("    " + v[0] + " " + v[1] + ": " + v[2]);
        if (v[3] != null)
          Msg.errln("(Default is " + v[3] + ")");
        else
          Msg.errln();
      }
    }
    if (argExplanation != null)
    {
      for (int i = 0; i < argExplanation.length; ++i)
        Msg.errln("  " + argExplanation[i]);
    }
    if (examples != null)
    {
      Msg.errln("-- Examples ----------------------------------------------");
      for (int i = 0; i < examples.length; ++i)
      {
        if (examples[i] != null)
        {
          // An empty example prints a blank line; a null entry is skipped.
          if (examples[i].length() == 0)
            Msg.errln();
          else
            Msg.errln("  " + cmdname + " " + examples[i]);
        }
      }
      Msg.errln("----------------------------------------------------------");
    }
    // Exits with status 1 when exitEnabled is set; otherwise it throws, so this method never
    // returns normally.
    if (exitEnabled)
      System.exit(1);
    throw new IllegalArgumentException("Command argument error!");
  }

  /**
   * Appends the exception's message in parentheses to the error text.
   */
  public void setError(String mesg, Exception e)
  {
    setError(mesg + " (" + e.getMessage() + ")");
  }
  
  /**
   * A later error overwrites the message; the flag is never cleared anywhere in this class.
   */
  public void setError(String mesg)
  {
    error = true;
    errorMesg = mesg;
  }

  /**
   * Returns 0 both for null and for text that fails to parse, and only the latter sets the error.
   */
  public float parseFloat(String str)
  {
    if (str == null)
      return 0;
    float v = 0.0f;
    try
    {
      v = Float.valueOf(str).floatValue();
    }
    catch (NumberFormatException e)
    {
      setError("Bad float number: " + str + " !");
    }
    return v;
  }

  public int parseInt(String str)
  {
    if (str == null)
      return 0;
    int v = 0;
    try
    {
      v = Integer.valueOf(str).intValue();
    }
    catch (NumberFormatException e)
    {
      setError("Bad integer number: " + str + " !");
    }
    return v;
  }

  public int parseHexa(String str)
  {
    if (str == null)
      return 0;
    int v = 0;
    try
    {
      v = Integer.valueOf(str,16).intValue();
    }
    catch (NumberFormatException e)
    {
      setError("Bad integer number: " + str + " !");
    }
    return v;
  }
  
  /**
   * Returns null both for a null input and for a bad colour name; only the bad name sets the
   * error.
   */
  public Color parseColor(String str)
  {
    if (str == null)
      return null;
    try
    {
      return Str.parseColor(str);
    }
    catch (IllegalArgumentException e)
    {
      setError("Bad Color : " + str + " !");
    }
    return null;
  }

  public Date parseDate(String str)
  {
    if (str == null)
      return null;
    try
    {
      return Str.parseDate(str);
    }
    catch (IllegalArgumentException e)
    {
      setError("Bad Date : " + str + " !");
    }
    return null;
  }

  public Font parseFont(String str)
  {
    if (str == null)
      return null;
    try
    {
      return Str.parseFont(str);
    }
    catch (IllegalArgumentException e)
    {
      setError("Bad Font : " + str + " !");
    }
    return null;
  }

  /**
   * Strips a ":param" suffix so that "-size:<w>" matches the token "-size". Only the first match
   * is found, so a repeated option leaves its second copy in args for check() to report. The else
   * belongs to the inner if: it runs only for a matching token that lacks its n following tokens,
   * and it sets the flag without a message.
   */
  private int getIndex(String optionString, int n)
  {
  	if (error)
  		return -1;
  	
  	// drop the optional ":param" suffix of the option definition
  	optionString = Str.toArray(optionString, keyParamSeparator)[0];

    for (int i = 0; i < args.size(); ++i)
      {
        if (((String) args.elementAt(i)).equals(optionString))
        if (args.size() > i + n)
          return i;
        else
        {
  		error = true;
  		return -1;
        }
      }
    return -1;
  }

  private void addParam(String param)
  {
    // Positional names appear in angle brackets after the command name in the usage line.
    params.addElement("<" + param + ">");
  }

  private String[] addOption(String optionName, String param, String explain)
  {
    return addOption(optionName, param, explain, null);
  }

  private String[] addOption(String optionName, String param, String explain, int n)
  {
    return addOption(optionName, param, explain, String.valueOf(n));
  }

  private String[] addOption(String optionName, String param, String explain, float n)
  {
    return addOption(optionName, param, explain, String.valueOf(n));
  }

  /**
   * A ":param" suffix in optionName overrides the param text, while slot 0 keeps the full name.
   * The row is returned even when it is not recorded, so optDfl can always write into it.
   */
  private String[] addOption(String optionName, String param, String explain, String defaultValue)
  {
    String[] op = Str.toArray(optionName, keyParamSeparator);
    String optionKey = op[0];
    if (op.length > 1)
      param = op[1];

    String[] v = {optionName, param, explain, defaultValue};
    if (optionAddMode)
      options.addElement(v);
    return v;
  }

  private String odelete(int idx, int num)
  {
    return delete(idx, num, false);
  }

  private String delete(int idx, int num)
  {
    return delete(idx, num, true);
  }

  /**
   * Removing at the same idx num times takes consecutive tokens, since the tail shifts left, and
   * the last one removed is returned. Once an error is set, this returns null without removing
   * anything.
   */
  private String delete(int idx, int num, boolean mustCheckOption)
  {
    if (error)
      return null;
  	String a = null;
  	for (int i = 0; i < num; ++i)
	{
      if (args.size() < 1)
      {
        setError("Too few arguments !");
        break;
      }
      a = (String) args.elementAt(idx);
      args.removeElementAt(idx);
      if (mustCheckOption)
      checkUndefinedOption(a);
  	}
  	return a;
  }

  protected static final int AMAX = 256;
  /**
   * Static, so this setting applies to every instance. When false, the version flags continue the
   * run and usage() throws instead of exiting.
   */
  protected static boolean exitEnabled = true;

    public static void setExitEnabled(boolean exitOn)
    {
        exitEnabled = exitOn;
    }

    protected String optionChar = "-";
    /**
     * Digits and '.' after the option character mark a value rather than an option, so negative
     * numbers can be passed as values.
     */
    protected String nonOptionChars = "0123456789.";
    protected String keyParamSeparator = ":";
    /**
     * When false, addOption still builds option rows but does not record them for usage().
     */
    protected boolean optionAddMode = true;
    protected String cmdline;
    protected String cmdname;
   protected String version;
    protected String[] argExplanation;
    protected String[] description;
    protected String[] examples;
    protected int originalNumArgs;
 /**
  * Once this is set, getIndex returns -1 and delete returns null, so the getters that follow
  * return their defaults.
  */
 private boolean error;
 private boolean helpMode;
 private String errorMesg;
 /**
  * Holds the tokens that no getter has consumed yet.
  */
 private Vector args;
 /**
  * Holds String[4] rows in the order the getters were called.
  */
 private Vector options = new Vector();
 private Vector params = new Vector();
}
