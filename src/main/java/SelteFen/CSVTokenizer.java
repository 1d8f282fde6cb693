/*
 * Splits one CSV line into items, one per nextToken call. pos marks where the next item starts,
 * and -1 means the line is used up. Recycle resets both, so one tokenizer can read many lines.
 */
package SelteFen;

/**
 * CSVの一行を項目に分ける。<br>
 * ダブルクォートで囲まれた項目はカンマを含んでよく、その中の "" は " 一つに戻す(CSVLineの逆)。
 */
public class CSVTokenizer {
	private String line;
	private int pos;

	public CSVTokenizer(String line) {
		Recycle(line);
	}

	/** 別の行を読み直す */
	public void Recycle(String line) {
		this.line = line == null ? "" : line;
		// An empty or null line yields no tokens, so hasMoreTokens is false at once.
		this.pos = this.line.length() == 0 ? -1 : 0;
	}

	public boolean hasMoreTokens() {
		return pos >= 0;
	}

	/** 次の項目を返す。項目が無い時は空文字列 */
	public String nextToken() {
		if (pos < 0)
			return "";
		StringBuffer sb = new StringBuffer();
		boolean quoted = false;
		int i = pos;
		for (; i < line.length(); i++) {
			char c = line.charAt(i);
			// A quote anywhere only toggles quoted mode and is not kept. Inside quotes a doubled
			// quote gives one quote and commas are kept, so "a,""b" reads as a,"b.
			if (quoted) {
				if (c == '"') {
					if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
						sb.append('"');
						i++;
					} else {
						quoted = false;
					}
				} else {
					sb.append(c);
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				break;
			} else {
				sb.append(c);
			}
		}
		// カンマの後ろが次の項目。行末まで来たら終わり
		pos = i < line.length() ? i + 1 : -1;
		return sb.toString();
	}
}
