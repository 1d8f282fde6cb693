/*
 * Keeps a document as one string plus a name, and implements the model interface by reading and
 * writing whole text files. load reads the file line by line, and save writes the string back
 * unchanged. The checksum is computed from the current text. Adding or removing listeners is not
 * supported and throws.
 */
package agc.gui.compo;

import com.lanlaren.pub.appl.FileIntegrator;
import com.lanlaren.pub.appl.ModelData;
import com.lanlaren.pub.appl.ModelDataListener;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;

import std.basic.D;
import std.basic.Prop;
import std.io.Fopen;

public class StringModelData implements ModelData {
	protected String data;
	protected String name;
	static final boolean debug = true;

	public StringModelData() {
		clear();
	}

	public StringModelData(String fname) throws IOException {
		load(fname);
		name = fname;
	}

	public String getName() {
		return name;
	}

	public void setName(String n) {
		name = n;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object o) {
		// Only strings are accepted; any other object raises ClassCastException.
		data = (String) o;
	}

	public String getText() {
		return data;
	}

	public void setText(String text) {
		data = text;
	}

	public long getChecksum() {
		return Prop.getChecksum(data);
	}

	public void clear() {
		// clear leaves an empty string rather than null, so getText and getChecksum then work on
		// "".
		data = "";
		name = null;
	}

	public void load(String fname) throws IOException {
		data = loadFile(fname);
		name = fname;
	}

	public void save(String fname) throws IOException {
		saveFile(fname, data);
	}

	public FileIntegrator getFileIntegrator(String dirname) {
		return null;
	}

	// Static methods

	private static String loadFile(String fname) throws IOException {
		Fopen f = new Fopen(fname, "r");
		LineNumberReader lr = f.getLineNumberReader();
		String line;
		String text = "";
		while ((line = lr.readLine()) != null) {
			// Every line, the last included, gets a trailing "\n", so a file without a final
			// newline gains one and "\r\n" endings become "\n".
			text = text + line + "\n";
		}
		f.close();
		D.b(fname + " loaded.");
		return text;
	}

	private static void saveFile(String fname, String text) throws IOException {
		Fopen f = new Fopen(fname, "w");
		PrintWriter p = f.getPrintWriter();
		p.print(text);
		p.close();
		D.b(fname + " saved.");
	}

	@Override
	public void addModelDataListener(ModelDataListener listener) {
		throw new RuntimeException("Unsupported method!");
	}

	@Override
	public void removeModelDataListener(ModelDataListener listener) {
		throw new RuntimeException("Unsupported method!");
	}
}
