/*
 * Lets the user pick two channels from a CaptureTable's list, then loads each channel's samples
 * from its temporary binary file. It computes their correlation and opens an XYPlotJFrame of one
 * against the other. The combo-box index is used directly into the parent's channelNames, tagNames
 * and temporalyFileNames arrays, so comboString must follow the same order. One
 * temporaryFloatBinFile is loaded twice, so the start date and sizes read afterwards come from the
 * Y channel's file.
 */
package agc.tool.csvCapture.table;

import agc.tool.accessdatabase.temporaryFloatBinFile;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import java.awt.event.ActionListener;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class xySelectDialog extends javax.swing.JDialog {
	static I18NSupport i18n = I18NSupport.get(xySelectDialog.class);

	CaptureTable parent = null;

	String[] comboString = null;

	temporaryFloatBinFile tfbf = new temporaryFloatBinFile();

	public xySelectDialog(CaptureTable jframe, String[] comboString) {
		super(jframe, I18N.get("Tag Selection"), true);
		this.comboString = comboString;
		parent = jframe;
		initComponents();
		this.setSize(400, 200);
	}

	private void initComponents() {
		xaxisLabel = new JLabel();
		yaxisLabel = new JLabel();
		xAxisComboBox = new JComboBox(comboString);
		yAxisComboBox = new JComboBox(comboString);
		plotButton = new JButton();
		cancelButton = new JButton();
		// 
		// Initialize JDialog
		// 
		getContentPane().setLayout(null);
		// Closing the window only hides the dialog, like Cancel; nothing is plotted.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent ce) {
				exitForm(ce);
			}
		});
		// 
		// Initialize JLabel
		// 
		xaxisLabel.setText("X-axis");
		xaxisLabel.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(xaxisLabel);
		xaxisLabel.setBounds(20, 30, 70, 20);
		yaxisLabel.setText("Y-axis");
		yaxisLabel.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(yaxisLabel);
		yaxisLabel.setBounds(20, 70, 70, 20);
		// 
		// Initialize JComboBox
		// 
		getContentPane().add(xAxisComboBox);
		xAxisComboBox.setBounds(100, 30, 250, 20);
		getContentPane().add(yAxisComboBox);
		yAxisComboBox.setBounds(100, 70, 250, 20);
		// 
		// Initialize JButton
		// 
		plotButton.setText("Plot");
		getContentPane().add(plotButton);
		plotButton.setBounds(90, 120, 90, 30);
		cancelButton.setText("Cancel");
		getContentPane().add(cancelButton);
		cancelButton.setBounds(210, 120, 90, 30);
		cancelButton.addActionListener(new ActionEvent());
		plotButton.addActionListener(new ActionEvent());
	}

	final void exitForm(java.awt.event.WindowEvent ce) {
		setVisible(false);
	}

	private JLabel xaxisLabel;
	private JLabel yaxisLabel;
	public JComboBox xAxisComboBox;
	public JComboBox yAxisComboBox;
	public JButton plotButton;
	private JButton cancelButton;

	class ActionEvent implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			Object obj = e.getSource();
			// 閉じるボタンに触れたときに実行される命令。
			if (obj == cancelButton) {
				setVisible(false);
			}
			// プロットボタンに触れたとき命令。
			if (obj == plotButton) {
				// The dialog is hidden before the plot is built, so the plot window opens without
				// this dialog on screen.
				setVisible(false);
				System.out.println("plotEvent-----------------------");
				XYPlotExecute();
			}
		}
	}

	public void XYPlotExecute() {
		System.out.println("XYPlotExecute-----------------------");
		String xname = parent.parent.channelNames[xAxisComboBox.getSelectedIndex()];
		String yname = parent.parent.channelNames[yAxisComboBox.getSelectedIndex()];
		System.out.println("x項目名:" + xname);
		System.out.println("y項目名:" + yname);
		tfbf.load(parent.parent.temporalyFileNames[xAxisComboBox.getSelectedIndex()]);
		// The data array is kept in a local before the second load, which replaces the object's
		// fields with the Y file's contents.
		float xdata[] = tfbf.data;
		tfbf.load(parent.parent.temporalyFileNames[yAxisComboBox.getSelectedIndex()]);
		float ydata[] = tfbf.data;

		System.out.println("xdata.length=" + xdata.length);

		// 開始終了時刻
		String stime = tfbf.startDate;
		// End time is the start plus samplingTime × bufferSize × 1000 ms; for example, 60 and 1440
		// give 86,400,000 ms, one day after the start. The trailing 1000L makes the last
		// multiplication long.
		Date edate = new Date(stringToDate(tfbf.startDate).getTime() + (tfbf.samplingTime * tfbf.bufferSize * 1000L));
		String etime = dateToString(edate);

		// ミリ秒対応
		if (parent.dbprop.isMsec) {
			stime = parent.dbprop.dateToString(parent.dbprop.checkNormalToMsec(parent.dbprop.stringToDate(stime)));
			etime = parent.dbprop.dateToString(parent.dbprop.checkNormalToMsec(parent.dbprop.stringToDate(etime)));
		}

		String xtag = parent.parent.tagNames[xAxisComboBox.getSelectedIndex()];
		String ytag = parent.parent.tagNames[yAxisComboBox.getSelectedIndex()];

		//
		//      相関計算
		//
		double totalx = 0;
		double totaly = 0;
		double sigmax = 0;
		double sigmay = 0;
		double r = 0;
		int num = 0;
		int xnum = 0;
		int ynum = 0;

		// 欠損値を除いた個数
		for (int i = 0; i < xdata.length; i++) {
			// Values at or below -9999 are treated as missing and left out of that axis's sum and
			// count. The loop runs over xdata's length, so ydata must be at least as long.
			if (xdata[i] > -9999.0F) {
				totalx = totalx + xdata[i];
				xnum++;
			}
			if (ydata[i] > -9999.0F) {
				totaly = totaly + ydata[i];
				ynum++;
			}
		}

		double aveagex = totalx / xnum;
		double aveagey = totaly / ynum;

		//      相関係数の計算
		for (int i = 0; i < xdata.length; i++) {
			if (xdata[i] > -9999.0F) {
				sigmax = sigmax + (xdata[i] - aveagex) * (xdata[i] - aveagex);
			}
			if (ydata[i] > -9999.0F) {
				sigmay = sigmay + (ydata[i] - aveagey) * (ydata[i] - aveagey);
			}
			// The cross term needs both values valid at the same index, and num counts those
			// pairs.
			if (xdata[i] > -9999.0F && ydata[i] > -9999.0F) {
				r = r + (xdata[i] - aveagex) * (ydata[i] - aveagey);
				num++;
			}
		}

		double sx = sigmax / xnum;
		double sy = sigmay / ynum;
		double sr = r / num;

		// Pearson r is the covariance over the square root of the two variances, each divided by
		// its own count. For x = 1, 2, 3 and y = 2, 4, 6, the means are 2 and 4, the squared sums
		// 2 and 8 and the cross sum 4, giving 4/3 over sqrt(2/3 × 8/3) = 4/3, so r = 1.
		float soukan = (float) (sr / Math.sqrt(sx * sy));
		System.out.println("相関=" + soukan);

		//      ＸＹプロット画面を表示
		XYPlotJFrame dialog = new XYPlotJFrame("XY-plot", xdata, ydata);
		dialog.startDate = stime;
		dialog.endDate = etime;
		dialog.xAxis = xtag + ":" + xname;
		dialog.yAxis = ytag + ":" + yname;
		dialog.soukan = soukan;
		// タイトル設定
		dialog.setTitleString("<html><body><CENTER><p>" + stime + " - " + etime + "<p>X-Axis: " + xtag + ":" + xname
				+ "<p>    Y-Axis: " + ytag + ":" + yname + "<p>    r= " + soukan + "</CENTER>" + "</body>");
		dialog.setVisible(true);
	}

	public static void main(String args[]) {
	}

	Date stringToDate(String sDateTime) {
		// Splits on space, slash and colon into year, month, day, hour, minute and second; missing
		// trailing fields stay 0. The month is reduced by one because GregorianCalendar months
		// start at 0.
		StringTokenizer st = new StringTokenizer(sDateTime, " /:");
		int s1 = 0, s2 = 0, s3 = 0, t1 = 0, t2 = 0, t3 = 0;
		if (st.hasMoreTokens()) {
			s1 = Integer.parseInt(st.nextToken());
		}
		if (st.hasMoreTokens()) {
			s2 = Integer.parseInt(st.nextToken()) - 1;
		}
		if (st.hasMoreTokens()) {
			s3 = Integer.parseInt(st.nextToken());
		}
		if (st.hasMoreTokens()) {
			t1 = Integer.parseInt(st.nextToken());
		}
		if (st.hasMoreTokens()) {
			t2 = Integer.parseInt(st.nextToken());
		}
		if (st.hasMoreTokens()) {
			t3 = Integer.parseInt(st.nextToken());
		}
		GregorianCalendar g = new GregorianCalendar(s1, s2, s3, t1, t2, t3);
		return g.getTime();
	}

	public String dateToString(Date date) {
		int year = date.getYear() + 1900;
		int month = date.getMonth() + 1;
		int day = date.getDate();
		int hour = date.getHours();
		// Only minutes and seconds are padded to two digits, so 9 hours 5 minutes 7 seconds ends
		// in 9:05:07; stringToDate can read the result back.
		String dateString = "" + year + "/" + month + "/" + day + " " + hour + ":";

		int min = date.getMinutes();
		if (min < 10) {
			dateString = dateString + "0" + min + ":";
		} else {
			dateString = dateString + min + ":";
		}
		int sec = date.getSeconds();
		if (sec < 10) {
			dateString = dateString + "0" + sec;
		} else {
			dateString = dateString + sec;
		}
		return dateString;
	}

}
