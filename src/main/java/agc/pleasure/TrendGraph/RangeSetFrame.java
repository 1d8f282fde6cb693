/*
 * A small window that shows editable min and max text fields, prefilled from the constructor
 * arguments, above a row with an equalize button and a cancel button. The equalize button calls
 * the parent TrendGraph's doEqualizationAllRange and then hides the window. Cancel only hides it.
 * getMinValue and getMaxValue parse whatever text the fields hold at the moment they are called.
 */
package agc.pleasure.TrendGraph;

import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * RangeSetFrameは 指定した全データに対して一括でmin-maxするために使用されるクラス。
 */
public class RangeSetFrame extends JFrame
{

	float min, max;
	Panel minP=new Panel(),maxP=new Panel(),ButtonP=new Panel();
	TextField minT,maxT;
	Button setMinMaxB,cancelB;
	Label minL=new Label("min"), maxL=new Label("max");
	TrendGraph parentFrame;
	

	public RangeSetFrame(TrendGraph parentFrame, float min, float max) {
		super("RangeSetFrame");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// With 3 rows set, GridLayout works out the column count from the component count:
		// (3+3-1)/3 = 1. So the three panels added below stack as one column.
		getContentPane().setLayout(new GridLayout(3,2));

		minT = new TextField(10);
		maxT = new TextField(10);
		minP.add(minL); minP.add(minT); getContentPane().add(minP);
		maxP.add(maxL); maxP.add(maxT); getContentPane().add(maxP);

		minT.setEditable(true);
		maxT.setEditable(true);

		setMinMaxB=new Button(PropertyList.equalizeAllRangeButtonTitle);
		cancelB=new Button(PropertyList.equalizeCancel);
		ButtonP.add(setMinMaxB);
		ButtonP.add(cancelB);
		getContentPane().add(ButtonP);

		ButtonAction bAction = new ButtonAction();
		setMinMaxB.addActionListener(bAction);
		cancelB.addActionListener(bAction);

		this.parentFrame = parentFrame;

		// Opens the window 50 pixels right of and below the parent's top-left corner.
		setLocation(parentFrame.getLocation().x+50, parentFrame.getLocation().y+50);

		this.min = min;
		this.max = max;

		// Shows the float in Java's string form, so 0 appears as "0.0".
		minT.setText(min+"");
		maxT.setText(max+"");

		setSize(200,150);

		setVisible(true);

	}

	class ButtonAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();

			// One listener serves both buttons, so the event source is compared by identity to
			// tell them apart.
			if( source==setMinMaxB ){
				parentFrame.doEqualizationAllRange();	
				setVisible(false);
			}

			if( source==cancelB ){
				setVisible(false);
			}

		}
	}

	public float getMinValue()
	{
		// Parsed fresh on every call. Text such as "abc" throws NumberFormatException, and "1e3"
		// gives 1000.0.
		return Float.valueOf(minT.getText()).floatValue();
	}

	public float getMaxValue()
	{
		return Float.valueOf(maxT.getText()).floatValue();
	}

	public static void main(String[] args) {
		
	}
}
