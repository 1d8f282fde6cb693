/*
 * Builds the capture options tab with absolute positioning. A period box holds start and end text
 * fields, a count label and back and forward buttons beside each field. A data-type box holds four
 * mutually exclusive radio buttons and a combo box, and an interval box holds a count field.
 * Callers read the entered values through the public fields. When PropertyList.isPleasureViewer is
 * set, the min and max choices are disabled.
 */
package agc.tool.capture2;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.BorderLayout;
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

public class opportunityPanel extends JPanel {

	public JPanel mainPanel;
	public JLabel startDateLabel;
	public JLabel endDateLabel;
	public JTextField startTextField;
	public JTextField endTextField;
	public JButton startBuckButton;
	public JButton startForewardButton;
	public JButton endBuckButton;
	public JButton endForewardButton;

	public JPanel methodSelectPanel;
	public JRadioButton allDataRadioButton;
	public JRadioButton heikinDataRadioButton;
	public JRadioButton minDataRadioButton;
	public JRadioButton maxDataRadioButton;
	public JComboBox layerSelectComboBox;
	public JPanel intervalSetPanel;

	public JLabel mabikiTitleLabel;
	public JTextField mabikiTextField;
	public JLabel mabikiSecLabel;

	/**
	 * initComponents runs first so that the radio buttons exist before the viewer check may
	 * disable them.
	 */
	public opportunityPanel() {
		initComponents();
		// The flag is read once, at construction; changing it later does not affect a panel that
		// already exists.
		if (PropertyList.isPleasureViewer) {
			minDataRadioButton.setEnabled(false);
			maxDataRadioButton.setEnabled(false);
		}

	}

	/**
	 * Relies on bgroup and numberOfDataLabel, which are declared at the end of the class. Field
	 * initialisers run before the constructor body, so both already exist here.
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
		minDataRadioButton = new JRadioButton();
		maxDataRadioButton = new JRadioButton();
		layerSelectComboBox = new JComboBox();
		intervalSetPanel = new JPanel();

		mabikiTitleLabel = new JLabel();
		mabikiTextField = new JTextField();
		mabikiSecLabel = new JLabel();

		// This panel and its boxes use null layouts, so every child needs setBounds or it stays at
		// zero size and cannot be seen.
		setLayout(null);
		mainPanel.setLayout(null);

		mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
		                                                     createEtchedBorder(), agc.tool.capture.PropertyList.period));

		startDateLabel.setText(agc.tool.capture.PropertyList.startCaptureDate);
		startDateLabel.setForeground(java.awt.Color.black);
		startDateLabel.setHorizontalAlignment(JLabel.CENTER);
		startDateLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
		mainPanel.add(startDateLabel);
		startDateLabel.setBounds(10, 30, 220, 20);

		endDateLabel.setText(agc.tool.capture.PropertyList.endCaptureDate);
		endDateLabel.setForeground(java.awt.Color.black);
		endDateLabel.setHorizontalAlignment(JLabel.CENTER);
		endDateLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
		mainPanel.add(endDateLabel);
		endDateLabel.setBounds(10, 50, 220, 30);

		startTextField.setText("");
		mainPanel.add(startTextField);
		startTextField.setBounds(200, 30, 170, 20);

		endTextField.setText("");
		mainPanel.add(endTextField);
		endTextField.setBounds(200, 60, 170, 20);

		// Placed under the end field but given no text here; callers fill it through the public
		// field.
		mainPanel.add(numberOfDataLabel);
		numberOfDataLabel.setBounds(200, 90, 170, 20);

		// The < and > buttons are 20 px wide, to the right of each date field; zero margins keep
		// the glyph inside that width.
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
		// The period box spans x 20 to 460 and y 30 to 150, and the data-type box starts directly
		// below it at y 150.
		mainPanel.setBounds(20, 30, 440, 120);

		methodSelectPanel.setLayout(null);

		methodSelectPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
		    createEtchedBorder(), agc.tool.capture.PropertyList.dataType));

		allDataRadioButton.setFont(new java.awt.Font("SansSerif", 0, 10));
		allDataRadioButton.setText(agc.tool.capture.PropertyList.originaldata);
		methodSelectPanel.add(allDataRadioButton);
		allDataRadioButton.setBounds(10, 30, 100, 20);

		minDataRadioButton.setFont(new java.awt.Font("SansSerif", 0, 10));
		minDataRadioButton.setText(agc.tool.capture.PropertyList.minimumShortString);

		maxDataRadioButton.setFont(new java.awt.Font("SansSerif", 0, 10));
		maxDataRadioButton.setText(agc.tool.capture.PropertyList.maximumShortString);

		heikinDataRadioButton.setFont(new java.awt.Font("SansSerif", 0, 10));
		heikinDataRadioButton.setText(agc.tool.capture.PropertyList.averageShortString);

		methodSelectPanel.add(heikinDataRadioButton);
		// The three aggregate choices share the row below the all-data button, 65 px each from x
		// 10, which fills the 210 px width of the box.
		heikinDataRadioButton.setBounds(10, 50, 65, 20);

		methodSelectPanel.add(minDataRadioButton);
		minDataRadioButton.setBounds(75, 50, 65, 20);

		methodSelectPanel.add(maxDataRadioButton);
		maxDataRadioButton.setBounds(140, 50, 65, 20);


		layerSelectComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				layerSelectComboBoxActionPerformed(evt);
			}
		});

		methodSelectPanel.add(layerSelectComboBox);
		layerSelectComboBox.setBounds(70, 80, 120, 20);

		add(methodSelectPanel);
		methodSelectPanel.setBounds(20, 150, 210, 110);

		intervalSetPanel.setLayout(null);

		intervalSetPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
		    createEtchedBorder(), agc.tool.capture.PropertyList.interval));

		mabikiTitleLabel.setText(agc.tool.capture.PropertyList.intervalSetting);
		mabikiTitleLabel.setForeground(java.awt.Color.black);
		mabikiTitleLabel.setFont(new java.awt.Font("SansSerif", 0, 11));
		intervalSetPanel.add(mabikiTitleLabel);
		mabikiTitleLabel.setBounds(20, 30, 120, 20);

		// Starts at "0"; the field accepts any text, so whoever reads it must parse and check the
		// value.
		mabikiTextField.setText("0");
		intervalSetPanel.add(mabikiTextField);
		mabikiTextField.setBounds(20, 60, 80, 20);

		mabikiSecLabel.setText(agc.tool.capture.PropertyList.count);
		mabikiSecLabel.setForeground(java.awt.Color.black);
		mabikiSecLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
		intervalSetPanel.add(mabikiSecLabel);
		mabikiSecLabel.setBounds(110, 60, 90, 20);

		// Grouping the four buttons makes the choice exclusive, and selecting all-data makes
		// exactly one button selected from the start.
		bgroup.add(allDataRadioButton);
		bgroup.add(heikinDataRadioButton);
		bgroup.add(minDataRadioButton);
		bgroup.add(maxDataRadioButton);
		allDataRadioButton.setSelected(true);
		// The combo box starts disabled, and no items are added to it here.
		layerSelectComboBox.setEnabled(false);
	}

	private void layerSelectComboBoxActionPerformed(ActionEvent evt) {
	}

	private void exitForm(WindowEvent evt) {
		System.exit(0);
	}

	/**
	 * Shows the panel alone in a 400x400 frame for a quick look.
	 */
	public static void main(String args[]) {
		JFrame f = new JFrame();
		f.setSize(400, 400);
		f.getContentPane().setLayout(new BorderLayout());
		f.getContentPane().add(new opportunityPanel(), BorderLayout.CENTER);
		f.setVisible(true);
	}
	/**
	 * Declared after its use in initComponents but still initialised before it, since field
	 * initialisers run ahead of the constructor body.
	 */
	private ButtonGroup bgroup = new ButtonGroup();
	public JLabel numberOfDataLabel = new JLabel();
}
