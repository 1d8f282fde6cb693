/*
 * Swing panel with a labelled text field for the number of sample points. setSampleCount shows a
 * value and remembers it as a fallback. getSampleCount parses the trimmed text as any integer,
 * including zero or negative values. On non-numeric text it restores the field and returns the
 * remembered value.
 */
package com.lanlaren.pleasure.pps.evaluators;

import com.lanlaren.apputil.i18n.I18NSupport;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LocalValueLogicControlPanel
extends JPanel {
    /**
     * The label text is looked up through I18NSupport for this class.
     */
    static I18NSupport i18n = I18NSupport.get(LocalValueLogicControlPanel.class);
    JTextField sampleCount;
    int lastValue;

    public LocalValueLogicControlPanel() {
        super(new BorderLayout());
        initGUI();
    }

    void initGUI() {
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JPanel p = new JPanel(new BorderLayout(10, 10));
        JLabel label = new JLabel(i18n.s("Sample Points"));
        sampleCount = new JTextField(6);

        p.add(label, BorderLayout.WEST);
        p.add(sampleCount);
        add(p);
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount.setText(String.valueOf(sampleCount));
        this.lastValue = sampleCount;
    }

    /**
     * For example, " 256 " yields 256, while "abc" resets the field to the last value set and
     * returns that value.
     */
    public int getSampleCount() {
        String s = this.sampleCount.getText();
        int i = 0;
        try {
            i = Integer.parseInt(s.trim());
            return i;
        } catch (NumberFormatException e) {
            setSampleCount(lastValue);
            return lastValue;
        }
    }
}
