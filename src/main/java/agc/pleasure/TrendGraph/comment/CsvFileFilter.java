package agc.pleasure.TrendGraph.comment;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows directories and *.csv files in the comment import chooser.
 */
public class CsvFileFilter extends FileFilter {

    public boolean accept(File f) {
        if( f.isDirectory() ) return true;
        return f.getName().toLowerCase().endsWith(".csv");
    }

    public String getDescription() {
        return "CSV (*.csv)";
    }
}
