/*
 * A Swing panel that collects an output file path and a conversion schedule, then leaves the
 * choices in public fields for other code to read. The constructor builds everything once through
 * initComponents, placing each widget at fixed pixel positions because every container uses a null
 * layout. The five timing radio buttons share one ButtonGroup and one radioButtonAction listener.
 * That listener enables and greys out only the inputs the chosen mode needs: the seconds field,
 * the weekday checkboxes, the month-day combo and the hour/minute fields. The reference button
 * opens a modal file dialog and copies the chosen path into the file name field.
 */
package agc.tool.autoOut;

import agc.tool.capture.PropertyList;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class schedulePanel extends JPanel{
	/**
	 * Owner for the FileDialog opened by refFileSelect; it may be any Frame, as main passes a
	 * JFrame.
	 */
	Frame parent;
	private JPanel outputFilePanel;
	public JTextField fileNameTextField;
    public JButton refButton;
    private JPanel schedulePanel;
    private JPanel timingPanel;
	public JRadioButton sokujiRadioButton;
	public JRadioButton everydayRadioButton;
	public JRadioButton everyWeekRadioButton;
	public JRadioButton everyMonthRadioButton;
	private JPanel jPanel4;
	public JCheckBox mondayCheckBox;
	public JCheckBox fridayCheckBox;
	public JCheckBox tuesdayCheckBox;
	public JCheckBox saturdayCheckBox;
	public JCheckBox wednesdayCheckBox;
	public JCheckBox sundayCheckBox;
	public JCheckBox thursdayCheckBox;
	private JPanel jPanel5;
	public JTextField hourTextField;
	public JTextField minTextField;
	private JLabel jikanlabel;
	private JLabel funlabel;
	private JPanel resultPanel;
	private JScrollPane jScrollPane1;
	public JTextArea jTextArea1;
	public JRadioButton constantRadioButton;
	public JTextField constantSecTextField;
	public JComboBox combo;
	public JLabel nowTimeLabel;

	/**
	 * parent is stored before initComponents runs so that the file dialog listener always has an
	 * owner once the panel exists.
	 */
	public schedulePanel(Frame parent){
		this.parent=parent;
        initComponents();
    }
      
    private void initComponents() {

        outputFilePanel = new JPanel();
        fileNameTextField = new JTextField();
        refButton = new JButton();
        schedulePanel = new JPanel();
        timingPanel = new JPanel();
        sokujiRadioButton = new JRadioButton();
        everydayRadioButton = new JRadioButton();
        everyWeekRadioButton = new JRadioButton();
        everyMonthRadioButton = new JRadioButton();
        constantRadioButton =new JRadioButton();
        jPanel4 = new JPanel();
        mondayCheckBox = new JCheckBox();
        fridayCheckBox = new JCheckBox();
        tuesdayCheckBox = new JCheckBox();
        saturdayCheckBox = new JCheckBox();
        wednesdayCheckBox = new JCheckBox();
        sundayCheckBox = new JCheckBox();
        thursdayCheckBox = new JCheckBox();
        jPanel5 = new JPanel();
        hourTextField = new JTextField();
        minTextField = new JTextField();
        jikanlabel = new JLabel();
        funlabel = new JLabel();
        resultPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        
        // With a null layout, nothing is sized automatically, so every child added below needs a
        // setBounds call or it stays zero-sized and invisible. The three sections stack vertically
        // inside a 450-pixel width: the file panel at y 10–70, the schedule panel at 70–210 and
        // the result panel at 210–280.
        setLayout(null);

        // Style 0 is Font.PLAIN; the same plain 10-point SansSerif font is repeated on most labels
        // and buttons.
        setFont(new Font("SansSerif", 0, 10));
        outputFilePanel.setLayout(null);

        outputFilePanel.setBorder(new TitledBorder(new EtchedBorder(), PropertyList.outputfile));
        outputFilePanel.add(fileNameTextField);
        fileNameTextField.setBounds(10, 30, 340, 20);

        refButton.setFont(new Font("SansSerif", 0, 10));
        refButton.setText(PropertyList.ref);

        outputFilePanel.add(refButton);
        refButton.setBounds(360, 30, 60, 20);

        add(outputFilePanel);
        outputFilePanel.setBounds(20, 10, 450, 60);

        schedulePanel.setLayout(null);

        schedulePanel.setBorder(new TitledBorder(new EtchedBorder(), PropertyList.schedule));
        timingPanel.setLayout(new GridLayout(6, 1));

	
		// A single listener instance serves all five radio buttons and tells them apart by event
		// source.
		radioButtonAction rA=new radioButtonAction();

        sokujiRadioButton.setFont(new Font("SansSerif", 0, 10));
        sokujiRadioButton.setText(PropertyList.soonTransformation);
        timingPanel.add(sokujiRadioButton);
        buttongroup.add(sokujiRadioButton);
        sokujiRadioButton.addActionListener(rA);
        constantRadioButton.setFont(new Font("SansSerif", 0, 10));
        constantRadioButton.setText(PropertyList.everyConstantTimeTransformation + PropertyList.sec);
        timingPanel.add(constantRadioButton);
        buttongroup.add(constantRadioButton);
        constantRadioButton.addActionListener(rA);
        // The blank label fills the third of the six grid rows. The 105-pixel-high grid gives each
        // row 17.5 pixels, so the monthly button lands in row six at about y 107–125. That lines
        // up with the combo at y 105 and with the seconds field at y 35 beside row two.
        timingPanel.add(new JLabel());
        
        
        everydayRadioButton.setFont(new Font("SansSerif", 0, 10));
        everydayRadioButton.setText(PropertyList.everyDayTransformation);
        timingPanel.add(everydayRadioButton);
        buttongroup.add(everydayRadioButton);
        everydayRadioButton.addActionListener(rA);
        
        everyWeekRadioButton.setFont(new Font("SansSerif", 0, 10));
        everyWeekRadioButton.setText(PropertyList.everyWeekTransformation);
        timingPanel.add(everyWeekRadioButton);
        buttongroup.add(everyWeekRadioButton);
        everyWeekRadioButton.addActionListener(rA);

        everyMonthRadioButton.setFont(new Font("SansSerif", 0, 10));
        everyMonthRadioButton.setText(PropertyList.everyMonthTransformation);
        timingPanel.add(everyMonthRadioButton);
        buttongroup.add(everyMonthRadioButton);
        everyMonthRadioButton.addActionListener(rA);
        
       
        schedulePanel.add(timingPanel);
        timingPanel.setBounds(20, 20, 90, 105);

        // days 1..31, the last entry stands for the end of the month
        String[] monthDay=new String[32];
        // Index i shows day i+1, so index 0 is "1" plus the date suffix and index 30 is "31".
        // Index 31 is then overwritten with the end-of-month text, which gives 32 entries in all.
        for(int i=0;i<32;i++){
        	monthDay[i]=(i+1)+PropertyList.date;
        	if(i==31)monthDay[i]=PropertyList.endDate;
        }
        combo = new JComboBox(monthDay);
        schedulePanel.add(combo);
        combo.setEditable(false);
        combo.setBounds(110, 105, 50, 20);
        combo.setFont(new Font("SansSerif", 0, 10));
        // The default selection is index 31, the end-of-month entry.
        combo.setSelectedIndex(31);

	// The seconds field starts disabled, read-only and grey, which matches the immediate mode
	// selected at the end of initComponents. Only the constant-interval branch of the listener
	// turns it back on.
	constantSecTextField = new JTextField();
        schedulePanel.add(constantSecTextField);
        constantSecTextField.setEnabled(false);
        constantSecTextField.setEditable(false);
        constantSecTextField.setBackground(Color.lightGray);
        constantSecTextField.setFont(new Font("SansSerif", 0, 10));
        constantSecTextField.setBounds(110,35, 50, 20);


        // GridLayout fills cells row by row, so adding Monday, Friday, Tuesday, Saturday and so on
        // in turn puts Monday to Thursday in the left column and Friday to Sunday in the right
        // one.
        jPanel4.setLayout(new GridLayout(4, 2));

        jPanel4.setBorder(new TitledBorder(new EtchedBorder(), PropertyList.dayoftheweek));
        mondayCheckBox.setFont(new Font("SansSerif", 0, 10));
        mondayCheckBox.setText(PropertyList.monday);
        jPanel4.add(mondayCheckBox);

        fridayCheckBox.setFont(new Font("SansSerif", 0, 10));
        fridayCheckBox.setText(PropertyList.friday);
        jPanel4.add(fridayCheckBox);

        tuesdayCheckBox.setFont(new Font("SansSerif", 0, 10));
        tuesdayCheckBox.setText(PropertyList.tuesday);
        jPanel4.add(tuesdayCheckBox);

        saturdayCheckBox.setFont(new Font("SansSerif", 0, 10));
        saturdayCheckBox.setText(PropertyList.saturday);
        jPanel4.add(saturdayCheckBox);

        wednesdayCheckBox.setFont(new Font("SansSerif", 0, 10));
        wednesdayCheckBox.setText(PropertyList.wednesday);
        jPanel4.add(wednesdayCheckBox);

        sundayCheckBox.setFont(new Font("SansSerif", 0, 10));
        sundayCheckBox.setText(PropertyList.sunday);
        jPanel4.add(sundayCheckBox);

        thursdayCheckBox.setFont(new Font("SansSerif", 0, 10));
        thursdayCheckBox.setText(PropertyList.thursday);
        jPanel4.add(thursdayCheckBox);

        schedulePanel.add(jPanel4);
        jPanel4.setBounds(180, 20, 120, 90);

        jPanel5.setLayout(null);

        jPanel5.setBorder(new TitledBorder(new EtchedBorder(), PropertyList.time));
        jPanel5.add(hourTextField);
        hourTextField.setBounds(10, 20, 30, 20);
        // The hour and minute fields start at 0 and 00. The shown code never parses or
        // range-checks their text.
        hourTextField.setText("0");

        jPanel5.add(minTextField);
        minTextField.setBounds(60, 20, 30, 20);
        minTextField.setText("00");

        jikanlabel.setText(PropertyList.hr);
        jikanlabel.setFont(new Font("SansSerif", 0, 10));
        jPanel5.add(jikanlabel);
        jikanlabel.setBounds(40, 20, 20, 20);

        funlabel.setText(PropertyList.mn);
        funlabel.setFont(new Font("SansSerif", 0, 10));
        jPanel5.add(funlabel);
        funlabel.setBounds(90, 20, 20, 20);

        schedulePanel.add(jPanel5);
        jPanel5.setBounds(310, 20, 130, 55);

        // The label starts empty, and nothing in this class changes its text after creation.
        nowTimeLabel = new JLabel("", SwingConstants.CENTER);

        schedulePanel.add(nowTimeLabel);
        nowTimeLabel.setBounds(290,80, 130, 20);



        add(schedulePanel);
        schedulePanel.setBounds(20, 70, 450, 140);

        resultPanel.setLayout(null);

        resultPanel.setBorder(new TitledBorder(new EtchedBorder(), PropertyList.result));
        resultPanel.setFont(new Font("SansSerif", 0, 12));
        jScrollPane1.setViewportView(jTextArea1);
        // The result area is read-only for the user and sits in a 400x40 scroll pane, so longer
        // text scrolls instead of growing the panel.
        jTextArea1.setEditable(false);
        resultPanel.add(jScrollPane1);
        jScrollPane1.setBounds(20, 20, 400, 40);

        add(resultPanel);
        resultPanel.setBounds(20, 210, 450, 70);

        // The qualified inner-class creation binds the listener to this panel instance, which
        // gives it access to refButton and refFileSelect.
        refButton.addActionListener(new schedulePanel.buttonAction());
        
	// setSelected does not notify ActionListeners, so the immediate-mode branch of
	// radioButtonAction does not run here. The combo and weekday checkboxes are therefore disabled
	// by hand, and the seconds field is already greyed from its creation.
	sokujiRadioButton.setSelected(true);	
	combo.setEnabled(false);
	this.allCheckBoxIsSelected(false);        

	
	}
    
    /**
     * The field is declared after the constructor, but Java runs field initializers before the
     * constructor body, so the group already exists when initComponents adds buttons to it.
     */
    ButtonGroup buttongroup = new ButtonGroup();
                

    /**
     * Each branch sets the state of every dependent control, so the outcome does not depend on the
     * previous mode. Immediate mode disables all of them, and constant mode enables only the
     * seconds field. Daily mode enables hour and minute, weekly mode adds the weekday checkboxes,
     * and monthly mode adds the day combo. Disabled text fields turn light grey and enabled ones
     * white, while their text and the combo's selection are left as they were.
     */
    class radioButtonAction implements ActionListener {   
           
    	public void actionPerformed(ActionEvent e) {
        	Object o=e.getSource();

        	if(o==sokujiRadioButton){
        	    System.out.println("sokuji");
        		combo.setEnabled(false);
        		allCheckBoxIsSelected(false);
			constantSecTextField.setEnabled(false);	
			constantSecTextField.setEditable(false);	
		    	constantSecTextField.setBackground(Color.lightGray);
                        hourTextField.setEnabled(false);
                        minTextField.setEnabled(false);
                        hourTextField.setBackground(Color.lightGray);
                        minTextField.setBackground(Color.lightGray);

        	}
 
           	if(o==constantRadioButton){
        	    System.out.println("\u4e00\u5b9a");
        		combo.setEnabled(false);
        		allCheckBoxIsSelected(false);
			constantSecTextField.setEnabled(true);	
			constantSecTextField.setEditable(true);	
		    	constantSecTextField.setBackground(Color.white);
                        hourTextField.setEnabled(false);
                        minTextField.setEnabled(false);
                        hourTextField.setBackground(Color.lightGray);
                        minTextField.setBackground(Color.lightGray);
        	}

        	if(o==everydayRadioButton){
        	    System.out.println("everyday");
        		combo.setEnabled(false);
        		allCheckBoxIsSelected(false);
			constantSecTextField.setEnabled(false);	
			constantSecTextField.setEditable(false);	
		    	constantSecTextField.setBackground(Color.lightGray);

                        hourTextField.setEnabled(true);
                        minTextField.setEnabled(true);
                        hourTextField.setBackground(Color.white);
                        minTextField.setBackground(Color.white);
        	}

        	if(o==everyWeekRadioButton){
        	    System.out.println("everyweek");
        		combo.setEnabled(false);
        		// Weekly is the only mode that enables the weekday checkboxes. Any ticks made here
        		// stay set after switching modes, because only the enabled state is toggled.
        		allCheckBoxIsSelected(true);

			constantSecTextField.setEnabled(false);	
			constantSecTextField.setEditable(false);	
		    	constantSecTextField.setBackground(Color.lightGray);

                        hourTextField.setEnabled(true);
                        minTextField.setEnabled(true);
                        hourTextField.setBackground(Color.white);
                        minTextField.setBackground(Color.white);
        	}

        	if(o==everyMonthRadioButton){
        	    System.out.println("everymonth");
        		allCheckBoxIsSelected(false);
        		combo.setEnabled(true);
			constantSecTextField.setEnabled(false);	
			constantSecTextField.setEditable(false);	
		    	constantSecTextField.setBackground(Color.lightGray);
			
                        hourTextField.setEnabled(true);
                        minTextField.setEnabled(true);
                        hourTextField.setBackground(Color.white);
                        minTextField.setBackground(Color.white);
        	}
        
        }
    }	
    class buttonAction implements ActionListener {   
        public void actionPerformed(java.awt.event.ActionEvent e) {
            Object o=e.getSource();
        if(o==refButton){
            	System.out.println("ref");
            	refFileSelect();
        	}
        }
    }
    /**
     * The LOAD dialog is modal, so setVisible(true) blocks until the user closes it. On cancel,
     * getFile returns null, the method returns false and the text field keeps its old value.
     * Otherwise the directory and file name are concatenated into the field. The caller in
     * buttonAction ignores the boolean result.
     */
    private boolean refFileSelect(){
    	FileDialog fd=new FileDialog(parent,PropertyList.inputFileName,FileDialog.LOAD);
        fd.setVisible(true);

        if(fd.getFile()==null)return false;
        else fileNameTextField.setText(fd.getDirectory() + fd.getFile());

    	return true;
        
    }	
    /**
     * Despite the name, this changes only whether the seven checkboxes can be clicked, not whether
     * they are ticked.
     */
    public void allCheckBoxIsSelected(boolean in){
        mondayCheckBox.setEnabled(in);
        fridayCheckBox.setEnabled(in);
        tuesdayCheckBox.setEnabled(in);
        saturdayCheckBox.setEnabled(in);
        wednesdayCheckBox.setEnabled(in);
        sundayCheckBox.setEnabled(in);
        thursdayCheckBox.setEnabled(in);
        
    }

    /**
     * A standalone preview: the JFrame doubles as the dialog owner. The 500x500 size leaves room
     * around the 470x280 area the absolute bounds occupy, and closing the window ends the program.
     */
    public static void main(String[] args){
               JFrame frame=new JFrame();
                frame.getContentPane().add(new schedulePanel(frame));
                frame.setSize(500,500);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setVisible(true);
    }

}
