package std.io;

import java.io.IOException;
import java.util.Properties;

import std.basic.AppClass;
import std.basic.AppResource;
import std.basic.Msg;

/**
 * A simple property resource file manupulator. Use properties to store
 * elements into a file.
 * This class consist of property itself and behaviors for files.
 */
public class ResourceFile extends AppResource {
	public ResourceFile(AppClass app) {
		super(app);
	}

	public ResourceFile(AppClass app, Properties p) {
		super(app, p);
	}

	public ResourceFile() {
	}

	public ResourceFile(Properties p) {
		super(p);
	}

	public ResourceFile(String fname) {
		super(new Properties());
		load(fname);
	}

	/**
	 * A file that cannot be read is only logged; the properties keep their previous contents.
	 */
	public void load(String fname) {
		try {
			Fopen fp = new Fopen(fname, "r");
			getProperties().load(fp.in());
			fp.close();
		} catch (IOException e) {
			Msg.infoln("Cannot read " + fname);
		}
	}

	public void save(String fname, String comments) throws IOException {
		Fopen fp = new Fopen(fname, "w");
		// save reports no IO errors itself, so problems writing the stream are not raised here.
		getProperties().save(fp.out(), comments);
		fp.close();
	}
}
