/*
 * Wraps a YUTableFile as a named ModelData. load and the String constructor read a file and
 * remember its name, clear swaps in an empty 10-by-10 table, and save writes the current table.
 * getFileIntegrator returns null, and listener registration throws RuntimeException.
 */
package agc.datatype.text;

import com.lanlaren.pub.appl.FileIntegrator;
import com.lanlaren.pub.appl.ModelData;
import com.lanlaren.pub.appl.ModelDataListener;

import java.io.IOException;

import std.basic.Prop;

public class YUTableModelData implements ModelData {
	static final boolean debug = false;

	protected YUTableFile data;
	protected String name;

public YUTableModelData() { 
	clear();
}
/**
 * The name stays null here, which YUTableViewer shows as the title "Undefined".
 */
public YUTableModelData(YUTableFile data) { 
	this.data = data;
}
public YUTableModelData(String name) throws IOException {
	load(name);
	this.name = name;
}
public String getName() { return name; }
public void setName(String name) { this.name = name; }
public Object getData() { return data; }
public void setData(Object data) { this.data = (YUTableFile)data; }
public long getChecksum() {
	return Prop.getChecksum(data);
}
public void clear() {
	data = new YUTableFile(10, 10);
	name = null;
}
public void load(String fileName) throws IOException {
	data = new YUTableFile(fileName);
	name = fileName;
}
public void save(String fileName) throws IOException {
	data.save(fileName);
}
public FileIntegrator getFileIntegrator(String fileName) {
	return null;
}
public void addModelDataListener(ModelDataListener l) {
	throw new RuntimeException("Unsupported method!");
}
public void removeModelDataListener(ModelDataListener l) {
	throw new RuntimeException("Unsupported method!");
}
}
