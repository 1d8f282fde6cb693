package agc.gui.box;

import com.lanlaren.pub.enterprize.Table;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * An editable LabelBox: a text field fills the box for typing, while print draws the text as a
 * label does. Enter in the field is passed on to the ActionListeners with this box as source.
 */
public class TextBox extends LabelBox {
	protected TextField field;
	ActionListener actionListener;

	public TextBox(){
		setup();
	}
	public TextBox(int alignment){
		super(alignment);
		setup();
	}
	public TextBox(String text){
		super(text);
		setup();
	}
	public TextBox(String text,int alignment){
		super(text,alignment);
		setup();
	}
	public void addActionListener(ActionListener l){
		actionListener=AWTEventMulticaster.add(actionListener,l);
	}
	public void removeActionListener(ActionListener l){
		actionListener=AWTEventMulticaster.remove(actionListener,l);
	}
	/**
	 * The field fills the box inside its one pixel border.
	 */
	/**
	 * The field shows the value read from the table.
	 */
	public void assignTable(Table table,int row,int col){
		super.assignTable(table,row,col);
		field.setText(text==null?"":text);
	}
	public void doLayout(){
		Dimension d=getSize();
		field.setBounds(1,1,Math.max(d.width-2,0),Math.max(d.height-2,0));
	}
	public boolean isEditable(){
		return field.isEditable();
	}
	public void setBackground(Color c){
		super.setBackground(c);
		if(field!=null)field.setBackground(c);
	}
	public void setColumns(int cols){
		field.setColumns(cols);
		preferredSize=field.getPreferredSize();
	}
	public void setEditable(boolean b){
		field.setEditable(b);
	}
	public void setForeground(Color c){
		super.setForeground(c);
		if(field!=null)field.setForeground(c);
	}
	public void setText(String text){
		super.setText(text);
		String s=(text==null)?"":text;
		if(!s.equals(field.getText()))field.setText(s);
	}
	private void setup(){
		setLayout(null);
		field=new TextField(text==null?"":text);
		field.setFont(getFont());
		field.setForeground(getForeground());
		// Each edit is kept as the box text, so getText and print see what was typed.
		field.addTextListener(new TextListener(){
			public void textValueChanged(TextEvent e){
				if(!field.getText().equals(text))TextBox.super.setText(field.getText());
			}
		});
		field.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(actionListener!=null)
					actionListener.actionPerformed(new ActionEvent(TextBox.this,e.getID(),e.getActionCommand()));
			}
		});
		add(field);
	}
}
