package agc.datatype.comporeps;

/**
 * Exception during parsing comporeps definition
 */
public class FormatException extends Exception
{
/**
 * Signals a line with no id segment.
 */
public FormatException(String message)
  {
  super(message);
  }
}
