/*
 * Polls on a background thread every intervalSec seconds. Each pass rebuilds tmp.csv through
 * FurnaceDataConnecter, reads its record time, and decides whether a new minute record should be
 * written. writeData chains DataSelector (default tags, SAR data and furnace data, saved to
 * temp.dat), then AddCSVFile to append that row to write.csv, then a copy of temp.dat into a
 * backup named by the record time. today_old is the only state carried from one pass to the next.
 */
package agc.customer.tf.server;

import agc.pleasure.std.Copy;

import java.util.Date;

public class AutoTimer implements Runnable {
	public Thread clock = null;
	Date today_new = null;
	Date today_old = null;
	int intervalSec;			//処理間隔[秒]
	String LocationFileName;
	String datFileName;
	int LineNumberFlag = 0;
	public AutoTimer(int intervalSec,String locationFileName,int lineNumberFlag){
		LocationFileName = locationFileName;
		this.intervalSec = intervalSec;
		LineNumberFlag = lineNumberFlag;
		// clock is always null at this point, so every constructor call starts the polling thread
		// immediately.
		if (clock == null) {
			clock = new Thread(this);
			clock.start();
		}
	}
	public AutoTimer(int intervalSec,String locationFileName,String datFileName,int lineNumberFlag){
		LocationFileName = locationFileName;
		this.intervalSec = intervalSec;
		this.datFileName = datFileName;
		LineNumberFlag = lineNumberFlag;
		if (clock == null) {
			clock = new Thread(this);
			clock.start();
		}
	}
	public void writeTime() {	
		/* 炉データを連結し、その記録日時を取得 */
		FurnaceDataConnecter fdc = new FurnaceDataConnecter("D:/AGAWeb/TF/txtdat/head.csv",
			     "D:/AGAWeb/TF/txtdat/Dl5tmp2.dat","D:/AGAWeb/TF/txtdat/tmp.csv");
		today_new = fdc.getRecordDate();
		// On the first pass the current record is written unconditionally and becomes the
		// reference time.
		if (today_old == null) {
			writeData();
			today_old = today_new;		
			System.out.println("today_old: "+today_old);
		} else {	
			long time = today_old.getTime();
			long sub = (today_new.getTime()-time)/1000;
			int spanSec =(int)sub;
			System.out.println("today_new: "+today_new);	
			System.out.println("today_old: "+today_old);
			System.out.println("interval: "+Integer.toString(spanSec));
			// A span of exactly 60 s writes and moves the reference to the new time. Spans under
			// 59 s, including 0 for an unchanged record, write nothing.
			if (spanSec == 60) {
				System.out.println("time interval: "+Integer.toString(spanSec));	//念のため記録
				writeData();
				today_old = today_new;
			} else if (spanSec > 58) {
				System.out.println("warning !!!!!: "+Integer.toString(spanSec));	//毎分取得できていなければ記録
				writeData();
				today_old.setTime(time+60000);	//丸めの補正
			}				
		}		
	}
	
	/**
	 *   自動書き込み処理用メソッド
	 *  IN   
	 *  OUT  [内部出力]  (string)  temp.dat
	 * 					 (string)  backup/記録日時.dat
	 *  
	 *  
	 */
	public void writeData() {				

		DataSelector dp = new DataSelector();		
		dp.loadDefaultTag("D:/AGAWeb/TF/tagminmax/default.mnd");
		dp.loadSARTrendData("D:/AGAWeb/TF/txtdat/hour.df");
		dp.loadFurnaceTrendData("D:/AGAWeb/TF/txtdat/tmp.csv");		//加熱炉&溶融炉&再生油などのヒストリ
		dp.saveAllTrendData("D:/AGAWeb/TF/txtdat/temp.dat");		//三つのヒストリーをまとめて保存
		AddCSVFile ap = new AddCSVFile();
		ap.append("D:/AGAWeb/TF/txtdat/temp.dat");				//処理済みヒストリーファイルを追記
		String saveTime = dp.getRecordDate();				//記録日時
		// saveTime has the form yyMMddHHmm, so two writes within the same minute target the same
		// backup name.
		new Copy("D:/AGAWeb/TF/txtdat/temp.dat","D:/AGAWeb/TF/backup/"+ saveTime +".dat");
		
	}
	/**
	 *   テスト用メインメソッド
	 * 
	 *  IN   [外部入力]   (String)   LocationFileName  なし
	 *  
	 *  OUT  [外部出力]  
	 * 	 
	 */
	
	public static void main(String[] args) {
		new AutoTimer(10,"d:/AGAWeb/Tf/Tf.inf","d:/AGAWeb/Tf/txtdat/temp.dat",0);
	}	
	public void run() {
		// clock is the thread running this loop, so isAlive stays true; the loop ends only if an
		// exception escapes and kills the thread.
		while (clock.isAlive()) {	
			writeTime();			//自動書き込み処理用メソッド呼び出し
			try {
				System.out.println("Wait "+ intervalSec + "[sec]");				
				// sleep is static and pauses the current thread; multiplying intervalSec by 1000
				// converts seconds to milliseconds.
				clock.sleep(intervalSec*1000);	//処理間隔
			} catch (InterruptedException e) {}
		}
	}	
}
