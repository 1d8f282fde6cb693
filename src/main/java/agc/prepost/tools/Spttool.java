/*
 * Extends path lines loaded as an Spt: for each element whose last-step length lies within limits,
 * points are appended in a straight line along the final step. main reads the output name, a
 * function name and an input file. doProc runs expandSpt when the function starts with "expand"
 * and then saves. expandSpt first rebuilds spt.ve.idx as the start offset of each element in the
 * flat node array, uses those offsets in getLastVelositySquared, and finally replaces spt.nd,
 * spt.vn.v, spt.nnd and spt.elm together.
 */
package agc.prepost.tools;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Spt;

/**
 * spt ファイルに関するツール
 */
public class Spttool {
    /**
     * Elements whose squared last-step length is at or above velo2MaxLimit, or at or below
     * velo2MinLimit, are copied unchanged. The squares are compared directly, so the test needs no
     * square root.
     */
    public float velo2MaxLimit = 4.1615996f;
    public float velo2MinLimit = 1.0e-12f;
    /**
     * expansionDistance divided by the last-step length gives the number of appended steps, capped
     * by expansionSteps.
     */
    public float expansionDistance = 0.15f;
    public int expansionSteps = 100;
    /**
     * Elements already holding partStepsMax points or more are never extended.
     */
    public int partStepsMax = 3000;

    static String outfile = "expanded.spt";
    static int func;

    /** set program description/version */
    static String[] ds = {
        ""
    };
    /** version */
    static String ver = "1.0(98/3)";
    
    static void procOptions(Cmdline cmdline) {
        outfile = cmdline.gout(outfile);
    }

    static String[] argExp = { "Func:",
                               "    expand",
                             };
    static String[] examples = { 
                                 "segc File.mq2",
                               };
    public static void main(String[] args) {
        Cmdline cmdline = new Cmdline("java agc.prepost.tools.Spttool", args, ds, ver);
        procOptions(cmdline);

        String f = cmdline.gs("Func");
        String spt = cmdline.gs("Mus");
        
        cmdline.setArgExplanation(argExp);
        cmdline.setExamples(examples);
        cmdline.check();
        
        Spttool spttool = new Spttool();
        // If gout yields null, the input spt file is overwritten with the expanded result.
        if (outfile == null) outfile = spt;
        try {
            spttool.doProc(f, spt, outfile);
        } catch(IOException e) {
            Msg.err(e);
        }
    }

    public void doProc(String f, String spt, String out) throws IOException {
        Spt sp = new Spt(spt);
        // Only a prefix is checked, so any function name beginning with "expand" selects
        // expansion. Anything else throws before saving.
        if (f.startsWith("expand")) {
            expandSpt(sp);
            sp.save(out);
        } else {
            throw new IllegalArgumentException(f);
        }
    }

    /**
     * 指定した流跡線を延長する
     *
     * @param spt 流跡線のオブジェクト
     */
    void expandSpt(Spt spt) {
        // Offsets are recomputed from elm on every call, overwriting any existing idx values; for
        // example, elm {3, 5, 2} gives idx {0, 3, 8}.
        if (spt.ve.idx == null)
            spt.ve.idx = new int[spt.nelm];
        int idx = 0;
        for (int i = 0; i < spt.nelm; i++) {
            spt.ve.idx[i] = idx;
            idx += spt.elm[i];
        }
        // Per-element arrays are built first, because the total node count is known only after
        // every element has been handled.
        Vector3[][] nd = new Vector3[spt.nelm][];
        float[][] vn = new float[spt.nelm][];

        // 延長中の点の位置
        Vector3 vector = new Vector3();
        // 終端からの延長ベクトル
        Vector3 v2 = new Vector3();
        int nnd_total = 0;

        int exp = 0;
        for (int i = 0; i < spt.nelm; i++) {
            // 終端での速度の二乗を求める
            float velo2 = getLastVelositySquared(v2, spt, i);
            float velo = (float)Math.sqrt(velo2);
            int pSteps = spt.elm[i];
            if (pSteps >= partStepsMax 
                    || velo2 <= velo2MinLimit || velo2 >= velo2MaxLimit) { 
                nd[i] = new Vector3[pSteps];
                vn[i] = new float[pSteps];
                for (int k = 0; k < pSteps; k++) {
                    nd[i][k] = spt.nd[spt.ve.idx[i] + k];
                    vn[i][k] = spt.vn.v[spt.ve.idx[i] + k];
                }
                System.out.print("Element " + i + " not expanded. steps="
                                 + pSteps);
                System.out.println(" Velosity=" + velo);
                nnd_total += nd[i].length;
                continue;
            }
            int step = this.expansionSteps;
            // The cast truncates toward zero. For a speed of 0.01, 0.15/0.01 is about 15, which is
            // under 100 and becomes the step count. A speed above expansionDistance gives zero
            // steps: nothing is appended, yet exp is still incremented.
            int step2 = (int)(this.expansionDistance / velo);
            if (step2 < step) step = step2;

            nd[i] = new Vector3[pSteps + step];
            vn[i] = new float[pSteps + step];
            for (int k = 0; k < pSteps; k++) {
                nd[i][k] = spt.nd[spt.ve.idx[i] + k];
                vn[i][k] = spt.vn.v[spt.ve.idx[i] + k];
            }
            // Extension starts from the last existing point and advances by v2, the last step
            // vector, on each pass, so the new points are evenly spaced on a straight line.
            vector.set(nd[i][pSteps - 1]);

            // 終端の速度を延長点に延長し，
            // その点を節点リストに追加する
            float v = vn[i][pSteps - 1];
            for (int k = pSteps; k < pSteps + step; k++) {
                vector.add(v2);
                // A fresh Vector3 copy is stored because vector is mutated on each pass; storing
                // vector itself would make all appended points share one object.
                nd[i][k] = new Vector3(vector);
                vn[i][k] = v;
            }
            System.out.print("Element " + i + " expanded from "  + pSteps 
                             + " to " + nd[i].length);
            System.out.println(" Velosity=" + velo);
            nnd_total += nd[i].length;
            ++exp;
        }

        // The flat arrays are replaced by new ones sized to the sum of all per-element lengths,
        // and elm is updated to the new lengths, so ve.idx holds the old offsets until it is
        // rebuilt.
        spt.nd = new Vector3[nnd_total];
        spt.vn.v = new float[nnd_total];
        spt.nnd = nnd_total;

        int nnd = 0;
        for (int i = 0; i < nd.length; i++) {
            for (int k = 0; k < nd[i].length; k++) {
                spt.nd[nnd] = nd[i][k];
                spt.vn.v[nnd] = vn[i][k];
                ++nnd;
            }
            spt.elm[i] = nd[i].length;
        }
        Msg.infoln("Number of expanded particle is " + exp);
    }

    /**
     * 指定したエレメントの終端のベクトルを求める
     *
     * @param v 流跡線の一要素の終端のベクトルがセットされる
     * @param spt 流跡線のObject
     * @param elem エレメントの番号 (0 から始まる)
     * @return 終端のベクトルの長さの二乗
     */
    final float getLastVelositySquared(Vector3 v, Spt spt, int elem) {
        // idx1 is the flat index of the element's last point, and idx1 - 1 is also read, so each
        // element needs at least two points. The vector from the second-to-last point to the last
        // is written into v, and its squared length is returned.
        int idx1 = spt.ve.idx[elem] + spt.elm[elem] - 1;
        Vector3 nd0 = spt.nd[idx1 - 1];
        Vector3 nd1 = spt.nd[idx1];
        Vect.subtract(v, nd1, nd0);
        return v.lengthSquared();
    }
}
