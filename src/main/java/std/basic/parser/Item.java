/*
 * Parses one signed term, such as '-a*b/c' within '-a*b/c+4', into its Coef factors, stopping at
 * the next '+' or '-' and recording in length the characters consumed (6 here) so Term can
 * continue after it.
 */
package std.basic.parser;

import java.util.Vector;

public class Item
	{

	public Coef[] coef; // d = a*b/c - 4
	public boolean sign;
	public int length;

	public Item(String s)
		{
		parse(s);
		}

	public void parse(String s)
		{
		Vector v = new Vector();
		switch(s.charAt(0))
			{
			case '-' : sign = true;
			case '+' : s = s.substring(1,s.length());
						  length = 1;
						  break;
			}
		
		while ((s.length()>0)&&(s.charAt(0) != '+')&&(s.charAt(0) != '-'))
			{
			Coef coef = new Coef(s);
			v.addElement(coef);
			s = s.substring(coef.length,s.length());
			length += coef.length;
			}
		coef = new Coef[v.size()];
		v.copyInto(coef);
		}

	}
