/*
 * Simulates sunlight bounced off reflector panels onto screen surfaces and adds the result to the
 * viewer as extra geometry. setGeometry must run first: it reads reflectors, screens and occluders
 * from the geometry and builds one shadow computer per reflector and one per screen. compute
 * shades each reflector from the occluders under direct sun. Then, for every sunlit quad of every
 * reflector, it finds where that quad's reflected beam lands on each screen, adds a beam solid to
 * lightSolid and collects the beam's blocked areas in overShadow. updateViewer hands both to the
 * target's extra geometry.
 */
package agc.solar.sim;

import agc.cg.shadow.MultiPolShadowComputer;
import agc.cg.shadow.ShadowComputer;
import agc.geoms.base.Plane;

import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.GeometryFactory;
import com.lanlaren.pub.geom.ModelObject;

import java.awt.Color;
import java.util.Properties;
import java.util.Vector;

import std.awt3d.light.Lighting;
import std.basic.D;
import std.basic.IntVector;
import std.basic.Preferences;
import std.basic.Vcolor;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.DefaultGeometry3D;
import std.geo.DefaultModelObject;
import std.geo.GeneralGeo;
import std.geo.Mq2;
import std.geo.Pol;
import std.geo.Surf;
import std.math.geom3d.PolygonTools;

public class LightReflectionSimulator extends BaseSolarSimulator
{
  public LightReflectionSimulator() {
  }

  public void compute() {
    // Created on the first call only; later calls reuse the same objects and just empty them
    // below.
    if (this.lightSolid == null) {
      this.lightSolid = new Pol();
      this.lightColor = new IntVector();
    }
    this.lightSolid.foreground = this.lightMainColor;
    // Zeroing the node and element counts empties the solid. lightColor is emptied with it because
    // it must keep exactly one colour per lightSolid element.
    this.lightSolid.nnd = 0;
    this.lightSolid.nelm = 0;
    this.lightColor.removeAllElements();
    this.overShadow.removeAllElements();
    // With no screens (setGeometry found no reflectors or no screens), the method returns here,
    // before updateViewer.
    if (this.screenBoards == null) {
      return;
    }

    Vector3 sun = getSunDirection();
    // The negated sun vector is the direction the Lighting objects are given; nothing is lit or
    // shadowed unless its z is positive.
    sun.x = -sun.x;
    sun.y = -sun.y;
    sun.z = -sun.z;
    if (sun.z > 0.0F) {
      this.sunLighting.getMainParallelLight().direction.set(sun);
      // Each reflector board shades its reflector from the occluders under direct sun. The shadow
      // is kept per reflector in rshadowShape for the reflected-shadow step below, and it is also
      // shown.
      for (int i = 0; i < this.reflectorBoards.length; i++) {
        this.reflectorBoards[i].setLighting(this.sunLighting);
        this.reflectorBoards[i].compute();
        this.rshadowShape[i] = this.reflectorBoards[i].getShadow();
        if (this.rshadowShape[i] != null) {
          this.rshadowShape[i].setElemNormal();
          this.overShadow.addElement(this.rshadowShape[i]);
        }
      }
      // rl is the live direction of reflectedLighting, so writing its components below re-aims
      // that light in place.
      Vector3 rl = this.reflectedLighting.getMainParallelLight().direction;
      for (int i = 0; i < this.screenBoards.length; i++) {
        for (int j = 0; j < this.rsurf.length; j++) {
          for (int k = 0; k < this.rsurf[j].nelm; k++) {
            // Only quadrangles fit the fixed four-corner reflBuf; any other element is logged and
            // skipped.
            if (this.rsurf[j].elm[k].length != 4) {
              D.b(new StringBuffer("Reflector must be Quadrangle! Nvert=").
                  append(this.rsurf[j].elm[k].length).toString());
              continue;
            }
            Vector3 rc = this.rsurfcent[j][k];
            Vector3 rn = this.rsurf[j].ve.nrm[k];
            float dot = Vect.innerProduct(sun, rn);
            // A negative dot means this quad faces away from the sun and reflects nothing.
            if (dot < 0.0F) {
              continue;
            }
            // reflBuf gets the quad's corners in reverse order and the negated normal, so it is
            // the quad with flipped winding.
            this.reflBuf.ve.nrm[0].x = -rn.x;
            this.reflBuf.ve.nrm[0].y = -rn.y;
            this.reflBuf.ve.nrm[0].z = -rn.z;
            for (int v = 0; v < 4; v++) {
              this.reflBuf.nd[3 - v] = this.rsurf[j].nd[this.rsurf[j].elm[k][v]];
            }
            // With this single quad as the screen's only occluder, its shadow under the reflected
            // parallel light is exactly the patch the reflected beam covers.
            this.screenBoards[i].setModels(this.singleRefl);

            // Mirror formula rl = sun - 2(sun·rn)rn, in the same toward-the-source convention as
            // sun. Example: sun (0,0,1) and rn (0,0.6,0.8) give dot 0.8 and rl (0,-0.96,-0.28).
            rl.x = sun.x - 2F * dot * rn.x;
            rl.y = sun.y - 2F * dot * rn.y;
            rl.z = sun.z - 2F * dot * rn.z;
            this.screenBoards[i].setLighting(this.reflectedLighting);
            this.screenBoards[i].compute();
            Surf s = this.screenBoards[i].getShadow();

            // A null shadow means the beam misses this screen.
            if (s == null) {
              continue;
            }
            // The patch nodes are projected along rl onto the quad's plane, giving one point per
            // patch node. Patch and projection become the two ends of one beam solid.
            this.reflPlane.point = this.reflBuf.nd[0];
            this.reflPlane.normal = rn;
            Vector3[] t = Vector3.newArray(s.nnd);
            this.reflPlane.project(t, 0, s.nd, 0, t.length, rl);
            this.createSolid(s, t);

            ShadowComputer comp2;
            {
              // comp2 takes the lit patch as receiver and the occluders as models, so its shadow
              // is the part of the patch that obstacles block from the reflected light.
              s.setElemNormal();
              comp2 = new MultiPolShadowComputer(s.nd, s.nelm,
                  s.elm, s.ve.nrm, false);
              comp2.setModels(this.osurf);

              Vector3 rcent = this.rsurfcent[j][k];
              Vector3 rnorms = this.rsurf[j].ve.nrm[k];
              comp2.setConsiderationSection(new Plane(rcent, rnorms), null);
              comp2.setLighting(this.reflectedLighting);

              comp2.compute();
              Surf ss = comp2.getShadow();
              if (ss != null) {
                ss.setElemNormal();
                // Blocked parts take the screen's own colour; the pathname encodes the screen,
                // reflector and element indices.
                ss.foreground = this.ssurf[i].foreground;
                ss.pathname = new StringBuffer("_lgtshadow_").
                    append(i).append("_").
                    append(j).append("_").
                    append(k).toString();
                this.overShadow.addElement(ss);

                // comp3 finds which part of that blocked area the occluders also hide from direct
                // sun.
                ShadowComputer comp3 = new MultiPolShadowComputer(ss.nd,
                    ss.nelm, ss.elm, ss.ve.nrm, false);
                comp3.setLighting(this.sunLighting);
                comp3.setModels(this.osurf);

                comp3.setMaterialColor(this.ssurf[i].foreground);

                comp3.compute();
                ss = comp3.getShadow();
                if (ss != null) {
                  ss.setElemNormal();
                  ss.foreground = this.ssurf[i].foreground;
                  ss.pathname = new StringBuffer("_lgtDshadow_").
                      append(i).append("_").
                      append(j).append("_").
                      append(k).append("s0").toString();
                  this.overShadow.addElement(ss);
                }
              }
            }

            // Where the reflector itself lies in sun shadow it reflects nothing, so that shaded
            // shape is cast onto the patch with the same comp2.
            if (this.rshadowShape[j] != null) {
              Surf ss = this.rshadowShape[j];
              {
                // revRshadow shares the shadow's node array but gets new element arrays in reverse
                // order, e.g. [0,1,2,3] becomes [3,2,1,0], leaving the source surface's winding
                // untouched.
                this.revRshadow.nnd = ss.nnd;
                this.revRshadow.nd = ss.nd;
                this.revRshadow.nelm = ss.nelm;
                this.revRshadow.elm = new int[ss.nelm][];
                for (int p = 0; p < ss.nelm; p++) {
                  int vc = ss.elm[p].length;
                  this.revRshadow.elm[p] = new int[vc];
                  for (int q = 0; q < vc; q++) {
                    this.revRshadow.elm[p][vc - 1 - q] = ss.elm[p][q];
                  }
                }
              }
              this.revRshadow.setElemNormal();
              Vector3[] cent = this.revRshadow.getCentroid();
              this.revRshadow.ve.addNamedData("Centroid", cent);

              {
                ss = this.revRshadow;
                comp2.setModels(new Surf[] { ss});
                // Cleared because comp2 still holds the section plane from the occluder pass.
                comp2.setConsiderationSection(null, null);

                comp2.compute();
                ss = comp2.getShadow();
                if (ss != null) {
                  ss.setElemNormal();
                  ss.foreground = this.ssurf[i].foreground;
                  ss.pathname = new StringBuffer("_lgtshadow_").
                      append(i).append("_").
                      append(j).append("_").
                      append(k).append("r").toString();
                  this.overShadow.addElement(ss);

                  // The same direct-sun pass as above, this time for the region blocked by the
                  // reflector's own shadow.
                  ShadowComputer comp3 = new MultiPolShadowComputer(ss.nd,
                      ss.nelm, ss.elm, ss.ve.nrm, false);
                  comp3.setLighting(this.sunLighting);
                  comp3.setModels(this.osurf);

                  comp3.setMaterialColor(this.ssurf[i].foreground);

                  comp3.compute();
                  ss = comp3.getShadow();
                  if (ss != null) {
                    ss.setElemNormal();
                    ss.foreground = this.ssurf[i].foreground;
                    ss.pathname = new StringBuffer("_lgtDshadow_").
                        append(i).append("_").
                        append(j).append("_").
                        append(k).append("s1").toString();
                    this.overShadow.addElement(ss);
                  }
                }
              }
            }

          }
        }
      }
    }

    updateViewer();
  }

  static final boolean USE_ADVANCED = false;
  /**
   * Index-aligned with rsurf and ssurf. Reflector boards shade against osurf; compute gives screen
   * boards a single reflector quad as their model.
   */
  ShadowComputer[] reflectorBoards;
  ShadowComputer[] screenBoards;
  Surf[] osurf,
      rsurf,
      ssurf;
  /**
   * Centroid of each element of each reflector, indexed [reflector][element].
   */
  Vector3[][] rsurfcent;

  /**
   * Sun shadow on each reflector from the last compute, null where there is none.
   */
  Surf[] rshadowShape;

  /**
   * One-quad scratch surface rewritten for every reflector element; singleRefl wraps it for
   * setModels.
   */
  Mq2 reflBuf;
  Surf[] singleRefl;

  /**
   * Each key is read with the current field value as its default.
   */
  public void loadSettingsFrom(Properties props) {
    this.lightMainColor = Preferences.getColor(props, "lightColor",
                                               this.lightMainColor);
    this.lightBaseColor = Preferences.getColor(props, "reflectorColor",
                                               this.lightBaseColor);

    this.light_solid_flag = Preferences.getBoolean(props, "light_solid",
        this.light_solid_flag);
    this.lightShading = Preferences.getBoolean(props, "lightShading",
                                               this.lightShading);
  }

  /**
   * Needs both solar.reflectors and solar.screens; if either is missing, screenBoards is nulled
   * and compute does nothing.
   */
  public void setGeometry(Geometry3D geom) {
    ModelObject reflector = geom.getModelObject("solar.reflectors");
    if (reflector == null) {
      this.screenBoards = null;
      return;
    }
    ModelObject comp = geom.getModelObject("solar.screens");
    if (comp == null) {
      this.screenBoards = null;
      return;
    }
    ModelObject oobj = geom.getModelObject("ShadowingObjects");

    GeometryFactory gf = reflector.getGeometryFactory("GEO");
    GeometryFactory gfc = comp.getGeometryFactory("GEO");
    GeometryFactory of = oobj.getGeometryFactory("GEO");
    this.rsurf = (Surf[]) gf.getData();
    this.ssurf = (Surf[]) gfc.getData();
    this.osurf = (Surf[]) of.getData();
    // Normals are computed up front because compute reads rsurf[j].ve.nrm and the shadow computers
    // are built from ve.nrm.
    for (int i = 0; i < this.rsurf.length; i++) {
      this.rsurf[i].setElemNormal();
    }
    for (int i = 0; i < this.ssurf.length; i++) {
      this.ssurf[i].setElemNormal();
    }
    for (int i = 0; i < this.osurf.length; i++) {
      this.osurf[i].setElemNormal();
    }

    this.rsurfcent = new Vector3[this.rsurf.length][];
    for (int i = 0; i < this.rsurf.length; i++) {
      this.rsurfcent[i] = this.rsurf[i].getCentroid();
    }
    this.rshadowShape = new Surf[this.rsurf.length];

    this.screenBoards = new ShadowComputer[this.ssurf.length];
    for (int i = 0; i < this.screenBoards.length; i++) {
      this.screenBoards[i] = new MultiPolShadowComputer(this.ssurf[i].nd,
          this.ssurf[i].nelm,
          this.ssurf[i].elm,
          this.ssurf[i].ve.nrm);
      this.screenBoards[i].setMaterialColor(this.ssurf[i].foreground);
    }
    this.reflectorBoards = new ShadowComputer[this.rsurf.length];
    for (int i = 0; i < this.reflectorBoards.length; i++) {
      this.reflectorBoards[i] = new MultiPolShadowComputer(this.rsurf[i].nd,
          this.rsurf[i].nelm,
          this.rsurf[i].elm,
          this.rsurf[i].ve.nrm);
      this.reflectorBoards[i].setMaterialColor(this.rsurf[i].foreground);
      this.reflectorBoards[i].setModels(this.osurf);
    }

    // reflBuf starts as one element [0,1,2,3] with one normal slot; compute overwrites its corners
    // and normal per reflector element.
    float[] nd = new float[12];

    {
      int[][] elm = new int[1][];
      elm[0] = new int[] {0, 1, 2, 3};
      this.reflBuf = new Mq2(nd, elm);
      this.reflBuf.ve.nrm = new Vector3[] {new Vector3()};
      this.singleRefl = new Surf[] {this.reflBuf};
    }
  }

  /**
   * Both lights start pointing straight up and are re-aimed on every compute.
   */
  Lighting sunLighting = Lighting.getStdSolarLighting(new Vector3(0F, 0, 1F));
  Lighting reflectedLighting = Lighting.getStdSolarLighting(new Vector3(0F, 0,
      1F));
  Plane reflPlane = new Plane();

  /**
   * Appends one beam to lightSolid: the nodes of reflShdw form one end, and the same-indexed
   * points of screenShdw form the other, so that array needs at least reflShdw.nnd points. Each
   * element added also adds one colour.
   */
  void createSolid(Surf reflShdw, Vector3[] screenShdw) {
    // Masking with 0xffffff drops the alpha byte; backMsk is 0 only for black, which turns off the
    // second end faces.
    int foreMsk = this.lightMainColor.getRGB() & 0xffffff;
    int backMsk = this.lightBaseColor.getRGB() & 0xffffff;
    // With an empty solid and a 4-node patch, v1 is 0 and v2 is 4. Patch element [0,1,2,3] then
    // becomes [0,1,2,3] at the first end and [7,6,5,4] at the second, reversed to face the other
    // way.
    int v1 = this.lightSolid.nnd;
    for (int j = 0; j < reflShdw.nnd; j++) {
      this.lightSolid.addNode(reflShdw.nd[j]);
    }
    int v2 = this.lightSolid.nnd;
    for (int j = 0; j < reflShdw.nnd; j++) {
      this.lightSolid.addNode(screenShdw[j]);
    }
    for (int i = 0; i < reflShdw.nelm; i++) {
      int m = reflShdw.elm[i].length;
      int[] iv = new int[m];
      for (int j = 0; j < m; j++) {
        iv[j] = reflShdw.elm[i][j] + v1;
      }
      // Degenerate faces are dropped together with their colour, keeping lightColor aligned with
      // the elements.
      if (!PolygonTools.isZeroArea(this.lightSolid.nd, iv)) {
        this.lightSolid.addElement(iv);
        this.lightColor.addElement(foreMsk);
      }
    }
    if (backMsk != 0) {
      for (int i = 0; i < reflShdw.nelm; i++) {
        int m = reflShdw.elm[i].length;
        int[] iv = new int[m];
        for (int j = 0; j < m; j++) {
          iv[m - 1 - j] = reflShdw.elm[i][j] + v2;
        }
        if (!PolygonTools.isZeroArea(this.lightSolid.nd, iv)) {
          this.lightSolid.addElement(iv);
          this.lightColor.addElement(backMsk);
        }
      }
    }
    // Side walls: each edge e to e+1 (wrapping via % m) gets four fresh nodes, not shared with the
    // end faces, listed in reverse.
    if (this.light_solid_flag) {
      for (int i = 0; i < reflShdw.nelm; i++) {
        int m = reflShdw.elm[i].length;
        for (int e = 0; e < m; e++) {
          int f = this.lightSolid.nnd;
          this.lightSolid.addNode(reflShdw.nd[reflShdw.elm[i][ (e + 1) % m]]);
          this.lightSolid.addNode(reflShdw.nd[reflShdw.elm[i][e % m]]);
          this.lightSolid.addNode(screenShdw[reflShdw.elm[i][e % m]]);
          this.lightSolid.addNode(screenShdw[reflShdw.elm[i][ (e + 1) % m]]);
          int[] iv = {
              f + 3, f + 2, f + 1, f + 0};
          if (!PolygonTools.isZeroArea(this.lightSolid.nd, iv)) {
            this.lightSolid.addElement(iv);
            this.lightColor.addElement(this.lightMainColor.getRGB());
          }
        }
      }
    }
  }

  /**
   * One Vcolor per packed int, in the same order, so colours match the lightSolid elements.
   */
  Vcolor[] toVcolorArray(IntVector cv) {
    Vcolor[] vc = Vcolor.newArray(cv.size());
    for (int i = 0; i < cv.size(); i++) {
      vc[i].set(cv.elementAt(i));
    }
    return vc;
  }

  Pol lightSolid;
  IntVector lightColor;
  /**
   * light_solid_flag adds side walls to beams; lightShading turns the beam object's emission
   * attribute off.
   */
  boolean light_solid_flag;
  boolean lightShading;
  Color lightMainColor = Color.yellow;
  Color lightBaseColor = new Color(180, 255, 0);

  Pol revRshadow = new Pol();
  /**
   * All shadow surfaces of the current compute, shown together as one object.
   */
  Vector overShadow = new Vector();

  /**
   * Sets the beams as _light and the shadows as _lgtshadow on the target's extra geometry,
   * creating it when absent; each is set only when non-empty.
   */
  void updateViewer() {
    Geometry3D gm = this.target.getExtraGeometry();
    if (gm == null) {
      gm = new DefaultGeometry3D();
    }
    if (this.lightSolid.nelm != 0) {
      this.lightSolid.setElemNormal();
      this.lightSolid.ve.vcol = toVcolorArray(this.lightColor);
      ModelObject obj = new DefaultModelObject(this.lightSolid);
      obj.getModelAttribute().setBoolean("emission", !this.lightShading);
      gm.setModelObject("_light", obj);
    }

    if (this.overShadow.size() != 0) {
      GeneralGeo[] gobj = new GeneralGeo[this.overShadow.size()];
      this.overShadow.copyInto(gobj);

      ModelObject obj = new DefaultModelObject(gobj);
      gm.setModelObject("_lgtshadow", obj);
    }

    this.target.setExtraGeometry(gm);
  }

}
