/*
 * A top-level window whose menu items are kept in fields so that subclasses can match them in
 * their own action handling. Closing the window hides it, disposes it and ends the process. The
 * constructor sizes and shows the frame, so main only needs to construct it.
 */
package brivolor.basic;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

public
class FrameOfGP extends Frame
{
	
	Menu menu1;

	MenuItem OpenDataFile;

	MenuItem Exit;

	Menu menu2;
	
	MenuItem SetRange;
	MenuItem Rewrite;

	public
	FrameOfGP()
	{
		super("PixelFrame window");
		MenuBar menuBar = new MenuBar();
		menu1 = new Menu("File");
		menu1.add(OpenDataFile = new MenuItem("OpenData"));
		menu1.add(Exit = new MenuItem("Exit"));
		menuBar.add(menu1);
		
		menu2 = new Menu("SetRange");
		menu2.add(SetRange=new MenuItem("SetRange"));
		menu2.add(Rewrite=new MenuItem("Rewrite"));
		
		menuBar.add(menu2);
		
		setMenuBar(menuBar);
		resize(700, 500);
		show();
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
	static
	void main(String args[])
	{
		FrameOfGP frame1 = new FrameOfGP();
	}
}
