/*
 * Declares the Visualizer3D operations as abstract methods on an AWT panel. Its only working code
 * loads properties from a file name or URL: each opens a stream, reads it into a new Properties
 * object and hands that to the subclass's setProperties.
 */
package agc.visual;

import java.awt.Panel;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import std.awt3d.View;
import std.awt3d.light.Lighting;
import std.basic.Timecode;
import std.io.Fopen;

/*
 * A BaseVisualizer is an abstract class which implements <code>Visualizer3D</code>
 * and extends <code>Panel</code> class.
 * BaseVisualizer is used as a base class for other visualizer implementations.
 */

public abstract class BaseVisualizer extends Panel
implements Visualizer3D {

  public BaseVisualizer() {
  }

  /**
   * Static, so setDefaultProperties sets one value shared by every visualizer instance.
   */
  static Properties prop;
  public static void setDefaultProperties(Properties prop) {
    BaseVisualizer.prop = prop;
  }

  // Visualizer3D specifications
  public abstract void loadData(String urls[], boolean isOption);
  public abstract void loadData(URL urls[], boolean isOption);
  public abstract MotionControler getMotionControler();
  public abstract void showMessage(String msg);
  /**
   * Fopen opens the file for reading. A read failure propagates as IOException before close() is
   * reached.
   */
  public void loadProperties(String fileName) throws IOException {
    Fopen in = new Fopen(fileName, "r");
    loadProperties(in.in());
    in.close();
  }
  public void loadProperties(URL url) throws IOException {
    Fopen in = new Fopen(url, "r");
    loadProperties(in.in());
    in.close();
  }
  /**
   * A fresh Properties object is filled each time, so setProperties receives only the keys from
   * this stream.
   */
  void loadProperties(InputStream in) throws IOException {
    Properties prop = new Properties();
    prop.load(in);
    setProperties(prop);
  }
  public abstract Properties getProperties();
  public abstract void setProperties(Properties prop);
  public abstract Object[] select(Object req);
  public abstract void setDetailLevel(int level);
  public abstract Timecode getTimecode();
  public abstract void setTimecode(Timecode tc, boolean forceUpdate);
  public abstract Lighting getLighting();
  public abstract void setLighting(Lighting lighting);
  public abstract View getView();
  public abstract void setView(View view);
  public abstract Object[] getAllData();
  public abstract void removeData(String name);
  public abstract void removeAllData();
  public abstract void addData(String name, Object data);

} // end class
