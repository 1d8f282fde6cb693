/*
 * Holds the properties of one trend database, filled by reading a chain of control files. The
 * location file gives the root directory and the trend info file name. The trend info file names
 * the channel, time info, last time, layer info and other files, and the layer info and min/max
 * files supply per-layer sampling data and the tag and channel names. setDataBase runs these
 * loaders in a fixed order because each one reads names set by the one before, then reads start
 * and latest dates truncated to whole seconds. When the layer info enables a customized time type,
 * a time scale customizer is created by reflection and the CustmizeTimeType methods delegate to
 * it.
 */
package agc.tool.accessdatabase;

import agc.pleasure.TimeScaleCustmize.AbstractTimeScaleCustmizer;
import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.ReadLayerDataInfoFile;
import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.passwd.AccessManager;

import java.awt.Toolkit;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import brivolor.Date.ReadDateFile;

/**
*
* DBのプロパティーを保持するクラス
*  
* 
*/

public class dBProp {
	/**
	 * データベースのフルパス
	 * */
	public String dataBaseFileName = null;
	/**
	 * データベースのディレクトリ
	 * */
	public String dataBaseRouteDirectory = null;
	/**
	 * トレンドグラフインフォファイル
	 * */
	public String trendInfoFileName = null;
	/**
	 * PLEASUREインフォファイル
	 * */
	public String guiInfoFileName = null;
	/**
	 * データベース名称
	 * */
	public String dataBaseName = null;
	/**
	 * データベースディレクトリ
	 * */
	public String dataBaseDirectory;

	/**
	 * タグ・データ名称ファイル名
	 * */
	public String channelFileName;
	/**
	 * タイムインフォファイル
	 * */
	public String timeInfoFileName;
	/**
	 * 最終記録時刻のファイル
	 * */
	public String lastTimeInfoFileName;
	/**
	 * タグ情報ディレクトリ名
	 * */
	public String tagInfoDirectory;
	/**
	 * SCALE ボタン情報ファイル名
	 * */
	public String scaleButtonInfoFileName;
	/**
	 * レイヤーデータ情報ファイル名
	 * */
	public String layerDataInfoFileName;
	/**
	 * イベント情報ｆiレディレクトロ名
	 * */
	public String eventInfoDirectoryName;
	/**
	 * 最終バックアップ日時
	 * */
	public Date lastBuckupDateOfDataBase = null;

	/**
	 * Start date from the time info file, cut to whole seconds; stays null when a local time info
	 * file does not exist yet.
	 */
	public Date startDateOfDataBase = null;
	/**
	 * Latest date from the last time info file, also cut to whole seconds.
	 */
	public Date latestDateOfDataBase = null;

	/**
	 * -1 means not yet known: trendInfLoader takes layer 0's sampling time only while this is
	 * negative, the time info loaders then overwrite it with the file's value, and removeAllInfo
	 * sets it back to -1.
	 */
	public int samplingTime = -1;
	/**
	 * チャネル数
	 * */
	public int channelNumber;
	/**
	 * true : msec保持仕様 <br>false: sec 保持仕様
	 * */
	public boolean isMsec = false;
	/**
	 * サンプリングフォルダ名称
	 * */
	public String dataDirectoryOfLayer[];
	/**
	 * サンプリング間隔
	 * */
	public int samplingTimeOfLayer[];

	/**
	 * データ保持件数
	 * */
	public int dataDrawSizeOfLayer[];
	/**
	 * Kept after trendInfLoader; tagName and channelName are the arrays read by this reader.
	 */
	ReadMinMaxFile RMMF = null;
	/**
	 * 計測タグ名称
	 * */
	public String tagName[];
	/**
	 * 計測項目名称
	 * */
	public String channelName[];

	/**
	 * true ： big endian<br>
	 * false: little endian
	 * */
	public boolean isBigEndian = false;
	/**
	 * true : 存在する<br>
	 * false: 存在しない
	 * */
	public boolean isTimeInfoExists = false;

	/**
	 * true :同じPCから存在<br>
	 * false:HUBを通して外部POCからロード
	 * */
	public boolean isLocalDB = true;

	/**
	 * Splits timeInfoFileName on commas so trendInfLoader can count how many time info files are
	 * named.
	 */
	StringTokenizer kammast;
	File file;
	/**
	 * Layer info reader, set to null again once trendInfLoader has copied its values.
	 */
	ReadLayerDataInfoFile RLDIF = null;

	/**
	 * Built from the path passed to setDataBase so a relative path can be resolved to an absolute
	 * one.
	 */
	File relativeToAbsoluteFile = null;
	/**
	 * true : データベースが選択されている。<br>
	 * false: データベースが選択されていない。
	 * */
	public boolean isDBSelected = false;
	/**
	 * サイトレイヤ<br>
	 * -1:００００番台のレイヤ−を表示するみたいの
	 * */
	public int siteLayer = -1;
	/**
	 * カスタマイズタイム表示が有効か
	 */
	public boolean isCustmizeTimeType = false;
	/**
	 * Class name loaded by reflection in trendInfLoader; the class must extend
	 * AbstractTimeScaleCustmizer and have a public no-argument constructor.
	 */
	public String timescalCustmizerClassName =
		PropertyList.timescalCustmizerClassName;
	/**
	 * Created only when isCustmizeTimeType is true, so each delegating method below checks that
	 * flag before using it.
	 */
	AbstractTimeScaleCustmizer timeScaleCustmizer;
	/**
	 * Default values, replaced by the layer info values when the customized time type is on.
	 */
	public int custmizeTimeTypeRealSamplingTime = 1;
	public String custmizeTimeTypeUnitString = "";
	/**
	 * When set before setDataBase, receives the location reader in plslocLoader.
	 */
	AccessManager manager;



	/**
	 * コンストラクタ。
	 * <br>空のオブジェクトを作成する。
	 * */
	public dBProp() {

	}
	/**
	 * コンストラクタ。
	 * <br>引数のpleasure制御ファイルを読み込む。
	 * */
	public dBProp(String plsloc) {
		// The boolean result is dropped; callers check isDBSelected to know whether loading
		// succeeded.
		setDataBase(plsloc);
	}

	/**
	 * データーベースを設定する。 <br> 引数で指定されたpelasure制御ファイルでデータベースのプロパティーを読み込む。
	 * pelasure制御ファイルとはplsloc形式のファイルである。
	 * */
	public boolean setDataBase(String plsloc) {
		// The location file is read through its absolute path, which is also kept in
		// dataBaseFileName.
		relativeToAbsoluteFile = new File(plsloc);
		dataBaseFileName = relativeToAbsoluteFile.getAbsolutePath();
		// Order matters: the location file sets the root directory and trend info name, the trend
		// info file sets the time info and channel file names, and the next loaders read those
		// names.
		if (!plslocLoader()) {
			System.out.println("plslocLoader return null");
			isDBSelected = false;
			return false;
		}
		if (!trendInfLoader()) {
			isDBSelected = false;
			return false;
		}
		// A failure from here on returns false without setting isDBSelected, so its previous value
		// stays.
		if (!timeInfoLoader())
			return false;
		if (!channelFileLoader())
			return false;

		isDBSelected = true;
		return true;
	}

	/**
	 * データーベースを設定する。 
	 * */
	public boolean setDataBase(String dbPropD, String trendinf, String pleaseinf) {
		// Skips the location file; the caller gives the root directory and file names directly,
		// and dataBaseFileName and dataBaseName are left unchanged.
		dataBaseRouteDirectory = dbPropD;
		trendInfoFileName = trendinf;
		guiInfoFileName = pleaseinf;

		if (!trendInfLoader()) {
			isDBSelected = false;
			return false;
		}
		if (!timeInfoLoader())
			return false;
		if (!channelFileLoader())
			return false;

		isDBSelected = true;
		return true;
	}

	/**
	 * データベースのパスを設定する。
	 * */
	public void setDBFileName(String path) {
		dataBaseFileName = path;
	}
	/**
	 * データベースの名称を設定する。
	 * */
	public void setDBName(String name) {
		dataBaseName = name;
	}

	private boolean channelFileLoader() {
		// Reads the channel file again only to get the channel count; exitValue tells whether the
		// read succeeded.
		ReadMinMaxFile readchFile = new ReadMinMaxFile(channelFileName);
		if (readchFile.exitValue) {
			channelNumber = readchFile.DataNum;
			readchFile = null;
			return true;
		} else {
			return false;
		}
	}

	ReadDateFile RDF = null;
	/**
	 * タイムインフォファイルをロードする。
	 * */
	public boolean timeInfoLoader() {
		RDF = new ReadDateFile();
		// isLocalDB was set by trendInfLoader just before. Locally, a missing time info file is
		// not an error: it returns true with a null start date. The external branch has no
		// existence check because the name may list several files.
		if (isLocalDB) {
			file = new File(timeInfoFileName);
			if (!file.exists()) { //まだデータベースが存在しない場合
				startDateOfDataBase = null;
				return true;
			}
			RDF.setFileName(timeInfoFileName);
			startDateOfDataBase = RDF.getDate();
			if (startDateOfDataBase == null) {
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(
					new JFrame(),
					"timeInfoLoader reading error.",
					"dBProp.timeInfoLoader",
					JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// Drops the milliseconds, e.g. 1234567 ms becomes 1234000 ms.
			startDateOfDataBase.setTime(
				(startDateOfDataBase.getTime() / 1000) * 1000);
			samplingTime = RDF.getSamplingTimeSec();
		} else {

			RDF.setFileName(timeInfoFileName);
			startDateOfDataBase = RDF.getDate();
			if (startDateOfDataBase == null) {
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(
					new JFrame(),
					"timeInfoLoader not exists.",
					"dBProp.timeInfoLoader",
					JOptionPane.ERROR_MESSAGE);
				return false;
			}
			startDateOfDataBase.setTime(
				(startDateOfDataBase.getTime() / 1000) * 1000);
			samplingTime = RDF.getSamplingTimeSec();
		}
		// Both branches read the latest date the same way from the last time info file.
		RDF.setFileName(lastTimeInfoFileName);
		latestDateOfDataBase = RDF.getDate();
		latestDateOfDataBase.setTime(
			(latestDateOfDataBase.getTime() / 1000) * 1000);
		RDF = null;
		// The customizer needs the start date, so it is handed over only after that date is known.
		if (isCustmizeTimeType) {
			timeScaleCustmizer.setDBStartDate(startDateOfDataBase);
		}
		return true;
	}

	/**
	 * タイムインフォファイルをロードする。
	 * */
	public boolean loadTimeInfo() throws Exception {
		// Same steps as timeInfoLoader but with a different ReadDateFile class; it does not pass
		// the start date to the customizer.
		agc.customer.htchz.util.ReadDateFile RDF =
			new agc.customer.htchz.util.ReadDateFile();
		if (isLocalDB) {
			file = new File(timeInfoFileName);
			if (!file.exists()) { //まだデータベースが存在しない場合
				startDateOfDataBase = null;
				return true;
			}
			RDF.setFileName(timeInfoFileName);
			startDateOfDataBase = RDF.getDate();
			if (startDateOfDataBase == null) {
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(
					new JFrame(),
					"timeInfoLoader reading error.",
					"dBProp.timeInfoLoader",
					JOptionPane.ERROR_MESSAGE);
				return false;
			}
			startDateOfDataBase.setTime(
				(startDateOfDataBase.getTime() / 1000) * 1000);
			samplingTime = RDF.getSamplingTimeSec();
		} else {

			RDF.setFileName(timeInfoFileName);
			startDateOfDataBase = RDF.getDate();
			if (startDateOfDataBase == null) {
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(
					new JFrame(),
					"timeInfoLoader not exists.",
					"dBProp.timeInfoLoader",
					JOptionPane.ERROR_MESSAGE);
				return false;
			}
			startDateOfDataBase.setTime(
				(startDateOfDataBase.getTime() / 1000) * 1000);
			samplingTime = RDF.getSamplingTimeSec();
		}
		RDF.setFileName(lastTimeInfoFileName);
		latestDateOfDataBase = RDF.getDate();
		latestDateOfDataBase.setTime(
			(latestDateOfDataBase.getTime() / 1000) * 1000);
		RDF = null;
		return true;
	}
	

	/**
	 * Delegating methods: with the customized time type off they return -1 or null, except the
	 * real sampling time, which falls back to samplingTime.
	 */
	public long getLapTimeOfCustmizeTimeTypeDB (int Address) {
		if(isCustmizeTimeType) {
			return timeScaleCustmizer.getRealLapTime(Address);
		}
		return -1;
	}
	public String [] getRealDateTimeOfCustmizeTimeTypeDB (int Address) {
		if(isCustmizeTimeType) {
			return timeScaleCustmizer.getRealDateTime(Address);
		}
		return null;
	}
	public String [] getRealDateTimeOfCustmizeTimeTypeDB (Date arg) {
		if(isCustmizeTimeType) {
			return timeScaleCustmizer.getRealDateTime(arg);
		}
		return null;
	}
	public String getSamplingTimeUnitStringOfCustmizeTimeTypeDB () {
		if(isCustmizeTimeType) {
			return timeScaleCustmizer.getUnitString();
		} 
		return null;

	}
	public int getRealSamplingTimeOfCustmizeTimeTypeDB() {
		if(isCustmizeTimeType) {
			return timeScaleCustmizer.getRealSamplingTime();
		}
		return samplingTime;
	}
	public int getAddressOfCustmizeTimeTypeDB(String Argement,
		boolean isRelative) {
		if (isCustmizeTimeType) {
			return timeScaleCustmizer.getAddress(Argement,isRelative);
		}
		return -1;
	}

	public Date getVirutualDateOfCustmizeTimeTypeDB (String Arg) {
		if (isCustmizeTimeType) {
			return timeScaleCustmizer.getVirtualDate(Arg);
		}
		return null;
	}

	/**
	 * In msec mode, shrinks the offset from the start date by 1000: a date at start+5000 ms
	 * becomes start+5 ms. Integer division drops any remainder below 1000 ms.
	 */
	public Date checkNormalToMsec(Date normalDate) {
		if (isMsec) {
			msecdate1 = new Date();
			long normallap = (normalDate.getTime() - startDateOfDataBase.getTime()) / 1000;
			msecdate1.setTime(startDateOfDataBase.getTime() + normallap);
			return msecdate1;
		} else {
			return normalDate;
		}
	}
	/**
	 * Scratch fields; each call builds a new Date, so dates returned earlier are not changed by
	 * later calls.
	 */
	Date msecdate1 = null;
	Date msecdate2 = null;
	/**
	 * Inverse of checkNormalToMsec in msec mode: start+5 ms becomes start+5000 ms.
	 */
	public Date checkMsecToNormal(Date MsecDate) {
		if (isMsec) {
			msecdate2 = new Date();
			long msecloap =
					(MsecDate.getTime() - startDateOfDataBase.getTime()) * 1000;
			msecdate2.setTime(startDateOfDataBase.getTime() + msecloap);
			return msecdate2;
		} else {

			return MsecDate;
		}
	}
	/**
	 * PlsLocFileをロードする。
	 * */
	private boolean plslocLoader() {
		// The manager gets the reader before the success check, so it receives it even when the
		// read fails.
		ReadLocationFile RLF = new ReadLocationFile(dataBaseFileName);
		if (manager != null)
			manager.setLocation(RLF);
		if (RLF.isCorrectExit) {
			dataBaseRouteDirectory = RLF.RoutePath;
			trendInfoFileName = RLF.TrendInfoFile;
			guiInfoFileName = RLF.GuiInfoFile;
			dataBaseName = RLF.LocationName;
			return true;
		} else {
			RLF = null;
			return false;
		}
	}
	/**
	 * trend information ファイルをロードする。
	 * */
	private boolean trendInfLoader() {
		// Property file names are resolved against the root directory; tagInfoDirectory is formed
		// by joining the root directory and the read name with the platform separator.
		ReadPropertyFile RPF =
			new ReadPropertyFile(trendInfoFileName, dataBaseRouteDirectory);

		dataBaseDirectory = RPF.DataDirectory;
		channelFileName = RPF.MinMaxFileName;
		timeInfoFileName = RPF.TimeInfoFileName;
		lastTimeInfoFileName = RPF.LastTimeInfoFileName;
		tagInfoDirectory =
			dataBaseRouteDirectory + File.separator + RPF.TagInfoDirectory;
		scaleButtonInfoFileName = RPF.ButtonInfoFile;
		layerDataInfoFileName = RPF.LayerDataInfoFileName;
		eventInfoDirectoryName = RPF.EventInfoFileName;
		RPF = null;

		// Per-layer folder names, sampling times and data counts come from the layer info file
		// named just above.
		RLDIF = new ReadLayerDataInfoFile(layerDataInfoFileName);
		dataDirectoryOfLayer = RLDIF.FileFooderNameOfLayer;
		samplingTimeOfLayer = RLDIF.SamplingTimeOfLayer;
		if (samplingTime < 0)
			samplingTime = samplingTimeOfLayer[0];
		dataDrawSizeOfLayer = RLDIF.DataNumberOfLayer;
		isMsec = RLDIF.isMsec;
		// Any failure while setting up the customizer shows a dialog with the exception text as
		// its title and turns the customized time type off; values already copied stay.
		try {
			isCustmizeTimeType = RLDIF.isCustmizeTimeType;
			if (isCustmizeTimeType) {
				timeScaleCustmizer =
					(AbstractTimeScaleCustmizer) Class
						.forName(timescalCustmizerClassName)
						.newInstance();
				custmizeTimeTypeRealSamplingTime = RLDIF.custmizeTimeTypeRealSamplingTime;
				custmizeTimeTypeUnitString = RLDIF.custmizeTimeTypeUnitString;
				timeScaleCustmizer.setRealSamplingTime(custmizeTimeTypeRealSamplingTime);
				timeScaleCustmizer.setUnitString(custmizeTimeTypeUnitString);
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(
				null,
				"Error",
				e.toString(),
				JOptionPane.ERROR_MESSAGE);
			isCustmizeTimeType = false;
		}
		siteLayer = RLDIF.siteLayer;
		RLDIF = null;

		// Tag and channel names are parallel arrays, index i in one matches index i in the other.
		RMMF = new ReadMinMaxFile(channelFileName);
		tagName = RMMF.Tag;
		channelName = RMMF.Koumoku;
		// 複数のタイムインフォファイルがカンマ区切りで指定されていれば外部DB
		kammast = new StringTokenizer(timeInfoFileName, ",");
		if (kammast.countTokens() == 1) {
			isLocalDB = true;
		} else {
			isLocalDB = false;
		}
		return true;
	}
	/**
	 * タグ名称を入力すると、対応するタグ項目名をかえす。
	 * */
	public String channelNameIs(String Tagname) {
		// Linear search returning the channel name at the first matching tag index, or null when
		// no tag matches.
		for (int i = 0; i < tagName.length; i++)
			if (Tagname.equals(tagName[i]))
				return channelName[i];
		return null;
	}
	/**
	 * タグ名称のリストを返す。
	 * */
	public String[] getTagName() {
		// Returns the held array itself, so removeAllInfo's in-place blanking is seen through it;
		// the getters below do the same.
		return tagName;
	}
	/**
	 * 項目名称のリストを返す。
	 * */

	public String[] getChannelName() {
		return channelName;
	}
	/**
	 * 各レイヤーのサンプリング時間を返す。
	 * */
	public int[] getSamplingTime() {
		return samplingTimeOfLayer;
	}
	/**
	 *各レイヤーのデータサイズの返す。
	 */
	public int[] getDataDrawSizeOfLayer() {
		return dataDrawSizeOfLayer;
	}
	/**
	 * 各レイヤーのデータが保存されている末端のフォルダ名を返す。
	 * */
	public String[] getDataDirectoryOfLayer() {
		return dataDirectoryOfLayer;
	}
	/**
	* "2004/01/23 12:34:30"という文字列を日付クラスに変換する。
	* 変換できない場合は nullを返す。
	*/
	public Date stringToDate(String argument) {
		// Splits on space, slash and colon: "2004/01/23 12:34:30" gives the tokens 2004, 01, 23,
		// 12, 34, 30, and the month becomes 0 for the calendar. Fewer than six fields or a
		// non-numeric field gives null.
		try {
			if (argument == null) {
				return null;
			}
			StringTokenizer st = new StringTokenizer(argument, " /:");
			int year = 0;
			int month = 0;
			int day = 0;
			int hour = 0;
			int min = 0;
			int sec = 0;
			int msec = 0;
			if (!st.hasMoreTokens()) {
				return null;
			}
			year = Integer.parseInt(st.nextToken());
			if (!st.hasMoreTokens()) {
				return null;
			}
			month = Integer.parseInt(st.nextToken()) - 1;
			if (!st.hasMoreTokens()) {
				return null;
			}
			day = Integer.parseInt(st.nextToken());
			if (!st.hasMoreTokens()) {
				return null;
			}
			hour = Integer.parseInt(st.nextToken());
			if (!st.hasMoreTokens()) {
				return null;
			}
			min = Integer.parseInt(st.nextToken());
			if (!st.hasMoreTokens()) {
				return null;
			}
			sec = Integer.parseInt(st.nextToken());
			// In msec mode an optional seventh field is read as milliseconds, e.g. "2004/01/23
			// 12:34:30:250" adds 250 ms.
			if (isMsec && st.hasMoreTokens()) {
				msec = Integer.parseInt(st.nextToken());
			}
			// Built in the default time zone, so the same text maps to different instants in
			// different zones.
			GregorianCalendar gc =
				new GregorianCalendar(year, month, day, hour, min, sec);
			if (isMsec) {
				Date gtd = gc.getTime();
				gtd.setTime(gtd.getTime() + (long) msec);
				return gtd;
			} else {
				return gc.getTime();
			}
		} catch (NumberFormatException ex) {
			return null;
		}
	}
	/**
	 * 日付をyyyy/mm/dd hh:mm:ssの形に変換した文字列を返す。
	 * */
	public String dateToString(Date gtd) {
		// Uses Date's local-time getters. Year, month, day and hour are not padded, minutes and
		// seconds are padded to two digits, and two spaces separate date and time, e.g. "2004/1/23
		// 9:05:03".
		String stz = "";
		int yr = gtd.getYear() + 1900;
		int mon = gtd.getMonth() + 1;
		int day = gtd.getDate();
		int hor = gtd.getHours();

		stz = yr + "/" + mon + "/" + day + "  " + hor + ":";
		int min = gtd.getMinutes();
		if (min < 10)
			stz = stz + "0" + min + ":";
		else
			stz = stz + min + ":";
		int sec = gtd.getSeconds();
		if (sec < 10)
			stz = stz + "0" + sec;
		else
			stz = stz + sec;
		if (isMsec) {
			// Remainder below one second, e.g. 1234567 ms gives 567, written with three digits
			// such as ".007" or ".567".
			int msec = (int) (gtd.getTime() - ((gtd.getTime() / 1000) * 1000));
			if (msec < 10)
				stz = stz + ".00" + msec;
			else if (msec >= 10 && msec < 100)
				stz = stz + ".0" + msec;
			else if (msec >= 100)
				stz = stz + "." + msec;
		}
		return stz;
	}
	/**
	 * Resets the loaded names, dates and flags, but leaves the customized time settings, the
	 * customizer, the access manager and RMMF as they are.
	 */
	public void removeAllInfo() {
		dataBaseFileName = null;
		dataBaseRouteDirectory = null;
		trendInfoFileName = null;
		guiInfoFileName = null;
		dataBaseName = null;
		dataBaseDirectory = null;

		channelFileName = null;
		timeInfoFileName = null;
		lastTimeInfoFileName = null;
		tagInfoDirectory = null;
		scaleButtonInfoFileName = null;
		layerDataInfoFileName = null;
		eventInfoDirectoryName = null;
		lastBuckupDateOfDataBase = null;
		startDateOfDataBase = null;
		latestDateOfDataBase = null;
		samplingTime = -1;
		channelNumber = 0;
		isMsec = false;
		// Arrays are blanked in place rather than replaced, so the arrays handed out by the
		// getters are emptied too.
		for (int i = 0; i < dataDirectoryOfLayer.length; i++)
			dataDirectoryOfLayer[i] = "";

		for (int i = 0; i < samplingTimeOfLayer.length; i++)
			samplingTimeOfLayer[i] = 0;

		for (int i = 0; i < dataDrawSizeOfLayer.length; i++)
			dataDrawSizeOfLayer[i] = 0;
		for (int i = 0; i < tagName.length; i++)
			tagName[i] = "";
		for (int i = 0; i < channelName.length; i++)
			channelName[i] = "";
		isBigEndian = false;
		isTimeInfoExists = false;
		isLocalDB = true;
		RLDIF = null;
		relativeToAbsoluteFile = null;
		isDBSelected = false;
		siteLayer = -1;
	}
	/**
	 * Accessmanagerをセットする。
	 * */
	public void setAccessManager(AccessManager at) {
		// Must be called before setDataBase for the manager to receive the location reader.
		manager = at;
	}

	public static void main(String arg[]) {
		// Loads one location file and prints the values from each loading stage together with the
		// customized time settings.
		dBProp dbprop = new dBProp("g:\\pleasure3.0\\location\\RGD011553am-REM3.plsloc");
		System.out.println("load plsloc file.**********************************");
		System.out.println("dataBaseName           ="+dbprop.dataBaseName);
		System.out.println("dataBaseRouteDirectory ="+dbprop.dataBaseRouteDirectory);
		System.out.println("trendinfoFileName      ="+dbprop.trendInfoFileName);
		System.out.println("guiinfoFileName        ="+dbprop.guiInfoFileName);
		System.out.println("load trendinf file.********************************");
		System.out.println("dataBaseDirectory      ="+dbprop.dataBaseDirectory);
		System.out.println("channelFileName        ="+dbprop.channelFileName);
		System.out.println("timeInfoFileName       ="+dbprop.timeInfoFileName);
		System.out.println("lastTimeInfoFileName   ="+dbprop.lastTimeInfoFileName);
		System.out.println("tagInfoDirectory       ="+dbprop.tagInfoDirectory);
		System.out.println("scaleButtonInfoFileName="+dbprop.scaleButtonInfoFileName);
		System.out.println("layerDataInfoFileName  ="+dbprop.layerDataInfoFileName);
		System.out.println("eventInfoDirectoryName ="+dbprop.eventInfoDirectoryName);


		System.out.println("CustmizeTimeType.********************************");

		System.out.println("isCustmizeTimeType\t="+dbprop.isCustmizeTimeType);
		System.out.println("startDateOfDB\t="+dbprop.startDateOfDataBase);
		System.out.println("VirtualSamplingTime\t="+dbprop.samplingTime+"[sec]");
		System.out.println("RealSamplingTime\t="+
			dbprop.getRealSamplingTimeOfCustmizeTimeTypeDB()+dbprop.getSamplingTimeUnitStringOfCustmizeTimeTypeDB());
	// Exits with status 1 after printing.
	System.exit(1);
	}
}
