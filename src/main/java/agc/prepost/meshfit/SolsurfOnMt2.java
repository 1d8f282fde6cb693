/*
 * Command-line tool that projects each face of a Solid or Surf onto an Mt2. It copies the hit
 * element's idx value onto that face, and its seg value when available. The constructor does all
 * the work: it loads both models, calls do_proc and saves the resulting Surf. It then writes a
 * text file listing each face's idx plus one, followed by its seg when present.
 */
package agc.prepost.meshfit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import std.basic.CommandLineAppli;
import std.basic.Msg;
import std.geo.Geogroup;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Solid;
import std.geo.Surf;
import std.geo.Xchg;

/**
 * Project a Solid or Surf on an Mt2
 */
public
class SolsurfOnMt2 extends CommandLineAppli {
    static float meshSize = 0.2f;
    static float eps = 1.0e-5f;
    static float projectionMaxDistance = 0.1f;
    static boolean nodeMergeFlag = true;
    static boolean seg_flag = true;
    /**
     * Path of the text output, which has one line per face of the result.
     */
    static String asciiOut = "polnum.asc";
    public static void main(String argv[])
    {
        SolsurfOnMt2 sol = new SolsurfOnMt2(argv);
    }
    public SolsurfOnMt2(String argv[])
    {
        // The default output name is assigned before argproc parses the arguments.
        outFile = "solsurf.mq2";
        argv = argproc(argv, 2, 2);
        try {
            Mus s = Geogroup.loadMus(argv[0]);
            Mt2 m = new Mt2(argv[1]);
            Surf ret = do_proc(s, m);
            ret.save(outFile);
    // Ascii output write
            PrintStream out = new PrintStream(new BufferedOutputStream(
               new FileOutputStream(new File(asciiOut))));
            // Faces that found no target have idx -1 and so print 0, followed by -1 when seg is
            // written.
            for(int i = 0; i < ret.nelm; ++i){
                if(ret.ve.seg != null)
                    out.println(String.valueOf(ret.ve.idx[i]+1) + " " + 
                         String.valueOf(ret.ve.seg[i]));
                else
                    out.println(String.valueOf(ret.ve.idx[i]+1));
            }
            out.close();
        }
        catch (IOException e) {
            msg(e);
            exit(2);
        }
    }
    public String commandLine()
    {
        return "usage: java SolsurfOnMt2 [options] <Solid|Surf> <Mt2>...\n";
    }
    // Project each face of the Surf on the Mt2 and take over its values
    Surf do_proc(Mus mus, Mt2 mt) {
        Surf surf;
        if(mus instanceof Surf) 
            surf = (Surf)mus;
        else if(mus instanceof Solid){
            // Connectivity is built first when it is not valid, before Xchg.solidToSurf extracts
            // the surface.
            if(! mus.isCnctValid()) mus.setCnct();
            surf = Xchg.solidToSurf((Solid) mus);
        }
        else
            throw new RuntimeException(mus.pathname+": Must be Sol or Surf");

        // Element normals are computed here because each projection below runs along ve.nrm[i].
        surf.setElemNormal();
        surf.ve.idx = new int[surf.nelm];
        // seg is allocated only when the Mt2 has seg and seg_flag is set; the loop fills it
        // whenever it is non-null.
        if(mt.ve.seg != null && seg_flag)
            surf.ve.seg = new int[surf.nelm];

        int i, j, projPnt;
        int badCnt = 0;
        for(i = 0; i < surf.nelm; ++i){
            if(i % 100 == 99) Msg.sayln(String.valueOf(i+1) + " done.");
            projPnt = mt.getProjectionElem(surf.getElemCentroid(i),
                                           surf.ve.nrm[i],
                                           projectionMaxDistance);
            // When the centroid projection misses, each node of the face is tried in order with
            // the same face normal, and the first hit wins. A face is marked -1 only if its
            // centroid and all its nodes miss within projectionMaxDistance.
            if(projPnt == -1){
                // Cannot project by elem. centroid, try by nodes
                for( j = 0; j < surf.elm[i].length; ++j){
                    projPnt = mt.getProjectionElem(surf.nd[surf.elm[i][j]],
                                                   surf.ve.nrm[i],
                                                   projectionMaxDistance);
                    if(projPnt != -1) break;
                }
            }
            if(projPnt == -1){
                surf.ve.idx[i] = -1;
                if(surf.ve.seg != null)
                    surf.ve.seg[i] = -1;
                badCnt++;
            }else{
                surf.ve.idx[i] = mt.ve.idx[projPnt];
                if(surf.ve.seg != null)
                    surf.ve.seg[i] = mt.ve.seg[projPnt];
            }
        }
        // badCnt counts the faces left at -1.
        Msg.infoln("Bad faces is "+badCnt);
        return surf;
    }
}
