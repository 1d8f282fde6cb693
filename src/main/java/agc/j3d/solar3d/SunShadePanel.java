/*
 * Hosts a 3D model viewer with a view toolbar and a sun time/location panel, and drives sun and
 * shadow simulations on the shown model. setGeometry and setExtraGeometry rebuild one combined
 * geometry from generated ground objects, the main model and the extra objects; that combined
 * geometry is what the simulators and the viewer receive. updateScreen feeds each registered
 * simulator the latitude, longitude and time held by the time panel, runs it, then applies either
 * a custom ScreenUpdater or the default sun lighting and result coloring, and finally hands the
 * combined geometry to the viewer. Time changes in the panel come back through timeUpdated, which
 * triggers the same redraw; printing, capture, recording and batch image generation all render
 * through the same viewer.
 */
package agc.j3d.solar3d;

import agc.gui.compo.KKComponent;
import agc.gui.compo.PrintableComponent;
import agc.media.util.ImageScreenCapture;
import agc.solar.sim.BaseSolarSimulator;
import agc.solar.sim.ConditionData;
import agc.solar.sim.GlobalLocation;
import agc.solar.sim.ShadowGenerator;
import agc.solar.sim.SolarComputer;
import agc.solar.sunview.SolarView;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.appl.MemoryManager;
import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.appl.Task;
import com.lanlaren.pub.appl.TaskLauncher;
import com.lanlaren.pub.components.ScreenCapture;
import com.lanlaren.pub.components.ScreenCaptureable;
import com.lanlaren.pub.components.ScreenRecordable;
import com.lanlaren.pub.controlpanel.event.TimeEvent;
import com.lanlaren.pub.controlpanel.event.TimeListener;
import com.lanlaren.pub.controlpanel.event.ZoomEvent;
import com.lanlaren.pub.controlpanel.event.ZoomListener;
import com.lanlaren.pub.geom.BaseGeometry3D;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ModelObject;
import com.lanlaren.pub.visualizer.GeomViewer;
import com.lanlaren.pub.visualizer.ScreenUpdater;
import com.lanlaren.pub.visualizer.Solar3DViewer;
import com.lanlaren.pub.visualizer.SolarSimulator;
import com.lanlaren.pub.visualizer.Viewing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.util.Properties;
import java.util.Vector;

import std.awt.ColorbarData;
import std.awt3d.View3D;
import std.awt3d.light.Lighting;
import std.basic.D;
import std.basic.DateTimeData;
import std.basic.Msg;
import std.basic.Preferences;
import std.basic.Vcolor;
import std.basic.Vector3;
import std.geo.DefaultModelObject;
import std.geo.GeneralGeo;
import std.geo.Mq2;
import std.geo.Ndelm;
import std.geo.Pnd;
import std.geo.Surf;
import std.io.Ximage;

public class SunShadePanel extends Container implements Solar3DViewer,
TimeListener, PrintableComponent, ScreenCaptureable, ScreenRecordable {
	final static boolean debug = false;
	static boolean fullMenuMode = true;

	MainScreen mainScreen;
	ViewToolBar viewBar;
	SolarView solarTimePanel;
	/**
	 * Registered SolarSimulator objects in insertion order; each one is given the combined
	 * geometry on geometry or layer changes and is recomputed on every updateScreen.
	 */
	Vector solarSimulator = new Vector();
	/**
	 * When set, this replaces the default lighting and coloring step of updateScreen entirely.
	 */
	ScreenUpdater screenUpdater;

	/**
	 * Created lazily on the first default sun computation and reused afterwards.
	 */
	SolarComputer solarComputer;

	/**
	 * Model extents taken from the main geometry; the view buttons frame primaryDim, except Whole
	 * View, which frames secondaryDim.
	 */
	Minmax3D primaryDim = new Minmax3D(), secondaryDim = new Minmax3D();

	/**
	 * Ground color and the ground shadow flag are read only when the ground objects are rebuilt,
	 * so a new setting shows after the next setGeometry or setExtraGeometry.
	 */
	Color earthColor = Color.white;
	boolean groundHeightAuto = true;
	float groundHeight = 0;
	boolean showGroundShadow = true;

	/**
	 * Selects the print path: true resamples the capture to a fixed WW x HH image, false draws the
	 * captured image as it is.
	 */
	boolean imageCaptureResumpling = false;

	/** constructor */
	public SunShadePanel() {
		setLayout(new BorderLayout());
		setBackground(Color.black);
		KKComponent.setup(this);
		// The main screen must exist before the toolbar is added to it and before its viewer gets
		// the time panel as a viewing listener.
		mainScreen = new MainScreen();
		add(mainScreen, "Center");
		viewBar = new ViewToolBar();
		mainScreen.add(viewBar, BorderLayout.EAST);
		solarTimePanel = new SolarView();
		add(solarTimePanel, BorderLayout.SOUTH);
		mainScreen.viewer.addViewingListener(solarTimePanel);
		mainScreen.getLayerControler().addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					updateLayerVisibility();
				}
			});
		mainScreen.getGraphicsControler().addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					updateGraphicSettings();
				}
			});
		// Runs after the toolbar and time panel are created, because it registers listeners on
		// both.
		setMainMenuLink();
		BaseSolarSimulator b;
		// A ShadowGenerator is always the first simulator and renders against this panel.
		addSolarSimulator(b = new ShadowGenerator());
		b.setTarget(this);
	}

	/** 保存してあったシーンを再現する */
	public void setScene(AttributeData ad) {
		// Null scene data is ignored, with no redraw.
		if (ad != null) {
			String viewing = ad.getString("viewing", null);
			if (viewing != null) {
				try {
					// A malformed viewing string only prints its NumberFormatException; the time
					// part is still applied.
					setViewing(new Viewing(viewing));
				} catch (NumberFormatException nfe) { nfe.printStackTrace(Msg.out); }
			}
			// -1 is the sentinel for a scene without a stored time.
			long time = ad.getLong("time", -1);
			if (time != -1) setTime(time);
			// Redraws even when the scene held neither key.
			updateScreen();
		}
	}

	/** AttributeData の配列で指定された、アニメーション画面を生成する。
	    generateImages( (AttributeData[] (new AttributeData[n]) scenes, 0, n,
	                    (ImageObserver) this );
	 */
	public void generateImages(AttributeData[] scenes, int offset, int nitem, ImageObserver reportTarget) {
		// Task run by the launcher: for each scene it applies the scene, captures the viewer image
		// and reports it to reportTarget as one complete frame; it also serves as the
		// ImageObserver for the size queries and asks for no further updates.
		class MovieGen implements Task, ImageObserver {
			ImageObserver reportTarget;
			AttributeData[] scenes;
			int offset, nitem;
			TaskLauncher launcher;
			String label = I18N.get("Generating images");

			public void setTaskLauncher(TaskLauncher launcher) { 
				this.launcher = launcher;
			}
			public String getName() { return label; }
			public void execute(TaskLauncher launcher) {
				this.launcher = launcher;
				// Entries offset through offset+nitem-1 must exist in scenes.
				for (int i = 0; i < nitem; i++) {
					setScene(scenes[i + offset]);
					Image image = mainScreen.viewer.captureImage();
					int w = image.getWidth(this), h = image.getHeight(this);
					reportTarget.imageUpdate(image, ImageObserver.FRAMEBITS, 0, 0, w, h);
					try {
						// Progress is reported after each frame as 100*i/nitem; with nitem 4 that
						// gives 0, 25, 50 and 75. An interrupt here stops the remaining frames.
						launcher.update(100f * i / nitem);
					} catch (InterruptedException e) { break; }
				}
			}
			public void finalizeTask() {}
			public boolean imageUpdate(Image img, int infoflags,
					int x, int y, int width, int height) {
				return false;
			}
		};
		MovieGen gen = new MovieGen();
		gen.reportTarget = reportTarget;
		gen.scenes = scenes; gen.offset = offset; gen.nitem = nitem;
		// The launcher is created once by name, owned by this panel and reused for later batches.
		if (taskLauncher == null) {
			taskLauncher = (TaskLauncher) ClassInstanceGenerator.getInstance("TaskLauncher");
			taskLauncher.setOwner(this);
		}
		taskLauncher.launchTask(gen);
	}
	TaskLauncher taskLauncher;

	/** シーンの場所(緯度・経度)を設定する */
	public void setLocation(float latitude, float longitude) {
		setLocation(new GlobalLocation(latitude, longitude));
	}
	/**
	 * The location lives only in the time panel; the getters read it back from there, and nothing
	 * is redrawn here.
	 */
	void setLocation(GlobalLocation loc) {
		solarTimePanel.setGlobalLocation(loc);
	}
	GlobalLocation getGlobalLocation() {
		return solarTimePanel.getGlobalLocation();
	}
	/** 緯度を返す */
	public float getLatitude()  { return getGlobalLocation().latitude; }
	/** 経度を返す */
	public float getLongitude() { return getGlobalLocation().longitude; }

	/** set time */
	public void setTime(long time) {
		solarTimePanel.setTime(time);
	}
	void setTime(DateTimeData dt) {
		// Reads the condition, changes its date and writes it back, so the solar panel receives
		// the new time through setCondition.
		ConditionData cond = solarTimePanel.getSolarPanel().getCondition();
		cond.setDateTimeData(dt);
		solarTimePanel.getSolarPanel().setCondition(cond);
	}
	public long getTime() {
		return solarTimePanel.getSolarPanel().getCondition().getDateTimeData().getTime();
	}
	DateTimeData getCurrentTime() {
		return solarTimePanel.getSolarPanel().getCondition().getDateTimeData();
	}
		
	public void reset() {
		// Reframes the model on primaryDim, or on secondaryDim when primaryDim is null.
		if (primaryDim != null)
			mainScreen.setModelDimension(primaryDim);
		else if (secondaryDim != null) 
			mainScreen.setModelDimension(secondaryDim);
	}

	/** 形状を設定する */
	public void setGeometry(Geometry3D geometry) {
		// The combined geometry is rebuilt before the extents are read; a null geometry keeps the
		// previous extents.
		mainGeometry = geometry;
		updateTotalGeometry();
		if (geometry != null) {
			primaryDim = geometry.getPrimaryDimension();
			secondaryDim = geometry.getSecondaryDimension();
		}
		// Simulators get the combined geometry, ground objects included.
		for (int i = 0; i < solarSimulator.size(); i++) ((SolarSimulator)solarSimulator.elementAt(i)).setGeometry(totalGeometry);
		updateScreen();
	}
	protected void updateLayerVisibility() {
		AttributeData ad = mainScreen.getLayerControler().getAttributeData();
		// Layer visibility is applied to the combined geometry, which is then handed to each
		// simulator again before the redraw.
		totalGeometry.setVisibility(ad);
		for (int i = 0; i < solarSimulator.size(); i++) ((SolarSimulator)solarSimulator.elementAt(i)).setGeometry(totalGeometry);
		updateScreen();
	}
	protected void updateGraphicSettings() {
		AttributeData ad = mainScreen.getGraphicsControler().getAttributeData();
		// Settings from the graphics control are wrapped as Preferences and go through the same
		// path as loaded settings.
		loadSettingsFrom(new Preferences(ad));
		updateScreen();
	}

	public void setViewing(Viewing viewing) {
		mainScreen.viewer.setViewing(viewing);
	}
	public Viewing getViewing() {
		return mainScreen.viewer.getViewing();
	}

	/* 形状を変更しても、依存すべき点は、何も考えない */
	public void setExtraGeometry(Geometry3D geometry) {
		// Only rebuilds the combined geometry: it does not notify the simulators, change the
		// extents or redraw.
		extraGeometry = geometry;
		updateTotalGeometry();
	}
	public Geometry3D getExtraGeometry() { return extraGeometry; }

	public Component getScreen() {
		return mainScreen.viewer.getScreen();
	}
	public GeomViewer getGeomViewer() {
		return mainScreen.viewer;
	}

	public void setScreenUpdater(ScreenUpdater updater) {
		screenUpdater = updater;
	}
	public ScreenUpdater getScreenUpdater() {
		return screenUpdater;
	}
	public void updateScreen() {
		// remove extra geometry
		if (extraGeometry != null) extraGeometry.removeAllModelObjects();
		// computation
		for (int i = 0; i < solarSimulator.size(); i++) {
			SolarSimulator s = (SolarSimulator)solarSimulator.elementAt(i);
			// Location and time are read from the time panel for each simulator just before it
			// computes.
			s.setLocation(getLatitude(), getLongitude());
			s.setTime(getTime());
			s.compute();
		}
		// update
		if (screenUpdater != null) {
			// A custom updater skips defaultUpdateAction, so no sun lighting or result coloring
			// happens unless the updater does it.
			screenUpdater.updateScreen();
		} else defaultUpdateAction();
		// The viewer gets the geometry last, after all simulator results are in place.
		mainScreen.setGeometry(totalGeometry);
	}
	public void addSolarSimulator(SolarSimulator s) {
		solarSimulator.addElement(s);
	}
	public void removeSolarSimulator(SolarSimulator s) {
		solarSimulator.removeElement(s);
	}
	public void defaultUpdateAction() {
		singleSolarComputation();
	}
	void singleSolarComputation() {
		singleSolarComputation(solarTimePanel.getSolarPanel().getCondition());
	}
	/**
	 * Sets the viewer lighting from the sun vector for the given condition, then colors the
	 * results.
	 */
	private void singleSolarComputation(ConditionData cond)
	{
		if (solarComputer == null) solarComputer = new SolarComputer();
		solarComputer.setConditionData(cond);
		Vector3 sunvec = solarComputer.getSunvec();
		Vector3 sv = new Vector3(sunvec);
		{
			// The light direction is the reverse of the sun vector; for example (0.2, -0.5, 0.8)
			// becomes (-0.2, 0.5, -0.8).
			sv.x = -sv.x;
			sv.y = -sv.y;
			sv.z = -sv.z;
		}
		Lighting solar = Lighting.getStdSolarLighting(sv);
		mainScreen.viewer.setLightings(solar);

		// __do coloring
		_doColoringForResults();
	}

	/**
	 * Maps result values in the range 0 to 1 to RGB colors.
	 */
	com.lanlaren.pub.visualizer.ColorbarData colbarData = new ColorbarData(0.0, 1.0);
	/**
	 * Pixel buffer kept between prints and reused while its size still fits.
	 */
	int[] rgbBuffer;
	/**
	 * Colors each main-geometry object whose lowercase name starts with pv or sec. The color comes
	 * from the "ip" node values of the sample-point element whose pathname matches the object
	 * name, ignoring case; those values are written as vertex colors into the object's first
	 * surface. Without the main geometry, the sample-point object or its data, nothing is colored.
	 */
	void _doColoringForResults() {
		if (mainGeometry == null) return;
		ModelObject mc0 = mainGeometry.getModelObject("solar.samplepoints");
		if (mc0 == null) return;
		GeneralGeo ggg[] = (GeneralGeo[])mc0.getGeometryFactory("GEO").getData();
		if (ggg == null) return;
		
		for (int i = 0; i < mainGeometry.size(); i++) {
			ModelObject mo = mainGeometry.getModelObjectAt(i);
			String name = mo.getName().toLowerCase();
			if (name.startsWith("pv") || name.startsWith("sec")) {
				for (int m = 0; m < ggg.length; m++) {
					if (ggg[m].pathname.equalsIgnoreCase(name)) {
						Pnd pnd = (Pnd) ggg[m];
						// The matching element is cast to Pnd, and its "ip" array must hold at
						// least s.nelm values.
						float ip[] = (float[])pnd.vn.getNamedData("ip");

						Ndelm s = (Surf) ((GeneralGeo[]) mo.getGeometryFactory("GEO").getData())[0];
						// Temporary buffer with three floats (r, g, b) per element, returned to
						// the MemoryManager once the colors are copied.
						float colors[] = MemoryManager.getDefault().allocFloat(s.nelm * 3);
						colbarData.valueToRGB(colors, ip, s.nelm);
						// Vertex colors are allocated only once; later calls overwrite them in
						// place.
						if (s.ve.vcol == null) s.ve.vcol = Vcolor.newArray(s.nelm);
						for (int j = 0; j < s.nelm; j++) {
							s.ve.vcol[j].r = colors[j * 3 + 0];
							s.ve.vcol[j].g = colors[j * 3 + 1];
							s.ve.vcol[j].b = colors[j * 3 + 2];
						}
						MemoryManager.getDefault().free(colors);
					}
				}
			}
		}
	}

	/* capture 用のコード */
	ImageObserver dummy = null;
	/**
	 * Fixed size of the resampled print image.
	 */
	final static int WW = 400;
	final static int HH = 200;
	Ximage scaledXimg;

	public void print(Graphics g, Rectangle pageFormat) {
		GeomViewer viewer = mainScreen.viewer;
		// Capture mode stays on for the whole print and is switched off at the end.
		viewer.setImageCaptureMode(true);
		updateScreen(); {
			/** わざと二回やる */
			viewer.captureImage();
			updateScreen();
		}
		Image img = viewer.captureImage();
		int w, h;
		if (imageCaptureResumpling) {
			w = img.getWidth(dummy);
			h = img.getHeight(dummy);
			// A stale buffer is dropped when its length no longer equals w*h; a 640x480 capture,
			// for example, needs 307200 ints.
			if (rgbBuffer != null && w * h != rgbBuffer.length) rgbBuffer = null;
			rgbBuffer = viewer.getRGB(rgbBuffer);
			Ximage ximg = new Ximage(w, h, rgbBuffer);
			// The scaled target is created once and reused for later prints.
			if (scaledXimg == null) {
				scaledXimg = new Ximage(WW, HH);
			}
			scaledXimg.scaledCopyFrom(ximg);
			// Centers the image on the page; a page at x 0 and 600 wide puts its left edge at 300
			// - 200 = 100.
			g.drawImage(scaledXimg.getImage(WW, HH, true),
					pageFormat.x + pageFormat.width / 2 - WW / 2, 
					pageFormat.y + pageFormat.height / 2 - HH / 2, dummy);
			printLabels(g, pageFormat, HH);
		} else {
			// This path draws the captured image at its own size but centers it as if it were
			// 500x300, and places the label from a height of 300.
			w = 500;
			h = 300;
			g.drawImage(img,
					pageFormat.x + pageFormat.width / 2 - w / 2, 
					pageFormat.y + pageFormat.height / 2 - h / 2, dummy);
			printLabels(g, pageFormat, h);
		}

		viewer.setImageCaptureMode(false);
	}

	//----------------------------------------

	public ScreenCapture captureScreen() {
		// Captures this container, then, if the viewer can capture itself, draws the viewer's
		// capture onto it at the viewer's offset from this panel. A viewer at screen (120, 80) in
		// a panel at (100, 50) is drawn at (20, 30). The viewer's capture is disposed; the
		// returned capture belongs to the caller.
		ScreenCapture sc = ScreenCapture.getInstance(this);

		GeomViewer gv = getGeomViewer();
		if (gv instanceof ScreenCaptureable) {
			D.b("Yes! it is screen captureable!");
			ScreenCaptureable scgv = (ScreenCaptureable)gv;
			ScreenCapture sc2 = scgv.captureScreen();
			if (sc instanceof ImageScreenCapture && sc2 instanceof ImageScreenCapture) {
				BufferedImage img = ((ImageScreenCapture) sc).getCapturedImage();
				BufferedImage img2 = ((ImageScreenCapture) sc2).getCapturedImage();
				if (gv instanceof Component) {
					Component c1 = (Component) gv;
					// getLocationOnScreen needs both components to be showing on screen.
					Point p1 = c1.getLocationOnScreen();
					Point p2 = getLocationOnScreen();
					img.getGraphics().drawImage(img2,
						p1.x - p2.x, p1.y - p2.y,
						this);
				}
			}
			sc2.dispose();
		} else {
			D.b("No! it is not screen captureable!");
		}
		return sc;
	}

	//----------------------------------------

	public boolean isRecordingAvailable() {
		// Recording is delegated to the viewer and is reported unavailable when the viewer cannot
		// record.
		GeomViewer gv = getGeomViewer();
		if (gv instanceof ScreenRecordable) {
			return ((ScreenRecordable)gv).isRecordingAvailable();
		}
		return false;
	}
	public void startScreenRecording() {
		GeomViewer gv = getGeomViewer();
		if (gv instanceof ScreenRecordable) {
			((ScreenRecordable)gv).startScreenRecording();
		}
	}
	public void stopScreenRecording() {
		GeomViewer gv = getGeomViewer();
		if (gv instanceof ScreenRecordable) {
			((ScreenRecordable)gv).stopScreenRecording();
		}
	}

	//----------------------------------------

	void printLabels(Graphics g, Rectangle pageFormat, int imgh) {
		// Draws the current date and time centered horizontally, with its baseline 10 pixels above
		// the top of an image of height imgh centered on the page; with the page at y 0 and 800
		// high and imgh 200, the baseline is at 400 - 100 - 10 = 290.
		long time = getTime();
		String str;
		str = new DateTimeData(time).toBeautifiedString();
		g.setFont(new Font("SansSerif", 0, 16));
		int w = g.getFontMetrics().stringWidth(str);
		g.setColor(Color.black);
		g.drawString(str,
				pageFormat.x + pageFormat.width / 2 - w / 2, 
				pageFormat.y + pageFormat.height / 2 - imgh / 2 - 10);
	}

	/*==============================================
	 *   2.   image event handling
	 *==============================================*/
	public void setView(View3D vm3d) {
		// Applies the same view both to the 3D viewer and to the solar panel.
		mainScreen.viewer.setViewing(vm3d.toViewing());
		solarTimePanel.getSolarPanel().setView(vm3d);
	}

	void setMainMenuLink() {
		if (viewBar != null) {
			viewBar.addActionListener(new ViewAction());
			viewBar.addZoomListener(new ZoomAction());
		}
		solarTimePanel.addTimeListener(this);
	}
	/**
	 * Stores the new time, then recomputes and redraws.
	 */
	public void timeUpdated(TimeEvent e) {
		setTime(e.getTime());
		updateScreen();
	}

	/**
	 * Maps toolbar commands to camera setups: side views step the first argument by 90 (South 0,
	 * East 90, North 180, West 270), and Top View sets the second argument to 90. L, R, U and D
	 * move the view by 10 in one direction; unknown commands are ignored.
	 */
	class ViewAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String com = e.getActionCommand();
			if (com.equals("Top View")) {
				mainScreen.setView(0, 90, 5, 2, false, primaryDim);
			} else if (com.equals("South")) {
				mainScreen.setView(0, 0, 5, 2, false, primaryDim);
			} else if (com.equals("East")) {
				mainScreen.setView(90, 0, 5, 2, false, primaryDim);
			} else if (com.equals("North")) {
				mainScreen.setView(180, 0, 5, 2, false, primaryDim);
			} else if (com.equals("West")) {
				mainScreen.setView(270, 0, 5, 2, false, primaryDim);
			} else if (com.equals("Isometric")) {
				mainScreen.setView(45, 45, 5, 2, false, primaryDim);
			} else if (com.equals("Perspective")) {
				mainScreen.setView(45, 45, 2, 2, true, primaryDim);
			} else if (com.equals("Whole View")) {
				mainScreen.setView(45, 45, 1, 2, true, secondaryDim);
			} else if (com.equals("L")) {
				mainScreen.motion2(10, 0);
			} else if (com.equals("R")) {
				mainScreen.motion2(-10, 0);
			} else if (com.equals("U")) {
				mainScreen.motion2(0, 10);
			} else if (com.equals("D")) {
				mainScreen.motion2(0, -10);
			}
		}
	};

	class ZoomAction implements ZoomListener {
		public void zoomChanged(ZoomEvent e) {
			// Applies the zoom value as the viewer's scale factor.
			mainScreen.setScaleFactor((float)e.getZoom());
		}
	};

	/** 
	* "地面用" の形状を作る。
	<pre>
	(-d,d,H)---------(d,d,H)
	   |                |
       |     O O O      |
       |     O O O      |
   (-d,-d,H)---------(d,-d,H)
	</pre>
	*/
	Surf createGroundSurface(float height, float size2) {
		// The flat ground is one quad from -d to d on x and y at the given height, with one upward
		// normal; size 500 gives a 1000 by 1000 square.
		float d = size2;
		float s1 = size2 / 3, s2 = size2 / 9;
		Mq2 sf = new Mq2(
			new float[][] {
					{-d, -d, height}, { d, -d, height}, { d,  d, height}, {-d,  d, height},
				},
			new int[][] {
					{0, 1, 2, 3},
				}
		);
		sf.foreground = earthColor;
		sf.ve.nrm = new Vector3[] { new Vector3(0, 0, 1) };
		sf.pathname = "_ground";
		return sf;
	}
	Surf createGroundSolid(float height, float size2) {
		// Builds two nested open boxes hanging below the ground height: the outer one has
		// half-width s1 = size/3 and reaches down to -s1, the inner one has half-width s2 = size/9
		// and reaches down to -s2. Faces are the side walls of both boxes and the outer bottom;
		// for size 500, s1 is about 166.7 and s2 about 55.6.
		float d = size2;
		float s1 = size2 / 3, s2 = size2 / 9;
		Mq2 sf = new Mq2(
			new float[][] {
					{-s1, -s1, height}, { s1, -s1, height}, { s1,  s1, height}, {-s1,  s1, height},
					{-s1, -s1, -s1}, { s1, -s1, -s1}, { s1,  s1, -s1}, {-s1,  s1, -s1},
					{-s2, -s2, height}, { s2, -s2, height}, { s2,  s2, height}, {-s2,  s2, height},
					{-s2, -s2, -s2}, { s2, -s2, -s2}, { s2,  s2, -s2}, {-s2,  s2, -s2},
				},
			new int[][] {
					{0, 1, 5, 4},
					{1, 2, 6, 5},
					{2, 3, 7, 6},
					{3, 0, 4, 7},
					{8, 9, 13, 12},
					{9, 10, 14, 13},
					{10, 11, 15, 14},
					{11, 8, 12, 15},
					{11, 8, 12, 15},
					{4, 5, 6, 7},	// inner
				}
		);
		sf.foreground = earthColor;
		sf.pathname = "_ground2";
		return sf;
	}
	float lastZmin = -10000;
	/**
	 * totalGeometry is the merged geometry that the viewer and the simulators see; the other three
	 * are its sources.
	 */
	Geometry3D groundGeometry, mainGeometry, extraGeometry, totalGeometry;
	/**
	 * Builds the ground objects at a fixed height of 0 and size 500, and only once a main geometry
	 * exists. The flat surface carries a shadow attribute taken from showGroundShadow, while the
	 * solid always carries false.
	 */
	void updateGroundGeometry() {
		if (mainGeometry == null) return;
		if (groundGeometry == null) groundGeometry = new BaseGeometry3D();
		float height = 0f;
		float size = 500;

		Surf sf = createGroundSurface(height, size);
		ModelObject shp = new DefaultModelObject(sf);
		shp.setName("_ground");
		shp.setModelAttribute(new AttributeData("shadow", showGroundShadow));
		groundGeometry.setModelObject(shp.getName(), shp);

		Surf sf2 = createGroundSolid(height, size);
		ModelObject shp2 = new DefaultModelObject(sf2);
		shp2.setName("_ground2");
		shp2.setModelAttribute(new AttributeData("shadow", false));
		groundGeometry.setModelObject(shp2.getName(), shp2);
	}

	void updateTotalGeometry() {
		updateGroundGeometry();
		// The combined container is created once and then cleared and refilled on each rebuild.
		if (totalGeometry == null) totalGeometry = new BaseGeometry3D();
		else totalGeometry.removeAllModelObjects();
		// Objects are added under their own names in the order ground, main, extra.
		if (groundGeometry != null) for (int i = 0; i < groundGeometry.size(); i++) {
			ModelObject shp = groundGeometry.getModelObjectAt(i);
			totalGeometry.setModelObject(shp.getName(), shp);
		}
		if (mainGeometry != null) for (int i = 0; i < mainGeometry.size(); i++) {
			ModelObject shp = mainGeometry.getModelObjectAt(i);
			totalGeometry.setModelObject(shp.getName(), shp);
		}
		if (extraGeometry != null) for (int i = 0; i < extraGeometry.size(); i++) {
			ModelObject shp = extraGeometry.getModelObjectAt(i);
			totalGeometry.setModelObject(shp.getName(), shp);
		}
	}

	public void loadSettingsFrom(Properties prop) {
		// The background changes only when the key is present; every other setting defaults to its
		// current value, so missing keys keep the current state.
		Color bg = Preferences.getColor(prop, "backgroundColor", null);
		if (bg != null) {
			int rgb = bg.getRGB();
			mainScreen.setBackgroundColor(Vcolor.getRed(rgb), Vcolor.getGreen(rgb), Vcolor.getBlue(rgb));
		}
		mainScreen.loadSettingsFrom(prop);

		earthColor = 
			Preferences.getColor(prop, "groundColor", earthColor);

		groundHeightAuto = Preferences.getBoolean(prop, "groundHeightAuto", groundHeightAuto);
		groundHeight = Preferences.getFloat(prop, "groundHeight", groundHeight);
		showGroundShadow = Preferences.getBoolean(prop, "showGroundShadow", showGroundShadow);

		imageCaptureResumpling = Preferences.getBoolean(prop, "imageCaptureResumpling", imageCaptureResumpling);

		// The same properties are passed on to every registered simulator.
		for (int i = 0; i < solarSimulator.size(); i++) ((SolarSimulator)solarSimulator.elementAt(i)).loadSettingsFrom(prop);
	}
	public void saveSettingsTo(Properties prop) {
	}
}
