/*
 * Screen for two noise cases: a title, a customer row, two SingleBox diagrams and a Compute
 * button. Inputs and results live in a Properties model under keys such as noize.1.d1, and are
 * linked to table cells through a PropertiesWrapper built from a CSV resource and propTable.
 * Compute reads the inputs from the model, writes them back rounded, runs NoizeComputer for both
 * cases, stores four results and refreshes the table. setModel must come before setup or compute,
 * since both read modelData.
 */
package agc.star.noize;

import agc.app.database.PropertiesWrapper;
import agc.app.util.SysResource;
import agc.datatype.text.TextTableFile;
import agc.gui.box.BoxSheet;
import agc.gui.box.LabelBoxSheet;
import agc.gui.box.TextBox;
import agc.gui.box.TextBoxSheet;
import agc.gui.compo.KKButton;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Properties;

public class NoizeMainPanel extends BoxSheet {
	final static boolean debug = true;
	/////////////////////////////////
	// constituents
	/////////////////////////////////
	// upper
	TextBox title = new TextBox(1);
	// middle
	TextBoxSheet customer = new TextBoxSheet(
		1, new int[]{4, 1, 10}, new Object[]{
		new TextBox(2),
		new TextBox(0), null
	});

	SingleBox case1 = new SingleBox();
	SingleBox case2 = new SingleBox();
	// lower
	KKButton computeButton = new KKButton("Compute");
	TextBoxSheet buttonBar = new TextBoxSheet(
		1, new int[]{2, 1, 2}, new Object[]{
		null, computeButton, null
	});

	/**
	 * Holds the customer row and the two case diagrams in rows weighted 1:6:6.
	 */
	LabelBoxSheet mainBox = new LabelBoxSheet(
		new int[]{1, 6, 6}, 1, new Object[]{
			customer, case1, case2
	});

	{
		setOverlayObjectsEnabled(true);
		setMargin(0.015, 0.04);
		setSpacing(0.25);	// global
		customer.setSpacing(0.1);
		buttonBar.setSpacing(0.1);
		set(title, 1, 0);
		set(mainBox, 2, 0);
		set(buttonBar, 3, 0);
	}

	void compute() {
		parseValues();
		showValues();

		// setSRC throws IllegalArgumentException for a source name it does not list; the exception
		// leaves compute and the button listener before any result is stored.
		NoizeInputParams[] ips = {
			new NoizeInputParams(),
			new NoizeInputParams()
		};
		ips[0].setDWL(p1_d1);
		ips[0].setDWF(p1_d2);
		ips[0].setDHF(p1_h);
		ips[0].setSRC(p1_src);
		ips[1].setDWL(p2_d1);
		ips[1].setDWF(p2_d2);
		ips[1].setDHF(p2_h);
		ips[1].setSRC(p2_src);
		NoizeOutputResults[] ops = NoizeComputer.compute(ips);

		setDouble("noize.1.a1", ops[0].noizeOf1F);
		setDouble("noize.1.a2", ops[0].noizeOf2F);
		setDouble("noize.2.a1", ops[1].noizeOf1F);
		setDouble("noize.2.a2", ops[1].noizeOf2F);
		// Re-binds the table so the four newly stored results appear.
		assignTable(propAssigner, 0, 0);
	}
	void parseValues() {
		p1_d1 = getDouble("noize.1.d1", 6.);
		p1_d2 = getDouble("noize.1.d2", 3.);
		p1_h = getDouble("noize.1.h", 1.);
		p1_src = getString("noize.1.src", "None");
		p2_d1 = getDouble("noize.2.d1", 6.);
		p2_d2 = getDouble("noize.2.d2", 3.);
		p2_h = getDouble("noize.2.h", 1.);
		p2_src = getString("noize.2.src", "None");
	}
	/**
	 * A missing key makes Double.valueOf fail on null and non-numeric text fails to parse; both
	 * fall back to def, so "abc" yields def.
	 */
	double getDouble(String key, double def) {
		try {
			String s = modelData.getProperty(key);
			return Double.valueOf(s).doubleValue();
		} catch (Exception ex) {
			return def;
		}
	}
	/**
	 * A null value becomes def; the catch handles a failing lookup, such as modelData not yet
	 * being set.
	 */
	String getString(String key, String def) {
		try {
			String v = modelData.getProperty(key);
			if (v == null) {
				v = def;
			}
			return v;
		} catch (Exception ex) {
			ex.printStackTrace();
			return def;
		}
	}
	void setDouble(String key, double val) {
		// Keeps one decimal place: 62.347 becomes 623.47, rounds to 623, and is stored as "62.3".
		double v = Math.round(val*10)/10.;
		modelData.put(key, String.valueOf(v));
	}
	void setString(String key, String v) {
		modelData.put(key, v);
	}
	/////////////////////////////////
	void setEventLinks() {
		computeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				compute();
			}
		});
	}
	PropertiesWrapper propAssigner;
	String[][] propTable;
	{
		// Places each model key in a row-and-column grid passed to PropertiesWrapper along with
		// the CSV table; null rows and null entries carry no key.
		propTable = new String[][]{
			null,
			{"info.customer.name"},
			{null, null, "noize.1.d2"},
			{null, null, null, null, "noize.1.h", null, "noize.1.a2"}, null,
				{null, null, null, null, null, null, "noize.1.a1"},
			{null, "noize.1.d1"},
				{"noize.1.src"},
			{null, null, "noize.2.d2"},
			{null, null, null, null, "noize.2.h", null, "noize.2.a2"}, null,
				{null, null, null, null, null, null, "noize.2.a1"},
			{null, "noize.2.d1"}, {"noize.2.src"}
		};
	}
	public NoizeMainPanel() {
		// Four row weights and one column. The instance initializer runs after this super call and
		// places title, mainBox and buttonBar at rows 1 to 3.
		super(new int[]{1, 1, 13, 1}, 1);
		/////////////////////////////////
		// attach table
		/////////////////////////////////
		TextTableFile r;
		// If the CSV cannot be read, propAssigner stays null and setup fails later with a
		// NullPointerException.
		try {
			r = new TextTableFile(
				SysResource.get(
					"/res/star/noize_main_panel.ja.csv")
				);
			propAssigner = new PropertiesWrapper(r, null, propTable);
			propAssigner.setBackWriteEnabled(true);
			assignTable(propAssigner, 0, 0);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		setEventLinks();
	}
	/**
	 * Writes the parsed values back, so empty or unparsable fields show their defaults, rounded to
	 * one decimal.
	 */
	void showValues() {
		setDouble("noize.1.d1", p1_d1);
		setDouble("noize.1.d2", p1_d2);
		setDouble("noize.1.h", p1_h);
		setString("noize.1.src", p1_src);
		setDouble("noize.2.d1", p2_d1);
		setDouble("noize.2.d2", p2_d2);
		setDouble("noize.2.h", p2_h);
		setString("noize.2.src", p2_src);
		assignTable(propAssigner, 0, 0);
	}
	/////////////////////////////////
	// properties
	/////////////////////////////////
	Properties modelData;
	double p1_d1, p1_d2, p1_h;
	String p1_src;
	double p2_d1, p2_d2, p2_h;
	String p2_src;

	/**
	 * Keeps the caller's Properties object itself, so results written by compute land in the model
	 * that NoizePanel shares.
	 */
	public void setModel(Properties m) {
		modelData = m;
	}
	/**
	 * Needs setModel first; hands the model to the table binding and redraws.
	 */
	public void setup() {
		propAssigner.setProperties(modelData);
		assignTable(propAssigner, 0, 0);
	}
	/**
	 * Standalone demo with an empty model.
	 */
	public static void main(String[] args) {
		SysResource.debug = true;

		Frame f = new Frame();
		NoizeMainPanel nmp;
		f.add(nmp = new NoizeMainPanel());
		f.setSize(700, 500);
		f.setVisible(true);

		nmp.setModel(new Properties());
		nmp.setup();
	}

}
