/*
 * Runs the solar computations at Tokyo's coordinates in the year 2000:
 * PointSamplingSolarSimulator's solver at noon and at midnight on 21 June, and ShadowGenerator's
 * sun direction at the December solstice, compared against SolarComputer's. It also checks that a
 * GlobalLocation given in degrees and minutes survives a saved MeteorologicalCond.
 */
package agc.solar.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.solar.meteo.MeteorologicalCond;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.basic.DateTimeData;
import std.basic.Vector3;

public class SolarSimTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static long time(int month, int day, int hour) {
        return new DateTimeData(2000, month, day, hour, 0).getTime();
    }

    @Test
    public void pointSamplingSimulatorLightsOnlyByDay() {
        PointSamplingSolarSimulator sim = new PointSamplingSolarSimulator();
        sim.setLocation(35.68f, 139.77f);
        sim.setTime(time(6, 21, 12));
        sim.compute();
        // The solver is read directly after compute, so its condition data reflect the last
        // setTime.
        ConditionData cond = sim.solver.getConditionData();
        assertEquals(6f, cond.month, 0f);
        // For latitude 35.68, lat1 and lat2 are expected to be 35 and 40.8.
        assertEquals(35f, cond.lat1, 0f);
        assertEquals(40.8f, cond.lat2, 0.01f);
        assertTrue(sim.solver.getDirectIlluminance() > 500f);
        assertTrue(sim.solver.getSkyIlluminance() > 0f);
        sim.setTime(time(6, 21, 0));
        sim.compute();
        assertEquals(0f, sim.solver.getDirectIlluminance(), 0f);
    }

    @Test
    public void sunDirectionIsUpAtNoonAndSouthInWinter() {
        ShadowGenerator gen = new ShadowGenerator();
        gen.setLocation(35.68f, 139.77f);
        gen.setTime(time(12, 21, 12));
        Vector3 noon = gen.getSunDirection();
        // z < 0 while the sun is up; about 31 degrees high at the winter solstice in Tokyo
        assertTrue(noon.z < 0);
        assertEquals(31, Math.toDegrees(Math.asin(-noon.z)), 2);
        gen.setTime(time(12, 21, 23));
        assertTrue(gen.getSunDirection().z > 0);
        // the same vector as the SolarComputer of the sun view
        SolarComputer sc = new SolarComputer();
        ConditionData cond = new ConditionData(35.68f, 139.77f, time(12, 21, 12));
        sc.setConditionData(cond);
        Vector3 v = sc.getSunvec();
        // The time is set back to noon, since the check above left it at 23:00. Only x and y are
        // compared, within 0.01.
        gen.setTime(time(12, 21, 12));
        Vector3 w = gen.getSunDirection();
        assertEquals(v.x, w.x, 0.01f);
        assertEquals(v.y, w.y, 0.01f);
    }

    @Test
    public void locationKeepsDegreesAndMinutesThroughConditionFile() throws Exception {
        GlobalLocation loc = new GlobalLocation(43, 2, 141, 20);
        // Minutes count as sixtieths of a degree: 43 + 2 / 60 ≈ 43.0333.
        assertEquals(43 + 2 / 60f, loc.latitude, 1e-5f);
        assertEquals(2, loc.getLatMin());
        assertEquals(141, loc.getLongDeg());
        assertEquals(20, loc.getLongMin());
        MeteorologicalCond cond = new MeteorologicalCond();
        cond.setCityName("Sapporo");
        cond.setGlobalLocation(loc);
        cond.setTransMonthlyRatioData(new float[12]);
        String file = new File(tmp.getRoot(), "sapporo.cnd").getPath();
        cond.save(file);
        MeteorologicalCond back = new MeteorologicalCond(file);
        assertEquals(loc.latitude, back.getLatitude(), 1e-5f);
        assertEquals(loc.longitude, back.getLongitude(), 1e-5f);
        // getX is expected to give the longitude in degrees: 141 + 20 / 60 ≈ 141.333.
        assertEquals(141.333f, back.getGlobalLocation().getX(), 1e-3f);
    }
}
