package agc.pp.infra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import std.basic.D;
import std.basic.Msg;
import std.basic.Prop;

/**
 * Container for the serializable database file.<p>
 * <br>
 * DatabaseFile extends Properties class
 * to hold a pair of (Year, Month/Day) and ScheduleFile.
 */
public class DatabaseFile extends Properties {
	static final long serialVersionUID = 7700906244692322545L;
	public transient String pathname;
	transient long lastChecksum;

	/**
	 * Constructs DatabaseFile object.
	 */
	public DatabaseFile() {
		D.b("Called DatabaseFile constructor!");
	}

	/**
	 * Returns true if the database file has been modified.
	 * @return true if changed.
	 */
	public boolean isModified() {
		return Prop.getChecksum(this) != lastChecksum;
	}

	/**
	 * Load the database file.
	 * @param filename pathname of the file.
	 * @return a DatabaseFile object.
	 * @throws IOException
	 */
	public static DatabaseFile load(String filename)
		throws IOException
	{
		DatabaseFile dbfile;
		if (new File(filename).isDirectory()) {
			//-- filename is a directory. Load schedule
			//   files from the directory subtree.
			dbfile = new DatabaseFile();
			dbfile.loadDirTree(filename);
		} else {
			//-- filename is an object file. Load it as
			//   an object.
			dbfile = loadAsObject(filename);
		}
		dbfile.setModified(false);
		return dbfile;
	}

	/**
	 * Load the database file.
	 * @param filename pathname of the file.
	 * @return a DatabaseFile object.
	 * @throws IOException
	 */
	public static DatabaseFile loadAsObject(String filename)
		throws IOException
	{
		try {
			ObjectInputStream ois = new ObjectInputStream(
										new FileInputStream(filename)
									);
			Object o = ois.readObject();
			ois.close();
			Msg.infoln(filename + " loaded.");
			return (DatabaseFile)o;
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			throw new IOException(ex.getMessage());
		}
	}

	/**
	 * Load schedule files in specified directory as a database.
	 * @param dirname db directory.
	 */
	private void loadDirTree(String dirname) {
		File top = new File(dirname);
		final String ary[] = {
			"1999",
			"2000"
		};
		final String bry[] = {
			"01",
			"02",
			"03",
			"04",
			"05",
			"06",
			"07",
			"08",
			"09",
			"10",
			"11",
			"12"
		};
		int i, j, k;
		for(i = 0; i < ary.length; i++) {
			File a = new File(top, ary[i]);
			if (!a.exists()) continue;
			for(j = 0; j < bry.length; j++) {
				File b = new File(a, bry[j]);
				if (!b.exists()) continue;
				for(k = 1; k <= 31; k++) {
					String ck = (k < 10 ? "0" : "") + k;
					File c = new File(b, ck);
					if (!c.exists()) continue;
					String f = ScheduleFile.defaultFileName;
					String s = f;
					File d = new File(c, s);
					if (d.exists()) {
						ScheduleFile dummy = new ScheduleFile(c);
						this.put(ary[i] + "," + bry[j] + "/" + ck, dummy);
					}
				}
			}
		}
	}

	/**
	 * Saves the database file.
	 * @param filename location of saved file.
	 */
	public static void saveAsObject(String filename, DatabaseFile dbfile) {
		try {
			D.b(filename + " saving.");
			ObjectOutputStream os = new ObjectOutputStream(
										new FileOutputStream(filename)
									);
			os.writeObject(dbfile);
			os.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sets database file status to be modified.
	 * If b is true, it is modified.
	 * Otherwise, intact.
	 * @param b set it.
	 */
	public void setModified(boolean b) {
		lastChecksum = Prop.getChecksum(this);
		if (b) lastChecksum++;
	}
}
