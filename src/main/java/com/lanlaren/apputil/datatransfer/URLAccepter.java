/*
 * Lets a receiver test a URLRepresentation before taking it.
 */
package com.lanlaren.apputil.datatransfer;

public interface URLAccepter {
    boolean isAcceptable(URLRepresentation url);
    void setURLRepresentation(URLRepresentation url);
}
