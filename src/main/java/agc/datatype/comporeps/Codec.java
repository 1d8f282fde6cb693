package agc.datatype.comporeps;

/** Understands compo representation                                          
 * @see ComporepsComponent
 */
public interface Codec
{
/**
 * @param o - object to be tested
 * @return true if o is supported
 */
public boolean supports(Object o);

/**                                    
 * Transforms object o in its compor equivalent
 * @param o Object to be transformed
 * @return String which represents Object o
 */
public String encode(Object o);

/**                                  
 * Transforms string representation into object
 * @param representation Object representation
 * @param o Object that should be 'loaded' with information in representation
 */
public void decode(String representation, Object o);
}
