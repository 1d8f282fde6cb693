package agc.datatype.dxf;

import java.io.IOException;

import std.basic.D;

/**
 * Reads OBJECTS section
 */
public class DXFObjects
{
public DXFObjects()
  {
  }

public void load(BlockReader br) throws IOException
  {
  D.b("Loading Objects");
  Atom atom;
  // Reading stops at ENDSEC and consumes it.
  while ((atom = br.readAtom()) != null)
    parseAtom(atom);
  }

// atoms of this section are skipped
void parseAtom(Atom atom)
  {
  }
}
