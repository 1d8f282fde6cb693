/*
 * A single-series graph launcher. OpenData asks for a file, reads its lines as x y pairs into
 * fixed arrays, and opens a Gpdraw window that plots the n points read. Close only hides this
 * frame, while Exit and the close box end the process.
 */
package brivolor.basic;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

public
class GP extends Frame
{
	
	Menu menu1;

	MenuItem OpenDataFile;
	
	MenuItem Close;
	
	MenuItem Exit;
	
	int ng;
	
	File filename=new File("Gplogo.JPG");
	
	Image img;
	
	public Gpdraw myTest;
	
	public
	GP()
	{
		super("Graph Drawer");
		MenuBar menuBar = new MenuBar();
		menu1 = new Menu("File");
		menu1.add(OpenDataFile = new MenuItem("OpenData"));
		menu1.add(Close = new MenuItem("Close"));
		menu1.add(Exit = new MenuItem("Exit"));
		menuBar.add(menu1);
		img=Toolkit.getDefaultToolkit().getImage(filename.getPath());
		setMenuBar(menuBar);
		resize(200, 120);
		show();
	}
	
	public void paint(Graphics g){
		g.drawString("Graph Drawer",insets().right+10,insets().top+30);
	}

	public
	boolean handleEvent(Event event)
	{
		switch (event.id)
		{
			case Event.WINDOW_DESTROY:
			{
				hide();
				dispose();
				System.exit(0);
				return true;
			}
			default:
				return super.handleEvent(event);
		}

	}
	
	public
	boolean action(Event event, Object arg)
	{			
		if (event.target instanceof MenuItem){
			
			// Labels are compared as strings. Close hides only this frame and leaves any plot
			// windows open.
			if(((String)arg).equals("Exit")){
				System.exit(0);
				return true;
			}
			else if(((String)arg).equals("Close")){				
				hide();
				return true;
			}						
			else if(((String)arg).equals("OpenData")){
				FileSelector fe= new FileSelector();
				filename=fe.OpenDialog();
				if(filename==null) return true;
				DataLoader(filename.getPath());
				System.out.println(filename);
				return true;
			}			
		}			
		return false;
	}

	public
	void DataLoader( String fname )
	{
		// The arrays are fixed at 10000 entries, so a file may hold at most that many lines. Only
		// the first n points reach the plot, which copies them into its own arrays.
		float x[]=new float[10000];
		float y[]=new float[10000];
		int n=0;
		try
		{
			DataInputStream is 
					= new DataInputStream(new BufferedInputStream(
								new FileInputStream ( fname ), 1024*1024 ));

			String s;
			// tk has room for two tokens, so each line must hold at most two, with x first and y
			// second.
			String[] tk=new String[2];
			
			while ( (s=is.readLine())!=null )
			{
				int k=0;
				StringTokenizer st= new StringTokenizer (s);
				
				while (st.hasMoreTokens())
				{	tk[k] = st.nextToken();
					k++;
				}
				
				x[n]=Float.valueOf(tk[0]).floatValue();
				y[n]=Float.valueOf(tk[1]).floatValue();			
				n++;
			}
			System.out.println("n="+n+" Datas are read");	
			is.close();
		}
		catch ( IOException e )
		{	e.toString(); 
		}
		myTest= new Gpdraw(x,y,n);
		myTest.setTitle("Sample data");
		myTest.show();
		myTest.resize(700,500);	
	}	

	public
	static
	void main(String args[])
	{
		GP frame1=new GP();
	}		
}
