/*
 * Reads one block of samples for a tag from a layered database into a float array. setDB loads the
 * database description and passes its directory, layer layout, sampling times and start date to
 * the LayeredDataBase reader. getdata then picks the data type from a mode string and reads size
 * samples from the given date. The data type is chosen on every call, so one instance can switch
 * between modes.
 */
package agc.tool.accessdatabase;

import agc.pleasure.TrendGraph.LayeredDataBase;

import java.awt.Toolkit;
import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class getDataFromDB {
	dBProp dbproperty = new dBProp();

	Date captureStartDate;

	int headerAddress; // float格納アドレス

	int onceCaptureSize = 20000; // 一度に読むサイズ

	LayeredDataBase ldb = new LayeredDataBase();

	public getDataFromDB() {
	}

	public void setDB(String db) {
		dbproperty.setDataBase(db);
		setupDatabaseAccess();
	}

	/**
	 * Builds the description from a separate directory, an index file and an RMMF argument instead
	 * of one database file.
	 */
	public void setDB(String dataDirectory, String indexFile, String RMMF) {
		dbproperty.setDataBase(dataDirectory, indexFile, RMMF);
		setupDatabaseAccess();
	}

	private void setupDatabaseAccess() {

		// データベースの設定を行う。
		ldb.setDataDirectory(dbproperty.dataBaseDirectory);
		ldb.setIndexNumOfLayer(dbproperty.getDataDirectoryOfLayer());
		ldb.setSizeOfLayer(dbproperty.getDataDrawSizeOfLayer());
		ldb.setSamplingTimeOfLayer(dbproperty.getSamplingTime());
		ldb.setInitialDate(dbproperty.startDateOfDataBase);
	}

	public float[] getdata(String tagname, Date startDate, int size,
			int layer, String mode) {

		// "MAXIMUM" selects type 2, "MINIMUM" type 1, and any other string type 0; a null mode
		// throws NullPointerException.
		if (mode.equals("MAXIMUM")) {
			ldb.setDataType(2); //最大値データが必要
		} else if (mode.equals("MINIMUM")) {
			ldb.setDataType(1);
		} else {
			ldb.setDataType(0);
		}

		ldb.data = null;
		ldb.setDataBufferSize(size);
		try {
			ldb.getLayeredData(tagname, startDate, layer);
			return ldb.data;
		} catch (IOException io) {
			System.out.println("dataToBinFile.getData IO error");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(new JFrame(), "Tagname error -"
					+ tagname, "dataToBinFile.getdata",
					JOptionPane.ERROR_MESSAGE);
		}

		return null;
	}

	/**
	 * Same six-token parser as in the other classes: the month is made zero-based and malformed
	 * input gives null.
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

			GregorianCalendar temp = new GregorianCalendar(year, month, day,
					hour, minute, second);
			return temp.getTime();

		} catch (NumberFormatException n1) {
			// 日付としてのフォーマットが異常の場合は、null
			return null;
		}
	}

	/**
	 * Demo: reads 10 layer-1 samples with "AVERAGE", which falls to type 0, and prints each index
	 * and value.
	 */
	public static void main(String[] args) {
		String DB = "d:\\pleasure3.0\\location\\FurnaceSampleDB.plsloc";
		getDataFromDB db = new getDataFromDB();
		Date startDate = db.stringToDate("1999 1/1 0:00:00");
		String tagName = "DT-1";

		db.setDB(DB);

		float[] data = db.getdata(tagName, startDate, 10, 1,"AVERAGE");
		for (int i = 0; i < data.length; i++) {
			System.out.println(i + "   " + data[i]);
		}
	}
}
