/*
 * Parses command-line arguments by letting the caller pull values out of a mutable argument list
 * one request at a time. Each keyed gb, gs, gi or similar call finds its key, removes the key and
 * its value, and records a four-column row for the usage text; keyless gs, gi and getArgs calls
 * take arguments from the front. Failures set an error flag and message instead of throwing, and
 * while that flag is set lookups act as if the key were absent and deletes return null. The
 * constructor consumes the standard options first, then the caller requests options before
 * positional values and ends with check() or checkForError().
 */
package com.lanlaren.apputil;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/** 
 * Class Cmdline is a comman-line argument parser.
 * 
 * <tt><pre><font color="#AA0000">
 *   void dosomething(String[] args) {
 *    String stringOption;
 *    int intOption;
 *    Cmdline cmd;
 *
 *    // Create a command-lne parser object
 *    cmd = new Cmdline("dosomething", args);
 *
 *    // Get a String value
 *    stringOption = cmd.gs("-option1", "defaultValue", "help text");
 *
 *    // Get an int value
 *    intOption = cmd.gi("-option2", 10, "help text");
 *
 *    // Check for mistakes in command line arguments
 *    cmd.check();
 * 
 *    // ...
 *    // Your program here
 *    }
 *</font></pre></tt>
 **/
public class Cmdline {
	/**
	 * Used as maxValues by getArgs(String[]), so any count from 0 to 256 passes the count check.
	 */
	protected static final int AMAX = 256;
	/**
	 * Static, so the setting applies to every instance; when false, usage() ends by throwing
	 * IllegalArgumentException and the version options let parsing go on.
	 */
	protected static boolean exitEnabled = true;
	/**
	 * When <it>false</it> is passed to this method, the usage() method never calls System.exit(). (Commnad line
	 * error exit is disabled.)
	 */
	public static void setExitEnabled(boolean sw) {
		exitEnabled = sw;
	}

	/**
	 * Prefix that marks an argument as an option; isOption also requires at least one character
	 * after it.
	 */
	protected String optionChar = "-";
	/**
	 * If the character after the prefix is in this set, the argument is a value rather than an
	 * option, so "-5" and "-.5" can follow a key as numbers.
	 */
	protected String nonOptionChars = "0123456789.";
	/**
	 * Splits a spec such as "-o:outfile" into the key "-o" and the value name "outfile".
	 */
	protected String keyParamSeparator = ":";
	/**
	 * When false, addOption still builds the row but does not store it, so the option is parsed
	 * yet hidden from usage().
	 */
	protected boolean optionAddMode = true;
	protected String cmdline;
	protected String cmdname;
	protected String version;
	protected String argExplanation[];
	protected String description[];
	protected String examples[];
	/**
	 * Counted after standardOptions has removed its flags; usage() treats 0 as a request for help.
	 */
	protected int originalNumArgs;

	/**
	 * Once true, getIndex reports every key as absent and delete removes nothing, so later
	 * requests fall back to their defaults.
	 */
	private boolean error;
	private boolean helpMode;
	private String errorMesg;
	/**
	 * Arguments not yet consumed; every successful request removes its entries, and check() treats
	 * anything left over as an error.
	 */
	private Vector args;
	/**
	 * Each element is a String[4]: full key spec, value name, help text, and the default or the
	 * value actually taken.
	 */
	private Vector options = new Vector();
	/**
	 * Positional parameter names printed after the usage line, in the order they were requested.
	 */
	private Vector params = new Vector();

	//---------------------------------------------------------------------------
	/**
	 * Debugging
	 */
	//---------------------------------------------------------------------------
	public String toString() {
		// args shows only what is still unconsumed at the time of the call.
		return "args=" + args + "\n" + "options=" + options + "\n" + "params=" + params + "\n" + "";
	}

	//----------------------------------------------------------------------------
	/**
	 * Command line parser constructor.
	 */
	//----------------------------------------------------------------------------
	public Cmdline(String[] args) {
		this(null, args, null, null);
	}
	public Cmdline(String cmdname, String[] args) {
		this(cmdname, args, null, null);
	}
	public Cmdline(String cmdname, String[] args, String[] description) {
		this(cmdname, args, description, null);
	}
	public Cmdline(String cmdname, String[] args, String version) {
		this(cmdname, args, null, version);
	}
	/**
	 * The remaining constructors delegate here with null for whatever they do not take.
	 */
	public Cmdline(String cmdname, String[] args, String[] description, String version) {
		this.cmdname = cmdname;
		this.description = description;
		this.cmdline = cmdname + " " + Str.concat(args);
		this.version = version;

		// Copies the array into a Vector so consuming arguments never changes the caller's array.
		this.args = new Vector();
		for (int i = 0; i < args.length; i++)
			this.args.addElement(args[i]);

		// Must run before originalNumArgs is taken: for args {"-verbose"} the flag is removed, the
		// count becomes 0, and usage() later switches to help mode.
		standardOptions();
		originalNumArgs = this.args.size();
	}

	/**
	 * Set additional explanation of command line arguments.
	 */
	public void setArgExplanation(String[] sz) {
		this.argExplanation = sz;
	}
	public void setCmdname(String s) {
		cmdname = s;
	}
	public void setDescription(String sz[]) {
		this.description = sz;
	}
	public void setExamples(String[] sz) {
		this.examples = sz;
	}
	public void setVersion(String s) {
		this.version = s;
	}
	public String[] getArgExplanation() {
		return argExplanation;
	}
	public String getCmdname() {
		return cmdname;
	}
	public String[] getDescription() {
		return description;
	}
	public String[] getExamples() {
		return examples;
	}
	public String getVersion() {
		return version;
	}
	/**
	 * Set the character used by this class to determin that the given string is an option.
	 * Default is "-"
	 **/
	public void setOptionChar(String sep) {
		this.optionChar = sep;
	}
	/**
	 * Set the set of characters
	 **/
	public void setNonOptionChars(String s) {
		nonOptionChars = s;
	}
	/**
	 * If <i>add</i> is "true", options are added to the option list. So they will appear to
	 * "usage" printout. Default option add mode is "true".
	 **/
	public void setOptionAddMode(boolean sw) {
		optionAddMode = sw;
	}
	public String getOptionChar() {
		return optionChar;
	}
	public String getNonOptionChars() {
		return nonOptionChars;
	}
	public boolean getOptionAddMode() {
		return optionAddMode;
	}
	/**
	 * While this class contains version string, this method prints it out.
	 * If longForm is false, charactericstic string such as "ver", "alpha", "beta" are
	 * converted to short form "v", "a", "b".
	 **/
	public void printVersion(boolean longForm) {
		// In short form the lowercased, shortened text is stored back into version, so later calls
		// print the short form even when longForm is true.
		if (version != null) {
			if (!longForm) {
				String v = this.version.toLowerCase();

				v = Str.replaceWithPattern(v, "ver.", "v", 1);
				v = Str.replaceWithPattern(v, "alpha", "a", 1);
				v = Str.replaceWithPattern(v, "beta", "b", 1);
				this.version = v;
			}
			System.out.println(version);
		}
		else
			System.err.println("Version Number Unknown");
	}
	/**
	 * Standard options processed by this class.
	 * Debug mode, version number, name of command, silent mode
	 **/
	public void standardOptions() {
		// Runs while add mode is still true, so "-debug" is listed; it is looked up again at the
		// end, after add mode may have been switched off.
		if (gb("-debug", "debug mode"))
			D.setDebug(true);
		if (!D.isDebug())
			this.setOptionAddMode(false);

		// In this else-if chain only the first flag found is consumed; a second standard flag such
		// as "-verbose" after "-silent" stays in args.
		if (gb("-version", "prints out long version number")) {
			printVersion(true);
			if (exitEnabled)
				System.exit(0);
		}
		else if (gb("-ver", "prints out short version number")) {
			printVersion(false);
			if (exitEnabled)
				System.exit(0);
		}
		else if (gb("-help", "printout help message")) {
			// helpMode makes check() print usage; turning add mode back on lists the standard
			// options requested after this point, which "-h" does not do.
			this.helpMode = true;
			this.setOptionAddMode(true);
		}
		else if (gb("-h", "also printout help message")) {
			this.helpMode = true;
		}
		else if (gb("-silent", "silent mode"))
			D.setSilent(true);
		else if (gb("-verbose", "verbose mode"))
			D.setVerbose(true);
		else if (gb("-noerr", "set errorDetectionLevel as 0"))
			D.setErrorDetectionLevel(0);
		else if (gb("-console", "Messages by Msg class is displayed on a Console window"))
			D.setWindowMode(true);
		else if (gb("-con", "Messages by Msg class is displayed on a Console window"))
			D.setWindowMode(true);

		// A "-name" value replaces the command name printed in the usage and example lines.
		String s = gs("-name", null, "Command Name");
		if (s != null)
			cmdname = s;

		if (gb("-debug", "debug mode"))
			D.setDebug(true);

		// Restores add mode so every option the caller requests afterwards is listed in usage.
		this.setOptionAddMode(true);
	}
	//----------------------------------------------------------------------------
	/**
	 * Get one String argument after optional key:paramname:helpText
	 *
	 */
	//----------------------------------------------------------------------------
	public String gs(String keyParamname) {
		// Positional read: records "<name>" and removes the first remaining argument; with none
		// left, delete records "Too few arguments !" and returns null.
		addParam(keyParamname);
		return delete(0, 1);
	}
	/**
	 * A missing argument reaches parseInt as null and yields 0; unparsable text records an error
	 * and also yields 0.
	 */
	public int gi(String keyParamname) {
		addParam(keyParamname);
		return parseInt(delete(0, 1));
	}
	/**
	 * Reads base 16, so "ff" gives 255.
	 */
	public int ghex(String keyParamname) {
		addParam(keyParamname);
		return parseHexa(delete(0, 1));
	}
	public float gf(String keyParamname) {
		addParam(keyParamname);
		return parseFloat(delete(0, 1));
	}
	public Color gcolor(String keyParamname) {
		addParam(keyParamname);
		return parseColor(delete(0, 1));
	}
	public Date gdate(String keyParamname) {
		addParam(keyParamname);
		return parseDate(delete(0, 1));
	}
	public Font gfont(String keyParamname) {
		addParam(keyParamname);
		return parseFont(delete(0, 1));
	}
	/**
	 * Get one or more String arguments
	 *
	 */
	public String[] getArgs(String keyParamname1) {
		return getArgs(keyParamname1, 0);
	}
	public String[] getArgs(String keyParamname1, String keyParamname2) {
		return getArgs(keyParamname1, keyParamname2, 0);
	}
	public String[] getArgs(String keyParamname1, String keyParamname2, String keyParamname3) {
		return getArgs(keyParamname1, keyParamname2, keyParamname3, 0);
	}
	public String[] getArgs(String keyParamname1, String keyParamname2, String keyParamname3, String keyParamname4) {
		return getArgs(keyParamname1, keyParamname2, keyParamname3, keyParamname4, 0);
	}
	public String[] getArgs(String keyParamname1, int numExtraValues) {
		return getArgs(new String[] {keyParamname1}, 1, 1 + numExtraValues);
	}
	public String[] getArgs(String keyParamname1, String keyParamname2, int numExtraValues) {
		return getArgs(new String[] {keyParamname1, keyParamname2}, 2, 2 + numExtraValues);
	}
	public String[] getArgs(String keyParamname1, String keyParamname2, String keyParamname3, int numExtraValues) {
		return getArgs(new String[] {keyParamname1, keyParamname2, keyParamname3}, 3, 3 + numExtraValues);
	}
	public String[] getArgs(
		String keyParamname1,
		String keyParamname2,
		String keyParamname3,
		String keyParamname4,
		int numExtraValues) {
		return getArgs(
			new String[] {keyParamname1, keyParamname2, keyParamname3, keyParamname4 },
			4,
			4 + numExtraValues);
	}
	/**
	 * Accepts anything from 0 to AMAX arguments.
	 */
	public String[] getArgs(String keyParamnames[]) {
		return getArgs(keyParamnames, 0, Cmdline.AMAX);
	}
	/**
	 * Names are whitespace-separated, so "src dst" becomes two parameters.
	 */
	public String[] getArgs(String keyValuePairs, int minValues, int maxValues) {
		StringTokenizer st = new StringTokenizer(keyValuePairs);
		String a[] = new String[st.countTokens()];
		for (int i = 0; i < a.length; i++)
			a[i] = st.nextToken();
		return getArgs(a, minValues, maxValues);
	}
	public String[] getSomeArgs(String keyValuePairs, int minValues, int maxValues) {
		errln("warning: This program is using Cmdline.getSomeArgs() which is deprecated!");
		return getArgs(keyValuePairs, minValues, maxValues);
	}

	/**
	 * Counts are checked against everything still in args, including options not yet requested,
	 * and failures are only recorded; the remaining arguments are returned either way. For min 1,
	 * max 2 and args {a, b, c} the message is "Too many arguments (More than 2) ! 'c'".
	 */
	public String[] getArgs(String keyParamnames[], int minValues, int maxValues) {
		for (int i = 0; i < keyParamnames.length; i++)
			addParam(keyParamnames[i]);

		if (args.size() < minValues)
			setError("Too few arguments (Less than " + minValues + ")!");
		else if (args.size() > maxValues) {
			String mesg = "Too many arguments (More than " + maxValues + ") ! ";
			for (int i = maxValues; i < args.size(); i++) {
				if (i != maxValues)
					mesg += " ";
				mesg += "'" + args.elementAt(i) + "'";
			}
			setError(mesg);
		}

		// "..." in the usage line shows that more arguments are optional; max below min throws
		// only after the names were added.
		if (maxValues > minValues)
			params.addElement("...");

		else if (maxValues < minValues)
			throw new RuntimeException("maxArgs < minArgs");

		return getArgs();
	}

	/**
	 *  Get remaining arguments. This method is called at last.
	 *  If one or more options are remaining, assume it as an error.
	 */
	public String[] getArgs() {
		// Any option-like argument left here was never requested and records "Bad option";
		// clearing args afterwards means check() finds nothing left over.
		checkUndefinedOption(args);

		String[] a = new String[args.size()];
		args.copyInto((Object[]) a);
		args.removeAllElements();

		for (int i = 0; i < args.size(); i++)
			checkUndefinedOption((String) args.elementAt(i));

		return a;
	}

	// ---------------------------------------------------------------------------
	/**
	 * Get all remaining options
	 * If getRemainingOptions(String op) is used. Each option is delimited by
	 * space or commas. Option spec has format key:#option-args.
	 *
	 * <tt><pre><font color="#AA0000">
	 *   String optionSpec = "-title:1, -label:1, -color:0";
	 * </font> </pre> </tt>
	 *
	 * The result is an arry for all options (and arguments). ['-title', 'jam session'],
	 * ['-label, 'happy'], ['-color']. Remaining arguments are removed automatically.
	 */
	// ---------------------------------------------------------------------------

	public String[] getRemainingOptions(String optstr) {
		return getRemainingOptions(toOptList(optstr));
	}
	/**
	 * Given an option specification string, returns Object[][]. [i][0] is key name, [i][1] is
	 * the number of arguments for this option (Integer).
	 */
	// The array of the option and the number of arguments
	Object[][] toOptList(String optstr) {
		// Entries are separated by spaces or commas: "-title:1, -color" gives {"-title", 1} and
		// {"-color", 0}. More than one colon throws IllegalArgumentException, and a non-numeric
		// count throws NumberFormatException from Integer.valueOf.
		String[] opt = Str.toArray(optstr, " ,");
		Object[][] nopt = new Object[opt.length][2];
		for (int i = 0; i < opt.length; i++) {
			String[] sp = Str.toArray(opt[i], ":");
			Integer n;
			if (sp.length == 1)
				n = new Integer(0);
			else if (sp.length == 2)
				n = Integer.valueOf(sp[1]);
			else
				throw new IllegalArgumentException("Bad Options Definision " + opt[i]);

			nopt[i][0] = sp[0];
			nopt[i][1] = n;
		}
		return nopt;
	}
	/**
	 * Exact string match on the key column; returns the first matching row or -1.
	 */
	int getMatch(String opt, Object[][] optlist) {
		for (int i = 0; i < optlist.length; i++)
			if (opt.equals(optlist[i][0]))
				return i;
		return -1;
	}
	/**
	 * Given an option specification string with an array (optlist), returns String[] all options
	 * in the argument list.
	 */
	// optlist is the array of Object[][] returned by toOptList(String)
	public String[] getRemainingOptions(Object[][] optlist) {

		// Listed keys are removed together with their declared number of following arguments,
		// unlisted option-like arguments are removed alone, and plain arguments are skipped and
		// stay. For args {"-title", "jam session", "file", "-x"} and "-title:1" the result is
		// {"-title", "jam session", "-x"} and args keeps {"file"}.
		Vector vopt = new Vector();
		int i = 0;
		while (i < args.size()) {
			int opti = -1;
			if (optlist != null && (opti = getMatch((String) args.elementAt(i), optlist)) != -1) {
				int numArg = ((Integer) optlist[opti][1]).intValue();
				for (int a = 0; a < numArg + 1; a++) {
					// i is not advanced because each removal shifts the next argument into
					// position i; if the list runs out, the message is printed and the values
					// taken so far are kept.
					if (args.size() > i) {
						vopt.addElement(args.elementAt(i));
						odelete(i, 1);
					}
					else {
						errln("Insuffisient options argument for " + optlist[opti][0]);
						break;
					}
				}
			}
			else if (isOption((String) args.elementAt(i))) {
				vopt.addElement(args.elementAt(i));
				odelete(i, 1);
			}
			else
				i++;
		}

		String[] opt = new String[vopt.size()];
		vopt.copyInto((Object[]) opt);
		return opt;
	}

	/**
	 * "-o" is an option; "-3", "-" and "x" are not; a null optionChar makes nothing an option.
	 */
	public final boolean isOption(String s) {
		if (optionChar != null && s.startsWith(optionChar) && s.length() >= 2) {
			char c = s.charAt(1);
			if (nonOptionChars.indexOf(c) == -1)
				return true;
		}
		return false;
	}
	/**
	 * Returns true so callers can stop at the first offending argument.
	 */
	boolean checkUndefinedOption(String s) {
		if (isOption(s)) {
			setError("Bad option " + s);
			return true;
		}
		return false;
	}
	/**
	 * Scans the instance's remaining arguments and stops at the first option-like entry.
	 */
	boolean checkUndefinedOption(Vector args) {
		for (int i = 0; i < this.args.size(); i++)
			if (checkUndefinedOption((String) this.args.elementAt(i)))
				return true;

		return false;
	}

	/**
	 * Put this method to the end of command line option definition.
	 * If arguments number (mandatory, optinal, option) is wrong, calls usage().
	 */
	public void check() {
		// Returns normally only when no error, no help request and no leftover arguments exist;
		// every other path calls usage(), which exits or throws.
		if (!error && !helpMode) {
			if (checkUndefinedOption(args)) {
				usage();
				return;
			}

			if (args.size() > 0) {
				String mesg = "Too many arguments ! ";
				for (int i = 0; i < args.size(); i++) {
					if (i != 0)
						mesg += " ";
					mesg += "'" + args.elementAt(i) + "'";
				}
				setError(mesg);
				usage();
				return;
			}
		}
		else {
			usage();
		}
	}
	/**
	 * Put this method to the end of command line option definition.
	 * If arguments number (mandatory, optinal, option) is wrong, throws a RuntimeException.
	 */
	public void checkForError() {
		// Same checks as check(), but failures surface as a RuntimeException carrying errorMesg,
		// which is null when help mode was requested without an error.
		if (!error && !helpMode) {
			if (checkUndefinedOption(args))
				throw new RuntimeException(errorMesg);

			if (args.size() > 0) {
				String mesg = "Too many arguments ! ";
				for (int i = 0; i < args.size(); i++) {
					if (i != 0)
						mesg += " ";
					mesg += "'" + args.elementAt(i) + "'";
				}
				setError(mesg);
				throw new RuntimeException(errorMesg);
			}
		}
		else {
			throw new RuntimeException(errorMesg);
		}
	}

	//----------------------------------------------------------------------------
	/**
	 * Get one optional key:valueName:helpText parameters
	 * This is a convinience version of generic Options gs(keyValuePair,defaultValue).
	 */
	//----------------------------------------------------------------------------
	public String gout(String defaultValue) {
		// Shorthand for the "-o <filename>" option.
		return gsf("-o", defaultValue, "output file name");
	}
	public boolean gb(String keyValuePair, String helpText) {
		return gb(keyValuePair, false, helpText);
	}
	/**
	 * A flag takes no value, so getIndex needs 0 following arguments; when present it always
	 * yields true and the default applies only when absent.
	 */
	public boolean gb(String keyValuePair, boolean defaultValue, String helpText) {
		String[] opt = addOption(keyValuePair, "", helpText);
		int index = getIndex(keyValuePair, 0);
		if (index == -1)
			return defaultValue;

		odelete(index, 1);
		return optDfl(opt, true);
	}

	public boolean gboff(String keyValuePair, String helpText) {
		return gboff(keyValuePair, true, helpText);
	}
	/**
	 * The inverse flag: its presence yields false.
	 */
	public boolean gboff(String keyValuePair, boolean defaultValue, String helpText) {
		String[] opt = addOption(keyValuePair, "", helpText);
		int index = getIndex(keyValuePair, 0);
		if (index == -1)
			return defaultValue;

		odelete(index, 1);
		return optDfl(opt, false);
	}
	/**
	 * Get one optional key:valueName:helpText:defaultValueStr.
	 *
	 */
	public String gs(String keyValuePair, String helpText) {
		return gs(keyValuePair, null, helpText);
	}
	/**
	 * getIndex needs one argument after the key; if the key is last, the error flag is set and the
	 * default is returned. odelete(index, 2) removes key and value and returns the value, so
	 * {"-o", "out.txt"} gives "out.txt".
	 */
	public String gs(String keyValuePair, String defaultValue, String helpText) {
		String[] opt = addOption(keyValuePair, "<string>", helpText, defaultValue);
		int index = getIndex(keyValuePair, 1);
		if (index == -1)
			return defaultValue;

		return optDfl(opt, odelete(index, 2));
	}
	/**
	 * A value name written in the spec after the separator overrides valueName.
	 */
	public String gs(String keyValuePair, String valueName, String defaultValue, String helpText) {
		String[] opt = addOption(keyValuePair, valueName, helpText, defaultValue);
		int index = getIndex(keyValuePair, 1);
		if (index == -1)
			return defaultValue;

		return optDfl(opt, odelete(index, 2));
	}
	public String gsf(String keyValuePair, String defaultValue, String helpText) {
		String[] opt = addOption(keyValuePair, "<filename>", helpText, defaultValue);
		int index = getIndex(keyValuePair, 1);
		if (index == -1)
			return defaultValue;

		return optDfl(opt, odelete(index, 2));
	}
	/**
	 * The key and value are removed before parsing, so a bad number such as "-n x" records an
	 * error and returns the default.
	 */
	public int gi(String keyValuePair, int defaultValue, String helpText) {
		String[] opt = addOption(keyValuePair, "<integer>", helpText, defaultValue);
		int index = getIndex(keyValuePair, 1);
		if (index == -1)
			return defaultValue;

		try {
			return optDfl(opt, Integer.valueOf(odelete(index, 2)).intValue());
		}
		catch (NumberFormatException e) {
			setError("Bad integer number following option " + keyValuePair + " !", e);
		}
		return defaultValue;
	}
	/**
	 * "1F" gives 31.
	 */
	public int ghex(String keyValuePair, int defaultValue, String helpText) {
		String[] opt = addOption(keyValuePair, "<hexa-number>", helpText, defaultValue);

		int index = getIndex(keyValuePair, 1);
		if (index == -1)
			return defaultValue;

		try {
			return optDfl(opt, Integer.valueOf(odelete(index, 2), 16).intValue());
		}
		catch (NumberFormatException e) {
			setError("Bad integer number following option " + keyValuePair + " !", e);
		}
		return defaultValue;
	}
	public float gf(String keyValuePair, float defaultValue, String helpText) {
		String[] opt = addOption(keyValuePair, "<float>", helpText, defaultValue);
		int index = getIndex(keyValuePair, 1);
		if (index == -1)
			return defaultValue;

		try {
			return optDfl(opt, Float.valueOf(odelete(index, 2)).floatValue());
		}
		catch (NumberFormatException e) {
			setError("Bad float number following option " + keyValuePair + " !", e);
		}
		return defaultValue;
	}
	public Color gcolor(String keyValuePair, Color defaultValue, String helpText) {
		// The default appears in usage by its toString text.
		String val = defaultValue == null ? null : defaultValue.toString();
		String[] opt = addOption(keyValuePair, "Color-name", helpText, val);
		int index = getIndex(keyValuePair, 1);
		if (index == -1)
			return defaultValue;

		try {
			return optDfl(opt, Str.parseColor(odelete(index, 2)));
		}
		catch (IllegalArgumentException e) {
			setError("Bad color-name following option " + keyValuePair + " !", e);
		}
		return defaultValue;
	}

	public Date gdate(String keyValuePair, Date defaultValue, String helpText) {
		String val = defaultValue == null ? null : defaultValue.toString();
		String[] opt = addOption(keyValuePair, "date", helpText, val);
		int index = getIndex(keyValuePair, 1);
		if (index == -1)
			return defaultValue;

		try {
			return optDfl(opt, Str.parseDate(odelete(index, 2)));
		}
		catch (IllegalArgumentException e) {
			setError("Bad date-spec following option " + keyValuePair + " !", e);
		}
		return defaultValue;
	}
	public Font gfont(String keyValuePair, Font defaultValue, String helpText) {
		String val = defaultValue == null ? null : defaultValue.toString();
		String[] opt = addOption(keyValuePair, "font", helpText, val);
		int index = getIndex(keyValuePair, 1);
		if (index == -1)
			return defaultValue;

		try {
			return optDfl(opt, Str.parseFont(odelete(index, 2)));
		}
		catch (IllegalArgumentException e) {
			setError("Bad font-spec following option " + keyValuePair + " !", e);
		}
		return defaultValue;
	}
	/**
	 * Each optDfl overwrites the row's fourth column with the value taken, so usage shows the
	 * value in effect as its "Default", and returns it unchanged.
	 */
	static boolean optDfl(String opt[], boolean v) {
		opt[3] = String.valueOf(v);
		return v;
	}
	static String optDfl(String opt[], String v) {
		opt[3] = v;
		return v;
	}
	static int optDfl(String opt[], int v) {
		opt[3] = String.valueOf(v);
		return v;
	}
	static float optDfl(String opt[], float v) {
		opt[3] = String.valueOf(v);
		return v;
	}
	static Color optDfl(String opt[], Color v) {
		opt[3] = v.toString();
		return v;
	}
	static Date optDfl(String opt[], Date v) {
		opt[3] = v.toString();
		return v;
	}
	static Font optDfl(String opt[], Font v) {
		opt[3] = v.toString();
		return v;
	}
	//---------------------------------------------------------------------------
	//        UTILITIES
	//---------------------------------------------------------------------------
	public void usage() {
		// A run with no arguments beyond the standard ones prints the full help instead of an
		// error.
		if (originalNumArgs == 0)
			this.helpMode = true;
		// With an error and no help request the error message replaces the description block.
		if (error && !helpMode) {
			errln();
			err("Argument error: ");
			err(errorMesg);
			errln();
		}
		else if (description != null) {
			errln("**** Description *****************************************");
			errln("  " + cmdname);
			for (int i = 0; i < description.length; i++) {
				if (description[i].length() > 0)
					errln("  " + description[i]);
			}
			// Printed without a line end so " --Java implementation." follows on the same line.
			if (version != null)
				err("    " + version);

			errln(" --Java implementation.");
			errln("**********************************************************");
		}

		// "[Options]" appears only when rows were recorded; each positional name follows on the
		// same line.
		if (options.size() > 0)
			err("usage: " + cmdname + " [Options]");
		else
			err("usage: " + cmdname + " ");
		for (int i = 0; i < params.size(); i++)
			err("   " + params.elementAt(i));
		errln();
		if (options.size() > 0) {
			errln("  [Options]:");
			for (int i = 0; i < options.size(); i++) {
				String[] opt = (String[]) options.elementAt(i);
				// opt[0] is the full spec, so a key declared as "-o:outfile" prints as "-o:outfile
				// outfile: help".
				err("    " + opt[0] + " " + opt[1] + ": " + opt[2]);
				if (opt[3] != null)
					errln("(Default is " + opt[3] + ")");
				else
					errln();
			}
		}
		if (argExplanation != null) {
			for (int i = 0; i < argExplanation.length; i++) {
				errln("  " + argExplanation[i]);
			}
		}
		if (examples != null) {
			errln("-- Examples ----------------------------------------------");
			for (int i = 0; i < examples.length; i++) {
				if (examples[i] == null)
					continue;
				if (examples[i].length() == 0)
					errln();
				else
					errln("  " + cmdname + " " + examples[i]);
			}
			errln("----------------------------------------------------------");
		}
		// Exit status 1; when exit is disabled the caller receives an IllegalArgumentException
		// instead, so usage() never returns.
		if (exitEnabled)
			System.exit(1);

		throw new IllegalArgumentException("Command argument error!");
	}
	/**
	 * Appends the exception text in parentheses after the message.
	 */
	public void setError(String mesg, Exception e) {
		setError(mesg + " (" + e.getMessage() + ")");
	}
	public void setError(String mesg) {
		// Each call replaces the message, so the last recorded error is the one shown.
		this.error = true;
		this.errorMesg = mesg;
	}
	/**
	 * A null input comes from a delete that already recorded its own error, so it returns 0
	 * without a second message; unparsable text records one and returns 0.
	 */
	public float parseFloat(String a) {
		if (a == null)
			return 0f;

		try {
			return Float.valueOf(a).floatValue();
		}
		catch (NumberFormatException e) {
			setError("Bad float number: " + a + " !");
		}
		return 0f;
	}
	public int parseInt(String a) {
		if (a == null)
			return 0;

		try {
			return Integer.valueOf(a).intValue();
		}
		catch (NumberFormatException e) {
			setError("Bad integer number: " + a + " !");
		}
		return 0;
	}
	public int parseHexa(String a) {
		if (a == null)
			return 0;

		try {
			return Integer.valueOf(a, 16).intValue();
		}
		catch (NumberFormatException e) {
			setError("Bad integer number: " + a + " !");
		}
		return 0;
	}
	/**
	 * These helpers return null for both null input and unparsable text; only the latter records
	 * an error.
	 */
	public Color parseColor(String a) {
		if (a == null)
			return null;

		try {
			return Str.parseColor(a);
		}
		catch (IllegalArgumentException e) {
			setError("Bad Color : " + a + " !");
		}
		return null;
	}
	public Date parseDate(String a) {
		if (a == null)
			return null;

		try {
			return Str.parseDate(a);
		}
		catch (IllegalArgumentException e) {
			setError("Bad Date : " + a + " !");
		}
		return null;
	}
	public Font parseFont(String a) {
		if (a == null)
			return null;

		try {
			return Str.parseFont(a);
		}
		catch (IllegalArgumentException e) {
			setError("Bad Font : " + a + " !");
		}
		return null;
	}

	// PRIVATE METHODS
	//---------------------------------------------------------------------------
	private int getIndex(String optionSpec, int after) {
		// The key is the spec text before the separator; the first argument equal to it wins. If
		// fewer than after arguments follow it, the error flag is set with no message: for args
		// {"-n"} and after 1, size 1 is not greater than 1.
		if (error)
			return -1;

		String opt[] = Str.toArray(optionSpec, keyParamSeparator);
		String optionName = opt[0];
		for (int i = 0; i < args.size(); i++) {
			if (((String) args.elementAt(i)).equals(optionName)) {
				if (args.size() > i + after) {
					return i;
				}
				error = true;
				return -1;
			}
		}
		return -1;
	}
	//---------------------------------------------------------------------------
	private void addParam(String name) {
		params.addElement("<" + name + ">");
	}
	private String[] addOption(String keyValuePairs, String defaultValueName, String helpText) {
		return addOption(keyValuePairs, defaultValueName, helpText, null);
	}
	private String[] addOption(String keyValuePair, String defaultValueName, String helpText, int defaultValue) {
		return addOption(keyValuePair, defaultValueName, helpText, String.valueOf(defaultValue));
	}
	private String[] addOption(String keyValuePair, String defaultValueName, String helpText, float defaultValue) {
		return addOption(keyValuePair, defaultValueName, helpText, String.valueOf(defaultValue));
	}
	//---------------------------------------------------------------------------
	private String[] addOption(
		String keyValuePair,
		String defaultValueName,
		String helpText,
		String defaultValueDescription) {

		// The row is returned even when add mode keeps it out of the list, so optDfl can write
		// into it either way.
		String opt[] = Str.toArray(keyValuePair, keyParamSeparator);

		String optKeyStr = opt[0];
		if (opt.length > 1)
			defaultValueName = opt[1];

		String[] o = new String[] { keyValuePair, defaultValueName, helpText, defaultValueDescription };
		if (optionAddMode)
			options.addElement(o);
		return o;
	}

	//---------------------------------------------------------------------------
	/**
	 * Methods delete one set of option and value from argument list.
	 *
	 */
	private String odelete(int index, int n) {
		// Removes without checking for options, since the removed key itself is option-like.
		return delete(index, n, false);
	}
	private String delete(int index, int n) {
		return delete(index, n, true);
	}
	/**
	 * Each removal at the same index shifts the next argument into place, and the last removed
	 * element is returned, so n = 2 returns the value after the key. While an error is recorded
	 * nothing is removed and null is returned; with checkOption, an option-like string taken as a
	 * value records "Bad option".
	 */
	private String delete(int index, int n, boolean checkOption) {
		if (error)
			return null;

		String a = null;
		for (int i = 0; i < n; i++) {
			// If args runs out before n removals, the error is recorded and the last element
			// removed, or null, is returned.
			if (args.size() < 1) {
				setError("Too few arguments !");
				break;
			}
			a = (String) args.elementAt(index);
			args.removeElementAt(index);
			if (checkOption)
				checkUndefinedOption(a);
		}

		return a;
	}

	/**
	 * All usage and error text passes through these three helpers.
	 */
	private static void errln() {
		D.println();
	}
	private static void err(String mesg) {
		D.print(mesg);
	}
	private static void errln(String mesg) {
		D.println(mesg);
	}
}
