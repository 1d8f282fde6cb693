/*
 * Holds the file suffix for URL list files as a constant that implementing classes can refer to
 * without qualification.
 */
package com.lanlaren.pleasure;

public interface PleasureFiles {
    public static final String URL_LIST_SUFFIX = ".lst";
}
