/*
 * Checked exception whose message uses the same "Invalid command: " prefix.
 */
package agc.visual.cmd;

public class WrongNumOfArgsException extends Exception{
	public WrongNumOfArgsException(String s){
		super("Invalid command: "+s);
	}
}
