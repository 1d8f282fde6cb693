/*
 * Checked exception whose message puts "Invalid command: " before the given text.
 */
package agc.visual.cmd;

public class InvalidCmdException extends Exception{
	public InvalidCmdException(String s){
		super("Invalid command: "+s);
	}
}
