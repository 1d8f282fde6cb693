package std.cad3dtk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import std.awt.BasicDataSet;

/**
 * The texture images of a GeomDataStorage. Its file is a text list of image file names, one a
 * line, relative to the list's folder; TextureMap.imageNum n names line n (from 1).
 */
public class TextureStorage implements BasicDataSet {
  protected Vector images = new Vector();
  protected String saveFormat = "Standard";

  public void newFile() {
    images.removeAllElements();
  }

  public void loadFile(File file) throws IOException {
    newFile();
    mergeFile(file);
  }

  public void mergeFile(File file) throws IOException {
    BufferedReader in = new BufferedReader(new FileReader(file));
    try {
      String line;
      while ((line = in.readLine()) != null) {
        line = line.trim();
        if (line.length() == 0) continue;
        File f = new File(line);
        if (!f.isAbsolute()) f = new File(file.getAbsoluteFile().getParentFile(), line);
        images.addElement(f);
      }
    }
    finally {
      in.close();
    }
  }

  public void saveFile(File file) throws IOException {
    PrintWriter out = new PrintWriter(new FileWriter(file));
    for (int i = 0; i < images.size(); i++)
      out.println(((File)images.elementAt(i)).getPath());
    out.close();
  }

  public void setSaveFormat(String type) {
    saveFormat = type;
  }
}
