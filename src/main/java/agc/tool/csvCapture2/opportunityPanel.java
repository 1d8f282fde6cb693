/*
 * Builds a capture-options form with absolute positioning, in three titled boxes. The period box
 * holds start and end text fields, a count label and back/forward arrow buttons. The data-type box
 * holds two mutually exclusive radio buttons and a disabled combo box, and the interval box holds
 * a count field. All inputs are public fields, and no button gets a listener here, so reading
 * values and handling clicks happens in code that holds this panel. Visible text comes from
 * PropertyList strings.
 */
package agc.tool.csvCapture2;

import agc.tool.capture.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class opportunityPanel extends JPanel {

	public opportunityPanel() {
		initComponents();
	}

	/**
	 * Creates the children first, then configures and places them; each box uses a null layout, so
	 * positions are in pixels relative to that box.
	 */
	private void initComponents() {

		mainPanel = new JPanel();
		startDateLabel = new JLabel();
		endDateLabel = new JLabel();
		startTextField = new JTextField();
		endTextField = new JTextField();
		startBuckButton = new JButton();
		startForewardButton = new JButton();
		endBuckButton = new JButton();
		endForewardButton = new JButton();
		methodSelectPanel = new JPanel();
		allDataRadioButton = new JRadioButton();
		heikinDataRadioButton = new JRadioButton();
		layerSelectComboBox=new JComboBox();
		intervalSetPanel = new JPanel();
		mabikiTitleLabel = new JLabel();
		mabikiTextField = new JTextField();
		mabikiSecLabel = new JLabel();

		setLayout(null);

		mainPanel.setLayout(null);

		// The titled etched border draws the box caption, which is why the children start at y=30.
		mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), PropertyList.period));

		startDateLabel.setText(PropertyList.startCaptureDate);
		startDateLabel.setForeground(Color.black);
		startDateLabel.setHorizontalAlignment(SwingConstants.CENTER);
		startDateLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		mainPanel.add(startDateLabel);
		startDateLabel.setBounds(10, 30, 220, 20);

		endDateLabel.setText(PropertyList.endCaptureDate);
		endDateLabel.setForeground(Color.black);
		endDateLabel.setHorizontalAlignment(SwingConstants.CENTER);
		endDateLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		mainPanel.add(endDateLabel);
		endDateLabel.setBounds(10, 50, 220, 30);

		startTextField.setText("");
		mainPanel.add(startTextField);
		startTextField.setBounds(200, 30, 170, 20);

		endTextField.setText("");
		mainPanel.add(endTextField);
		endTextField.setBounds(200, 60, 170, 20);

		// numberOfDataLabel comes from its field initializer, which runs before the constructor
		// body, so it already exists here although it is not created with the others above.
		mainPanel.add(numberOfDataLabel);
		numberOfDataLabel.setBounds(200, 90, 170, 20);

		// Each text field has an arrow pair to its right, with "<" at x=380 and ">" at x=400, on
		// row y=30 for start and row y=60 for end.
		startBuckButton.setText("<");
		startBuckButton.setMargin(new Insets(0, 0, 0, 0));
		mainPanel.add(startBuckButton);
		startBuckButton.setBounds(380, 30, 20, 20);

		startForewardButton.setText(">");
		startForewardButton.setMargin(new Insets(0, 0, 0, 0));
		mainPanel.add(startForewardButton);
		startForewardButton.setBounds(400, 30, 20, 20);

		endBuckButton.setText("<");
		endBuckButton.setMargin(new Insets(0, 0, 0, 0));
		mainPanel.add(endBuckButton);
		endBuckButton.setBounds(380, 60, 20, 20);

		endForewardButton.setText(">");
		endForewardButton.setMargin(new Insets(0, 0, 0, 0));
		mainPanel.add(endForewardButton);
		endForewardButton.setBounds(400, 60, 20, 20);


		add(mainPanel);
		mainPanel.setBounds(20, 30, 440, 120);
		
		
		methodSelectPanel.setLayout(null);

		methodSelectPanel.setBorder(BorderFactory
				.createTitledBorder(
						BorderFactory.createEtchedBorder(),
						PropertyList.dataType));

		allDataRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		allDataRadioButton.setText(PropertyList.originaldata);
		methodSelectPanel.add(allDataRadioButton);
		allDataRadioButton.setBounds(20, 30, 170,20);

		heikinDataRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
		heikinDataRadioButton.setText(PropertyList.meandata);
		methodSelectPanel.add(heikinDataRadioButton);
		heikinDataRadioButton.setBounds(20, 50, 170, 20);

		layerSelectComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				layerSelectComboBoxActionPerformed(evt);
			}
		});
		
		methodSelectPanel.add(layerSelectComboBox);
		layerSelectComboBox.setBounds(70,80,120,20);
		
		add(methodSelectPanel);
		methodSelectPanel.setBounds(20, 150, 210, 110);

		intervalSetPanel.setLayout(null);

		intervalSetPanel.setBorder(BorderFactory
				.createTitledBorder(
						BorderFactory.createEtchedBorder(), PropertyList.interval));

		mabikiTitleLabel.setText(PropertyList.intervalSetting);
		mabikiTitleLabel.setForeground(Color.black);
		mabikiTitleLabel.setFont(new java.awt.Font("SansSerif", 0, 11));
		intervalSetPanel.add(mabikiTitleLabel);
		mabikiTitleLabel.setBounds(20, 30, 120, 20);

		// The interval count starts as the text "0"; nothing here parses it, so callers must
		// convert and check it.
		mabikiTextField.setText("0");
		intervalSetPanel.add(mabikiTextField);
		mabikiTextField.setBounds(20, 60, 80, 20);

		mabikiSecLabel.setText(PropertyList.count);
		mabikiSecLabel.setForeground(Color.black);
		mabikiSecLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		intervalSetPanel.add(mabikiSecLabel);
		mabikiSecLabel.setBounds(110, 60, 90, 20);

		// Grouping makes the two radio buttons exclusive, and selecting allDataRadioButton gives
		// the group a default choice.
		bgroup.add(allDataRadioButton);
		bgroup.add(heikinDataRadioButton);
		allDataRadioButton.setSelected(true);
		
		// Starts disabled and empty, and its action handler does nothing; nothing in this class
		// enables or fills it.
		layerSelectComboBox.setEnabled(false);

	}

	private void layerSelectComboBoxActionPerformed(ActionEvent evt) {
	}

	private void exitForm(java.awt.event.WindowEvent evt)
	{
		System.exit(0);
	}

	/**
	 * Shows the panel alone in a 400x400 frame to preview the layout.
	 */
	public static void main(String args[]) {
		JFrame f = new JFrame();
		f.setSize(400, 400);
		f.getContentPane().setLayout(new BorderLayout());
		f.getContentPane().add(new opportunityPanel(),BorderLayout.CENTER);
		f.setVisible(true);
	}

	
	
	/**
	 * Initialized at declaration, so it exists before initComponents adds the radio buttons to it.
	 */
	private ButtonGroup bgroup = new ButtonGroup();

	public JLabel startDateLabel;

	public JLabel endDateLabel;

	public JTextField startTextField;

	public JTextField endTextField;

	public JButton startBuckButton;

	public JButton startForewardButton;

	public JButton endBuckButton;

	public JButton endForewardButton;

	public JRadioButton allDataRadioButton;

	public JRadioButton heikinDataRadioButton;

	public JComboBox layerSelectComboBox;
	
	public JLabel mabikiTitleLabel;

	public JTextField mabikiTextField;

	public JLabel mabikiSecLabel;
	
	public JLabel numberOfDataLabel=new JLabel();
	
	public JPanel mainPanel;
	
	public JPanel methodSelectPanel;
	
	public JPanel intervalSetPanel;
	
}
