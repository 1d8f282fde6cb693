/*
 * Runs the external program Image/checker on pleasure.dat in a background thread started at
 * construction. After waiting a second, it deletes pleasure.dat if it exists; if the file is
 * missing, the whole process exits with status 1.
 */
package agc.pleasure.gui;

import java.io.File;
import java.io.IOException;

public class HaspChecking implements Runnable{

	public Thread HaspChecker=null;
	
	public HaspChecking(){
		HaspChecker = new Thread(this);
		HaspChecker.start();
	}

	/**
	 * Field initializers run before the constructor body, so the thread started there sees these
	 * values.
	 */
	String HaspCheckCmd = "Image/checker";			//ハスプチェック用プログラム
	String HaspCheckData = "pleasure.dat";
	long CheckInterval = 1000;	// チェッカー実行後の待ち時間(ミリ秒)
	
	public void run(){
		//ハスプのチェック（チェッカー実行）
		try{
			System.out.println("Hasp Checking.-----------------------------");
			//チェックプログラムを実行
			//"Image/checker pleasure.dat"
			try {
				String[] args = new String[2];
				args[0] = HaspCheckCmd;
				args[1] = HaspCheckData;
				// exec does not wait for the checker; only the sleep below gives it time to write
				// the file.
				Runtime.getRuntime().exec(args);
			} catch (IOException ex) {
				System.out.println("Hasp Check IOException");
			}
			Thread.sleep(CheckInterval);
			//pleasure.datが存在しているかチェック（存在していたら削除）
			File dat = new File(HaspCheckData);
			if(dat.exists()){
				System.out.println("HaspCheckData exists.");
				dat.delete();
			}else{
				//終了処理
				System.exit(1);
			}
		}catch(InterruptedException e){
			System.out.println("InterruptedException occured in Thread Timer.");
		}//end of try
		Thread.yield();
	}
	
	public static void main(String args[]){
		new HaspChecking();
	}
}
