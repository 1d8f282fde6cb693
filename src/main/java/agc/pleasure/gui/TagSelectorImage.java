/*
 * Shows a picture in a frame and turns mouse presses into tag-list windows: the second,
 * color-coded image is sampled at the same point, and the pixel's RGB picks which group's list
 * TaglistControll opens. One of the SetFileName overloads has to run before the frame is painted
 * or clicked, because it loads img1 and img2, waits for them, and builds the tag tables and
 * myTaglistControll through TagDataLoader. Searching runs the other way: searchTagTitle finds
 * matching titles, locates each matching group's color in the color image and opens that list
 * there with the matches selected. The file image/pws.prop is shared with TaglistFrame, which adds
 * the chosen tag after the path written here; close deletes it.
 */
package agc.pleasure.gui;

import agc.pleasure.TrendGraph.ReadPropertyFile;

import com.lanlaren.pub.appl.I18N;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MouseInputAdapter;

import brivolor.File.WriteStringToFile;


public class TagSelectorImage extends JFrame implements TagSelectorBase {

	/**
	 * right and top hold the frame insets from the last paint and are the offset between frame and
	 * image coordinates used by performAction.
	 */
	int right, top, width, height;
	Image title;
	Image img1, img2;
	/**
	 * Full ARGB value of the last pixel sampled from img2; the alpha byte is masked off before
	 * comparing with tag colors.
	 */
	int gasocolor;
	int red, blue, green;
	Font font;
	TagSelectorApl parent;
	TagSearchFrame tsf;
	public TaglistControll myTaglistControll;
	/**
	 * These tables are indexed by group i: title, tag count, RGB color, and per-tag display
	 * strings and tag numbers, all filled by TagDataLoader.
	 */
	String[] ListBoxtitle;
	String[][] Tagtitle;
	String[][] Tag;
	int ntitle;
	int[] nTag;
	int[] Tagcolor;
	File file;
	MediaTracker mt;

	JMenuBar menubar = new JMenuBar();
	JMenu loadFile = new JMenu(I18N.get("File"));
	JMenu controll = new JMenu(I18N.get("Edit"));
	JMenu searchTg = new JMenu(I18N.get("Search"));
	Action action;
	Adapter adapter;
	Mouse mouse;
	public static String select;
	static final boolean debug = true;
	ReadGuiFile RGF;
	String RoutePath;
	
	/**
	 * Builds only the window, menus and listeners; no images or tag data exist until a SetFileName
	 * overload is called.
	 */
	public TagSelectorImage() {
		ImageIcon swingicon = new ImageIcon("./Image/pleasure-logo16.jpg");
			if (swingicon != null) {
		    this.setIconImage(swingicon.getImage());
			}
		
			this.setMenuFont();

			setTitle("Tag Selector");
			font = new Font("Helvetica", Font.BOLD | Font.ITALIC, 25);
			getContentPane().setLayout(new FlowLayout(FlowLayout.RIGHT));
			setBackground(Color.black);
			// Placeholder size; paint resizes the frame to the image once its width is known.
			setSize(50, 50);

				menubar.add(loadFile);
				menubar.add(controll);
				menubar.add(searchTg);

				JMenuItem JMcloseMI = new JMenuItem(I18N.get("Close"));
				loadFile.add(JMcloseMI);

				JMenuItem JMcloseAllListBox = new JMenuItem(I18N.get("Close All Windows"));
				controll.add(JMcloseAllListBox);

				JMenuItem JMsearchMI = new JMenuItem(I18N.get("Search Tags"));
				searchTg.add(JMsearchMI);
				setJMenuBar(menubar);

				// One Action instance serves all three menu items and tells them apart by their
				// text.
				action = new Action();
				JMcloseMI.addActionListener(action);
				JMcloseAllListBox.addActionListener(action);
				JMsearchMI.addActionListener(action);

		

		adapter = new Adapter();
		addWindowListener(adapter);

		mouse = new Mouse();
		addMouseListener(mouse);
	}
	/**
	 * Records the owning application, which close notifies through TSAsetNull.
	 */
	public TagSelectorImage(TagSelectorApl parent) {
		this();
		this.parent = parent;
	}
	
	public void setMenuFont(){
		Font menuFont = new Font( "SansSerif", Font.PLAIN, 12 );
		menubar.setFont(menuFont);
		loadFile.setFont(menuFont);
		controll.setFont(menuFont);
		searchTg.setFont(menuFont);
	}

	/**
	 * Takes the display image, the color image and the tag table file directly as paths.
	 */
	public void SetFileName(String i_picture_file,
		String i_pictureTag_file,
		String i_TagKoumoku_file) {
		System.out.println("---" + i_picture_file);

		img1 = Toolkit.getDefaultToolkit().getImage(i_picture_file);
		img2 = Toolkit.getDefaultToolkit().getImage(i_pictureTag_file);

		// Waiting on the MediaTracker makes image widths and pixels available, so paint and
		// pickColor do not see the -1 sizes of an image still loading.
		mt = new MediaTracker(this);
		mt.addImage(img1, 0);
		mt.addImage(img2, 1);
		
		try {
			mt.waitForAll(); 
		} catch (InterruptedException e) {
			e.printStackTrace(); 
		}
		// A failed or aborted load is only printed; the tag data is still read afterwards.
		int errflag = MediaTracker.ERRORED|MediaTracker.ABORTED;
		if((mt.statusAll(false )&errflag) != 0 ){
			System.out.println("TagImage is not loaded (at TagSelectorImage)---->");
		}
		file = new File(i_TagKoumoku_file);
		
		TagDataLoader();
	}
	
	/**
	 * Same loading sequence, but the three file paths come from the fields of a ReadGuiFile built
	 * from the given GUI info file.
	 */
	public void SetFileName( String GuiInfoFileNamePath )
	{
		System.out.println("---" + GuiInfoFileNamePath );
		RGF = new ReadGuiFile( GuiInfoFileNamePath );
		System.out.println(RGF.DisplayImageFile);
		img1 = Toolkit.getDefaultToolkit().getImage( RGF.DisplayImageFile );
		img2 = Toolkit.getDefaultToolkit().getImage( RGF.ColorCaptureImageFile );

		mt = new MediaTracker(this);
		mt.addImage(img1, 0);
		mt.addImage(img2, 1);
		
		try {
			mt.waitForAll(); 
		} catch (InterruptedException e) {
			e.printStackTrace(); 
		}
		int errflag = MediaTracker.ERRORED|MediaTracker.ABORTED;
		if((mt.statusAll(false )&errflag) != 0 ){
			System.out.println("TagImage is not loaded (at TagSelectorImage)---->");
		}
		file = new File( RGF.TagKoumokuFile );
		TagDataLoader();
	}
	
	/**
	 * Besides loading images and tags, derives a data root from trendgraph.inf in the route
	 * directory and writes it to image/pws.prop.
	 */
	public void SetFileName( String i_route_path,String i_guifilename_path ) {
	    RGF = new ReadGuiFile(i_route_path,i_guifilename_path);
		System.out.println("route path: " + i_route_path);
		System.out.println("gui filename: " + i_guifilename_path);
		System.out.println("display filename: " + RGF.DisplayImageFile);
		System.out.println("colored filename: " + RGF.ColorCaptureImageFile);
		img1 = Toolkit.getDefaultToolkit().getImage(RGF.DisplayImageFile);
		img2 = Toolkit.getDefaultToolkit().getImage(RGF.ColorCaptureImageFile);	

		mt = new MediaTracker(this);
		mt.addImage(img1, 0);
		mt.addImage(img2, 1);
		
		try {
			mt.waitForAll(); 
		} catch (InterruptedException e) {
			e.printStackTrace(); 
		}
		int errflag = MediaTracker.ERRORED|MediaTracker.ABORTED;
		if((mt.statusAll(false )&errflag) != 0 ){
			System.out.println("TagImage is not loaded (at TagSelectorImage)");
		}
		
		// Adds a trailing separator only when missing, so "c:/pleasure/Tf/" is kept as is and the
		// properties path never gets a doubled separator.
		String  seppath;
		if (i_route_path.endsWith(File.separator)) {
			seppath = i_route_path;
		}else {
			seppath = i_route_path + File.separator; 
		}
	    ReadPropertyFile props = new ReadPropertyFile(seppath + "trendgraph.inf", i_route_path);
	    String tmp = props.DataDirectory;
	    // Cuts the data directory at its last "layerdata", matched case-insensitively but taken
	    // from the original text: "C:/data/LayerData/x" gives "C:/data/".
	    String path = tmp.substring(0, tmp.toLowerCase().lastIndexOf("layerdata"));
	    savePWSProperty(path);
		
		
		file = new File( RGF.TagKoumokuFile );
		TagDataLoader();
	}


   /**
    * Reads the tag table as Shift_JIS text. The first line starts with the group count. Each group
    * has a header line "count,title,hexcolor" followed by that many lines of "title,tag".
    */
   public void TagDataLoader() {
		System.out.println("TagDataFile " + file + " is reading.");
		try {

			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "SJIS"));
			String como = br.readLine();
			StringTokenizer token;
			token = new StringTokenizer(como, ",");
			ntitle = Integer.parseInt(token.nextToken());
			ListBoxtitle = new String[ntitle];
			Tagtitle = new String[ntitle][];
			Tag = new String[ntitle][];
			nTag = new int[ntitle];
			Tagcolor = new int[ntitle];

			for (int i = 0; i < ntitle; i++) {
				como = br.readLine();
				token = new StringTokenizer(como, ",");
				nTag[i] = Integer.parseInt(token.nextToken());
				ListBoxtitle[i] = token.nextToken();
				// The color is hex RGB without alpha, so "FF0000" becomes 16711680, which matches
				// pixels only after they are masked with 0x00FFFFFF.
				Tagcolor[i] = Integer.parseInt(token.nextToken(), 16);
				Tagtitle[i] = new String[nTag[i]];
				Tag[i] = new String[nTag[i]];

				for (int j = 0; j < nTag[i]; j++) {
					como = br.readLine();
					token = new StringTokenizer(como, ",");
					Tagtitle[i][j] = token.nextToken();
					Tag[i][j] = token.nextToken();
					// Stored as tag, two spaces, title: "Inlet pump,P101" becomes "P101  Inlet
					// pump". TaglistFrame takes the first token of this string as the selected tag
					// number.
					Tagtitle[i][j] = Tag[i][j] + "  " + Tagtitle[i][j];
				}
			}
		} catch (IOException ex) {
			System.out.println("IOExeption error in TagSelectorImage.class /TagDataLoader Method. ");
			String[][] errorMessage = { {"Error Message"}, {"Read error occured"}, {ex.toString()}, {"Please try again", "(Bye)"}

			};
		}
		// TaglistControll copies these tables and creates one list window per group.
		myTaglistControll = new TaglistControll(ntitle, ListBoxtitle, nTag, Tagtitle, Tagcolor);
	}
	/**
	 * Draws img1 inside the insets and sizes the frame to fit it. A width below 10, including -1
	 * while the size is still unknown, triggers another repaint and a 100x100 frame.
	 */
	public void paint(Graphics g) {
		right = getInsets().right;
		top = getInsets().top;
		g.drawImage(img1, right, top, this);
		if (img1.getWidth(this) < 10) {
			this.repaint();
			setSize(100, 100);
		} else {
			setSize(img1.getWidth(this) + right, img1.getHeight(this) + top);
		}
	}

	/**
	 * Walks up the parent chain to the nearest Frame; because this JFrame is itself a Frame, the
	 * loop ends at once and returns its own location.
	 */
	public Point getFramePosition() {
		Component c = this;
		while (!(c instanceof Frame)) {
			c = c.getParent();
			if (c == null)
				return null;
		}
		return c.getLocation();
	}

	/**
	 * A press with x or y at 0 is ignored. Example: a press at (120,80) with right inset 8, top
	 * inset 30 and the frame at (200,100) samples image point (112,50), and the list opens at
	 * screen point (320,180).
	 */
	public void performAction(int xx, int yy) {
		if (xx > 0 && yy > 0) {
			Point p = getFramePosition();
			xx = xx - right;
			yy = yy - top;
			if (xx < 0)
				xx = 0;
			if (yy < 0)
				yy = 0;

			gasocolor = pickColor(img2, xx, yy, this);
			
			System.out.println("image color:\t" + gasocolor);
			System.out.println("image color:\t" + (gasocolor & 0x00FFFFFF));


			if (p != null) {
				xx += p.x + right;
				yy += p.y + top;
			}

			// Only groups whose color equals this RGB are shown; a point outside img2 gives 0 from
			// pickColor.
			myTaglistControll.DispTaglist(gasocolor & 0x00FFFFFF, xx, yy);
			this.repaint();
		}
	}
	/**
	 * Hides all lists, releases image data, notifies the parent and removes image/pws.prop, which
	 * TaglistFrame writes to only while the file exists.
	 */
	public void close() {
		myTaglistControll.AllListBoxclose();
		img1.flush();
		img2.flush();
		parent.TSAsetNull();
		
		File file = new File("image/pws.prop");
		if (file.exists() ){
			file.delete(); file = null;
		}

		dispose();
		hide();
	}


	public void  AllListBoxClose(){
		myTaglistControll.AllListBoxclose();
	}


	class Action implements ActionListener
	{
		public void actionPerformed(ActionEvent e){
			if( e.getSource() instanceof JMenuItem ){

				JMenuItem src = (JMenuItem)e.getSource();
				// Compares the item text with the same I18N.get keys used to build the menus, so
				// the labels always match.
				if( src.getText().equals( I18N.get("Close All Windows") )){
					myTaglistControll.AllListBoxclose();
				}
				if( src.getText().equals(I18N.get("Close") )){
					close();
				}
				// Open lists are closed before the search window appears.
				if( src.getText().trim().equals(I18N.get("Search Tags").trim() )){
					myTaglistControll.AllListBoxclose();
					searchFrameOpen();
				}
			}
		}
	}

	/**
	 * Reacts to presses, not clicks, so a press that becomes a drag still selects.
	 */
	class Mouse extends MouseInputAdapter
	{
		public void mousePressed(MouseEvent m)
		{
			performAction(m.getX(), m.getY());
		}
	}

	class Adapter extends WindowAdapter{
		/**
		 * Closing the window runs the full close, including list cleanup and deleting the file.
		 */
		public void windowClosing(WindowEvent e){
			close();
		}
		public void windowClosed(WindowEvent e){
			hide();
		}
	}

	/**
	 * Returns the ARGB value of one pixel, or 0 when the image is null, the point lies outside it
	 * (a -1 size gives an empty rectangle), or the grab fails.
	 */
	public final static int pickColor(Image image, int x, int y, ImageObserver imageObserver) {
		if (image != null) {
			int imageWidth = image.getWidth(imageObserver);
			int imageHeight = image.getHeight(imageObserver);

			if ((new Rectangle(imageWidth, imageHeight)).contains(x, y)) {
				int pixels[] = new int[1];
				PixelGrabber pixelGrabber =
					new PixelGrabber(image, x, y, 1, 1, pixels, 0, 1);
				try {
					pixelGrabber.grabPixels();
				} catch (Exception e) {
					System.err.println(e);
					return 0;
				}
				return pixels[0];
			}
		}
		return 0;
	}
	/**
	 * A title matches when, after trimming, it starts with the key or contains it further in, so
	 * the key can be a tag-number prefix or any part of the title; an empty key matches every tag.
	 */
	public void searchTagTitle(String key) {
		System.out.println(">>>>>>>>>> searchTagTitle: " + key);
		Integer itcolor;
		int intcolor;
		
		Vector sCol = new Vector();
		Vector sTag[] = new Vector[ntitle];
		for(int i=0; i < ntitle; i++ ){
			sTag[i] = new Vector();
			for (int j = 0; j < nTag[i]; j++) {
				if (Tagtitle[i][j].trim().startsWith( key.trim() ) ){
					System.out.println("result: " + Tagtitle[i][j]);
					itcolor = new Integer(i);
					// sCol gets the group index once per matching tag, so a group with three
					// matches is listed three times.
					sCol.addElement(itcolor);
					sTag[i].addElement(Tagtitle[i][j]);
				}else if (Tagtitle[i][j].trim().indexOf( key.trim() ) > 0 ){  
					System.out.println("result: " + Tagtitle[i][j]);
					itcolor = new Integer(i);
					sCol.addElement(itcolor);
					sTag[i].addElement(Tagtitle[i][j]);
				}
			}
		}

		// Grabs the whole color image once into a row-major array, imgX pixels per row, for the
		// color scans in performAction.
		int imgX = img2.getWidth(this);
		int imgY = img2.getHeight(this);
		int[] gasoPix = new int[imgX*imgY];
		PixelGrabber pixelGrabber = new PixelGrabber(img2, 0, 0, imgX, imgY, gasoPix, 0, imgX);
		try {
			pixelGrabber.grabPixels();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		Enumeration enu = sCol.elements();
		String[] bTag;

		while ( enu.hasMoreElements() ) {
			intcolor = ((Integer)enu.nextElement()).intValue();
			System.out.println("show color: " + intcolor +" " + Tagcolor[intcolor]);
			int i =intcolor;
			Enumeration enu1 = sTag[i].elements();
			while ( enu1.hasMoreElements() ) {
				System.out.println("tags: " + (String)enu1.nextElement());
			}
			bTag = new String[sTag[i].size()];
			sTag[i].copyInto(bTag);
			// The first visit to a group passes all its matches and empties its vector, so any
			// repeat visits pass an empty array and only show the list again.
			sTag[i].removeAllElements();
			performAction(Tagcolor[i],gasoPix,imgX,bTag);
		
		}
	}


	/**
	 * Finds the first pixel, in row-major order from the top-left, whose RGB equals color. Index
	 * 1250 with imgX 400 gives px 50 and py 3. The list opens there in screen coordinates and t is
	 * selected in multiple mode.
	 */
	public void performAction(int color,int[] pix,int imgX,String[] t) {


		Point p = getFramePosition();

		

		int px, py,p0;
		for(p0=0; p0<pix.length; p0++){
			if( (pix[p0] & 0x00FFFFFF) == color){
				  System.out.println("pix color:\t" + pix[p0]);
				 break;
			}
		}
		px = p0 % imgX;
		py = p0 / imgX;
		System.out.println("index:\t" + p0 + ", " +pix.length);
		System.out.println("x:\t" + px);
		System.out.println("y:\t" + py);
		
		myTaglistControll.DispTaglist(color, px + p.x + this.getInsets().left + 5, py + p.y +top + 2);
		myTaglistControll.selectTaglist(color, t, true);

	}

	/**
	 * Replaces any open search window and places the new one 30 pixels right and 50 down of this
	 * frame, clamped to the screen. A frame at x 1100 with a 300-wide window on a 1280 screen
	 * gives x 980.
	 */
	public void searchFrameOpen(){
		int init_move =30;
		int init_move_y =50;
		if(tsf != null) tsf.close();
		tsf = new TagSearchFrame(this);

		Dimension windowSize = Toolkit.getDefaultToolkit().getScreenSize();
		Point point = this.getLocationOnScreen();
		int posX = ( ((point.x+init_move + tsf.getWidth()) > windowSize.width) ? windowSize.width-tsf.getWidth():(point.x+init_move));
		int posY = ( ((point.y+init_move_y + tsf.getHeight()) > windowSize.height) ?  windowSize.height-tsf.getHeight():(point.y+init_move_y));

		tsf.setBounds(posX,posY,tsf.getWidth(),tsf.getHeight());
		tsf.setVisible(true);

	}
	
	/**
	 * Hands the given path to WriteStringToFile for image/pws.prop; TaglistFrame later reads back
	 * its first line.
	 */
	public void savePWSProperty( String file )
	{
		WriteStringToFile wStrFile = new WriteStringToFile();
		wStrFile.OpenFile("image/pws.prop");
		wStrFile.add(file);
		wStrFile.close(); wStrFile = null;		
	}


	/**
	 * Standalone start using fixed paths in a route directory.
	 */
	public static void main(String args[]){
		
		String pictTagPath = "7tk.gif";
		TagSelectorImage ti = new TagSelectorImage();
		ti.SetFileName("c:/pleasure/Tf/", "c:/pleasure/Tf/Gui.inf");
		ti.setVisible(true);
	}
}
