/*
 * Sends a place together with its locale details as an ActionEvent. The six fields are
 * package-private and have no setters, so only code in this package can change them after
 * construction.
 */
package com.lanlaren.pub.controlpanel.event;

import java.awt.event.ActionEvent;

/**
 * Carries a changed place: latitude and longitude in degrees, and its country, state, city and
 * language.
 */
public class LocaleEvent extends ActionEvent
{
  float latitude;
  float longitude;
  String country;
  String state;
  String city;
  String language;

  public LocaleEvent(Object source, int id, String cmd,
                     float latitude, float longitude,
                     String country, String state, String city, String language)
  {
    super(source, id, cmd);
    this.latitude = latitude;
    this.longitude = longitude;
    this.country = country;
    this.state = state;
    this.city = city;
    this.language = language;
  }

  public float getLatitude() {return latitude;}
  public float getLongitude() {return longitude;}
  public String getCountry() {return country;}
  public String getState() {return state;}
  public String getCity() {return city;}
  public String getLanguage() {return language;}

  public String toString()
  {
     // Only latitude, longitude and city are printed; country, state and language are left out,
     // and nothing separates this text from the super string.
     return super.toString()+"latitude="+latitude+" longitude="+longitude+
                             " city="+city;
  }
}
