/*
 * Prints whole seconds elapsed since class load or the last init, plus heap figures, to standard
 * error.
 */
package agc.geoms.vf;

public class TimeMonitor
{
	static long startTime = System.currentTimeMillis();
	
	static void init()
	{
		startTime = System.currentTimeMillis();
	}
	
	static void showElapsTime()
	{
		String s = getMemoryString();
		
		int t = (int)((System.currentTimeMillis() - startTime) / 1000);
		System.err.println("Elaps-Time="+t+"(sec)"+" ["+s+"]");
	}
	
	static String getMemoryString()
	{
		long maxMem = java.lang.Runtime.getRuntime().totalMemory();
		long freeMem = java.lang.Runtime.getRuntime().freeMemory();
	
		// Dividing by 100000 and then by 10 gives megabytes of 10^6 bytes to one decimal, e.g.
		// 123456789 becomes 123.4.
		float f1 = (int)(maxMem/100/1000)/10.0f;
		float f2 = (int)(freeMem/100/1000)/10.0f;
		return "Total-Mem="+f1+"(MB)"+" "+"Free-Mem="+f2+"(MB)";	
	}
}
