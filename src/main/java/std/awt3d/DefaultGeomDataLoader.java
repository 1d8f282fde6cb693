package std.awt3d;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import std.basic.D;
import std.basic.MinmaxBox;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vcolor;
import std.geo.Geogroup;
import std.geo.Mus;
import std.geo.Spt;
import std.geo.StdGeomFile;
import std.geo.Tpv;
import std.geo.Values;
import std.io.Filename;

/**
 * Loads geometry files one by one on a low-priority thread and reports each result, or "Read
 * error", to the GeomObserver.
 */
public class DefaultGeomDataLoader
	implements GeomDataLoader {

	/**
	 * The static filters below are shared by every loader instance and are applied to each Mus
	 * before it is handed on.
	 */
	static MinmaxBox minmaxBox;
	public static void setMinmaxBox(MinmaxBox mb) {
		minmaxBox = mb;
	}

	static int[] noshowSegs;
	public static void setNoshowSegs(int[] segs) {
		noshowSegs = segs;
	}

	URL[] urls;
	String[] names;
	boolean[] loadRequestList, loadDoneList;
	GeomObserver geomObserver;

	Loader loaderThread;

	/**
	 * Static, so a stop request reaches whichever loader thread checks it next, even one started
	 * by a different instance.
	 */
	static boolean stopRequest;

	/**
	* Constructs DefaultGeomDataLoader
	* @param pathname the filename (and optionally a suffix strings) of the data file to be loaded. 
	*/
	public DefaultGeomDataLoader(String pathname, GeomObserver go) {
		this(new String[]{pathname}, go);
	}

	/**
	* Constructs DefaultGeomDataLoader
	* @param url the URL of the data file to be loaded.
	*/
	public DefaultGeomDataLoader(URL url, GeomObserver go) {
		this(new URL[]{url}, go);
	}

	/**
	* Constructs DefaultGeomDataLoader
	* @param urls an array of the URLs of the data files to be loaded.
	*/
	public DefaultGeomDataLoader(URL[] urls, GeomObserver go) {
		this.geomObserver = go;
		this.urls = urls;
		names = new String[this.urls.length];
		for (int i = 0; i < this.urls.length; i++) {
			names[i] = this.urls[i].getFile();
		}
		setupBuffers(this.urls.length);
	}

	/**
	* Constructs DefaultGeomDataLoader
	* @param pathnames an array of the filenames (and optionally a suffix strings) of the data files to be loaded.
	*/
	public DefaultGeomDataLoader(String[] pathnames, GeomObserver go) {
		this.geomObserver = go;
		Vector v = new Vector();
		for (int i = 0; i < pathnames.length; i++) {
			// A single pathname may list several names split by tab, ',' or '+'; a directory is
			// expanded recursively into every file under it.
			String[] ss = Str.toArray (pathnames[i], "\t,+");
			for (int j = 0; j < ss.length; j++) {
				D.b("Data name =" + ss[j]);
				getFileList(v, ".", ss[j]);
			}
		}
		String[] ns = new String[v.size()];
		v.copyInto(ns);
		names = ns;
		setupBuffers(names.length);
	}

	void setupBuffers(int n) {
		loadRequestList = new boolean[n];
		loadDoneList = new boolean[n];
	}

	public static void setupNamedValues(Mus mus) {
		setupElmValues(mus);
		setupNamedValues(mus.ve, mus.nelm);
	}

	public static void setupNamedValues(Values ve, int nelm) {
		if(ve.col != null) {
			ve.addNamedData("Color", ve.col);
		}
		if(ve.vcol != null) {
			ve.addNamedData("Vcolor", Vcolor.toColorArray(ve.vcol, nelm));
		}
		if(ve.v != null) {
			ve.addNamedData("Value", ve.v);
		}
		if(ve.seg != null) {
			// These labels are the keys the colorbar shows; with ColorbarBoxHashtable,
			// "Layer(seg)" has no '.' or ':', so it is kept whole.
			ve.addNamedData("Layer(seg)", ve.seg);
		}
		if(ve.idx != null) {
			ve.addNamedData("Index(idx)", ve.idx);
		}
		if(ve.tpv != null) {
			// Rows 0, 1 and 2 are temperature, pressure and velocity for each element.
			float[][] tpva = Tpv.toFloatArray(ve.tpv, nelm);
			ve.addNamedData("Temperature", tpva[0]);
			ve.addNamedData("Pressure", tpva[1]);
			ve.addNamedData("Velosity", tpva[2]);
		}
	}

	/**
	* This method notifies GeomObserver that the geometry data files are
	* ready to be loaded. This method must be called first after creating this class.
	* <br> Invokes 'dataUpdate' method of the GeomObserver for each file.
	* Then you have to call startLoading to actually trigger the loading of the data.
	*/
	public void getReadyForLoading() {
		for (int i = 0; i < names.length; i++) {
			String geomName = Filename.getDirAndFilename(names[i]);
			geomObserver.dataUpdate(geomName, this);
		}
	}

	/**
	* Loads all the geometry data
	*/
	public void startLoading() {
		for (int i = 0; i < loadRequestList.length; i++) {
			loadRequestList[i] = true;
		}
		startLoader();
	}

	/**
	* Starts the loader thread; the name is not used.
	*/
	public void startLoading(String name) {
		startLoader();
	}

	/**
	* Loads a geometry data
	* @param index the index of the data to be loaded
	*/
	public void startLoading(int index) {
		// A negative index, such as -1 from indexOf, requests nothing but still starts the thread.
		if (index >= 0) {
			loadRequestList[index] = true;
		}
		startLoader();
	}

	public int indexOf(String name) {
		for (int i = 0; i < names.length; i++) {
			if (name.equals(names[i])) {
				return i;
			}
		}
		return -1;
	}	

	public void immediateLoad() {
		for (int i = 0; i < loadRequestList.length; i++) {
			loadRequestList[i] = true;
		}
		// Runs on the calling thread, so this call does not return until every file has been
		// loaded.
		Loader loader = new Loader(this);;
		loader.noStartStopFlag = true;
		loader.run();
	}

	/**
	* stops the geometry loading
	*/
	public void stopLoading() {
		stopRequest = true;
	}

	void startLoader() {
		// A thread that is still running will pick up the new request flags later in its loop, as
		// long as it has not yet passed that index.
		if (loaderThread != null && loaderThread.isAlive()) return;
		loaderThread = new Loader(this);
		loaderThread.setPriority(Thread.MIN_PRIORITY);
		loaderThread.start();
	}
		
	static class Loader extends Thread {
		boolean noStartStopFlag;
		private final DefaultGeomDataLoader loader;

		Loader(DefaultGeomDataLoader loader) {
			this.loader = loader;
		}
		public void run() {
			if (!noStartStopFlag) {
				// A null name marks start (data is the thread) and end (data null) of a loading
				// pass.
				loader.geomObserver.dataUpdate(null, this);
			}
			for (int i = 0; i < loader.names.length; i++) {
				// The flag is cleared after the pause, so the next pass runs normally.
				if (stopRequest) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}
					stopRequest = false;
					break;
				}
				if (!loader.loadDoneList[i] && loader.loadRequestList[i]) {
					// Marked done before loading, so a file that fails is not tried again.
					loader.loadDoneList[i] = true;
					try {
						String geomName = Filename.getDirAndFilename(loader.names[i]);
						System.err.println("Start Loading " + loader.names[i] + " ... " + geomName);
						if (loader.urls == null) {
							loader.loadSingleData(loader.names[i], null, geomName);
						} else {
							loader.loadSingleData(null, loader.urls[i], geomName);
						}
					} catch (IOException e) {
						e.printStackTrace();
						loader.geomObserver.dataUpdate(loader.names[i], "Read error");
					}
				}
			}
			if (!noStartStopFlag) {
				loader.geomObserver.dataUpdate(null, null);
			}
		}
	}

	/**
	* Returns class name (full path) of the class who can load the file of suffix
	* The suffix is case insensitive.
	* You can overrride this method and provide your own format loader.
	* The methods of the returned class must follow the conventions described in the
	* std.geo.StdGeomFile interface.
	* @param suffix suffixx including the dot (".tvg" etc.). This is case insensitive.
	*/
	protected String getClassName(String suffix) {
		String className = null;
		if (suffix.equalsIgnoreCase(".dxf")) {
			className = "agc.datatype.dxf.DXFFile";
		} else if (suffix.equalsIgnoreCase(".txtpol") ||
			suffix.equalsIgnoreCase(".textpol") ||
			suffix.equalsIgnoreCase(".getpol")) {
			className = "agc.datatype.son.SondaPolFile";
		} else if (suffix.equalsIgnoreCase(".tvg")) {
			className = "agc.datatype.oze.TimeValuedGeom";
		} else if (suffix.equalsIgnoreCase(".tank")) {
			className = "agc.datatype.tank.TankFile";
		} else if (suffix.length() >= 5 && suffix.substring(0,5).equalsIgnoreCase(".marc")) {
			className = "agc.datatype.marc.GSMACMeshFile";
		} else if (suffix.length() >= 4 && suffix.substring(0,4).equalsIgnoreCase(".nas")) {
			className = "agc.datatype.nastran.NastranFile";
		} else if ((suffix.length() >= 6) && suffix.substring(0,6).equalsIgnoreCase(".hmarc")) {
			className = "agc.datatype.marc.HyperMeshFile";
		}
		return className;
	}

	/**
	* Loads a single geometry data.
	*/
	protected void loadSingleData(String file0, URL url0, String file)
	throws IOException {
		String suffix = Filename.getSuffix(file);
		String className = getClassName(suffix);
		if (className != null) {
			StdGeomFile obj =
				(StdGeomFile) ClassInstanceGenerator.getNewInstance(className);
			if (url0 == null) {
				obj.loadFile(file0);
			} else {
				obj.loadFile(url0);
			}
			setData(file, obj.getMus());
		} else if (suffix.equalsIgnoreCase(".spt") || suffix.equalsIgnoreCase(".dust")) {
			Spt obj = (url0 == null)? new Spt(file0): new Spt(url0);
			obj.pathname = file;
			setData(file, obj);
		} else {
			// Suffixes with no loader class fall back to the generic Mus reader.
			Mus mus = (url0 == null)? Geogroup.loadMus(file0): Geogroup.loadMus(url0);
			mus.pathname = file;
			setData(file, mus);
		}
	}

	private void setData(String file, Spt obj) {
		geomObserver.dataUpdate(file, obj);
	}

	private void setData(String file, Mus mus) {
		if (minmaxBox != null) {
			// Cuts the mesh down to the min/max box before the segment filter.
			mus = mus.valuedSubset(minmaxBox);
		}
		if (noshowSegs != null && mus.ve.seg != null) {
			boolean[] mask = new boolean[mus.nelm];
			int nMasked = 0;
			for (int i = 0; i < noshowSegs.length; i++) {
				Msg.infoln("Noshow for seg " + noshowSegs[i]);
				for (int j = 0; j < mus.nelm; j++) {
					if (mus.ve.seg[j] == noshowSegs[i] && !mask[j]) {
						mask[j] = true;
						nMasked++;
					}
				}
			}
			// The count is kept only for elements marked the first time, so a segment number
			// repeated in noshowSegs does not shrink the array too far.
			int[] validElms = new int[mus.nelm - nMasked];
			// keep the indices of the elements that are not masked
			int k = 0;
			for (int j = 0; j < mus.nelm; j++) {
				if (!mask[j]) {
					validElms[k++] = j;
				}
			}
			mus = mus.valuedSubset(validElms);
		}
		setupNamedValues(mus);
		geomObserver.dataUpdate(file, mus);
	}

	private static void setupElmValues(Mus mus) {
		// Each node value is turned into an element value only when the element has none of its
		// own.
		if (mus.ve.col == null && mus.vn.col !=null) {
			mus.ve.col = new int[mus.nelm];
			mus.ndToElmColors(mus.ve.col, mus.vn.col);
		}
		if (mus.ve.v == null && mus.vn.v != null) {
			mus.ve.v = new float[mus.nelm];
			mus.ndToElm(mus.ve.v, mus.vn.v);
		}
		if (mus.ve.vcol == null && mus.vn.vcol != null) {
			mus.ve.vcol = new Vcolor[mus.nelm];
			mus.ndToElm(mus.ve.vcol, mus.vn.vcol);
		}
		if (mus.ve.tpv == null && mus.vn.tpv != null) {
			mus.ve.tpv = new Tpv[mus.nelm];
			mus.ndToElm(mus.ve.tpv, mus.vn.tpv);
		}
	}

	/**
	* Lists up all the files in the given directory path name and add them to
	* the Vector.
	*/
	private static void getFileList(Vector v, String top, String dirName) {
		File dir = new File(top, dirName);
		if (dir.isDirectory()) {
			String[] files = dir.list();
			for (int i = 0; i < files.length; i++) {
				getFileList(v, dir.getPath(), files[i]); 
			}
		} else {
			v.addElement(dirName);
		}
	}
}
