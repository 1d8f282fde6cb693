/*
 * Holds public static constants for the backup utility window: the exit prompt, the button image
 * file names, the HTML labels shown beside the buttons, the menu captions, the arrow image paths
 * and the date-range error messages.
 */
package agc.util.buckup;

public class PropertyList {

	//テキストファイル定数
	public static String exitMessage =
	"Pleasure Buckup Utilityを終了してもよろしいですか？";

	public static String csvButtonImageFileName = "csvbuttonimage.gif";
	public static String binButtonImageFileName = "binbuttonimage.gif";
	public static String oracleButtonImageFileName = "oraclebuttonimage.gif";

	/**
	 * The html and p tags make JLabel render this text on two lines.
	 */
	public static String csvInfoMessage =
	"<html>カンマ区切りテキストファイル(csv形式)で<p>バックアップを行います。</html>";
	public static String binInfoMessage =
	"<html>バイナリ形式ファイルで<p>バックアップを行います。</html>";
	public static String oracleInfoMessage =
	"<html>オラクル形式ファイルで<p>バックアップを行います。</html>";


	public static String fileMenuString =
	"ファイル";

	public static String dataBaseMenuItemString=
	"データベースの選択";

	public static String righarrowImageFileName = "image/rightarrow.gif";
	public static String leftarrowImageFileName = "image/leftarrow.gif";

	/**
	 * This array runs in parallel with scrollComboBoxSecond: index i's label matches its seconds,
	 * e.g. index 4 "1hour" is 3600 = 60 × 60. Both arrays must keep eight entries in the same
	 * order.
	 */
	public static String scrollComboBoxTitle[] = {"1sec","10secs","1min","10mins","1hour"
		,"10hours","1day","10days"};
	public static int scrollComboBoxSecond[]
	       = {1,10,60,600,3600,36000,86400,864000};

	public static String dateCheckMessage1 =
	"バックアップ開始日時がデータベース期間の範囲外です。";
	public static String dateCheckMessage2 =
	"バックアップ終了日時がデータベース期間の範囲外です。";
	public static String dateCheckMessage3=
	"バックアップ期間が異常です。";

}
