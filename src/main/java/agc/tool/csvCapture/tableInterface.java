/*
 * Loads one temporary float binary file per channel and shows them in a Swing table: sample rows
 * first, then per-channel statistics. Every constructor stores the tag, channel and file-name
 * arrays and then calls go, so creating an instance opens the window at once. go loads each file
 * with a cache of cacheSize samples. It takes the row count, start date, sampling time and
 * oversize flag from the first file only. It then writes a header, a channel-name row, one row per
 * sample, a blank row and six summary rows, and allTemporaryFilesRemove deletes the same files
 * later.
 */
package agc.tool.csvCapture;

import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.temporaryFloatBinFile;
import agc.tool.capture.PropertyList;
import agc.tool.capture.ValueFormat;
import agc.tool.csvCapture.table.CaptureTable;

import java.awt.Toolkit;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class tableInterface {

	/**
	 * Paths read by go and deleted by allTemporaryFilesRemove; go overwrites this with its own
	 * argument.
	 */
	public String[] temporalyFileNames;
	public String[] tagNames;
	public String[] channelNames;
	public boolean isStandAloneApplication=false;
	/**
	 * One loaded file per column after the Date column; index i matches tag[i], chan[i] and
	 * tempFileNames[i].
	 */
	temporaryFloatBinFile[] tfbf;
	/**
	 * Passed to every load call and also printed in the title text.
	 */
	int cacheSize=50;
	dBProp dbprop;

	/**
	 * Leaves isStandAloneApplication false, so declining the confirmation dialog only returns from
	 * go.
	 */
	public tableInterface(String[] tag,String[] chan,String[] tempFileNames,dBProp dbprop){
		this.dbprop=dbprop;
		System.out.println("tableInterface constructor");
		isContinuous=true;
		this.tagNames=tag;
		this.channelNames=chan;
		this.temporalyFileNames=tempFileNames;
		go(tag,chan,tempFileNames);
	}

	/**
	 * Sets isStandAloneApplication before go runs, which decides whether declining the dialog
	 * returns or ends the JVM.
	 */
	public tableInterface(String[] tag,String[] chan,String[] tempFileNames,dBProp dbprop,boolean isAlone){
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
	 * Field initializers run before any constructor body, so this default is already set and the
	 * third constructor's isRealTime assignment overrides it; when false, the Date header and
	 * every date cell are blank.
	 */
	public boolean isContinuous=true;

	public tableInterface(String[] tag,String[] chan,String[] tempFileNames,boolean isRealTime,dBProp dbprop){
		this.dbprop=dbprop;
		System.out.println("tableInterface constructor");
		isContinuous=isRealTime;
		this.tagNames=tag;
		this.channelNames=chan;
		this.temporalyFileNames=tempFileNames;
		go(tag,chan,tempFileNames);
	}

	/**
	 * The boolean from File.delete is ignored, so a file that can't be removed is skipped without
	 * notice.
	 */
	public void allTemporaryFilesRemove(){
		File f;
		for(int i=0;i<temporalyFileNames.length;i++){
			f = new File(temporalyFileNames[i]);
			f.delete();
		}
	}

	/**
	 * Precondition: tempFileNames is non-empty, and tag and chan have at least as many entries,
	 * because tfbf[0], tag[i] and chan[i-2] are read without checks.
	 */
	public void go(String[] tag,String[] chan,String[] tempFileNames) {
		temporalyFileNames=tempFileNames;
		System.out.println(">>>>>>>> go method1");
		CaptureTable table = new CaptureTable(PropertyList.captureResult);
		table.setStandAloneApplication(isStandAloneApplication);
		System.out.println(">>>>>>>> go method2");
		table.setParent(this);
		table.setDBProp(dbprop);
		System.out.println(">>>>>>>> go method3");
		tfbf = new temporaryFloatBinFile[tempFileNames.length];
		System.out.println(">>>>>>>> go method4");
		System.out.println("now Loading!");
		//load buffer
		for(int i=0;i<tempFileNames.length;i++){
			// Every file is loaded before any row is built, because the header, the row count and
			// the title all depend on the loaded data.
			tfbf[i] = new temporaryFloatBinFile();
			tfbf[i].load(tempFileNames[i],cacheSize);
		}

		System.out.println("drawing Table!");

		//plot header
		String[] dt = new String[tempFileNames.length+2];
		// Two fixed columns plus one per file; for example, 3 files give 5 columns: No, Date (or
		// blank), then tag[0], tag[1], tag[2].
		dt[0]="No";
		if(isContinuous){
			dt[1]="Date";
		}else{
			dt[1]="";
		}

		for(int i=0;i<tempFileNames.length;i++){
			dt[i+2]=tag[i];
		}
		table.buildTableModel(dt,0);
		// The row count comes from the first file alone.
		table.setDataRowNumber(tfbf[0].data.length+1);


		//set tag name
		String[] line = new String[dt.length];
		// Channel-name row: blank under No and Date, and chan[i-2] under each tag column.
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
		table.addRow(line);

		// The beep and confirmation dialog happen only when the first file sets dataSizeOverflag
		// and this flag file, resolved against the working directory, is absent; otherwise only
		// the title text is set.
		File f=new File("image/captureUnDisplay.flag");
		if((tfbf[0].dataSizeOverflag)&&(!f.exists())){
			Toolkit.getDefaultToolkit().beep();
			// Language 0 takes the escaped-text branch; any other value takes the English one.
			if(PropertyList.WhatLanguageIsUsed ==0){
				//*** japanese
				captureconfirmdialog = new CaptureConfirmDialog(null, true);
				captureconfirmdialog.showConfirmDialog(
						"<html><font size=2>"+"1channel"+"\u3042\u305f\u308a\u3001"+tfbf[0].bufferSize+"\u30b5\u30f3\u30d7\u30ea\u30f3\u30b0\u306e\u30c7\u30fc\u30bf\u304c\u3042\u308a\u307e\u3059\u3002<p>"
								+"\u6700\u521d\u306e"+cacheSize+"\u30b5\u30f3\u30d7\u30ea\u30f3\u30b0\u306e\u30c7\u30fc\u30bf\u3092\u30c6\u30fc\u30d6\u30eb\u306b\u8868\u793a\u3057\u307e\u3059\u3002<p>"
								+"\u305f\u3060\u3057\u3001\u5e73\u5747\u3001\u5206\u6563\u3001\u6700\u5927\u3001\u6700\u5c0f\u5024\u306f\u5168\u3066\u306e\u30c7\u30fc\u30bf\u3088\u308a\u7b97\u51fa\u3055\u308c\u305f\u3082\u306e\u3067\u3059\u3002<p>"
								+"\u307e\u305fcsv\u30d5\u30a1\u30a4\u30eb\u306e\u4fdd\u5b58\u3001\u76f8\u95a2\u8a08\u7b97\u3082\u5168\u3066\u306e\u30c7\u30fc\u30bf\u3092\u5bfe\u8c61\u306b\u884c\u3044\u307e\u3059\u3002<p>"
								+"\u7d9a\u3051\u307e\u3059\u304b\uff1f<p>"
								+"</font></html>",
								"\u30e1\u30c3\u30bb\u30fc\u30b8"
				);
				// A return value of 1 ends go here in embedded use, leaving the table built but
				// never shown; a standalone run instead ends the JVM with status 1.
				if(captureconfirmdialog.getReturnValue()==1){
					if(!isStandAloneApplication){
						return ;
					}else{
						System.exit(1);
					}
				}
				table.titleTextField.setText(""+tfbf[0].bufferSize+"\u500b\u306e\u5185\u3001\u6700\u521d\u306e"+cacheSize+"\u500b\u306e\u30c7\u30fc\u30bf\u3092\u8868\u793a\u3057\u3066\u3044\u307e\u3059\u3002");
			}else{
				//*** english
				captureconfirmdialog = new CaptureConfirmDialog(null, true);
				captureconfirmdialog.showConfirmDialog(
						"<html><font size=2>"+"One channel has "+tfbf[0].bufferSize+" sampling datas.<p>"
								+"The first "+cacheSize+" datas are displayed<p>"
								+"The mean value,deviation,maximum value, and minimum value are calculated from all datas.<p>"
								+"Saving csv file and, correlation calculation are carried out for all datas.<p>"
								+"Do you continue ?"
								,"Message"
				);
				if(captureconfirmdialog.getReturnValue()==1){
					if(!isStandAloneApplication){
						return ;
					}else{
						System.exit(1);
					}
				}
				table.titleTextField.setText("The first "+tfbf[0].bufferSize+" datas are displayed in "+cacheSize+" datas.");
			}
		}else{
			if(PropertyList.WhatLanguageIsUsed ==0){
				table.titleTextField.setText(""+tfbf[0].bufferSize+"\u500b\u306e\u5185\u3001\u6700\u521d\u306e"+cacheSize+"\u500b\u306e\u30c7\u30fc\u30bf\u3092\u8868\u793a\u3057\u3066\u3044\u307e\u3059\u3002");
			}else{
				table.titleTextField.setText("The first "+tfbf[0].bufferSize+" datas are displayed in "+cacheSize+" datas.");
			}
		}

		// The window is made visible before the data and statistics rows are added.
		table.setSize(600,450);
		table.setVisible(true);
		Date sampDate;
		//copy data
		for(int i=0;i<tfbf[0].data.length;i++){
			for(int j=0;j<dt.length;j++){
				if(j==0){
					// The No column is 1-based.
					line[j]=""+(i+1);
				}
				if(j==1){
					// Row time is the first file's startDate, parsed by stringToDate, plus
					// samplingTime seconds times the row index, computed in long to avoid int
					// overflow; for example, samplingTime 2 puts row index 3 at 6000 ms after the
					// start.
					sampDate=new Date(stringToDate(tfbf[0].startDate).getTime()+((long)tfbf[0].samplingTime*(long)i*(long)1000));
					if(isContinuous){
						// The custom time type joins dbprop's three strings with spaces; otherwise
						// isMsec chooses dbprop's formatter, and if it is false DateToString is
						// used.
						if(dbprop.isCustmizeTimeType){
							String[] strs =dbprop.getRealDateTimeOfCustmizeTimeTypeDB(sampDate);
							line[j]=strs[0]+" "+strs[1]+" "+strs[2];
						}else{
							if(dbprop.isMsec){
								line[j]=dbprop.dateToString(dbprop.checkNormalToMsec(sampDate));
							}else{
								line[j]=DateToString(sampDate);
							}
						}
					}else{
						line[j]="";
					}

				}
				if(j>1){
					// Values at or below -9999 become a dash, and others use the TrendGraph digit
					// setting; every file is indexed by the first file's row number, so each must
					// hold at least that many values.
					if(tfbf[j-2].data[i]>-9999){
						line[j]=""+ValueFormat.getUnderPointFormat(tfbf[j-2].data[i],agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);
					}else{
						line[j]="-";
					}
				}
			}
			table.addRow(line);
		}
		//*** statistics line
		for(int k=0;k<line.length;k++){
			line[k]="";
		}
		table.addRow(line);
		for(int k=0;k<line.length;k++){
			if(k==0){
				line[k]=PropertyList.total;
			}
			if(k==1){
				line[k]="";
			}
			if(k>1){
				// Total is availableDataNumber times measure, the same measure the average row
				// shows, and it is printed without the digit formatting.
				line[k]=""+tfbf[k-2].availableDataNumber*tfbf[k-2].measure;
			}
		}
		table.addRow(line);

		//setAverage
		for(int k=0;k<line.length;k++){
			if(k==0){
				line[k]=PropertyList.average;
			}
			if(k==1){
				line[k]="";
			}
			if(k>1){
				line[k]=""+
				ValueFormat.getUnderPointFormat(tfbf[k-2].measure,agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);
			}
		}
		table.addRow(line);
		//setMax
		for(int k=0;k<line.length;k++){
			if(k==0){
				line[k]=PropertyList.maximum;
			}
			if(k==1){
				line[k]="";
			}
			if(k>1){
				line[k]=""+
				ValueFormat.getUnderPointFormat(tfbf[k-2].maximum,agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);

			}
		}
		table.addRow(line);
		//setMin
		for(int k=0;k<line.length;k++){
			if(k==0){
				line[k]=PropertyList.minimum;
			}
			if(k==1){
				line[k]="";
			}
			if(k>1){
				line[k]=""+
				ValueFormat.getUnderPointFormat(tfbf[k-2].minimum,agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);;

			}
		}
		table.addRow(line);
		//setStds
		for(int k=0;k<line.length;k++){
			if(k==0){
				line[k]=PropertyList.deviation;
			}
			if(k==1){
				line[k]="";
			}
			if(k>1){
				line[k]=""+
				ValueFormat.getUnderPointFormat(tfbf[k-2].deviation,agc.pleasure.TrendGraph.PropertyList.nowValueUnderPointDisplay);;
			}
		}
		table.addRow(line);
		//setNumberEffectData
		for(int k=0;k<line.length;k++){
			if(k==0){
				line[k]=PropertyList.numberEffectData;
			}
			if(k==1){
				line[k]="";
			}
			if(k>1){
				// Number of valid samples for each file, as reported by the loader.
				line[k]=""+tfbf[k-2].availableDataNumber;
			}
		}
		table.addRow(line);
		//****** end adding statistic line

		table.repaint();

	}
	CaptureConfirmDialog captureconfirmdialog;

	/**
	 * Splits on space, slash and colon and reads up to six integers in the order year, month, day,
	 * hour, minute, second. Absent fields stay 0, and a non-numeric token throws
	 * NumberFormatException. Month is reduced by one because GregorianCalendar counts months from
	 * 0, and the result uses the default time zone.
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
	 * Builds year/month/day h:mm:ss in local time with the deprecated Date getters, adding 1900 to
	 * the year and 1 to the month to undo their offsets. Only minutes and seconds are zero-padded
	 * (5 becomes 05); month, day and hour are not.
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
