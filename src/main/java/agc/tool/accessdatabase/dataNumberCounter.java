/*
 * Maps dates to sample addresses and sample counts in a layered time-series database described by
 * a dBProp. Elapsed milliseconds from the database start date are turned into seconds and divided
 * by the layer's sampling time. The head methods round that quotient up, the last methods truncate
 * it, and the Date variants turn the address back into a date on the sampling grid. getDataNumber
 * checks a range against the database bounds and counts the samples in it, returning -1 with a
 * console message on any failure.
 */
package agc.tool.accessdatabase;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class dataNumberCounter {
	dBProp dbproperty = null;

	/**
	 * Overwritten by getDataNumber; the position methods take their own layer parameter, which
	 * shadows this field.
	 */
	int selectedLayer = 0;

	public dataNumberCounter(dBProp db) {
		dbproperty = db;
	}

	public dataNumberCounter(String db) {
		dbproperty = new dBProp(db);
	}

	public void setDBProp(dBProp db) {
		dbproperty = db;
	}
	
    /**
     * True only when a dBProp is set and it names a file; the start and latest dates are not
     * checked here.
     */
    public boolean isSelectedDB(){
    	if(dbproperty==null)return false;
    	if(dbproperty.dataBaseFileName==null)return false;
    	return true;
    }

	public void setLayer(int layer) {
		selectedLayer = layer;
	}

	/**
	 * Leaves dbproperty null, so setDBProp must come before any position method, which would
	 * otherwise throw NullPointerException.
	 */
	public dataNumberCounter() {

	}

	/**
	 * 
	 * @param dateindb db上のhead
	 */
	public Date getHeadPositionDate(Date dateindb, int selectedLayer) {

		long subTime = dateindb.getTime() - dbproperty.startDateOfDataBase.getTime();
		int address = 0;
		// Rounds up with a 1e-9 tolerance: start 0:00:00, date 0:02:30 and a 60 s layer give 2.5,
		// whose fraction 0.5 exceeds the tolerance, so address 3; an exact 2.0 stays 2.
		if (((subTime / 1000.0) / dbproperty.getSamplingTime()[selectedLayer])
				- (int) ((subTime / 1000.0) / dbproperty.getSamplingTime()[selectedLayer]) > 0.000000001) {
			address = (int) ((subTime / 1000.0) / dbproperty
					.getSamplingTime()[selectedLayer]) + 1;
		} else {
			address = (int) ((subTime / 1000.0) / dbproperty
					.getSamplingTime()[selectedLayer]);
		}

		// address times a long literal is computed in long, so it cannot overflow int; in the
		// example above the head date is start plus 180 s, 0:03:00.
		long headTime = dbproperty.startDateOfDataBase.getTime() + address * 1000L * dbproperty.getSamplingTime()[selectedLayer];
		return new Date(headTime);

	}
	
	/**
	 * 
	 * @param dateindb db上のhead
	 */
	public Date getLastPositionDate(Date dateindb, int selectedLayer) {

		long subTime = dateindb.getTime() - dbproperty.startDateOfDataBase.getTime();
		double aa = (subTime / 1000.0);
		// The cast truncates toward zero, so 2.5 gives 2 (0:02:00); for dates before the start
		// this rounds toward the start rather than down.
		int address = (int) ((subTime / 1000.0) / dbproperty
					.getSamplingTime()[selectedLayer]);

		long headTime = dbproperty.startDateOfDataBase.getTime() + address * 1000L * dbproperty.getSamplingTime()[selectedLayer];
		return new Date(headTime);

	}
/**
 * 
 * @param dateindb
 * @param selectedLayer
 * @return float格納アドレス
 */
	public int getHeadPosition(Date dateindb, int selectedLayer) {

		// Same rounding as getHeadPositionDate but returns the address, the index of the first
		// sample at or after the date.
		long subTime = dateindb.getTime() - dbproperty.startDateOfDataBase.getTime();
		int address = 0;
		if (((subTime / 1000.0) / dbproperty.getSamplingTime()[selectedLayer])
				- (int) ((subTime / 1000.0) / dbproperty.getSamplingTime()[selectedLayer]) > 0.000000001) {
			address = (int) ((subTime / 1000.0) / dbproperty
					.getSamplingTime()[selectedLayer]) + 1;
		} else {
			address = (int) ((subTime / 1000.0) / dbproperty
					.getSamplingTime()[selectedLayer]);
		}
		return address;
	}
	
	/**
	 * 直前のアドレスが得られる
	 * @param dateindb
	 * @param selectedLayer
	 */
	public int getLastPosition(Date dateindb, int selectedLayer) {

		long subTime = dateindb.getTime() - dbproperty.startDateOfDataBase.getTime();
		double aa = (subTime / 1000.0);
		int address = (int) ((subTime / 1000.0) / dbproperty
					.getSamplingTime()[selectedLayer]);
		return address;
	}

	public int getDataNumber(Date startDate, Date endDate, int layer) {
		selectedLayer = layer;

		// Checks run in order: database loaded, start not before the database start, end not after
		// the latest date, end not before start.
		if (dbproperty == null || dbproperty.startDateOfDataBase == null
				|| dbproperty.latestDateOfDataBase == null) {
			System.out.println("データベースが指定されていません。");
			return -1;
		}

		long startsec = startDate.getTime()
				- dbproperty.startDateOfDataBase.getTime();
		if (startsec < 0) {
			System.out.println("指定開始日時が、DBスタート日時より前に設定されています。");
			return -1;
		}
		long endsec = dbproperty.latestDateOfDataBase.getTime()
				- endDate.getTime();
		if (endsec < 0) {
			System.out.println("指定終了日時が、DB最終日時より後に設定されています。");
			return -1;
		}

		// The count is floor(span / sampling) + 1, so both endpoints are included; one hour at 60
		// s gives 3600/60 + 1 = 61.
		long sec = (endDate.getTime()-startDate.getTime())/1000;
		if (sec < 0) {
			System.out.println("指定した期間が適切ではありません。");
			return -1;
		}
		// データを標本化サイズで割って、小数点以下0の場合+1, 切り捨て
		return (int) (sec / dbproperty.getSamplingTime()[selectedLayer]) + 1;
	}

	/**
	 * Both strings are parsed first, so a malformed date returns -1 before the database is
	 * checked.
	 */
	public int getDataNumber(String startDay, String endDay, int layer) {
		// 日付としてのフォーマットが異常の場合は、null
		Date startDate = stringToDate(startDay);
		Date endDate = stringToDate(endDay);
		if (startDate == null || endDate == null) {
			System.out.println("日時のフォーマットが異常です。");
			return -1;
		}

		selectedLayer = layer;

		if (dbproperty == null || dbproperty.startDateOfDataBase == null
				|| dbproperty.latestDateOfDataBase == null) {
			System.out.println("データベースが指定されていません。");
			return -1;
		}

		long startsec = (startDate.getTime()
				- dbproperty.startDateOfDataBase.getTime());
		if (startsec < 0) {
			System.out.println("指定開始日時が、DBスタート日時より前に設定されています。");
			return -1;
		}
		long endsec = (dbproperty.latestDateOfDataBase.getTime()
				- endDate.getTime());
		if (endsec < 0) {
			System.out.println("指定終了日時が、DB最終日時より後に設定されています。");
			return -1;
		}

		int sec = (int) ((endDate.getTime() - startDate.getTime()) / 1000);
		if (sec < 0) {
			System.out.println("指定した期間が適切ではありません。");
			return -1;
		}
		// データを標本化サイズで割って、小数点以下0の場合+1, 切り捨て
		return (sec / dbproperty.getSamplingTime()[selectedLayer]) + 1;
	}



	/**
	 * Expects six numeric tokens split by spaces, slashes or colons, in the order year, month,
	 * day, hour, minute, second, as in "1996 01/01 0:00:00"; fewer tokens or a non-numeric token
	 * give null, and extra tokens are ignored.
	 */
	private Date stringToDate(String str) {
		int year = 0, month = 0, day = 0;
		int hour = 0, minute = 0, second = 0;

		try {
			if (str == null) {
				return null;
			}

			StringTokenizer st = new StringTokenizer(str, " /:");
			if (st.hasMoreTokens())
				year = Integer.parseInt(st.nextToken());
			else
				return null;

			// GregorianCalendar months are zero-based, hence the minus one.
			if (st.hasMoreTokens())
				month = Integer.parseInt(st.nextToken()) - 1;
			else
				return null;

			if (st.hasMoreTokens())
				day = Integer.parseInt(st.nextToken());
			else
				return null;

			if (st.hasMoreTokens())
				hour = Integer.parseInt(st.nextToken());
			else
				return null;

			if (st.hasMoreTokens())
				minute = Integer.parseInt(st.nextToken());
			else
				return null;

			if (st.hasMoreTokens())
				second = Integer.parseInt(st.nextToken());
			else
				return null;

			// Lenient calendar in the local time zone, so out-of-range fields roll over rather
			// than fail.
			GregorianCalendar temp = new GregorianCalendar(year, month, day,
					hour, minute, second);
			return temp.getTime();

		} catch (NumberFormatException n1) {
			// 日付としてのフォーマットが異常の場合は、null
			return null;
		}
	}

	/**
	 * Demo: counts the samples for a two-year range on layer 0, then shows the head date and
	 * address for a time that is off the sampling grid.
	 */
	public static void main(String[] args) {
		String DB = "d:\\pleasure2.0\\location\\10years.plsloc";
		String startFrom2Str = "1996 01/01 0:00:00";
		String endTo2Str = "1998 01/01 0:00:00";

		dataNumberCounter tst = new dataNumberCounter(DB);
	    System.out.println("startDate="+tst.dbproperty.startDateOfDataBase.toString());
	    System.out.println("endDate="+tst.dbproperty.latestDateOfDataBase.toString());

		int aa = tst.getDataNumber(startFrom2Str, endTo2Str, 0);
		System.out.println("データ数は " + aa);

		String testStr = "1990 5/1 0:02:30";
		System.out.println("****************");
		System.out.println("指定="+testStr);
		Date dd = tst.getHeadPositionDate(tst.stringToDate(testStr), 0);
		System.out.println("---->"+dd.toString());
		int dataaddress =  tst.getHeadPosition(tst.stringToDate(testStr),0);
		System.out.println("address="+dataaddress);


	}


}
