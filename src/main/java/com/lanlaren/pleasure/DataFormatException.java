/*
 * IOException subtype that carries only a message string.
 */
package com.lanlaren.pleasure;

import java.io.IOException;

public class DataFormatException extends IOException {
    public DataFormatException(String message) {
        super(message);
    }
}
