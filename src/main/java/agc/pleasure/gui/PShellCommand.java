/*
 * Runs a script file of commands one after another against a CommandController. execute loads the
 * lines and wraps each in a CommandThread, then starts a MonitorThread whose Timer polls every 300
 * ms, starting the first thread and starting the next one only after the current one has set
 * isEnd. The first token of each line picks selectdb, openplstrnd or relocation, and any other
 * word throws. A failing command shows an error dialog and sets the shared error flag, which the
 * monitor reads to cancel its timer.
 */
package agc.pleasure.gui;

import agc.tool.csvToDB.NormalCSVStringTokenizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JOptionPane;

public class PShellCommand{
	CommandController ce;
	/**
	 * Script lines in file order; index i here matches com[i] and that thread's id.
	 */
	Vector<String> contVect = new Vector();
	CommandThread com[];
	
	public PShellCommand( CommandController ce){
		this.ce = ce;
	}
	
	/**
	 * Throws if the file is missing; lines starting with // and blank lines are dropped, so the
	 * indexes that remain are command positions.
	 */
	private void loadPshell( File f) throws Exception{
		contVect.removeAllElements();
		BufferedReader br = null;
		try{
			String cont;
			if( !f.exists() ){
				throw new Exception( f.getAbsolutePath() + " not found Exception." );
			}
			br = new BufferedReader(
							new FileReader(f));
		
			while( (cont = br.readLine() ) != null){
				if( cont.startsWith("//") || cont.trim().equals("") )continue;
				contVect.addElement( cont );
			}
		}
		catch(Exception e){
			throw e;
		}
		finally{
			// br is still null when the missing-file check throws, and the empty catch absorbs the
			// exception close then raises, so the original exception is the one that propagates.
			try{
				br.close();
			}
			catch( Exception e){}
		}
	}
	
	private class MonitorThread extends Thread{
		PShellCommand parent;
		Timer mtimer;
		int currentTaskID = -1;
		public MonitorThread( PShellCommand parent){
			this.parent = parent;
		}
		
		/**
		 * run returns at once; the polling happens on the Timer's own background thread, and this
		 * thread only creates and schedules it.
		 */
		public void run(){
			MTask mtask = new MTask( parent );
			mtimer = new Timer();
			mtimer.schedule( mtask, 0 ,300);
		}
		
		public void stopTimer(){
			mtimer.cancel();
			mtimer = null;
		}
		
		
		class MTask extends TimerTask{
			PShellCommand parent;
			
			MTask( PShellCommand parent){
				this.parent = parent;
			}
			
			public void run(){
				// The first tick finds -1, clears error and starts command 0.
				if( currentTaskID == -1 ){
					error = false;
					currentTaskID = 0;
					com[ currentTaskID ].start();
				}
				
				if( error ){
					System.out.println("PShell command execute error. taskID=" + currentTaskID );
					stopTimer();
				}
				
				// isEnd is set only when a command finished without error, so a failed command
				// never advances the index. Example with three lines: command 0 starts on the
				// first tick, 1 after 0 sets isEnd, 2 after 1 does, and when the index reaches 3
				// the timer is cancelled.
				if( com[ currentTaskID ].isEnd  ){
					System.out.println("Wait monitor");
					try{
						sleep( 200);
					}catch(Exception e){}
					currentTaskID++;
					if( currentTaskID < contVect.size() )com[ currentTaskID ].start();
					else stopTimer();
				}
			}
		}
	}
	/**
	 * Shared between the command threads, which set it on failure, and the monitor task, which
	 * resets and reads it.
	 */
	boolean error = false;
	NormalCSVStringTokenizer nst;
	private class CommandThread extends Thread{
		int id;
		String command;
		boolean isEnd = false;
		
		public CommandThread( int id, String command){
			this.command = command;
			this.id = id;
		}
		
		public void run(){
			System.out.println( id + " start " + command );
			try{
				pshellCommand( command );
			} 
			catch (Exception e){
				JOptionPane.showMessageDialog(null, e, "", JOptionPane.ERROR_MESSAGE);
				error = true;
			}
			if( !error ){
				System.out.println( id + " end " + command );
				isEnd = true;
			}
		}
	}
	
	private void pshellCommand( String command ) throws Exception{
		System.out.println( command );
		
		nst = new NormalCSVStringTokenizer(command);
		// The first token, lowercased and trimmed, selects the command; the rest are its
		// arguments.
		String type = nst.nextToken().toLowerCase().trim();
		if( type.equals("selectdb") ){
			//selectdb filename
			if( !nst.hasMoreTokens() ){
				throw new Exception("Pshell command error. no filename in selectdb command.");
			}
			File f = new File( nst.nextToken() );
			if( !f.exists() ){
				throw new Exception("Pshell command error. not exist file " + f.getAbsolutePath() +" in selectdb command.");
			}
			// The path is made absolute before it reaches the controller, so a relative name
			// resolves against the working directory.
			ce.setLocationFile( f.getAbsolutePath() );
		}
		else if( type.equals("openplstrnd") ){
			//openplstrnd filename
			if( !nst.hasMoreTokens() ){
				throw new Exception("Pshell command error. no filename in openplstrnd command.");
			}
			File trend = new File( nst.nextToken().trim() );
			if( !trend.exists() ){
				throw new Exception("Pshell command error. not exist " + trend.getAbsolutePath() + " in openplstrnd command.");
			}
			// The calls that follow act on ce.latestOpenTrendGraph, read after newTrendOpen.
			ce.newTrendOpen();
			System.out.println("openplstrnd," + trend.getAbsolutePath() );
			ce.latestOpenTrendGraph.openPlsTrnd( trend.getAbsolutePath() );

			//optional :onstartdrive
			if( nst.hasMoreTokens() ){
				String onstartdrive = nst.nextToken().trim().toLowerCase();
				System.out.println("Check....." + onstartdrive);
				if( onstartdrive.equals("true") )ce.latestOpenTrendGraph.startAutoDrive(true);
				//optional : location x, y, width, height
				int x=-1, y=-1, w=-1, h=-1;
				if( nst.hasMoreTokens() ){
					x = Integer.parseInt( nst.nextToken().trim() );
				}
				if( nst.hasMoreTokens() ){
					y = Integer.parseInt( nst.nextToken().trim() );
				}
				if( nst.hasMoreTokens() ){
					w = Integer.parseInt( nst.nextToken().trim() );
				}
				if( nst.hasMoreTokens() ){
					h = Integer.parseInt( nst.nextToken().trim() );
				}
				if( x>=0 && y>=0 && w>0 && h>0){
					ce.latestOpenTrendGraph.setLocation( x, y);
					ce.latestOpenTrendGraph.setSize( w, h );
				}
			}
		}
		else if( type.equals("relocation") ){
			//relocation filename
			if( !nst.hasMoreTokens() ){
				throw new Exception("Pshell command error. no filename in reLocation command.");
			}
			String executeFileName = nst.nextToken().trim();
			// The name is passed as given, without the existence check the other two commands
			// make.
			ce.TrendGraphFrameRepositioning( executeFileName );
		}
		else{
			throw new Exception("Pshell command error. " + command );
		}
	}
	
	/**
	 * Returns right after starting the monitor; commands run asynchronously, so only load errors
	 * reach the caller.
	 */
	public void execute( File f) throws Exception{
		loadPshell( f );
		
		com = new CommandThread[ contVect.size() ];
		for( int i = 0; i < contVect.size(); i++ ){
			com[i] = new CommandThread( i,contVect.elementAt(i) );
		}
		
		new MonitorThread(this).start();
		
	}
	
	public static void main( String[] args ){
		PShellCommand msc = new PShellCommand(null);
		
		try{
			msc.execute( new File("c:/pleasure5.0/pleasure.pshell") );
		}
		catch( Exception e){}
		
		
	}
	
}
