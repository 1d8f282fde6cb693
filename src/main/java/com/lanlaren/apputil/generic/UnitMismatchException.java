/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.lanlaren.apputil.generic;

public class UnitMismatchException extends RuntimeException {

    public UnitMismatchException (String message) {
        super(message);
    }
}
