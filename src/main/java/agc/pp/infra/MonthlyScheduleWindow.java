/*
 * Puts a MonthlySchedulePanel in a frame with a white background. Printing, font changes, the
 * selected day and the month all go straight to the panel, so callers can control it through the
 * window alone.
 */
package agc.pp.infra;

import agc.gui.compo.PrintableComponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JFrame;

/**
 * Monthly schedule window can show monthly schedule in a single
 * window. */
public class MonthlyScheduleWindow extends JFrame implements PrintableComponent {
	MonthlySchedulePanel m;

	public MonthlyScheduleWindow(DatabaseFile db) {
		m = new MonthlySchedulePanel(db);
		getContentPane().add(m);
		getContentPane().setBackground(Color.white);
	}

	/*************************************************************
	 *	PrintableComponent interface
	 ************************************************************/
	public void print(Graphics g, Rectangle clip) {
		m.print(g, clip);
	}

	/**
	 * The panel's paint draws its title in the panel's own font, so the font is set on the panel
	 * as well as on the frame.
	 */
	public void setFont(Font font) {
		super.setFont(font);
		m.setFont(font);
	}

	/*************************************************************
	 *	public methods
	 ************************************************************/
	public void setSelectedDay(int day) {
		m.setSelectedDay(day);
	}

	/** Set year and month. 1 <= month <= 12 */
	public void setYearAndMonth(int year, int month) {
		m.setYearAndMonth(year, month);
	}
}
