/*
 * Builds one output row that lines up SAR values and furnace values against a master tag list.
 * loadDefaultTag must run first, because it sizes DefaultTagName, DefaultToNew and trendData to
 * the master count and fills them with -9999. loadSARTrendData and then loadFurnaceTrendData store
 * each matched value at the running index shift in trendData and record that index in DefaultToNew
 * for the master tag. saveAllTrendData writes initDate and then one value per master tag, in
 * master order. getRecordDate reuses the date fields that loadFurnaceTrendData parses.
 */
package agc.customer.tf.server;

public class DataSelector {
	String[][] DefaultTagName;				//"IF_SAR-***","filename"
	int DefaultTagNo = 0;					//IF_SARタグ数;
	/**
	 * For each master tag, the index of its value in trendData, or -9999 when nothing matched.
	 */
	int[] DefaultToNew;				//defaultTagとの対応付け Activeの数だけ存在
		   								//shift単位は0
	int TagNo = 0;						//SARトレンド行数
	int  DataNo = 0;						//温度データ項目の数
	String [] trendData ;					//SARから読み込むデータは全て文字列で読み込む、savetxt処理では文字列をそのまま転記
	String[][] sarData;						//IF_SARタグとデータの対応付け
	String[][] bathData;						//炉タグとデータの対応付け
	String date,time;							//hour.df⇒カラム1,2
	String initDate,sampTime = "900";
	String dataSize = "1";
	String year,month,day,hour,min,sec;	 	//日付取得用
	/**
	 * Next free slot in trendData. Both load methods share it and it is never reset, so a second
	 * round of loads on the same instance keeps appending after the first.
	 */
	int shift = 0;							//DataInfo上の行位置
	
	
	/**
	 *   デフォルトタグロードメソッド
	 *  IN   [外部入力]   (String)   defaultTagFileName(default.mnd)
	  */

	public void loadDefaultTag(String defaultTagFileName) {
		// The file's first line holds the master tag count in its first comma field. Each
		// following line gives a tag name (matched by SAR data) and a second name (matched by
		// furnace data).
		int i;	
		String s1;
		System.out.println("Now loading default tags ...");
		try {
			java.io.LineNumberReader in1 = new java.io.LineNumberReader(
				new java.io.InputStreamReader(new java.io.BufferedInputStream(
					new java.io.FileInputStream(defaultTagFileName),1024*1024),"SJIS") );
			
			/*
			 *  1) SARタグ数のロード
			 * 
			 *  1行目：SARタグ数
			 * 	２行目以降：タグ情報
			 */
			s1 = in1.readLine();

			java.util.StringTokenizer t1 = new java.util.StringTokenizer(s1,",");
			DefaultTagNo = Integer.valueOf(t1.nextToken()).intValue();
		
		System.out.println("DefaultTagNo = "+DefaultTagNo);

			/*
			 *  2)IF_SARタグ群のロード
			 *    全てテキスト形式で読み込む
			 */
			DefaultTagName = new String[DefaultTagNo][2];
			DefaultToNew = new int[DefaultTagNo];
			trendData = new String[DefaultTagNo]; 								//IFtagの数だけclear;
			for( i = 0 ; i < DefaultTagNo ; i++ ){	
				DefaultToNew[i] = -9999;					
				trendData[i]= "-9999";
				s1 = in1.readLine();
				// If the file has fewer tag lines than the count, the IOException is caught below.
				// The entries already read stay, and the rest keep Java defaults: null names, 0 in
				// DefaultToNew and null in trendData.
				if( s1 == null ) {
					throw( new java.io.IOException( defaultTagFileName+
						" end of line at "+in1.getLineNumber() )  );
				}
				/**IF_SARタグ群をタグ名(IF_SAR-***)とシート名に分けてインストール **/
				java.util.StringTokenizer t2 = new java.util.StringTokenizer(s1, ",");									
				DefaultTagName[i][0] = t2.nextToken();
				DefaultTagName[i][1] = t2.nextToken();
			}
		in1.close();


		} catch (java.io.IOException e ) {
			System.err.println("IOException: "+e.getMessage());
        	e.printStackTrace();
		}
	}



	/**
	 *   SARトレンドロードメソッド
	 * 
	 *  IN   [外部入力]   (String)   SARTrendFileName(hour.df)
	 */

	public void loadSARTrendData(String SARTrendFileName) {
		int                           i,j;							//loopカウント
		String                  s1;
		String sar;
		System.out.println("Now loading SAR trend data ...");
		try {
			java.io.LineNumberReader in1 = new java.io.LineNumberReader(
				new java.io.InputStreamReader(new java.io.BufferedInputStream(
					new java.io.FileInputStream(SARTrendFileName),1024*1024),"SJIS") );
			/*
			 *  1)  SARトレンドヘッダのスキップ
			 * 
			 */
			TagNo = 0;
			// The first pass only counts the lines after the header, giving TagNo, the number of
			// SAR rows. The file is then reopened to read it for real.
			s1 = in1.readLine();
			while( (s1 = in1.readLine()) != null ){
				TagNo++;								//パラメータ数
			}
			in1.close();
			java.io.LineNumberReader in2 = new java.io.LineNumberReader(
				new java.io.InputStreamReader( new  java.io.BufferedInputStream(
				new java.io.FileInputStream(SARTrendFileName),1024*1024),"SJIS") );
		System.out.println("TagNo = "+TagNo);
			/*
			 *  2)  SARデータのロード
			 * 
			 *  1行目：日付　時刻
			 * 	２行目以降：(IF_SAR-***)　データ値
			 */
			sarData = new String[TagNo][2];
			// Row 0 is the header, so the loop runs TagNo + 1 times and stores SAR row i at
			// sarData[i-1].
			for(i = 0; i < TagNo + 1; i++) {
				DataNo = 0;
				s1 = in2.readLine();
				// Spaces and commas both separate fields, so "date time" on the header line gives
				// two tokens.
				java.util.StringTokenizer t1 = new java.util.StringTokenizer( s1, " ," );
				while( t1.hasMoreTokens() ) {
			    	DataNo++;			
					sar = t1.nextToken();
					if(i==0){									//hour.dfの一行目の日付、時刻を取得		
						switch(DataNo){							//日付
							case 1:
								date = sar;							//hour.dfの1行目 カラム1を日付とする
								break;
							case 2:								//hour.dfの1行目 カラム2を時間とする
								// The header time gets ":00" appended as its seconds.
								time = sar+":00";
								break;
							default:
								break;
						}
					}	
					else {			
						switch(DataNo){
							case 1:								//SAR_Tag
								sarData[i-1][0] = sar;
								break;
							case 2:	
								sarData[i-1][1] = sar;				//SARData
								break;
							default:
								break;
						}
					}								
				} 
				if(i!=0){									//SARデータを炉データとマッチング
					for(j=0;j<DefaultTagNo;j++){					//defaultTAGとのマッチング
						// A SAR tag matches the master first-name column with the prefix added;
						// only the first match is used. For example, row "101,23.5" matches master
						// "IF_SAR-101" at j, so DefaultToNew[j]=shift and trendData[shift]="23.5".
						if( (("IF_SAR-"+sarData[i-1][0]).equals(DefaultTagName[j][0])) )  {
							DefaultToNew[j] = shift;
							trendData[shift] = sarData[i-1][1];	//データ占有
							shift++;
							break;
				}	}	}	}
			in2.close(); 
		} catch( java.io.IOException e ) {
            System.err.println("IOException: "+e.getMessage());
        	e.printStackTrace();
		}
	}


	/**
	 *   FurnaceTrandロードメソッド
	 * 
	 *  IN   [外部入力]   (String)  BathTrendFileName(tmp.csv)
	 */

	public void loadFurnaceTrendData(String BathTrendFileName){

		int i = 0,l = 0,k,n;													//loop count
		String s1,s2;
	
		System.out.println("Now loading Furnace trend data ...");
		try {
			java.io.LineNumberReader in1 = new java.io.LineNumberReader(
				new java.io.InputStreamReader(new java.io.BufferedInputStream(
					new java.io.FileInputStream(BathTrendFileName),1024*1024),"SJIS") );
			/*
			 *  1)  炉トレンドデータのロード
			 * 
			 *  1行目：ヘッダ
			 * 	２行目以降：データ値
			 *  	※１つの行情報のタグ数≒ディフォルトタグ数の時、ヘッダ行からデータを検出、判定
			 */
			TagNo = 0;
			// TagNo is the number of header fields after the first, which is the timestamp column.
			s1 = in1.readLine();								//一行目
			java.util.StringTokenizer t1 = new java.util.StringTokenizer(s1, ",");
	       		if (t1.hasMoreTokens() ) t1.nextToken();		//一応チェックする
			while(t1.hasMoreTokens()) {
				TagNo++;		
				t1.nextToken();
			}
			System.out.println("TagNo = "+TagNo);
			in1.close();
			java.io.LineNumberReader in2 = new java.io.LineNumberReader(
				new java.io.InputStreamReader(new java.io.BufferedInputStream(
					new java.io.FileInputStream(BathTrendFileName),1024*1024),"SJIS") );
			bathData = new String[TagNo][2];
			while( (s1 = in2.readLine()) != null){						//第２カラムの検出、判定
				l++;
				java.util.StringTokenizer t2 = new java.util.StringTokenizer(s1,",");
				if (l == 1 ) {										//Tagname*********	
					for ( i = 0 ; i < TagNo + 1 ; i++){				//最初のタグ以外に対応するタグ情報抜き取る
						if( t2.hasMoreTokens() ){
							s2 = t2.nextToken().trim();
							if( i != 0) {
								bathData[i-1][0] = s2;				//TagNameを集める		
							}	
						}	
					}	
				}	else if (l == 3) {									//*************炉データ収集****************				
						for ( i = 0 ; i < TagNo + 1 ; i++) {				//最初のタグ以外に対応するデータまでスキップ
							if ( t2.hasMoreTokens() ) {
								s2 = t2.nextToken().trim();
								if (l == 3 && i == 0) {
									n = 0;
									// The timestamp splits on ':' and '-'. The year comes from the
									// system clock, not from the file. The third token carries day
									// and hour run together, so "0712" gives day 07 and hour 12.
									java.util.StringTokenizer t3 = new java.util.StringTokenizer(s2,":-");
									while( t3.hasMoreTokens() ) {
										n++;
										s1 = t3.nextToken();			
										switch( n ){
											case 1:
												java.util.TimeZone tz = java.util.TimeZone.getDefault();
												java.util.Calendar cal = new java.util.GregorianCalendar( tz );
					    							java.util.Date time;
												time = cal.getTime();	
												java.text.SimpleDateFormat yformat = new java.text.SimpleDateFormat("yyyy");
												year=yformat.format(time);break;
											case 2:
												month=s1;	 //日付抜き取り
												break;
											case 3:
												day = s1.substring(0,2);
												hour =s1.substring(2);break;
											case 4:
												min = s1;break;
											case 5:
												sec = s1;break;
											default:
												break;
								}		}	
									// The result has the form year/month/day hour:min:sec and
									// becomes the first field of the saved row.
									initDate = year+"/"+month+"/"+day+" "+hour+":"+min+":"+sec;	//バーチャル日付生成
									System.out.println(initDate);
            						}else {
										bathData[i-1][1] = s2;								//data占有
									}
			}	}	}	}
			
			/**DefaultTAGとのマッチング**/
		for(i = 0;i < TagNo ;i++){	
				for(k=0;k<DefaultTagNo;k++){
					// Furnace names are compared with the master second-name column, unlike SAR
					// tags, which use the first.
					if( (bathData[i][0].equals(DefaultTagName[k][1])) ) {
						DefaultToNew[k] = shift;
						trendData[shift] = bathData[i][1];
						shift++;
						break;
					}	
	            }	
			}	
			in2.close();
		} catch( java.io.IOException e ) {
            System.err.println("IOException: "+e.getMessage());
		}
	}	
	/**
	 *   Inspectionインポートメソッド
	 * 
	 *  IN   [外部入力]   (String[])  inspecFileTmp(検査データ)
	 */
	public void loadInspectionData(String[] inspecFileTmp){
	int k;   //counter
	// Inspection values go to master positions starting at 388. Each one is mapped to the
	// trendData slot with the same index, not to shift.
	int stNo = 388;//default＿タグ数内の最初ポジションの行番号
	System.out.println("Now loading Inspection data ...");
	System.out.println("shift no: "+shift);
	System.out.println("inspection data length: "+inspecFileTmp.length);
	// With 3 values and 400 master tags, 3+388 <= 400 and positions 388–390 are filled; if the
	// values would run past the master count, none are written.
	if( (inspecFileTmp.length + stNo) <= DefaultTagNo ){
		for(k=0;k<inspecFileTmp.length;k++){
			DefaultToNew[stNo] = stNo;
			trendData[stNo] = inspecFileTmp[k];
			System.out.println("DefaultToNew "+stNo + "  " +stNo );
			System.out.println(stNo + " ----  " + trendData[stNo]);

			stNo++;
		}
	}else System.out.println("Inspection data size does not fit to DefaultTagNo.");
	}

	/**
	 *   データ配置統括メソッド
	 *  OUT  [外部出力]  (string)  allTrendFileName(temp.dat)
	 *  
	 */
	
	public void saveAllTrendData(String allTrendFileName) {
		int i;
		System.out.println("Now saving all trend data ...");
    		try{
		
			java.io.PrintWriter out = new java.io.PrintWriter(new java.io.OutputStreamWriter(
				new java.io.BufferedOutputStream(	new java.io.FileOutputStream(allTrendFileName)),"SJIS"));			
		/*=========================================*/
		/*                  Data				       */
		/*=========================================*/			
		out.print(   initDate + "," );
		for( i = 0 ; i < DefaultTagNo ; i++ ) {
			// An unmatched master tag has offset -9999, which the check below turns into a -9999
			// output.
			int offset2 = DefaultToNew[i];
			//対応データが無いタグは"-9999"として出力
			if(offset2 >= 0){
			//2文字以下の値はそのまま出力、2文字目が"B"の値は"-9999"として出力
			if (trendData[offset2].length()<=2) out.print(trendData[offset2]+",");
				else  {
				// Values of one or two characters print unchanged. Longer values whose second
				// character is B print -9999, so "1B5" becomes -9999 while "5B" prints as is.
				// Every field is followed by a comma, so the row ends with one.
				if (trendData[offset2].substring(1,2).equals("B")) out.print("-9999,");
					else out.print( trendData[offset2] +"," );
				}
			}else  out.print("-9999,");
		}
			out.println();		
			out.close();
    		}catch( java.io.IOException e ) {
            System.err.println("IOException: "+e.getMessage());
        	e.printStackTrace();
		}
	}
	/**
	 *   日付ゲッターメソッド
	 *  OUT  (String)  記録日時(yyMMddHHmm)
	 * 
	 */
	public String getRecordDate(){
		// Calendar months are 0-based, hence the -1. Seconds are not set, but the yyMMddHHmm
		// format drops them. Before loadFurnaceTrendData has parsed a timestamp, the fields are
		// null and Integer.valueOf throws NumberFormatException.
		java.util.TimeZone tz = java.util.TimeZone.getDefault();
		java.util.Calendar cal = new java.util.GregorianCalendar( tz );
		
		cal.set( Integer.valueOf(year).intValue(),
			 Integer.valueOf(month).intValue() - 1,
			 Integer.valueOf(day).intValue(),
			 Integer.valueOf(hour).intValue(),
			 Integer.valueOf(min).intValue() );
		java.util.Date time = cal.getTime();
		java.text.SimpleDateFormat outputFormat =
			new java.text.SimpleDateFormat("yyMMddHHmm");
		return outputFormat.format( time );
	}	
	/**
	 *   テスト用メインメソッド
	 * 
	 *  IN   [外部入力]   (String)
	 * 
	 *  OUT  [外部出力]   (String)
	 * 	 
	 */

	public static void main(String[] args) {
		// Runs the same load-and-save sequence as AutoTimer.writeData, without the append and
		// backup steps.
		DataSelector dp = new DataSelector();
		dp.loadDefaultTag("D:/AGAWeb/TF/tagminmax/default.mnd" );
		dp.loadSARTrendData("D:/AGAWeb/TF/txtdat/hour.df");
		dp.loadFurnaceTrendData("D:/AGAWeb/TF/txtdat/tmp.csv");
		dp.saveAllTrendData("D:/AGAWeb/TF/txtdat/temp.dat");			
	}	
}
