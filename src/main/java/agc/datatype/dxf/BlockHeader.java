/*
 * Reads the start of the next DXF section from an AtomReader and classifies it as one of six
 * section names or as the EOF footer. The constructor consumes a code-0 atom and, for SECTION, the
 * following code-2 name atom; getType reports the result.
 */
package agc.datatype.dxf;

import java.io.IOException;

/**
 * Reads BlockHeader, i.e. Section / EndSection and Section / EOF
 */
public class BlockHeader
{
public static final int HEADER = 1;
public static final int CLASSES = 2;
public static final int TABLES = 3;
public static final int BLOCKS = 4;
public static final int ENTITIES = 5;
public static final int OBJECTS = 6;
public static final int FOOTER = 7;

int type;

/**
 * Reads ar until the line after the Section keyword.
 */
public BlockHeader(AtomReader ar) throws IOException
  {
  Atom atom;

  atom = ar.readAtom();
  if (atom.code != 0)
    throw new GroupCodeException(ar, atom.code);

  // EOF has no name atom, so only one atom is consumed in this case.
  if (atom.word.equals("EOF"))
    {
    type = FOOTER;
    return;
    }

  if (!atom.word.equals("SECTION"))
    throw new FormatException(ar, atom.word);

  // The section name must arrive as group code 2 directly after SECTION; an unknown name throws
  // FormatException.
  atom = ar.readAtom();
  if (atom.code != 2)
    throw new GroupCodeException(ar, atom.code);

  String name = atom.word;

  if (name.equals("HEADER"))
    type = HEADER;
  else if (name.equals("CLASSES"))
    type = CLASSES;
  else if (name.equals("TABLES"))
    type = TABLES;
  else if (name.equals("BLOCKS"))
    type = BLOCKS;
  else if (name.equals("ENTITIES"))
    type = ENTITIES;
  else if (name.equals("OBJECTS"))
    type = OBJECTS;
  else
    throw new FormatException(ar, atom.word);
  }

public int getType()
  {
  return type;
  }
}
