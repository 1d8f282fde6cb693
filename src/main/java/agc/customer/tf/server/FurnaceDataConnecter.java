/*
 * Writes the furnace CSV that DataSelector reads. It copies the header file line by line, then
 * adds one data row decoded from the last fixed-width record of a binary file. It also keeps the
 * record's timestamp fields for getRecordDate. All of this happens in the constructor.
 */
package agc.customer.tf.server;

import java.util.Date;

public class FurnaceDataConnecter {
	
	/**
	 * A record is an 18-byte timestamp followed by 240 fields of 10 bytes each, 2418 bytes in all.
	 */
	int item = 240;
	int head = 18;
	int dataSize =head + item * 10;
	
	String year = null ;
	String month = null ;
	String day = null;
	String hour = null;
	String min = null;
	String sec = null;
	
   	
	/**
	 *  コンストラクタ
	 *	（連結＆＆日付抜き取り） 
	  	 */

	FurnaceDataConnecter(String headFileName,String nitiFileName, String furnaceTrendFileName){	
		try {
			java.io.LineNumberReader in1 = new java.io.LineNumberReader(
					new java.io.InputStreamReader( new java.io.BufferedInputStream(
					new java.io.FileInputStream(headFileName),1024*1024),"SJIS") );
				java.io.BufferedInputStream in2 = new java.io.BufferedInputStream(
					new java.io.FileInputStream(nitiFileName),1024*1024);
				java.io.PrintWriter out1  = new java.io.PrintWriter(
					new java.io.OutputStreamWriter(new java.io.BufferedOutputStream(
						new java.io.FileOutputStream(furnaceTrendFileName)),"SJIS"));
				connect( in1, getSubset(in2), out1 );			
				out1.close();
				in2.close();
				in1.close();
		} catch( java.io.IOException e ) {
            System.err.println("IOException: "+e.getMessage());
            e.printStackTrace();
		}
	}

	/**
	 *   サブセットデータメソッド
	 *  IN   [外部入力]   (BufferedInputStream)   炉時間＆＆データ
	 */
	public String[] getSubset( java.io.BufferedInputStream in ) throws java.io.IOException {
		int i;
		String date;
		// available() is used as the file size.
		int n = in.available();
		byte[] t = new byte[dataSize];

		String[] s = new String[item + 1];
		System.out.println("file size: "+ n );
		java.util.TimeZone tz = java.util.TimeZone.getDefault();
		java.util.Calendar cal = new java.util.GregorianCalendar( tz );
	    java.util.Date time = cal.getTime();
		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
		s[0] = formatter.format(time);	
	    for ( i = 0 ; i < item ;i++){//初期化
	    	s[i + 1] = "-9999";
	    }
	    // Only a file longer than one record is decoded. A file of exactly 2418 bytes or less
	    // yields the current time and 240 values of -9999, and year stays null.
	    if( n > dataSize ){
	    	date = null;
	    	java.util.StringTokenizer t2 =null;
	    	// Skipping n - dataSize bytes leaves exactly the last record to read.
	    	in.skip( n - dataSize );
	    	in.read( t,0, dataSize );
	    	// The timestamp is decoded with the platform default charset. It then splits like
	    	// DataSelector's, with the year again taken from the clock.
	    	s[0] = new String( t, 0, head );
	    	i = 0;
	    	t2 = new java.util.StringTokenizer(s[0],":-");
	    	while( t2.hasMoreTokens() ) {
	    		i++;
	    		date = t2.nextToken();
				switch( i ){
					case 1:year = new java.text.SimpleDateFormat("yyyy").format(time);break;
					case 2:month=date;	 //日付抜き取り
							break;
					case 3:
						day = date.substring(0,2);
						hour =date.substring(2);break;
					case 4:min = date;break;				
					case 5:sec = date;break;
					
					default:break;
				}
	    	}
	    	for ( i = 0 ; i < item ;i++){
	    		// Field i occupies bytes 18+10*i to 27+10*i and is trimmed, so an all-blank field
	    		// becomes an empty string.
	    		s[i + 1] = new String( t, head + 10 * i, 10 ).trim();
	    	}
	    }

		return s;
	}


	/**
	 *   各データ連結メソッド
	 *  IN   [外部入力]   (sSring)   headFileName(head.csv)
	 *  OUT  [外部出力]   (String)   tmp.csv
	 */

	public void connect( java.io.LineNumberReader in,String[] s,java.io.PrintWriter out ) throws java.io.IOException {
		int n = 0;
		String s1;
		// Each header field is rewritten followed by a comma, and n ends up as the field count of
		// the last header line.
		for (;;) {
			s1 = in.readLine();

			if (s1 == null )
			break;
			java.util.StringTokenizer t2 = new java.util.StringTokenizer( s1, "," );
			n = 0;
			while( t2.hasMoreTokens() ){
				s1 = t2.nextToken();
				out.print( s1+"," );
				n++;
			}
			out.print( "\n" );
		}
		if ( n == s.length  ) {
			for (int i = 0 ; i < s.length ;i++ ) {
				// Empty fields, such as all-blank ones, are written as -9999.
				if (s[i].equals("") ) out.print( "-9999,");
				else out.print( s[i]+"," );
			}
		}else	System.out.println( "The number of TF furnace & bath data does not match to the tags." );
	}

	public Date getRecordDate() 
	{
		java.util.TimeZone tz = java.util.TimeZone.getDefault();
		java.util.Calendar cal = new java.util.GregorianCalendar( tz );
		// The 6-argument set leaves the current milliseconds in place. Two records 60 s apart can
		// therefore differ by 59.x s, which AutoTimer truncates to 59.
		if(year!=null) {
		cal.set( Integer.valueOf(year).intValue(),
			 Integer.valueOf(month).intValue() - 1,
			 Integer.valueOf(day).intValue(),
			 Integer.valueOf(hour).intValue(),
			 Integer.valueOf(min).intValue(),
			 Integer.valueOf(sec).intValue() );
		}else  {
			// With no record decoded, the time is midnight on 1 January 1970 in the default time
			// zone, so the first span AutoTimer computes against a real record is very large.
			cal.set( 1970,0,1,0,0,0);
		}
		return cal.getTime();
	}	


	/**
	 *   テスト用メインメソッド
	 * 
	 *  IN   [外部入力]   (String)   headFileName(head.csv)
	 *  	 			   (String)   Dl5tmp2
	 */


	public static void main(String[] args){		
		// Builds tmp.csv once and prints its record time as yyMMddHHmmss.
		FurnaceDataConnecter fdc = new FurnaceDataConnecter("D:/AGAWeb/TF/txtdat/head.csv",
			    "D:/AGAWeb/TF/txtdat/Dl5tmp2.dat","D:/AGAWeb/TF/txtdat/tmp.csv");
		Date today = fdc.getRecordDate();
		java.text.DateFormat format = new java.text.SimpleDateFormat( "yyMMddHHmmss" );
		System.out.println( "now reading: " + format.format( today ) );
	}
}
