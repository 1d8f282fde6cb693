package agc.solar.sim;

import com.lanlaren.pub.visualizer.Solar3DViewer;
import com.lanlaren.pub.visualizer.SolarSimulator;

import java.util.Properties;

import std.basic.DateTimeData;
import std.basic.Vector3;

/**
 * Base of the solar simulators: keeps the location, time and the viewer the results go to, and
 * computes the sun direction for them.
 */
public abstract class BaseSolarSimulator implements SolarSimulator
{
  protected float latitude = 35f;
  protected float longitude = 135f;
  protected long time;
  protected Solar3DViewer target;

  SolarComputer solarComputer = new SolarComputer();

  public void setLocation(float latitude, float longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }
  public float getLatitude() {
    return this.latitude;
  }
  public float getLongitude() {
    return this.longitude;
  }
  public void setTime(long time) {
    this.time = time;
  }
  public long getTime() {
    return this.time;
  }
  public void setTarget(Solar3DViewer target) {
    this.target = target;
  }

  /**
   * The sun vector of SolarComputer at this location and time (a new vector; z < 0 while the
   * sun is above the horizon).
   */
  public Vector3 getSunDirection() {
    DateTimeData dt = new DateTimeData(this.time);
    this.solarComputer.setGlobalLocation(new GlobalLocation(this.latitude, this.longitude));
    this.solarComputer.setMonth(dt.month);
    this.solarComputer.setDay(dt.day);
    this.solarComputer.setHour(dt.hour);
    this.solarComputer.setMinute(dt.minute);
    this.solarComputer.setSecond(dt.second);
    return new Vector3(this.solarComputer.getSunvec());
  }

  public void loadSettingsFrom(Properties props) {
  }
  public void saveSettingsTo(Properties props) {
  }
}
