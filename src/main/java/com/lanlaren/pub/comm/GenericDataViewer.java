/*
 * Contract for a view that is handed a GenericData model to show.
 */
package com.lanlaren.pub.comm;

public interface GenericDataViewer {
    void setModel(GenericData model);
}
