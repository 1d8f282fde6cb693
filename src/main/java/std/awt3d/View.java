package std.awt3d;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;

import std.basic.CommandExecuter;
import std.basic.CommandExecuterB;
import std.basic.GeomDimension;
import std.basic.Matrix44;
import std.basic.Msg;
import std.basic.SmartProperties;
import std.basic.Str;
import std.basic.Vector2;
import std.basic.Vector3;
import std.io.Fopen;

/**
 * Manages informaton to view 3D graphics and pick arbitrary points in 3D space.
 * The class {@link View2D} is also employed for 2D use.
 *<P>
 * Usage
 * <li> Micky-mouse functions (rotate/zoom/move).
 * <li> Convert a viewpoint of 2D-window to 3D point.
 * <li> Calculates the actual coordinate of projected 3D coordinate.
 * <li> Calculates the nearest object in scree to specified 2D coordinate.
 *
 * @see View2D
 */

public abstract class View implements Cloneable {
	/**
	 * Dimension of the model. Larger this value means "looking at".
	 */
	public float modeldim;
	/**
	 * Rotation angle around z-axis. Used for 2D view, or special use only.
	 * Use matrixes for complicated transform.
	 */
	public float angc;
	/**
	 * Zoomming factor.
	 */
	public float zoom  = 1f;

	/**
	 * Vector of the translation.
	 */
	public Vector3 center = new Vector3();

	/**
	 * Moving step for one pixel. Affects x component of translation vector.
	 */
	public float deltaCenterX = +0.005f;

	/**
	 * Moving step for one pixel. Affects y component of translation vector.
	 */
	public float deltaCenterY = -0.005f;

	/**
	 * ModelDim scaling step for one pixel.
	 */
	public float deltaModeldim = +0.03f;

	/**
	 * Type of current motion. 
	 */
	public int motionType = 0;

	/**
	 * Indicate that this is a valid View. This object is not "reset" yet if this value is false.
	 */
	public boolean initialized = false;

	/**
	 * How many pixels to regard as the point specified by the mouse cursor.
	 * Bigger this value means rough pointing.
	 *
	 * @see #isPickable
	 */
	protected int pickAllowance = 50;

	/**
	 * Default model dimension value for new 3D graphic object.
	 */
	protected float defaultModeldim = 1f;

	/**
	 * Default derection to the center of 3D model .
	 */
	protected Vector3 defaultCenter = new Vector3(0f,0f,0f);

	/**
	 * When set, each view change is sent to this drawer as a VIEW command.
	 */
	protected CommandExecuterB slaveDrawer;

	private Stack history;

	/**
	 * At most this many saved views are kept; the oldest is dropped first.
	 */
	private static final int HISTORY_LENGTH = 30;

	public void setSlaveDrawer(CommandExecuterB cb) {
		slaveDrawer = cb;
	}
	public void removeSlaveDrawer() {
		slaveDrawer = null;
	}

	/**
	 * Save default center and modeldim for specified 3D object.
	 */
	public void setDimension(Vector3 center, float modeldim) {
		// Copied into the existing default, so later changes to the caller's vector do not affect
		// it.
		defaultCenter.set(center);
		defaultModeldim = modeldim;
		Msg.infoln("View dimension set as "+modeldim);
		initialized = true;
	}

	public void setDimension(GeomDimension d) {
		setDimension(d.getCenter(),d.getMaxSize());
	}

	/**
	 * Copies the view parameters and gives this view its own center copy, so the two views do not
	 * share one.
	 */
	public void set(View view) {
		modeldim = view.modeldim;
		angc = view.angc;
		zoom = view.zoom;
		center = new Vector3(view.center);
		doSlave();
		initialized = true;
	}

	public void reset() {
		reset(defaultCenter,defaultModeldim);
	}

	public abstract void reset(Vector3 center,float mdim);
	public abstract void setDimension(float mdim);

	public final void setCenter(float x, float y, float z) {
		center.x = x;
		center.y = y;
		center.z = z;
		doSlave();
	}
	
	public final void setCenter(Vector2 c) {
		setCenter(c.x,c.y);
	}

	public final void setCenter(Vector3 c) {
		setCenter(c.x,c.y,c.z);
	}

	public final void setCenter(float x, float y) {
		setCenter(x,y,0f);
	}


	/**
	 * Returns view point of current orientation. For displaying
	 * watch like target.
	 */
	public abstract Vector3 getViewPoint();

	/**
	 * Set up translation matrix
	 */
	public abstract void setupMatrix(Matrix44 m);

	public Matrix44 getMatrix() {
		Matrix44 m = new Matrix44();
		setupMatrix(m);
		return m;
	}

	/**
	 * Select a graphic object near a screen coordinate.
	 *
	 */
	public int pick(int mx, int my, int w, int h, Vector3[] sp, int nsp) {
		return pick(mx,my,w,h,sp,nsp,null,1);
	}
	public abstract int pick(int mx, int my, int w, int h, Vector3[] sp, int nsp, boolean[] visible, int nt);

	public int[] pick(int x, int y, int dx, int dy, int w, int h,Vector3[] sp, int nsp) {
		return pick(x,y,dx,dy,w,h,sp,nsp,null,1);
	}

	public abstract int[] pick(int x, int y, int dx, int dy, int w, int h, Vector3[] sp, int nsp, boolean[] mask, int nt);

	/**
	 * Tests whether a point lies in the pick area around a screen coordinate (x,y).
	 */

	public abstract boolean isPickable(int x, int y, int w, int h, Vector3 vpoint);

	public abstract boolean isPickable(int x, int y, int  dx, int  dy, int w, int h, Vector3 vpoint);

	public abstract void motion1(int dx, int dy);
	public abstract void motion2(int dx, int dy);

	/**
	 * Logical move (affects modeldim)
	 */
	public abstract void motion3(int dx, int dy);

	public void scaling(float z) {
		// Values of z above 1 shrink modeldim, which zooms in; z must not be 0.
		modeldim /= z;
		doSlave();
	}

	/**
	 * Linear blend, with f=0 giving from and f=1 giving to; the slave drawer is not notified.
	 */
	public void interpolate(View from, View to, float f) {
		modeldim = (1f-f)*from.modeldim +f*to.modeldim;
		angc     = (1f-f)*from.angc +f*to.angc;
		zoom     = (1f-f)*from.zoom +f*to.zoom;
		modeldim = (1f-f)*from.modeldim +f*to.modeldim;
		center.interpolate(from.center,to.center,f);
	}

	/**
	 * Save orientaion for later (to be pop()ed) use.
	 */
	public void push() {
		if (history == null) history = new Stack();
		// Stores a clone, because later edits would otherwise change the saved entry.
		Object view = clone();
		history.push(view);
		if (history.size() > HISTORY_LENGTH) {
				history.removeElementAt(0);
		}
		doSlave();
	}

	/**
	 * Return to the last orientation when push() is invoked.
	 */
	public boolean pop() {
		if (history == null) return false;

		if (history.size() == 0) {
			return false;
		}

		set((View) history.pop());
		return true;
	}

	/**
	 * @see Vector3#clone
	 */
	public synchronized Object clone() {
		try {
			View view = (View) super.clone();
			// Deep copy of center; other fields are primitives.
			view.center = new Vector3(center);
			return view;
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

	////////////////////////////////////////////////////////////
	// Persistent methods
	////////////////////////////////////////////////////////////
	public void load(String path) throws IOException {
		Fopen f = new Fopen(path,"r");
		load(f.in());
		f.close();
	}

	public void load(URL url) throws IOException {
		InputStream in = url.openStream();
		load(in);
		in.close();
	}

	public void load(File f) throws IOException {
		InputStream in = new FileInputStream(f);
		load(in);
		in.close();
		Msg.infoln(f+" loaded.");
	}

	public void load(InputStream in) throws IOException {
		Properties prop = new Properties();
		prop.load(in);
		applyProperties(prop);
		// Marks the view as initialized even if the file had no keys; missing keys keep their
		// current values.
		initialized = true;
	}

	public void save(String path) throws IOException {
		Fopen f = new Fopen (path,"w");
		save(f.out());
		f.close();
	}

	public void save(File f) throws IOException {
		OutputStream out = new FileOutputStream(f);
		save(out);
		out.close();
		Msg.infoln(f+" saved.");
	}

	public void save(OutputStream out) throws IOException {
		getProperties().save(out,"View");
	}


	/**
	 * Creates a system properties for use in the load/store methods 
	 * to retrieve and store View attributes. 
	 */
	public Properties getProperties() {
		Properties prop = new Properties();
		prop.put("modeldim",  String.valueOf(modeldim));
		prop.put("angc",      String.valueOf(angc));
		prop.put("zoom",      String.valueOf(zoom));
		prop.put("center.x",  String.valueOf(center.x));
		prop.put("center.y",  String.valueOf(center.y));
		prop.put("center.z",  String.valueOf(center.z));
		return prop;
	}

	/**
	 * Set view options to specified system properties.
	 *
	 * @see #getProperties
	 */
	public void applyProperties(Properties prop) {
		modeldim = SmartProperties.getFloat(prop,"modeldim",modeldim);
		angc     = SmartProperties.getFloat(prop,"angc",    angc);
		zoom     = SmartProperties.getFloat(prop,"zoom",    zoom);
		center.x = SmartProperties.getFloat(prop,"center.x",center.x);
		center.y = SmartProperties.getFloat(prop,"center.y",center.y);
		center.z = SmartProperties.getFloat(prop,"center.z",center.z);
	}

	public void sendProperties(CommandExecuter slave) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			save(out);
		} catch (IOException e) {
		}
		// Properties.save writes a comment line and a timestamp line first, which the tokenizer
		// skips below.
		byte[] p = out.toByteArray();

		// skip the two header lines written by Properties.save
		String dat = new String(p,0);
		StringTokenizer st = new StringTokenizer(dat,"\n");
		st.nextToken();	st.nextToken();
		String cmd = "VIEW";
		while (st.hasMoreTokens()) {
			// The command has the form "VIEW key=value key=value ...".
			cmd += " "+st.nextToken();
		}
		slave.execute(this,cmd);
	}

	/**
	 * Expects a reply of whitespace-separated key=value tokens; a token without "=" would fail at
	 * ft[1].
	 */
	public void receiveProperties(CommandExecuterB slave) {
		String dat = slave.query(this,"QUERY-VIEW");
		String[] tok = Str.toArray(dat," \t\n");

		Properties p = new Properties();
		for (int i = 0; i < tok.length; i++) {
			String[] ft = Str.toArray(tok[i],"=",2);
			p.put(ft[0],ft[1]);
		}
		applyProperties(p);
	}

	protected final void doSlave() {
		if (slaveDrawer != null) {
			sendProperties(slaveDrawer);
		}
	}
	/**
	 * Sends the same properties n times.
	 */
	protected final void doSlave(int n) {
		for (int i = 0; i < n; i++){
			doSlave();
		}
	}
	public boolean updateSlaveDrawer() {
		if (slaveDrawer == null) return false;
		sendProperties(slaveDrawer);
		return true;
	}
	public boolean fetchSlaveDrawer() {
		if (slaveDrawer == null) return false;
		receiveProperties(slaveDrawer);
		return true;
	}
	 
	////////////////////////////////////////////////////////////
	// Display methods
	////////////////////////////////////////////////////////////
	public String getSpec() {
		return
			center.x+"\t"+center.y+"\t"+center.z+"\t"+
			zoom+"\t"+angc+"\t"+modeldim;
	}
	public void print() {
		print(System.err);
	}
	public void print(PrintStream p) {
		p.println(toString());
	}

	public String toString() {
		return 
			"Dim="+modeldim+" "+
			"ScrAng="+angc+" "+
			"Zoom="+zoom+" "+
			"Center="+center.x+" "+center.y+" "+center.z+" ";
	}
}
