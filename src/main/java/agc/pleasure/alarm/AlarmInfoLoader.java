/*
 * Reads comma-separated alarm logs from a directory, groups their lines by component and shows
 * each component's alarms in an AlarmDialog. Calls go in order: setParentComponent fixes the base
 * position, setInfoDirectory the folder, and getAlarmLog orders files newest first, loads lines
 * into vector and has sort move them into alarmMsg. showAlarmMessage then hands out a component's
 * lines once, either to its open dialog, found through the thread list, or to a new cascaded one.
 */
package agc.pleasure.alarm;

import com.lanlaren.pub.appl.I18N;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class AlarmInfoLoader 
{
	public AlarmInfoLoader()
	{			
		vector   = new Vector();      	
		thread   = new Vector(); 
		alarmMsg = new Hashtable();
		
		initialize(getPlatformName());
	}
	
	public void setInfoDirectory(String directory)
	{
		// A trailing separator is needed because getAlarmLog builds file paths by plain
		// concatenation.
		infoDirectory = new File(directory);
		
		absolutePath = infoDirectory.getAbsolutePath();
		
		if(!absolutePath.endsWith(File.separator)) 
		{
			absolutePath += File.separator;
		}
				
		if(!infoDirectory.exists()) 
		{
			showMessageDialog(I18N.get("Select log option in DBBuilder"), I18N.get("ERROR in I/O"));
		}			
	}
	
	public void getAlarmLog() throws IOException
	{			
		if(infoDirectory.isDirectory())
		{					
			String[] fileName = infoDirectory.list();
					
			log = new File[fileName.length];
						
			// Order the log files from newest to oldest
			for(int i = 0; i < fileName.length; i++)
			{		               
				log[i] = new File(absolutePath + fileName[i]);
								
				// Each new file is swapped against the already ordered prefix and the displaced
				// file keeps moving down: with times 5,3,1 and a new 4, 4 replaces 3, then 3
				// replaces 1, giving 5,4,3,1.
				if(i > 0)
				{
					for(int j = 0; j <= i - 1; j++)
					{
						if(log[i].lastModified() > log[j].lastModified())
						{
							File temp = log[j];
							
							log[j] = log[i];
							
							log[i] = temp;
						}
					}
				}				                
			}			
			
			// Keep loading older files only while a file was read completely
			for(int i = 0; i < fileName.length; i++)
			{									
				if(load(log[i]) != -1) break;			
			}
			
			sort();
		}						  
	}
	
	/**
	 * Adds to vector the last run of lines sharing one header (first comma field), reading
	 * backwards from the end of the file. Returns -1 if every line matched, the stopping index
	 * otherwise, and -2 for a bad or missing count.
	 */
	public int load(File alarmLog) throws IOException
	{				
		try
		{
		    LineNumberReader reader = new LineNumberReader(
		    
		                           new InputStreamReader(
		                               new FileInputStream(alarmLog)));
		                       
		    StringTokenizer tokenizer;
					
		    int lineNum = 0;
		    
		    try
		    {
		    	// The first line gives the number of following lines; an empty file makes readLine
		    	// return null and the tokenizer throw NullPointerException, caught below as -2.
		    	tokenizer = new StringTokenizer(reader.readLine(), ",");
			    
			    lineNum = Integer.parseInt(tokenizer.nextToken());
		    }
		    catch(NumberFormatException e)
		    {
		    	showMessageDialog
		    	
		    	    (I18N.get("Something is wrong with alarm log file!"), 
		    	    
		    	    I18N.get("WARNING"));
	    	    
	    	    return -2;
		    }	
		    
		    String[] buffer = new String[lineNum];             
		    
		    int i = 0;		        
		    
		    // If the count exceeds the lines present, buffer gets nulls and the tokenizer below
		    // fails the same way.
		    for(i = 0; i < lineNum; i++) buffer[i] = reader.readLine();                  
		    
		    for(i = lineNum - 1; i >= 0; i--)
		    {  
		    	tokenizer = new StringTokenizer(buffer[i], ",");	
		    	
		    	if(tokenizer.countTokens() >= 2) newheader = tokenizer.nextToken();
		    	
		    	// Stops at the header taken from a newer file, or when the header changes: with
		    	// headers A,A,B,B both B lines are added, the loop stops at index 1 and returns 1.
		    	if((prvheader != null) && newheader.equals(prvheader)) break;
		    	
		    	if((oldheader != null) && !newheader.equals(oldheader)) break; 
                       	   		           			
	            vector.addElement(buffer[i]);
	            
	            oldheader = newheader;
		    }
		    
		    reader.close(); reader = null; 
		    
		    buffer = null; buffer = new String[0];
		    
			// Remembered so the next, older file stops at its first line with this header.
			if(oldheader != null) prvheader = oldheader;
			
			oldheader = null; 
		    
			return i;
		}
		catch(NullPointerException e)
		{				
			System.out.println(">>>>> WARNING : selected log is loaded ...");
			
			return -2;
		}		    
		
	} 
	
	/**
	 * Uses only lines with exactly two comma fields: for T,C:M the first field T is kept, the
	 * switch to comma and colon delimiters splits the rest into component C and text M, and T,M is
	 * appended to C's list.
	 */
	public void sort()
	{
		for(Enumeration en = vector.elements(); en.hasMoreElements();)
		{
			String temp = (String) en.nextElement();			
	    	
			StringTokenizer t = new StringTokenizer(temp, ",");
						  
			String s = null, o = null, e = null;
			
	    	if(t.countTokens() == 2)
	    	{
	    		s = t.nextToken();    
	    		o = t.nextToken(",:");
	    		e = t.nextToken();
	    		
	    		if(o != " ") 
	    		{
		    		Vector v = (Vector) alarmMsg.get(o);
		    		
		    		alarmMsg.remove(o);
		    		
		    		if(v == null) v = new Vector(); 
		    		
		    		v.addElement(s + "," + e);
		    		
		    		alarmMsg.put(o, v);
	    		}
	    	}
		}
				
		vector.removeAllElements(); 
	}
	
	/**
	 * Removing the entry means each component's lines are handed out only once; null when there
	 * are none.
	 */
	public String[] getAlarmMessage(String comp)
	{		
		Vector v = (Vector) alarmMsg.get(comp);
		
		alarmMsg.remove(comp);
		
		if(v != null)
		{				
			String[] array = 
				
		            new String[v.size()];
			
			v.copyInto(array);
			
			v = null;
			
			return array;
		}
		
		return null;
	}
	
	public void showAlarmMessage(String comp)
	{
		if(isDialogAlive(comp)) return;		
		
		String[] array = getAlarmMessage(comp);
		
		if(array != null)
		{
	        TextArea text = new TextArea(8, 50);
			
			text.setEditable(false);
			
			// The array holds lines in reverse file order, so appending from its end restores file
			// order.
			for(int i = array.length - 1; i >= 0; i--)
			{				
				text.append(array[i] + "\n");
			}
			
			ad = new AlarmDialog(this);
			
			ad.setPriority(Thread.MIN_PRIORITY);
			
			ad.setParentComponent(parentComp);	
			
			ad.setMessage(text);	
			
			ad.setTitle("Alarm : " + comp);
			
			setDialogLocation(ad);					
						
			ad.start();
		}
	}
	
	/**
	 * Inserting each line at the top puts the new lines, in file order, above the text already
	 * shown; the open dialog displays this same TextArea, so the change appears in place.
	 */
	public void showAlarmMessage(String comp, AlarmDialog ad)
	{
		TextArea temp = (TextArea) ad.getMessage();	
		
		String[] array = getAlarmMessage(comp);
		
		if(array != null)
		{
			for(int i = 0; i < array.length; i++) 
			{
				temp.insert(array[i] + "\n", 0);
			}
		}
		
		ad.setMessage(temp);	
	}
	
	public void showMessageDialog(Object text, String caption)
	{
		JOptionPane.showMessageDialog(parentComp, text, caption, JOptionPane.ERROR_MESSAGE);
	}
	
	public void setDialogLocation(AlarmDialog ad)
	{
		// Cascades dialogs by delta per call: with base 100,100 and count 3 the dialog goes to
		// 160,160; it returns to the base after maxDialog dialogs or when within delta of the
		// right or bottom screen edge.
		if(count == maxDialog) count = 0;
		
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		
		int xx = x + delta * count; 
		int yy = y + delta * count;
		
		if(xx >= (screen.width  - delta) || 
		   yy >= (screen.height - delta))
		{
			count = 0;
			
			xx = x; yy = y;
		}
			
		ad.setLocation(xx, yy); count++;	
	}
	
	public boolean isDialogAlive(String comp)
	{
		for(Enumeration en = thread.elements(); en.hasMoreElements();)
		{
			AlarmDialog dialog = (AlarmDialog) en.nextElement();			
			
			String title = dialog.getTitle();
			
			// Titles read Alarm : comp, so splitting on the colon and trimming yields the
			// component; a name containing a colon gives more tokens and never matches.
			StringTokenizer t = new StringTokenizer(title, ":");
			
			if(t.countTokens() == 2)
			{
				t.nextToken(); 
				
				if(comp.equals(t.nextToken().trim()))
				{							
					showAlarmMessage(comp, dialog);
					
					return true;
				}
			}
		}
		
		return false;
	}
	
	public void setParentComponent(Component comp)
	{
		if(comp != null)
		{
			parentComp = (Frame) comp;
			
			// The base position is one sixth into the frame, so a 600 by 600 frame at 0,0 gives
			// 100,100; near the right or bottom screen edge it falls back to the screen centre.
			x = comp.getLocation().x + comp.getSize().width / 6;
			y = comp.getLocation().y + comp.getSize().height / 6;
			
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			
			if(x >= (screen.width  - delta) || 
			   y >= (screen.height - delta))
			{
				x = screen.width  / 2;
				y = screen.height / 2; 
			}
		}
		else
		{
			parentComp = new Frame();
		}	
	}
	
	public static String getPlatformName()
	{
		String name = System.getProperty("os.name").toLowerCase();
		
		if(name.indexOf("win") != -1)
		{
			return WIN;
		}
		else if(name.indexOf("mac") != -1)
		{
			return MAC;
		}
		else
		{
			return MOTIF;
		}
	}
	
	/**
	 * Names match ignoring case; if setLookAndFeel throws, the trace is printed and the current
	 * look stays.
	 */
	public void initialize(String look)
	{
		try
		{
			String laf = look;
				
			if(laf.equalsIgnoreCase("Metal")) 
			{
				UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			}
			else if(laf.equalsIgnoreCase("Win")) 
			{
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			}
			else if(laf.equalsIgnoreCase("Motif")) 
			{
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			}
			else if(laf.equalsIgnoreCase("Mac")) 
			{
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
			}
			else if(laf.equalsIgnoreCase("Basic")) 
			{
				UIManager.setLookAndFeel("java.swing.plaf.basic.BasicLookAndFeel");			
			}
			else
			{
				System.out.println("Unknown platform " + laf + " !");					
			}		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	void addThread(AlarmDialog thread)
	{
		this.thread.addElement(thread);
	}
	
	void removeThread(AlarmDialog thread)
	{						
		this.thread.removeElement(thread);
	}		
	
	void clear()
	{
		prvheader = null; 
	}
	
	public static void main(String[] args) throws IOException
	{
		AlarmInfoLoader alarm = new AlarmInfoLoader();
		
		alarm.setParentComponent(new Frame());
		alarm.setInfoDirectory("d:\\log\\");		  		
		alarm.getAlarmLog();
		
		alarm.showAlarmMessage("\u5929\u4e95\u4e2d\u8feb\u7149\u74e6\u6e29\u5ea6\uff08\u2103\uff09");
		
		alarm = null;
	}	
	
	/**
	 * x and y are the base dialog position, count the cascade step, delta the pixel offset per
	 * step and the edge margin.
	 */
	int x = 0, y = 0, count = 0, delta = 20, maxDialog = 10;
	
	AlarmDialog ad;
	
	Frame parentComp;
	
	public Vector vector, thread;
	
	public File infoDirectory, log[];
	
	/**
	 * prvheader is the header last loaded; oldheader and newheader only track the current run
	 * inside load.
	 */
	public String prvheader, oldheader, newheader, 
	              
	              absolutePath;
	public static String MAC = "Mac",
			             WIN = "Win",
			             MOTIF = "Motif"; 
	
	public Hashtable alarmMsg;		 
	
	public boolean exitValue;
	
	static final boolean debug = false;
}
