/*
 * Groups several model objects under one name. It hands the same element array to an ARRAY, GEO or
 * AGS geometry factory. The stream format is a UTF name, an int count, and then each element's own
 * save output. load rebuilds every element as a DefaultModelObject, while save delegates to each
 * element's actual class. The checksum folds the element checksums with the same multiply-by-573
 * step that DefaultModelObject uses over its geometries.
 */
package std.geo;

import com.lanlaren.pub.geom.BaseModelObject;
import com.lanlaren.pub.geom.GeometryFactory;
import com.lanlaren.pub.geom.ModelObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class DefaultModelObjectArray
	extends BaseModelObject 
{
  ModelObject[] data;

  public DefaultModelObjectArray(){}
  public DefaultModelObjectArray(ModelObject[] data){ this.data=data; }
  /**
   * Each inner array becomes one DefaultModelObject, so a 3x2 array gives three objects holding
   * two geometries each.
   */
  public DefaultModelObjectArray(GeneralGeo[][] data){
    this.data=new ModelObject[data.length];
    for(int i=0;i<data.length;i++){
      this.data[i]=new DefaultModelObject(data[i]);
    }
  }

  public GeometryFactory getGeometryFactory(String geomSetName)
  {
    if(geomSetName.equals("ARRAY")){
      return new ARRAYGeometryFactory(data);
    }else if(geomSetName.equals("GEO")){
      return new GEOGeometryFactory(data);
    }else if(geomSetName.equals("AGS")){
      return new AGSGeometryFactory(data);
    }
    throw new IllegalArgumentException("Unsupported geomSetName:"+geomSetName);
  }

  public void load(InputStream stream)throws IOException
  {
    DataInputStream din = new DataInputStream(stream);
    name = din.readUTF();
    int leng=din.readInt();
    if(leng<0) throw new IOException("Format error(Negative count): "+leng);
    Vector objs = new Vector();
    for(int i=0;i<leng;i++) {
      ModelObject obj = new DefaultModelObject();
      // Elements are read from the raw stream after the header was read through din.
      // DataInputStream consumes exactly the bytes it decodes, so reading continues at the first
      // element.
      obj.load(stream);
      objs.addElement(obj);
    }
    data = new ModelObject[objs.size()];
    objs.copyInto(data);
  }

  public void save(OutputStream stream)throws IOException
  {
    DataOutputStream dout = new DataOutputStream(stream);
    if(name==null) dout.writeUTF(""); else dout.writeUTF(name);
    int leng=data.length;
    dout.writeInt(leng);
    // Elements write straight to the raw stream after the header written through dout.
    // DataOutputStream passes bytes through unbuffered, so the header still comes first.
    for(int i=0;i<leng;i++) data[i].save(stream);
  }

  public long getChecksum()
  {
    long sum = 0L;
    if(data==null) return sum;
    for(int i=0;i<data.length;i++){
      // For elements with checksums a and b, the result is (a*573 + b)*573.
      sum = (sum+data[i].getChecksum())*573L;
    }
    return sum;
  }

  public String toString(){
    String str = "DefaultModelObjectArray\n";
    // Each element is printed on its own indented line.
    for(int i=0;i<data.length;i++) str += "          "+data[i]+"\n";
    return str;
  }
}
