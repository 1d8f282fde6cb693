/*
 * Binds a command to an executer: yesAction passes it to the executer with this object as source,
 * and noAction does nothing.
 */
package std.awt;

import std.basic.CommandExecuter;

public class AnswerListener {
	private CommandExecuter master;
	private String cmd;
	
	public AnswerListener(CommandExecuter exe, String command) {
		master = exe;
		cmd = command;
	}
	
	public void yesAction() {
		master.execute(this, cmd);
	}
	
	public void noAction() {
		
	}
}
