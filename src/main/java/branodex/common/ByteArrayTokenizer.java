/*
 * Splits a byte array into strings at each delimiter byte, decoding with the platform default
 * charset. The constructor scans the first token ahead of time. next returns that buffered token
 * and immediately scans the following one, setting the flag that hasNext reports. Once pos reaches
 * the array length, the buffered token becomes null.
 */
package branodex.common;

public class ByteArrayTokenizer {
	byte[] item;
	String token;
	//1件まだとりだしてないデータがあるか・
	boolean mHasNext=false; 
	// 次
	int pos;
	byte delim;
	/**
	 * アイテムをトークン化するコンストラクタです
	 * @param item byte[]
	 */
	public ByteArrayTokenizer(byte[] item,byte delim)
	{
		this.item = item;
		pos = 0;
		this.delim = delim;
		getNextToken();
	}
	private void getNextToken()
	{
		if(pos >= item.length)
		{
			token=null;
			mHasNext=false;
			return;
		}
		int startPos = pos;
		int i=0;
		for(i=pos;i<item.length;i++)
		{
			if(item[i]==delim)
			{
				//区切りをみつけました
				//取り出してみましょう
				token = new String(item, startPos, i-startPos);
				mHasNext=true;
				pos= i+1;
				break;
			}
		}
		if(i >= item.length)
		{
			token = new String(item, startPos,i - startPos-1);
			
			pos = i;
		}
	}
	public boolean hasNext()
	{
		
		return mHasNext;
	}
	public String next()
	{
		String s=token;
		getNextToken();
		return s;
	}
}
