/*
 * Lets a type expose a single instant as a long value.
 */
package com.lanlaren.apputil.util;

public interface TimeComponent {
    public long getTime();
}
