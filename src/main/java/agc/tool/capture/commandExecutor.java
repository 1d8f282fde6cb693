/*
 * Runs the given command once on a background thread started by the constructor, then sleeps
 * CheckInterval milliseconds (1000 unless given) and clears HaspChecker.
 */
package agc.tool.capture;

import java.io.IOException;

public class commandExecutor implements Runnable{
	
	public Thread HaspChecker;
	long CheckInterval=1000;
	String [] cmd;
	public commandExecutor(String[] commands){
		HaspChecker=new Thread(this);
		cmd=commands;
		HaspChecker.start();
	}
	public commandExecutor(String[] commands,long CheckInterval){
		this.CheckInterval=CheckInterval;
		cmd=commands;
		HaspChecker=new Thread(this);
		HaspChecker.start();
	}
	public void run(){
		try{
		try{
			// exec only launches the process; its output and exit status are not read, and an
			// IOException is printed rather than rethrown.
			Runtime.getRuntime().exec(cmd);
		}catch(IOException e){
			System.out.println("Hasp Check IOException");
		}
				
			Thread.sleep(CheckInterval);			
		}catch(InterruptedException e){
			System.out.println("InterruptedException occured in Thread Timer.");
		}
		Thread.yield();
		HaspChecker=null;

	}

	public static void main(String[]args){
		String [] commands={"d:\\pleasure2.0\\pleasure.bat"};
		new commandExecutor(commands,3000);
	}
}
