/*
 * Parses one factor of an arithmetic expression: an optional leading '*' or '/', then the text up
 * to the next operator, recording the characters consumed in length so Item can advance past it.
 */
package std.basic.parser;

public class Coef
	{

	public boolean division;
	public String symbol;
	public float value;
	public int length;
	public boolean number = false;

	public Coef(String string)
		{
		parse(string);
		}

	public boolean isNumber()
		{
		return number;
		}

	public void parse(String s)
		{
		switch(s.charAt(0))
			{
			// Falls through to the '*' case so a division operator is also counted and stripped.
			case '/' : division = true;
			case '*' : length = 1;
						  s = s.substring(1,s.length());
						  break;
			}
		String n = Str2.toArray(s, "*/+-")[0];
		symbol = n;
		length += n.length();
		try
			{
			value = Float.valueOf(n).floatValue();
			number = true;
			}
		catch (NumberFormatException ex) {}
		}

	}
