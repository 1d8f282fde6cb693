/*
 * AWT launcher window that shows a title image above a column of image buttons and passes the
 * index of a clicked button to a CommandController. Both constructors build the same DataBase menu
 * and layout, differing in the location file set on the controller and the start position; they
 * place each canvas by absolute bounds sized to the largest image, then precompute per-button hit
 * rectangles. handleEvent, in the old AWT event model, tracks press, drag and release against
 * those rectangles and calls ce.SetValue only when a release lands on a button after a press. main
 * picks the constructor by whether a default location file or directory exists.
 */
package agc.pleasure.gui;

import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.io.File;

public class PleasureMenuButton extends Frame{
	
  ImageCanvas ic;
  ImageButtonCanvas[] ibc;
  
  /**
   * When a file was chosen, it becomes the controller's location file, and TSA is closed when the
   * isTSAnull flag says one is present.
   */
  class ActionEvent implements ActionListener{
	public void actionPerformed(java.awt.event.ActionEvent e){
	  if(e.getSource()==open){
		FileDialog fd = new FileDialog(PleasureMenuButton.this, "開く",
		FileDialog.LOAD);
		fd.setVisible(true);
		File file=new File(fd.getDirectory(),fd.getFile());
		if(fd.getFile()!=null){
		  ce.setLocationFile(file.toString());
		  if(!ce.isTSAnull)ce.TSA.close();
		}
	  }
	}
  }
  
  Panel p=new Panel();
  int n;
  int outwidth;
  int titlewid;
  int titlehig;
  /**
   * Per-button sizes and hit rectangles, each of length n: ibxl and ibxr are the left and right x,
   * ibyt and ibyb the top and bottom y, all relative to the frame insets.
   */
  int[] ibcwid;
  int[] ibchig;
  int widmax;
  int higmax;
  int vgap;
  int[] ibxl;
  int[] ibxr;
  int[] ibyt;
  int[] ibyb;
  /**
   * Index of the button hit by the last mouse-down, or -1 when that press missed every button.
   */
  int comandflag;
  CommandController ce=new CommandController();
  String[] imgfilename;
  String openString="データベースを選択";
  String makeString="新規データベース作成";
  String readDataString="csvデータを読み込み";
  
  MenuBar menuBar=new MenuBar();
  Menu file=new Menu("File");
  MenuItem readData=new MenuItem(readDataString);
  Menu dataBase=new Menu("DataBase");
  MenuItem open=new MenuItem(openString);
  MenuItem make=new MenuItem(makeString);
  MenuItem add=new MenuItem("データベースを追加");
  MenuItem quit=new MenuItem("終了");
  
  public PleasureMenuButton(int n, int outwidth, 
							String titleimage, 
							String[] buttonimage,
							String directory,
							String filename){
	
	  menuBar.add(dataBase);
	  dataBase.add(open);
	  dataBase.addSeparator();
	  dataBase.add(make);
	  dataBase.addSeparator();
	  dataBase.add(quit);
	  setMenuBar(menuBar);
      // The location file is directory + "/" + filename, e.g. location/default.inf when called
      // from main.
      ce.setLocationFile(directory + "/" + filename);
      ce.setLocationFileDirectory( directory );
	setTitle("PLEASURE");
	this.n=n;
	this.vgap=vgap;
	this.outwidth=outwidth;
	imgfilename=new String[n];
	ibcwid=new int[n];
	ibchig=new int[n];
	ibxl=new int[n];
	ibxr=new int[n];
	ibyt=new int[n];
	ibyb=new int[n];
	
	ic= new ImageCanvas(titleimage, outwidth);
	titlewid=ic.getWidth();titlehig=ic.getHeight();
	widmax=titlewid;
	higmax=titlehig;
	// The GridLayout is replaced at once by a null layout, so every child needs explicit bounds.
	p.setLayout(new GridLayout(n+1,0));
	p.setLayout(null);
	p.add(ic);
	ic.setBounds(insets().left,insets().top,widmax,higmax);
	setBackground(Color.lightGray);
	ibc=new ImageButtonCanvas[n];
	// This pass only measures: widmax and higmax become the largest width and height among the
	// title and all buttons, and every cell then uses that size.
	for(int i=0;i<n;i++){
	  ibc[i]= new ImageButtonCanvas(buttonimage[i], outwidth);
	  ibc[i].setBackground(Color.lightGray);
	  ibcwid[i]=ibc[i].getWidth();
	  ibchig[i]=ibc[i].getHeight();
	  if(ibcwid[i]>widmax)widmax=ibcwid[i];
	  if(ibchig[i]>higmax)higmax=ibchig[i];
	}
	for(int i=0;i<n;i++){
	  p.add(ibc[i]);
	  // Button i sits in row i+1 under the title, at y = top inset + higmax*(i+1).
	  ibc[i].setBounds(insets().left,insets().top+higmax*(i+1),widmax,higmax);
	}
	add(p);
	setLocation(0,0);
	setVisible(true);
	// The height fits n+1 rows of higmax plus insets and n gaps; with n = 3 and higmax = 60 the
	// rows take 4*60 = 240 pixels before insets and gaps.
	setSize(widmax+insets().left+insets().right,(n+1)*higmax+insets().top+insets().bottom+n*vgap);
	
	// Each hit rectangle is inset by outwidth on every side. Example with higmax 60, vgap 0 and
	// outwidth 4: button 0 spans y from 64 to 116 and x from 4 to its width minus 4.
	for(int i=0;i<n;i++){
	  ibxl[i]=outwidth;
	  ibxr[i]=ibcwid[i]-outwidth;
	  ibyt[i]=higmax+vgap+(higmax+vgap)*i+outwidth;
	  ibyb[i]=higmax+vgap+(higmax+vgap)*(i+1)-outwidth-vgap;
	}
  }
   
  /**
   * Same layout with an empty location file, so the controller gets only the directory; this
   * variant opens at (60,10) before main moves it.
   */
  public PleasureMenuButton(int n, int outwidth, 
							String titleimage, 
							String[] buttonimage,
							String directory){
	
	  menuBar.add(dataBase);
	  dataBase.add(open);
	  dataBase.addSeparator();
	  dataBase.addSeparator();
	  dataBase.add(make);
	  dataBase.addSeparator();
	  dataBase.add(quit);
	  setMenuBar(menuBar);
      ce.setLocationFile("");
      ce.setLocationFileDirectory( directory );
	setTitle("PLEASURE");
	this.n=n;
	this.vgap=vgap;
	this.outwidth=outwidth;
	imgfilename=new String[n];
	ibcwid=new int[n];
	ibchig=new int[n];
	ibxl=new int[n];
	ibxr=new int[n];
	ibyt=new int[n];
	ibyb=new int[n];
	
	ic= new ImageCanvas(titleimage, outwidth);
	titlewid=ic.getWidth();titlehig=ic.getHeight();
	widmax=titlewid;
	higmax=titlehig;
	p.setLayout(null);
	p.add(ic);
	ic.setBounds(insets().left,insets().top,widmax,higmax);
	setBackground(Color.lightGray);
	ibc=new ImageButtonCanvas[n];
	for(int i=0;i<n;i++){
	  ibc[i]= new ImageButtonCanvas(buttonimage[i], outwidth);
	  ibc[i].setBackground(Color.lightGray);
	  ibcwid[i]=ibc[i].getWidth();
	  ibchig[i]=ibc[i].getHeight();
	  if(ibcwid[i]>widmax)widmax=ibcwid[i];
	  if(ibchig[i]>higmax)higmax=ibchig[i];
	}
	for(int i=0;i<n;i++){
	  p.add(ibc[i]);
	  ibc[i].setBounds(insets().left,insets().top+higmax*(i+1),widmax,higmax);
	}
	add(p);
	setLocation(60,10);
	setVisible(true);
	setSize(widmax+insets().left+insets().right,(n+1)*higmax+insets().top+insets().bottom+n*vgap);
	
	for(int i=0;i<n;i++){
	  ibxl[i]=outwidth;
	  ibxr[i]=ibcwid[i]-outwidth;
	  ibyt[i]=higmax+vgap+(higmax+vgap)*i+outwidth;
	  ibyb[i]=higmax+vgap+(higmax+vgap)*(i+1)-outwidth-vgap;
	}
  }
	  
  /**
   * Repainting only reapplies the computed frame size and draws nothing itself.
   */
  public void paint(Graphics g){
	setSize(widmax+insets().left+insets().right,(n+1)*higmax+insets().top+insets().bottom+n*vgap);
  }
   
  public void setLocationFileDirectory( String directory ){
      ce.setLocationFileDirectory( directory );
  }
  boolean MouseDownFlag=false;
  public boolean handleEvent(Event e){
	int x;int y;
	// Coordinates are shifted by the insets to match the hit rectangles.
	x=e.x-insets().left;y=e.y-insets().top;
	if(e.id==Event.MOUSE_DOWN){
	  MouseDownFlag=true;
	  comandflag=-1;
	  for(int i=0;i<n;i++){
		// Press uses strict bounds; the non-short-circuit & gives the same result as && here, and
		// if rectangles overlapped, the last match would win.
		if(x>ibxl[i]&x<ibxr[i]&y<ibyb[i]&y>ibyt[i]){
		  comandflag=i;
		  ibc[i].push();
		}
	  }
	}
	// Dragging outside the pressed button unpushes it, but comandflag stays set, so a later
	// release can still fire.
	if(e.id==Event.MOUSE_DRAG&comandflag>=0){
	  if(x<ibxl[comandflag]||x>ibxr[comandflag]){
		System.out.println("Go out Button field");
		ibc[comandflag].unpush();
	  }
	  if(y>ibyb[comandflag]||y<ibyt[comandflag]){
		ibc[comandflag].unpush();
	  }
	}
	// Release uses inclusive bounds and fires whichever button lies under the pointer, so pressing
	// one button and releasing over another triggers the second.
	if(e.id==Event.MOUSE_UP&comandflag>=0){
	  for(int i=0;i<n;i++){
		if(x>=ibxl[i]&x<=ibxr[i]&y<=ibyb[i]&y>=ibyt[i]){
		  comandflag=i;
		  ibc[i].unpush();
		  System.out.println("No."+comandflag+" is pushed!");
		  if(MouseDownFlag){
		    ce.SetValue(comandflag);
	          }
		}
	  }
	  MouseDownFlag=false;
	}
	// comandflag stays set until the next mouse-down, so after a hit every following event
	// refreshes the title from LocationName.
	if(comandflag>=0)setTitle(ce.LocationName);
	// Closing the window ends the whole application.
	if(e.id==Event.WINDOW_DESTROY){
	  dispose();
	  System.exit(0);
	}
	return true;
  }

  /**
   * Fixed setup of three buttons, a 4-pixel border and images under Image/. After the splash, an
   * existing location/default.inf selects the filename constructor, an existing location directory
   * alone selects the directory one, and otherwise the directory is empty.
   */
  public static void main (String [] args ){
	int demoflag=0;
	String dir="Image/";
	String kaihatusha="developer.";
	int n;
	String[] buttonimage;
	int outwidth;
	long[] dispmiliSecond;
	String[] animeGIF;
	String defaultLocationFile;
	String defalutLocationDirectory;
	//引数の入力−−−−−−−−−−−−−−−−−−−−−−−−−−−−−−−−−−−
	n=3;
	buttonimage = new String[n];
	outwidth=4;
	dispmiliSecond = new long[1];
	animeGIF= new String[1];
	animeGIF[0] = dir + "pleasureTitle.jpg" ;
	dispmiliSecond[0] = 3000 ;
	//ここまで−−−−−−−−−−−−−−−−−−−−−−−−−−−−−−−−−−−−−
	if( args.length == 1 ){
		if( args[0].equals( kaihatusha )) System.out.println("You are Developer.");
	}
	else if(demoflag!=0){System.out.println("This is Demo Version.");}
	else{new brivolor.HaspKey.HaspChecking(1000L);}//HaspKey 
	// One splash image shown for 3000 ms; flush is called before the menu window is built.
	ImageFrameAnimator ifa = new ImageFrameAnimator( 1, animeGIF, dispmiliSecond, "Pleasure ");
	ifa.flush();
	
	defalutLocationDirectory = "location";
	defaultLocationFile = defalutLocationDirectory + "/" + "default.inf";
	File tmpF = new File( defaultLocationFile );
	
	if( tmpF.exists() && tmpF.isFile() ){
		System.out.println("location DefaultFile is Exists.");
		String title = dir + "ButtonImgTitle.jpg";
		buttonimage[0]=dir+"ButtonImg0.jpg";
		buttonimage[1]=dir+"ButtonImg1.jpg";
		buttonimage[2]=dir+"ButtonImg2.jpg";
		PleasureMenuButton PMB1 = new PleasureMenuButton(n,outwidth,title,buttonimage, defalutLocationDirectory ,"default.inf");
		PMB1.setLocation(0,0);
		PMB1.setVisible(true);
	}
	else{
		
		File tmpD = new File( defalutLocationDirectory );
		
		if( tmpD.exists() && tmpD.isDirectory() ){
			System.out.println("location Directory is Exists. Set Directory " + defalutLocationDirectory );
			String title = dir + "ButtonImgTitle.jpg";
			buttonimage[0]=dir+"ButtonImg0.jpg";
			buttonimage[1]=dir+"ButtonImg1.jpg";
			buttonimage[2]=dir+"ButtonImg2.jpg";
			PleasureMenuButton PMB1 = new PleasureMenuButton(n,outwidth,title,buttonimage, defalutLocationDirectory);
			PMB1.setLocation(0,0);
			PMB1.setVisible(true);
		}
		else{
			
			System.out.println("location DefaultFile & Directory is not Exists.");
			
			String title = dir + "ButtonImgTitle.jpg";
			buttonimage[0]=dir+"ButtonImg0.jpg";
			buttonimage[1]=dir+"ButtonImg1.jpg";
			buttonimage[2]=dir+"ButtonImg2.jpg";
			PleasureMenuButton PMB1 = new PleasureMenuButton(n,outwidth,title,buttonimage,"");
			PMB1.setLocation(0,0);
			PMB1.setVisible(true);
		}
	}
  }

}//class
