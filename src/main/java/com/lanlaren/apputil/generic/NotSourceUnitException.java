/*
 * Unchecked; carries the class name of a node's unit that has children but is not a source.
 */
package com.lanlaren.apputil.generic;

public class NotSourceUnitException extends RuntimeException {
    public NotSourceUnitException(String s) { super(s); }
}
