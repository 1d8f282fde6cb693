/*
 * Models an ordered group of Dataset items held in a Vector, and calls fireModelEvent after each
 * change to its contents so MVC listeners can refresh. Because ItemList is itself a Dataset, items
 * may be nested lists that form a tree. set and addItemsOf copy element references from another
 * list, createClone builds a shallow copy through set, and sortBy reorders the items in place
 * using a reusable buffer.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.mvc.AbstractMVCModel;
import com.lanlaren.dataview.Indexing;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

public class ItemList extends AbstractMVCModel implements Dataset, CloneableObject, Cloneable {
	static Class itemListClass;
	/**
	 * Resolves the class lazily through classForName to get the I18NSupport that getType uses for
	 * its label.
	 */
	static I18NSupport i18n = I18NSupport.get(itemListClass == null ? (itemListClass = classForName("com.lanlaren.dataview.dataset.ItemList")) : itemListClass);
	/**
	 * Initial editable flag for new lists; it is protected so subclasses can read or change it.
	 */
	protected static boolean defaultEditable = true;
	Vector list = new Vector();
	String name;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	boolean editable = defaultEditable;
	public String getType() { return i18n.s("Group");}
	public URLRepresentation getURLRepresentation() {return null;}
	public Indexing getIndexing() { return null;}
	public Dataset getParent() {return null;}
	public boolean isEditable() {return editable;}
	public void setEditable(boolean newEditable) {editable=newEditable;}
	public int getItemCount() { return list.size();}
	public Dataset getItemAt(int index) {
		return (Dataset)list.elementAt(index);
	}
	public void addItem(Dataset item) {
		list.addElement(item);
		fireModelEvent();
	}
	/**
	 * Moves an item already present to the end instead of adding a duplicate; removeElement drops
	 * only the first element that matches through equals.
	 */
	public void addItemReplacing(Dataset item) {
		if (list.contains(item)) list.removeElement(item);
		list.addElement(item);
		fireModelEvent();
	}

	public void removeAllItems() {
		list.removeAllElements();
		fireModelEvent();
	}
	public void removeItem(Dataset item) {
		list.removeElement(item);
		fireModelEvent();
	}
	/**
	 * Removes items from the end until startindex remain and returns the count removed: size 5
	 * with startindex 2 removes 3. When startindex is not below size it removes nothing but still
	 * fires an event.
	 */
	public int removeItemsFrom(int startindex) {
		int numremoved = 0;
		while (list.size() > startindex) {
			list.removeElementAt(list.size()-1);
			numremoved++;
		}
		fireModelEvent();
		return numremoved;
	}

	/**
	 * Replaces the contents with arg's items; the single model event comes from addItemsOf.
	 */
	public void set(ItemList arg) {
		list.removeAllElements();
		addItemsOf(arg);
	}
	/**
	 * Appends arg's element references directly, so both lists share the same Dataset objects.
	 */
	public void addItemsOf(ItemList arg) {
		int count = arg.getItemCount();
		for (int i=0; i<count; i++) {
			list.addElement(arg.list.elementAt(i));
		}
		fireModelEvent();
	}
	public ItemList() {
		super();
	}
	/**
	 * Shallow clone: the items are shared, the name is not carried over, and editable starts from
	 * defaultEditable.
	 */
	public java.lang.Object createClone() {
		ItemList newList = new ItemList();
		newList.set(this);
		return newList;
	}
	
	final static int BLKSZ = 128;
	Dataset[] sortBuf;
	public void sortBy(Comparator comp) {
		int size = list.size();
		if (size <= 0) return;
		// grow the buffer in blocks of BLKSZ
		if (sortBuf == null || sortBuf.length < size) {
			// Rounds the capacity up to a multiple of BLKSZ: size 130 gives (130+127)/128*128 =
			// 256.
			sortBuf = new Dataset[(size+BLKSZ-1)/BLKSZ*BLKSZ];
		}
		// copyInto needs sortBuf to be at least size long, which the growth step guarantees; the
		// ranged sort leaves slots past size untouched.
		list.copyInto(sortBuf);
		Arrays.sort(sortBuf, 0, size, comp);
		list.removeAllElements();
		for (int i=0; i<size; i++) {
			list.addElement(sortBuf[i]);
		}
		fireModelEvent();
	}
	public String itemsAsString() {
		// A null name prints as "null" because of the string concatenation.
		String out = "" + this.getName() + "\n";
		int itemcount = this.getItemCount();
		for (int i=0; i<itemcount; i++) {
			out += "  " + i + " " + this.getItemAt(i) + "\n";
		}
		return out;
	}
	/**
	 * Turns a missing class into NoClassDefFoundError so the static initializer needs no checked
	 * exception.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
