/*
 * Supplies a text string on request.
 */
package com.lanlaren.apputil.datatransfer;

public interface TextProvider {
    String getText();
}
