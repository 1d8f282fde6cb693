/*
 * Swing panel that lists named data sets as a column of radio buttons between UP and DOWN buttons,
 * with MAX and MIN text fields below. Clicking a radio button forwards that button's own
 * "value@dataName=..." event unchanged. UP, DOWN, or Enter in a range field re-reads min and max,
 * writes the parsed numbers back into the fields, and sends one command carrying the selected name
 * and the range. setItems rebuilds the buttons and valueList from scratch, and addItem goes
 * through it.
 */
package agc.gui.gpanel;

import agc.gui.compo.ExtTextField;
import agc.gui.compo.KKButton;
import agc.gui.compo.KKLabel;
import agc.gui.compo.KKRadioButton;
import agc.gui.g3d.G3dParams;

import com.lanlaren.pub.appl.I18N;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import std.basic.OrderedHashtable;
import std.basic.Str;

public class ValuePopup extends BaseContent {
	protected KKButton upButton=new KKButton(" UP ");
	protected KKButton downButton=new KKButton("DOWN");
	protected JPanel checkPanel=new JPanel();
	protected KKRadioButton checks[];
	protected JTextField maxText=new ExtTextField(7);
	protected JTextField minText=new ExtTextField(7);

	protected float minValue;
	protected float maxValue=1f;
	/**
	 * Ordered set of names. setItems clears and refills it, so it is what lets addItem accumulate
	 * names across rebuilds.
	 */
	protected OrderedHashtable valueList=new OrderedHashtable();

	public ValuePopup(){
		super(I18N.get("Values"));
		Container box=new Box(BoxLayout.Y_AXIS);
		box.add(Box.createRigidArea(new Dimension(150,10)));
		upButton.setForeground(java.awt.Color.white);
		upButton.setBackground(java.awt.Color.gray);
		downButton.setForeground(java.awt.Color.white);
		downButton.setBackground(java.awt.Color.black);
		box.add(checkPanel);

		Container rangeBox=new Box(BoxLayout.Y_AXIS);
		rangeBox.add(new JSeparator());

		Container mbox=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		mbox.add(new KKLabel("MAX"));
		mbox.add(maxText);
		rangeBox.add(mbox);

		mbox=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		mbox.add(new KKLabel("MIN"));
		mbox.add(minText);
		rangeBox.add(mbox);

		box.add(rangeBox);

		mainPanel.add(box);
		upButton.addActionListener(this);
		downButton.addActionListener(this);
		minText.addActionListener(this);
		maxText.addActionListener(this);

		showValues();
	}
	public void addItems(String s[]){
		for(int i=0;i<s.length;i++){
			addItem(s[i]);
		}
	}
	/**
	 * Each call rebuilds the whole radio column from the ordered keys, not just the new entry, and
	 * selection falls back to the first or default name.
	 */
	public void addItem(String s){
		valueList.add(s,s);
		String strs[]=new String[valueList.size()];
		valueList.copyKeyInto(strs);
		setItems(strs);
	}
	public void setItems(String s[]){
		checkPanel.removeAll();
		valueList.clear();

		// One row for UP, one per name, and one for DOWN; three names give five rows.
		checkPanel.setLayout(new GridLayout(s.length+2,1));
		checkPanel.add(upButton);
		checks=new KKRadioButton[s.length];
		ButtonGroup bg=new ButtonGroup();
		for(int i=0;i<checks.length;i++){
			valueList.add(s[i],s[i]);
			// The first button starts selected. Because all buttons share one ButtonGroup, a later
			// name equal to G3dParams.defaultDataName takes the selection over.
			checks[i]=new KKRadioButton(s[i],(i==0));
			checks[i].setBackground(java.awt.Color.white);
			checks[i].setActionCommand("value@dataName="+s[i]);
			checks[i].addActionListener(this);
			checkPanel.add(checks[i]);
			bg.add(checks[i]);
			if(s[i].equals(G3dParams.defaultDataName)){
				checks[i].setSelected(true);
			}
		}
		checkPanel.add(downButton);
	}
	/**
	 * UP passes -1 and DOWN passes +1. A negative step is shifted by the length so the modulo
	 * stays non-negative: with 3 buttons and the first selected, -1 becomes 2 and (0+2)%3 wraps to
	 * the last button.
	 */
	void moveState(int dir){
		int cur=0;
		for(int i=0;i<checks.length;i++){
			if(checks[i].isSelected()){
				cur=i;
				break;
			}
		}
		if(dir<0)dir+=checks.length;
		dir=(cur+dir)%checks.length;
		checks[dir].setSelected(true);
	}
	/**
	 * Falls back to index 0 when no button is selected.
	 */
	int getCurrentOn(){
		for(int i=0;i<checks.length;i++){
			if(checks[i].isSelected())return i;
		}
		return 0;
	}
	//ActionListener
	public void actionPerformed(ActionEvent e){
		Object src=e.getSource();
		String cmd=e.getActionCommand();
		if(src==upButton){
			moveState(-1);
			parseValues();
			showValues();
			sendActionToTarget();
		}else if(src==downButton){
			moveState(1);
			parseValues();
			showValues();
			sendActionToTarget();
		}else if(src==minText){
			parseValues();
			showValues();
			sendActionToTarget();
		}else if(src==maxText){
			parseValues();
			showValues();
			sendActionToTarget();
		}else if(cmd.startsWith("value@")){
			fireActionEvent(e);
		}
	}
	/**
	 * showValues is called right after this, so each field ends up showing the float that was
	 * actually parsed from it.
	 */
	void parseValues(){
		minValue=Str.parseFloat(minText.getText());
		maxValue=Str.parseFloat(maxText.getText());
	}
	void showValues(){
		minText.setText(String.valueOf(minValue));
		maxText.setText(String.valueOf(maxValue));
	}
	/**
	 * Builds, for example, "value@dataName=Layer 2\tvalueMinmax=0.0/1.0", and does so only when at
	 * least one listener is registered.
	 */
	void sendActionToTarget(){
		if(actionListeners.size()>0){
			int cur=getCurrentOn();
			if(cur==-1)return;
			String cmd="value@dataName="+checks[cur].getText()+
				"\tvalueMinmax="+minValue+"/"+maxValue;
			fireActionEvent(new ActionEvent(this,0,cmd));
		}
	}

	/**
	 * Demo frame holding three sample names.
	 */
	public static void main(String s[]){
		Frame frame=new Frame();
		ValuePopup vb=new ValuePopup();
		vb.setItems(new String[]{"Layer 1","Layer 2","Ground"});
		frame.add(vb);
		frame.setVisible(true);
	}
}
