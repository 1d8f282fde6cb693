/*
 * Turns objects into one-line definitions of the form id,key=value,... and back again. encode lets
 * a ComporepsComponent encode itself and otherwise uses AWTCodec. It then prefixes the plug-in id
 * that ClassInstanceGenerator's table maps to the class name. decode creates an instance from that
 * id and hands the whole line to the object or the codec. encodeAll and decodeAll join and split
 * these lines with line breaks.
 */
package agc.datatype.comporeps;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/** Converts between AGC - objects <-> Compor definitions         
 *  @see ComporepsComponent                                           
 *  @see Codec                                               
 */
public class ComporepsConverter
{
Codec defaultCodec = new AWTCodec();
/**
 * Filled lazily on the first encode and kept afterwards; it maps class names to plug-in ids.
 */
Hashtable class2PlugInTable;
/**
 * Shared with AWTCodec; it ends the id and also separates the key=value pairs.
 */
static char separator = ',';

/**
 * Encodes many objects. Unsupported objects are not encoded.   
 * returns allways a line break after the last.
 */                           
public String encodeAll(Vector v) throws UnsupportedClassException
  {
  String result = "";

  for (int i=0; i<v.size(); i++)
    {
    Object o = v.elementAt(i);    

    // Any failure, including an unsupported class or a missing plug-in id, is printed and that
    // object is left out, so the result can have fewer lines than the input.
    try{
      String value = encode(o);
      result += value+"\n";
      } 
      catch(Exception e)
        {
        e.printStackTrace();
        }
    }

  return result;
  }

/**
 * Encodes many objects. Unsupported objects are not encoded.   
 * returns allways a line break after the last.
 */                           
public String encodeAll(Object[] objects) throws UnsupportedClassException
  {
  String result = "";

  for (int i=0; i<objects.length; i++)
    {
    Object o = objects[i];    

    try{
      String value = encode(o);
      result += value+"\n";
      } 
      catch(Exception e)
        {
        e.printStackTrace();
        }
    }

  return result;
  }

/**                                           
 * Decodes a list of objects
 */
public Object[] decodeAll(String s) throws FormatException
  {
  // Both line break characters are delimiters and empty tokens are skipped, so blank lines and
  // CRLF endings yield no objects. A FormatException on any line ends the whole call.
  StringTokenizer tok = new StringTokenizer(s, "\n\r");
  Vector vector = new Vector();
  while(tok.hasMoreElements())
    {
    Object o = decode(tok.nextToken());
    vector.addElement(o);
    }      

  Object[] result = new Object[vector.size()];
  vector.copyInto(result);
  return result;
  }

public String encode(Object o) throws UnsupportedClassException
  {
  String result;

  if (o instanceof ComporepsComponent)
    {
    result = ((ComporepsComponent)o).encode();
    } else
        {
        if (defaultCodec.supports(o))
          {
          result = defaultCodec.encode(o);
          } else
              {
              throw new UnsupportedClassException(o.getClass());
              }
        }

  String className = o.getClass().getName();
  if (class2PlugInTable == null)
    class2PlugInTable = ClassInstanceGenerator.getClass2PlugInTable();

  String id = (String)class2PlugInTable.get(className);
  if (id == null)
    throw new RuntimeException("Class:"+className+" not installed as Plug-In!");

  // Example: id W and body bounds=80x20+10+5 give W,bounds=80x20+10+5.
  String info = id + separator + result;
  return info;
  }        

public Object decode(String s) throws FormatException
  {
  // The full line, id token included, is passed on below; toProperties ignores tokens without '=',
  // such as an id containing none. An object that is neither a ComporepsComponent nor supported by
  // the codec is returned as freshly created.
  Object o = createObject(s);

  if (o instanceof ComporepsComponent)
    {
    ((ComporepsComponent)o).decode(s);
    } else
        {
        if (defaultCodec.supports(o))
          defaultCodec.decode(s, o);
        }
  return o;
  } 

Object createObject(String s) throws FormatException
  {
  // Only the text before the first separator is taken as the id; a line without any separator is
  // rejected.
  int i = s.indexOf(separator);

  if (i == -1)
    throw new FormatException("No class name found!");

  String classDefinition = s.substring(0, i);
  return ClassInstanceGenerator.getInstance(classDefinition);
  } 

static Properties toProperties(String s)
  {
  Properties p = new Properties();
  StringTokenizer tok = new StringTokenizer(s, new String(new char[] {separator}));
  while(tok.hasMoreElements())
    {
    String token = tok.nextToken();
    // Tokens starting with # are skipped, as are tokens without '='. The split is at the first
    // '=', so a=b=c gives key a with value b=c, and a repeated key keeps its last value.
    if (!token.startsWith("#"))
      {
      int i = token.indexOf('=');
      if (i!=-1) {
        p.put(token.substring(0, i), token.substring(i+1));
        }
      }
    }
  return p;
  }   
}
