package agc.prepost;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Ignore;

import std.basic.Vector3;
import std.geo.Mh3;

/** Shared test inputs and runners for the tools of this part. */
@Ignore("helpers only")
public class UdsTestFiles {

    public interface Body {
        void run() throws Exception;
    }

    /** A JVM running the main of c with the test's class path. */
    public static ProcessBuilder java(Class<?> c, String... args) {
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(c.getName());
        cmd.addAll(Arrays.asList(args));
        return new ProcessBuilder(cmd);
    }

    /** Runs a main in its own JVM (for tools that end by System.exit or write into the working folder). */
    public static int runMain(File dir, Class<?> c, String... args) throws Exception {
        return java(c, args).directory(dir).inheritIO().start().waitFor();
    }

    public static String write(File dir, String name, String text) throws IOException {
        File f = new File(dir, name);
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f.getPath();
    }

    public static String read(File dir, String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath())).replace("\r", "");
    }

    /** What the body prints on System.out. */
    public static String stdout(Body body) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            body.run();
        } finally {
            System.out.flush();
            System.setOut(old);
        }
        return buf.toString().replace("\r", "");
    }

    public static Vector3[] nodes(float... xyz) {
        Vector3[] nd = new Vector3[xyz.length / 3];
        for (int i = 0; i < nd.length; i++)
            nd[i] = new Vector3(xyz[i * 3], xyz[i * 3 + 1], xyz[i * 3 + 2]);
        return nd;
    }

    /** 2x2x2 hexahedra on the 27 integer points of [0,2]^3, node k*9+j*3+i at (i,j,k). */
    public static Mh3 hexGrid() {
        Mh3 m = new Mh3();
        m.nnd = 27;
        m.nd = new Vector3[27];
        for (int k = 0; k < 3; k++)
            for (int j = 0; j < 3; j++)
                for (int i = 0; i < 3; i++)
                    m.nd[k * 9 + j * 3 + i] = new Vector3(i, j, k);
        m.nelm = 8;
        m.elm = new int[8][];
        int e = 0;
        for (int k = 0; k < 2; k++)
            for (int j = 0; j < 2; j++)
                for (int i = 0; i < 2; i++) {
                    int b = k * 9 + j * 3 + i;
                    m.elm[e++] = new int[] {b, b + 1, b + 4, b + 3, b + 9, b + 10, b + 13, b + 12};
                }
        return m;
    }

    /** Runs the body that opens a window of the given type, waits until it shows, then disposes what it opened. */
    public static boolean opensWindow(Class<?> type, Body body) throws Exception {
        int before = Window.getWindows().length;
        try {
            body.run();
            for (int i = 0; i < 50; i++) {
                for (Window w : Window.getWindows())
                    if (type.isInstance(w) && w.isShowing() && (!(w instanceof java.awt.Container) || ((java.awt.Container) w).getComponentCount() > 0))
                        return true;
                Thread.sleep(100);
            }
            return false;
        } finally {
            Window[] w = Window.getWindows();
            for (int i = before; i < w.length; i++)
                w[i].dispose();
        }
    }
}
