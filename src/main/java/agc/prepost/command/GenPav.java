/*
 * Writes the text files that drive an animation: a .anim timeline, NumCast identical .cast files,
 * NumView identical .view files and one .screen file. main parses options into the static fields,
 * reads BaseName, NumCast and NumView, and calls setupParams before the constructor. That order
 * matters because genAnim reads endCast and endView. The view is sized from the first cast
 * member's geometry before any .view file is written.
 */
package agc.prepost.command;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import std.awt3d.View3D;
import std.basic.Cmdline;
import std.basic.GeomDimension;
import std.basic.Minmax;
import std.basic.Msg;
import std.basic.Str;
import std.geo.Geogroup;

public class GenPav {


	/**
	 * First and last keyframe numbers for frames, casts, views and screens, written into the .anim
	 * file. endScreen stays 0, so only screen 0 is referenced.
	 */
	static int startFrame = 0;
	static int endFrame = 100;
	static int startCast = 0;
	static int endCast = 0;
	static int startView = 0;
	static int endView = 0;
	static int startScreen = 0;
	static int endScreen = 0;

	static View3D view = new View3D();
	/**
	 * Colour range written to the MinMax line of the screen file.
	 */
	static Minmax minmax = new Minmax(20F, 40F);
	static String modelFile = "outline.edg";
	static String castMember1[] = {"outline.edg"};
	static String castMember2[] = {"outline.edg"};

	/**
	 * Command text that is embedded in the cast lists when -jdsv is given.
	 */
	static String dsvCmd = "RADIO-T:T";

	/****** EDIT FROM HERE ******/

	static String[] description = {
		"Automatic animation file set generator for PAV system", "",
	};
	static String version = "1.0 (97/6)";

	public static void procOptions(Cmdline cmd) {
		minmax = cmd.gminmax("-minmax", minmax, "Color range min/max");
        endFrame = cmd.gi("-frames", endFrame, "number of frames for the animation");

        dsvCmd = cmd.gs("-dsvcmd", dsvCmd, "Main DSV command to send.");

		// The model option accepts several files joined by space, comma, semicolon or plus. The
		// example "surf.mq2+part1.spt" therefore yields two cast members.
		modelFile = cmd.gs("-model", "file1,file2,...", modelFile, "building model(UDS/geo file)");
		castMember1 = Str.toArray(modelFile, " ,;+");
		castMember2 = Str.toArray(modelFile, " ,;+");
		// The extra -cast member is appended to both lists, after the model files.
		String s = cmd.gs("-cast", "Add cast member");
		if (s != null) {
			castMember1 = Str.concatArray(castMember1, s);
			castMember2 = Str.concatArray(castMember2, s);
		}

		// The two lists differ only here. The first gets "@JDSV:RADIO-T:T 0.0" and the second gets
		// "... 1.0" with the default command.
		if (cmd.gb("-jdsv", "Make suitable for JDSV control anim")) {
			castMember1 = Str.concatArray(castMember1, "@JDSV:" + dsvCmd + " 0.0");
			castMember2 = Str.concatArray(castMember2, "@JDSV:" + dsvCmd + " 1.0");
		}
	}

	static String[] examples = {
		"test1 1 1 -model surf.mq2+part1.spt",
	};

	/****** END EDIT ******/

	static void setupParams(int nc, int nv) {
		// The casts and views are numbered from their start index. With nc = 3, endCast = 2, so
		// the timeline runs from base.0 to base.2.
		endCast		= startCast + nc - 1;
		endView		= startView + nv - 1;
	}

	public static void main(String args[]) throws IOException {
		Cmdline cmd = new Cmdline("genpnv", args, description, version);
		cmd.setExamples(examples);
		procOptions(cmd);

		String baseName	= cmd.gs("BaseName");
		int nc				= cmd.gi("NumCast");
		int nv				= cmd.gi("NumView");

        // Checking runs after every option and positional argument has been requested, so the
        // parser knows the full argument set.
        cmd.check();

		setupParams(nc, nv);

		new GenPav(baseName, nc, castMember1, castMember2, nv);
	}

	public GenPav(String baseName, int nc, String castMember1[], String castMember2[], int nv) throws IOException {
		genAnim(baseName + ".anim", baseName);
		for (int i = 0; i < nc; i++) {
			// Every cast file gets the same contents, namely the first list.
			genCast(baseName + "." + i + ".cast", castMember1);
		}
		// The first cast member is loaded as geometry so that the camera frames the model.
		if (GenPav.castMember1[0] != null) {
			setupBaseView(view, GenPav.castMember1[0]);
		}
		for (int i = 0; i < nv; i++) {
			genView(baseName + "." + i + ".view", view);
		}
		// Only one screen file is generated, with index startScreen.
		genScreen(baseName + "." + startScreen + ".screen");
	}

	static void setupBaseView(View3D view, String modelFile) {
		try {
			GeomDimension dim = Geogroup.loadPnd(modelFile).getDimension();
			view.setDimension(dim);
			// After fitting the view to the model's extent, the viewing distance is doubled to
			// move the camera back. The view is then centred on the centroid.
			view.viewdist *= 2;
			view.center.set(dim.getCentroid());
			
		} catch (IOException e) {
			// On a load failure the error is logged and the default View3D is kept for every view
			// file.
			Msg.err(e);
		}
	}

	void genAnim(String filename, String baseName) throws IOException {
		Msg.infoln("Generating " + filename);
		PrintStream out = new PrintStream(new FileOutputStream(filename));
		// With the defaults and base "test1", nc = 2 and nv = 1, the three lines are "0 test1.0
		// test1.0 test1.0", "- - - -" and "100 test1.1 test1.0 test1.0", separated by tabs.
		out.println(
			startFrame + "\t" +
			baseName + "." + startCast + "\t" +
			baseName + "." + startView + "\t" +
			baseName + "." + startScreen
		);
		out.println("-\t-\t-\t-");
		out.println(
			endFrame + "\t" +
			baseName + "." + endCast + "\t" +
			baseName + "." + endView + "\t" +
			baseName + "." + endScreen
		);
		out.close();
	}

	void genCast(String filename, String s[]) throws IOException {
		Msg.infoln("Generating " + filename);
		PrintStream out = new PrintStream(new FileOutputStream(filename));
		for (int i = 0; i < s.length; i++) {
			out.println(s[i]);
		}
		out.close();
	}

	void genScreen(String filename) throws IOException {
		Msg.infoln("Generating " + filename);

		PrintStream out = new PrintStream(new FileOutputStream(filename));
		out.println("ClearScreen:\t\t1");
		out.println("ColorTone:\t\t1 1 1");
		out.println("ColorOffset:\t\t0 0 0");
		out.println("BackColor:\t\t0 0 0");

		out.println("MinMax:\t\t" + minmax.min + " " + minmax.max);
		
		out.println("PartFile:\t\t0PartShape20.surf");
		out.println("PartSize:\t\t0.1");
		out.println("PartStartFrame:\t\t0");
		out.println("PartTopStep:\t\t0");
		out.println("PartLastStep:\t\t9999");
		out.println("PartIntervalSteps:\t\t50");
		out.println("PartIncrementSteps:\t\t1");
		out.close();
	}

	void genView(String filename, View3D view) throws IOException {
		Msg.infoln("Generating " + filename);

		PrintStream out = new PrintStream(new FileOutputStream(filename));

		out.println("Center:\t" + view.center.x + " " + view.center.y + " " + view.center.z);
		out.println("Zoom:\t" + view.zoom);
		out.println("AngZ:\t" + view.angz);
		out.println("AngUp:\t" + view.angup);
		out.println("Vdist:\t" + view.viewdist);
		out.println("MdlDim:\t" + view.modeldim);
		// The boolean perspective flag is written as 1 or 0.
		out.println("Perspec:\t" + (view.perspective ? 1 : 0));
		out.println("Angc:\t" + view.angc);
		out.close();
	}
}
