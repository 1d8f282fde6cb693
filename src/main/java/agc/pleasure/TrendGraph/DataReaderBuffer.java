/*
 * Holds a fixed-size buffer of trend values, one row per displayed tag, filled from layered data
 * files through LayeredDataBase. Construction reads the property file for file names, then the
 * layer info and min/max files, then the time info files, and only then allocates the rows in
 * setup, since setup uses values from all three. SearchData picks the target row from
 * TrendGraph.tagPushNumber and either reuses a row that already holds the same layer, type and
 * start address or reads fresh data. In mode it can instead append newer samples to a row through
 * addLatestData. Row metadata is kept in parallel arrays indexed by row.
 */
package agc.pleasure.TrendGraph;

import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.getDataFromDB;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import brivolor.Date.ReadDateFile;

/**
 * Row i of data pairs with Tag[i], Koumoku[i], layeredTag[i], Min[i], Max[i] and address[i]. The
 * search methods return a row index, or 99999 when nothing was loaded.
 */
public class DataReaderBuffer{
	public Date InitialDate;
	public Date LastDate;
	/**
	 * First sample time of the buffered rows. It must be set through setInitialDateInBuffer before
	 * a mode search, because SearchData computes end from it.
	 */
	public Date InitialDateInBuffer;
	public int DataBufferSize;
	/**
	 * Number of rows in the buffer. The constructors and setDatabase set it before setup sizes the
	 * arrays.
	 */
	public int ReadDataSetNumber;

	/**
	 * Current layer index. It selects the entry of SamplingTime, dataSize and FooderName used by
	 * every date and path calculation.
	 */
	public int lay;
	public int[] dataSize;
	public int[] SamplingTime;
	public String[] FooderName;

	/**
	 * ReadDataSetNumber rows of DataBufferSize samples each, allocated in setup.
	 */
	public float[][] data;
	public String[] Tag;
	public String[] Koumoku;
	public String[] layeredTag; 
	public double[] Min;
	public double[] Max;
	/**
	 * Start position of the data held in each row, as given by LayeredDataBase.convertDateToStart.
	 * It is -1 after remove.
	 */
	public int[] address;
	/**
	 * Time unit in milliseconds used by addLatestData to truncate dates; see
	 * setSamplingTimeOfLayer.
	 */
	public int baseScale;
	public int readDataCount = 0;
	/**
	 * Row that the next load writes into. Each SearchData takes it from TrendGraph.tagPushNumber.
	 */
	private int substituteDataNumber = 0;

	private int AllDataNum;
	private String[] AllTag;
	private String[] AllKoumoku;
	public double[] AllMin;
	public double[] AllMax;

	/**
	 * Latest last date read during a mode search. setLastDate clears it so the next search reads
	 * the last-time file again.
	 */
	Date latestDate;
	Date lastDateInLayer;
	Date latestDateInLayer;
	/**
	 * Set on each mode SearchData. top is one buffer span before the latest layer date, end is one
	 * buffer span after InitialDateInBuffer, and fin is dataSize[lay] samples after InitialDate.
	 */
	Date top;
	Date end;
	Date fin;
	/**
	 * Set to 0 at the start of each mode search and to 1 when addLatestData appends without
	 * shifting. resetInitialDateInBuffer moves the buffer start only while it is 0.
	 */
	int index = 0;
	int subDummy;

	private String PropertyFileName;
	private String DataFileDirectory;
	private String MinMaxDataFileName;
	private String TimeInfoFileName;
	private String LastTimeInfoFileName;
	private String LayerDataInfoFileName;

	public String TagInfoDirectory;
	public String ScaleButtonInfoFile;
	public String EventInfoFileName;
	/**
	 * Path segment between the layer folder and the tag. It is always "/", "/min/" or "/max/", so
	 * a built layered tag is never empty.
	 */
	private String type = "/";

	private LayeredDataBase ldb = new LayeredDataBase();
	private ReadDateFile RSDF = new ReadDateFile();
	private ReadDateFile RLDF = new ReadDateFile();
	MessageFrame MF = new MessageFrame();
	/**
	 * Static, so setMode on any instance switches incremental loading for all instances.
	 */
	static boolean mode = false;
	static final boolean debug = false;
	/**
	 * Static switch for the diagnostic prints in SearchData and addLatestData.
	 */
	static boolean ckbug = false;
	TrendGraph trendgraph;

	public ReadMinMaxFile RMF;
	public ReadLayerDataInfoFile LDI;

	public int getAllDataNum(){
		return AllDataNum;
	}

	/**
		* コンストラクタです。
		* トレンドグラフのメインクラス以外からデータ読み込みを
		* 行うときはこのコンストラクタを使ってください。
		* @param ReadDataSetNumber 読み込むデータポイント数
		* @param filename プロパティファイル
		* @param baseDir ベースディレクトリ
		*/
	public DataReaderBuffer(int ReadDataSetNumber,String filename, String baseDir){
		this.ReadDataSetNumber = ReadDataSetNumber; 
		// Order matters: the property file supplies the file names the next two loaders read, and
		// setup needs the layer arrays, min/max file and buffer size that those loaders set.
		loadPropertyFile(filename, baseDir);
		loadDataInfoFile();
		loadTimeInfoFile();
		setup();
	}


	/**
		* コンストラクタです。
		* main以外からトレンドグラフを呼び出すときに
		* 使用してください。
		* @param t 使用するインスタンス
		* @param ReadDataSetNumber 読み込むデータポイント数
		* @param filename プロパティファイル
		* @param baseDir ベースディレクトリ
		*/
	public DataReaderBuffer(TrendGraph t,int ReadDataSetNumber, String filename, String baseDir){	
		// The parent is set first because loadDataInfoFile reads trendgraph.parent when the layer
		// file asks for a custom time type, and searches write to the parent's information field.
		setParent(t);
		this.ReadDataSetNumber = ReadDataSetNumber; 
		loadPropertyFile(filename, baseDir);
		loadDataInfoFile();
		loadTimeInfoFile();
		setup();
	}

	/**
	 * Reconfigures this reader from another property file, using the same load order as the
	 * constructors. setup replaces every row array, so all buffered data is dropped.
	 */
	public void setDatabase(int ReadDataSetNumber,String filename, String baseDir){
		this.ReadDataSetNumber = ReadDataSetNumber; 
		loadPropertyFile(filename, baseDir);
		loadDataInfoFile();
		loadTimeInfoFile();
		setup();
	}

	void setParent(TrendGraph SuperiorTrendGraph){
		this.trendgraph = SuperiorTrendGraph;
	}

	/**
		* プロパティファイルを読み込みます。
		* @param filename プロパティファイル
		*/
	public void loadPropertyFile(String filename, String baseDir){
		String dir;
		// Makes sure baseDir ends with one separator. Only TagInfoDirectory is prefixed with it;
		// the other names are kept as the property file gives them.
		if(baseDir.endsWith(File.separator)){
			dir = baseDir;
		}else{
			dir = baseDir + File.separator;
		}
		PropertyFileName = filename; 
		ReadPropertyFile RPF = new ReadPropertyFile(PropertyFileName, dir);

		DataFileDirectory = RPF.DataDirectory;
		MinMaxDataFileName = RPF.MinMaxFileName;
		TimeInfoFileName = RPF.TimeInfoFileName;
		LastTimeInfoFileName = RPF.LastTimeInfoFileName;
		TagInfoDirectory = dir + RPF.TagInfoDirectory;
		ScaleButtonInfoFile = RPF.ButtonInfoFile;
		LayerDataInfoFileName = RPF.LayerDataInfoFileName;
		EventInfoFileName = RPF.EventInfoFileName;

	}

public dBProp dbprop = null;



	/**
		* データ階層情報を読み込みます。
		*/
	public void loadDataInfoFile(){
		LDI = new ReadLayerDataInfoFile(LayerDataInfoFileName);

		setSizeOfLayeredData(LDI.DataNumberOfLayer);
		setSamplingTimeOfLayer(LDI.SamplingTimeOfLayer);
		setFileFooderNameOfLayer(LDI.FileFooderNameOfLayer);
		// A custom time type needs the parent TrendGraph, because the location file name comes
		// from trendgraph.parent.
		if(LDI.isCustmizeTimeType){
			System.out.println("*****************" + trendgraph.parent.getLocationFileName());
			dbprop = new dBProp(trendgraph.parent.getLocationFileName());
			System.out.println("SD.dbprop.isCustmizeTimeType=" + dbprop.isCustmizeTimeType);
			System.out.println("SD.dbprop.custmizeTimeTypeRealSamplingTime=" + dbprop.custmizeTimeTypeRealSamplingTime);
			System.out.println("SD.dbprop.custmizeTimeTypeUnitString=" + dbprop.custmizeTimeTypeUnitString);
		}
		
		// The min/max file gives the full tag table. AllTag, AllKoumoku, AllMin and AllMax end up
		// as its arrays, indexed in parallel, and searchDataInfo looks tags up there.
		RMF = new ReadMinMaxFile(MinMaxDataFileName);
		AllDataNum = RMF.DataNum;

		AllTag = new String[AllDataNum];
		AllKoumoku = new String[AllDataNum];
		AllMin = new double[AllDataNum];
		AllMax = new double[AllDataNum];

		AllTag = RMF.Tag;
		AllKoumoku = RMF.Koumoku;
		AllMin = RMF.Min;
		AllMax = RMF.Max;

	}

	/**
	 * InitialDate and DataBufferSize come from the time info file, and LastDate comes from the
	 * last-time file. This must run before setup, which sizes the rows by DataBufferSize.
	 */
	public void loadTimeInfoFile(){
		RSDF.setFileName(TimeInfoFileName);
		InitialDate = RSDF.getDate();
		DataBufferSize = RSDF.getDataBufferSize();

		RLDF.setFileName(LastTimeInfoFileName);
		LastDate = RLDF.getDate();
	}

	void setup(){

		data = new float[ReadDataSetNumber][DataBufferSize];

		Tag = new String[ReadDataSetNumber];
		Koumoku = new String[ReadDataSetNumber];
		layeredTag = new String[ReadDataSetNumber];

		Min = new double[ReadDataSetNumber];
		Max = new double[ReadDataSetNumber];

		address = new int[ReadDataSetNumber];

		// Passes the layer layout to LayeredDataBase. addLatestData and getLayeredData change its
		// buffer size temporarily.
		ldb.setDataDirectory(DataFileDirectory);
		ldb.setInitialDate(InitialDate);
		ldb.setDataBufferSize(DataBufferSize);
		ldb.setSizeOfLayer(dataSize);
		ldb.setIndexNumOfLayer(FooderName);
		ldb.setSamplingTimeOfLayer(SamplingTime); 
		ldb.setReadMinMaxFile(RMF);
	}

	/**
	 * Replaces every buffer with an empty array. loadDataInfoFile and setup must run again before
	 * any search, or row indexing fails.
	 */
	public void ArrayFlush(){
		data = new float[0][0];

		Tag = new String[0];
		Koumoku = new String[0];
		layeredTag = new String[0];

		Min = new double[0];
		Max = new double[0];

		address = new int[0];

		AllTag = new String[0];
		AllKoumoku = new String[0];

		AllMin = new double[0];
		AllMax = new double[0];
	}

	/**
	 * Refreshes only InitialDate; DataBufferSize and LastDate keep their loaded values.
	 */
	public void reLoadTimeInfFile(){
		RSDF.setFileName(TimeInfoFileName);
		InitialDate = RSDF.getDate();
	}

	/**
	 * Same as reLoadTimeInfFile, but uses the silent reader and passes its exception on to the
	 * caller.
	 */
	public void reLoadTimeInfFileWithSilentMode()throws Exception{
		RSDF.setFileNameWithSilentMode(TimeInfoFileName);
		InitialDate = RSDF.getDate();
	}

	/**
	 * Takes the last date found by the latest mode search and clears it, so the next mode
	 * SearchData reads the last-time file again.
	 */
	public void setLastDate(){
		LastDate = latestDate;
		latestDate = null;
	}

	/**
		* 全てのタグ名を消去します。
		*/
	public void TagDataClear(){
		// Only Tag and layeredTag are blanked. Because a built layered tag is never empty, no row
		// matches a cache lookup until it is loaded again.
		for(int index=0; index < ReadDataSetNumber; index++ ){
			Tag[index] = "";
			layeredTag[index] = "";
		}
		readDataCount = 0;
		substituteDataNumber = 0;
	}

	int x,y;
	public void setMessageFramePosition(int x, int y){
		this.x = x;
		this.y = y;
	}

	public void setLayerNumber(int layer){
		this.lay = layer;
		// Only layer 0 forces the plain data type. Moving to any other layer keeps the current
		// type until setDataType is called.
		if(layer == 0){
			type = "/";
			ldb.setDataType(0);
		}
	}

	/**
	 * Keeps the caller's array itself, so later changes to that array show through here.
	 */
	public void setSizeOfLayeredData(int[] donsu){
		dataSize = new int[donsu.length];
		dataSize = donsu;
	}

	public void setFileFooderNameOfLayer(String[] nums){
		FooderName = new String[nums.length];
		FooderName = nums;
	}

	public void setSamplingTimeOfLayer(int[] times){
		SamplingTime = new int[times.length];
		SamplingTime = times;
		// Finds the place value of the lowest nonzero decimal digit of the first sampling time.
		// Each pass takes the largest power of ten not above dummy and strips off that leading
		// digit. For 60, the first pass gives 10 and leaves 0. For 15, it gives 10 and leaves 5,
		// then gives 1. The result is scaled from seconds to milliseconds, so 60 gives 10000.
		int dummy = SamplingTime[0];
		do{
			baseScale = (int)Math.pow(10.0, Math.floor((Math.log(dummy) / Math.log(10.0)) + 1.0));
			baseScale = baseScale / 10;
			dummy = dummy - ((dummy / baseScale) * baseScale);
		}while( dummy > 0 );
		baseScale *= 1000;  
	}

	public void setDataType(int datatype){
		// Applies only on layers above 0. Values 0, 1 and 2 select the plain, min and max folders;
		// any other value leaves type unchanged but is still passed to LayeredDataBase.
		if(lay>0){
			switch(datatype){
				case 0:
					type = "/";
					break;

				case 1:
					type = "/min/";
					break;

				case 2:
					type = "/max/";
					break;
			}
		ldb.setDataType(datatype);
		}
	}
	/**
		* 指定された日時のデータを検索し、配列に格納します。
		* @param datetime 検索する日時
		*/
	public int SearchData(String tag, Date datetime)throws IOException{

		// The row to write comes from TrendGraph's shared push counter and replaces any earlier
		// value.
		substituteDataNumber = TrendGraph.tagPushNumber;

		int ret;
		String layeredtag;

		// A null or blank tag returns 99999 without touching any row or counter.
		if(tag == null){
			return 99999;
		}else{
			tag = tag.trim();
			if(tag.length() == 0){
				return 99999;
			}
		}
		if(ckbug){
		System.out.println("BUG Fixing!!!!!!!!" + tag);
		}

		// In mode, a row that already holds this layered tag may be extended with newer samples
		// instead of being reread.
		if(mode){
			index = 0;
			if(latestDate == null){
				RLDF.setFileName(LastTimeInfoFileName);
				latestDate = RLDF.getDate();
			}

			lastDateInLayer = getLastDateAtEachLayer(LastDate);
			latestDateInLayer = getLastDateAtEachLayer(latestDate);
			// Example with DataBufferSize 100 and 60-second sampling: the span is 100 × 60 × 1000
			// = 6,000,000 ms, so top is 100 minutes before the latest layer date and end is 100
			// minutes after InitialDateInBuffer.
			top = new Date(latestDateInLayer.getTime() - (long)DataBufferSize * (long)SamplingTime[lay] * (long)1000);
			end = new Date(InitialDateInBuffer.getTime() + (long)DataBufferSize  * (long)SamplingTime[lay] * (long)1000);
			fin = new Date(InitialDate.getTime() + (long)dataSize[lay] * (long)SamplingTime[lay] * (long)1000);

			
			if(ckbug){
			System.out.println("Last    Date"+"\t"+":"+LastDate);
			}

			if(ckbug){
			System.out.println("Latest  Date"+"\t"+":"+ latestDate);
			}
			if(ckbug){
			System.out.println("Last    Date in Layer"+"\t"+":"+lastDateInLayer);
			}
			if(ckbug){
			System.out.println("Latest  Date in Layer"+"\t"+":"+latestDateInLayer);
			}
			if(ckbug){
			System.out.println("initialDateInBuffer"+" "+":"+InitialDateInBuffer);
			}
			if(ckbug){
			System.out.println("top"+" "+":"+top);
			}
			if(ckbug){
			System.out.println("end"+" "+":"+end);
			}
			if(ckbug){
			System.out.println("fin"+" "+":"+fin);
			}

			layeredtag = FooderName[lay] + type + tag;
			// Runs exactly once, for the pushed row only.
			for(int i = TrendGraph.tagPushNumber; i<TrendGraph.tagPushNumber+1 ; i++){
				if(layeredtag.equals(layeredTag[i])){
					subDummy = TrendGraph.tagPushNumber;
					substituteDataNumber = TrendGraph.tagPushNumber;
					// Comparisons go through filter, so dates in the same sample period count as
					// equal. If top is after LastDate, or the buffer start is after LastDate, or
					// top is past end, the request is re-centred half a buffer after top and
					// reread. New samples are appended only when top is not past end.
					if(filter(top) > filter(LastDate)){
						if(ckbug){
						System.out.println("********** 1 **********");
						}
						datetime = new Date(top.getTime() + DataBufferSize * SamplingTime[lay] * 1000L / 2L); //datetime : 画面中央値
					}else if(filter(InitialDateInBuffer) > filter(LastDate)){
						if(ckbug){
						System.out.println("********** 2 **********");
						}
						datetime = new Date(top.getTime() + DataBufferSize * SamplingTime[lay] * 1000L / 2L); //datetime : 画面中央値
					}else if(filter(top) <= filter(end)){
						if(ckbug){
						System.out.println("********** 4 **********");
						}
						// Returns the pushed row directly; readDataCount is not incremented on
						// this path.
						addLatestData(i,tag);
						substituteDataNumber = subDummy;
						return i;
					}else{
						if(ckbug){
						System.out.println("********** 3 **********");
						}
						datetime = new Date(top.getTime() + DataBufferSize * SamplingTime[lay] * 1000L / 2L); //datetime : 画面中央値
					}
				}
			}
		}
		ret = searchFileData(tag, datetime);
		// Counts successful loads, capped at ReadDataSetNumber.
		if(ret != 99999){
			if(readDataCount<ReadDataSetNumber)readDataCount++;
		}

		if(mode){
			// Restores subDummy, the pushed row recorded at the last tag match.
			substituteDataNumber = subDummy;
		}

		return ret;
	}

	public void ClearCashData(){
		// Resets only the counters. Rows keep their data and metadata, so searchFileData's cache
		// check can still find them.
		substituteDataNumber = 0;
		readDataCount=0;
	} 

	public void remove(int i){

		// Blanks row i so a cache lookup by layered tag can no longer match it. Its samples remain
		// in data.
		Tag[i] = "";
		Koumoku[i] = "";
		layeredTag[i] = "";
		Min[i] = 0.0;
		Max[i] = 0.0;
		address[i] = -1;
	}

	/**
	 * Matches on the plain tag only, ignoring layer and type, and returns the first matching row
	 * or 99999.
	 */
	public int searchCashData(String tag){
		for(int i = 0; i < ReadDataSetNumber; i++){
			if(tag.equals(Tag[i])) return i;
		}
		return 99999;
	}
	
	double minSearch = 99999.0;
	double maxSearch = -99999.0;
	long LastDateTime, InitialDateTime, BufferSizeDeltaTime;
	Date start;

	/**
		* 指定された日時のデータを読み込み、配列に格納します。
		* @param date 読み込み日時
		*/
	public int searchFileData(String tag, Date date)throws IOException{

		// Starting values that the first real sample replaces. Samples at or below -9998 never
		// lower the minimum, but any sample can raise the maximum.
		minSearch = 99999.0;
		maxSearch = -99999.0;
		MF.setFontSize(15);
		// Requires the parent TrendGraph, whose information field shows the path being read.
		trendgraph.informationTextField.setText("Access to " + DataFileDirectory + FooderName[lay] + "/" + tag );
		System.out.println("Access to " + DataFileDirectory + FooderName[lay] + "/" + tag );

		// Start position of the request within the layer's data. Together with the layered tag, it
		// forms the cache key checked against every row.
		int dataStartNumber = ldb.convertDateToStart(date, lay);

		String layeredtag = FooderName[lay] + type +tag;

		for(int i = 0; i < ReadDataSetNumber; i++){

			if(layeredtag.equals(layeredTag[i]) && dataStartNumber == address[i]){
				System.out.println("utilize buffered data in row " + i);
				// Cache hit: the stored row is copied into the target row along with its Min and
				// Max, so no file is read. When the matching row is the target itself, the copy
				// changes nothing.
				for(int j = 0; j < data[i].length; j++) data[substituteDataNumber][j] = data[i][j];
				maxSearch = 	Max[i];
				minSearch = 	Min[i];
				if(searchDataInfo(dataStartNumber, tag)){
					trendgraph.setInfomationTextField();
					return substituteDataNumber;
				}else{
					System.out.println("Selected Tag Infomation is not found in MinMaxFile " + tag);
					return 99999;
				}

			}
		}



		// A result of 90000 or more from LayeredDataBase counts as failure. The row is left
		// untouched and 99999 is returned.
		if(ldb.getLayeredData(tag, dataStartNumber, lay) < 90000){

			for(int i = 0; i< DataBufferSize; i++){
				float f = ldb.getValue(i);
				if(f > maxSearch) maxSearch = f;
				if(f < minSearch) if(f > -9998) minSearch = f;
				data[substituteDataNumber][i] = f;
			}




			// Metadata is written only if the tag is in the min/max table. Otherwise the samples
			// are already in the row but 99999 is returned.
			if(searchDataInfo(dataStartNumber, tag)){

				trendgraph.setInfomationTextField();

				return substituteDataNumber;
			}else{
				System.out.println("Selected Tag Infomation is not found in MinMaxFile " + tag);
				return 99999;
			}
		}
		return 99999;
	}

	/**
	 * Searches the min/max table in order. On the first match, it fills the target row's metadata
	 * from the table and from the current minSearch and maxSearch, leaving address unchanged.
	 */
	public boolean searchDataInfo(String tag){
		for(int index = 0; index < AllDataNum; index++){
			if(AllTag[index].equals(tag)){
				Tag[substituteDataNumber] = tag;
				Koumoku[substituteDataNumber] = AllKoumoku[index];
				layeredTag[substituteDataNumber] = FooderName[lay] + type + tag;
				Min[substituteDataNumber] = minSearch;
				Max[substituteDataNumber] = maxSearch;
				return true;
			}
		}
		 return false;
	}

	/**
	 * Same as the one-argument form, but also records the start position that later cache lookups
	 * in searchFileData compare.
	 */
	public boolean searchDataInfo(int dataStartNumber, String tag){
		for(int index = 0; index < AllDataNum; index++){
			if(AllTag[index].equals(tag)){
				Tag[substituteDataNumber] = tag;
				Koumoku[substituteDataNumber] = AllKoumoku[index];
				layeredTag[substituteDataNumber] = FooderName[lay] + type + tag;
				Min[substituteDataNumber] = minSearch;
				Max[substituteDataNumber] = maxSearch;
				address[substituteDataNumber] = dataStartNumber;
				return true;
			}
		}
		 return false;
	}


	/**
	 * Extends row i with samples newer than those it holds. One of three cases is chosen by where
	 * end falls relative to LastDate and the latest layer date. Spans are counted in sample
	 * periods after truncating times to multiples of baseScale. The fetch size goes to
	 * LayeredDataBase through setDataBufferSize and is restored at the end. Min and Max are
	 * recomputed over kept and new samples, but only if the fetch succeeds.
	 */
	public void addLatestData(int i,String tag)throws IOException{

		minSearch = 99999.0;
		maxSearch = -99999.0;

		// Case 1, buffer end not after LastDate: fetch the periods from end to the latest layer
		// date and shift the row left by that count. Example with 60-second sampling: end at 10:00
		// and latest at 10:05 give add 5, fetched from 10:01. Samples from index 5 onward move to
		// index 0, the five new samples fill the last five slots, and address advances by 5.
		if(filter(end) <= filter(LastDate)){//1

			if(ckbug){
			System.out.println("********** 4-1 **********");
			}

			if(ckbug){
			System.out.println("init date :\t"+InitialDateInBuffer);
			}
			if(ckbug){
			System.out.println("row number:\t" + i);
			}

				long enddate1 = (end.getTime() / baseScale)*baseScale;
				long enddate2 = (latestDateInLayer.getTime() / baseScale)*baseScale;
				int add = (int)Math.round((enddate2 - enddate1) / (1000.0*SamplingTime[lay]));
			Date startdate = new Date(end.getTime() + 1000L*SamplingTime[lay]);
			if(ckbug){
			System.out.println(add + " datas loading ...");
			}
			if(ckbug){
			System.out.println("from :\t" + startdate);
			}

			ldb.setDataBufferSize(add);
			if(ldb.getLayeredData(tag, startdate, lay) < 90000){

				for(int j = 0; j < DataBufferSize - add; j++){
					data[i][j] = data[i][j + add];
					if(data[i][j] > maxSearch) maxSearch = data[i][j];
					if(data[i][j] < minSearch) if(data[i][j] > -9998) minSearch = data[i][j];
				}
				for(int j = 0; j < add; j++){
					float f = ldb.getValue(j);
					if(ckbug){
					System.out.println("row, col :\t" + i + ", " + (DataBufferSize-add+j));
					}
					if(ckbug){
					System.out.println("new value:\t" + f);
					}
					if(f > maxSearch) maxSearch = f;
					if(f < minSearch) if(f > -9998) minSearch = f;
					data[i][DataBufferSize-add+j] = f;
				}
				address[i] = address[i] + add;
				Max[i] = maxSearch;
				Min[i] = minSearch;
			}

		}else if(filter(end) <= filter(latestDateInLayer)){//2
			if(ckbug){
			System.out.println("********** 4-2 **********");
			}
			if(ckbug){
			System.out.println("init date :\t" + InitialDateInBuffer);
			}
			if(ckbug){
			System.out.println("row number:\t" + i);
			}
				long lastDateTime1 = (InitialDateInBuffer.getTime() / baseScale)*baseScale;
				long lastDateTime2 = (lastDateInLayer.getTime()/ baseScale)*baseScale;
				long lastDateTime3 = (latestDateInLayer.getTime()/ baseScale)*baseScale;
				long enddateTime = (end.getTime() /  baseScale)* baseScale;
				double add = (double)((lastDateTime3-lastDateTime2) / (1000.0*(double)SamplingTime[lay]));
				double add0 = (double)((lastDateTime2-lastDateTime1) / (1000.0*(double)SamplingTime[lay])) + 1;
				double add1 = (double)((lastDateTime3-enddateTime) / (1000.0*(double)SamplingTime[lay]));

				int add2 = (int)Math.round(add);
				int add0int = (int)Math.round(add0);
				int add1int = (int)Math.round(add1);

				Date startdate = new Date(lastDateInLayer.getTime() + 1000L*SamplingTime[lay]);
				if(ckbug){
				System.out.println(add2 + " datas loading ...");
				}
				if(ckbug){
				System.out.println("from :\t" + startdate);
				}

				ldb.setDataBufferSize(add2);

				if(ldb.getLayeredData(tag, startdate, lay) < 90000){

					for(int j = 0; j < add0int - add1int; j++){
						data[i][j] = data[i][j + add1int];
						if(data[i][j] > maxSearch) maxSearch = data[i][j];
						if(data[i][j] < minSearch) if(data[i][j] > -9998) minSearch = data[i][j];
					}
					for(int j = 0; j < add2; j++){
						float f = ldb.getValue(j);
						if(ckbug){
						System.out.println("row, col :\t" + i + ", " + (DataBufferSize-add2+j));
						}
						if(ckbug){
						System.out.println("new value:\t" + f);
						}
						if(f > maxSearch) maxSearch = f;
						if(f < minSearch) if(f > -9998) minSearch = f;
						data[i][DataBufferSize-add2+j] = f;
					}
					address[i] = address[i] + add1int;
					Max[i] = maxSearch;
					Min[i] = minSearch;
				}
		}else{//3
			index = 1;
			if(ckbug){
			System.out.println("********** 4-3 **********");
			}
			if(ckbug){
			System.out.println("init date :\t"+InitialDateInBuffer);
			}
			if(ckbug){
			System.out.println("row number:\t" + i);
			}
				long lastDateInBufferTime = (InitialDateInBuffer.getTime() / baseScale)*baseScale;
				long lastDateTime2 = (lastDateInLayer.getTime()/ baseScale)*baseScale;
				long lastDateTime3 = (latestDateInLayer.getTime()/ baseScale)*baseScale;
				double add =  (double)((lastDateTime3-lastDateTime2) / (1000.0*(double)SamplingTime[lay]));
				double add0 =  (double)((lastDateTime2-lastDateInBufferTime) / (1000.0*(double)SamplingTime[lay])) + 1;
				int add2 = (int)Math.round(add);
				int add0int = (int)Math.round(add0);

				Date startdate = new Date(lastDateInLayer.getTime() + 1000L*SamplingTime[lay]);
				if(ckbug){
				System.out.println(add2 + " datas loading ...");
				}
				if(ckbug){
				System.out.println("from :\t" + startdate);
				}
				ldb.setDataBufferSize(add2);
				if(ldb.getLayeredData(tag, startdate, lay) < 90000){
					for(int j = 0; j < add0int; j++){
						if(data[i][j] > maxSearch) maxSearch = data[i][j];
						if(data[i][j] < minSearch) if(data[i][j] > -9998) minSearch = data[i][j];
					}
					for(int j = 0; j < add2; j++){
						float f = ldb.getValue(j);

						if(ckbug){
						System.out.println("row, col :\t" + i + ", " + (add0int+j));
						}
						if(ckbug){
						System.out.println("new value:\t" + f);
						}
						if(f > maxSearch) maxSearch = f;
						if(f < minSearch) if(f > -9998) minSearch = f;
						data[i][add0int+j] = f;
					}
					address[i] = address[i];
					Max[i] = maxSearch;
					Min[i] = minSearch;
				}
		}
		Runtime r = Runtime.getRuntime();
		long a = r.freeMemory() /1000;
		long b = r.totalMemory() /1000;
		// Restores the full buffer size that the other reads through LayeredDataBase expect.
		ldb.setDataBufferSize(DataBufferSize);
		long c = r.freeMemory() /1000;
		long d = r.totalMemory() /1000;
	}

	public Date getInitialDate(){
		return InitialDate;
	}

	public int[] getSamplingTime(){
		return SamplingTime;
	}

	public int getDataBufferSize(){
		return DataBufferSize;
	}

	public String getScaleButtonInfoFileName(){
		return ScaleButtonInfoFile;
	}

	/**
		* 最後尾のデータ日時を返します。日時はレイヤ番号に対応したものになります。
		*@param date 最終データ日時の時刻を指定します。
		*/

	public Date getLastDateAtEachLayer(Date date){
		// Works in whole seconds from InitialDate. Layer 0 rounds to the nearest sample. Other
		// layers take the floor n, then return slot n-1 if date lies before slot n+1, which the
		// floor makes the usual case, and slot n otherwise. Example with 60-second sampling and
		// date 150 s after InitialDate: linear is 2.5. Layer 0 gives 180 s. Any other layer floors
		// to 2, finds 150 below 180, and returns 60 s.
		long lastDate = (date.getTime()/1000)*1000;
		double linear = (double)((lastDate -(InitialDate.getTime()/1000)*1000)/1000)/SamplingTime[lay];
		long StartNum = 0;


		if(lay == 0) StartNum = Math.round(linear);
		if(lay != 0)StartNum = (long)Math.floor(linear);



		Date datetime;
		if(lay == 0){
			datetime = new Date(InitialDate.getTime() + (long)SamplingTime[lay] * StartNum * (long)1000);
		}else{
			datetime = new Date(InitialDate.getTime() + (long)SamplingTime[lay] * (StartNum  +1)* (long)1000);
			if(lastDate <  ((datetime.getTime()/1000))*1000){
			    datetime.setTime(InitialDate.getTime() + (long)SamplingTime[lay]*(StartNum-1)*(long)1000);		
		   	}else{
		  	    datetime.setTime(InitialDate.getTime() + (long)SamplingTime[lay]*StartNum*(long)1000);					
			}	
		 }
		return datetime;
	}

	/**
		* データバッファ内の先頭日時を返します。
		*/

	public Date getInitialDateInBufferData(){
		// With no last date or no buffer, falls back to the current time aligned to the layer.
		if(LastDate == null || DataBufferSize == 0){
			TimeZone tz = TimeZone.getDefault();
			GregorianCalendar gc = new GregorianCalendar(tz);
			return getLastDateAtEachLayer(gc.getTime());
		}

		// Places the buffer so its last sample is the aligned LastDate, clamped so it never starts
		// before InitialDate. Example: 100 samples at 60 s put the start 99 × 60000 = 5,940,000 ms
		// before the last date. When no clamping happens, the result is also stored in start.
		LastDateTime = (long)getLastDateAtEachLayer(LastDate).getTime();
		BufferSizeDeltaTime = (long)(DataBufferSize - (double)1) * (long)SamplingTime[lay] * (long)1000;
		InitialDateTime = (long)InitialDate.getTime();
		if(LastDateTime - BufferSizeDeltaTime > InitialDateTime){
			start = new Date(LastDateTime - BufferSizeDeltaTime);
			return start;
		}else{
			return InitialDate;
		}
	}


	public Date getInitialDateInBufferData(Date date){
		if(LastDate == null || DataBufferSize == 0){
			TimeZone tz = TimeZone.getDefault();
			GregorianCalendar gc = new GregorianCalendar(tz);
			return getLastDateAtEachLayer(gc.getTime());
		}

		LastDateTime = (long)getLastDateAtEachLayer(date).getTime();

		// Uses half a buffer minus one period, so date lands near the middle: 100 samples at 60 s
		// give 49 × 60000 = 2,940,000 ms. If the full-buffer placement is clamped to InitialDate
		// (checked by reference), this result is clamped too.
		BufferSizeDeltaTime = (long)((DataBufferSize*0.5) - (double)1) * (long)SamplingTime[lay] * (long)1000;
		InitialDateTime = (long)InitialDate.getTime();
		if(LastDateTime - BufferSizeDeltaTime > InitialDateTime){
			Date date1 = new Date(LastDateTime - BufferSizeDeltaTime);
			if(getInitialDateInBufferData() == InitialDate){
				return InitialDate;
			}else{
				start = date1;
				return start;
			}
		}else{
			return InitialDate;
		}
	}

	public int SearchDataToEndDate(String tag,Date date)throws IOException{
		// Requests data centred half a buffer before date, so date ends up near the end of the
		// buffer; SearchDataToStartDate does the reverse. For an odd size such as 101 at 60 s,
		// this takes 3,030,000 ms, while the start variant halves the count first and takes
		// 3,000,000 ms.
		long delta = (long)DataBufferSize * (long)SamplingTime[lay] * (long)1000/(long)2; 
		long datedatatime = date.getTime();
		return SearchData(tag,new Date(datedatatime-delta));
	}

	public int SearchDataToStartDate(String tag,Date date)throws IOException{
		long delta = (long)(DataBufferSize/2) * (long)SamplingTime[lay] * (long)1000;
		long datedatatime = date.getTime();
		return SearchData(tag,new Date(datedatatime+delta));
	}


	/**
		* バッファの先頭日時を指定します。
		* @param date 指定するバッファ先頭日時
		*/
	public void setInitialDateInBuffer(Date date){
		InitialDateInBuffer = date;
	}

	public void resetInitialDateInBuffer(){
		// In mode, after a search that did not take case 3, moves the buffer start to top, but
		// never to a period before InitialDate. Nothing happens while top is still null.
		if(mode){
			if(index == 0 && top != null && InitialDate != null){
				if(filter(top) >= filter(InitialDate)){
					InitialDateInBuffer = top;
				}else{
					InitialDateInBuffer = InitialDate;
				}
			}
		}
	}



	/**
	 * Fetches size samples of a tag through LayeredDataBase and leaves its buffer size at size.
	 * Nothing is copied into the rows.
	 */
	public void getLayeredData(String tag, Date datetime, int layer, int size)throws IOException{
		//値のセット
		ldb.setDataBufferSize(size);
		ldb.getLayeredData(tag, datetime, layer);
		for(int i = 0; i < size; i++){
		} 
	}

	public void setMode(boolean b){
		this.mode = b;
		return;
	}

	/**
	 * Returns the index of the sample period containing date, counted from the epoch; for example,
	 * 60-second sampling maps 125,000 ms to 2. Comparisons use it so that differences within one
	 * period are ignored.
	 */
	public long filter(Date date){
		return date.getTime()/(SamplingTime[lay]*1000L);
	}

	public Date checkNormalToMsec(Date date){
		// In msec mode, divides the offset from InitialDate by a thousand: 5000 ms after
		// InitialDate becomes 5 ms after it. checkMsecToNormal multiplies it back, but integer
		// division has already dropped any remainder below 1000 ms. The result is kept in
		// msecdate1.
		if(LDI.isMsec){
			msecdate1 = new Date();
			long dateSec = (long)(date.getTime() - InitialDate.getTime())/(long)1000;
			msecdate1.setTime(InitialDate.getTime()+dateSec);
			return msecdate1;
		}else{
			return date;
		}
	}

	Date msecdate1=null;
	Date msecdate2=null;

	public Date checkMsecToNormal(Date date){
		if(LDI.isMsec){
			msecdate2 = new Date();
			long dateSec = (long)((date.getTime() - InitialDate.getTime())*(long)1000);
			msecdate2.setTime(InitialDate.getTime()+dateSec);
			return msecdate2;
		}else{
			return date;
		}
	}

	getDataFromDB getdatafromdb = new getDataFromDB();
	public float minData[];
	public float maxData[];

	/**
	 * Reads a minimum series from the database named by the parent's location file. The result is
	 * also kept in minData.
	 */
	public float[] getMinData(String tag, Date date, int index, int totalSize){
		getdatafromdb.setDB(trendgraph.getPlsLocFileName());
		minData = getdatafromdb.getdata(tag, date, index, totalSize, "MINIMUM");
		return minData;
	}

	/**
	 * Same as getMinData for the maximum series, kept in maxData.
	 */
	public float[] getMaxData(String tag, Date date, int index, int totalSize){
		getdatafromdb.setDB(trendgraph.getPlsLocFileName());
		maxData = getdatafromdb.getdata(tag, date, index, totalSize, "MAXIMUM");
		return maxData;
	}



	public static void main(String args[])throws IOException{
		// Command-line check. The arguments are the row count, property file and base directory.
		// It loads layer 0, places the buffer, searches one tag ending at LastDate, then reads
		// seven samples at a fixed time.
		DataReaderBuffer buffer = new DataReaderBuffer(Integer.valueOf(args[0]).intValue(),args[1],args[2]);
		buffer.setLayerNumber(0);
		buffer.getInitialDateInBufferData();
		buffer.SearchDataToEndDate("T-67",buffer.LastDate);

		TimeZone tz = TimeZone.getDefault();
		GregorianCalendar gc = new GregorianCalendar(tz);
		gc.set(2000,3,21,17,48,0);
		buffer.getLayeredData("T-67",gc.getTime(),0,7);

	}
}
