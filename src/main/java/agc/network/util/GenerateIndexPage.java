/*
 * Writes index.html into a given directory, with a link to each subdirectory that holds its own
 * index.html, laid out in an HTML table. main parses the options into static fields and must set
 * directory, outFile and rowCount before doExecute runs, since the methods read them. doExecute
 * writes through an HTMLFile in a fixed order: page header, table start, one cell per qualifying
 * subdirectory, table end, page end.
 */
package agc.network.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import std.basic.Cmdline;
import std.basic.D;

/**********************************************************************************
 * HTML page generator.
 *********************************************************************************/
public class GenerateIndexPage 
{
	static File directory;
	static File outFile;
	/**
	 * Cells per table row, from -rows; putLine starts a new row whenever the cell index is a
	 * multiple of it, so 0 makes the modulo throw, and doExecute catches and prints that.
	 */
	static int rowCount;
	
	public static void main(String[] cmdArgs) 
	{
		Cmdline cmdline=new Cmdline(cmdArgs);
		rowCount=cmdline.gi("-rows",5,"Table Rows");
		String dir=cmdline.gs("Directory");
		cmdline.check();
		directory=new File(dir);
		GenerateIndexPage converter=new GenerateIndexPage();
		outFile=new File(directory,"index.html");
		converter.doExecute();
	}
	
    void doExecute()
    {
		HTMLFile htmlFile=new HTMLFile();

		try {
	    	D.b("Generating "+outFile);
	    	htmlFile.open(outFile);
	    	printHeader(htmlFile);
	    	printTableHeader(htmlFile);

	    	//=============================================
	    	//  Link each subdirectory that has an index page
	    	//=============================================

	    	String[] files=directory.list();
	    	int count=0;
	    	// Entries come in whatever order File.list returns; plain files and subdirectories
	    	// without an index.html are skipped and do not advance count.
	    	for (int i=0; i<files.length; i++) {
	    		File file=new File(directory,files[i]);
	    		if (!file.isDirectory()) {
	    		    continue;
	    		    }
	    		File dest=new File(file,"index.html");
	    		if (!dest.exists()) {
	    		    continue;
	    		    }
	    		String lineData=files[i];
	    		String link=files[i]+"/"+"index.html";
	    		putLine(htmlFile,lineData,link,count);
	    		count++;
	    		}

			// count tells the trailer whether a row is still open: with no cells, no <tr> was ever
			// written.
			printTableTrailer(htmlFile,count);
			printTrailer(htmlFile);
			htmlFile.close();
			D.b("done.");
		    } 
		catch ( IOException ex ) {
		    ex.printStackTrace();
		    } 
		catch ( Exception ex ) {
		    ex.printStackTrace(); 
		    }
    }
	
	void printHeader(HTMLFile file) 
	{
    	PrintWriter out=file.getPrintWriter();
		out.println("<html>");
		out.println("<head>");
		out.println("<title>");
		out.println("Image Page");
		out.println("</title>");
		out.println("</head>");
		out.println("<body bgcolor=\"#ffffff\" >");
		out.println("<h3><center>Please click on the image.</center></h3>");
		}

	void printTableHeader(HTMLFile file) 
	{
    	PrintWriter out=file.getPrintWriter();
		out.println("<table>");
		}

	void printTableTrailer(HTMLFile file,int index) 
	{
    	PrintWriter out=file.getPrintWriter();
		if (index!=0)  {
			out.println("</tr>");
			}
		out.println("</table>");
		}

	void printTrailer(HTMLFile file) 
	{
    	PrintWriter out=file.getPrintWriter();
		out.println("</body>");
		out.println("</html>");
		}

	void putLine(HTMLFile file,String imageName,String link,int index) 
	{
    	PrintWriter out=file.getPrintWriter();

    	// With rowCount 5, indexes 0 and 5 open rows, and index 5 first closes the previous row; a
    	// final count of 7 leaves row two open for printTableTrailer to close.
    	if ((index%rowCount)==0) {
    		if (index!=0) {
				out.println("</tr>");
				}
    		out.println("<tr>");
    		}

    	//===========================================
    	//   Body
    	//===========================================
    	out.println("<td>");
		out.println("<a href=\""+link+"\">"+imageName+"</a>");
    	out.println("</td>");
	}
}
