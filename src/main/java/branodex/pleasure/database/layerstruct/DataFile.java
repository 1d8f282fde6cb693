/*
 * A leaf of the layer tree that names one data file and holds its sampling time and its blank and
 * append flags. accept calls the visitor's DataFile overload, and getSize reads the length of the
 * file found at the node's layer path.
 */
package branodex.pleasure.database.layerstruct;

import java.io.File;

public class DataFile extends LayerItem {
	private long samplingTime;
	private boolean append = false;
	private boolean blank = false;

	public DataFile() {
	}

	public DataFile(String filename, long smplingTime, boolean blank, boolean append) {
		this.name = filename;
		this.samplingTime = smplingTime;
		this.blank = blank;
		this.append = append;
	}

	public boolean isFolder() {
		return false;
	}
	public boolean isDataFile() {
		return true;
	}
	public void setBlank(boolean value){
		blank = value;
	}
	public boolean getBlank(){
		return blank;
	}
	public void setAppend(boolean value){
		append = value;
	}
	public boolean getAppend(){
		return append;
	}
	public void setSamplingTime(long s) {
		this.samplingTime = s;
	}

	public long getSamplingTime() {
		return this.samplingTime;
	}

	public void accept(Visitor v) {
		v.visit(this);
	}
	/**
	 * Returns 0 when nothing exists at layerPath, because File.length returns 0 for a missing
	 * file.
	 */
	public long getSize() {
		return new File(this.layerPath).length();
	}
}
