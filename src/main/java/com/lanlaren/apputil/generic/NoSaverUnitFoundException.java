/*
 * Unchecked; carries the config class name or the application name when no enabled saver unit is
 * found.
 */
package com.lanlaren.apputil.generic;

public class NoSaverUnitFoundException extends RuntimeException {
    public NoSaverUnitFoundException(String s) { super(s); }
}
