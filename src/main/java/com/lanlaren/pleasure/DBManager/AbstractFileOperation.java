/*
 * Declares a single operation that acts on a list of files relative to a base location.
 */
package com.lanlaren.pleasure.DBManager;

import com.lanlaren.apputil.datatransfer.URLRepresentation;

import java.io.IOException;
import java.util.Vector;

public abstract class AbstractFileOperation
{
  public abstract void execute(URLRepresentation base, Vector fileList)
    throws IOException;
}
