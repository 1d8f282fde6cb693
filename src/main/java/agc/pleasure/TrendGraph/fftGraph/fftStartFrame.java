/*
 * Modal dialog that prepares a sample series for the FFT and hands the result to a graph window.
 * setData stores the samples and dt, works out the largest power-of-two exponent n that fits and
 * shows the counts; the user then picks one of four window functions. On execute,
 * fftExecute_Action shapes the samples with the chosen window into windowFilterData, runs
 * fftCalculator with n, passes its frequency axis and amplitudes to an fftResultGraphFrame, shows
 * that frame and hides the dialog. setData must run before the execute button is pressed, since
 * execution reads originalData, dt and n.
 */
package agc.pleasure.TrendGraph.fftGraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import agc.tool.fourieTransfer.fftResultGraphFrame;

public class fftStartFrame extends JDialog {

    private JPanel dataNumberInfoPanel;
    private JLabel readDataNumberTitleLabel;
    private JLabel readDataNumberLabel;
    private JLabel infoLabel;
    private JLabel useDataNumberTitleLabel;
    private JLabel useDataNumberLabel;
    private JPanel windowFunctionPanel;
    private JRadioButton houkeiWindowCheck;
    private JRadioButton trianbleWindowCheck;
    private JRadioButton haningWindowCheck;
    private JRadioButton hamingWindowCheck;
    private JButton fftExecuteButton;
    private JButton fftCancelButton;

    /**
     * Shared listener for both buttons, dispatching by event source.
     */
    class ButtonAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object object = e.getSource();
            if (object == fftExecuteButton) {
                fftExecute_Action();
            }
            if (object == fftCancelButton) {
                fftCancelButton_Action();
            }
        }
    }

    /**
     * Groups the four radio buttons so selecting one clears the others; the rectangular window
     * starts selected, so exactly one window branch runs on execution.
     */
    private ButtonGroup bgroup = new ButtonGroup();

    public fftStartFrame(Frame parent) {
        // true makes the dialog modal, so setVisible(true) blocks the caller until the dialog is
        // hidden.
        super(parent, "FFT starting frame", true);

        initComponents();
        bgroup.add(houkeiWindowCheck);
        bgroup.add(trianbleWindowCheck);
        bgroup.add(haningWindowCheck);
        bgroup.add(hamingWindowCheck);
        houkeiWindowCheck.setSelected(true);

        ButtonAction bea = new ButtonAction();
        fftExecuteButton.addActionListener(bea);
        fftCancelButton.addActionListener(bea);

        this.setSize(400, 350);
        this.setResizable(false);
    }


    /**
     * Exponent chosen by setData; the transform uses 2^n samples.
     */
    public int n;
    public float dt;
    public float[] originalData;
    /**
     * Windowed copy of all originalData samples, rebuilt on each execution.
     */
    public float[] windowFilterData;


    // FFT calculation
    fftCalculator fftcalc = new fftCalculator();

    // FFT result display
    fftResultGraphFrame xygraph = new fftResultGraphFrame();


    //***********************************
    public void setData(float[] rawData, float dt0) {
        // Keeps the caller's array, not a copy.
        originalData = rawData;

        int nd = originalData.length;
        dt = dt0;
        // n stays 0 when the array is empty; then only the error label and a beep result.
        n = 0;

        if (nd > 0) {
            //------------------------------------------------
            // largest n with 2^n <= nd
            //
            int ai = 1;
            // Doubles ai until it exceeds nd, then steps back once. For nd = 300, ai ends at 512
            // with n = 9 and is reset to 256 with n = 8; for the 110000 samples in main, n becomes
            // 16.
            while (ai <= nd) {
                ai = ai * 2;
                n++;
            }
            ai = ai / 2;
            n--;
            //------------------------------------------------
            // number of samples read
            //
            readDataNumberLabel.setText("" + nd + "\u500b");
            //
            //------------------------------------------------
            // number of samples used (2^n)
            //
            useDataNumberLabel.setText("" + ((int) (Math.pow(2.0, n))) + "\u500b" + "  =2**" + n);
            //
        } else {
            java.awt.Toolkit.getDefaultToolkit().beep();
            readDataNumberLabel.setText("Data is uncorrect.");
        }
    }

    //************** fft Execution Action ****************************
    void fftExecute_Action() {
        // nd counts every sample read, so the window shape spans all of them even though
        // fftCalculator reads only the first 2^n.
        int nd = originalData.length;
        windowFilterData = new float[nd];
        //*****************************************************************
        // rectangular window
        //
        if (houkeiWindowCheck.isSelected()) {
            // Rectangular window: a plain copy with weight 1 everywhere.
            for (int i = 0; i < nd; i++) {
                windowFilterData[i] = originalData[i];
            }
        }
        //*****************************************************************
        // triangular window
        //
        float sumx = 0;
        // sumx and xmean are shared by the three tapered windows; only the selected branch fills
        // them, starting from 0.
        float xmean = 0;
        if (trianbleWindowCheck.isSelected()) {
            // mean value
            for (int i = 0; i < nd; i++) {
                sumx += originalData[i];
            }
            // Mean of all nd samples; the window then scales only the deviation from it, so the
            // output keeps the input's mean level while deviations shrink toward it at the ends.
            xmean = sumx / nd;
            //

            for (int i = 0; i < nd; i++) {
                // Rising half uses weight i/a with a = nd/2 - 1 from integer division. For nd = 8,
                // a = 3 and the weights run 0, 1/3, 2/3, 1, then the falling half gives 1, 2/3,
                // 1/3, 0.
                if (i < nd / 2) {
                    double x = i;
                    double a = nd / 2 - 1;
                    windowFilterData[i] = (float) (1.0 * x / a);
                }

                if (i >= nd / 2) {
                    double x = i - nd / 2.0;
                    double a = nd / 2 - 1;
                    windowFilterData[i] = (float) (1.0 - x / a);
                }
                // The weight multiplies the deviation from the mean and the mean is added back, so
                // a weight of 0 leaves the sample at xmean rather than at 0.
                windowFilterData[i] = (float) ((originalData[i] - xmean) * windowFilterData[i] + xmean);
            }
        }
        //*****************************************************************
        // Hanning window
        //
        if (haningWindowCheck.isSelected()) {
            // window applied around the mean value
            for (int i = 0; i < nd; i++) {
                sumx += originalData[i];
            }
            xmean = sumx / nd;

            for (int i = 0; i < nd; i++) {
                // Hanning weight 0.5(1 - cos(2πi/(nd-1))) is 0 at both ends and 1 at the centre;
                // for nd = 5 the weights are 0, 0.5, 1, 0.5, 0.
                windowFilterData[i] = (float) (0.5 * (1 - Math.cos(2 * Math.PI * i / (nd - 1))));
                windowFilterData[i] = (float) ((originalData[i] - xmean) * windowFilterData[i] + xmean);
            }
        }
        //*****************************************************************
        // Hamming window
        //
        if (hamingWindowCheck.isSelected()) {
            // window applied around the mean value
            for (int i = 0; i < nd; i++) {
                sumx += originalData[i];
            }
            xmean = sumx / nd;
            for (int i = 0; i < nd; i++) {
                // Same cosine shape as the Hanning branch but raised, so the end weights are about
                // 0.087 (0.5435 - 0.4565) instead of 0 and the centre weight is 1.
                windowFilterData[i] = (float) (0.5434782608695652 - 0.4565217391304348 * Math.cos(2 * Math.PI * i / (nd - 1)));
                windowFilterData[i] = (float) ((originalData[i] - xmean) * windowFilterData[i] + xmean);
            }
        }
        //*****************************************************************
        // run the FFT
        //
        fftcalc.setData(windowFilterData, dt, n);

        //*****************************************************************
        // show the result
        //
        xygraph.setData(fftcalc.t, fftcalc.alltitude);
        // The result frame is shown before the dialog hides; the same fftcalc and xygraph objects
        // are reused on every execution.
        xygraph.setVisible(true);


        // Hiding the modal dialog returns control to whoever called setVisible(true) on it.
        this.setVisible(false);

        return;
    }



    //***************************************************************************************************
    void fftCancelButton_Action() {
        // Cancel only hides; stored data and the chosen window remain for a later showing.
        this.setVisible(false);
    }


    //****************************************************************
    private void initComponents() {
        // Every widget is placed with absolute bounds on a null layout, so positions are fixed
        // pixel values tied to the 400 by 350 size set in the constructor, where resizing is
        // turned off.
        dataNumberInfoPanel = new JPanel();
        readDataNumberTitleLabel = new JLabel();
        readDataNumberLabel = new JLabel();
        infoLabel = new JLabel();
        useDataNumberTitleLabel = new JLabel();
        useDataNumberLabel = new JLabel();
        windowFunctionPanel = new JPanel();
        houkeiWindowCheck = new JRadioButton();
        trianbleWindowCheck = new JRadioButton();
        haningWindowCheck = new JRadioButton();
        hamingWindowCheck = new JRadioButton();
        fftExecuteButton = new JButton();
        fftCancelButton = new JButton();
        getContentPane().setLayout(null);

        // Closing from the title bar hides the dialog the same way as cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exitForm(e);
            }
        });

        dataNumberInfoPanel.setLayout(null);

        dataNumberInfoPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "\u30c7\u30fc\u30bf\u60c5\u5831"));
        readDataNumberTitleLabel.setText("\u8aad\u307f\u8fbc\u307f\u30c7\u30fc\u30bf\u6570");
        readDataNumberTitleLabel.setForeground(Color.black);
        readDataNumberTitleLabel.setFont(new Font("SansSerif", 0, 12));
        dataNumberInfoPanel.add(readDataNumberTitleLabel);
        readDataNumberTitleLabel.setBounds(40, 90, 120, 20);

        // Placeholder text; setData replaces it with the number of samples read.
        readDataNumberLabel.setText("jLabel2");
        readDataNumberLabel.setForeground(Color.black);
        readDataNumberLabel.setFont(new Font("SansSerif", 0, 12));
        dataNumberInfoPanel.add(readDataNumberLabel);
        readDataNumberLabel.setBounds(210, 90, 130, 20);

        infoLabel.setText("<html>FFT\u306f\u30012\u306en\u4e57\u306e\u30c7\u30fc\u30bf\u3092\u6271\u3044\u307e\u3059\u3002<p>" +
                "\u5148\u982d\u30c7\u30fc\u30bf\u3088\u308a2\u306en\u4e57\u500b\u306e\u30c7\u30fc\u30bf\u3092\u4f7f\u7528\u3057\u307e\u3059\u3002");
        infoLabel.setForeground(Color.black);
        infoLabel.setFont(new Font("SansSerif", 0, 12));
        dataNumberInfoPanel.add(infoLabel);
        infoLabel.setBounds(20, 20, 350, 70);

        useDataNumberTitleLabel.setText("\u4f7f\u7528\u30c7\u30fc\u30bf\u6570");
        useDataNumberTitleLabel.setForeground(Color.black);
        useDataNumberTitleLabel.setFont(new Font("SansSerif", 0, 12));
        dataNumberInfoPanel.add(useDataNumberTitleLabel);
        useDataNumberTitleLabel.setBounds(40, 110, 130, 20);

        // Placeholder text; setData replaces it with 2^n and its exponent.
        useDataNumberLabel.setText("jLabel5");
        useDataNumberLabel.setForeground(Color.black);
        useDataNumberLabel.setFont(new Font("SansSerif", 0, 12));
        dataNumberInfoPanel.add(useDataNumberLabel);
        useDataNumberLabel.setBounds(210, 110, 140, 20);

        getContentPane().add(dataNumberInfoPanel);
        dataNumberInfoPanel.setBounds(10, 10, 370, 150);

        // Four rows, one per window radio button, in the order they are added.
        windowFunctionPanel.setLayout(new GridLayout(4, 1));

        windowFunctionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "\u7a93\u95a2\u6570\u306e\u9078\u629e"));
        houkeiWindowCheck.setFont(new Font("SansSerif", 0, 12));
        houkeiWindowCheck.setText("\u65b9\u5f62\u7a93");
        windowFunctionPanel.add(houkeiWindowCheck);

        trianbleWindowCheck.setFont(new Font("SansSerif", 0, 12));
        trianbleWindowCheck.setText("\u4e09\u89d2\u7a93");
        windowFunctionPanel.add(trianbleWindowCheck);

        haningWindowCheck.setFont(new Font("SansSerif", 0, 12));
        haningWindowCheck.setText("\u30cf\u30cb\u30f3\u30b0\u7a93");
        windowFunctionPanel.add(haningWindowCheck);

        hamingWindowCheck.setFont(new Font("SansSerif", 0, 12));
        hamingWindowCheck.setText("\u30cf\u30df\u30f3\u30b0\u7a93");
        windowFunctionPanel.add(hamingWindowCheck);

        getContentPane().add(windowFunctionPanel);
        windowFunctionPanel.setBounds(10, 160, 170, 140);

        fftExecuteButton.setFont(new Font("SansSerif", 0, 12));
        fftExecuteButton.setText("FFT\u3092\u5b9f\u884c");
        getContentPane().add(fftExecuteButton);
        fftExecuteButton.setBounds(220, 190, 130, 30);

        fftCancelButton.setFont(new Font("SansSerif", 0, 12));
        fftCancelButton.setText("\u30ad\u30e3\u30f3\u30bb\u30eb");
        getContentPane().add(fftCancelButton);
        fftCancelButton.setBounds(220, 240, 130, 30);
    }

    /**
     * Closes the dialog
     */
    final void exitForm(WindowEvent evt) {
        // Hides rather than disposes, so the dialog can be shown again.
        this.setVisible(false);
    }

    public static void main(String[] args) {

        // Test driver: 110000 samples of a 1 Hz sine at dt = 0.1, of which 2^16 = 65536 are
        // transformed.
        int a = 110000;
        float[] y = new float[a];
        float dt = 0.1f;

        for (int i = 0; i < a; i++) {
            y[i] = (float) Math.sin(2 * Math.PI * dt * i);
        }

        // An invisible Frame serves only as owner for the modal dialog.
        Frame f = new Frame();
        fftStartFrame fs = new fftStartFrame(f);
        fs.setData(y, 0.1f);
        fs.setVisible(true);
    }
}
