/*
 * Unchecked; the model raises it with the application name when the root is not a loader.
 */
package com.lanlaren.apputil.generic;

public class NoLoaderUnitFoundException extends RuntimeException {
    public NoLoaderUnitFoundException(String s) { super(s); }
}
