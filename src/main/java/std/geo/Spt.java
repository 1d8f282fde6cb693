/*
 * Holds a point set with one int index per element on top of Ndelm's nodes and counts. Objects are
 * built empty, loaded, copied or read from a UDS, and the UDS methods handle inherited data before
 * elm.
 */
package std.geo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import std.io.uds.UDS;

/** Points with index list */
public class Spt extends Ndelm {

	public int[] elm;

	public Spt(){}

	public Spt(File file) throws IOException{
		this();
		// 16 passed to load is the same value classId returns.
		load(file, 16);
	}

	public Spt(String name) throws IOException{
		this();
		load(name, 16);
	}

	public Spt(URL url) throws IOException{
		this();
		load(url, 16);
	}

	public Spt(InputStream is) throws IOException{
		this();
		load(is, 16);
	}

	public Spt(Spt src){
		super(src);
		// Sized by nelm, which super(src) has already copied from src.
		elm = new int[nelm];
		for(int i = 0;i<src.nelm;i++){
			elm[i] = src.elm[i];
		}
	}

	public Spt(UDS uds){
		super(uds);
	}

	void fromUDS(UDS uds){
		super.fromUDS(uds);
		elm = Interface.sptelmFromUDS(uds);
	}

	public void dispose(){
		super.dispose();
		elm = null;
	}

	public String className(){
		return "Spt";
	}

	public int classId(){
		return 16;
	}

	void setupOnUDS(UDS uds){
		super.setupOnUDS(uds);
		Interface.setupSptelmOnUDS(uds, elm, nelm);
	}
}
