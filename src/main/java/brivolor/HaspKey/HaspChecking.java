/*
 * Runs a one-shot check on its own thread, started by either constructor. It executes the command
 * with the data file name as its only argument and waits for that process. It then sleeps for the
 * interval and looks for the data file: if the file exists it is deleted, otherwise the whole JVM
 * exits with status 1. An IOException from launching the command is only printed, so the sleep and
 * the file check still run.
 */
package brivolor.HaspKey;

import java.io.File;
import java.io.IOException;

/**
 このクラスは登録されたHaspをチェックするためのクラスです。
 チェッカー(Image/checker)を起動し、一定時間待ってから
 データファイルの有無を確認します。
 ファイルが無い場合はプログラムを終了します。
 */
public class HaspChecking implements Runnable{
  public Thread HaspChecker = null;

	String HaspCheckCmd  = "Image/checker";
	String HaspCheckData = "pleasure.dat";
	long   CheckInterval = 1000;//(Millisecond)


  public HaspChecking(){
      	HaspChecker = new Thread( this );
      	HaspChecker.start();
    }

  public HaspChecking( long ms ){
      	CheckInterval = ms;
      	HaspChecker = new Thread( this );
      	HaspChecker.start();
    }


	public void run(){
		try{
			Runtime runtime = Runtime.getRuntime();

			String cmdarray[] = new String[2];
			cmdarray[0] = HaspCheckCmd;
			cmdarray[1] = HaspCheckData;

			try{
				System.out.println( "Hasp Checking.-----------------------------" );
				Process process = runtime.exec( cmdarray );
				process.waitFor();
			}
			catch( IOException ioexeption ){System.out.println( "Hasp Check IOException"  ); }

			Thread.sleep( CheckInterval );

//	ファイルチェック
			System.out.println("filecheck");
			File file = new File(HaspCheckData);
			if( file.exists() ){
				System.out.println( "HaspCheckData exists." );
				// Deleting the file means a later check passes only if the command writes the file
				// again.
				file.delete();
			}else{
				System.out.println( "HaspCheckData not exists." );
				System.exit(1);
      }
		}
		catch(InterruptedException e){
			System.out.println( "InterruptedException occured in Thread Timer." );
		}
		Thread.yield();
		HaspChecker = null;
	}


  public static void main(String[] args) {
    new HaspChecking();
  }

}
