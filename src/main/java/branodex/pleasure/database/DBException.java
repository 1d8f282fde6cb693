package branodex.pleasure.database;

/**************************************
 * DBExceptionクラス                    *
 **************************************/
public class DBException extends Exception{
	/**
	 * -1 means no number was given; only the two-argument and int constructors set one.
	 */
	private int errorNo = -1; // エラー番号
	/**
	 * コンストラクタ<br>
	 * @param mes 例外に付加するメッセージ
	 */
	public DBException(String mes){
		super(mes);
	}
	/**
	 * コンストラクタ<br>
	 * @param mes 例外に付加するメッセージ
	 * @param errorNo エラー番号を指定
	 */
	public DBException(String mes, int errorNo){
		super(mes);
		this.errorNo = errorNo;
	}
	/**
	 * コンストラクタ<br>
	 * @param errorNo エラー番号を指定
	 */
	public DBException(int errorNo){
		// This form has no message, so getMessage returns null.
		this.errorNo = errorNo;
	}
	/**
	 * エラー番号を取得します.<BR>
	 * @return エラー番号
	 */
	public int getErrorNo(){
		return errorNo;
	}
}
