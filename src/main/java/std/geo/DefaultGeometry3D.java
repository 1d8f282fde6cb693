/*
 * Packs a geometry's name and its named model objects into a byte array, and restores them from
 * one. The format is a UTF name (empty when null), an int count, every object name, and then each
 * object's own save data in the same order. fromSerializedData reads these fields back in that
 * order and rebuilds every object as a DefaultModelObject. IOExceptions are printed rather than
 * thrown.
 */
package std.geo;

import com.lanlaren.pub.geom.BaseGeometry3D;
import com.lanlaren.pub.geom.ModelObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import std.basic.Msg;

public class DefaultGeometry3D
  extends BaseGeometry3D
{
  public byte[] toSerializedData()
  {
    try{
      ByteArrayOutputStream bao = new ByteArrayOutputStream();
      DataOutputStream dout = new DataOutputStream(bao);
      if(name==null) dout.writeUTF(""); else dout.writeUTF(name);
      String[] names = getObjectNames();
      dout.writeInt( names.length  );
      for(int i=0;i<names.length;i++){
	dout.writeUTF( names[i] );
      }
      // All names come before any object body, so the reader holds the full name list before it
      // decodes objects.
      for(int i=0;i<names.length;i++){
	getModelObject(names[i]).save(dout);
      }
      dout.close();
      return bao.toByteArray();
    }catch(IOException e){
      e.printStackTrace(Msg.out);
    }
    // Reached only after an IOException, so callers get null instead of partial bytes.
    return null;
  }

  public void fromSerializedData(byte[] data)
  {
    try{
      ByteArrayInputStream bin = new ByteArrayInputStream(data);
      DataInputStream din = new DataInputStream(bin);
      name = din.readUTF();
      Msg.sayln("Extracting geometry: "+name);
      int count = din.readInt();
      if(count<0) throw new IOException("Format error(Negative count): "+count);
      Vector nameList = new Vector();
      for(int i=0;i<count;i++){
        String n = din.readUTF(); 
	Msg.sayln("  Data "+i+"="+n);
	nameList.addElement(n);
      }
      String[] names = new String[ nameList.size() ];
      nameList.copyInto(names);
      // Existing objects are cleared only after every name has been read, so a failure in the name
      // list leaves them in place.
      removeAllModelObjects();
      for(int i=0;i<names.length;i++){
	Msg.sayln("Extracting data "+i);
	// Each body is decoded with DefaultModelObject.load, so the saved objects must have been
	// written in that class's format.
	ModelObject obj = new DefaultModelObject();
	obj.load(din);
	setModelObject(names[i],obj);
      }
      bin.close();
    }catch(IOException e){
      // A failure partway leaves the objects set so far in place and the rest missing.
      e.printStackTrace(Msg.out);
    }
  }

  public static void main(String[] arg)throws Exception{
    DefaultGeometry3D geom = new DefaultGeometry3D();
    geom.toSerializedData();
  }
}
