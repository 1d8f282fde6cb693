/*
 * Static helpers for a desktop program: 32-bit little-endian int and float byte conversion, number
 * and date formatting, path-string handling, file and folder copying, byte-range extraction,
 * deletion, and Swing dialogs. Shared static state lives here: the chooser's remembered folder,
 * the date formatter picked by setDateParseType, the parent frame for confirm dialogs, and a stop
 * flag polled by the extraction and fixed-data write loops. Copying runs from copyFile either into
 * copyFolder, which calls copyFile again for each entry, or into copyFileToFile, which opens the
 * source and hands the stream to extractFile. extractFile then picks a streaming or a
 * random-access writer depending on whether the destination is empty. Most file errors are printed
 * and turned into return values (false, 0, -1, null or a failing path) instead of being thrown.
 */
package branodex.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Static utility methods used throughout the program.
 * <P>
 * 汎用メソッド集。
 */
public class StaticMethod
{

	/**
	 * 二つのレンジを含む最小のレンジを返す。
	 */
	public static long[] getOutside(long[] range1, long[] range2)
	{
		// Both arrays must hold at least a start and an end; with fewer elements the method
		// returns null instead of a range.
		if (range1.length < 2 || range2.length < 2)
		{
			return null;
		}
		long[] result = new long[2];

		// The result takes the smaller start and the larger end from both branches, e.g. [3,10]
		// and [5,8] give [3,10], and [5,12] and [3,8] give [3,12].
		if (range1[0] < range2[0])
		{
			result[0] = range1[0];
			if (range1[1] > range2[1])
			{
				result[1] = range1[1];
			}
			else
			{
				result[1] = range2[1];
			}
		}
		else
		{
			result[0] = range2[0];
			if (range1[1] < range2[1])
			{
				result[1] = range2[1];
			}
			else
			{
				result[1] = range1[1];
			}
		}
		return result;
	}

	/**
	 * Last directory chosen in the folder chooser.
	 */
	static java.io.File memChooserFolder = null;

	/**
	 * to set folder path
	 */
	public static void setFolderFromChooser(Component parent, String title, boolean open, JTextField txf)
	{

		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		if (memChooserFolder != null)
		{
			chooser.setCurrentDirectory(memChooserFolder);
		}

		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.isDirectorySelectionEnabled();
		int returnVal = 0;
		if (open)
		{
			returnVal = chooser.showOpenDialog(parent);
		}
		else
		{

			returnVal = chooser.showSaveDialog(parent);
		}
		// On cancel the text field and the remembered folder stay unchanged; on approval the
		// chooser's current directory is stored, not the selected folder itself.
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			txf.setText(chooser.getSelectedFile().toString());
			memChooserFolder = chooser.getCurrentDirectory();
		}
	}

	/**
	 * 32bit Littlending Bytelender data change to Bigendian data.
	 */
	public static int chendL2B(byte[] head)
	{
		// head[0] is the least significant byte, and masking with 0xff stops sign extension of
		// negative bytes; e.g. {0x01,0x00,0x00,0x00} gives 1 and {0xFF,0xFF,0xFF,0xFF} gives -1.
		// The array needs at least four bytes.
		int res = ((0xff & head[3]) << 24 | (0xff & head[2]) << 16 | (0xff & head[1]) << 8 | (0xff & head[0]));

		return res;
	}

	/**
	 * int をリトルエンディアンの Byte Array にする。
	 */
	public static byte[] chendB2L(int d)
	{
		byte[] res = new byte[4];
		chendB2L(d, res);
		return res;
	}

	/**
	 * result配列に値を入れる
	 * 
	 * @param d
	 *            値
	 */
	public static void chendB2L(int d, byte[] result)
	{
		// Writes the lowest byte first, the reverse of chendL2B, so chendL2B(chendB2L(x)) returns
		// x; e.g. 258 becomes {0x02,0x01,0x00,0x00}. result needs at least four slots.
		result[0] = (byte) (0xff & d);
		result[1] = (byte) (0xff & (d >> 8));
		result[2] = (byte) (0xff & (d >> 16));
		result[3] = (byte) (0xff & (d >> 24));
	}

	/**
	 * 32bit float Bigendian data change to Littleending Byte Array.
	 */
	public static byte[] chandBFloat2L(float bigData)
	{
		// The float's IEEE 754 bit pattern is taken as an int so it can go through the same
		// byte-order code as integers.
		int data = Float.floatToIntBits(bigData);
		return chendB2L(data);
	}

	/**
	 * 32bit float Bigendian data change to Littleending Byte Array.
	 * B2Lの結果を受け取る配列を指定
	 */
	public static void chandBFloat2L(float bigData, byte[] result)
	{
		int data = Float.floatToIntBits(bigData);
		chendB2L(data, result);
	}

	/**
	 * Lendian(Byte) float to Bigending(Float) 전환．
	 */
	public static float chendL2BFloat(byte[] littleData)
	{
		return Float.intBitsToFloat(chendL2B(littleData));
	}

	/**
	 * double を小数点以下 under 桁の文字列にする
	 */
	public static String chDouble2Str(double d, int under)
	{
		String formatStr = "0.";

		// Builds one '0' per requested digit, e.g. under=2 gives the pattern "0.00", so 3.14159
		// formats as "3.14" with DecimalFormat's default half-even rounding.
		for (int i = 0; i < under; i++)
		{
			formatStr = formatStr + "0";
		}

		DecimalFormat df = new DecimalFormat(formatStr);
		return df.format(d);
	}

	/**
	 * 日付を文字列にしたり戻したり with Milliseconds
	 */
	static SimpleDateFormat sdfMsec = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");

	/** 日付を文字列にしたり戻したり no Milliseconds */
	static SimpleDateFormat sdfSec = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	/** 日付を文字列にしたり戻したり */
	static SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	/**
	 * timeUnit 時間表示単位 0:sec, 1:msec
	 */
	public static void setDateParseType(int timeUnitType)
	{

		// Swaps the shared formatter used by chDate2Str and chStr2Date; any other value leaves the
		// current formatter in place.
		if (timeUnitType == 0)
		{
			sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		}
		else if (timeUnitType == 1)
		{
			sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		}
	}

	public static String chDate2Str(Date d)
	{
		// A null date yields an empty string so callers can put the result straight into text
		// fields.
		if (d == null)
		{
			return "";
		}
		return sdf.format(d);
	}

	public static String chDate2StrSec(Date d)
	{
		if (d == null)
		{
			return "";
		}
		return sdfSec.format(d);
	}

	public static String chDate2StrMsec(Date d)
	{
		if (d == null)
		{
			return "";
		}
		return sdfMsec.format(d);
	}

	public static Date chStr2DateSec(String s)
	{
		try
		{
			// Returns null instead of throwing when the text does not match "yyyy/MM/dd HH:mm:ss".
			return sdfSec.parse(s);
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	/**
	 * Keeps only the hour, minute and second of the date in the default time zone as milliseconds
	 * since midnight; the date's own milliseconds are dropped.
	 */
	public static long getTimeOnly(Date d)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		cal.get(Calendar.YEAR);
		cal.get(Calendar.MONTH);
		cal.get(Calendar.DATE);
		int h = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int s = cal.get(Calendar.SECOND);
		// Example: 01:02:03 gives 3600000 + 120000 + 3000 = 3723000. The largest value, 23:59:59,
		// is 86399000, which fits in an int before widening.
		long onlyTime = h * 3600 * 1000 + min * 60 * 1000 + s * 1000;
		return onlyTime;
	}

	public static Date chStr2Date(String s)
	{
		try
		{
			// Parses with whichever pattern setDateParseType last chose, so text with milliseconds
			// fails under the seconds-only pattern and yields null.
			return sdf.parse(s);
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	/**
	 * ファイルからの値を返す
	 */
	public static String getValueFromFile(String fileName, String key)
	{
		String value = null;
		ConfigManager cm = new ConfigManager();
		// The value stays null when the file cannot be opened; the file is closed only on the path
		// where it was opened.
		if (cm.openFile(fileName))
		{
			value = cm.getValue(key);
			cm.closeFile();
		}
		return value;
	}

	public static Hashtable getHashtableFromFile(String fileName)
	{
		ConfigManager cm = new ConfigManager();
		Hashtable ht = null;
		if (cm.openFile(fileName))
		{
			ht = cm.getHashtable();
			cm.closeFile();
		}
		return ht;
	}

	/**
	 * 末尾が区切り文字（＜＼＞、この機械のもの）でなければ付け足す
	 */
	public static String addLastDelim(String s)
	{
		return addLastDelim(s, File.separator);
	}

	/**
	 * 設定ファイルなどから読んだパスの区切り（＼と/のどちらも）をこの機械の区切り文字にそろえる
	 */
	public static String toLocalPath(String path)
	{
		if (path == null)
		{
			return null;
		}
		// Backslashes become slashes first and then every slash becomes the local separator, so
		// mixed input such as "a\\b/c" ends up with one kind of separator.
		return path.replace('\\', '/').replace('/', File.separatorChar);
	}

	/**
	 * 末尾がdelimでなければdelimを付け足す
	 * <P>
	 * 指定デリミター版
	 */
	public static String addLastDelim(String target, String delim)
	{
		// Null or empty input returns null, not the delimiter alone.
		if (target == null || delim == null)
		{
			return null;
		}
		if (target.equals(""))
		{
			return null;
		}

		String res;
		// Only the last single character is compared, so a delimiter longer than one character
		// never matches and is always appended; e.g. "C:\\data" with "\\" gives "C:\\data\\".
		if (delim.equals(String.valueOf(target.charAt(target.length() - 1))))
		{
			res = target;
		}
		else
		{
			res = target + delim;
		}
		return res;
	}

	/**
	 * 最後のデリミター以降の文字列を返す
	 */
	public static String getLastDelimingWord(String s)
	{
		return getLastDelimingWord(s, File.separator);
	}

	public static String getLastFolderName(String s)
	{
		return getLastDelimingWord(s, File.separator);
	}

	/**
	 * 最後のデリミター以降の文字列を返す - 指定デリミター版
	 */
	public static String getLastDelimingWord(String s, String delim)
	{
		// A trailing delimiter is removed first, so "a/b/c/" with "/" gives "c"; with no delimiter
		// lastIndexOf returns -1 and the whole string is returned.
		String tmp = delLastDelim(s, delim);
		return tmp.substring(tmp.lastIndexOf(delim) + 1, tmp.length());
	}

	/**
	 * 最初のデリミターより左の文字列を返す
	 */
	public static String getLeftWordFirstDelim(String s, String delim)
	{
		String res = "";
		int pos = s.indexOf(delim);

		// Without the delimiter the input comes back untrimmed; otherwise the left part is
		// trimmed, e.g. "key = v" with "=" gives "key".
		if (pos < 0)
		{
			res = s;
		}
		else
		{
			res = s.substring(0, pos).trim();
		}
		return res;
	}

	/**
	 * 末尾がdelimの場合はそのデリミターを削除 - 指定デリミター版
	 */
	public static String delLastDelim(String s, String delim)
	{
		String res;
		// s must be non-empty, because its last character is read before any check; only one
		// trailing delimiter is removed.
		if (delim.equals(String.valueOf(s.charAt(s.length() - 1))))
		{
			res = s.substring(0, s.length() - 1);
		}
		else
		{
			res = s;
		}
		return res;
	}

	/**
	 * フォルダ運用
	 * <P>
	 * Path参照フォルダ生成されている場合true、生成錯誤が発生したらfalse
	 */
	public static boolean createFolder(String f)
	{
		boolean res = false;
		File d = new File(f);
		// Any existing path counts as success, whether it is a folder or a file; otherwise mkdirs
		// also creates missing parent folders.
		if (!d.exists())
		{
			res = d.mkdirs();
		}
		else
		{
			res = true;
		}
		return res;
	}

	/**
	 * target folder down copy
	 * <p>
	 * false : if failed to copy files.
	 */
	public static boolean copyFile(String source, String destin)
	{
		File s = new File(source);
		File d = new File(destin);
		if (!s.exists())
		{
			return false;
		}
		boolean res = true;
		// Only the folder branch can set the result; the two file branches leave it true whatever
		// copyFileToFile returns.
		if (s.isDirectory() && d.isDirectory())
		{
			// ----------フォルダ copy
			res = copyFolder(source, destin);
		}
		else if (s.isFile() && d.isDirectory())
		{
			// ----------一つのフォルダ下へ
			copyFileToFile(source, addLastDelim(destin) + getLastDelimingWord(source));
		}
		else
		{
			// ----------一個ファイル copy
			copyFileToFile(source, destin);
		}
		return res;
	}

	/**
	 * File Down copy
	 */
	public static long copyFileToFile(String sourceFile, String destinationFile)
	{
		long length = 0;
		// Copying a file onto itself is skipped, and its current size is reported as if it had
		// been copied.
		if (sourceFile.equals(destinationFile))
		{
			return new File(sourceFile).length();
		}
		try
		{
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(sourceFile));
			// Goes through extractFile with overwrite on, so an existing destination is replaced;
			// the return value is the number of bytes written.
			length = copyFile(bis, destinationFile);
			bis.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			System.out.println("File error: " + e);
			length = 0;
		}
		return length;
	}

	public static long copyFile(InputStream is, String destFile) throws IOException
	{
		// Start 0 and length Long.MAX_VALUE make extractFile copy until the stream ends.
		return extractFile(is, 0, Long.MAX_VALUE, destFile, true);
	}

	public static boolean copyFolder(String source, String destination)
	{
		if (source == null || destination == null)
		{
			return false;
		}
		File sd = new File(source);
		// フォルダ存在確認
		if (!sd.exists())
		{
			return false;
		}

		// The source folder's own name is added under destination, e.g. source "/a/src/" with
		// destination "/b" gives "/b/src" on a system that uses '/'.
		String destin = addLastDelim(destination) + getLastDelimingWord(delLastDelim(source, File.separator));
		boolean res = true;
		File dd = new File(destin);
		if (!dd.exists())
		{
			dd.mkdir();
		}
		String[] fileList = sd.list();
		// Each entry goes back through copyFile; a subfolder meets an existing destination folder
		// and so recurses into copyFolder. The loop stops at the first entry that fails.
		for (int i = 0; i < fileList.length; i++)
		{
			// ---フォルダなら再帰、ファイルならcopy
			if (!copyFile(addLastDelim(source) + fileList[i], destin))
			{
				res = false;
				break;
			}
		}
		return res;
	}

	/**
	 * destFile を作り直し、書き込み用ストリームを返す
	 */
	public static java.io.BufferedOutputStream getBufferedOutputStream(String destFile)
	{
		BufferedOutputStream bos = null;
		try
		{
			File lf = new File(destFile);
			// Any existing file is deleted and recreated so writing starts from an empty file; the
			// stream is null on an I/O error, and closing it is the caller's job.
			if (lf.exists())
			{
				lf.delete();
			}
			lf.createNewFile();
			bos = new BufferedOutputStream(new FileOutputStream(lf));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			System.out.println("File error: " + e);
		}
		return bos;
	}

	/**
	 * ファイル経路からファイル名を抜け出す
	 */
	public static String extractFileName(String path)
	{
		// With no separator lastIndexOf gives -1, so the whole path is returned.
		return path.substring(path.lastIndexOf(File.separator) + 1, path.length());
	}

	/**
	 * ファイル経路から拡張子を除いたファイル名を抜け出す
	 */
	public static String extractFileNameOnly(String path)
	{
		String filename = extractFileName(path);
		// The last dot is used, so "report.tar.gz" gives "report.tar"; a name without a dot is
		// returned whole.
		int i = filename.lastIndexOf(".");
		String res = "";
		if (i < 0)
		{
			res = filename;
		}
		else
		{
			res = filename.substring(0, i);
		}
		return res;
	}

	/** raw offset を 0 にしたデフォルト TimeZone を返す */
	public static TimeZone getTimeZone0()
	{
		TimeZone tz = TimeZone.getDefault();
		// Only the raw offset is set to zero; the zone's ID is left unchanged.
		tz.setRawOffset(0);
		return tz;
	}

	/**
	 * ファイル経路から拡張子を抜け出す
	 */
	public static String extractFileExt(String path)
	{
		String filename = extractFileName(path);
		// The last dot is used, so "report.tar.gz" gives "gz"; when there is no dot the whole file
		// name comes back, not an empty string.
		int i = filename.lastIndexOf(".");
		String res = "";
		if (i < 0)
		{
			res = filename;
		}
		else
		{
			res = filename.substring(i + 1, filename.length());
		}
		return res;
	}

	/**
	 * Polled by the extraction and fixed-data loops, which stop after the current byte or block
	 * once it is true; none of these methods clears it, so it must be set back to false before the
	 * next run.
	 */
	private static boolean threadStopSignal = false;

	public static synchronized void setTreadStopSignal(boolean signal)
	{
		threadStopSignal = signal;
	}

	public static synchronized boolean isThreadStopSignal()
	{
		return threadStopSignal;
	}

	/**
	 * targetリソースの指定可能ポイントからレンジのデータファイルを抜け出す
	 * <P>
	 * 
	 * @param startPoint
	 *            フィールドポインター
	 * @param length
	 *            大きさ
	 * @param overWrite
	 *            ファイルが存在する場合上書き/附加機能 true:上書き false:在記録ファイル後ろ附加
	 */
	public static long extractFile(InputStream is, long startPoint, long length, String destFile, boolean overWrite)
			throws IOException
	{
		long readSize = 0;
		if (is == null || destFile == null)
		{
			return 0;
		}
		// 保存先フォルダ生成
		File destF = new File(destFile);
		File destFolder = destF.getParentFile();
		if (destFolder != null && !destFolder.exists())
		{
			destFolder.mkdirs();
		}
		if (!destF.exists())
		{
			destF.createNewFile();
		}
		// An empty file is written through a plain output stream, whose truncation loses nothing;
		// a non-empty one goes through RandomAccessFile, so appending can seek to its end.
		if (destF.length() == 0)
		{
			// ----オウナーライドmode
			readSize = copyedExtractFile(is, startPoint, length, destFile, overWrite);
		}
		else
		{
			// ----ミックス mode
			readSize = randomExtractFile(is, startPoint, length, destFile, overWrite);
		}

		return readSize;
	}

	/**
	 * targetリソースの指定可能ポイントからレンジのデータファイルを抜け出す
	 * <P>
	 * 
	 * @param startPoint
	 *            フィールドポインター
	 * @param length
	 *            大きさ
	 * @param overWrite
	 *            ファイルが存在する場合上書き/附加機能 true:上書き false:在記録ファイル後ろ附加
	 */
	private static long copyedExtractFile(InputStream is, long startPoint, long length, String destFile,
			boolean overWrite)
	{
		long readSize = 0;
		try
		{
			File lf = new File(destFile);
			// The input stream is only read here; closing it is left to the caller.
			if (lf.exists() && overWrite)
			{
				lf.delete();
				lf.createNewFile();
			}
			BufferedOutputStream raf = new BufferedOutputStream(new FileOutputStream(destFile));
			is.skip(startPoint);
			// main write process
			int value = 0;
			// Copies one byte at a time until length bytes are written, the stream ends or the
			// stop flag is set; readSize counts bytes written, and -1 signals an I/O error.
			for (int i = 0; i < length; i++)
			{
				value = is.read();
				if (value < 0)
				{
					break;
				}
				raf.write(value);
				readSize++;
				if (threadStopSignal)
				{
					break;
				}
			}
			raf.close();
			raf = null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			System.out.println("File error: " + e);
			return -1;
		}
		return readSize;
	}

	/**
	 * targetリソースの指定可能ポイントからレンジのデータファイルを抜け出す
	 * <P>
	 * 
	 * @param startPoint
	 *            フィールドポインター
	 * @param length
	 *            大きさ
	 * @param overWrite
	 *            ファイルが存在する場合上書き/附加機能 true:上書き false:在記録ファイル後ろ附加
	 */
	private static long randomExtractFile(InputStream is, long startPoint, long length, String destFile,
			boolean overWrite)
	{
		long readSize = 0;
		try
		{
			File lf = new File(destFile);
			if (lf.exists() && overWrite)
			{
				lf.delete();
				lf.createNewFile();
			}
			RandomAccessFile raf = new RandomAccessFile(destFile, "rw");
			// With overwrite the file was just recreated empty, so writing starts at offset 0;
			// without it the write position moves to the end so the new bytes are appended.
			if (overWrite == false)
			{
				raf.seek(raf.length());
			}
			is.skip(startPoint);

			// main write process
			int value = 0;
			// Same byte loop as copyedExtractFile, with the same stop, end-of-stream and count
			// rules.
			for (int i = 0; i < length; i++)
			{
				value = is.read();
				if (value < 0)
				{
					break;
				}
				raf.write(value);
				readSize++;
				if (threadStopSignal)
				{
					break;
				}
			}
			raf.close();
			raf = null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			System.out.println("File error: " + e);
			return -1;
		}
		return readSize;
	}

	/**
	 * data を dataCount 回書き込み、書き込んだバイト数を返す
	 * 
	 * @param dataCount
	 *            書き込み回数
	 * @param overWrite
	 *            ファイルが存在する場合 true:上書き false:後ろに附加
	 */
	public static long writeFixData(byte[] data, long startPoint, long dataCount, String destFile, boolean overWrite)
	{
		long readSize = 0;
		if (destFile == null)
		{
			return 0;
		}
		try
		{
			File lf = new File(destFile);
			if (lf.exists() && overWrite)
			{
				lf.delete();
				lf.createNewFile();
			}
			RandomAccessFile raf = new RandomAccessFile(destFile, "rw");
			if (overWrite == false)
			{
				raf.seek(raf.length());
			}

			// main write process
			for (int i = 0; i < dataCount; i++)
			{
				for (int j = 0; j < data.length; j++)
				{
					raf.write(data[j]);
					readSize++;
				}
				if (threadStopSignal)
				{
					break;
				}
			}
			raf.close();
			raf = null;
		}
		catch (IOException e)
		{
			// On an I/O error the bytes counted so far are returned instead of -1.
			e.printStackTrace();
			System.out.println("File error: " + e);
		}
		return readSize;
	}

	/**
	 * cutting couple quotation
	 */
	public static String delDblQuotation(String s)
	{
		// Returns the first run of characters between quote marks, e.g. "\"abc\"" gives abc and
		// "a\"b\"" gives a; an empty string or one made only of quotes gives "".
		StringTokenizer st = new StringTokenizer(s, "\"");
		String res = "";
		if (st.hasMoreTokens())
		{
			res = st.nextToken();
		}
		return res;
	}

	/**
	 * couple quotationで囲む
	 */
	public static String addDblQuat(String s)
	{
		// After trimming, the text must not be empty, because its first and last characters are
		// read; a quote is added only at the ends that lack one, so "abc\"" becomes "\"abc\"".
		s = s.trim();
		String res = "";
		if (s.charAt(0) != '"')
		{
			res += "\"";
		}
		res += s;
		if (s.charAt(s.length() - 1) != '"')
		{
			res += "\"";
		}
		return res;
	}

	/**
	 * data をファイル末尾に書き込む。overwrite時は既存ファイルを削除してから書く。成功時true
	 */
	public static boolean writeArrange(String filename, byte[] data, boolean overwrite)
	{
		boolean res = false;

		try
		{
			if (overwrite)
			{
				File f = new File(filename);
				if (f.exists())
				{
					f.delete();
				}
			}

			// Writing always starts at the current end of the file, so without overwrite the data
			// is appended, and with overwrite the deleted file is recreated empty first.
			RandomAccessFile raf = new RandomAccessFile(filename, "rw");
			long l = raf.length();
			raf.seek(l);
			raf.write(data);
			raf.close();
			raf = null;
			res = true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			System.out.println("File error: " + e);
		}
		return res;
	}

	/**
	 * target文字列のファイルを削除する
	 */
	public static void deleteFile(String path)
	{
		File f = new File(path);
		// Folders and missing paths are ignored, and a failed delete is not reported.
		if (f.exists() && f.isFile())
		{
			f.delete();
		}
	}

	/**
	 * target文字列にあるフォルダと下にあるすべてファイルとディレクトリを削除する
	 */
	public static String delFolder(String folder)
	{
		if (folder == null)
		{
			return "";
		}
		File f = new File(folder);
		if (!f.exists())
		{
			return "";
		}
		// 自分のフォルダ以下
		String[] items = f.list();
		String res = "";

		// Deletes depth-first and stops at the first child that cannot be removed; the folder's
		// own delete then fails too, so its path is what gets returned.
		for (int i = 0; i < items.length; i++)
		{
			File fi = new File(addLastDelim(folder) + items[i]);
			if (fi.isDirectory())
			{
				//ディレクトリ場合
				res = delFolder(addLastDelim(folder) + items[i]);
				if (!res.equals(""))
				{
					break;
				}
			}
			if (fi.isFile())
			{
				if (!fi.delete())
				{
					res = fi.toString();
					break;
				}
			}
			fi = null;
		}
		// An empty string means the whole tree was removed; otherwise the returned text is the
		// path that could not be deleted.
		if (!f.delete())
		{
			res = f.toString();
		}
		f = null;
		return res;
	}

	/**
	 * show Dlg
	 */
	public static void showDlg(JDialog dlgProc)
	{

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgProcSize = dlgProc.getSize();
		// The size is capped at the screen so the computed corner never goes off screen; e.g. a
		// 400x300 dialog on a 1920x1080 screen is placed at (760,390).
		if (dlgProcSize.height > screenSize.height)
		{
			dlgProcSize.height = screenSize.height;
		}
		if (dlgProcSize.width > screenSize.width)
		{
			dlgProcSize.width = screenSize.width;
		}
		dlgProc.setLocation((screenSize.width - dlgProcSize.width) / 2, (screenSize.height - dlgProcSize.height) / 2);
		dlgProc.show();
	}

	/**
	 * Dialog titleとcontentsを表示 with<BR>
	 * OK and Cancel select するdialogをpopupする<BR>
	 * 
	 * @param title
	 *            Dialogのタイトル
	 * @param contents
	 *            dialogのcontents
	 * @return OKを選択するtrue
	 */
	public static boolean showDlgWarnningConfirm(String title, String contents)
	{
		return showDlgConfirm(title, contents, JOptionPane.WARNING_MESSAGE);
	}

	public static boolean showDlgErrorConfirm(String title, String contents)
	{
		return showDlgConfirm(title, contents, JOptionPane.ERROR_MESSAGE);
	}

	public static boolean showDlgInformConfirm(String title, String contents)
	{
		return showDlgConfirm(title, contents, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Set once through setParentFrame and used as the owner of every confirm dialog; while null,
	 * JOptionPane uses its default frame.
	 */
	static Frame parentFrame = null;

	public static void setParentFrame(Frame frame)
	{
		parentFrame = frame;
	}

	public static boolean showDlgConfirm(String title, String contents, int type)
	{
		boolean res = false;
		// Cancel is the initially selected button, so pressing Enter right away declines.
		Object[] options = { "OK", "Cancel" };
		JOptionPane jOptionPane = new JOptionPane();
		int choice = jOptionPane.showOptionDialog(parentFrame, contents, title, JOptionPane.DEFAULT_OPTION, type, null,
				options, options[1]);
		// With custom options the dialog returns the chosen index; "OK" is index 0, which equals
		// OK_OPTION, while Cancel (1) and closing the window (-1) both give false.
		if (choice == JOptionPane.OK_OPTION)
		{
			res = true;
		}
		return res;
	}

	/**
	 * 対象文字列のコメント部分を外す. コメントは//一つだけ通じる。
	 * <P>
	 * コメントが無い場合はテキストをそのまま返す
	 */
	public static String exceptComment(String text)
	{
		// Only the first "//" counts, and text before it keeps its trailing spaces, e.g. "a=1 //
		// note" gives "a=1 ".
		int comment = text.indexOf("//");
		String res = text;
		if (comment > 0)
		{
			res = text.substring(0, comment);
		}
		else if (comment == 0)
		{ //line全体がコメント
			res = "";
		}
		else
		{ //無い場合
			res = text;
		}
		return res;
	}
}
