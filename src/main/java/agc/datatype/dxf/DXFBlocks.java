package agc.datatype.dxf;

import java.io.IOException;

import std.basic.D;

/**
 * Reads BLOCKS section
 */
public class DXFBlocks
{

public DXFBlocks()
  {
  }

public void load(BlockReader br) throws IOException
  {
  D.b("Loading Blocks");
  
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
