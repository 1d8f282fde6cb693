package branodex;

/**
 * ダイアログ表示などを行うスレッド<br>
 */
class DlgThread extends Thread {

	/**
	 * コンストラクタ。<br>
	 */
	public DlgThread() {
	}
	
	/**
	 * 処理本体<br>
	 */
	public void run() {
		
	}
	
}
