/*
 * An IOException subtype that carries only a message about a database failure.
 */
package com.lanlaren.dataview.dataset;

import java.io.IOException;

public class DatabaseException extends IOException
{
    public DatabaseException(String message)
    {
        super(message);
    }
}
