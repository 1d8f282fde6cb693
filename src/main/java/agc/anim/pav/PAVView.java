/*
 * Wraps a View3D camera and reads or writes it in one of two formats chosen by extension: labelled
 * ".view" text handled here, and ".jview" handled by View3D's own load and save. load also accepts
 * "first:second:ratio" to blend two stored views. Every loader writes into the single view field,
 * so loading replaces the current camera settings.
 */
package agc.anim.pav;

import agc.datatype.cg.PAVViewFile;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import std.awt3d.View3D;
import std.basic.Msg;
import std.basic.Str;
import std.io.Fopen;
import std.io.FormattedParamFile;

public class PAVView {

	View3D view = new View3D();

	public boolean  overwriteFlag = true;

    static final String fileFormat[][] = { 
		{"Center:", "$Float", "$Float", "$Float"},
		{"Zoom:",   "$Float"},
		{"AngZ:",   "$Float"},
		{"AngUp:",   "$Float"},
		{"Vdist:",   "$Float"},
		{"MdlDim:",   "$Float"},
		{"Perspec:",   "$Integer"},
		{"Angc:",   "$Float"},
		};		

	public PAVView(String path)throws IOException { 
		load(path); 
	}
    
	public PAVView(View3D view) {
		setView3D(view);
	}

	public View3D getView3D(){
		return view;
	}
	public void load(String name) throws IOException {
		
		Msg.infoln("PAVView: loading " + name);
    	// Three tokens mean two view names and a ratio, e.g. "a:b:0.5"; any other count treats the
    	// whole string as one path.
    	String tk[] = Str.toArray(name, ":=");
    	switch (tk.length) {
    	case 3:
			// "view1:view2:ratio" interpolates between two views
			float ratio = Float.valueOf(tk[2]).floatValue();
			View3D v1 = new View3D();
			View3D v2 = new View3D();
			// singleLoad writes into view, so each result is copied to v1 or v2 before the next
			// load overwrites it.
			singleLoad(tk[0]);
			v1.set(view);
			singleLoad(tk[1]);
			v2.set(view);
			view.interpolate(v1, v2, ratio);
			break;
				
    	default:
			singleLoad(name);
    		break;
    	}
	}

	void loadPAVView(String path) throws IOException {
		FormattedParamFile fpf = new FormattedParamFile(fileFormat);
		// If the labelled format fails with an IOException, the same path is read again with
		// PAVViewFile and its view copied in.
		try {
			fpf.load(path);
		
			int i=0;
			view.center.set (fpf.getFloat(i, 0), fpf.getFloat(i, 1), fpf.getFloat(i, 2));
			i++;
			view.zoom    = fpf.getFloat(i, 0);
			i++;
			view.angz    = fpf.getFloat(i, 0);
			i++;
			view.angup   = fpf.getFloat(i, 0);
			i++;
			view.viewdist = fpf.getFloat(i, 0);
			i++;
			view.modeldim = fpf.getFloat(i, 0);
			i++;
			// Any nonzero integer turns perspective on.
			view.perspective = (fpf.getInt(i, 0) != 0);
			i++;
			view.angc    = fpf.getFloat(i, 0);
		} catch(IOException ioe) { /* convert from PAVView */
			Msg.warnln("Warning: " + path + " has potential format error!");
			PAVViewFile pvf = new PAVViewFile();
			pvf.load(path);
			view.set(pvf.view);
		}
	}
	
	public void save(String path) throws IOException {

		// A name without either extension gets ".view", e.g. "cam" is saved as "cam.view" in the
		// text format.
		if(!path.endsWith(".view") && !path.endsWith(".jview"))
			path += ".view";

		// With overwriteFlag false an existing file is only logged, never rewritten.
		if(!overwriteFlag && new File(path).exists()) {
			Msg.infoln("File " + path + " exists and not modified.");
			return;
		} 
		if(path.endsWith(".view"))
			savePAVView(path);
		else if(path.endsWith(".jview"))
			view.save(path);
		else
			throw new IllegalArgumentException(path + ": Unsupported file type !");
	}

	void savePAVView(String path) throws IOException {
		PrintWriter pw =  new Fopen(path, "w").getPrintWriter();
		pw.println("Center:\t" + view.center.x  + " " + view.center.y + " " + view.center.z);
		pw.println("Zoom:\t"   + view.zoom);
		pw.println("AngZ:\t"   + view.angz);
		pw.println("AngUp:\t"  + view.angup);
		pw.println("Vdist:\t"  + view.viewdist);
		pw.println("MdlDim:\t" + view.modeldim);
		// Written as 1 or 0 so loadPAVView's integer read restores it.
		pw.println("Perspec:\t"+ (view.perspective ?1:0));
		pw.println("Angc:\t"   + view.angc);
		pw.close();
	}

    public void setView3D(View3D view){
    	// Writes into the existing view object instead of replacing the reference held by this
    	// class.
    	this.view.set(view);
	}

	void singleLoad(String path) throws IOException {
		
		// For a bare name a ".jview" file is preferred over ".view"; if neither exists the path
		// stays unchanged and fails below.
		if(!path.endsWith(".view") && !path.endsWith(".jview")) {
			if((new File(path + ".jview")).exists()) {
				path += ".jview";
			} else if((new File(path + ".view")).exists()) {
				path += ".view";
			}
		}
		if(path.endsWith(".view"))
			loadPAVView(path);
		else if(path.endsWith(".jview"))
			view.load(path);
		else {
			// Separates an existing file with an unknown extension from a missing file.
			if((new File(path)).exists())
				throw new IllegalArgumentException(path + ": Unsupported file type !");
			else
				throw new IllegalArgumentException(path + ": File does not exist !");
		}
	}
	public String toString() {
		return view.toString();
	}
}
