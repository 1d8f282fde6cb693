/*
 * Unchecked; carries the class name of a unit used where a destination is required.
 */
package com.lanlaren.apputil.generic;

public class NotDestinationUnitException extends RuntimeException {
    public NotDestinationUnitException(String s) { super(s); }
}
