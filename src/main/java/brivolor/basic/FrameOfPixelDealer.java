/*
 * Creates and shows a window whose menu bar has file, calculation, sampling, size, graph and info
 * menus. Only some items are kept in fields. The class handles only the window-destroy event
 * itself, which ends the process; everything else goes to the default handling.
 */
package brivolor.basic;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

public
class FrameOfPixelDealer extends Frame
{
	Menu menu1;

	MenuItem OpenPixelFile;

	MenuItem SaveArrayData;

	Menu menu2;

	MenuItem PixelAverageCalclator;

	MenuItem PixelDeviationCalclator;
	
	Menu menu3;
	
	Menu menu4;

	Menu menu5;
	
	Menu menu6;
	
	MenuItem LineSampler;
	MenuItem RowSampler;

	public
	FrameOfPixelDealer()
	{
		super("PixelFrame window");
		MenuBar menuBar = new MenuBar();
		menu1 = new Menu("File");
		menu1.add(OpenPixelFile = new MenuItem("Open"));
		menu1.add(SaveArrayData = new MenuItem("SaveLineData"));
		menu1.add(SaveArrayData = new MenuItem("SaveRowData"));		
		menu1.add(new MenuItem("Exit"));
		menuBar.add(menu1);
		menu2 = new Menu("PixelCalclator");
		menu2.add(PixelAverageCalclator = new MenuItem("Average"));
		menu2.add(PixelDeviationCalclator = new MenuItem("Deviation"));
		menuBar.add(menu2);
		menu3=new Menu("PixelSampler");
		menu3.add(LineSampler=new MenuItem("Line"));
		menu3.add(RowSampler=new MenuItem("Row"));
		menuBar.add(menu3);
		menu4 = new Menu("Size");
		menu4.add(new MenuItem("50%"));
		menu4.add(new MenuItem("100%"));
		menu4.add(new MenuItem("200%"));
		menuBar.add(menu4);
		menu5 = new Menu("Graph");
		menu5.add(new MenuItem("DrawLineData"));
		menu5.add(new MenuItem("DrawRowData"));
		menuBar.add(menu5);
		menu6=new Menu("info");
		menu6.add(new MenuItem("Version"));
		menuBar.add(menu6);
		setMenuBar(menuBar);
		// Because the frame is resized and shown here, constructing it, as main does, is enough to
		// put it on screen.
		resize(250, 100);
		show();
	}

	public
	boolean handleEvent(Event event)
	{
		switch (event.id)
		{
			// hide and dispose run before System.exit, so the return that follows is never
			// reached.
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
	static
	void main(String args[])
	{
		FrameOfPixelDealer frame = new FrameOfPixelDealer();
	}
}
