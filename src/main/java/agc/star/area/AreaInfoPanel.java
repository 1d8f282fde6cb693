/*
 * Lays out an area information sheet: a title row, a Japan map beside an information block, and a
 * bottom grid of five rows by fourteen columns. The constructor copies a bundled CSV into a
 * 12-by-14 string table, wraps it in a PropertiesWrapper and assigns it to the sheet. setModel
 * stores the properties; setup then pushes them into that wrapper and writes the station's AMEDAS
 * summary into fixed cells, or clears them when no station matches. It then reassigns the table
 * and moves the map selection to the given latitude and longitude.
 */
package agc.star.area;

import agc.app.database.DefaultDatabase;
import agc.app.database.PropertiesWrapper;
import agc.app.util.SysResource;
import agc.datatype.text.TextTableFile;
import agc.gui.box.BoxSheet;
import agc.gui.box.LabelBox;
import agc.gui.box.TextBox;
import agc.gui.box.TextBoxSheet;
import agc.gui.geograph.JapanMapBox0;

import com.lanlaren.pub.enterprize.Table;

import java.awt.Color;
import java.awt.Frame;
import java.io.IOException;
import java.util.Properties;

public class AreaInfoPanel extends BoxSheet {
	Properties args;
	BoxSheet customerBox;
	/**
	 * customerBox is assigned as a side effect of building titleBox, so it is already set when the
	 * constructor adjusts its spacing.
	 */
	BoxSheet titleBox = new TextBoxSheet(1, new int[] {
		5, 3, 3, 3
	}, new Object[] {
		customerBox = new TextBoxSheet(1, new int[] {
			4, 1
		}, new Object[] {
			new TextBox(2), ""
		}, 0), "", "", ""
	}, 0);
	BoxSheet info1 = new TextBoxSheet(1, new int[] {
		4, 1, 1
	}, new Object[] {
		new TextBoxSheet(5, 1), new TextBoxSheet(5, 1), new TextBoxSheet(5, 1, 0)
	});
	JapanMapBox0 japanMap = new JapanMapBox0();
	BoxSheet mid = new TextBoxSheet(1, new int[] {
		2, 3
	}, new Object[] {
		japanMap, new TextBoxSheet(new int[] {
			1, 5
		}, 1, new Object[] {
			"", info1
		}, 1)
	});
	/**
	 * Five rows and fourteen columns: one wide column, twelve narrow ones and a wider last one.
	 */
	BoxSheet info2 = new TextBoxSheet(5, new int[] {
		9, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 
		4
	}, 1);
	/**
	 * Receives the CSV contents; its 12 rows and 14 columns cover every cell setAmedasValues and
	 * clearAmedasValues write, up to row 11 and column 13.
	 */
	String propBaseString[][] = new String[12][14];
	String propTable[][] = {
		{
			"info.customer.name", null, "area.area", "area.state", "area.city"
		}
	};
	PropertiesWrapper propAssigner;

	public AreaInfoPanel() {
		super(new int[] {
			3, 16, 10
		}, 1);
		setSpacing(1.0D);
		setMargin(0.030D, 0.050D);
		customerBox.setSpacing(0.20000000000000001D);
		mid.setSpacing(0.10000000000000001D);
		set(titleBox, 0, 0);
		set(mid, 1, 0);
		set(info2, 2, 0);
		initInfo2();
		try {
			// If the CSV cannot be read, propAssigner stays null and setup fails on its first
			// line.
			TextTableFile file = new TextTableFile(SysResource.get("/res/star/area_info.ja.csv"));
			DefaultDatabase db = new DefaultDatabase(propBaseString);
			db.copyFrom(file);
			propAssigner = new PropertiesWrapper(db, null, propTable);
			propAssigner.setBackWriteEnabled(true);
			assignTable(propAssigner, 0, 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears exactly the cells setAmedasValues fills, so a station without data shows blanks
	 * instead of the previous station's values.
	 */
	static void clearAmedasValues(Table t) {
		t.setValueAt(null, 2, 1);
		t.setValueAt(null, 3, 1);
		t.setValueAt(null, 4, 1);
		t.setValueAt(null, 5, 1);
		t.setValueAt(null, 6, 1);
		for(int i = 0; i < 12; i++) {
			t.setValueAt(null, 8, 1 + i);
			t.setValueAt(null, 9, 1 + i);
			t.setValueAt(null, 10, 1 + i);
			t.setValueAt(null, 11, 1 + i);
		}

		t.setValueAt(null, 8, 13);
		t.setValueAt(null, 9, 13);
		t.setValueAt(null, 10, 13);
		t.setValueAt(null, 11, 13);
	}

	void initInfo2() {
		// Sets alignment 2 on rows 1 to 4, columns 1 to 13; each of those cells must be a LabelBox
		// or the cast throws ClassCastException.
		for(int i = 1; i <= 4; i++) {
			for(int j = 1; j <= 13; j++)
				((LabelBox)info2.getValueAt(i, j)).setHorizontalAlignment(2);

		}

	}

	public static void main(String args[]) {
		Frame frame = new Frame();
		AreaInfoPanel panel;
		frame.add(panel = new AreaInfoPanel());
		frame.setBackground(Color.white);
		frame.setSize(700, 500);
		frame.setVisible(true);
	}

	static void setAmedasValues(Table t, float summary[][]) {
		// Rows 2 to 6 take one figure each from summary column 12: the larger of the two Snow(cm)
		// rows, of the two Abv50cm rows, of the two Abv100cm rows, then the Over 30C and Under 0C
		// totals.
		setFloatAt(t, Math.max(summary[11][12], summary[12][12]), 2, 1);
		setFloatAt(t, Math.max(summary[7][12], summary[9][12]), 3, 1);
		setFloatAt(t, Math.max(summary[8][12], summary[10][12]), 4, 1);
		setFloatAt(t, summary[4][12], 5, 1);
		setFloatAt(t, summary[3][12], 6, 1);
		for(int i = 0; i < 12; i++) {
			// Rows 8 to 11 take the average, maximum and minimum temperature and Sun(H) rows month
			// by month in columns 1 to 12, with their summaries in column 13.
			setFloatAt(t, summary[0][i], 8, 1 + i);
			setFloatAt(t, summary[1][i], 9, 1 + i);
			setFloatAt(t, summary[2][i], 10, 1 + i);
			setFloatAt(t, summary[6][i], 11, 1 + i);
		}

		setFloatAt(t, summary[0][12], 8, 13);
		setFloatAt(t, summary[1][12], 9, 13);
		setFloatAt(t, summary[2][12], 10, 13);
		setFloatAt(t, summary[6][12], 11, 13);
	}

	static void setFloatAt(Table t, float f, int row, int col) {
		// Values below -9990, such as the -9999 marker, blank the cell; others are rounded to one
		// decimal, e.g. 15.26 gives round(152.6) = 153 and then 15.3.
		if(f < -9990F)
			t.setValueAt(null, row, col);
		else
			t.setValueAt(String.valueOf((float)Math.round(f * 10F) / 10F), row, col);
	}

	public void setModel(Properties args) {
		this.args = args;
	}

	public void setup() {
		propAssigner.setProperties(args);
		// setModel must have run first, since args is read here.
		int spotIndex = AmedasResources.getAmedasSpotIndex(args.getProperty("area.area"), args.getProperty("area.state"), args.getProperty("area.city"));
		if(spotIndex != -1) {
			float summary[][] = AmedasResources.getSpotSummaryArray(spotIndex);
			setAmedasValues(propAssigner, summary);
		} else {
			clearAmedasValues(propAssigner);
		}
		assignTable(propAssigner, 0, 0);
		String ld = args.getProperty("area.latitude.deg");
		String lm = args.getProperty("area.latitude.min");
		String md = args.getProperty("area.longitude.deg");
		String mm = args.getProperty("area.longitude.min");
		// All four properties must be present; otherwise the map selection is set to -1.
		if(ld != null && lm != null && md != null && mm != null)
			try {
				// Degrees plus minutes over 60, e.g. 35 and 30 give 35.5; a property that is not
				// an integer throws, and the exception is printed with the map selection left as
				// it was.
				float lt = (float)Integer.valueOf(ld).intValue() + (float)Integer.valueOf(lm).intValue() / 60F;
				float mt = (float)Integer.valueOf(md).intValue() + (float)Integer.valueOf(mm).intValue() / 60F;
				// Longitude is passed first, then latitude.
				japanMap.selectEarthLocation(mt, lt);
			} catch(Exception e) {
				e.printStackTrace();
			}
		else
			japanMap.select(-1);
	}

}
