package agc.datatype.dxf;

import java.io.IOException;

import std.basic.D;

/**
 * Reads TABLES section
 */
public class DXFTables
{
public DXFTables()
  {
  }

public void load(BlockReader br) throws IOException
  {
  D.b("Loading Tables");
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
