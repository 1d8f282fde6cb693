/*
 * Reads the same way as its superclass, but each constructor then calls init, which also marks the
 * space character as a word character, so that a field read from it can contain spaces and ends at
 * a tab or line break.
 */
package std.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

//==========================
// class TextDBInputStream
//==========================
public class TextDBInputStream extends TextInputStream {

    public TextDBInputStream(URL url) throws IOException {
	super(url);
        init();
    }

    public TextDBInputStream(URL url, String path) throws IOException {
        super(url,path);
        init();
    }

    public TextDBInputStream(File file)throws IOException {
        super(file);
        init();
    }

    public TextDBInputStream(String dir, String file)throws IOException {
        super(dir,file);
        init();
    }

    public TextDBInputStream(InputStream in) {
        super(in);
        init();
    }

    private void init() {
	input.wordChars(' ',' ');
    }
}
