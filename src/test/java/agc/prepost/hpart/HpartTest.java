/*
 * Traces one particle through the 2x2x2 hexa grid in a uniform flow of (1,0,0). It runs first
 * through hpart.Main with explicit step options, then through PartControler in the temporary
 * folder. Both write a text trace: a header of step and point counts, followed by one position per
 * line.
 */
package agc.prepost.hpart;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import agc.prepost.UdsTestFiles;

import std.basic.Vector3;
import std.geo.Ary;
import std.geo.Pnd;
import std.geo.Tpv;

/** The particle tracer, from hpart.Main and from PartControler, in a uniform flow along x. */
public class HpartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    void model() throws IOException {
        UdsTestFiles.hexGrid().save(path("g.mh3"));
        Ary v = new Ary();
        v.nnd = 27;
        v.vn.velo = new Vector3[27];
        v.vn.tpv = new Tpv[27];
        for (int i = 0; i < 27; i++) {
            v.vn.velo[i] = new Vector3(1, 0, 0);
            v.vn.tpv[i] = new Tpv();
            v.vn.tpv[i].t = 20;
        }
        v.save(path("v.ary"));
        Pnd p = new Pnd();
        p.nnd = 1;
        // The start point sits mid-grid in y and z, so flow along x keeps those coordinates fixed.
        p.nd = new Vector3[] {new Vector3(0.2f, 0.5f, 0.5f)};
        p.save(path("pt.pnd"));
    }

    String[] lines(String name) throws IOException {
        return UdsTestFiles.read(tmp.getRoot(), name).split("\n");
    }

    @Test
    public void mainTracesAlongTheFlow() throws IOException {
        model();
        Main.main(new String[] {path("g.mh3"), path("pt.pnd"), "-o", path("h.out"), "-val", path("v.ary"),
            "-nstep", "10", "-delta", "0.1"});
        String[] l = lines("h.out");
        assertEquals("10 1", l[0]);
        String[] last = l[11].split(" ");
        // l[1] is the start, so l[11] follows 10 steps of 0.1: x = 0.2 + 1.0 = 1.2, with y
        // unchanged at 0.5.
        assertEquals(1.2f, Float.parseFloat(last[0]), 1e-4f);
        assertEquals(0.5f, Float.parseFloat(last[1]), 1e-6f);
    }

    @Test
    public void partControlerTracesEachPointFile() throws Exception {
        model();
        assertEquals(0, UdsTestFiles.runMain(tmp.getRoot(), PartControler.class, "g.mh3", "v.ary", "pt.pnd"));
        // Given no step options, the trace written to 0-0.txt reports 100 steps for the one point.
        assertEquals("100 1", lines("0-0.txt")[0]);
    }
}
