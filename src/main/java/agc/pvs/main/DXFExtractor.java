/*
 * Reads each named layer of a DXF file through its geometry factory and turns every layer that
 * yields a surface into a Surf labeled with its layer name. All of them are stored together as one
 * hidden model object under the key "pvs.original.0".
 */
package agc.pvs.main;

import agc.datatype.dxf.DXFFile;
import agc.datatype.dxf.GeoFactory;

import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ModelObject;

import java.util.Vector;

import std.geo.DefaultModelObject;
import std.geo.GeneralGeo;
import std.geo.Surf;

/** DXFファイルを分析してモデルデータを生成する
*/
public class DXFExtractor {
  public void extract(Geometry3D geo3d, DXFFile dxf) {
    GeoFactory fact= dxf.getGeoFactory();
    fact.setColorFlag(false);
    fact.setSegFlag(false);

    String[] lname= fact.getLayerList();
    Vector refVec= new Vector();
    Vector extVec= new Vector();
    Vector groVec= new Vector();
    Vector secVec= new Vector();

    for (int i=0; i<lname.length; i++) {
      if (lname[i]!=null) {
        fact.setCurrentLayer(lname[i]);
        // The cast requires generateMus to return a Surf or null; a layer that yields null is
        // skipped.
        GeneralGeo pat= (Surf)fact.generateMus();
        if (pat!=null) {
          pat.pathname= lname[i];
          secVec.addElement(pat);
        }
      } 
    }

    Surf[] models;

    models= new Surf[secVec.size()];
    secVec.copyInto(models);
    ModelObject modelObj= new DefaultModelObject(models);
    modelObj.setVisible(false);
    geo3d.setModelObject("pvs.original.0", modelObj);
  }
}
