/*
 * Builds a Swing panel that shows 3D geometry lit by the sun. A MainScreen sits in the centre with
 * a ViewToolBar on its east side, and a SolarView time and location panel sits at the south. When
 * the SolarView reports a new time, timeUpdated stores it in the solar panel's condition.
 * updateScreen then pushes latitude, longitude and time into every registered SolarSimulator and
 * runs it, and then either calls the external ScreenUpdater or recomputes the sun lighting itself.
 * setGeometry records the model's extents for the toolbar's view presets, and loadSettingsFrom
 * writes ground settings into static fields of ShadowedGeometryGroup, which are shared by every
 * instance.
 */
package agc.solar.viewer;

import agc.gui.compo.KKComponent;
import agc.gui.compo.PrintableComponent;
import agc.gui.g3d.ActionControler;
import agc.gui.g3d.GeometryGroup;
import agc.gui.g3d.MultiPolygon3D;
import agc.solar.sim.ConditionData;
import agc.solar.sim.GlobalLocation;
import agc.solar.sim.SolarComputer;
import agc.solar.sunview.SolarView;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.controlpanel.event.TimeEvent;
import com.lanlaren.pub.controlpanel.event.TimeListener;
import com.lanlaren.pub.controlpanel.event.ZoomEvent;
import com.lanlaren.pub.controlpanel.event.ZoomListener;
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
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.ImageObserver;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JPanel;

import std.awt3d.View3D;
import std.awt3d.light.Lighting;
import std.basic.DateTimeData;
import std.basic.Msg;
import std.basic.Preferences;
import std.basic.Vector3;
import std.geo.Surf;

/**
	A graphical component to display 3D geometry

 */
public class SunShadePanel 
extends JPanel 
implements Solar3DViewer, TimeListener, PrintableComponent 
{
	final static boolean debug = false;
	/**
	 * Read only in the constructor, so it must be set before a panel is built. When false, the
	 * MainScreen's gpanel is moved into the toolbar; when true, gpanel's view box also drives the
	 * solar panel.
	 */
	static boolean fullMenuMode = true;
	
	MainScreen mainScreen;
	ViewToolBar viewBar;
	SolarView solarTimePanel;
	/**
	 * Holds SolarSimulator objects, cast on each read. They receive settings, geometry, location
	 * and time from this panel.
	 */
	Vector solarSimulator = new Vector();
	/**
	 * When null, updateScreen falls back to the built-in sun-lighting computation.
	 */
	ScreenUpdater screenUpdater;
	/**
	 * Created lazily on the first lighting computation and reused afterwards.
	 */
	SolarComputer solarComputer;
	/**
	 * Extents used by the toolbar view presets; "Whole View" uses secondaryDim and the other
	 * presets use primaryDim. Both become empty Minmax3D objects when the geometry is cleared.
	 */
	Minmax3D primaryDim = new Minmax3D(); 
	Minmax3D secondaryDim = new Minmax3D();
	boolean groundHeightAuto = true;
	float groundHeight = 0f;
	Geometry3D extraGeometry;
	
	/**
	 * Child order matters: viewBar and solarTimePanel must exist before setMainMenuLink attaches
	 * listeners to them at the end.
	 */
	public SunShadePanel(){
		super();
		setLayout(new BorderLayout());
		setBackground(Color.black);
		KKComponent.setup(this);
		
		mainScreen = new MainScreen(fullMenuMode);
		add(mainScreen,BorderLayout.CENTER);
		
		viewBar = new ViewToolBar();
		if (fullMenuMode == false) viewBar.bar.add(mainScreen.gpanel);
		mainScreen.add(viewBar,BorderLayout.EAST);
		
		solarTimePanel = new SolarView();
		add(solarTimePanel,BorderLayout.SOUTH);
		// Makes the main screen's view controller also drive the solar panel, so both views stay
		// in step.
		mainScreen.vcont.addTarget(solarTimePanel.getSolarPanel());
		if (mainScreen.gpanel != null && fullMenuMode) {
			ActionControler acont = mainScreen.gpanel.getViewBox();
			if (acont != null) acont.addTarget(solarTimePanel.getSolarPanel());
		}
		
		setMainMenuLink();
	}
	
	public void addSolarSimulator(SolarSimulator ss){
		solarSimulator.addElement(ss);
	}

	public void defaultUpdateAction() {
		singleSolarComputation();
	}
	
	public void generateImages(AttributeData[] data, int wx, int wy, ImageObserver io) {
		
	}
	
	DateTimeData getCurrentTime(){
		return solarTimePanel.getSolarPanel().getCondition().getDateTimeData();
	}
	
	public Geometry3D getExtraGeometry(){
		return extraGeometry;
	}

	public GeomViewer getGeomViewer(){
		return null;
	}
	
	GlobalLocation getGlobalLocation(){
		return solarTimePanel.getGlobalLocation();
	}

	public float getLatitude() {
		return getGlobalLocation().latitude;
	}
	public float getLongitude() {
		return getGlobalLocation().longitude;
	}

	public Component getScreen() {
		return mainScreen.v3d;
	}

	public ScreenUpdater getScreenUpdater(){
		return screenUpdater;
	}

	/**
	 * Reads the time from the same condition that setTime(DateTimeData) writes, so simulators see
	 * the latest time event.
	 */
	public long getTime(){
		return solarTimePanel.getSolarPanel().getCondition().getDateTimeData().getTime();
	}

	public Viewing getViewing(){
		// The cast fails with ClassCastException if the screen holds a view that is not a View3D.
		return ((View3D)mainScreen.v3d.getView()).toViewing();
	}

	public void loadSettingsFrom(Properties settings){
		// Colours default to null, so each colour is applied only when its key is present. A
		// missing boolean or float key keeps the current field value.
		Color c = Preferences.getColor(settings,"backgroundColor",null);
		if(c != null) mainScreen.v3d.setBackground(c);
		c = Preferences.getColor(settings,"groundColor",null);
		if(c != null) ShadowedGeometryGroup.earthColor = c;
		groundHeightAuto = Preferences.getBoolean(settings,"groundHeightAuto",groundHeightAuto);
		groundHeight = Preferences.getFloat(settings,"groundHeight",groundHeight);
		// These are static, so the ground settings apply to every ShadowedGeometryGroup, not only
		// to this panel's.
		ShadowedGeometryGroup.groundHeightAuto = groundHeightAuto;
		ShadowedGeometryGroup.groundHeight = groundHeight;
		for (int n=0; n<solarSimulator.size(); n++){
			SolarSimulator ss = (SolarSimulator)solarSimulator.elementAt(n);
			ss.loadSettingsFrom(settings);
		}
	}
	
	public void print(Graphics g, Rectangle r) {
		mainScreen.print(g,r);
	}
	
	public void removeSolarSimulator(SolarSimulator ss){
		solarSimulator.removeElement(ss);
	}

	public void reset() {

	}

	public void saveSettingsTo(Properties settings) {

	}

	public void setExtraGeometry(Geometry3D g){
		extraGeometry = g;
		// g must be non-null. Each model object's "GEO" data must be an Object[] whose first
		// element is a Surf, or a ClassCastException is thrown.
		for (int n=0; n<g.size(); n++){
			ModelObject mo = g.getModelObjectAt(n);
			mo.getName();
			Object[] obj = (Object[])mo.getGeometryFactory("GEO").getData();
			Surf surf = (Surf)obj[0];
			// Each surface becomes a wireframe overlay: only edges in the surface's foreground
			// colour, with no fill, culling, lighting or shadow.
			MultiPolygon3D mp = new MultiPolygon3D(surf);
			mp.foreground = surf.foreground;
			mp.shadowEnabled = false;
			mp.getColorData().edgeColor = surf.foreground;
			mp.getColorData().lightingMode = false;
			mp.edgeFlag = true;
			mp.fillFlag = false;
			mp.cullFlag = false;
			mainScreen.v3d.addData("name", mp);
		}
	}
	
	public void setGeometry(Geometry3D g){
		// Restarts group ids before the new ShadowedGeometryGroup is created.
		GeometryGroup.resetIdCount();
		if (g != null) {
			mainScreen.setGeometry(new ShadowedGeometryGroup(g));
			primaryDim = g.getPrimaryDimension(); 
			secondaryDim = g.getSecondaryDimension();
		}else {
			mainScreen.setGeometry(null);
			primaryDim = new Minmax3D();
			secondaryDim = new Minmax3D();
		}
		for (int n=0; n<solarSimulator.size(); n++){
			SolarSimulator ss = (SolarSimulator)solarSimulator.elementAt(n);
			// Simulators get the raw geometry, which is null when the display is cleared.
			ss.setGeometry(g);
		}
	}
	
	/**
		@param lat		latitude
		@param lng		longitude
	 */
	public void setLocation(float lat,float lng) {
		setLocation(new GlobalLocation(lat,lng));
	}
	
	void setLocation(GlobalLocation loc) {
		solarTimePanel.setGlobalLocation(loc);
	}

	void setMainMenuLink() {
		if (viewBar != null) {
			viewBar.addActionListener(new ViewAction());
			viewBar.addZoomListener(new ZoomAction());
		}
		solarTimePanel.addTimeListener(this);
	}
	
	public void setScene(AttributeData data){
		if (data == null) return;
		// A missing "viewing" key or a null data leaves the view unchanged. A string that fails to
		// parse is reported to Msg.out and is also ignored.
		String viewing = data.getString("viewing",null);
		if (viewing != null) {
			try {
				setViewing(new Viewing(viewing));
			} catch (NumberFormatException e) {
				e.printStackTrace(Msg.out);
			}
		}
	}
	
	public void setScreenUpdater(ScreenUpdater su){
		screenUpdater = su;
	}
	
	/**
		Set Time.
		This procedure is for Solar3DViewer compatibility.
	 */
	public void setTime(long tms) {
		solarTimePanel.setTime(tms);
	}
	
	void setTime(DateTimeData data) {
		// The condition is fetched, changed and then set back, so the solar panel is given the
		// updated condition.
		ConditionData cond = solarTimePanel.getSolarPanel().getCondition();
		cond.setDateTimeData(data);
		solarTimePanel.getSolarPanel().setCondition(cond);
	}
	
	public void setView(View3D view){
		// Updates both the main screen and the solar panel, whereas setViewing changes only the
		// main screen.
		mainScreen.v3d.setView(view);
		solarTimePanel.getSolarPanel().setView(view);
	}

	public void setViewing(Viewing vg){
		View3D view = new View3D(vg);
		mainScreen.v3d.setView(view);
	}

	void singleSolarComputation() {
		singleSolarComputation(solarTimePanel.getSolarPanel().getCondition());
	}
	
	private void singleSolarComputation(ConditionData condition) {
		if (solarComputer == null) solarComputer = new SolarComputer();
		solarComputer.setConditionData(condition);
		Vector3 sunvec = solarComputer.getSunvec();
		Vector3 illumvec = new Vector3(sunvec);
		// Negating the sun vector gives the light's travel direction from the sun toward the
		// scene. A sun straight overhead at (0,0,1) gives light along (0,0,-1).
		illumvec.x = -illumvec.x;
		illumvec.y = -illumvec.y;
		illumvec.z = -illumvec.z;
		Lighting solarLight = Lighting.getStdSolarLighting(illumvec);
		mainScreen.v3d.setLighting(solarLight);
	}
	
	public void timeUpdated(TimeEvent e) {
		// The time is stored first because updateScreen reads it back through getTime.
		setTime(e.getTime());
		updateScreen();
	}

	public void updateScreen() {
		for (int n=0; n<solarSimulator.size(); n++){
			SolarSimulator ss = (SolarSimulator)solarSimulator.elementAt(n);
			// Each simulator gets location and time before compute, so it always runs on the
			// current condition.
			ss.setLocation(getLatitude(),getLongitude());
			ss.setTime(getTime());
			ss.compute();
		}
		if (screenUpdater == null) {
			defaultUpdateAction();
		}else {
			screenUpdater.updateScreen();
		}
	}
	/**
	 * Matches the fixed action-command strings. The four compass presets step the first argument
	 * by 90, "Top View" raises the second to 90, and "Whole View" frames secondaryDim. "L", "R",
	 * "U" and "D" nudge the view in steps of 10, and unknown commands are ignored.
	 */
	class ViewAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String label = e.getActionCommand();
			if (label.equals("Top View")) mainScreen.setView(0,90,5,2,false, primaryDim); 
			else if (label.equals("South")) mainScreen.setView(0, 0,5,2,false, primaryDim);
			else if (label.equals("East")) mainScreen.setView(90,0,5,2,false, primaryDim);
			else if (label.equals("North")) mainScreen.setView(180,0,5,2,false, primaryDim);
			else if (label.equals("West")) mainScreen.setView(270,0,5,2,false, primaryDim);
			else if (label.equals("Isometric")) mainScreen.setView(45,45,5,2,false, primaryDim);
			else if (label.equals("Perspective")) mainScreen.setView(45,45,2,2,true, primaryDim);
			else if (label.equals("Whole View")) mainScreen.setView(45,45,1,2,true, secondaryDim);
			else if (label.equals("L")) mainScreen.motion2(10,0);
			else if (label.equals("R")) mainScreen.motion2(-10,0);
			else if (label.equals("U")) mainScreen.motion2(0,10);
			else if (label.equals("D")) mainScreen.motion2(0,-10);

		}
	}
	class ZoomAction implements ZoomListener {
		public void zoomChanged(ZoomEvent e) {
			// The toolbar's double zoom is narrowed to float for the main screen.
			mainScreen.setZoom((float)e.getZoom());
		}
	}
}
