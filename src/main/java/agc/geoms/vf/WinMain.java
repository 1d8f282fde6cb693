/*
 * Starts Main with the single argument -w, ignoring its own arguments.
 */
package agc.geoms.vf;

import java.io.IOException;

public class WinMain {
public static void main(String[] args) throws IOException {
	String[] local=new String[]{"-w"};
	Main.main(local);
	}
}
