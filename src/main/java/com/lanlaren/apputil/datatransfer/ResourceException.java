/*
 * Base checked exception for resource manager failures, an IOException carrying a message.
 */
package com.lanlaren.apputil.datatransfer;

import java.io.IOException;

public class ResourceException extends IOException {
    public ResourceException(String message){super(message);}
}
