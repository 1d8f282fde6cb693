/*
 * A small Swing window whose one-second Timer polls for an input CSV; when the file exists, the
 * shared DataConverter loads it and the tag list, sends every row with insptime/melttime copies of
 * each value, saves a timestamped copy and deletes the input. The top label shows the current
 * time, and the bottom label shows the converter's status or the label of the last row sent.
 * Closing the window does nothing; only Ctrl+X exits. Subclasses change the fields set here and
 * override actionPerformed.
 */
package agc.customer.pgc.f1.converter;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

public class MainFrame extends JFrame implements ActionListener {

	JPanel contentPane;
	BorderLayout layout = new BorderLayout();
	GridLayout gridlayout = new GridLayout(2,1);

	//時刻ラベル
	SimpleDateFormat df1;	//yyyy/MM/dd HH:mm:ss
	SimpleDateFormat df2;	//yyMMdd-HHmm
	GregorianCalendar g;
	Date d;
	
	Timer timer;

	//データ変換用
	DataConverter dc;

	int convertTime;		//データ変換時刻

	JPanel infoPanel = new JPanel();
	JLabel cnvlabel = new JLabel();
	JLabel nowlabel = new JLabel();

	//ファイル設定
	String directory = ".\\";		//read.csvの存在するディレクトリ名
	/**
	 * Relative name: it is appended to directory when saving, giving .\temp\ with the defaults.
	 */
	String temporary = "temp\\";		//csvの保存ディレクトリ名
	String csvfile = "read.csv";			//変換するCSVファイル
	String tagfile = "list.csv";			//タグのリスト
	// The system properties phd.host and phd.port override the fixed phd address.
	String host = System.getProperty("phd.host", "172.16.30.35");			//phdのホスト
	int port = Integer.getInteger("phd.port", 55055).intValue();				//phdのポート
	/**
	 * Integer division of these two gives the count passed to write, 10/1 = 10 copies per value
	 * here.
	 */
	int insptime = 10;
	int melttime = 1;

	int keyCode;			//キーイベントホールダー
	String keyString;		//キーイベントストリングホールダー
	String modifiers;		//キーイベントモディファイアホールダー

	//コンストラクタ
	public MainFrame() {
		// Key events must be enabled for processKeyEvent to receive them.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		enableEvents(AWTEvent.KEY_EVENT_MASK);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	//初期化メソッド
	private void jbInit() throws Exception {

		//時刻ラベル
		df1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		df2 = new SimpleDateFormat("yyMMdd-HHmm");

		//コンテントペイン
		contentPane = (JPanel)getContentPane();
		contentPane.setLayout(layout);
		//フレーム
		setSize(new Dimension(300,120));
		setTitle("Data Converter");

		//時刻ラベルパネル
		infoPanel.setLayout(gridlayout);
		nowlabel.setHorizontalAlignment(SwingConstants.CENTER);
		nowlabel.setText(df1.format(getCurrentTime()));
		cnvlabel.setHorizontalAlignment(SwingConstants.CENTER);
		cnvlabel.setText("0000/00/00 00:00:00");
		contentPane.add(infoPanel, BorderLayout.CENTER);
		infoPanel.add(nowlabel, null);
		infoPanel.add(cnvlabel, null);

		//データ変換用
		dc = new DataConverter(this);

		//タイマーの設定
		timer = new Timer(1000,this);
		timer.start();
		// Together with the empty closing handler, this leaves Ctrl+X as the way to end the
		// program.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	//Windowを閉じる時の処理
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if(e.getID() == WindowEvent.WINDOW_CLOSING) {
			// 終了が押された時の処理
			// 無視
		}
	}

	//KeyEventの処理
	protected void processKeyEvent(KeyEvent ke) {
		if(ke.getID() == KeyEvent.KEY_PRESSED) {
			keyCode = ke.getKeyCode();
			modifiers = KeyEvent.getKeyModifiersText(ke.getModifiers());
			keyString = KeyEvent.getKeyText(keyCode);

			//ctrl+xが押された時は終了
			if(ke.getModifiers() == KeyEvent.CTRL_MASK && keyString.equalsIgnoreCase("x")){
				System.exit(0);
			}
		}
	}

	//各種設定
	public void setConvertTime(int convertTime) {
		this.convertTime = convertTime;
	}

	//ラベルに文字をセットする
	public void setLabel(String str){
		cnvlabel.setText(str);
	}

	//イベント処理メソッド
	public void actionPerformed(ActionEvent e) {
		//現在時刻の取得
		nowlabel.setText(df1.format(getCurrentTime()));
		g = new GregorianCalendar();
		d = getCurrentTime();
		g.setTime(d);

		try {
			File f = new File(directory+csvfile);
			//read.csvをデータとして解析
			if(f.exists()){
				dc.loadCSV(directory+csvfile);
				dc.loadTag(directory+tagfile);
				//データをphdに送付(全行)
				dc.write(host,port,insptime/melttime,0);

				dc.save(directory+temporary+df2.format(getCurrentTime())+".csv");

				//read.csvの消去
				f.delete();

			}
		} catch(IOException ie) {
			ie.printStackTrace();
			cnvlabel.setText("ERROR:Something is wrong with data writing!!");
		}
	}

	//時刻の取得
	synchronized protected Date getCurrentTime(){
		return new Date();
	}
}
