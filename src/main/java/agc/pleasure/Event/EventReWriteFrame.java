/*
 * An AWT frame for viewing and editing one event: six text fields hold year, month, day, hour,
 * minute and second, and a text area holds the comment. Callers fill it through setDateWithString
 * or setDateWithInt and setComment. They read it back as a Date with getDate, or as a "y/m/d
 * h:m:s" string with getDateWithString. The cancel button and the window close box both hide and
 * dispose the frame.
 */
package agc.pleasure.Event;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;



public class EventReWriteFrame extends Frame {
	Panel topPanel = new Panel();
	Panel rightPanel = new Panel();
	Panel leftPanel = new Panel();
	public int ParentNo;
	Panel btnPanel = new Panel();
	/**
	 * The constructor arguments are column-count hints for the preferred width, not limits on how
	 * much text can be typed.
	 */
	TextField yearField = new TextField(2);
	TextField monthField = new TextField(1);
	TextField dateField = new TextField(1);
	TextField hourField = new TextField(1);
	TextField minField = new TextField(1);
	TextField secField = new TextField(1);
	Label yearLabel = new Label("年");
	Label monthLabel = new Label("月");
	Label dateLabel = new Label("日");
	Label hourLabel = new Label("時");
	Label minLabel = new Label("分");
	Label secLabel = new Label("秒");
	TextArea commentArea = new TextArea();
	Button saveButton = new Button("保存");
	Button cancelButton = new Button("キャンセル");

	/**
	 * BorderLayout puts the date row on top and the buttons at the bottom, with empty side panels
	 * as margins, and lets the comment area fill the centre.
	 */
	public EventReWriteFrame() {
		super("イベントの登録");
		setBackground(Color.lightGray);
		topPanel.setBackground(Color.lightGray);
		rightPanel.setBackground(Color.lightGray);
		leftPanel.setBackground(Color.lightGray);

		this.setLayout(new BorderLayout());
		topPanel.setLayout(new FlowLayout());
		btnPanel.setLayout(new FlowLayout());
		topPanel.add(yearField);
		topPanel.add(yearLabel);
		topPanel.add(monthField);
		topPanel.add(monthLabel);
		topPanel.add(dateField);
		topPanel.add(dateLabel);
		topPanel.add(hourField);
		topPanel.add(hourLabel);
		topPanel.add(minField);
		topPanel.add(minLabel);
		topPanel.add(secField);
		topPanel.add(secLabel);

		btnPanel.add(saveButton);
		btnPanel.add(cancelButton);

		add(topPanel, "North");
		add(btnPanel, "South");
		add(rightPanel, "East");
		add(leftPanel, "West");
		add(commentArea, "Center");

		setSize(420, 250);

		this.addWindowListener(new WindowAction(this));

		// One listener instance routes clicks by comparing the event source; here it is attached
		// to the cancel button.
		ActionEvent ae = new ActionEvent();
		cancelButton.addActionListener(ae);
	}

	/**
	 * Hides the frame when the closing event comes from it, then disposes it in every case so its
	 * native resources are released.
	 */
	static class WindowAction extends WindowAdapter {
		private final EventReWriteFrame frame;

		WindowAction(EventReWriteFrame frame) {
			this.frame = frame;
		}

		@Override
		public void windowClosing(WindowEvent e) {
			if (e.getSource() == (frame)) {
				frame.setVisible(false);
			}
			frame.dispose();
		}
	}


	/**
	 * Sources other than the two buttons fall through both branches and are ignored.
	 */
	class ActionEvent implements ActionListener {
		@Override
		public void actionPerformed(java.awt.event.ActionEvent e) {
			Object ob = e.getSource();
			if (ob == saveButton) {
				saveButton_ActionPerformed(e);
			} else if (ob == cancelButton) {
				cancelButton_ActionPerformed(e);
			}
		}
	}


	void saveButton_ActionPerformed(java.awt.event.ActionEvent e) {
	}


	void cancelButton_ActionPerformed(java.awt.event.ActionEvent e) {
		// Hiding first removes the window from the screen before dispose releases it.
		setVisible(false);
		dispose();
	}


	public void setComment(String comment) {
		// stored comments mark line breaks with a literal "\n" sequence
		commentArea.setText(comment.replace("\\n", "\n"));
	}

	/**
	 * A calendar built from a time zone starts at the current instant, so getTime returns the
	 * moment of the call.
	 */
	public Date getNowDate() {
		TimeZone tz = TimeZone.getDefault();
		GregorianCalendar g = new GregorianCalendar(tz);
		return g.getTime();
	}

	/**
	 * Month is taken 1-based here, matching the text fields, and each field shows its number as
	 * given with no padding.
	 */
	public void setDateWithInt(int year, int month, int day, int hour, int min, int sec) {
		GregorianCalendar g = new GregorianCalendar(year, month - 1, day, hour, min, sec);
		yearField.setText(year + "");
		monthField.setText(month + "");
		dateField.setText(day + "");
		hourField.setText(hour + "");
		minField.setText(min + "");
		secField.setText(sec + "");
	}

	/**
	 * Any of '/', ':' or space separates tokens, so "y/m/d h:m:s" yields six tokens in field
	 * order; fewer than six throws NoSuchElementException, and extra tokens are ignored.
	 */
	public void setDateWithString(String date) {
		StringTokenizer st = new StringTokenizer(date, "/: ");
		yearField.setText(st.nextToken());
		monthField.setText(st.nextToken());
		dateField.setText(st.nextToken());
		hourField.setText(st.nextToken());
		minField.setText(st.nextToken());
		secField.setText(st.nextToken());
	}

	/**
	 * Non-numeric text throws NumberFormatException, and the field month is reduced by one because
	 * GregorianCalendar months count from zero.
	 */
	public Date getDate() {
		int year = Integer.parseInt(yearField.getText());
		int month = Integer.parseInt(monthField.getText());
		int day = Integer.parseInt(dateField.getText());
		int hour = Integer.parseInt(hourField.getText());
		int min = Integer.parseInt(minField.getText());
		int sec = Integer.parseInt(secField.getText());

		// The calendar is lenient by default, so out-of-range values roll over, e.g. month 13
		// becomes January of the following year.
		GregorianCalendar g = new GregorianCalendar(year, month - 1, day, hour, min, sec);
		return g.getTime();
	}

	/**
	 * Only upper bounds are checked (month 12, day 31, hour 24, minute and second 60) and the year
	 * just has to parse; any failure, including non-numeric text, returns the string "error".
	 */
	public String getDateWithString() {
		try {
			Integer.parseInt(yearField.getText());
			if (Integer.parseInt(monthField.getText()) > 12)
				return "error";
			if (Integer.parseInt(dateField.getText()) > 31)
				return "error";
			if (Integer.parseInt(hourField.getText()) > 24)
				return "error";
			if (Integer.parseInt(minField.getText()) > 60)
				return "error";
			if (Integer.parseInt(secField.getText()) > 60)
				return "error";
		} catch (java.lang.NumberFormatException e) {
			return "error";
		}

		// The raw field text is joined rather than the parsed numbers, so a typed "07" stays "07"
		// in the result.
		String date = yearField.getText() + "/";
		date += monthField.getText() + "/";
		date += dateField.getText() + " ";
		date += hourField.getText() + ":";
		date += minField.getText() + ":";
		date += secField.getText();

		return date;
	}


	public static void main(String arg[]) {
		EventReWriteFrame egf = new EventReWriteFrame();
		egf.setComment("Hello!!\nMy Name is Tanaka.");
		egf.setDateWithString("1969/2/8 19:0:0");
		System.out.println(egf.getDate());
		System.out.println(egf.getDateWithString());
	}
}
