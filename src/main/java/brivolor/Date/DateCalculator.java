package brivolor.Date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日付の計算と文字列化。<br>
 * 文字列は "yyyy/MM/dd HH:mm:ss" の形で、ReadDateFileがテキスト形式の時刻情報ファイルとして読み戻す。
 */
public class DateCalculator {

  /** 日付を "yyyy/MM/dd HH:mm:ss" の文字列にする */
  public String DateToString(Date d) {
    return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(d);
  }

  /** 日付に秒数を足した日付を返す */
  public Date DatePlusSec(Date d, long sec) {
    return new Date(d.getTime() + sec * 1000L);
  }
}
