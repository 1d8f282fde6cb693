/*
 * Lets a user pick a date range inside the database's stored span and write it out as CSV. The
 * constructor reads the plsloc file once through dBProp and pre-fills both date fields with its
 * first and latest dates. One shared listener routes every button. The arrow buttons shift a date
 * field. Backup parses both fields and calls buckup, which checks the range and reads every tag's
 * samples into memory before it opens the file, then shows any returned message in an error
 * dialog.
 */
package agc.util.buckup;

import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.getDataFromDB;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Backs up the first layer of the database named by a plsloc file as one CSV file: a header row of
 * tag names, then one row per sample with its date and the value of every tag.
 */
public class csvBuckupUtilityFrame extends JFrame {
	String plslocFileName;
	/**
	 * Built once in the constructor. It supplies the valid date range, the date text format, the
	 * sampling time and the tag names, so a range that grows later is not seen until the frame is
	 * reopened.
	 */
	dBProp dbprop;

	JTextField startTextField = new JTextField();
	JTextField endTextField = new JTextField();
	/**
	 * A bare name, so the file is created relative to the working directory.
	 */
	JTextField fileTextField = new JTextField("buckup.csv");
	JComboBox scrollComboBox = new JComboBox(PropertyList.scrollComboBoxTitle);
	JButton startLeftButton = new JButton(new ImageIcon(PropertyList.leftarrowImageFileName));
	JButton startRightButton = new JButton(new ImageIcon(PropertyList.righarrowImageFileName));
	JButton endLeftButton = new JButton(new ImageIcon(PropertyList.leftarrowImageFileName));
	JButton endRightButton = new JButton(new ImageIcon(PropertyList.righarrowImageFileName));
	JButton buckupButton = new JButton("Buckup");
	JButton closeButton = new JButton("Close");

	/**
	 * One instance serves all six buttons and picks the work by event source. Because the class is
	 * named ActionEvent, the parameter type has to be fully qualified.
	 */
	class ActionEvent implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object source = event.getSource();
			// The arrows move a date by the span chosen in the scroll combo box.
			long step = 1000L * PropertyList.scrollComboBoxSecond[scrollComboBox.getSelectedIndex()];
			// The step is a long in milliseconds; for example, an entry of 3600 seconds gives
			// 3,600,000.
			if (source == startLeftButton) {
				moveDate(startTextField, -step);
			} else if (source == startRightButton) {
				moveDate(startTextField, step);
			} else if (source == endLeftButton) {
				moveDate(endTextField, -step);
			} else if (source == endRightButton) {
				moveDate(endTextField, step);
			} else if (source == buckupButton) {
				// If the text does not parse and stringToDate gives null, buckup rejects it with
				// the start or end message.
				String message = buckup(dbprop.stringToDate(startTextField.getText()),
						dbprop.stringToDate(endTextField.getText()), fileTextField.getText());
				// Null means success, and no confirmation is shown in that case.
				if (message != null) {
					Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(null, message, "error", JOptionPane.ERROR_MESSAGE);
				}
			} else if (source == closeButton) {
				dispose();
			}
		}
	}

	public csvBuckupUtilityFrame(String plsloc) {
		super("CSV Buckup");
		plslocFileName = plsloc;
		dbprop = new dBProp(plsloc);

		// A missing date leaves the field empty, and Backup then refuses it.
		if (dbprop.startDateOfDataBase != null) {
			startTextField.setText(dbprop.dateToString(dbprop.startDateOfDataBase));
		}
		if (dbprop.latestDateOfDataBase != null) {
			endTextField.setText(dbprop.dateToString(dbprop.latestDateOfDataBase));
		}
		// Four rows: start date, end date, scroll span and output file.
		JPanel mainPanel = new JPanel(new GridLayout(4, 1));
		mainPanel.add(datePanel("Start", startTextField, startLeftButton, startRightButton));
		mainPanel.add(datePanel("End", endTextField, endLeftButton, endRightButton));
		JPanel scrollPanel = new JPanel();
		scrollPanel.add(new JLabel("Scroll"));
		scrollPanel.add(scrollComboBox);
		mainPanel.add(scrollPanel);
		JPanel filePanel = new JPanel(new BorderLayout());
		filePanel.add("West", new JLabel("CSV file "));
		filePanel.add("Center", fileTextField);
		mainPanel.add(filePanel);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(buckupButton);
		buttonPanel.add(closeButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("North", new JLabel(PropertyList.csvInfoMessage));
		getContentPane().add("Center", mainPanel);
		getContentPane().add("South", buttonPanel);

		ActionEvent aActionEvent = new ActionEvent();
		startLeftButton.addActionListener(aActionEvent);
		startRightButton.addActionListener(aActionEvent);
		endLeftButton.addActionListener(aActionEvent);
		endRightButton.addActionListener(aActionEvent);
		buckupButton.addActionListener(aActionEvent);
		closeButton.addActionListener(aActionEvent);
		setSize(450, 260);
	}

	JPanel datePanel(String title, JTextField field, JButton left, JButton right) {
		JPanel p = new JPanel(new BorderLayout());
		p.add("West", new JLabel(title));
		p.add("Center", field);
		JPanel arrows = new JPanel(new GridLayout(1, 2));
		arrows.add(left);
		arrows.add(right);
		p.add("East", arrows);
		return p;
	}

	/**
	 * Text that does not parse is left as it is, without any message.
	 */
	void moveDate(JTextField field, long millis) {
		Date d = dbprop.stringToDate(field.getText());
		if (d != null) {
			field.setText(dbprop.dateToString(new Date(d.getTime() + millis)));
		}
	}

	/**
	 * Writes the samples from start to end into csvFileName. Returns null when done, or the message
	 * telling why nothing was written.
	 */
	public String buckup(Date start, Date end, String csvFileName) {
		// The check uses strict before and after, so a start equal to either end of the database's
		// span is accepted.
		if (start == null || start.before(dbprop.startDateOfDataBase)
				|| start.after(dbprop.latestDateOfDataBase)) {
			return PropertyList.dateCheckMessage1;
		}
		if (end == null || end.before(dbprop.startDateOfDataBase)
				|| end.after(dbprop.latestDateOfDataBase)) {
			return PropertyList.dateCheckMessage2;
		}
		// A start equal to the end is allowed and produces a single data row.
		if (end.before(start)) {
			return PropertyList.dateCheckMessage3;
		}
		long step = 1000L * dbprop.getSamplingTime()[0];
		// Example: start 10:00:00, end 10:05:00, step 60 s gives 300000 / 60000 + 1 = 6 rows. An
		// end off the grid such as 10:05:30 truncates to the same 6 rows, and the last row is
		// 10:05:00.
		int size = (int)((end.getTime() - start.getTime()) / step) + 1;
		String[] tags = dbprop.getTagName();
		getDataFromDB reader = new getDataFromDB();
		reader.setDB(plslocFileName);
		// All tags are fetched before the file is opened, so a tag that fails leaves no file
		// behind.
		float[][] data = new float[tags.length][];
		for (int i = 0; i < tags.length; i++) {
			float[] d = reader.getdata(tags[i], start, size, 0, "AVERAGE");
			if (d == null) {
				// The message returned here is just the name of the tag that could not be read.
				return tags[i];
			}
			data[i] = (float[])d.clone();
		}
		try {
			// FileWriter creates the file or truncates an existing one. Only this constructor can
			// throw IOException here, because PrintWriter reports write errors through checkError
			// instead.
			PrintWriter out = new PrintWriter(new FileWriter(csvFileName));
			// Header example: "Date,TAG1,TAG2".
			StringBuffer sb = new StringBuffer("Date");
			for (int i = 0; i < tags.length; i++) {
				sb.append("," + tags[i]);
			}
			out.println(sb.toString());
			for (int j = 0; j < size; j++) {
				// Each row's time is start plus j steps, and j is widened to long by step before
				// the multiplication.
				sb = new StringBuffer(dbprop.dateToString(new Date(start.getTime() + j * step)));
				for (int i = 0; i < tags.length; i++) {
					// Floats print through String.valueOf, so 12.5 becomes "12.5" and NaN becomes
					// "NaN".
					sb.append("," + data[i][j]);
				}
				out.println(sb.toString());
			}
			out.close();
		} catch (IOException e) {
			return e.toString();
		}
		return null;
	}
}
