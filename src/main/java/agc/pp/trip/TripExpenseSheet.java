/*
 * Lays out a trip expense form as nested box sheets and keeps its values in a Properties map.
 * Field initializers build the parts: title, header row, travel grid, hotel grid, meal table,
 * extra-fee table, and number fields. The constructor then places these parts into a grid. The
 * editable parts are grouped into pbox, which is used for reading, writing and clearing the whole
 * form. A per-date record is stored in the shared db map under a key built by getDBKey. setDB has
 * to be called before setDate, saveData, loadDatabase or saveDatabase, since those methods read db
 * directly.
 */
package agc.pp.trip;

import agc.gui.box.BoxProperty;
import agc.gui.box.BoxSheet;
import agc.gui.box.CheckableBox;
import agc.gui.box.IntegerBox;
import agc.gui.box.LabelBox;
import agc.gui.box.LabelBoxSheet;
import agc.gui.box.TextBox;
import agc.gui.box.TimeBox;
import agc.gui.box.TitledNumber;
import agc.gui.box.TitledText;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.util.Properties;

public class TripExpenseSheet extends BoxSheet {
	/**
	 * Map from getDBKey strings to Properties snapshots of the form; it stays null until setDB is
	 * called.
	 */
	Properties db;
	Properties initialValues;
	/**
	 * Date last passed to setDate, which saveData turns into its key; before any setDate call all
	 * three are 0, so the key is "trip-0-0-0".
	 */
	int curYY, curMM, curDD;
		/**
		 * The check box reads the static defaultGridColor when the sheet is built, so setColorBase
		 * has to run before construction to take effect here.
		 */
		CheckableBox hotelTrip = new CheckableBox(defaultGridColor);

		CheckableBox oneDayTrip = new CheckableBox(defaultGridColor);

		TextBox dateText = new TextBox("1999");
	LabelBoxSheet typeBox = new LabelBoxSheet(new Object[] {
		null,
		new LabelBoxSheet(1, new int[] {
			1, 1, 4}, new Object[] {
				null,
				hotelTrip,
				new LabelBox("Hotel", 0),
				}),
		null,
		new LabelBoxSheet(1, new int[] {
			1, 1, 4}, new Object[] {
				null,
				oneDayTrip,
				new LabelBox("Day", 0),
				}),
		null
		},
			true 
			);

	LabelBoxSheet dateBox = new LabelBoxSheet(new Object[] {
		null,
		dateText},
			true 
			);

	LabelBoxSheet titleBox = new LabelBoxSheet(1, new int[] {
		2, 8, 4, 8}, new Object[] {
		typeBox,
		"Trip Expense Sheet",
		dateBox}
			);

	TitledText groupName = new TitledText(
			"Group Name", null, 0 
			);

	TitledText gradeText = new TitledText(
			"Grade", null, 0 
			);

	TitledText specText = new TitledText(
			"Destination", null, 0 
			);

	LabelBoxSheet topBox = new LabelBoxSheet(1, new int[] {
		12, 4, 25}, new Object[] {
		groupName,
		gradeText,
		specText,}
			);

		/**
		 * Column widths 4, 4, 6 and 18 match travelSheet columns 0 to 3 (the origin side); t20
		 * below matches columns 4 to 7.
		 */
		LabelBoxSheet t10 = new LabelBoxSheet(1,
				new int[] {
					4, 4, 6, 18}, new Object[] {
						"M",
						"D",
						"TM",
						"PLACE"}
			 );

		LabelBoxSheet t20 = new LabelBoxSheet(1,
				new int[] {
					4, 4, 6, 18}, new Object[] {
						"M",
						"D",
						"TM",
						"PLACE"}
			 );

		LabelBoxSheet t1 = new LabelBoxSheet(2,
				1, new Object[] {
					"From",
					t10}
			 );

		LabelBoxSheet t2 = new LabelBoxSheet(2,
				1, new Object[] {
					"To",
					t20}
			 );

		/**
		 * The six width-3 headers line up with the six check columns 9 to 14 of travelSheet.
		 */
		LabelBoxSheet t30 = new LabelBoxSheet(1,
				new int[] {
					3, 3, 3, 3, 3, 3}, new Object[] {
						"T",
						"L",
						"E",
						"S",
						"R",
						"G"}
			 );

		LabelBoxSheet t3 = new LabelBoxSheet(new int[] {
			1, 2}, 1, new Object[] {
				"Please check",
				t30}
			 );

		/**
		 * Header widths follow the grid below it: 32 = 4+4+6+18 for each of From and To, 18 for
		 * the transport text column, 18 = 6×3 for the checks, and 18 for the fee column.
		 */
		LabelBoxSheet travelTitle = new LabelBoxSheet(1,
				new int[] {
					32, 32, 18, 18, 18}, new Object[] {
						t1,
						t2,
						"Transportation",
						t3,
						"Fee"}
			);

	/**
	 * Thirteen rows of sixteen columns. The constructor fills every cell, and calculate reads
	 * column 15 as fees.
	 */
	BoxSheet travelSheet = new BoxSheet(13, 
		new int[] {
			 4, 4, 6, 18, 4, 4, 6, 18, 18, 3, 3 , 3, 3, 3, 3, 18}
	);

	/**
	 * The first dimension has to stay at 13, because the constructor loops over travelCheck.length
	 * to build the rows, while calculate hard-codes 13.
	 */
	CheckableBox[][] travelCheck = new CheckableBox[13][6];

		
		/**
		 * Header widths match hotelSheet: Date 6 = 3+3 over the two integer columns, Plus 6 =
		 * 2+2+2 over the A/B/C checks, then 8, 10 and 8 for place, fee and extra.
		 */
		LabelBoxSheet hotelTitle = new LabelBoxSheet(1,
				new int[] {
					6, 6, 8, 10, 8}, new Object[] {
						"Date",
						"Plus",
						"Place",
						"Fee",
						"Extra"}
			 );

	BoxSheet hotelSheet = new BoxSheet(7, 
		new int[] { 3, 3, 2, 2, 2, 8, 10, 8}
	);

	/**
	 * Seven rows of A/B/C checks, one row for each hotelSheet row.
	 */
	CheckableBox[][] abcCheck = new CheckableBox[7][3]; 

	/**
	 * Four rows: a header row, then one row each for the three meal times, with their section
	 * letter and two price columns.
	 */
	LabelBoxSheet mealBox = new LabelBoxSheet(4, 
		new int[] { 5, 4, 5, 5}, new Object[] {
			"Time", "Sec", "M123", "S12..",
			new CheckableBox("7:00"), new CheckableBox("A", 1), 
			new CheckableBox("1,300"), new CheckableBox("1,200"), 
			new CheckableBox("12:00"), new CheckableBox("B", 1), 
			new CheckableBox("1,400"), new CheckableBox("1,300"), 
			new CheckableBox("19:00"), new CheckableBox("C", 1), 
			new CheckableBox("1,600"), new CheckableBox("1,500"), 
			}
	);

	/**
	 * Each of the four sheets here has four entries, a header or blank followed by three entries.
	 * They sit beside mealBox so that each meal row reads as price X count = total.
	 */
	LabelBoxSheet xxSpace = new LabelBoxSheet(new Object[] {
		null, "X", "X", "X"}, true 
			);
	LabelBoxSheet mealCount = new LabelBoxSheet(new Object[] {
		"Num", new IntegerBox(), new IntegerBox(), new IntegerBox()}, true 
			);
	LabelBoxSheet eqSpace = new LabelBoxSheet(new Object[] {
		null, "=", "=", "="}, true 
			);
	/**
	 * Row weights 1 and 3 put the "Total" header over the three total boxes, matching the
	 * header-plus-three layout of its neighbours.
	 */
	LabelBoxSheet mealTotal = new LabelBoxSheet(new int[] { 1, 3}, 1,
			new Object[] {"Total", 
			new LabelBoxSheet(new Object[] {
				new IntegerBox(), 
				new IntegerBox(), 
				new IntegerBox()}, true)}
	);
	
	LabelBoxSheet mealSheet = new LabelBoxSheet(1, 
		new int[] { 15, 1, 3, 1, 6}, new Object[] {
			mealBox, xxSpace, mealCount, eqSpace, mealTotal
		}
	);
	

	LabelBoxSheet extraTitle = new LabelBoxSheet(1,
				new int[] {
					6, 12, 6, 6}, new Object[] {
						"Catego", 
						new Object[] { "Expense",
							new Object[]{"A", "B"} },
						"HotelEX",
						"DayEX"}
			 );

	
	/**
	 * Three rows of five width-6 cells, 30 in all, matching extraTitle's 6+12+6+6. The 12-wide
	 * Expense header therefore covers the second and third columns.
	 */
	LabelBoxSheet extraSheet = new LabelBoxSheet(3,
			new int[] {
					6, 6, 6, 6, 6}, new Object[] {
						"MA,MB,M1", 
						new LabelBoxSheet(new Object[] {
							new CheckableBox("13,100"), 
							new CheckableBox("12,100"), 
							new CheckableBox("10,800")
							}, true),
						new CheckableBox("2,900"),
						new CheckableBox("1,700"),
						new CheckableBox("1,300"),
						"M2,M3", 
						new LabelBoxSheet(new Object[] {
							new CheckableBox("12,500"), 
							new CheckableBox("11,400"), 
							new CheckableBox("10,300")}, true),
						new CheckableBox("2,900"),
						new CheckableBox("1,500"),
						new CheckableBox("1,200"),
						"S1&Bellow", 
						new LabelBoxSheet(new Object[] {
							new CheckableBox("11,300"), 
							new CheckableBox("10,300"), 
							new CheckableBox("9,300")}, true),
						new CheckableBox("2,900"),
						new CheckableBox("1,300"),
						new CheckableBox("1,100")}
			 );

		TitledText dataNum = new TitledText(
				"Data No." 
				);

		TitledText personalID = new TitledText(
				"Employ No. & Name" 
				);

		TitledNumber totalSum = new TitledNumber(
				"Total" 
			);

		TitledText tempPay = new TitledText(
				"Temporary Pay" 
				);

		TitledNumber secCode = new TitledNumber(
				"Sec code" 
			);

		TitledNumber purposeText = new TitledNumber(
				"Pur" 
			);

		TitledNumber manageText = new TitledNumber(
				"Man" 
			);

	/**
	 * calculate adds all five into totalSum. It also overwrites sum[0] with the travel-fee total
	 * whenever that total is above zero.
	 */
	TitledNumber[] sum = {
		new TitledNumber("sum1"), 
		new TitledNumber("sum2"), 
		new TitledNumber("sum3"), 
		new TitledNumber("sum4"), 
		new TitledNumber("sum5")};
	
	LabelBoxSheet sumBox = new LabelBoxSheet(1, 
	  new int[] {1, 2, 2, 2, 2, 2},
	  new Object[] {null, 
	    sum[0], 
	    sum[1], 
	    sum[2], 
	    sum[3], 
	    sum[4]
	  }
	);

	/**
	 * getValues, setValues and clearValues all go through this grouping, so a new input added to
	 * the form has to be reachable from one of these rows to be saved, loaded or cleared.
	 */
	BoxProperty pbox = new BoxProperty(
			new Object[][] {
					{hotelTrip, oneDayTrip, dateText 
					},
					{groupName, gradeText, specText},
				{travelSheet, hotelSheet, mealSheet, extraSheet},
				{dataNum, personalID, totalSum},
				{tempPay, secCode, purposeText, manageText},
				{sum[0], sum[1], sum[2], sum[3], sum[4]},
			}
			);

	public TripExpenseSheet(Properties initVal) {
		// Outer rows 1, 3, 3, 24, 1 and columns 1, 40, 1 leave thin margins around the middle
		// column, which holds the title, the header fields and the main body in rows 1 to 3.
		super(new int[] {
			1, 3, 3, 24, 1}, new int[] {
			1, 40, 1}
		);
		setGridColor(null);

		set(titleBox, 1, 1);
		set(topBox, 2, 1);

		// Two by two body grid: travel grid at top left, hotel, meal and extra tables at top
		// right, pay and codes at bottom left, sums at bottom right.
		BoxSheet bb = new BoxSheet(
			new int[] { 6, 1} , 
			new int[] { 5, 5} 
		);

		set(bb, 3, 1);
		bb.setSpacing(0.1, 0.07);

		BoxSheet ll = new BoxSheet(
			new int[] { 5, 1} , 
			1 
		);
		bb.set(ll, 0, 0);
		ll.setSpacing(0.15);

		// The weight of 13 for the lower slot equals travelSheet's row count.
		BoxSheet  lb = new BoxSheet(
			new int[] { 2, 13} , 
			1 
		);
		ll.set(lb, 0);
		lb.set(travelTitle, 0);
		lb.set(travelSheet, 1);

		// Each row gets two integer boxes, a time box and text for the origin (columns 0 to 3),
		// the same for the destination (4 to 7), transport text (8), six checks (9 to 14) and an
		// integer fee (15). calculate casts column 15 to IntegerBox, so that column has to stay an
		// IntegerBox.
		for (int i = 0; i < travelCheck.length; i++) {
			travelSheet.set(new IntegerBox(), i, 0);
			travelSheet.set(new IntegerBox(), i, 1);
			travelSheet.set(new TimeBox(), i, 2);
			travelSheet.set(new TextBox(), i, 3);
			travelSheet.set(new IntegerBox(), i, 4);
			travelSheet.set(new IntegerBox(), i, 5);
			travelSheet.set(new TimeBox(), i, 6);
			travelSheet.set(new TextBox(), i, 7);
			travelSheet.set(new TextBox(), i, 8);
			for (int j = 0; j < travelCheck[i].length; j++) {
				travelCheck[i][j] = new CheckableBox();
				travelSheet.set(travelCheck[i][j], i, 9 + j);
			}
			travelSheet.set(new IntegerBox(), i, 15);
		}

		BoxSheet lr = new BoxSheet(
			1,
			new int[] {3, 5, 3}
		);
		ll.set(lr, 1);
		lr.setSpacing(0.3);
		lr.set(dataNum, 0);
		lr.set(personalID, 1);
		lr.set(totalSum, 2);

		BoxSheet	rb = new BoxSheet(1, new int[] {3, 2});
		bb.set(rb, 0, 1);
		rb.setGridColor(null);
		rb.setBorderColor(null);

		BoxSheet rl = new BoxSheet(new int[] {5, 1}, 1);
		rb.set(rl, 0);
		rl.setSpacing(0.15);
	
		// hotelInfo
		BoxSheet hotelInfo = new BoxSheet(new int[] {2, 7, 2, 4, 1}, 1);
		rl.set(hotelInfo, 0);
		hotelInfo.setGridColor(null);
		hotelInfo.setBorderColor(null);
		hotelInfo.set(hotelTitle, 0);
		hotelInfo.set(hotelSheet, 1);

		for (int i = 0; i < abcCheck.length; i++) {
			hotelSheet.set(new IntegerBox(), i, 0);
			hotelSheet.set(new IntegerBox(), i, 1);
			// Each j from 0 to 2 hits a case and gets its labelled check. A fourth column would
			// leave abcCheck[i][3] null when it is passed to set.
			for (int j = 0; j < abcCheck[i].length; j++) {
				switch(j) {
					case 0:
						abcCheck[i][j] = new CheckableBox("A", 1);
						break;
					case 1:
						abcCheck[i][j] = new CheckableBox("B", 1);
						break;
					case 2:
						abcCheck[i][j] = new CheckableBox("C", 1);
				}
				hotelSheet.set(abcCheck[i][j], i, 2+j);
			}
			hotelSheet.set(new TextBox(), i, 5);
			hotelSheet.set(new IntegerBox(), i, 6);
			hotelSheet.set(new IntegerBox(), i, 7);
		}
		hotelInfo.set(mealSheet, 3);
		mealSheet.setGridColor(null);
		mealSheet.setBorderColor(null);
		
		xxSpace.setGridColor(null);
		xxSpace.setBorderColor(null);
		eqSpace.setGridColor(null);
		eqSpace.setBorderColor(null);
		mealTotal.setGridColor(null);
		mealTotal.setBorderColor(null);
	    
		// extraInfo
		BoxSheet extraInfo = new BoxSheet(new int[] {2, 3}, 1);
		extraInfo.setGridColor(null);
		rb.set(extraInfo, 1);
		extraInfo.setSpacing(0.15);

		BoxSheet extraInfoT = new BoxSheet(
			new int[] {2, 8},
			1
		);
		
		extraInfo.set(extraInfoT, 0);
		extraInfoT.set(extraTitle, 0);
		extraInfoT.set(extraSheet, 1);
		
		BoxSheet extraInfoB = new BoxSheet(
			1,
			new int[] {2, 5, 4}
		);
	    
		bb.set(extraInfoB, 1, 0);
		extraInfoB.setSpacing(0.3);
	    
	    // Index 0 of extraInfoB is left unfilled, so tempPay sits in the middle slot.
	    extraInfoB.set(tempPay, 1);

		BoxSheet extraInfoBR = new BoxSheet(
			1,
			new int[] {5, 2, 2}
		);
		
		extraInfoB.set(extraInfoBR, 2);
		extraInfoBR.set(secCode, 0);
		extraInfoBR.set(purposeText, 1);
		extraInfoBR.set(manageText, 2);

		bb.set(sumBox, 1, 1);
		// Clearing the grid colour on the whole sheet also hides the sum boxes' borders, so each
		// border is restored right after.
		sumBox.setAllGridColor(null);
		sum[0].setBorderColor(defaultBorderColor);
		sum[1].setBorderColor(defaultBorderColor);
		sum[2].setBorderColor(defaultBorderColor);
		sum[3].setBorderColor(defaultBorderColor);
		sum[4].setBorderColor(defaultBorderColor);
		sumBox.setSpacing(0.1);
		
		// A null initVal (as in main) skips loading; with clear false, setProperties is asked to
		// keep any values it isn't given.
		if (initVal != null) {
			setProperties(initVal, false);
		}
		initialValues = initVal;

		titleBox.setAllBorderColor(null);
		titleBox.setAllGridColor(null);
	} // end of constructor

	/**
	 * Sums the fee column of all 13 travel rows. Fees of 1000 and 2500 give travTotal 3500, which
	 * replaces sum[0]; if every fee is 0, sum[0] keeps whatever was typed. totalSum then becomes
	 * sum[0] through sum[4] added together.
	 */
	public void calculate() {
		long total,travTotal;
		total = 0L;
		travTotal = 0L;
		// travel fees are in column 15 of the travel sheet
		for (int i = 0; i<13; i++)
			travTotal += ((IntegerBox)travelSheet.getValueAt(i, 15)).getValue();
		if (travTotal > 0L) sum[0].setValue(travTotal);
		for (int i = 0; i<sum.length; i++) {
			total += sum[i].getValue();
		}
		totalSum.setValue(total);
	}

	public void clearValues() {
		pbox.clearValues();
	}

	/**
	 * Parts are appended unpadded and joined by hyphens, so month 3 gives "-3-", not "-03-".
	 * Category keys share the "trip-" prefix, so getDBKey("1-2-3") equals getDBKey(1, 2, 3).
	 */
	static String getDBKey(int yy, int mm, int dd) {
		return new StringBuffer("trip-").append(yy).append("-").append(mm).append("-").append(dd).toString();
	}
				
	static String getDBKey(String category) {
		return new StringBuffer("trip-").append(category).toString();
	}
	
	public Properties getValues() {
		return pbox.getProperties();
	}

	/**
	 * A category with no stored entry leaves the form as it is; a stored entry has to be a
	 * Properties or the cast fails.
	 */
	public void loadDatabase(String category, boolean clear) {
		Object p = db.get(getDBKey(category));
		if(p!=null) {
			setValues((Properties)p, clear);
		}
	}

	public static void main(String[] args) {
		// The colours are set before the sheet is constructed because its field initializers read
		// the static defaults.
		setColorBase(Color.blue, Color.cyan);
		editMode = true;
		Frame f = new Frame();
		f.add("Center", new TripExpenseSheet(null));
		f.setSize(700, 500);
		f.setBackground(Color.white);
		f.setFont(new Font("SansSerif", Font.PLAIN, 8));
		f.setVisible(true);
	}

	/**
	 * Overwrites any record for the current date with a fresh snapshot from pbox.
	 */
	public void saveData() {
		String key = getDBKey(curYY, curMM, curDD);
		db.put(key, getValues());
	}

	public void saveDatabase(String category) {
		db.put(getDBKey(category), getValues());
	}

	/**
	 * Changes the statics shared by every BoxSheet, so later-built sheets draw with them too; the
	 * border colour is set to the grid colour.
	 */
	public static void setColorBase(Color fore, Color grid) {
		defaultForeground = fore;
		defaultGridColor = grid;
		defaultBorderColor = grid;
	}

	public void setDB(Properties pp) {
		db = pp;
	}

	public void setDate(int yy, int mm, int dd) {
		// Shows the date as "yy mm / dd", then loads that date's record with clear set to true, or
		// clears the form when no record exists.
		String dateStr = new StringBuffer(String.valueOf(yy)).append(" ").append(mm).append(" / ").append(dd).toString();
		dateText.setText(dateStr);
		curYY = yy;
		curMM = mm;
		curDD = dd;
		String key = getDBKey(curYY, curMM, curDD);
		Object p = db.get(key);
		if(p!=null) {
			setValues((Properties)p, true); 
		} else {
			clearValues();
		}
	}

	public void setValues(Properties values, boolean clear) {
		pbox.setProperties(values, clear);
	}

}
