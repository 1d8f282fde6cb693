package agc.pleasure.gui.selector;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter by extension: directories and files whose extension (text after the last
 * dot, case ignored) was added with addExtension.
 */
public class ExtensionFileFilter extends FileFilter {

  Vector extensions = new Vector();
  String description = "";

  public void addExtension( String extension ) {
    extensions.addElement( extension.toLowerCase() );
  }

  public void setDescription( String description ) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  /** The extension of f in lower case, or null when its name has no dot. */
  public String getExtension( File f ) {
    if( f == null ) return null;
    String name = f.getName();
    int i = name.lastIndexOf( '.' );
    if( i < 0 || i == name.length() - 1 ) return null;
    return name.substring( i + 1 ).toLowerCase();
  }

  public boolean accept( File f ) {
    if( f == null ) return false;
    if( f.isDirectory() ) return true;
    return extensions.contains( getExtension( f ) );
  }
}
