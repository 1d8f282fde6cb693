/*
 * Lays out the form for choosing what to extract. It offers a start and end time, each with a text
 * field and back and forward step buttons, plus a choice between raw and mean data with a layer
 * combo box, and a thinning count. The panel only builds and arranges components, and its values
 * are exposed through public fields.
 */
package agc.tool.capture;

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

/**
 *
 * 抽出時刻、抽出データ種別、間引き時間を決定できるようにするためのパネル。 <br>
 * opportunityTab Panel section (JPanel)
 *
 */


public class opportunityPanel extends JPanel{//GEN-BEGIN:variables
    /**
     * All public so the text, selection and button state can be reached from outside the panel.
     */
    public JPanel mainPanel,methodSelectPanel,intervalSetPanel;
    public JLabel startDateLabel,endDateLabel,mabikiTitleLabel,mabikiSecLabel;
    public JTextField startTextField,endTextField;
    public JButton startBuckButton,startForewardButton,endBuckButton,endForewardButton;
    public JRadioButton allDataRadioButton,heikinDataRadioButton;
    public JComboBox layerSelectComboBox;
    public JTextField mabikiTextField;//GEN-END:variables

    /**
     * Created at field initialization, before the constructor runs, and placed in mainPanel under
     * the end time field with no text set.
     */
    public JLabel numberOfDataLabel = new JLabel();
  
  /**
   * コンストラクタ。 
   */
    
  public opportunityPanel() {
    /** コンポーネントの初期化。 */
    initComponents();
  }

  /**
   * Uses null layouts throughout, so every child needs explicit bounds, which are relative to its
   * own sub-panel; mainPanel sits at (20,30) and methodSelectPanel below it at (20,150).
   */
  private void initComponents(){//GEN-BEGIN:initComponents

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
    layerSelectComboBox = new JComboBox();
    intervalSetPanel = new JPanel();
    mabikiTitleLabel = new JLabel();
    mabikiTextField = new JTextField();
    mabikiSecLabel = new JLabel();
    
    setLayout(null);

    mainPanel.setLayout(null);

    mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),PropertyList.period));
    startDateLabel.setText(PropertyList.startCaptureDate);
    startDateLabel.setForeground(java.awt.Color.black);
    startDateLabel.setHorizontalAlignment(SwingConstants.CENTER);
    startDateLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    mainPanel.add(startDateLabel);
    startDateLabel.setBounds(10, 30, 220, 20);

    endDateLabel.setText(PropertyList.endCaptureDate);
    endDateLabel.setForeground(java.awt.Color.black);
    endDateLabel.setHorizontalAlignment(SwingConstants.CENTER);
    endDateLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    mainPanel.add(endDateLabel);
    endDateLabel.setBounds(10, 50, 220, 30);

    startTextField.setText("");
    mainPanel.add(startTextField);
    startTextField.setBounds(200, 30, 170, 20);

    endTextField.setText("");
    mainPanel.add(endTextField);
    endTextField.setBounds(200, 60, 170, 20);

    mainPanel.add(numberOfDataLabel);
    numberOfDataLabel.setBounds(200, 90, 170, 20);

    // The < and > buttons sit right of each time field; no listener is attached to them in this
    // class.
    startBuckButton.setText("<");
    startBuckButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    mainPanel.add(startBuckButton);
    startBuckButton.setBounds(380, 30, 20, 20);

    startForewardButton.setText(">");
    startForewardButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    mainPanel.add(startForewardButton);
    startForewardButton.setBounds(400, 30, 20, 20);

    endBuckButton.setText("<");
    endBuckButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    mainPanel.add(endBuckButton);
    endBuckButton.setBounds(380, 60, 20, 20);

    endForewardButton.setText(">");
    endForewardButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    mainPanel.add(endForewardButton);
    endForewardButton.setBounds(400, 60, 20, 20);

    add(mainPanel);
    // mainPanel's 440 width holds the step buttons, whose right edge reaches x=420.
    mainPanel.setBounds(20, 30, 440, 120);

    methodSelectPanel.setLayout(null);

    methodSelectPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),PropertyList.dataType));
    allDataRadioButton.setFont(new java.awt.Font("SansSerif", 0, 10));
    // Radio captions come from PropertyList, like the other labels, so their wording is set there.
    allDataRadioButton.setText(PropertyList.originaldata);
    methodSelectPanel.add(allDataRadioButton);
    allDataRadioButton.setBounds(20, 30, 170, 20);

    heikinDataRadioButton.setFont(new java.awt.Font("SansSerif", 0, 10));
    heikinDataRadioButton.setText(PropertyList.meandata);
    methodSelectPanel.add(heikinDataRadioButton);
    heikinDataRadioButton.setBounds(20, 50, 170, 20);

    layerSelectComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        layerSelectComboBoxActionPerformed(evt);
      }
    });

    methodSelectPanel.add(layerSelectComboBox);
    // The combo box sits below the two radio buttons inside methodSelectPanel.
    layerSelectComboBox.setBounds(70, 80, 120, 20);

    add(methodSelectPanel);
    methodSelectPanel.setBounds(20, 150, 210, 110);

    intervalSetPanel.setLayout(null);

    intervalSetPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),PropertyList.interval));
    mabikiTitleLabel.setText(PropertyList.intervalSetting);
    mabikiTitleLabel.setForeground(java.awt.Color.black);
    mabikiTitleLabel.setFont(new java.awt.Font("SansSerif", 0, 11));
    intervalSetPanel.add(mabikiTitleLabel);
    mabikiTitleLabel.setBounds(20, 30, 120, 20);

    // Thinning count defaults to 0; the field takes free text, so any number check has to happen
    // where it is read.
    mabikiTextField.setText("0");
    intervalSetPanel.add(mabikiTextField);
    mabikiTextField.setBounds(20, 60, 80, 20);

    mabikiSecLabel.setText(PropertyList.count);
    mabikiSecLabel.setForeground(java.awt.Color.black);
    mabikiSecLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    intervalSetPanel.add(mabikiSecLabel);
    mabikiSecLabel.setBounds(110, 60, 90, 20);
	
	// bgroup is declared further down but, as a field initializer, is built before the constructor
	// body runs, so it is ready here; grouping makes the two radio buttons mutually exclusive.
	bgroup.add(allDataRadioButton);
    bgroup.add(heikinDataRadioButton);

	// Raw data is the initial choice, and the layer combo box starts disabled and empty.
	allDataRadioButton.setSelected(true);
	layerSelectComboBox.setEnabled(false);

	}//GEN-END:initComponents

  private void layerSelectComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_layerSelectComboBoxActionPerformed
  }//GEN-LAST:event_layerSelectComboBoxActionPerformed

  /** Exit the Application */
  private void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
    System.exit(0);
  }//GEN-LAST:event_exitForm

    
  /**
   * Links the raw and mean radio buttons so selecting one clears the other.
   */
  private ButtonGroup bgroup = new ButtonGroup();
 
 	/**
 	 * Preview in a 400x400 frame; the frame keeps Swing's default close behaviour, which hides the
 	 * window without ending the program.
 	 */
 	public static void main(String[] args){
		JFrame f=new JFrame();
		f.setSize(400,400);
		f.getContentPane().setLayout(new BorderLayout());
		f.getContentPane().add(new opportunityPanel(),BorderLayout.CENTER);
		f.setVisible(true);
	}

}
