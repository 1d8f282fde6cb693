/*
 * Keeps model data as a Properties table, saved and loaded as one serialised Java object, with the
 * file name serving as the model name. load replaces the table only after the file has been read
 * and checked, so a failed load leaves the previous data and name in place. The checksum is
 * delegated to Prop, and listener registration is not supported.
 */
package agc.gui.compo;

import com.lanlaren.pub.appl.FileIntegrator;
import com.lanlaren.pub.appl.ModelData;
import com.lanlaren.pub.appl.ModelDataListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Hashtable;
import java.util.Properties;

import std.basic.Prop;

public class PropertiesModelData implements ModelData {
  final static boolean debug = false;

  protected Properties data;
  protected String name;

  /**
   * 空のModelData.
   */
  public PropertiesModelData() { clear(); }

  /**
   * 呼び出し時にロードを行う．
   * @param fileName ロードするファイル名
   * @throws IOException
   * @throws ClassNotFoundException
   */
  public PropertiesModelData(String fileName) 
    throws IOException,ClassNotFoundException { 
    load(fileName);
    name = fileName;
  }

  public String getName() {
    return name;
  }

  public void setName(String newName) {
    name = newName;
  }

  public Properties getProperties() { return data; }

  public Object getData() {
    return data;
  }

  public void setData(Object obj) {
    // The cast rejects any object that is not a Properties with a ClassCastException; null is
    // accepted.
    data = (Properties)obj;
  }

  public long getChecksum() {
    return Prop.getChecksum(data);
  }

  public void clear() {
    data = new Properties();
    // Placeholder name until a load or setName replaces it.
    name = " <Undefined> ";
  }

  public void load(String fileName) 
    throws IOException, ClassNotFoundException {
    data = loadFile(fileName);
    name = fileName;
  }

  public void save(String fileName) throws IOException{
    saveFile(fileName,data);
  }

  public FileIntegrator getFileIntegrator(String fileName) {
    return null;
  }

  // Static members

  private static Properties loadFile(String fileName) 
    throws IOException, ClassNotFoundException {
    ObjectInputStream ois = 
      new ObjectInputStream(
      new BufferedInputStream(
      new FileInputStream(fileName))) {
        // Only Properties, Hashtable, String and byte[] may be deserialised; any other class in the
        // stream is rejected before it is loaded.
        protected Class resolveClass(ObjectStreamClass desc)
          throws IOException, ClassNotFoundException {
          String className = desc.getName();
          if (!className.equals(Properties.class.getName())
              && !className.equals(Hashtable.class.getName())
              && !className.equals(String.class.getName())
              && !className.equals(byte[].class.getName()))
            throw new InvalidClassException(className, "File format error: unexpected class in Properties data");
          return super.resolveClass(desc);
        }
      };
    // The class filter still admits a Hashtable, String, byte array or null as the top-level
    // object; the instanceof check below turns each of these into an IOException.
    Object objin = ois.readObject();

    // プロパティズデータのクラスチェック
    if (!(objin instanceof Properties))
      throw new IOException("File format error: Not a Properties object!");
    else {
      Properties properties = (Properties)objin;
      ois.close();
      return properties;
    }
  }

  private static void saveFile(String fileName,Properties data) throws IOException {
    if (debug) {
      System.out.println("Saving ModelData to a file " + fileName + ":");
      System.out.println(data);
    }

    ObjectOutputStream oos;
    // FileOutputStream truncates an existing file, so the old content is gone as soon as the
    // stream opens.
    oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)));
    // Only values the loader admits can come back: a table holding anything other than strings or
    // byte arrays saves here but fails to load.
    oos.writeObject(data);
    oos.close();
  }

  public void addModelDataListener(ModelDataListener l) {
    // Every listener call throws, so callers must not register model listeners on this class.
    throw new RuntimeException("Unsupported method!");
  }
  public void removeModelDataListener(ModelDataListener l) {
    throw new RuntimeException("Unsupported method!");
  }
}
