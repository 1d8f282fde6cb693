package com.lanlaren.apputil.exceptions;

/**
 * An indicator of the program BUG. 
 */

public class BugException extends RuntimeException {

    /**
     * Carries a fixed message so callers that detect an impossible state need not word one.
     */
    public BugException() {
	super("Program BUG detected!");
    }

    public BugException(String desc) {
	super(desc);
    }
}
