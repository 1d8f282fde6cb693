/*
 * An AWT panel that turns a typed list of image file names into an HTML page of clickable
 * thumbnails. The constructor builds fields for the icon and image directories, the name list, a
 * message area and the output file name, fills in defaults through init, and wires the Execute
 * button to doExecute. doExecute writes the page through an HTMLFile in a fixed order: header,
 * table start, one cell per listed name, table end, page end. It reports progress and errors in
 * the message box. main shows the panel in a frame.
 */
package agc.network.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**********************************************************************************
 * Make an HTML page from a list of image files.
 *********************************************************************************/
public class ImageHTMLMaker extends Panel 
{
	/**
	 * Returned by getInsets, which gives the panel a 5-pixel margin on every side.
	 */
	Insets insets=new Insets(5,5,5,5);
	TextField iconDir;
	TextField imageDir;
	TextArea imageList;
	TextArea messageBox;
	TextField outputFile;
	Button executeButton;
	/**
	 * Cells per table row; it is fixed here, and the panel has no field to change it.
	 */
	int rowCount=5;
	
	public ImageHTMLMaker()
    {
		super( new BorderLayout() );
		setBackground ( Color.darkGray );
		setForeground ( Color.white );
		Container toppanel=new Panel( new GridLayout(2,1) );
		Container p1=new Panel( new FlowLayout(FlowLayout.RIGHT,5,5) );
		p1.add( new Label("Icon Directory") );
		p1.add( iconDir=new TextField(20) );
		toppanel.add( p1 );
		Container p2=new Panel( new FlowLayout(FlowLayout.RIGHT,5,5) );
		p2.add( new Label("Image Directory") );
		p2.add( imageDir=new TextField(20) );
		toppanel.add( p2 );
		add( toppanel,BorderLayout.NORTH );
		
		Container middlepanel=new Panel( new BorderLayout() );
		middlepanel.add( new Label("Image List"),BorderLayout.NORTH );
		middlepanel.add( imageList=new TextArea(20,30),BorderLayout.CENTER );
		middlepanel.add( messageBox=new TextArea(5,30),BorderLayout.SOUTH );
		add( middlepanel,BorderLayout.CENTER );
		Container bottompanel=new Panel( new FlowLayout(FlowLayout.CENTER,5,5) );
		bottompanel.add( outputFile=new TextField(20) );
		bottompanel.add( executeButton=new Button("Execute") );
		add( bottompanel,BorderLayout.SOUTH );
		// init fills the text fields, so it has to run after they are created above.
		init();
		executeButton.addActionListener( new ActionListener() { 
			public void actionPerformed( ActionEvent e )
			{ 
			    // Runs on the AWT event thread for each click and rewrites the output file every
			    // time.
			    doExecute(); 
			    }
			}
			);
	}
	
    void doExecute()
    {
		HTMLFile file=new HTMLFile();

		try {
	    	messageBox.append("Opening "+outputFile.getText());
	    	// A relative output name resolves against the process working directory, not against
	    	// either image directory.
	    	file.open(outputFile.getText());
	    	printHeader(file);
	    	printTableHeader(file);

	    	//=============================================
	    	//  Create a table cell for each listed image
	    	//=============================================

	    	String imageNames=imageList.getText();
	    	// StringTokenizer yields no empty tokens, so blank lines add no cell; a line of only
	    	// spaces still adds one, as "" after trim, and trim also drops a trailing \r.
	    	StringTokenizer tokens=new StringTokenizer(imageNames,"\n");
	    	int index=0;
	    	while (tokens.hasMoreElements()) {
	    		String lineData=(String)tokens.nextElement();
				lineData=lineData.trim();
	    		putLine(file,lineData,index);
	    		index++;
	    		}

			// index doubles as the cell count, which tells the trailer whether a row is still
			// open.
			printTableTrailer(file,index);
			printTrailer(file);
			file.close();
			messageBox.append("done.");
		    } 
		catch ( IOException ex ) {
		    messageBox.append(ex.toString());
		    } 
		catch ( Exception ex ) {
		    ex.printStackTrace(); 
		    messageBox.append(ex.toString());
		    }
    }
	
	public Insets getInsets()
	{
		return insets;
	}
	
	void init()
	{
		iconDir.setText("icons");
		imageDir.setText("images");
		outputFile.setText("index.html");
	}
	
	public static void main( String s[] ) 
	{
		System.out.println("Hello World!");
		Frame frame=new Frame();
		frame.add(new ImageHTMLMaker(),BorderLayout.CENTER);
		frame.pack();
		frame.setVisible(true);
		frame.addWindowListener( new WindowAdapter() { 
			public void windowClosing( WindowEvent e ) 
			{ 
	    		// Closing the window ends the process with status 2.
	    		System.exit(2); 
	    		}
	    	}
	    );
	
	try {
	    // main then blocks reading standard input while the frame keeps running on the AWT thread.
	    System.in.read();
	    }
	    catch ( IOException exc ) {
		}
	}
	
	void printHeader(HTMLFile f) 
	{
    	PrintWriter out=f.getPrintWriter();
		out.println("<html>");
		out.println("<head>");
		out.println("<title>");
		out.println("Image Page");
		out.println("</title>");
		out.println("</head>");
		out.println("<body>");
		out.println("<h3><center>Please click on the image.</center></h3>");
		}

	void printTableHeader(HTMLFile f) 
	{
    	PrintWriter out=f.getPrintWriter();
		out.println("<table>");
		}

	void printTableTrailer(HTMLFile f,int index) 
	{
    	PrintWriter out=f.getPrintWriter();
		if (index!=0)  {
			out.println("</tr>");
			}
		out.println("</table>");
		}

	void printTrailer(HTMLFile f) 
	{
    	PrintWriter out=f.getPrintWriter();
		out.println("</body>");
		out.println("</html>");
		}

	void putLine(HTMLFile f,String file,int index) 
	{
    	PrintWriter out=f.getPrintWriter();

    	// With rowCount 5, index 5 closes row one and opens row two, and index 0 opens the first
    	// row without closing anything.
    	if ((index%rowCount)==0) {
    		if (index!=0) {
				out.println("</tr>");
				}
    		out.println("<tr>");
    		}

    	//===========================================
    	//   Body
    	//===========================================
    	String imageFile=imageDir.getText().trim()+"/"+file;
    	String iconFile=iconDir.getText().trim()+"/"+file;
    	out.println("<td>");
    	out.println("<center><a href=\""+imageFile+"\">"+
   	    "<img SRC=\""+iconFile+"\" BORDER=0>"+"</a>"+"</center>");
    	out.println("</td>");
	}
}
