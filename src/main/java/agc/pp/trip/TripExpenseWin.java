/*
 * Wraps a TripExpenseSheet in a window with a button row for calculating, saving, clearing, and
 * loading or saving named categories. At construction the window reads a preference file written
 * with Java object serialization and gives it to the sheet as initial values. It also hands the
 * shared db map to the sheet. Category buttons use the Choice's selected item as the key suffix.
 * In setup mode (set only by main), an extra button writes the sheet's current properties back to
 * the preference file.
 */
package agc.pp.trip;

import agc.gui.box.BoxSheet;
import agc.gui.compo.PrintableComponent;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JPanel;

import std.basic.D;
import std.basic.Msg;

public class TripExpenseWin extends JFrame implements PrintableComponent {
	Properties db;

	TripExpenseSheet sheet;

	Choice catList;

	/**
	 * main replaces this with its first argument, if one is given.
	 */
	static String prefFileName = "pp.pref";

	static boolean setupMode = false;

	public TripExpenseWin(Properties pp) {
		db = pp;
		Properties setup = null;
		if (prefFileName != null) {
			// loadProperties returns null on any read error, in which case the sheet starts
			// without initial values.
			setup = loadProperties(prefFileName);
		}
		// Called before the sheet is created so that its field initializers pick up black and
		// blue.
		TripExpenseSheet.setColorBase(Color.black, Color.blue);
		sheet = new TripExpenseSheet(setup);
		sheet.setDB(pp);
		getContentPane().add(sheet, "Center");
		// With a nonzero row count GridLayout ignores the column count, so every added button and
		// the Choice share a single row.
		Container south = new JPanel(new GridLayout(1, 3, 10, 100));
		Component tsouth = new JPanel().add(south);
		getContentPane().add(tsouth, "South");
		((Button)south.add(new Button("Calcu & Save"))).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Calculating first means the stored snapshot includes the updated sums
						// and total.
						sheet.calculate();
						sheet.saveData();
					}
				}
		);
		((Button)south.add(new Button("Clear"))).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						sheet.clearValues();
					}
				}
		);
		catList = (Choice)south.add(new Choice());
		catList.add("Unspec1");
		catList.add("Unspec2");
		catList.add("Unspec3");
		catList.add("Unspec4");
		catList.add("Unspec5");
		catList.add("HGT");
		catList.add("AGA");
		catList.add("AGC Tokyo");

		((Button)south.add(new Button("Load from DB"))).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						String category = catList.getSelectedItem();
						sheet.loadDatabase(category, true);
					}
				}
		);
		((Button)south.add(new Button("Save to DB"))).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						String category = catList.getSelectedItem();
						sheet.saveDatabase(category);
					}
				}
		);
		((Button)south.add(new Button("Close"))).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						setVisible(false);
					}
				}
		);
		if (setupMode) {
			((Button)south.add(new Button("Setup"))).addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// The saved properties become the initial values loaded on the next
							// start, through loadProperties in the constructor.
							Properties prop = sheet.getProperties();
							if (prefFileName != null) {
								saveProperties(prefFileName, prop); 
							}
						}
					}
			);
		}
		getContentPane().setBackground(Color.white);
	}

	/**
	 * Reads one serialized object and casts it to Properties. IO and class-lookup failures print a
	 * stack trace and return null.
	 */
	public static Properties loadProperties(String fname) {
		try {
			ObjectInputStream oin = new ObjectInputStream(
				new FileInputStream(fname));
			Object obj = oin.readObject();
			oin.close();
			Msg.infoln(new StringBuffer(String.valueOf(fname)).append(" loaded.").toString());
			return (Properties)obj;
		} catch(IOException ex) {
			ex.printStackTrace();
		} catch(ClassNotFoundException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static void main(String[] args) {
		if (args.length > 0) {
			prefFileName = args[0];
		}
		BoxSheet.editMode = true;
		setupMode = true;

		TripExpenseWin f = new TripExpenseWin(null);
		f.setFont(new Font("Serif", Font.PLAIN, 12));
		f.setVisible(true);
	}

	public void print(Graphics g, Rectangle area) {
		sheet.print(g, area);
	}

	/**
	 * Serializes the whole Properties object to fname, replacing the file; an IOException is only
	 * printed.
	 */
	public static void saveProperties(String fname, Properties p) {
		try {
			D.b(new StringBuffer(String.valueOf(fname)).append(" saving.").toString());
			ObjectOutputStream oout = new ObjectOutputStream(
				new FileOutputStream(fname));
			oout.writeObject(p);
			oout.close();
		} catch(IOException ex) {
			ex.printStackTrace();
		}
	}

	public void setDate(int yy, int mm, int dd) {
		sheet.setDate(yy, mm, dd);
	}

	public void setFont(Font f) {
		super.setFont(f);
		sheet.setFont(f);
		sheet.setStdFont(f);
	}

	public void setPrintFont(Font f) {
		sheet.setPrintFont(f);
	}

}
