/*
 * Casts sun shadows of the occluder objects onto every visible object marked as a shadow screen,
 * and shows them in the viewer. setGeometry takes the occluders from ShadowingObjects, turns each
 * screen object's solids and surfaces into Surf screens and builds one shadow computer per screen.
 * compute aims the light at the current sun position and collects each screen's shadow, then
 * updateViewer publishes them. loadSettingsFrom reads the on/off and dark-colour settings.
 */
package agc.solar.sim;

import agc.cg.shadow.MultiPolShadowComputer;
import agc.cg.shadow.ShadowComputer;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.GeometryFactory;
import com.lanlaren.pub.geom.ModelObject;

import java.awt.Color;
import java.util.Properties;
import java.util.Vector;

import std.awt3d.light.Lighting;
import std.basic.D;
import std.basic.Preferences;
import std.basic.Vector3;
import std.geo.DefaultGeometry3D;
import std.geo.DefaultModelObject;
import std.geo.GeneralGeo;
import std.geo.Solid;
import std.geo.Surf;
import std.geo.Xchg;

public class ShadowGenerator extends BaseSolarSimulator
{

  ShadowComputer[] screenBoards;
  Surf[] osurf,
      ssurf;
  boolean shadowFlag = true;
  boolean darkShadowFlag = false;
  Color darkShadowColor = Color.black;
  Lighting lighting = Lighting.getStdSolarLighting(new Vector3(0F, 0, 1F));

  Vector shadowList = new Vector();

  public ShadowGenerator() {
  }

  public void compute() {
    // Emptied first, so with shadows off, no screens, or a sun whose z is not positive,
    // updateViewer still runs with an empty list.
    this.shadowList.removeAllElements();
    if (this.shadowFlag && this.screenBoards != null) {
      Vector3 sun = getSunDirection();
      sun.x = -sun.x;
      sun.y = -sun.y;
      sun.z = -sun.z;
      // The negated sun vector is the light's direction; shadows are computed only while its z is
      // positive.
      if (sun.z > 0.0F) {
        this.lighting.getMainParallelLight().direction.set(sun);
        for (int i = 0; i < this.screenBoards.length; i++) {
          this.screenBoards[i].setLighting(this.lighting);
          this.screenBoards[i].compute();
          Surf shadow = this.screenBoards[i].getShadow();

          if (shadow != null) {
            // With darkShadowFlag set, the shadow takes darkShadowColor; otherwise it keeps
            // whatever colour the computer gave it.
            if (this.darkShadowFlag) {
              shadow.foreground = this.darkShadowColor;
            }
            shadow.setElemNormal();
            this.shadowList.addElement(shadow);
          }
        }
      }
    }

    updateViewer();
  }

  /**
   * Picks objects that pass their own visible flag and the geometry's visibility table (a missing
   * table or entry counts as visible) and whose shadow attribute is true; objects without
   * attributes are skipped.
   */
  ModelObject[] getShadowScreens(Geometry3D geometry) {
    AttributeData visi = geometry.getVisibility();
    Vector selobjs = new Vector();
    for (int i = 0; i < geometry.size(); i++) {
      String oname = geometry.objectNameAt(i);
      ModelObject obj = geometry.getModelObjectAt(i);
      if (! (obj.getVisible() &&
             (visi == null || visi.getBoolean(oname, true)))) {
        continue;
      }
      AttributeData attr = obj.getModelAttribute();
      if (attr == null || !attr.getBoolean("shadow", false)) {
        continue;
      }
      selobjs.addElement(obj);
    }
    ModelObject[] mos = new ModelObject[selobjs.size()];
    selobjs.copyInto(mos);
    return mos;
  }

  public void loadSettingsFrom(Properties props) {
    this.shadowFlag = Preferences.getBoolean(props, "shadowFlag", this.shadowFlag);
    this.darkShadowFlag = Preferences.getBoolean(props, "darkShadowFlag",
                                                 this.darkShadowFlag);
    this.darkShadowColor = Preferences.getColor(props, "darkShadowColor",
                                                this.darkShadowColor);
  }

  public void setGeometry(Geometry3D geom) {
    ModelObject oobj = geom.getModelObject("ShadowingObjects");

    // Without ShadowingObjects, screenBoards is nulled and compute casts nothing.
    if (oobj == null) {
      this.screenBoards = null;
      return;
    }
    GeometryFactory of = oobj.getGeometryFactory("GEO");
    this.osurf = (Surf[]) of.getData();
    for (int i = 0; i < this.osurf.length; i++) {
      this.osurf[i].setElemNormal();
    }

    ModelObject[] scrs = getShadowScreens(geom);
    Vector ss = new Vector();
    for (int i = 0; i < scrs.length; i++) {
      GeometryFactory sg = scrs[i].getGeometryFactory("GEO");
      GeneralGeo[] gs = (GeneralGeo[]) sg.getData();
      for (int j = 0; j < gs.length; j++) {
        // Solids are converted to surfaces and keep their colour; any other type is logged and
        // skipped.
        if (gs[j] instanceof Solid) {
          Solid sb = (Solid) gs[j];
          Surf s = Xchg.solidToSurf(sb);
          s.setElemNormal();
          s.foreground = sb.foreground;
          ss.addElement(s);
        } else if (gs[j] instanceof Surf) {
          ss.addElement( (Surf) gs[j]);
        } else {
          D.b(new StringBuffer("ShadowGenerator: Inappropriate shadow screen type:").
              append(gs[j]).toString());
        }
      }
    }
    this.ssurf = new Surf[ss.size()];
    ss.copyInto(this.ssurf);

    this.screenBoards = new ShadowComputer[this.ssurf.length];
    for (int i = 0; i < this.screenBoards.length; i++) {
      this.ssurf[i].setElemNormal();
      this.screenBoards[i] = new MultiPolShadowComputer(this.ssurf[i].nd,
          this.ssurf[i].nelm,
          this.ssurf[i].elm,
          this.ssurf[i].ve.nrm);
      this.screenBoards[i].setMaterialColor(this.ssurf[i].foreground);
      this.screenBoards[i].setModels(this.osurf);
    }
  }

  /**
   * Each shadow becomes its own object named _shadow plus its list index, e.g. _shadow0 and
   * _shadow1, on the target's extra geometry, which is created when absent.
   */
  void updateViewer() {
    Geometry3D gm = this.target.getExtraGeometry();
    if (gm == null) {
      gm = new DefaultGeometry3D();
    }
    for (int i = 0; i < this.shadowList.size(); i++) {
      Surf sp = (Surf) this.shadowList.elementAt(i);
      ModelObject obj = new DefaultModelObject(sp);
      obj.setName(new StringBuffer("_shadow").append(i).toString());
      gm.setModelObject(obj.getName(), obj);
    }
    this.target.setExtraGeometry(gm);
  }

}
