/*
 * Derives new tags from the tags of an existing database and writes them into a copy of that
 * database in another folder. run() calls five steps in a fixed order: check the paths, parse the
 * instruction file into processCommandSet, load inputDB and check the input tags, clone it into
 * outputDB with the output tags added and saved, then compute the output data sample by sample.
 * Each step reads fields that the step before it set. The instruction file holds <PROCESS> blocks,
 * each with one COMMAND (SUM, REVISE1 or REVISE2), an INPUT list and an OUTPUT tag. A sample of
 * -9999 or less is missing data; the last good value is reused for up to 10 samples before the
 * result is also marked missing.
 */
package branodex.pleasure.appl.dbexchanger;

import branodex.common.DlgProcessing;
import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.dboperator.DBWriter;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * DBExchanger <br>
 * 
 * ・ロガーDBのタグをもとに新規タグを計算・作成する。<br>
 * ・作成したタグは出力DBにタグ追加される。<br>
 * ・タグ定義は加工指示ファイル（processFileName）により行う。<br>
 * ・タグ定義は以下の方法がある。<br>
 *   ・現在の値の合計値
 *   ・現在の値のリバイス値
 */
public class DBExchanger
	implements Runnable {

	// ===============================================================================
	//========定数							

	/* ・欠測判断値 */
	public static final float FAULT_DATA = -9999f;
	/* ・データを計算に用いる補間数の上限*/
	public static final long MAX_FAULT_DATA_NUM = 10;//10[回（個）]
	/* ・リバイス計算実行時における不良データログ */
	public static final String FAULT_DATA_LOGFILE = "exchanger.log";
	/* ・リバイス１を行います。 */
	public static final String COMMAND_REVISE1 = "REVISE1";
	/* ・リバイス２を行います。 */
	public static final String COMMAND_REVISE2 = "REVISE2";
	/* ・合計を行います。 */
	public static final String COMMAND_SUM = "SUM";
	// ===============================================================================

	/* 入力DBパス（パスの最後に\\を含まない） */
	protected String inputDbDir;
	/* 出力DBパス（パスの最後に\\を含まない） */
	protected String outputDbDir;
	/* 加工指示ファイル名 */
	protected String processFileName;
	/* 不良ログ output flg */
	protected boolean isLogOutput;
	/* 入力DB */
	protected EXPleasureDB inputDB;
	/* 出力DB */
	protected EXPleasureDB outputDB;
	/* DBプロセスコマンド群 */
	protected DBProcessCommand[] processCommandSet;
	/* スタティックメソッド */
	protected StaticMethod staticMethod;
	/* ルートフレーム */
	protected Frame rootFrame;

	/**
	 * ・DBプロセスコマンドクラス
	 */
	protected class DBProcessCommand {
		/* コマンド文字列*/
		public String commandStr;
		/* 結果タグ*/
		public String outputTag;
		/* 結果タグ説明*/
		public String outputTagDesc;
		/* 加工対象タグ配列*/
		public String[] inputTags;
	}

	/* 
	 * ・DBExchanger独自の例外
	 */
	static class DBExchangerError
		extends Exception {

		// ===============================================================================

		/* ・エラーの種別：入力DB指定不正 */
		private static final int ERROR_INPUT_DB = 1;
		/* ・エラーの種別：出力DB指定不正 */
		private static final int ERROR_OUTPUT_DB = 2;
		/* ・エラーの種別：加工指示ファイル解析不正 */
		private static final int ERROR_PROCESS_FILE = 3;
		/* ・エラーの種別：データ加工エラー */
		private static final int ERROR_PROCESS = 4;
		/* ・エラーの種別：DB再構築不正 */
		private static final int ERROR_BUILD_DB = 5;
		// ===============================================================================

		/* ・エラーの種別 */
		private int errorType;
		/* ・ダイアログ表示フラグ */
		private boolean showDialog = true;
		/* ・外部クラスへの参照 */
		private final DBExchanger exchanger;

		//================================================================================
		/*
		 * インスタンス作成します。
		 * 
		 * @param exchanger
		 *			外部クラスへの参照
		 * @param errorType
		 *			エラーの種別を指定する。
		 * @param message
		 *			エラーメッセージを指定する。
		 */
		public DBExchangerError(DBExchanger exchanger, int errorType, String message) {
			// Delegates with showDialog set to true, so run() shows an error dialog unless a
			// caller passes false.
			this(exchanger, errorType, message, true);
		}
		//----------------------------------------------------------------------
		/*
		 * インスタンス作成します。
		 * 
		 * @param exchanger
		 *			外部クラスへの参照
		 * @param errorType
		 *			エラーの種別を指定する。
		 * @param message
		 *			エラーメッセージを指定する。
		 * @param showDialog
		 *			エラーメッセージダイアログを表示するかのフラグを指定する。
		 */
		public DBExchangerError(DBExchanger exchanger, int errorType, String message, boolean showDialog) {

			// The message given here is the detail part; getMessage() puts a prefix chosen by
			// errorType in front of it.
			super(message);

			this.exchanger = exchanger;
			this.showDialog = true;
			this.errorType = errorType;
			this.showDialog = showDialog;
		}
		//----------------------------------------------------------------------
		/*
		 * エラーメッセージを取得します。<br>
		 */
		public String getMessage() {

			// An errorType that matches no case leaves the prefix empty, so the result is just a
			// newline followed by the detail text.
			String errorMsg = "";

			switch (errorType) {

				case ERROR_INPUT_DB :
					// The paths are read from the outer exchanger each time the message is built,
					// so the message shows them after validateDirFile has stripped any trailing
					// separator.
					errorMsg = exchanger.inputDbDir + "のDBが読み込みに失敗しました。";
					break;

				case ERROR_OUTPUT_DB :
					errorMsg = exchanger.outputDbDir + "のDBへの書き込みが失敗しました。";
					break;

				case ERROR_PROCESS_FILE :
					// This prefix names the input DB folder, not processFileName, even when the
					// instruction file itself failed to parse.
					errorMsg = exchanger.inputDbDir + "の加工指示ファイルが解析に失敗しました。";
					break;

				case ERROR_PROCESS :
					errorMsg = "データ加工変換が失敗しました。";
					break;

				case ERROR_BUILD_DB :
					errorMsg = exchanger.outputDbDir + "のDBがレイヤー構造の再構築に失敗しました。";
					break;
			}

			// Example: ERROR_PROCESS with the detail "途中終了します。" returns
			// "データ加工変換が失敗しました。\n途中終了します。".
			return errorMsg + "\n" + super.getMessage();
		}
		//----------------------------------------------------------------------
		/**
		 * ・エラー表示ダイアログを表示するかのフラグを取得
		 * @return boolean
		 */
		public boolean isShowDialog() {

			// run() reads this flag to decide whether to show a dialog or only print the message.
			return this.showDialog;
		}
	}

	/*------------------------------------------------------------------------------
		<<<<< コンストラクタ >>>>>
	------------------------------------------------------------------------------*/
	/**
	 * ・DBExchanger:コンストラクタ<br>
	 * 
	 * <p>
	 */
	public DBExchanger(
		String inputDbDir,
		String outputDbDir,
		String processFileName,
		boolean isLogOutput,
		Frame rootFrame) {

		// ---------------------------------------------------------------------------

		super();

		// ---------------------------------------------------------------------------

		// ---------------------------------------------------------------------------
		// 変数の初期化

		this.inputDbDir = inputDbDir.trim();
		// trim() is called on every path argument, so a null argument throws NullPointerException
		// here, before the null checks in validateDirFile are reached.
		this.outputDbDir = outputDbDir.trim();
		this.processFileName = processFileName.trim();
		this.isLogOutput = isLogOutput;
		// run() disables this frame while it works and enables it again at the end.
		this.rootFrame = rootFrame;

	} // -- DBExchanger コンストラクタ --

	/*------------------------------------------------------------------
	▼▼▼ runMethod 実行メソッド▼▼▼
		:　-
	------------------------------------------------------------------*/
	public void run() {

		// ---------------------------------------------------------------------------

		rootFrame.setEnabled(false);

		// The order matters because each step uses state from the one before: parseProcessFile
		// fills processCommandSet, validateInputTags loads inputDB, generateOutputDB creates
		// outputDB and its tags, and dbProcess opens tag files through both databases.
		try {
			validateDirFile();		//仕様チェック

			parseProcessFile();		//加工指示ファイル解析変換

			validateInputTags();	//入力タグ存在チェック

			generateOutputDB();		//出力DB作成

			dbProcess();			//データ加工変換

		} catch (DBExchangerError err) {

			// The message always goes to standard output, whether or not a dialog follows.
			System.out.println(err.getMessage());

			// Errors built with showDialog false (input load, output save and layer rebuild
			// failures) are only printed.
			if (err.isShowDialog() == true) {
				JOptionPane.showMessageDialog(
					null,
					err.getMessage(),
					"DBExchanger-エラー",
					JOptionPane.ERROR_MESSAGE);
			}

		} catch (DBException err) {

			// A DBException, which generateOutputDB can throw, is only printed and gets no dialog.
			System.out.println(err.getMessage());

		} finally {
			// The finally block enables the frame again even if a step throws an unchecked
			// exception.
			rootFrame.setEnabled(true);
		}

	} // -- end of runMethod --

	/* 
	 * ・仕様チェック
	 * <ul>
	 * <li>入力DBの指定チェック
	 * <li>出力指定フォルダの指定チェック
	 * <li>加工指示ファイルの指定チェック
	 * <li>出力DBは入力DBと同じフォルダを指定不可
	 * </ul> 
	 * 
	 * @throws DBExchangerError
	 */
	private void validateDirFile() throws DBExchangerError {

		// ---------------------------------------------------------------------------
		if (inputDbDir.endsWith(File.separator) == true) {
			// Only one trailing separator is stripped before the paths are compared, so "a\\" and
			// "a" count as the same folder.
			inputDbDir = inputDbDir.substring(0, inputDbDir.length() - 1);
		}

		// Same rule as for the input folder: "out\\\\" becomes "out\\", so at most one separator
		// is removed.
		if (outputDbDir.endsWith(File.separator) == true) {
			outputDbDir = outputDbDir.substring(0, outputDbDir.length() - 1);
		}

		// ---------------------------------------------------------------------------
		if (inputDbDir == null || inputDbDir.equalsIgnoreCase("") == true) {
			// A path that is only the separator becomes empty after stripping and is rejected
			// here. For example, "\\" becomes "".
			throw new DBExchangerError(this, DBExchangerError.ERROR_INPUT_DB, "入力元DBフォルダを指定して下さい。");
		}

		// ---------------------------------------------------------------------------
		if (outputDbDir == null || outputDbDir.equalsIgnoreCase("") == true) {
			// The output folder gets the same empty check as the input folder.
			throw new DBExchangerError(this, DBExchangerError.ERROR_OUTPUT_DB, "出力先フォルダを指定してください。");
		}

		// ---------------------------------------------------------------------------
		if (processFileName == null || processFileName.equalsIgnoreCase("") == true) {
			// processFileName is not stripped of separators; it only has to be non-empty.
			throw new DBExchangerError(this, DBExchangerError.ERROR_PROCESS_FILE, "加工指示ファイルを指定してください。");
		}

		// ---------------------------------------------------------------------------

		if (outputDbDir.equalsIgnoreCase(inputDbDir) == true) {
			// The comparison is on text and ignores case, so "C:\\DB" and "c:\\db" are rejected.
			// The ERROR_PROCESS_FILE type makes getMessage put the instruction-file failure text
			// in front of this message.
			throw new DBExchangerError(
				this,
				DBExchangerError.ERROR_PROCESS_FILE,
				"出力先DBは入力先DBと同じフォルダを指定できません。");
		}
	}

	/*
	 * ・加工指示ファイルを解析変換をもします。
	 * 
	 * @throws DBExchangerError
	 * 				加工指示ファイル解析変換に異常が発生した。
	 * 
	 */
	protected void parseProcessFile() throws DBExchangerError {

		// These four values index the three parallel arrays below, which keep per-keyword state
		// for the <PROCESS> block being read.
		int KEYWORD_PROCESS = 0;
		int KEYWORD_COMMAND = 1;
		int KEYWORD_INPUT = 2;
		int KEYWORD_OUTPUT = 3;

		// ---------------------------------------------------------------------------

		/* ・加工指示ファイル解析内部変数*/
		boolean[] existKeyword = { false, false, false, false };
		// For each keyword, the line number and original text are kept only so that error messages
		// can quote where a clause appeared.
		int[] linenoKeyword = { 0, 0, 0, 0 };
		String[] lineKeyword = { "", "", "", "" };

		// Completed commands are collected in the order their </PROCESS> lines appear, and that
		// order becomes the processing order in dbProcess.
		Vector processSet = new Vector();

		LineNumberReader processFile = null;
		try {

			// FileReader decodes the instruction file with the platform default charset.
			processFile = new LineNumberReader(new FileReader(new File(this.processFileName)));

			DBProcessCommand processCommand = null;
			/* ・読込まれた総行数*/
			int currLineno = 0;
			/* ・セパレータ'='の位置*/
			int posSeparator = 0;

			//	@	1行読み込み。
			//		読込む行があるだけ下記の処理を実行。
			String origionLine;
			String currLine;
			// currLineno comes from the reader, so the numbers in messages count blank lines too,
			// even though blank lines are skipped.
			while ((origionLine = processFile.readLine()) != null) {

				//		●タブをスペースに変換 -- インデントしやすくするため ●
				currLine = origionLine.replace('\t', ' ');
				//		●両端スペースの削除 ●
				currLine = currLine.trim();

				//		●空行判断 ●
				//			空行の場合、ループスキップ。
				if (currLine.equalsIgnoreCase("") == true) {
					// Whitespace-only lines are skipped as well, because tabs are turned into
					// spaces and the line is trimmed first.
					continue;
				}

				//		●現在の行数 ●
				currLineno = processFile.getLineNumber();

				//		●プロセスキーワードの場合 ●
				//			既読ブールを書く。
				//			プロセスコマンドを作成。
				//			ループスキップ。
				if (currLine.equalsIgnoreCase("<PROCESS>") == true) {

					//		▼既にプロセスキーワードは存在場合▼
					if (existKeyword[KEYWORD_PROCESS] == true) {
						// A second <PROCESS> before the closing tag is an error, and the message
						// points at the line of the earlier, unclosed <PROCESS>.
						throw new DBExchangerError(this, DBExchangerError.ERROR_PROCESS_FILE, linenoKeyword[KEYWORD_PROCESS] + "行目の<PROCESS>に対応する</PROCESS>は見つかりません。");
					}
					linenoKeyword[KEYWORD_PROCESS] = currLineno;
					existKeyword[KEYWORD_PROCESS] = true;

					// Fields of a new command stay null until its clauses are parsed; the checks
					// at </PROCESS> make sure all three are filled.
					processCommand = new DBProcessCommand();
					continue;
				}

				//		●プロセス終了キーワード場合 ●
				//			既読ブールチェック。
				//			プロセスコマンドリストに加え、各既読ブールを消す。
				//			プロセスコマンドを未登録状態に変える。
				//			ループスキップ。
				if (currLine.equalsIgnoreCase("</PROCESS>") == true) {

					// A </PROCESS> with no open block fails here, before processCommand (which is
					// null at that point) is used.
					if (existKeyword[KEYWORD_PROCESS] == false) {
						throw new DBExchangerError(
							this,
							DBExchangerError.ERROR_PROCESS_FILE,
							currLineno + "行目の</PROCESS>に対応する<PROCESS>は見つかりません。");
					}

					// Every block needs all three clauses; the first one missing, checked in the
					// order COMMAND, INPUT, OUTPUT, decides the message.
					if (existKeyword[KEYWORD_COMMAND] == false) {
						throw new DBExchangerError(
							this,
							DBExchangerError.ERROR_PROCESS_FILE,
							linenoKeyword[KEYWORD_PROCESS]
								+ "行目から"
								+ currLineno
								+ "行目までの<PROCESS>ブロックでは「COMMAND」句は見つかりません。");
					}

					if (existKeyword[KEYWORD_INPUT] == false) {
						throw new DBExchangerError(
							this,
							DBExchangerError.ERROR_PROCESS_FILE,
							linenoKeyword[KEYWORD_PROCESS]
								+ "行目から"
								+ currLineno
								+ "行目までの<PROCESS>ブロックでは「INPUT」句は見つかりません。");
					}

					if (existKeyword[KEYWORD_OUTPUT] == false) {
						throw new DBExchangerError(
							this,
							DBExchangerError.ERROR_PROCESS_FILE,
							linenoKeyword[KEYWORD_PROCESS]
								+ "行目から"
								+ currLineno
								+ "行目までの<PROCESS>ブロックでは「OUTPUT」句は見つかりません。");
					}

					//　INPUTの根数を調べる　
					if (processCommand.commandStr.equalsIgnoreCase(COMMAND_REVISE1)
						|| processCommand.commandStr.equalsIgnoreCase(COMMAND_REVISE2)) {
						// REVISE1 and REVISE2 need exactly two inputs, because dbProcess reads
						// inputTags[0] and inputTags[1]; SUM accepts any count of one or more.
						if (processCommand.inputTags.length != 2) {
							throw new DBExchangerError(
								this,
								DBExchangerError.ERROR_PROCESS_FILE,
								"「COMMAND」は「"
									+ processCommand.commandStr
									+ "」なので、"
									+ linenoKeyword[KEYWORD_INPUT]
									+ "行目の「INPUT」句は２つのタグを定義しかできません。\n"
									+ linenoKeyword[KEYWORD_INPUT]
									+ "行目："
									+ lineKeyword[KEYWORD_INPUT]);
						}
					}

					// The block is stored, and all flags are cleared so that the next block starts
					// empty. The old line numbers and texts are only read again after their flag
					// has been set anew.
					processSet.add(processCommand);
					existKeyword[KEYWORD_OUTPUT] = false;
					existKeyword[KEYWORD_INPUT] = false;
					existKeyword[KEYWORD_COMMAND] = false;
					existKeyword[KEYWORD_PROCESS] = false;
					// Any clause outside a block is then rejected by the
					// existKeyword[KEYWORD_PROCESS] check, before processCommand is dereferenced.
					processCommand = null;
					continue;
				}

				//		●セパレータが現在読込んだ行に含まれない場合は無視 ●
				//			無視メッセージを出し、ループスキップ。
				posSeparator = currLine.indexOf("=");
				// A non-blank line that is not a block marker and has no '=' is reported on
				// standard output and ignored.
				if (posSeparator != -1) {

					//		●加工指示キーワードを解析する ●
					//			キーワード解析不正の場合、例外を投げる。
					StringTokenizer tokenizer = null;
					// The keyword is the text before the first '=', and the rest is split on
					// commas. For example, "INPUT = A, B" gives the keyword "INPUT" and the tokens
					// " A" and " B".
					String token = currLine.substring(0, posSeparator).trim();
					tokenizer = new StringTokenizer(currLine.substring(posSeparator + 1), ",");

					//		▼COMMANDキーワードの場合▼
					if (token.equalsIgnoreCase("COMMAND") == true) {

						//		■既にプロセスキーワード内に存在 ■
						if (existKeyword[KEYWORD_PROCESS] == false) {
							throw new DBExchangerError(
								this,
								DBExchangerError.ERROR_PROCESS_FILE,
								currLineno
									+ "行目の「COMMAND」句は<PROCESS>ブロックで囲まれません。\n"
									+ currLineno
									+ "行目："
									+ origionLine);
						}

						//		■既にCOMMANDキーワードが存在場合 ■
						if (existKeyword[KEYWORD_COMMAND] == true) {
							throw new DBExchangerError(
								this,
								DBExchangerError.ERROR_PROCESS_FILE,
								"同じ<PROCESS>ブロックで"
									+ currLineno
									+ "行目の「COMMAND」句が"
									+ linenoKeyword[KEYWORD_COMMAND]
									+ "行目の「COMMAND」句と重複しました。\n"
									+ linenoKeyword[KEYWORD_COMMAND]
									+ "行目："
									+ lineKeyword[KEYWORD_COMMAND]
									+ "\n"
									+ currLineno
									+ "行目："
									+ origionLine);
						}

						// COMMAND must be exactly one token naming one of the three commands, in
						// any case. "COMMAND = sum" is accepted, while "COMMAND = SUM, X" and
						// "COMMAND =" are rejected.
						boolean parseError = true;

						if (tokenizer.hasMoreTokens() == true) {
							token = tokenizer.nextToken().trim();

							if (tokenizer.hasMoreTokens() == false) {
								if (token.equalsIgnoreCase(this.COMMAND_REVISE1) == true
									|| token.equalsIgnoreCase(this.COMMAND_REVISE2) == true
									|| token.equalsIgnoreCase(this.COMMAND_SUM) == true) {

									parseError = false;
								}
							}
						}

						if (parseError == true) {
							throw new DBExchangerError(
								this,
								DBExchangerError.ERROR_PROCESS_FILE,
								currLineno
									+ "行目の「COMMAND」句に誤りがありました。\n"
									+ currLineno
									+ "行目："
									+ origionLine);
						}

						// The command is stored trimmed but with its case kept; every later
						// comparison uses equalsIgnoreCase.
						processCommand.commandStr = token;
						existKeyword[KEYWORD_COMMAND] = true;
						linenoKeyword[KEYWORD_COMMAND] = currLineno;
						lineKeyword[KEYWORD_COMMAND] = origionLine;

						continue;
					} //		▼OUTPUTキーワードの場合▼
					else if (token.equalsIgnoreCase("OUTPUT") == true) {

						//		■既にプロセスキーワード内に存在 ■
						if (existKeyword[KEYWORD_PROCESS] == false) {
							throw new DBExchangerError(
								this,
								DBExchangerError.ERROR_PROCESS_FILE,
								currLineno
									+ "行目の「OUTPUT」句は<PROCESS>ブロックで囲まれません。\n"
									+ currLineno
									+ "行目："
									+ origionLine);
						}

						//		■既にOUTPUTキーワードが存在場合 ■
						if (existKeyword[KEYWORD_OUTPUT] == true) {
							throw new DBExchangerError(
								this,
								DBExchangerError.ERROR_PROCESS_FILE,
								"同じ<PROCESS>ブロックで"
									+ currLineno
									+ "行目の「OUTPUT」句が"
									+ linenoKeyword[KEYWORD_OUTPUT]
									+ "行目の「OUTPUT」句と重複しました。\n"
									+ linenoKeyword[KEYWORD_OUTPUT]
									+ "行目："
									+ lineKeyword[KEYWORD_OUTPUT]
									+ "\n"
									+ currLineno
									+ "行目："
									+ origionLine);
						}

						// Both stay empty unless a token is found, which lets the empty-name test
						// and the default description work.
						String tagName = "";
						String tagDesc = "";

						boolean parseError = true;

						if (tokenizer.hasMoreTokens() == true) {

							tagName = tokenizer.nextToken().trim();

							if (tagName.equalsIgnoreCase("") == false) {

								if (tokenizer.hasMoreTokens() == true) {

									// nextToken("\n") switches the delimiter to newline and
									// returns the rest of the line, starting with the comma that
									// ended the name. So "OUTPUT = T1, Flow total, m3" gives the
									// name "T1" and the description "Flow total, m3", and commas
									// are allowed in descriptions.
									tagDesc = tokenizer.nextToken("\n").trim();
									if (tagDesc.startsWith(",") == true) {
										tagDesc = tagDesc.substring(1).trim();
									}
								}

								// After the description has taken the rest of the line, no tokens
								// remain, so with a non-empty name this test succeeds.
								if (tokenizer.hasMoreTokens() == false) {
									parseError = false;
								}
							}
						}

						if (parseError == true) {
							throw new DBExchangerError(
								this,
								DBExchangerError.ERROR_PROCESS_FILE,
								currLineno
									+ "行目の「OUTPUT」句に誤りがありました。\n"
									+ currLineno
									+ "行目："
									+ origionLine);
						}

						// With no description given, the tag name is used, so "OUTPUT = T1"
						// creates T1 with the description "T1".
						if (tagDesc.equalsIgnoreCase("") == true) {
							tagDesc = tagName;
						}

						processCommand.outputTag = tagName;
						processCommand.outputTagDesc = tagDesc;
						existKeyword[KEYWORD_OUTPUT] = true;
						linenoKeyword[KEYWORD_OUTPUT] = currLineno;
						lineKeyword[KEYWORD_OUTPUT] = origionLine;

						continue;
					} //		▼INPUTキーワードの場合▼
					else if (token.equalsIgnoreCase("INPUT") == true) {

						//		■既にプロセスキーワード内に存在 ■
						if (existKeyword[KEYWORD_PROCESS] == false) {
							throw new DBExchangerError(
								this,
								DBExchangerError.ERROR_PROCESS_FILE,
								currLineno
									+ "行目の「INPUT」句は<PROCESS>ブロックで囲まれません。\n"
									+ currLineno
									+ "行目："
									+ origionLine);
						}

						//		■既にINPUTキーワードが存在場合 ■
						if (existKeyword[KEYWORD_INPUT] == true) {
							throw new DBExchangerError(
								this,
								DBExchangerError.ERROR_PROCESS_FILE,
								"同じ<PROCESS>ブロックで"
									+ currLineno
									+ "行目の「INPUT」句が"
									+ linenoKeyword[KEYWORD_INPUT]
									+ "行目の「INPUT」句と重複しました。\n"
									+ linenoKeyword[KEYWORD_INPUT]
									+ "行目："
									+ lineKeyword[KEYWORD_INPUT]
									+ "\n"
									+ currLineno
									+ "行目："
									+ origionLine);
						}

						// Tags keep the order they are written in; for REVISE commands the first
						// is the a term and the second the b term of the formulas.
						Vector inputTags = new Vector();

						boolean parseError = false;

						// StringTokenizer never returns empty tokens, so "A,,B" gives A and B. "A,
						// ,B" gives a blank token and is rejected below.
						while (tokenizer.hasMoreTokens() == true) {

							token = tokenizer.nextToken().trim();

							if (token.equalsIgnoreCase("") == true) {

								parseError = true;
								break;
							}

							inputTags.add(token);
						}

						// "INPUT =" yields no tokens and is treated as an error.
						if (inputTags.size() == 0) {
							parseError = true;
						}

						if (parseError == true) {
							throw new DBExchangerError(
								this,
								DBExchangerError.ERROR_PROCESS_FILE,
								currLineno
									+ "行目の「INPUT」句に誤りがありました。\n"
									+ currLineno
									+ "行目："
									+ origionLine);
						}

						// The same tag may appear more than once here; dbProcess opens it once and
						// reuses its current value each time.
						processCommand.inputTags = (String[]) inputTags.toArray(new String[inputTags.size()]);
						existKeyword[KEYWORD_INPUT] = true;
						linenoKeyword[KEYWORD_INPUT] = currLineno;
						lineKeyword[KEYWORD_INPUT] = origionLine;

						continue;
					} else {

						// An unknown keyword before '=' only gets a message and does not end the
						// parse.
						System.out.println(
							processFileName
								+ "の"
								+ currLineno
								+ "行目は無視されました。\n"
								+ origionLine);
					}
				} else {

					System.out.println(
						processFileName
							+ "の"
							+ currLineno
							+ "行目は無視されました。\n"
							+ origionLine);
				}

			}

			//		@　プロセスコマンドが定義されない、例外を投げる。
			if (processSet.size() == 0) {
				// Only a file with no completed block fails here. A final <PROCESS> block with no
				// </PROCESS> is not added and raises no error.
				throw new DBExchangerError(this, DBExchangerError.ERROR_PROCESS_FILE, "加工指示はありませんでした。");
			}

			// processCommandSet is assigned only after the whole file has parsed without error.
			this.processCommandSet = (DBProcessCommand[]) processSet.toArray(new DBProcessCommand[processSet.size()]);

		} catch (IOException err) {

			// A missing instruction file arrives here as a FileNotFoundException, a subclass of
			// IOException.
			throw new DBExchangerError(this, DBExchangerError.ERROR_PROCESS_FILE, err.getMessage());
		} finally {

			if (processFile != null) {
				try {
					// An exception thrown while closing replaces any exception already leaving the
					// try block.
					processFile.close();
				} catch (IOException err) {
					throw new DBExchangerError(this, DBExchangerError.ERROR_PROCESS_FILE, err.getMessage());
				}
			}
		}
	}

	/*
	 * ・加工指示ファイルが指定した入力タグが存在かをチェックします。
	 * ・指定した入力タグは存在しない場合、例外を投げる。
	 * 
	 * 
	 * @throws DBExchangerError
	 * 				入力DBの読み込みまたは入力タグチェックに異常が発生した。
	 * 
	 */
	private void validateInputTags() throws DBExchangerError {

		// ---------------------------------------------------------------------------

		this.inputDB = new EXPleasureDB();

		// A load failure is reported without a dialog, with the fixed message and not the
		// DBException text.
		try {
			//		@　DBを読み込み。
			this.inputDB.load(this.inputDbDir);
		} catch (DBException exp) {
			throw new DBExchangerError(
				this,
				DBExchangerError.ERROR_INPUT_DB,
				"EXPleasureDB.loadにエラーが発生しました。",
				false);
		}

		//		@　タグチェック。
		DBProcessCommand processCommand = null;
		// Every input tag of every command must exist, and the first missing one stops the run.
		// Output tags are not checked here.
		for (int i = 0; i < this.processCommandSet.length; i++) {

			processCommand = processCommandSet[i];

			for (int j = 0; j < processCommand.inputTags.length; j++) {

				if (inputDB.existsTag(processCommand.inputTags[j]) == false) {
					throw new DBExchangerError(
						this,
						DBExchangerError.ERROR_PROCESS,
						"入力元タグ「" + processCommand.inputTags[j] + "」" + "が存在していません。");
				}
			}
		}
	}

	/*
	 * ・指定した出力DBにタグを追加します。
	 * ・タグは存在しない場合、作成する。
	 * 
	 * @throws DBExchangerError
	 * 				出力DBの保存に異常が発生した。
	 * 
	 */
	private void generateOutputDB() throws DBExchangerError, DBException {

		// ---------------------------------------------------------------------------

		//		@　入力DBのクローンを作成。
		this.outputDB = (EXPleasureDB)this.inputDB.createClone();
		//		@　タイトルを設定する。
		this.outputDB.setDlgTitle("DBExchanger");

		//		@　DBにタグ追加。
		DBProcessCommand processCommand = null;
		// An output tag is created only if it is absent, so an existing tag or two commands with
		// the same output tag lead to a single tag.
		for (int i = 0; i < this.processCommandSet.length; i++) {

			processCommand = processCommandSet[i];

			//		▼出力DBにタグは存在しない場合▼
			if (outputDB.existsTag(processCommand.outputTag) == false) {
				//		■タグ作成を行う■
				outputDB.createTag(processCommand.outputTag, processCommand.outputTagDesc);
			}
		}
		//		@　クローンDBを出力指定たディレクトリに保存。
		if (this.outputDB.save(this.outputDbDir) == false) {
			// save() returning false is turned into an output-DB error with no dialog; a thrown
			// DBException goes straight to run().
			throw new DBExchangerError(
				this,
				DBExchangerError.ERROR_OUTPUT_DB,
				"EXPleasureDB.loadにエラーが発生しました。",
				false);
		}
	}

	/*
	 * ・指定した加工指示でデータ加工を行います。
	 * ・加工後出力DBのレイヤー構造を再構築。
	 * 
	 * @throws DBExchangerError
	 * 				データ加工変換に異常が発生した。
	 * 
	 */
	private void dbProcess() throws DBExchangerError {
		// ---------------------------------------------------------------------------

		//		@　結果ファイル。
		//			Key	   :　出力タグ名 
		//			Content:　出力タグファイル
		Hashtable outputTagFiles = new Hashtable();

		//		@　入力タグノード
		//			Key	   :　入力タグ名 
		//			Content:　入力タグノートクラス
		Hashtable inputTagNodes = new Hashtable();

		//		@　タグノードクラス
		class InputTagNode {

			//		@　入力タグファイル
			BufferedInputStream file = null;
			//		@　最新の読み込み値
			float currData;
			//		@　最後の正常値
			float notFaultData = FAULT_DATA;
			//		@　最後の正常値のサンプリング番号
			long notFaultSampling = -1;
			//		@　入力タグファイルサイズ
			long length = 0;

			/**
			 * Removes the 8-byte header and counts 4-byte samples. For example, a 408-byte file
			 * holds (408 - 8) / 4 = 100 samples.
			 */
			public long getDataCount() {
				// ヘッダ8バイトを除き、1データ4バイト
				return (this.length - 8) / 4;
			}
		}

		// ---------------------------------------------------------------------------

		PrintStream logFile = null;

		// Kept outside the try so that the finally block can hide the dialog even if creating it
		// failed part way.
		DlgProcessing dlgProc = null;

		// Any IOException from opening, reading or writing tag files becomes an ERROR_PROCESS
		// error after the finally block has closed everything.
		try {
			//		@　不良データログファイルを作成する。
			if (this.isLogOutput == true) {
				// The log goes in the output DB folder, and FileOutputStream truncates a log left
				// by an earlier run.
				File file = new File(this.outputDbDir, FAULT_DATA_LOGFILE);
				logFile = new PrintStream(new FileOutputStream(file));
			}

			// The dialog provides the progress bar and the pause and stop signals that the sample
			// loop checks.
			dlgProc = new DlgProcessing();
			dlgProc.setTitle("DBExchanger");
			dlgProc.setText("データ加工を行っています。");
			staticMethod.showDlg(dlgProc);

			//		@　make result tag file ==========
			//		▼対象プロセスコマンドループ処理（信号読み込み）▼
			//===============================================================================
			for (int i = 0; i < this.processCommandSet.length; i++) {

				// The first pass only opens files: one output stream for each distinct output tag
				// and one input stream for each distinct input tag.
				DBProcessCommand processCommand = processCommandSet[i];

				String tagName = processCommand.outputTag;
				String fileName = "";

				//		▼結果ファイルはまだ作成されていない場合▼
				//			結果ファイルを作成する
				if (outputTagFiles.containsKey(tagName.toUpperCase()) == false) {

					// The output file's path comes from outputDB, so generateOutputDB must already
					// have created and saved the tag.
					fileName = this.outputDB.getLowestLayerPath(tagName);

					// The upper-cased key means output tags differing only in case share one
					// stream; FileOutputStream truncates any file already at that path.
					outputTagFiles.put(
						tagName.toUpperCase(),
						new BufferedOutputStream(new FileOutputStream(fileName)));
				}

				//		▼入力信号ループ処理▼
				//  =========================
				for (int j = 0; j < processCommand.inputTags.length; j++) {

					tagName = processCommand.inputTags[j];

					// An input tag used by several commands is opened once, so its stream moves
					// forward exactly one sample per pass of the sample loop.
					if (inputTagNodes.containsKey(tagName.toUpperCase()) == true) {
						continue;
					}

					//		▼入力タグはまだ読み込まれない場合▼
					fileName = this.inputDB.getLowestLayerPath(tagName);

					//		［入力タグファイル初期化］
					InputTagNode inputTagNode = new InputTagNode();

					File file = new File(fileName);
					// The file size is read before the stream opens and is later used to work out
					// sample counts.
					inputTagNode.length = file.length();

					//		［BufferedInputStream作成］
					inputTagNode.file = new BufferedInputStream(new FileInputStream(fileName));

					//		［inputTagNodes に貯える］
					inputTagNodes.put(tagName.toUpperCase(), inputTagNode);
				}
			} //===============================================================================

			//		@　make header of result tag file ==========
			EXPleasureDB inputDB = this.inputDB;

			// ヘッダサイズ
			long startPos = 8;

			Enumeration files;
			//		▼入力タグファイルループ処理（ヘッダスキップ）▼
			InputTagNode itn = null;
			// Skips each input stream past its 8-byte header, so the first read returns sample 0.
			files = inputTagNodes.elements();
			while (files.hasMoreElements()) {
				itn = (InputTagNode)files.nextElement();
				//		［BufferedInputStreamスキップする、ヘッダを処理する］
				itn.file.skip(startPos);
			}

			//		結果ファイルのヘッダを作成する。
			files = outputTagFiles.elements();
			DBWriter dbwriter = new DBWriter();

			BufferedOutputStream bos;
			while (files.hasMoreElements()) {
				bos = (BufferedOutputStream)files.nextElement();
				// itn is the last node from the loop above, so every output header gets the sample
				// count of that one input file. It is non-null because every command has at least
				// one input tag.
				dbwriter.createHeader(bos, (int)itn.getDataCount());
			}

			//		@　データ処理 ==========

			//		@　データ処理に必要なパラメータを算出
			Date startDate = this.inputDB.getStartDate();
			// The sampling interval in milliseconds is used only to stamp log lines.
			long samplingTime = this.inputDB.getSampleingTimeMsec();

			//		@　サンプル数
			long dataCount = (((InputTagNode)inputTagNodes.get(this.processCommandSet[0].inputTags[0].toUpperCase())).length - startPos) / 4;

			// Both 4-byte buffers are reused for every sample to avoid allocating inside the loop.
			byte[] rawData = new byte[4];
			byte[] rawResult = new byte[4];
			float data = 0f;
			float result = 0f;
			Date date = new Date();

			//		▼対象サンプリングループ処理（＝サンプリングデータ数分の回数連続繰り返す）▼
			//===============================================================================
			for (long indexSampling = 0; indexSampling < dataCount; indexSampling++) {

				// Integer percent: with dataCount 200, index 99 gives 100 * 100 / 200 = 50. When
				// dataCount is 0 the loop never runs, so there is no division by zero.
				dlgProc.changeProgressBar((int)(indexSampling + 1) * 100 / (int)dataCount);
				// A pause request blocks in enterWait. A stop request then ends processing with an
				// error that shows a dialog, and the output layers are not rebuilt.
				if (dlgProc.isWaitSignal() == true) {
					System.out.println("キャンセルボタンが押されました一時停止します");
					dlgProc.enterWait();
				}
				if (dlgProc.isStopSignal() == true) {
					throw new DBExchangerError(
						this,
						DBExchangerError.ERROR_PROCESS,
						"途中終了します。",
						true);
				}
				//		▼入力タグループ処理（信号読み込み）▼
				files = inputTagNodes.elements();
				// Every open input stream is read once per sample, whatever order the Hashtable
				// uses, because each node keeps its own current and last good values.
				while (files.hasMoreElements()) {
					InputTagNode node = (InputTagNode)files.nextElement();

					//		［RawData 読み込み。］
					node.file.read(rawData);
					//		［Float値変換］
					data = staticMethod.chendL2BFloat(rawData);

					//		［信号フィールドに記憶］
					node.currData = data;

					// Any value above -9999 counts as good and becomes the held value. Otherwise
					// the held value and its index stay, so a value good at sample 5 followed by
					// faults reaches a fault count of 11 at sample 16.
					if (data > FAULT_DATA) {
						node.notFaultData = data;
						node.notFaultSampling = indexSampling;
					}
				}

				//		▼対象プロセスコマンドループ処理（データ処理）▼
				for (int indexProcess = 0; indexProcess < processCommandSet.length; indexProcess++) {

					// Commands run in file order, and each writes one 4-byte result per sample to
					// its output stream.
					DBProcessCommand processCommand = processCommandSet[indexProcess];

					//		なにか不正データを含む場合は真
					boolean logFaultData = false;
					//		------------------------------------------------------
					//
					//		@　合計処理
					//
					//		------------------------------------------------------
					if (processCommand.commandStr.equalsIgnoreCase(COMMAND_SUM) == true
						|| processCommand.commandStr.equalsIgnoreCase(COMMAND_REVISE1) == false
						&& processCommand.commandStr.equalsIgnoreCase(COMMAND_REVISE2) == false) {

						// Because && binds tighter than ||, this branch takes SUM and any command
						// that is neither REVISE1 nor REVISE2.
						result = 0f;

						for (int indexTag = 0; indexTag < processCommand.inputTags.length; indexTag++) {

							InputTagNode node = (InputTagNode)inputTagNodes.get(processCommand.inputTags[indexTag].toUpperCase());
							// The count is 0 when the current sample is good. For a tag that has
							// never been good, notFaultSampling is -1, but the FAULT_DATA test
							// below catches that case first.
							long faultCount = indexSampling - node.notFaultSampling;

							if (//		▼入力タグは不正値を含む▼
							node.notFaultData == FAULT_DATA
								//
								//		▼入力タグは最後の正常値から受け入れられる不良データ数を超えた▼
								//					以上の場合、この計算値も不正値とする
								|| faultCount > MAX_FAULT_DATA_NUM) {

								//			［計算値は不正値に設定］
								result = FAULT_DATA;

								//			［不良データログフラグON］
								logFaultData = true;

								// Once one input is missing or held for more than 10 samples, the
								// whole sum becomes -9999 and the remaining tags are not added.
								break;
							}

							// The held value stands in for a missing sample. For example, A = 1.5
							// now and B last good at 2.0 three samples ago give 3.5, with B's
							// count of 3 flagging a log line.
							result += node.notFaultData;

							if (faultCount > 0) {
								//		▼正常値は現在読み込んだ値ではない場合▼
								//			［不良データログフラグON］
								logFaultData = true;
							}
						}

					} else {

						// The parser allows REVISE commands only with exactly two inputs, so index
						// 1 always exists here.
						InputTagNode node1 = (InputTagNode)inputTagNodes.get(processCommand.inputTags[0].toUpperCase());

						InputTagNode node2 = (InputTagNode)inputTagNodes.get(processCommand.inputTags[1].toUpperCase());

						long faultCount1 = indexSampling - node1.notFaultSampling;
						long faultCount2 = indexSampling - node2.notFaultSampling;

						if (//		▼入力タグは不正値を含む▼
						node1.notFaultData == FAULT_DATA
							//
							//		▼入力タグは最後の正常値から受け入れられる不良データ数を超えた▼
							//					以上の場合、この計算値も不正値とする
							|| faultCount1 > MAX_FAULT_DATA_NUM
							|| node2.notFaultData == FAULT_DATA
							//
							//		▼入力タグは最後の正常値から受け入れられる不良データ数を超えた▼
							//					以上の場合、この計算値も不正値とする
							|| faultCount2 > MAX_FAULT_DATA_NUM) {

							//			［計算値は不正値に設定］
							result = FAULT_DATA;

						} else {

							if (processCommand.commandStr.equalsIgnoreCase(COMMAND_REVISE1) == true) {

								// REVISE1 computes a/2 + b·√3/2; for example, a = 2 and b = 0 give
								// 1.0.
								result = node1.notFaultData / 2 + node2.notFaultData * (float)Math.sqrt(3) / 2;

							} else {

								// REVISE2 computes -a·√3/2 + b/2. Together with REVISE1, it gives
								// the pair (a, b) rotated through 60 degrees.
								result =
									((-1) * node1.notFaultData * (float)Math.sqrt(3) / 2)
										+ (node2.notFaultData * (float)1 / 2);

							}
						}

						// Any input that is not current flags the log, including the
						// missing-result case, where a count is always non-zero.
						if (faultCount1 != 0 || faultCount2 != 0) {
							//			［不良データログを書くフラグON］
							logFaultData = true;
						}
					}

					// The float is encoded into rawResult by chandBFloat2L, the write-side
					// counterpart of chendL2BFloat.
					staticMethod.chandBFloat2L(result, rawResult);

					//		［計算値を結果ファイルに書き込み］
					((BufferedOutputStream)outputTagFiles.get(processCommand.outputTag.toUpperCase())).write(rawResult);

					//		------------------------------------------------------
					//
					//		@　不良データログ
					//
					//		------------------------------------------------------

					if (this.isLogOutput == true && logFaultData == true) {

						//		［日付を設定］
						String logText = processCommand.outputTag;
						// The timestamp is the start date plus index × interval; with a 1000 ms
						// interval, sample 5 is 5 seconds after the start.
						date.setTime(startDate.getTime() + indexSampling * samplingTime);
						// A log line reads output tag, date, result, then a name and status for
						// each input, for example "T1,<date>,3.5,A,0,B,3".
						logText += ("," + staticMethod.chDate2Str(date));

						//		［計算値を追加］
						logText += ("," + Float.toString(result));

						//		［入力タグループ処理］
						for (int indexTag = 0; indexTag < processCommand.inputTags.length; indexTag++) {

							// Inputs are logged in the command's order and looked up by the same
							// upper-cased keys used when the files were opened.
							String tagName = processCommand.inputTags[indexTag];
							InputTagNode node = (InputTagNode)inputTagNodes.get(tagName.toUpperCase());
							// The status is "fault" past 10 samples and the count otherwise. A tag
							// never yet good shows index + 1 until that passes 10.
							long faultCount = indexSampling - node.notFaultSampling;

							//		［タグ名」を設定］
							logText += ("," + tagName);

							//		▲入力タグは不正値を含む▲
							if (faultCount > MAX_FAULT_DATA_NUM) {

								//			［入力タグは不正値として」を設定］
								logText += ("," + "fault");

							} else {

								//			［不良データが存在する場合は出力内容を追加］
								logText += ("," + faultCount);
							}
						}

						//		［不良データログに書き込み］
						logFile.println(logText);

					} // -- end of if (this.isLogOutput == true) --

				} // -- end of processSet.iterator() --

			} // -- end of for (int indexSampling = 0; indexSampling < dataCount; indexSampling++) --
			//===============================================================================

		} catch (FileNotFoundException err) {

			// FileNotFoundException must be caught before its superclass IOException; both end up
			// as the same ERROR_PROCESS error.
			throw new DBExchangerError(this, DBExchangerError.ERROR_PROCESS, err.getMessage());

		} catch (IOException err) {

			throw new DBExchangerError(this, DBExchangerError.ERROR_PROCESS, err.getMessage());

		} finally {

			// Cleanup runs on success, failure and stop, so the log and every tag file are closed
			// in all cases.
			if (logFile != null) {
				logFile.close();
			}

			Enumeration files;

			//		▲結果ファイルを閉じる▲
			files = outputTagFiles.elements();
			// Close errors are ignored so that one failing stream does not stop the others from
			// closing.
			while (files.hasMoreElements()) {
				try {
					((BufferedOutputStream)files.nextElement()).close();
				} catch (IOException err2) {
				}
			}

			//		▲入力タグファイルを閉じる▲
			files = inputTagNodes.elements();
			// Input streams are closed the same way, each in its own try.
			while (files.hasMoreElements()) {
				try {
					((InputTagNode)files.nextElement()).file.close();
				} catch (IOException err3) {
				}
			}

			/* ・ダイアログ非表示 */
			if (dlgProc != null) {
				// The progress dialog is hidden only if it was created.
				dlgProc.hide();
			}
		}

		//――――――――――――――――――――――――――――――――――――――
		//
		//	・出力DBのレイヤー構造を再構築する。
		//
		//――――――――――――――――――――――――――――――――――――――
		if (this.outputDB.buildConcreteLayeres() == false) {
			// The rebuild is reached only when processing finished without an exception, because
			// any exception leaves the method right after the finally block.
			throw new DBExchangerError(
				this,
				DBExchangerError.ERROR_BUILD_DB,
				"EXPleasureDB.buildCncreateLayersにエラーが発生しました。",
				false);
		}
	}
}
