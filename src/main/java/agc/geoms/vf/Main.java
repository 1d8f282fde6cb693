/*
 * Command-line and optional AWT/Swing wizard front end that turns a shell mesh into view-factor
 * data. main parses options into the static fields, which every later step reads, then runs
 * pre_process, and runs post_process only with -post outside a test run. Pre-processing loads the
 * mesh by file suffix and can group elements and split them into convex pieces. It then writes the
 * text pol with element link tables, enlarges the elements, runs a trial row computation as a
 * precision gate and then the full ViewFactor computation. Post-processing reads the matrix, area,
 * index and value images named from tmpFilePrefix and writes the final output through
 * ViewFactorOutput.
 */
package agc.geoms.vf;

import agc.datatype.e4y.E4YMeshFile;
import agc.datatype.nastran.NastranFile;
import agc.datatype.oze.FACEDATAFile;
import agc.datatype.son.SondaPolFile;
import agc.geoms.mesh.ElementEnlarger;
import agc.geoms.mesh.InconvexElemDivider;
import agc.geoms.segment.SegnumCnctDivider;
import agc.geoms.segment.SurfSuperCell;
import agc.gui.base.FileChooserButton;
import agc.gui.base.NavigationWizard;

import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JTextArea;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Msg;
import std.geo.Geogroup;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.Surf;
import std.geo.Xchg;
import std.io.Filename;
import std.io.Fopen;

public class Main {
	static final String APPLICATION_NAME = "ViewFactorEngine";
	static final String VERSION = "ver.1.0r2";

	/**
	 * Single dialog shared by all stages; each stage closes the previous one before opening its
	 * own, and exit and the error handler close whatever is current.
	 */
	static NavigationWizard wizard;
	static int checkElemNum = 0;
	static boolean saveCheckPol = true;
	static String saveCheckPolFile = "tmpchk1.pol";//カレントディレクトリにする

	/**
	 * Set by -w; every dialog and cancel check is guarded by it, so without it the run is purely
	 * console.
	 */
	static boolean win;//GUIモード？！
	/**
	 * With -test no log file is created, and no pol, link, check or VF file is written. The full
	 * computation and post-processing are skipped; only the trial check computation still runs.
	 */
	static boolean testRun;
	static boolean noErrorAbort;
	static boolean reverseNormal;//For Surfs facing outside instead of inside

	static boolean doPre = true;
	static boolean doPost = false;
	
	static boolean noGrouping = false;
	static boolean noInconvexDivision = false;
	static boolean noValue = false;
	static boolean separateFiles = false;//sepLinkFile,sepRLinkFile,sepValueFileの３ファイルにする
	static boolean immediateExit = false;//前処理が終わったらすぐ終了する
	
	static String polOutFile = "inputdata.agc";
	static String vfOutFile = "vf.agc";
	static String logFile = "tmp.log";

	static String tmpFilePrefix = "tmp0";

	static String meshFile;

	static String sepLinkFile = "vf.link";//top level -> 2x group
	static String sepRLinkFile = "vf.rlink";//top level <- 2x group
	static String sepVFValueFile = "vf.val";

	public static void main(String[] args) throws IOException {
		Cmdline co = new Cmdline(APPLICATION_NAME, args, VERSION);
		vfOutFile = co.gout(vfOutFile);

		logFile = co.gs("-log", logFile, "Sets log file");
		testRun = co.gb("-test", "Execute only pre-processing with no file output");
		noErrorAbort = co.gb("-noabort", "Do not abort even if the test computation result is bad.");
		noInconvexDivision = co.gb("-noicvxdiv", "Do not apply Inconvex Polygon Division Technique");
		reverseNormal = co.gb("-reverse", "For Surfs facing outside instead of inside");

		polOutFile = co.gs("-pol", polOutFile, "Text Pol output file");

		// -post switches from the default pre-only run to post-only; no option runs both.
		if (co.gb("-post", "Do only post processing")) {
			doPre = false;
			doPost = true;
		}
		checkElemNum = co.gi("-chkelm", checkElemNum, "VF value output element");

		noGrouping = co.gb("-nogrp", "Apply no aotomatic grouping");
		noValue = co.gb("-noval", "Compute only visibility and without vf values");
		separateFiles = co.gb("-separate", "Create 5 separate files instead of vf.out and txtpol");

		win = co.gb("-w", "GUI Mode");

		// The mesh file is only needed for pre-processing; in GUI mode the .nas file found in the
		// current directory is only a starting suggestion that the wizard lets the user replace.
		if (doPre) {
			if (win)
				meshFile = findNastranFile();
			else
				meshFile = co.gs("Nastran File");
		}
		co.check();

		if (!testRun)//テスト実行ではログファイルを作らない
			Msg.setLogFile(logFile);

		D.b("********************************************");
		D.b("********************************************");
		D.b("** " + APPLICATION_NAME + " " + VERSION);
		D.b("********************************************");
		D.b("********************************************");

		if (doPre)
			pre_process();//前処理
		if (doPost && !testRun)
			post_process();//ポスト処理
	}

	static void pre_process() {
		try {
			if (win) {
				// Loops until the confirmation dialog is accepted: cancelling the confirmation
				// returns to file selection, while cancelling the selection exits.
				for (;;) {
					//ファイル選択画面
					Container gpPanel = new Panel();
					gpPanel.add(new Label("                  "));
					Checkbox cb;
					gpPanel.add(cb = new Checkbox("Facing outside"));
					wizard = new NavigationWizard(
						new Object[] {
							"Visibility Data Generator",
							"Please Set Nastran(with Triangle shell) File and hit OK",
							new FileChooserButton(
								"Input:",
								meshFile,
								false),
							gpPanel,
							new FileChooserButton(
								"Pol Output:",
								polOutFile,
								true),
							new FileChooserButton(
								"VF  Output:",
								vfOutFile,
								true)},
						new Object[] { "CANCEL", "OK" });
					wizard.open();
					if (wizard.isCancel())
						exit();
					// getTextAt indexes the wizard's object array, so 2, 4 and 5 are the input,
					// pol and VF chooser buttons; index 3 is the checkbox panel, read directly
					// through cb.
					meshFile = wizard.getTextAt(2);
					reverseNormal = cb.getState();
					polOutFile = wizard.getTextAt(4);
					vfOutFile = wizard.getTextAt(5);

					wizard =
						new NavigationWizard(
							new Object[] {
								new JTextArea(
									new StringBuffer()
										.append("  Facedata(Input) :\n")
										.append("    ")
										.append(meshFile)
										.append("        \n")
										.append("  TEXT Pol(Output) :")
										.append("\n")
										.append("    ")
										.append(polOutFile)
										.append("        \n")
										.append("  VF (Output) :")
										.append("\n")
										.append("    ")
										.append(vfOutFile)
										.append("        \n")
										.toString()),
								"Start computation?"},
							new Object[] { "CANCEL", "OK" });
					wizard.open();
					if (!wizard.isCancel())
						break;
				}
			}

			D.b(new StringBuffer()
						.append("Executing ")
						.append(meshFile)
						.append(" ")
						.append(polOutFile)
						.append(" ")
						.append(vfOutFile)
						.toString());
			execute_pre(meshFile, polOutFile, vfOutFile);
		} catch (Exception e) {
			// Any failure in the dialogs or in execute_pre ends the process with status 1, after
			// showing the message in a dialog in GUI mode.
			e.printStackTrace();
			if (win) {
				if (wizard != null)
					wizard.close();
				wizard = new NavigationWizard(e.getMessage(), "OK");
				wizard.open();
			}
			System.exit(1);
		}
	}

	/**
	 * Returns the first regular file whose name ends in .nas in any letter case; File.list gives
	 * no guaranteed order, so with several such files any one may be chosen. Returns the
	 * placeholder "<NastranFile>" when the directory can't be listed or holds none.
	 */
	static String findNastranFile() {

		File cd = new File(".");
		String[] files = cd.list();
		if (files == null)
			return "<NastranFile>";

		for (int i = 0; i < files.length; i++) {
			File f = new File(cd, files[i]);
			if (!f.exists())
				continue;//慎重に
			if (f.isDirectory())
				continue;
			if (files[i].toLowerCase().endsWith(".nas"))
				return files[i];
		}
		return "<NastranFile>";
	}

	/**
	 * Always ends the process with status 0, even on cancel, after showing a closing notice in GUI
	 * mode.
	 */
	static void exit() {
		if (win) {
			if (wizard != null)
				wizard.close();
			wizard = new NavigationWizard("Exiting.. ");
			wizard.open(3000);
		}
		System.exit(0);
	}

	//vfpreのメイン処理
	public static void execute_pre(
		String inFile,
		String polFile,
		String vfFile)
		throws IOException {
		TimeMonitor.init();//処理時間計測を開始する
		if (win) {
			if (wizard != null)
				wizard.close();
			wizard = new NavigationWizard("Preprocessing ... ", "CANCEL");
			wizard.showUp();
		}
		Surf surf = null;
		Mus mus = null;

//入力ファイル形式を判定して読み込む
		String fileSuffix = Filename.getSuffix(inFile).toLowerCase();
		// The reader is chosen by the lower-cased suffix, and any unmatched name goes to
		// Geogroup.loadSurf. Only the Nastran path checks that the result is a shell mesh; the
		// other paths cast directly to Surf.
		if (fileSuffix.startsWith(".nas")) {
			mus = new NastranFile(inFile).getMus();
			if (mus instanceof Surf)
				surf = (Surf) mus;
			else
				throw new IOException(inFile + ": not a shell mesh!");
		}

		else if (fileSuffix.startsWith(".face"))
			surf = (Surf)new FACEDATAFile(inFile).getMus();
		else if (fileSuffix.startsWith(".mesh"))
			surf = (Surf)new E4YMeshFile(inFile).getMus();
		else//"face" "nas" "mesh" の拡張子を持たない
			surf = Geogroup.loadSurf(inFile);
	
		D.b("Number of shell elements is " + surf.nelm);

//各要素の面法線ベクトルの向きを反転する
		if(reverseNormal)
			surf.reverseElems();
		
		if (win && wizard.isCancel())
			exit();

		// nGrp stays 0 when grouping is skipped, and that zero later selects the one-to-one link
		// tables instead of the segment-based ones.
		int nGrp=0;
//インフル表面要素・グルーピング処理、新モデルのメッシュ作成		
		Surf computingSurf;

//自動グルーピングが無効かインフル表面surfがMt2型ではないなら
//グルーピングの実行を中止する		
		if (noGrouping || !(surf instanceof Mt2))
			computingSurf = surf;

		else {
			D.b("Applying Automatic Grouping Technique..");
			// The returned group count is later passed to saveLink, which requires the segment
			// numbers of both surf and computingSurf to cover exactly 0..nGrp-1.
			nGrp = new SurfSuperCell().apply(surf);
			new SegnumCnctDivider().apply(surf);
			Pol pol = Xchg.surfToPol(surf);
			
			if(!testRun){
				D.b("Saving rough grouped polygons for check.");
				pol.save("tmp.pol");//グルーピング結果を確認する
			}
			
			if(noInconvexDivision){
				Pol pp = pol;
			}
			//非凸な要素を数枚の凸要素に分割する
			computingSurf = (Surf)new InconvexElemDivider().apply(pol);

		}
		// Cancel is only polled between stages, so a cancel pressed during a long step takes
		// effect after that step finishes.
		if (win && wizard.isCancel())
			exit();

//グルーピング後のインフル表面メッシュの情報をファイルに保存する	
		if (win) {
			if (wizard != null)
				wizard.close();
			wizard = new NavigationWizard("Saving " + vfFile);
			wizard.showUp();
		}
	
//テキスト形式でpolファイルを書き出す		
		//computingSurfを保存
		SondaPolFile po = new SondaPolFile();
		po.setMus(computingSurf);
		
		// Without separation, the pol file also carries two link tables right after the polygons:
		// first with surf as source, then with computingSurf as source. With separation and
		// grouping, the pol file is closed first and the tables go to vf.link and vf.rlink.
		if(!testRun){
			PrintWriter pw = new Fopen(polFile, "w").getPrintWriter();
			po.saveFile(pw);//TEXTpolに保存

			if(separateFiles && nGrp!=0){
				pw.close();
				PrintWriter lpw;
				lpw = new Fopen(sepLinkFile, "w").getPrintWriter();
				PreProcess.saveLink(lpw, surf, computingSurf, nGrp);
				lpw.close();
				lpw = new Fopen(sepRLinkFile, "w").getPrintWriter();
				PreProcess.saveLink(lpw, computingSurf, surf, nGrp);					
				lpw.close();
			}else{
				if(nGrp!=0){
					PreProcess.saveLink(pw, surf, computingSurf, nGrp);
					PreProcess.saveLink(pw, computingSurf, surf, nGrp);
				}else{
					// When nGrp is 0, an identity table of surf is written once for each
					// direction.
					PreProcess.save1to1Link(pw, surf);
					PreProcess.save1to1Link(pw, surf);
				}
				pw.close();
			}
			// vf.pol is a fixed name in the current directory, independent of the chosen output
			// paths.
			computingSurf.save("vf.pol");
		}
		
		if (win && wizard.isCancel())
			exit();
			
//分割されたメッシュを膨らませる処理		
		ElementEnlarger elenl = new ElementEnlarger();
		elenl.setMesh(computingSurf);
		// ViewFactor computes on this enlarged mesh, while computingSurf is what the check file
		// stores.
		Surf enlarged = (Surf) elenl.apply();

		if (win && wizard.isCancel())
			exit();
		if (win) 
			wizard.close();

		if (win) {
			if (wizard != null)
				wizard.close();
			wizard = new NavigationWizard("Main Computation ... ", "CANCEL");
			wizard.showUp();
		}
	
//ビューファクタの主演算を行う
		ViewFactor vf = new ViewFactor();
		vf.testRun = testRun;
	
		vf.setValuePartFlag(!noValue);//visibilityとvalueを計算
		vf.setSurf(enlarged);
		
		// saveCheckPol is never changed, so every run, test runs included, does a trial
		// computation of row 0 before the full one.
		if (saveCheckPol) {
			vf.computeForCheck(0);
			boolean[] vis = vf.getCheckVisibilityRow();
			
			int nn = computingSurf.nelm;
			
			// Row visibility is stored as 1 or 0 per element in ve.idx so it is saved with the
			// check pol; vis and the later arrays are indexed with computingSurf's element numbers
			// 0..nn-1.
			computingSurf.ve.idx = new int[nn];
			
			for (int i = 0; i < nn; i++) {
				computingSurf.ve.idx[i] = (vis[i] ? 1 : 0);
			}

			computingSurf.ve.v = vf.getCheckVFRow();
			double vfTotal = 0;
			
			// The VF row values are summed for the precision test, then each is divided in place
			// by its element's area. Zero-area elements get 9999 instead, so no division by zero
			// reaches the saved file.
			if (computingSurf.ve.v != null) {
				float[] narea = vf.getArea();
				for (int i = 0; i < nn; i++) {
					vfTotal += computingSurf.ve.v[i];
					if (narea[i] == 0)
						computingSurf.ve.v[i] = 9999f;
					else
						computingSurf.ve.v[i] /= narea[i];
				}
				D.b("******************************************");
				D.b("Trial vf value sum=" + vfTotal);
				// The row sum is accepted within 0.8..1.2: for example 1.05 passes, while 0.75
				// aborts with status -1 unless -noabort was given.
				if (vfTotal < 0.8 || vfTotal > 1.2) {
					D.b("Warning: Precesion is quite bad!");
					if (!noErrorAbort) {
						D.b("If you don't want to abort here,re-run vfpre with -noabort option.");
						D.b("Aborting..");
						System.exit(-1);
					}
				}
				D.b("******************************************");
			}

			if (!testRun)
				computingSurf.save(saveCheckPolFile);
		}

		// The full computation and flush are skipped in a test run, which therefore stops after
		// the trial row.
		if (!testRun)
			vf.compute();//ビューファクタを計算する

		if (win) {
			if (wizard != null)
				wizard.close();
			wizard = new NavigationWizard("Saving " + vfFile);
			wizard.showUp();
		}
		//保存
		if(!testRun)
			vf.flush();
		
		TimeMonitor.showElapsTime();//時間測定終了、結果が表示される
		
		// When set, the run ends with status 0 right after the timing report, skipping the success
		// dialog.
		if(immediateExit)
			System.exit(0);
		
        if (win) {
            if (wizard != null) {
                wizard.close();
            }

            wizard = new NavigationWizard("View Facttor Computation done Successfully.", "OK");
            wizard.open();
        }
	}

	static void post_process() throws IOException {
		execute_post();
	}

	//vfpostのメイン処理
	static void execute_post() throws IOException {
		TimeMonitor.init();//処理時間計測を開始
//tmp0.imgファイルをsymmetryBmに読み込む		
		D.b("**** Reading matrix image ****");
		// All inputs are files named from tmpFilePrefix in the current directory; the matrix image
		// supplies the element count nn, which sizes the area and index reads.
		SymmetryBooleanMatrix symmetryBm = new SymmetryBooleanMatrix(tmpFilePrefix + ".img");
		TimeMonitor.showElapsTime();
		int nn = symmetryBm.getRowCount();
//
//tmp0.areaファイルを読み込む	
		D.b("**** Reading area image ****");
		float[] narea = new float[nn];

		// float area
		DataInputStream dins =
			new DataInputStream(
				new Fopen(tmpFilePrefix + ".area", "r").in());
		// The area file is read as nn big-endian floats, one per element, as DataInputStream reads
		// them.
		for (int i = 0; i < nn; i++)
			narea[i] = dins.readFloat();
		dins.close();	
//
//tmp0.idxファイルを読み込む		
		//value index
		D.b("**** Reading value index image ****");
		new File(tmpFilePrefix + ".idx");
		int[] vidx = new int[nn];
		dins =
			new DataInputStream(
				new Fopen(tmpFilePrefix + ".idx", "r").in());
		for (int i = 0; i < nn - 1; i++)
			vidx[i] = dins.readInt();
		dins.close();
		TimeMonitor.showElapsTime();
//tmp0.valファイルを読み込む
		D.b("**** Reading value image ****");
		File valfile = new File(tmpFilePrefix + ".val");
		// The whole value file is read into one in-memory buffer sized from its length.
		int vsize = (int) valfile.length();
		D.b("Allocating " + vsize + " bytes for value image.");

		byte[] vval = new byte[vsize];
		Fopen dis = new Fopen(tmpFilePrefix + ".val", "r");
		dis.in().read(vval);
		dis.close();
		D.b("done.");
		TimeMonitor.showElapsTime();
//読み込んだデータからビューファクタを出力する		
		ViewFactorOutput vfo = new ViewFactorOutput(symmetryBm, vval, vidx, narea);
		//ファイルを個別に出力する場合
		if(separateFiles)
			vfo.setSepVFValueFile(sepVFValueFile);
			
		vfo.save(vfOutFile);
		TimeMonitor.showElapsTime();//終了
	}
}
