/*
 * Declares the operations of a data set: starting a new file, loading, merging or saving a file,
 * and choosing the save format.
 */
package std.awt;

import java.io.File;
import java.io.IOException;

/**
 * Methods for a basic data set.
 */
public interface BasicDataSet {
	public void newFile();
	public void loadFile(File file) throws IOException; 
	public void mergeFile(File file) throws IOException; 
	public void saveFile(File file) throws IOException;
	public void setSaveFormat(String type);
}
