/*
 * Reads a binary file of Fortran-style unformatted records through FortDataInputStream into arrays
 * exposed by getters. A header record gives the fluid element count nelm and the wall element
 * count nf. Next come nelm records of an index and one double, stored in tt, and then nf records
 * of an index, three coordinates and two doubles, stored in cfl, tf and rfl. load must run,
 * directly or through the path constructor, before any getter is used.
 */
package agc.datatype.tank;

import java.io.DataInputStream;
import java.io.IOException;

import std.basic.Msg;
import std.basic.Vector3;
import std.io.Fopen;
import std.io.FortDataInputStream;

public class PUPFile {

    static final int magic=8;

    /**
     * nelm sizes tt; nf sizes cfl, tf and rfl.
     */
    int nelm,nf;
    double[] tt;
    Vector3[] cfl;
    double[] tf;
    double[] rfl;
    /**
     * Constructor
     */
    public PUPFile() {
        super();
    }

    /**
     * Constructor
     */
    public PUPFile(String path) throws IOException {
        load(path);
    }

    /**
     * cfl[i]
     *  @return FluidのElm中心座標のi番目
     */
    public Vector3[] getCfl() {
        return cfl;
    }

    /**
     * nelm
     *  @return Fluidのelm数
     */
    public int getNelm() {
        return nelm;
    }

    /**
     * nf
     *  @return Wallのelm数
     */
    public int getNf() {
        return nf;
    }

    /**
     * rfl[i]
     *  @return Fluidの粘度のi番目
     */
    public double[] getRfl() {
        return rfl;
    }

    /**
     * tf[i]
     *  @return Wallの面圧のi番目
     */
    public double[] getTf() {
        return tf;
    }

    /**
     * Returns a new float array on each call, narrowing each double value.
     */
    public float[] getTf_f() {
        float[] tf_f=new float[tf.length];
        for(int i=0;i<tf_f.length;i++)
            tf_f[i]=(float) tf[i];
        return tf_f;
    }

    public float[] getTt_f() {
        float[] tt_f=new float[tt.length];
        for(int i=0;i<tt_f.length;i++)
            tt_f[i]=(float) tt[i];
        return tt_f;
    }

    /**
     * Read PUP file
     * @param path ファイルのパス文字列
     * @throws IOException ERROR
     */
    public void load(String path) throws IOException {
        load(new Fopen(path,"r"));
    }

    /**
     * Read PUP file
     * @param fopen 読み込み済みのファイル
     * @throws IOException ERROR
     */
    public void load(Fopen fopen) throws IOException {
        FortDataInputStream s=
            new FortDataInputStream(
                new DataInputStream(fopen.in()),
                magic
            );

        // 第一行
        s.readSOL();
        // The header record holds two ints, read between its start and end markers.
        nelm=s.readInt();
        nf=s.readInt();
        s.readEOL();
        Msg.infoln("Nelm="+nelm+" Nf="+nf);
        // ダミー
        tt=new double[nelm];
        for(int i=0;i<nelm;i++) {
            s.readSOL();
            // The leading int of each record is discarded, so file order alone decides the array
            // index.
            s.readInt();
            tt[i]=s.readDouble();
            s.readEOL();
        }

        // Wall ELMのCG座標・面圧・粘度
        cfl=new Vector3[nf];
        tf=new double[nf];
        rfl=new double[nf];
        for(int i=0;i<nf;i++) {
            s.readSOL();
            s.readInt();
            // Coordinates are read as doubles but stored as float Vector3 values.
            float x=(float) s.readDouble();
            float y=(float) s.readDouble();
            float z=(float) s.readDouble();
            cfl[i]=new Vector3(x,y,z);
            tf[i]=s.readDouble();
            rfl[i]=s.readDouble();
            s.readEOL();
        }
    } // load
} // PUPFile
