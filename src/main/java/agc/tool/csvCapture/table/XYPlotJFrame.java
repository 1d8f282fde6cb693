/*
 * Swing window that wraps an XYPlotCanvas with a title area and buttons, and wires the two
 * together. The canvas gets this frame as parent so its paint can fill approximateLabel. The range
 * button opens XYRangeSetJFrame seeded with the canvas's current range and division counts. The
 * approximate button opens setJisuuFrame; a later execute(k) fits the first y series through
 * SaishouJijou and repaints the canvas with the coefficients. The save button writes the public
 * correlation fields to a CSV file.
 */
package agc.tool.csvCapture.table;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import brivolor.File.WriteStringToFile;
import brivolor.calc.SaishouJijou;

/**
 * <p>
 * Title: ＸＹプロットフレーム
 * </p>
 * <p>
 * Description: ＸＹプロットキャンバスを表示するフレーム
 * </p>
 */

class XYPlotJFrame extends JFrame {
	
	/**
	 * The public fields here are written as-is by the save button; a null string is written as the
	 * text null.
	 */
	public String startDate;
	
	public String endDate;
	
	public String xAxis;
	
	public String yAxis;
	
	public float soukan;

	Container pane;
	
	/**
	 * インスタンス化されたＸＹプロットキャンバス
	 */
	XYPlotCanvas xypc;
	
	/**
	 * コンストラクタ
	 * 
	 * @param title
	 *                タイトル
	 */
	XYPlotJFrame(String title) {
		super(title);
	}
	
	/**
	 * コンストラクタ
	 * 
	 * 
	 * @param x
	 *                X軸のデータを格納した配列
	 * @param y
	 *                Y軸のデータを格納した配列
	 */
	XYPlotJFrame(String title, float[] x, float[] y) {
		super(title);
		pane = this.getContentPane();
		setSize(600, 450);
		pane.setLayout(new BorderLayout());
		// The canvas is linked back to this frame before it is shown, as its paint needs the
		// parent once a curve is set.
		xypc = new XYPlotCanvas(x, y);
		xypc.setParent(this);
		pane.add(xypc, BorderLayout.CENTER);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		buttonToolBar.setBackground(XYPlotCanvasStyle.CanvasBackGroundColor);
		buttonToolBar.setLayout(new FlowLayout());
		buttonToolBar.add(range);
		buttonToolBar.add(approximate);
		buttonToolBar.add(saveButton);
		pane.add(buttonToolBar, BorderLayout.SOUTH);
		
		titlePanel.setBackground(XYPlotCanvasStyle.CanvasBackGroundColor);
		titlePanel.setLayout(new BorderLayout());
		titlePanel.add(titleLabel,BorderLayout.CENTER);
		titlePanel.add(approximateLabel,BorderLayout.SOUTH);

		
		titleLabel.setBackground(XYPlotCanvasStyle.CanvasBackGroundColor);
		Font f = new Font("SansSerif", Font.BOLD, 14);
		titleLabel.setFont(f);
		titleLabel.setHorizontalAlignment(JLabel.CENTER);
		titleLabel.setBackground(XYPlotCanvasStyle.CanvasBackGroundColor);
		titleLabel.setForeground(XYPlotCanvasStyle.GraphFrameColor);
		// The one listener tells the three buttons apart by event source.
		ActionEvent listner = new ActionEvent();
		range.addActionListener(listner);
		approximate.addActionListener(listner);
		saveButton.addActionListener(listner);
		pane.add(titlePanel, BorderLayout.NORTH);
	}
	
	/**
	 * コンストラクタ
	 * 
	 * 
	 * @param x
	 *                X軸のデータを格納した配列
	 * @param y
	 *                Y軸２系統のデータを格納した配列
	 */
	XYPlotJFrame(String title, float[] x, float[][] y) {
		super(title);
		pane = this.getContentPane();
		setSize(600, 450);
		pane.setLayout(new BorderLayout());
		// Unlike the single-series constructor, no listener is registered, the save button and
		// title panel are left out, and the title label goes straight to NORTH.
		xypc = new XYPlotCanvas(x, y);
		xypc.setParent(this);
		pane.add(xypc, BorderLayout.CENTER);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		buttonToolBar.setBackground(XYPlotCanvasStyle.CanvasBackGroundColor);
		buttonToolBar.setLayout(new FlowLayout());
		buttonToolBar.add(range);
		buttonToolBar.add(approximate);
		pane.add(buttonToolBar,BorderLayout.SOUTH);
		
		titleLabel.setBackground(XYPlotCanvasStyle.CanvasBackGroundColor);
		Font f = new Font("SansSerif", Font.BOLD, 12);
		titleLabel.setFont(f);
		titleLabel.setHorizontalAlignment(JLabel.CENTER);
		titleLabel.setBackground(XYPlotCanvasStyle.CanvasBackGroundColor);
		titleLabel.setForeground(XYPlotCanvasStyle.GraphFrameColor);
		pane.add(titleLabel, BorderLayout.NORTH);
	}
	
	/**
	 * グラフのタイトル文字を描画するメソッド
	 * 
	 * @param title
	 *                グラフのタイトル文字
	 */
	void setTitleString(String title) {
		titleLabel.setText(title);
	}
	
	/**
	 * Ｘ軸のタイトル文字を設定するメソッド
	 * 
	 * @param xAxisTitle
	 *                Ｘ軸のタイトル文字
	 */
	public void setXAxisTitle(String xAxisTitle) {
	}
	
	/**
	 * Ｙ軸のタイトル文字を設定するメソッド
	 * 
	 * @param yAxisTitle
	 *                Ｙ軸のタイトル文字
	 */
	public void setYAxisTitle(String yAxisTitle) {
	}
	
	/**
	 * デバッグ用
	 * 
	 * @param args
	 *                コマンドライン引数
	 */
	public static void main(String args[]) {
		float[] x = { 1, 3, 5 };
		float[][] y = { { 1, 3, 5 }, { 2, 2.5f, 1.8f } };
		XYPlotJFrame p = new XYPlotJFrame("default", x, y);
		p.setVisible(true);
	}
	
	/**
	 * These initializers run after super(title) and before the constructor bodies, so the
	 * constructors can already use them, and the dialog gets this frame as owner.
	 */
	JPanel titlePanel = new JPanel();
	JLabel titleLabel = new JLabel("X-Y Plot");
	public JLabel approximateLabel = new JLabel("", JLabel.CENTER);
	JButton range = new JButton(PropertyList.xyRangeButton);
	JButton approximate = new JButton(PropertyList.xyApproximateCureveButton);
	JButton saveButton = new JButton(PropertyList.captureTableSaveMenu);
	JPanel buttonToolBar = new JPanel();
	
	WriteStringToFile wstf = new WriteStringToFile();
	
	FileDialog fd=new FileDialog(this,"SAVE",FileDialog.SAVE);
	
	class ActionEvent implements ActionListener {
		/**
		 * アクション発生により関数を実行するもの
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			Object obj = e.getSource();
			if (obj == range) {
				System.out.println("range set");
				rangeset_ActionPerformed(e);
			}
			if (obj == approximate) {
				approximate_ActionPerformed(e);
				System.out.println("approximate");
			}
			
			if(obj == saveButton){
				fd.setVisible(true);
				// A null file name means the dialog was cancelled, so nothing is written.
				if(fd.getFile() == null){
					return;
				}
				String filename = fd.getDirectory()+fd.getFile();
				// A missing extension is appended: result becomes result.csv, while a.CSV is kept.
				if (filename.endsWith(".csv") || filename.endsWith(".CSV")) {
					;
				}else{
					filename = filename + ".csv";
				}
				wstf.OpenFile(filename);
				WriteStringToFile.add("[相関計算結果]");
				WriteStringToFile.add("開始日時,"+startDate);
				WriteStringToFile.add("終了日時,"+endDate);
				WriteStringToFile.add("X軸,"+xAxis);
				WriteStringToFile.add("Y軸,"+yAxis);
				WriteStringToFile.add("相関係数,"+soukan);
				wstf.close();
			}
		}
	}
	
	
	setJisuuFrame  sjf;
	/**
	 * 近似曲線ボタンが押された場合に呼び出されます。
	 * 
	 * @param e
	 *                アクションイベント
	 */
	void approximate_ActionPerformed(java.awt.event.ActionEvent e) {
		sjf = new setJisuuFrame(this);
	}
	
	void execute(int k){
		// Passes the canvas x data, the first y series and k to SaishouJijou.setData; the returned
		// array becomes the coefficients, read lowest order first by the canvas's paint.
		sjf = null;
		SaishouJijou saisyou = new SaishouJijou();
		float[] g = new float[k];
		g = saisyou.setData(xypc.xdata,xypc.ydata[0],k);
		xypc.setApproximateLine(g);
		xypc.repaint();
	}
	
	/**
	 * 範囲設定ボタンが押された場合に呼び出されます。
	 * 
	 * @param e
	 *                アクションイベント
	 */
	void rangeset_ActionPerformed(java.awt.event.ActionEvent e) {
		// The range dialog is seeded with the canvas's current range and division counts.
		XYRangeSetJFrame xyrs = new XYRangeSetJFrame("X-Y Range Setting",this);
		xyrs.setXaxisValue(xypc.xmindata,xypc.xmaxdata,xypc.xDiv);
		xyrs.setYaxisValue(xypc.ymindata,xypc.ymaxdata,xypc.yDiv);
		xyrs.setVisible(true);
	}

}
