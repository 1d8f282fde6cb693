/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.lanlaren.apputil.generic;

public class UnitUnimplementedException extends RuntimeException {

    public UnitUnimplementedException (String message) {
        super(message);
    }
}
