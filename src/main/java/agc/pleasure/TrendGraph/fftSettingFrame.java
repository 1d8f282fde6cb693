/*
 * Collects a channel choice and a from/to range in a modal dialog. On the FFT button it writes
 * those settings, together with the parent graph's database file name and layer, into a temporary
 * text file. It then launches an external command with that file as input. The parent TrendGraph
 * supplies plslocfilename, RSBI.LayerNumber, nowPushNo and gcanvas. Callers fill the channel
 * Choice and the text fields before showing the dialog, and because both buttons only hide it, the
 * fields keep their contents between uses.
 */
package agc.pleasure.TrendGraph;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import brivolor.File.WriteStringToFile;

public class fftSettingFrame extends JDialog {
    private JPanel mainPanel = new JPanel();
    private JPanel topPanel = new JPanel();
    private JPanel rangePanel = new JPanel();
    private JPanel applyButtonPanel = new JPanel();
    private JPanel bottomPanel = new JPanel();
    private JPanel message = new JPanel();
    private JPanel buttonPanel = new JPanel();

    WriteStringToFile wstf = new WriteStringToFile();
    JLabel choiceData = new JLabel(PropertyList.choiceLabelString, SwingConstants.CENTER);

    JLabel fromDate = new JLabel(PropertyList.fftFromLabelString, SwingConstants.CENTER);
    JLabel toDate = new JLabel(PropertyList.fftToLabelString, SwingConstants.CENTER);
    JLabel dataNumber = new JLabel(PropertyList.dataNumberLabelString, SwingConstants.CENTER);
    /**
     * The 5 is only the displayed column width; the text itself is not limited or checked before
     * it is written out.
     */
    public JTextField fromTextField = new JTextField(5);
    public JTextField toTextField = new JTextField(5);
    /**
     * Read-only, so it is filled only through setDataNumber.
     */
    public JTextField dataNumberTextField = new JTextField(5);

    public Choice choice = new Choice();

    public JButton apply = new JButton(PropertyList.fftApplyButtonString);
    public JButton fftButton = new JButton(PropertyList.fftButtonString);
    public JButton cancelButton = new JButton(PropertyList.cancelButtonString);

    /**
     * Only setLayer and getLayer use this value; the file written for the FFT takes its layer from
     * the parent instead.
     */
    public int layer = 0;
    public int Number = 0;
    public int x1;
    public int x2;
    TrendGraph parent = null;

    /**
     * The dialog is modal with a fixed size of 400 by 200. Closing it from the window frame
     * disposes of it, while the buttons only hide it.
     */
    public fftSettingFrame(TrendGraph parent) {
        super(parent, "Fourie Transfer", true);
        this.parent = parent;
        setSize(400, 200);
        setResizable(false);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().add(mainPanel);
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(topPanel, BorderLayout.CENTER);
        topPanel.setLayout(new BorderLayout());
        topPanel.add(rangePanel, BorderLayout.CENTER);
        topPanel.add(applyButtonPanel, BorderLayout.SOUTH);
        TitledBorder topTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(), PropertyList.analysisPeriod);
        topPanel.setBorder(topTitledBorder);
        // Three rows of label and control pairs: channel, start and end.
        rangePanel.setLayout(new GridLayout(3, 2, 10, 10));
        buttonPanel.setLayout(new FlowLayout());
        rangePanel.add(choiceData);
        rangePanel.add(choice);
        rangePanel.add(fromDate);
        rangePanel.add(fromTextField);
        rangePanel.add(toDate);
        rangePanel.add(toTextField);
        fromTextField.setEditable(true);
        toTextField.setEditable(true);
        bottomPanel.setLayout(new BorderLayout());
        TitledBorder dataNumberBorder = new TitledBorder(BorderFactory.createEtchedBorder(), "メッセージ");
        message.setBorder(dataNumberBorder);
        JLabel mtext = new JLabel("<html>FFTで処理するのは、2のn乗個のデータです。<p>端数分のデータはカットされて処理されます。");
        JPanel dataPanel = new JPanel();
        message.setLayout(new BorderLayout());
        message.add(mtext, BorderLayout.CENTER);
        dataPanel.setLayout(new GridLayout(1, 2, 10, 10));
        dataPanel.add(dataNumber);
        dataPanel.add(dataNumberTextField);
        message.add(dataPanel, BorderLayout.SOUTH);
        dataNumberTextField.setEditable(false);
        mainPanel.add(bottomPanel, BorderLayout.SOUTH);
        bottomPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(fftButton);
        buttonPanel.add(cancelButton);
        // One listener serves both buttons and tells them apart by the event source.
        ButtonAction buttonAction = new ButtonAction();
        fftButton.addActionListener(buttonAction);
        cancelButton.addActionListener(buttonAction);
    }
    public void setFromDate(String Name){
        fromTextField.setText(Name);
    }
    public void setToDate(String Name){
        toTextField.setText(Name);
    }
    public void setDataNumber(String Number){
        this.dataNumberTextField.setText(Number);
    }
    public void setLayer(int LayerName){
        this.layer=LayerName;
    }
    public int getLayer(){
        return this.layer;
    }

    class ButtonAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object eventSource = e.getSource();
            // Cancel hides the dialog and asks the parent's graph canvas to repaint.
            if (eventSource == fftSettingFrame.this.cancelButton) {
                fftSettingFrame.this.setVisible(false);
                fftSettingFrame.this.parent.gcanvas.repaint();
            }
            if (eventSource == fftSettingFrame.this.fftButton) {
                File tempFile;
                try {
                    // make temporary directory
                    File tempDir = new File(
                                PropertyList.temporaryDirectoryName + File.separator);
                    // If the directory cannot be created, the temporary file falls back to a bare
                    // file name, which resolves against the working directory.
                    if (!tempDir.exists()) {
                            tempDir.mkdirs();
                    }

                    if (tempDir.exists()) {
                            tempFile = new File(PropertyList.temporaryDirectoryName,
                                            PropertyList.captureTemporaryFileName);

                    } else {
                            tempFile = new File(PropertyList.captureTemporaryFileName);
                    }
                    // Each setting goes on its own line as a bracketed key, a comma and a value;
                    // for example, a start field holding 100 gives the line
                    // [captureStartDate],100.
                    fftSettingFrame.this.wstf.OpenFile(tempFile.toString());
                    wstf.add("[DataBaseFileName(plsloc)]," + fftSettingFrame.this.parent.plslocfilename); //添加操作使得文字流中的第一行添加了PLS Loc文件名
                    wstf.add("[captureStartDate]," + fftSettingFrame.this.fromTextField.getText()); //添加操作使得文字流中的第二行添加了提取开始时间文本框中的文字
                    wstf.add("[captureEndDate]," + fftSettingFrame.this.toTextField.getText()); //添加操作使得文字流中的第三行添加了提取结束时间文本框中的文字
                    // The layer line carries the literal false, followed by the entry of the
                    // parent's LayerNumber array at index nowPushNo.
                    wstf.add("[LayerSelection],false,"+fftSettingFrame.this.parent.RSBI.LayerNumber[fftSettingFrame.this.parent.nowPushNo]);
                    // The selected channel item is written whole between the start and end marker
                    // lines, so any text after its first space is included too.
                    wstf.add("[SelectedChannelListStart]");
                    wstf.add(fftSettingFrame.this.choice.getSelectedItem());
                    wstf.add("[SelectedChannelListEnd]");
                    // The file is closed before the command starts, so the external program reads
                    // its complete contents.
                    fftSettingFrame.this.wstf.close();
                    fftSettingFrame.this.setVisible(false);
                    // Runtime.exec starts the process and returns at once, and nothing here waits
                    // for the process or reads its output. The command line is the configured
                    // utility name, then -input:, then the absolute path of the temporary file.
                    Runtime.getRuntime().exec(PropertyList.fftUtilityCommandName +" -input:" +tempFile.getAbsolutePath());
                    System.out.println("after waitFor");

                } catch (IOException e1) {
                            Toolkit.getDefaultToolkit().beep();
                                    JOptionPane.showMessageDialog(null,
                                                    "It is impossible to execute command.\n"+PropertyList.fftUtilityCommandName,
                                                    "Error",JOptionPane.ERROR_MESSAGE);
                            System.out.println("指定されたコマンドが実行できません。");
                }
            }
        }
    }

    /**
     * Returns the first space-separated token of the selected item, for example TAG01 for "TAG01
     * Flow rate", or null when the item is empty or holds only spaces.
     */
    public String getSelectedTag() {
        String TagName = null;
        String selectedTagName = choice.getSelectedItem();
        StringTokenizer ok = new StringTokenizer(selectedTagName, " ");
        if (ok.hasMoreTokens()) {
            TagName = (String) ok.nextToken();
                }
                return TagName;
    }
}
