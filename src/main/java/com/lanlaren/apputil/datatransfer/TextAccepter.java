/*
 * Callback that receives a plain text string.
 */
package com.lanlaren.apputil.datatransfer;

public interface TextAccepter {
    void setText(String str);
}
