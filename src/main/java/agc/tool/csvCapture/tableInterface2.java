/*
 * Opens the temporary files like tableInterface but hands them to a CaptureTable2 window instead
 * of adding sample rows itself. Constructors store the arrays and call go, which loads each file
 * with cacheSize and passes the file names and loaded files to the table. go then builds the
 * No/Date/tag header and sets the channel names and title. No dialog is shown; an oversize first
 * file only adds a beep and a size message. insertData formats sample rows into a caller-supplied
 * array, and allTemporaryFilesRemove deletes the files and logs each path and result.
 */
package agc.tool.csvCapture;

import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.temporaryFloatBinFile;
import agc.tool.capture.PropertyList;
import agc.tool.capture.ValueFormat;
import agc.tool.csvCapture.table.CaptureTable2;

import java.awt.Toolkit;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class tableInterface2 {

	public String[] temporalyFileNames;
	public String[] tagNames;
	public String[] channelNames;
	public boolean isStandAloneApplication=false;
	temporaryFloatBinFile[] tfbf;
	int cacheSize=50;
	dBProp dbprop;
	CaptureConfirmDialog captureconfirmdialog;

	/**
	 * Every constructor runs go, so creating an object shows the window.
	 */
	public tableInterface2(String[] tag,String[] chan,String[] tempFileNames,dBProp dbprop){
		this.dbprop=dbprop;
		System.out.println("tableInterface constructor");
		isContinuous=true;
		this.tagNames=tag;
		this.channelNames=chan;
		this.temporalyFileNames=tempFileNames;
		go(tag,chan,tempFileNames);
	}

	/**
	 * isAlone is stored before go so the table receives it through setStandAloneApplication.
	 */
	public tableInterface2(String[] tag,String[] chan,String[] tempFileNames,dBProp dbprop,boolean isAlone){
		this.dbprop=dbprop;
		System.out.println("tableInterface constructor");
		isContinuous=true;
		this.tagNames=tag;
		this.channelNames=chan;
		this.temporalyFileNames=tempFileNames;
		isStandAloneApplication=isAlone;
		go(tag,chan,tempFileNames);
	}

	/**
	 * Initialized before constructor bodies run; the third constructor replaces it with
	 * isRealTime.
	 */
	public boolean isContinuous=true;

	public tableInterface2(String[] tag,String[] chan,String[] tempFileNames,boolean isRealTime,dBProp dbprop){
		this.dbprop=dbprop;
		System.out.println("tableInterface constructor");
		isContinuous=isRealTime;
		this.tagNames=tag;
		this.channelNames=chan;
		this.temporalyFileNames=tempFileNames;
		go(tag,chan,tempFileNames);
	}

	/**
	 * Prints each absolute path and the File.delete result, so failed deletions appear only on
	 * standard output.
	 */
	public void allTemporaryFilesRemove(){
		File f;
		for(int i=0;i<temporalyFileNames.length;i++){
			f = new File(temporalyFileNames[i]);
			System.out.println("+"+f.getAbsolutePath());
			System.out.println("isDelete="+f.delete());
		}
	}
	/**
	 * Kept as a field and assigned in go.
	 */
	CaptureTable2 myTable;

	public void go(String[] tag,String[] chan,String[] tempFileNames) {
		temporalyFileNames=tempFileNames;
		System.out.println(">>>>>>>> go method1");
		myTable = new CaptureTable2();
		myTable.setTitle(PropertyList.captureResult);
		myTable.setStandAloneApplication(isStandAloneApplication);
		System.out.println(">>>>>>>> go method2");
		myTable.setParent(this);
		myTable.setDBProp(dbprop);
		System.out.println(">>>>>>>> go method3");
		tfbf = new temporaryFloatBinFile[tempFileNames.length];
		System.out.println(">>>>>>>> go method4");
		System.out.println("now Loading!");
		//load buffer
		for(int i=0;i<tempFileNames.length;i++){
			tfbf[i] = new temporaryFloatBinFile();
			tfbf[i].load(tempFileNames[i],cacheSize);
		}
		// The table receives the file names and the tfbf array only after every file is loaded.
		myTable.setTempFileNames(tempFileNames);
		myTable.setTempFiles(tfbf);

		System.out.println("drawing Table!");

		//plot header
		String[] dt = new String[tempFileNames.length+2];
		// Header: No, then Date or blank, then one tag per file.
		dt[0]="No";

		if(isContinuous){
			dt[1]="Date";
		}else{
			dt[1]="";
		}

		for(int i=0;i<tempFileNames.length;i++){
			dt[i+2]=tag[i];
		}
		myTable.buildTableModel(dt,0);


		//set tag name
		String[] line = new String[dt.length];
		for(int i=0;i<dt.length;i++){
			if(i==0){
				line[i]="";
			}
			if(i==1){
				line[i]="";
			}
			if(i>1){
				line[i]=chan[i-2];
			}
		}
		// Channel names go to the table directly rather than as a row.
		myTable.setChannelNames(chan);
		File f=new File("image/captureUnDisplay.flag");
		// Only the first file's oversize flag is checked; if the flag file exists, the beep and
		// the language-specific text are skipped.
		if(tfbf[0].dataSizeOverflag&&!f.exists()){
			Toolkit.getDefaultToolkit().beep();
			if(PropertyList.WhatLanguageIsUsed ==0){
				//*** japanese
				myTable.titleTextField.setText(""+tfbf[0].bufferSize+"個のデータを表示しています。");
			}else{
				//*** english
				myTable.titleTextField.setText(""+tfbf[0].bufferSize+" datas are displayed.");
			}
		}else{
			// This branch uses English text regardless of the language setting.
			myTable.titleTextField.setText(""+tfbf[0].bufferSize+" datas are displayed.");
		}




		// After the window is shown, repaint, invalidate and validate ask Swing to redraw it and
		// lay it out again.
		myTable.setSize(600,450);
		myTable.setVisible(true);
		myTable.repaint();
		myTable.invalidate();
		myTable.validate();
	}

	/**
	 * For each of dataNumber rows, fills line with the 1-based row number, startdate plus
	 * samplingTime seconds times the row index, and each file's formatted value (or a dash at
	 * -9999 or below). line needs dt.length entries and every file at least dataNumber values. The
	 * same array is overwritten on each row, and the custom time type is not consulted.
	 */
	void insertData(String[] dt,String[] line,Date startdate,int dataNumber){
		Date sampDate;
		for(int i=0;i<dataNumber;i++){
			for(int j=0;j<dt.length;j++){
				if(j==0){
					line[j]=""+(i+1);
				}
				if(j==1){
					sampDate=new Date(startdate.getTime()+((long)tfbf[0].samplingTime*(long)i*(long)1000));
					if(isContinuous){
						if(dbprop.isMsec){
							line[j]=dbprop.dateToString(dbprop.checkNormalToMsec(sampDate));
						}else{
							line[j]=DateToString(sampDate);
						}
					}else{
						line[j]="";
					}

				}
				if(j>1){
					if(tfbf[j-2].data[i]>-9999){
						line[j]=""+ValueFormat.getUnderPointFormat(tfbf[j-2].data[i],
								agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);
					}else{
						line[j]="-";
					}
				}
			}
		}

	}

	/**
	 * Same parsing as in tableInterface: tokens split on space, slash and colon, missing fields
	 * stay 0, and the month is reduced by one for GregorianCalendar.
	 */
	Date stringToDate(String date0){
		int year=0,month=0,day=0,hour=0,min=0,sec=0;

		StringTokenizer st = new StringTokenizer(date0," /:");
		if(st.hasMoreTokens())year=Integer.parseInt(st.nextToken());
		if(st.hasMoreTokens())month=Integer.parseInt(st.nextToken())-1;
		if(st.hasMoreTokens())day=Integer.parseInt(st.nextToken());
		if(st.hasMoreTokens())hour=Integer.parseInt(st.nextToken());
		if(st.hasMoreTokens())min=Integer.parseInt(st.nextToken());
		if(st.hasMoreTokens())sec=Integer.parseInt(st.nextToken());

		Date result = new GregorianCalendar(year,month,day,hour,min,sec).getTime();
		return result;
	}

	/**
	 * Formats local-time year/month/day h:mm:ss, with only minutes and seconds zero-padded.
	 */
	public String DateToString(Date d){
		String dateresult="";
		int val=0;

		val = (int)d.getYear()+1900;
		dateresult+=val+"/";
		val = (int)d.getMonth()+1;
		dateresult+=val+"/";
		val=(int)d.getDate();
		dateresult+=val+" ";

		val=(int)d.getHours();
		dateresult+=val+":";

		val=(int)d.getMinutes();
		if(val<10){
			dateresult+="0"+val+":";
		}else{
			dateresult+=val+":";
		}

		val=(int)d.getSeconds();
		if(val<10){
			dateresult+="0"+val;
		}else{
			dateresult+=val;
		}

		return dateresult;
	}

}
