/*
 * Evaluates sun exposure at sample points by handing them, an occluder mesh and a place-and-time
 * condition to a SondaSolarSimSolver. setGeometry supplies the data, and compute builds the
 * condition from the inherited latitude, longitude and time, then runs the solver.
 */
package agc.solar.sim;

import com.lanlaren.pub.enterprize.Table;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.GeometryFactory;
import com.lanlaren.pub.geom.ModelObject;

import std.geo.GeneralGeo;
import std.geo.Mt2;
import std.geo.Pnd;

/**
 * 地点データを用いて太陽位置を求め、指定地点を太陽が照らすかどうか評価する。
 */
public class PointSamplingSolarSimulator extends BaseSolarSimulator
{

  SondaSolarSimSolver solver = new SondaSolarSimSolver();
  Table result;

  public PointSamplingSolarSimulator() {
  }

  public void compute() {
    ConditionData cdata = new ConditionData(this.latitude,
                                            this.longitude,
                                            this.time);
    this.solver.setCondition(cdata);
    this.solver.compute();
  }

  public Table getResult() {
    return this.result;
  }

  /**
   * Each point's float array stored as named data ip becomes its result slot, so the solver writes
   * into the sample geometry itself. Only the first element of solar.shadowingtri is used. Null
   * sample data clears the solver's inputs; a missing solar.samplepoints leaves them unchanged.
   */
  public void setGeometry(Geometry3D geom) {
    ModelObject mo1 = geom.getModelObject("solar.samplepoints");
    if (mo1 == null) {
      return;
    }
    ModelObject mo2 = geom.getModelObject("solar.shadowingtri");

    GeometryFactory gf1 = mo1.getGeometryFactory("GEO");
    GeometryFactory gf2 = mo2.getGeometryFactory("GEO");
    gf1.getData();
    gf2.getData();

    {
      GeneralGeo[] geos = (GeneralGeo[]) gf1.getData();
      if (geos != null) {
        Pnd[] nd = new Pnd[geos.length];
        float[][] res = new float[geos.length][];

        for (int i = 0; i < geos.length; i++) {
          nd[i] = (Pnd) geos[i];
          res[i] = (float[]) nd[i].vn.getNamedData("ip");
        }
        this.solver.setSamplingPoints(nd);
        this.solver.setResultBuffer(res);

        GeneralGeo[] geos2 = (GeneralGeo[]) gf2.getData();
        Mt2 shd = (Mt2) geos2[0];
        this.solver.setConstructionData(shd);
        return;
      }
    }

    {
      this.solver.setSamplingPoints(null);
      this.solver.setResultBuffer(null);
      this.solver.setConstructionData(null);
    }

  }

}
