/*
 * Holds the header values and per-layer entries that make up the pleasure.dat text.
 * PleasureDB.makePleasureDatFile fills it; getHeaderString and each PleasureDatItem's
 * getLineString produce the lines. Per-layer entries live in the inherited item list and are
 * looked up by layer number.
 */
package branodex.pleasure.database;

import branodex.common.StaticMethod;

import java.util.Date;
import java.util.Iterator;

public class PleasureDat extends DBParameter {

	private long timeInterval;
	private int dataNum;
	private String databaseDir;
	private Date startTime;
	private int layerNum;
	private StaticMethod SM;

	/**
	 * タイムユニットタイプ（0 以外の場合は msec として表記する）
	 */
	private int timeUnitType = 0;

	public PleasureDat() {
	}

	/**
	 * @param val int 整数値（タイムユニットタイプ）
	 */
	public void setTimeUnitType(int val) {
		timeUnitType = val;
	}

	/**
	 * startTime gets its own Date, so pd must have a start time or this throws
	 * NullPointerException. timeUnitType is not copied and starts at 0.
	 */
	public PleasureDat(PleasureDat pd) {
		super(pd);

		timeInterval = pd.timeInterval;
		dataNum = pd.dataNum;
		databaseDir = pd.databaseDir;
		startTime = new Date(pd.startTime.getTime());
		layerNum = pd.layerNum;
	}

	public void setTimeInterval(long value) {
		timeInterval = value;
	}

	public void setDataNum(int value) {
		dataNum = value;
	}

	public void setDatabaseDir(String value) {
		databaseDir = value;
	}

	public void setStartTime(Date value) {
		// Stores a copy of the Date, so later changes to the caller's object do not change this
		// header. A null value throws.
		startTime = new Date(value.getTime());
	}

	public void setLayerNum(int value) {
		layerNum = value;
	}

	public int getLayerNum() {
		return layerNum;
	}

	public String getHeaderString() {
		String res;
		// Zero writes the plain "TimeInterval" key. Any other value adds "(msec)" to the key; the
		// number itself is unchanged.
		if (timeUnitType == 0) {
			res = "TimeInterval  ," + Long.toString(timeInterval) + "\r\n";
		} else {
			res = "TimeInterval(msec)  ," + Long.toString(timeInterval) + "\r\n";
		}

		// Lines are joined with CRLF, and the last one, LayerNum, has no trailing line break.
		res =
				res + "DataNum       ," + Integer.toString(dataNum) +
				"\r\n" +
				"DataBaseDir   ," + databaseDir + "\r\n" +
				"StartTime     ," + SM.chDate2StrSec(startTime) +
				"\r\n" +
				"LayerNum      ," + Integer.toString(layerNum);

		return res;
	}

	public void addItem(PleasureDatItem pdi) {

		item.add(pdi);

	}

	/**
	 * 指定レイヤーにおけるレイヤのデータサイズを登録
	 */
	public void setLayreSize(int layerNo, int size) {
		// Does nothing when no entry has that layer number.
		PleasureDatItem pdi = getPleasureDatItem(layerNo);
		if (pdi != null) {
			pdi.size = size;
		}
	}

	public PleasureDatItem getPleasureDatItem(int layerNo) {
		// A linear search that returns the first entry with that number, or null.
		PleasureDatItem res = null;
		Iterator i = getIterator();
		while (i.hasNext()) {
			PleasureDatItem pdi = (PleasureDatItem) i.next();

			if (pdi.layerNo == layerNo) {
				res = pdi;
				break;
			}
		}
		return res;
	}

	/**
	 * そのインデックスのアイテムから取り出す．
	 * @return byteCount では無くて，データカウント数
	 */
	public long getLayerDataCount(int layerNo) {
		// Returns the stored count, or -1 when the layer has no entry.
		long res = -1;

		PleasureDatItem pdi = getPleasureDatItem(layerNo);
		if (pdi != null) {
			res = pdi.getSize();
		}

		return res;
	}
}
