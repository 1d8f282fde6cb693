/*
 * A small range-entry window: OpenSetWindow fills six text fields with the x and y minimum,
 * maximum and division counts and copies them into the public new* fields. Pressing Set parses the
 * fields back into those same new* fields and hides the frame, so callers read the new* fields
 * afterwards.
 */
package brivolor.basic;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class Setrange
	extends Frame
{
	public TextField txmin=new TextField("",7);
	public TextField txmax;
	public TextField tymin=new TextField("",7);
	public TextField tymax;
	public TextField txdiv=new TextField("",7);
	public TextField tydiv;
	/**
	 * Last accepted values; they change only in OpenSetWindow or on a Set press, so they keep the
	 * old values while the window is being edited.
	 */
	public float newxmin,newxmax,newymin,newymax;
	public int newxdiv,newydiv;

	public void OpenSetWindow(float bxmin,float bymin,float bxmax,float bymax,
			int bxdiv,int bydiv){
		this.setTitle("Range");
		txmin.setText(Float.toString(bxmin));
		tymin.setText(Float.toString(bymin));
		txmax.setText(Float.toString(bxmax));
		tymax.setText(Float.toString(bymax));
		txdiv.setText(Integer.toString(bxdiv));
		tydiv.setText(Integer.toString(bydiv));
		newxmin=bxmin;
		newxmax=bxmax;
		newymin=bymin;
		newymax=bymax;
		newxdiv=bxdiv;
		newydiv=bydiv;
	}

	/**
	 * Returns true for every event. Set parses xmin, xmax, xdiv, ymin, ymax, ydiv in that order;
	 * text that does not parse throws before hide, and the fields parsed before it are already
	 * updated.
	 */
	public boolean action(Event evt, Object arg) {
		if ((evt.target instanceof Button)){ // setボタン処理
			if(((String)arg).equals("Set")) {
				newxmin=Float.valueOf(txmin.getText()).floatValue();
				newxmax=Float.valueOf(txmax.getText()).floatValue();
				newxdiv=Integer.parseInt(txdiv.getText());
				newymin=Float.valueOf(tymin.getText()).floatValue();
				newymax=Float.valueOf(tymax.getText()).floatValue();
				newydiv=Integer.parseInt(tydiv.getText());
				System.out.println("Range Set");
				System.out.println("X-range: "+newxmin+"--"+newxmax);
				System.out.println("Y-range; "+newymin+"--"+newymax);
				this.hide();
			}
		}
		return true;
	}

	public static void main(String[] args){
		Setrange sr=new Setrange();
		// Demo values: x from 0 to 5 in 5 divisions, y from 0 to 100 in 10 divisions.
		sr.OpenSetWindow(0,0,5,100,5,10);
		sr.show();
	}

	public Setrange(){ // コンストラクタ
		txmax=new TextField("",7);
		tymax=new TextField("",7);
		tydiv=new TextField("",7);
		Container c1=new Panel();
		// Seven rows of two cells: six label and field pairs, then a blank label so the Set button
		// sits in the right-hand column of the last row.
		c1.setLayout(new GridLayout(7,2,2,2));
		c1.add(new Label("xmin"));
		c1.add(txmin);
		c1.add(new Label("xmax"));
		c1.add(txmax);
		c1.add(new Label("xdiv"));
		c1.add(txdiv);
		c1.add(new Label("ymin"));
		c1.add(tymin);
		c1.add(new Label("ymax"));
		c1.add(tymax);
		c1.add(new Label("ydiv"));
		c1.add(tydiv);
		c1.add(new Label(""));
		c1.add(new Button("Set"));
		this.add(c1);
		this.setBackground(Color.gray);
		this.setForeground(Color.white);
		this.pack();
	}
}
