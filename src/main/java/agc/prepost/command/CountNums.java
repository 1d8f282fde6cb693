/*
 * Reads a text file and takes the second space-separated word of each line as an integer, tallying
 * how often each number occurs. It then prints the numbers in the seen range whose tally is not 4,
 * followed by the smallest and largest tally and number.
 */
package agc.prepost.command;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.LineNumberInputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

import std.basic.CommandLineAppli;
import std.basic.Msg;

public class CountNums extends CommandLineAppli{
	public static void main( String argv[]){
		new CountNums( argv);
	}
	int wordPos = 2;
	public CountNums( String argv[]){
		argv = argproc( argv, 1, 1);
		try{
			count( new File( argv[0]));
			show( System.out);
		}catch(IOException e){
			msg( e);
			exit( 2);
		}
	}
	public String commandLine(){
		return "java CountNums [options] <Ascii File>";
	}
	public void count( File infile) throws IOException{
		Msg.infoln( "Opening " + infile.getName());
        LineNumberInputStream lin = new  LineNumberInputStream( new FileInputStream( infile));
		DataInputStream din = new DataInputStream( lin);
		String line;
		while( (line=din.readLine())!=null){
			StringTokenizer st = new StringTokenizer( line, " ");
			int cnt=0;
			while( st.hasMoreTokens()){
				String token = st.nextToken();
				cnt++;
				// Only the wordPos-th token is counted, so shorter lines add nothing.
				if( cnt==wordPos){
					countUp( atoi( token));
				}
			}
		}
		Msg.infoln( lin.getLineNumber() + " lines read.");

	}
	int buf[];
	int allocSize = 20000;
	int minNum = 999999;
	int maxNum = -999999;
	/**
	 * Numbers index buf directly, so they must be non-negative. buf grows in steps of allocSize
	 * until it covers num; for example, 45000 grows it from 20000 to 40000 to 60000.
	 */
	void countUp( int num){
		if( buf==null) allocBuf( allocSize);
		while( buf.length<=num) allocBuf( buf.length+allocSize);
		buf[ num]++;
		if( num<minNum) minNum=num;
		if( num>maxNum) maxNum=num;
	}
	void allocBuf( int newSize){
		Msg.infoln( "Buffer size " + newSize + " allocated");
		// A request no larger than the current buffer keeps it. Otherwise the old counts are
		// copied into the bigger array.
		if( buf!=null && buf.length>=newSize) return;
		int newbuf[] = new int[ newSize];
		if( buf!=null){
			for( int i=0; i<buf.length; i++){
				newbuf[i] = buf[i];
			}
		}
		buf=newbuf;
	}
	void show( PrintStream out){
		int count;
		int minCnt=999999;
		int maxCnt=-999999;
		// If nothing was counted, minNum stays above maxNum, so the loop never touches buf.
		for( int i=minNum; i<=maxNum; i++){
			count = buf[i];
			if(count<minCnt) minCnt=count;
			if(count>maxCnt) maxCnt=count;
			if(count!=4){
				out.println( "count[" + i + "]=" + count);
			}
		}
		out.println( "Min count = " + minCnt);
		out.println( "Max count = " + maxCnt);
		out.println( "Min num = " + minNum);
		out.println( "Max num = " + maxNum);
	}
}
