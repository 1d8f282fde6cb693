package agc.app.text;

/**
 * Converts character code. 
 * 
 */
public interface CharConverter {

	/**
	 *
	 * @param line
	 * @return  new string
	 */
	public String convert(String line);
}
