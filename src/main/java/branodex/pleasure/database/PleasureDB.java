/*
 * Holds the settings of one database and builds, in memory, a tree of its layer folders and
 * per-tag data files. Setup code fills Config and the LayerDataInfo, TagMinMax, ScaleButtonInfo
 * and PleasureDat objects, then calls setDBFolder and build. build walks the layer list and the
 * tag list and creates a Folder for each layer, with one DataFile per tag. The size and date
 * methods combine layer sampling times with the start and end dates. makeScaleButton and
 * makePleasureDatFile derive their parameter objects from the same data, and createClone copies
 * the parameter objects and rebuilds the tree so the copy shares no layer structure.
 */
package branodex.pleasure.database;

import branodex.common.Product;
import branodex.common.StaticMethod;
import branodex.pleasure.database.layerstruct.DataFile;
import branodex.pleasure.database.layerstruct.Folder;
import branodex.pleasure.database.layerstruct.LayerStructFactory;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

public class PleasureDB implements Product {
	static StaticMethod SM;

	/**
	 * Four bytes, the same count as dataByteSize for one stored value.
	 */
	public static final byte[] blankData = { 0x0, 0x3c, 0x1c, (byte) 0xc6 };
	public static final float blankDataFloat = -9999;

	//config
	public static final String strSetupInfName = File.separator + "setup.inf";
	/**
	 * Keys into the Config table; of these, only locationname, pleasureroutepath and
	 * directoryofdata are read or written in this class.
	 */
	public static final String strLocationName = "locationname";
	public static final String strPleasureRoutePath = "pleasureroutepath";
	public static final String strTrendInfoFile = "trendinfofile";
	public static final String strGuiInfoFile = "guiinfofile";
	public static final String strDirectoryOfData = "directoryofdata";
	public static final String strFilenameOfMinMaxData = "filenameofminmaxdata";
	public static final String strTimeInfoFilename = "timeinfofilename";
	public static final String strLasttimeInfoFilename = "lasttimeinfofilename";
	public static final String strTagInfoDirectory = "taginfodirectory";
	public static final String strScaleButtonInfoFile = "scalebuttoninfoFile";
	public static final String strLayerDataInfoFile = "layerdatainfofile";

	//gui.inf
	public static final String strGuiInfFileName = File.separator + "gui.inf";
	public static final String strDisplayImageFile = "displayimagefile";
	public static final String strColorCaptureImageFile = "colorcaptureimagefile";
	public static final String strTagKoumokuFile = "tagkoumokufile";

	//These strings are folder name or file name string.
	public static final String strDbinfo = "dbinfo";
	/**
	 * Paths relative to the database folder under dbinfo, joined with the platform separator.
	 */
	public static final String strPreasureDat = strDbinfo + File.separator + "pleasure.dat";
	public static final String strSelecttagDat = strDbinfo + File.separator + "selecttag.dat";
	public static final String strTagDat = strDbinfo + File.separator + "tag.dat";

	public static final String strEventInfo = "eventinfo";
	public static final String strTagMinMax = "tagminmax";
	public static final String strGui = "gui";
	public static final String strTrendGraphCon = "trendgraph.con";

	/**
	 * Names used in the layer tree: max and min are the sub-folders added under every existing
	 * layer except 1l, and 1l is the raw layer that buildLayerStruct and makePleasureDatFile match
	 * by name.
	 */
	public static final String strMaxFolder = "max";
	public static final String strMinFolder = "min";
	public static final String strDb = "db";
	public static final String strPatern = "pattern";
	public static final String strLayerdataFolder = "layerdata";
	public static final String strLayer1 = "1l";

	//ファイルに書き込むときのバイト数
	public static final long headerByteSize = 8;
	/**
	 * Used by getDBSize, which estimates each data file as an 8-byte header plus 4 bytes per
	 * sample.
	 */
	public static final long dataByteSize = 4;

	/**
	 * buildLayerStruct adds one sub-folder per entry, in this order.
	 */
	static public final String[] subTypicalData = { strMaxFolder, strMinFolder };

	/**
	 * Setup values keyed by the str constants; reads cast to String, so every value stored here
	 * must be a String.
	 */
	public Hashtable Config;
	public ScaleButtonInfo scaleButtonInfo;
	public LayerDataInfo layerDataInfo;
	public TagMinMax tagMinMax;
	public PleasureDat pleasureDat;

	/**
	 * Root of the tree made by build; each build replaces it.
	 */
	private Folder layerRoot;
	//生データ（レイヤー1）のデータ個数を保持しておく．
	private long dataCountRaw = 0;

	/**
	 * Created anew by build; getLayerFileSize and getDBSize look up folders and files through it,
	 * so build must run before them.
	 */
	public LayerStructFactory layerStructFactory;

	public PleasureDB() {

		init();
	}

	/**
	 * Called from the constructor; it creates empty parameter objects and leaves the layer tree
	 * and factory null until build runs.
	 */
	protected void init() {
		Config = new Hashtable();

		scaleButtonInfo = new ScaleButtonInfo();
		layerDataInfo = new LayerDataInfo();
		tagMinMax = new TagMinMax();
		pleasureDat = new PleasureDat();
	}

	public long getDataCountRaw() {
		return dataCountRaw;
	}

	public void setDataCountRaw(long count) {
		dataCountRaw = count;
	}

	/**
	 * The last time of database that is calcurated from the data count.
	 * データの個数とレイヤー1のサンプリングレートから算出した
	 * データベースの開いた時間の終端を表す．
	 */
	public Date getEndDate() {

		// Example: with 3600 raw samples at 1000 ms, the result is one hour after the start date.
		// With a count of 0, the end equals the start.
		return new Date(layerDataInfo.getStartDate().getTime()
				+ (dataCountRaw * layerDataInfo.getSamplingTimeRawMsec()));

	}

	/**
	 * The name of the database.
	 */
	public String getName() {
		// Null until setName or setDBFolder has stored a name.
		return (String) Config.get(strLocationName);
	}

	public void setName(String name) {
		// A null name is ignored, since a Hashtable rejects null values.
		if (name == null)
			return;

		Config.put(strLocationName, name);
	}

	/**
	 * Set the database folder.
	 * setting the config param.
	 * @param folder String of the database folder.
	 */
	public void setDBFolder(String folder) {
		if (folder == null)
			return;

		// The trailing separator is removed before the name is extracted, so extractFileName gets
		// a path that ends in the folder itself.
		String tmp = SM.delLastDelim(folder, File.separator);

		String dbname = SM.extractFileName(tmp);

		setName(dbname);

		//PleasureDat のデータベースフォルダも設定する
		pleasureDat.setDatabaseDir(folder);

		// Stored as an absolute path that ends in the separator, so getLayerFileSize and
		// makePleasureDatFile can append relative names directly.
		Config.put(strPleasureRoutePath, SM.addLastDelim(
				new File(folder).getAbsolutePath(), File.separator));
	}

	/**
	 * Get the database folder.
	 */
	public String getDBFolder() {
		return (String) Config.get(strPleasureRoutePath);
	}

	/**
	 * Building the structure of layers from the configration informations.
	 * @param patternFile if true, pattern file exists in all folder.
	 * @throws DBException If some excpetion was detected.
	 */
	public void build(boolean patternFile) throws DBException {

		// Any failure, including a runtime exception from the factory, becomes a DBException with
		// a fixed message; the cause is not attached.
		try {
			layerRoot = new Folder();
			layerStructFactory = new LayerStructFactory();
			buildLayerStruct(patternFile);
		} catch (Exception e) {
			throw new DBException("Cannot build the structure of layer.");
		}
	}

	private void buildLayerStruct(boolean patternFile) {
		// The root takes its name and path from the directoryofdata value, which is null if it was
		// never set.
		String rootname = (String) Config.get(strDirectoryOfData);

		//レイヤーのルートに対してのみ，Configの内容を設定する．
		layerRoot.setName(rootname);
		layerRoot.setLayerPath(rootname);

		Iterator i = layerDataInfo.getIterator();

		// Layer folders are added under the root in the order LayerDataInfo iterates them.
		while (i.hasNext()) {
			LayerDataInfoItem ldi = (LayerDataInfoItem) i.next();

			//レイヤーの1列の生成
			//ここでホルダ名やサンプリングレートが記録される．
			Folder f = buildLayerMember(layerRoot, ldi.getLayerName(),
					ldi.getSamplingTime(), ldi.getExist());

			layerRoot.addItem(f);
			//パターンファイルの指定がある場合
			if (patternFile && ldi.getExist() == true) {
				//この箇所では，ファイルの細かい設定はしないで登録しておく．

				DataFile df = layerStructFactory.createDataFile(f,
						PleasureDB.strPatern);
				// Only layers flagged as existing get the pattern file. It is added after the tag
				// files that buildLayerMember created.
				df.setSamplingTime(ldi.getSamplingTime());
				df.setBlank(true);
				f.addItem(df);
			}

			//レイヤー1以外では
			//マックス・ミンのディレクトリの作成を行う
			if (f.getName().equals(strLayer1) == false
					&& ldi.getExist() == true) {
				// Each existing layer except 1l gets a max and a min sub-folder, each with the
				// same tag files at the layer's sampling time. exist is passed as true because the
				// layer's own flag was checked above.
				for (int j = 0; j < PleasureDB.subTypicalData.length; j++) {
					Folder subTypicalFolder = buildLayerMember(f,
							PleasureDB.subTypicalData[j],
							ldi.getSamplingTime(), true);
					f.addItem(subTypicalFolder);
				}
			}

		}
	}

	/**
	 * Decide folders and files of layers/1l,2l...
	 */
	private Folder buildLayerMember(Folder parent, String layerName,
			long samplingTime, boolean exist) {

		// Creates the folder and, only when exist is true, one DataFile per tag in TagMinMax
		// order; each tag's isCreate value is passed to setBlank. A layer that does not exist
		// gives an empty folder, which the caller still adds to the tree.
		Folder layerMember = layerStructFactory.creatFolder(parent, layerName);

		Iterator i = tagMinMax.getIterator();

		//データが存在しないときはループさせない．
		while (exist == true && i.hasNext() == true) {
			TagMinMaxItem tmi = (TagMinMaxItem) i.next();

			DataFile df = layerStructFactory.createDataFile(layerMember, tmi
					.getTagName());
			df.setSamplingTime(samplingTime);
			//データ作成の有無を設定する
			df.setBlank(tmi.isCreate());
			layerMember.addItem(df);
		}

		return layerMember;
	}

	public Product createClone() {
		PleasureDB pldb = null;
		Product p = null;
		try {
			// Object.clone gives a shallow copy, so each mutable field the copy must own is
			// replaced below.
			p = (Product) clone();

			pldb = (PleasureDB) p;
			pldb.Config = new Hashtable(Config);

			//LayerDataInfo
			pldb.layerDataInfo = new LayerDataInfo(layerDataInfo);
			//ScaleButtonInfo
			pldb.scaleButtonInfo = new ScaleButtonInfo(scaleButtonInfo);
			//PleasureDat
			pldb.pleasureDat = new PleasureDat(pleasureDat);

			// Expects build to have run on this object, because the factory reference copied by
			// clone is used here before it is replaced.
			pldb.layerStructFactory.getDataFileIter();

			//TagMinMax
			pldb.tagMinMax = new TagMinMax(tagMinMax);

			//層の情報を再度作る．
			pldb.layerStructFactory = new LayerStructFactory();
			pldb.layerRoot = new Folder();
			// The copy is always built with pattern files, whatever flag the original was built
			// with.
			pldb.build(true);

		} catch (CloneNotSupportedException e) {
			// On failure the error is only printed. p is null if clone failed, or holds a copy
			// with an incomplete layer tree if build failed.
			e.printStackTrace();
			System.out.println("File error: " + e);
		} catch (DBException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}

		return p;
	}

	/**
	 * データ数の取得
	 * 開始時刻から終了時刻までの期間を指定したサンプリング周期で割った個数を返す．
	 */
	public long getDataCountMsec(long samplingTimeMsec) {
		SM.chDate2Str(layerDataInfo.getEndDate());

		// Counts samples with both ends included. Example: start 0, end 10000 ms and a 1000 ms
		// period give (10000 + 1000) / 1000 = 11. A period of zero throws ArithmeticException.
		return (long) (Math.abs(layerDataInfo.getEndDate().getTime()
				- layerDataInfo.getStartDate().getTime() + samplingTimeMsec)
				/ samplingTimeMsec);

	}

	/**
	 * 指定したレイヤーの最初のデータファイルのサイズ（バイト数）を返す．
	 * レイヤーやデータファイルが無い場合は -1 を返す．
	 */
	public long getLayerFileSize(int layerNo) {
		// Layer folders are named by number plus "l", so layer 1 looks up "1l", the same as
		// strLayer1.
		String lfolder = Integer.toString(layerNo) + "l";
		Folder folder = layerStructFactory.getFolder(lfolder);
		if (folder == null) {
			return -1;
		}

		Iterator i = folder.getIterator();
		long res = -1;
		// Takes the on-disk length of the first item that reports being a data file. File.length
		// gives 0 for a missing file, and -1 is returned when no item qualifies.
		while (i.hasNext()) {
			DataFile df = (DataFile) i.next();

			//always choose the first data file.
			if (df.isDataFile() == true) {
				File f = new File(getDBFolder() + df.getLayerPath());
				res = f.length();
				break;
			}
		}

		return res;
	}

	/**
	 * 指定したレイヤーのデータカウント数の取得
	 */
	public int getDataCount(int layerNo) {
		int res = -1;

		// Delegates to LayerDataInfo and narrows the long count to int.
		return (int) layerDataInfo.getDataCountFromInfo(layerNo);
	}

	public long getDBSize() {
		long sum = 0;

		// Covers every DataFile the factory registered in the last build, including the max, min
		// and pattern files.
		Iterator i = layerStructFactory.getDataFileIter();

		layerStructFactory.dataFileCount();

		while (i.hasNext()) {

			DataFile df = (DataFile) i.next();

			// Sampling time times the time unit gives milliseconds. Example: 11 samples give 11 ×
			// 4 + 8 = 52 bytes for that file.
			sum += getDataCountMsec(df.getSamplingTime()
					* layerDataInfo.getTimeUnit()) * (dataByteSize) + (headerByteSize);
		}
		// Adds one percent, rounded down by integer division, so 5200 becomes 5252.
		sum += sum / 100;
		return sum;

	}

	/**
	 * スケールボタンの作成
	 */
	public void makeScaleButton() {

		// Replaces the button list using the layer periods and the start and end dates.
		scaleButtonInfo.make(layerDataInfo);

	}

	/**
	 * Clears earlier items first, so calling it again replaces the entries instead of adding to
	 * them. The 1l sampling time is the divisor for each layer's ratio, so it must not be zero.
	 */
	public void makePleasureDatFile() {

		Iterator i = layerDataInfo.getIterator();

		int layerNum = -1;

		pleasureDat.clearItem();

		pleasureDat.setTimeUnitType(layerDataInfo.getTimeUnitType());

		//最低サンプリング周期（積算回数を取得するための除数）
		long lowestSamplingTime = layerDataInfo.getSamplingTime(strLayer1);

		while (i.hasNext() == true) {
			LayerDataInfoItem ldii = (LayerDataInfoItem) i.next();

			layerNum = ldii.getLayerNumber();

			// Only layer numbers above zero get an entry. Example: 1l at 1000 and a layer at 60000
			// give a ratio of 60, and 1l itself gets 1.
			if (layerNum > 0) {
				PleasureDatItem pdi = new PleasureDatItem(
						layerNum, SM.addLastDelim(ldii.getLayerName()),
						ldii.getSamplingTime() / lowestSamplingTime,
						layerDataInfo.getLayerDataCountFromDate(layerNum));

				pleasureDat.addItem(pdi);
			}
		}

		//layerdata フォルダ内を指す
		pleasureDat
				.setDatabaseDir(SM.addLastDelim(SM
						.addLastDelim(getDBFolder())
						+ PleasureDB.strLayerdataFolder));

		//タグの合計数
		pleasureDat.setDataNum(tagMinMax.getItemCount());
		//データベース全体のレイヤー個数
		pleasureDat.setLayerNum(layerDataInfo.getLayerCount());
		//データベース全体のスタート値
		pleasureDat.setStartTime(layerDataInfo.getStartDate());
		//データベースのタイムインターバル（1レイヤーのタイムインターバル）
		pleasureDat.setTimeInterval(layerDataInfo.getSamplingTime(strLayer1));
	}

}
