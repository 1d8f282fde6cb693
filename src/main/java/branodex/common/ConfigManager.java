/*
 * Reads and edits a text config file holding "label = value" lines and blocks of comma-separated
 * rows between "<label>" and "</label>" lines. openFile or setInputStream wraps the stream in a
 * BufferedReader and marks its start, and each lookup calls reset to rescan from that mark. Every
 * editing method copies the file line by line into temp.cfg in the working directory with its
 * change applied. It then deletes the config file, renames the copy into its place, and reopens
 * and re-marks br so later lookups see the new text. Calls on br before a stream has been set
 * throw NullPointerException.
 */
package branodex.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/** コンフィグファイルの操作に使う
 *
 */
public class ConfigManager {
	/**
	 * Binary view over the same FileInputStream that br reads; since the BufferedReader fills its
	 * buffer from that stream, reading through both consumes shared bytes.
	 */
	private DataInputStream dis;

	protected BufferedReader br;
	/**
	 * Stream opened by openFile; setInputStream reads from its argument without storing it here.
	 */
	protected InputStream is;

	/**
	 * Path of the file that the editing methods delete and replace; openFile sets it even when it
	 * then returns false.
	 */
	String configFileName;
	
	/***
	 * ファイルをチェックして、なかったら作る
	 */
	public boolean checkAndCreateFile(String fileName) {
		// Returns true whether the file already existed or was just created empty, and false only
		// when createNewFile throws, for example when the parent directory does not exist.
		try {
			
			//ファイルを読み込む
			File file1 = null;
			file1 = new File(fileName);
			// ファイルが存在しなければ作る
			if (!file1.exists()) {
				file1.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
			return false;
		}

		return true;
	}

	/**
	 * After any editing method this still returns the stream opened by openFile, which that method
	 * closed through br.
	 */
	public InputStream getInputStream() {
		return is;
	}

	/** ファイルを開く ・コンフィグファイルのポインタをconfigFileNameとして保持 ・コンフィグファイルのパスは指定すること
	 * 
	 * @param fileName
	 *            ファイルの置かれたパス
	 * @return ファイルをオープンできたらtrue
	 */
	public boolean openFile(String fileName) {

		configFileName = fileName;
		

		File f = null;
		f = new File(fileName);

		// A missing file leaves is, br and dis as they were, so a reader from an earlier open
		// stays in use.
		if (!f.exists()) {
			// 無かったらfalseで返す
			return false;
		}

		try {
			is = new FileInputStream(fileName);

			setInputStream(is);
			
			dis = new DataInputStream(  is);

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
			return false;
		}

		return true;
	}

	public int readInt() throws IOException {
	
		// Reads four bytes as a big-endian int; dis is null until openFile succeeds, which makes
		// this throw NullPointerException.
		return dis.readInt();
	}
	

	/**
	 * Does nothing before openFile succeeds; a single read may fill only the first part of buf.
	 */
	public void read(byte[] buf) throws IOException {
		if(dis==null)
		
		{
			return;
		}
		dis.read(buf);
	}


	/**
	 * 与えたストリームから設定を読み込めるようにする
	 * 
	 * @param is
	 *            読み込むストリーム
	 * @return 準備できたらtrue
	 */
	public boolean setInputStream(InputStream is) {

		try {
			br = new BufferedReader(new InputStreamReader(is));
			// The mark lets reset return to the first line; the 8000 limit bounds how far reading
			// may go past it while reset is still sure to work.
			br.mark(8000);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
			return false;
		}

		return true;
	}

	/**
	 * labelで与えたLabel文字列の次にある値を取得 複数行ある設定値については、先頭の値のみを取得する
	 * 
	 * @param label
	 *            取得する文字列
	 */
	public String getValue(String label) {

		// Scans from the mark for the first line whose first token, trimmed, equals label exactly,
		// splitting on both ',' and '='. For "size = 10, 20" and label "size" it returns "10", the
		// first value only. A line with only a label has one token and is skipped. Returns null
		// when no line matches or reading fails.
		try {
			// ファイルポインタの初期化
			br.reset();

			String rs;

			while ((rs = br.readLine()) != null) {

				// 1行ずつ読み込み、文字列を与えたラベルと比較
				StringTokenizer st = new StringTokenizer(rs, ",=");

				if (st.countTokens() > 1) {
					// ラベル部分の比較
					String word = st.nextToken().trim();

					if (label.equals(word)) {
						String value;

						value = st.nextToken();

						return value.trim();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);

			return null;

		}
		return null;
	}

	/**
	 * コンフィグファイルのあるlabel項目に対してValueを取得し、数字として返す。 数字への変換に失敗した場合は、デフォルト値を返す。
	 * 
	 * 範囲も指定する。
	 * 
	 * @param label
	 * @param min
	 * @param max
	 */
	public int getNumber(String label, int min, int max, int defaultValue) {
		int rs;
		// Reversed bounds are swapped, so getNumber("w", 100, 0, 50) clamps to 0..100: a stored
		// "150" gives 100, and "abc" or a missing label gives 50. The default itself is returned
		// without clamping.
		if (max < min) {
			int temp = min;
			min = max;
			max = temp;
		}

		String value = getValue(label);

		if (value != null)
			try {
				rs = (new Integer(value.toString())).intValue();

				if (rs < min) {
					rs = min;
				}

				if (rs > max) {
					rs = max;
				}
			} catch (NumberFormatException e) {
				rs = defaultValue;
			}
		else {
			rs = defaultValue;
		}

		return rs;
	}

	/**
	 * ポインタを先頭に戻す。 ポインタを変えるため、参照系では都度呼び出すこと
	 */
	public boolean renewPointer() {
		try {
			br.reset();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);

			return false;
		}
		return true;
	}

	/**
	 * コンフィグファイルの行数を取得する
	 */
	int getLineNumber() {
		// Counts lines from the mark to end of file, leaving br at the end; returns -1 on a read
		// error.
		String rs;
		int i = 0;
		try {
			// ファイルポインタの初期化
			br.reset();

			while ((rs = br.readLine()) != null) {
				i++;
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);

			return -1;

		}
		return i;
	}

	/**
	 * 次の行にあるLabel項目の値を取得（空行は読み飛ばす）
	 */
	String getLabelNext() {

		// Continues from br's current position without reset, so repeated calls step through the
		// file one label at a time. Lines with no token, that is empty or made only of ',' and
		// '=', are skipped, while a line of spaces yields an empty string. Returns null at end of
		// file.
		try {

			String rs;

			while ((rs = br.readLine()) != null) {

				// 1行読み込み、トークンに分ける
				StringTokenizer st = new StringTokenizer(rs, ",=");

				if (st.countTokens() > 0) {
					// ラベル部分の取り出し
					String word = st.nextToken().trim();

					return word;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);

			return null;

		}
		return null;
	}

	/**
	 * ファイルを閉じる
	 * 
	 * @return ファイルを閉じることができたらtrue
	 */
	public boolean closeFile() {

		try {
			 // Closing br also closes the reader and stream beneath it, so dis and is are unusable
			 // afterwards.
			 br.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
			return false;
		}

		return true;
	}

	/***************************************************************************
	 * 与えたLabel文字列に対して、設定値を代入する。
	 * 
	 * 既にコンフィグファイルにある場合は、コンフィグファイルの値を変更する。
	 */
	public boolean setValue(String label, String value) {

		//もう一度ファイルを開いて、ストリームを取り直す
		
		try {
			// label行も含め後ろのデータをコピーする
			PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream("temp.cfg"))),
					true);

			String rs;
			// ファイルポインタの初期化
			br.reset();
			// Splits on '=' only, so the label is everything before the first '=' and may contain
			// commas. Every matching line is rewritten, and all other lines, blank ones included,
			// are copied unchanged. When no line matches nothing is added; createValue appends.
			while ((rs = br.readLine()) != null) {

				// 1行ずつ読み込み、文字列を与えたラベルと比較
				StringTokenizer st = new StringTokenizer(rs, "=");

				if (st.countTokens() > 0) {
					// ラベル部分の比較
					String word = st.nextToken().trim();

					if (label.equals(word)) {
						// The whole text after '=' is replaced and the line normalized, so
						// "size=10,20" with value "5" becomes "size = 5".
						out.println(word + " = " + value.trim());
						System.out.println("setvalue=" + value);

					} else {
						// 一致しなければそのまま代入
						out.println(rs);
					}

				} else {

					out.println(rs);
				}

			}
			out.close();
			br.close();
			// 元ファイルを消して一時ファイルを置き換える
			File conf = new File(configFileName);
			File csub = new File("temp.cfg");

			// The original must be gone before renameTo can take its name.
			conf.delete();
			csub.renameTo(conf);

			// This local shadows the field, so is and dis keep referring to the stream closed
			// above; only br is renewed.
			FileInputStream is = new FileInputStream(configFileName);

			br = new BufferedReader(new InputStreamReader(is));
			// Re-marking is required for the next reset to rescan the rewritten file rather than
			// fail on the new reader.
			br.mark(8000);
			

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
			return false;

		}
		return true;
	}

	/**
	 * Deletes a value from configfile.
	 *
	 * コンフィグファイルのlabel行の値を削除
	 * 
	 */
	public boolean deleteValue(String label) {

			try {
			// label行も含め後ろのデータをコピーする
			PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream("temp.cfg"))),
					true);

			String rs;
			// ファイルポインタの初期化
			br.reset();
			
			// Uses the same '=' split as setValue; every line whose label matches is dropped, and
			// all others, blank lines included, are copied.
			while ((rs = br.readLine()) != null) {

				// 1行ずつ読み込み、文字列を与えたラベルと比較
				StringTokenizer st = new StringTokenizer(rs, "=");

				// データ項目・ラベル項目を解析して判断する
				if (st.countTokens() > 0) {
					// ラベル部分の比較
					String word = st.nextToken().trim();

					// 一致しない場合のみ書き込み
					if (!label.equals(word)) {
						out.println(rs);
					}

				} else {

					out.println(rs);
				}

			}
			out.close();
			br.close();
			// 元ファイルを消して一時ファイルを置き換える
			File conf = new File(configFileName);
			File csub = new File("temp.cfg");

			conf.delete();
			csub.renameTo(conf);

			FileInputStream is = new FileInputStream(configFileName);

			br = new BufferedReader(new InputStreamReader(is));
			br.mark(8000);
			

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
			return false;

		}
		return true;
	}
	
	
	/***************************************************************************
	 * 与えたLabel文字列に対して、設定値を作成し、設定値を代入する。
	 * 
	 * コンフィグファイルの末尾に追記する。
	 */
	public boolean createValue(String label, String value) {

		try {
			//create and open the temp file
			PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream("temp.cfg"))),
					true);

			String rs;
			
			System.out.println ("DataInputStream:"+br);
			
			// All lines are copied and the new entry appended without looking for an existing
			// label, so a duplicate can result. getValue then still returns the earlier line's
			// value, because it stops at the first match.
			br.reset();
			//copy all the data of orig file into the temp file till the end of file
			while ((rs =br.readLine()) != null) {
				out.println(rs);
			}
			//put the new data at the last
			out.println(label + " = " + value);
			out.close();
			br.close();
			File conf = new File(configFileName);
			File csub = new File("temp.cfg");

			//We must delete the original file ,then rename temp to the configFileName
			System.out.println("tempDelete=" + conf.delete() + ", reName " + configFileName + " " + csub.renameTo(conf));

			FileInputStream is = new FileInputStream(configFileName);

			br = new BufferedReader(new InputStreamReader(is));
			br.mark(8000);

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
			return false;
		}

		return true;
	}
	/***************************************************************************
	 * コンフィグファイルの中で２次元配列変数の値を読み込み、引数のarrayvar[][]の中へ代入する ２次元配列の１つ目の次元は大文字小文字で始まる名称の文字列 ２次元配列の２つ目の次元は大文字小文字で始まる文字列の値
	 * 
	 * コンフィグファイルの<で始まるラベルの連続する行にのみ対応
	 * 
	 * @param arrayvar
	 *            入れるためのArray配列。１０ｘ１５とか、必ず二次元配列になる。
	 * @return 行数。エラーや配列の終了行が見つからない場合は-1
	 */
	public int getMatrix(String label, String[][] arrayvar) {
		// Collects rows between a "<label>" line and the next "</label>" line into arrayvar, one
		// row per line, with tokens split on ',' and '=' and trimmed. For example, "<colors>",
		// "red, 255, 0, 0", "</colors>" fills arrayvar[0] with red, 255, 0, 0 and returns 1. Each
		// row array must have room for every token of its line, or an
		// ArrayIndexOutOfBoundsException escapes.
		int j = 0;
		int rs1 = 0;
		// labelの配列内にいるか(1)否か(0)を判別する。
		// ArrayにはtrueのときのみValueを格納する
		int flag = 0;

		// データ項目・ラベル項目を解析して判断する
		try {
			// ファイルポインタの初期化
			br.reset();
			String rs;

			while ((rs = br.readLine()) != null) {

				StringTokenizer st = new StringTokenizer(rs, ",=");
				int stcount = st.countTokens();

				// データ項目・ラベル項目を解析して判断する
				if (stcount > 0) {
					// ラベル部分の比較
					String rs2 = st.nextToken();

					// まずLabelが<XXXXX>つまり配列の最初かを判別する。
					if (rs2.equals("<" + label + ">")) {
						flag = 1;
						rs1 = 0;

					} else if (flag == 1) {
						String rs3 = rs2.trim();

						// ラベルが配列の最終行か否かを判断し、arrayvarにデータを代入する
						if (rs3.equals("</" + label + ">")) {
							return rs1;
						} else

						if (rs1 >= arrayvar.length)
							return rs1;

						// The check above returns the rows filled so far once arrayvar has no row
						// left; blank lines inside the block have no tokens and are skipped.
						arrayvar[rs1][0] = rs3.trim();

						// 配列の中身に応じて数量を変化させる
						int a = 1;

						while (a < stcount) {
							rs2 = st.nextToken();
							rs3 = rs2.trim();

							arrayvar[rs1][a] = rs3.trim();
							a++;

						}

						rs1++;
					}

				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
			return -1;

		}
		// Reached when the block never closes, even if rows were already filled.
		return -1;

	}

	/** コンフィグ配列データの終了行の直前に、vecItemの要素を1行として追加する
	 * 
	 * @param label
	 *            配列のラベル名
	 * @param vecItem
	 *            追加する値
	 * @return 追加できたらtrue
	 */

	public boolean setMatrixItem(String label, String[] vecItem) {
		// Before each "</label>" line, compared after trimming, this writes vecItem as one
		// comma-separated row, so {"blue", "0", "0", "255"} becomes "blue, 0, 0, 255" followed by
		// the end tag. Returns true only if an end tag was found, but the file is rewritten either
		// way. With an empty vecItem the loop writes nothing, so the end tag line disappears and
		// false is returned.
		boolean rs = false;
		String rs2 = "";

		// label行も含め後ろのデータをコピーする
		try {
			System.out.println("***** putMatrixItem");
			
			PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream("temp.cfg"))),
					true);

			String rs1;

			// ファイルポインタの初期化
			System.out.println ("DataInputStream:"+br);
			br.reset();

			while ((rs1 = br.readLine()) != null) {

				// データ項目・ラベル項目を解析して判断する
				// ラベルが配列の最終行か否かを判断し、<vecItem>の要素数をｆｉｅｌｄとして代入する
				if (rs1.trim().equals("</" + label + ">")) {
						for (int i = 0; i < vecItem.length; i++) {
							System.out.println("i=" + i + ", " + vecItem.length);
						if (vecItem.length == (i + 1)) {
							out.println(vecItem[i]);
							out.println("</" + label + ">");
							rs = true;

						} else {
							out.print(vecItem[i] + ", ");

						}

					}

				} else {
					// 終わりでなければそのまま代入
					out.println(rs1);
				}

			}
			out.close();
			br.close();

			// 元ファイルを消して一時ファイルを置き換える
			File conf = new File(configFileName);
			File csub = new File("temp.cfg");

			System.out.println("tempDelete=" + conf.delete() + ", reName " + configFileName + " " + csub.renameTo(conf));

			FileInputStream is = new FileInputStream(configFileName);

			br = new BufferedReader(new InputStreamReader(is));
			br.mark(8000);

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
			return false;
		}
		return rs;

	}

	/**
	 * コンフィグファイルの<XML Key> 内で、col列目がstr文字列と一致する行を削除する。
	 * 
	 * label:XML Key Label名 str:探索する文字列 col:探索する列
	 */
	public boolean delMatrixItem(String label, String str, int col) {
		// Drops every row between "<label>" and "</label>" whose field at index col, trimmed,
		// equals str; column 0 is the first field. For row "red, 255, 0, 0", col 1 and str "255"
		// remove it. The flag is updated before the check, so the start tag line is searched but
		// the end tag line is not. Lines outside the block are copied unchanged, and true is
		// returned even if nothing matched.
		String rs1 = "";
		int col1 = 0;
		int flag = 0;
		boolean findflag = false;
		// データ項目・ラベル項目を解析して判断する
		try {
			System.out.println("***** delMatrixItem");
			PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream("temp.cfg"))),
					true);

			String rs;
			// ファイルポインタの初期化
			System.out.println("DataInputStream:" + br);
			br.reset();

			
			while ((rs = br.readLine()) != null) {

				StringTokenizer st = new StringTokenizer(rs, ",=");
				int stcount = st.countTokens();

				// データ項目・ラベル項目を解析して判断する
				if (stcount > 0) {
					// ラベル部分の比較

					String rs2 = st.nextToken().trim();

					// まずLabelが<XXXXX>つまり配列の最初かを判別する。
					if (rs2.equals("<" + label + ">")) {
						flag = 1;

					}

					if (rs2.equals("</" + label + ">")) {
						flag = 0;
					}

					if (flag == 1) {
						// fieldを解析し、探索する
						// col1は現在の列数（フィールド位置）をセットする

						for (col1 = 0; col1 < stcount; col1++) {
				
							System.out.println(rs2);

							// On a match rs2 is not advanced, but the next pass has col1 past col
							// and reads the following token, so positions stay aligned; a col
							// beyond the row length never matches.
							if ((col1 == col) && (rs2.equals(str))) {
								findflag = true;
							} else {
								if (col1 < (stcount - 1))
									rs2 = st.nextToken().trim();

							}
						}

					}

				}
				if (!findflag)
					out.println(rs);

				findflag = false;
			}
			out.close();
			br.close();

			// 元ファイルを消して一時ファイルを置き換える
			File conf = new File(configFileName);
			File csub = new File("temp.cfg");

			System.out.println("tempDelete=" + conf.delete() + ", reName " + configFileName + " " + csub.renameTo(conf));

			FileInputStream is = new FileInputStream(configFileName);

			br = new BufferedReader(new InputStreamReader(is));
			br.mark(8000);

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
			return false;
		}
		return true;

	}

	/**
	 * コンフィグファイルの<XML Key> 内でDataを数える。 行数を返す。
	 * 
	 * @param label
	 */
	public int countMatrixItem(String label) {

		// Stays -1 when no "<label>" line exists. The start tag resets it to 0, and each later
		// line with a token adds one until the end tag. "<colors>", two rows, "</colors>" gives 2;
		// without an end tag, the rows up to end of file are returned.
		int count = -1;
		int j = 0;
		// labelの配列内にいるか(1)否か(0)を判別する。
		int flag = 0;

		// データ項目・ラベル項目を解析して判断する
		try {
			// ファイルポインタの初期化
			br.reset();
			String rs;

			while ((rs = br.readLine()) != null) {

				StringTokenizer st = new StringTokenizer(rs, ",=");
				int stcount = st.countTokens();

				// データ項目・ラベル項目を解析して判断する
				if (stcount > 0) {
					// ラベル部分の比較
					String rs2 = st.nextToken();

					// まずLabelが<XXXXX>つまり配列の最初かを判別する。
					if (rs2.equals("<" + label + ">")) {
						flag = 1;
						count = 0;

					} else if (flag == 1) {
						String rs3 = rs2.trim();

						// ラベルが配列の最終行なら数えた行数を返す
						if (rs3.equals("</" + label + ">")) {
							return count;
						}
						count++;

					}

				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
			return -1;

		}

		return count;
		
	}


	
	//jTable用に読み込んだconfigをVectorで格納する。
	public Vector getSimpleTable() {
		// Each line becomes a Vector of trimmed tokens split on ',' and '=', and a blank line
		// becomes an empty Vector; returns null on a read error.
		Vector V = new Vector();
		try {
			String rs;
				br.reset();
			while ((rs = br.readLine()) != null) {

				StringTokenizer st = new StringTokenizer(rs, ",=");
				//1つのロー
				Vector columnsV=new Vector();
				while (st.hasMoreTokens()){
					String text=st.nextToken().trim();
					// A token that opens a quote without closing it is joined with the following
					// tokens up to one ending in a quote, putting back a delimiter and keeping the
					// quotes, so for a,"x,y",b the pieces "x and y" rejoin as "x,y". The delimiter
					// restored is the character before the first occurrence of the first
					// continuation piece in the line, and it is reused between every piece.
					// Trimming drops spaces beside inner delimiters, and an unclosed quote runs
					// out of tokens and throws NoSuchElementException.
					if(text.startsWith("\"")&& !text.endsWith("\"")){
						// "で囲まれた中の区切り文字を元に戻してつなげる
						String nextText=st.nextToken().trim();
						int pos = rs.indexOf(nextText);
						//次の次のテキストをさがす。
						while(!nextText.endsWith("\"")){
							text+=rs.substring(pos-1,pos);
							text+=nextText;
							
							nextText=st.nextToken().trim();
						
						
						}
						text+=rs.substring(pos-1,pos);
						text+=nextText;
					}
					
					columnsV.add(text);
				}
				V.add(columnsV);
			} 
		}
			catch (IOException e) {
				e.printStackTrace();
				System.out.println("File error: " + e);
	
				return null;
	
			}
		
		return V;
	}
	
	/**
	 * 
	 * 単純リスト（フォーマット：a,b for unix）をhaltableに追加する。
	 * openfileされている、先頭から最後まで追加する。
	 * 0区切りを許容しない生のトークナイザである。
	 * 
	 * @param ht
	 */
	public boolean setItemToHashtable(Hashtable ht) {
		
		// Uses the first two tokens of each line, split on ',' and '=' and not trimmed, as key and
		// value, so "home = /tmp" stores StaticMethod.toLocalPath(" /tmp") under key "home ".
		// Lines with fewer than two tokens are skipped, extra tokens are ignored, and a later line
		// overwrites an earlier key. Returns true only after reading to end of file.
		boolean boo=false;
		try {
			String rs;
				br.reset();
			while ((rs = br.readLine()) != null) {

				StringTokenizer st = new StringTokenizer(rs, ",=");
				
				String token1 = null;
				String token2 = null;
				if (st.hasMoreTokens())
					token1 = st.nextToken();
				if (st.hasMoreTokens())
					token2 = st.nextToken();
				if (token1 != null && token2 != null) {
					//key value の順（値のパス区切りはこの機械のものにそろえる）
					ht.put(token1, StaticMethod.toLocalPath(token2));

				}
			}
			boo = true;
			
		}catch (IOException e) {
				e.printStackTrace();
				 
				System.out.println("File error: " + e);
	
			}
		
		return boo;
	}
	
	/**
	 * リストからhashtableを作って返す
	 */
	public Hashtable getHashtable(){
		// A read error is not reported here; the table holds whatever lines were read before it.
		Hashtable ht = new Hashtable();
		setItemToHashtable(ht);
		return ht;
	}
	


}
