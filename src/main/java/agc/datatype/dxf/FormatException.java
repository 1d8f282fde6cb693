/*
 * Signals malformed DXF input; the reader form prefixes the reader's location string.
 */
package agc.datatype.dxf;

import java.io.IOException;

public class FormatException extends IOException
{
public FormatException(AtomReader ar, String what)
  {
  super(ar.getErrorString() + ":" + what);
  }

public FormatException(String error)
  {
  super(error);
  }
}
