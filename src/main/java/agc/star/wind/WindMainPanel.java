/*
 * Lays out a wind report sheet for one season, with title, address, comment and sketch boxes, four
 * wind-rose charts with speed tables, and a diagnosis text. The constructor builds the layout,
 * loads the season's CSV into a PropertiesWrapper tied to model property keys, and loads the
 * comment table. Callers then pass properties with setModel and call setup. setup finds the spot
 * index from the area keys and fills the speed cells and charts from the AmedasResources tables.
 * It then composes the diagnosis and pushes the table into the boxes.
 */
package agc.star.wind;

import agc.app.database.PropertiesWrapper;
import agc.app.util.SysResource;
import agc.datatype.text.TextTableFile;
import agc.gui.box.BoxSheet;
import agc.gui.box.LabelBox;
import agc.gui.box.LabelBoxSheet;
import agc.gui.box.TextAreaBox;
import agc.gui.box.TextBox;
import agc.gui.box.TextBoxSheet;
import agc.gui.compo.CircleChart;
import agc.gui.compo.GUIResource;
import agc.gui.meta2d.GraphicsMetaData;
import agc.gui.meta2d.Panel2D;
import agc.star.area.AmedasResources;

import com.lanlaren.pub.appl.Picture;
import com.lanlaren.pub.enterprize.Table;

import java.awt.Color;
import java.awt.Frame;
import java.io.IOException;
import java.util.Properties;

import std.basic.Minmax;

public class WindMainPanel extends BoxSheet {
	static final boolean debug= false;
	Properties modelData;
	/**
	 * This code indexes resname, baseColumnPos and chartIndex, so it must stay within 0 to 4.
	 */
	int seasonCode; // 0 - yearly, 1 - spring, 2 - summer, 3 - autumn, 4 - winter

	BoxSheet customerNameBox;
	TextAreaBox commentBox, addressBox;
	Panel2D topView= new Panel2D();
	LabelBox compas= new LabelBox("N");
	LabelBoxSheet draftBox, compasBox;
	/**
	 * Chart i shows the sixteen direction rates of group chartIndex[seasonCode][i].
	 */
	CircleChart chart[]= {new CircleChart(), new CircleChart(), new CircleChart(), new CircleChart()};
	static final String tscale[]= {"N", "", "NE", "", "E", "", "SE", "", "S", "", "SW", "", "W", "", "NW", ""};
	static final String[] rscale= {"", "10%", "20%", "30%"};
	static final Minmax tminmax= new Minmax(0f, 360f), rminmax= new Minmax(0, 30f); // 0 to 30%
	/**
	 * There are sixteen angles in steps of 22.5 degrees, starting at 22.5 and not 0. Rate i is
	 * plotted at (i+1)*22.5 degrees, the same angle getMaxDirection uses.
	 */
	static final double[] tdata= {
		22.5d, 45d, 67.5d, 90d, 
		112.5d, 135d, 157.5d, 180d, 
		202.5d, 225d, 247.5d, 270d, 
		292.5d, 315d, 337.5d, 360};

	/**
	 * titleBox nests customerNameBox. info1 stacks the labelled address, point, comment and sketch
	 * boxes, and the sketch box holds topView and the compass label.
	 */
	TextBoxSheet
	titleBox= new TextBoxSheet(1,
		new int[]{1, 2},
		new Object[]{
		customerNameBox= new TextBoxSheet(1,
		new int[]{3,1},
		new Object[]{
		"", new TextBox("Home"),
	}), ""}, 1),
	info1= new TextBoxSheet(new int[]{1, 3, 1, 2, 1, 5, 1, 6, 1, 10}, 1, new Object[]{
		new TextBox("(Address)", 0),
		addressBox= new TextAreaBox(0),
		new TextBox("(AMEDAS Point)", 0), new TextBoxSheet(1, 3, 1), new TextBox(1),
		new TextAreaBox(0),
		new TextBox("(Comment)", 0),
		commentBox= new TextAreaBox(0),
		new TextBox("Sketch", 0),
		draftBox= new LabelBoxSheet(1, new int[]{1,7,2,1}, new Object[]{
		null,
		topView,
		compasBox= new LabelBoxSheet(new int[]{1,2}, 1, new Object[]{compas})
	})
	}, 0),
	info2,
	info3[]= {
		new TextBoxSheet(new int[]{4,4,4}, new int[]{9,3,3,3,3}, 1),
		new TextBoxSheet(new int[]{4,4,4}, new int[]{9,3,3,3,3}, 1),
		new TextBoxSheet(new int[]{4,4,4}, new int[]{9,3,3,3,3}, 1),
		new TextBoxSheet(new int[]{4,4,4}, new int[]{9,3,3,3,3}, 1),
	};
	BoxSheet mid;
	{

		// This runs in an initializer after chart and info3 are built. mid must follow because it
		// wraps info2.
		info2= new TextBoxSheet(new int[]{7,1,3,7,1,3,}, 2, new Object[]{
			chart[0], chart[2], new TextBox(1), new TextBox(1), info3[0], info3[2],
			chart[1], chart[3], new TextBox(1), new TextBox(1), info3[1], info3[3],
		}, 0);
		mid= new LabelBoxSheet(1, new int[]{1,2}, new Object[]{info1,info2});
	}
	PropertiesWrapper propAssigner;
	String[][] propTable= {
		{"info.customer.name"},
		null,
		{"info.customer.address"},
		null,
		{"area.area", "area.state", "area.city"},		
	};
	/**
	 * Column 0 holds the yearly group labels and column 1 the seasonal labels. Column 2, rows 0-3,
	 * holds the direction words. Row 0, column 3, holds the extra yearly remark.
	 */
	Table wind_comments;
	/** pathes to data source for each season. */
	String[] resname= {
		"/res/star/wind_yearly.ja.csv",
		"/res/star/wind_spring.ja.csv",
		"/res/star/wind_summer.ja.csv",
		"/res/star/wind_autumn.ja.csv",
		"/res/star/wind_winter.ja.csv",
	};
	//------------------------------------//
	// position list in propertiesAssiner.
	static final int[][] tablePosList= {
		{3, 4}, {7, 4}, {3, 9}, {7, 9},
	};// basecolumn positions for each season.
	/**
	 * Each season spans four 18-column groups, or 72 columns; for example, winter 84 = 12 + 72.
	 * Group g starts at base + 18*g.
	 */
	static final int[] baseColumnPos= {12, 156, 228, 300, 84};// yearly, spring, summer, autumn, winter.
	public WindMainPanel(int seasonCode) {
		super(new int[] {1, 1, 15}, 1);
		setOverlayObjectsEnabled(true);
		this.seasonCode=	seasonCode;
		setSpacing(0.1);
		setMargin(0.03, 0.05);
		titleBox.setSpacing(0.01);
		info1.setSpacing(0.3);
		info2.setSpacing(0.03);
		mid.setSpacing(0.05);
		customerNameBox.setSpacing(0.05);
		addressBox.setBorderColor(Color.black);
		commentBox.setBorderColor(Color.black);
		compas.setForeground(Color.red);
		compasBox.setSpacing(0.1);
		draftBox.setSpacing(0.1);
		set(titleBox, 1, 0);
		set(mid, 2, 0);
		try {
			// If either CSV fails to load, the error is only printed and propAssigner or
			// wind_comments stays null. setup and getDiagnosisString use both without checks.
			TextTableFile table= new TextTableFile(SysResource.get(resname[seasonCode]));
			propAssigner= new PropertiesWrapper(table, null, propTable);
			propAssigner.setBackWriteEnabled(true);
			assignTable(propAssigner, 0, 0);
			wind_comments=
				new TextTableFile(SysResource.get("/res/star/wind_comments.ja.csv"));
		} catch (IOException e) { e.printStackTrace(); }
		setupChart();
	}
	/**
	 * Nulls the same sixteen cells that setWindSpeedTable writes.
	 */
	void clearWindSpeedTable(Table table) {
		for(int i= 0; i < 4; i++) {
			int xpos= tablePosList[i][0],
				ypos= tablePosList[i][1];
			table.setValueAt(null, xpos, ypos);
			table.setValueAt(null, xpos + 1, ypos);
			table.setValueAt(null, xpos, ypos + 2);
			table.setValueAt(null, xpos + 1, ypos + 2);
		}
	}
	/**
	 * The sum of three adjacent direction rates must reach this value for getMaxDirection to name
	 * a direction.
	 */
	static final float
		DIAG_WIND_LIMIT= 40f;// 40%
	/**
	 * Maps each chart slot to a column group. The yearly row rotates the groups, so chart 0 reads
	 * group 1 and chart 3 reads group 0.
	 */
	static final int[][] chartIndex= {
		{1, 2, 3, 0},
		{0, 1, 2, 3},
		{0, 1, 2, 3},
		{0, 1, 2, 3},
		{0, 1, 2, 3}
	};
	/**
	 * Builds one line per chart. The yearly line may add a remark, and the seasonal lines may add
	 * the dominant direction phrase.
	 */
	String getDiagnosisString(final double[][] windtable,
		final double[] vdecay,
		int spotIndex) {
		Table meteoTable= AmedasResources.getMeteoDB();
		String comment= "";
		int dir;
		switch(seasonCode) {
			case 0: {
				int baseColumn= baseColumnPos[seasonCode];
				for(int i= 0; i < 4; i++) {
					String acomment= "" + wind_comments.getValueAt(i, 0);
					// This column is the group's first, just before the sixteen rates that
					// showWindRoseChart reads from offset 1.
					float lowRate= getFloatAt(meteoTable, spotIndex, baseColumn + 18 * chartIndex[seasonCode][i]);
					// vdecay[i] is the speed setWindSpeedTable returns for block i, which uses the
					// 4.7 ratio and the 1/5 exponent.
					if (vdecay[i] >= 1.5 && lowRate <= 20f)
						acomment += "  " + wind_comments.getValueAt(0, 3);
					comment += acomment + "\n";
				}
				break; }
			default: {
				for(int i= 0; i < 4; i++) {
					String acomment= "" + wind_comments.getValueAt(i, 1);
					dir= getMaxDirection(windtable[i]);
					if (dir != -1) {
						acomment += "  " + getDirString(dir);
					}
					comment += acomment + "\n";
				}// for.
				break; }
		}
		return comment;
	}
	/**
	 * Accepts only the odd indices 1 to 15 that getMaxDirection returns. Each index joins one or
	 * two direction words from column 2; for example, 1 gives row 3 plus row 0, and 3 gives row 0
	 * alone. Any other value throws.
	 */
	String getDirString(int dir) {
		Table wc= wind_comments;
		switch(dir) {
			case 1: {
				return "" + wc.getValueAt(3, 2) + wc.getValueAt(0, 2); }
			case 3: {
				return "" + wc.getValueAt(0, 2); }
			case 5: {
				return "" + wc.getValueAt(1, 2) + wc.getValueAt(0, 2); }
			case 7: {
				return "" + wc.getValueAt(1, 2); }
			case 9: {
				return "" + wc.getValueAt(1, 2) + wc.getValueAt(2, 2);}
			case 11: {
				return "" + wc.getValueAt(2, 2); }
			case 13: {
				return "" + wc.getValueAt(3, 2) + wc.getValueAt(2, 2);}
			case 15: {
				return "" + wc.getValueAt(3, 2); }
			default: throw new RuntimeException("Bad direction:" + dir);
		}
	}
	/**
	 * The cell must hold a String that parses as a float; otherwise the cast or the parse throws.
	 */
	static float getFloatAt(Table table, int row, int col) {
		return Float.valueOf((String)table.getValueAt(row, col)).floatValue();
	}
	/** @return if the rate is not significant - returns -1 (null direction). */
	int getMaxDirection(double[] windRate) {
		int md= -1;
		double maxBal= 0d;
		for(int i= 1; i <= 15; i+= 2) {
			// The modulo wraps i = 15 onto rate 0.
			double balance= windRate[i-1] + windRate[i] + windRate[(i+1) % windRate.length];
			if (balance > maxBal) {
				maxBal= balance;
				md= i;
			}
		}
		if (maxBal < DIAG_WIND_LIMIT) return -1;
		// calc distribution.
		double x= 0d, y=0d;
		// for 16 dir.
		for(int i= 0; i <= 15; i++) {
			double len= windRate[i];
			// Each rate becomes a vector at (i+1)*22.5 degrees. The average of all sixteen vectors
			// must have a length of at least 0.5, so a spread-out rose yields -1 even when one
			// window passes the limit.
			double angle= 2d * Math.PI * (double)(i+1) / 16d;
			x+=	windRate[i] * Math.cos(angle);
			y+=	windRate[i] * Math.sin(angle);
			
		}
		x/= 16d;
		y/= 16d;
		double dist= Math.sqrt(x*x + y*y);
		if (dist < 0.5d) return -1;
		return	md;
	}
	/**
	 * Shows the yearly sheet without calling setup.
	 */
	public static void main(String[] argv) {
		Frame frame= new Frame();
		frame.add(new WindMainPanel(0));
		frame.setBackground(Color.white);
		frame.setSize(700, 550);
		frame.setVisible(true);
	}
	/**
	 * Rounds to one decimal and stores the result as a string; for example, 3.456 becomes "3.5"
	 * and 3 becomes "3.0".
	 */
	static void setDoubleAt(Table table, double src, int xpos, int ypos) {
		table.setValueAt("" + (Math.round(src*10d) / 10.0d), xpos, ypos);
	}
	public void setDraftPicture(Picture pic) {
		topView.setPicture(pic);
	}
	public void setModel(Properties modelData) {
		this.modelData= modelData;
	}
	/**
	 * Fills the four speed blocks and returns the 4.7-ratio, 1/5-exponent speed for each block.
	 */
	double[] setWindSpeedTable(Table table, int spotIndex) {
		Table meteoTable= AmedasResources.getMeteoDB(),
			speedTable= AmedasResources.getSpeedDB();
		double[] windSpeed= new double[4];
		for(int i= 0; i < 4; i++) {
			float ws= 0f;// wind speed.
			switch(seasonCode) {
				// Each season takes five speed columns from 4 + 5*seasonCode, and only the first
				// four are read; any other seasonCode leaves ws at 0.
				case 0:	ws= getFloatAt(speedTable, spotIndex, 4 + i); break;
				case 1:	ws= getFloatAt(speedTable, spotIndex, 4 + 5 + i); break;
				case 2:	ws= getFloatAt(speedTable, spotIndex, 4 + 5 * 2 + i); break;
				case 3:	ws= getFloatAt(speedTable, spotIndex, 4 + 5 * 3 + i); break;
				case 4:	ws= getFloatAt(speedTable, spotIndex, 4 + 5 * 4 + i); break;
			}
			double base= getFloatAt(meteoTable, spotIndex, 11),
				r1= 1.9d,
				r2= 4.7d;
			// The speed scales as (r/base)^(1/3) or (r/base)^(1/5), where base is meteo column 11.
			// For example, base 10 with r 4.7 gives factors of about 0.777 and 0.860, so a ws of 5
			// becomes 3.9 and 4.3.
			double k1c= Math.pow(r1/base, 1d/3d);
			double k1l= Math.pow(r1/base, 1d/5d);
			double k2c= Math.pow(r2/base, 1d/3d);
			double k2l= Math.pow(r2/base, 1d/5d);
			
			double
				ws1ofIndustrial= ws * k1c,
				ws1ofVillage= ws * k1l,
				ws2ofIndustrial= ws * k2c,
				ws2ofVillage= ws * k2l;
			int xpos= tablePosList[i][0],
				ypos= tablePosList[i][1];
			setDoubleAt(table, ws1ofIndustrial, xpos, ypos);
			setDoubleAt(table, ws1ofVillage, xpos + 1, ypos);				
			setDoubleAt(table, ws2ofIndustrial, xpos, ypos + 2);				
			setDoubleAt(table, ws2ofVillage, xpos + 1, ypos + 2);
			
			windSpeed[i]= ws2ofVillage;
		}
		return windSpeed;
	}// setWindSpeedTable
	/**
	 * Needs setModel first, because it reads modelData directly.
	 */
	public void setup() {
		// Properties are loaded into the table before any cell is written, so the computed values
		// below land on top of them.
		propAssigner.setProperties(modelData);
		Table table= propAssigner;
		String comment= null;
		Properties p= modelData;
		int spotIndex= AmedasResources.getAmedasSpotIndex(
			modelData.getProperty("area.area"),
			modelData.getProperty("area.state"),
			modelData.getProperty("area.city"));
		// When no spot is found, the charts and speed cells are emptied and the comment stays
		// null.
		if (spotIndex == -1) { // no amedas spot.
			for(int j= 0; j < 4; j++) {
				chart[j].setRData(null);
			}
			clearWindSpeedTable(table);
		} else {// valid mode.
		
			double[] vdecay= setWindSpeedTable(table, spotIndex);
			double[][] wtable= showWindRoseChart(spotIndex);
			comment= getDiagnosisString(wtable, vdecay, spotIndex);
		}
		
		// The diagnosis goes to cell (8,0), and assignTable then pushes every cell into the
		// layout.
		table.setValueAt(comment, 8, 0);
		assignTable(table, 0, 0);
		Object obj= modelData.get("modeler.topview");
		// The sketch is replaced only when modeler.topview holds a byte array.
		if (obj != null && obj instanceof byte[]) {
			Picture pic= GraphicsMetaData.fromByteArray((byte[])obj);
			setDraftPicture(pic);
		}
		try {
			// Reloads the compass icon on each call; a load failure is printed and the label is
			// left as it is.
			Picture pic= GUIResource.getPicture("/res/star/unit-icons/compas.gm");
			compas.setPicture(pic, 11);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/** Applies the common scales and angle data to each chart. */
	void setupChart() {
		for(int i= 0; i < chart.length; i++) {
			CircleChart c= chart[i];
			c.setTScale(tscale);
			c.setRScale(rscale);
			c.setRMinmax(rminmax);
			c.setTMinmax(tminmax);
			c.setTData(tdata);
		}
	}
	/**
	 * Chart idx reads rates from column bcol + 18*group + 1 through +16; for example, yearly chart
	 * 0 (group 1) reads columns 31-46. The rates are plotted on the 0-30% scale and returned for
	 * the diagnosis.
	 */
	double[][] showWindRoseChart(int spotIndex) {
		double[][] wtable= new double[4][16];
		Table meteoTable= AmedasResources.getMeteoDB();
		int bcol= baseColumnPos[seasonCode];
		for(int idx= 0; idx < wtable.length; idx++) {
			int ii= bcol + 18 * chartIndex[seasonCode][idx] + 1;
			for(int j= 0; j < wtable[idx].length; j++) {
				wtable[idx][j]= getFloatAt(meteoTable, spotIndex, ii + j);				
			}
		}
		for(int i= 0; i < wtable.length; i++) {				
			chart[i].setRData(new double[][]{wtable[i]});
		}
		return wtable;
	}
}
