/*
 * Lets the user edit trend display settings and writes them to PropertyList.TrendPropertyFileName,
 * one comma-separated key line per setting. The fields are filled from the current PropertyList
 * values when the dialog is built. The scale combo box lists the parent TrendGraph's RSBI button
 * titles, so the parent must be known before the components are created. OK runs save(), which
 * checks the buffer size against the parent's DrawSize values, replaces out-of-range entries with
 * fallbacks, writes the file and then offers to end the process. Cancel restores the current
 * values and hides the dialog; the default button loads the initial values without saving.
 */
package agc.pleasure.TrendGraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import brivolor.File.WriteStringToFile;

public class TrendPropertyDialog extends JDialog{
    TrendGraph parent=null;
    /**
     * Constructor
     */
    public TrendPropertyDialog(TrendGraph frame,boolean modal){
	super(frame,modal);

	parent=frame;

	setTitle(PropertyList.trendPropertyWindowTitle);
	setResizable(false);
	// parent must be assigned before initComponents, which reads parent.RSBI.ButtonTitle. setValue
	// must follow initComponents because it fills the components created there.
	initComponents();
	setValue();
	ButtonAction listener = new ButtonAction();
	okButton.addActionListener(listener);
	cancelButton.addActionListener(listener);
	defaultButton.addActionListener(listener);
	setSize(570,500);
    }

    private void setValue(){
	System.out.println("TrendPropertyDialog.setValue*************************************");
	widthTextField.setText(PropertyList.defaultTrendGraphWidth+""); 
	heightTextField.setText(PropertyList.defaultTrendGraphHeight+"");
	fontSizeTextField.setText(PropertyList.TagInfoPanelFontSize+"");
	underPointTextField.setText(PropertyList.nowValueUnderPointDisplay+"");
	scaleButtonFontSizeTextField.setText(PropertyList.ScaleButtonFontSize+"");
	scaleButtonNumberOfLine.setText(PropertyList.Button1LineMaxNumber+"");

	System.out.println("PropertyList.DefaultScaleButtonNumber="+PropertyList.DefaultScaleButtonNumber);

	// Selects the configured default scale only if that index exists; otherwise the last entry is
	// chosen. With 5 titles and DefaultScaleButtonNumber 7, index 4 is selected; with no titles
	// the index passed is -1, which leaves nothing selected.
	if(defaultScaleTextField.getItemCount() > PropertyList.DefaultScaleButtonNumber){
	    defaultScaleTextField.setSelectedIndex(PropertyList.DefaultScaleButtonNumber);
	}else{
	    System.out.println("The number of scalebutton is Smaller than defaultScaleButtonSettingNumber in TrendPropertyDialog");
	    defaultScaleTextField.setSelectedIndex(defaultScaleTextField.getItemCount()-1);
	}

	dataBufferTextField.setText(PropertyList.DataBufferSize+"");
    }

    private void initComponents(){

	trendSizePanel = new JPanel();
	trendDefaultSizeLabel = new JLabel();
	widthTextField = new JTextField();
	heightTextField = new JTextField();
	widthLabel = new JLabel();
	heightLabel = new JLabel();
	koumokuAreaPanel = new JPanel();
	fontSizeLabel = new JLabel();
	fontSizeTextField = new JTextField();
	underPointLabel = new JLabel();
	underPointTextField = new JTextField();
	okButton = new JButton();
	cancelButton = new JButton();
	defaultButton = new JButton();
	jPanel1 = new JPanel();
	scaleButtonFontSizeLabel = new JLabel();
	jLabel2 = new JLabel();
	scaleButtonFontSizeTextField = new JTextField();
	scaleButtonNumberOfLine = new JTextField();

	// Null layout means every component is placed with explicit setBounds, and panel children use
	// coordinates relative to their panel. The dialog's 570x500 size is set in the constructor.
	getContentPane().setLayout(null);

	setFont(new Font("SansSerif", 0, 12));
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent evt) {
		    exitForm(evt);
		}
	    }
		  );

	trendSizePanel.setLayout(null);

	trendSizePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PropertyList.trendSizePropertyBorderTitle));
	trendDefaultSizeLabel.setText(PropertyList.trendDefaultSizeLabel);
	trendDefaultSizeLabel.setForeground(Color.black);
	trendDefaultSizeLabel.setHorizontalAlignment(SwingConstants.CENTER);
	trendDefaultSizeLabel.setFont(new Font("SansSerif", 0, 12));
	trendSizePanel.add(trendDefaultSizeLabel);
	trendDefaultSizeLabel.setBounds(10, 30, 260, 30);

	trendSizePanel.add(widthTextField);
	widthTextField.setBounds(280, 40, 70, 20);

	trendSizePanel.add(heightTextField);
	heightTextField.setBounds(390, 40, 70, 20);

	widthLabel.setText("width");
	widthLabel.setForeground(Color.black);
	widthLabel.setHorizontalAlignment(SwingConstants.CENTER);
	widthLabel.setFont(new Font("SansSerif", 0, 12));
	trendSizePanel.add(widthLabel);
	widthLabel.setBounds(280, 10, 70, 20);

	heightLabel.setText("Height");
	heightLabel.setForeground(Color.black);
	heightLabel.setHorizontalAlignment(SwingConstants.CENTER);
	heightLabel.setFont(new Font("SansSerif", 0, 12));
	trendSizePanel.add(heightLabel);
	heightLabel.setBounds(390, 10, 70, 20);

	getContentPane().add(trendSizePanel);
	trendSizePanel.setBounds(20, 15, 490, 80);

	koumokuAreaPanel.setLayout(null);

	koumokuAreaPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PropertyList.koumokuPropertyBorderTitle));
	fontSizeLabel.setText(PropertyList.koumokuAreaStringFontSizeLabel);
	fontSizeLabel.setForeground(Color.black);
	fontSizeLabel.setHorizontalAlignment(SwingConstants.CENTER);
	fontSizeLabel.setFont(new Font("SansSerif", 0, 12));

	koumokuNumberLabel = new JLabel(PropertyList.koumokuNumberSettingLabel);
	koumokuNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
	koumokuAreaPanel.add(koumokuNumberLabel);
	koumokuNumberLabel.setBounds(10, 15, 290, 30);

	koumokuNumberComboBox= new JComboBox<Object>(PropertyList.koumokuNumberSetting);

	koumokuAreaPanel.add(koumokuNumberComboBox);
	koumokuNumberComboBox.setBounds(310, 20, 80, 20);

	// Selects the entry whose text equals NumOfMaxDataSet. When several entries match, the last
	// one wins; when none match, the combo box keeps its initial selection.
	for(int i = 0; i < PropertyList.koumokuNumberSetting.length; i++){
	    if(PropertyList.koumokuNumberSetting[i].equals(""+PropertyList.NumOfMaxDataSet)){
		koumokuNumberComboBox.setSelectedIndex(i);
	    }
	}

	koumokuAreaPanel.add(fontSizeLabel);
	fontSizeLabel.setBounds(10, 45, 290, 30);

	koumokuAreaPanel.add(fontSizeTextField);
	fontSizeTextField.setBounds(310, 55, 80, 20);

	underPointLabel.setText(PropertyList.nowValueUnderPointLabel);
	underPointLabel.setForeground(Color.black);
	underPointLabel.setHorizontalAlignment(SwingConstants.CENTER);
	underPointLabel.setFont(new Font("SansSerif", 0, 12));
	koumokuAreaPanel.add(underPointLabel);
	underPointLabel.setBounds(10, 75, 290, 30);

	koumokuAreaPanel.add(underPointTextField);
	underPointTextField.setBounds(310, 85, 80, 20);

	getContentPane().add(koumokuAreaPanel);
	koumokuAreaPanel.setBounds(20, 105, 490, 115);

	okButton.setFont(new Font("SansSerif", 0, 12));
	okButton.setText(PropertyList.setButtonTitle);
	getContentPane().add(okButton);
	okButton.setBounds(30, 420, 110, 30);

	cancelButton.setFont(new Font("SansSerif", 0, 12));
	cancelButton.setText(PropertyList.cancelButtonTitle);
	getContentPane().add(cancelButton);
	cancelButton.setBounds(170, 420, 110, 30);

	defaultButton.setFont(new Font("SansSerif", 0, 12));
	defaultButton.setText(PropertyList.defaultSetButtonTitle);
	getContentPane().add(defaultButton);
	defaultButton.setBounds(320, 420, 170, 30);

	jPanel1.setLayout(null);

	jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), PropertyList.scaleButtonPropertyBorderTitle));
	scaleButtonFontSizeLabel.setText(PropertyList.scaleButtonFontSizeLabel);
	scaleButtonFontSizeLabel.setForeground(Color.black);
	scaleButtonFontSizeLabel.setHorizontalAlignment(SwingConstants.CENTER);
	scaleButtonFontSizeLabel.setFont(new Font("SansSerif", 0, 12));
	jPanel1.add(scaleButtonFontSizeLabel);
	scaleButtonFontSizeLabel.setBounds(10, 30, 290, 20);

	jLabel2.setText(PropertyList.scaleButtonMaxNumberOfLine);
	jLabel2.setForeground(Color.black);
	jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel2.setFont(new Font("SansSerif", 0, 12));
	jPanel1.add(jLabel2);
	jLabel2.setBounds(10, 60, 290, 20);

	jPanel1.add(scaleButtonFontSizeTextField);
	scaleButtonFontSizeTextField.setBounds(310, 30, 80, 20);

	jPanel1.add(scaleButtonNumberOfLine);
	scaleButtonNumberOfLine.setBounds(310, 60, 80, 20);

	defaultScaleLabel=new JLabel(PropertyList.scaleSettingDefaultScaleNumberLabel,JLabel.CENTER);
	dataBufferLabel=new JLabel(PropertyList.scaleSettingdataBufferLabel,JLabel.CENTER);
	jPanel1.add(defaultScaleLabel);
	defaultScaleLabel.setBounds(10, 90, 290, 20);

	jPanel1.add(dataBufferLabel);
	dataBufferLabel.setBounds(10, 130, 290, 20);

	// Built from the parent's button titles, so the item index, not the text, is what setValue
	// reads and what save writes.
	defaultScaleTextField = new JComboBox<String>(parent.RSBI.ButtonTitle);
	dataBufferTextField = new JTextField();

	jPanel1.add(defaultScaleTextField);
	defaultScaleTextField.setBounds(310, 90, 80, 20);

	jPanel1.add(dataBufferTextField);
	dataBufferTextField.setBounds(310, 130, 80, 20);

	getContentPane().add(jPanel1);
	jPanel1.setBounds(20, 230, 490, 180);
	
    }

    /**
     * Hides the dialog when its window is closed
     */
    final void exitForm(WindowEvent evt) {
	// The dialog is only hidden, not disposed, so field contents remain for the next time it is
	// shown.
	this.setVisible(false);
    }

    public static void main(String args[]) {
    }

    /**
     * Scratch state for save(): value is reused for each parsed field, height holds the window
     * height and max holds the largest DrawSize. wstf holds the writer only while the file is
     * being written.
     */
    WriteStringToFile wstf=null;
    int value;
    int height;
    int max;

    public void save(){
	try{
	    // Because max starts at Integer.MIN_VALUE, any buffer size passes the check below when
	    // ButtonNumber is 0.
	    max=Integer.MIN_VALUE;
	    value=Integer.parseInt(dataBufferTextField.getText());

	    // The buffer must hold at least the largest DrawSize among the first ButtonNumber entries.
	    // With DrawSize values 100, 500 and 300 and a buffer of 400, max becomes 500 and the save
	    // is rejected before the file is opened.
	    for(int i=0;i<parent.RSBI.ButtonNumber;i++){
		System.out.println(i+"--"+parent.RSBI.DrawSize[i]);
		if(max<parent.RSBI.DrawSize[i]){
		    max=parent.RSBI.DrawSize[i];
		}
	    }
	    
	    if(value<max){
		Toolkit.getDefaultToolkit().beep();
		JOptionPane.showMessageDialog(this,PropertyList.bufferOverTrendPropertyDialog1+max+PropertyList.bufferOverTrendPropertyDialog2,"Error",JOptionPane.ERROR_MESSAGE);
		dataBufferTextField.grabFocus();
		return;
	    }
	    // The file is opened only after the buffer check passes. Every later field is then parsed
	    // and written in a fixed order, one key per line.
	    wstf=new WriteStringToFile();
	    wstf.OpenFile(PropertyList.TrendPropertyFileName);
	    value=Integer.parseInt(widthTextField.getText());
	    height=Integer.parseInt(heightTextField.getText());

	    // The bounds are inclusive, so 0 and 3000 are kept, while 3500 or -1 falls back to the
	    // current default size rather than the initial one.
	    if(value < 0 || value > 3000){
		value=PropertyList.defaultTrendGraphWidth;
	    }
	    if(height < 0 || height > 3000){
		height=PropertyList.defaultTrendGraphHeight;
	    }

	    wstf.add("DefaultTrendGraphWindowSize(width-height),"+value+","+height);

	    value = Integer.parseInt(fontSizeTextField.getText());
	    // Font size, decimal places and line count fall back to their initial values when outside
	    // their ranges. For example, a font size of 45 is written as initialTagInfoPanelFontSize.
	    if(value < 0 
	       || value > 30 
	       ){
		value = PropertyList.initialTagInfoPanelFontSize;
	    }
	    wstf.add("TagInfoFontSize,"+value);

	    value = Integer.parseInt(underPointTextField.getText());
	    if(value < 0 
	       || value > 10 
	       ){
		value = PropertyList.initialNowValueUnderPointDisplay;
	    }
	    wstf.add("NowValueUnderPoint,"+value);

	    value = Integer.parseInt(scaleButtonFontSizeTextField.getText());
	    if(value < 0 
	       || value>30
	       ){
		value = PropertyList.initialScaleButtonFontSize;
	    }
	    wstf.add("scaleButtonTitleFontSize,"+value);

	    value = Integer.parseInt(scaleButtonNumberOfLine.getText());
	    if(value < 0 
	       || value > 10
	       ){
		value = PropertyList.initialButton1LineMaxNumber;
	    }
	    wstf.add("scaleButtonNumberOf1Line,"+value);

	    // The selected index, not the title, is saved. An index of -1 (no selection) or above 20
	    // falls back to the current DefaultScaleButtonNumber.
	    value=defaultScaleTextField.getSelectedIndex();
	    if(value < 0 
	       || value > 20
	       ){
		value = PropertyList.DefaultScaleButtonNumber;
	    }
	    wstf.add("defaultScaleButtonNumber,"+value);

	    // Parsed again and written without a range check, since it already passed the DrawSize
	    // test above.
	    value = Integer.parseInt(dataBufferTextField.getText());
	    wstf.add("dataBufferSize,"+value);

	    wstf.add("MaxNumberOfChannel,"+koumokuNumberComboBox.getSelectedItem());

	    // The auto-update settings have no fields in this dialog; they are copied from
	    // PropertyList so that each save writes them too.
	    wstf.add("isAutoupdateEnabled,"+PropertyList.isAutoupdateEnabled);
	    wstf.add("isAllDataReadAtManualRenew,"+PropertyList.isAllDataDrawAtRenew);
	    wstf.add("AutoUpdateMode-AllDataLoadInterval,"+PropertyList.AutoUpdateMode+","+PropertyList.AllDataLoadInterval);

	    wstf.close();
	    wstf=null;
	    this.setVisible(false);
	    int r;
	    // Only an explicit No keeps the process running. Yes, or closing the question
	    // (CLOSED_OPTION), reaches System.exit(1).
	    r=JOptionPane.showConfirmDialog(this,PropertyList.pleasureRestartMessage,"An Inane Question",JOptionPane.YES_NO_OPTION);
	    if(r==JOptionPane.NO_OPTION){
		return;
	    }
	    System.exit(1);
	}catch(NumberFormatException e){
	    Toolkit.getDefaultToolkit().beep();
	    JOptionPane.showMessageDialog(this,e,"",JOptionPane.ERROR_MESSAGE);
	}
    }

    /**
     * Tells the three buttons apart by comparing the event source with each button field.
     */
    class ButtonAction implements ActionListener{
	public void actionPerformed(ActionEvent v) {
	    Object Sorce=v.getSource();
	    if(Sorce==okButton){
		save();
	    }
	    // Cancel restores only the six text fields from the current settings before hiding. The
	    // two combo boxes and the buffer field keep whatever was entered.
	    if(Sorce==cancelButton){
		widthTextField.setText(PropertyList.defaultTrendGraphWidth+"");
		heightTextField.setText(PropertyList.defaultTrendGraphHeight+"");
		fontSizeTextField.setText(PropertyList.TagInfoPanelFontSize+"");
		underPointTextField.setText(PropertyList.nowValueUnderPointDisplay+"");
		scaleButtonFontSizeTextField.setText(PropertyList.ScaleButtonFontSize+"");
		scaleButtonNumberOfLine.setText(PropertyList.Button1LineMaxNumber+"");
		setVisible(false);
	    }
	    // Loads the initial values into the fields, including the scale selection and buffer size,
	    // but neither saves nor hides. The koumoku combo box is left as it is.
	    if(Sorce==defaultButton){
		widthTextField.setText(PropertyList.initialDefaultTrendGraphWidth+"");
		heightTextField.setText(PropertyList.initialDefaultTrendGraphHeight+"");
		fontSizeTextField.setText(PropertyList.initialTagInfoPanelFontSize+"");
		underPointTextField.setText(PropertyList.initialNowValueUnderPointDisplay+"");
		scaleButtonFontSizeTextField.setText(PropertyList.initialScaleButtonFontSize+"");
		scaleButtonNumberOfLine.setText(PropertyList.initialButton1LineMaxNumber+"");
		defaultScaleTextField.setSelectedIndex(PropertyList.initialDefaultScaleButtonNumber);
		dataBufferTextField.setText(PropertyList.initialDataBufferSize+"");
	    }
	}
    }

    private JPanel trendSizePanel;	
    private JLabel trendDefaultSizeLabel;
    private JTextField widthTextField;
    private JTextField heightTextField;
    private JLabel widthLabel;
    private JLabel heightLabel;
    private JPanel koumokuAreaPanel;
    private JLabel fontSizeLabel;
    private JTextField fontSizeTextField;
    private JLabel underPointLabel;
    private JTextField underPointTextField;
    private JButton okButton;
    private JButton cancelButton;
    private JButton defaultButton;
    private JPanel jPanel1;
    private JLabel scaleButtonFontSizeLabel;
    private JLabel jLabel2;
    private JTextField scaleButtonFontSizeTextField;
    private JTextField scaleButtonNumberOfLine;
    private JLabel defaultScaleLabel;
    private JLabel dataBufferLabel;
    /**
     * Despite its name, this is a combo box of scale button titles.
     */
    private JComboBox defaultScaleTextField;
    private JComboBox koumokuNumberComboBox;
    private JLabel koumokuNumberLabel;
    private JTextField dataBufferTextField;
}
