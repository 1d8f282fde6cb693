/*
 * Exports one tag's samples for a date range from a layered database into a float binary file,
 * reading onceCaptureSize samples at a time. makeBinFile counts the samples through
 * dataNumberCounter and moves the start onto the sampling grid. It then calls getdata for each
 * chunk and hands the result to tfbf, through make for the first chunk and add for the rest.
 * getdata can keep every (mabiki+1)-th sample, carrying the phase between chunks in
 * MabikiLoopStartPosition, and with a condition holder set it leaves per-sample flags in
 * searchResultLoop for makeBinFile to collect. setMode must precede setDB, which creates dnc and
 * configures the reader.
 */
package agc.tool.accessdatabase;

import agc.pleasure.TrendGraph.LayeredDataBase;
import agc.tool.capture.PropertyList;
import agc.tool.search.ConditionSearch;
import agc.tool.search.searchConditionDataHolder;

import java.awt.Toolkit;
import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class dataToBinFile {
	dBProp dbproperty = new dBProp();

	dataNumberCounter dnc = null;

	/**
	 * Set by makeBinFile: the total sample count, the number of full chunks, and the samples left
	 * over.
	 */
	public int totalSize, nloop, amari;

	Date captureStartDate;

	int headerAddress; // float格納アドレス

	/**
	 * Also the reader's initial buffer size, though getdata resets the buffer size on each call.
	 */
	int onceCaptureSize = 20000; // 一度に読むサイズ

	/**
	 * Percent of the current channel's chunks written, from 0 to 100.
	 */
	public float progress = 0;

	LayeredDataBase ldb = new LayeredDataBase();

	ProgressBarFrame progressbar = null;

	/**
	 * Read only in setupDatabaseAccess: 1 and 2 select data types 1 and 2, and any other value
	 * selects type 0.
	 */
	private int mode;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setProgressBarFrame(ProgressBarFrame prb) {
		progressbar = prb;
	}

	searchConditionDataHolder dataholder = null;

	public void setSearchConditionDataHolder(searchConditionDataHolder cond) {
		dataholder = cond;
	}

	public void setDB(String db) {
		dbproperty.setDataBase(db);
		dnc = new dataNumberCounter(dbproperty);
		setupDatabaseAccess();
	}

	public void setDB(dBProp db) {
		dbproperty = db;
		dnc = new dataNumberCounter(dbproperty);
		setupDatabaseAccess();
	}

	private void setupDatabaseAccess() {
		// データベースの設定を行う。
		ldb.setDataDirectory(dbproperty.dataBaseDirectory);
		ldb.setIndexNumOfLayer(dbproperty.getDataDirectoryOfLayer());
		ldb.setSizeOfLayer(dbproperty.getDataDrawSizeOfLayer());
		ldb.setSamplingTimeOfLayer(dbproperty.getSamplingTime());
		ldb.setInitialDate(dbproperty.startDateOfDataBase);

		if (mode == 1) {
			ldb.setDataType(1);
		} else if (mode == 2) {
			ldb.setDataType(2);
		} else {
			ldb.setDataType(0);
		}
		ldb.setDataBufferSize(onceCaptureSize);
		ldb.setReadMinMaxFile(dbproperty.RMMF);
	}

	ConditionSearch conditonsearcher = null;

	// 指定条件で抜き出し、配列で返す
	public float[] getdata(String tagname, Date startDate, int size, int layer) {
		return getdata(tagname, startDate, size, layer, 0);
	}

	float[] returnData;

	/**
	 * Index within the next chunk of the first sample to keep; makeBinFile resets it to 0.
	 */
	int MabikiLoopStartPosition = 0;

	Vector mabikiArrayVector = new Vector();

	public float[] getdata(String tagname, Date startDate, int size,
			int layer, int mabiki) {
		// When the next kept sample lies past this whole chunk, the chunk is skipped without
		// reading: the offset drops by size and an empty array is returned.
		if (MabikiLoopStartPosition > size) {
			MabikiLoopStartPosition -= size;
			returnData = new float[0];
			return returnData;
		}
		ldb.data = null;
		ldb.setDataBufferSize(size);
		mabikiArrayVector.removeAllElements();
		try {
			ldb.getLayeredData(tagname, startDate, layer);

			if (dataholder != null) {
				// 条件を与えて、検索結果を得る
				conditonsearcher = new ConditionSearch();
				// A rejected condition setup beeps, shows an error dialog and ends the JVM.
				if (!conditonsearcher.setData(ldb.data, dataholder)) {
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(new JFrame(),
							PropertyList.inputdataInadequacy,
							"dataToBinFile.getdata",
							JOptionPane.ERROR_MESSAGE);
					System.exit(1);
					return null;
				}
				searchResultLoop = conditonsearcher.getResult();
				for (int i = 0; i < searchResult.length; i++) {
				}
			}

			if (mabiki == 0) {
				// Returns the reader's own buffer, not a copy.
				return ldb.data;
			} else if (mabiki > 0) {
				int counter = 0;
				int start = MabikiLoopStartPosition;

				for (int i = start; i < ldb.data.length; i++) {
					// Keeps the offsets 0, m+1, 2(m+1) and so on from start; values pass through
					// strings, and any that fail to parse become -9999.
					if ((i - start) % (mabiki + 1) == 0) {
						mabikiArrayVector.addElement(ldb.data[i] + "");
					}
					if (i == ldb.data.length - 1) {
						MabikiLoopStartPosition -= size;
						// Phase of the next chunk is (m+1 - (len - start) mod (m+1)) mod (m+1);
						// with m=2, len 20000 and start 0 this gives 20000 mod 3 = 2 and 3-2 = 1,
						// so the next chunk starts at index 1, which is global index 20001.
						MabikiLoopStartPosition = ldb.data.length
								- start;
						MabikiLoopStartPosition %= (mabiki + 1);
						MabikiLoopStartPosition = mabiki + 1
								- MabikiLoopStartPosition;
						MabikiLoopStartPosition %= (mabiki + 1);
						System.out.println("間引きループーーーーープ="
								+ MabikiLoopStartPosition);
					}

					counter++;
				}
				returnData = new float[mabikiArrayVector.size()];
				for (int j = 0; j < mabikiArrayVector.size(); j++) {
					try {
						returnData[j] = Float
								.valueOf((String) mabikiArrayVector.elementAt(j));
					} catch (NumberFormatException n) {
						returnData[j] = -9999.0F;
					}
				}
				return returnData;
			} else {
				// A negative mabiki returns null.
				return null;
			}

		} catch (IOException io) {
			System.out.println("dataToBinFile.getData IO error");
			Toolkit.getDefaultToolkit().beep();
			io.printStackTrace();
			return null;
		}
	}

	private boolean[] searchResultLoop = null;

	public boolean[] searchResult = null;

	/**
	 * Total channels being exported, and the index of the current one, which all instances share;
	 * both feed the progress bar.
	 */
	public int processLoop = 1;

	public static int nowLoop = 1;

	public void setChannelNumber(int loop) {
		processLoop = loop;
	}

	// 指定条件で、バイナリファイルを作成
	public boolean makeBinFile(String tagname, Date startDate, Date endDate,
			int layer, String outfilepath) {
		return makeBinFile(tagname, startDate, endDate, layer, outfilepath, 0);
	}

	// 指定条件で、バイナリファイルを作成
	public boolean makeBinFile(String tagname, Date startDate, Date endDate,
			int layer, String outfilepath, int mabiki) {
		// A -1 from checkDataCount (no database or a bad range) stops the export before anything
		// is written.
		totalSize = checkDataCount(startDate, endDate, layer);

		if (totalSize < 0) {
			return false;
		}

		// For example, 45000 samples give nloop 2 and amari 5000.
		nloop = totalSize / onceCaptureSize;

		amari = totalSize - onceCaptureSize * nloop;

		// The start is rounded up onto the grid, so chunk i begins i*onceCaptureSize sampling
		// periods later.
		captureStartDate = dnc.getHeadPositionDate(startDate, layer);

		headerAddress = dnc.getHeadPosition(startDate, layer); // float格納アドレス

		progress = 0;
		float[] converted = null;
		
		if(dataholder != null){
			searchResult = new boolean[totalSize];
		}

		MabikiLoopStartPosition = 0;
		for (int i = 0; i < nloop; i++) {
			Date dt = new Date(captureStartDate.getTime() + i * onceCaptureSize
					* 1000L * dbproperty.getSamplingTime()[layer]);
			if (i == 0) {
				// The interval passed is the sampling time times (mabiki+1), the spacing of the
				// kept samples.
				tfbf.make(outfilepath, dt, dbproperty.getSamplingTime()[layer] * (mabiki + 1),
						getdata(tagname, dt, onceCaptureSize, layer, mabiki));
			} else {
				tfbf.add(outfilepath, getdata(tagname, dt, onceCaptureSize, layer,
						mabiki));
			}
			
			if (dataholder != null && searchResult.length == totalSize) {

				// Copies this chunk's flags to offset i*onceCaptureSize in searchResult.
				for (int ll = 0; ll < onceCaptureSize; ll++) {
					searchResult[i * onceCaptureSize + ll] = searchResultLoop[ll];
				}
			}

			progress = (float) (100.0 * (i + 1) / nloop);

			if (progressbar != null) {
				// Percent across all channels: processLoop 4, nowLoop 1 and progress 50 give
				// (50+100)/4 = 37.
				progressbar.progress = (int) ((progress + 100.0F * nowLoop) / processLoop);
				progressbar.titleLabel.setText(PropertyList.getDataFromDB
						+ (nowLoop + 1) + "/" + processLoop);
				progressbar.titleLabel2.setText(tagname);
				// Stopping returns false and leaves the chunks already written in the file.
				if(progressbar.isStop){
					return false;
				}
			}
		}

		if (amari > 0) {
			Date dt = new Date(captureStartDate.getTime() + nloop
					* onceCaptureSize * 1000L * dbproperty.getSamplingTime()[layer]);
			// With no full chunk, the remainder creates the file.
			if (nloop == 0) {
				tfbf.make(outfilepath, dt, dbproperty.getSamplingTime()[layer] * (mabiki + 1), getdata(tagname,
						dt, amari, layer, mabiki)); // 探索範囲が20000以下
			} else {
				tfbf.add(outfilepath, getdata(tagname, dt, amari, layer, mabiki));
			}
			if (dataholder != null) {

				// Flags are copied only when both arrays have the expected lengths; otherwise a
				// message is printed and those entries stay false.
				if (searchResult.length == totalSize
						&& searchResultLoop.length == amari) {

					for (int l = 0; l < amari; l++) {
						searchResult[nloop * onceCaptureSize + l] = searchResultLoop[l];
					}
				} else {
					System.out.println("Error in dataToBin");
				}
			}

			progress = 100;
			if (progressbar != null) {
				progressbar.progress = (int) ((progress + 100.0F * nowLoop) / processLoop);
				if(progressbar.isStop){
					return false;
				}
			}
		}

		return true;
	}

	temporaryFloatBinFile tfbf = new temporaryFloatBinFile();

	/**
	 * Requires setDB first, because dnc is created there.
	 */
	public int checkDataCount(Date startDate, Date endDate, int layer) {
		if(dnc.isSelectedDB()){
			return dnc.getDataNumber(startDate, endDate, layer);	
		}
		return -1;
	}

	/**
	 * Same parser as in dataNumberCounter: six numeric tokens, a zero-based month, and null on
	 * malformed input.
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
	 * Demo: exports four months of layer-0 data for one tag to test.bin.
	 */
	public static void main(String[] args) {
		String DB = "d:\\pleasure2.0\\location\\10years.plsloc";
		dataToBinFile dtb = new dataToBinFile();
		Date startDate = dtb.stringToDate("1999 1/1 0:00:00");
		Date endDate = dtb.stringToDate("1999 5/1 0:00:00");
		String tag = "CA-1";
		dtb.setDB(DB);
		dtb.makeBinFile(tag, startDate, endDate, 0, "test.bin"); // 一定期間のデータを作成
	}
}
