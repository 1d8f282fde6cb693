/*
 * Reads one tag's values, one 4-byte value per call, from a data file and keeps a running sum,
 * minimum and maximum of the valid values read since the last resetAppend. set must be called
 * first to open the file and find the read position. append reads and accumulates, while ignore
 * only moves the position forward. The value -9999 marks a missing sample, both when read and when
 * returned, and valueToStr turns it into an empty CSV field.
 */
package branodex.pleasure.appl.conditionextractor;

import branodex.common.StaticMethod;

import java.io.RandomAccessFile;

class TagItem {
	private String    name;        // タグ名
	private double ave;        // 積分累算値	
	private float  max;        // 最大値	
	private float  min;        // 最小値	

	private int averageCount;  // 積分回数

	private long offsetTime;   // データ基点からのオフセット時間[mSec]	

	private long samplingTime; // サンプリング間隔

	private long   filePos;        // ファイル位置
	
	private long   dataStartPos;   // データ開始位置

	private float     raw;       // 積分点での値
	
	private boolean aveOut;		// 平均値の出力が必要か
	private boolean minOut;		// 最小値の出力が必要か
	private boolean maxOut;		// 最大値の出力が必要か

	private RandomAccessFile   raf;


	private StaticMethod SM;

	// ファイルパス
	private String filePath;
	
	public TagItem(String name, long offsetTime, boolean aveOut, boolean minOut, boolean maxOut) {
		this.name = name;	
		this.offsetTime = offsetTime;
		this.samplingTime = 0;
		this.averageCount = 0;
		this.aveOut = aveOut;
		this.minOut = minOut;
		this.maxOut = maxOut;
	}

	public boolean isAveOut() { return aveOut; }
	public boolean isMinOut() { return minOut; }
	public boolean isMaxOut() { return maxOut; }
	
	public String getName() { return name; }

	public long getOffsetTime() { return offsetTime; }
	
	// --------------------------------------------------------
	// データ開始位置の算出＆ストリームのオープン。
	// --------------------------------------------------------
	public void set(String path, long offset, long samplingTime, long dataStartPos) throws Exception {

		// The position is offset plus one 4-byte slot per whole sampling interval in offsetTime,
		// e.g. 8 + (3000 / 1000) × 4 = 20. Integer division drops a partial interval, and a zero
		// samplingTime throws ArithmeticException outside the try.
		this.filePos = offset + (offsetTime / samplingTime) * 4;
		this.dataStartPos = dataStartPos;
		this.samplingTime = samplingTime;

		try {
			raf = new RandomAccessFile(path, "r");
			// No seek happens when the position lies before the data start or past the end; append
			// and ignore handle those cases.
			if (filePos >= dataStartPos && filePos < raf.length()) {
				raf.seek(filePos);
			}
		}		
		catch(Exception e) {
			// Any failure while opening or seeking is reported as an Exception whose message is
			// "315".
			throw new Exception("315");
		}

	}

	// --------------------------------------------------------
	// 積分値計算（ファイルから読み込しつつ。）
	// --------------------------------------------------------
	public void append() throws Exception{
		
		try {
			byte[] bdata = new byte[4];
								
			// Positions before the data start count as missing and move forward 4 bytes without
			// reading; the file is seeked once the data start is reached.
			if (filePos < dataStartPos) {
				raw = -9999;
				filePos += 4;
				if (filePos >= dataStartPos) {
					raf.seek(filePos);
				}
			} else if (filePos >= raf.length()) {
				raw = -9999;			
			} else {
				raf.read(bdata);
				raw = SM.chendL2BFloat(bdata);
				filePos += 4;
			}

			// Only valid values are counted; the first one after a reset sets the sum, minimum and
			// maximum together.
			if (raw > -9999) {
				if (averageCount > 0) {
					ave += raw;
					if (raw > max) {
						max = raw;
					}
					if (raw < min) {
						min = raw;
					}
				} else {
					ave = raw;
					max = min = raw;
				}
				averageCount++;
			}

		} catch (Exception e) {
			throw new Exception("315");
		}
	}
	
	public void resetAppend() {
		// Only the count is cleared; the old sum, minimum and maximum are overwritten by the next
		// valid value.
		averageCount = 0;
	}

	// --------------------------------------------------------
	//	無視する
	// --------------------------------------------------------
	public void ignore() throws Exception {
		try {
			byte[] bdata = new byte[4];	
			if (filePos < dataStartPos) {
				raw = -9999;
				filePos += 4;
				if (filePos >= dataStartPos) {
					raf.seek(filePos);
				}
			}
			else if (filePos >= raf.length()) {
				raw = -9999;			
			}
			else {
				raf.read(bdata);
				filePos += 4;
			}
		} catch (Exception e) {
			throw new Exception("315");
		}
	}

	// 現在ポイントをＣＳＶファイルに生値として出力			
	public String getLineRaw() {
		return valueToStr(raw);		
	}
	
	// 平均値の取得
	public float getAverage() {
		// Returns the sum divided by the count, e.g. 30 over 3 values gives 10, or -9999 when
		// nothing valid was read.
		float res= (float)ave;		
		if (averageCount > 0) {
			res = (float)(ave / averageCount);			
		} else {		
			res = -9999;
		}
		return res;
	}

	// 最小値の取得
	public float getMin() {
		float res= -9999;		
		if (averageCount > 0) {
			res = min;			
		}
		return res;
	}

	// 最大値の取得
	public float getMax() {
		float res= -9999;		
		if (averageCount > 0) {
			res = max;			
		}
		return res;
	}

	// 平均値の出力データを作成。						
	public String getLineAve() throws Exception {

		// 平均値＆最小・最大値
		float flave = getAverage();
		float flmin = getMin();
		float flmax = getMax();

		String res = "";

		if (aveOut) {
			res = valueToStr(flave);
		}
		if (minOut) {
			// Separators go only between enabled fields, e.g. minimum and maximum alone give "min,
			// max" and nothing enabled gives "".
			if (aveOut) res += ", ";
			res += valueToStr(flmin);
		}
		if (maxOut) {
			if (aveOut || minOut) res += ", ";
			res += valueToStr(flmax);
		}

		return res;					
	}

	// 数値をＣＳＶファイル出力用の文字列に変換する。無効値は空文字列とする。
	String valueToStr(double value) {
		
		String res;
		
		// Values at or below -9999 become empty fields.
		if (value <= -9999)
			res = new String("");
		else 
			res = new Float(value).toString();
		
		return res;
	}	
}
