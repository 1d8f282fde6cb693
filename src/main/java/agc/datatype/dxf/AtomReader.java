package agc.datatype.dxf;

import java.io.IOException;
import java.io.LineNumberReader;

import std.basic.Str;
import std.io.Fopen;

/**
 * Reads atoms (group code / value line pairs) from fp.getLineNumberReader().
 */
public class AtomReader
{
Fopen fp;
LineNumberReader lr;

String groupCodeLine;
String wordLine;
Atom curAtom = new Atom();

/**
 * Starts out true so that the first fetch reads from the file.
 */
boolean consumed = true;

public AtomReader(String path) throws IOException
  {
  fp = new Fopen(path, "r");
  lr = fp.getLineNumberReader();
  }

public AtomReader(Fopen fp) throws IOException
  {
  this.fp = fp;
  lr = fp.getLineNumberReader();
  }

public void close() throws IOException
  {
  fp.close();
  }

/**
 * Consumes current atom so that the next fetchAtom() reads the next atom.
 * Has no effect, if the current atom has not yet been read.
 */
public void consume()
  {
  consumed = true;
  }

/**
 * As readAtom(), but does not consume the current atom.
 * Reads the next atom only if the current one has been consumed.
 */
public Atom fetchAtom() throws IOException
  {
  if (consumed)
    readNextAtom();

  return curAtom;
  }

public String getErrorString()
  {
  return fp.getLocationString();
  }

/**
 * Returns the current atom and consumes it.
 * ATTENTION: The returned Atom instance is reused and gets overwritten
 * by the next read, so copy its contents if they are needed later.
 */
public Atom readAtom() throws IOException
  {
  Atom result = fetchAtom();

  consume();

  return result;
  }

void readNextAtom() throws IOException
  {
  readRawAtom();
  // Group code 999 marks a comment pair; it is skipped here and never reaches a caller.
  while (curAtom.code == 999) // skip comments
    readRawAtom();

  consumed = false;
  }

void readRawAtom() throws IOException
  {
  try
    {
    // At end of file readLine returns null, and that null is passed on to Str.parseInt.
    groupCodeLine = lr.readLine();
    wordLine = lr.readLine();

    curAtom.code = Str.parseInt(groupCodeLine);
    curAtom.word = wordLine;
    }
  catch (NumberFormatException ne)
    {
    // The parse error is wrapped with the file location from fp.
    throw fp.handleException(ne);
    }
  }
}
