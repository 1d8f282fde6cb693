package agc.datatype.comporeps;

/** Interface makes object codec-capable                                      */
public interface ComporepsComponent
{
/**
 * The result is prefixed by the converter with the plug-in id and a separator.
 */
public String encode();
/**
 * Receives the whole line, including the leading id segment.
 */
public void decode(String definition);
}
