/*
 * Extracts a date range from a source database into a new output database. openDB or openNetDB
 * loads the source and picks local or network mode, and the setters supply the start and end
 * dates, output folder and output name. execute then checks the dates, clones the source, narrows
 * the clone's period, last date and per-layer data sizes to the range, and asks the user to
 * confirm. Finally it writes the clone with the writer that matches the mode. The source and
 * output databases live in fields shared by these steps, so an open call must come before execute.
 */
package branodex.pleasure.appl.branodex;

import branodex.common.DBCommand;
import branodex.common.DlgProcessing;
import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.LayerDataInfoItem;
import branodex.pleasure.database.NEXPleasureDB;
import branodex.pleasure.database.PleasureDB;
import branodex.pleasure.dboperator.DBNetReader;
import branodex.pleasure.dboperator.DBReader;
import branodex.pleasure.dboperator.DBWriter;
import branodex.pleasure.dboperator.DBWriterNet;

import java.util.Date;
import java.util.Iterator;

import javax.swing.JOptionPane;

	public class DBExtractor extends DBCommand {
	
		////////////////////
		// データ領域
		////////////////////

		protected StaticMethod SM;
		
		////////////////////
		// 入力領域
		////////////////////

		// 抽出元パレットＤＢ
		protected NEXPleasureDB sourceDB;
		
		// 抽出結果を出力するパレットＤＢ
		protected EXPleasureDB extoutDB;		
		/**
		 * Holds the same clone as extoutDB, typed as NEXPleasureDB; the network writer is given
		 * this field and the local writer extoutDB, but both name one object.
		 */
		private NEXPleasureDB NextoutDB;				
		/**
		 * Set to false by openDB and true by openNetDB; execute uses it to choose DBWriterNet or
		 * DBWriter.
		 */
		private boolean netDBflg;					// ネットワークＤＢ

		/**
		 * Both dates are dereferenced in checkParam, so each must be set before execute; a null
		 * argument to a setter keeps the earlier value.
		 */
		protected Date inputStartDate;		// 入力された開始日時
		protected Date inputEndDate;		// 入力された終了日時

		private String  outputFolder;			// 出力フォルダ
		private String  extoutDBName;			// 出力ＤＢ名称

		private String applicationTitle;
		private DlgProcessing  dlgProc;			// プロセス中ダイアログ
		
		// アプリケーションのタイトルを設定する。
		public void setApplicationTitile(String val) {
			applicationTitle = val;						
		}
		
		// ----------------------------------------——-------
		// 入力開始日時を設定する。
		// ----------------------------------------——-------
		public void setInputStartDate(Date s) {
			if(s == null) return;
				
			// Stores a copy, so later changes to the caller's Date do not move the range.
			inputStartDate = new Date(s.getTime());
		}
		
		// ----------------------------------------——-------
		// 入力終了日時を設定する。
		// ----------------------------------------——-------
		public void setInputEndDate(Date s) {
			if(s == null) return;

			inputEndDate = new Date(s.getTime());

			SM.chDate2Str(inputEndDate);									
		}
		
		// ----------------------------------------——-------
		// 抽出を実行する
		//　ダイアログを表示し、抽出結果を出力する
		// ----------------------------------------——-------
		public void execute() {
			
			// ＤＢが設定されていなければ実行しない
			if (sourceDB == null) return;
			
			// 入力パラメータがおかしければ実行しない		
			if(! checkParam()) return;

			// 出力ＤＢバッファを作成
			NextoutDB = (NEXPleasureDB)sourceDB.createClone();
			// From here on the clone is changed only through extoutDB, and those changes are what
			// NextoutDB writes.
			extoutDB = NextoutDB;
					
			// A null clone ends the run without any dialog or write.
			if(extoutDB == null) return;
	
			// 指定、および、設定ＤＢのパラメータを設定
			setExtParam();			
	
			// 確認ダイアログを表示
			if (!lastConfirm()) return;
			
			// ＤＢ出力処理を実行
			if(netDBflg){
				// The network writer is used when the source came from openNetDB.
				DBWriterNet  dbWriter = new DBWriterNet();
				dbWriter.setDlgTitle(applicationTitle);
				dbWriter.setModalFrame(FMMain.getFMmain());
				dbWriter.write(NextoutDB);			
			}else{							
				DBWriter  dbWriter = new DBWriter();
				dbWriter.setDlgTitle(applicationTitle);
				dbWriter.setModalFrame(FMMain.getFMmain());
				dbWriter.write(extoutDB);		
			}							
		}
		
		// ----------------------------------------——-------
		// 入力パラメータのチェックを実行する。
		// ----------------------------------------——-------
		private boolean checkParam() {
			
			// Both checks always run, so the user sees every error message; equal start and end
			// pass because only a strictly later start fails.
			boolean res = true;

			// 終了日時が開始日時以前の場合
			if (inputStartDate.getTime() > inputEndDate.getTime()) {
	
				JOptionPane.showMessageDialog(null, "終了日時が開始日時以前の値になっています。", "Error", JOptionPane.ERROR_MESSAGE);
				res = false;
			}

			// 開始日時がデータベースの開始日時より以前の場合
			if (inputStartDate.getTime() < sourceDB.getStartDate().getTime()) {
	
				JOptionPane.showMessageDialog(null, "入力された開始日時がデータベースの開始日時以前の値になっています。", "Error", JOptionPane.ERROR_MESSAGE);
				res = false;
			}

			return res;					
		}

		// ----------------------------------------——-------
		// ユーザの確認を獲得する
		// ----------------------------------------——-------
		boolean lastConfirm() {

			boolean res = false;

			// Shows the output database's dates after setExtParam adjusted them, which can differ
			// from the dates the user typed.
			String startDate = SM.chDate2Str(extoutDB.layerDataInfo.getStartDate());
			String endDate = SM.chDate2Str(extoutDB.layerDataInfo.getAdjustEndDate());
			// Converts bytes to megabytes before formatting with one decimal, e.g. 12,345,678
			// bytes becomes 12.345678 before formatting.
			String dbSize    = SM.chDouble2Str(extoutDB.getDBSize() / 1000000.0, 1);
			
			// If either date cannot be turned into text, no dialog appears and the extraction is
			// treated as cancelled.
			if (startDate != null && endDate != null) {
	
				Object[] options = { "OK", "Cancel" };

				// Cancel is the default button; only the first option matches OK_OPTION, so
				// closing the dialog (CLOSED_OPTION) also cancels.
				int r = new JOptionPane().showOptionDialog(null,
					"次に示す内容のデータベースを抽出します。\n" +
					"\n抽出期間 : " + startDate + " - " + endDate +
					"\n出力ＤＢサイズ : " + dbSize + " MByte" +
					"\n\n注意 : \n" +
					"出力先ハードディスクの空き容量をご確認ください。\n" +
					"上記の期間は指定された開始日時、終了日時を含み、データベースの整合性を\n" +
					"保ちつつ抽出が可能な期間を自動設定しています。\n",
					"Information",
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.INFORMATION_MESSAGE,
					null,
					options,
					options[1]);

				// 処理実行
				if (r == JOptionPane.OK_OPTION) {
						res = true;
				}
			}

			return res;
		}			
		
		// ----------------------------------------——-------
		// 出力ＤＢの各パラメータを設定する。
		// ----------------------------------------——-------
		public void setExtParam() {

			extoutDB.setName(extoutDBName);
			extoutDB.setDBFolder(outputFolder);
			
			// 入力指定された開始・終了日時を有効な物に変換する。
			Date startDate = sourceDB.layerDataInfo.getAdjustLeftDate(inputStartDate);
			Date endDate   = sourceDB.layerDataInfo.getAdjustRightDate(inputEndDate);
			
			extoutDB.layerDataInfo.setStartDate(startDate);
			extoutDB.layerDataInfo.setEndDate(endDate);

			// 最終日時を設定
			setLastDateNormal();


			// 各レイヤのデータサイズを設定する。
			changeDataSize(extoutDB);

			// extoutDB のファイルを書き換える。
			extoutDB.makePleasureDatFile();			
		}
	
		// ----------------------------------------——-------
		// 通常の入力モードでの最終日時のセットを行う。
		// 最終日時は開始・終了日時の範囲内に収める。
		// ----------------------------------------——-------
		protected void setLastDateNormal() {

			Date startDate = sourceDB.layerDataInfo.getStartDate();
			Date endDate   = sourceDB.layerDataInfo.getEndDate();
			
			Date lastDate  = sourceDB.layerDataInfo.getLastDate();

			// Example: source range 01:00 to 05:00 with last date 06:00 gives 05:00, and 00:30
			// gives 01:00; the object from getLastDate is changed in place by setTime.
			if (lastDate.getTime() < startDate.getTime()) lastDate.setTime(startDate.getTime());
			if (lastDate.getTime() > endDate.getTime())   lastDate.setTime(endDate.getTime());		

			// ＤＢに日時情報を設定			
			extoutDB.layerDataInfo.setLastDate(lastDate);			

		}
		
		// ----------------------------------------——-------
		// 各レイヤの夫々のデータサイズに対して、正確な出力
		// ＤＢのデータの長さを設定する。
		// ----------------------------------------——-------
		public void changeDataSize(EXPleasureDB extout) {

			LayerDataInfoItem ldii;

			Iterator i = extout.layerDataInfo.getIterator();

			while(i.hasNext()) {

				ldii = (LayerDataInfoItem)i.next();

				// Sampling time times the source time unit gives the interval in milliseconds,
				// e.g. 10 × 1000 = 10000 ms; the count is cast to int below, which cuts off values
				// above the int range.
				long dataCount = extout.getDataCountMsec(ldii.getSamplingTime() * sourceDB.layerDataInfo.getTimeUnit());

				// 正確なデータサイズを設定			
				ldii.setSizeOfData((int)dataCount);
			}			
		}
	
		// ----------------------------------------——-------
		//	出力フォルダの設定
		// ----------------------------------------——-------
		public void setOutputFolder(String f)	{
			outputFolder = f;
		}
		
		// ----------------------------------------——-------
		// 変換元パレットＤＢを提供する
		// ----------------------------------------——-------
		public PleasureDB getSourceDB() {
			return sourceDB;
		}								
		
		// ----------------------------------------——-------
		// 抽出元となる Pleasure ＤＢを指定する。
		// ----------------------------------------——-------
		public boolean openDB(String folder) {
			boolean result = true;
			
			DBReader  dbReader = new DBReader();
			// Each open call replaces the source database and resets the mode flag.
			sourceDB = new NEXPleasureDB();
			netDBflg = false;															
			try {							
				dbReader.read(folder,sourceDB);										
			}
			catch (DBException e) {
				JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				result = false;
			}
			
			// 日時解析形式の設定
			SM.setDateParseType(sourceDB.getTimeUnitType());
			
			return result;
		}									
		
		public boolean openNetDB(String hostName,int port) {
			boolean result = true;
			
			DBNetReader  dbReader = new DBNetReader();
			sourceDB = new NEXPleasureDB();
			netDBflg = true;															
			try {						
				dbReader.read(hostName,port,sourceDB);
			}
			catch (DBException e) {
				// A network read failure only returns false; no message is shown.
				result = false;
			}
			
			// 日時解析形式の設定
			SM.setDateParseType(sourceDB.getTimeUnitType());
						
			return result;							 
		}								
		
		// ----------------------------------------——-------
		// 開始日時を返す
		// ----------------------------------------——-------
		public Date getStartDate() {
			
			// Null until one of the open methods has been called.
			if (sourceDB == null) return null;
			
			return sourceDB.layerDataInfo.getStartDate();			
		}
	
		
		// ----------------------------------------——-------
		// 終了日時を返す
		// ----------------------------------------——-------
		public Date getEndDate() {
			
			if (sourceDB == null) return null;
			
			return sourceDB.layerDataInfo.getEndDate();
		}
		
		
		// ----------------------------------------——-------
		// 最終日時を返す
		// ----------------------------------------——-------
		public Date getLastDate() {
			
			if (sourceDB == null) return null;
			
			return sourceDB.layerDataInfo.getLastDate();
		}
		
		// ----------------------------------------——-------
		// ＤＢ名称を返す
		// ----------------------------------------——-------
		public String getDBName() { 
			
			// Empty string when no source is open.
			if (sourceDB == null) return "";
	
			return sourceDB.getName();	
		}


		// ----------------------------------------——-------
		// 出力ＤＢ名を設定する
		// ----------------------------------------——-------		
		public void setExtoutDBName(String s) {
		
			// A null name is ignored and the earlier name is kept.
			if (s== null) return;
			
			extoutDBName = s;			
		}							
	}
