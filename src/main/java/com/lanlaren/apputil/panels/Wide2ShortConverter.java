/*
 * Replaces each wide character listed in the table with its narrow counterpart and leaves every
 * other character unchanged.
 */
package com.lanlaren.apputil.panels;

public class Wide2ShortConverter
{
	static final char [][] list =
	{
	{'０','0'}, {'１','1'}, {'２','2'}, {'３','3'},
	{'４','4'}, {'５','5'}, {'６','6'}, {'７','7'}, {'８','8'}, {'９','9'},
	{'（','('}, { '）',')'}, {'＋','+'}, {'\uff0d','-'}, {'：',':'}, {'；',';'},
	};

	/**
	 * Returns 0 when w has no entry, which convert treats as no replacement.
	 */
	static char _convert( char w )
	{
		for( int i=0;i<list.length; i++ )
		{
			if( w == list[i][0] ) return list[i][1];
		}

		return 0;
	}

	public String convert( String src )
	{
		StringBuffer buf = new StringBuffer(src);
		int len = buf.length();
		for( int i=0;i<len;i++ )
		{
			char s = _convert(buf.charAt(i));
			if( s != 0 ) buf.setCharAt(i, s );
		}
		return new String(buf);
	}
}
