package std.basic;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;
import java.util.StringTokenizer;

//: Str.java
//**************************************************************************
/**
 * Class Str contains several string/numeric utility functions.
 *
 */

public class Str {
    //****************************************************************************
    // string mangling
    
    /** returns "a b c" from {"a", "b", "c"} */
    public static final String concat(String[] array) {
        // Joins with single spaces and no trailing separator; an empty array gives "" and a null
        // element is appended as "null".
        String dest = "";
        for(int i = 0; i < array.length; i++) {
            if(i != 0) dest += " ";
            dest += array[i];
        }
        return dest;
    }

    /** returns an array "first, src[0], src[1], ..." */
    public static final String[] concatArray(String first, String[] src) {
        // The result is always one longer than src, with first at index 0 and src shifted up by
        // one.
        String[] dest = new String[src.length + 1];
        dest[0] = first;
        System.arraycopy(src, 0, dest, 1, src.length);
        return dest;
    }

    /** returns an array "src[0], ..., last" */
    public static final String[] concatArray(String[] src, String last) {
        // The result is always one longer than src, with last at the final index.
        String[] dest = new String[src.length + 1];
        System.arraycopy(src, 0, dest, 0, src.length);
        dest[dest.length - 1] = last;
        return dest;
    }

    /** returns an array "s1[0], ..., s1[end], s2[0], ..., s2[end]" */
    public static final String[] concatArray(String[] s1, String[] s2) {
        // s2 starts at index s1.length, so both arrays keep their own order in the result.
        String[] dest = new String[s1.length + s2.length];
        System.arraycopy(s1, 0, dest, 0, s1.length);
        System.arraycopy(s2, 0, dest, s1.length, s2.length);
        return dest;
    }

    /** removes every char contained in removingChars from source */
    public static String removeCharsFrom(String source, String removingChars) {
        int sourceLength = source.length();
        int removingLength = removingChars.length();
        String retString = ""; // return string

        // Each source char is kept only when the inner scan reaches the end of removingChars
        // without a match. For example, "a-b_c" with "-_" gives "abc".
        for(int x = 0; x < sourceLength; /* loop increment body */) {
            char c = source.charAt(x);
            int y = 0;
            while(y < removingLength && c != removingChars.charAt(y)) {
                y++;
            }
            // Reaching y == removingLength means no removing char matched.
            if(y >= removingLength) {
                retString = retString + c;
            }
            x++;
        }
        return retString;
    }

    /** replaces strPattern with strPatternTo at most maxTimes times (unlimited if maxTimes <= 0) */
    public static String replaceWithPattern(String strSource,
                                            String strPattern,
                                            String strPatternTo,
                                            int maxTimes)
    {
        int pos;
        String left;
        int counter = 0;
        String retString = ""; // return String

        // The search always restarts on the remaining tail, so a replacement is never searched
        // again. For example, "aaa" with "a" to "aa" and maxTimes 0 gives "aaaaaa".
        while((pos = strSource.indexOf(strPattern)) != -1) {
            // With maxTimes <= 0 this never breaks, so every occurrence is replaced.
            if(maxTimes > 0 && counter >= maxTimes) break;
            left = strSource.substring(0, pos);
            retString = retString + left + strPatternTo;
            strSource = strSource.substring(pos + strPattern.length(),
                                            strSource.length());
            counter++;
        }

        // The tail after the last replaced match is appended unchanged.
        return retString + strSource;
    }

    /** arguments: source, pattern, replacement */
    public static void main(String[] args) {
        // The result is discarded, so this only runs the replacement.
        replaceWithPattern(args[0], args[1], args[2], 3);
    }

    //**************************************************************************
    // numeric conversion

    public static final float  atof(String s) {return Float.valueOf(s);}
    public static final int    atoi(String s) {return Integer.parseInt(s);}

    /** returns an array of the elements between start (included) and end (excluded). */
    public static final String[] getSubarray(String[] array, int start, int end) {
        // end must not be less than start, and both must lie within the array, or creating or
        // copying the array throws.
        String[] dest = new String[end - start];
        System.arraycopy(array, start, dest, 0, end - start);
        return dest;
    }

    /**
     * returns true if and only if String s equals (case is ignored)
     * one of "true", "t", "yes", "y", "on", "1".
     */
    public static final boolean parseBoolean(String s) {
        // Any other string, including "", gives false rather than an error.
        return s.equalsIgnoreCase("true")
            || s.equalsIgnoreCase("t")
            || s.equalsIgnoreCase("yes")
            || s.equalsIgnoreCase("y")
            || s.equalsIgnoreCase("on")
            || s.equalsIgnoreCase("1");
    }

    /** hyper Colorname name recognizer */
    public static final Color parseColor(String s) {
        return Colorname.parse(s);
    }

    /** parses a date */
    public static final Date parseDate(String s) {
        return Datename.parse(s);
    }

    public static final double parseDouble(String s) {
        try {
            // Surrounding whitespace is trimmed before parsing.
            return Double.valueOf(s.trim());
        }
        catch(NumberFormatException le) {
            // The rethrown exception quotes the untrimmed input so the caller can see what was
            // rejected.
            throw new NumberFormatException("'" + s + "' unrecognized double number!");
        }
    }

    public static final double parseDouble(String s, double d) {
        try {
            return Double.valueOf(s.trim());
        }
        catch(NumberFormatException le) {
            // Any unparsable text gives the default d instead of an exception.
            return d;
        }
    }
    
    public static final float parseFloat(String s) {
        try {
            return Float.valueOf(s.trim());
        }
        catch(NumberFormatException e) {
            throw new NumberFormatException("'" + s + "' unrecognized float number!");
        }
    }

    public static final float parseFloat(String s, float f) {
        try {
            return Float.valueOf(s.trim());
        }
        catch(NumberFormatException le) {
            // Any unparsable text gives the default f instead of an exception.
            return f;
        }
    }

    /** parses an array of float format numbers */
    public static final float[] parseFloats(int size, String s) {
        float[] retInts = new float[size];
        parseFloats(retInts, s);
        return retInts;
    }

    /** parses an array of float format numbers */
    public static final void parseFloats(float[] retInts, String s) {
        // Spaces, tabs and commas all separate numbers, so "1, 2 3" gives three values.
        StringTokenizer stt = new StringTokenizer(s, " \t,");
        // The token count must equal the array length exactly. A mismatch throws before any
        // element is written.
        if(stt.countTokens() != retInts.length)
            throw new NumberFormatException("'" + s + "' : "
                                            + "Number of words must be "
                                            + retInts.length + " !");
        for(int i = 0; i < retInts.length; i++) {
            retInts[i] = Float.valueOf(stt.nextToken()).floatValue();
        }
    }

    /**
     * Font name recognizer. parses a format string ("FontName:Style:Size")
     * and returns the instance of Font class.
     * Accepted forms are "Size", "FontName:Size" and "FontName:Style:Size";
     * a Style starting with B is bold, with I italic, otherwise plain.
     */
    public static final Font parseFont(String s) {
        int fontStyle;
        try {
            // Colon, comma and slash are all accepted as field separators, so "Serif/B/12" works
            // like "Serif:B:12".
            String[] ss = Str.toArray(s, ":,/");
            switch(ss.length) {
            case 1:  // size only
                // With only a size given, the family defaults to "Helvetica" and the style to
                // plain.
                return new Font("Helvetica", Font.PLAIN, parseInt(ss[0]));
            case 2:  // Font Name and size
                return new Font(ss[0], Font.PLAIN, parseInt(ss[1]));
            case 3:  // all type
                // Only the first character of the style decides it, so "Bold" and "b" both give
                // bold.
                switch(ss[1].charAt(0)) {
                case 'b': case 'B': fontStyle = Font.BOLD; break;
                case 'i': case 'I': fontStyle = Font.ITALIC; break;
                default:            fontStyle = Font.PLAIN; break;
                }
                return new Font(ss[0], fontStyle, parseInt(ss[2]));
            default:
                throw new IllegalArgumentException("(must be Name:Style:Size)");
            }
        }
        catch(IllegalArgumentException e) {
            throw new IllegalArgumentException("'"+s+"': cannot parse font!");
        }
    }

    /** throws a NumberFormatException naming the string on parsing error */
    public static final int parseInt(String s) {
        try {
            // Surrounding whitespace is trimmed before parsing.
            return Integer.parseInt(s.trim());
        }
        catch(NumberFormatException e) {
            throw new NumberFormatException("'" + s + "' unrecognized integer number!");
        }
    }

    /** no thrown and default if bad error */
    public static final int parseInt(String s, int i) {
        try {
            return Integer.parseInt(s.trim());
        }
        catch(NumberFormatException e) {
            return i;
        }
    }

    /** parses an array of integers */
    public static final int[] parseInts(int size, String s) {
        int[] retInts = new int[size];
        parseInts(retInts, s);
        return retInts;
    }

    /** parses an array of integers */
    public static final int[] parseInts(String s, String id) {
        // id is used as the delimiter set for splitting, not as a single separator string.
        return parseInts(toArray(s, id));
    }

    /** parses an array of integers */
    public static final void parseInts(int[] retInts, String s) {
        // Only the default whitespace delimiters apply here, unlike parseFloats, so commas are not
        // separators.
        StringTokenizer stt = new StringTokenizer(s);
        if(stt.countTokens() != retInts.length)
            throw new NumberFormatException("'" + s + "' : "
                                            + "Number of words must be "
                                            + retInts.length + " !");
        for(int i = 0; i < retInts.length; i++) {
            retInts[i] = Integer.valueOf(stt.nextToken()).intValue();
        }
    }

    /** parses an array of integers */
    public static final int[] parseInts(String s[]) {
        int[] dest = new int[s.length];
        // i is declared outside the loop so the catch block can report the failing index.
        int i = 0;  // for error message
        try {
            // Elements are not trimmed here, so " 5" fails while parseInt(" 5") succeeds.
            for(i = 0; i < dest.length; i++)
                dest[i] = Integer.valueOf(s[i]).intValue();
        }
        catch(NumberFormatException e) {
            throw new NumberFormatException(i + "th word '" + s[i] + "':"
                                            + "bad integer!");
        }
        return dest;
    }

    /**
     * Motion parser.
     */
    public static final Motion parseMotion(String s) {
        return Motion.parse(s);
    }

    /** finds and return a match string index. returns -1 if no matches */
    public static final int getMatch(String target, String[] candidates) {
        for(int i = 0; i < candidates.length; i++) {
            if(target.equals(candidates[i])) return i;
        }
        return -1;
    }

    /** splits a string according to delimiters */
    public static final String[] toArray(String text, String delimiters) {
        StringTokenizer stt = new StringTokenizer(text, delimiters);
        // countTokens is read once to size the array. Empty text or text made only of delimiters
        // gives an empty array.
        String[] retString = new String[stt.countTokens()];        
        for(int x = 0; x < retString.length; x++)
            retString[x] = stt.nextToken();
        return retString;
    }

    /** splits a string according to delimiters */
    public static final String[] toArray(String text, String delimiters, int constcount) {
        String[] as = toArray(text, delimiters);
        // The exception message includes the actual count so a wrong separator is easy to spot.
        if(as.length != constcount) {
            throw new IllegalArgumentException("'" + text
                                               + "' can't devide into "
                                               + constcount + " by "
                                               + delimiters + " "
                                               + "!"
                                               + " (Instead "
                                               + as.length
                                               + ")");
        }
        return as;
    }

    /** format a string */
    public static final String format(String text, int size) {
        int length = text.length();
            
        // Pads on the left with spaces up to size. Longer text is returned unchanged, never cut.
        if(length < size) {
            // size - length must not exceed the length of spacers.
            text = spacers.substring(0, size - length) + text;
        }
        return text;
    }

    /**
     * The padding sources are cut with substring, so any requested padding must fit within their
     * lengths.
     */
    final static String spacers = "                                   ";
    final static String zeros = "0000000000000000000000000000000000000";
    /**
     * Indexed by the number of decimal places, so fixedDecimal must be from 0 to 5.
     */
    final static long[] fsd     = {1, 10, 100, 1000, 10000, 100000};
    /** make a string with decimal point */
    public final static String toFixedString(double df, int fixedDecimal) {
        return toFixedString(df, 1, fixedDecimal);
    }

    /** make a string with decimal point */
    public final static String toFixedString(double df, int fixedInteger, int fixedDecimal) {
        // The sign is removed first and added back at the end, so -0.5 gives "-0.5" rather than
        // "0.-5".
        boolean minus = df < 0;
        if(minus) df = -df;
        long integer = (long)df;
        // Adding 0.5 rounds half up. If rounding reaches the next power, the integer part is not
        // carried: 1.999 with 2 decimals gives decimal 100 and "1.100".
        long decimal = (long)((df - integer) * fsd[fixedDecimal] + 0.5);
        String sInteger = String.valueOf(integer);
        String sDecimal = String.valueOf(decimal);
        int lenInteger = sInteger.length();
        int lenDecimal = sDecimal.length();
            
        if(lenInteger < fixedInteger) {
            sInteger = spacers.substring(0, fixedInteger - lenInteger) + sInteger;
        }
        // Zeros on the left keep the fraction's place value. For example, 3.05 with 2 decimals
        // gives decimal 5, which becomes "05".
        if(lenDecimal < fixedDecimal) {
            sDecimal = zeros.substring(0, fixedDecimal - lenDecimal) + sDecimal;
        }
        return (minus ? "-" : "") + sInteger + "." + sDecimal;
    }
    
    /** converts a double to a string of round. dest width is fixed */
    public final static String toFixedString0(double dd, int fixedInteger) {
        // Adding 0.5 and truncating rounds half up only for non-negative values, since the cast
        // truncates toward zero.
        String ds = String.valueOf((long)(dd + 0.5));
        int lenInteger = ds.length();
            
        if(lenInteger < fixedInteger) {
            ds = spacers.substring(0, fixedInteger - lenInteger) + ds;
        }
        return ds;
    }
    
    /** converts a double to a string with one decimal digit */
    public final static String toFixedString1(double df, int fixedInteger) {
        return toFixedString(df, fixedInteger, 1);
    }

    /** converts a double to a string with two decimal digits */
    public final static String toFixedString2(double df, int fixedInteger) {
        return toFixedString(df, fixedInteger, 2);
    }
    
    /** converts a double to a string */
    public final static String toFixedString3(double df, int fixedInteger) {
        // Unlike toFixedString, the sign is not separated here, so a negative fraction gives a
        // negative decimal part.
        long integer = (long)df;
        long decimal = (long)((df - integer) * 1000 + 0.5);
        String sInteger = String.valueOf(integer);
        String sDecimal = String.valueOf(decimal);
        int lenInteger = sInteger.length();
        int lenDecimal = sDecimal.length();
            
        if(lenInteger < fixedInteger) {
            sInteger = spacers.substring(0, fixedInteger - lenInteger) + sInteger;
        }
        if(lenDecimal < 3) {
            sDecimal = zeros.substring(0, 3 - lenDecimal) + sDecimal;
        }
        return sInteger + "." + sDecimal;
    }
    
    /** converts a double to a string */
    public final static String toFixedString4(double df, int fixedInteger) {
        return toFixedString(df, fixedInteger, 4);
    }
    
    /** converts a double to a string of which minimunm significant digit is specified by precision */
    public final static String toString(double f, double precision) {
        // Rounds to the nearest multiple of precision, away from zero at halves. For example, f
        // 1.26 with precision 0.1 gives 13, printed from 13 * 0.1, so binary rounding can show
        // extra digits.
        long l = (f > 0 ? (long)(f / precision + 0.5) : (long)(f / precision - 0.5));
        return String.valueOf(l * precision);
    }

    /** converts a double to a string padded to the given width */
    public final static String toString(double df, int fixedBeforePointFigure) {
        return format(String.valueOf(df), fixedBeforePointFigure);
    }
    
    /** converts a double to a string with fixed widths before and after the point */
    public final static String toString(double dd, int fixedBeforePointFigure, int fixedAfterPointFigure) {
        String ss = String.valueOf(dd);
        if(ss.indexOf("E") == -1 && ss.indexOf("e") == -1) {
            // not exponential format
            int lenFigure = String.valueOf(dd >= 0 ? Math.floor(dd) : Math.ceil(dd)).length() - 2;
            if(lenFigure < fixedBeforePointFigure) {
                ss = spacers.substring(0, fixedBeforePointFigure - lenFigure) + ss;
            }
            // The result is padded with trailing spaces or cut to exactly this width, so digits
            // after the width are lost without rounding.
            int requiredLength = fixedBeforePointFigure + fixedAfterPointFigure + 1;
            int len = ss.length();
            if(len < requiredLength) {
                ss = ss + spacers.substring(0, requiredLength - len);
            }
            else if(len > requiredLength) {
                ss = ss.substring(0, requiredLength);
            }
        }
        else {
            // exponential format
            int len = ss.length();
            int requiredLength = fixedBeforePointFigure + fixedAfterPointFigure + 1;
            if(len < requiredLength) {
                ss = ss + spacers.substring(0, requiredLength - len);
            }
        }
        return ss;
    }

    /** converts a float to a string of which minimunm significant digit is specified by precision */
    public final static String toString(float f, double precision) {
        // Positive results get a leading space, apparently to line up with the minus sign of
        // negatives. Zero takes the negative branch, so it gets no space.
        if (f > 0)
            return " " + (float)((long)(f / precision + 0.5) * precision);
        else
            return String.valueOf((float)((long)(f / precision - 0.5) * precision));
    }
    
    /** converts a float to a string of which length is specified by length */
    public final static String toString(float f, int length) {
        return format(String.valueOf(f), length);
    }
    
    /** converts a float to a string with fixed widths before and after the point */
    public final static String toString(float df, int fixedInteger, int fixedDecimal) {
        String ss = String.valueOf(df);
        if(ss.indexOf("E") == -1 && ss.indexOf("e") == -1) {
            // not exponential format
            int lenInteger = String.valueOf(df >= 0 ? Math.floor(df) : Math.ceil(df)).length() - 2;
            if(lenInteger < fixedInteger) {
                ss = spacers.substring(0, fixedInteger - lenInteger) + ss;
            }
            int requiredLength = fixedInteger + fixedDecimal + 1;
            int len = ss.length();
            if(len < requiredLength) {
                ss = ss + spacers.substring(0, requiredLength - len);
            }
            else if(len > requiredLength) {
                ss = ss.substring(0, requiredLength);
            }
        }
        else {
            // exponential format
            int len = ss.length();
            int requiredLength = fixedInteger + fixedDecimal + 1;
            if(len < requiredLength) {
                ss = ss + spacers.substring(0, requiredLength - len);
            }
        }
        return ss;
    }
    
    /** converts a integer to a string of which length is specified by length */
    public final static String toString(int i, int length) {
        return format(String.valueOf(i), length);
    }
    
    /** converts a integer to a string of which length is specified by length, left-padded with padding */
    public final static String toString(int i, int length, char padding) {
        // A negative value uses one width slot for its minus sign. Integer.MIN_VALUE stays
        // negative after negation, so the digit loop does not run for it.
        int abs = i;
        if(i < 0) {
            abs = -i;
            length--;
        }
        int digit = 10;
        int padLength = length - 1;
        // Each extra digit removes one pad char. For example, i 7 with length 3 and '0' gives
        // "007".
        while(abs >= digit) {
            digit *= 10;
            padLength--;
        }
        String fixed = "";
        for(int r = 0; r < padLength; r++) {
            fixed += padding;
        }
        return fixed + i;
    }
}
//:~
