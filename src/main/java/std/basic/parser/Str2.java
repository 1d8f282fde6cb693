/*
 * Static helpers that split strings into tokens, convert words to numbers and AWT fonts, and join
 * or slice string arrays. The single-value parsers read only the first whitespace-separated token,
 * while the array parsers demand an exact token count. Failures are rethrown with the offending
 * text in the message or, in the overloads taking a default, replaced by that default. The
 * TextField overloads read the field's text and delegate to the string versions.
 */
package std.basic.parser;

import java.awt.Font;
import java.awt.TextField;
import java.util.StringTokenizer;

/**
* Extra static methods for string manipulation.
*/
public class Str2
	{

	public static final float atof(String s)
		{
		return Float.valueOf(s).floatValue();
		}

	public static final int atoi(String s)
		{
		return Integer.parseInt(s);
		}

	/**
	 * Prefixes every element with a space, so {"a","b"} becomes " a b" and an empty array gives an
	 * empty string.
	 */
	public static final String concat(String[] array)
		{
		String s = "";
		for (int i=0; i<array.length; i++)
			s += " " + array[i];
		return s;
		}

	public static final String[] concat(String[] sin, String s)
		{
		String[] sout = new String[sin.length + 1];
		System.arraycopy(sin, 0, sout, 0, sin.length);
		sout[sin.length] = s;
		return sout;
		}

	/**
	 * Returns the index of the first exact match, or -1 when nothing matches.
	 */
	public static final int getMatch(String s, String[] array)
		{
		for (int i=0; i<array.length; i++)
			if (s.equals(array[i])) return i;
		return -1;
		}

	/**
	 * from is inclusive and to exclusive; from 1 to 3 copies two elements.
	 */
	public static final String[] getSubarray(String[] in, int from, int to)
		{
		String[] out = new String[to-from];
		System.arraycopy(in, from, out, 0, to-from);
		return out;
		}

	/**
	* Parses string into float [ignores further tokens]
	*/
	public static final float parseFloat(TextField field, float default1)
		{
		return parseFloat(field.getText(),default1);
		}

	/**
	 * Uses the first whitespace token, so '3.5 cm' gives 3.5; a blank string makes nextToken throw
	 * NoSuchElementException, which is not rewrapped.
	 */
	public static final float parseFloat(String s)
		{
		try { s = new StringTokenizer(s).nextToken(); return Float.valueOf(s).floatValue(); }
		catch (NumberFormatException e)
			{
			throw new NumberFormatException("'"+s+"' unrecognized float number!");
			}
		}

	/**
	 * Only a malformed number yields default1; a blank string still throws NoSuchElementException
	 * from nextToken.
	 */
	public static final float parseFloat(String s, float default1)
		{
		try
			{
			return Float.valueOf(new StringTokenizer(s).nextToken()).floatValue();
			}
		catch (NumberFormatException e)
			{
			return default1;
			}
		}

	public static final float[] parseFloats(int length, String s)
		{
		float[] array = new float[length];
		parseFloats(array,s);
		return array;
		}

	/**
	 * Fills the caller's array in place and requires exactly array.length whitespace-separated
	 * words, so '1 2' for a 3-element array fails before any element is written.
	 */
	public static final void parseFloats(float[] array, String s)
		{
		StringTokenizer tokens = new StringTokenizer(s);
		if (tokens.countTokens() != array.length)
			throw new NumberFormatException("'"+s+"' : "+
			 "Number of words must be "+array.length+" !");
		for (int i=0; i<array.length; i++)
			array[i] = Float.valueOf(tokens.nextToken()).floatValue();
		}

	/**
	 * Accepts ':', ',' or '/' between parts: 'Serif:b:12' gives bold 12-point Serif, 'Arial,14'
	 * plain Arial, and '12' alone plain TimesRoman; a style word starting with anything but b or i
	 * stays plain. Because NumberFormatException extends IllegalArgumentException, a bad size is
	 * also rethrown through the catch with the full font string.
	 */
	public static final Font parseFont(String fontString)
		{
		try
			{
			String[] words = toArray(fontString, ":,/");
			switch (words.length)
				{
				case 1: return new Font("TimesRoman", Font.PLAIN, parseInt(words[0]));
				case 2: return new Font(words[0], Font.PLAIN, parseInt(words[1]));
				case 3:
					int style = Font.PLAIN;
					switch(words[1].charAt(0))
						{
						case 'b' :
						case 'B' : style = Font.BOLD;  break;
						case 'i' :
						case 'I' : style = Font.ITALIC;  break;
						}
					return new Font(words[0], style, parseInt(words[2]));
				default: throw new IllegalArgumentException("(must be Name:Style:Size)");
				}
			}
		catch (IllegalArgumentException e)
			{
			throw new IllegalArgumentException("'"+fontString+"': cannot parse font!");
			}
		}

	public static final int parseInt(TextField field, int default1)
		{
		return parseInt(field.getText(),default1);
		}

	public static final int parseInt(String s)
		{
		try { s = new StringTokenizer(s).nextToken(); return Integer.parseInt(s); }
		catch (NumberFormatException e)
			{
			throw new NumberFormatException("'"+s+"' unrecognized integer number!");
			}
		}

	public static final int parseInt(String s, int default1)
		{
		try
			{
			return Integer.parseInt(new StringTokenizer(s).nextToken());
			}
		catch (NumberFormatException e)
			{
			return default1;
			}
		}

	public static final int[] parseInts(int length, String s)
		{
		int[] array = new int[length];
		parseInts(array,s);
		return array;
		}

	public static final void parseInts(int[] array, String s)
		{
		StringTokenizer tokens = new StringTokenizer(s);
		if (tokens.countTokens() != array.length)
			throw new NumberFormatException("'"+s+"' : "+
			 "Number of words must be "+array.length+" !");
		for (int i=0; i<array.length; i++)
			array[i] = Integer.valueOf(tokens.nextToken()).intValue();
		}

	/**
	 * On failure n still holds the index of the bad word, which the message reports.
	 */
	public static final int[] parseInts(String[] words)
		{
		int[] numbers = new int[words.length];
		int n=0;
		try
			{
			for (n=0; n<numbers.length; n++)
				{
				numbers[n] = Integer.valueOf(words[n]).intValue();
				}
			return numbers;
			}
		catch (NumberFormatException e)
			{
			throw new NumberFormatException(n+"th word '"+words[n]+"':"+"bad integer!");
			}
		}

	static public final String[] toArray(String string, String delimiters)
		{
		StringTokenizer st = new StringTokenizer(string,delimiters);
		String[] s = new String[st.countTokens()];
		for (int i=0; i<s.length; i++)
			s[i] = st.nextToken();
		return s;
		}

	/**
	 * Same split as toArray but rejects any other token count, e.g. 'a:b' with length 3.
	 */
	static public final String[] toArray(String string, String delimiters, int length)
		{
		String[] s = toArray(string, delimiters);
		if (s.length != length)
			throw new IllegalArgumentException("'"+string+"' can't devide into "+length+"!");
		return s;
		}

	}
