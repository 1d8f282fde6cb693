/*
 * Stores line elements and names each new one from the base ID and a running counter, so the first
 * is LN1 when nextID starts at 1. It writes the lines as space-separated text, with a count first,
 * and reads the same layout back. Mode 0 holds only two xyz endpoints per line, while any other
 * mode also holds an RGB colour from 0 to 1, a layer and three visibility-set flags.
 */
package std.cad3dtk;

import java.awt.Color;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import std.basic.Vector3;
import std.io.TextInputStream;

public class Line3DDatabase extends ModelDatabase{

  public static String defaultBaseID = "LN";

  public Line3DDatabase(LayerManager layerman){
    super(defaultBaseID, layerman);
  }

  public Line3D addElement(Vector3 nd1, Vector3 nd2){
    Line3D v = new Line3D(nd1, nd2, baseID+nextID);
    addElement(v);
    nextID++;
    return v;
  }

  public Line3D addElement(Vector3 nd1, Vector3 nd2, Color color, int layer, boolean[] visibleSet){
    Line3D v = new Line3D(nd1, nd2, baseID+nextID, color, layer, visibleSet);
    addElement(v);
    nextID++;
    return v;
  }

  public Vector3[] getVector3List(){
    Vector data = this.data;
    int size = size();
    // Each visible line takes two slots, filled in storage order, and the slots hold the elements'
    // own endpoint vectors.
    Vector3[] vectorList = new Vector3[getNumVisible()*2];
    int k = 0;
    for (int i=0;i<size;i++){
      Line3D elem = (Line3D) data.elementAt(i);
      if (elem.visibility){
        vectorList[k++] = elem.node1;
        vectorList[k++] = elem.node2;
      }
    }
    return vectorList;
  }

  public void load(TextInputStream in, int mode)
       throws IOException {
    // While loadMode is set, addElement records nothing for undo, and the finally block clears it
    // even when a read fails.
    loadMode = true;
    try{
      int size = in.readInt();
      for (int i=0;i<size;i++){
        float x1 = in.readFloat();
        float y1 = in.readFloat();
        float z1 = in.readFloat();
        float x2 = in.readFloat();
        float y2 = in.readFloat();
        float z2 = in.readFloat();
        if (mode!=0){
          float r = in.readFloat();
          float g = in.readFloat();
          float b = in.readFloat();
          int layer = in.readInt();
          // A flag counts as true when its integer is nonzero, and the floats go to
          // Color(float,float,float), which expects each component in 0 to 1.
          boolean visi0 = (in.readInt()!=0);
          boolean visi1 = (in.readInt()!=0);
          boolean visi2 = (in.readInt()!=0);
          boolean[] visibleSet = new boolean[]{visi0, visi1, visi2};
          addElement(
            new Vector3(x1, y1, z1), new Vector3(x2, y2, z2),
            new Color(r,g,b), layer, visibleSet);
        }
        else
          addElement(
            new Vector3(x1, y1, z1), new Vector3(x2, y2, z2));
      }
    }finally{
      loadMode = false;
    }
  }

  public void save(PrintStream out, int mode){
    Vector data = this.data;
    int size = size();
    // The count comes first so that load knows how many records follow.
    out.println(size+"");
    for (int i=0;i<size;i++){
      Line3D elem = (Line3D) data.elementAt(i);
      Vector3 nd1 = elem.node1;
      Vector3 nd2 = elem.node2;
      if (mode!=0){
        out.println(nd1.x+" "+nd1.y+" "+nd1.z);
        out.println(nd2.x+" "+nd2.y+" "+nd2.z);
        // For example, a red component of 255 is written as 1.0 and 128 as about 0.502, matching
        // the float range that load reads back.
        String str = " "+elem.color.getRed()/255f;  // 0 to 1
        str += " "+elem.color.getGreen()/255f;      // 0 to 1
        str += " "+elem.color.getBlue()/255f;       // 0 to 1
        str += " "+elem.layer;
        str += " "+(elem.visibleSet[0] ? 1 : 0);
        str += " "+(elem.visibleSet[1] ? 1 : 0);
        str += " "+(elem.visibleSet[2] ? 1 : 0);
        out.println(str);
      }
      else{
        out.println(nd1.x+" "+nd1.y+" "+nd1.z);
        out.println(nd2.x+" "+nd2.y+" "+nd2.z);
      }
    }
  }
}
