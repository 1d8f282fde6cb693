/*
 * Loads a mesh file, writes auxiliary files and runs a Checker over it, with messages sent either
 * to a console window or to standard output. main reads options into statics (window mode, strict
 * flag, index base), sets GeneralGeo's index base and builds the instance. It then runs run() on a
 * new minimum-priority thread in window mode, or directly otherwise. run picks the checker mode
 * and loads the mesh. It saves a solid to solidFile and converts it to a surface, writes the
 * surface's outline edges to outlineFile, then checks the loaded mesh.
 */
package agc.prepost.check;

import agc.geofile.Geofile;
import agc.view3d.customizer.loaders.GeomFileRecognizer;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

import java.awt.FileDialog;
import java.io.File;
import java.io.IOException;

import std.awt.ConsoleStream;
import std.awt.ConsoleWindow;
import std.basic.Cmdline;
import std.geo.Checker;
import std.geo.GeneralGeo;
import std.geo.Mus;
import std.geo.Solid;
import std.geo.StdGeomFile;
import std.geo.Surf;
import std.geo.Xchg;

/**
 *	静的メッシュの検査
 *<p>
 *	ソリッド要素の場合は3次元要素（.mh3）を出力し、さらに面の輪郭を示す
 *	EDG形式のエッジ・ファイルを出力する。
 */

public class MeshCheck1 extends Thread {
	File file;
	static boolean gui;
	static String option;
	static int idxbase = 0;
	static String solidFile = "tmp.mh3";
	static String outlineFile = "tmp.outline.edg";
	/**
	 * Passed as the angle argument to surfToOptimizedEdg when the outline edges are extracted.
	 */
	static float outlineAngLimit = 145.0F;
	ConsoleStream out;

	GeomFileRecognizer recog = new GeomFileRecognizer();

	/**
	 *	コンストラクタ
	 */
	public MeshCheck1(String filename) {
		// The constructor reads gui, so main must set it first. In window mode a null filename
		// opens a file dialog, and cancelling the dialog exits with status 1.
		if (gui) {
			ConsoleWindow win = new ConsoleWindow("Mesh Checker Ver 1.2");
			win.setVisible(true);
			win.setBounds(0, 0, 400, 700);
			if (filename == null) {
				FileDialog fd = new FileDialog(win, "Mesh File");
				fd.show();
				String sf = fd.getFile();
				if (sf == null) System.exit(1);
				file = new File(fd.getDirectory(), sf);
			} else {
				file = new File(filename);
			}
			this.option = option;
			out = win.getConsoleStream();
		} else {
			// In console mode, filename comes from the required command-line argument.
			out = new ConsoleStream(System.out);
			file = new File(filename);
		}
		out.println("Welcome to Mesh Checker Ver 1.2");
	}

	Mus loadMus(String fname) throws IOException {
		// When the recognizer names a plug-in, a loader of that name is created under "Loader" and
		// cast to StdGeomFile. Otherwise Geofile.loadMus reads the file.
		String plugInName = recog.getPlugInName(fname);
		if (plugInName != null) {
			StdGeomFile gf = (StdGeomFile) 
				ClassInstanceGenerator.getInstance("Loader", plugInName);
			gf.loadFile(fname);
			return gf.getMus();
		} else {
			return Geofile.loadMus(fname);
		}
	}
	
	/**
	 *	main function
	 */
	public static void main(String[] args) {
		Cmdline posix = new Cmdline("java agc.prepost.check.MeshCheck1",
				args);
		gui = posix.gb("-win", "Display messages on consoles");
		boolean strict = posix.gb("-max", "Apply strict mesh checking.");
		// -max leaves option null, which run maps to the "Standard" checker; without it, "Minimum"
		// is used.
		option = strict ? null : "Minimum";
		idxbase = posix.gi("-idxbase", idxbase, "Index base for element and node num");
		String filename = posix.gs("MUS");
		posix.check();
		// The index base is set globally before any mesh is loaded.
		std.geo.GeneralGeo.setIndexBase(idxbase);
	
		MeshCheck1 mc = new MeshCheck1(filename);
		if (gui) {
			// In window mode the check runs on its own thread at minimum priority; otherwise it
			// runs on the main thread.
			mc.setPriority(Thread.MIN_PRIORITY);
			mc.start();
		} else {
			mc.run();
		}
	}
	
	/**
	 *	検査を実行
	 */
	public void run() {
		try {
			Checker checker;
			if (option != null) {
				out.println("Checker option is specified as " + option);
				checker = new Checker(option);
			} else {
				checker = new Checker("Standard");
			}
	
			//**	MUS ファイルの読み込み
			out.print("Loading ");
			out.notice();
			out.println(file.getName());
			out.resetAttribute();
			out.println("Please wait.");
			Mus mus = loadMus(file.getPath());
			Surf srf;
			if (mus instanceof Solid) {
				Solid sld = (Solid) mus;
				// A solid is saved under the fixed name solidFile, then reduced to a surface so
				// the outline can be taken from it.
				sld.save(solidFile);
				srf = Xchg.solidToOptimizedSurf(sld);
			} else {
				if (mus instanceof Surf) {
					srf = (Surf) mus;
				} else {
					// A mesh that is neither Solid nor Surf ends up in the catch below, which
					// exits with status 2.
					throw new IOException("Unexected data: " + mus);
				}
			}
			Xchg.surfToOptimizedEdg(srf, outlineAngLimit).save(outlineFile);
			
			//**	3次元要素の検査
			checker.out = out;
			checker.checkAll(mus);
	
		} catch (IOException e) {
			// Any IOException, from loading, saving or the type check, is printed and ends the
			// process with status 2.
			System.err.println(e);
			System.exit(2);
		}
	}
}
