package agc.app.util;

import agc.datatype.text.TableData;
import agc.datatype.text.TextTableFile;

import com.lanlaren.pub.appl.I18N;

import java.io.IOException;
import java.util.ListResourceBundle;
import java.util.Vector;

/**
 * ListResourceBundle that parses table files (".csv" or "key=value" ".prop").
 */
public class BaseResourceBundle extends ListResourceBundle {
  Object[][] contents;

  /**
   * Constructor that uses default resouce bundles.
   */
  public BaseResourceBundle() throws IOException {
    this(null, null);
  }

  /**
   * Constructor that picks up files from the list of the Strings.
   * Multiple file is allowed.
   * {@link com.lanlaren.pub.appl.I18N} is used to get specific language file,
   * if paths has "%L" which is replaced to "_" + I18N.language,.
   * @param resourcePaths file paths
   * @param language The language to be used (such as "ja" or "en")
   */
  public BaseResourceBundle(String[] resourcePaths, String language) throws IOException {
    // Null arguments fall back to the I18N defaults.
    if(resourcePaths == null) { resourcePaths = I18N.getResourcePath(); }
    if(language == null) { language = I18N.getLanguage(); }
    Vector list = new Vector();
    String langSuffix;
    // With no language, "%L" is removed entirely, e.g. "res%L.csv" becomes "res.csv"; with "ja" it
    // becomes "res_ja.csv".
    if(language == null) {
      langSuffix = "";
    } else {
      langSuffix = "_"+language;
    }
    for(int i = 0; i<resourcePaths.length; i++) {
      String resourcePath = resourcePaths[i];
      // Only the last "%L" in a path is replaced.
      int pos = resourcePath.lastIndexOf("%L");
      if(pos != -1) {
        resourcePath = resourcePath.substring(0, pos) +
          langSuffix +
          resourcePath.substring(pos+2);
      } 
      // The suffix check ignores case, so ".CSV" and ".Prop" are accepted too.
      if(resourcePath.toLowerCase().endsWith(".csv")) {
        TableData table = new TextTableFile(resourcePath);
        final int sz = table.getRowCount();
        for(int k = 0; k<sz; k++) {
          Object key = table.getValueAt(k, 0);
          Object value = table.getValueAt(k, 1);
          // Rows missing either column are skipped.
          if(key == null || value == null) {
            continue;
          }
          list.addElement(new Object[] {key, value});
        }
      } else if(resourcePath.toLowerCase().endsWith(".prop")) {
        // ".prop" files split on '=' and trim both sides, while ".csv" values are kept untrimmed.
        TableData table = new TextTableFile(resourcePath, '=');
        final int sz = table.getRowCount();
        for(int k = 0; k<sz; k++) {
          Object obj1 = table.getValueAt(k, 0);
          Object obj2 = table.getValueAt(k, 1);
          if(obj1 == null || obj2 == null) {
            continue;
          }
          String key = ((String) obj1).trim();
          String value = ((String) obj2).trim();
          list.addElement(new Object[] {key, value});
        }
      } else {
		  // Any other suffix aborts the whole bundle, including files already read.
		  throw new IllegalArgumentException("Unsupported file type: "+resourcePath);
	  }
    }
    // Entries keep file order, so a key repeated in later files is listed again rather than
    // merged.
    contents = new Object[list.size()][];
    list.copyInto(contents);
  }

  /**
   * get ResoruceBundles.
   */
  public Object[][] getContents() {
    return contents;
  }
}
