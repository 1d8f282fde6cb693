/*
 * Accepts every directory, plus files whose names end in a given suffix, ignoring case. Equality
 * and the hash depend only on the suffix, so filters that differ only in their description or in
 * the case of the suffix are equal.
 */
package com.lanlaren.apputil.filechooser;

import com.lanlaren.apputil.FileFormat;

import java.io.File;

/**
 * A file format known by its suffix, such as ".csv"; folders are always shown.
 */
public class ExtensionFileFilter extends FileFormat {
    String suffix;
    String description;

    public ExtensionFileFilter(String suffix, String description) {
        this.suffix = suffix;
        this.description = description;
    }

    public boolean accept(File f) {
        // For example, the suffix ".CSV" accepts "data.csv"; directories pass whatever their
        // names.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(suffix.toLowerCase());
    }

    public String getDescription() {
        // For example, "Comma separated" and ".csv" give "Comma separated (*.csv)".
        return description + " (*" + suffix + ")";
    }

    public String getPreferredSuffix() {
        return suffix;
    }

    public boolean equals(Object obj) {
        return (obj instanceof ExtensionFileFilter)
            && suffix.equalsIgnoreCase(((ExtensionFileFilter)obj).suffix);
    }

    public int hashCode() {
        // Lowercased to agree with the case-insensitive equals.
        return suffix.toLowerCase().hashCode();
    }
}
