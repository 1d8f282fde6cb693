/*
 * Edits a customer record and its weather-station location on one BoxSheet. The top block holds
 * name, address, telephone and memo. Below it a Japan map sits beside cascading area, state and
 * city choices, degree-minute latitude and longitude fields and two category fields. A
 * PropertiesWrapper built from a bundled CSV and propTable, with back-writing on, ties the cells
 * to the Properties given by setModel, and setup loads from that model. Area, state and city lists
 * come from AmedasResources and are refilled only when the level above them changes, tracked by
 * the cache fields. Map clicks, choice changes and coordinate edits each update the others.
 */
package agc.star.area;

import agc.app.database.PropertiesWrapper;
import agc.app.util.SysResource;
import agc.datatype.text.TextTableFile;
import agc.gui.box.BoxSheet;
import agc.gui.box.LabelBox;
import agc.gui.box.TextBox;
import agc.gui.box.TextBoxSheet;
import agc.gui.compo.IntegerTextField;
import agc.gui.compo.KKChoice;
import agc.gui.compo.KKTextField;
import agc.gui.compo.KTextArea;
import agc.gui.geograph.JapanMapBox1;
import agc.gui.geograph.Spot;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.Properties;

public class CustomerInfoPanel
	extends BoxSheet {
	
	JapanMapBox1 japanMap = new JapanMapBox1();
	LabelBox message = new LabelBox(0);
	
	/**
	 * Colour given to every station spot that setup adds to the map.
	 */
	Color amedasPointColor = Color.cyan;
	
	BoxSheet locChoices;
	KKChoice areaChoice,
			 stateChoice,
			 cityChoice;
	
	IntegerTextField long1 = new IntegerTextField();
	IntegerTextField long2 = new IntegerTextField();
	IntegerTextField lat1 = new IntegerTextField();
	IntegerTextField lat2 = new IntegerTextField();
	IntegerTextField catd1 = new IntegerTextField();
	IntegerTextField catd2 = new IntegerTextField();

	/**
	 * Indices selectSpot uses when the model holds no name for a level, so a new customer starts
	 * at area 2, then state 4 and city 5 of the refilled lists.
	 */
	static int defaultAreaSelection = 2;
	static int defaultStateSelection = 4;
	static int defaultCitySelection = 5;
	
	TextBox titleBar = new TextBox(0);
	TextBoxSheet infoBar = new TextBoxSheet(new int[] {1, 3, 1, 4},
											new int[] {1, 3},
											new Object[] {"Name",
														  new TextBoxSheet(1, new int[] {3, 1}, new Object[] {new KKTextField(), null}),
														  "Address",
														  new KTextArea(),
														  "Tel",
														  new KKTextField(),
														  new TextBoxSheet(new int[] {1, 3}, 1, new String[] {"Memo", null}),
														  new KTextArea()}
											); 
	TextBox amedasTitle = new TextBox(0);
	/**
	 * The assignments inside this initializer set locChoices and the three choices, so they are
	 * non-null before the constructor body runs.
	 */
	TextBoxSheet amedasInfo	= new TextBoxSheet(new int[] {3,2}, 1, new Object[] {
			new TextBoxSheet(3, 1, new Object[] {
				"",
				locChoices = new TextBoxSheet(1, 3, new Object[] {areaChoice = new KKChoice(),
																  stateChoice= new KKChoice(),
																  cityChoice = new KKChoice()}),
				new TextBoxSheet(1, new int[] {4, 3, 2,
											 3, 2,
											 4, 3, 2,
											 3, 2},
								new Object[] {new TextBox(),
											  long1,
											  "",
										      long2,
											  "",
											  new TextBox(),
											  lat1,
											  "",
											  lat2,
											  "" },
							    0)
				}, 0),
			new TextBoxSheet(2, 1, new Object[] {"",
											 new TextBoxSheet(1, new int[] {4, 1, 4, 1}, new Object[] {"", catd1, "", catd2})
											 }, 0)
		});

	TextBoxSheet amedasBox		= new TextBoxSheet(1, new int[] {1, 3},
											   new Object[] {
	   										   			new TextBoxSheet(new int[] {6, 1},
																			 1,
																			 new Object[] {japanMap, message}),
											   			amedasInfo 
												   	   });
	PropertiesWrapper propAssigner;
	
	/**
	 * Key strings match those setup reads directly from modelData (area.area, area.state,
	 * area.city); empty rows and null entries carry no key.
	 */
	String[][] propTable = {
			{},
			{null, "info.customer.name"},
			{null, "info.customer.address"},
			{null, "info.customer.telephone"},
			{null, "info.customer.memo"},
			{},
			{},
			{"area.area", "area.state", "area.city"},
			{null, "area.longitude.deg", null, "area.longitude.min",
				   null, null,
				   "area.latitude.deg", null, "area.latitude.min", null},
			{},
			{null, "area.category.div0", null, "area.category.div1"}
	};
	
	Properties modelData;
	
	// cache
	int currentArea = -1, currentState = -1, currentCity = -1;
	/**
	 * Selection cache where -1 means nothing loaded, so the first setupStateChoice or
	 * setupCityChoice always fills its list; setupStateChoice sets currentArea, and
	 * setupCityChoice sets currentState and this field.
	 */
	int lastCityChoiceArea = -1;
	
	public CustomerInfoPanel() {
		// The set calls below fill rows 0 to 3 of the single column with the title, info block,
		// station title and map block.
		super(new int[] {1, 10, 1, 10}, 1);
		setMargin(0.03, 0.05);
		setSpacing(0.5);
		infoBar.setSpacing(0.03, 0.2);
		infoBar.setAllGridColor(null);
		infoBar.setAllBorderColor(null);
		amedasBox.setSpacing(0.05);
		amedasInfo.setSpacing(0.5);
		locChoices.setSpacing(0.05);
		locChoices.setMargin(0.015, 0.15);
		
		// setting up box-sheet
		set(titleBar, 0, 0);
		set(infoBar, 1, 0);
		set(amedasTitle, 2, 0);
		set(amedasBox, 3, 0);
			
		// PREPARE PROPERTIES FACILITY
		try {
		    // If the CSV cannot be read the error is printed and construction goes on without the
		    // table binding.
		    TextTableFile tt = new TextTableFile(SysResource.get("/res/star/area_customer.ja.csv"));
			propAssigner = new PropertiesWrapper(tt, null, propTable);
			propAssigner.setBackWriteEnabled(true);
			assignTable(propAssigner, 0, 0);
		} catch (IOException e) {
		    e.printStackTrace();
		}
		setEventLinks();
	}
	public static void main(String[] args) {
		SysResource.debug = true;
	    Frame f = new Frame();
		CustomerInfoPanel panel;
	    f.add(panel = new CustomerInfoPanel());
	    f.setSize(700, 500);
		f.setVisible(true);
		
		panel.setModel(new Properties());
		panel.setup();
	}
	public float parseLatitude() {
		float l = 0;
		// Adds whole degrees to minutes over 60, then rewrites both fields in normalized form: 34
		// and 90 give 35.5, shown again as 35 and 30.
		l = lat1.getInt() + lat2.getInt() / 60.0f;
		showDegMin(l, lat1, lat2);
		return l;
	}
	public float parseLongitude() {
		float l = 0;
		l = long1.getInt() + long2.getInt() / 60.0f;
		showDegMin(l, long1, long2);
		return l;
	}
	/**
	 * Resolves each level before the next, since the state list depends on the area and the city
	 * list on area and state. A null name selects the default index and writes that choice back to
	 * the table. A selected index of -1 falls back to 0.
	 */
	public void selectSpot(String areaName, String stateName, String cityName) {
		if (areaName == null) {
			areaChoice.select(defaultAreaSelection);
			areaChoice.setValueToAssignedTable();
		} else {
			areaChoice.select(areaName);
		}
		int areaNo = areaChoice.getSelectedIndex();
		if (areaNo == -1) areaNo = 0;
		setupStateChoice(areaNo);
		if (stateName == null) {
			stateChoice.select(defaultStateSelection);
			stateChoice.setValueToAssignedTable();
		} else {
			stateChoice.select(stateName);
		}
		int stateNo = stateChoice.getSelectedIndex();
		if (stateNo == -1) stateNo = 0;
		setupCityChoice(areaNo, stateNo);
		if (cityName == null) {
			cityChoice.select(defaultCitySelection);
			cityChoice.setValueToAssignedTable();
		} else {
			cityChoice.select(cityName);
		}
		int cityNo = cityChoice.getSelectedIndex();
		if (cityNo == -1) cityNo = 0;
		// Only the city is cached here; area and state were cached by the setup calls above.
		currentCity = cityNo;
	}
	void setEventLinks() {
		areaChoice.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// select area
				int areaNo = areaChoice.getSelectedIndex();
				if (areaNo == -1) areaNo = 0;
				japanMap.selectArea(areaNo);
				
				// setup state-choice, city-choice
				setupStateChoice(areaNo);
				// A new area resets state and city to their first entries and writes both back to
				// the table before the station data is refreshed.
				stateChoice.select(0);
				stateChoice.setValueToAssignedTable();
				setupCityChoice(areaNo, 0);
				cityChoice.select(0);
				cityChoice.setValueToAssignedTable();

				currentCity = 0;
				showAmedasDataOfTheSpot();
			}
		});
		stateChoice.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// select area
				int areaNo = areaChoice.getSelectedIndex();
				if (areaNo == -1) areaNo = 0;
				japanMap.selectArea(areaNo);
				// setup city choice
				int stateNo = stateChoice.getSelectedIndex();
				if (stateNo == -1) stateNo = 0;
				// Uses the cached currentArea, which setupStateChoice keeps in step with the area
				// choice.
				setupCityChoice(currentArea, stateNo);
				cityChoice.select(0);
				cityChoice.setValueToAssignedTable();
				currentCity = 0;
				showAmedasDataOfTheSpot();
			}
		});
		cityChoice.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// select area
				int areaNo = areaChoice.getSelectedIndex();
				if (areaNo == -1) areaNo = 0;
				japanMap.selectArea(areaNo);
				// set-up
				currentCity = cityChoice.getSelectedIndex();
				showAmedasDataOfTheSpot();
			}
		});
		japanMap.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// The map's selected spot index serves as the station number for looking up its
				// area, state and city names.
				int amedasNo = japanMap.getSelectedIndex();
				String area = AmedasResources.getAreaName(amedasNo);
				String state = AmedasResources.getStateName(amedasNo);
				String city = AmedasResources.getCityName(amedasNo);
				selectSpot(area, state, city);
				// selectSpot writes a choice back only when its name is null, so all three are
				// written here.
				areaChoice.setValueToAssignedTable();
				stateChoice.setValueToAssignedTable();
				cityChoice.setValueToAssignedTable();
				
				showAmedasDataOfTheSpot();
			}
		});
		japanMap.addTipMessageListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int i = japanMap.getLastTipIndex();
				// A tip index of -1 clears the message.
				if (i == -1) message.setText(null);
				else {
					String stateName = AmedasResources.getStateName(i);
					String cityName = AmedasResources.getCityName(i);
					message.setText(stateName + " " + cityName);
				}
			}
		});
		// Shared by all four coordinate fields: an action on any of them normalizes both pairs and
		// moves the map to the typed location.
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				float lng = parseLongitude();
				float lat = parseLatitude();
				japanMap.selectEarthLocation(lng, lat);
			}};
		lat1.addActionListener(l);
		lat2.addActionListener(l);
		long1.addActionListener(l);
		long2.addActionListener(l);
	}
	public void setModel(Properties data) {
		modelData = data;
	}
	public void setup() {
		// Binds the wrapper to the current model and reassigns it so the cells show the model's
		// values; setModel must come first.
		propAssigner.setProperties(modelData);
		assignTable(propAssigner, 0, 0);
		
		// The area list is filled once; selectSpot refills the state and city lists when needed.
		if (areaChoice.getItemCount() == 0) setupAreaChoice();
		// select spot
		String areaName = modelData.getProperty("area.area");
		selectSpot(areaName, modelData.getProperty("area.state"), modelData.getProperty("area.city") );
		japanMap.selectArea(currentArea);
		// set spot display
		if (japanMap.getItemCount() == 0) {
			// Spots are added only on the first setup; each one is built from column i of the two
			// rows of the location list, and the first row's length sets the count.
			float[][] l = AmedasResources.getLocationList();
			for (int i = 0; i < l[0].length; i++) {
				japanMap.addItem(new Spot(null, l[1][i], l[0][i], amedasPointColor));
				japanMap.repaint();
			}
		}
		// With no stored area this is a new customer, so the coordinates come from the selected
		// station; otherwise the stored fields are parsed and the map is pointed at them.
		if (areaName == null) {
			// new customer
			showAmedasDataOfTheSpot();
		} else {
			float lng = parseLongitude();
			float lat = parseLatitude();
			japanMap.selectEarthLocation(lng, lat);
		}
	}
	void setupAreaChoice() {
		String[] areas = AmedasResources.getAreaList();
		areaChoice.removeAll();
		for (int i = 0; i < areas.length; i++) {
			areaChoice.addItem(areas[i]);
		}
	}
	void setupCityChoice(int areaNo, int stateNo) {
		// cache
		if (lastCityChoiceArea == areaNo && stateNo == currentState) return;
		lastCityChoiceArea = areaNo;
		currentState = stateNo;
		String[] cities = AmedasResources.getCityList(currentArea, currentState);
		cityChoice.removeAll();
		for (int i = 0; i < cities.length; i++) {
			cityChoice.addItem(cities[i]);
		}
	}
	void setupStateChoice(int areaNo) {
		// cache
		if (areaNo == currentArea) return;
		currentArea = areaNo;
		String[] states = AmedasResources.getStateList(currentArea);
		stateChoice.removeAll();
		for (int i = 0; i < states.length; i++) {
			stateChoice.addItem(states[i]);
		}
	}
	void showAmedasDataOfTheSpot() {
		// A result of -1 leaves the map and all fields untouched.
		int amedasNo = AmedasResources.getAmedasSpotIndex(currentArea, currentState, currentCity);
		if (amedasNo != -1) {
			japanMap.select(amedasNo);
			// get info
			float lat = AmedasResources.getLatitude(amedasNo);
			float lng = AmedasResources.getLongitude(amedasNo);
			showLatitude(lat);
			showLongitude(lng);
			int div1 = AmedasResources.getCategoryDiv1(amedasNo);
			int div2 = AmedasResources.getCategoryDiv2(amedasNo);
			catd1.setInt(div1);
			catd2.setInt(div2);
		}
	}
	/**
	 * Truncates to whole degrees, then rounds the minutes: 35.5 gives 35 and round(2130) - 2100 =
	 * 30; 35.999 gives 35 and 60; -35.5 gives -35 and -30.
	 */
	static private void showDegMin(float value,
							IntegerTextField degField,
							IntegerTextField minField) {
		int deg = (int) value;
		int min = Math.round(value * 60) - deg * 60;
		degField.setInt(deg);
		minField.setInt(min);
	}
	public void showLatitude(float value) {
		showDegMin(value, lat1, lat2);
	}
	public void showLongitude(float value) {
		showDegMin(value, long1, long2);
	}
}
