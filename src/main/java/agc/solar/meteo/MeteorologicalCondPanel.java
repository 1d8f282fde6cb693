/*
 * Swing panel for choosing a site from the city table, by list, by map click or by typing degrees
 * and minutes, and for publishing it to locale listeners and to an optional relational record. The
 * constructor loads the city table before building the list and the map, whose indexes both follow
 * the table's rows. Every input path updates the shared MeteorologicalCond. Then showValues
 * redraws all widgets from it, updateDBData copies the name and position into row 0 of the record,
 * and dispatchLocaleEvent notifies listeners.
 */
package agc.solar.meteo;

import agc.gui.compo.ExtTextField;
import agc.gui.compo.KKComponent;
import agc.gui.compo.KKLabel;
import agc.solar.sim.GlobalLocation;

import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.controlpanel.ControlPanel;
import com.lanlaren.pub.controlpanel.LocaleControler;
import com.lanlaren.pub.controlpanel.event.ControlPanelEventMulticaster;
import com.lanlaren.pub.controlpanel.event.LocaleEvent;
import com.lanlaren.pub.controlpanel.event.LocaleListener;
import com.lanlaren.pub.enterprize.DatabaseEditor;
import com.lanlaren.pub.enterprize.RelationalDatabase;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import std.basic.Str;
import std.io.Fopen;

public class MeteorologicalCondPanel extends JPanel implements
  LocaleControler,
  DatabaseEditor,
  ControlPanel
{
  /**
   * Used when the file named by the LocaleControler-CITY_DB resource cannot be opened.
   */
  static String altResourceName = "resource:/res/solar/citydb.csv";
  MapDisplayBox mapBox;
  Choice cityNameChoice;

  JTextField lat1Text, lat2Text;
  JTextField long1Text, long2Text;
  MonthlyConditionTable table;
  MeteoroDatabase city_db;
  /**
   * The current selection: every widget is redrawn from it, and every input path writes into it.
   */
  MeteorologicalCond data;

  public MeteorologicalCondPanel() {
    this(true);
  }
  public MeteorologicalCondPanel(boolean showtable) {
    data = new MeteorologicalCond();
    setLayout(new BorderLayout());
    mapBox = new MapDisplayBox();
    table = new MonthlyConditionTable();
    lat1Text = new ExtTextField(10);
    lat2Text = new ExtTextField(10);
    long1Text = new ExtTextField(10);
    long2Text = new ExtTextField(10);
    // 地図
    {
      JPanel l2 = new JPanel();
      l2.add(mapBox);
      add("Center", l2);
    }
    // 表と緯度経度の関数設定
    {
      Box l1 = new Box(BoxLayout.Y_AXIS);
      l1.add(Box.createRigidArea(new Dimension(200,10)));
      {
	JPanel jp = new JPanel();
	jp.add(new KKLabel("City name"));
	try {
	  Fopen cityDB;
	  // Any IOException while opening or reading, including one from the fallback, becomes a
	  // RuntimeException, because city_db is used right after this block.
	  String cityDBFilename = ClassInstanceGenerator.
	    getResource("LocaleControler-CITY_DB");
	  try {
	    cityDB = new Fopen(cityDBFilename, "r");
	  } catch (FileNotFoundException ex) {
	    cityDB = new Fopen(altResourceName, "r");
	  }
	  city_db = new MeteoroDatabase(cityDB.in());
	  cityDB.close();
	} catch (IOException ex) {
	  ex.printStackTrace();
	  throw new RuntimeException("Failed to initialize!");
	}
	String[] cityList = city_db.getCityNameList();
	cityNameChoice = new Choice();
	for (int i = 0; i < cityList.length; i ++) {
	  // Null names get a placeholder, so the list keeps one item per row and its index stays equal
	  // to the row number that showValues selects.
	  if (cityList[i] == null) {
	    cityNameChoice.addItem("Undefined-" + i);
	  } else {
	    cityNameChoice.addItem(cityList[i]);
	  }
	}
	jp.add(cityNameChoice);
	l1.add(jp);
      }
      {
	JPanel jp = new JPanel();
	JPanel l = new JPanel();
	l.setBorder(BorderFactory.createTitledBorder(KKComponent.get("Latitude")));
	l.add(lat1Text);
	l.add(new KKLabel("deg"));
	l.add(lat2Text);
	l.add(new KKLabel("min"));
	JPanel l2 = new JPanel();
	l2.setBorder(BorderFactory.createTitledBorder(KKComponent.get("Longitude")));
	l2.add(long1Text);
	l2.add(new KKLabel("deg"));
	l2.add(long2Text);
	l2.add(new KKLabel("min"));
	jp.add(l2);
	jp.add(l);
	l1.add(jp);
      }
      if (showtable) l1.add(table);
      add("East", l1);
    }
    {
      /* Setup list of the cities */
      int cityCount = city_db.getRowCount();
      // Points are added in row order, which lets the map listener below use the map's selected
      // index as a row.
      for (int i = 0; i < cityCount; i ++) {
	GlobalLocation loc = city_db.getGlobalLocation(i);
	city_db.getCityName(i);
	mapBox.addLocation(loc);
      }      
    }
    cityNameChoice.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ev) {
	String selName = (String)ev.getItem();
	int item_flag = ev.getStateChange();
	// Deselection events are ignored. A placeholder such as "Undefined-3" is not in the name
	// index, so selected is -1; the data then stays as it was, and showValues reselects the
	// previous city.
	if (item_flag == ev.SELECTED) {
	  int selected = city_db.selectCity(selName);
	  if (selected != -1) {
	    String city_en = city_db.getCityName_en(selected);
	    // The English name is stored so that the stored name doesn't depend on the display
	    // language; selectCity still finds it, because every name column is indexed.
	    data.setCityName(city_en);
	    data.setGlobalLocation(city_db.
				   getGlobalLocation(selected));
	    data.setTransMonthlyRatioData(city_db.
					  getTransMonthlyRatioData(selected));
	  }
	  mapBox.setSelectedIndex(selected);
	  showValues();
	  updateDBData();
	  dispatchLocaleEvent();
	}
      }
    });
    mapBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	int selected =mapBox.getSelectedIndex();
	if (selected != -1) {
	  String city_en = city_db.getCityName_en(selected);
	  data.setCityName(city_en);
	  data.setGlobalLocation(city_db.getGlobalLocation(selected));
	  data.setTransMonthlyRatioData(city_db.getTransMonthlyRatioData(selected));
	  showValues();
	  updateDBData();
	  dispatchLocaleEvent();
	}
      }
    });
    // Enter in any of the four fields rereads all inputs and then redraws them, which also
    // re-rounds the minutes.
    ActionListener latLongListener = new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
	parseValues();
	showValues();
	updateDBData();
	dispatchLocaleEvent();

      }
    };
    lat1Text.addActionListener(latLongListener);
    lat2Text.addActionListener(latLongListener);
    long1Text.addActionListener(latLongListener);
    long2Text.addActionListener(latLongListener);
    // Throws IllegalArgumentException if the table has no row named Tokyo.
    setCity("Tokyo");
  }

  LocaleListener localeListener;
  public void addLocaleListener(LocaleListener l) {
    localeListener = ControlPanelEventMulticaster.add(localeListener, l);
  }
  public void removeLocaleListener(LocaleListener l) {
    localeListener = ControlPanelEventMulticaster.remove(localeListener, l);
  }
  public void processEvent(LocaleEvent e) {
    if (localeListener != null) {
      localeListener.localeChanged(e);
    }
  }
  /**
   * The event needs a location in data; the country, state and language are the fixed values
   * below.
   */
  public void dispatchLocaleEvent() {
    processEvent(new LocaleEvent(this,
				 0,
				 "LOCALE-CHANGED",
				 getLatitude(),
				 getLongitude(),
				 getCountry(),
				 getState(),
				 getCity(),
				 getLanguage()));
  }
  // LocaleController
  public float getLatitude() {
    return data.getGlobalLocation().latitude;
  }
  public float getLongitude() {
    return data.getGlobalLocation().longitude;
  }
  public String getCountry() {
    return "Japan";
  }
  public String getState() {
    return "Japan";
  }
  public String getCity() {
    return data.getCityName();
  }
  public String getLanguage() {
    return "Japanese";
  }

  public void setLatitude(float latt) {
    // Changes the held GlobalLocation in place, and fails if none is set.
    GlobalLocation gloc = data.getGlobalLocation();
    gloc.latitude = latt;
    data.setGlobalLocation(gloc);
  }
  public void setLongitude(float longt) {
    GlobalLocation gloc = data.getGlobalLocation();
    gloc.longitude = longt;
    data.setGlobalLocation(gloc);
  }
  public void setCountry(String country) {
    /* FIXME: Ignore it at this moment */
  }
  public void setState(String state) {
    /* FIXME: Ignore it at this moment */
  }
  public void setCity(String city) {
    // The given name is stored before the lookup, so an unknown name stays in data when the
    // IllegalArgumentException is thrown. No locale event is sent here; controlPerformed sends one
    // after its reset.
    this.data.setCityName(city);
    int selected = city_db.selectCity(city);
    if (selected == -1) {
      throw new IllegalArgumentException("Bad city name " + city);
    }
    String city_en = city_db.getCityName_en(selected);
    data.setCityName(city_en);
    data.setGlobalLocation(city_db.getGlobalLocation(selected));
    data.setTransMonthlyRatioData(city_db.
				  getTransMonthlyRatioData(selected));
    showValues();
    updateDBData();
  }
  public void setLanguage(String language) {
    /* FIXME: Ignore it at this moment */
  }

  public void setData(MeteorologicalCond data) {
    this.data = data;
    showValues();
  }
  public void showValues() {
    // An unknown or null city name selects row 0 in both the list and the map. Minutes are
    // rounded: latitude 35.69 shows 35, then 0.69*60+0.5=41.9, truncated to 41. A fraction of 59.5
    // minutes or more shows 60, with the degrees unchanged.
    int selected = city_db.selectCity(data.getCityName());
    if (selected == -1) {
      selected = 0;
    }
    cityNameChoice.select(selected);
    mapBox.setSelectedIndex(selected);
    GlobalLocation gloc = data.getGlobalLocation();
    if (gloc != null) {
      lat1Text.setText(String.valueOf((int)gloc.latitude));
      lat2Text.setText(String.valueOf((int)((gloc.latitude -
					     (int)gloc.latitude) *
					    60 + 0.5f)));
      long1Text.setText(String.valueOf((int)gloc.longitude));
      long2Text.setText(String.valueOf((int)((gloc.longitude -
					      (int)gloc.longitude) *
					     60 + 0.5f)));
    } else {
      lat1Text.setText("");
      lat2Text.setText("");
      long1Text.setText("");
      long2Text.setText("");
    }
    // The table gets data's own array, so cell edits write straight into data.
    table.setTransMonthlyRatioData(data.getTransMonthlyRatioData());
  }
  public void parseValues() {
    // The city name is the list's display text, which may be a Japanese name or a placeholder. The
    // table's array is stored back by reference.
    data.setCityName((String)cityNameChoice.getSelectedItem());
    data.setGlobalLocation(new GlobalLocation(Str.parseInt(lat1Text.getText()),
					      Str.parseInt(lat2Text.getText()),
					      Str.parseInt(long1Text.getText()),
					      Str.parseInt(long2Text.getText())));
    data.setTransMonthlyRatioData(table.getTransMonthlyRatioData());
    updateDBData();
  }

  ActionListener actionListener=null;
  public void addActionListener(ActionListener l)   {
    actionListener=AWTEventMulticaster.add(actionListener, l);
  }
  public void removeActionListener(ActionListener l) {
    actionListener=AWTEventMulticaster.remove(actionListener, l);
  }
  public void processEvent(ActionEvent e) {
    // Forwards the event to the multicast chain only when a listener is registered.
    if (actionListener != null) {
      actionListener.actionPerformed(e);
    }
  }

  // DatabaseEditor()
  
  RelationalDatabase rdbdata;
  public void updateDBData() {
    // Does nothing until setData(RelationalDatabase) supplies a record. It then writes the name,
    // latitude and longitude to row 0, columns 0 to 2.
    if (rdbdata == null) return;
    rdbdata.setValueAt(data.getCityName(), 0, 0);
    rdbdata.setFloatAt(data.getLatitude(), 0, 1);
    rdbdata.setFloatAt(data.getLongitude(), 0, 2);    
  }
  public RelationalDatabase getData() {
    updateDBData();
    return rdbdata;
  }
  public void setData(RelationalDatabase data) {
    rdbdata = data;
    // Reads row 0 back in the same column order that updateDBData writes, into the existing
    // location, which must already be set.
    this.data.setCityName(rdbdata.getStringAt(0, 0));
    this.data.setLatitude(rdbdata.getFloatAt(0, 1));
    this.data.setLongitude(rdbdata.getFloatAt(0, 2));
    showValues();
  }

  // Control Panel
  String title = "Condition Window";
  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }
  public int getControlPanelType() {
    return 15;
  }

  public void controlPerformed(int flags) {
    // Flag 0 redraws, 4 resets to Tokyo and notifies, and 1 and 8 only notify; any other value
    // does nothing.
    switch(flags) {
    case 0:
      {
	showValues();
	break;
      }
    case 4: 
      {
	setCity("Tokyo"); // Restore
	dispatchLocaleEvent();
	break;
      }
    case 1:
    case 8:
      {
	dispatchLocaleEvent();
	break;
      }
    }
  }
  public void setActionListener(ActionListener l) {
    ActionListener unused=null;
    // Adds rather than replaces, so each call registers another listener.
    addActionListener(l);
  }
  /* FIXME: Not implemented for moment */
  public void loadSettingsFrom (Properties p) {
  }

  public void saveSettingsTo(Properties p) {
  }

  /* Test program */
  public static void main(String[] args) throws IOException {
    JFrame jf = new JFrame();
    MeteorologicalCondPanel mcp = new MeteorologicalCondPanel(true);
    jf.getContentPane().add(mcp);
    jf.pack();
    jf.setVisible(true);

  }
}
