package agc.solar.sunview;

import agc.gui.compo.LEDLabel;
import agc.gui.timeview.TimePanel;
import agc.solar.sim.ConditionData;
import agc.solar.sim.GlobalLocation;

import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.controlpanel.LocaleControler;
import com.lanlaren.pub.controlpanel.TimeControler;
import com.lanlaren.pub.controlpanel.event.ControlPanelEventMulticaster;
import com.lanlaren.pub.controlpanel.event.LocaleListener;
import com.lanlaren.pub.controlpanel.event.TimeEvent;
import com.lanlaren.pub.controlpanel.event.TimeListener;
import com.lanlaren.pub.visualizer.ViewingEvent;
import com.lanlaren.pub.visualizer.ViewingListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import std.basic.Str;

/**
*	A view of sun's position control panel.
*/
public class SolarView extends JPanel implements ViewingListener, TimeControler, TimeListener, LocaleControler {
	SolarPanel solarPanel		= new SolarPanel();
	TimePanel timePanel			= new TimePanel(false);
	SeasonChooser seasonChooser	= new SeasonChooser();
	
	// showing the sun's direction
	LEDLabel directionText;
	LEDLabel heightText;
	
	TimeListener timeListener;

	String	country;
	String	state;
	String	city;
	String	language;
	
	String	hdirString;
	String	vdirString;
	String	degString;

	/**
	*	Constructor.
	*/
	public SolarView() {
		super(new BorderLayout());
		
		setBackground(Color.black);

		Container box = new Box(BoxLayout.X_AXIS);
		add(box);
		
			JPanel pane1 = new JPanel(new BorderLayout());
			pane1.add(solarPanel);

				JPanel pane3 = new JPanel(new GridLayout(2, 1, 0, 0));
				pane3.setBackground(Color.black);
				
				// The labels start empty and are filled by showSunLocation at the end of the
				// constructor.
				pane3.add(directionText = new LEDLabel("", SwingConstants.RIGHT));
			pane1.add(pane3, BorderLayout.SOUTH);
				pane3.add(heightText    = new LEDLabel("", SwingConstants.RIGHT));
			box.add(pane1);
		box.add(timePanel);
		box.add(seasonChooser);
		
		seasonChooser.setTarget(this);
		
		timePanel.addTimeListener(this);

		// The solar panel starts from the time panel's time so both show the same moment before
		// any event arrives.
		solarPanel.setTime(timePanel.getTime());
		showSunLocation();
	}

	/**
	*	This method is not available in this class.
	*/
	public void addLocaleListener(LocaleListener listener) {
		throw new RuntimeException("Unimplemented function!");
	}

	/**
	*	Register the TimeListener.
	*	@param listener the TimeListener to add
	*/
	public void addTimeListener(TimeListener listener) {
		// Listeners are chained through the multicaster, so several may be registered; a null
		// chain means none.
		timeListener = (TimeListener)ControlPanelEventMulticaster.add(timeListener, listener);
	}

	/**
	*	Returns the city name where the sun gamma locate.
	*	@return the city name
	*/
	public String getCity() {
		return city;
	}

	/**
	*	Returns the country name where the sun gamma locate.
	*	@return the country name
	*/
	public String getCountry() {
		return country;
	}

	/**
	*	Returns the GlobalLocation as the sun gamma.
	*	@return the GlobalLocation where the sun gamma locate
	*/
	public GlobalLocation getGlobalLocation() {
		return solarPanel.getGlobalLocation();
	}

	/**
	*	Returns the language.
	*/
	public String getLanguage() {
		return language;
	}

	/**
	*	Returns the latitude.
	*/
	public float getLatitude() {
		return getGlobalLocation().latitude;
	}

	/**
	*	Returns the longitude.
	*/
	public float getLongitude() {
		return getGlobalLocation().longitude;
	}

	/**
	*	Returns the main panel.
	*	@return the sun panel
	*/
	public SolarPanel getSolarPanel() {
		return solarPanel;
	}
	
	/**
	*	Returns the state name where the sun gamma locate.
	*	@return the state name
	*/
	public String getState() {
		return state;
	}

	/**
	*	Returns the time of the solar panel.
	*/
	public long getTime() {
		return solarPanel.getTime();
	}

	/**
	*	The main method for this.
	*/
	public static void main(String argv[]) {
		JFrame frame = new JFrame();
		SolarView solarview = new SolarView();
		frame.getContentPane().add(solarview);
		frame.getContentPane().setBackground(Color.darkGray);
		frame.pack();
		frame.setVisible(true);
	}

	public void processEvent(com.lanlaren.pub.controlpanel.event.TimeEvent evt) {
		// Forwards the event to registered listeners only after this view has updated itself.
		if (timeListener != null)
			timeListener.timeUpdated(evt);
	}

	/**
	*	Unavailable in this class.
	*/
	public void removeLocaleListener(LocaleListener listener) {
		throw new RuntimeException("Unimplemented function!");
	}

	/**
	*	Unregister the TimeListener.
	*	@param listener the TimeListener
	*/
	public void removeTimeListener(TimeListener listener) {
		timeListener = ControlPanelEventMulticaster.remove(timeListener, listener);
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCondition(ConditionData data) {
		// Seconds are always reset to zero here, and any fractional part of the condition fields
		// is dropped by the int casts.
		setDate((int)data.month, (int)data.date, (int)data.hour, (int)data.minute, 0);
		solarPanel.setCondition(data);
	}

	public void setCountry(String country) {
		this.country =country;
	}

	/**
	*	Set the time specified to this solar view. 
	*	The set time values specified -1 will be ignored.
	*	@param month -1, or int
	*	@param date -1, or int
	*	@param hour -1, or int
	*	@param minute -1, or int
	*	@param second -1, or int
	*/
	public void setDate(int month, int date, int hour, int minute, int second) {
		// Month and day are set together; a month of -1 also skips the date, whatever its value.
		if (month != -1) {
			timePanel.setMonth(month);
			timePanel.setDay(date);
		}

		// Hour, minute and second are set together; an hour of -1 skips all three.
		if (hour != -1) {
			timePanel.setHour(hour);
			timePanel.setMinute(minute);
			timePanel.setSecond(second);
		}

		// The solar panel always takes the time panel's combined time, so ignored fields keep
		// their earlier values.
		solarPanel.setTime(timePanel.getTime());
		showSunLocation();
	}

	/**
	*	Set the GlobalLocation to this solar view.
	*	@param geologic the GlobalLocation
	*/
	public void setGlobalLocation(GlobalLocation geologic) {
		solarPanel.setGlobalLocation(geologic);
		showSunLocation();
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	*	Set latitude to this solar view.
	*	@param lat the float
	*/
	public void setLatitude(float lat) {
		// The location is changed in place and then passed back so the sun text is refreshed.
		GlobalLocation geo = getGlobalLocation();
		geo.latitude = lat;
		setGlobalLocation(geo);
	}

	/**
	*	Set longitude to this solar view.
	*	@param latude the float
	*/
	public void setLongitude(float latude) {
		GlobalLocation geo = getGlobalLocation();
		geo.longitude = latude;
		setGlobalLocation(geo);
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	*	Set the time value to this solar view.
	*	@param msec the long
	*/
	public void setTime(long msec) {
		// Neither panel notifies the listeners here and the sun text is not refreshed, unlike
		// timeUpdated.
		solarPanel.setTime(msec);
		timePanel.setTime(msec);
	}

	void showSunLocation() {
		// While the sun is at or below the horizon, dashes replace the angles.
		if (solarPanel.getSunHeight() > 0) {
			// The localized prefixes are looked up once, on the first time the sun is above the
			// horizon, and are kept after that.
			if (hdirString == null) {
				hdirString = I18N.get("Hdir") + " ";
				vdirString = I18N.get("Vdir") + " ";
				degString = I18N.get("deg");
			}
			// Angles are formatted by Str.toString with the arguments 3 and 1.
			directionText.setText(hdirString
			+ Str.toString(solarPanel.getSunDirection(), 3, 1)
			+ degString);
			heightText.setText(vdirString
			+ Str.toString(solarPanel.getSunHeight(), 3, 1)
			+ degString);
		} else {
			directionText.setText("    -  ");
			heightText.setText("  -  ");
		}
	}

	public void timeUpdated(TimeEvent evt) {
		// Updates the panel and the text first, so listeners that query this view see the new
		// time.
		solarPanel.setTime(evt.getTime());
		showSunLocation();
		processEvent(evt);
	}

	public void viewingChanged(ViewingEvent evt) {
		solarPanel.viewingChanged(evt);
	}
}
