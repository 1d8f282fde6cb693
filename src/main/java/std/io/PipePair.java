/*
 * Wraps a connected pipe pair so one byte can be written and later read back, turning each
 * IOException into a RuntimeException that carries its message.
 */
package std.io;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.Serializable;

public class PipePair implements Serializable {
	PipedInputStream in;
	PipedOutputStream out;

	public PipePair() {
		try {
			in = new PipedInputStream();
			out = new PipedOutputStream();
			in.connect(out);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public void write(int x) {
		try {
			out.write(x);
			// Flushing after every byte lets a waiting reader see it at once.
			out.flush();
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public int read() {
		try {
			return in.read();
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}
}
