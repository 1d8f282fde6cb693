package std.io;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

import std.basic.Str;
import std.basic.Vector3;

/**
 * create the data object from a user define text format.
 */
public class FormattedParamFile {
	/**
	 * Each row lists the expected words of one line; "$"-prefixed entries are parsed values and
	 * other entries must match the input word exactly.
	 */
	String[][] paramDefs;
	Object[][] data;
	public String wordSeparators = " \t,";

	public FormattedParamFile(String[][] pd) {
		paramDefs = pd;
	}

	/**
	 * Indices are (line, value) where value counts only the predefined-type words of that line,
	 * since literal words are not stored.
	 */
	public String getString(int i, int j) {
		return (String)data[i][j];
	}

	public int getInt(int i, int j) {
		return ((Integer)data[i][j]).intValue();
	}

	public float getFloat(int i, int j) {
		return ((Float)data[i][j]).floatValue();
	}

	public Vector3 getVector3(int i, int j) {
		return (Vector3)data[i][j];
	}

	/**
	 * true if a keyword is reserved for predefined types.
	 *
	 * @param  typeName  type name
	 *
	 * @return  true if typeName ($String, $Integer ... )
	 */
	public static boolean isPredefinedType(String typeName) {
		if (typeName.equals("$String")) {
			return true;
		}
		if (typeName.equals("$Integer")) {
			return true;
		}
		if (typeName.equals("$Float")) {
			return true;
		}
		if (typeName.equals("$Vector3")) {
			return true;
		}
		return false;
	}

	/**
	 * parse a word by its type.
	 *
	 * @param  typeName  predefined type ($String, $Integer,...)
	 * @param  word      word to be parsed
	 *
	 * @return An object by type. Unsupported types throw IllegalArgumentException.
	 */
	public static Object parseWord(String typeName, String word) {
		if (typeName.equals("$String")) {
			return word;
		}
		if (typeName.equals("$Integer")) {
			return Integer.valueOf(word);
		}
		if (typeName.equals("$Float")) {
			return Float.valueOf(word);
		}
		if (typeName.equals("$Vector3")) {
			return new Vector3(word);
		}
		throw new IllegalArgumentException(typeName + ": unsupported type!");
	}

	/**
	 * Loading a file with given format. Each line of the file corresponds to one
	 * entry of paramDefs; predefined types are parsed, other words must match literally.
	 * Ex:<PRE>
	 * [["$String","valmarks"], ["$Vector3"]]</PRE>
	 *
	 * @param  fname            filename
	 * @exception  IOException  File not found or Badly formed.
	 */
	public void load(String fname) throws IOException {
		LineNumberReader din = new Fopen(fname, "r").getLineNumberReader();
		Vector result = new Vector();

		try {
			for (int i = 0; i < paramDefs.length; i++) {
				// Lines are split on any character in wordSeparators, so a run of separators does
				// not produce an empty word.
				String[] wds = Str.toArray(din.readLine(), wordSeparators);

				// The word count must equal the definition length exactly; extra or missing words
				// reject the whole file.
				if (paramDefs[i].length != wds.length) {
					throw new IOException("Not an empty line");
				}
				Vector param = new Vector();

				for (int k = 0; k < paramDefs[i].length; k++) {
					String ptype = paramDefs[i][k];

					if (isPredefinedType(ptype)) {
						// Number format errors from parseWord are unchecked and pass through the
						// IOException handler unchanged.
						param.addElement(parseWord(ptype, wds[k]));
					} else {
						if (!wds[k].equals(ptype)) {
							throw new IOException("Unexpected word: " + wds[k]);
						}
					}
				}
				Object[] o = new Object[param.size()];
				param.copyInto(o);
				result.addElement(o);
			}
			// data is assigned only after every line succeeded, so a failed load leaves the
			// previous data untouched.
			data = new Object[result.size()][];
			result.copyInto(data);
		} catch (IOException e) {
			throw Fopen.handleException(e, fname, din);
		}
	}

	public Object[][] getData() {
		return data;
	}
}
