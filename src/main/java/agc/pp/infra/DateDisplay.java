package agc.pp.infra;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Date Display for Calendar.
 */
public class DateDisplay extends JPanel {
	/**
	 * Constructs objects for year, month, and day.
	 */
	public DateDisplay() {
		add(year);
		add(new JLabel("  "));
		add(month);
		add(new JLabel(" / "));
		add(day);
	}

	JTextField year = new JTextField(8);
	JTextField month = new JTextField(5);
	JTextField day = new JTextField(5);

	/**
	 * Set date data to DateDisplay.
	 * @param y specified year.
	 * @param m specified month.
	 * @param d specified day.
	 */
	public void showDate(int y, int m, int d)  {
		year.setText(String.valueOf(y));
		month.setText(String.valueOf(m));
		day.setText(String.valueOf(d));
	}
}
