/*
 * Reads a Java source file, finds the fields declared directly in its class body, and rewrites the
 * file with a getter and a setter appended for each one. process drives the work. JavaSourceReader
 * supplies a token list, and parseStatement cuts it into statements while tracking brace and
 * parenthesis depth on the instance. Each Statement then checks its leading token types against
 * fixed patterns to yield a VarDef. The source is copied line by line into a temporary file, the
 * accessors are written after it, and the temporary file is renamed over the output path.
 */
package agc.app.tools.javagen;

import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.D;
import std.io.Fopen;

public class  PropertyAccessor
{
    /**
     * Shared by the static generators and set from the command line before process runs; it
     * chooses between multi-line accessors with Javadoc-style text and banner comments, and
     * compact one-line accessors.
     */
    static boolean fullCommentMode = false;


    public static void main(String[] argv) throws IOException
    {
	Cmdline cmd = new Cmdline(argv);

	String	_out = cmd.gout(null);
	String	_tmp = cmd.gs("-t", ".ajavagen.tmp",
			      "Temporary file name");
	fullCommentMode = cmd.gb("-c", "Generates full comment code.");
	String 	source = cmd.gs("JavaSource.java");

	cmd.check();

	// With no output path the result replaces the source file itself, written first to the
	// temporary file and then moved by renameOverwriting.
	if (_out == null)
	    _out = source;

	new PropertyAccessor()
	    .process(source, _tmp, _out);
    }


    public void		process(String source, String _tmp, String _out)
	throws IOException
    {
	JavaSourceReader	jsr = new JavaSourceReader();
	jsr.read(source);

	Vector	tokens = jsr.getTokens();

	Vector 	varDef 	= new Vector();
	// One Statement is reused for every pass and copyTokensFrom clears it each time, so only the
	// VarDef values collected below outlive a pass.
	Statement	statement = new Statement();

	// Each pass consumes one statement plus its terminating token, so incr is at least 1 and the
	// loop always advances; trailing tokens with no terminator make parseStatement throw.
	for(int i = 0; i < tokens.size(); ) {
	    // i points the first (leftmost) token unparsed.
	    int incr = parseStatement(statement, tokens, i);
	    D.b("Statement="+statement);
	    // isMemberVariableDefinition is what stores the parsed VarDef in the statement, so it must
	    // run before getVarDef.
	    if (statement.isMemberVariableDefinition()) {
		VarDef	vd = statement.getVarDef();
		D.b("Extracted vardef="+vd);
		varDef.addElement(vd);
	    }
	    i += incr;
	}

	Fopen fi = new Fopen(source, "r");
	LineNumberReader inp = fi.getLineNumberReader();


	Fopen fo = new Fopen(_tmp, "w");
	PrintWriter out = fo.getPrintWriter();

	String buf;

	// The source is copied verbatim first, so the generated methods land after its last line.
	while( (buf = inp.readLine()) != null) {
	    out.println(buf);
	}

	fi.close();

	// With no fields found, the temporary file holds an unchanged copy of the source, which still
	// replaces the output below.
	if (varDef.size() > 0) {
	    if (fullCommentMode) {
		out.println();
		out.println();
		out.println("    ////////////////////////////////////////////");
		out.println("    // Automatically generated                //");
		out.println("    // property accessor methods..            //");
		out.println("    ////////////////////////////////////////////");
		out.println();
	    }

	    for(int i = 0; i < varDef.size(); i++) {
		VarDef	vd = (VarDef)varDef.elementAt(i);

		String	varType = vd.getVariableType();
		String	varName = vd.getVariableName();

		generateGetter(out, varType, varName);
		generateSetter(out, varType, varName);
		out.println();
	    }

	    // Only the full-comment mode writes a closing brace after the end banner; the compact mode
	    // ends with the last accessor's blank line.
	    if (fullCommentMode) {
		out.println("    ////////////////////////////////////////////");
		out.println("    // End of automatic generation            //");
		out.println("    ////////////////////////////////////////////");
		out.println();
		out.println("}");
	    }
	}	
	fo.close();

	renameOverwriting(_tmp, _out);
    }


    /**
     * Builds the method name by upper-casing the first letter of the field name and picks the
     * prefix by type: a boolean field ready gives isReady(), an int field count gives getCount().
     * The compact form puts the whole method on one line, e.g. public int getCount(){return
     * count;}.
     */
    public static void	generateGetter(PrintWriter out,
				       String varType, String vname)
	throws IOException
    {
	String	vnameU = vname.substring(0, 1).toUpperCase()
	    + vname.substring(1);
	String	prefix = (varType.equals("boolean")) ? "is" : "get";
	if (fullCommentMode) {
	    out.println("    /**");
	    out.println("     * Gets value of the member variable "+vname);
	    out.println("     * @RETURN value of "+vname);
	    out.println("     */");
	    out.println("    public " + varType + " " 
			+ prefix + vnameU + "(){");
	    out.println("\treturn "+vname+";");
	    out.println("    }");
	} else {
	    String	lead = "";
	    out.print("    " + 
		      "public " + varType + " " + prefix + vnameU + "(){");
	    out.print(lead + "return "+vname+";");
	    out.println(lead + "}");
	}
    }

    /**
     * The setter is named set plus the capitalised field name, e.g. setCount for count; in the
     * compact form its parameter is always called s.
     */
    public static void	generateSetter(PrintWriter out, 
				       String varType, String vname)
	throws IOException
    {
	String	vnameU = vname.substring(0, 1).toUpperCase()
	    + vname.substring(1);
	if (fullCommentMode) {
	    out.println("    /**");
	    out.println("    /* Sets value of the member variable "+vname);
	    out.println("     * @PARAM "+vname
			    +" new value of the member variable "+vname);
	    out.println("     */");
	    out.println("    public " + "void" + " set" 
			+ vnameU + "(" + varType + " "+vname+"){");
	    out.println("\tthis."+vname+" = "+vname+";");
	    out.println("    }");
	} else {
	    String lead = "";
	    String trail = "";
	    String pname = "s";

	    out.print("    " +
		      "public " + "void" + " set" 
		      + vnameU + "(" + varType + " " + pname+"){");
	    // A field that is itself named s would be shadowed by the parameter, so only then is the
	    // assignment written through this; for a field count the body reads count = s;.
	    if (pname.equals(vname)) {
		out.print(lead + "this."+vname+" = "+pname+";");
	    } else {
		out.print(lead + vname+" = "+pname+";");
	    }
	    out.println(trail + "}");
	}
    }



    /**
     * Deletes any existing target before renaming, since File.renameTo's behaviour with an
     * existing destination depends on the platform; a failure at either step raises IOException
     * and leaves the source file of the rename where it was.
     */
    public static void	renameOverwriting(String from, String to)
	throws IOException
    {
	File	f_from = new File(from);
	File	f_to = new File(to);
	D.b("Renaming "+f_from +" to "+f_to);
	if (f_to.exists()) {
	    if (!f_to.delete()) {
		throw new IOException("Failed to delete old file "+f_from);
	    }	    
	}
	if (!f_from.renameTo(f_to)) {
	    throw new IOException("Failed to rename old file "
				  + f_to +" to "+f_from);
	}
    }


    /**
     * Holds the type word and the name word taken from one matched field declaration; toString
     * gives type:name, as in int:count, for debug output.
     */
    public static class		VarDef
    {
	String	variableType;
	String	variableName;

	public			VarDef(String varType, String varName)
	{
	    variableType = varType;
	    variableName = varName;
	}

	public String 	toString()
	{
	    return variableType + ":"+variableName;
	}

	public String		getVariableType()
	{
	    return variableType;
	}

	public String		getVariableName()
	{
	    return variableName;
	}
    }



    /**
     * Holds one statement's tokens together with the brace and parenthesis depths in effect just
     * before its terminating token.
     */
    public static class		Statement
    {
	Vector	tokens = new Vector();
	int	blockLevel;
	int	parenthLevel;
	VarDef	vardef;

	public String		toString()
	{
	    return tokens.toString();
	}

	public JavaSourceReader.Token	getToken(int i)
	{
	    return (JavaSourceReader.Token)tokens.elementAt(i);
	}

	/**
	 * Copies size tokens starting at index from; from plus size must not exceed the size of all,
	 * or elementAt throws.
	 */
	public void copyTokensFrom(Vector all, int from, int size)
	{
	    // Clear old vector.
	    tokens.removeAllElements();


	    for(int j = 0; j < size; j++) {
		JavaSourceReader.Token	t = (JavaSourceReader.Token)
		    all.elementAt(j+from);
		tokens.addElement(t);
	    }
	}

	public void 		setBlockLevel(int l)
	{
	    blockLevel = l;
	}

	public void 		setParenthLevel(int l)
	{
	    parenthLevel = l;
	}


	/**
	 * Depths of 1 and 0 mean the statement sits directly in a class body and not inside
	 * parentheses; only then are the token patterns tried.
	 */
	public boolean		isMemberVariableDefinition()
	{
	    D.b("isMemberVar? ");
	    if (blockLevel == 1 && parenthLevel == 0) {
		// Maybe.

		vardef = parseMemberVariableDefinition();
		return vardef != null;
	    } else {
		D.b("   no! "+"blvl="+blockLevel+" plvl="+parenthLevel);
		return false;
	    }
	}

	public VarDef			getVarDef()
	{
	    return vardef;
	}

	// Token type sequences that start a member variable definition.
	static final int[][]	matches = new int[][] {
	    {1004, 1002, 1006},
	    {1004, 1006, 1006},
	    {1002, 1006},
	    {1006, 1006},
	};

	// Indices of the type and name tokens for each pattern.
	static final int[][]	choice = new int[][] {
	    {1, 2},
	    {1, 2},
	    {0, 1},
	    {0, 1},
	};


	/**
	 * Tries the patterns in table order and returns the first one whose types equal the leading
	 * tokens' types, ignoring any tokens after it. For tokens typed 1004, 1002, 1006 the first row
	 * matches, and choice row 0 takes token 1 as the type and token 2 as the name. A statement
	 * shorter than a pattern skips that pattern, and no match gives null.
	 */
	VarDef	parseMemberVariableDefinition()
	{
	    int	lastSize = tokens.size();
	
	    for(int i = 0; i < matches.length; i++) {
		int	thisLength = matches[i].length;
		if (lastSize < thisLength) {
		    // Too short. Skip.
		    continue;
		}

		boolean not = false;
		for(int j = 0; j < thisLength; j++) {
		    JavaSourceReader.Token	rt = getToken(j);
		    int		it = matches[i][j];
		    if (rt.type != it) {
			not = true;
			break;
		    }
		}

		if (!not) {
		    // Matched  
		    D.b("   !!! matching pattern "+i);
		    VarDef	vd = new VarDef(getToken(choice[i][0]).word,
						getToken(choice[i][1]).word);
		    return vd;
		}
	    }

	    return null;
	}
    }


    //////////////////////////////////////////////////////////////
    // Parse a statement from index `origin'. Returns # tokens parsed.

    int	curBlockLevel = 0;
    /**
     * Both depths live on the instance and carry over between parseStatement calls, so they are
     * right only when calls walk one token list in order from index 0.
     */
    int curParenthLevel = 0;

    /**
     * Scans from origin to the first brace, parenthesis or statement terminator; the statement is
     * the tokens before it, and the return value also counts the terminator. E.g. origin 5 with a
     * terminator at 8 copies tokens 5 to 7 and returns 4.
     */
    int	parseStatement(Statement stmt, Vector tokens, int origin)
	throws IOException
    {
	// Search statement terminator.

	for(int count = origin; count < tokens.size(); count++) {
	    JavaSourceReader.Token	token = (JavaSourceReader.Token)tokens.elementAt(count);
	    boolean term = false;


	    // Save the levels in effect before this token.

	    int	olb = curBlockLevel;
	    int	olp = curParenthLevel;


	    if (token.isBraseL()) {
		// New blvl begin here.
		curBlockLevel ++;
		term = true;
	    } else if (token.isBraseR()) {
		// Current blvl ends here.
		curBlockLevel --;
		term = true;
	    } else if (token.isParenthL()) {
		curParenthLevel ++;
		term = true;
	    } else if (token.isParenthR()) {
		curParenthLevel --;
		term = true;
	    } else if (token.isStatementTerminator()) {
		term = true;
	    }

	    if (term) {
		int	size = (count - origin);
		stmt.copyTokensFrom(tokens, origin, size);
		// Recording the depth from before the terminator means a field line ending in a semicolon
		// inside the class body reports depth 1, and a header ending in an opening brace reports
		// the depth outside the block it opens.
		stmt.setBlockLevel(olb);
		stmt.setParenthLevel(olp);
		D.b(" ... Parsed statement = "+stmt);
		return size + 1;
	    }
	}

	// Reached when tokens remain after the last terminator, i.e. the token list does not end on
	// one.
	throw new IOException("Unexpected EOF");
    }
}
