/*
 * A branch of the layer tree that keeps its children in insertion order in a Vector. addItem makes
 * this folder the child's parent and sets the child's layer path to this folder's path plus the
 * child's unquoted name. accept visits the folder itself first and then each child in order, which
 * gives a pre-order walk of the subtree.
 */
package branodex.pleasure.database.layerstruct;

import branodex.common.StaticMethod;

import java.util.Iterator;
import java.util.Vector;

public class Folder extends LayerItem {
	Vector item;
	public Folder() {
		item = new Vector();
	}
	public Iterator getIterator() {
		return item.iterator();
	}
	/**
	 * Takes the sampling time of the first child whose isDataFile is true, or 0 when no child
	 * matches. LayerStructFactory uses this value to give a newly appended file the sampling time
	 * of its folder.
	 */
	public long getSamplingTimeFormChild(){
		Iterator i = item.iterator();
		long samplingTime = 0;
		while ( i.hasNext() ){
			LayerItem li = (LayerItem)i.next();
			if ( li.isDataFile() ){
				samplingTime = ((DataFile)li).getSamplingTime();
				break;
			}
		}
		return samplingTime;
	}

	public boolean isFolder() {
		return false;
	}
	public boolean isDataFile() {
		return true;
	}
	public boolean addItem(LayerItem li) {
		li.setParent(this);
		li.setLayerPath(staticMethod.addLastDelim(this.layerPath) + staticMethod.delDblQuotation(li.getName()));
			item.add(li);
		return true;
	}
	/**
	 * Matches the stored name exactly, including any quotes, and returns the first match or null.
	 */
	public DataFile getDataFile(String name){
		DataFile res = null;
		Iterator i = item.iterator();
		while ( i.hasNext() ){
			LayerItem li = (LayerItem)i.next();
			if ( (li.getName()).equals(name) && li.isDataFile() ){
				res = (DataFile)li;
				break;
			}
		}
		return res;
	}
	public long getSize() {
		int res = 0;
		return res;
	}
	public void accept(Visitor v) {
		v.visit(this);
		Iterator i = item.iterator();
		while ( i.hasNext() ){
			LayerItem li = (LayerItem)i.next();
			li.accept(v);
		}
	}
}
