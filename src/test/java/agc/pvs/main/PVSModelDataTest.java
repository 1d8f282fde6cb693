/*
 * Builds a two-face DXF site in a temporary folder and turns it into a PVS model with DXFExtractor
 * and GeometryMaker. The model is saved and reloaded, and a PointSamplingSolarSimulator runs on
 * the reloaded geometry. The results are read from the ip array of the first sample-point group;
 * it must be positive at noon and zero at midnight on the same June day.
 */
package agc.pvs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import agc.datatype.dxf.DXFFile;
import agc.solar.sim.PointSamplingSolarSimulator;

import com.lanlaren.pub.geom.Geometry3D;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.basic.DateTimeData;
import std.basic.Preferences;
import std.geo.GeneralGeo;
import std.geo.Pnd;

public class PVSModelDataTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes one 3DFACE entity: group 8 carries the layer, and corner i's x, y and z use codes 10
     * + i, 20 + i and 30 + i. For example, corner 2's y goes under code 22.
     */
    static String face(String layer, double[][] p) {
        StringBuffer s = new StringBuffer("0\n3DFACE\n8\n" + layer + "\n");
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 3; j++) s.append(10 * (j + 1) + i).append("\n").append(p[i][j]).append("\n");
        return s.toString();
    }

    @Test
    public void dxfSiteBecomesPvsModelWithLitSamplePoints() throws Exception {
        File dxf = new File(tmp.getRoot(), "site.dxf");
        FileWriter w = new FileWriter(dxf);
        // A tilted 4 by 2 face on layer pv1, rising from z = 1 to z = 2, and a flat 20 by 20 face
        // on layer grd at z = 0.
        w.write("0\nSECTION\n2\nENTITIES\n"
            + face("pv1", new double[][] {{0,0,1},{4,0,1},{4,2,2},{0,2,2}})
            + face("grd", new double[][] {{-10,-10,0},{10,-10,0},{10,10,0},{-10,10,0}})
            + "0\nENDSEC\n0\nEOF\n");
        w.close();
        PVSModelData mdata = new PVSModelData();
        Geometry3D geo = mdata.getModelGeometry();
        new DXFExtractor().extract(geo, new DXFFile(dxf.getPath()));
        GeometryMaker maker = new GeometryMaker();
        Preferences pref = new Preferences();
        Customizer.apply(pref, false);
        maker.setPreferences(pref);
        maker.makeGeometry(geo);
        String pvs = new File(tmp.getRoot(), "site.pvs").getPath();
        // geo was taken from mdata, so what the extractor and maker put into it is expected in the
        // saved model.
        mdata.save(pvs);

        PVSModelData back = new PVSModelData(pvs);
        Geometry3D model = back.getModelGeometry();
        assertNotNull(model.getModelObject("solar.samplepoints"));
        PointSamplingSolarSimulator sim = new PointSamplingSolarSimulator();
        sim.setGeometry(model);
        sim.setLocation(35.68f, 139.77f);
        GeneralGeo[] pts = (GeneralGeo[]) model.getModelObject("solar.samplepoints").getGeometryFactory("GEO").getData();
        // ip is fetched once, before any compute, so the assertions rely on compute writing into
        // this same array.
        float[] ip = (float[]) ((Pnd) pts[0]).vn.getNamedData("ip");
        assertTrue(ip.length > 0);
        sim.setTime(new DateTimeData(2000, 6, 21, 12, 0).getTime());
        sim.compute();
        assertTrue(ip[0] > 0f);
        sim.setTime(new DateTimeData(2000, 6, 21, 0, 0).getTime());
        sim.compute();
        assertEquals(0f, ip[0], 0f);
    }
}
