package std.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Read a file into buffer
 */
public class FileImage {
	public String name;
	public String directory;
	public URL url;
	public byte[] buf;
	protected int fileSize;

	static final public int bufSize = 1024 * 256;

	/** Fully buffered input */
	public FileImage(URL url, String name, int size) throws IOException {
		BufferedInputStream in =
			new BufferedInputStream(new URL(url, name).openStream());
		// The buffer has a fixed size; a longer stream is cut to this length.
		buf = new byte[size];
		read(in);
		in.close();
		this.url = url;
		this.name = name;
	}
	/** Read a file */
	public FileImage(String dirPath, String name) throws IOException {
		File file = new File(dirPath, name);
		FileInputStream in = new FileInputStream(file);
		long size = file.length();
		buf = new byte[(int)size];
		read(in);
		in.close();
		this.directory = dirPath;
		this.name = name;
	}
	/** Read with default size */
	public FileImage(URL url, String name) throws IOException {
		this(url, name, bufSize);
	}

	/** Reserve buffer of the given size */
	public FileImage(int size) {
		fileSize = size;
		buf = new byte[fileSize];
	}
	/** Reserve buffer of the given size */
	public FileImage(String name, int size) {
		this(size);
		this.name = name;
	}
	/** Returns a buffer */
	public byte[] getBuf() {
		return buf;
	}
	/** Returns file size */
	public int length() {
		return fileSize;
	}

	private void read(InputStream in) throws IOException {
		// A single read call may return fewer bytes than are available, and returns -1 on an empty
		// stream, so fileSize is the count from this one call.
		fileSize = in.read(buf);
	}
}
