/*
 * Swing panel for entering the number of sample points. setSampleCount displays a value and stores
 * it as the fallback. getSampleCount parses the trimmed text as any integer, with no range check.
 * On text that is not a number, it puts the fallback back into the field and returns it.
 */
package com.lanlaren.pleasure.pps.evaluators;

import com.lanlaren.apputil.i18n.I18NSupport;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ValueLogicControlPanel
extends JPanel {
    /**
     * The label text comes from I18NSupport, keyed by this class.
     */
    static I18NSupport i18n = I18NSupport.get(ValueLogicControlPanel.class);
    JTextField sampleCount;
    int lastValue;

    public ValueLogicControlPanel() {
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
     * For example, "128" returns 128, while an empty field throws NumberFormatException internally
     * and returns the last value set.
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
