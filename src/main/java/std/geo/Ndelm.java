package std.geo;

import std.basic.Msg;
import std.basic.Vector3;
import std.io.uds.UDS;

/**
 * This class has elements in addition to the nodes class (Pnd).
 */
public abstract class Ndelm extends Pnd {
	/** number of elements. */
	public int nelm;

	/** Values for elements. */
	public Values ve;

	/** @see #reallocElements(int) */
	public int elmAllocSize = 64;

	protected Ndelm(){
		ve = new Values();
	}

	protected Ndelm(Vector3[] nds, int elmcnt){
		super(nds);
		ve = new Values();
		nelm = elmcnt;
	}

	protected Ndelm(Ndelm ngeo){
		super(ngeo);
		nelm = ngeo.nelm;
		// The element values object is shared with the source, not copied.
		ve = ngeo.ve;
	}

	protected Ndelm(UDS uds){
		super(uds);
	}

	void fromUDS(UDS uds){
		super.fromUDS(uds);
		nelm = uds.extention.nelm;
		ve = new Values(uds, "elm");
		Msg.dbgln("Ndelm part: nelm=" + nelm);
	}

	public void dispose(){
		super.dispose();
		ve = null;
	}

	void setupOnUDS(UDS uds){
		super.setupOnUDS(uds);
		uds.extention.nelm = nelm;
		ve.setupOnUDS(uds, "elm", nelm);
	}

	void mergeElements(Ndelm ngeo){
		if(nelm==0){
			// With no elements stored here, the other object's values are taken over as they are.
			ve = ngeo.ve; // if no elements are stored
		}else{
			// The values are cloned before merging so that an object sharing the old values is
			// left unchanged.
			ve = (Values)ve.clone();
			ve.merge(nelm, ngeo.nelm, ngeo.ve);
		}
	}

	/**
	 * Returns true if the information in this class is same as the specified object.
	 * Tow objects have to belong the same class.
	 * @param obj an object to be compared
	 * @see #equals(Pnd)
	 */
	public boolean equals(Ndelm obj){
		if(super.equals(obj)==false) return false;
		if(nelm!=obj.nelm) return false;
		return true;
	}

	public String toString(){
		return super.toString() + " nelm=" + nelm;
	}
}
