/*
 * Creates layer tree nodes and keeps two flat registries of them, one for every folder and one for
 * every data file it made or appended. creatFolder and createDataFile set the parent before the
 * name so that setName can build the layer path. appendDataFile adds a file with the given name to
 * every registered folder at once. The bulk setters and getMaxFileSize then act on the whole data
 * file registry.
 */
package branodex.pleasure.database.layerstruct;

import branodex.pleasure.database.TagMinMaxItem;

import java.util.Iterator;
import java.util.Vector;

public class LayerStructFactory {
	public Vector itemFolder;
	private Vector itemDataFile;
	
	public int dataFileCount(){
		return itemDataFile.size();
	}
	/**
	 * Adds one file per folder for each item's tag name, so 3 items and 4 folders add 12 files.
	 */
	public void appendDataFile(Vector vecTagMinMaxItem, boolean blank, boolean append){
		Iterator i = vecTagMinMaxItem.iterator();
		while(i.hasNext()){			
			TagMinMaxItem tmmi = (TagMinMaxItem) i.next();
			tmmi.getTagName();
			appendDataFile(tmmi.getTagName(), blank, append);
		}
	}
	/**
	 * The sampling time is read from the folder before the new file is added to it. addItem then
	 * sets the same path that setName already built, which is the folder path plus the unquoted
	 * name.
	 */
	public void appendDataFile(String filename, boolean blank, boolean append){
		Iterator i = itemFolder.iterator();
		while(i.hasNext()){			
			Folder fo = (Folder)i.next();
			DataFile df = new DataFile(filename, fo.getSamplingTimeFormChild(), blank, append);
			df.setParent(fo);
			df.setName(filename);
			fo.addItem(df);
			itemDataFile.add(df);
		}
	}
	/**
	 * Empties only the registry; the files stay children of their folders.
	 */
	public void clearDataFile(){
		itemDataFile.clear();
	}
	public void clearFolder(){
		itemFolder.clear();
	}
	public int getItemDataFileCount() {
		return itemDataFile.size();
	}
	public LayerStructFactory() {
		itemFolder = new Vector();
		itemDataFile = new Vector();
	}
	public Folder creatFolder(LayerItem parent, String name) {
		Folder f = new Folder();
		f.setParent(parent);
		f.setName(name);
		itemFolder.add(f);
		return f;
	}
	public DataFile createDataFile(LayerItem parent, String name) {
		DataFile df = new DataFile();
		df.setParent(parent);
		df.setName(name);
		itemDataFile.add(df);
		return df;
	}
	/**
	 * Returns the first registered folder with an equal name, or null for a null or unmatched
	 * name.
	 */
	public Folder getFolder(String name) {
		if(name == null) return null;
		Folder folder = null;
		Iterator i = itemFolder.iterator();
		while (i.hasNext()) {
			Folder f = (Folder) i.next();
			if (name.equals(f.getName())) {
				folder = f;
				break;
			}
		}
		return folder;
	}
	public Iterator getDataFileIter(){
		return itemDataFile.iterator();
	}
	public Iterator getIteratorFolder(){
		return itemFolder.iterator();
	}
	public void setAppendAllFiles(boolean value){
		Iterator i = itemDataFile.iterator();
		while(i.hasNext()){
			DataFile f = (DataFile) i.next();
			f.setAppend(value);
		}
	}
	public void setBlankAllFiles(boolean value){
		Iterator i = itemDataFile.iterator();
		while(i.hasNext()){
			DataFile f  = (DataFile)i.next();
			f.setBlank(value);
		}
	}
	/**
	 * Returns the largest on-disk length among the registered files, or 0 when the registry is
	 * empty or none of the files exists.
	 */
	public long getMaxFileSize(){
		long maxsize = 0;
		Iterator i = itemDataFile.iterator();
		while(i.hasNext()){
			DataFile f = (DataFile)i.next();
			long filesize = f.getSize();
			if(filesize > maxsize){
				maxsize = filesize;
			}
		}
		return maxsize;
	}
}
