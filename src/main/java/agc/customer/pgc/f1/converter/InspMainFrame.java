/*
 * A variant of the main window for the inspection line: its own directories, tag file and host,
 * and a tick handler that skips empty files, logs the raw data before converting, turns the values
 * into percentages, and sends every row but the last, with each value repeated 60/5 = 12 times.
 */
package agc.customer.pgc.f1.converter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;

public class InspMainFrame extends MainFrame {
	//コンストラクタ
	public InspMainFrame() {
		super();
		setTitle("Insp Data Converter");

		//アプリケーション共通のオプション
		directory = "c:\\Inetpub\\ftproot\\inspection\\";
		temporary = "d:\\pgc\\f1\\inspection\\";
		tagfile = "insp.csv";			//タグのリスト
		host = System.getProperty("phd.host", "172.18.129.146");	//phdのホスト
		port = Integer.getInteger("phd.port", 55055).intValue();			//phdのポート
		
		insptime = 60;
		melttime = 5;
	}

	//イベント処理メソッド
	public void actionPerformed(ActionEvent e) {
		//現在時刻の取得
		nowlabel.setText(df1.format(getCurrentTime()));
		g = new GregorianCalendar();
		d = getCurrentTime();
		g.setTime(d);

		try {
			// The input is deleted only after the send succeeds; on an IOException it stays in
			// place and is retried on the next one-second tick.
			File f = new File(directory+csvfile);
			//read.csvをデータとして解析
			if(f.exists() && f.length() != 0){
				dc.loadCSV(directory+csvfile);
				dc.loadTag(temporary+tagfile);

				//読み込み結果のロギング
				dc.save(temporary+"temp\\"+df2.format(getCurrentTime())+".csv");

				//インスペクラインデータの変換
				dc.inspconvert();

				//データをphdに送付
				dc.write(host,port,insptime/melttime,1);

				//read.csvの消去
				f.delete();

			}
		} catch(IOException ie) {
			ie.printStackTrace();
			cnvlabel.setText("ERROR:Something is wrong with data writing!!");
		}
	}
}
