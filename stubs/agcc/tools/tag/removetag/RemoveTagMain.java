// Stand-in for the separate tag remover program (agcc.tools, not in this tree): it removes tags
// from a database, their rows in the tag files and their data files, written from its caller (the
// Channel manager's tag removal).
package agcc.tools.tag.removetag;

import agc.pleasure.gui.ReadGuiFile;
import agc.tool.accessdatabase.dBProp;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

public class RemoveTagMain {
  private boolean nomsg = true;

  /** false: show messages to the user. */
  public void setNomsg(boolean nomsg) {
    this.nomsg = nomsg;
  }

  /**
   * Removes the tags from the database of the location file: their rows in the tag min/max file,
   * dbinfo/tag.dat, dbinfo/selecttag.dat and ManualTag.dat and in the group file, and their data
   * files in every layer (average, min and max) and the layer storage. Returns false when the
   * database cannot be read or a file cannot be written.
   */
  public boolean start(String locationFileName, String[] tagNames) {
    List<String> tags = Arrays.asList(tagNames);
    try {
      dBProp db = new dBProp();
      if (!db.setDataBase(locationFileName) || !db.isLocalDB) {
        return fail("Not a local database: " + locationFileName);
      }
      File dbinfo = new File(db.dataBaseRouteDirectory, "dbinfo");
      removeRows(new File(db.channelFileName), tags, true);
      removeRows(new File(dbinfo, "tag.dat"), tags, true);
      removeRows(new File(dbinfo, "ManualTag.dat"), tags, false);
      removeRows(new File(dbinfo, "selecttag.dat"), tags, false);
      ReadGuiFile gui = new ReadGuiFile(db.dataBaseRouteDirectory, db.guiInfoFileName);
      if (gui.TagKoumokuFile != null) removeGroupRows(new File(gui.TagKoumokuFile), tags);
      String[] layers = db.getDataDirectoryOfLayer();
      for (int i = 0; i < tagNames.length; i++) {
        for (int j = 0; j < layers.length; j++) {
          File layer = new File(db.dataBaseDirectory, layers[j]);
          new File(layer, tagNames[i]).delete();
          new File(layer, "min" + File.separator + tagNames[i]).delete();
          new File(layer, "max" + File.separator + tagNames[i]).delete();
        }
        new File(db.dataBaseDirectory, "db" + File.separator + tagNames[i]).delete();
      }
    } catch (IOException e) {
      return fail(e.toString());
    }
    String msg = tagNames.length + " tag(s) removed from " + locationFileName;
    System.out.println(msg);
    if (!nomsg) JOptionPane.showMessageDialog(null, msg, "RemoveTag", JOptionPane.INFORMATION_MESSAGE);
    return true;
  }

  private boolean fail(String msg) {
    System.out.println(msg);
    if (!nomsg) JOptionPane.showMessageDialog(null, msg, "RemoveTag", JOptionPane.ERROR_MESSAGE);
    return false;
  }

  /** The first field of a row, without quotes. */
  private static String first(String line) {
    int comma = line.indexOf(',');
    return (comma < 0 ? line : line.substring(0, comma)).replace("\"", "").trim();
  }

  /** Drops the rows of the tags; counted: the first line is the row count. */
  private static void removeRows(File f, List<String> tags, boolean counted) throws IOException {
    if (!f.exists()) return;
    List<String> out = new ArrayList<String>();
    for (String line : Files.readAllLines(f.toPath(), ISO_8859_1)) {
      if (!tags.contains(first(line))) out.add(line);
    }
    if (counted && !out.isEmpty()) out.set(0, String.valueOf(out.size() - 1));
    Files.write(f.toPath(), out, ISO_8859_1);
  }

  /**
   * Group file: a line with the group count, then per group a line with its tag count and title
   * followed by its "name","tag" rows.
   */
  private static void removeGroupRows(File f, List<String> tags) throws IOException {
    if (!f.exists()) return;
    List<String> out = new ArrayList<String>();
    int header = -1;
    for (String line : Files.readAllLines(f.toPath(), ISO_8859_1)) {
      if (!out.isEmpty() && !line.startsWith("\"")) {
        header = out.size();
      } else if (header >= 0 && line.indexOf(',') > 0 && tags.contains(first(line.substring(line.indexOf(',') + 1)))) {
        String h = out.get(header);
        int comma = h.indexOf(',');
        out.set(header, (Integer.parseInt(h.substring(0, comma).trim()) - 1) + h.substring(comma));
        continue;
      }
      out.add(line);
    }
    Files.write(f.toPath(), out, ISO_8859_1);
  }
}
