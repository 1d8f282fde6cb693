/*
 * Builds a JDSV server from the command line and starts it. Options are read into static fields
 * first. Then each positional argument of the form Proc/Name:Spec becomes a source or scene
 * object, registered under Name in one JdsvServer. Once every argument is registered, the server
 * is started.
 */
package agc.prepost.jdsv;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Str;

public class JdsvApp {
    /**
     * Set by procOptions. frontScreen and offScreen are handed to every SceneImage, and
     * firstNframes to every SourceTimedradio.
     */
    static boolean frontScreen, offScreen;
    static int firstNframes;

    /**
     * Must run before the argument loop in main, because the loop reads these statics while it
     * builds objects.
     */
    static void procOptions(Cmdline cmdline) {
        frontScreen =
            cmdline.gb(
                "-front",
                "Position the scene window at the front screen"
            );
        offScreen = cmdline.gboff("-offscreen", "Turn off ffscreen-mode");
        // The current field value serves as the default, which is 0 unless something assigned it
        // earlier.
        firstNframes =
            cmdline.gi("-nframe", firstNframes, "Use only first N frames");
    }

    /**
     * Help text. ds, argexp and examples are all passed to Cmdline for its usage output.
     */
    static String ds[] =
        {
            "JDSV server",
            "  It can provide colored surface mesh from time valued data set" };
    static String argexp[] =
        {
            "<Data-spec>:",
            "    Proc/Name:MeshFile/ValueFile",
            "    Proc/Name:UserData",
            "<Proc> can be 'TR' 'SCENE' 'SLICER' 'MOTIONOBJ'" };

    static String examples[] =
        {
            "SourceTVG/TVG-1:data.tvg",
            "SourceTVGShade/TVG-2:data.tvg",
            "SourceTVGInterpolator/TVG-3:data1.tvg/data2.tvg",
            "SourceTimedradio/RADIO-T:Radio.mq2/TPval.asc",
            "SceneImage/CLOCK-SCENE:Back.scene",
            "SourceLES/SLICER-Y:LesY.lesset",
            "SourceMotionobj/OBJ1:obj1.motobj" };
    static String ver = "2.0(99/3)";

    public static void main(String[] argv) {
        Cmdline cmdline = new Cmdline("jdsv", argv, ds, ver);
        cmdline.setArgExplanation(argexp);

        cmdline.setExamples(examples);
        procOptions(cmdline);
        // Collects up to 999 data-spec arguments that follow the options.
        String[] args = cmdline.getArgs("Proc/Name:MeshFile/ValueFile", 999);
        cmdline.checkForError();

        JdsvServer server = new JdsvServer();
        try {
            for (int i = 0; i < args.length; i++) {
                // Splits first at ':' and then at '/'. For example, SourceTVG/TVG-1:data.tvg gives
                // proc SourceTVG, name TVG-1 and spec data.tvg.
                String nameAndSpec[] = Str.toArray(args[i], ":", 2);
                String nameAndProc[] = Str.toArray(nameAndSpec[0], "/", 2);
                String spec = nameAndSpec[1];
                String proc = nameAndProc[0];
                String name = nameAndProc[1];
                // Each processor is matched case-insensitively by its full class name or a short
                // alias. SceneImage is the only one registered with addScene; the others go
                // through addSource.
                if (proc.equalsIgnoreCase("SourceTVG")
                    || proc.equalsIgnoreCase("TVG"))
                    server.addSource(name, new SourceTVG(spec));
                else if (
                    proc.equalsIgnoreCase("SourceTVGShade")
                        || proc.equalsIgnoreCase("TVGSHAD"))
                    server.addSource(name, new SourceTVGShade(spec));
                else if (
                    proc.equalsIgnoreCase("SourceTVGInterpolator")
                        || proc.equalsIgnoreCase("TVGIPR"))
                    server.addSource(name, new SourceTVGInterpolator(spec));
                else if (
                    proc.equalsIgnoreCase("SourceTimedradio")
                        || proc.equalsIgnoreCase("TR"))
                    server.addSource(
                        name,
                        new SourceTimedradio(spec, firstNframes));
                else if (
                    proc.equalsIgnoreCase("SceneImage")
                        || proc.equalsIgnoreCase("SCENE"))
                    server.addScene(
                        name,
                        new SceneImage(spec, offScreen, frontScreen));
                else if (
                    proc.equalsIgnoreCase("SourceLES")
                        || proc.equalsIgnoreCase("SLICER"))
                    server.addSource(name, new SourceLES(spec));
                else if (
                    proc.equalsIgnoreCase("SourceMotionobj")
                        || proc.equalsIgnoreCase("MOTIONOBJ"))
                    server.addSource(name, new SourceMotionobj(spec));
                else {
                    // An unrecognised proc reports the whole argument as a bad data-spec and
                    // prints usage.
                    cmdline.setError("'" + args[i] + "': bad data-spec!");
                    cmdline.usage();
                }
            }
            // Runs only after every argument is registered, so the server starts with its full
            // processor table.
            server.start();
        } catch (IOException e) {
            // An IOException from building any source or scene, or from starting the server, ends
            // the program with status 1.
            e.printStackTrace();
            System.exit(1);
        }
    }
}
