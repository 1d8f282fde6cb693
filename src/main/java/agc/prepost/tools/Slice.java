/*
 * Builds a slice wireframe by turning an axis letter and a "min/max" range into an argument list
 * for agc.prepost.dsv.Main and calling its main method. main reads options into static fields,
 * then the two positional arguments, and hands them to start. start maps the axis to a lowercase
 * output directory, creates that directory if it is absent, and passes fixed input paths under uds
 * along with the plane count and a -slice flag. The option fields are shared static state, so
 * procOptions must run before start for them to take effect.
 */
package agc.prepost.tools;

import agc.prepost.dsv.Main;

import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;

/**
 * スライスワイヤフレームを作成する
 */
public class Slice {
    static float vectorlen = 1.0f;
    static float divdelta = 1.0f;
    static boolean divcontourFlag = true;
    static int N_Planes = 20;
    static String LESoutFile;

    /** set program description/version */
    static String[] ds = { "Java version of Slice" };
    /** version */
    static String ver = "1.0(98/10)";
    
    /**
     * コマンドラインオプションを処理する
     */
    static void procOptions(Cmdline cmdline) {
        // The result of gb is negated, so divcontourFlag stays true unless -nodiv is reported as
        // given.
        divcontourFlag = !cmdline.gb("-nodiv", "Do not divide contour");
        vectorlen = cmdline.gf("-vectorlen", vectorlen 
                                           , "Vector length ratio");
        divdelta = cmdline.gf("-divdelta", divdelta, "Division delta");
        // The current field value is passed in as the fallback, so 20 planes are used when -nslice
        // is absent.
        N_Planes = cmdline.gi("-nslice", N_Planes, "Number of slice planes");
    }

    /** set program argument explanation */
    static String[] argExp  = { };
    /**
     * Each example gives the axis letter and then the min/max range, optionally preceded by
     * options.
     */
    static String[] examples = { "X  0.5/3.0",
                                 "Y -0.7/0.7",
                                 "-nodiv Y -0.7/0.7",
                                 "-vectorlen 2 Z  0.1/0.2",
                                 "-lesout /home/les/les17sb.anime.ujava Y 1.0/1.0",
                                 "-divdelta 0.2 Z  0.1/0.2",
                                 "-divdelta 0.05 -nslice 1 -vectorlen 20 Z 1.5/1.5"
                               };
    
    /** {@code java agc.prepost.tools.Slice} */
    public static void main(String[] args) {
        Cmdline cmdline = new Cmdline("java agc.prepost.tools.Slice", args, ds, ver);
        cmdline.setOptionChar(null);
        procOptions(cmdline);

        // Axis and range are read after the options, in this order, as the two positional
        // arguments that start expects.
        String axis = cmdline.gs("XYZ");
        String minmax = cmdline.gs("min/max");

        cmdline.setArgExplanation(argExp);
        cmdline.setExamples(examples);
        cmdline.check();

        Slice slice = new Slice();
        try {
            slice.start(axis, minmax);
        } catch(IOException e) {
            Msg.err(e);
        }
    }

    /**
     * Input files are always taken from the uds directory relative to the working directory,
     * joined with the platform separator held in ssll.
     */
    static String datdir = "uds";
    static String ssll = File.separator;

    /**
     * スライスワイヤフレームの生成
     *
     * @param axis 分断軸を指定する ("X", "Y", "Z")
     * @param minmax minとmaxを指定する {@code "min/max"}
     */
    public void start(String axis, String minmax) throws IOException {
        String dir;
        // The axis letter is matched without regard to case and reduced to a lowercase name that
        // serves as both the output directory and the -slice suffix, so "Y" gives directory y and
        // flag -slicey. Any other value throws IllegalArgumentException before any file is
        // touched.
        if (axis.equalsIgnoreCase("X")) {
            dir = "x";
        } else if (axis.equalsIgnoreCase("Y")) {
            dir = "y";
        } else if (axis.equalsIgnoreCase("Z")) {
            dir = "z";
        } else {
            throw new IllegalArgumentException(axis);
        }
        String meshFile = datdir + ssll + "mesh.mh3";
        String edgeFile = datdir + ssll + "mesh.all.edg";
        String valueFile = datdir + ssll + "value.ary";

        // Only a single directory level is created, and a false return from mkdir is reported as
        // IOException.
        File file = new File(dir); // directory for division
        if (!file.exists()) {
            if (!file.mkdir()) 
                throw new IOException("Cannot makedir " + file);
        }
        // The leading word "slicer" is dropped by args. With axis Y, range -0.7/0.7 and 20 planes
        // on a system using "/", Main receives uds/mesh.mh3 uds/mesh.all.edg uds/value.ary -minmax
        // -0.7/0.7 20 -slicey -o y/. Because the string is split on spaces, minmax must not
        // contain a space.
        Main.main(args("slicer " + meshFile + " " + edgeFile + " " + valueFile 
                              +  " -minmax " + minmax + " " + N_Planes
                              + " -slice" + dir
                              + " -o " + dir + ssll
                      ));
    }

    /**
     * Logs the whole command, splits it on single spaces, and copies every token after the first
     * into a new array, like an argv without the program name.
     */
    private static String[] args(String cmd) {
        Msg.infoln(cmd);
        String[] s = Str.toArray(cmd, " ");
        String[] rs = new String[s.length - 1];
        for (int i = 0; i < rs.length; i++) {
            rs[i] = s[i + 1];
        }
        return rs;
    }
}
