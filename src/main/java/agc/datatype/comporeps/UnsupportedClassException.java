package agc.datatype.comporeps;

/**
 * Gets thrown if a Class is not supported by a Codec
 */
public class UnsupportedClassException extends Exception
{
public UnsupportedClassException(String message)
  {
  super(message);
  }

/**
 * The message is the class's toString, for example "class java.awt.Checkbox".
 */
public UnsupportedClassException(Class what)
  {
  super(what.toString());
  }
}
