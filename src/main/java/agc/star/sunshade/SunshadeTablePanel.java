/*
 * Builds a three-by-five grid of snapshots of a solar 3D view, one row per date and one column per
 * time of day, captured as a background task. The Redraw button hands the panel itself, as a Task,
 * to a new DefaultTaskLauncher. execute moves the viewer's screen into a separate frame of fixed
 * size, steps the viewer's time through tdtbl, waits for the renderer, records each frame as
 * graphics metadata in the matching Panel2D, and then restores the original time. finalizeTask
 * returns the screen to its original parent and resets the cursors, so makeFramed must run before
 * makeUnframed. Clipboard and overlay calls are forwarded to the row-column sheet, and print calls
 * to the print manager.
 */
package agc.star.sunshade;

import agc.gui.box.OverlayObjectHolder;
import agc.gui.box.RowColumnBoxSheet;
import agc.gui.compo.ContainerPrintManager;
import agc.gui.compo.DefaultTaskLauncher;
import agc.gui.compo.KKButton;
import agc.gui.compo.KKComponent;
import agc.gui.compo.PrintableComponent;
import agc.gui.compo.TransferableComponent;
import agc.gui.meta2d.GraphicsMetaData;
import agc.gui.meta2d.Panel2D;

import com.lanlaren.pub.appl.Task;
import com.lanlaren.pub.appl.TaskLauncher;
import com.lanlaren.pub.visualizer.GeomViewer;
import com.lanlaren.pub.visualizer.Solar3DViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JButton;

import std.basic.D;
import std.basic.DateTimeData;
import std.basic.Preferences;


public class SunshadeTablePanel extends Container implements OverlayObjectHolder, TransferableComponent, PrintableComponent, Task {
	static final boolean debug = false;
	/**
	 * Pause between polls of geomViewer.isScreenUpdated while a redraw is pending.
	 */
	static final int UPDATE_WAIT_MILLS = 250;

	/**
	 * Width and height in pixels of the temporary frame that holds the 3D screen during capture;
	 * loadSettingsFrom can override it.
	 */
	protected int imageCaptureResolution = 200;

	Properties modelData;
		
	/**
	 * These static sizes drive the panels array, the sheet and the capture loops, so they must
	 * match the shape of tdtbl and both title arrays.
	 */
	static int rows = 3, cols = 5;
	Panel2D panels[][] = new Panel2D [rows][cols];

	RowColumnBoxSheet rowColumn;

	/**
	 * Each row repeats one date and each column one hour, in the same order as the row titles and
	 * the column titles 8:00 to 16:00.
	 */
	DateTimeData tdtbl[][] = {
		{
			new DateTimeData(3,23,8,0),
			new DateTimeData(3,23,10,0),	
			new DateTimeData(3,23,12,0),	
			new DateTimeData(3,23,14,0),	
			new DateTimeData(3,23,16,0)	
		},
		{
			new DateTimeData(6,23,8,0),
			new DateTimeData(6,23,10,0),		
			new DateTimeData(6,23,12,0),		
			new DateTimeData(6,23,14,0),		
			new DateTimeData(6,23,16,0)		
		},
		{
			new DateTimeData(12,23,8,0),
			new DateTimeData(12,23,10,0),		
			new DateTimeData(12,23,12,0),		
			new DateTimeData(12,23,14,0),		
			new DateTimeData(12,23,16,0)		
		}
	};

	JButton startButton = new KKButton("Redraw");

	/**
	 * Construction only builds the titled grid, the button and the print manager; the solar viewer
	 * is first read when a capture runs.
	 */
	public SunshadeTablePanel(Solar3DViewer aSolar3D) throws IOException {

		super();
		setLayout(new BorderLayout());

		solar3D = aSolar3D;

		rowColumn = new RowColumnBoxSheet(rows, cols);
		rowColumn.setOverlayObjectsEnabled(true);
		String temp[] = {
			"8:00"
			, "10:00"
			, "12:00"
			, "14:00"
			, "16:00"
		};
		rowColumn.setColumnTitle(temp);
		// Row titles pass through KKComponent.get and must stay in tdtbl's row order.
		temp = new String [3];
		temp[0] = KKComponent.get("Spring");
		temp[1] = KKComponent.get("Summer");
		temp[2] = KKComponent.get("Winter");

		rowColumn.setRowTitle(temp);
		for(int i=0;i<rows;i++){
			for(int j=0;j<cols;j++){
				panels[i][j] = new Panel2D();
				panels[i][j].setKeepAspectRatio(false);
				rowColumn.setComponentAt(panels[i][j], i, j);
			}
		}
		add(rowColumn, BorderLayout.CENTER);
		add(startButton, BorderLayout.NORTH);
		startButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				startComputation();
			}
		});
		prman = new ContainerPrintManager(this, true);
	}

	public boolean getOverlayObjectsEnabled() {
		return rowColumn.getOverlayObjectsEnabled();
	}

	public String getOverlayObjects() {
		return rowColumn.getOverlayObjects();
	}
	public void setOverlayObjects(String s) {
		rowColumn.setOverlayObjects(s);
	}

	public void selectAll() {
		rowColumn.selectAll();
	}

	public Object cut() {
		return rowColumn.cut();
	}


	public Object copy() {
		return rowColumn.copy();
	}


	public void paste(Object o) {
		rowColumn.paste(o);
	}

	public Component getRowColumnSheet() {
		return rowColumn;
	}

	ContainerPrintManager prman;

	public void print(Graphics g, Rectangle b) {
		prman.print(g, b);
	}

	/**
	 * Each press creates a fresh launcher owned by this panel; execute receives it for progress
	 * updates and interruption.
	 */
	void startComputation() {
		TaskLauncher tl = new DefaultTaskLauncher();
		tl.setOwner(this);
		tl.launchTask(this);
	}

	public String getName() {return "Table drawing";}

	GeomViewer geomViewer = null;
	Solar3DViewer solar3D;
	Frame subframe;
	Component screen;
	Container origParent;

	public void execute(TaskLauncher tl) throws InterruptedException {

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		rowColumn.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		screen = solar3D.getScreen();

		
		// Every snapshot comes from a frame of the same square size; if showing the frame throws,
		// capture stops here and the wait cursors remain until finalizeTask resets them.
		if(!makeFramed(new Dimension(imageCaptureResolution,imageCaptureResolution)))return;
		

		Dimension size = screen.getSize();
		Rectangle bounds = new Rectangle(0,0,size.width, size.height);
		PrintableComponent pc = null;
		// Printable screens render through print into fixed bounds, and the others fall back to
		// paint.
		if(screen instanceof PrintableComponent){
			pc = (PrintableComponent)screen;
		}
		geomViewer = solar3D.getGeomViewer();
		// Capture mode is switched off both after the loop and in finalizeTask, so an interrupted
		// run still clears it.
		if(geomViewer!=null)geomViewer.setImageCaptureMode(true);
		long currentTime = solar3D.getTime();

		// The labelled block lets an interruption during progress reporting or waiting leave both
		// loops at once while still running the restore steps below.
		outer:
		{
		for(int row=0; row<rows; row++){
			for(int clm=0; clm<cols; clm++){

				try{
					// Progress counts the cells plus one: total is 16, so row 0 column 0 reports
					// 100*2/16 = 12.5, and row 2 column 4 reports 100*(4+10+2)/16 = 100.
					int total = rows*cols+1;
					float progress = 100.0f*(clm+(row*cols)+2)/total;
					tl.update(progress);
				}catch(InterruptedException e){
					break outer;
				}
			
				// With a GeomViewer the loop polls until the renderer reports an updated screen;
				// without one it captures straight after updateScreen.
				solar3D.setTime(tdtbl[row][clm].getTime());
				solar3D.updateScreen();

				if(geomViewer != null){
					try{
						while(!geomViewer.isScreenUpdated()){
							Thread.sleep(UPDATE_WAIT_MILLS);
							D.b("Waiting for reanderer to update screen ....");
						}
					}catch(InterruptedException e){
						break outer;
					}
				}


				Graphics g2;
				GraphicsMetaData metaData;
				// The printable path uses the size read once before the loop, while the paint path
				// rereads the screen size for each cell.
				if(pc != null){
					metaData = new GraphicsMetaData(size);
					g2 = metaData.getSimpleGraphics();
					((PrintableComponent)screen).print(g2,bounds);
				}else{
					Dimension sz = screen.getSize();
					metaData = new GraphicsMetaData(sz);
					g2 = metaData.getSimpleGraphics();
					screen.paint(g2);
				}
				// The drawing graphics are released before the recorded metadata goes to the cell,
				// which repaints from that record.
				g2.dispose();
				metaData.setKeepAspectRatio(true);
				panels[row][clm].setMetaData(metaData);
				panels[row][clm].repaint();
			} 
		}
		}
		if(geomViewer!=null)geomViewer.setImageCaptureMode(false);

		// Returns the viewer to the time it showed before the grid was drawn.
		solar3D.setTime(currentTime);
		solar3D.updateScreen();
		repaint();
	}
	public void finalizeTask() {
		if(geomViewer!=null)geomViewer.setImageCaptureMode(false);

		makeUnframed();
		setCursor(Cursor.getDefaultCursor());
		rowColumn.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Creates an empty model on first request, so callers never get null.
	 */
	public Properties getModel() {
		if(modelData == null)modelData = new Properties();
		return modelData;
	}
	/**
	 * Replacing the model refreshes the main title at once.
	 */
	public void setModel(Properties p) {
		modelData = p;
		setup();
	}
	/**
	 * The main title joins the customer name and address with labels; without a name the title is
	 * cleared, a missing address becomes empty, and a null model leaves the title alone.
	 */
	public void setup() {
		if(modelData == null)return;
		String temp = null;

		temp = modelData.getProperty("info.customer.name");
		if(temp == null)
			rowColumn.setMainTitle(null);
		else{
			temp = temp + "   " +
			KKComponent.get("Home") +
			"           " +
			KKComponent.get("Address") +
			"     " +
			modelData.getProperty("info.customer.address",""); 
			rowColumn.setMainTitle(temp);
		}
	}
	/**
	 * The frame is created once and reused; each call rereads the screen and records its current
	 * parent so makeUnframed can put it back, since adding it to the frame takes it out of that
	 * parent. Returns false only if showing the frame throws.
	 */
	boolean makeFramed(Dimension d){
		if(subframe == null){
			subframe = new Frame();
			subframe.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		screen = solar3D.getScreen();
		origParent = screen.getParent();
		subframe.add(screen);
		subframe.setBounds(0,0,d.width,d.height);

		try{
				subframe.setVisible(true);
		}
				catch(Exception e){
					e.printStackTrace();
				return false;
				}
		return true;
	}
	/**
	 * Needs an earlier makeFramed call, which creates subframe and sets origParent.
	 */
	void makeUnframed(){
		subframe.setVisible(false);
		origParent.add(screen);
	}

	/**
	 * Only the capture resolution is read, with the current value passed as the fallback.
	 */
	public void loadSettingsFrom(Properties p) {
		imageCaptureResolution = Preferences.getInt(p,"imageCaptureResolution", imageCaptureResolution);
	}
	/**
	 * Stand-alone layout check without a solar viewer.
	 */
	public static void main(String args[]) throws IOException {
		Frame f = new Frame();
		f.add(new SunshadeTablePanel(null));
		f.setSize(1024,900);
		f.setVisible(true);

	}
}
