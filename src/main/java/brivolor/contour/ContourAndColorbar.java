/*
 * Builds a frame with a title field on top, a contour canvas in the center, a color bar on the
 * right and three buttons below. Callers set the range, the grid size and the node values through
 * SetRange, SetGeom and SetValue. SetGeom must come before SetValue, because SetValue sizes its
 * copy from nx and ny. Draw then pushes these values to both canvases. The SetRange button opens
 * SetContourRange, and ReDraw applies that dialog's values only when its flag is nonzero.
 */
package brivolor.contour;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;

public class ContourAndColorbar extends Frame{

	Contour2dFDMCanvas mytest1;
	ColorbarCanvas mytestc1;
	SetContourRange myRange = new SetContourRange();
	
	Panel p = new Panel();
	int nbar = 1;
	int div;
	
	double lowv;
	double higv;
	
	int contourwid;
	int barwid;
	int hig;
	
	int nx;
	int ny;
	double t[][];
	
	Panel btnPanel = new Panel();
	TextField titleText = new TextField();
	Button button1 = new Button("SetRange");
	Button button2 = new Button("ReDraw");
	Button button3 = new Button("Quit");
	Color bcolor = new Color(0,200,150);
	
	public ContourAndColorbar(int contourwid,int barwid,int hig){
	
		 
		mytest1= new Contour2dFDMCanvas(contourwid,hig);
		mytestc1= new ColorbarCanvas(barwid,hig);
		
		p.setLayout(new BorderLayout());
		this.contourwid = contourwid;
		this.barwid = barwid;
		this.hig = hig;
		
		titleText.setBackground(bcolor);
		p.add("North", titleText);
		showtitleText("The Result of 2D Simulation.");
		mytest1.setBackground(Color.black);
		p.add("Center", mytest1);
		mytestc1.setBackground(bcolor);
		p.add("East", mytestc1);		

		btnPanel.setBackground(bcolor);
		btnPanel.setLayout(new FlowLayout());
		btnPanel.add("West", button1);
		btnPanel.add("Center", button2);
		btnPanel.add("East", button3);
		
		// for myframe
		setTitle("Contour Drawer");
		setBackground(Color.black);
		
		setLayout(new BorderLayout());
		add("Center", p);
		add("South", btnPanel);
	}
	
	public void showtitleText(String str) {
		titleText.setText(str);
	}
	
	public void SetRange(double loww,double high,int division){//**range you want to draw
		lowv = loww;
		higv = high;
		div = division;
	}
	
	public void SetGeom(int l,int m){
		nx = l;
		ny = m;
	}
	
	public void SetValue(double tmp[][]){
		// The copy holds (nx+1) by (ny+1) node values, one more than the cell count on each axis,
		// so tmp must be at least that large.
		t = new double[nx+1][ny+1];
		for( int i = 0; i < nx + 1; i ++ )
			for( int j = 0; j < ny + 1; j ++ )
				t[i][j] = tmp[i][j];
	}
	
	public void Draw(){
	
		mytest1.SetRange(lowv, higv, div);
		// The contour canvas must get its grid size before SetValue, because its own SetValue
		// allocates from nx and ny.
		mytest1.SetGeom(nx, ny);
		mytest1.SetValue(t);
		mytest1.Draw();
		mytestc1.SetRange(lowv, higv, div);
		mytestc1.Draw();
		
	}

	/**
	 * Buttons are told apart by the label passed as arg, so a changed button label needs the
	 * matching change in these comparisons. Returning true marks every action event as handled.
	 */
	public boolean action(Event ev, Object arg) {

		if (ev.target instanceof Button) {
			String label = (String) arg;

			if (label.equals("SetRange")) {
				// The current values go to SetContourRange; nothing changes here, and new values
				// are only applied by ReDraw.
				myRange.OpenSetWindow(lowv, higv, div);
			}

			if (label.equals("ReDraw")) {
				if (myRange.flag == 0)
					;
				else {
					lowv = myRange.newMin;
					higv = myRange.newMax;
					div = myRange.newpitch;
					Draw();
				}
			}
		}
		return true;
	}

	
	public static void main(String arg[]){
	
		// A single cell with corner values 0, 20, 40 and 60, drawn in 20 color bands over the
		// range 0 to 60.
		int nx=1, ny=1;
		double t[][] = new double[nx+1][ny+1];
		t[0][0] = 0.0;
		t[1][0] = 20.0;
		t[0][1] = 40.0;
		t[1][1] = 60.0;
	
		ContourAndColorbar mytest = new ContourAndColorbar(200,50,100);
		mytest.SetRange(0.0, 60.0, 20);
		mytest.SetGeom(nx, ny);
		mytest.SetValue(t);
		mytest.Draw();
		mytest.setSize(300,200);
		mytest.setVisible(true);
		
	}
}
