package com.lanlaren.pub.geom.ags;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**Values associated with Node, Line, Element (surface, solid, element), etc.<br>
 * For each type, (bflag, col, flag, idx, nrm, seg, tpv, v, vcol, velo, etc), only
 * one can exist at one time. <br>
 * Other data not defined by the the above can be specified with named data holder
 * (e.g., "Group"). This way, no other named data can conflict with the predefined
 * data.
 *<p>
 */
public class AValues	implements Serializable {
	public byte[] bflag ; 
	public int[] col;
	public int[] flag ;
	public int[] idx;
	public float[] nrm ;
	public int[] seg;
	
	public float[] tpv ;
	public float[] v ;
	public float[] vcol;
	public float[] velo ;
	
	Hashtable hash = new Hashtable();
	Vector keys = new Vector();

	public int size() {
		return keys.size();
	}

	public Object keyAt(int i) {
		return keys.elementAt(i);
	}

	public void put(String key, Object value) {
		if (hash.get(key) == null)
			keys.addElement(key);
		hash.put(key, value);
	}

	public Object get(String key) {
		return hash.get(key);
	}
	
	public void remove(String key) {
		keys.remove(key);
		hash.remove(key);
	}
	
	public void addNamedData(String name,Object data) {
		check(data);
		put(name,data);
	}
	public Object getNamedData(String name) {
		Object data = get(name);
		check(data);
		return data;
	}
	
	public void removeAllNamedData() {
		keys.removeAllElements();
		hash.clear();
	}
	
	void check(Object entry) {
		if(entry==null) return;
		if(entry instanceof byte[]) return; 
		if(entry instanceof int[])  return; 
		if(entry instanceof float[])  return; 
		if(entry instanceof ValueHolder)  return; 
		throw new IllegalArgumentException("Unsupported data type: "+entry);
	}
	
	public String toString() {
		String result="";
		result+=(bflag!=null)?"bflag ":"";
		result+=(col!=null)?"col ":"";
		result+=(flag!=null)?"flag ":"";
		result+=(idx!=null)?"idx ":"";
		result+=(nrm!=null)?"nrm ":"";
		result+=(seg!=null)?"seg ":"";
		result+=(tpv!=null)?"tpv ":"";
		result+=(v!=null)?"v ":"";
		result+=(vcol!=null)?"vcol ":"";
		result+=(velo!=null)?"velo ":"";
		result+="hash="+hash+" ";
		result+="";
		return result;
	}

}
