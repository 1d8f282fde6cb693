/*
 * Wraps an array of GeneralGeo as a model object, hands out GEO or AGS geometry factories over it,
 * and reads and writes it in a binary stream format. save writes the name, the visible flag, the
 * bounding box as six floats, two attribute tables, and then each geometry's pathname, RGB colour
 * and own data. load reads the same fields in the same order, so the two methods must change
 * together. Checksums are built from each geometry's node and element counts.
 */
package std.geo;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.geom.BaseModelObject;
import com.lanlaren.pub.geom.GeometryFactory;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import std.basic.Msg;

public class DefaultModelObject
  extends BaseModelObject
{
  /**
   * Null after the no-argument constructor until load fills it; getChecksum returns 0 in that
   * case.
   */
  GeneralGeo[] data;

  public DefaultModelObject(){}
  public DefaultModelObject(GeneralGeo g)
  { data = new GeneralGeo[]{ g }; 
    setName( g.pathname );
  }
  public DefaultModelObject(GeneralGeo[] data){ this.data=data; }

  public GeometryFactory getGeometryFactory(String geomSetName)
  {
    // Only the exact names "GEO" and "AGS" are accepted; any other name throws
    // IllegalArgumentException.
    if(geomSetName.equals("GEO")){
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
    visible = din.readBoolean();
    loadMinmax(din);
    modelAttribute = loadAttribute(din);
    objectMotion = loadAttribute(din);
    int leng=din.readInt();
    Msg.sayln("  Loading " + leng+ " geoms");
    // The count is logged before it is checked, so a negative value appears in the log and then
    // fails.
    if(leng<0) throw new IOException("Format error(Negative count): "+leng);
    Vector geoms = new Vector();
    for(int i=0;i<leng;i++){
      String pathname = din.readUTF();
      int colorRGB = din.readInt();
      Msg.sayln("    No.  "+i+" :"+pathname);
      // In each entry the pathname and colour come before the geometry body, and they are set on
      // the geometry after it is read.
      GeneralGeo g = Geogroup.loadAry(din);
      g.pathname = pathname;
      // Color(int) ignores the alpha bits and makes the colour opaque, so a null foreground saved
      // as 0 reloads as opaque black.
      g.foreground = new Color(colorRGB);
      geoms.addElement(g);
    }
    data = new GeneralGeo[geoms.size()];
    geoms.copyInto(data);
  }

  public void save(OutputStream stream)throws IOException
  {
    DataOutputStream dout = new DataOutputStream(stream);
    if(name==null) dout.writeUTF(""); else dout.writeUTF(name);
    dout.writeBoolean(visible);
    saveMinmax(dout);
    saveAttribute(dout,modelAttribute);
    saveAttribute(dout,objectMotion);
    int leng=data.length;
    dout.writeInt(leng);
    for(int i=0;i<leng;i++){
      if(data[i].pathname==null) dout.writeUTF(""); 
      else dout.writeUTF(data[i].pathname);
      if(data[i].foreground==null) dout.writeInt( 0 ); 
      else dout.writeInt( data[i].foreground.getRGB() );
      data[i].save(dout);
    }
  }

// Reads the bounding box as floats: xmin, ymin, zmin, xmax, ymax, zmax.
  void loadMinmax(DataInputStream dis)throws IOException
  {
    if(minmax==null) minmax=new Minmax3D();
    minmax.xmin = dis.readFloat();
    minmax.ymin = dis.readFloat();
    minmax.zmin = dis.readFloat();
    minmax.xmax = dis.readFloat();
    minmax.ymax = dis.readFloat();
    minmax.zmax = dis.readFloat();
  }

  void saveMinmax(DataOutputStream dos)throws IOException
  {
    // A missing box is written as six zeros, so after a reload minmax exists and holds a
    // zero-sized box at the origin.
    if(minmax==null) {
      dos.writeFloat( (float)0.0 );
      dos.writeFloat( (float)0.0 );
      dos.writeFloat( (float)0.0 );
      dos.writeFloat( (float)0.0 );
      dos.writeFloat( (float)0.0 );
      dos.writeFloat( (float)0.0 );
    }else{
      dos.writeFloat( (float)minmax.xmin );
      dos.writeFloat( (float)minmax.ymin );
      dos.writeFloat( (float)minmax.zmin );
      dos.writeFloat( (float)minmax.xmax );
      dos.writeFloat( (float)minmax.ymax );
      dos.writeFloat( (float)minmax.zmax );
    }
  }

// An attribute is stored as
  // int marker (0 if null, 1 otherwise)
  //  followed by the table: int count, then for each entry
  //   String key, int type (0 Integer, 1 Float, 2 Boolean), value
  static AttributeData loadAttribute(DataInputStream dis)throws IOException
  {
    // Marker 0 means no table and 1 means a table follows; any other value is a format error.
    int type = dis.readInt(); 
    if(type==0) {
      return null;
    }else if(type==1){
      AttributeData ht = new AttributeData();
      loadHashtable(dis,ht);
      return ht;
    }else{
      throw new IOException("Format error(Unexpected integer): "+type);
    }
  }

  static void saveAttribute(DataOutputStream dos,AttributeData ht)throws IOException
  {
    if( ht == null ) dos.writeInt( 0 ); 
    else { dos.writeInt( 1 ); saveHashtable(dos,ht); }
  }
  
  /**
   * Keys come out in Hashtable enumeration order, so the saved entry order can differ between runs
   * with the same content.
   */
  static String[] getKeyList(Hashtable ht){
    Vector v = new Vector();
    for(Enumeration e=ht.keys();e.hasMoreElements();){
      v.addElement( e.nextElement() );
    }
    String[] list = new String[v.size()];
    v.copyInto(list);
    return list;
  }

  static void loadHashtable(DataInputStream dis,Hashtable ht)throws IOException
  {
    // There is no sign check here; a negative count reads no entries.
    int num=dis.readInt();
    for(int i=0;i<num;i++){
      String key = dis.readUTF();
      int type=dis.readInt();
      Object obj;
      switch(type){
      case 0:
	obj=new Integer( dis.readInt() ); break;
      case 1:
	obj=new Float( dis.readFloat() ); break;
      case 2:
	obj=new Boolean( dis.readBoolean() ); break;
      default:
	// An unknown type tag aborts the load, and the entries already put stay in ht.
	throw new IOException("Unexpected type: "+type);
      }
      ht.put(key,obj);
    }
  }

  static void saveHashtable(DataOutputStream dos,Hashtable ht)throws IOException
  {
    String keylist[] = getKeyList(ht);
    dos.writeInt(keylist.length);
    for(int i=0;i<keylist.length;i++){
      Object o = ht.get(keylist[i]);
      dos.writeUTF(keylist[i]);
      if(o instanceof Integer){
	dos.writeInt(0);
	dos.writeInt( (Integer)o );
      }else if(o instanceof Float){
	dos.writeInt(1);
	dos.writeFloat( (Float)o );
      }else if(o instanceof Boolean){
	dos.writeInt(2);
	dos.writeBoolean( (Boolean)o );
      }
    }
  }

  public long getChecksum()
  {
    long sum = 0L;
    if(data==null) return sum;
    for(int i=0;i<data.length;i++){
      // The running sum is multiplied by 573 after each geometry, so order matters. For two
      // geometries with sums c0 and c1 the result is (c0*573 + c1)*573. Long overflow wraps
      // silently.
      sum = (sum+getChecksum(data[i]))*573L;
    }
    return sum;
  }
  
  public static long getChecksum(GeneralGeo p)
  {
    long sum = 0L;
    if(p==null) return sum;
    // A geometry that is not an Ary adds nothing. An Ary with nnd=10 gives 123450. If it is also
    // an Ndelm with nelm=4, the result is (123450+4)*12347 = 1524286538.
    if( !( p instanceof Ary )) return sum;
    sum = (sum+((Ary)p).nnd)*12345L;
    if( !( p instanceof Ndelm )) return sum;
    sum = (sum+((Ndelm)p).nelm)*12347L;
    return sum;
  }
  
  public String toString(){
    String str = "DefaultModelObject:name="+name+","+"data=[";
    // Each geometry's own toString is appended, followed by a space.
    if(data!=null) for(int i=0;i<data.length;i++) str += data[i]+" ";
    str+="]";
    return str;
  }
}
