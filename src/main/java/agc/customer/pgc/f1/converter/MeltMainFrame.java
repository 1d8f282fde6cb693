/*
 * Sets up a melt-data converter window with fixed input and working folders, a tag file name, and
 * a target host and port that the phd.host and phd.port system properties can override. On each
 * action event it refreshes the clock label, and when the expected CSV is present and non-empty,
 * it passes that file through a fixed sequence of calls on the inherited dc field and then deletes
 * it.
 */
package agc.customer.pgc.f1.converter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;

public class MeltMainFrame
	extends MainFrame
{
	public MeltMainFrame()
	{
		this.setTitle("Melt Data Converter");

		directory = "c:\\Inetpub\\ftproot\\melt\\";
		temporary = "d:\\pgc\\f1\\melt\\";
		tagfile = "melt.csv";

		host = System.getProperty("phd.host", "172.18.129.146");
		port = Integer.getInteger("phd.port", 55055).intValue();

		insptime = 60;
		melttime = 5;
	}
	public void actionPerformed(ActionEvent evt)
	{
	    nowlabel.setText( df1.format( getCurrentTime() ) );
		 
		g=new GregorianCalendar(); d=getCurrentTime(); g.setTime(d);
		
		try{
			File tmp = new File(directory+csvfile);
			// A missing or zero-length file is skipped. Deletion comes last, so an IOException in
			// any earlier call leaves the file in place for a later event to pick up.
			if (tmp.exists() && tmp.length()!=0) {
				dc.loadCSV(directory+csvfile);
				dc.loadTag(temporary+tagfile);
				dc.save(temporary+"temp\\"+df2.format(getCurrentTime())+".csv");
				dc.meltconvert();
				// melttime/melttime is 1 for any non-zero melttime (5/5 here).
				dc.write(host, port, melttime/melttime,0);
				tmp.delete();
			}
		} catch (IOException e) {
		       e.printStackTrace();	
		       cnvlabel.setText("ERROR:Something is wrong with data writing!!");
	   	}	
		
	       
	}	
}
