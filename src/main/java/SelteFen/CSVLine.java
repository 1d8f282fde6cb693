/*
 * Builds one CSV line item by item. addItem puts a comma before every item but the first, and
 * getLine returns the text until Recycle empties it for the next line.
 */
package SelteFen;

/**
 * CSVの一行を組み立てる。<br>
 * カンマ、ダブルクォート、空白を含む項目はダブルクォートで囲み、中のダブルクォートは二つ重ねる
 * (CSVTokenizerが元に戻す)。
 */
public class CSVLine {
	private StringBuffer line = new StringBuffer();
	private boolean first = true;

	/** 空の行に戻す */
	public void Recycle() {
		line.setLength(0);
		first = true;
	}

	/** 項目を一つ追加する */
	public void addItem(String item) {
		if (!first)
			line.append(',');
		first = false;
		if (item == null)
			item = "";
		// A null item counts as empty. An item with a comma, quote or space is wrapped in quotes
		// with each inner quote doubled, so a"b becomes "a""b".
		if (item.indexOf(',') >= 0 || item.indexOf('"') >= 0 || item.indexOf(' ') >= 0) {
			line.append('"');
			for (int i = 0; i < item.length(); i++) {
				char c = item.charAt(i);
				if (c == '"')
					line.append('"');
				line.append(c);
			}
			line.append('"');
		} else {
			line.append(item);
		}
	}

	public String getLine() {
		return line.toString();
	}
}
