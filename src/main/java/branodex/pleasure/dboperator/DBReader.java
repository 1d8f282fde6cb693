/*
 * Loads a dataset folder's configuration, table and binary time files into an EXPleasureDB without
 * writing anything back. read stores the folder path and runs setup.inf first, because its
 * key/value pairs fill edb.Config, and later loaders take their file names from Config keys such
 * as trendinfofile, layerdatainfofile and timeinfofilename. One ConfigManager is shared and
 * reopened by each loader in turn, so the loaders run one after another and close the file before
 * returning. After loading, the folder path is set on the db, build(true) runs, and the date parse
 * type is set from the db's time unit.
 */
package branodex.pleasure.dboperator;

import branodex.common.ConfigManager;
import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.LayerDataInfoItem;
import branodex.pleasure.database.PleasureDatItem;
import branodex.pleasure.database.ScaleButtonInfoItem;
import branodex.pleasure.database.TagMinMaxItem;
import branodex.util.FloatLimit;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Dataset のリーダ．（書き込みは行わない）
 * 引数のパスなどの値からプロパティを設定します。
 */
public class DBReader {
	
	/**
	 * Shared reader for every file in this class; it holds at most one open file, which is why the
	 * loaders are strictly sequential.
	 */
	private ConfigManager configManager = new ConfigManager();
	/**
	 * Set by read and used as the base for every file path built below.
	 */
	private String DBFolder;
	private StaticMethod staticMethod;

	/**
	 * EXPleasureDB はプロパティを格納する．
	 * そのDB を取得することによって，この Dataset を取得することができる．
	 * @param DBFolder DBフォルダへのパス
	 * @param db 取得先 
	 */
	public void read(String DBFolder, EXPleasureDB db) throws DBException {
		// Must be assigned before any loader runs, since each one builds its path from this field.
		this.DBFolder = DBFolder;
		
		// 情報ファイルの読み込み
		openSetupInf(db);
		// The trend file's name comes from Config entries loaded from setup.inf, and its own pairs
		// are merged into the same Config.
		openTreandGrafInf(db);
		openScaleButtonInf(db);
		openLayerDataInf(db);
		openTagMinMax(db);
		openGuiInf(db);
		
		// Runs after openLayerDataInf because it relies on the msec flag read from the layer info
		// header when computing the last date.
		openLayerData(db);
		
		// DB 必須情報の設定
		db.setSourceConfigFolder(this.DBFolder);
		// The same folder serves as source config, database and input data folder.
		db.setDBFolder(this.DBFolder);
		db.setInputDataFolder(this.DBFolder);
		
		// build を実行。
		db.build(true);
		
		// Called after build so that the db's time unit type is available.
		staticMethod.setDateParseType( db.getTimeUnitType() );
	}
	
	/**
	 * Reads the key/value file dbinfo/pleasure.dat into edb.pleasureDat, then one item per layer.
	 */
	private void openPleasureDat(EXPleasureDB edb)
			throws DBException {

		StringBuffer strFullpathName = new StringBuffer();
		strFullpathName.append(StaticMethod.addLastDelim(DBFolder))
				.append("dbinfo" + File.separator + "pleasure.dat");

		try {
			if (configManager.openFile(strFullpathName.toString())) {
				String str;
				
				// TimeInterval
				str = configManager.getValue("TimeInterval");
				// Falls back to the key spelled with a unit suffix when the plain key is absent.
				if (str==null) str = configManager.getValue("TimeInterval(msec)");
				int timeInterval = Integer.parseInt(str);
				edb.pleasureDat.setTimeInterval(timeInterval);

				// DataNum
				str = configManager.getValue("DataNum");
				int dataNum = Integer.parseInt(str);
				edb.pleasureDat.setDataNum(dataNum);

				// DataBase Dir
				str = configManager.getValue("DataBaseDir");
				edb.pleasureDat.setDatabaseDir(str);
				
				// StartTime
				str = configManager.getValue("StartTime");
				Date startTime = staticMethod.chStr2DateSec(str);
				edb.pleasureDat.setStartTime(startTime);
				
				// LayerNum
				str = configManager.getValue("LayerNum");
				int layerNum = Integer.parseInt(str);
				edb.pleasureDat.setLayerNum(layerNum);

				// Layers are numbered from 1, so LayerNum 3 reads keys Layer1… through Layer3….
				for (int i = 0; i < layerNum; i++) {
					getPleasureDatItem(edb, i + 1);
				}
				
			}
		} catch (Exception e) {
			// Any failure, including Integer.parseInt on a missing key's null value, is reported
			// as a DBException; if the file cannot be opened nothing is read and no exception is
			// thrown.
			e.printStackTrace();
			throw new DBException("データベースの読み込みに失敗しました (dbinfo\\pleasure.dat)");
		}
	}
	
	
	private void getPleasureDatItem( EXPleasureDB edb, int i )
	{
		// Builds key names such as "Layer2Dir", "Layer2Save" and "Layer2Size".
		String s = Integer.toString(i);
		String str;
		
		// Layer n Dir
		String strLayerDir = configManager.getValue("Layer"+s+"Dir");
		
		// Layer n Save
		str = configManager.getValue("Layer"+s+"Save");
		// A missing or non-numeric value throws NumberFormatException, which reaches the catch in
		// openPleasureDat.
		int layerSave = Integer.parseInt(str);
		
		// Layer n Size
		str = configManager.getValue("Layer"+s+"Size");
		int layerSize = Integer.parseInt(str);
		
		edb.pleasureDat.addItem
		(
			new PleasureDatItem(i, strLayerDir, layerSave, layerSize)
		);
	}

	/**
	 * guiinfo.inf を読み込む．
	 * 
	 * @param edb
	 * @throws DBException
	 */
	private void openGuiInf(EXPleasureDB edb) throws DBException {
		// guiinfo
		boolean ret = false;
		// Merges the GUI info file's pairs into Config; ret reflects what setItemToHashtable
		// reports.
		if (configManager.openFile(new StringBuffer().append(
				StaticMethod.addLastDelim(DBFolder)).append(
				edb.Config.get("guiinfofile")).toString())) {
			ret = configManager.setItemToHashtable(edb.Config);
			configManager.closeFile();
		}
		// Fails both when the file cannot be opened and when the merge reports false.
		if ( !ret) {
			throw new DBException(new StringBuffer().append("guiinfofile").append(
				"の読み込みに失敗しました").toString());
		}
	}

	
	/**
	 * 最小値・最大値データを読み込む．
	 * @param edb
	 * @throws DBException
	 */
	private void openTagMinMax(EXPleasureDB edb) throws DBException {
		boolean ret = false;

		/* まずMinmaxData のファイルのオープン */
		if (configManager.openFile(new StringBuffer().append(
				StaticMethod.addLastDelim(DBFolder)).append(
				edb.Config.get("filenameofminmaxdata")).toString())) {
			// Rows are name, description, calculation min and max, then display min and max; the
			// first row is a header.
			Iterator tableIter = configManager.getSimpleTable().iterator();
			boolean header = true;
			try {
				while (tableIter.hasNext()) {
					Vector rowVector = (Vector) tableIter.next();
					Iterator rowIter = rowVector.iterator();
					if (header) {
						header = false;
						// ヘッダを読み捨てる
						String str;
						// Only the first cell of the header row is consumed; the row is otherwise
						// ignored.
						str = (String) rowIter.next();
						continue;
					}
					try {
						// 名前・説明と 2 組の最小値・最大値の読み込み
						FloatLimit calcLimit = new FloatLimit();
						FloatLimit dispLimit = new FloatLimit();
						String name = (String) rowIter.next();
						String desc = (String) rowIter.next();
						try {
							// A limit is enabled only when its max value is present, so a row
							// "T1,desc,0,100" yields an enabled calculation limit 0..100 and a
							// display limit left disabled. A parse error in one pair is printed
							// and the row is still added with whatever was set before it.
							if (rowIter.hasNext()) {
								calcLimit.setMinValue(Float
										.parseFloat(((String) rowIter.next())
												.trim()));
							}
							if (rowIter.hasNext()) {
								calcLimit.setMaxValue(Float
										.parseFloat(((String) rowIter.next())
												.trim()));
								calcLimit.setEnabled(true);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						try {
							if (rowIter.hasNext()) {
								dispLimit.setMinValue(Float
										.parseFloat(((String) rowIter.next())
												.trim()));
							}
							if (rowIter.hasNext()) {
								dispLimit.setMaxValue(Float
										.parseFloat(((String) rowIter.next())
												.trim()));
								dispLimit.setEnabled(true);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						edb.tagMinMax.addItem(new TagMinMaxItem(name, desc,
								calcLimit, dispLimit, false));
					} catch (Exception ex) {
						// A row lacking a name or description is skipped without stopping the
						// loop.
						ex.printStackTrace();
					}
				}
				// Success is recorded only after every row has been iterated.
				ret = true;
			} catch (NoSuchElementException ex) {
				ex.printStackTrace();
			} finally {
				configManager.closeFile();
			}
		}
		if ( !ret) {
			throw new DBException(
					"データベースの読み込みに失敗しました (tagminimax\\default.csv)", 305);
		}

	}

	/**
	 * ScaleButton を読み込む．
	 * @param edb
	 * @throws DBException
	 */
	private void openScaleButtonInf(EXPleasureDB edb) throws DBException {
		boolean ret = true;
		// A local alias of the shared manager; opening through it closes over the same state.
		ConfigManager configManager1 = configManager;

		StringBuffer strBuffer = new StringBuffer();
		if (configManager1.openFile(strBuffer.append(
				StaticMethod.addLastDelim(DBFolder)).append(
				edb.Config.get("scalebuttoninfoFile")).toString())) {

			Iterator tableIter = configManager1.getSimpleTable().iterator();
			boolean header = true;
			try {
				while (tableIter.hasNext()) {
					/*
					 * ヘッダの解読用
					 */
					Vector rowVector = (Vector) tableIter.next();
					Iterator rowIter = rowVector.iterator();
					if (header) {
						// Header cells are item count, color, font and size; a non-numeric count
						// throws out of the method after the finally block closes the file.
						int item = new Integer((String) rowIter.next()).intValue();
						String color = (String) rowIter.next();
						String font = (String) rowIter.next();
						String size = (String) rowIter.next();
						edb.scaleButtonInfo.setHeader(item, color, font, size);
						header = false;
						continue;
					}
					try {
						// Data rows are name, width and height; a row with too few cells is
						// skipped silently.
						String name = (String) rowIter.next();
						int w = new Integer((String) rowIter.next()).intValue();
						int h = new Integer((String) rowIter.next()).intValue();
						edb.scaleButtonInfo.addItem(new ScaleButtonInfoItem(name,
								w, h));
					} catch (NoSuchElementException ex) {
					}
				}
			} catch (NoSuchElementException ex) {
				ex.printStackTrace();
			} finally {
				configManager1.closeFile();
			}
		}
		if ( !ret) {
			throw new DBException(
					"データベースの読み込みに失敗しました (scalebutton.inf)", 306);
		}
	}

	/**
	 * layerdatainfo を読み込む．
	 * @param edb
	 * @throws DBException
	 */
	private void openLayerDataInf(EXPleasureDB edb) throws DBException {
		boolean ret = false;
		StringBuffer strBuffer = new StringBuffer();
		if (configManager.openFile(strBuffer.append(
				StaticMethod.addLastDelim(DBFolder)).append(
				edb.Config.get("layerdatainfofile")).toString())) {

			Iterator tableIter = configManager.getSimpleTable().iterator();
			boolean header = true;
			try {
				while (tableIter.hasNext()) {
					/*
					 * ヘッダの解読用
					 */
					Vector rowVector = (Vector) tableIter.next();
					Iterator rowIter = rowVector.iterator();
					if (header) {
						header = false;
						// Header cells are a number, a string, the interval and an optional unit.
						int headerNum = new Integer((String) rowIter.next()).intValue();
						String str = (String) rowIter.next();
						String interval = (String) rowIter.next();
						boolean msecUnit = false;
						
						// The fourth cell is consumed only if present, and only the exact text
						// "msec" switches to millisecond units.
						if (rowIter.hasNext() && ((String) rowIter.next()).equals("msec")) {
							msecUnit = true;
						}
						edb.layerDataInfo.setHeader(headerNum, str, interval, msecUnit);
						continue;
					}
					try {
						String name = (String) rowIter.next();
						// Data rows are name, start, end and an optional read flag; read becomes
						// false only for "false" in any letter case.
						long startYear = Long.parseLong((String) rowIter.next());
						long endYear = Long.parseLong((String) rowIter.next());
						boolean read = true;
						if (rowIter.hasNext()) {
							String readStr = (String) rowIter.next();
							if (readStr.equalsIgnoreCase("false")) {
								read = false;
							}
						}
						edb.layerDataInfo.addItem(new LayerDataInfoItem(name,
								startYear, endYear, read));
					} catch (NoSuchElementException ex) {
					}
				}
				ret = true;
			} catch (NoSuchElementException ex) {
				ex.printStackTrace();
			}
			configManager.closeFile();
			// Computed from the layer info just loaded, with argument 1, even when row reading
			// stopped early.
			edb.setDataCountRaw(edb.layerDataInfo.getDataCountFromInfo(1));
		}
		if ( !ret) {
			throw new DBException(
					"データベースの読み込みに失敗しました (layerdata.inf)", 307);
		}

	}

	/**
	 * Setup.inf を読み込む．
	 * @param edb
	 * @throws DBException
	 */
	private void openSetupInf(EXPleasureDB edb) throws DBException {
		boolean ret = false;
		// This path is joined with a separator directly instead of using addLastDelim.
		if (configManager.openFile(DBFolder+File.separator + "setup.inf")) {
			// The merge result is not checked here, so success means only that setup.inf could be
			// opened.
			configManager.setItemToHashtable(edb.Config);
			configManager.closeFile();
			ret = true;
		}
		if ( !ret) {
			throw new DBException("データベースの読み込みに失敗しました (setup.inf)", 308);
		}
	}

	/**
	 * トレンドグラフの情報ファイルを読み込む。
	 * @param edb
	 * @throws DBException
	 */
	private void openTreandGrafInf(EXPleasureDB edb) throws DBException {
		boolean ret = false;
		StringBuffer strBuffer = new StringBuffer();
		if (configManager.openFile(strBuffer.append(
				StaticMethod.addLastDelim(DBFolder)).append(
				edb.Config.get("trendinfofile")).toString())) {
			// Trend settings join the same Config map, so later lookups see them alongside
			// setup.inf values.
			configManager.setItemToHashtable(edb.Config);
			configManager.closeFile();
			ret = true;
		}
		if ( !ret) {
			throw new DBException(
					"データベースの読み込みに失敗しました (trendgraph.inf)", 309);
		}
	}

	/**
	 * レイヤーデータを読み込む．
	 * @param edb
	 * @throws DBException
	 */
	private void openLayerData(EXPleasureDB edb) throws DBException {
		boolean ret = false;
		// Scratch buffer for 4-byte integer fields.
		byte[] b = new byte[4];

		try {
			StringBuffer timeInfoBuffer = new StringBuffer();
			if (configManager.openFile(timeInfoBuffer.append(
					StaticMethod.addLastDelim(DBFolder)).append(
					(String) edb.Config.get("timeinfofilename")).toString())) {
				// The time info file begins with six 4-byte date fields, then two more integers;
				// the second read overwrites the first, so the buffer size comes from the eighth
				// integer.
				Date date = readDate();
				edb.layerDataInfo.setStartDate(date);

				configManager.read(b);
				configManager.read(b);

				edb.layerDataInfo.setbufferSize(staticMethod.chendL2B(b));
				configManager.closeFile();
			}

			StringBuffer lastTimeInfoBuffer = new StringBuffer();
			if (configManager.openFile(lastTimeInfoBuffer.append(
					StaticMethod.addLastDelim(DBFolder)).append(
					(String) edb.Config.get("lasttimeinfofilename")).toString())) {
				// The last time file holds the same six-field date layout.
				Date date = new Date(readDate().getTime());
				if (edb.layerDataInfo.isMsec()) {
					// In msec mode the offset from the db start date is divided by 1000 with
					// truncation; a last date 5,000,000 ms after the start becomes one 5,000 ms
					// after it.
					date = new Date(edb.getStartDate().getTime() + (date.getTime() - edb.getStartDate().getTime()) / 1000);
				}
				edb.layerDataInfo.setLastDate(date);
				configManager.closeFile();
			}
			// Reached even when neither file could be opened; only an IOException makes this
			// method fail.
			ret = true;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if ( !ret) {
			throw new DBException("データベースの読み込みに失敗しました (layerdata.inf)");
		}

	}

	/**
	 * Reads six consecutive 4-byte integers (year, month, day, hour, minute, second), each
	 * converted with chendL2B. The month is stored 1-based and decremented because
	 * GregorianCalendar counts months from 0, so a stored 1 becomes January.
	 */
	private Date readDate() throws IOException
	{
		byte[] b = new byte[4];
		
		// 年
		configManager.read(b);
		int year  = staticMethod.chendL2B(b);
		
		// 月
		configManager.read(b);
		int month = staticMethod.chendL2B(b);
		month--;

		// 日
		configManager.read(b);
		int day   = staticMethod.chendL2B(b);

		// 時
		configManager.read(b);
		int hour  = staticMethod.chendL2B(b);

		// 分
		configManager.read(b);
		int minute = staticMethod.chendL2B(b);

		// 秒
		configManager.read(b);
		int second = staticMethod.chendL2B(b);

		// Interpreted in the default time zone, with milliseconds zero.
		GregorianCalendar gc = new GregorianCalendar(year, month, day, hour, minute, second);
		return gc.getTime();
	}

}
