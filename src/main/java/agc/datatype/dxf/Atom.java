/*
 * Holds one DXF group code and the value line read after it.
 */
package agc.datatype.dxf;

public class Atom
{
public int code;
public String word;

public String toString()
  {
  return code+":"+word;
  }
}
