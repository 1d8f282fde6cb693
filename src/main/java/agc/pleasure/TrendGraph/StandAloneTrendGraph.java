/*
 * Opens a trend graph window directly from the command line. main turns the arguments into fields
 * through the private setters: menu bar, closable or MSS window, title, comment file, print copies
 * and cursor date. It then calls set with the file name, which starts initialize(); every option
 * must be stored before that call, because initialize reads the fields only once. initialize
 * passes the access check through the location file and builds the graph. It registers the graph
 * with CommandController, loads tags and layout through openPlstrndFile, and then either shows the
 * window or prints it and exits. The constructor picks the Swing look and feel from the operating
 * system name.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.gui.CommandController;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.passwd.AccessManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class StandAloneTrendGraph 
{
	/**
	 * Supplies the AccessManager that gates startup, and becomes the graph's parent through
	 * setParent.
	 */
	CommandController ce = new CommandController();

	TrendGraph trendgraph;
	ReadLocationFile rlf;
	File file;
	
	String plstrndfilename;
	boolean isPrintMode=false;
	boolean printMsg = true;
	boolean isCursor=false;
	boolean isClosable=true;
	boolean showComments=false;
	String  commentfilename;
	int copies = 1;
	String cursorPos;
	String title;
	/**
	 * A cursor date and time, joined with a space, must match this pattern; otherwise
	 * setCursorDate calls showArgError, which exits.
	 */
	SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	/**
	 * init and last are the inclusive bounds that a -t cursor date must fall within; cursor stays
	 * null unless -t was parsed.
	 */
	Date init, last, cursor;
	
	public static String MAC="Mac";
	public static String WIN="Win";
	public static String MOTIF="Motif";
	
	/**
	 * Never shown; it serves as the owner of the error dialogs and is passed to
	 * AccessManager.setup.
	 */
	Frame dummy = new Frame();
	AccessManager manager;
	
	final static boolean debug = false;
	
	boolean isMenuBarDraw = true;
	
	/**
	 * The look and feel comes from getPlatformName, so it is always Win, Mac or Motif here.
	 */
	public StandAloneTrendGraph()
	{
		new PropertyList();
		initialize(getPlatformName());
	}
	
	public void isMenubarDraw(boolean isMenuBarDraw)
	{
		this.isMenuBarDraw = isMenuBarDraw;
	}
	
	/**
	 * Exits with status 1 if the file is missing; otherwise runs the whole startup, so every
	 * option setter must be called before this.
	 */
	public void set(String plstrndfilename)
	{
		this.plstrndfilename = plstrndfilename;
		this.file = new File(plstrndfilename);
				
		if(!file.exists())
		{
			java.awt.Toolkit.getDefaultToolkit().beep();
			showMessageDialog("File "+plstrndfilename+" not found !", "File Not Found");
			System.exit(1);
		}
		
		initialize();
	}
	
	ReadTagInfoFile rtif;	
	
	public void initialize()
	{
		// This first read only needs plslocfilename; openPlstrndFile reads the same file again,
		// sized to NumOfMaxDataSet.
		rtif=new ReadTagInfoFile(plstrndfilename);
		
		// Files without a plsloc entry cannot be opened stand-alone
		if(rtif.plslocfilename==null)
		{
			System.out.println("plsloc file\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002");
			java.awt.Toolkit.getDefaultToolkit().beep();
			javax.swing.JOptionPane.showMessageDialog(null,
			"\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u306f\u3001Pleasure Version\u4e92\u63db\u6027\u306e\u554f\u984c\u306b\u3088\u308a\n"+
			"\u30b9\u30bf\u30f3\u30c9\u30a2\u30ed\u30f3\u30c8\u30ec\u30f3\u30c9\u3092\u958b\u304f\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3002\n\n"+
			"Pleasure\u306e\u30e1\u30cb\u30e5\u30fc\u3067\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u9078\u629e\u305f\u5f8c\u3001\n"+
			"\u30c8\u30ec\u30f3\u30c9\u30b0\u30e9\u30d5\u753b\u9762\u304b\u3089\u3001\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u958b\u304f\u3053\u3068\u304c\u3067\u304d\u307e\u3059\u3002",
			"alert",
			JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		else
		{
			// The location file supplies RoutePath, TrendInfoFile and LocationName, which are used
			// to build and name the graph below.
			rlf=new ReadLocationFile(rtif.plslocfilename);
			
			manager = ce.getAccessManager();
		
			manager.setup(dummy);
			manager.setLocation(rlf);
			// Startup ends here unless the manager reports a good status or a logged-in user.
			if( !manager.getStatus() && !manager.isLoggedIn() ) System.exit(1);
		}
		
		// isClosable is false only when the -mss option was given, which selects MSSTrendGraph.
		if(isClosable)
			trendgraph=new TrendGraph(rlf.RoutePath,rlf.TrendInfoFile,true);
		else
			trendgraph=new MSSTrendGraph(rlf.RoutePath,rlf.TrendInfoFile,true);

		trendgraph.setPlsLocFileName(rtif.plslocfilename);
		trendgraph.setDatabaseName(rlf.LocationName);
		trendgraph.setDefaultFrameTitle(PropertyList.defaultFrameTitle+"("+rlf.LocationName+")");
		trendgraph.setLocationName(rlf.LocationName);
		trendgraph.setSize(PropertyList.defaultTrendGraphWidth,PropertyList.defaultTrendGraphHeight);
		trendgraph.setParent(ce);
		
		CommandController.nowOpenTrendWindowVector.addElement(trendgraph);
		
		CommandController.alreadyOpenedTrendWindowVector.addElement(trendgraph);

		if(showComments)
		{
			trendgraph.commentDraw.setState(true);
			trendgraph.commentDrawEvent(commentfilename);
		}
		
		// Taken before the cursor check so that a -t date can be validated; last is the value
		// adjusted by getLastDateAtEachLayer.
		init = trendgraph.SD.InitialDate;
		last = trendgraph.SD.getLastDateAtEachLayer(trendgraph.SD.LastDate);
		
		trendgraph.showPrinterSettings(printMsg);
		trendgraph.setCopies(copies);
		
		System.out.println("isMenuBarDraw="+isMenuBarDraw);
		if(!isMenuBarDraw)
		{
			trendgraph.removeMenuBar();
		}
		
		// The size is applied again after the optional menu bar removal, then clamped to the
		// screen and centred. For example, on a 1280x1024 screen a 1400x600 window becomes 1280
		// wide and is placed at (0, 212).
		trendgraph.setSize(PropertyList.defaultTrendGraphWidth,PropertyList.defaultTrendGraphHeight);

	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = trendgraph.getSize();
				
		if (size.height > screenSize.height) size.height = screenSize.height;
		if (size.width > screenSize.width) size.width = screenSize.width;
		
		trendgraph.setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
		
		
		// Without -t, the view centres on the last date and scrolls with "UPDATE". Print mode
		// prints and exits with status 0 without ever showing the window.
		if(!isCursor)
		{
			GraphCanvas2.centerDate = trendgraph.gcanvas.toDateFormat(last);
			openPlstrndFile();
			if(!isPrintMode)
			{
				trendgraph.setVisible(true);	
				trendgraph.setScrollPosition("UPDATE",last);
			}
			else
			{
				trendgraph.setScrollPosition("UPDATE",last);
				trendgraph.PrintOut();
				System.exit(0);				
			}
		}
		else
		{
			// A cursor outside init..last (bounds included) shows a dialog and exits.
			if(cursor.getTime() < init.getTime() || cursor.getTime() > last.getTime() )
			{
				showMessageDialog("Invalid date setting !", "DATE ERROR");
				System.exit(0);
			}
			
			GraphCanvas2.centerDate = trendgraph.gcanvas.toDateFormat(cursor);
			openPlstrndFile();			
			if(!isPrintMode)
			{
				trendgraph.setVisible(true);	
				
				// A position other than LEFT or RIGHT leaves centerLineLocation unchanged, but it
				// is still passed to setScrollPosition. Here the line is set before scrolling; in
				// print mode it is set after.
				if (cursorPos.equals("LEFT"))
				{
					trendgraph.gcanvas.centerLineLocation = 0;
				}
				else if (cursorPos.equals("RIGHT"))
				{
					trendgraph.gcanvas.centerLineLocation = 1;
				}
				
				trendgraph.setScrollPosition(cursorPos,cursor);
			}
			else
			{
				trendgraph.setScrollPosition(cursorPos,cursor);

				if (cursorPos.equals("LEFT"))
				{
					trendgraph.gcanvas.centerLineLocation = 0;
				}
				else if (cursorPos.equals("RIGHT"))
				{
					trendgraph.gcanvas.centerLineLocation = 1;
				}
				
				trendgraph.PrintOut();
				System.exit(0);
			}
		}
	}
	
	/**
	 * Resets the graph and then applies the file's settings. It clears the cached data and each
	 * data set, resets the read count, applies the range button, sets tag, min and max for each
	 * slot and requests its data, then sets the title, panel toggles and toolbar, and finally
	 * fires the scale change.
	 */
	public void openPlstrndFile()
	{
		rtif=new ReadTagInfoFile(plstrndfilename,trendgraph.NumOfMaxDataSet);
		
		trendgraph.SD.ClearCashData();
		
		for(int i=0;i<trendgraph.NumOfMaxDataSet;i++) trendgraph.eraseData(i);
		
		trendgraph.SD.readDataCount=0;
									
		trendgraph.defaultTrendRangeSetting(rtif.ButtonNo);
		
		for(int i=0;i<trendgraph.RSBI.ButtonNumber;i++)
		{
			trendgraph.scaleButton[i].setBackground(PropertyList.ScaleButtonUnPushColor);
		}
		
		// rtif.ButtonNo must be a valid index into scaleButton; only that button gets the pushed
		// colour.
		trendgraph.scaleButton[rtif.ButtonNo].setBackground(PropertyList.ScaleButtonPushColor);
		
		for(int i=0;i<trendgraph.NumOfMaxDataSet;i++)
		{							
			trendgraph.TIP[i].SetTag(rtif.Tag[i]);
			trendgraph.TIP[i].SetMin(rtif.Min[i]);
			trendgraph.TIP[i].SetMax(rtif.Max[i]);
			trendgraph.dataRequestFromTag(i);
		}
		
		// Title precedence: the -title value, then the file's base name plus " - " plus
		// defaultFrameTitle, then the bare base name. For example, plant.plstrnd with the default
		// title "Trend" gives "plant - Trend".
		if(title!=null)
			trendgraph.setTitle(title);
		else if(trendgraph.defaultFrameTitle != null)
			trendgraph.setTitle(file.getName().substring(0,file.getName().lastIndexOf("."))+" - "+trendgraph.defaultFrameTitle);
		else
			trendgraph.setTitle(file.getName().substring(0,file.getName().lastIndexOf(".")));
					
		// Each toggle is set and then its handler is called directly, so the layout follows the
		// file without any user event.
		trendgraph.isScaleButtonPanelDrawing.setSelected(rtif.isScaleButtonPanelSlected);
		trendgraph.isScaleButtonPanelDrawing_ActionPerformed();
		
		trendgraph.isKoumokuPanelDrawing.setSelected(rtif.isTagPanelSelected);
		trendgraph.isKoumokuPanelDrawing_ActionPerformed();
		
		trendgraph.SimpleLayoutButton.setSelected(rtif.isTagSimpleLayoutSelected);
		trendgraph.SimpleLayoutButton_ActionPerformed();
		
		trendgraph.ToolBarDraw.setState(rtif.isToolBarDraw);
		
		if(trendgraph.ToolBarDraw.getState())
		{
			// Removing before adding keeps the toolbar from being added twice when it is already
			// present.
			trendgraph.getContentPane().remove(trendgraph.toolBar);
    		trendgraph.getContentPane().add(trendgraph.toolBar ,BorderLayout.NORTH);
		}
		else
		{
			trendgraph.getContentPane().remove(trendgraph.toolBar);
		}

		// Forces a fresh layout after the toolbar and panels have changed.
		trendgraph.invalidate();
		trendgraph.validate();

		trendgraph.scaleChangeEvent(rtif.ButtonNo);
	}
	
	private void setPrintMode(boolean isPrintMode)
	{
		this.isPrintMode = isPrintMode;
	}

	private void setCursor(boolean isCursor)
	{
		this.isCursor = isCursor;
	}
	
	private void showPrinterSettings(boolean printMsg)
	{
		this.printMsg = printMsg;
	}
	
	private void setCopies(int copies)
	{
		this.copies = copies;
	}
	
	private void setTitle(String title)
	{
		this.title = title;
	}
	
	private void setClosable(boolean isClosable)
	{
		this.isClosable = isClosable;
	}
		
	private void setCursorPosition(String cursorPos)
	{
		this.cursorPos = cursorPos;
	}
	
	/**
	 * A parse failure goes to showArgError, which exits, so cursor is never left half set.
	 */
	private void setCursorDate(String date, String time)
	{
		try
		{
			cursor = df.parse(date+" "+time);
			System.out.println("setting cursor date:"+"\t"+cursor);
		} catch (ParseException error){
			showArgError("date");
		}
	}
	
	private void setCommentMode(boolean showComments)
	{
		this.showComments = showComments;
	}

	private void setCommentFile(String commentfilename)
	{
		this.commentfilename = commentfilename;
	}

	/**
	 * Matches on the lowercased os.name, checking "win" before "mac". For example, "Linux"
	 * contains neither and yields MOTIF.
	 */
	public static String getPlatformName()
	{
		String str = System.getProperty("os.name").toLowerCase();
		
		System.out.println("OS NAME:"+"\t"+str);
		
		if (str.indexOf("win") != -1)
		return WIN;

		if(str.indexOf("mac") != -1)
		return MAC;
		
		return MOTIF;
	}

	/**
	 * Names match case-insensitively. An unknown name only prints a message, and any exception
	 * from setLookAndFeel is printed while the current look and feel is kept.
	 */
	public void initialize(String name)
	{
	  try
	  {
	  	if (name.equalsIgnoreCase("Metal"))
		  UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		else if (name.equalsIgnoreCase("Win"))
		  UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		else if (name.equalsIgnoreCase("Motif"))
		  UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
		else if (name.equalsIgnoreCase("Mac"))
		  UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
		else if (name.equalsIgnoreCase("Basic"))
		  UIManager.setLookAndFeel("java.swing.plaf.basic.BasicLookAndFeel");
	    else
		  System.out.println("Unknown platform "+name+" !");
	  }
	   catch (Exception e)
	  {
		e.printStackTrace();
	  }
	}
	
	public void showMessageDialog(Object message, String title)
	{
		javax.swing.JOptionPane.showMessageDialog(dummy,message,title,JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Both argument error helpers exit with status 0 after the dialog is closed.
	 */
	public void showArgError(String option)
	{
		showMessageDialog("Something is wrong with "+option+" option !", "ARGUMENT ERROR");
		System.exit(0);
	}

	public void drawMenuOptionArgumentErrorMessage()
	{
		showMessageDialog("[Usage]\n -menu on\n   or\n -menu off", "ARGUMENT ERROR");
		System.exit(0);
	}

	/**
	 * Static parsing state shared within main; filename is set only by the trailing token of -p or
	 * -t.
	 */
	static String filename, token, args, argp, argt, argn, argc;
	
	public static void main(String argv[])
	{
		StandAloneTrendGraph tg = new StandAloneTrendGraph();
		
		// A single argument is taken as the file name, with no option parsing.
		if(argv.length==1)
		{
			tg.set(argv[0]);
		}
		else if(argv.length==0)
		{
			tg.showMessageDialog("argument: [plstrnd filename]", "ARGUMENT ERROR");
			System.exit(0);			
		}
		else if(argv.length>1)
		{
			Vector vArgument = new Vector();
			
			for(int i=0;i<argv.length;i++)
			vArgument.addElement((Object)argv[i]);
			
			boolean isMenuBarDraw = true;
			// Only the first -menu is handled, because of the break. It and its value are removed
			// and argv is rebuilt without them; a missing or unknown value exits.
			for(int i=0;i<argv.length;i++)
			{
				if(argv[i].equals("-menu"))
				{
					if(i<argv.length-1)
					{
						if(argv[i+1].equals("off"))
						{
							isMenuBarDraw = false;
						}
						else if(argv[i+1].equals("on"))
						{
							isMenuBarDraw = true;
						}
						else
						{
							tg.drawMenuOptionArgumentErrorMessage();
						}
						
						vArgument.removeElementAt(i);
						vArgument.removeElementAt(i);
						
						argv = new String[vArgument.size()];
						for(int j=0;j<vArgument.size();j++)argv[j]=vArgument.elementAt(j).toString();
						
						break;
					}
					else
					{
						tg.drawMenuOptionArgumentErrorMessage();
					}
				}
			}
			
			tg.isMenubarDraw(isMenuBarDraw);
			
			// Join the remaining arguments with '"' as separator
			args = "";
			// Each argument is prefixed with a quote mark. For example, {-p, 2, a.plstrnd} becomes
			// "-p"2"a.plstrnd, and options are then located by substring search in this string.
			for(int i=0; i<argv.length;i++)
			{
				args = args + "\""+argv[i];
			}
			
			int mssOptionIndex = -1;
			// Only the four characters of -mss are cut out; the leftover quote marks are harmless
			// because StringTokenizer skips empty tokens.
			if((mssOptionIndex = args.indexOf("-mss")) != -1)
			{
				tg.setClosable(false);
				
				String itemp = args.substring(0,mssOptionIndex);
				String jtemp = args.substring(mssOptionIndex+4);
				args = itemp+jtemp;
			}
			
			int titleTopIndex = -1;			
			if((titleTopIndex = args.indexOf("-title")) != -1)
			{
				// The title is the first token after -title; an option such as -p in that place is
				// rejected. The cut runs from -title through the first occurrence of the title
				// text.
				argn = args.substring(titleTopIndex+6);
				
				StringTokenizer tnm = new StringTokenizer(argn,"\"");
				if(tnm.hasMoreTokens())
				{
					argn = tnm.nextToken();
					if(argn.equals("-p"))tg.showArgError("title");
					if(argn.equals("-t"))tg.showArgError("title");
					if(argn.equals("-c"))tg.showArgError("title");
					
					tg.setTitle(argn);
				}
				else
					tg.showArgError("title");
				
				String itemp = args.substring(0,titleTopIndex);
				String jtemp = args.substring(args.indexOf(argn)+ argn.length());
					
				args = itemp+jtemp;
			}
			
			int commentTopIndex = -1;			
			// The token after -c names the comment file; -p or -t in its place is an error.
			if((commentTopIndex = args.indexOf("-c")) != -1)
			{
				argc = args.substring(commentTopIndex+2);
				
				StringTokenizer tnm = new StringTokenizer(argc,"\"");
				if(tnm.hasMoreTokens())
				{
					argc = tnm.nextToken();
					if(argc.equals("-p"))tg.showArgError("comment");
					if(argc.equals("-t"))tg.showArgError("comment");
					
					tg.setCommentMode(true);
					tg.setCommentFile(argc);
				}
				else
					tg.showArgError("comment");
				
				String itemp = args.substring(0,commentTopIndex);
				String jtemp = args.substring(args.indexOf(argc)+ argc.length());
					
				args = itemp+jtemp;
			}
	
			int printTopIndex = args.indexOf("-p");
			int cursorTopIndex = args.indexOf("-t");
			
			if(printTopIndex!=-1 || cursorTopIndex!=-1)
			{
				// When both options are present, each one takes the text up to the other. For
				// example, with "-p"2"-t"LEFT"D"T"f, argp is "2" and argt is "LEFT"D"T"f.
				if(printTopIndex>=0 && cursorTopIndex>=0)
				{
					tg.setPrintMode(true);
					tg.setCursor(true);
					
					if(printTopIndex > cursorTopIndex)
					{
						argt = args.substring(cursorTopIndex+2,printTopIndex);
						argp = args.substring(printTopIndex+2);
					}
					else
					{
						argp = args.substring(printTopIndex+2,cursorTopIndex);
						argt = args.substring(cursorTopIndex+2);
					}
				}
				else if(printTopIndex>=0)
				{
					tg.setPrintMode(true);	
					argp = args.substring(printTopIndex+2);
				}
				else if(cursorTopIndex>=0)
				{
					tg.setCursor(true);
					argt = args.substring(cursorTopIndex+2);
				}
				
				if(argp!=null)
				{
					String itemp = args.substring(0,printTopIndex);
					String jtemp = args.substring(args.indexOf(argp)+ argp.length());
					
					args = itemp+jtemp;
					
					StringTokenizer p = new StringTokenizer(argp,"\"");
					
					// One token is the copy count. Two tokens are either -nomsg and a count, or a
					// count and a file name. Three tokens are -nomsg, a count and a file name. Any
					// other count is an error.
					switch(p.countTokens())
					{
						case 1:
							{
								try{
								tg.setCopies(Integer.valueOf(p.nextToken()).intValue());
							   	}catch(NumberFormatException e){
								tg.showArgError("printer");
							   	}
								break;
							}
						case 2:
							{
								token = p.nextToken();
								if(token.equals("-nomsg"))
								{
									tg.showPrinterSettings(false);
									
									try{
									tg.setCopies(Integer.valueOf(p.nextToken()).intValue());
									}catch(NumberFormatException e){
									tg.showArgError("printer");
									}
									
								}
								else
								{
									try{
									tg.setCopies(Integer.valueOf(token).intValue());
								   	}catch(NumberFormatException e){
									tg.showArgError("printer");
								   	}
								   	
									filename = p.nextToken();
								}
								break;
							}
						case 3:
							{
								if(p.nextToken().equals("-nomsg"))
								{
									tg.showPrinterSettings(false);
									
									try{
									tg.setCopies(Integer.valueOf(p.nextToken()).intValue());
								   	}catch(NumberFormatException e){
									tg.showArgError("printer");
								   	}
								   	
									filename = p.nextToken();
								}
								else
								{	
									tg.showArgError("printer");
								}
								break;

							}
						default:
							{	
								tg.showArgError("printer");
							}
					}
				}
				
				if(argt!=null)
				{
					String itemp = args.substring(0,cursorTopIndex);
					String jtemp = args.substring(args.indexOf(argt)+ argt.length());					
					
					args = itemp+jtemp;
					
					StringTokenizer t = new StringTokenizer(argt,"\"");
					// The expected tokens are position, date and time, then an optional file name.
					if(t.countTokens()>=3)
					{
						tg.setCursorPosition(t.nextToken());			
						tg.setCursorDate(t.nextToken(),t.nextToken());
						
						if(t.hasMoreTokens())
						filename = t.nextToken();
					}
					else
						tg.showArgError("date");
				}
			}
			
			// A file name taken from -p or -t wins; otherwise the first token left in args is
			// used.
			if(filename!=null)
			{
				tg.set(filename);
			}
			else if(args!=null)
			{
				StringTokenizer tnm = new StringTokenizer(args,"\"");
				
				if( tnm.hasMoreTokens() )
					tg.set(tnm.nextToken());
				else
				{
					tg.showMessageDialog("Something is wrong with filename !", "ARGUMENT ERROR");
					System.exit(0);
				}
			}
			else
			{
				tg.showMessageDialog("Something is wrong with filename !", "ARGUMENT ERROR");
				System.exit(0);
			}
		}
	}
}
