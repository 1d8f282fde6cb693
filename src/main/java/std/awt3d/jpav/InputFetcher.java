package std.awt3d.jpav;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;

import std.basic.Msg;

/**
 * Copies each line read from the input to the output until the input ends.
 */
public class InputFetcher extends Thread {
	DataInputStream in;
	PrintStream out;

	public InputFetcher(DataInputStream in, PrintStream out) {
		super();
		this.in = in;
		this.out = out;
	}

	public void run() {
		String line;
		try {
			while ( (line = in.readLine()) != null) {
				out.println(line);
				out.flush();
			}
		} catch (IOException e) {
			Msg.err(e);
		}
	}

}
