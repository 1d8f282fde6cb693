/*
 * An AnswerListener whose yes answer ends the program with status 0.
 */
package std.awt;

public class ExitAnswerListener extends AnswerListener{
	public ExitAnswerListener() {
		super(null, null);
	}

	public void yesAction() {
		System.exit(0);
	}
}
