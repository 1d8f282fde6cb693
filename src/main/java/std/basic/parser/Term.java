/*
 * Splits a whole expression into Item objects, advancing by each item's length until the string is
 * consumed, so 'a*b-4' yields items 'a*b' and '-4'.
 */
package std.basic.parser;

import java.util.Vector;

public class Term
	{

	public Item[] item; // d = a*b/c - 4+2

	public Term(String s)
		{
		parse(s);
		}

	public void parse(String s)
		{
		Vector v = new Vector();
		while (s.length()>0)
			{
			Item i = new Item(s);
			v.addElement(i);
			s = s.substring(i.length,s.length());
			}
		item = new Item[v.size()];
		v.copyInto(item);
		}

	}
