/*
 * Holds one city's conditions: its name, location and monthly ratios, stored and read as a
 * key-value resource file. load fills only the keys that are present. save writes all three keys
 * and needs each of them set. getChecksum folds the name and location into one number.
 */
package agc.solar.meteo;

import agc.solar.sim.GlobalLocation;

import com.lanlaren.pub.appl.ChecksumGenerator;

import java.io.IOException;

import std.basic.AppResource;
import std.basic.Prop;
import std.basic.Str;
import std.io.ResourceFile;

public class MeteorologicalCond implements ChecksumGenerator
{
  String cityName;
  GlobalLocation gloc;
  float[] transMonthlyRatioData;

  public MeteorologicalCond() {
  }

  public MeteorologicalCond(String meteoConFile) throws IOException {
    load(meteoConFile);
  }

  public long getChecksum() {
    long checksum = 0;
    if (cityName != null) {
      checksum += Prop.getChecksum(cityName);
    }
    // Needs gloc set. Each float sum is truncated to long: latitude 35.5 adds 3550, and longitude
    // 139.75 adds 139750000.
    checksum = (long)(checksum + gloc.latitude * 100.0f);
    checksum = (long)(checksum + gloc.longitude * 1000000.0f);
    return checksum;
  }
  public GlobalLocation getGlobalLocation() {
    return gloc;
  }
  public String getCityName() {
    return cityName;
  }
  public float[] getTransMonthlyRatioData() {
    return transMonthlyRatioData;
  }
  public void setGlobalLocation(GlobalLocation gloc) {
    this.gloc = gloc;
  }
  public float getLatitude() {
    return gloc.latitude;
  }
  public float getLongitude() {
    return gloc.longitude;
  }
  public void setLatitude(float latitude) {
    gloc.latitude = latitude;
  }
  public void setLongitude(float longitude) {
    gloc.longitude = longitude;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }
  public void setTransMonthlyRatioData(float[] ratioData) {
    this.transMonthlyRatioData = ratioData;
  }

  public void load(String filename) throws IOException {
    AppResource res = new ResourceFile(filename);
    if (res.isDefined("cityName")) {
      cityName = res.getString();
    }
    if (res.isDefined("globalLocation")) {
      gloc = new GlobalLocation(res.getString());
    }
    if (res.isDefined("transMonthlyRatioData")) {
      String[] dataList = Str.toArray(res.getString(), ",", 12);
      // The array is always allocated with 12 entries, and any entries past the parsed list stay
      // 0.
      transMonthlyRatioData = new float[12];
      for (int i = 0; i < dataList.length; i ++) {
	transMonthlyRatioData[i] = Str.parseFloat(dataList[i]);
      }
    }
  }
  public void save(String filename) throws IOException {
    ResourceFile res = new ResourceFile();
    res.put("cityName", cityName);
    res.put("globalLocation", gloc.toString());
    // Each of the three fields must be non-null, since gloc.toString and the array loop
    // dereference them.
    res.put("transMonthlyRatioData", toString(transMonthlyRatioData));
    res.save(filename, "Meterological Cond File");
  }
  static String toString(float[] d) {
    String ret = "";
    // Joins the values with commas and no trailing comma, so {0.5, 0.4} becomes "0.5,0.4".
    for (int i = 0; i < d.length; i ++) {
      ret += d[i];
      if (i != d.length - 1) {
	ret += ",";
      }
    }
    return ret;
  }
}
