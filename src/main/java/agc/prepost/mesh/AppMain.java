/*
 * Loads surface models from DXF, text polygon, MARC and other mesh files, shows each in the 3D
 * view, and generates triangle or polygon meshes over every loaded surface. loadModel picks a
 * loader by file extension. Each loader hands its Mus to addModel, which turns it into a Surf,
 * stores it in currentSurfs under the file's basename and adds a display object. Menu listeners
 * wired in setMainMenuLink route commands to these methods. Triangle meshing runs on a background
 * MGenerator thread that feeds a progress popup and redraws the partial mesh, while polygon
 * generation runs on the calling thread; both leave their merged result in allMesh, which
 * saveModel writes with an extension chosen by its runtime type.
 */
package agc.prepost.mesh;

import agc.datatype.dxf.DXFFile;
import agc.datatype.marc.GSMACMeshFile;
import agc.datatype.marc.MarcFile_Old;
import agc.datatype.son.SondaPolFile;
import agc.geoms.meshgen.AdvancedTriGenerator;
import agc.geoms.meshgen.MeshGenerator;
import agc.geoms.segment.AngleCnctDivider;
import agc.gui.compo.ComputingPopup;
import agc.gui.compo.ExtFileFilter;
import agc.gui.g3d.G3dParams;
import agc.gui.g3d.MultiPolygon3D;
import agc.gui.g3d.MusObject3D;
import agc.gui.util.DisplayWindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.JFileChooser;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Debug;
import std.basic.Msg;
import std.basic.OrderedHashtable;
import std.geo.Edg;
import std.geo.Geogroup;
import std.geo.Mh3;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.Solid;
import std.geo.Surf;
import std.geo.Xchg;
import std.io.Filename;

public class AppMain extends DisplayWindow
{
	MainMenuBar menuBar = new MainMenuBar();
	/**
	 * These panels hold the user's generation settings; their values are read only when a
	 * generation starts, not while it runs.
	 */
	MeshParameterPanel meshParameterPanel = new MeshParameterPanel(this);
	SegmentationPanel  segmentationPanel  = new SegmentationPanel(this);
	/**
	 * This progress dialog is used for triangle generation; MGenerator listens to it for CANCEL
	 * and updates its value and sub-label.
	 */
	ComputingPopup    computingPopup = new ComputingPopup(
		"Mesh Generation", "Generating Mesh", this, true);

	public AppMain()
	{
		// setMainMenuLink attaches the listeners before the window is shown, so menu items react
		// from its first appearance.
		setJMenuBar(menuBar);
		setLocation(0, 0);
		setTitle("Undefined");
		setMainMenuLink();
		setVisible(true);
	}

	/**
	 * This is the parent for file dialogs opened inside the inner listener classes, where this
	 * would name the listener rather than the window.
	 */
	Component window = this;

 	/**
 	 * Loaded surfaces are kept in load order, keyed by file basename; both generators walk them by
 	 * index, so their outputs are merged in that order.
 	 */
 	OrderedHashtable currentSurfs = new OrderedHashtable();
	/**
	 * This holds the merged result of the most recent generation; it is null until one runs, and
	 * saveModel writes nothing while it is null.
	 */
	Mus allMesh;

	public void newModel()
	{
		currentSurfs.clear();
		removeAllData();
	}

	public void loadModel(String filename)
		throws IOException
	{

		// Extensions are compared case-sensitively, as all lowercase or all uppercase, so
		// "part.DXF" goes to the DXF loader while "part.Dxf" matches nothing and falls to
		// loadUDSFile.
		if (filename.endsWith(".dxf") || filename.endsWith(".DXF")) {
			loadDXFFile(filename);
		} else
		if (filename.endsWith(".txt")  || filename.endsWith(".TXT")
		|| filename.endsWith(".txtpol") || filename.endsWith(".textpol")
		|| filename.endsWith(".TXTPOL") || filename.endsWith(".TEXTPOL")
		|| filename.endsWith(".getpol") || filename.endsWith(".GETPOL")) {
			loadSondaPolFile(filename);
		} else
		if (filename.endsWith(".marc") || filename.endsWith(".MARC")) {
			loadMARCMesh(filename);
		} else {
			// Any name not matched above, including .mt2, .pol or .surf, is read by the generic
			// loader.
			loadUDSFile(filename);
		}
	}

	public void loadUDSFile(String filename)
		throws IOException
	{
		Mus mus = Geogroup.loadMus(filename);
		addModel(filename, mus);
	}

	public void loadDXFFile(String filename)
		throws IOException
	{
		DXFFile dxf = new DXFFile(filename);
		Pol pol = dxf.getPol();
		addModel(filename, pol);
	}

	public void loadSondaPolFile(String filename)
		throws IOException
	{
		SondaPolFile sonda = new SondaPolFile(filename);
		Pol pol = sonda.getPol();
		addModel(filename, pol);
	}

	public void loadMARCMesh(String filename)
		throws IOException
	{
		MarcFile_Old marc = new GSMACMeshFile();
		marc.loadFile(filename);
		addModel(filename, marc.getMus());
	}

	/**
	 * addModel sets this to the basename of the last loaded file, and the save dialogs set it to
	 * the chosen path; once it is non-null, Save writes to it without asking.
	 */
	String modelName;

	public void addModel(String filename, Mus model)
	{
		String name = Filename.getBasename(Filename.getFilename(filename));
		Surf surf;
		// Solids are converted to an optimized surface and surfaces are used as is. Any other Mus
		// type raises IllegalArgumentException, which is unchecked and so escapes FileAction's
		// IOException handler.
		if (model instanceof Solid)
			surf = Xchg.solidToOptimizedSurf((Solid)model);
		else
		if (model instanceof Surf)
			surf = (Surf)model;
		else
			throw new IllegalArgumentException(
				filename + ": undexpected data type: "+model);
		currentSurfs.add(name, surf);

		// The flag is static, so setting it here affects every MusObject3D created afterwards, not
		// just this one.
		MusObject3D.doNotModifyOriginal = true;
		MusObject3D obj = new MusObject3D(surf);
		addData(name, obj);

		addValueItems(surf.ve.getNamedValues().getNameList());

		// The window dimension follows this surface only while the cast table holds a single
		// entry; later models keep the dimension set earlier.
		if (v3d.getCastTable().size() == 1)
			setDimension(surf.getDimension());
		modelName = name;
		setTitle(name);
	}

	/**
	 * The first matching instanceof decides the extension, so a type tested earlier wins over a
	 * type it extends; anything else is saved as .mus. The extension is appended to the basename
	 * of the given name.
	 */
	public void saveModel(String filename)
		throws IOException
	{
		if (allMesh != null) {
			if (allMesh instanceof Edg)
				allMesh.save(
					Filename.getBasename(filename)+".edg");
			else
			if (allMesh instanceof Mt2)
				allMesh.save(
					Filename.getBasename(filename)+".mt2");
			else
			if (allMesh instanceof Pol)
				allMesh.save(
					Filename.getBasename(filename)+".pol");
			else
			if (allMesh instanceof Mh3)
				allMesh.save(
					Filename.getBasename(filename)+".mh3");
			else
			if (allMesh instanceof Solid)
				allMesh.save(
					Filename.getBasename(filename)+".solid");
			else
			if (allMesh instanceof Surf)
				allMesh.save(
					Filename.getBasename(filename)+".surf");
			else
				allMesh.save(Filename.getBasename(filename)+".mus");
		}

	}

	/**
	 * This listener handles both File and Import commands, because MainMenuBar registers it on
	 * submenu items too. An IOException from any load or save is printed and ends the event; other
	 * exceptions propagate to the event dispatcher.
	 */
	class FileAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			try {
			String cmd = event.getActionCommand();

			D.b("cmd="+cmd);

			if (cmd.equals("New")) {
				newModel();
			} else if (cmd.equals("Open")) {
				JFileChooser f = new JFileChooser(new File("."));
				f.setFileFilter(getStandardFilter());
				if (f.showOpenDialog(window) ==
					JFileChooser.APPROVE_OPTION) {
					// addModel replaces this full path with the basename once the load succeeds.
					modelName = f.getSelectedFile().getPath();
					loadModel(modelName);
				}
			} else if (cmd.equals("Close") || cmd.equals("Print")) {
				// nothing to do for these commands
			} else if (cmd.equals("Save")) {
				// Save prompts only when no name is known yet; after any load it writes straight
				// to modelName.
				if (modelName == null) {
					JFileChooser f = new JFileChooser(new File("."));
					f.setFileFilter(getStandardFilter());
					f.setDialogType(JFileChooser.SAVE_DIALOG);
					if (f.showOpenDialog(window) ==
						JFileChooser.APPROVE_OPTION) {
						modelName = f.getSelectedFile().getPath();
						setTitle(modelName);
						saveModel(modelName);
					}
				} else {
					saveModel(modelName);
				}
			} else if (cmd.equals("Save as")) {
				JFileChooser f = new JFileChooser(new File("."));
				f.setFileFilter(getStandardFilter());
				f.setDialogType(JFileChooser.SAVE_DIALOG);
				if (f.showOpenDialog(window) ==
					JFileChooser.APPROVE_OPTION) {
					modelName = f.getSelectedFile().getPath();
					setTitle(modelName);
					saveModel(modelName);
				}
			} else if (cmd.equals("Import.DXF")) {
				JFileChooser f = new JFileChooser(new File("."));
				ExtFileFilter filter = new ExtFileFilter();
				filter.addExtension("dxf");
				filter.addExtension("DXF");
				f.setFileFilter(filter);
				if (f.showOpenDialog(window) ==
					JFileChooser.APPROVE_OPTION) {
					String filename = f.getSelectedFile().getPath();
					loadDXFFile(filename);
				}
			} else if (cmd.equals("Import.UDS")) {
				JFileChooser f = new JFileChooser(new File("."));
				f.setFileFilter(getStandardFilter());
				if (f.showOpenDialog(window) ==
					JFileChooser.APPROVE_OPTION) {
					String filename = f.getSelectedFile().getPath();
					loadUDSFile(filename);
				}
			} else if (cmd.equals("Import.SON")) {
				JFileChooser f = new JFileChooser(new File("."));
				ExtFileFilter filter = new ExtFileFilter();
				filter.addExtension("txt");
				filter.addExtension("text");
				filter.addExtension("dat");
				filter.addExtension("data");
				f.setFileFilter(filter);
				if (f.showOpenDialog(window) ==
					JFileChooser.APPROVE_OPTION) {
					String filename = f.getSelectedFile().getPath();
					loadSondaPolFile(filename);
				}
			} else if (cmd.equals("Import.MARC")) {
                                JFileChooser fc = new JFileChooser(new File("."));
                                ExtFileFilter ff = new ExtFileFilter();
                                ff.addExtension("marc");
                                ff.addExtension("MARC");
                                fc.setFileFilter(ff);
                                if (fc.showOpenDialog(window) ==
                                        JFileChooser.APPROVE_OPTION) {
                                        String fname = fc.getSelectedFile().getPath();
                                        loadMARCMesh(fname);
                                }
			} else if (cmd.equals("Exit")) {
				// The JVM ends at once, without asking about unsaved results.
				System.exit(0);
			} else {
				D.b("cmd="+cmd);
			}
			} catch (java.io.IOException ee) {
				ee.printStackTrace();
			}
		}
	}

	/**
	 * This listener accepts the Edit menu commands but does nothing for any of them; "Past" is the
	 * command string MainMenuBar gives the Paste item.
	 */
	class EditAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event) {
			String cmd = event.getActionCommand();

			// edit commands have no effect
			if (cmd.equals("New")) {
			} else if (cmd.equals("Undo")) {
			} else if (cmd.equals("Cut")) {
			} else if (cmd.equals("Copy")) {
			} else if (cmd.equals("Past")) {
			} else if (cmd.equals("Preferences")) {
			}
		}
	}

	/**
	 * This only makes the parameter panels visible; the values take effect at the next generation.
	 */
	class OptionsAction implements ActionListener
	{
		class GenerateAction implements ActionListener
		{
			public void actionPerformed(ActionEvent event) {
				String cmd = event.getActionCommand();

				D.b("cmd="+cmd);

				if (cmd.equals("Generate Triangles")) {
					generateTriangles();
				}
				if (cmd.equals("Generate Polygons")) {
					generatePolygons();
				}
			}
		}

		public void actionPerformed(ActionEvent event) {
			String cmd = event.getActionCommand();

			if (cmd.equals("Mesh Parameters")) {
				meshParameterPanel.setVisible(true);
			} else if (cmd.equals("Polygon Parameters")) {
				segmentationPanel.setVisible(true);
			}
		}
	}

	/**
	 * The two tests are independent, but the strings differ, so at most one branch runs.
	 */
	class GenerateAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event) {
			String cmd = event.getActionCommand();

			D.b("cmd="+cmd);

			if (cmd.equals("Generate Triangles")) {
				generateTriangles();
			}
			if (cmd.equals("Generate Polygons")) {
				generatePolygons();
			}
		}
	}

	/**
	 * Each listener is attached to every item of its menu, submenu items included, so this must
	 * run only once or items would get duplicate listeners.
	 */
	void setMainMenuLink()
	{
		menuBar.addFileActionListener(new FileAction());
		menuBar.addEditActionListener(new EditAction());
		menuBar.addOptionsActionListener(new OptionsAction());
		menuBar.addGenerateActionListener(new GenerateAction());
	}

	/**
	 * Each surface's connectivity is divided by AngleCnctDivider at the panel's division angle,
	 * converted to a Pol, optimized with the same angle and stripped of unlinked nodes. Every
	 * result is shown under "<basename>:pol" and merged into one Pol. With no surfaces loaded,
	 * allMesh becomes null.
	 */
	void generatePolygons()
	{
		Pol allpol = null;
		for (int nd = 0; nd < currentSurfs.size(); nd++) {
			Surf mus = (Surf)currentSurfs.elementAt(nd);
			String currentName = Filename.getBasename(
				Filename.getFilename(mus.pathname)) + ":pol";
			float angleThreshold = segmentationPanel.getDivisionAngle();
			(new AngleCnctDivider(angleThreshold)).apply(mus);
			Pol pol = Xchg.surfToPol((Surf)mus);
			// The connectivity built by the divider is needed only for surfToPol; clearing it
			// leaves the stored surface without it for later runs.
			mus.cnct = null;
			pol.optimize(angleThreshold);
			pol.deleteUnlinkedNodes();
			// The first surface's Pol becomes the accumulator, so later merges are applied to the
			// same object already displayed under that surface's name.
			if (allpol == null)
				allpol = pol;
			else
				allpol.merge(pol);

			D.b("Merged pol: "+allpol);

			MusObject3D obj = new MusObject3D(pol);
			addData(currentName, obj);
		}
		allMesh = allpol;

	}

	boolean freeEdgeMode = true;
	static {
		G3dParams.defaultBackground    = Color.black;
		G3dParams.defaultForeground    = Color.white;
		G3dParams.defaultOutlineColor  = Color.cyan;
		G3dParams.defaultQuickMode  = false;
		G3dParams.defaultEdgeFlag   = true;
		G3dParams.defaultFillFlag   = false;
		G3dParams.defaultLightingMode = false;
		G3dParams.defaultCullFlag     = false;
	}

	/**
	 * The current panel values are copied into a new AdvancedTriGenerator and handed to
	 * startGeneration, which returns at once while meshing continues on another thread.
	 */
	void generateTriangles()
	{
		MeshGenerator mg;
		mg = new AdvancedTriGenerator(freeEdgeMode);

		float meshSize = meshParameterPanel.getMeshSize();
		int min = meshParameterPanel.getMinElements();
		int max = meshParameterPanel.getMaxElements();
		int itrsInterval = meshParameterPanel.getStepInterval();
		int stopAt = meshParameterPanel.getStepAt();

		mg.setMeshSize(meshSize);
		mg.setMinElemsPerPolygon(min);
		mg.setMaxElemsPerPolygon(max);
		mg.setStepInterval(itrsInterval);
		mg.setStopAt(stopAt);

		startGeneration(mg);
	}

	/**
	 * This thread meshes each loaded surface in turn. As listener on both the generator and the
	 * progress popup, it turns generator events into progress updates and popup commands into
	 * cancellation.
	 */
	class MGenerator extends Thread implements ActionListener, Serializable
	{
		private AppMain app;
		MeshGenerator gen;

		String currentName;
		/**
		 * CANCEL sets this on the event thread; run reads it after each surface, and progress
		 * updates read it before drawing.
		 */
		boolean stopOrdered;

		/**
		 * Sum of the input element counts of finished surfaces, used as the base of the popup
		 * value.
		 */
		int currentProgress;
		int totalMeshElements;

		MGenerator(AppMain mf, MeshGenerator mg) {
			app = mf;
			gen = mg;
		}

		public void run()
		{
			// The popup maximum is the total input element count. For surfaces of 100 and 50
			// elements it is 150, and while the second is meshed the value shown is 100 plus the
			// generator's own progress.
			int total = 0;
			for (int nd = 0; nd < currentSurfs.size(); nd++) {
				Surf msu1 = (Surf)currentSurfs.elementAt(nd);
				total += msu1.nelm;
			}
			computingPopup.setMaximum(total);
			Mt2 allmt2 = null;

			currentProgress = 0;
			totalMeshElements = 0;

			for (int nd = 0; nd < currentSurfs.size(); nd++) {
				// The same generator is reused for every surface and cleared before each.
				gen.clear();
				Surf mus = (Surf)currentSurfs.elementAt(nd);
				currentName = Filename.getBasename(
					Filename.getFilename(mus.pathname)) + ":mesh";

				totalMeshElements += gen.generate(mus);
				Mus rmesh = gen.getMus();
				// The first mesh becomes the accumulator and later ones merge into it; every
				// generator result must be an Mt2 or the cast fails.
				if (allmt2 == null)
					allmt2 = (Mt2)rmesh;
				else
					allmt2.merge((Mt2)rmesh);
				D.b("Merged mt2: "+allmt2);
				currentProgress += mus.nelm;

				MusObject3D obj = new MusObject3D(rmesh);
				addData(currentName, obj);
				// Cancellation is checked only after a surface is finished and displayed; meshes
				// finished so far stay merged.
				if (stopOrdered)
					break;
			}
			// allMesh is set even after a cancel, so it then holds only the completed surfaces;
			// with no surfaces it becomes null.
			allMesh = allmt2;
		}

		public void actionPerformed(ActionEvent event)
		{
			if (event.getActionCommand().equals("MESH-GEN-UPDATE")) {
				if (stopOrdered)
					return;
				int cnt = gen.getNumberOfElements();
				computingPopup.setValue(currentProgress +
					gen.getCurrentProgress());
				computingPopup.setSubLabel("" +
					(totalMeshElements + gen.getNumberOfElements())
					+ " elems generated.");
				if (currentName != null) {
					Mus mesh = gen.getMus();
					// update less often as the mesh grows
					if (cnt > 500)
						gen.setActionInterval(20*(cnt/500+1));
					// The partial mesh is displayed under the same name the finished mesh uses in
					// run.
					MultiPolygon3D mpoly = new MultiPolygon3D((Surf)mesh);
					v3d.addData(currentName, mpoly);
				}
			} else
			if (event.getActionCommand().equals("CANCEL")) {
				stopOrdered = true;
				// Besides the flag checked by run, the generator itself is put in cancel mode.
				gen.setCancelMode(true);
			} else {
				// Commands other than updates and CANCEL are forwarded to the generator.
				gen.actionPerformed(event);
			}
		}
	}

	void startGeneration(MeshGenerator mg)
	{
		// Only one generation runs at a time; a request while the thread is alive is dropped
		// without notice.
		if (genThread != null && genThread.isAlive())
			return;

		genThread = new MGenerator(this, mg);

		genThread.setPriority(Thread.MIN_PRIORITY);
		computingPopup.setObjectToSave(this);
		// Listeners are registered before start so no early progress event is missed; the interval
		// of 20 is the starting value that MGenerator later raises.
		computingPopup.addActionListener(genThread);
		computingPopup.pack();
		computingPopup.setVisible(true);
		mg.setActionInterval(20);
		mg.addActionListener(genThread);
		genThread.start();
	}

	/**
	 * This is null until the first triangle generation; a finished thread is replaced by a new
	 * one.
	 */
	MGenerator genThread;

	/**
	 * Open, Save and UDS import use this filter; the text, DXF and MARC extensions are listed in
	 * both cases, the mesh types in lowercase only.
	 */
	ExtFileFilter getStandardFilter()
	{
		ExtFileFilter f = new ExtFileFilter();
		f.addExtension("dxf");
		f.addExtension("DXF");
		f.addExtension("txt");
		f.addExtension("TXT");
		f.addExtension("txtpol");
		f.addExtension("textpol");
		f.addExtension("TXTPOL");
		f.addExtension("TEXTPOL");
		f.addExtension("getpol");
		f.addExtension("GETPOL");
		f.addExtension("marc");
		f.addExtension("MARC");
		f.addExtension("mt2");
		f.addExtension("mq2");
		f.addExtension("pol");
		f.addExtension("mh3");
		f.addExtension("solid");
		f.addExtension("surf");
		f.addExtension("mus");
		return f;
	}

	public static void main(String[] argv)
	{
		Debug.setErrorDetectionLevel(0);
		Cmdline cmdline = new Cmdline("AppMain", argv);
		// With -r, the saved AppMain object is read back and shown, model file arguments are not
		// loaded, and main returns.
		String resumeFile = cmdline.gsf(
			"-r", null, "Resume from the saved application");
		if (resumeFile != null) {
			try {
			ObjectInputStream is = new ObjectInputStream(
				new BufferedInputStream(
				new FileInputStream(resumeFile)));
			Object o = is.readObject();
			is.close();
			((AppMain)o).setVisible(true);
			} catch (java.io.IOException ex) {
				ex.printStackTrace();
			} catch (ClassNotFoundException ex) {
				ex.printStackTrace();
			}
			return;
		}

		// Files named on the command line are loaded in order into one window; the first
		// IOException is reported and exits with status 2.
		String[] dataFiles = cmdline.getArgs("Model-File", 0, 1);
		cmdline.check();
		AppMain app = new AppMain();
		for (int i = 0; i < dataFiles.length; i++) {
			try {
			app.loadModel(dataFiles[i]);
			} catch (java.io.IOException ex) {
				Msg.err(ex);
				System.exit(2);
			}
		}
	}

}
