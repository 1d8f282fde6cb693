package std.geo;

import java.io.IOException;
import java.net.URL;

/** Interface to handle a GeomFile as a general Mus object. */
public interface StdGeomFile {

	void loadFile(String fileName) throws IOException;

	void loadFile(URL url) throws IOException;

	/**
	 * Returns the loaded geometry as a Mus.
	 */
	Mus getMus();
}
