/*
 * Abstract database base that adds nothing of its own: each of its four constructors passes a
 * resource name, a file, a directory with a definition file name, or a URL straight to
 * DatabaseFile.
 */
package agc.datatype.rdb;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public abstract class RandomAccessDB extends DatabaseFile {

  public RandomAccessDB(String name) throws IOException {
    super(name);
  }
  
  public RandomAccessDB(File file) throws IOException {
    super(file);
  }

  public RandomAccessDB(File directory, String definitionFileName) throws IOException {
    super(directory, definitionFileName);
  }

  public RandomAccessDB(URL location) throws IOException {
    super(location);
  }
}
