/*
 * Holds an expression string, lowercased and stripped of spaces, as bytes with a read cursor, and
 * splits it into tokens. A token is either a delimList entry matched at the cursor or the run of
 * characters up to the next delimiter. testToken and isNextTokenSpecialWord look ahead by saving
 * the cursor, reading a token and restoring it. testAndNext keeps the advance only on a match. The
 * ReferanceResouce passed in is only held and handed back.
 */
package branodex.formula;

import java.util.StringTokenizer;

/**
 * <p>タイトル: Context</p>
 *
 * <p>説明: 構文解析対象の文字列を管理する。</p>
 *
 *
 */

public class Context {
  /**
   * Bytes of the cleaned text in the platform default charset; index counts bytes, not characters.
   */
  private byte text[];
  private int index;
  private ReferanceResouce referanceResouce;
  public Context(String text, ReferanceResouce referanceResouce) {
    set(text);

    delimList = delimList;
    this.referanceResouce = referanceResouce;
  }

  public ReferanceResouce getReferanceResouce(){
    return referanceResouce;
  }

  // 対象文字列の設定
  public void set(String text) {
    // スペースは全部取る
    text = cleanup(text.toLowerCase());
    this.text = text.getBytes();
    index = 0;
  }

  public String getContext() {
    String res =   new String( text,0,text.length) ;
    return res;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int position) {
    index = position;
  }

  // 不要な文字列の削除
  private String cleanup(String Text) {
    // Splits on the space character only and joins the pieces, so "a == b" becomes "a==b"; tabs
    // and other whitespace stay.
    String tmp = "";
     // トークンに分解しているので問題ない!!
    StringTokenizer st = new StringTokenizer(Text, " ");
    while (st.hasMoreTokens()) {
      tmp += st.nextToken().trim();
    }
    return tmp;
  }

  // 現在のポジションの文字を返す
  public byte currentChar() throws EndOfContextException {
    if (index >= text.length)
      throw new EndOfContextException();
    return text[index];
  }

  // 現在のポジションの文字を返し、ポジションを進める
  public byte nextChar() throws EndOfContextException {
    byte res = currentChar();
    if (index < text.length)
      index++;
    return res;
  }

  // 文字列の比較
  public boolean testString(String destStr) {
    String s;
    try {
      // A window running past the end makes the String constructor throw, which is caught and
      // reported as no match.
      s = new String(text, index, destStr.length());
    }
    catch (Exception e) {
      return false;
    }
    return s.equals(destStr);
  }

  // 次の文字があるかどうか
  public boolean hasMoreChar() {
    return index < text.length;
  }

  // 次のlength文字分の文字列を返す
  // 現在のポジションをlengthずらす
  public String nextString(int length) throws EndOfContextException {
    // Clamps to what is left, so asking past the end returns the shorter tail instead of throwing.
    if (index + length > text.length)
      length = text.length - index;
    String res = new String(text, index, length);
    index += length;
    return res;
  }

  // 区切りトークンチェック
  // 区切りなら,区切り文字数を返す。区切りでなければ，0を返す
  // 区切り文字数を返す
  public int isDelimToken() {
    int delemLen = 0;
    // Two-character delimiters come first in delimList, so at "<=" this returns 2 rather than
    // matching "<" alone.
    for (int i = 0; i < delimList.length; i++) {
      if (testString(delimList[i])) {
        delemLen = delimList[i].length();
        break;
      }
    }
    return delemLen;
  }

  /**
   * On "x>=1", successive calls return "x", ">=" and "1".
   */
  public String nextToken() throws EndOfContextException {
    String res;
    int delimLen = isDelimToken();
    // At the end of text no delimiter matches and the scan below yields an empty string, so no
    // exception is thrown.
    if (delimLen != 0) {
      res = nextString(delimLen);
    }
    else
      res = getTokenUntillNextDelem();
    return res;
  }

  private String getTokenUntillNextDelem() {
    String res = "";
    int offset = index;
    int count = 0;
    while (index < text.length && isDelimToken() == 0) {
      count++;
      index++;
    }
    res = new String(text, offset, count);
    return res;
  }

  public String getTokenUntil(String delim) {
    String res = "";
    int offset = index;
    int count = 0;
    // Stops in front of delim without consuming it, or at the end of text if delim never occurs.
    while (index < text.length && !testString(delim)) {
      count++;
      index++;
    }
    res = new String(text, offset, count);
    return res;
  }

  public boolean testAndNext(String token) {
    boolean res;
    int tmpIndex = index;
    try {
      String s = nextToken();
      // The argument is lowercased because the text itself was lowercased in set.
      if (s.equals(token.toLowerCase()))
        res = true;
      else
        res = false;
    }
    catch (EndOfContextException e) {
      res = false;
    }
    if (!res)
      index = tmpIndex;
    return res;
  }

  public int remain() {
    return text.length - index;
  }

  public boolean testToken(String token) {
    int tmpIndex = index;
    boolean res = testAndNext(token);
    index = tmpIndex;
    return res;
  }

  String delimList[] = {
      "==", "!=", "<=", ">=", "&&", "||",
      "<", ">", "(", ")", "!", ".", "=",
      "+", "-", "\""
  };

  String specialWord[] = {
      "true", "false"};

  public boolean isNextTokenSpecialWord() {
    int tmpIndex = index;
    boolean res = false;
    try {
      String token = nextToken();
      for (int i = 0; i < specialWord.length; i++)
        if (token.equals(specialWord[i])) {
          res = true;
          break;
        }
    }
    catch (EndOfContextException e) {
      res = false;
    }
    index = tmpIndex;
    return res;
  }
}
