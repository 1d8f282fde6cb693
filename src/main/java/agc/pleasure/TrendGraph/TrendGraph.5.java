package agc.pleasure.TrendGraph;

import agc.pleasure.Event.AbstractEventEditor;
import agc.pleasure.TrendGraph.Environment.AutoUpdateFrame;
import agc.pleasure.gui.CommandController;

import com.lanlaren.pub.appl.Launchable;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JMenuItem;
import brivolor.File.CheckIdentificationBetween2Files;

/**

* <b>プログラム名:Pleasureトレンド描画インスタンス</b>

* Pleasureトレンド描画プログラム。ここから実際にトレンドが描画される。

*/
public class TrendGraph extends TrendGraphFrame implements Launchable {
	
	/* 現在表示しているデータベース名*/
	public String databaseName = null;
		
	/* ボタンパネルを制御するためのクラス */
	public ReadScaleButtonInfo RSBI;
	
	/* サンプリングタイムの設定*/
	public int SamplingTime = 0;
	
	/* スケール変更メニュー*/
	JMenuItem scaleChangeMenu[];
	
		
	/* データに関する情報を格納するクラス*/
	public DataReaderBuffer SD;
	
	/* 各サンプル最大値検索をするかしないかの判定フラグ*/
	boolean searchTrend = false;
	
	/*パワースペクトルを表示するかしないかの2値*/
	boolean viewer3D = false;
	boolean fft = false;
	
	/* データのpath*/
	public String path;
	
	/* カラーチューナー*/
	ColorChooser CC = new ColorChooser(this,"ColorChooser");
	
	/* 自動更新用のフレーム*/
	AutoUpdateFrame au = new AutoUpdateFrame();
	
	/** <b>プロパティ設定用フレーム</b> */
	TrendPropertyDialog TPD;
	
	/**  <b>条件検索モードのフラグ</b><br>*/
	public boolean conditionSearchBoolean = false;
	
	/**  <b>範囲統一の状態を示すフラグ</b><br>*/
	int equalizaitionFlag=0;
	
	/* このトレンドを指揮する親インスタンス*/
	public CommandController parent = null;
	
	/* 日付呼び出し用ダイアログ*/
	JumpDateJDialog jumpdialog = new JumpDateJDialog(this,"",true);
	
	/* 
	 * 各種イベント*/
	class MenuAction implements ActionListener {
		/**
		 * One listener serves every menu item: each branch compares the event source by identity,
		 * and none returns early, so a source matching several checks runs each of them in order.
		 */
		public void actionPerformed(ActionEvent e){
			Object obj = e.getSource();

			if(obj==reNewMenuItem){
				if(PropertyList.isAllDataDrawAtRenew){
					//全領域一括読み込みでリニューアルしたい場合
					dataRewnewerWithAllDataReadMode();
				}else{
					//単純にリニューアルしたい場合
					dataRenewer();
				}
			}
			
			if (obj == exit) exit_ActionPerformed();
			if(obj==RangeTouituMenu){
				equalizeAllMinMaxRange();
			}
			if(obj==RangeUndoMenu){
				undoEqualizeAllMinMaxRange();
			}
			if(obj==RangeEqualPitchMenu){
				//equal pitch pop-up event
				equlaPitchAllMinMaxRange();
			}
			if(obj==AllClear){
				//全データを消去
				for(int i=0;i<NumOfMaxDataSet;i++){eraseData(i);}
				equalizaitionFlag=0;
				gcanvas.setYaxisDrawStyle_0_100Percent();
			}
			if(obj==ScaleButtonEnv){
				ScaleButtonEnv_ActionPerformed(e);
			}
			{		
			// Scale menu items are matched against the first RSBI.ButtonNumber entries, so
			// scaleChangeMenu must hold at least that many items.
			for(int i=0;i<RSBI.ButtonNumber;i++){
				if(obj==scaleChangeMenu[i]){
					//メニューバーからにより呼び出された場合
					scaleChangeEvent(i);
				}
			}
			
			if(obj==openFile){open_ActionPerformed();}
			if(obj==outFile){out_ActionPerformed(false);}
			if(obj==outAsFile){out_ActionPerformed(true);}
			
			if(obj==valueCapture){
				informationTextField.setText(PropertyList.valueCaptureInformation);
				gcanvas.ValueCaptureOn=1;	
				gcanvas.repaint();
			}
			if(obj==powerSearchItem){
				// searchTrend is cleared before the range display is hidden and repainted, and set
				// again afterwards, so the repaint runs with the mode off.
				searchTrend = false;
				/* 領域設定を消す */
				gcanvas.isShowupRange = false;
				gcanvas.repaint();
				//パワースペクトルトレンド
				informationTextField.setText(PropertyList.powerSearchInformation);
				gcanvas.ValueCaptureOn=1;
				searchTrend = true;
			}
			if(obj==viewer3DItem){
				// Same ordering as power search: the repaint happens with viewer3D still false.
				viewer3D = false;
				/* 領域設定を消す */
				gcanvas.isShowupRange = false;
				gcanvas.repaint();
				//3Dビューア
				informationTextField.setText(PropertyList.viewer3DInformation);
				gcanvas.ValueCaptureOn=1;
				viewer3D = true;
			}
			
			
			if(obj == fftItem){
				informationTextField.setText(PropertyList.valueCaptureInformation);
				gcanvas.ValueCaptureOn=1;	
				gcanvas.repaint();
				fft = true;
			}
			
			
			if(obj == conditionSearchItem){
				//条件検索モードを開始
				informationTextField.setText(PropertyList.valueCaptureInformation);
				gcanvas.ValueCaptureOn=1;	
				System.out.println("conditionSearch");
				conditionSearchBoolean = true;
				gcanvas.repaint();
				
			}
			
			if(obj==print){
				PrintOut2();
			}
			if(obj==printSetting){
				PrintPageFormatDialog();
			}
			if(obj==imgExport){
				imageSaver();
			}
			
			if(obj==cascade){
				parent.TrendGraphFrameRepositioning("CASCADE");
			}
			if(obj==horizontal){
				parent.TrendGraphFrameRepositioning("UPANDDOWN");
			}
			if(obj==vertical){
				parent.TrendGraphFrameRepositioning("LEFTANDRIGHT");
			}
			if(obj==div4){
				parent.TrendGraphFrameRepositioning("DIV4");
			}
			
			if(obj==jumpToAppointedDateMenuItem){
				//日付けで表示位置へ呼ぶ
				System.out.println("jump");
				Dimension mysize = TrendGraph.this.getSize();
				Dimension mysize2 = jumpdialog.getSize();
				// The dialog is clamped to the frame size so the centring offsets below never go
				// negative; it is then centred over the frame.
				if(mysize2.height>mysize.height){
					mysize2.height = mysize.height;
				}
				if(mysize2.width>mysize.width){
					mysize2.width = mysize.width;
				}
				jumpdialog.setLocation((int)(TrendGraph.this.getLocation().getX()+(mysize.width-mysize2.width)/2)
						,(int)(TrendGraph.this.getLocation().getY()+(mysize.height-mysize2.height)/2));
				// The customised-time case is checked first and guards SD against null; the later
				// branches read SD.LDI without that check, so they depend on SD being loaded.
				if(SD!=null && SD.dbprop!=null && SD.dbprop.isCustmizeTimeType){
					// Index of the centre sample in a customised-time database: milliseconds from
					// the database start to the centre date, divided by the period in
					// milliseconds. The product samplingTime*1000 is evaluated before the
					// division, in the type of samplingTime.
					int rawTimeDiff = (int)((gcanvas.centerdate.getTime()-SD.dbprop.startDateOfDataBase.getTime())/(SD.dbprop.samplingTime*1000));
					String[] str = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(rawTimeDiff);
					str[0] = str[0]+" "+str[1]+" "+str[2];
					jumpdialog.dateTextField.setText(str[0]);
					
				}else if(SD.LDI.isMsec){
					if(gcanvas.isMsecDraw){
						jumpdialog.setTitleLabel(PropertyList.jumpDateDialogTitleForMsec);
					}else{
						jumpdialog.setTitleLabel(PropertyList.jumpDateDialogTitle);
					}
					jumpdialog.dateTextField.setText(gcanvas.toDateFormat(gcanvas.msecDateTranslator(gcanvas.centerdate)));
				}else{
					jumpdialog.setTitleLabel(PropertyList.jumpDateDialogTitle);
					jumpdialog.dateTextField.setText(GraphCanvas2.centerDate);
				}
				jumpdialog.setVisible(true);
			}
			
			if(obj==version){
				VF.openWindow(PropertyList.versionImageFileName,PropertyList.versionMessage);
				int w = (getSize().width - VF.getSize().width)/2;
				int h = (getSize().height - VF.getSize().height)/2;
				VF.setLocation(getLocation().x+w,  getLocation().y+h);			
				VF.setVisible(true);
			}
			if(obj==dbinfo){
				//DBの情報を得る
				if(dbinfoDialog==null)dbinfoDialog=new agc.pleasure.TrendGraph.DBInfo.DBInfoDialog(TrendGraph.this, "PLEASURE DB Information", true);
				dbinfoDialog.table.clearTable();
				Date dt1 = new Date();
				// One two-element array is reused for every row, which relies on addData taking
				// the values at call time.
				Object set[] = new Object[2];
				set[0]=PropertyList.DBnameTitle;set[1]=databaseName;dbinfoDialog.table.addData(set);
				set[0]=PropertyList.DirectoryTitle;set[1]=path;dbinfoDialog.table.addData(set);
				
				if(SD!=null && SD.dbprop!=null && SD.dbprop.isCustmizeTimeType){
					set[0]=PropertyList.samplingtimelabel;
					set[1]=SD.dbprop.getRealSamplingTimeOfCustmizeTimeTypeDB()+SD.dbprop.getSamplingTimeUnitStringOfCustmizeTimeTypeDB()+"";
					
				}else if(SD.LDI.isMsec){
					set[0]=PropertyList.samplingtimelabel;set[1]=SD.SamplingTime[0]+"[msec]";
				}else{
					set[0]=PropertyList.samplingtimelabel;set[1]=SD.SamplingTime[0]+"[sec]";
				}
				
				dbinfoDialog.table.addData(set);
				set[0]=PropertyList.samplingNumberTitle;set[1]=SD.LDI.DataNumberOfLayer[0]+"";dbinfoDialog.table.addData(set);

				if(SD!=null && SD.dbprop!=null && SD.dbprop.isCustmizeTimeType){
					set[0]=PropertyList.DBStartDate;
					String[] str = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(0);
					set[1]=str[0]+" "+str[1]+" "+str[2];
					dbinfoDialog.table.addData(set);
					set[0]=PropertyList.DBEndDate;
					str = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(SD.LDI.DataNumberOfLayer[0]-1);
					set[1]=str[0]+" "+str[1]+" "+str[2];
					dbinfoDialog.table.addData(set);
				}else{
					set[0]=PropertyList.DBStartDate;
					set[1]=gcanvas.dateToString(SD.InitialDate);
					dbinfoDialog.table.addData(set);
					set[0]=PropertyList.DBEndDate;
					if(SD.LDI.isMsec){
						// Millisecond database: SamplingTime[0] is already in milliseconds, so the
						// last sample lies (count-1) periods after the start. For 5 ms and 1000
						// samples the end is 4995 ms after the initial date.
						dt1.setTime((long)(SD.InitialDate.getTime()+(long)(SD.SamplingTime[0])*((long)(SD.LDI.DataNumberOfLayer[0])-1)));
						set[1]=gcanvas.dateToString(dt1);
						dbinfoDialog.table.addData(set);
					}else{
						// Seconds database: the end time is the initial date plus SamplingTime[0]
						// times (count*1000 - 1) milliseconds. For SamplingTime[0]=10 and 100
						// samples that is 10*(100000-1) = 999990 ms, i.e. 1 ms short of 100 sample
						// periods.
						dt1.setTime(SD.InitialDate.getTime()+(long)(SD.SamplingTime[0])*((long)(SD.LDI.DataNumberOfLayer[0])*1000-1));
						set[1]=gcanvas.dateToString(dt1);
						dbinfoDialog.table.addData(set);
					}
				}
				set[0]=PropertyList.LastWriteDate;
				if(SD!=null && SD.dbprop!=null && SD.dbprop.isCustmizeTimeType){
					// The sample index since the start is elapsed milliseconds over the period in
					// milliseconds; for a 60 s period and 3,600,000 ms elapsed it is 60. The cast
					// to int limits the index to int range.
					long rawTimeDiff = (SD.LastDate.getTime()-SD.InitialDate.getTime())/((long)(SD.SamplingTime[0])*1000);
					String[] str = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB((int)rawTimeDiff);
					set[1]=str[0]+" "+str[1]+" "+str[2];
				}else if(SD.LDI.isMsec){
					// The elapsed milliseconds are divided by SamplingTime[0]*1000 and multiplied
					// back by SamplingTime[0] alone, so the shown last write time is scaled down
					// from LastDate rather than rounded to it.
					long rawTimeDiff = (SD.LastDate.getTime()-SD.InitialDate.getTime())/(SD.SamplingTime[0]*1000);
					dt1.setTime((long)(SD.InitialDate.getTime()+(long)(SD.SamplingTime[0])*rawTimeDiff));
					set[1]=new SimpleDateFormat( PropertyList.msecDBDateFormat ).format( dt1 );
				}else{
					set[1]=new SimpleDateFormat( PropertyList.secDBDateFormat ).format( SD.LastDate );
				}
				

				dbinfoDialog.table.addData(set);

				set[0]=PropertyList.channelNumberString;set[1]=SD.getAllDataNum()+"";dbinfoDialog.table.addData(set);
				
				set[0]=PropertyList.plslocString;set[1]=parent.getLocationFileName();dbinfoDialog.table.addData(set);
				int w = (getSize().width - dbinfoDialog.getSize().width)/2;
				int h = (getSize().height - dbinfoDialog.getSize().height)/2;
				dbinfoDialog.setLocation(getLocation().x+w,  getLocation().y+h);
				dbinfoDialog.setVisible(true);
			}
			if(obj==AutoDriveEnv){
				if(parent.upDateInterval == 0){
					// With no interval set yet, the default is the sampling time of the layer
					// behind the last scale button.
					parent.upDateInterval = SD.SamplingTime[RSBI.LayerNumber[RSBI.ButtonNumber-1]];
				}
				if(SD.LDI.isMsec){//自動更新インターバルは、ミリ秒を秒単位へ
					// Millisecond intervals are shown in seconds with 1 added, so the field never
					// shows 0: 500 ms shows as 1, 2500 ms as 3.
					au.textField1.setText( 1+(parent.upDateInterval)/1000 +""); 
				}else{
					au.textField1.setText( parent.upDateInterval +""); 
				}
				
				int w = (getSize().width - au.getSize().width)/2;
				int h = (getSize().height - au.getSize().height)/2;
				au.setLocation(getLocation().x+w,  getLocation().y+h);
				au.setPropertyListValueToFrame();
				au.setVisible(true);
			}
			if(obj==commentList){//コメントを表示する
				commentListDrawEvent();
			}
			if(obj==commentAdd){//現在時刻みのコメントを追加する event
				commentAddEvent();
			}
			if(obj==commentNew){//コメントファイルを読み込む
				updateComment();
			}
			if(obj == ColorSetting){
				CC.setSize(400,570);
				CC.setVisible(true);
			}
			if(obj==PropertySetting){
				int w = (getSize().width - TPD.getSize().width)/2;
				int h = (getSize().height - TPD.getSize().height)/2;
				TPD.setLocation(getLocation().x+w,  getLocation().y+h);
				TPD.setVisible(true);
			}
			if(obj == allToolBarDoDraw){
				parent.allTrendGraphToolBarDoDraw();
			}
			if(obj == allToolBarNotDraw){
				parent.allTrendGraphToolBarNotDraw();
			}
			if(obj == allScaleButtonPanelDoDraw){
				parent.allTrendGraphScaleButtonDoDraw();
			}
			if(obj == allScaleButtonPanelNotDraw){
				parent.allTrendGraphScaleButtonNotDraw();
			}
			if(obj == allKoumokuPanelDoDraw){
				parent.allKoumokuPanelDoDraw();
			}
			if(obj == allKoumokuPanelNotDraw){
				parent.allKoumokuPanelNotDraw();
			}
			if(obj == allSimpleKoumokuPanelDoDraw){
				// These two branches call the opposite parent method: "DoDraw" hides and "NotDraw"
				// shows the simple item panel.
				parent.allSimpleKoumokuPanelNotDraw();
			}
			if(obj == allSimpleKoumokuPanelNotDraw){
				parent.allSimpleKoumokuPanelDoDraw();
			}
		}
		}
	}
	
	/**<b>DB情報表示ダイアログ</b>*/
	agc.pleasure.TrendGraph.DBInfo.DBInfoDialog dbinfoDialog = null;
	VersionInfo VF = new VersionInfo(this,"PLEASURE",true);
	
	/**
	 * Same steps as the AllClear menu item: erase every data set, reset the equalisation state to
	 * 0, and return the Y axis to the 0-100 percent style.
	 */
	public void allDataErase(){
		//全データを消去
		for(int i=0;i<NumOfMaxDataSet;i++){eraseData(i);}
		equalizaitionFlag=0;
		gcanvas.setYaxisDrawStyle_0_100Percent();
	}
	
	
	/**<b>比較用クラス</b>*/
	CheckIdentificationBetween2Files comparison = new CheckIdentificationBetween2Files();
	
	/**PLSのトレンドファイル名*/
	public String plsTrendFileName="";
	/**<b>イベント編集用エディタ</b>*/
	AbstractEventEditor eventeditor;
	

}
