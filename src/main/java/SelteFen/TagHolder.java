/*
 * Keeps a database's formula tags in memory and mirrors them to a tag file that is read with
 * CSVTokenizer and written with CSVLine. ReadTags replaces the lists with the file's lines.
 * WriteTag drops any entry with the same name, trims the oldest entries to the limit, appends the
 * new entry and rewrites the whole file from memory. ReadTags on the same file must therefore come
 * first, or entries that were not loaded are lost.
 */
package SelteFen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Tag情報を保持するデータオブジェクト
 */
public final class TagHolder {
	/** 演算式の最大保持上限 */
	public static final int MAX_FORMULA_LIMITED = 1000;

	private Vector taglist; // 場所毎　演算式のタグ名　＋半角空白　＋　タグ説明　(保存用)

	private Vector callist; // 　場所毎　演算式そのもの(保存用)

	/**
	 * One tokenizer is reused for every line through Recycle; left and right are scratch fields
	 * for its first two tokens.
	 */
	private CSVTokenizer csvt = new CSVTokenizer("");

	private String left;

	private String right;

	public TagHolder() {
		taglist = new Vector();
		callist = new Vector();
		taglist.clear();
		callist.clear();
	}

	/**
	 * 1行のTagLine分を読み増えてtabliastに入れる(内部関数)
	 * 
	 * @param line
	 *            : 読み取った1行分のタグ情報
	 */
	private void AddtoTagList(String line) {
		csvt.Recycle(line);
		if (csvt.hasMoreTokens())
			left = csvt.nextToken();
		else
			left = "";
		if (csvt.hasMoreTokens())
			right = csvt.nextToken();
		else
			right = "";

		// Lines that lack either token are skipped and tokens beyond the second are ignored, which
		// keeps both lists the same length.
		if (left.length() > 0 && right.length() > 0) {
			this.taglist.add(left);
			this.callist.add(right);
		}
	}

	/**
	 *  nameに対して一覧情報を構造体に登録
	 * @param filename : 現在開いているDBのタグファイル
	 */
	public void ReadTags(String filename) {
		BufferedReader buffer = null;
		String line;
		// Clearing first means a missing file leaves both lists empty; a read error keeps the
		// lines read before it.
		taglist.clear();
		callist.clear();
		if (!Utility.isFileExist(filename))
			return;
		try {
			buffer = new BufferedReader(new FileReader(filename));
			while ((line = buffer.readLine()) != null) {
				AddtoTagList(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (buffer != null)
				try {
					buffer.close();
				} catch (Exception e) {
				}
		}
	}

	/**
	 * 同名の登録済みタグと、上限を超えた古い分をtablist(taglist+callist)から削除する。
	 * 
	 * @param tagName
	 *            削除すべき、タグ名
	 */
	private void DelTag(String tagName) {
		int i, j;
		String tmp;
		String TmpTag;
		boolean tagExists = false;
		// Matching on the name plus a space keeps tag AB from matching an entry for ABC; only the
		// first match is removed.
		StringBuffer tmpStr = new StringBuffer(String.valueOf(tagName));
		tmpStr.append((" "));
		TmpTag = tmpStr.toString();
		for (i = 0; i < this.taglist.size(); i++) { // まず登録済みかチェック
			tmp = (String) this.taglist.get(i);
			if (tmp.startsWith(TmpTag)) {
				tagExists = true;
				break;
			}
		}
		if (tagExists) { // 既に存在すれば削除
			this.taglist.removeElementAt(i);
			this.callist.removeElementAt(i);
		}
		// Example: with 1000 entries and a new name, index 0 is dropped, leaving 999, so the entry
		// WriteTag appends brings the count back to exactly 1000.
		while (this.taglist.size() >= MAX_FORMULA_LIMITED) {
			this.taglist.removeElementAt(0);
			this.callist.removeElementAt(0);
		}
	}

	
	/**
	 *  新しい演算式をファイルに書き込む
	 * @param filename : 現在接続中のDBのファイル
	 */
	public void WriteTag(String filename, String tagName, String TagDec, String Formula) {
		DelTag(tagName); // 既に登録されたら削除
		StringBuffer str;
		str = new StringBuffer(String.valueOf(tagName));
		str.append(" ");
		str.append(TagDec);
		taglist.add(str.toString()); // 新しいタグを登録
		callist.add(Formula);
		PrintWriter output = null;
		try {
			// Passing false truncates the file, so afterwards it holds exactly the in-memory
			// lists.
			output = new PrintWriter(new BufferedWriter(new FileWriter(
					filename, false)));
			flushBuffer(output);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null) {
					output.flush();
					output.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 *  この函数はtaglistとcallistの同時書き込みのために作った(内部関数)
	 * @param output : 出力のバッファ
	 */
	private void flushBuffer(PrintWriter output) throws IOException {
		CSVLine csvline = new CSVLine();
		int size = taglist.size();
		for (int i = 0; i < size; i++) {
			csvline.Recycle();
			String key = (String) taglist.get(i);
			String value = (String) callist.get(i);
			csvline.addItem(key);
			csvline.addItem(value);
			output.println(csvline.getLine());
		}
	}

	
	/**
	 * Getter methods
	 */
	public Vector getTagList() {
		// Returns the live vector, not a copy, so changes made through it alter this holder.
		return this.taglist;
	}

	public int getTagListCount() {
		return this.taglist.size();
	}

	public Vector getCalList() {
		return this.callist;
	}

	public String getFormula(int index) {
		return (String) this.callist.get(index);
	}

	public String getTagDesc(int index) {
		String val = (String) this.taglist.get(index);		
		int p = val.indexOf(" ");
		if (p == -1)
			return "";
		// Both splits use the first space: for "SALES total sales" the name is SALES and the
		// description is "total sales"; with no space the whole value is the name and the
		// description is empty.
		return val.substring(p + 1);
	}

	public String getTagName(int index) {
		String val = (String) this.taglist.get(index);
		int p = val.indexOf(" ");
		if (p == -1)
			return val; 
		return val.substring(0, p);
	}

}
