/*
 * A small AWT test window with a canvas in the center, a "PrintAll" button above it and a
 * "PrintCanvas" button below it. Each button opens a print job and prints either the whole frame
 * or only the canvas.
 */
package agc.pleasure.TrendGraph;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PrintTest extends Frame implements ActionListener {

	PrintCanvas canvas = new PrintCanvas();

	public PrintTest() {
		super("PrintTest");
		add("Center", canvas);
		Button button = new Button("PrintAll");
		button.setActionCommand("printall");
		button.addActionListener(this);
		add("North", button);
		button = new Button("PrintCanvas");
		button.setActionCommand("printcanvas");
		button.addActionListener(this);
		add("South", button);
		pack();
	}


	/**
	 * Both branches follow the same AWT print sequence. getPrintJob shows the print dialog and
	 * returns null when it is cancelled. The Graphics from getGraphics draws one page, and dispose
	 * sends that page. end then finishes the job, so dispose must come first. "printcanvas" prints
	 * only the canvas, while "printall" prints the frame with its buttons.
	 */
	public void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();
		if (command.equals("printcanvas")) {
	  		PrintJob job = getToolkit().getPrintJob(this, "Print Test", null);
	  		if (job != null) {
				Graphics pg = job.getGraphics();
				if (pg != null) {
					canvas.print(pg);
					pg.dispose();
				}
				job.end();
	  		}
		} else if (command.equals("printall")) {
	  		PrintJob job = getToolkit().getPrintJob(this, "Print Test", null);
	  		if (job != null) {
				Graphics pg = job.getGraphics();
				if (pg != null) {
					printAll(pg);
					pg.dispose();
				}
				job.end();
	  		}
		}
    	    }


	public static void main(String args[]) {
		PrintTest p = new PrintTest();
		p.show();
	}
}
