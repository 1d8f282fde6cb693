/*
 * An interface for an object that holds a place's latitude, longitude, country, state, city and
 * language, with a getter and setter for each and LocaleListener registration.
 */
package com.lanlaren.pub.controlpanel;

import com.lanlaren.pub.controlpanel.event.LocaleListener;

/**
 * Manages information regarding a locale: country, city, latitude, longitude,
 *and language.
 */
public interface LocaleControler {
	public float getLatitude();
	public float getLongitude();
	public String getCountry();
	public String getState();
	public String getCity();
	public String getLanguage();
	public void setLatitude(float lat);
	public void setLongitude(float lon);
	public void setCountry(String countryName);
	public void setState(String stateName);
	public void setCity(String cityName);
	public void setLanguage(String langName);
	public void addLocaleListener(LocaleListener l);
	public void removeLocaleListener(LocaleListener l);
}
