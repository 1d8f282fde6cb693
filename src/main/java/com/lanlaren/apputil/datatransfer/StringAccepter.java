/*
 * Callback that receives a URLRepresentation value.
 */
package com.lanlaren.apputil.datatransfer;

public interface StringAccepter {
    void setURLRepresentation(URLRepresentation url);
}
