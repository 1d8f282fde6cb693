/*
 * Turns a Java source file into a flat list of classified tokens. read first strips comments line
 * by line in readLines. parseStringConstants then cuts the text into plain String pieces and Token
 * objects for quoted literals. parseTokens splits the plain pieces on whitespace and matches them
 * against the fixed tokenList table. Matched words are stored as the shared table entries
 * themselves, while unmatched text becomes a new USER_WORD/OTHER token. text accumulates the
 * stripped text across read calls, but tokens holds only the result of the latest call.
 */
package agc.app.tools.javagen;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;
import java.util.Vector;

import std.basic.D;
import std.io.Fopen;

// Java source reader (splits a source file into tokens)
public class JavaSourceReader {
      
    String text = "";
    /**
     * Holds Token objects only, once read has run. Table matches are shared instances, so several
     * positions can hold the same object.
     */
    Vector tokens =new Vector();

    public JavaSourceReader () {
    }

    public JavaSourceReader (String fname) throws IOException {
	read(fname);
    }

    // get token count
    public int getTokenCount() {
	return tokens.size();
    }
    // get token
    public Token getToken(int i) {
	// Vector.elementAt throws ArrayIndexOutOfBoundsException for i outside 0..getTokenCount()-1.
	return (Token)tokens.elementAt(i);
    }
    /**
     * Returns the live Vector, so changes made by the caller alter this reader's tokens.
     */
    public Vector getTokens() {
	return tokens;
    }

    // read whole source
    public void read(String fname) throws IOException {
	// read clear (no comment lines) source
	String lines = readLines(fname);
	text = text+lines;

	D.b("1.lines="+lines);
	// parse string constants
	Vector vs = Token.parseStringConstants(lines);
	D.b("1.strings="+vs);
	// parse Java symbols
	tokens = Token.parseTokens(vs); // update tokens
	D.b("1.tokens="+tokens);
    }


    // read Java Source
    public String readLines(String fname) throws IOException {
	Fopen fo = new Fopen(fname,"r");
	LineNumberReader lf = fo.getLineNumberReader();
	StringBuffer s = new StringBuffer();
	String line;
	boolean in_comment_block = false;
	while ((line=lf.readLine()) != null) {
	    // Trimming first means an indented line comment also starts with "//" and is dropped
	    // whole. A "//" later in a line is not looked at.
	    line = line.trim();
	    D.b("trimmed line="+line);
	    if (line.startsWith("//")) continue; // skip single line comment
	    // check for Java Comment (multi-line yet)
	    int last = line.length()-1;
	    int i;
	    for (i=0; i<last; i++) {
		String x = line.substring(i,i+2); // two characters
		if (in_comment_block) {
		    if (x.equals("*/")) {
			in_comment_block = false;
			i++;		// skip two letters
		    }
		} else {
		    if (x.equals("/*")) {
			in_comment_block = true;
			i++;		// skip two letters
		    } else {
			s.append(line.charAt(i));
		    }
		}
	    }
	    if (i==last) s.append(line.charAt(i));
	    // Keeps one newline per input line so that parseStringConstants can still see line breaks.
	    s.append("\n");		// restore \n
	}
	fo.close();
	return s.toString();
    }

    // Java source parser
    // set of (categorized) tokens
    public static class Token {
	/**
	 * id is a kind below 1000 such as STRING or BRACE_L. type is a category of 1000 or more, or
	 * NONE. The no-argument constructor leaves both at 0.
	 */
	int id;
	int type;
	String word;
	public Token () {
	}
	public Token (int id, String word) {
	    // Calls D.bug() when a category value is passed where an id belongs. The three-argument
	    // form also checks that type is at least 1000.
	    if (id >= 1000) D.bug(); // internal error
	    this.id = id;
	    this.word = word;
	}
	public Token (int id, int type, String word) {
	    if (id >= 1000) D.bug(); // internal error
	    if (type < 1000) D.bug(); // internal error
	    this.id = id;
	    this.type = type;
	    this.word = word;
	}
	public String toString() {
	    // Prints the word followed by its fields, for example ";(word=;,id=12,type=9999)".
	    return
		word+
		"(word="+word+",id="+id+",type="+type+
		")";
	}
	//
	public boolean isStatementTerminator () {
	    return (id == STATEMENT_TERMINATOR);
	}
	public boolean isBraseL () {
	    return (id == BRACE_L);
	}
	public boolean isBraseR () {
	    return (id == BRACE_R);
	}
	public boolean isParenthL () {
	    return (id == PARENTH_L);
	}
	public boolean isParenthR () {
	    return (id == PARENTH_R);
	}
	// token id definition (string constants)
	static public final int RESERVED = 1;
	static public final int USER_WORD = 2;
	static public final int STRING = 3;
	static public final int SYMBOL = 4;
	static public final int OPERATOR = 5;
	static public final int BLOCK_BRACE_L = 6; // [
	static public final int BLOCK_BRACE_R = 7; // ]
	static public final int BRACE_L = 8; // {
	static public final int BRACE_R = 9; // }
	static public final int PARENTH_L = 10; // (
	static public final int PARENTH_R = 11; // )
	static public final int STATEMENT_TERMINATOR = 12; // (;)
	//
	static public final int TYPE = 1000+2;
	static public final int CLASS = 1000+3;
	static public final int ADJECTIVE = 1000+4;
	static public final int STATEMENT = 1000+5;
	static public final int OTHER = 1000+6;
	static public final int NONE = 9999;

	// known tokens
	static final Token[] tokenList = {
	    // (1) default
	    new Token(STATEMENT_TERMINATOR,NONE,";"),
	    new Token(BLOCK_BRACE_L,NONE,"["),
	    new Token(BLOCK_BRACE_R,NONE,"]"),
	    new Token(BRACE_L,NONE,"{"),
	    new Token(BRACE_R,NONE,"}"),
	    new Token(PARENTH_L,NONE,"("),
	    new Token(PARENTH_R,NONE,")"),
	    //
	    new Token(OPERATOR,NONE,"=="),
	    new Token(OPERATOR,NONE,"!="),
	    new Token(OPERATOR,NONE,"!"),
	    new Token(OPERATOR,NONE,"<="),
	    new Token(OPERATOR,NONE,">="),
	    new Token(OPERATOR,NONE,"||"),
	    new Token(OPERATOR,NONE,"&&"),
	    new Token(OPERATOR,NONE,"|"), // must stay after "||" and "&&"
	    new Token(OPERATOR,NONE,"&"),
	    new Token(OPERATOR,NONE,"+"),
	    new Token(OPERATOR,NONE,"-"),
	    new Token(OPERATOR,NONE,"*"),
	    new Token(OPERATOR,NONE,"/"),
	    new Token(OPERATOR,NONE,"~"),
	    new Token(OPERATOR,NONE,"%"),
	    new Token(OPERATOR,NONE,"="),
	    
	    // (2) adjective (modifier)
	    new Token(RESERVED,ADJECTIVE,"public"),
	    new Token(RESERVED,ADJECTIVE,"protected"),
	    new Token(RESERVED,ADJECTIVE,"private"),
	    new Token(RESERVED,ADJECTIVE,"static"),
	    new Token(RESERVED,ADJECTIVE,"final"),
	    new Token(RESERVED,ADJECTIVE,"transient"),
	    new Token(RESERVED,ADJECTIVE,"versatile"),
	    // (3) class
	    new Token(RESERVED,CLASS,"class"),
	    new Token(RESERVED,CLASS,"interface"),
	    new Token(RESERVED,CLASS,"implements"),
	    new Token(RESERVED,CLASS,"extends"),
	    new Token(RESERVED,CLASS,"throws"),
	    // (4) type
	    new Token(RESERVED,TYPE,"byte"),
	    new Token(RESERVED,TYPE,"short"),
	    new Token(RESERVED,TYPE,"int"),
	    new Token(RESERVED,TYPE,"long"),
	    new Token(RESERVED,TYPE,"float"),
	    new Token(RESERVED,TYPE,"double"),
	    new Token(RESERVED,TYPE,"char"),
	    new Token(RESERVED,TYPE,"boolean"),
	    new Token(RESERVED,TYPE,"String"),		// a class, treated as a type
	    // (5) control statement
	    new Token(RESERVED,STATEMENT,"for"),
	    new Token(RESERVED,STATEMENT,"while"),
	    new Token(RESERVED,STATEMENT,"do"),
	    new Token(RESERVED,STATEMENT,"if"),
	    new Token(RESERVED,STATEMENT,"thorw"),
	    new Token(RESERVED,STATEMENT,"switch"),
	    new Token(RESERVED,STATEMENT,"return"),
	    new Token(RESERVED,STATEMENT,"break"),
	    new Token(RESERVED,STATEMENT,"continue"),
	    new Token(RESERVED,STATEMENT,"case"),
	    new Token(RESERVED,STATEMENT,"default"),
	    new Token(RESERVED,STATEMENT,"try"),
	    new Token(RESERVED,STATEMENT,"catch"),
	    new Token(RESERVED,STATEMENT,"for")
	};



	// string constants parser (return Vector for later use in token parser)
	public static Vector parseStringConstants (String line) {
	    // Returns a mix of Strings, for text outside quotes, and Tokens for quoted literals.
	    // Double-quoted text becomes STRING, single-quoted text USER_WORD. A quote of one kind is
	    // ignored while the other kind is open.
	    int len = line.length();
	    Vector v = new Vector();
	    boolean dquote = false; // \"string\"
	    boolean squote = false; // \'string\'
	    int i;
	    char c;
	    int pos = 0;
	    String t;
	    for (i=0; i<len; i++) {
		c = line.charAt(i);
		if (c == '\"') {
		    if (squote == false) {
			dquote = !dquote;
			if (dquote == true) {
			    // The opening quote cuts off the text before it as a plain String and marks where
			    // the literal starts.
			    t = line.substring(pos,i);
			    D.b("sp-token: "+t);
			    v.addElement(t);
			    pos = i;
			} else {
			    // The closing quote emits a Token spanning from the opening quote to this one,
			    // with both quotes included.
			    t = line.substring(pos,i+1);
			    D.b("sp-token: "+t);
			    v.addElement(new Token(STRING,NONE,t));
			}
		    }
		} else if (c == '\'') {
		    if (dquote == false) {
			squote = !squote;
			if (squote == true) {
			    t = line.substring(pos,i);
			    D.b("sp-token: "+t);
			    v.addElement(t);
			    pos = i;
			} else {
			    t = line.substring(pos,i+1);
			    D.b("sp-token: "+t);
			    v.addElement(new Token(USER_WORD,NONE,t));
			}
		    }
		} else if (c == '\n') {
		    // A newline inside an open quote closes both quote states, and the text up to the
		    // newline is kept as a plain String.
		    if (dquote==true || squote == true) {
			// bad statement
			dquote = false;
			squote = false;
			// error process
			t = line.substring(pos,i);
			D.b("sp-token: "+t);
			v.addElement(t);
			pos = i;
		    }
		}
	    }
	    // flush remaining text
	    t = line.substring(pos,i);
	    D.b("sp-token: "+t);
	    v.addElement(t);
	    pos = i;
	    return v;
	}

	// parse remaining (String) tokens
	public static Vector parseTokens (Vector vp) {
	    // Tokens from parseStringConstants pass through in order. Only the String pieces are split
	    // further.
	    Vector v = new Vector();
	    for (int p=0; p<vp.size(); p++) {
		Object o = vp.elementAt(p);
		if (o instanceof Token) {
		    v.addElement(o); // pass-thru
		    continue;
		} else {
		    String x = (String) o;
		    StringTokenizer tok = new StringTokenizer(x," \t\n");
		    while (tok.hasMoreElements()) {
			String t = tok.nextToken();
			//
			int len = t.length();
			int hold = 0;
			int p1;
			// Tries each position of a whitespace-free piece in turn. hold marks the start of text
			// not yet matched by any table word.
			for (p1=0; p1<len; p1++) {
			    String subs = t.substring(p1);
			    int i;
			  i_loop:
			    for (i=0; i<tokenList.length; i++) {
				String word = tokenList[i].word;
				// Entries are compared in table order, so the longer operators that come first
				// ("||", "&&") are found before "|" and "&".
				if (subs.startsWith(word)) {
				    if (tokenList[i].id == RESERVED) {
					// word must be complete
					if (subs.length() > word.length()) {
					    char c = subs.charAt(word.length());
					    if (('0'<=c&&c<='9') ||
						('A'<=c&&c<='Z') ||
						('a'<=c&&c<='z')) {
						continue i_loop; // part of a longer word
					    }
					}
				    }
				    // add unknown token
				    if (p1-hold > 0) {
					String unk = t.substring(hold,p1);
					D.b("  unknown token: word="+unk);
					v.addElement(new Token(USER_WORD,OTHER,unk));
				    }
				    // found
				    int lw = word.length();
				    String parsedword = t.substring(0,lw);
				    D.b("  parsed token: word="+parsedword);
				    v.addElement(tokenList[i]);
				    // Moves past the matched word. The loop's p1++ then lands on the first
				    // character after it.
				    p1 = p1+lw-1; // will ++
				    hold = p1+1;
				}
			    }
			}
			// Whatever follows the last match, or the whole piece if nothing matched, becomes a
			// USER_WORD/OTHER token.
			if (hold < len) {
			    String unk = t.substring(hold,len);
			    D.b("  $ unknown token: word="+unk);
			    v.addElement(new Token(USER_WORD,OTHER,unk));
			}
		    }
		}
	    }
	    return v;
	}

    }

}
