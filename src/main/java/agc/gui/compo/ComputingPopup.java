/*
 * Shows a progress window for a running computation. The Swing frame has a label, a sub-label and
 * a progress bar that the caller updates. Each button press becomes an ActionEvent with the
 * command STOP, STEP, CONT or CANCEL, sent to every listener registered with addActionListener.
 * The window itself stops nothing; the listeners act on these commands. In advanced mode the
 * window adds step controls and a row that writes a Serializable object to a file. That row stays
 * disabled until setObjectToSave supplies the object. setVisible places the window on or near its
 * parent before showing it.
 */
package agc.gui.compo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import std.basic.Msg;

public class ComputingPopup extends JFrame implements ActionListener{
	protected JProgressBar progressBar 
		= new JProgressBar(0,100) ;
	protected Box
		mainPanel  = new Box(BoxLayout.Y_AXIS),
		bottomPanel = new Box(BoxLayout.Y_AXIS) ;
	protected JPanel
		buttonBar = new JPanel();
	protected KKButton 
		stopButton  = new KKButton(" STOP ") ,
		oneStepButton = new KKButton("1 STEP"),
		continueButton = new KKButton("CONTINUE"),
		cancelButton = new KKButton(" CANCEL ");
	protected Component // may be equals null.
		parent ;
	/**
	 * Stays null until setObjectToSave is called; it is written to disk only when SAVE CURRENT is
	 * pressed.
	 */
	protected Serializable
		objectToSave ;
protected KKButton
	saveAllObjects = new KKButton("SAVE CURRENT");
protected JTextField
	objectFileName = new JTextField("tmp.obj",20);
protected KKLabel
	mainLabel = new KKLabel() ;
protected KKLabel
	subLabel = new KKLabel("") ;
	/**
	 * When true, the constructor adds the save row and the STOP, 1 STEP and CONTINUE buttons;
	 * otherwise only CANCEL is shown.
	 */
	protected boolean
		advancedControl ;

	public ComputingPopup(){
		// No title, the main label "Computing", and no parent, so the window is centred on the
		// screen.
		this(null,"Computing",null);
	}
	public ComputingPopup(String title,String mainLabelStr){
		this(title,mainLabelStr,null);
	}

	public ComputingPopup(String title,String mainLabelStr,Component parent){
		this(title,mainLabelStr,parent,false);
	}
	public ComputingPopup(
			String title,String mainLabelStr,
			Component parent,boolean advancedControl
	){
		super(title);
		this.parent = parent ;
		this.advancedControl = advancedControl ;

		mainLabel.setText(mainLabelStr);
		Dimension dim = new Dimension(200,50);
		mainLabel.setPreferredSize(dim);
		mainLabel.setAlignmentX(CENTER_ALIGNMENT);
		mainPanel.add(mainLabel);
mainPanel.add(subLabel);
		JPanel tmpPanel = new JPanel();
		tmpPanel.setAlignmentX(CENTER_ALIGNMENT);
		tmpPanel.add(progressBar);
		mainPanel.add(tmpPanel);

if ( advancedControl ){
	mainPanel.add(new JSeparator());
	Container container = new JPanel();
	container.add(saveAllObjects);
	container.add(objectFileName);
	mainPanel.add(container);
	// The save controls stay greyed out until setObjectToSave provides something to write.
	saveAllObjects.setEnabled(false);
	objectFileName.setEnabled(false);

	buttonBar.add(stopButton);
	buttonBar.add(oneStepButton);
	buttonBar.add(continueButton);
}
		buttonBar.add(cancelButton);

		bottomPanel.add(new JSeparator());
		bottomPanel.add(buttonBar);

		getContentPane().add("Center",mainPanel) ;
		getContentPane().add("South",bottomPanel) ;

		// Listeners are attached to all buttons even when a button was not added to the bar; a
		// button that is not shown never fires.
		stopButton.addActionListener(this);
		oneStepButton.addActionListener(this);
		continueButton.addActionListener(this);
		cancelButton.addActionListener(this);
saveAllObjects.addActionListener(this);

		// pack fixes the window size here, so setVisible can compute the position from getSize.
		pack();
	}


	public void setObjectToSave(Serializable obj){
		objectToSave = obj ;
saveAllObjects.setEnabled(true);
objectFileName.setEnabled(true);
	}

	/**
	 * The bar starts at 0..100; after setMaximum(200), setValue(50) fills a quarter of the bar.
	 */
	public void setMaximum(int max){
		progressBar.setMaximum(max);
	}

	public void setValue(int val){
		progressBar.setValue(val);
	}

	public void setMainLabel(String str){mainLabel.setText(str);}
	public String getMainLabel(){return mainLabel.getText();}
public void setSubLabel(String str){subLabel.setText(str);}
public String getSubLabel(){return subLabel.getText();}

	public void setVisible(boolean visible){
		if ( visible ) {
			// check if position in screen
			Point point = new Point();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int centerX, centerY ;
			Dimension size = getSize() ;
			if ( parent != null ){
				Dimension dimenParent = parent.getSize() ;
				Point pointParent = parent.getLocationOnScreen() ;
				centerX = pointParent.x + dimenParent.width / 2 ;
				centerY = pointParent.y + dimenParent.height / 2 ;
				// With a parent, the popup is centred across it and its bottom edge lines up with
				// the parent's bottom edge. For example, a 600x400 parent at (100,100) and a
				// 250x150 popup give x 275 and y 300+200-150 = 350.
				point.x = centerX - size.width / 2 ;
				point.y =
					centerY + dimenParent.height / 2 - size.height ;
			}else{
				centerX = screenSize.width / 2 ;
				centerY = screenSize.height / 2 ;
				point.x = centerX - size.width / 2 ;
				point.y = centerY - size.height / 2 ;
			}
	
			if (point.x<0){
				point.x = 0 ;
			}else if(point.x + size.width > screenSize.width){
				point.x = screenSize.width - size.width ;
			}
			// Keeps the popup fully on screen; unlike AbstractPopup, no strip is kept free for a
			// task bar.
			if (point.y<0){
				point.y = 0 ;
			}else if(
					point.y + size.height > screenSize.height
			){
				point.y = screenSize.height - size.height ;
			}
			setLocation(point);
		}
		super.setVisible(visible) ;
	}

	/**
	 * Listeners for the command events, called in the order they were added.
	 */
	protected Vector // of ActionListnener.
		actionListener = new Vector () ;
	public void addActionListener(ActionListener l){
		actionListener.addElement(l) ;
	}

	public void actionPerformed(ActionEvent e){
		Object source = e.getSource() ;

		// The source is always this popup and the id is 0, so listeners tell the buttons apart
		// only by getActionCommand.
		if (source == stopButton){
			fireActionEvent(new ActionEvent(
				this, 0,
				"STOP"));
		}else if (source == oneStepButton){
			fireActionEvent(new ActionEvent(
				this, 0,
				"STEP"));
		}else if (source == continueButton){
			fireActionEvent(new ActionEvent(
				this, 0,
				"CONT"));
		}else if (source == cancelButton){
			fireActionEvent(new ActionEvent(
				this, 0,
				"CANCEL"));
		}
// A separate check from the command chain: it writes the serialized object to the file named in
// the text field, taken relative to the working directory unless the path is absolute. An
// IOException is printed to Msg.out and the window stays open.
if ( source == saveAllObjects && objectToSave != null ){
	// saving objectToSave.
	try{
		ObjectOutputStream oos = new ObjectOutputStream(
		new BufferedOutputStream(
		new FileOutputStream(
			objectFileName.getText())));
		oos.writeObject(objectToSave);
		oos.close();
	}catch(IOException ex){
		ex.printStackTrace(Msg.out);
	}
}
	}

	/**
	 * Package-private; it calls each listener in turn on the calling thread, which is the event
	 * thread when a button was pressed.
	 */
	void fireActionEvent(ActionEvent e){
		for (int index =0 ; index < actionListener.size() ; ++index){
			((ActionListener)actionListener.elementAt(index))
					.actionPerformed(e);
		}
	}
}
