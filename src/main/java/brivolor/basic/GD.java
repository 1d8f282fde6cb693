/*
 * A graph launcher. OpenData reads a multi-series text file into the x and y arrays and plots all
 * series in a Gpdraw window. FFT transforms the first series and plots the result in a second
 * Gpdraw window. DataLoader fills x, y and ndata, and the FFT branch reads them, so FFT depends on
 * an earlier OpenData.
 */
package brivolor.basic;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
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

import brivolor.calc.Fft;

public
class GD extends Frame
{
	
	Menu menu1;

	MenuItem OpenDataFile;
	
	MenuItem Close;
	
	MenuItem Exit;

	Menu menu2;
	
	Menu menu3;
	
	float x[][], y[][];
	
	int ndata,ndim;
	
	int n1[];
	
	float fftx[], ffty[];
	
	int ng;
	
	File filename=new File("Gplogo.JPG");
	
	Image img;
	
	public Gpdraw myTest;
	
	public Gpdraw fftgp;
	
	public Fft fft1;
	
	public
	GD()
	{
		super("Graph Drawer");
		MenuBar menuBar = new MenuBar();
		menu1 = new Menu("File");
		menu1.add(OpenDataFile = new MenuItem("OpenData"));
		menu1.add(Close = new MenuItem("Close"));
		menu1.add(Exit = new MenuItem("Exit"));
		menuBar.add(menu1);
		menu3 = new Menu("Analyze");
		menu3.add(new MenuItem("FFT"));
		menu3.add(new MenuItem("Self"));
		menuBar.add(menu3);
		menu2=new Menu("Version");
		menu2.add(new MenuItem("info"));	
		menuBar.add(menu2);
		img=Toolkit.getDefaultToolkit().getImage(filename.getPath());
		setMenuBar(menuBar);
		resize(280, 120);
		show();
		setBackground(new Color(200,200,200));
	}
	
	public void paint(Graphics g){
		
		g.setFont(new Font("Helvetica",Font.BOLD,30));
		g.setColor(Color.red);
		g.drawString("Graph Drawer",insets().right+10,insets().top+30);
		g.setFont(new Font("Helvetica",Font.BOLD,20));
		g.drawString("Please Select X-Y Data File",insets().right+10,insets().top+30+30);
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
		// Menu items are matched by label text, so renaming an item in the constructor needs the
		// same change here. Events that do not come from a menu item return false.
		if (event.target instanceof MenuItem){
			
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
			else if (((String)arg).equals("info")){
				System.out.println();
				System.out.println("GD--(Graph Drawer Ver 1.0)");
				System.out.println("This program is made by A.Sample.");
				return true;
			}
			else if (((String)arg).equals("FFT")){
				System.out.println("fft");
				// Finds the largest power of two strictly below ndata. For ndata=1000 the loop
				// stops at r=10 (1024), and r-- gives r=9, or 512 points. Only 2^(r-1)=256 values
				// are then copied from the transform for plotting.
				int r=0;
				while(((int)(Math.pow(2.0,(double)r)))<ndata) r++;
				r--;
				// The time step comes from the gap between the first two x values of series 0, so
				// the samples must be evenly spaced and there must be at least two rows.
				float dt=x[0][1]-x[0][0];
				System.out.println("r="+r+" 2^r="+((int)(Math.pow(2.0,(double)r)))+"<====ndata="+ndata);
				System.out.println("dt="+dt);
				fft1=new Fft(y[0],dt,r);
				int extdata=(int)Math.pow(2.0,(double)(r-1));
				fftx=new float[extdata];
				ffty=new float[extdata];
				for(int i=0;i<extdata;i++){
					fftx[i]=fft1.t[i];
					ffty[i]=fft1.pow[i];
				}
				fftgp=new Gpdraw(fftx,ffty,extdata);
				return true;
			}
		}			
		return false;
	}

	public
	void DataLoader( String fname )
	{
		try
		{
			DataInputStream is 
					= new DataInputStream(new BufferedInputStream(
								new FileInputStream ( fname ), 1024*1024 ));

			// The header line holds the row count, then the series count. Each following line
			// holds one x value and then one y per series, and that x is stored for every series.
			// For example, header "3 2" and then line "0.1 5 7" give x[0][0]=x[1][0]=0.1,
			// y[0][0]=5 and y[1][0]=7.
			String s = is.readLine();
			StringTokenizer st = new StringTokenizer (s);
			String t1=st.nextToken();
			String t2=st.nextToken();
			ndata=Integer.parseInt(t1);
			ndim=Integer.parseInt(t2);
			
			System.out.println("NumberOfData="+ndata);
			System.out.println("NumberOfSet="+ndim);
			x=new float[ndim][ndata];
			y=new float[ndim][ndata];
			n1=new int[ndim];
			// Each series is recorded as holding all ndata points, whatever number of lines is
			// actually read.
			for(int i=0;i<ndim;i++) n1[i]=ndata;
				
			int n=0;
			// The sizes here set the input rules: each data line may hold at most ndim+1 tokens,
			// and there may be at most ndata data lines.
			String[] tk=new String[ndim+1];
			
			while ( (s=is.readLine())!=null )
			{
				int k=0;
				StringTokenizer tc= new StringTokenizer (s);
				
				while (tc.hasMoreTokens())
				{	tk[k]=tc.nextToken();
					k++;
				}
				
				for(int i=0;i<ndim;i++){
					x[i][n]=Float.valueOf(tk[0]).floatValue();
					y[i][n]=Float.valueOf(tk[i+1]).floatValue();	
				}
				n++;
			}
			System.out.println("n="+n+" Datas are read");	
			is.close();
		}
		catch ( IOException e )
		{	e.toString(); 
		}
		myTest= new Gpdraw(x,y,n1,ndim);
		myTest.setTitle("Sample data");
		myTest.show();
		myTest.resize(700,500);	
	}	

	public
	static
	void main(String args[])
	{
		GD frame1=new GD();
	}
}
