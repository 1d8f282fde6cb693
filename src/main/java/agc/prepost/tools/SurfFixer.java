/*
 * Repairs surface meshes read from one or more files by passing each through a chain of GeomFixer
 * steps and saving the result. Each fixer receives the current surface through setGeom, runs
 * apply, and hands its result on through getGeom, so each step sees the output of the one before.
 * Zero-area elements are always removed. With -extended, nodes are then merged, zero-length edges
 * and double elements are removed, element directions are fixed, and holes are filled. The static
 * simple flag, set in main, decides whether those extended steps run.
 */
package agc.prepost.tools;

import agc.geoms.fixer.GeomFixer;
import agc.geoms.fixer.DoubleElemRemover;
import agc.geoms.fixer.SurfDirectionFixer;
import agc.geoms.fixer.SurfHoleFixer;
import agc.geoms.fixer.ZeroAreaElemRemover;
import agc.geoms.fixer.ZeroLenEdgeRemover;
import agc.geoms.mesh.MusMergeExecuter;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Msg;
import std.geo.Geogroup;
import std.geo.Mus;
import std.geo.Surf;
import std.io.Filename;

/**
 * サーフェスの修正ツール
 */
public class SurfFixer {
    static boolean simple = true;
    static String outfile;
    
    public static void main(String[] argv) {
        Cmdline cmdline = new Cmdline("agc.prepost.tools.SurfFixer", argv);
        // Giving -extended sets simple to false, which adds the five further steps after zero-area
        // removal.
        simple = !cmdline.gb("-extended", "Only extended processing");
        outfile = cmdline.gout(outfile);
        
        // Between 1 and 99 surface file arguments are accepted.
        String[] files = cmdline.getArgs("Surf", 1, 99);
        cmdline.check();

        SurfFixer fixer = new SurfFixer();
        try {
            for (int i = 0; i < files.length; i++) {
                D.b("----------------------------------------------");
                String basename = Filename.getBasename(files[i]);
                String suffix = Filename.getSuffix(files[i]);
                String out;
                // With -o and a single input, the name is used as given. With several inputs the
                // loop index is appended, e.g. out.mus0 and out.mus1. Without -o, the output is
                // basename + ".fixed" + suffix.
                if (outfile != null) {
                    if (files.length == 1) out = outfile;
                    else out = outfile + i;
                }
                else {
                    out = basename + ".fixed" + suffix;
                }
                fixer.apply(files[i], out);
                D.b("----------------------------------------------");
            }
        } catch (IOException e) {
            // An IOException on any file skips the remaining files and exits with status 2; status
            // 0 is reached only after every file is processed.
            Msg.err(e);
            System.exit(2);
        }
        System.exit(0);
    }
    
    public void apply(String src, String dst) throws IOException {
        // The surface is loaded through Geogroup.loadSurf, and the repaired Surf returned by the
        // other apply is saved to dst.
        apply(Geogroup.loadSurf(src)).save(dst);
    }
    
    public Surf apply(Surf mus) {
        Surf surf;
        D.b("-----------------------------------");
        D.b("Removing zero-area elements.");
        GeomFixer fixer = new ZeroAreaElemRemover();
        fixer.setGeom(mus);
        fixer.apply();
        surf = (Surf)fixer.getGeom();
        // Nodes left without elements are deleted after zero-area removal, node merging and
        // zero-length edge removal. The last three steps are not followed by this call.
        surf.deleteUnlinkedNodes();
        if (!simple) {
            D.b("-----------------------------------");
            D.b("Merging nodes.");
            // MusMergeExecuter is held in a GeomFixer variable, so it runs through the same
            // setGeom, apply and getGeom sequence as the removers.
            fixer = new MusMergeExecuter();
            fixer.setGeom(surf);
            fixer.apply();
            surf = (Surf)fixer.getGeom();
            surf.deleteUnlinkedNodes();
            
            D.b("-----------------------------------");
            D.b("Removing zero-length edges.");
            fixer = new ZeroLenEdgeRemover();
            fixer.setGeom(surf);
            fixer.apply();
            surf = (Surf)fixer.getGeom();
            surf.deleteUnlinkedNodes();
            
            D.b("-----------------------------------");
            D.b("Removing double elements");
            fixer = new DoubleElemRemover();
            fixer.setGeom(surf);
            fixer.apply();
            surf = (Surf)fixer.getGeom();
            
            D.b("-----------------------------------");
            D.b("Fixing opposite directed pols");
            fixer = new SurfDirectionFixer();
            fixer.setGeom(surf);
            fixer.apply();
            surf = (Surf)fixer.getGeom();
            
            D.b("-----------------------------------");
            D.b("Fixing holes");
            fixer = new SurfHoleFixer();
            fixer.setGeom(surf);
            fixer.apply();
            surf = (Surf)fixer.getGeom();
        }
        return surf;
    }
}
