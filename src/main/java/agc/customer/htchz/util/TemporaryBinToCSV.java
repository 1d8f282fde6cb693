/*
 * Exports datasets held in per-channel temporary binary files to CSV text, one row per sample with
 * an optional timestamp column and one column per channel. Each export first loads the total and
 * per-dataset properties through the shared tfbf object, then reads every channel's samples in
 * chunks of readBufferSize, formats rows and appends them through the shared wstf writer. A row's
 * timestamp is the parsed start date plus the sample index times samplingTime seconds. The
 * progress bar, dBProp and search result lines are held in fields that the exports read while
 * running, so they must be set through their setters before an export is called.
 */
package agc.customer.htchz.util;

import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.cp;
import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.temporaryFloatBinFile;
import agc.tool.capture.PropertyList;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import brivolor.File.WriteStringToFile;

/**
 * Reader, writer, buffer, size and date are instance fields shared by every export, so one
 * instance should run one export at a time.
 */
public class TemporaryBinToCSV {

    /**
     * Parallel to tagNames and channelNames: entry i fills CSV column i, and entry 0 alone decides
     * whether the dataset exists and how many samples it has.
     */
    public  String[] temporalyFileNames = null;
    public  String[] tagNames = null;
    public  String[] channelNames = null;

    temporaryFloatBinFile tfbf = new temporaryFloatBinFile ();
    WriteStringToFile wstf = new WriteStringToFile ();

    /**
     * Sample count of the selected dataset, taken from bufferSize of the first file; every channel
     * is read for this many samples.
     */
    int size;
    /**
     * One array per channel for the current chunk, indexed as buffer[channel][row within chunk].
     */
    float[][] buffer;

    /**
     * Samples read per channel per pass; a dataset of 45000 samples is read as 20000, 20000 and
     * 5000.
     */
    int readBufferSize = 20000;

    /**
     * When true, saveCSV writes the summary block before the data rows.
     */
    public boolean heikinSaveFlag = true;
    /**
     * When true, saveCSVInBooleanIsTrue writes the search result lines before the data rows.
     */
    public boolean searchSaveFlag = true;
    /**
     * Written in place of any sample at or below -9999.0f.
     */
    public String keturakuString = "-";

    java.util.Date date = null;

    public TemporaryBinToCSV (String[] tagNames,
			      String[] channelNames,
			      String[] temporalyFileNames) {
	this.tagNames = tagNames;
	this.channelNames = channelNames;
	this.temporalyFileNames = temporalyFileNames;
    }

    ProgressBarFrame progressbar = null;

    public void setProgressBarFrame (ProgressBarFrame progressbar) {
	this.progressbar = progressbar;
    }

    public static void main (String[] args) {
	String[] tag = {"tag1"};
	String[] channel = {"channel1"};
	String[] file = {"test.bin"};

	TemporaryBinToCSV ttc = new TemporaryBinToCSV (tag, channel, file);
	ttc.saveCSV(1, "test.csv");
    }

    /**
     * Controls the timestamp column in saveCSV, saveCSVforOracle and saveCSVforDBBuilder only; the
     * other two exports always write it.
     */
    public boolean isDateSave = true;

    /**
     * When set, its isMsec flag switches rows to its own millisecond formatting instead of
     * dateToString.
     */
    dBProp dbprop = null;

    public void setDBProp (dBProp dbprop) {
	this.dbprop = dbprop;
    }

    /**
     * datasetNoで指定されるデータセットのデータを
     * csvファイルに保存する。
     *
     * @param datasetNo 保存するデータセットの番号
     * @param csvFileName 保存するcsvファイル名
     * @return なし
     * @exception なし
     */
    public void saveCSV (int datasetNo, String csvFileName) {
	// Only the first file's totals and properties are checked, so every other channel file is
	// assumed to hold the same dataset with the same length.
	tfbf.TotalPropertyLoader (this.temporalyFileNames[0]);
	// datasetNo is valid up to totalDataSet-1; with 3 datasets, a value of 3 or more returns
	// before any file is opened.
	if (datasetNo > tfbf.totalDataSet-1) {
	    System.out.println ("error in TemporaryBinToCSV.saveCSV");
	    System.out.println (PropertyList.nodatasetError);
	    return;
	}

	tfbf.DataSetPropertyLoader (this.temporalyFileNames[0], datasetNo);
	this.size = tfbf.bufferSize;

	if (progressbar != null) {
	    progressbar.titleLabel.setText (PropertyList.makingCSVFile);
	    progressbar.sleepOperation (100);
	}

	wstf.OpenFile (csvFileName);

	if (heikinSaveFlag) {
	    String total     = PropertyList.total;
	    String average   = PropertyList.average;
	    String maximum   = PropertyList.maximum;
	    String minimum   = PropertyList.minimum;
	    String deviation = PropertyList.deviation;
	    String effectiveData = PropertyList.numberEffectData;

	    /** 各チャンネル毎の演算処理 **/
	    for (int i=0; i<tagNames.length; i++) {
		tfbf.DataSetPropertyLoader (this.temporalyFileNames[i],
					    datasetNo);
		// The total is computed as measure times availableDataNumber, for example 2.5 over 4 valid
		// samples gives 10.0; the same measure value is written on the average line.
		total       = total       + ","+
				(tfbf.measure * tfbf.availableDataNumber);
		average     = average     + ","+tfbf.measure;
		maximum     = maximum     + ","+tfbf.maximum;
		minimum     = minimum     + ","+tfbf.minimum;
		deviation   = deviation   + ","+tfbf.deviation;
		effectiveData  = effectiveData  + ","+tfbf.availableDataNumber;
	    }

	    /** 演算結果部分の保存 **/
	    wstf.add (PropertyList.calculationResult);
	    String tagname     = PropertyList.tagname;
	    for (int i=0; i<tagNames.length; i++) {
		tagname = tagname + ",\""+tagNames[i]+"\"";
	    }
	    wstf.add (tagname);

	    String channelName = PropertyList.channelname;
	    for (int i=0; i<channelNames.length; i++) {
		channelName = channelName + ",\""+channelNames[i]+"\"";
	    }
	    wstf.add (channelName);

	    String buf = "";

	    wstf.add (total);
	    wstf.add (average);
	    wstf.add (maximum);
	    wstf.add (minimum);
	    wstf.add (deviation);
	    wstf.add (effectiveData);

	    wstf.add ("");
	    wstf.add ("[Data]");
	}

	/** データ部分の保存 **/
	String tag = PropertyList.tagname;
	for (int i=0; i<this.tagNames.length; i++) {
	    tag = tag + ",\""+tagNames[i]+"\"";
	}
	wstf.add (tag);

	String channelTag = PropertyList.channelname;
	for (int i=0; i<this.channelNames.length; i++) {
	    channelTag = channelTag + ",\""+channelNames[i]+"\"";
	}
	wstf.add (channelTag);

	String str = "";

	this.buffer = new float[tagNames.length][];
	// Row count for the last pass: size 45000 gives 45000 - 2*20000 = 5000; when size is an exact
	// multiple such as 40000 the last pass gets 0 and writes no rows.
	int endSize = size - (size / readBufferSize) * readBufferSize;
	for (int i=0; i<(size/readBufferSize)+1; i++) {
	    System.out.print ("*");
	    int bufsize = readBufferSize;
	    if (i == (size/readBufferSize))
		bufsize = endSize;

	    for (int j=0; j<channelNames.length; j++) {
		// Every channel is read at the same offset and length, so buffer[k][j] lines up across the
		// columns of one row.
		buffer[j] = tfbf.getIntermediateDataArray
		    (temporalyFileNames[j], datasetNo,
		     i*readBufferSize, bufsize);
	    }

	    for (int j=0; j<bufsize; j++) {
		str = "";
		int index = j + i*readBufferSize;
		// The start date string is parsed again for every row; the cast to long makes the offset
		// use long arithmetic, and with samplingTime 2 row 3 lands 6000 ms after the start.
		date = new java.util.Date (
				(long)stringToDate(tfbf.startDate).getTime()
				+ (long)tfbf.samplingTime * 1000
				 * (i*readBufferSize+j));

		if (isDateSave) {
		    if (dbprop != null) {
			if (dbprop.isMsec)
			    str += dbprop.dateToString
				(dbprop.checkNormalToMsec(date));
			else
			    str += dateToString (date);
		    } else
			str += dateToString (date);
		}
		for (int k=0; k<this.channelNames.length; k++) {
		    // Samples at or below -9999.0f become keturakuString; others are printed in Java's
		    // default float form.
		    if (buffer[k][j] <= -9999.0f)
			str += ","+keturakuString;
		    else
			str += ","+buffer[k][j];
		}
		wstf.add (str);

		if (progressbar != null) {
		    // Percent of rows done; row 22500 of 45000 gives 50.
		    progressbar.progress = (int)(((i*readBufferSize+j)
				   *100.0)/size);
		    // After a stop request the bar is closed and dropped, but the loop goes on and the
		    // file is still completed.
		    if (progressbar.isStop) {
			progressbar.stopProgress ();
			progressbar = null;
		    }
		}
	    }
	}

	/** ファイルのクローズ **/
	wstf.close ();

	// The bar is still set here only when no stop was requested, and it is then finished at 100.
	if (progressbar != null) {
	    progressbar.progress = 100;
	    progressbar.stopProgress ();
	    progressbar = null;
	}

	System.out.println ("wstf.close()");
    }

    /**
     * datasetNoで指定されるデータセットのデータを
     * csvファイルに保存する。
     *
     * @param datasetNo 保存するデータセットの番号
     * @param csvFileName 保存するcsvファイル名
     * @return 保存に成功すればtrue
     * @exception なし
     */
    public boolean saveCSVforOracle (int datasetNo, String csvFileName) {
	// Unlike saveCSV, every loader failure, null chunk or stop request ends this export at once
	// with false.
	if (!tfbf.TotalPropertyLoader (this.temporalyFileNames[0]))
	    return false;
	if (datasetNo > tfbf.totalDataSet-1) {
	    System.out.println ("error in TemporaryBinToCSV.saveCSV");
	    System.out.println (PropertyList.nodatasetError);
	    return false;
	}

	if (!tfbf.DataSetPropertyLoader (this.temporalyFileNames[0],
					 datasetNo))
	    return false;
	this.size = tfbf.bufferSize;

	if (progressbar != null) {
	    progressbar.titleLabel.setText (PropertyList.makingCSVFile);
	    progressbar.sleepOperation (100);
	}

	wstf.OpenFile (csvFileName);

	/** データ部分の保存 **/
	String tag = "";
	// The first line holds only separators, one comma per tag, such as ",,," for three tags; the
	// next two lines begin with an empty cell so the names sit above the value columns.
	for (int i=0; i<this.tagNames.length; i++) {
	    tag = tag + ",";
	}
	wstf.add (tag);

	String tagname = "";
	for (int i=0; i<this.tagNames.length; i++) {
	    tagname = tagname + ",\""+tagNames[i]+"\"";
	}
	wstf.add (tagname);

	String channelname = "";
	for (int i=0; i<this.channelNames.length; i++) {
	    channelname = channelname + ",\""+channelNames[i]+"\"";
	}
	wstf.add (channelname);

	String str = "";

	this.buffer = new float[tagNames.length][];
	int endSize = size - (size / readBufferSize) * readBufferSize;
	for (int i=0; i<(size/readBufferSize)+1; i++) {
	    System.out.print ("*");
	    int bufsize = readBufferSize;
	    if (i == (size/readBufferSize))
		bufsize = endSize;

	    for (int j=0; j<channelNames.length; j++) {
		buffer[j] = tfbf.getIntermediateDataArray
		    (temporalyFileNames[j], datasetNo,
		     i*readBufferSize, bufsize);
		// A missing chunk for any channel aborts the whole export.
		if (buffer[j] == null)
		    return false;
	    }

	    for (int j=0; j<bufsize; j++) {
		str = "";
		int index = j + i*readBufferSize;
		date = new java.util.Date (
				(long)stringToDate(tfbf.startDate).getTime()
				+ (long)tfbf.samplingTime * 1000
				 * (i*readBufferSize+j));

		if (isDateSave) {
		    if (dbprop != null) {
			if (dbprop.isMsec)
			    str += dbprop.dateToString
				(dbprop.checkNormalToMsec(date));
			else
			    str += dateToString (date);
		    } else
			str += dateToString (date);
		}
		for (int k=0; k<this.channelNames.length; k++) {
		    if (buffer[k][j] <= -9999.0f)
			str += ","+keturakuString;
		    else
			str += ","+buffer[k][j];
		}
		wstf.add (str);

		if (progressbar != null) {
		    progressbar.progress = (int)(((i*readBufferSize+j)
				   *100.0)/size);
		    if (progressbar.isStop) {
			progressbar.stopProgress ();
			progressbar = null;
			// Stopping here returns false without finishing the rows.
			return false;
		    }
		}
	    }
	}

	/** ファイルのクローズ **/
	wstf.close ();

	if (progressbar != null) {
	    progressbar.progress = 100;
	    progressbar.stopProgress ();
	    progressbar = null;
	}

	System.out.println ("wstf.close()");
	return true;
    }

    /**
     * Oracle-dbBuilder用
     * datasetNoで指定されるデータセットのデータを
     * csvファイルに保存する。
     * Writeのfileが存在しなければ新規に書き込み
     * 存在すればWriteに追記
     * 終了処理で(メインが存在しなければ)Writeをメインにコピーし
     * Writeを削除
     *
     * @param datasetNo 保存するデータセットの番号
     * @param csvFileName 保存先ディレクトリ、またはその中のファイル名
     * @return 保存に成功すればtrue
     * @exception なし
     */
    public boolean saveCSVforDBBuilder (int datasetNo, String csvFileName) {
	// An existing directory is used as is; anything else, including a path that does not exist, is
	// replaced by its parent, or by the working directory when it has none. For "out/x.csv" the
	// files become Write.csv and Read.csv inside "out".
	File cf = new File(csvFileName);
	if(!cf.isDirectory()){
	    if(cf.getParent()==null)
		cf = new File(System.getProperty("user.dir"));
	    else
		cf = new File(cf.getParent());
	}
	cf = new File(cf.getAbsolutePath(),"Write.csv");
	//Writeのfilename
	csvFileName = cf.getAbsolutePath();
	//メインのfilename
	String csvMainFileName = new File(cf.getParent(),"Read.csv").getAbsolutePath();

	// From here on the checks match saveCSVforOracle, and each failure returns false before
	// Write.csv is touched.
	if (!tfbf.TotalPropertyLoader (this.temporalyFileNames[0]))
	    return false;
	if (datasetNo > tfbf.totalDataSet-1) {
	    System.out.println ("error in TemporaryBinToCSV.saveCSV");
	    System.out.println (PropertyList.nodatasetError);
	    return false;
	}

	if (!tfbf.DataSetPropertyLoader (this.temporalyFileNames[0],
					 datasetNo))
	    return false;
	this.size = tfbf.bufferSize;

	if (progressbar != null) {
	    progressbar.titleLabel.setText (PropertyList.makingCSVFile);
	    progressbar.sleepOperation (100);
	}
	//Writeのfileが存在しなければ新規に書き込み
	if(!new File(csvFileName).exists()){
	    wstf.OpenFile (csvFileName);

	    String tag = "";

	    String str = "";


	    this.buffer = new float[tagNames.length][];
	    int endSize = size - (size / readBufferSize) * readBufferSize;
	    for (int i=0; i<(size/readBufferSize)+1; i++) {
		System.out.print ("*");
		int bufsize = readBufferSize;
		if (i == (size/readBufferSize))
		    bufsize = endSize;

		for (int j=0; j<channelNames.length; j++) {
		    buffer[j] = tfbf.getIntermediateDataArray
			(temporalyFileNames[j], datasetNo,
			 i*readBufferSize, bufsize);
		    if (buffer[j] == null)
			return false;
		}
		for (int j=0; j<bufsize; j++) {
		    str = "";
		    int index = j + i*readBufferSize;
		    date = new java.util.Date (
				    (long)stringToDate(tfbf.startDate).getTime()
				    + (long)tfbf.samplingTime * 1000
				    * (i*readBufferSize+j));

		    if (isDateSave) {
			if (dbprop != null) {
			    if (dbprop.isMsec)
				str += dbprop.dateToString
				    (dbprop.checkNormalToMsec(date));
			    else
				str += dateToString (date); //date部分（最初の列）
			} else
			    str += dateToString (date);
		    }
		    for (int k=0; k<this.channelNames.length; k++) {
			if (buffer[k][j] <= -9999.0f)
	//	    データを含まない時はketurakuStringが追加される
			    str += ","+keturakuString;
			else
			    str += ","+buffer[k][j];
		    }
		    wstf.add (str);     //data部書き込み

		    if (progressbar != null) {
			progressbar.progress = (int)(((i*readBufferSize+j)
						      *100.0)/size); //progressbar
			if (progressbar.isStop) {
			    progressbar.stopProgress ();
			    progressbar = null;
			    return false;
			}
		    }
		}
	    }
	    wstf.close();
	    //メインのcsvアリなし処理
	    if(!new File(csvMainFileName).exists()){ //メインが存在しなければ
		new cp(csvFileName,csvMainFileName);

		//Write削除
		new File(csvFileName).delete();
	    }
	}else{
	    //Writeに追記
	    wstf.OpenFile (csvFileName,true);

	    String tag = "";
	    String str = "";

	    this.buffer = new float[tagNames.length][];
	    int endSize = size - (size / readBufferSize) * readBufferSize;
	    for (int i=0; i<(size/readBufferSize)+1; i++) {
		System.out.print ("*");
		int bufsize = readBufferSize;
		if (i == (size/readBufferSize))
		    bufsize = endSize;

		for (int j=0; j<channelNames.length; j++) {
		    buffer[j] = tfbf.getIntermediateDataArray
			(temporalyFileNames[j], datasetNo,
			 i*readBufferSize, bufsize);
		    if (buffer[j] == null)
			return false;
		}

		for (int j=0; j<bufsize; j++) {
		    str = "";
		    int index = j + i*readBufferSize;
		    date = new java.util.Date (
				    (long)stringToDate(tfbf.startDate).getTime()
				    + (long)tfbf.samplingTime * 1000
				    * (i*readBufferSize+j));

		    if (isDateSave) {
			if (dbprop != null) {
			    if (dbprop.isMsec)
				str += dbprop.dateToString
				    (dbprop.checkNormalToMsec(date));
			    else
				str += dateToString (date);
			} else
			    str += dateToString (date);
		    }
		    for (int k=0; k<this.channelNames.length; k++) {
			if (buffer[k][j] <= -9999.0f)
	//	    データを含まない時はketurakuStringが追加される
			    str += ","+keturakuString;
			else
			    str += ","+buffer[k][j];
		    }
		    wstf.add (str);                      //data部

		    if (progressbar != null) {
			progressbar.progress = (int)(((i*readBufferSize+j)
						      *100.0)/size);
			if (progressbar.isStop) {
			    progressbar.stopProgress ();
			    progressbar = null;
			    return false;
			}
		    }
		}
	    }
	    wstf.close();
	    //メインのcsvアリなし処理
	    if(!new File(csvMainFileName).exists()){
		new cp(csvFileName,csvMainFileName);

		//Write削除
		new File(csvFileName).delete();
	    }
	}
	if (progressbar != null) {
	    progressbar.progress = 100;
	    progressbar.stopProgress ();
	    progressbar = null;
	}

	System.out.println ("wstf.close()");
	return true;
    }

    public Vector searchResultVector = null;
    public void  setSearchResultVector (Vector vect) {
	this.searchResultVector = vect;
    }

    public void saveCSVInBooleanIsTrue (int datasetNo, boolean[] isPlot,
					String fileName) {
	tfbf.TotalPropertyLoader (this.temporalyFileNames[0]);
	if (datasetNo > tfbf.totalDataSet-1) {
	    System.out.println ("error in TemporaryBinToCSV.saveCSV");
	    System.out.println (PropertyList.nodatasetError+
				"(TemporaryBinToCSV.saveCSVInBooleanIsTrue)");
	    return;
	}

	tfbf.DataSetPropertyLoader (this.temporalyFileNames[0], datasetNo);
	this.size = tfbf.bufferSize;
	// isPlot needs exactly one flag per sample; a mismatch returns before the file is opened.
	if (size != isPlot.length) {
	    System.out.println ("Temporary file size != boolean array size"+
				"(TemporaryBinToCSV.saveCSVInBooleanIsTrue)");
	    return;
	}

	if (progressbar != null) {
	    progressbar.titleLabel.setText (PropertyList.makingCSVFile);
	    progressbar.sleepOperation (100);
	}

	wstf.OpenFile (fileName);

	/** 検索結果部分の保存 **/
	if (searchSaveFlag) {
	    // Lines are written verbatim, so every element must be a String or the cast throws.
	    if (searchResultVector != null) {
		for (int i=0; i<searchResultVector.size(); i++) {
		    String buf = (String)searchResultVector.elementAt(i);
		    wstf.add (buf);
		}
	    }
	}

	/** データ部分の保存 **/
	String tag = PropertyList.tagname;
	for (int i=0; i<this.tagNames.length; i++) {
	    tag = tag + ",\""+tagNames[i]+"\"";
	}
	wstf.add (tag);

	String channelTag = PropertyList.channelname;
	for (int i=0; i<this.channelNames.length; i++) {
	    channelTag = channelTag + ",\""+channelNames[i]+"\"";
	}
	wstf.add (channelTag);

	String str = "";

	this.buffer = new float[tagNames.length][];
	int endSize = size - (size / readBufferSize) * readBufferSize;
	for (int i=0; i<(size/readBufferSize)+1; i++) {
	    System.out.print ("*");
	    int bufsize = readBufferSize;
	    if (i == (size/readBufferSize))
		bufsize = endSize;

	    for (int j=0; j<channelNames.length; j++) {
		buffer[j] = tfbf.getIntermediateDataArray
		    (temporalyFileNames[j], datasetNo,
		     i*readBufferSize, bufsize);
	    }

	    for (int j=0; j<bufsize; j++) {
		str = "";
		int index = j + i*readBufferSize;
		date = new java.util.Date (
				(long)stringToDate(tfbf.startDate).getTime()
				+ (long)tfbf.samplingTime * 1000
				 * (i*readBufferSize+j));
		// The timestamp column is written regardless of isDateSave.
		if (dbprop != null) {
		    if (dbprop.isMsec)
			str += dbprop.dateToString
			    (dbprop.checkNormalToMsec(date));
		    else
			str += dateToString (date);
		} else
		    str += dateToString (date);

		for (int k=0; k<this.channelNames.length; k++) {
		    if (buffer[k][j] <= -9999.0f)
			str += ","+ keturakuString;
		    else
			str += ","+buffer[k][j];
		}
		// Every sample is still read and formatted; isPlot, indexed by the absolute sample number,
		// only decides whether the row is written, and progress still counts all samples.
		if (isPlot[index])
		    wstf.add (str);

		if (progressbar != null) {
		    progressbar.progress = (int)(((i*readBufferSize+j)
				   *100.0)/size);
		    if (progressbar.isStop) {
			progressbar.stopProgress ();
			progressbar = null;
		    }
		}
	    }
	}

	/** ファイルのクローズ **/
	wstf.close ();

	if (progressbar != null) {
	    progressbar.progress = 100;
	    progressbar.stopProgress ();
	    progressbar = null;
	}

	System.out.println ("wstf.close()");
    }


    /**
     * 指定したアドレス番地から指定数のデータを
     * fileNameのファイルに保存する。
     *
     * @param datasetNo 保存するデータセットの番号
     * @param address 保存を開始するアドレス番地
     * @param designatedNumber 保存するデータ数
     * @param fileName 保存するcsvファイル名
     * @return なし
     * @exception なし
     */
    public void saveCSVInDesignatedAddress (int datasetNo, int address,
					    int designatedNumber,
					    String fileName) {

	tfbf.TotalPropertyLoader (this.temporalyFileNames[0]);
	if (datasetNo > tfbf.totalDataSet-1) {
	    System.out.println ("error in TemporaryBinToCSV.saveCSVInDesignatedAddress");
	    System.out.println ("Designated dataset not exists in temporary file.");
	    return;
	}
	tfbf.DataSetPropertyLoader (this.temporalyFileNames[0], datasetNo);
	this.size = tfbf.bufferSize;
	// Rejects ranges that run past the end: address 100 with 50 samples on a 120-sample dataset
	// gives 150 > 120 and returns.
	if ((address+designatedNumber)>this.size) {
	    System.out.println ("Designated range of dataset over than size of dataset.");
	    return;
	}

	if (progressbar != null) {
	    progressbar.titleLabel.setText (PropertyList.makingCSVFile);
	    progressbar.sleepOperation (100);
	}

	wstf.OpenFile (fileName);


	/** データ部分の保存 **/
	wstf.add ("[Data]");
	String tag = PropertyList.tagname;
	for (int i=0; i<this.tagNames.length; i++) {
	    tag = tag + ",\""+tagNames[i]+"\"";
	}
	wstf.add (tag);

	String channelTag = PropertyList.channelname;
	for (int i=0; i<this.channelNames.length; i++) {
	    channelTag = channelTag + ",\""+channelNames[i]+"\"";
	}
	wstf.add (channelTag);

	String str = "";

	this.buffer = new float[tagNames.length][];
	// Chunking runs over designatedNumber rather than the whole dataset, so 25000 samples are read
	// as 20000 then 5000.
	int endSize = designatedNumber - (designatedNumber / readBufferSize) * readBufferSize;
	for (int i=0; i<(designatedNumber/readBufferSize)+1; i++) {
	    System.out.print ("*");
	    int bufsize = readBufferSize;
	    if (i == (designatedNumber/readBufferSize))
		bufsize = endSize;

	    for (int j=0; j<channelNames.length; j++) {
		// Reads start at address plus the chunk offset, so the second pass with address 100 begins
		// at sample 20100.
		buffer[j] = tfbf.getIntermediateDataArray (temporalyFileNames[j],
					      datasetNo,
					      address+i*readBufferSize,
					      bufsize);
	    }

	    for (int j=0; j<bufsize; j++) {
		str = "";
		// Absolute sample index, so timestamps stay aligned with the dataset start; address 100
		// with j 0 is 100 sampling intervals after it.
		int index = address + j + i*readBufferSize;
		date = new java.util.Date (
				(long)stringToDate(tfbf.startDate).getTime()
				+ (long)tfbf.samplingTime * 1000
				 * index);

		if (dbprop != null) {
		    if (dbprop.isMsec)
			str += dbprop.dateToString
			    (dbprop.checkNormalToMsec(date));
		    else
			str += dateToString (date);
		} else
		    str += dateToString (date);

		for (int k=0; k<this.channelNames.length; k++) {
		    if (buffer[k][j] <= -9999.0f)
			str += ","+ keturakuString;
		    else
			str += ","+buffer[k][j];
		}
		wstf.add (str);

		if (progressbar != null) {
		    // Progress is relative to the requested count, not to the dataset size.
		    progressbar.progress = (int)(((i*readBufferSize+j)
					       *100.0)/designatedNumber);
		    if (progressbar.isStop) {
			progressbar.stopProgress ();
			progressbar = null;
		    }
		}
	    }
	}

	/** ファイルのクローズ **/
	wstf.close ();

	if (progressbar != null) {
	    progressbar.progress = 100;
	    progressbar.stopProgress ();
	    progressbar = null;
	}

	System.out.println ("wstf.close()");
    }


    /**
     * Stringをjava.util.Date型に変換する。
     */
    public java.util.Date stringToDate (String str) {
	// Splits on spaces, slashes and colons, so a year/month/day hour:minute:second string yields
	// six fields; missing trailing fields stay 0 and a non-numeric field throws
	// NumberFormatException.
	StringTokenizer st = new StringTokenizer (str, " /:");
	int year=0, month=0, date=0;
	int hour=0, min=0, sec=0;

	if (st.hasMoreTokens())
	    year =Integer.parseInt(st.nextToken());
	// Calendar months count from 0, so a month field of 12 becomes 11.
	if (st.hasMoreTokens())
	    month=Integer.parseInt(st.nextToken())-1;
	if (st.hasMoreTokens())
	    date =Integer.parseInt(st.nextToken());
	if (st.hasMoreTokens())
	    hour =Integer.parseInt(st.nextToken());
	if (st.hasMoreTokens())
	    min  =Integer.parseInt(st.nextToken());
	if (st.hasMoreTokens())
	    sec  =Integer.parseInt(st.nextToken());

	// The fields are read in the default time zone.
	return new java.util.GregorianCalendar
	    (year, month, date, hour, min, sec).getTime();
    }

    /**
     * Dateを文字列"2000/12/25 13:58:32"の形に変換する。
     */
    public String dateToString (java.util.Date date) {
	String sReturn;

	// Date's getters give the year minus 1900 and a zero-based month, so both are shifted back.
	int year = date.getYear()+1900;
	int month = date.getMonth()+1;
	int day = date.getDate();
	int hour = date.getHours();
	// Month, day and hour are not zero-padded, while minutes and seconds are: hour 9, minute 3 and
	// second 7 become "9:03:07".
	sReturn = ""+year+"/"+month+"/"+day+" "+hour+":";
	int minute = date.getMinutes();
	if (minute < 10)
	    sReturn = sReturn+"0"+minute+":";
	else
	    sReturn = sReturn+minute+":";
	int second = date.getSeconds();
	if (second < 10)
	    sReturn = sReturn+"0"+second;
	else
	    sReturn = sReturn+second;

	return sReturn;
    }
}
