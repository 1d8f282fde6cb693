/*
 * Builds one side-panel entry for a trend line: a visibility checkbox, tag name and item fields on
 * the top row, and current, minimum and maximum value fields on the bottom row. The numbered
 * constructor colors each field's text with that line's color on black. The no-argument
 * constructor makes a read-only header row with captions instead. Setters write floats, strings or
 * blanks into the fields, and getMin and getMax parse them back. action records which panel's
 * checkbox fired in a static value that the frame's event handler reads afterwards.
 */
package agc.pleasure.TrendGraphApplet;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;

public class TagInfoPanel extends Panel{
	public Checkbox  Disp 		= new Checkbox();
	public TextField Tag 		= new TextField(3);
	public TextField NowValue 	= new TextField(3);
	public TextField MinValue 	= new TextField(3);
	public TextField MaxValue 	= new TextField(3);
	public TextField Koumoku	= new TextField(15);

	/**
	 * Index of the trend line this panel belongs to; the header panel leaves it at 0.
	 */
	public int PanelNo;
	/**
	 * Shared by all panels, so it holds only the index of the most recent checkbox click.
	 */
	public static  int PanelNoFlag;


//Constructor
	public TagInfoPanel(int i,Color color){

		Panel row1 = new Panel();
		Panel row2 = new Panel();

		PanelNo = i;

		row1.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
		row2.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));

		// Starts checked, matching the shown state that SetData gives a newly loaded line.
		Disp.setState(true);

		Tag.setBackground(Color.black);
		Tag.setForeground(color);
		NowValue.setBackground(Color.black);
		NowValue.setForeground(color);
		MinValue.setBackground(Color.black);
		MinValue.setForeground(color);
		MaxValue.setBackground(Color.black);
		MaxValue.setForeground(color);
		Koumoku.setBackground(Color.black);
		Koumoku.setForeground(color);

		row1.add(Disp);
		row1.add(Tag);
		row1.add(Koumoku);

		row2.add(NowValue);
		row2.add(MinValue);
		row2.add(MaxValue);

		// Two stacked rows, each arranged by its own FlowLayout.
		setLayout(new GridLayout(2,1));
		add(row1);
		add(row2);

	}
	public TagInfoPanel(){

		Panel row1 = new Panel();
		Panel row2 = new Panel();

		row1.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
		row2.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));

		NowValue.setText("Value");
		NowValue.setEditable(false);
		MinValue.setText("Min");
		MinValue.setEditable(false);
		MaxValue.setText("Max");
		MaxValue.setEditable(false);
		Tag.setText("タグ名");
		Tag.setEditable(false);
		Koumoku.setText("項目");
		Koumoku.setEditable(false);

		row1.add(Disp);
		row1.add(Tag);
		row1.add(Koumoku);

		row2.add(NowValue);
		row2.add(MinValue);
		row2.add(MaxValue);

		setLayout(new GridLayout(2,1));
		add(row1);
		add(row2);

	}

	public void SetNowValue(final String str){
		NowValue.setText(str);
	}
	public void SetNowValue(final float value){
		NowValue.setText(Float.toString(value));
	}
	public void SetNowValue(){
		NowValue.setText("");
	}
	public void SetTag(final String str){
		Tag.setText(str);
	}
	public void SetTag(){
		Tag.setText("");
	}
	public void SetMin(final float value){
		MinValue.setText(Float.toString(value));
	}
	public void SetMin(final String str){
		MinValue.setText(str);
	}
	public void SetMin(){
		MinValue.setText("");
	}
	public void SetMax(final float value){
		MaxValue.setText(Float.toString(value));
	}
	public void SetMax(final String str){
		MaxValue.setText(str);
	}
	public void SetMax(){
		MaxValue.setText("");
	}
	public void SetKoumoku(final String str){
		Koumoku.setText(str);
	}
	public void SetKoumoku(){
		Koumoku.setText("");
	}
	public float getMin(){
		// Throws NumberFormatException when the field holds no number, such as the blank left by
		// SetMin().
		return Float.valueOf(MinValue.getText()).floatValue();
	}
	public String getMinString(){
		return MinValue.getText();
	}
	public float getMax(){
		return Float.valueOf(MaxValue.getText()).floatValue();
	}
	public String getMaxString(){
		return MaxValue.getText();
	}

	public String getTag(){
		return Tag.getText();
	}
	public String getKoumoku(){
		return Koumoku.getText();
	}

	/**
	 * Returns false so the event keeps travelling up to the frame's handleEvent, which by then can
	 * read PanelNoFlag.
	 */
	public boolean action (Event evt, Object arg){
		if (evt.target instanceof Checkbox){
			PanelNoFlag = PanelNo;
		}
		return false;
	}
}
