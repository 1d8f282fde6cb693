/*
 * Extracts database records over a date range and writes them as CSV on a background thread. ready
 * parses arguments through ConditionFactory, loads the database, checks that output tags exist and
 * opens the output file, reducing every failure to a numeric status string. start then runs run,
 * which writes the header rows and the data rows, closes the file, writes the log and exits the
 * process with that status. writeData steps through records one sampling interval at a time,
 * filling tags and referTags, and at each averaging-window limit tests logicFormula before writing
 * a line. errorStr is shared by every stage.
 */
package branodex.pleasure.appl.conditionextractor;

import branodex.common.DlgProcessing;
import branodex.common.StaticMethod;
import branodex.formula.dateconditions.Condition;
import branodex.formula.expressions.ExpressionTest;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.dboperator.DBReader;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * コマンドラインによるCSVファイルの出力を行う。
 * 
 */
public class ConditionExtractor extends Thread {

	/** 拡張子イベントによるタグ出力 */
	public static final int OUTPUT_TYPE_ALL = 0;

	/** 一日のタグ出力 */
	public static final int OUTPUT_TYPE_DAY = 1;

	/** 平均値の計算タイプ:秒 */
	public static final int AVERAGE_TYPE_SECOND = 0;

	/** 平均値の計算タイプ:月 */
	public static final int AVERAGE_TYPE_MONTH = 1;

	/** ファイル出力の方法（1日1度だけデータをレコードとして記録するか否か） */
	private int outputType = OUTPUT_TYPE_ALL;

	/**
	 * AVERAGE_TYPE_MONTH makes writeData build a MonthCounter, and any other value a
	 * SecondCounter.
	 */
	private int averageType = AVERAGE_TYPE_SECOND;

	/** 日付時刻表示を"yyyy/mm/dd"に変換した文字列 outputType = OUTPUT_TYPE_DAYのときのみ使用 */
	private String prevDateStr = "";

	/** 抽出開始日 */
	private Date startDate;

	/** 抽出終了日 */
	private Date endDate;

	/** 抽出する対象のDBのパス */
	private String destDBPath;

	/**
	 * 出力先のファイル名
	 */
	private String outputFile = "";

	/** ログのファイル名 */
	private String logFile;

	/**
	 * "0" means no error so far, and getExitCode turns this into the process exit status.
	 */
	private String errorStr = "0";

	/**
	 * 抽出先DB
	 */
	private EXPleasureDB destDB;

	/** 抽出するタグを管理 */
	private Tags tags;

	/** 抽出結果を引用タグに代入していく */
	private Tags referTags = new Tags();

	/** 入力ファイル全体の管理 */
	private TagResouce referance;

	/** 条件ファイルの解析 */
	private ConditionFactory conditionfactory;

	/** 抽出条件の解析 */
	private ExpressionTest logicFormula;

	/**
	 * 86,400,000 milliseconds in one day, used to count days and records.
	 */
	static final long daymsec = 24 * 60 * 60 * 1000;

	/** ダイアログ */
	private DlgProcessing dlgPro;

	/** 日付の抽出条件 */
	private Condition condition;

	/**
	 * Above zero, this switches the header and data lines to .ave/.min/.max columns, and it is
	 * also the counter's initial limit.
	 */
	private int averageTerm;

	/** 出力先のファイル */
	private FileWriter fw;

	private StaticMethod SM;

	/** Creates a new instance of ConditionExtractor */
	public ConditionExtractor(DlgProcessing d) {

		this.dlgPro = d;
		tags = new Tags();
	}

	/**
	 * ファイル出力するタグの拡張子イベント抽出条件を入力
	 * 
	 * @param exp タグの拡張子イベント抽出条件
	 */
	public void setLogicFormula(ExpressionTest exp) {
		logicFormula = exp;
	}

	/**
	 * 引数が動いた場合のaverageTypeを設定する
	 * 
	 * @param type 平均値の計算タイプ
	 */
	public void setAveragetType(int type) {
		averageType = type;
	}

	/**
	 * 引数が動いた場合のoutputTypeを設定する
	 * 
	 * @param type 出力タイプ
	 */
	public void setOutputType(int type) {
		outputType = type;
	}

	/**
	 * logfileの名前を返す
	 * 
	 * @return logFileのファイル名
	 */
	public String getLogfileName() {
		return logFile;
	}

	public void setAverageTerm(int t) {
		averageTerm = t;
	}

	/**
	 * 出力する抽出先ファイル名の設定
	 * 
	 * @param f 出力するファイル名
	 */
	public void setOutputFile(String f) {
		outputFile = f;
	}

	/**
	 * 出力するlogファイル名の設定
	 * 
	 * @param f 出力するlogファイル名
	 */
	public void setLogfile(String f) {
		logFile = f;
	}

	/**
	 * 出力するタグの登録
	 * 
	 * @param name タグ名
	 * @param offsetTimeMsec オフセット時間(ミリ秒)
	 * @param aveOut 平均値を出力するか
	 * @param minOut 最小値を出力するか
	 * @param maxOut 最大値を出力するか
	 */
	public void addTag(String name, long offsetTimeMsec, boolean aveOut, boolean minOut, boolean maxOut) {
		tags.addTag(new TagItem(name, offsetTimeMsec, aveOut, minOut, maxOut));
	}

	/**
	 * 前処理が正しいことを前提にして，出力データの1レコード目の開始日付を設定する
	 * 
	 * @param d 出力データの1レコード目の開始日付
	 */
	public void setStartDate(Date d) {
		startDate = new Date(d.getTime());
	}

	/**
	 * 前処理が正しいことを前提にして，出力データの最終の終了日付を設定する
	 * 
	 * @param d 出力データの最終の終了日付
	 */
	public void setEndDate(Date d) {
		endDate = new Date(d.getTime());
	}

	/**
	 * DBのパスを設定
	 * 
	 * @param path DBのパス
	 */
	public void setDestDB(String path) {
		destDBPath = path;
	}

	/**
	 * DBを取得
	 * 
	 * @return DB
	 */
	public EXPleasureDB getDestDB() {
		return destDB;
	}

	/**
	 * 日付の抽出条件の設定
	 * 
	 * @param c 抽出条件
	 */
	public void setCondition(Condition c) {
		condition = c;
	}

	/**
	 * 引用タグを設定するTagResource
	 * 
	 * @param tr
	 */
	public void setTagResource(TagResouce tr) {
		referance = tr;
		// The resource works on the same referTags instance that writeData fills and resets.
		referance.setTags(referTags);
	}

	/**
	 * 実行用引数の解析．
	 * 
	 * @param arg 実行用引数
	 */
	public void readCondition(String[] arg) throws Exception {

		conditionfactory = new ConditionFactory();
		// The factory receives this extractor with the arguments, and writeLog later asks it for
		// the input file name.
		conditionfactory.set(arg, this);
	}

	/**
	 * 抽出対象のDBより，データおよびタグ情報の読み込み．
	 */
	public void readDB() throws DBException {

		// DBの読み込み
		DBReader dbr = new DBReader();
		// destDB is assigned before the read, so writeLog can ask it for a name even when the read
		// fails.
		destDB = new EXPleasureDB();
		dbr.read(destDBPath, destDB);
	}

	/**
	 * 事前準備(引数の解析など)を行う
	 */
	public String ready(String[] arg) {

		try {
			// オプションの読み込み
			readCondition(arg);

			// DBの読み込み
			readDB();

			// 抽出条件の解析
			conditionfactory.getLogicFormula();

			// 最後に出力タグがあるかの整合性チェック
			if (tags.isEmpty())
				throw new Exception("304");
			// The output file is created only after every check above passes, so a failed setup
			// creates no CSV.
			fw = new FileWriter(outputFile);
		} catch (DBException e) {
			try {
				// A numeric DBException message is kept; otherwise the error number is used, so
				// message "abc" with error number 7 gives "7".
				Integer.parseInt(e.getMessage());
				errorStr = e.getMessage();
			} catch (NumberFormatException nfe) {
				errorStr = Integer.toString(e.getErrorNo());
			}
		} catch (Exception e) {
			// A code carried as the message, such as "304" for no output tags, passes through, and
			// a message-less exception becomes "-1".
			if (e.getMessage() != null) {
				errorStr = e.getMessage();
			} else {
				errorStr = "-1";
			}
		}

		try {
			// The log is written on success too, with status 0, and run writes it again when
			// extraction ends.
			writeLog();
		} catch (Exception e) {
			// A failed log write replaces the status with "320" unless it is already "301" or
			// "311".
			if (!errorStr.equals("301") && !errorStr.equals("311")) {
				errorStr = "320";
			}
		}

		return errorStr;
	}

	public int getExitCode() {

		int exitCode = 0;
		try {
			// Status text that is null or not numeric yields -1, while "319" yields 319.
			exitCode = new Integer(errorStr).intValue();
		} catch (Exception e) {
			exitCode = -1;
		}
		return exitCode;
	}

	/**
	 * 実行処理が終了後に、ログファイルを出力する。 exit()するときに使う
	 */
	private void writeLog() throws Exception {

		// ログファイル名チェック
		if (logFile == null)
			logFile = "";

		// 入力ファイル名チェック
		String inputFile = "";
		if (conditionfactory != null)
			inputFile = conditionfactory.getInputfile();

		// DB名チェック
		String dbName = "";
		if (destDB != null) {
			dbName = destDB.getName();
			if (dbName == null)
				dbName = "";
		}

		// ログ出力準備
		new LogWriter(logFile, getExitCode(), inputFile, dbName);
	}

	/**
	 * 実際の処理を実行する
	 */
	public void run() {

		// This needs fw, which is opened only by a successful ready.
		try {
			// ヘッダ抽出
			writeHeader();

			// データ抽出
			writeData();

			fw.close();

			Thread.sleep(100);
		} catch (Exception e) {
			// The message becomes the status, such as "315" from writeData or "312" from
			// writeHeaderLabel.
			errorStr = e.getMessage();
		} finally {
			dlgPro.dispose();
		}

		// ログファイル書き込み
		try {
			writeLog();
		} catch (Exception e) {
			errorStr = "320";
		}

		// The whole process ends with the final status, such as 319 after a user stop.
		System.exit(getExitCode());
	}

	/**
	 * データ抽出部分
	 */
	public void writeData() throws Exception {

		try {
			// 日付フォーマットの準備
			SimpleDateFormat sdf;

			sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

			// 1レコードあたりの時間(ミリ秒)
			long C = destDB.layerDataInfo.getSamplingTime("1l")
					* destDB.layerDataInfo.getTimeUnit();

			// 開始日と終了日別の日数
			StaticMethod.chDate2Str(startDate);
			StaticMethod.chDate2Str(endDate);
			// The day count is inclusive: 2000/01/01 to 2000/01/03 gives 2 + 1 = 3 days, and with
			// C = 60,000 ms (sampling time times time unit) len = 3 × 86,400,000 / 60,000 = 4,320.
			long days = (endDate.getTime() - startDate.getTime()) / daymsec + 1;

			// 抽出データの長さ
			long len = days * daymsec / C;

			sdf.format(startDate);
			String DBStartDateStr = sdf.format(new Date(destDB.getSourceStartDate().getTime()));

			// DBの開始日から読み取る開始日までのレコード差（1レコード4ch）
			long readPos;
			sdf.parse(DBStartDateStr).getTime();
			// This counts the records between the database start and the extraction start, so a
			// one-hour gap at C = 60,000 ms gives 60 before scaling.
			readPos = (startDate.getTime() - destDB.getSourceStartDate().getTime()) / C;
			readPos = readPos * 4;

			long curDate;

			Date date;
			AverageCounter averageCounter = null;
			if (averageType == AVERAGE_TYPE_MONTH)
				averageCounter = new MonthCounter(averageTerm, startDate, endDate, C);
			else
				averageCounter = new SecondCounter(averageTerm, C);

			// 日付のカウンター
			curDate = startDate.getTime();

			readPos = readPos + 8;

			// 出力するタグの平均タグ等に値を設定
			tags.set(destDB, C, len, readPos, startDate.getTime(), condition);

			// 引用タグの平均タグ等に値を設定
			referTags.set(destDB, C, len, readPos, startDate.getTime(), condition);

			long count = 0;
			String lineStr = "";
			int c;

			dlgPro.setText("データベース\"" + destDB.getName() + "\"からデータの抽出してい" + "ます。\n\n");
			for (long i = 0; i < len; i++) {

				date = new Date(curDate);

				// 日付表示
				String cur = StaticMethod.chDate2Str(date);
				if (cur.equals("1994/01/01 22:00:00"))
					c = 0;

				// A counter at zero marks the first record of a window, so each line is stamped
				// with its window's start time.
				if (averageCounter.getCount() == 0)
					lineStr = sdf.format(date);

				// Only records passing the date condition are appended and counted.
				if (condition.evaluate(date)) {
					tags.append();
					referTags.append();
					count++;
				} else {
					tags.ignore();
					referTags.ignore();
				}

				averageCounter.increment();
				// At the limit the counter restarts, and a line is written only if the window had
				// passing records and logicFormula is true after referance updates.
				if (averageCounter.isLimited()) {
					averageCounter.clear();
					if (count > 0) {
						referance.update();
						if(logicFormula.evaluate()) {
							writeLine(lineStr);
						}
						// Values are reset only after a window that held passing records.
						tags.resetAppend();
						referTags.resetAppend();
						count = 0;
					}
				}
				curDate += C;

				// Progress moves in 4-percent steps: with len = 1,000 and i = 39, 40 × 25 / 1,000
				// = 1, and ×4 gives 4.
				dlgPro.changeProgressBar((int) (((i + 1) * 25) / len) * 4);

				if (dlgPro.isWaitSignal())
					dlgPro.enterWait();

				if (dlgPro.isStopSignal()) {
					// A stop sets "319" and leaves the loop normally, so run still closes the file
					// and exits with 319.
					errorStr = "319";
					break;
				}
			}

			// When the range is shorter than the counter's limit, one line is written here without
			// the logicFormula test.
			if (len < averageCounter.getLimitCount()) {
				writeLine(lineStr);
			}
		} catch (Exception e) {
			System.out.println(e);
			// Any failure inside, including a failed writeLine, is printed and becomes "315".
			throw new Exception("315");
		}
	}

	/**
	 * タグ出力した結果を出力ファイルに書き込む。
	 * 
	 * @throws Exception
	 */
	private void writeLine(String lineStr) throws Exception {

		String writeStr = "";
		
		// Only the date before the first space is kept, so "2000/01/02 13:00:00" becomes
		// "2000/01/02", and it is skipped when equal to the last date written.
		if (outputType == OUTPUT_TYPE_DAY) {
			writeStr = lineStr.substring(0, lineStr.indexOf(" "));

			// 同じ日付は書き込まない
			if (!writeStr.equals(prevDateStr)) {
				fw.write(writeStr + "\r\n");
				prevDateStr = writeStr;
			}

		} else {
			// The column form follows the same averageTerm split as the header rows.
			if (averageTerm > 0) {
				writeStr = lineStr + tags.getLineAve();
			} else {
				writeStr = lineStr + tags.getLineRaw();
			}

			fw.write(writeStr + "\r\n");
		}
	}

	/**
	 * 出力のヘッダを構成する
	 */
	public void writeHeader() throws Exception {

		// Day output has no header, and other output gets the tag-name row and then the label row.
		if (outputType == OUTPUT_TYPE_DAY) {
		} else {
			writeHeaderTag();
			writeHeaderLabel();
		}
	}

	public void writeHeaderLabel() throws Exception {

		TagItem ti;
		String label;
		int i = 0;

		try {
			// label
			fw.write("Channel name");
			for (Iterator e = tags.iterator(); e.hasNext(); i++) {
				ti = (TagItem) e.next();

				// Labels come from the database tag table, and a missing tag or any write error
				// becomes "312".
				label = destDB.tagMinMax.getTag(ti.getName()).getLabel();
				// With averaging, each tag adds one column per enabled flag; without it, each tag
				// adds exactly one column.
				if (averageTerm > 0) {
					if (ti.isAveOut()) {
						fw.write(", " + label + ".ave");
					}
					if (ti.isMinOut()) {
						fw.write(", " + label + ".min");
					}
					if (ti.isMaxOut()) {
						fw.write(", " + label + ".max");
					}
				} else {
					fw.write(", " + label);
				}
			}
			fw.write("\r\n");
		} catch (Exception e) {
			throw new Exception("312");
		}
	}

	public void writeHeaderTag() throws Exception {

		String tagname;
		TagItem ti;
		int i = 0;

		try {
			// tag
			fw.write("Tag name");

			for (Iterator e = tags.iterator(); e.hasNext(); i++) {
				ti = (TagItem) e.next();

				tagname = ti.getName();
				if (averageTerm > 0) {
					if (ti.isAveOut()) {
						fw.write(", " + tagname + ".ave");
					}
					if (ti.isMinOut()) {
						fw.write(", " + tagname + ".min");

					}
					if (ti.isMaxOut()) {
						fw.write(", " + tagname + ".max");
					}
				} else {
					fw.write(", " + tagname);
				}
			}
			fw.write("\r\n");
		}

		catch (Exception e) {
			// Unlike writeHeaderLabel, this rethrows the original exception, so run records its
			// message as the status.
			e.printStackTrace();
			System.out.println("File error: " + e);
			throw e;
		}
	}
}
