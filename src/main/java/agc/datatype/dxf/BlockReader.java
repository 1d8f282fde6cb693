package agc.datatype.dxf;

import java.io.IOException;

import std.io.Fopen;

/**
 * Returns the atoms of the sections of a DXF file.
 */
public class BlockReader
{
AtomReader ar;

public BlockReader(String path) throws IOException
  {
  ar = new AtomReader(path);
  }

public BlockReader(Fopen fp) throws IOException
  {
  ar = new AtomReader(fp);
  }

public void close() throws IOException
  {
  ar.close();
  }

/**
 * Consumes current atom so that the next fetchAtom() reads the next atom.
 */
public void consume()
  {
  ar.consume();
  }

/**
 * Fetches the next atom, but does not consume the current one.
 * Returns null if EndSec has been found, but does not consume the EndSec.
 * A null atom behaves like an unconsumed atom, i.e. the ENDSEC gets read again.
 */
public Atom fetchAtom() throws IOException
  {
  Atom atom = ar.fetchAtom();

  // ENDSEC is not consumed here, so it is returned as null on every later fetch until a caller
  // consumes it.
  if (atom.code == 0 && atom.word.equals("ENDSEC"))
    return null;

  return atom;
  }

/**
 * Returns the current atom and consumes it.
 * ATTENTION: The returned Atom instance is reused and gets overwritten
 * by the next read, so copy its contents if they are needed later.
 *
 * Returns null if EndSec has been found.
 */
public Atom readAtom() throws IOException
  {
  Atom atom = fetchAtom();
  // The atom is consumed even when null is returned, so the ENDSEC pair is used up.
  ar.consume();

  return atom;
  }

public BlockHeader readBlockHeader() throws IOException
  {
  return new BlockHeader(ar);
  }
}
